package com.dravera.ie.pssup.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The forcing warning (Unit > Start forcing): forcing goes ahead only when the user answers Yes
 * in the box that is shown.
 */
public class DontShowMessageBoxTest {

    /** Yes to one warning; the next one closed with its title bar's close button is no Yes. */
    @Test
    public void aBoxClosedWithoutAnAnswerGivesNoYes() {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the state manager reads the launcher settings of the run folder (user.dir)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        final Shell parent = new Shell(Display.getDefault());
        try {
            Display.getDefault().timerExec(200, new Runnable() {
                public void run() {
                    Button yes = button(box(parent), PilzResourceManager.instance().getResourceString("YES"));
                    yes.notifyListeners(SWT.Selection, new Event());
                }
            });
            new DontShowMessageBox(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, DontShowMessageBox.YES_NO_MESSAGEBOX, "Forcing", 8);
            assertEquals(DontShowMessageBox.YES_PRESSED, DontShowMessageBox.getMessageResult());

            Display.getDefault().timerExec(200, new Runnable() {
                public void run() {
                    box(parent).close();
                }
            });
            new DontShowMessageBox(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, DontShowMessageBox.YES_NO_MESSAGEBOX, "Forcing", 8);
            assertNotEquals(DontShowMessageBox.YES_PRESSED, DontShowMessageBox.getMessageResult());
        } finally {
            parent.dispose();
        }
    }

    /** The open message box of the parent. */
    private static Shell box(Shell parent) {
        return parent.getShells()[0];
    }

    /** The box's button with this text. */
    private static Button button(Composite composite, String text) {
        for (Control control : composite.getChildren()) {
            if (control instanceof Button && text.equals(((Button) control).getText()))
                return (Button) control;
            if (control instanceof Composite) {
                Button button = button((Composite) control, text);
                if (button != null)
                    return button;
            }
        }
        return null;
    }
}
