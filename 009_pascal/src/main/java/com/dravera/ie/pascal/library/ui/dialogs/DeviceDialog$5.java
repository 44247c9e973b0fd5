/*
 * Limits the constraints viewer to one level when a level button becomes selected, and removes the
 * filter when a button is deselected. The level is taken from the button text, matched
 * case-insensitively against L1 to L5.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Listener for the {@link Button}s for the {@link Constraint}s groups
 */
class DeviceDialog$5 extends SelectionAdapter {
    final DeviceDialog dialog;

    DeviceDialog$5(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e_i) {
        if (((Button) e_i.widget).getSelection()) {
            Button sourceButton = (Button) e_i.getSource();

            // Example: a button labelled "l3" sets group 3. A selected button whose text is none
            // of L1 to L5 keeps the filter's previous group, but the filter is still added.
            if (sourceButton.getText().equalsIgnoreCase("L1")) {
                dialog.constraintsFilter.setSelectedGroup(1);
            } else if (sourceButton.getText().equalsIgnoreCase("L2")) {
                dialog.constraintsFilter.setSelectedGroup(2);
            } else if (sourceButton.getText().equalsIgnoreCase("L3")) {
                dialog.constraintsFilter.setSelectedGroup(3);
            } else if (sourceButton.getText().equalsIgnoreCase("L4")) {
                dialog.constraintsFilter.setSelectedGroup(4);
            } else if (sourceButton.getText().equalsIgnoreCase("L5")) {
                dialog.constraintsFilter.setSelectedGroup(5);
            }

            dialog.constraintsViewer.addFilter(dialog.constraintsFilter);
        } else {
            // On deselection the filter is taken off the viewer completely rather than set to
            // another group, so every level shows again.
            dialog.constraintsViewer.removeFilter(dialog.constraintsFilter);
        }
    }
}
