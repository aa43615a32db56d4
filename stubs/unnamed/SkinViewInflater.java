// Stand-in for a skin-support layout inflater (its name in the project): registered, not used.
package unnamed;

public class SkinViewInflater {
}
