/*
 * Routes selections in the relay output dialog's two equipment-id combos and two I/O combos back
 * to the dialog: changing a module combo rebuilds its I/O list, and in redundant diverse mode any
 * change to the four combos is mirrored onto the partner combo.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;

final class IOListSelectionListener implements SelectionListener {

    final RelayOutputDialog dialog;

    IOListSelectionListener(RelayOutputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        // Default selection, such as pressing Enter in a combo, is handled exactly like an
        // ordinary selection.
        this.widgetSelected(e);
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // the last two arguments are the output indexes left out of the I/O list
        if (e.widget.equals(dialog._moduleNamesCombo1)) {
            dialog.refreshIOLists(dialog._moduleNamesCombo1, dialog._ioCombo1, 1, 3);

        }
        else if (e.widget.equals(dialog._moduleNamesCombo2)) {
            dialog.refreshIOLists(dialog._moduleNamesCombo2, dialog._ioCombo2, 0, 2);
        }

        if (dialog._redundantDiverseOutput.getSelection()) {
            dialog.enforceDiversePairs((Combo) e.widget);
        }
    }

}
