package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A block's tool tip made of its formatted text; it is shown while the block has a tool tip
 * text, as its cookie holds it.
 */
public interface ICustomBlockTooltip extends IToolTip {

	ToolTipCookie getToolTipCookie();

	ToolTipInvalidationCookie getToolTipViewCookie();

	String formatToolTipText();

	@Override
	default boolean isValid() {
		return getToolTipCookie().getText() != null;
	}

	@Override
	default Object getToolTipShell(Composite comp, Image backgroundImage) {
		Shell shell = new Shell(comp.getShell(), SWT.ON_TOP | SWT.TOOL);
		shell.setLayout(new FillLayout());
		new Label(shell, SWT.WRAP).setText(formatToolTipText());
		return shell;
	}

	@Override
	default void onToolTipHide(Object toolTipShell) {
		((Shell) toolTipShell).dispose();
	}
}
