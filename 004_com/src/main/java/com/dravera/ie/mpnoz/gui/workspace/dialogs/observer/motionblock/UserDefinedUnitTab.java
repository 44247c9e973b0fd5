/*
 * Builds the user-defined unit tab: a header naming the module and axis given at construction,
 * then the numerator, unit and denominator rows of the mechanical and then the time conversion,
 * and last the position and speed units. Module and axis are kept only for the header.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.UserDefinedUnitUIModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;

/**
 * The user-defined unit tab of the motion monitoring dialogs: the mechanical and time conversions
 * of the sensor module's axis, and the position and speed units they give.
 */
public class UserDefinedUnitTab extends MotionTab<UserDefinedUnitUIModel> {

	private final String module;
	private final AxisType axis;

	public UserDefinedUnitTab(CTabFolder folder, UserDefinedUnitUIModel model, String module, AxisType axis,
			MotionMonitorUIModel motionModel) {
		super(folder, model, MPNOZResourceManager.instance().getResourceString(
				"GRP_PRINT-REPORT-MOTION-MONITOR-DP_USER_DEFINED_UNIT"));
		this.module = module;
		this.axis = axis;
	}

	@Override
	protected void addWidgets() {
		// A null module or axis becomes empty text, so with module null the header reads a space
		// followed by the axis string.
		addInfo().setText((module == null ? "" : module) + " " + (axis == null ? "" : axis.axisString()));
		addText(uiModel.getMechanicalNumerator());
		addCombo(uiModel.getMechanicalDefinedUnit());
		addText(uiModel.getMechanicalDenominator());
		addText(uiModel.getTimeNumerator());
		addCombo(uiModel.getTimeDefinedUnit());
		addText(uiModel.getTimeDenominator());
		// SWT.READ_ONLY makes the two unit texts display-only, unlike the editable conversion
		// fields above them.
		addText(uiModel.getPositionUnit(), SWT.BORDER | SWT.READ_ONLY);
		addText(uiModel.getSpeedUnit(), SWT.BORDER | SWT.READ_ONLY);
	}
}
