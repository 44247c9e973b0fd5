/*
 * Fixes the feature set to FeatureSetVersion110 and the module definition to the V14 analog
 * configuration for every table version, inheriting all other behaviour from ModuleIoBaseModule.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion110;
import com.dravera.ie.mpnoz.hardware.module.Base0AnalogConfigV14;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;

public class LegacyBaseModule extends ModuleIoBaseModule {
	private static final long serialVersionUID = -4419063832627832199L;


	public LegacyBaseModule(int numberOfCanNetworkInModule) {
		super(numberOfCanNetworkInModule);
	}

	public LegacyBaseModule(byte[] rb, int bmsId) {
		super(rb, bmsId);
	}

	@Override
	protected void setupVersionAndTextConverter() {
		// The text converter is created after the feature set is assigned.
		this.baseModuleVersionInformation = FeatureSetVersion110.getInstance();
		this.textConverter = this.createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
        return Base0AnalogConfigV14.getV14Instance();
	}

}
