package com.dravera.ie.mpnoz.gui.dialogs.memoryManager;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.controllers.PreDownloadChecksController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.ProcessDownloadThreadMB1;
import com.dravera.ie.mpnoz.gui.framework.ProcessDownloadThreadMB1Observer;
import com.dravera.ie.mpnoz.middleware.FileInformationDescriptor;
import com.dravera.ie.mpnoz.middleware.ProjectFileInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInformation;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * The memory manager's work on the USB memory of the connected device: listing a folder of it,
 * deleting, activating a project there, showing its properties, and downloading the open project
 * to it. Paths are relative to the memory, folders end with "/".
 */
public class MemoryManagementDialogController implements ProcessDownloadThreadMB1Observer
{
	/**
	 * Told, on the job's thread, that a job the memory manager started has ended, e.g. entering
	 * run mode: with its result where the job gives one.
	 */
	public interface IGuiCompletionRoutine
	{
		void notifyCompletion(int result);

		void performCompletionRoutine();
	}

	public static final String PROJECT_FILE_EXTENSION = ".mpnoz2";

	private final MemoryManagementDialog _dialog;
	private final ProjectFileInterface _persist;
	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
	private String _folder = "";
	private boolean _activateNow;

	MemoryManagementDialogController(MemoryManagementDialog dialog)
	{
		_dialog = dialog;
		_persist = MPNOZFrame.getInstance().getMiddleInterface().getPersistInterface();
	}

	String getFolder()
	{
		return _folder;
	}

	/**
	 * The entries of the current folder; empty, with the device's message shown, when the memory
	 * cannot be read.
	 */
	List<FileInformationDescriptor> getFiles()
	{
		List<FileInformationDescriptor> files = _persist.getListOfFilesAndFoldersOnUSBStick(_folder);
		if (files == null)
		{
			displayStatusMessage(getDeviceMessage(), 3);
			return new ArrayList<>();
		}
		return files;
	}

	void openFolder(FileInformationDescriptor folder)
	{
		_folder = _folder + folder.getFileName() + "/";
		_dialog.refresh();
	}

	void openParentFolder()
	{
		if (!_folder.isEmpty())
		{
			_folder = _folder.substring(0, _folder.lastIndexOf('/', _folder.length() - 2) + 1);
			_dialog.refresh();
		}
	}

	void delete(FileInformationDescriptor file)
	{
		String question = new MessageFormat(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_CONFIRM_DELETE"))
				.format(new Object[] { file.getFileName() });
		if (AppController.getInstance().openQuestionDialog(question) != SWT.YES)
			return;
		String path = _folder + file.getFileName();
		int result = file.isDirectory() ? _persist.deleteFolderAndContents(path) : _persist.deleteFile(path);
		if (result == 1)
			displayStatusMessage(getDeviceMessage(), 3);
		_dialog.refresh();
	}

	/**
	 * An activated project runs once the device is in run mode again.
	 */
	void activate(FileInformationDescriptor project)
	{
		if (_persist.activateProject(_folder + project.getFileName()) == 1)
		{
			displayStatusMessage(getDeviceMessage(), 3);
			return;
		}
		displayStatusMessage(new MessageFormat(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_PROJECT_ACTIVATED"))
				.format(new Object[] { project.getFileName() }), 1);
		enterRunMode();
	}

	private void enterRunMode()
	{
		MenuActions.handleRunMode(true, true, new IGuiCompletionRoutine()
		{
			@Override
			public void notifyCompletion(int result)
			{
				performCompletionRoutine();
			}

			@Override
			public void performCompletionRoutine()
			{
				Display.getDefault().asyncExec(_dialog::refresh);
			}
		});
	}

	void showProperties(FileInformationDescriptor project)
	{
		ProjectInformation info = _persist.getProjectInfo(_folder + project.getFileName());
		if (info == null)
			displayStatusMessage(getDeviceMessage(), 3);
		else
			new UsbFilePropertiesDialog(_dialog.getShell(), info);
	}

	/**
	 * Asks whether the project is to be activated at once, then checks the connection; the check
	 * answers through updatePreDownloadCheckFromConfiguratorToUSBFinnished.
	 */
	void downloadFromConfigurator()
	{
		DownloadFromConfiguratorToUSBDialog question = new DownloadFromConfiguratorToUSBDialog(_dialog.getShell());
		if (question.isCancelled())
			return;
		_activateNow = question.getResult();
		displayStatusMessage(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_DOWNLOADING_FROM_CONFIGURATOR_TO_USB"), 1);
		new PreDownloadChecksController(this).checkETHConnectionPreDownload(false, _activateNow);
	}

	/**
	 * 0: the connection checks passed and the download starts on its own thread; any other value
	 * means the user stopped it.
	 */
	public void updatePreDownloadCheckFromConfiguratorToUSBFinnished(int result)
	{
		if (result != 0)
		{
			displayStatusMessage("", 1);
			return;
		}
		ProcessDownloadThreadMB1 download = new ProcessDownloadThreadMB1(false, _activateNow, this);
		download.addObserver(this);
		Thread thread = new Thread(download);
		thread.setName("processDownloadThreadMB1");
		thread.start();
	}

	@Override
	public void updateDownloadFromConfiguratorToUSBFinnished(double returnVal)
	{
		if (returnVal == 0.0)
		{
			displayStatusMessage(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_DOWNLOAD_SUCCESSFUL"), 1);
			Display.getDefault().asyncExec(() -> {
				_dialog.refresh();
				if (_activateNow)
					enterRunMode();
			});
		}
		else
		{
			displayStatusMessage(_resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_DOWNLOAD_FAILED"), 3);
		}
	}

	@Override
	public void downloadFromConfiguratorToUSBFinnishedAbort(String message)
	{
		displayStatusMessage(message, 3);
	}

	/**
	 * Shows the message in the dialog's header; level 1 is information, 2 a warning, 3 an error.
	 * May be called from any thread.
	 */
	public void displayStatusMessage(String message, int level)
	{
		Display.getDefault().asyncExec(() -> _dialog.setStatus(message, level));
	}

	private String getDeviceMessage()
	{
		return MPNOZFrame.getInstance().getMiddleInterface().getProject().getMessage();
	}
}
