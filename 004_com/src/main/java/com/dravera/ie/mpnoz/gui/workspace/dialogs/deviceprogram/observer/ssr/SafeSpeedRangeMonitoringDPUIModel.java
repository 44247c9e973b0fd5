package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr;

import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.RuleToUpdateRuleGoverningMaxTolerance;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.HardwareSelectionDPUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.SafeSpeedRangeUIModelImpl;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.InputIsNotConnected;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;

/**
 * The ui model for the safe speed range monitoring.
 */
public class SafeSpeedRangeMonitoringDPUIModel extends ABlockUIModel implements GeneralUIModel, PVISUIModel, BasicMotionUIModel
{
	/**
	 * Passed to InputIsNotConnected to select which controller input the auto-reset check looks
	 * at.
	 */
	final byte RESET_INPUT = 0;
	final boolean CHECK_IT_IF_SELECTED = true;

	SafeSpeedRangeMonitoringDP controller;
	//HardwareChooser model
	/** The sensor selection model. */
	HardwareSelectionUIModel sensorSelectionModel;

	//SafeSpeedRange model
	/** The ssr model. */
	SafeSpeedRangeUIModel ssrModel;
	/** The auto reset. */
	ObservableAttribute<Boolean> autoReset;
	/** The hysteresis. */
	int hysteresis;
	/** The is parent block null. */
	private boolean isparentBlockNull;
	/** The rule to update rule to govern toleranceValue. */
	private UpdateRule ruleToUpdateRuleGoverningMaxTolerance;

	/**
	 * Constructor.
	 *
	 * @param controller
	 *            A safe speed range monitoring controller.
	 */
	public SafeSpeedRangeMonitoringDPUIModel(SafeSpeedRangeMonitoringDP controller)
	{
		super(controller);

		this.controller = controller;

		// Both submodels wrap the same controller, so they read and write the same block.
		sensorSelectionModel = new HardwareSelectionDPUIModelImpl(controller);
		ssrModel = new SafeSpeedRangeUIModelImpl(controller);
		// The monitoring function is always on for this block, and loadValues also forces its
		// value to TRUE.
		ssrModel.getEnableMonitoringFuntionSSR().setEnabled(true);

		autoReset = ObservableAttribute.create(Boolean.class);
		autoReset.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_AUTO_RESET"));
		// This is the default for new blocks. loadValues overwrites it only when the block already
		// exists.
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
		// These three rules run when the selected axis changes, so the unit, hysteresis and speed
		// bounds follow the axis.
		sensorSelectionModel.getSensorAxes().addRule(new UpdateUserDefinedUnitRule(this));
		sensorSelectionModel.getSensorAxes().addRule(new UpdateHysteresisRule(this));
		sensorSelectionModel.getSensorAxes().addRule(new UpdateMaximumMinimumSpeedRangeRule(this));

		ssrModel.createRules();
		// Registered on both speeds because the hysteresis check depends on the pair, so changing
		// either one revalidates it.
		ssrModel.getMaximumSpeed().addRule(new HysteresisIntegrityRule(this, ssrModel));
		ssrModel.getMinimumSpeed().addRule(new HysteresisIntegrityRule(this, ssrModel));

		autoReset.addRule(new InputIsNotConnected(controller, RESET_INPUT, CHECK_IT_IF_SELECTED));

		//register rule as updateRule
		//Prepare list of observables to get bound rule governing the rule for upper limit tolerance.
		ruleToUpdateRuleGoverningMaxTolerance = new RuleToUpdateRuleGoverningMaxTolerance(this::getParentBlock, () -> Arrays.asList(ssrModel.getMaximumSpeed()),
				ssrModel.getEnableToleranceSSR(), ssrModel.getToleranceValueSSR());
		// One instance is registered on three attributes, so changing the axis, the maximum speed
		// or the tolerance value recomputes the tolerance bound. Its suppliers are evaluated at
		// execution time and see the current axis and maximum speed.
		sensorSelectionModel.getSensorAxes().addRule(ruleToUpdateRuleGoverningMaxTolerance);
		ssrModel.getMaximumSpeed().addRule(ruleToUpdateRuleGoverningMaxTolerance);
		ssrModel.getToleranceValueSSR().addRule(ruleToUpdateRuleGoverningMaxTolerance);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		ssrModel.setEnabled(enabled);
		autoReset.setEnabled(enabled);
	}

	@Override
	public void loadValues()
	{
		sensorSelectionModel.loadValues();
		ssrModel.loadValues();
		ssrModel.getEnableMonitoringFuntionSSR().setValue(Boolean.TRUE);
		// Only an existing block has a stored auto-reset flag; a new block keeps FALSE.
		if (isExistingBlock())
		{
			autoReset.setValueFromByteStream(controller.getSafeSpeedRangeMonitoringBlock().isAutoReset());
		}
		// Runs after the submodels have loaded their values.
		super.setupModel();

		// With no parent block for the axis, or with an empty module or axis, the speed and
		// auto-reset fields are disabled and the flag is set.
		if (controller.getParentBlock(sensorSelectionModel.getSensorAxes().getValue()) == null || sensorSelectionModel.getModule().getValue().isEmpty()
				|| sensorSelectionModel.getSensorAxes().getValue().isEmpty())
		{
			ssrModel.setEnabled(false);
			autoReset.setEnabled(false);
			isparentBlockNull = true;
		}
		// fire the update rule to set the bounds for the uppper toleranceValue limit.
		ruleToUpdateRuleGoverningMaxTolerance.execute();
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

	/**
	 * Returns {@code this}.
	 */
	@Override
	public GeneralUIModel getGeneralUIModel()
	{
		return (GeneralUIModel) this;
	}

	/**
	 * Returns {@code this}.
	 */
	@Override
	public PVISUIModel getPVISUIModel()
	{
		return (PVISUIModel) this;
	}

	/**
	 * Get motion model for safe speed range monitoring.
	 * 
	 * @return the SSR model.
	 */
	public SafeSpeedRangeUIModel getSSRModel()
	{
		return ssrModel;
	}

	/**
	 * Get hardware selection model for safe speed range monitoring.
	 * 
	 * @return the sensor selection model.
	 */
	public HardwareSelectionUIModel getSensorSelectionModel()
	{
		return sensorSelectionModel;
	}

	/**
	 * Get automatic reset model for safe speed range monitoring.
	 * 
	 * @return the auto reset model.
	 */
	public ObservableAttribute<Boolean> getAutoReset()
	{
		return autoReset;
	}

	/**
	 * returns true if parent block null indication is present.
	 * 
	 * @return returns true/false
	 */
	public boolean isParentBlockNull()
	{
		return isparentBlockNull;
	}

	/**
	 * Gets the parent block for safe max tolernace Range.
	 *
	 * @return the parent block
	 */
	private DeviceProgramMotionMonitoringBlock getParentBlock()
	{
		// A null or empty axis means nothing is selected, so null is returned without asking the
		// controller.
		String value = getSensorSelectionModel().getSensorAxes().getValue();
		if (null == value)
		{
			return null;
		}
		if (value.isEmpty())
		{
			return null;
		}
		return controller.getParentBlock(value);

	}

	@Override
	public boolean isValid()
	{
		// The model is valid only when sensor selection, speed range and auto reset are all valid.
		return sensorSelectionModel.isValid() && ssrModel.isValid() && autoReset.isValid();
	}
}
