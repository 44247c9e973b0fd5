/*
 * Dialog model for a PSEN m.Lock block: it holds observable attributes for the lock, unlock,
 * toggle, unlock-with-condition and gate-closed inputs, the gate count and the sensor pulse time.
 * The constructor creates the attributes and gives them defaults, loadValues overwrites them from
 * the block when it already exists, and createRules then attaches range and cross-check rules. The
 * rule objects receive this model so they can read the other attributes and the block. On OK the
 * block updates its values and then processes itself.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.blocks.PSENMLockBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Observer;

/**
 *  DIALOG-MODEL for PSEN m.Lock
 *
 */

public class PSENMLockBlockUIModel extends ABlockUIModel implements GeneralUIModel, ObservableUIModel, PVISUIModel {

	/**
	 * The block behind this dialog, read by loadValues, the connection rules and processOKAction.
	 */
	PSENMLockBlock _controller;

	ObservableAttribute<Boolean> _lock;
	ObservableAttribute<Boolean> _unlock;
	ObservableAttribute<Boolean> _toggle;
	ObservableAttribute<Boolean> _unlockWithCondition;
	private ObservableAttribute<Boolean> _PSENClose; // -> Gate status
	private ObservableAttribute<Integer> _gateCount; //=> Number of gate
	private ObservableAttribute<Integer> _sensorImpulseTime; // => Sensor pulse time

	public PSENMLockBlockUIModel(PSENMLockBlock controller) {
		super(controller);
		_controller = (PSENMLockBlock) getController();
		// From here on the passed-in block is the one used.
		_controller = controller;

		_lock = ObservableAttribute.create(Boolean.class); //用于获取 m.Lock 的 input lock 的连接状态
		_lock.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_PSEN-MLOCK_LOCK"));
		_unlock = ObservableAttribute.create(Boolean.class); // 用于获取 m.Lock 的 input unlock 的连接状态
		_unlock.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_PSEN-MLOCK_UNLOCK"));
		_toggle = ObservableAttribute.create(Boolean.class); // 用于获取 m.Lock 的 input toggle 的连接状态
		_toggle.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_PSEN-MLOCK_TOGGLE"));
		_unlockWithCondition = ObservableAttribute.create(Boolean.class); // 用于获取 m.Lock 的 input unlockwithCondition 的连接状态
		_unlockWithCondition.setDescription(
				MPNOZResourceManager.instance().getResourceString("GRP_PSEN-MLOCK_UNLOCK_WITH_CONDITION"));
		_PSENClose = ObservableAttribute.create(Boolean.class); // 用于获取 m.Lock 的 input PSENClose 的连接状态
		_PSENClose.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_PSEN-MLOCK_INPUT_PSEN_CLOSED"));
		_gateCount = ObservableAttribute.create(Integer.class); //用于获取 m.Lock 的 Number of gate 的值
		// The gate count takes its values from a data source built on this model.
		_gateCount.setDataSource(new CollectGates(this));

		_sensorImpulseTime = ObservableAttribute.create(Integer.class); //用于获取 m.Lock 的 Sensor pulse time

		_sensorImpulseTime.setDescription(
				MPNOZResourceManager.instance().getResourceString("GRP_PSEN-MLOCK_SENSOR_IMPULSE_TIME"));
		// These defaults cover every attribute; for a new block loadValues never sets
		// unlock-with-condition or gate closed, so they keep false from here.
		_lock.setValue(true);
		_unlock.setValue(true);
		_toggle.setValue(true);
		_PSENClose.setValue(false);
		_unlockWithCondition.setValue(false);

		_gateCount.setValue(1);
		_sensorImpulseTime.setValue(350);
		// Values are loaded before createRules, so the rules are attached to attributes that
		// already hold their final starting values.
		loadValues();
		createRules();

	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {

	}

	@Override
	public void createRules() {
		// The gate count must lie between 1 and 16; the default of 1 is the lower bound.
		_gateCount.addRule(Range.createRule(1, 16));
		// The pulse time range runs from 350 to 400 ms, and the default of 350 sits at its lower
		// end.
		_sensorImpulseTime.addRule(Range.createRule(350, 400, 0, String.valueOf(350)));
		_unlock.addRule(new UpdateUnlockWithCondition(this));
		// Lock, unlock and toggle each carry all three cross-check rules, so a change to any one
		// of them runs the same checks.
		_lock.addRule(new RuleMustHaveUnlockOrToggleEnabled(this));
		_unlock.addRule(new RuleMustHaveUnlockOrToggleEnabled(this));
		_toggle.addRule(new RuleMustHaveUnlockOrToggleEnabled(this));
		_unlock.addRule(new RuleMustHaveLockOrToggleEnabled(this));
		_lock.addRule(new RuleMustHaveLockOrToggleEnabled(this));
		_toggle.addRule(new RuleMustHaveLockOrToggleEnabled(this));
		_toggle.addRule(new RuleMustHaveLockOrUnlockOrToggleEnabled(this));
		_lock.addRule(new RuleMustHaveLockOrUnlockOrToggleEnabled(this));
		_unlock.addRule(new RuleMustHaveLockOrUnlockOrToggleEnabled(this));
		// The index is the block input number checked for a connection: 0 unlock, 1 lock, 2
		// toggle, 4 gate closed and 5 unlock with condition. Gate count and pulse time get no
		// connection check.
		_unlock.addRule(new ValidateExistingInputConnections(this, 0, _unlock.getDescription()));
		_lock.addRule(new ValidateExistingInputConnections(this, 1, _lock.getDescription()));
		_toggle.addRule(new ValidateExistingInputConnections(this, 2, _toggle.getDescription()));
		_PSENClose.addRule(new ValidateExistingInputConnections(this, 4, _PSENClose.getDescription()));
		_unlockWithCondition.addRule(new ValidateExistingInputConnections(this, 5, _unlockWithCondition.getDescription()));

	}

	@Override
	public void loadValues() {
		PilzStateManager.getSoleInstance().getState("DIAGNOSTIC_MODULE_ID_AVAILABLE").getState();

		// 判断是否已经定义了 m.Lock block，如果没有定义  --> init default value Initialisierung von PSEN m.Lock auf default Wert
		if(!getController().isExistingBlock()) {
			_lock.setValue(true);
			_unlock.setValue(true);
			_toggle.setValue(true);
			_gateCount.setValue(1);
			_sensorImpulseTime.setValue(350);
			_sensorImpulseTime.setUnit(Unit.MILLI_SECONDS);

		} else {
			//有已定义值，将其获取
			_lock.setValue(_controller.isInputLockEnabled());
			_unlock.setValue(_controller.isInputUnlockEnabled());
			_toggle.setValue(_controller.isInputToggleEnabled());
			// The unlock-with-condition flag is read only when unlock is on. For example, if
			// unlock is false the attribute is disabled and keeps the false set in the
			// constructor.
			if (_unlock.getCurrValue()) {
				_unlockWithCondition.setValue(_controller.isInputUnlockWithConditionEnabled());
			} else {
				_unlockWithCondition.setEnabled(false);
			}
			_PSENClose.setValue(_controller.isInputPSENCloseEnabled());
			_gateCount.setValue(_controller.getGateCount());
			_sensorImpulseTime.setValue(_controller.getSensorImpulseTime());
			_sensorImpulseTime.setUnit(Unit.MILLI_SECONDS);
		}
		// setupModel runs only after all values and units are in place.
		setupModel();
	}

	@Override
	public void addUIModelObserver(Observer observer) {

	}

	@Override
	public void removeObservers() {

	}

	@Override
	public void updateObservers() {

	}

	@Override
	public void setEditable(boolean editable) {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Returns this model, since it implements PVISUIModel itself.
	 */
	public PVISUIModel getPVISUIModel() {
		return this;
	}
	public boolean showPVISTab() {
		return getController().showPVISTab();
	}
	public ObservableAttribute<Boolean> getLock() {
		return _lock;
	}

	public ObservableAttribute<Boolean> getUnlock() {
		return _unlock;
	}

	public ObservableAttribute<Boolean> getToggle() {
		return _toggle;
	}

	public ObservableAttribute<Boolean> getUnlockWithCondition() {
		return _unlockWithCondition;
	}

	/**
	 * Returns the gate-closed input attribute.
	 */
	public ObservableAttribute<Boolean> getGateStatus() {
		return _PSENClose;
	}

	public ObservableAttribute<Integer> getGateCount() {
		return _gateCount;
	}

	public ObservableAttribute<Integer> getSensorImpulseTime() {
		return _sensorImpulseTime;
	}


	public String getImageTitleDialog() {
		return "images/PSENmLock_DialogIcon.png"; //$NON-NLS-1$;
	}

	public String getHelpTag() {
		return "DIA_PSEN_MLOCK";
	}

	public boolean isExistingBlock() {
		return getController().isExistingBlock();
	}

	public boolean supportsUserText() {
		return getController().supportsUserText();
	}

	public boolean supportsLocationDescription() {
		return getController().isBlockLocationDescriptionSupported();
	}

	/**
	 * The block's updateControllerValues runs before processBlock; this method does not copy the
	 * attributes into the block itself.
	 */
	public void processOKAction() {
		_controller.updateControllerValues();
		_controller.processBlock();

	}
}
