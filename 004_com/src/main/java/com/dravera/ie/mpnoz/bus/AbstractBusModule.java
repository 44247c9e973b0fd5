/*
 * Base for bus-module version managers: each constructed instance appends itself to a static list
 * shared by all subclasses. getVersionManagerForVersion scans that list in insertion order and
 * returns the first entry with the requested version, or null. Feature differences come from the
 * inherited getNewFeaturesBetweenVersions, and feature usage is false unless a subclass overrides
 * it.
 */
package com.dravera.ie.mpnoz.bus;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbstractBusModule extends AbstractVersionManager2 implements
		BusModule {

	private static final long serialVersionUID = 1131847282276469255L;

	// keep a list of versions, so we can act as version management for a project
	protected static List<FeatureVersions> versionManagers = new ArrayList<FeatureVersions>();

	protected static Set<FeatureVersions> versionManagerSet = Sets.newHashSet();

	/**
	 * Constructor
	 */
	AbstractBusModule() {
		// Runs for every subclass construction, so building a module twice leaves two entries with
		// the same version; the lookup returns the earlier one.
		versionManagers.add(this);
	}

	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(
			int v) {
		return this.getNewFeaturesBetweenVersions(v, getVersion());

	}


	@Override
	public FeatureVersions getVersionManagerForVersion(int v) {
		for (FeatureVersions version : versionManagers) {
			if (version.getVersion() == v) {
				return version;
			}
		}
		return null;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition position,
			FeatureId feature) {

		//none by default
		return false;
	}

}
