// Stand-in for skin-support's SkinAppCompatViewInflater: registered, not used.
package skin.support.app;

public class SkinAppCompatViewInflater {
}
