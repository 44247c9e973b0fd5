package com.dravera.ie.pssup.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.io.chipcard.ChipCardData;
import com.dravera.ie.pssup.io.chipcard.Country;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleChoice;
import com.dravera.ie.pssup.model.project.TerminalInfo;
import com.dravera.ie.pssup.model.project.types.IoType;
import com.dravera.ie.pssup.standardConfiguration.StandardFileConstants;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.exolab.castor.xml.Unmarshaller;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The module catalogue (src/main/pssup/modules), read as the tool reads it, holds what the unit,
 * fail-safe, analog, wireless and online read jobs take from it.
 */
public class ModuleCatalogueTest {

    @BeforeClass
    public static void theToolsTexts() {
        // the bundles the tool's start names (IPSSUP reads its texts when it is loaded), in a
        // resource manager of this test's own: it keeps the bundles of the first one made
        Texts.keep();
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
    }

    @AfterClass
    public static void theTextsOfBefore() {
        Texts.restore();
    }

    /** The resource manager's bundle names before this test; no manager is kept in between. */
    private abstract static class Texts extends PilzResourceManager {
        private static String i18nBefore, nonI18nBefore;

        static void keep() {
            i18nBefore = _strResI18N;
            nonI18nBefore = _strRes;
            _manager = null;
        }

        static void restore() {
            _strResI18N = i18nBefore;
            _strRes = nonI18nBefore;
            _manager = null;
        }
    }

    @Test
    public void theCatalogueHoldsTheModulesTheUnitFsAnalogAndWirelessJobsTakeFromIt() throws Exception {
        List<Module> catalogue = new ArrayList<Module>();
        for (File file : new File("src/main/pssup/modules").listFiles()) {
            if (file.getName().endsWith(".xml")) {
                try (Reader reader = new FileReader(file)) {
                    catalogue.add((Module) Unmarshaller.unmarshal(Module.class, reader));
                }
            }
        }

        int powerSupplies = 0;
        TreeSet<Integer> headPlaces = new TreeSet<Integer>();
        int heads = 0;
        for (Module module : catalogue) {
            // the unit dialogs select the second power supply of their list
            if (module.getType().equals(IPSSUP.POWER_SUPPLY) && module.getDeviceId() != 2050) {
                powerSupplies++;
            }
            // a unit's power supply takes slot 0, so the tree numbers the module after it 1, as
            // the workspace and the saved file do
            if (module.getType().equals(IPSSUP.POWER_SUPPLY)) {
                Module next = new Module();
                next.setName("next");
                assertEquals(module.getName(), 1, next.getSlotNumber(new Module[] { module, next }, false));
            }
            // the head list puts each head at its list number; the module list takes a head by
            // "PSSu H" in its name
            if (module.getType().equals(IPSSUP.HEAD)) {
                heads++;
                headPlaces.add(module.getListNumber());
                assertTrue(module.getName(), module.getName().startsWith("PSSu H "));
            }
            // the analog setup shows the default operating mode of a module with analog channels
            if (module.getIsAnalog() && module.getModuleChoice().getIo().getType().getType() == IoType.ANALOG.getType()) {
                assertNotNull(OperatingModeType.valueOf(module.getDefaultSTModuleOperatingMode()));
            }
            // online read and the FS translator take a module that has the embedded modules
            // attribute for one with embedded modules, and read their list
            if (module.hasContainsEmbeddedModules()) {
                assertNotNull(module.getName(), module.getEmbeddedModules());
            }
            // a wireless module's figure reads the terminals of its wide base's right-hand side
            if (module.getType().equals(IPSSUP.WIRELESS_BASE) || module.getType().equals(IPSSUP.WIRELESS_REMOTE)) {
                TerminalInfo terminals = module.getTerminalInfo();
                assertTrue(terminals.getTerminalWithCrail().getWideBaseRHS().getClampCount() > 0);
                assertTrue(terminals.getTerminalWithOutCrail().getWideBaseRHS().getClampCount() > 0);
            }
        }
        assertTrue(powerSupplies >= 2);
        assertEquals(heads, headPlaces.size());
        assertEquals(heads - 1, (int) headPlaces.last());
    }

    @Test
    public void theFirmwareManagerFindsItsDataFileInTheCatalogue() {
        assertTrue(FirmwareInfo.doesConfigFileExist("src/main/pssup/modules/firmware/"));
    }

    @Test
    public void theEdsAndGsdExportsFindEachTemplateTheyName() throws Exception {
        List<String> templates = new ArrayList<String>(StandardFileConstants.setUpENHashtable().values());
        templates.addAll(StandardFileConstants.setUpDEHashtable().values());
        for (Field field : StandardFileConstants.class.getFields()) {
            if (field.getType() == String.class) {
                templates.add((String) field.get(null));
            }
        }
        for (String template : templates) {
            if (template.startsWith("templates/")) {
                assertTrue(template, new File("src/main/pssup", template).isFile());
            }
        }
    }

    @Test
    public void theWirelessDialogsNameEachCountryOfTheChipCardSettings() throws Exception {
        // the settings are read from the tool's folder (user.dir)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        try {
            for (Object country : ChipCardData.getInstance().getDefaultCountries()) {
                String code = ((Country) country).getCountryCodeID();
                assertTrue(code, Arrays.asList(Locale.getISOCountries()).contains(code));
            }
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void aFailsafeInputIsFedWith24VAndEvaluatedAloneUntilConfigured() {
        Module module = new Module();
        module.setType(IPSSUP.FAILSAFE);
        Io io = new Io();
        Input input = new Input();
        input.setNumInputs(2);
        io.setInput(input);
        ModuleChoice choice = new ModuleChoice();
        choice.setIo(io);
        module.setModuleChoice(choice);

        PSSU.getInstance().setFSConfiguration(module);

        for (InputFSConfig config : input.getInputFSConfig()) {
            assertEquals("24V", config.getTestPulse());
            assertEquals("1oo1", config.getSensorEvaluation());
        }
        assertEquals(2, input.getInputFSConfigCount());
    }
}
