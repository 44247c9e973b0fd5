/*
 * Parses bipolar version strings and returns the one bipolar singleton, which is fetched during
 * class initialisation.
 */
package com.dravera.ie.mpnoz.core.fileformat2.bipolar;

@SuppressWarnings("javadoc")
public class BiPolarModuleFactory {
    private static BiPolarModuleVersion module = BiPolarModule.getInstance();

    public static int parseVersion(String version) {
        // A null argument throws NullPointerException, and any other string gives -1.
        if (version.equals(BiPolarModuleVersion.BI_POLAR_MODULE_VERSION_1_STRING)) {
            return BiPolarModuleVersion.BI_POLAR_MODULE_VERSION_1;
        }
        return -1;
    }

    /**
     * The version argument is not consulted.
     */
    public static BiPolarModuleVersion getModule(int version) {
        return module;
    }
}
