package com.dravera.ie.iec.gui.pg2002guiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.imports.facade.AsciiImportUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGActionManager;
import com.dravera.ie.swing.gui.framework.actions.IPilzActionMan;

/**
 * The start job: the main window's menu bar and tool bars are built from the tool's resources, and
 * each of their commands is run by the handler that the action manager finds for it.
 */
public class PGMenuBarResourcesTest
{
    private static IPilzResourceManager resources;

    @BeforeClass
    public static void resourcesOfTheTool()
    {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        resources = PilzResourceManager.instance();
    }

    @Test
    public void everyMenuAndToolBarCommandHasAHandler() throws Exception
    {
        List<String> commands = new ArrayList<String>();
        for (String menu : StringUtil.tokenize(resources.getResourceString("MAIN_MENUBAR", false)))
            if (!menu.equals("WINDOW"))
                collect("MNU_" + menu, commands);
        for (String toolBar : new String[] {"MAIN_TOOLBAR", "BLOCK_TOOLBAR", "TOOLS_TOOLBAR", "FB_ELEMENTS_TOOLBAR",
            "FBBRANCH_ELEMENTS_TOOLBAR", "LD_ELEMENTS_TOOLBAR", "DIAGNOSTIC_TOOLBAR", "COMPARE_TOOLBAR"})
            collect(toolBar, commands);
        assertTrue(commands.contains("INTELNEW_PROJECT") && commands.contains("ABOUT") && commands.contains("INTELINVERT_SELECTION"));

        IPilzActionMan actions = PGActionManager.instance();
        for (String command : commands)
        {
            assertNotNull(command, resources.getResourceString("CMD_ACTION_" + command, false));
            assertNotNull(command, resources.getResourceString("CMD_NAME_" + command));
            String method = actions.getMethodName(command);
            assertNotNull(command, method);
            if (method.length() > 0)
            {
                Class<?> handler = Class.forName(actions.getClassName(command), false, getClass().getClassLoader());
                assertEquals(command, method, handler.getMethod(method).getName());
            }
        }
    }

    @Test
    public void theForcingAndPowerflowCommandsFindTheirHandlers() throws Exception
    {
        IPilzActionMan actions = PGActionManager.instance();
        for (String command : new String[] {"INTELSTART_POWERFLOW", "INTELSTARTSTOP_FL", "INTELFORCE_ST_VARIABLE"})
        {
            Class<?> handler = Class.forName(actions.getClassName(command), false, getClass().getClassLoader());
            assertNotNull(command, handler.getMethod(actions.getMethodName(command)));
        }
    }

    @Test
    public void theBlockLanguageNamesAreThoseTheAsciiExportSwitchesBy()
    {
        // BlockPropertiesAdapter.getLanguage names a block's language by these texts; the ASCII
        // export switches an LD or FBD block to IL and back by them
        assertTrue(AsciiImportUtils.isIL(resources.getResourceString("CMD_NAME_INTELLANG_IL")));
        assertTrue(AsciiImportUtils.isLD(resources.getResourceString("CMD_NAME_INTELLANG_LD")));
        assertTrue(AsciiImportUtils.isFBD(resources.getResourceString("CMD_NAME_INTELLANG_FB")));
    }

    /** the commands of a menu or tool bar and of its sub-menus, as BaseMenuBar reads them */
    private static void collect(String key, List<String> commands)
    {
        String items = resources.getResourceString(key, false);
        assertNotNull(key, items);
        for (String item : StringUtil.tokenize(items))
        {
            if (item.equals("-"))
                continue;
            if (item.startsWith("MNU_"))
            {
                commands.add(item.substring(4));
                collect(item, commands);
            }
            else
                commands.add(item.startsWith("CHK_") || item.startsWith("RDO_") ? item.substring(4) : item);
        }
    }
}
