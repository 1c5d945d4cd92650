// Stands in for T1.j_2, an internal class of a library as obfuscated in the app (no served artifact
// has it): a result the app hands back unchanged.
package T1;

public class j_2 {
}
