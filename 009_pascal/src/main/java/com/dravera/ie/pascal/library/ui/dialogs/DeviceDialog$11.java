package com.dravera.ie.pascal.library.ui.dialogs;

import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/**
 * FocusListener for the {@link Text}-event
 */
class DeviceDialog$11 implements FocusListener {
    final DeviceDialog dialog;

    private final DefaultToolTip tooltip;

    /**
     * The tooltip is created by the caller and is only shown and hidden here.
     */
    DeviceDialog$11(DeviceDialog dialog, DefaultToolTip tooltip_i) {
        this.dialog = dialog;
        this.tooltip = tooltip_i;
    }

    @Override
    public void focusLost(FocusEvent e_i) {
        tooltip.hide();
    }

    @Override
    public void focusGained(FocusEvent e_i) {
        Text text = (Text) e_i.widget;
        // The tooltip takes a location relative to the text, which it converts to display
        // coordinates itself. The x offset is the width minus the border, which places the tooltip
        // at the right edge of the text field on the same line.
        tooltip.show(new Point(text.getSize().x - text.getBorderWidth(), 0));

    }
}
