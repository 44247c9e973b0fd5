/*
 * Builds the whole dialog in its constructor and blocks there. The event loop at the end
 * dispatches events until the shell is disposed, so the constructor returns only after OK with a
 * valid time, Cancel, or closing the window. A SetDeviceTimeController reads the device's time
 * once at the start and receives the chosen time on OK. The computer-time button only fills the
 * widgets.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.controllers.SetDeviceTimeController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the connected device's date and time and sets them, to the entered values or to this
 * computer's; the device accepts 2000-01-01 00:00:00 to 2099-12-31 23:59:59. Opens modally.
 */
public class SetDeviceTimeDialog {

	public SetDeviceTimeDialog(Shell parent) {
		final MPNOZResourceManager resources = MPNOZResourceManager.instance();
		final SetDeviceTimeController controller = new SetDeviceTimeController();
		final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(resources.getResourceString("CMD_NAME_SET_DEVICE_TIME"));
		shell.setLayout(new GridLayout(2, false));
		final DateTime date = new DateTime(shell, SWT.DATE | SWT.BORDER);
		final DateTime time = new DateTime(shell, SWT.TIME | SWT.BORDER);
		// If the device gives no time, the widgets keep their initial values.
		Calendar device = controller.getDeviceDateAndTime();
		if (device != null) {
			// Calendar months and SWT DateTime months both count from 0, so MONTH passes over
			// unchanged.
			date.setDate(device.get(Calendar.YEAR), device.get(Calendar.MONTH), device.get(Calendar.DAY_OF_MONTH));
			time.setTime(device.get(Calendar.HOUR_OF_DAY), device.get(Calendar.MINUTE), device.get(Calendar.SECOND));
		}
		Button computerTime = new Button(shell, SWT.PUSH);
		computerTime.setText(resources.getResourceString("SET_DEVICE_TIME_USE_COMPUTER_TIME"));
		computerTime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		computerTime.addListener(SWT.Selection, e -> {
			Calendar now = Calendar.getInstance();
			date.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
			time.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
		});
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(resources.getResourceString("OK"));
		ok.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(resources.getResourceString("CANCEL"));
		ok.addListener(SWT.Selection, e -> {
			GregorianCalendar chosen = new GregorianCalendar(TimeZone.getDefault());
			// Built in the default time zone. The new calendar starts from the current instant,
			// and set leaves its milliseconds as they were, so they are cleared to match exactly
			// the entered second.
			chosen.set(date.getYear(), date.getMonth(), date.getDay(), time.getHours(), time.getMinutes(), time.getSeconds());
			chosen.set(Calendar.MILLISECOND, 0);
			// A time out of range shows an error and keeps the dialog open for another try.
			if (chosen.getTime().before(SetDeviceTimeController.MIN_DATE_TIME)
					|| chosen.getTime().after(SetDeviceTimeController.MAX_DATE_TIME)) {
				AppController.getInstance().openErrorDialog(resources.getResourceString("SET_DEVICE_TIME_OUT_OF_RANGE"));
				return;
			}
			controller.setDeviceDateAndTime(chosen);
			shell.close();
		});
		cancel.addListener(SWT.Selection, e -> shell.close());
		shell.setDefaultButton(ok);
		shell.pack();
		shell.open();
		Display display = shell.getDisplay();
		// SWT modal loop: it sleeps whenever no event is waiting.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
}
