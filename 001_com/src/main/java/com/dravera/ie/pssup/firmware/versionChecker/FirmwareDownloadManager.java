package com.dravera.ie.pssup.firmware.versionChecker;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Drives the firmware update check and download on background threads. All dialogs are created on
 * the SWT display thread through asyncExec.
 */
public class FirmwareDownloadManager
{

	private UpdateCheckThread _updater;

	private DownloadThread _downloader;

	private Shell _shell;

	private String _url;

	//The directory to download to
	private String _tmpDir = new File(System.getProperty("java.io.tmpdir"), "PilzTemp").getPath();

	//boolean saying whether currently doing something
	public static boolean _thinking = false;

	//The number of files that will be downloaded
	private int _numberOfDownloads;

	//Whether to show the progress
	private boolean _showProgress;

	private boolean _checkingCancelled = false;

	/** The location of the firmware files*/
	final public static String FIRMWARE_PATH = System.getProperty("user.dir") +
		File.separator + "modules" + File.separator + "firmware"
		+ File.separator;

	/** The constructor */
	public FirmwareDownloadManager(final Shell shell, final String url)
	{
		_shell = shell;
		_url = url;
	}

	/**
	 * Starts the updates checking thread
	 * 
	 * @param showProgress if true show progress
	 */
	public void checkForUpdates(final boolean showProgress)
	{
		//Record if we want to show the progress
		_showProgress = showProgress;

		//show progress if desired
		ProgressDialogCancel checkProgress = new ProgressDialogCancel(_shell,
				getMessage("APP_NAME1_ASSIST"),
				getMessage("FIRMWARE_BUTTON_TEXT_UPDATES_PROGRESS_CANCEL"),
				getMessage("MESSAGE_FIRMWARE_CANCEL_UPDATES"), _showProgress);

		//Update the text
		checkProgress.setLabel(getMessage("FIRMWARE_UPDATES_PROGRESS_LABEL"));

		//Create thread to check for updates, asking the user before downloading
		_updater = new UpdateCheckThread(checkProgress, false, FIRMWARE_PATH);
		// Returns at once. The result is reported later through dialogs, from the thread.
		_updater.start();
	}

	/**
	 * Creates a new temporary config file and starts checking for updates,
	 * downloading them without asking the user
	 * 
	 * @param showProgress if true show progress
	 * @throws FirmwareException If unable to create a new temporary config file
	 */
	public void downloadCleanRepository(final boolean showProgress)
		throws FirmwareException
	{
		//Record if we want to show the progress
		_showProgress = showProgress;

		//create the new temporary config file
		FirmwareInfo.createNewConfigFile(_tmpDir);

		//show progress if desired
		ProgressDialogCancel checkProgress = new ProgressDialogCancel(_shell,
				getMessage("APP_NAME1_ASSIST"),
				getMessage("FIRMWARE_BUTTON_TEXT_UPDATES_PROGRESS_CANCEL"),
				getMessage("MESSAGE_FIRMWARE_CANCEL_UPDATES"), _showProgress);

		//Update the text
		checkProgress.setLabel(getMessage("FIRMWARE_UPDATES_PROGRESS_LABEL"));

		//If we are already doing something do not bother
		if (_thinking || checkProgress.getCancelChecking()) return;

		//Create thread to check for updates and download them automatically
		_updater = new UpdateCheckThread(checkProgress, true, _tmpDir);
		_updater.start();
	}

	/***
	 * This class is for the thread used to download files
	 */
	public class DownloadThread
		extends Thread
	{

		private ProgressDialogCancel _progress;

		private int _numberOfDownloads;

		private boolean _downloadSuccessful;

		public DownloadThread(final ProgressDialogCancel progress,
			final int numberOfDownloads)
		{
			_progress = progress;
			_numberOfDownloads = numberOfDownloads;
		}

		/**
		 * Method for setting whether the downloads were a success or not
		 * 
		 * @param downloadSuccessful if true successful false not
		 */
		public void setDownloadsSuccessful(final boolean downloadSuccessful)
		{
			_downloadSuccessful = downloadSuccessful;
		}

		/**
		 * The thread
		 */
		@Override
		public void run()
		{
			try
			{
				//If showing the progress dialog then give it a moment
				if (_showProgress)
					Thread.sleep(500);

				System.out.println("The temp directory is " + _tmpDir);

				// Blocks until every download finishes, fails or is cancelled.
				_downloadSuccessful = FirmwareUpdaterManager.getInstance()
					.downloadFiles(_numberOfDownloads, _tmpDir, _progress, _url);

				Thread.currentThread();
				Thread.sleep(500);

				//hide progress
				_progress.shutdownDisplayThread();

				// A cancelled download is not an error. The flag is reset and no message is shown.
				if (!_downloadSuccessful && _progress.getDownloadCancelled())
				{
					_progress.setDownloadCancelled(false);
				}
				else if (!_downloadSuccessful)
				{
					//prompt failure during downloading
					throw new FirmwareUpdaterException(
							PilzResourceManager.instance()
								.getResourceString("MESSAGE_FIRMWARE_ERROR_DOWNLOADING"));
				}
				else
				{
					//indicate successful downloading
					_shell.getDisplay().asyncExec(new Runnable()
					{

						public void run()
						{
							_progress.shutdown();
							MessageBox message = new MessageBox(_shell,
									SWT.ICON_INFORMATION | SWT.OK);

							message.setText(getMessage("APP_NAME1_ASSIST"));
							message
								.setMessage(getMessage("MESSAGE_FIRMWARE_NEW_FIRMWARE_DOWNLOADED"));
							message.open();
						}
					});
				}
			}
			catch (FirmwareUpdaterException fue)
			{
				fue.printStackTrace();
				final String error = fue.getMessage();
				_shell.getDisplay().asyncExec(new Runnable()
				{

					public void run()
					{
						_progress.shutdown();
						MessageBox message = new MessageBox(_shell, SWT.ICON_ERROR
								| SWT.OK);
						message.setText(getMessage("APP_NAME1_ASSIST"));
						message.setMessage(error);
						message.open();
					}
				});
				System.out.println("There was an exception while trying to download "
					+ fue.getMessage());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				_shell.getDisplay().asyncExec(new Runnable()
				{

					public void run()
					{
						_progress.shutdown();
						MessageBox message = new MessageBox(_shell, SWT.ICON_ERROR
								| SWT.OK);
						message.setText(getMessage("APP_NAME1_ASSIST"));
						message
							.setMessage(getMessage("MESSAGE_FIRMWARE_ERROR_DOWNLOADING"));
						message.open();
					}
				});
				System.out.println("There was an exception while trying to download "
					+ e.getMessage());
			}
		}

	}

	/** This class is for the Thread used to check for updates*/
	public class UpdateCheckThread
		extends Thread
	{

		private ProgressDialogCancel _progress;

		private boolean _auto;

		private String _dir;

		public UpdateCheckThread(final ProgressDialogCancel progress,
			final boolean auto, final String dir)
		{
			_progress = progress;
			_auto = auto;
			_dir = dir;
		}

		public void setDir(final String dir)
		{
			_dir = dir;
		}

		/**
		 * The thread run method
		 */
		@Override
		public void run()
		{
			try
			{
				// The flag is checked again because it may have changed between start() and run().
				if (_thinking || _progress.getCancelChecking()) return;

				//Check for updates without downloading files
				int updates = FirmwareUpdaterManager.getInstance().getUpdates(
						_progress, _url, _dir);

				//Set the directory back to null
				_dir = null;

				//If showing progress sleep for a moment
				if (_showProgress)
				{
					Thread.currentThread();
					Thread.sleep(500);
				}

				//If thinking do not bother hiding it
				if (!(_thinking || _progress.getCancelChecking()))
					_progress.shutdownDisplayThread();

				//Only bother doing something if there are updates available
				if (updates > 0)
				{
					//open a message dialog to determine if to download or not
					_shell.getDisplay().asyncExec(new Runnable()
					{

						public void run()
						{
							int result = SWT.YES;

							if (!_auto)
							{
								MessageBox message = new MessageBox(_shell, SWT.ICON_QUESTION
										| SWT.YES | SWT.NO);
								message.setText(getMessage("APP_NAME1_ASSIST"));
								message
									.setMessage(getMessage("MESSAGE_FIRMWARE_NEW_FIRMWARE_AVAILABLE"));
								result = message.open();
							}

							//If downloading create a new thread and show progress
							if (result == SWT.YES && !_thinking
								&& !_progress.getCancelChecking())
							{
								//show progress if desired
								ProgressDialogCancel downloadProgress = new ProgressDialogCancel(
										_shell,
										getMessage("APP_NAME1_ASSIST"),
										getMessage("FIRMWARE_BUTTON_TEXT_DOWNLOAD_PROGRESS_CANCEL"),
										getMessage("MESSAGE_FIRMWARE_CANCEL_DOWNLOAD"),
										true);

								downloadProgress.setLabel(getMessage("FIRMWARE_DOWNLOAD_PROGRESS_LABEL"));

								if (!downloadProgress.getDownloadCancelled()
									&& !downloadProgress.getDownloadCancelled())
								{
									//Start the download thread
									_downloader = new DownloadThread(downloadProgress,
											updates);

									_downloader.start();
								}

							}

						}
					});
				}
				else if (_showProgress)
				{
					//open a message dialog to state there are no updates
					_shell.getDisplay().asyncExec(new Runnable()
					{

						public void run()
						{
							MessageBox message = new MessageBox(_shell, SWT.ICON_INFORMATION
									| SWT.OK);
							message.setText(getMessage("APP_NAME1_ASSIST"));
							message
								.setMessage(getMessage("MESSAGE_FIRMWARE_NO_NEW_FIRMWARE_AVAILABLE"));
							message.open();
						}
					});
					System.out.println("There are no downloads available");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				//If showing the progress dialog prompt the error that occured
				if (_showProgress)
				{
					//get the error message to display
					final String error = e.getMessage();

					//hide  progress
					_progress.shutdownDisplayThread();

					_shell.getDisplay().asyncExec(new Runnable()
					{

						public void run()
						{
							MessageBox message = new MessageBox(_shell, SWT.ICON_ERROR
									| SWT.OK);
							message.setText(getMessage("APP_NAME1_ASSIST"));
							message.setMessage(error);
							message.open();
						}
					});
				}
				System.out
					.println("There was an exception while trying to check for updates "
						+ e.getMessage());
				e.printStackTrace();

			}
		}
	}

	/** Gets the message from the resources */
	private String getMessage(final String errorKey)
	{
		return PilzResourceManager.instance().getResourceString(errorKey);
	}

}
