/*
 * Single version of the PIT reader module, reachable only through the synchronized lazy
 * getInstance because the constructor is private. It declares no new or forbidden features, has no
 * upgrade, downgrade, previous or next version (-1 marks none), reports version 1 as "v1.0" and
 * answers false to every feature-usage query.
 */
package com.dravera.ie.mpnoz.pitreader;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Set;

public class PitReaderModuleV1 extends AbstractPitReaderModule implements PitReaderModule{

	private static final long serialVersionUID = -6605178746686050715L;

	private static PitReaderModuleV1 instance;
	
	
	synchronized static  PitReaderModuleV1  getInstance(){ 
		if(instance==null){

			instance = new PitReaderModuleV1();
			// These setters run inside the synchronized method, so any other getInstance caller
			// receives the instance only after this setup.
			instance.setVersionsWeCanUpgradeTo(null);
			instance.setVersionsWeCanDowngradeTo(null);
			instance.setPreviousVersion(-1);
			instance.setNextVersion(-1);
		}

		return instance;
	}
	private PitReaderModuleV1(){
		super();
		// no features in this module
		newFeaturesForVersion=FeatureVersions.NO_FEATURES;
		featuresNotAllowed=FeatureVersions.NO_FEATURES;
		versions.add(this);
	}
	
	
	@Override
	public String getVersionString() {
		if(getVersion()==PitReaderModule.PIT_MODE_READER_MODULE_VERSION_1){
			return PitReaderModule.PIT_MODE_READER_MODULE_VERSION_1_STRING;		
		}
		return "Invalid module version";
	}


	@Override
	public int getVersion() {
		return PitReaderModule.PIT_MODE_READER_MODULE_VERSION_1;
	}


	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(
			int v) {
		// no features for this module
		return null;
	}
	


	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager,
			ModulePosition position, FeatureId feature) {
		return false; //no features in this module
	}

}
