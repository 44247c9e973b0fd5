package com.dravera.ie.pssup.unit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The unit wizard (File > New unit): its cabinet page takes the widths of the ticked cabinets.
 */
public class UnitWizardTest {

    /** A width entered on the cabinet page is checked and taken when Next is pressed, not when the buttons refresh. */
    @Test
    public void theCabinetWidthIsTakenWhenNextIsPressed() {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the state manager reads the launcher settings of the run folder (user.dir)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        Shell parent = new Shell(Display.getDefault());
        try {
            WizardUnitImp wizard = new WizardUnitImp();
            wizard.addPages();
            UnitCabinetSettings cabinets = (UnitCabinetSettings) wizard.getPage("Unit cabinet settings");
            cabinets.createControl(parent);
            // the wizard's dialog refreshes its buttons when it shows the page, and again later
            cabinets.canFlipToNextPage();
            Button mainCabinet = (Button) first((Composite) cabinets.getControl(), Button.class);
            mainCabinet.setSelection(true);
            mainCabinet.notifyListeners(SWT.Selection, new Event());
            ((Text) first((Composite) cabinets.getControl(), Text.class)).setText("500");
            cabinets.canFlipToNextPage();
            assertFalse(wizard._unit.hasMainCabinetWidth());
            // Next
            cabinets.getNextPage();
            assertEquals(500, wizard._unit.getMainCabinetWidth());
        } finally {
            parent.dispose();
        }
    }

    /** The first control of this kind in the composite, in the order they were made. */
    private static Control first(Composite composite, Class<? extends Control> kind) {
        for (Control control : composite.getChildren()) {
            if (kind.isInstance(control))
                return control;
            if (control instanceof Composite) {
                Control found = first((Composite) control, kind);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
