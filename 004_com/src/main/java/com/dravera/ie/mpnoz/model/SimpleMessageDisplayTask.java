/*
 * Shows project messages in dialogs on the GUI thread. A single message opens one dialog picked by
 * message type, and any other count opens one combined dialog for all of them.
 */
package com.dravera.ie.mpnoz.model;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.MultipleErrorDialog;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

public class SimpleMessageDisplayTask implements Runnable {

	private final String[] _messages;
	private final int _numMessages;
	private final int _messageType;

	public SimpleMessageDisplayTask(String[] messages,int numMessages, int messageType) {
		super();
		this._messages = messages;
		this._numMessages = numMessages;
		this._messageType = messageType;
	}

	@Override
	public void run() {
		// Only a count of exactly one reaches the type switch. Zero or more than one goes to the
		// combined dialog, where the type is not used.
		if (_numMessages == 1) {
			switch (_messageType) {
			case 1: // error
				AppController.getInstance().openErrorDialog(_messages[0]);
				break;
			case 2: // info
				AppController.getInstance().openInfoDialog(_messages[0]);
				break;
			case 8: // warning
				PNOZGUIUtil.displayWarningMessage(_messages[0]);
				break;
			// A single message of any other type shows nothing.
			default:
				break;
			}
		} else {
			final MPNOZFrame gui = MPNOZFrame.getInstance();
			// The count for the combined dialog comes from numMessages.
			int numMsgs = _numMessages;
			new MultipleErrorDialog(gui.getShell(), _messages, numMsgs);
		}
	}
}
