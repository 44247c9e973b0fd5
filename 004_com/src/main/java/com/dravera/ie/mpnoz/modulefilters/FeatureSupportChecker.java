/*
 * Tells whether a module's own feature manager lists a feature among all its features and not
 * among its disallowed ones.
 */
package com.dravera.ie.mpnoz.modulefilters;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.EnumSet;
import java.util.Set;

/*
* Checks whether a module supports a feature.
*/
public class FeatureSupportChecker {

    public boolean moduleSupportsFeature(HardwareModule2 module, FeatureId feature) {

        FeatureVersions moduleVersionManager = module.getVersionInformationManager();

        // Copies the set so that removeAll leaves the manager's set untouched; EnumSet.copyOf
        // rejects an empty non-EnumSet collection with IllegalArgumentException.
        Set<FeatureId> newFeatures = EnumSet.copyOf(moduleVersionManager.getAllFeatures());

        newFeatures.removeAll(moduleVersionManager.getFeatureNotAllowed());

        return newFeatures.contains(feature);
    }

}
