package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sos;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeOperatingStopUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.SafeOperatingStopUIModelImpl;
import com.dravera.ie.mpnoz.model.monitoring2.SafeOperationStopMonitoringDP;

/**
 * The UI model of a device program's safe operating stop (SOS) element: its sensor module and
 * axis and its stop monitoring.
 */
public class SafeOperationStopMonitoringDPUIModel extends ABlockUIModel implements GeneralUIModel, PVISUIModel, BasicMotionUIModel
{
	SafeOperationStopMonitoringDP controller;

	/** The sensor selection model. */
	HardwareSelectionUIModel sensorSelectionModel;

	/** The model of the element's monitoring function. */
	SafeOperatingStopUIModel sosModel;

	public SafeOperationStopMonitoringDPUIModel(SafeOperationStopMonitoringDP controller)
	{
		super(controller);
		this.controller = controller;
		// Both submodels wrap the same controller, so they read and write the same block.
		sensorSelectionModel = new HardwareSelectionDPUIModelImpl(controller);
		sosModel = new SafeOperatingStopUIModelImpl(controller);
	}

	@Override
	public boolean isExistingBlock()
	{
		return getController().isExistingBlock();
	}

	@Override
	public void createRules()
	{
		sensorSelectionModel.createRules();
		sosModel.createRules();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		sosModel.setEnabled(enabled);
	}

	@Override
	public void loadValues()
	{
		sensorSelectionModel.loadValues();
		sosModel.loadValues();
		// The monitoring function is always on for this element.
		sosModel.getEnableMonitoringFuntionSOS().setValue(Boolean.TRUE);
		super.setupModel();
		// Without a parent block for the axis, or with no module or axis chosen, the element's
		// values cannot be set.
		String module = sensorSelectionModel.getModule().getValue();
		String axis = sensorSelectionModel.getSensorAxes().getValue();
		if (module == null || module.isEmpty() || axis == null || axis.isEmpty() || controller.getParentBlock(axis) == null)
		{
			setEnabled(false);
		}
	}

	@Override
	public boolean showPVISTab()
	{
		return getController().showPVISTab();
	}

	/**
	 * Saves the block.
	 */
	@Override
	public void processOKAction()
	{
		controller.processBlock();
	}

	@Override
	public GeneralUIModel getGeneralUIModel()
	{
		return this;
	}

	@Override
	public PVISUIModel getPVISUIModel()
	{
		return this;
	}

	public SafeOperatingStopUIModel getSOSModel()
	{
		return sosModel;
	}

	public HardwareSelectionUIModel getSensorSelectionModel()
	{
		return sensorSelectionModel;
	}

	@Override
	public boolean isValid()
	{
		return sensorSelectionModel.isValid() && sosModel.isValid();
	}
}
