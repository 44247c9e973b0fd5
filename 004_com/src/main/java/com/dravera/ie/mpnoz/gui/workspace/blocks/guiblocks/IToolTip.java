package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * A block's own tool tip: the block shows the shell it builds while the mouse rests on the block
 * and hands it back when the mouse leaves.
 */
public interface IToolTip {

	/** @return whether the tool tip is shown; its shell is built anew on each hover */
	boolean isValid();

	/** @return the tool tip's shell, a child shell of the composite's */
	Object getToolTipShell(Composite comp, Image backgroundImage);

	void onToolTipHide(Object toolTipShell);
}
