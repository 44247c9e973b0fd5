package com.dravera.ie.mpnoz.migration;

/**
 * MultiLibraryConstants
 */
public class MultiLibraryConstants {

    //constants for multi V0 metamodel
    /**
     * MACRO_LIBRARY_CLASS_V0.
     */
    public static final String MULTI_V0_MACRO_LIBRARY_CLASS = "MacroLibrary";

    /**
     * MULTI_V0_LOCALISED_TEXT_CLASS Multi firmware V0
     */
    public static final String MULTI_V0_LOCALISED_TEXT_CLASS = "LocalisedText";

    /**
     * Multi V0 hardware configuration class.
     */
    public static final String MULTI_V0_HARDWARE_CONFIGURATION_CLASS = "HardwareConfiguration";

    /**
     * Multi V0 access type class.
     */
    public static final String MULTI_V0_ACCESS_TYPE_CLASS = "MacroAccessType";

    /**
     * Multi V0 macro data class.
     */
    public static final String MULTI_V0_MACRO_DATA_CLASS = "MacroData";

    /**
     * MACRO_LIBRARY_MINIMUM_MACRO_FILE_VERSION_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_MINIMUM_MACRO_FILE_VERSION_ATTRIBUTE = "minimumMacroVersionSupported";

    /**
     * MACRO_LIBRARY_MINIMUM_SUPPORTED_MG_VERSION_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_MINIMUM_SUPPORTED_BASE_MODULE_VERSION_ATTRIBUTE = "hardwareSupported";

    /**
     * MACRO_LIBRARY_MODIFIED_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_MODIFIED_ATTRIBUTE = "modified";

    /**
     * MACRO_LIBRARY_CREATED_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_CREATED_ATTRIBUTE = "created";

    /**
     * MACRO_LIBRARY_CRC_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_MACRO_LIBRARY_CRC_ATTRIBUTE = "crc";

    /**
     * Multi V0 macro minimum base module hardware type.
     */
    public static final String MULTI_V0_MACRO_MIN_BASE_MODULE_SUPPORTED_HARDWARE_TYPE_ATTRIBUTE = "hardwareType";

    /**
     * Multi V0 macro minimum base module hardware version.
     */
    public static final String MULTI_V0_MACRO_MIN_BASE_MODULE_SUPPORTED_HARDWARE_VERSION_ATTRIBUTE = "hardwareVersion";

    /**
     * ACCESS_TYPE_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_MACRO_ACCESS_TYPE_ATTRIBUTE = "access";

    /**
     * ACCESS_TYPE_CRC_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_MACRO_ACCESS_TYPE_CRC_ATTRIBUTE = "crc";

    /**
     * ACCESS_TYPE_COPYRIGHT_ATTRIBUTE_V0.
     */
    public static final String MULTI_V0_MACRO_ACCESS_TYPE_COPYRIGHT_ATTRIBUTE = "copyright";

    //constants for multi V1 metamodel

    /**
     * MACRO_LIBRARY_CLASS_V1.
     */
    public static final String MULTI_V1_MACRO_LIBRARY_CLASS = "MacroLibrary";

    /**
     * Multi V1 access type class.
     */
    public static final String MULTI_V1_ACCESS_TYPE_CLASS = "MacroAccessType";

    /**
     * Multi V1 hardware configuration class.
     */
    public static final String MULTI_V1_HARDWARE_CONFIGURATION_CLASS = "HardwareConfiguration";

    /**
     * Multi V1 macro data class.
     */
    public static final String MULTI_V1_MACRO_DATA_CLASS = "MacroData";

    /**
     * MACRO_LIBRARY_MINIMUM_SUPPORTED_MG_VERSION_ATTRIBUTE_V1.
     */
    public static final String MULTI_V1_MINIMUM_SUPPORTED_BASE_MODULE_VERSION_ATTRIBUTE =
            "minimumSupportedBaseModuleVersion";

    /**
     * MACRO_LIBRARY_MODIFIED_ATTRIBUTE_V1.
     */
    public static final String MULTI_V1_MODIFIED_ATTRIBUTE = "modified";

    /**
     * MACRO_LIBRARY_MACROS_ATTRIBUTE_V1.
     */
    public static final String MULTI_V1_MACROS_ATTRIBUTE = "macros";

    /**
     * MACRO_ACCESS_TYPE_ATTRIBUTE_V1.
     */
    public static final String MULTI_V1_MACRO_ACCESS_TYPE_ATTRIBUTE = "access";

    /**
     * MACRO_ACCESS_TYPE_LAST_MODIFIED_SAFE_CRC_ATTRIBUTE_V1.
     */
    public static final String MULTI_V1_MACRO_ACCESS_TYPE_LAST_MODIFIED_SAFE_CRC_ATTRIBUTE = "lastModifiedSafeCRC";

    /**
     * Multi V1 macro minimum base module hardware type.
     */
    public static final String MULTI_V1_MACRO_MIN_BASE_MODULE_SUPPORTED_HARDWARE_TYPE_ATTRIBUTE = "hardwareType";

    /**
     * Multi V1 macro minimum base module hardware version.
     */
    public static final String MULTI_V1_MACRO_MIN_BASE_MODULE_SUPPORTED_HARDWARE_VERSION_ATTRIBUTE = "hardwareVersion";

    /**
     * Multi V1 macro access creation safe crc.
     */
    public static final String MULTI_V1_MACRO_MACRO_ACCESS_CREATION_SAFE_CRC = "creationSafeCRC";

    /**
     * MACRO_ACCESS_TYPE_COPYRIGHT_ATTRIBUTE_V1.
     */
    public static final String MULTI_V1_MACRO_ACCESS_TYPE_COPYRIGHT_ATTRIBUTE = "copyright";

    /**
     * Multi V1 macro attribute marking a Pilz macro.
     */
    public static final String MULTI_V1_PILZ_MACRO_ATTRIBUTE = "pilzMacro";

}
