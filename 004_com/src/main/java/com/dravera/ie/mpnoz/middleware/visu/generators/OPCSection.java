/*
 * Each constant couples the text of one OPC path section with one of the regex fields of
 * OPCPathAdapter, so sections share patterns: seven use the input pattern, five the output
 * pattern, and IM, TM and UNMAPPED have one each.
 */
package com.dravera.ie.mpnoz.middleware.visu.generators;

import java.util.regex.Pattern;

/**
 * The sections of an OPC path ("project/Generic/section/position.index") and the pattern that
 * finds the IO index in a pvis IO name of that section.
 */
public enum OPCSection
{
	I("I", OPCPathAdapter.InputPattern),
	IM("IM", OPCPathAdapter.IMPattern),
	IW("IW", OPCPathAdapter.InputPattern),
	IVIRTUAL("Ivirtual", OPCPathAdapter.InputPattern),
	IVIRTUAL_FB("Ivirtual_FB", OPCPathAdapter.InputPattern),
	ISEC("Isec", OPCPathAdapter.InputPattern),
	MBX_IVALUE_ANALOG("MBX_IValueAnalog", OPCPathAdapter.InputPattern),
	MBX_USERVALUE_ANALOG("MBX_UserValueAnalog", OPCPathAdapter.InputPattern),
	O("O", OPCPathAdapter.OutputPattern),
	O_ST("O_ST", OPCPathAdapter.OutputPattern),
	OVIRTUAL("Ovirtual", OPCPathAdapter.OutputPattern),
	OVIRTUAL_FB("Ovirtual_FB", OPCPathAdapter.OutputPattern),
	OSEC("Osec", OPCPathAdapter.OutputPattern),
	TM("TM", OPCPathAdapter.TMPattern),
	UNMAPPED("UNMAPPED", OPCPathAdapter.AuxilaryOutputPattern);

	private final String	value;
	private final Pattern	pattern;

	OPCSection(String value, Pattern pattern)
	{
		this.value = value;
		this.pattern = pattern;
	}

	/**
	 * Lookups by path text must compare against this value rather than name(), because the two
	 * differ in case for constants such as IVIRTUAL ("Ivirtual") and MBX_IVALUE_ANALOG.
	 */
	public String getValue()
	{
		return value;
	}

	public Pattern getPattern()
	{
		return pattern;
	}
}
