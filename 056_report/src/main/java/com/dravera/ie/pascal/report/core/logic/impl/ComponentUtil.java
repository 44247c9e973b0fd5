/*
 * Static helpers that turn a device type's safety values into report cell texts, each returning
 * "-" when the value does not apply to that device.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.DeviceType;

public class ComponentUtil {

	public static String getB10dText(DeviceType activeOpMode) {
		String text;
		if(activeOpMode.isBIC()) {
			text = InternationalFormat.valueOfForReport(activeOpMode.calculateB10d());
		} else {
			text = "-";
		}
		return text;
	}

	public static String getMttfText(DeviceType activeOpMode) {
		String text;
		if(activeOpMode.isMTTF()) {
			text = InternationalFormat.valueOfForReport(activeOpMode.calculateMTTFd());
		} else {
			text = "-";
		}
		return text;
	}

	public static String getPFHText(DeviceType activeOpMode) {
		String text;
		// PFH shows only for PL/SIL devices with a positive value. Double.toString prints small
		// values in scientific form, e.g. 2.5E-8.
		if(activeOpMode.isPLSIL() && activeOpMode.getPFHD() > 0) {
			text = Double.toString(activeOpMode.getPFHD());
		} else {
			text = "-";
		}
		return text;
	}

	public static String getSILText(DeviceType activeOpMode) {
		String text;
		// A SIL level of 0 or below counts as unset.
		if(activeOpMode.getSILCL().getValue() > 0) {
			text = Integer.toString(activeOpMode.getSILCL().getValue());
		} else {
			text = "-";
		}
		return text;
	}

	public static String getPLText(DeviceType activeOpMode) {
		String text;
		// The PL text needs a non-empty value and either a PL/SIL device or a fault exclusion.
		if((!StringUtil.isStringNullOrEmpty(activeOpMode.getPL().getStringValue()))
				&& (activeOpMode.isPLSIL() || activeOpMode.isFaultExclusion())) {
			text = activeOpMode.getPL().getStringValue();
		} else {
			text = "-";
		}
		return text;
	}

	public static String getFailureModeText(DeviceType mode) {
		// The failure ratio applies only to devices that are not PL/SIL, the reverse of the PFH
		// rule.
		if(!mode.isPLSIL()) {
			return InternationalFormat.formatPercentProperty(mode.getRDF());
		} else {
			return "-";
		}
	}
}
