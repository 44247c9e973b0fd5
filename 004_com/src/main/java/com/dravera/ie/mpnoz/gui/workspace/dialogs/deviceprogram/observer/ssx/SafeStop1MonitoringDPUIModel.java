package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx;

import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop1MonitoringDPModel;

/**
 * The UI model of a device program's safe stop 1 (SS1-M) element: its sensor module and axis
 * and its safe stop values.
 */
public class SafeStop1MonitoringDPUIModel extends ABlockUIModel implements GeneralUIModel, PVISUIModel, BasicMotionUIModel
{
	SafeStop1MonitoringDPModel controller;

	/** The sensor selection model. */
	HardwareSelectionUIModel sensorSelectionModel;

	/** The safe stop values. */
	SafeStopUIModel safeStopModel = new SafeStopUIModel();

	public SafeStop1MonitoringDPUIModel(SafeStop1MonitoringDPModel controller)
	{
		super(controller);
		this.controller = controller;
		sensorSelectionModel = new HardwareSelectionDPUIModelImpl(controller);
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
		safeStopModel.createRules(false);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		safeStopModel.setEnabled(enabled);
	}

	@Override
	public void loadValues()
	{
		sensorSelectionModel.loadValues();
		if (isExistingBlock())
		{
			safeStopModel.loadValues(((SS1MonitoringBlock) controller.getBlock()).getBlockData());
		}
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

	public SafeStopUIModel getSafeStopUIModel()
	{
		return safeStopModel;
	}

	public HardwareSelectionUIModel getSensorSelectionModel()
	{
		return sensorSelectionModel;
	}

	@Override
	public boolean isValid()
	{
		return sensorSelectionModel.isValid() && safeStopModel.isValid(false);
	}
}
