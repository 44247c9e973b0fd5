package com.dravera.ie.mpnoz.j.c.speedmonitorms3p;

/**
 * A class that creates and registers various Ms3pModules as defined by their version.
 */
public class Ms3pModuleRegistry {
 
    /**
     * Filled once at class initialisation with the shared singletons.
     */
    private static Ms3pModule module6 = Ms3pStandardModule.getInstance();
    private static Ms3pModule module9 = Ms3pHtlModule.getInstance();
    private static Ms3pModule module11 = Ms3pTtlModule.getInstance();

    /**
     * Returns the Ms3pModule corresponding to the specified module version.
     *
     * @param moduleVersionId
     *            the version of the module to return
     * @return The instance of Ms3pModule corresponding to <code>moduleVersionId</code>.
     */
    public static Ms3pModule getModuleForVersion(final int moduleVersionId) {
        switch (moduleVersionId) {
        case 6:
            return module6;
        case 9:
            return module9;
        case 11:
            return module11;
        default:
            // Ids other than 6, 9 and 11 give null. MS2P ids such as 5 are resolved by
            // Ms2pModuleRegistry instead.
            return null;
        }
    }

}
