/*
 * Holds string constants that name project UI images: short keys under app/, model icon names
 * under full/obj16/, and file paths under icons/. Interface fields are implicitly public static
 * final, so implementers and importers read them directly.
 */
package com.dravera.ie.pascal.project.ui.util;

public interface IProjectUIConstants {

	String IMG_ACTIVE_PROJECT = "app/active";
	String IMG_INACTIVE_PROJECT = "app/inactive";
	/**
	 * Risk assessment projects reuse the shared project folder images, and the active one uses the
	 * opened-folder variant.
	 */
	String IMG_INACTIVE_RISK_ASSESSMENT_PROJECT = "app/11-sharedProjectFolder";
	String IMG_ACTIVE_RISK_ASSESSMENT_PROJECT = "app/12-sharedProjectFolderOpened";
	/**
	 * Short app/ keys carry no file extension, unlike the icons/ paths, which name a .gif or .png
	 * file directly.
	 */
	String IMG_PASSED_SRCF_SHORT = "app/srf_pass";
	String IMG_FAILED_SRCF_SHORT = "app/srf_error";
	String IMG_INCOMPLETE_SRFCF_SHORT = "app/srf_warning";
	String IMG_EDITOR_CURSOR_HAND = "icons/cursor/hand.gif";
	String IMG_SRCF_PL = "full/obj16/SRFTypePL";
	String IMG_SRCF_SIL = "full/obj16/SRFTypeSIL";

	String IMG_COMPLETE_SRP_SHORT = "app/srp";
	String IMG_INCOMPLETE_SRP_SHORT = "app/srp_warning";
	String IMG_SRP_PL = "full/obj16/SRPTypePL";
	String IMG_SRP_SIL = "full/obj16/SRPTypeSIL";

	String IMG_CHANNEL = "full/obj16/Channel";

	String IMG_DEVICE_SELECTION_TICK = "icons/app/tick.png";
	String IMG_DEVICE_SELECTION_ERROR = "icons/app/error.png";
	String IMG_DEVICE_SELECTION_WARNING = "icons/app/warning-icon.png";

	/**
	 * Unlike the other full/obj16/ names, this one includes a .png extension.
	 */
	String IMG_CONFIGUREDCOMPONENTTYPE_FAULT_EXCLUSION = "full/obj16/ConfiguredComponentType_faultex.png";

	String IMG_INCOMPLETE_CONF_SHORT = "app/conf_warning";
	String IMG_COMPLETE_CONF_SHORT = "app/conf";
	String IMG_CONFIGUREDCOMPONENTTYPE = "full/obj16/ConfiguredComponentType";

	String EXPORT_PROJECT_DIALOG_IMG = "icons/wizard/export_wiz.gif";

	String IMG_DIALOG_GENERIC_SRP = "icons/wizard/newsrp_wiz.gif";
	String IMG_DIALOG_GENERIC_PROJECT = "icons/wizard/newproj_wiz.gif";
	String IMG_DIALOG_GENERIC_SRF = "icons/wizard/newsrcf_wiz.gif";
}
