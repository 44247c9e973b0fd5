package com.dravera.ie.mpnoz.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolTip;

/**
 * The one tool tip of the workspace cells, palette buttons and indicators: shown below the mouse
 * pointer while it rests on a control, hidden when it leaves.
 */
public final class ToolTipUtilities
{
	private static ToolTip toolTip;

	private ToolTipUtilities()
	{
	}

	/** Shows the text for the control at the mouse pointer; no text shows nothing. */
	public static void displayToolTip(Control control, String text)
	{
		hideToolTip();
		if (text == null || text.isEmpty() || control == null || control.isDisposed())
		{
			return;
		}
		toolTip = new ToolTip(control.getShell(), SWT.NONE);
		toolTip.setMessage(text);
		Point cursor = control.getDisplay().getCursorLocation();
		toolTip.setLocation(cursor.x, cursor.y + 20);
		toolTip.setVisible(true);
	}

	public static void hideToolTip()
	{
		if (toolTip != null && !toolTip.isDisposed())
		{
			toolTip.setVisible(false);
			toolTip.dispose();
		}
		toolTip = null;
	}
}
