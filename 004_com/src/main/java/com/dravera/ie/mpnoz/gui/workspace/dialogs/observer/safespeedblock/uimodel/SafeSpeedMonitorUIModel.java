package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;

import org.eclipse.swt.graphics.Image;

/**
 * The safe speed monitor (SSM) dialog's model: the sensor module and axis, the four limit slots
 * (standing for limits 1 to 4 or 5 to 8) with their enable flags, and the tolerance.
 */
public interface SafeSpeedMonitorUIModel extends ObservableUIModel {

	/**
	 * The order in which the messages of the dialog's fields are shown, the fields from the top of
	 * the dialog first.
	 */
	enum Priority {
		NO_MODULE_FOUND,
		MODULE,
		AXIS,
		NO_LIMIT_SELECTED,
		LIMIT1,
		LIMIT2,
		LIMIT3,
		LIMIT4,
		TOLERANCE1,
		TOLERANCE
	}

	ObservableAttribute<String> getModule();

	ObservableAttribute<String> getSensorAxes();

	ObservableAttribute<Boolean> getLimits1to4();

	ObservableAttribute<Boolean> getLimits5to8();

	ObservableAttribute<Boolean> getLimit1Enabled();

	ObservableAttribute<Long> getLimit1();

	ObservableAttribute<Boolean> getLimit2Enabled();

	ObservableAttribute<Long> getLimit2();

	ObservableAttribute<Boolean> getLimit3Enabled();

	ObservableAttribute<Long> getLimit3();

	ObservableAttribute<Boolean> getLimit4Enabled();

	ObservableAttribute<Long> getLimit4();

	ObservableAttribute<Boolean> getEnableTolerance();

	ObservableAttribute<Integer> getToleranceTime1();

	ObservableAttribute<Integer> getToleranceTime2();

	ObservableAttribute<Integer> getToleranceValue();

	String getLimitText(int limitNb);

	Image getToleranceImage();

	String getSelectedModuleName();

	String getSelectedModuleHWDisplayPosition();

	TableBlock2 getParentBlock();
}
