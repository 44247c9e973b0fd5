/*
 * Declares a motion monitoring dialog's UI model: the sub-models for sensor data, user-defined
 * units, SDI, SOS and SSR, whether each optional tab is shown, and the setup calls createRules and
 * loadValues. Several methods repeat BasicMotionUIModel's signatures unchanged.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl.UserDefinedUnitUIModelImpl;

public interface MotionMonitorUIModel extends BasicMotionUIModel
{
	/**
	 * Returns the implementation class, not the UserDefinedUnitUIModel interface.
	 */
	public UserDefinedUnitUIModelImpl getUserDefinedUnitsUIModel();

	public SensorDataUIModel getSensorDataUIModel();

	public GeneralUIModel getGeneralUIModel();

	public String getSelectedModuleHWIndex();

	public SafeDirectionMonitoringUIModel getSafeDirectionMonitoringUIModel();

	public SafeOperatingStopUIModel getSafeOperatingStopUIModel();

	public SafeSpeedRangeUIModel getSafeSpeedRangeUIModel();

	public boolean showPVISTab();

	public PVISUIModel getPVISUIModel();

	public boolean isExistingBlock();

	public void processOKAction();

	public boolean showSDITab();

	public boolean showSOSTab();

	public boolean showSSRTab();

	public void createRules();

	public void loadValues();
}
