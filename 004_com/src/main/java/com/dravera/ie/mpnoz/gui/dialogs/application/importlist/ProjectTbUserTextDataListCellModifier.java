package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Iterator;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

/**
 * This class is the cell modifier for the project table. Negotiates between the
 * interface inputs and the model.
 */
public class ProjectTbUserTextDataListCellModifier implements ICellModifier {

	// ImportList Dialog
	private ImportListDialog _importListDialog;

	public ProjectTbUserTextDataListCellModifier(ImportListDialog importListDialog) {
		_importListDialog = importListDialog;
	}

	/*
	 * @see
	 * org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
	 */
	@Override
	public boolean canModify(Object element, String property) {
		// Provide basic modification ability
		return true;
	}

	/*
	 * @see
	 * org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
	 */
	@Override
	public Object getValue(Object anElement, String property) {
		// The property is looked up among the column names. An unknown property yields -1 and an
		// empty value.
		int column = _importListDialog.getColumnNames().indexOf(property);

		Object result = null;

		// This item is the entry from the list at position
		// index. It contains accessor methods. For our model
		// we have two properties, which get rendered in the
		// two columns

		ListEntry l_Entry = (ListEntry) anElement;

		switch (column) {
			case 0 : // IO address
				result = l_Entry.getKey();
				break;

			case 1 : // Symbolic Address
				result = l_Entry.getUserText();
				break;

			default :
				result = "";
		}
		return result;
	}

	/*
	 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object,
	 * java.lang.String, java.lang.Object)
	 */
	@Override
	public void modify(Object element, String property, Object value) {
		boolean bValuesOK = true;

		int column = _importListDialog.getColumnNames().indexOf(property);

		// The element needs to be extracted from element,
		// which is a TableItem for the row
		// being edited
		TableItem itemInEdit = (TableItem) element;
		ListEntry itemToBeChanged = (ListEntry) itemInEdit.getData();
		String oldUserText = itemToBeChanged.getUserText();

		switch (column) {
			case 1 : // Symbolic address
				// The text is trimmed before it is stored and checked, so " A" and "A" count as
				// the same name.
				itemToBeChanged.setUserText( ((String) value).trim());
				break;

			default :
				break;
		}

		// check whether the new Symbolic name of a hardware module is unique. If not, reset.
		if (!itemToBeChanged.getKey().startsWith("HARDWARE_MODULE_")) {
			bValuesOK = true;
		} else {
			bValuesOK = true;
			ListEntry itemToCompare;
			for (Iterator it = _importListDialog.getProjectUserTextDataList().getUserTextDataList().iterator(); it
					.hasNext();) {
				itemToCompare = (ListEntry) it.next();
				// Uniqueness applies only among HARDWARE_MODULE_ keys. Comparing model indices
				// skips the edited entry itself.
				if (itemToCompare.getKey().startsWith("HARDWARE_MODULE_")) {
					if (itemToCompare.getModelIndex() != itemToBeChanged.getModelIndex()  
							&& itemToCompare.getUserText().equals(itemToBeChanged.getUserText())) {
						bValuesOK = false;
						break;
					}
				}

			}
		}

		if (!bValuesOK) {
			// On a duplicate, the old text is restored before the error is shown.
			itemToBeChanged.setUserText(oldUserText);

			AppController.getInstance()
					.openErrorDialog(
							MPNOZResourceManager.instance().getResourceString(
									"Symbolic_Names_must_be_unique_Please_choose_another_symbolic_address"));
		} else {
			// Notify the project list of the changed user text.
			_importListDialog.getProjectUserTextDataList()
					.userTextDataChanged(itemToBeChanged, itemToBeChanged.getModelIndex(), oldUserText);

		}

		// Refresh the tables, keeping the filter state.
		_importListDialog.filterIfFilterOn();

	}

}
