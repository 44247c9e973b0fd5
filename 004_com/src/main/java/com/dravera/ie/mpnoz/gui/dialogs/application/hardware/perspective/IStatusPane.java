/*
 * Status pane of the hardware dialog: shows a title and status message, gives default title and
 * body texts, and shows a module at an index.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;

public interface IStatusPane
{
	public void setTitle(String title);

	public void updateDialogStatus(String message, int result);

	public String getDefaultTitle();

	public String getDefaultBody();

	public void setModule(HardwareModuleData moduleData, int index);
}
