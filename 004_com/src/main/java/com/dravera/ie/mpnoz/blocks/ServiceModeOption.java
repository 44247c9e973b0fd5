/*
 * Lists the three service-mode options; the flex pit-mode builder defaults to NoService.
 */
package com.dravera.ie.mpnoz.blocks;

public enum ServiceModeOption {
	NoService,
	ServiceFromMSO,
	ServiceModePitFusion;
}
