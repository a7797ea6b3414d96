/*
 * Groups four public static int constants in a final class, read without creating instances.
 */
package app.resources.ids;

public final class ResourceIds {
    /**
     * These compile-time constants are inlined into calling code, so changing one requires
     * recompiling its callers.
     */
    public final static int drawableIdOne = 2130837531;
    public final static int drawableIdTwo = 2130837509;
    public final static int drawableIdThree = 2130837530;
    public final static int drawableIdFour = 2130837510;


}
