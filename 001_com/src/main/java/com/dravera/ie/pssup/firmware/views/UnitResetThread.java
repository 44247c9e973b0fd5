package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IPercentageListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Thread that handles resets.
 * <br>
 * Utilizes a queue.
 * <p>
 *
 */
public class UnitResetThread extends Thread{

	private IPercentageListener _pl;
	/**
	 * The counter is volatile and guarded by this thread's monitor.
	 */
	private volatile int _queue = 0;


	/**
	 * Waits until the queue has been incremented, then resets the
	 * target device.
	 */
	@Override
	public void run() {

		// Polls every 500 ms and runs the reset once only; the thread ends after one reset.
		while (true){
			try {
				Thread.sleep(500);
				System.out.println("Thread still running");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (this) {
				if (_queue > 0) {
					_queue = 0;
					break;
				}
			}
		}
		try {
			FirmwareManager.getInstance().resetDevice(_pl);
		} catch (FirmwareException e) {
			final FirmwareException firmwareException = e;
			e.printStackTrace();

			String message = firmwareException.getLocalizedMessage();
			// A cancellation by the user shows no dialog, and it is a localized message compared
			// to a fixed text; a null message counts as no cancellation.
			if ("USER_CANCELLED_OPERATION".equals(message)){
				e.printStackTrace();
			}else{
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						// The first open shell of the listener's display owns the dialog; this
						// needs at least one shell and a listener that is a
						// FirmwareInformationProgress.
						MessageBox msgDialog = new MessageBox(_pl.getDisplay().getShells()[0], SWT.PRIMARY_MODAL|SWT.ICON_WARNING|SWT.OK);
						String message = firmwareException.getLocalizedMessage();
						if (message == null) {
							message = firmwareException.toString();
						}
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();

						FirmwareInformationProgress progress = (FirmwareInformationProgress)_pl;
						progress.setProblem(firmwareException);
					}
				});
				e.printStackTrace();
			}
		} catch (final InvalidEthernetConnectionException e1) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					MessageBox msgbox = new MessageBox(_pl.getDisplay().getShells()[0],
							SWT.APPLICATION_MODAL|SWT.ICON_ERROR|SWT.OK);
					String message = PilzResourceManager.instance().getResourceString("RESET_DEVICE_UNSUCCESSFULLY_RESET") 
							+ "\n" + e1.getLocalizedMessage();
					msgbox.setMessage(message);
					msgbox.setText(MainController.getDialogTitle());
					msgbox.open();

					FirmwareInformationProgress progress = (FirmwareInformationProgress)_pl;
					progress.setProblem(e1);
				}
			});

			e1.printStackTrace();
		} finally {
			// Runs after success as well as failure, so the progress view always shuts down,
			// possibly before the posted dialog appears.
			FirmwareInformationProgress progress = (FirmwareInformationProgress)_pl;
			progress.shutdown();
		}
	}

	/**
	 * Increments the queue by one. This method is used to trigger
	 * the thread.
	 */
	public synchronized void incrementQueue(){
		this._queue++;
	}

	/**
	 * Sets the listener that provides progress feedback 
	 * to the event queue.
	 * <p>
	 * @param pl Progress listener to the process bar.
	 */
	public void setListener(IPercentageListener pl){
		this._pl = pl;
	}
}
