/*
 * Runs a firmware upload over USB on a background thread and then closes the progress listener.
 * The firmware info, module list and listener are set through the constructor or setters before
 * the thread starts. run logs the modules, gets the USB FirmwareManager, uploads the firmware that
 * assignLatestFirmwareInfo picks for those modules, waits one second and shuts the progress view
 * down. A FirmwareException or InvalidEthernetConnectionException is reported in an SWT message
 * box on the UI thread, or, in silent test mode, goes straight to the progress view. The listener
 * is always cast to FirmwareProgress, so it must be one.
 */
package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IPercentageListener;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import com.dravera.ie.pssup.firmware.views.FirmwareProgress;

public class UpdateModulesThread extends Thread {

	private ModuleDescriptor[] _modulesToBeUploaded;

	private IPercentageListener _pl;

	private FirmwareInfo _firmwareInfo;

	/**
	 * Counts calls to setUploadPending. The increment is synchronized because ++ is not atomic,
	 * and volatile makes the latest count visible to other threads.
	 */
	private volatile int _queue;

	/**
	 * When true, the error paths show no dialog and shut the listener down on this worker thread
	 * instead of the UI thread.
	 */
	private boolean _runSilentForTesting = false;

	static Logger logger = Logger.getLogger(UpdateModulesThread.class);

	public UpdateModulesThread(FirmwareInfo firmwareInfo,
			ModuleDescriptor[] toBeUploaded, IPercentageListener _pl) {
		logger.debug(">>> Creating UpdateModulesThread()...");
		_firmwareInfo = firmwareInfo;
		_modulesToBeUploaded = toBeUploaded;
		this._pl = _pl;
		logger.debug("<<< UpdateModulesThread() created");
	}

	/**
	 * Only takes effect if called before start(), because run reads the field without
	 * synchronization.
	 */
	public void setModuleDescriptors(ModuleDescriptor[] toBeUploaded) {
		_modulesToBeUploaded = toBeUploaded;
	}

	public void setListener(IPercentageListener pl) {
		this._pl = pl;
	}

	public synchronized void setUploadPending() {
		_queue++;
	}

	public void set_runSilentForTesting(boolean runSilentForTesting) {
		_runSilentForTesting = runSilentForTesting;
	}

	@Override
	public void run() {
		logger.debug(">>> UpdateModulesThread Started");
		FirmwareManager fm;

		try {

			logger.debug("=== _modulesToBeUploaded ===");
			for (ModuleDescriptor m : _modulesToBeUploaded)
				logger.debug(m);

			logger.debug("Getting USB Firmware Manager...");
			fm = FirmwareManager
					.getInstance(FirmwareManager.ConnectionType.USB);

			// The listener passed here receives progress percentages during the upload.
			fm.uploadFirmware(
					_firmwareInfo.assignLatestFirmwareInfo(_modulesToBeUploaded),
					false, _pl);
			// A one-second pause comes before the progress view is closed. An interruption is only
			// printed, so shutdown still runs.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			// A listener that is not a FirmwareProgress throws ClassCastException here, and
			// neither catch clause handles it.
			if (_runSilentForTesting) {
				FirmwareProgress progress = (FirmwareProgress) _pl;
				progress.shutdown();
			} else {
				com.dravera.ie.pssup.firmware.views.FirmwareProgress progress = (com.dravera.ie.pssup.firmware.views.FirmwareProgress) _pl;
				progress.shutdown();
			}

		} catch (final FirmwareException e) {
			logger.error(e);
			e.printStackTrace();
			if (_runSilentForTesting == false) {
				// SWT widgets must be created on the display thread, so the dialog is queued with
				// asyncExec rather than built on this worker thread.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						// A temporary on-top shell parents the message box and is disposed once
						// the user closes it.
						Shell shell = new Shell(SWT.ON_TOP);
						MessageBox msgDialog = new MessageBox(shell,
								SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING);
						msgDialog.setMessage(e.getLocalizedMessage());
						msgDialog.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
						msgDialog.open();
						shell.dispose();

						// The error is recorded on the progress view before shutdown, so the view
						// can show why the upload stopped.
						com.dravera.ie.pssup.firmware.views.FirmwareProgress progress = (com.dravera.ie.pssup.firmware.views.FirmwareProgress) _pl;
						progress.setProblem(e);
						progress.shutdown();
					}
				});

			} else {
				FirmwareProgress progress = (FirmwareProgress) _pl;
				progress.setProblem(e);
				progress.shutdown();
			}
			System.out.println("Caught the exception in here");
			e.printStackTrace();
		} catch (final InvalidEthernetConnectionException eee) {
			if (_runSilentForTesting == false) {
				// Like the firmware failure branch, this dialog is built on the SWT UI thread
				// and needs an active shell to parent it.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						MessageBox msgbox = new MessageBox(Display.getDefault().getActiveShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
						msgbox.setMessage(eee.getLocalizedMessage());
						msgbox.setText(MainController.getDialogTitle());
						msgbox.open();

						com.dravera.ie.pssup.firmware.views.FirmwareProgress progress = (com.dravera.ie.pssup.firmware.views.FirmwareProgress) _pl;
						progress.shutdown();
					}
				});
			} else {
				FirmwareProgress progress = (FirmwareProgress) _pl;
				progress.shutdown();
			}
			eee.printStackTrace();
		}


	}
}
