/*
 * Builds one FieldbusModule2 with count 1 for each of the seven fieldbus types, once and lazily,
 * in the set's order. Every caller gets the same list object, so changes to it are shared.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

public class SupportedFieldbusCounts {

	private static SupportedFieldbusCounts instance = null;
	
	public static SupportedFieldbusCounts getInstance() {
		if(instance ==null) {
			instance = new SupportedFieldbusCounts();
		}
		return instance;
	}

	List<ModuleCount> fieldbusModuleCounts = Lists.newArrayList();

	private SupportedFieldbusCounts() {
		
		fieldbusModuleCounts = FieldbusModule2.fieldbusModuleTypes.stream().map(moduleType -> {
			// Coordinates 128, 128 are fixed; only the type differs between entries.
			FieldbusModule2 mod = new FieldbusModule2(128, 128);
			mod.setModuleType(moduleType);
			return new ModuleCount(mod, 1);
		}).collect(Collectors.toList());
		
	}
	
	
	public List<ModuleCount> getAllSupportedFieldbusTypes(){
		return fieldbusModuleCounts;
	}

}
