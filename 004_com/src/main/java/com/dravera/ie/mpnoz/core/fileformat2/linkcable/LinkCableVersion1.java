package com.dravera.ie.mpnoz.core.fileformat2.linkcable;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/** the version representation for the first link cable module version */
public class LinkCableVersion1 extends LinkCableVersionBase implements LinkCableVersionContract
{

	/** the serial version UID for this class */
	private static final long serialVersionUID = -6956545479138775832L;

	private static LinkCableVersion1 instance;

	/* versions we can upgrade to */
	private static int[] upgradeTargets = { 2 };
	
	public static synchronized LinkCableVersion1 getInstance() {
		if (instance == null) {
			instance = new LinkCableVersion1();
			instance.setVersionsWeCanUpgradeTo(upgradeTargets);
			// Version 2 is both the only upgrade target and the next version, so these two
			// settings go together.
			instance.setVersionsWeCanDowngradeTo(null);
			instance.setPreviousVersion(-1);
			instance.setNextVersion(2);
		}
		return instance;
	}

	/**
	 * Protected so LinkCableVersion2 can extend it; the base constructor registers every instance,
	 * including subclass ones.
	 */
	protected LinkCableVersion1() {
		super();
		newFeaturesForVersion = NO_FEATURES;
		featuresNotAllowed = NO_FEATURES;
	}
	
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition position, FeatureId featureID) {
		return false;
	}

	@Override
	public String getVersionString() {
		return "v1.0";
	}
}
