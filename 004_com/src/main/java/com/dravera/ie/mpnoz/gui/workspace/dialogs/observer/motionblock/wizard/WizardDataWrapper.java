/*
 * Holds one WizardData with the equipment ID and axis it belongs to, as stored in
 * UnitWizardSessionProvider's map. setAxis can change the axis after construction, and updateAxis
 * uses it before putting the wrapper back under its new key.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard;

import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.pas.motion.unitwizard.model.model.WizardData;

class WizardDataWrapper {
	private AxisType _axis;
	private String _equipID;
	private WizardData _wizardData;
	final UnitWizardSessionProvider provider;

	public WizardDataWrapper(UnitWizardSessionProvider provider, WizardData wizardData, String equipID,
			AxisType axis) {
		this.provider = provider;
		_axis = axis;
		_wizardData = wizardData;
		_equipID = equipID;

	}

	public void setAxis(AxisType newAxis) {
		_axis = newAxis;

	}

	String getAxisString() {
		return _axis.axisString();
	}

	String getEquipmentID() {
		return _equipID;
	}

	WizardData getWizardData() {
		return _wizardData;
	}

	AxisType getAxisEnum() {
		return _axis;
	}

}
