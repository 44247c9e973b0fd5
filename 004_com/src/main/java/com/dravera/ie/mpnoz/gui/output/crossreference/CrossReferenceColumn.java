package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The columns of the cross reference tables. A column's text is its header, and the items keep
 * their cell texts under it.
 */
public enum CrossReferenceColumn
{
	CONNECTION_POINT,
	DIAGTREE_CONNECTION_POINT,
	ELEMENT_ID,
	EQUIP_ID,
	FEEDBACK_LOOPS,
	HARDWARE_IO,
	MACRO_NAME,
	MOTION_MONITOR_ELEMENT_TYPE,
	PAGE_NUM,
	PROGRAM_CONNECTOR,
	TEST_PULSE;

	@Override
	public String toString()
	{
		return MPNOZResourceManager.instance().getResourceString("CROSS_REFERENCE_COLUMN_" + name());
	}
}
