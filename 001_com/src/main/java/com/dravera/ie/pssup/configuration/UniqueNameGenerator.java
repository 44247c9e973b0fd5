package com.dravera.ie.pssup.configuration;

import java.util.HashMap;
import java.util.Map;

public class UniqueNameGenerator {

	private Map<String, Integer> nameCountMap;
	
	public UniqueNameGenerator() {
		super();
		nameCountMap = new HashMap<String, Integer>();
	}
	
	/**
	 * The map passed in is used directly, so its counts are shared with the caller and cleared by
	 * clear().
	 */
	public UniqueNameGenerator(Map<String, Integer> nameCountMap) {
		super();
		this.nameCountMap = nameCountMap;
	}

	/**
	 * The first call returns the name unchanged; later calls add a counter, giving "A", "A_1",
	 * "A_2". A generated "A_1" is itself recorded, and the counter skips names already in use.
	 */
	public String generate(String name) {
		
		String uniqueName = name;
		
		if(nameCountMap.containsKey(name)) {
			Integer i = nameCountMap.get(name);
			do {
				i++;
				uniqueName = name + "_" + i;
			} while(nameCountMap.containsKey(uniqueName));
			nameCountMap.put(name, i);
			nameCountMap.put(uniqueName, new Integer(0));
		}else {
			//Add to the names cache.
			nameCountMap.put(name, new Integer(0));
		}
		
		return uniqueName;
	}
	
	public void clear() {
		nameCountMap.clear();
	}
	
}
