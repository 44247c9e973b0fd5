/*
 * Base for relay output module versions: each constructed instance appends itself to a static
 * list, and getVersionManagerForVersion scans it in insertion order for the first matching
 * version, or null. Feature differences come from the inherited getNewFeaturesBetweenVersions,
 * with the requested version first and this module's second.
 */
package com.dravera.ie.mpnoz.relayoutput;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class AbstractRelayOutputModule extends
		AbstractVersionManager2{

	private static final long serialVersionUID = -431762866992033237L;
	//Store our different variations
	protected static List<FeatureVersions> versions=new ArrayList<FeatureVersions>();

	AbstractRelayOutputModule(){
		versions.add(this);		
	}


	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(
			int v) {
		return this.getNewFeaturesBetweenVersions(v, getVersion());
	}

	@Override
	public FeatureVersions getVersionManagerForVersion(int v) {
		for(FeatureVersions vm:versions){
			if(vm.getVersion()==v){
				return vm;
			}
		}
		return null;
	}

}
