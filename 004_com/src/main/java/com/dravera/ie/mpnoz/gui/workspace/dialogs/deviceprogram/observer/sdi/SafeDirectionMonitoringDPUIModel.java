package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sdi;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeDirectionMonitoringUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.SafeDirectionMonitoringUIModelImpl;
import com.dravera.ie.mpnoz.model.monitoring2.SafeDirectionMonitoringDP;

/**
 * The UI model of a device program's safe direction monitoring (SDI) element: its sensor
 * module and axis and its direction monitoring.
 */
public class SafeDirectionMonitoringDPUIModel extends ABlockUIModel implements GeneralUIModel, PVISUIModel, BasicMotionUIModel
{
	SafeDirectionMonitoringDP controller;

	/** The sensor selection model. */
	HardwareSelectionUIModel sensorSelectionModel;

	/** The model of the element's monitoring function. */
	SafeDirectionMonitoringUIModel sdiModel;

	public SafeDirectionMonitoringDPUIModel(SafeDirectionMonitoringDP controller)
	{
		super(controller);
		this.controller = controller;
		// Both submodels wrap the same controller, so they read and write the same block.
		sensorSelectionModel = new HardwareSelectionDPUIModelImpl(controller);
		sdiModel = new SafeDirectionMonitoringUIModelImpl(controller);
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
		sdiModel.createRules();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		sdiModel.setEnabled(enabled);
	}

	@Override
	public void loadValues()
	{
		sensorSelectionModel.loadValues();
		sdiModel.loadValues();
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

	public SafeDirectionMonitoringUIModel getSDIModel()
	{
		return sdiModel;
	}

	public HardwareSelectionUIModel getSensorSelectionModel()
	{
		return sensorSelectionModel;
	}

	@Override
	public boolean isValid()
	{
		return sensorSelectionModel.isValid() && sdiModel.isValid();
	}
}
