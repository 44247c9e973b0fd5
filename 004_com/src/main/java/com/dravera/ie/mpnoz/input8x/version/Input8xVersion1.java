package com.dravera.ie.mpnoz.input8x.version;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/** the version representation for the (only) input 8x module version */
class Input8xVersion1 extends Input8xVersionBase implements Input8xVersionContract {
	
	/** the serial version UID for this class */
	private static final long serialVersionUID = 685349214030557485L;

	private static Input8xVersion1 instance;

	/**
	 * Lazily builds the single instance; synchronized so concurrent first calls cannot construct
	 * and register two.
	 */
	static synchronized Input8xVersion1 getInstance() {
		if (instance == null) {
			instance = new Input8xVersion1();
			// No upgrade or downgrade targets and -1 neighbours, as this is the only version.
			instance.setVersionsWeCanUpgradeTo(null);
			instance.setVersionsWeCanDowngradeTo(null);
			instance.setPreviousVersion(-1);
			instance.setNextVersion(-1);
		}
		return instance;
	}
	
	private Input8xVersion1() {
		super();
		// Set after super(), which has already registered this instance in the shared lookup list.
		newFeaturesForVersion = NO_FEATURES;
	}
	
	@Override
	public int getVersion() {
		return Input8xVersionContract.INPUT_8X_MODULE_VERSION_1;
	}


	/** the first version does not have new features, so no feature is reported as used */
	@Override
	public boolean isUsingFeature(ProgramTableManager manager, ModulePosition position, FeatureId featureID) {
		return false;
	}

	@Override
	public String getVersionString() {
		if (this.getVersion() == Input8xVersionContract.INPUT_8X_MODULE_VERSION_1) {
			return INPUT_8X_MODULE_VERSION_1_STRING;
		}
		return "Invalid module version";
	}
}
