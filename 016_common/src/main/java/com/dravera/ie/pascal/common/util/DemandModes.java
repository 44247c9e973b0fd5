/*
 * Maps each demand mode between the fixed, language-independent key held in its constant and the
 * localized display text from CommonMessages. get resolves a stored key, getLanguageVlaue turns a
 * constant into display text, getDemandModeBasedOnLanguageValue turns display text back into a
 * constant, and getAllDemandModes lists the display texts with a blank entry first.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

public enum DemandModes {

	Blank(""), 
	//For all English version these values should be standard. Dont change this values
	DemandMode_less_than_or_equal_to_1_by_100("DemandMode_Less_than_or_equal_to_1_by_100"),
	DemandMode_less_than_or_equal_to_1_by_25("DemandMode_less_than_or_equal_to_1_by_25"),
	DemandMode_equal_to_test_one_to_one("DemandMode_equal_to_test_one_to_one");

	private final String demandMode;
	
	/**
	 * Lookup table for get, holding all four constants in the same order as the display texts
	 * returned by getAllDemandModes.
	 */
	private static final DemandModes[] VALUES_ARRAY = new DemandModes[]{Blank, DemandMode_less_than_or_equal_to_1_by_100,
																	   DemandMode_less_than_or_equal_to_1_by_25, 
																	   DemandMode_equal_to_test_one_to_one};
			
	
	private DemandModes(String strDemandMode) {
		demandMode = strDemandMode;
	}

	public String getValue() {
		return demandMode;
	}

	public boolean equalsName(String otherName) {
		return (otherName == null) ? false : demandMode.equals(otherName);
	}
	
	/**
	 * Matches keys with case-sensitive equals, so the first mode is found only by its stored key
	 * spelled with a capital L; an empty string returns Blank, and null or an unknown key returns
	 * null.
	 */
	public static DemandModes get(String value){
		
		DemandModes demandModes = null;
		for(int i =0; i< VALUES_ARRAY.length; i++){
			demandModes = VALUES_ARRAY[i];
			if(demandModes.getValue().equals(value)){
				return demandModes;
			}
		}
		
		return null;
	}
	
	public String getLanguageVlaue()
	{
		String value = getValue();
		// Compared ignoring case, so the capitalised key still matches; Blank and any other key
		// give an empty string.
		if(value.equalsIgnoreCase("DemandMode_Less_than_or_equal_to_1_by_100"))
		{
			return CommonMessages.DemandMode_less_than_or_equal_to_1_by_100;
		}
		else if(value.equalsIgnoreCase("DemandMode_less_than_or_equal_to_1_by_25"))
		{
			return CommonMessages.DemandMode_less_than_or_equal_to_1_by_25;
		}
		else if(value.equalsIgnoreCase("DemandMode_equal_to_test_one_to_one"))
		{
			return CommonMessages.DemandMode_equal_to_test_one_to_one;
		}else
		{
			return "";
		}
	}
	
	public static DemandModes getDemandModeBasedOnLanguageValue(String strLanguageValue)
	{
		// Null, or text that matches no current message, returns null; only the empty string maps
		// to Blank.
		if(strLanguageValue !=null)
		{
			if(strLanguageValue.equalsIgnoreCase(CommonMessages.DemandMode_less_than_or_equal_to_1_by_100))
			{
				return DemandMode_less_than_or_equal_to_1_by_100;
				
			}else if(strLanguageValue.equalsIgnoreCase(CommonMessages.DemandMode_less_than_or_equal_to_1_by_25))
			{
				return DemandMode_less_than_or_equal_to_1_by_25;
			}else if(strLanguageValue.equalsIgnoreCase(CommonMessages.DemandMode_equal_to_test_one_to_one))
			{
				return DemandMode_equal_to_test_one_to_one;
			}else if(strLanguageValue.equalsIgnoreCase(""))
			{
				return Blank;
			}
		}
		return null;
	}
	
	public static String[] getAllDemandModes()
	{
		return new String[]{"", CommonMessages.DemandMode_less_than_or_equal_to_1_by_100,
				CommonMessages.DemandMode_less_than_or_equal_to_1_by_25, 
				CommonMessages.DemandMode_equal_to_test_one_to_one};
		
	}
}
