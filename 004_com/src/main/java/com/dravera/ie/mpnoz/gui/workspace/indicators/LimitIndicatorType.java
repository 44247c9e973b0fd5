package com.dravera.ie.mpnoz.gui.workspace.indicators;

/**
 * Which limit of the device a status indicator shows the use of.
 */
public enum LimitIndicatorType
{
	PROGRAM_LIMIT_INDICATOR,
	MACRO_TABLE_SIZE_INDICATOR,
	MACRO_BLOCK_LIMIT_INDICATOR,
	INPUT_BLOCK_INDICATOR,
	LEVEL_MODULES_INDICATOR,
	MODULE_WITH_STATUS_INDICATOR,
	FS_FLAG_LIMIT_INDICATOR,
	ST_FLAG_LIMIT_INDICATOR,
	NUMERIC_FLAG_LIMIT_INDICATOR
}
