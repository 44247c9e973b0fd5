/*
 * Receives traverse events from a text field and does nothing with them. Because the event's
 * fields are left untouched, SWT's default traversal goes ahead.
 */
package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

/**
 * TraverseListener for the {@link Text}-event.
 */
class DeviceDialog$2 implements TraverseListener {
    final DeviceDialog dialog;

    DeviceDialog$2(DeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyTraversed(TraverseEvent e_i) {
    }
}
