package com.dravera.ie.mpnoz.relayoutput;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.fileformat2.VersionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base class for relay output versions. Its list keeps creation order and accepts repeated
 * entries.
 */
abstract class AbstractRelayOutputModule extends
		AbstractVersionManager2{

	private static final long serialVersionUID = -431762866992033237L;
	//Store our different variations
	protected static List<VersionManager> versions=new ArrayList<VersionManager>();

	AbstractRelayOutputModule(){
		versions.add(this);		
	}


	@Override
	public Set<MpnozFeature> getNewFeaturesBetweenCurrentModuleAndVersion(
			int v) {
		return this.getNewFeaturesBetweenVersions(v, getVersion());
	}

	/**
	 * Returns the first match in creation order, or null if there is none.
	 */
	@Override
	public VersionManager getVersionManagerForVersion(int v) {
		for(VersionManager vm:versions){
			if(vm.getVersion()==v){
				return vm;
			}
		}
		return null;
	}

}
