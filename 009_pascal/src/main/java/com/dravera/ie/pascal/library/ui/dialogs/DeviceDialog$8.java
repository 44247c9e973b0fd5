/*
 * Reacts to a selection in the constraints list by filtering that list to the level of the first
 * selected constraint. Levels 1 to 5 become the filter's selected group, and any other level sets
 * group 0. After the group is set, the filter is added and the viewer refreshed. An empty
 * selection changes nothing, so the filter in place stays in effect.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import com.dravera.ie.pascal.library.ui.models.dialogs.Constraint;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Listener that filters the constraints by the level of the selected constraint
 */
class DeviceDialog$8 implements ISelectionChangedListener {
    final DeviceDialog dialog;

    DeviceDialog$8(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent e_i) {
        ISelection selection = e_i.getSelection();

        StructuredSelection group = null;
        Constraint constraint = null;

        if (!selection.isEmpty()) {
            // The casts expect a structured selection whose first element is a Constraint; any
            // other element type throws ClassCastException.
            group = (StructuredSelection) selection;

            constraint = (Constraint) group.getFirstElement();

            // Example: a constraint of level 3 sets group 3, while level 0 or 7 reaches the
            // default branch and sets group 0.
            switch (constraint.getLevel()) {
            case 1: {
                dialog.constraintsFilter.setSelectedGroup(1);
                break;
            }
            case 2: {
                dialog.constraintsFilter.setSelectedGroup(2);
                break;
            }
            case 3: {
                dialog.constraintsFilter.setSelectedGroup(3);
                break;
            }
            case 4: {
                dialog.constraintsFilter.setSelectedGroup(4);
                break;
            }
            case 5: {
                dialog.constraintsFilter.setSelectedGroup(5);
                break;
            }
            default: {
                dialog.constraintsFilter.setSelectedGroup(0);
            }
            }

            dialog.constraintsViewer.addFilter(dialog.constraintsFilter);
            // The explicit refresh applies the filter again with the group just set.
            dialog.constraintsViewer.refresh();
        }
    }
}
