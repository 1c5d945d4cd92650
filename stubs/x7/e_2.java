// Stands in for x7.e_2, a function type of a library as obfuscated in the app (no served artifact
// has it): apply_2 maps an input to an output.
package x7;

public interface e_2<I, O> {
    O apply_2(I input);
}
