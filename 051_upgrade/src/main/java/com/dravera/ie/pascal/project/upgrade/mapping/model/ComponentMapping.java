/*
 * Holds one component's mapping result twice, once for single channel and once for dual channel.
 * Each side has a map code, subsystem, classification, component name and operating mode. Every
 * getter and setter takes an arch argument and picks the side through a switch. A value set under
 * one arch is not visible under the other.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.model;

// Architecture 2 selects the dual channel values; any other architecture selects the single channel values.
public class ComponentMapping {

	/**
	 * These are the outcome codes stored through setMapCode. Both code fields start at -1, which
	 * is none of these values, so getMapCode returning -1 means no code was set for that side.
	 */
	public static final int COMPONENT_FOUND = 0;
	public static final int COMPONENT_FOUND_LOWEST_SAFETY_MODE_SLECTED = 1;
	public static final int COMPONENT_SELECTED_FROM_SIMILAR_COMPONENTS = 2;
	public static final int COMPONENT_NOT_FOUND = 3;
	public static final int COMPONENT_FOUND_NEW_VERSION_TOO_COMPLEX = 4;
	public static final int COMPONENT_FOUND_MOST_COMMON_MODE_SELECTED = 5;
	
	private int _singleChannelMapCode = -1;
	private String _singleChannelSubsystem;
	private String _singleChannelClassification;
	private String _singleChannelComponentName;
	private String _singleChannelOperatingMode;
	
	private int _dualChannelMapCode = -1;
	private String _dualChannelSubsystem;
	private String _dualChannelClassification;
	private String _dualChannelComponentName;
	private String _dualChannelOperatingMode;

	/**
	 * Example: after setMapCode(2, COMPONENT_NOT_FOUND), getMapCode(2) returns 3, while
	 * getMapCode(1) still returns -1.
	 */
	public int getMapCode(int arch) {
		switch( arch ){
			case 2:
				return _dualChannelMapCode;
			default:
				return _singleChannelMapCode;
		}	
		
	}
	public void setMapCode(int arch, int mapCode){
		switch( arch ){
			case 2:
				_dualChannelMapCode = mapCode;
				break;
			default:
				_singleChannelMapCode = mapCode;
				break;
		}
	}
	
	public String getSubsystem(int arch) {
		switch( arch ){
			case 2:
				return _dualChannelSubsystem;
			default:
				return _singleChannelSubsystem;
		}	
		
	}
	public void setSubsystem(int arch, String subsystem){
		switch( arch ){
			case 2:
				_dualChannelSubsystem = subsystem;
				break;
			default:
				_singleChannelSubsystem = subsystem;
				break;
		}
	}
	

	public String getClassification(int arch) {
		switch( arch ){
			case 2:
				return _dualChannelClassification;
			default:
				return _singleChannelClassification;
		}	
		
	}
	public void setClassification(int arch, String classification){
		switch( arch ){
			case 2:
				_dualChannelClassification = classification;
				break;
			default:
				_singleChannelClassification = classification;
				break;
		}
	}
	
	
	public String getComponentName(int arch) {
		switch( arch ){
			case 2:
				return _dualChannelComponentName;
			default:
				return _singleChannelComponentName;
		}	
		
	}
	public void setComponentName(int arch, String name){
		switch( arch ){
			case 2:
				_dualChannelComponentName = name;
				break;
			default:
				_singleChannelComponentName = name;
				break;
		}
	}
	

	public String getOperatingModeName(int arch) {
		switch( arch ){
			case 2:
				return _dualChannelOperatingMode;
			default:
				return _singleChannelOperatingMode;
		}	
		
	}
	public void setOperatingModeName(int arch, String modeName){
		// The text "none" is stored as an empty string, so getOperatingModeName returns "" rather
		// than "none". modeName must be non-null, because equals is called on it.
		String effectiveModeName = modeName;
		if( effectiveModeName.equals("none")){
			effectiveModeName = "";
		}
		switch( arch ){
			case 2:
				_dualChannelOperatingMode = effectiveModeName;
				break;
			default:
				_singleChannelOperatingMode = effectiveModeName;
				break;
		}
	}
	
}
