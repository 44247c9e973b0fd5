package com.dravera.ie.pssup.unit.view;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.model.project.Unit;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The unit comment dialog: an editable comment changed there is the unit's comment after OK.
 */
public class UnitCommentTest {

    @Test
    public void anEditedCommentIsTheUnitsAfterOk() {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the state manager reads the launcher settings of the run folder (user.dir)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        final Shell parent = new Shell(Display.getDefault());
        Unit unit = new Unit();
        unit.setComment("Line 1");
        try {
            Display.getDefault().timerExec(200, new Runnable() {
                public void run() {
                    Shell dialog = parent.getShells()[0];
                    text(dialog).setText("Line 2");
                    dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
                }
            });
            new UnitComment(parent, unit, false);
            assertEquals("Line 2", unit.getComment());
        } finally {
            parent.dispose();
        }
    }

    /** The dialog's comment field. */
    private static Text text(Composite composite) {
        for (Control control : composite.getChildren()) {
            if (control instanceof Text)
                return (Text) control;
            if (control instanceof Composite && text((Composite) control) != null)
                return text((Composite) control);
        }
        return null;
    }
}
