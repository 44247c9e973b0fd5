package com.dravera.ie.mpnoz.gui.util.swtswing;

import org.eclipse.swt.widgets.Display;

/**
 * Shows a message in the configurator's message box from any thread: on the display's thread it
 * is shown at once, from another thread the caller waits until it has been shown.
 */
public final class SWTMessageDisplay
{
	private static final SWTMessageDisplay INSTANCE = new SWTMessageDisplay();

	private SWTMessageDisplay()
	{
	}

	public static SWTMessageDisplay getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @param iconType the SWT icon of the message box
	 * @param message the text to show
	 */
	public void displayMessage(int iconType, String message)
	{
		Display display = Display.getDefault();
		MessageDisplayThread showMessage = new MessageDisplayThread(iconType, message);
		if (display.getThread() == Thread.currentThread())
		{
			showMessage.run();
		}
		else
		{
			display.syncExec(showMessage);
		}
	}
}
