package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The tolerance field takes 0.1 to 5.0: its first digit, 0 of "0.5", is below the minimum and
 * must still be accepted, or no tolerance under 1 can be typed.
 */
public class InputRangeListenerTest {

    @Test
    public void aFirstDigitBelowAPositiveMinimumIsAccepted() {
        Shell shell = new Shell(Display.getDefault());
        Text tolerance = new Text(shell, SWT.BORDER);
        Event event = new Event();
        event.widget = tolerance;
        event.character = '0';
        event.keyCode = '0';
        event.doit = true;
        KeyEvent key = new KeyEvent(event);
        new InputRangeListener(false, 1, AnalogDataValidator.MIN_TOLERANCE, AnalogDataValidator.MAX_TOLERANCE).keyPressed(key);
        assertTrue(key.doit);
        shell.dispose();
    }
}
