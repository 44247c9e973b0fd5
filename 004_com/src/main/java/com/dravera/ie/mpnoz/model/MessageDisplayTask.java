/*
 * Runnable that shows project messages to the user; PageDataModel.modelChanged runs it on the
 * display thread with syncExec. A single message opens one dialog chosen by the message type,
 * while any other count opens a MultipleErrorDialog over the whole array.
 */
package com.dravera.ie.mpnoz.model;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.MultipleErrorDialog;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public class MessageDisplayTask implements Runnable {

	private final String[] _messages;
	private final int _numMessages;
	private final int _messageType;

	final PageDataModel pageDataModel;
	
	public MessageDisplayTask(PageDataModel pageDataModel, String[] messages,int numMessages, int messageType) {
		super();
		this.pageDataModel = pageDataModel;
		this._messages = messages;
		this._numMessages = numMessages;
		this._messageType = messageType;
	}

	@Override
	public void run() {
		// Only a count of exactly one takes the single-dialog path; zero or two or more go to the
		// multiple-message dialog.
		if (_numMessages == 1) {
			switch (_messageType) {
			case 1: // error
				// The null and empty check means a message that modelChanged has reset to "" opens
				// no dialog; types other than 1, 2 and 8 show nothing.
				if (_messages[0] != null && _messages[0].length() > 0)
					AppController.getInstance().openErrorDialog(_messages[0]);
				break;
			case 2: // info
				if (_messages[0] != null && _messages[0].length() > 0)
					AppController.getInstance().openInfoDialog(_messages[0]);
				break;
			case 8: // warning
				if (_messages[0] != null && _messages[0].length() > 0)
					PNOZGUIUtil.displayWarningMessage(_messages[0]);
				break;
			default:
				break;
			}
		} else {
			final MPNOZFrame gui = MPNOZFrame.getInstance();
			// The count passed to the dialog is read again from the middleware project at run
			// time, not taken from _numMessages.
			int numMsgs = MiddlewareHolder.getMiddleware().getProject().getMessageCount();
			new MultipleErrorDialog(gui.getShell(), _messages, numMsgs);
		}
	}
}
