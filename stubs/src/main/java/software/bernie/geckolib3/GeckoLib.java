// Stand-in for GeckoLib 3's GeckoLib: the library's entry point, called once by mods that use it.
package software.bernie.geckolib3;

public class GeckoLib {
    public static final String ModID = "geckolib3";
    public static boolean hasInitialized;

    /** GeckoLib registers its geo/animation reload listener here; the stand-in only records the call. */
    public static void initialize() {
        hasInitialized = true;
    }
}
