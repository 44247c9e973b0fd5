package com.dravera.ie.swt.gui.framework.actions;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.junit.Test;

/**
 * The accelerator manager turns a command's accelerator setting into the key SWT binds and the
 * text its menu item shows, with the modifier names of the frameworks' settings.
 */
public class AcceleratorManagerTest {

    @Test
    public void aModifierAndKeyGiveTheMaskedKeyAndTheMenuText() {
        assertEquals(SWT.CTRL | 'N', AcceleratorManager.getAcceleratorValue("Ctrl&N"));
        assertEquals(SWT.CTRL | SWT.SHIFT | 'S', AcceleratorManager.getAcceleratorValue("Ctrl&Shift&S"));
        assertEquals("New project\tCtrl+N", AcceleratorManager.getTextWithAccelerator("New project", "Ctrl&N"));
    }
}
