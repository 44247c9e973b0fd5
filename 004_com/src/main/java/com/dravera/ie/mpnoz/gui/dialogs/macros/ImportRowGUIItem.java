package com.dravera.ie.mpnoz.gui.dialogs.macros;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TableItem;

/**
 * One row of a macro import table: the table item (its data is the row's MacroImportValidation)
 * with the row's import check box and its second button (overwrite, or details).
 */
public class ImportRowGUIItem {

	private final TableItem _tableItem;

	private final Button _importButton;

	private final Button _overwriteButton;

	public ImportRowGUIItem(TableItem tableItem, Button importButton, Button overwriteButton) {
		_tableItem = tableItem;
		_importButton = importButton;
		_overwriteButton = overwriteButton;
	}

	public TableItem getTableItem() {
		return _tableItem;
	}

	public Button getImportButton() {
		return _importButton;
	}

	public Button getOverwriteButton() {
		return _overwriteButton;
	}
}
