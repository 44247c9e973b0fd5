/*
 * Describes file format version 78 on top of the version 77 feature table, with no new features
 * and the same ten refused feature ids as version 67. Tables move to 77 or 79 by handing the
 * target number to the inherited same-table-version helper, and one shared instance is made on the
 * first request.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version78Manager extends FeatureTableV77 {

   private static final long serialVersionUID = -6280811439324631357L;
   
   /**
    * Null until the first getVersion78Instance call.
    */
   private static Version78Manager instance;

   public Version78Manager()
   {
      newFeaturesForVersion = FeatureVersions.NO_FEATURES;
      featuresNotAllowed = ImmutableSet.of(
            FeatureId.BURNER_MANAGEMENT_FEATURE,
            FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
            FeatureId.SIGMA_RELAY_MODULES_FEATURE,
            FeatureId.COMMUNICATION_MODULE_FEATURE,
            FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
            FeatureId.USER_MESSAGES_FEATURE,
            FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
            FeatureId.MINI_LINK_MODULES_FEATURE,
            FeatureId.MINI_INTERFACE_MODULES_FEATURE
      );
      // Runs only after both feature fields have been assigned above.
      buildUpCompleteFeaturesList();
   }
   
   public static FileFormat getVersion78Instance()
   {
      if (instance==null) {
         instance = new Version78Manager();
      }
      return instance;
   }
   
   @Override
   public int getVersion() {
      return 78;
   }
   
   @Override
   public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition,
                                 FeatureId featureId) {
      // Falls through to false whenever the superclass reports the feature unused, so the results
      // match the superclass.
      if( super.isUsingFeature(table, modulePosition, featureId) ) return true;
      return false;
   }
   
   @Override
   public ProgramTableManager downgrade(ProgramTableManager table)
   {
      return genericUpgradeDowngradeToSameTableVersion(77, table);
   }
   
   @Override
   public ProgramTableManager upgrade(ProgramTableManager table)
   {
      // The upgrade target is 79, one above getVersion.
      return genericUpgradeDowngradeToSameTableVersion(79, table);
   }
}
