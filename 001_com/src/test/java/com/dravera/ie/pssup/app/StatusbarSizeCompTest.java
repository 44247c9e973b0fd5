package com.dravera.ie.pssup.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.Workspace;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import sun.misc.Unsafe;

/**
 * Add module checks that the module fits the cabinet width set for the unit's sub-unit.
 */
public class StatusbarSizeCompTest {

    /** A module that takes the main row past the cabinet's width by less than a millimetre. */
    @Test
    public void aModuleThatExceedsTheCabinetByAFractionDoesNotFit() throws Exception {
        Shell shell = new Shell(Display.getDefault());
        try {
            Unit unit = new Unit();
            unit.setMainCabinetWidth(500);
            Workspace workspace = new Workspace(shell, SWT.NONE);
            set(workspace, "_unit", unit);
            // the sizes of the status bar, as its last recalculation left them: a main row of
            // 487.4 mm (the status bar's labels belong to the main frame)
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            StatusbarSizeComp sizes = (StatusbarSizeComp) ((Unsafe) theUnsafe.get(null)).allocateInstance(StatusbarSizeComp.class);
            set(sizes, "_ws", workspace);
            HashMap<String, Double> mainWidths = new HashMap<String, Double>();
            mainWidths.put("0", 487.4);
            set(sizes, "_mainWidths", mainWidths);

            assertTrue(sizes.doesModuleFit(12.6, 0, 0));
            assertFalse(sizes.doesModuleFit(12.9, 0, 0));
        } finally {
            shell.dispose();
        }
    }

    /** Sets a private field of an object. */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
