package com.dravera.ie.pssup.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.gui.viewers.TreeContentProvider;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import sun.misc.Unsafe;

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

    /**
     * Open project: the tree node of each unit after the first is filled from its workspace, whose
     * modules are not loaded until it is shown.
     */
    @Test
    public void aWorkspaceNotYetShownGivesItsUnitsModules() throws Exception {
        Shell shell = new Shell(Display.getDefault());
        try {
            Workspace workspace = new Workspace(shell, SWT.NONE);
            workspace.addUnit(unit((short) 546, false));

            Vector<IWorkspaceModule> figures = workspace.getModules();

            assertEquals(2, figures.size());
            assertEquals("PSSu E S 4DI", figures.get(0).getModule().getName());
            assertEquals("PSSu E S 4DO 0.5", figures.get(1).getModule().getName());
            // on a PROFINET unit the power module takes slot 1 and the module after it 2, as the
            // tree numbers them
            assertEquals(1, workspace.getSlotNumber(workspace.getPowerModule().getModule(), true));
            assertEquals(2, workspace.getSlotNumber(figures.get(0).getModule(), true));
        } finally {
            close(shell);
        }
    }

    /**
     * Paste, undo, redo: a module placed at a figure's place takes that figure's slot, so the
     * figures after a placed one move up a slot, and a figure added at the end takes the next one.
     */
    @Test
    public void theFiguresAfterAPlacedModuleMoveUpASlot() throws Exception {
        Shell shell = new Shell(Display.getDefault());
        try {
            Workspace workspace = new Workspace(shell, SWT.NONE);
            workspace.addUnit(unit((short) 545, true));
            workspace.loadModules();
            Hashtable<Short, Module> catalogue = PSSU.getInstance().getModulesById();

            workspace.insertModule(catalogue.get((short) 1280), 2, true);
            workspace.addModule(catalogue.get((short) 768));

            Vector<IWorkspaceModule> figures = workspace.getModules();
            assertEquals("PSSu E S 2AO U", figures.get(1).getModule().getName());
            assertEquals(2, figures.get(1).getSlotNumber());
            assertEquals(3, figures.get(2).getSlotNumber());
            assertEquals(4, figures.get(3).getSlotNumber());
        } finally {
            close(shell);
        }
    }

    /**
     * Delete and cut: the project tree loses the row of the module whose figure is deleted, the
     * unit's last one too, and keeps the others; the modules of a loaded or uploaded unit share an
     * id.
     */
    @Test
    public void aDeletedModuleLeavesTheProjectTreeWithItsOwnRow() throws Exception {
        Shell shell = new Shell(Display.getDefault());
        try {
            Unit unit = unit((short) 545, true);
            Workspace workspace = new Workspace(shell, SWT.NONE);
            workspace.addUnit(unit);
            workspace.loadModules();
            UnitTreeViewer tree = projectTree(shell, workspace);
            tree.addUnit(unit);
            TableTreeInfo unitNode = tree.getProjectNode().getSubCategory(0);

            // as Workspace.deleteModule calls it, for the 4DI and then the 4DO, the last
            tree.deleteModule(new TableTreeInfo(0, 0, workspace.getModule(0).getModule(), null, null));
            assertEquals("PSSu E S 4DO 0.5", unitNode.getSubCategory(2).getModule().getName());
            tree.deleteModule(new TableTreeInfo(0, 1, workspace.getModule(1).getModule(), null, null));

            assertEquals(2, unitNode.getSubCategories().size());
            assertEquals("PSSu E F PS1", unitNode.getSubCategory(1).getModule().getName());
            assertEquals(1, unit.getModuleCount());
        } finally {
            close(shell);
        }
    }

    /**
     * Undo of a unit cut in the PROFINET configurator: the unit comes back under the project node
     * with its rows, where its figures' focus selects them.
     */
    @Test
    public void aUnitAddedToTheProfinetConfiguratorJoinsTheProjectNode() throws Exception {
        Shell shell = new Shell(Display.getDefault());
        try {
            Unit unit = unit((short) 546, true);
            Workspace workspace = new Workspace(shell, SWT.NONE);
            workspace.addUnit(unit);
            UnitTreeViewer tree = projectTree(shell, workspace);
            set(tree, "_rootCategory", new TableTreeInfo("ROOT", null, null, 0));
            PilzStateManager.getSoleInstance().getState("CONFIG").setState(true);
            PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").setState(true);

            tree.addUnit(unit);

            assertEquals(4, tree.getProjectNode().getSubCategory(0).getSubCategories().size());
        } finally {
            // the configurator's modes, which the tool's other tests here run without
            PilzStateManager.getSoleInstance().getState("CONFIG").setState(false);
            PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").setState(false);
            close(shell);
        }
    }

    /**
     * The tool's project tree with a workspace as the current one, made without the main frame's
     * docked windows and status bar: the tests' class path can't load the frame (SWT's jar is
     * signed, its stand-ins are not).
     */
    private static UnitTreeViewer projectTree(Shell shell, Workspace workspace) throws Exception {
        PilzStateManager.getSoleInstance().getState("SETUP").setState(false);
        PSSUPModel.getSingleton().setProject(new Project());
        set(WorkspaceController.getInstance(), "_currentWorkspace", workspace);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        UnitTreeViewer tree = (UnitTreeViewer) ((Unsafe) theUnsafe.get(null)).allocateInstance(UnitTreeViewer.class);
        TreeViewer viewer = new TreeViewer(shell);
        viewer.setContentProvider(new TreeContentProvider());
        set(tree, "_treeViewer", viewer);
        set(tree, "_pssup", new TableTreeInfo("PSSUP", null, null, 1));
        return tree;
    }

    /**
     * A unit of a head module with the power supply, 4DI and 4DO at positions 0, 1, 2 (and slots,
     * when given), from the catalogue as the tool reads it at its start.
     */
    private static Unit unit(short headId, boolean slots) throws Exception {
        // the texts, image names and states, as the tool's start names them
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the state manager as the start builds it: its constructor reads the launcher settings of the
        // tool's folder (user.dir, the run folder laid from src/main/pssup) and checks the licence,
        // which the licensing stand-in refuses (DEMO)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager states = new PilzStateManager();
        System.setProperty("user.dir", userDir);
        PilzStateManager.setTestingInstance(states);
        // the start-up tool's figures, which have no context menus
        states.getState("SETUP").setState(true);
        // the tool reads its catalogue from the folder modules of its run folder
        Files.createSymbolicLink(Paths.get("modules"), Paths.get("src/main/pssup/modules").toAbsolutePath());
        PSSU.getInstance().getModulesReset(true);
        Hashtable<Short, Module> catalogue = PSSU.getInstance().getModulesById();
        Unit unit = new Unit();
        HeadModule head = new HeadModule();
        head.setModule(catalogue.get(headId));
        unit.setHeadModule(head);
        short[] deviceIds = { 2048, 513, 514 };
        for (int position = 0; position < deviceIds.length; position++) {
            Module module = catalogue.get(deviceIds[position]);
            module.setPosition(position);
            if (slots)
                module.setSlot(position);
            unit.addModule(module);
        }
        return unit;
    }

    /** Sets a private field of an object. */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Disposes the shell and removes the catalogue's link and the file the tool writes there. */
    private static void close(Shell shell) throws Exception {
        shell.dispose();
        Files.deleteIfExists(Paths.get("modules"));
        new File("modules\\modules.cfg").delete();
    }
}
