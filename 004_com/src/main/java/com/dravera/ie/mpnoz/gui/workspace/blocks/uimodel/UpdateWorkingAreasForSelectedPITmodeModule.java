package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import java.util.Arrays;

/**
 * Hands the chosen PIT mode touch module to the block and keeps the working area one that is still
 * free.
 */
class UpdateWorkingAreasForSelectedPITmodeModule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateWorkingAreasForSelectedPITmodeModule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		model._controller.setPitModeTouch(model.getPitModeTouch().getValue());
		String[] workingAreas = model._workingArea.getDataSource().getItems();
		if (!Arrays.asList(workingAreas).contains(model._workingArea.getValue())) {
			model._workingArea.setValue(model._workingArea.getDataSource().getDefaultValue());
		}
	}
}
