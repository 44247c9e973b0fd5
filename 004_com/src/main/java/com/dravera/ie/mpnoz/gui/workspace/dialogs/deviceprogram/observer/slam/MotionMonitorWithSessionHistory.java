package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam;

import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.model.blocks.BlockContext;

/**
 * The UI model of a device program's acceleration monitoring block (SARM, SLAM): the block sits
 * on an axis of a motion monitoring module, chosen by module and axis, whose block it reads its
 * speeds and units from.
 */
public abstract class MotionMonitorWithSessionHistory extends ABlockUIModel {

	protected MotionMonitorWithSessionHistory(BlockContext controller) {
		super(controller);
	}

	public abstract HardwareSelectionUIModel getSensorSelectionModel();

	public abstract ObservableAttribute<String> getModule();

	public abstract ObservableAttribute<String> getSensorAxes();

	/** The motion monitoring block of the chosen axis, or null while no axis is chosen. */
	public abstract DeviceProgramMotionMonitoringBlock getParentBlock();

	public abstract String getSelectedModuleHWDisplayPosition();

	public abstract String getSelectedModuleName();

	public abstract boolean isExistingBlock();

	public abstract boolean showPVISTab();

	public abstract void processOKAction();

	public abstract GeneralUIModel getGeneralUIModel();

	public abstract PVISUIModel getPVISUIModel();
}
