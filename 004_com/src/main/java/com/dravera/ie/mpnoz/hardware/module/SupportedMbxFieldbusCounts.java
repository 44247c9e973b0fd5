/*
 * Builds one FieldbusModule2 with count 1 for each type in the MBX fieldbus set, once and lazily.
 * With the types listed there, this is the same seven as the full set. The getter returns the
 * stored list itself, so all callers share it.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A list of all supported MBx Fieldbus modules
 */
public class SupportedMbxFieldbusCounts {

	private static SupportedMbxFieldbusCounts instance = null;
	
	public static SupportedMbxFieldbusCounts getInstance() {
		if(instance ==null) {
			instance = new SupportedMbxFieldbusCounts();
		}
		return instance;
	}

	List<ModuleCount> fieldbusModuleCounts = Lists.newArrayList();

	private SupportedMbxFieldbusCounts() {
		
		fieldbusModuleCounts = FieldbusModule2.mbxFieldbusModuleTypes.stream().map(moduleType -> {
			FieldbusModule2 mod = new FieldbusModule2(128, 128);
			mod.setModuleType(moduleType);
			return new ModuleCount(mod, 1);
		}).collect(Collectors.toList());
		
	}
	
	
	public List<ModuleCount> getAllSupportedFieldbusTypes(){
		return fieldbusModuleCounts;
	}

}
