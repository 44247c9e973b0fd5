/*
 * Package-private single version of the relay output module, reachable only through the
 * synchronized lazy getInstance because the constructor is private. It declares no new features,
 * has no upgrade, downgrade, previous or next version, reports version 1 as "v1.0" and answers
 * false to every feature-usage query.
 */
package com.dravera.ie.mpnoz.relayoutput;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

class RelayOutput2ModuleV1 extends AbstractRelayOutputModule	implements	RelayOutput2Module{

	

	private static final long serialVersionUID = -7738805040740999869L;
	private static RelayOutput2ModuleV1 instance;
	
	synchronized static  RelayOutput2ModuleV1  getInstance(){ 
		if(instance==null){
			
			// The setup calls that follow run under the method's lock, so any other getInstance
			// caller receives the instance only after they finish.
			instance = new RelayOutput2ModuleV1();
			//no versions to upgrade or downgrade to
			instance.setVersionsWeCanUpgradeTo(null);
			instance.setVersionsWeCanDowngradeTo(null);
			//no previous or next version
			instance.setPreviousVersion(-1);
			instance.setNextVersion(-1);
		}
		
		return instance;
	}

	
	private RelayOutput2ModuleV1() {
		super();
		// no features for this module
		newFeaturesForVersion=FeatureVersions.NO_FEATURES;
	}
	

	@Override
	public int getVersion() {
		return RelayOutput2Module.RELAY_OUTPUT_2_MODULE_VERSION_1;
	}

	@Override
	public String getVersionString() {
		if(getVersion()==RelayOutput2Module.RELAY_OUTPUT_2_MODULE_VERSION_1){
			return RelayOutput2Module.RELAY_OUTPUT_2_MODULE_VERSION_1_STRING;
		}
		return "Invalid module version";
	}


	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager,
			ModulePosition position, FeatureId feature) {
		return false; //no features in this module
	}

}
