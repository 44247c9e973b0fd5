package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;

/**
 * Task to delete the files in the PMImicro directory on the PMI
 * 
 */
public class DeleteFilesTask implements IProgressTask {

	IProgressManager _manager;

	// the baud rate
	private String _baudrate;

	private boolean _cancelled = false;

	/**
	 * The baud rate is stored but start() does not use it; the connection opens with the
	 * DownloadManager's current setting.
	 */
	public DeleteFilesTask(String baudrate) {
		_baudrate = baudrate;
	}

	public int getNumberOfIncrements() {
		return 2;
	}

	public void cancel() {
		_cancelled = true;
	}

	public void setProgressManager(IProgressManager manager) {
		_manager = manager;
	}

	public void start() throws DownloadToolsException {

		DownloadManager.getInstance().openConnection();

		try {
			// delete the default and project directories
			PMIMicroUtilities.deleteDefaultAndPrj_directories();
		} finally {
			// The connection is closed whether or not the delete completes.
			DownloadManager.getInstance().closeConnection();
		}
		// Reached only when the delete completes, so a failure starts no later download step.
		_manager.finishedTask();
	}
}
