/*
 * Version-1 bus module with a lazily created, synchronized singleton; it reports version 1 and the
 * string "1.0" from BusModule's constants.
 */
package com.dravera.ie.mpnoz.bus;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import java.util.Set;

public class BusModuleV1 extends AbstractBusModule {

	private static final long serialVersionUID = -1198327802441846939L;

	private static BusModuleV1 instance;

	public BusModuleV1() {
		// super() has already appended this instance to versionManagers; this also puts it into
		// versionManagerSet.
		super();
		// add us to the registry
		versionManagerSet.add(this);
	}

	public static synchronized BusModuleV1 getInstance() {
		if (instance == null) {
			instance = new BusModuleV1();
		}
		return instance;

	}

	@Override
	public int getVersion() {
		return BusModule.BUS_MODULE_VERSION_1;
	}

	@Override
	public String getVersionString() {
		return BusModule.STBusModule_Version_1_String;
	}

	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(
			int v) {
		return this.getNewFeaturesBetweenVersions(v, getVersion());
	}

}
