package com.dravera.ie.mpnoz.j.c.speedmonitor;

/**
 * A class that creates and registers various Ms2pModules as defined by their version.
 */
public class Ms2pModuleRegistry {

    // One for each distinct MS2P Module version
    private static Ms2pModule module3 = Ms1pModule.getInstance();    
    /**
     * Each field is filled once, when this class is initialised, with the shared singleton that
     * getInstance returns on every call.
     */
    private static Ms2pModule module5 = Ms2pStandardModule.getInstance();
    private static Ms2pModule module8 = Ms2pHtlModule.getInstance();    
    private static Ms2pModule module10 = Ms2pTtlModule.getInstance();  

    /**
     * Returns the Ms2pModule corresponding to the specified module version.
     *
     * @param moduleVersionId
     *            the version of the module to return
     * @return The instance of Ms2pModule corresponding to <code>moduleVersionId</code>.
     */
    public static Ms2pModule getModuleForVersion(final int moduleVersionId) {
        switch (moduleVersionId) {
        case 3:
            return module3;
        case 5:
            return module5;
        case 8:
            return module8;
        case 10:
            return module10;
        default:
            // Any id other than 3, 5, 8 or 10 gives null, so callers must check the result.
            return null;            
        }
    }
}
