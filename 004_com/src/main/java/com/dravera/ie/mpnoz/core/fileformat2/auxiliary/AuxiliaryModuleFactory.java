/*
 * Turns version strings into version numbers and hands out the auxiliary singleton, which is
 * fetched when this class is initialised.
 */
package com.dravera.ie.mpnoz.core.fileformat2.auxiliary;

@SuppressWarnings("javadoc")
public class AuxiliaryModuleFactory {
    private static AuxiliaryModuleVersion module = AuxiliaryModule.getInstance();

    public static int parseVersion(String version) {
        // A null argument throws NullPointerException, and any other string gives -1.
        if (version.equals(AuxiliaryModuleVersion.AUXILIARY_MODULE_VERSION_1_STRING)) {
            return AuxiliaryModuleVersion.AUXILIARY_MODULE_VERSION_1;
        }
        return -1;
    }

    /**
     * The version argument is ignored: every call returns the same instance.
     */
    public static AuxiliaryModuleVersion getModule(int version) {
        return module;
    }
}
