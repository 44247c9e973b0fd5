/*
 * Parses fieldbus version strings and returns the fieldbus singleton, which is fetched during
 * class initialisation.
 */
package com.dravera.ie.mpnoz.core.fileformat2.fieldbus;

@SuppressWarnings("javadoc")
public class FieldbusModuleFactory {
    private static FieldbusModuleVersion module = FieldbusModule.getInstance();

    public static int parseVersion(String version) {
        // Only "v1.0" parses. A type string such as "v2.0" from the per-type map gives -1, and
        // null throws NullPointerException.
        if (version.equals(FieldbusModuleVersion.FIELDBUS_MODULE_VERSION_1_STRING)) {
            return FieldbusModuleVersion.FIELDBUS_MODULE_VERSION_1;
        }
        return -1;
    }

    /**
     * The version argument is ignored.
     */
    public static FieldbusModuleVersion getModule(int version) {
        return module;
    }
}
