package com.dravera.ie.pssup.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * A unit's workspace as the main frame shows it, in the scrolled drawer of its workspace tab.
 */
public class WorkspaceTest {

    /** New project clears the workspaces, then lays out the frame again. */
    @Test
    public void aClearedWorkspaceLeavesTheDrawerThatTheFrameLaysOut() {
        Shell shell = new Shell(Display.getDefault());
        shell.setLayout(new FillLayout());
        ScrolledComposite drawer = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
        Workspace workspace = new Workspace(drawer, SWT.NONE);
        drawer.setContent(workspace);
        workspace.dispose();
        shell.layout(true);
        assertNull(drawer.getContent());
        shell.dispose();
    }

    /** Unit add shows the new unit's workspace; a dialog that closes gives no focus to another unit's. */
    @Test
    public void onlyTheWorkspaceThatTheDrawerShowsTakesTheFocus() {
        Shell shell = new Shell(Display.getDefault());
        ScrolledComposite drawer = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
        Workspace first = new Workspace(drawer, SWT.NONE);
        first.setSize(4500, 1200);
        drawer.setContent(first);
        Workspace second = new Workspace(drawer, SWT.NONE);
        drawer.setContent(null);
        second.setSize(4500, 1200);
        drawer.setContent(second);
        assertFalse(first.isEnabled());
        drawer.setContent(null);
        first.setSize(4500, 1200);
        drawer.setContent(first);
        assertTrue(first.isEnabled());
        shell.dispose();
    }

    /** Write wireless counts the unit's wireless modules on the chip card writer's thread. */
    @Test
    public void theWirelessModulesAreCountedFromTheChipCardWritersThread() throws Exception {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        final Workspace workspace = new Workspace(shell, SWT.NONE);
        final int[] count = { -1 };
        final Throwable[] failure = new Throwable[1];
        Thread writer = new Thread() {
            public void run() {
                try {
                    count[0] = workspace.getWirelessModuleCount();
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }
        };
        writer.start();
        while (writer.isAlive()) {
            display.readAndDispatch();
        }
        shell.dispose();
        assertNull(failure[0]);
        assertEquals(0, count[0]);
    }
}
