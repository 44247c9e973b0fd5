/*
 * Holds string keys for device-type properties; each value is the constant's own name, except Type
 * and PL, which are lower case.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

/**
 * 
 * <code>IDeviceUnits</code> - device unit constants 
 * 
 */
public interface IDeviceUnits {
	
	String  Type = "type";
	String PL = "pl";
	String SILCL = "SILCL";
	String PFHD = "PFHD";
	String MissionTime = "MissionTime";
	String MTTFD = "MTTFD";
	String LamdaD = "LamdaD";
	String MTTF = "MTTF";
	String MTBF = "MTBF";
	String B10D = "B10D";
	String B10 = "B10";
	String RDF = "RDF";
	
}
