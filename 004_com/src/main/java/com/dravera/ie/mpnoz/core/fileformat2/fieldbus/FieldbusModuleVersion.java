/*
 * Fieldbus version constants, plus an immutable table of version strings keyed by module type.
 */
package com.dravera.ie.mpnoz.core.fileformat2.fieldbus;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;

import java.util.Map;

@SuppressWarnings("javadoc")
public interface FieldbusModuleVersion extends FeatureVersions {

    public static final int FIELDBUS_MODULE_VERSION_1 = 1;
    static public final String FIELDBUS_MODULE_VERSION_1_STRING = "v1.0";
    /**
     * Guava's builder throws on a repeated key and keeps insertion order. get returns null for any
     * type not listed. For example, the CANopen entry maps to "v2.0".
     */
    static public final Map<ModuleType2, String> VERSION_STRINGS_BY_TYPE = new ImmutableMap.Builder<ModuleType2, String>()
        .put(ModuleType2.FIELDBUS_PROFIBUS, "v1.0")
        .put(ModuleType2.MBX_FIELDBUS_CANOPEN, "v2.0")
        .put(ModuleType2.MBX_FIELDBUS_ES_CC_LINK, "v1.0")
        .put(ModuleType2.MBX_FIELDBUS_ES_ETHERCAT, "v1.0")
        .put(ModuleType2.MBX_FIELDBUS_ETHERNET_IP, "v2.1")
        .put(ModuleType2.MBX_FIELDBUS_ES_PROFINET, "v2.0")
        .put(ModuleType2.MBX_FIELDBUS_POWERLINK, "v2.0")
        .build();
}
