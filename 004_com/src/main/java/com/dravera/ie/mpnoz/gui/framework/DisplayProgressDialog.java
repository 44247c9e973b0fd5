/*
 * Creates the upload progress dialog on the UI thread and stores it in the upload thread's
 * _progressDlg field. When the upload reads from a chip card, it uses the card animation and adds
 * the chip-card text to the message.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.dialogs.application.PNOZProgressDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.widgets.Shell;

class DisplayProgressDialog implements Runnable
{
    final ProcessUploadThread uploadThread;
	private final Shell _parent;

	DisplayProgressDialog(ProcessUploadThread thread, Shell parent)
	{
		uploadThread = thread;
		_parent = parent;
	}

	@Override
    public void run()
	{
		String animation;

		if (uploadThread._fromChipcard)
		{
			animation = "UploadFromCard.gif";
		}
		else
		{
			animation = "UploadingAnim.gif";
		}

		String message = MPNOZResourceManager.instance().getResourceString("Uploading");

		if (uploadThread._fromChipcard)
		{
			message = message.concat(". " + MPNOZResourceManager.instance().getResourceString("Uploading_From_Chip_Card"));
		}

		// The dialog is passed back only through the upload thread's field, which is set whenever
		// the display runs this posted task.
		uploadThread._progressDlg = new PNOZProgressDialog(_parent, MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), message, animation, "", "");
	}
}
