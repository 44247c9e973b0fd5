/*
 * Converts subsystem types between localized CommonMessages text and fixed English keys
 * ("Undefined", "Input", "Logic", "Output", "Mixed"). getSubsystemType turns display text into a
 * key, while getSubsystemName and getSubsystemShortName turn a key into full or short display
 * text. Null input returns null and any unmatched value returns the empty string.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;

public class SubsystemProvider
{
	/**
	 * Any value other than exactly "One" maps to Properties_Two; a null argument throws
	 * NullPointerException.
	 */
	public static final String getNumberOfComponentsString(String numberOfComponents)
	{
		return numberOfComponents.equals("One") ? CommonMessages.Properties_One : CommonMessages.Properties_Two; //$NON-NLS-1$
	}

	public static String getSubsystemType(String type)
	{
		if (type == null)
		{
			return null;
		}

		return getSubsystemTypeNew(type);
	}

	/**
	 * Tests each message in turn with case-sensitive equals, so the text must match the current
	 * message exactly; for example, the Subsystem_type_logic text gives "Logic".
	 */
	private static String getSubsystemTypeNew(String type)
	{
		if (type.equals(CommonMessages.Subsystem_type_undefined))
		{
			return "Undefined"; //$NON-NLS-1$
		} else if (type.equals(CommonMessages.Subsystem_type_input))
		{
			return "Input"; //$NON-NLS-1$
		} else if (type.equals(CommonMessages.Subsystem_type_logic))
		{
			return "Logic"; //$NON-NLS-1$
		} else if (type.equals(CommonMessages.Subsystem_type_output))
		{
			return "Output"; //$NON-NLS-1$
		} else if (type.equals(CommonMessages.Subsystem_type_mixed))
		{
			return "Mixed"; //$NON-NLS-1$
		}
		return ""; //$NON-NLS-1$
	}

	public static String getSubsystemName(String typeName)
	{

		if (typeName == null)
		{
			return null;
		}

		return getSubsystemNameNew(typeName);
	}

	/**
	 * The reverse direction of getSubsystemTypeNew: each of the same five keys, matched
	 * case-sensitively, returns its full message.
	 */
	private static String getSubsystemNameNew(String type)
	{

		if (type.equals("Undefined")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_undefined;
		} else if (type.equals("Input")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_input;
		} else if (type.equals("Logic")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_logic;
		} else if (type.equals("Output")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_output;
		} else if (type.equals("Mixed")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_mixed;
		}

		return ""; //$NON-NLS-1$
	}

	public static String getSubsystemShortName(String typeName)
	{

		if (typeName == null)
		{
			return null;
		}

		return getSubsystemShortNameNew(typeName);
	}

	/**
	 * Uses the same five keys as getSubsystemNameNew but returns the _shortname messages.
	 */
	private static String getSubsystemShortNameNew(String type)
	{

		if (type.equals("Undefined")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_undefined_shortname;
		} else if (type.equals("Input")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_input_shortname;
		} else if (type.equals("Logic")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_logic_shortname;
		} else if (type.equals("Output")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_output_shortname;
		} else if (type.equals("Mixed")) //$NON-NLS-1$
		{
			return CommonMessages.Subsystem_type_mixed_shortname;
		}

		return ""; //$NON-NLS-1$
	}
}
