// Stand-in for skin-support's SkinAppCompatViewInflater (obfuscated name): registered, not used.
package skin.support.app;

public class b {
}
