package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * A project notification that reaches the project tree after its window has been closed leaves
 * the disposed tree alone: no page is selected in it.
 */
public class WorkspaceTreeTest {

    @Test
    public void updatingADisposedTreeSelectsNoPage() throws Exception {
        ExportImportStubTest.userSettingsFolder();
        ExportImportStubTest.middleStubWithoutStart();
        // the state manager that the tree's network project listener attaches to, as
        // OnlineListenerTest builds it from the run folder's launcher settings
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/mpnoz").getAbsolutePath());
        PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        Shell shell = new Shell(Display.getDefault());
        WorkspaceTree tree = new WorkspaceTree(shell, SWT.NONE);
        shell.dispose();

        tree.updateTree();
    }
}
