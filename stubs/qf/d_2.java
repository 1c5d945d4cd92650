// Stand-in for konfetti-core's PartySystem (obfuscated as qf.d_2; konfetti is not served): a party
// that a confetti view runs.
package qf;

public final class d_2 {
    public final b_2 party;

    public d_2(b_2 party) {
        this.party = party;
    }
}
