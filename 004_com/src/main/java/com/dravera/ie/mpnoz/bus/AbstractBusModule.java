package com.dravera.ie.mpnoz.bus;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.fileformat2.VersionManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base class for bus module versions. Every instance registers in a static list shared by all
 * subclasses.
 */
public abstract class AbstractBusModule extends AbstractVersionManager2 implements
		BusModule {

	private static final long serialVersionUID = 1131847282276469255L;

	// keep a list of versions, so we can act as version management for a project
	protected static List<VersionManager> versionManagers = new ArrayList<VersionManager>();

	protected static Set<VersionManager> versionManagerSet = Sets.newHashSet();

	/**
	 * Constructor
	 */
	AbstractBusModule() {
		// Every construction appends, so repeated instances show up as repeated entries.
		versionManagers.add(this);
	}

	@Override
	public Set<MpnozFeature> getNewFeaturesBetweenCurrentModuleAndVersion(
			int v) {
		// The given version is the lower bound and this module's own version the upper bound.
		return this.getNewFeaturesBetweenVersions(v, getVersion());

	}


	/**
	 * Returns the first registered manager whose version equals v, in registration order, or null
	 * if there is none.
	 */
	@Override
	public VersionManager getVersionManagerForVersion(int v) {
		for (VersionManager version : versionManagers) {
			if (version.getVersion() == v) {
				return version;
			}
		}
		return null;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition position,
			MpnozFeature feature) {

		//none by default
		return false;
	}

}
