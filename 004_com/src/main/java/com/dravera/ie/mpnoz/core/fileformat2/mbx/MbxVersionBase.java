package com.dravera.ie.mpnoz.core.fileformat2.mbx;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** For the MBX module version representation there is a class hierarchy */
public abstract class MbxVersionBase extends AbstractVersionManager2 implements MbxVersionConstants
{
    /** the serial version UID for this class */
	private static final long serialVersionUID = 7453761663308579604L;

	/**
	 * Filled by the constructor with every instance, including subclass ones;
	 * getVersionManagerForVersion searches it.
	 */
	protected static List<FeatureVersions> versionManagers = new ArrayList<FeatureVersions>();
    /**
     * Filled by the subclass constructors; a MbxVersion2 object is added from both its own and its
     * parent's constructor.
     */
    protected static Set<FeatureVersions> registeredVersions = Sets.newHashSet();

    MbxVersionBase() {
        versionManagers.add(this);
    }
    
    /** by default no feature is reported as used */
    @Override
    public boolean isUsingFeature(ProgramTableManager manager, ModulePosition position, FeatureId featureID) {
        // Subclasses call this first and add their own checks after it.
        return false;
    }

    /** the features that are new between the given module version and this one */
	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int newModuleVersionNumber) {
		return this.getNewFeaturesBetweenVersions(newModuleVersionNumber, this.getVersion());
	}

	@Override
	public FeatureVersions getVersionManagerForVersion(int version) {
		for (FeatureVersions versionManager : versionManagers) {
			if (versionManager.getVersion() == version) {
				return versionManager;
			}
		}
		return null;
	}
	

}
