package com.dravera.ie.pssup.gui.dialogs;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

/**
 * The base of the tool's own dialog windows: the window (_win), which the dialog creates and fills,
 * and center(), which places it in the middle of its parent window (or of the screen).
 */
public abstract class GenericDialog {

    /** The dialog's window. */
    protected Shell _win;

    /** Places the window in the middle of its parent window, or of the screen without one. */
    public void center() {
        if (_win == null || _win.isDisposed()) {
            return;
        }
        Rectangle area = _win.getParent() != null ? _win.getParent().getBounds() : _win.getDisplay().getPrimaryMonitor().getBounds();
        Rectangle bounds = _win.getBounds();
        _win.setLocation(area.x + (area.width - bounds.width) / 2, area.y + (area.height - bounds.height) / 2);
    }
}
