package com.dravera.ie.mpnoz.gui.common;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * A window that shows a message while a download runs; the download worker closes it when the
 * download ends.
 */
public class MessageWindow extends Window {

	public MessageWindow(Shell parentShell) {
		super(parentShell);
	}
}
