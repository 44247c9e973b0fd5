package com.dravera.ie.mpnoz.gui.workspace.indicators;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The simulator's part of the status panel: the cycle time of the simulated controller and the
 * number of the cycle it has reached. Shown only while the simulation runs.
 */
public class SimulatorStatusComposite extends Composite
{
	private final Label _cycleTime;

	private final Label _cycleNumber;

	public SimulatorStatusComposite(final Composite parent)
	{
		super(parent, SWT.BORDER);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		setLayout(new GridLayout(1, false));
		_cycleTime = new Label(this, SWT.NONE);
		_cycleTime.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_cycleNumber = new Label(this, SWT.NONE);
		_cycleNumber.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	public void setCycleTime(final String cycleTime)
	{
		_cycleTime.setText(format("GRP_SIMULATION_STATUS_CYCLE_TIME", cycleTime));
	}

	public void setCycleNumber(final String cycleNumber)
	{
		_cycleNumber.setText(format("GRP_SIMULATION_STATUS_CYCLE_NUMBER", cycleNumber));
	}

	private static String format(final String key, final String value)
	{
		return new MessageFormat(MPNOZResourceManager.instance().getResourceString(key)).format(new Object[] { value });
	}
}
