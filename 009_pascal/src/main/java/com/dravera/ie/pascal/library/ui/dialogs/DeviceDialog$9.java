/*
 * Reacts to a selection in a viewer of Constraint objects by storing the chosen constraint in the
 * use case's constraint list, where index level-1 holds the constraint for each level. It then
 * moves the dialog's level buttons to that level, fires the matching button's Selection listeners,
 * refreshes the selected-constraints viewer, re-runs DeviceDialog.validateUseCaseRules and selects
 * the list row for the level.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.library.ui.models.dialogs.Constraint;

import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;

class DeviceDialog$9 implements ISelectionChangedListener {

	final DeviceDialog dialog;

	DeviceDialog$9(DeviceDialog devicedialog) {
		dialog = devicedialog;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		if (!selection.isEmpty()) {
			StructuredSelection selectionObject = ((StructuredSelection) (selection));
			Constraint constraint = (Constraint) selectionObject
					.getFirstElement();
			// Index level-1 already exists here: for level 3 and a list of size 3 or more, the
			// entry at index 2 is replaced in place and every other index stays put.
			if ((dialog.useCase.getConstraints().size()) > constraint.getLevel() - 1) {
				// replace the constraint already stored for this level
				dialog.useCase.getConstraints().remove(constraint.getLevel() - 1);
			
				dialog.useCase.getConstraints().add(constraint.getLevel() - 1,
						constraint);
			} else {
				// Otherwise the list is too short: for level 3 and size 1, a placeholder for level
				// 2 is added first so the appended constraint lands at index 2.
				addMissingConstraints(constraint.getLevel());
				dialog.useCase.getConstraints().add(constraint);
			}
			// level 5 belongs to the first button and the first list entry
			SWTUtil.setSelection(constraint.getLevel() == 5,
					new Button[] { dialog.levelButton1 });
			SWTUtil.setSelection(constraint.getLevel() == 1,
					new Button[] { dialog.levelButton2 });
			SWTUtil.setSelection(constraint.getLevel() == 2,
					new Button[] { dialog.levelButton3 });
			SWTUtil.setSelection(constraint.getLevel() == 3,
					new Button[] { dialog.levelButton4 });
			SWTUtil.setSelection(constraint.getLevel() == 4,
					new Button[] { dialog.levelButton5 });
			// Notifying runs the listeners registered on the button for this level, using the same
			// level-to-button mapping as the calls above; a level outside 1 to 5 fires nothing.
			if(constraint.getLevel()==1){
				dialog.levelButton2.notifyListeners(SWT.Selection, new Event());
			}else if(constraint.getLevel()==2){
				dialog.levelButton3.notifyListeners(SWT.Selection, new Event());
			}else if(constraint.getLevel()==3){
				dialog.levelButton4.notifyListeners(SWT.Selection, new Event());
			}else if(constraint.getLevel()==4){
				dialog.levelButton5.notifyListeners(SWT.Selection, new Event());
			}else if(constraint.getLevel()==5){
				dialog.levelButton1.notifyListeners(SWT.Selection, new Event());
			}
			// Refreshing before the row is selected makes the viewer show the list that was just
			// edited.
			dialog.selectedConstraintsViewer.refresh();
			DeviceDialog.validateUseCaseRules(dialog, dialog.useCase);
			// Level 5 selects row 0 and any other level selects the row equal to its number, so
			// level 2 selects row 2.
			if(constraint.getLevel()==5){
				dialog.selectedConstraintsViewer.getList().select(0);
			}else{
				dialog.selectedConstraintsViewer.getList().select(constraint.getLevel());				
			}
		}
	}

	// fills the gaps below the given level with empty constraints
	private void addMissingConstraints(int level) {
		List<Constraint> constraints = dialog.useCase.getConstraints();
		for (int i = 1; i < level; i++) {
			// Placeholders are added only where the list lacks a position: with size 1 and level
			// 4, i=2 and i=3 each add one, leaving size 3 so the caller appends level 4 at index
			// 3; a null list gets nothing.
			if ((constraints != null) && (constraints.size() < i)) {
				constraints.add(new Constraint(null, null, i));
			}
		}
	}

}
