package com.dravera.ie.mpnoz.gui.util.swtswing;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.swt.MpnozShowMessage;

import org.eclipse.swt.SWT;

/**
 * Shows a message from a worker thread in the configurator's message box with an OK button; it
 * is run on the display's thread.
 */
public class MessageDisplayThread implements Runnable
{
	private final int _iconType;

	private final String _message;

	/**
	 * @param iconType the SWT icon of the message box (SWT.NONE for none)
	 * @param message the text to show
	 */
	public MessageDisplayThread(int iconType, String message)
	{
		_iconType = iconType;
		_message = message;
	}

	@Override
	public void run()
	{
		new MpnozShowMessage(MPNOZFrame.getInstance().getShell(), _message, _iconType, SWT.OK, null).open();
	}
}
