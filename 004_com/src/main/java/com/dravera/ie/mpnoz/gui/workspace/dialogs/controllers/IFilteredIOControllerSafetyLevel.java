/*
 * Lets a dialog's IO filtering read an actuator output block's controller, its module names and
 * IOs, and size display text for a given font.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import org.eclipse.swt.graphics.Font;

public interface IFilteredIOControllerSafetyLevel
{
	public ActuatorOutputBlock getController();

	public String[] getModuleNames();

	public String[] getOriginalIOsForExistingBlock();

	public int getMaxBMKLengthForDisplay(Font font);

	public boolean isSafeController();
}
