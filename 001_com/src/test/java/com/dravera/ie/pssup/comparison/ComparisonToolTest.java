package com.dravera.ie.pssup.comparison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

import java.lang.reflect.Field;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Compare with the online unit: the dialog marks the rows in which the project and the online
 * configuration differ.
 */
public class ComparisonToolTest {

    @BeforeClass
    public static void theToolsTexts() {
        // the bundles the tool's start names
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
    }

    /** Refresh after the online configuration has been made to match clears the earlier marks. */
    @Test
    public void aRefreshThatFindsNoDifferenceLeavesNoRowMarked() throws Exception {
        Shell shell = new Shell(Display.getDefault());
        try {
            ComparisonTool tool = new ComparisonTool(shell, true, unit("PSSu H S PN"), unit("PSSu H S DP"));
            Table offline = (Table) field(tool, "_offlineTable");
            assertEquals(IPSSUP.ORANGE, offline.getItem(0).getBackground());

            tool.updateOnline(unit("PSSu H S PN"));

            assertNotEquals(IPSSUP.ORANGE, offline.getItem(0).getBackground());
        } finally {
            shell.dispose();
        }
    }

    /** A unit of a head module of that name only. */
    private static Unit unit(String headName) {
        Module module = new Module();
        module.setName(headName);
        HeadModule head = new HeadModule();
        head.setModule(module);
        Unit unit = new Unit();
        unit.setHeadModule(head);
        return unit;
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
