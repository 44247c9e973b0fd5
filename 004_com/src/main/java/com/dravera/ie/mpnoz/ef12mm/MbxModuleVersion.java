/*
 * Lists the MBX module versions with their version strings and the features each one offers, so
 * that code can select versions by feature. getDeviceProgramVersions scans the constants in
 * declaration order and keeps those whose feature set contains device program support.
 */
package com.dravera.ie.mpnoz.ef12mm;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public enum MbxModuleVersion {
    MBXMODULE_V1_0(MbxModuleVersions.MBXMODULE_V1_0_VERSION, MbxModuleVersions.MBXMODULE_V1_0_VERSION_STRING, 
    		ImmutableSet.<FeatureId>of()), 
    MBXMODULE_V1_1(MbxModuleVersions.MBXMODULE_V1_1_VERSION, MbxModuleVersions.MBXMODULE_V1_1_VERSION_STRING,
    		ImmutableSet.of(
    		FeatureId.FULL_SENSOR_SUPPORT_FEATURE, // New feature introduced for MBX Module
    		FeatureId.USER_DEFINED_UNITS_FEATURE)), 
    MBXMODULE_V2_0(MbxModuleVersions.MBXMODULE_V2_0_VERSION, MbxModuleVersions.MBXMODULE_V2_0_VERSION_STRING,
    		ImmutableSet.of(
    		FeatureId.FULL_SENSOR_SUPPORT_FEATURE,
    		FeatureId.USER_DEFINED_UNITS_FEATURE,
    		FeatureId.DEVICEPROGRAM_SUPPORT_FEATURE)), 
			MBXMODULE_V2_1(MbxModuleVersions.MBXMODULE_V2_2_VERSION, MbxModuleVersions.MBXMODULE_V2_2_VERSION_STRING, 
    		ImmutableSet.of(
    		FeatureId.FULL_SENSOR_SUPPORT_FEATURE,
    		FeatureId.USER_DEFINED_UNITS_FEATURE,
    		FeatureId.DEVICEPROGRAM_SUPPORT_FEATURE));

    /**
     * Holds one set per constant; the v1.0 set is empty, so that constant never counts as a device
     * program version.
     */
    protected final Set<FeatureId> features;
    private String _versionString;

    private MbxModuleVersion(int version, String versionString, ImmutableSet<FeatureId> features) {
        this.features = features;
        _versionString = versionString;
    }

    public String getVersionString() {
    	return _versionString;
    }
    
    /**
     * Builds a new list on each call, so callers may change it freely. With the constants above,
     * the list holds MBXMODULE_V2_0 and MBXMODULE_V2_1, in that order.
     */
    public static List<MbxModuleVersion> getDeviceProgramVersions() {
    	List<MbxModuleVersion> deviceProgramVersions = new ArrayList<MbxModuleVersion>();
        for (MbxModuleVersion mbxModuleVersion : values()) {
        	if (mbxModuleVersion.features.contains(FeatureId.DEVICEPROGRAM_SUPPORT_FEATURE)) {
        		deviceProgramVersions.add(mbxModuleVersion);
        	}
		}
		return deviceProgramVersions;
    };        
}
