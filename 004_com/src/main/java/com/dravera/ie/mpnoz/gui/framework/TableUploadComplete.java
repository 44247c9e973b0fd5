package com.dravera.ie.mpnoz.gui.framework;

/**
 * Closes the upload's progress dialog before the result dialogs open, then evaluates the upload's
 * outcome. Runs on the display thread.
 */
class TableUploadComplete implements Runnable
{
	final ProcessUploadThread uploadThread;

	TableUploadComplete(ProcessUploadThread thread)
	{
		uploadThread = thread;
	}

	@Override
	public void run()
	{
		if (uploadThread._progressDlg != null)
		{
			uploadThread._progressDlg.shutdown();
		}
		uploadThread.processUploadStatus();
	}
}
