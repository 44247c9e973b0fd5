package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * A tooltip of its own that a block shows in place of its plain tooltip text while the mouse
 * rests on it (see GUIBlock.setCustomTooltip).
 */
public interface IToolTip {

	/** Whether the tooltip can be shown now. */
	boolean isValid();

	/**
	 * Builds the tooltip's shell, not yet visible, on the composite's shell.
	 *
	 * @return the shell, handed back to onToolTipHide
	 */
	Object getToolTipShell(Composite comp, Image backgroundImage);

	void onToolTipHide(Object toolTipShell);
}
