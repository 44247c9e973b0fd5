/*
 * Colon-separated component identifiers, each in a readable name form and a class-and-component id
 * form, gathered into two arrays for lookups.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.obsfication.INoObsficatable;

public interface IInvalidComponents extends INoObsficatable {
	public static final String INVALID_PZEX = "Pilz:Logic:PZE X:PZE X";
	public static final String INVALID_BUS_PSS_SB_CPU3 = "Pilz:Bus Con:SafetyBUSp:PSS SB (CPU)";
	public static final String INVALID_BUS_PSS_SB_DIO = "Pilz:Bus Con:SafetyBUSp:PSS SB (DIO)";
	public static final String INVALID_BUS_PSSu_H_SB = "Pilz:Bus Con:SafetyBUSp:PSSu H SB";
	
	public static final String INVALID_BUS_PSS_SB_CPU3_ID = "Pilz:Bus Con:1_CLASS_0020:1_COMP_0142";
	public static final String INVALID_BUS_PSS_SB_DIO_ID = "Pilz:Bus Con:1_CLASS_0020:1_COMP_0143";
	public static final String INVALID_BUS_PSSu_H_SB_ID = "Pilz:Bus Con:1_CLASS_0020:1_COMP_0144";
	
	public static final String INVALID_INPUT_BRIDGE = "Pilz:Input:PSS SB (Input):PSS SB Bridge";
	public static final String INVALID_OUTPUT_BRIDGE = "Pilz:Output:PSS SB (Output):PSS SB Bridge";

	public static final String INVALID_INPUT_BRIDGE_ID = "Pilz:Input:1_CLASS_0011:1_COMP_0086";
	public static final String INVALID_OUTPUT_BRIDGE_ID = "Pilz:Output:1_CLASS_0015:1_COMP_0106";
	
	public static final String INVALID_CUSTOM_BUS_TYPE = "Custom:Bus Con";
	/**
	 * The same colon that divides the four fields inside each identifier; INVALID_CUSTOM_BUS_TYPE
	 * has only two fields and is in neither array.
	 */
	public static final String INVALID_SEPARATOR = ":";
	
	/**
	 * Six name-form entries, while the id array below holds five, since INVALID_PZEX has no id
	 * counterpart here.
	 */
	public static final String UNSUPPORTED_PILZ_COMP[] = new String[] { INVALID_PZEX, INVALID_BUS_PSS_SB_CPU3,
			INVALID_BUS_PSS_SB_DIO, INVALID_BUS_PSSu_H_SB,
			INVALID_INPUT_BRIDGE, INVALID_OUTPUT_BRIDGE };

	/**
	 * Each id entry is the id form of a name entry, in the same relative order, shifted by one
	 * because INVALID_PZEX has none.
	 */
	public static final String UNSUPPORTED_PILZ_COMP_IDs[] = new String[] { INVALID_BUS_PSS_SB_CPU3_ID, INVALID_BUS_PSS_SB_DIO_ID, INVALID_BUS_PSSu_H_SB_ID, INVALID_INPUT_BRIDGE_ID,
			INVALID_OUTPUT_BRIDGE_ID };
}
