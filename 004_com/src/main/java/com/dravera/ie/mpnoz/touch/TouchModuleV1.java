/*
 * Version manager for the version 1 touch module. Each instance the constructor builds adds itself
 * to the shared static versions set, which getVersionManagerForVersion searches by version number,
 * and isUsingFeature reports no feature in use for any program.
 */
package com.dravera.ie.mpnoz.touch;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Set;
import java.util.TreeSet;

public class TouchModuleV1 extends AbstractVersionManager2 implements TouchModule {
    private static final long serialVersionUID = -2389129022162893444L;
    //Store our different variations
    public static Set<FeatureVersions> versions=new TreeSet<>(FeatureVersions.VERSION_COMPARATOR);

    public TouchModuleV1(){
        super();
        // Registration happens on every construction, so the lookup below finds no version 1
        // manager until an instance has been built.
        versions.add(this);
    }

    @Override
    public String getVersionString() {
        if(getVersion()== PIT_MODE_TOUCH_MODULE_VERSION_1){
            return PIT_MODE_TOUCH_MODULE_VERSION_1_STRING;
        }
        // getVersion here always returns version 1, so this string is reached only if a subclass
        // overrides getVersion.
        return "Invalid module version";
    }

    @Override
    public int getVersion() {
        return TouchModule.PIT_MODE_TOUCH_MODULE_VERSION_1;

    }


    @Override
    public FeatureVersions getVersionManagerForVersion(int v) {
        // Returns null when no registered manager has version v.
        return versions.stream().filter(version -> version.getVersion()==v).findFirst().orElse(null);
    }


    @Override
    public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(
            int v) {
        return this.getNewFeaturesBetweenVersions(v, getVersion());

    }


    @Override
    public boolean isUsingFeature(ProgramTableManager tableManager,
                                  ModulePosition position, FeatureId feature) {
        return false; //no features in this module
    }

}
