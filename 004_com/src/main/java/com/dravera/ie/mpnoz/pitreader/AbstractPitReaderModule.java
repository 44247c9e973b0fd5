/*
 * Base for PIT reader module versions: each instance adds itself to a static TreeSet ordered by
 * FeatureVersions.VERSION_COMPARATOR, and getVersionManagerForVersion returns the first entry in
 * that order whose version equals v, or null.
 */
package com.dravera.ie.mpnoz.pitreader;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.Set;
import java.util.TreeSet;

abstract class AbstractPitReaderModule extends AbstractVersionManager2 {

	private static final long serialVersionUID = -2942386806820813896L;

	//Store our different variations
	public static Set<FeatureVersions> versions=new TreeSet<FeatureVersions>(FeatureVersions.VERSION_COMPARATOR);

	protected AbstractPitReaderModule(){
		versions.add(this);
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
