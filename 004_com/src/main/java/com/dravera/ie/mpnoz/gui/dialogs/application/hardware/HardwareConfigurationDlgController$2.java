/*
 * Orders hardware nodes by the number in the first column of their row data, trimmed, with an
 * empty value counted as 0. For example, "12" against " 3 " gives 9, so the second node sorts
 * first. A non-numeric value makes Integer.parseInt throw NumberFormatException.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import java.util.Comparator;

class HardwareConfigurationDlgController$2 implements Comparator<IConfiguredHardwareTreeNode> {

	HardwareConfigurationDlgController$2(HardwareConfigurationDlgController controller)
	{
		super();
		this.controller = controller;
	}
	@Override
	public int compare(IConfiguredHardwareTreeNode node1, IConfiguredHardwareTreeNode node2) {
		String str1 = node1.getHWRowData()[0].trim();
		String str2 = node2.getHWRowData()[0].trim();
		int int1 = (str1 != null && str1.length() > 0) ? Integer.parseInt(str1) : 0;
		int int2 = (str2 != null && str2.length() > 0) ? Integer.parseInt(str2) : 0;
		return int1 - int2;
	}
	final HardwareConfigurationDlgController controller;

}
