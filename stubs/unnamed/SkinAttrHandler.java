// Stand-in for a skin-support attribute hook (its name in the project): registered, not used.
package unnamed;

public class SkinAttrHandler {
}
