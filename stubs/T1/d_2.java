// Stands in for T1.d_2, an internal class of a library as obfuscated in the app (no served artifact
// has it): the owner of a result the app hands back unchanged.
package T1;

public class d_2 {
}
