/*
 * Enumerates the tolerance kinds, each tied to a resource key for its localized display name;
 * fromString maps such a display name back to its constant.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public enum ToleranceType
{
	PERCENT("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_TYPE_PERCENT"), //$NON-NLS-1$
	ABSOLUTE("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_TYPE_ABSOLUTE"), //$NON-NLS-1$
	HYBRID("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_TYPE_HYBRID"), //$NON-NLS-1$
	INVALID("");
	
	private final String toleranceTypeAsString;
	
	private ToleranceType(final String toleranceTypeAsString)
	{
		this.toleranceTypeAsString = toleranceTypeAsString;
	}
	
	@Override
	public String toString()
	{
		if (!this.toleranceTypeAsString.isEmpty())
		{
			return MPNOZResourceManager.instance().getResourceString(this.toleranceTypeAsString);
		}
		else
		{
			return toleranceTypeAsString;
		}
	}
	
	
	
	
	
	/**
	 * Compares against the localized names, so the input must be in the current resource language;
	 * a string that matches none gives INVALID, and a null one throws NullPointerException.
	 */
	public static ToleranceType fromString(String toleranceType)
	{
		if(toleranceType.equals(PERCENT.toString()))
		{
			return PERCENT;
		}
		if(toleranceType.equals(ABSOLUTE.toString()))
		{
			return ABSOLUTE;
		}
		if(toleranceType.equals(HYBRID.toString()))
		{
			return HYBRID;
		}
		return INVALID;
	}
	
}
