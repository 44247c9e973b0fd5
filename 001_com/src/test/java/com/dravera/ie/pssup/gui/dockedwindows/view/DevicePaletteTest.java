package com.dravera.ie.pssup.gui.dockedwindows.view;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;

import java.io.File;
import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

import sun.misc.Unsafe;

/**
 * The device palette's tree, from which Enter adds the selected module to the unit.
 */
public class DevicePaletteTest {

    /** Enter in the palette while no item is selected adds nothing, and the tool goes on. */
    @Test
    public void enterWithNoItemSelectedAddsNoModule() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the state manager reads the launcher settings of the run folder (user.dir)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.setTestingInstance(new PilzStateManager());
        System.setProperty("user.dir", userDir);
        Project project = new Project();
        Unit unit = new Unit();
        project.addUnit(unit);
        PSSUPModel.getSingleton().setProject(project);
        Shell shell = new Shell(Display.getDefault());
        try {
            // the palette's tree with a folder, its key listener joined as createPalette joins it;
            // the palette is made without the main frame, which the tests' class path can't load
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            DevicePalette palette = (DevicePalette) ((Unsafe) theUnsafe.get(null)).allocateInstance(DevicePalette.class);
            Tree tree = new Tree(shell, SWT.NONE);
            new TreeItem(tree, SWT.NONE).setText(PilzResourceManager.instance().getResourceString("FAILSAFE_NODE"));
            Field field = DevicePalette.class.getDeclaredField("_tree");
            field.setAccessible(true);
            field.set(palette, tree);
            tree.addKeyListener(palette.new TreeKeyListener());
            tree.deselectAll();

            Event enter = new Event();
            enter.keyCode = SWT.CR;
            enter.character = SWT.CR;
            tree.notifyListeners(SWT.KeyDown, enter);

            assertEquals(0, unit.getModuleCount());
        } finally {
            shell.dispose();
        }
    }
}
