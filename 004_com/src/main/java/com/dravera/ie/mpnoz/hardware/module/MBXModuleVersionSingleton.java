/*
 * Supplies one lazily created shared module whose version number, version string and feature
 * version manager all come from the MbxVersion2 instance captured once at class load.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.core.fileformat2.mbx.MbxVersion2;

public class MBXModuleVersionSingleton extends AnalogInputEF4AIModule {
        
        private static MBXModuleVersionSingleton instance = null;
        
        private static final long serialVersionUID = -3912614567248968607L;
        
        /**
         * Set during class initialisation, before any instance exists, so every instance reports
         * the same version values.
         */
        private final static FeatureVersions versionInformationManager;
        
        // Static initialization
        static {
                versionInformationManager = MbxVersion2.getInstance();
        }
        
        /**
         * Creates the instance on the first call and returns the same object later, typed as
         * RLoBlock.
         */
        public static RLoBlock getVersionedInstance() {
                if (instance == null) {
                        instance = new MBXModuleVersionSingleton();
                }
                return instance;
        }
        
        @Override
        public int getVersion() {
                // Narrowing to byte keeps only the low eight bits, with sign, so a version of 5
                // stays 5, while 200 would come back as -56.
                byte formatversion = (byte) versionInformationManager.getVersion();
                return formatversion;
        }
        
        @Override
        public String getVersionString() {
                return versionInformationManager.getVersionString();
        }
        
        @Override
        public FeatureVersions getVersionInformationManager() {
                return versionInformationManager;
        }
        
}
