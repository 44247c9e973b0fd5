/*
 * Describes file format version 96 on the version 95 feature table: it adds no features, refuses
 * the same ten feature ids as version 92, and moves tables to 95 or 97 through the inherited
 * same-table-version helper. A shared instance is built on the first call to the static getter.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version96Manager extends FeatureTableV95 {

   private static final long serialVersionUID = 970899738850576203L;

   private static Version96Manager instance;


   public Version96Manager()
   {
      // No features are introduced at version 96.
      newFeaturesForVersion = FeatureVersions.NO_FEATURES;
      featuresNotAllowed = ImmutableSet.of(
            FeatureId.BURNER_MANAGEMENT_FEATURE,
            FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
            FeatureId.SIGMA_RELAY_MODULES_FEATURE,
            FeatureId.COMMUNICATION_MODULE_FEATURE, FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE, FeatureId.USER_MESSAGES_FEATURE,
            FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.MINI_LINK_MODULES_FEATURE,
            FeatureId.MINI_INTERFACE_MODULES_FEATURE);
      // Called after newFeaturesForVersion and featuresNotAllowed have both been set.
      buildUpCompleteFeaturesList();
   }

   public static FileFormat getVersion96Instance() {
      // Later calls skip creation and return the stored object.
      if (instance == null) {
         instance = new Version96Manager();
      }
      return instance;
   }

   @Override
   public int getVersion() {
      return 96;
   }


   @Override
   public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition,
                                 FeatureId featureId) {
      // Returns true only when the superclass does, with no checks of its own.
      if( super.isUsingFeature(table, modulePosition, featureId) ) return true;
      return false;
   }


   @Override
   public ProgramTableManager downgrade(ProgramTableManager table) {
      return genericUpgradeDowngradeToSameTableVersion(95, table);
   }


   @Override
   public ProgramTableManager upgrade(ProgramTableManager table) {
      // The upgrade target 97 is one above this version.
      return genericUpgradeDowngradeToSameTableVersion(97, table);
   }

}
