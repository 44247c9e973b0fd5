/*
 * Receives the configured hardware tree nodes when a configuration change is reported.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import java.util.List;

public interface IHardwareConfigChangeListener
{
	public void hardwareConfigChanged(List<IConfiguredHardwareTreeNode> hwList);
}
