/*
 * Parses communication module version strings and returns the communication singleton, which is
 * fetched during class initialisation.
 */
package com.dravera.ie.mpnoz.core.fileformat2.communication;

@SuppressWarnings("javadoc")
public class CommunicationModuleFactory {
    private static CommunicationModuleVersion module = CommunicationModule.getInstance();

    public static int parseVersion(String version) {
        // A null argument throws NullPointerException, and anything other than the version-1
        // string gives -1.
        if (version.equals(CommunicationModuleVersion.COMMUNICATION_MODULE_VERSION_1_STRING)) {
            return CommunicationModuleVersion.COMMUNICATION_MODULE_VERSION_1;
        }
        return -1;
    }

    /**
     * Ignores version and always returns the same object.
     */
    public static CommunicationModuleVersion getModule(int version) {
        return module;
    }

}
