package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A block tooltip made of a text: its shell shows formatToolTipText in the tooltip colours. The
 * cookies tell what it shows and whether that is still current.
 */
public interface ICustomBlockTooltip extends IToolTip {

	ToolTipCookie getToolTipCookie();

	ToolTipInvalidationCookie getToolTipViewCookie();

	String formatToolTipText();

	@Override
	default boolean isValid() {
		return getToolTipCookie() != null;
	}

	@Override
	default Object getToolTipShell(Composite comp, Image backgroundImage) {
		Shell shell = new Shell(comp.getShell(), SWT.ON_TOP | SWT.TOOL);
		shell.setLayout(new FillLayout());
		shell.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		Label text = new Label(shell, SWT.WRAP);
		text.setBackground(shell.getBackground());
		text.setForeground(shell.getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		text.setText(formatToolTipText());
		return shell;
	}

	@Override
	default void onToolTipHide(Object toolTipShell) {
		((Shell) toolTipShell).dispose();
	}
}
