package com.dravera.ie.mpnoz.gui.workspace.indicators;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The simulator's part of the status bar: its cycle time and the number of the cycle it runs,
 * shown while the simulation runs.
 */
public class SimulatorStatusComposite extends Composite {

	private final Label _cycleTime;

	private final Label _cycleNumber;

	public SimulatorStatusComposite(Composite parent) {
		super(parent, SWT.BORDER);
		setLayout(new GridLayout(2, false));
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// under GTK the labels take the text colour of their parents (the status tab folder sets white)
		setForeground(ColorFactory.BLACK());
		new Label(this, SWT.NONE).setText(MPNOZResourceManager.instance().getResourceString("Cycle_Time"));
		_cycleTime = new Label(this, SWT.NONE);
		new Label(this, SWT.NONE).setText(MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_CYCLE"));
		_cycleNumber = new Label(this, SWT.NONE);
		setVisible(false);
	}

	public void setCycleTime(String cycleTime) {
		_cycleTime.setText(cycleTime);
		layout();
	}

	public void setCycleNumber(String cycleNumber) {
		_cycleNumber.setText(cycleNumber);
		layout();
	}
}
