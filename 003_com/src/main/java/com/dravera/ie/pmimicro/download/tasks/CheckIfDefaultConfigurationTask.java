package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.OnlineServerErrors;

/**
 * Progress task that detects a default configuration on the device by trying to delete
 * /config/default.
 */
public class CheckIfDefaultConfigurationTask implements IProgressTask {

	private boolean _cancelled = false;
	private IProgressManager _manager;

	@Override
	public int getNumberOfIncrements() {
		return 2;
	}

	/**
	 * If this method is called the task should cancel, and release all
	 * resources, the next public method called will be setProgressManager.
	 */
	@Override
	public void cancel() {
		_cancelled = true;
		_manager.finishedTask();
	}

	/**
	 * Sets the progress manager the task will use.
	 * 
	 * @param manager
	 *            The progress manager used to display this task progress and
	 *            maintain the ui.
	 */
	@Override
	public void setProgressManager(IProgressManager manager) {
		_manager = manager;
	}

	/**
	 * The manager will call this method on the main thread. The task should
	 * finish when the task is complete.
	 */
	@Override
	public void start() throws DownloadToolsException {
		boolean isDefaultConfig = false;

		DownloadManager.getInstance().openConnection();

		try {

			// Deleting the marker file doubles as the check, so the marker is gone afterwards
			// whenever the configuration was default.
			DownloadManager.getInstance().deleteFile("/config/default");

			// no exception was thrown, so the file existed therefore set the
			// flag in download manager

			isDefaultConfig = true;
		} catch (DownloadToolsException e) {
			// the file could not be deleted, so this is not a default
			// config.

			if (e.getError() == OnlineServerErrors.DOS_FILE_NOT_FOUND) {
				// do nothing as this was expected. Just catch it.
				isDefaultConfig = false;
			} else {
				throw e;
			}

		} finally {
			// clean up anyway.
			DownloadManager.getInstance().set_isDefaultConfig(isDefaultConfig);
			// The connection is closed and the task finished even when openConnection succeeded
			// but the delete threw.
			DownloadManager.getInstance().closeConnection();
			_manager.finishedTask();
		}

	}
}
