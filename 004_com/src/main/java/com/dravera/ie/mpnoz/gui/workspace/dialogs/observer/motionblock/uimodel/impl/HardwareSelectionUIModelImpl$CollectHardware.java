/*
 * Data source whose items are the outer model's available hardware equipment IDs, copied into a
 * fresh array on each request.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

import java.util.Collection;

/**
 * Provides the hardware equipment IDs of the units that can monitor axes.
 */
class HardwareSelectionUIModelImpl$CollectHardware extends BasicDataSource {
	final HardwareSelectionUIModelImpl uiModel;

	HardwareSelectionUIModelImpl$CollectHardware(HardwareSelectionUIModelImpl uiModel) {
		this.uiModel = uiModel;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		Collection<String> equipmentIDs = uiModel.getAvailableHardwareEquipmentIDs();
		// The array is sized to the collection so toArray fills it in place; an empty collection
		// gives an empty array.
		return equipmentIDs.toArray(new String[equipmentIDs.size()]);
	}
}
