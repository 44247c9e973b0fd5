package com.dravera.ie.pssup.fs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.fs.FeedbackLoopController;

import java.lang.reflect.Field;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The unit's FS configuration, 1:1 feedback loops: the dialog that adds or edits a loop offers
 * the unit's FS inputs and outputs and keeps the controller's allocation of them.
 */
public class FeedbackLoops11Test {

    private Shell shell;

    @Before
    public void aUnitFsDialog() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the controller of a new start: no unit has added inputs or outputs yet
        Field controller = FeedbackLoopController.class.getDeclaredField("_controller");
        controller.setAccessible(true);
        controller.set(null, null);
        shell = new Shell(Display.getDefault());
    }

    @After
    public void closeTheUnitFsDialog() {
        shell.dispose();
    }

    @Test
    public void aUnitWithoutFsInputsOrOutputsOffersNone() {
        Combo inputs = new Combo(shell, SWT.READ_ONLY);
        Combo outputs = new Combo(shell, SWT.READ_ONLY);
        FeedbackLoopController.getInstance().fillFeedbackInputsCombo(inputs);
        FeedbackLoopController.getInstance().fillFeedbackOutputsCombo(outputs);
        assertEquals(0, inputs.getItemCount());
        assertEquals(0, outputs.getItemCount());
    }

    @Test
    public void cancellingAnEditKeepsTheRowsInputAndOutputAllocated() {
        FeedbackLoopController loops = FeedbackLoopController.getInstance();
        loops.addInput("I0");
        loops.addInput("I1");
        loops.addOutPut("Q0");
        loops.addOutPut("Q1");
        loops.setInputToAllocated("I0");
        loops.setOutputToAllocated("Q0");
        TableItem row = new TableItem(new Table(shell, SWT.NONE), SWT.NONE);
        row.setText(new String[] { "I0", "Q0", "100", "=" });

        // the user picks the other input and output, then cancels
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                for (Shell dialog : shell.getShells()) {
                    Vector<Control> controls = new Vector<Control>();
                    collect(dialog, controls);
                    for (Control control : controls) {
                        if (control instanceof Combo) {
                            ((Combo) control).select(1);
                        }
                    }
                    for (Control control : controls) {
                        if (control instanceof Button && ((Button) control).getText()
                                .equals(PilzResourceManager.instance().getResourceString("CANCEL"))) {
                            control.notifyListeners(SWT.Selection, new Event());
                        }
                    }
                }
            }
        });
        new FeedbackLoops11(shell, row, 1, 1, new Vector<String>());

        assertTrue(loops.getAllocatedInputs().contains("I0"));
        assertTrue(loops.getAllocatedOutputs().contains("Q0"));
    }

    private static void collect(Composite parent, Vector<Control> controls) {
        for (Control control : parent.getChildren()) {
            controls.add(control);
            if (control instanceof Composite) {
                collect((Composite) control, controls);
            }
        }
    }
}
