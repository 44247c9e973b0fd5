package com.dravera.ie.mpnoz.core.fileformat2.linkcable;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * the version representation for the second link cable module version
 *
 */
public class LinkCableVersion2 extends LinkCableVersion1
{

	/** the serial version UID for this class */
	private static final long serialVersionUID = -6956545479138775832L;

	private static LinkCableVersion2 instance;

	/* versions we can downgrade to */
	private static int[] downgradeTargets = { 1 };

	public static synchronized LinkCableVersion2 getInstance() {
		if (instance == null) {
			instance = new LinkCableVersion2();
			instance.setVersionsWeCanUpgradeTo(null);
			instance.setVersionsWeCanDowngradeTo(downgradeTargets);
			instance.setPreviousVersion(1);
			instance.setNextVersion(-1);
		}
		return instance;
	}

	protected LinkCableVersion2() {
		// The parent constructor first registers this instance and sets empty feature sets, which
		// the lines below overwrite.
		super();
		// this version adds support for 1000m link cables
		newFeaturesForVersion = ImmutableSet.of(FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE);
		featuresNotAllowed = NO_FEATURES;
		// Also set again in getInstance, so the link to version 1 holds even for instances
		// built directly.
		setPreviousVersion(1);
	}

	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager manager, ModulePosition position, FeatureId featureID) {
		// Switching on an enum, a null featureID throws NullPointerException.
		switch (featureID) {
		case LINK_CABLE_LENGTH_1000M_FEATURE: {
			return manager.containsLinkModuleUsing1000mCable(position.getPosition());
		}
		default: {
			return false;
		}
		}
	}

	@Override
	public String getVersionString() {
		return "v2.0";
	}
}
