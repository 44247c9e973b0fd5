package com.dravera.ie.pssup.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.IModelToViewMessageMap;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.profinet.chipcard.ProfinetChipCard;
import com.dravera.ie.swt.gui.PilzMenu;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The PROFINET configurator's menu bar (CONFIG_PROFINET_MENUBAR) as its start builds it, for an
 * unlicensed user (the licensing stand-in refuses: DEMO); each test's own call sets the licence.
 */
public class ProfinetConfiguratorMenuBarTest {

    private static final String[] LICENSED = { "CREATE_PROFINET_MASTER_CHIPCARD",
            "SAVE_FULLCONFIG_TO_PROFINET_CHIPCARD", "CHANGE_FS_PASSWORD", "CHANGE_PORT_NUMBER" };

    private static PilzStateManager states;
    private static Menu bar;

    @BeforeClass
    public static void theConfiguratorsMenuBar() {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        IModelToViewMessageMap.SingleTon.get().setLocale(Locale.ENGLISH);
        // the state manager reads the launcher settings of the run folder (user.dir) and checks the licence
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        states = PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        states.getState("PROFINET_SAFE").setState(true);
        PSSUPActionManager.instance();
        bar = new PilzMenu(new Shell(Display.getDefault()), "Menu Bar", "CONFIG_PROFINET_MENUBAR", SWT.BAR).getMenu();
    }

    /** The menu bar's item that runs the action, in any of its menus. */
    private static MenuItem item(Menu menu, String action) {
        for (MenuItem item : menu.getItems()) {
            if (action.equals(item.getData("name")))
                return item;
            if (item.getMenu() != null && item(item.getMenu(), action) != null)
                return item(item.getMenu(), action);
        }
        return null;
    }

    private static void licence(boolean full) {
        states.getState("FULL").setState(full);
        while (Display.getDefault().readAndDispatch()) {
        }
    }

    /**
     * The chip card, FS password and port items follow the licence as in the unit's context menu;
     * the FS and standard downloads (Unit > Online) are offered without it.
     */
    @Test
    public void theLicensedItemsAreEnabledOnlyWithTheFullLicence() {
        licence(false);
        for (String action : LICENSED)
            assertFalse(action, item(bar, action).isEnabled());
        licence(true);
        for (String action : LICENSED)
            assertTrue(action, item(bar, action).isEnabled());
        licence(false);
        for (String action : LICENSED)
            assertFalse(action, item(bar, action).isEnabled());
        assertTrue(item(bar, "FS_DOWNLOAD").isEnabled());
        assertTrue(item(bar, "DOWNLOAD_ANALOG_CONFIG").isEnabled());
    }

    /** Chip card > Create profinet master chipcard, licensed, writes the master card to the head over Ethernet. */
    @Test
    public void theMasterChipCardIsWrittenToTheHead() throws Exception {
        licence(true);
        assertTrue(item(bar, "CREATE_PROFINET_MASTER_CHIPCARD").isEnabled());
        // the PSSu system of the device stand-in (a PROFINET head with a power supply) and the
        // catalogue, in the folder modules, as in the tool's run folder
        Path system = Paths.get("pssusystem.txt");
        Files.write(system, "550 3 30\n2049 3 30\n".getBytes());
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        try {
            states.getState("IS_ETHERNET_CONNECTION_SELECTED").setState(true);
            Connection connection = new Connection("pssu-1", 312040, 0, "127.0.0.1", 18080);
            connection.setPROFISafeAddress(1);
            FirmwareManager.getInstance().set_connection(connection);

            ProfinetChipCard.getInstance().createMasterChipCard();

            byte[] card = FirmwareManager.getInstance().readProfiNETChipCard(null, "").getChipCardConfiguration();
            assertEquals(0x55, card[0] & 0xFF);
            assertEquals(0xAA, card[1] & 0xFF);
        } finally {
            Files.delete(system);
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
    }
}
