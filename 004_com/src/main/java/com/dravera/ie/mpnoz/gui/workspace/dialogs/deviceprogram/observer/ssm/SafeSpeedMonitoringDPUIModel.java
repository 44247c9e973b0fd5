package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssm;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.InputIsNotConnected;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.SafeSpeedMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl.SafeSpeedMonitorUIModelImpl;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The UI model of a device program's safe speed monitoring (SSM) element: its sensor module and
 * axis, its speed limits and tolerance, and automatic reset.
 */
public class SafeSpeedMonitoringDPUIModel extends ABlockUIModel implements GeneralUIModel, PVISUIModel, BasicMotionUIModel
{
	SafeSpeedMonitoringDP controller;

	/** The sensor selection model. */
	HardwareSelectionUIModel sensorSelectionModel;

	/** The model of the element's monitoring function. */
	SafeSpeedMonitorUIModelImpl ssmModel;

	/** Passed to InputIsNotConnected: the reset input, checked when automatic reset is chosen. */
	final byte RESET_INPUT = 0;
	final boolean CHECK_IT_IF_SELECTED = true;

	/** The auto reset. */
	ObservableAttribute<Boolean> autoReset;

	public SafeSpeedMonitoringDPUIModel(SafeSpeedMonitoringDP controller)
	{
		super(controller);
		this.controller = controller;
		// Both submodels wrap the same controller, so they read and write the same block.
		sensorSelectionModel = new HardwareSelectionDPUIModelImpl(controller);
		ssmModel = new SafeSpeedMonitorUIModelImpl(controller);

		autoReset = ObservableAttribute.create(Boolean.class);
		autoReset.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_AUTO_RESET"));
		autoReset.setValue(Boolean.FALSE);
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
		ssmModel.createRules();
		autoReset.addRule(new InputIsNotConnected(controller, RESET_INPUT, CHECK_IT_IF_SELECTED));

	}

	@Override
	public void setEnabled(boolean enabled)
	{
		ssmModel.setEnabled(enabled);
		autoReset.setEnabled(enabled);
	}

	@Override
	public void loadValues()
	{
		sensorSelectionModel.loadValues();
		ssmModel.loadValues();
		// Only an existing block has a stored auto-reset flag; a new block keeps FALSE.
		if (isExistingBlock())
		{
			autoReset.setValueFromByteStream(controller.getBlock().getBlockData().isAutoReset());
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

	public SafeSpeedMonitorUIModel getSafeSpeedMonitorModel()
	{
		return ssmModel;
	}

	public HardwareSelectionUIModel getSensorSelectionModel()
	{
		return sensorSelectionModel;
	}

	public ObservableAttribute<Boolean> getAutoReset()
	{
		return autoReset;
	}

	@Override
	public boolean isValid()
	{
		return sensorSelectionModel.isValid() && ssmModel.isValid() && autoReset.isValid();
	}
}
