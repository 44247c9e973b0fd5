package com.dravera.ie.mpnoz.gui.customcontrols;

/**
 * Which text of the project an auto text field edits; it decides under which translation key
 * the entered text is kept.
 */
public enum AutoTextId
{
	DEFAULT,
	ANNOTATION,
	EQUIPMENT_ID,
	DEVICE_NAME,
	LOCATION_DESC,
	SPEEDMONITOR_USER_TEXT,
	DIAG_DESCRIPTION,
	DIAG_LOCATION,
	DIAG_DEVICE,
	DIAG_EQUIP_ID,
	ANALOG_RANGE_1,
	ANALOG_RANGE_2,
	ANALOG_RANGE_3,
	ANALOG_RANGE_4,
	ANALOG_LIMIT_1,
	ANALOG_LIMIT_2,
	ANALOG_LIMIT_3,
	ANALOG_LIMIT_4,
	ANALOG_LIMIT_5,
	ANALOG_LIMIT_6,
	ANALOG_LIMIT_7,
	ANALOG_LIMIT_8
}
