/*
 * Enumerates named module text properties: identifier and descriptive texts, four range monitoring
 * comments, eight limit output comments, and a page name and comment.
 */
package com.dravera.ie.mpnoz.hardware.module;

public enum ModuleProperty {
	equipId,
	locDesc,
	deviceName,
	freeAxisUserText,
	
	analogRangeMonitoringComment1,
	analogRangeMonitoringComment2,
	analogRangeMonitoringComment3,
	analogRangeMonitoringComment4,
	
	analogLimitOutputComment1,
	analogLimitOutputComment2,
	analogLimitOutputComment3,
	analogLimitOutputComment4,
	analogLimitOutputComment5,
	analogLimitOutputComment6,
	analogLimitOutputComment7,
	analogLimitOutputComment8,
	
	pageName,
	pageComment
}
