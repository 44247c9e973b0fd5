package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The speed monitor stores each input's frequency in tenths of hertz with two significant digits
 * (see the mediator's save). When an entered frequency is not such a value, the rounding dialog
 * offers the rounded frequency of each such input for the user to confirm or step; OK hands the
 * chosen frequencies and their speeds to the mediator, closing the dialog otherwise keeps the
 * block dialog open.
 */
public class RoundingManager {

	private static final int FREQ_BACKEND_MULTIPLY = 10;

	private final double[] speeds;

	private final double[] frequencies;

	private final SpeedMonitorMediator mediator;

	private boolean closed = true;

	public RoundingManager(double[] speeds, double[] frequencies, byte axisType, SpeedMonitorMediator mediator,
			byte sensorType) {
		this.speeds = speeds.clone();
		this.frequencies = frequencies.clone();
		this.mediator = mediator;
	}

	/** The frequency as the save stores it; -1 marks an unused input. */
	static double rounded(double frequency) {
		if (frequency == -1) {
			return frequency;
		}
		return PNOZGUIUtil.roundToNearestPowerOfTen((long) (frequency * FREQ_BACKEND_MULTIPLY))
				/ (double) FREQ_BACKEND_MULTIPLY;
	}

	/** Slot 0, the standstill frequency, is stored on its own and is not rounded. */
	public boolean valuesNeedRounding() {
		for (int i = 1; i < frequencies.length; i++) {
			if (rounded(frequencies[i]) != frequencies[i]) {
				return true;
			}
		}
		return false;
	}

	/** Shows the rounding dialog and waits until it is closed. */
	public void open() {
		MPNOZResourceManager resources = MPNOZResourceManager.instance();
		Shell shell = new Shell(Display.getCurrent().getActiveShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(resources.getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_VALUES"));
		shell.setLayout(new GridLayout(3, false));
		Label info = new Label(shell, SWT.WRAP);
		info.setText(resources.getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_LBL_1") + "\n"
				+ resources.getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_LBL_2"));
		info.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

		final SpeedMonitorRoundingSpinner[] spinners = new SpeedMonitorRoundingSpinner[frequencies.length];
		for (int i = 1; i < frequencies.length; i++) {
			if (rounded(frequencies[i]) == frequencies[i]) {
				continue;
			}
			new Label(shell, SWT.NONE).setText(resources.getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_ROW") + " " + i);
			new Label(shell, SWT.NONE).setText(mediator.getFrequenciesFormatter().format(frequencies[i]));
			spinners[i] = new SpeedMonitorRoundingSpinner(shell, SWT.BORDER);
			spinners[i].versionHandling(true);
			spinners[i].setMinimum(0);
			spinners[i].setMaximum(Integer.MAX_VALUE);
			spinners[i].setSelection(rounded(frequencies[i]));
		}

		Button ok = new Button(shell, SWT.PUSH);
		ok.setText(resources.getResourceString("OK"));
		ok.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 2, 1));
		Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText(resources.getResourceString("CANCEL"));
		ok.addListener(SWT.Selection, e -> {
			for (int i = 1; i < spinners.length; i++) {
				if (spinners[i] != null) {
					frequencies[i] = rounded(spinners[i].getSelection());
					speeds[i] = mediator.calculateSpeed(frequencies[i]);
				}
			}
			mediator.updateFreqency(speeds, frequencies);
			closed = false;
			shell.close();
		});
		cancel.addListener(SWT.Selection, e -> shell.close());
		shell.setDefaultButton(ok);

		closed = true;
		shell.pack();
		shell.open();
		Display display = shell.getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/** True unless the dialog was left with OK. */
	public boolean isClosed() {
		return closed;
	}
}
