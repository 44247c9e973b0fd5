package com.dravera.ie.mpnoz.gui.exportimport.hardwareIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The hardware ids file of the run folder as the parts list and the assignment list export read
 * it: the product codes by which they look the modules up.
 */
public class HardwareIdsFileTest {

    @Test
    public void theModulesAndFieldbusVariantsAreFoundByProductCode() throws Exception {
        HardwareIds ids;
        try (Reader reader = new InputStreamReader(
                new FileInputStream("src/main/mpnoz/Exportimportxsd/hardwareIds/HardwareIds.xml"),
                StandardCharsets.ISO_8859_1)) {
            ids = HardwareIds.unmarshal(reader);
        }
        List<HardwareModule> modules = Arrays.asList(ids.getHardwareModule());
        HardwareModule analog = modules.stream()
                .filter(m -> m.getProductCode().equals(Integer.toString(ModuleType2.MXP_ANALOG_MODULE_TYPE.getProductCode())))
                .findFirst().get();
        assertEquals("ANALOG_MODULE", analog.getModuleType());
        // the parts list takes every fieldbus variant's entry by its code; the generic fieldbus
        // module's own code must find none, so that the user picks a variant
        for (ModuleType variant : FieldbusModule2.fieldbusModuleTypes) {
            assertTrue(variant.toString(), modules.stream()
                    .anyMatch(m -> m.getProductCode().equals(Integer.toString(variant.getProductCode()))));
        }
        assertTrue(modules.stream().noneMatch(m -> m.getProductCode().equals("773721")));
        // the export lists the variants of a fieldbus module by its type
        assertEquals(FieldbusModule2.fieldbusModuleTypes.size(), modules.stream()
                .filter(m -> m.getModuleType().equals("FIELDBUS_MODULE")).collect(Collectors.toList()).size());
    }

    @Test
    public void theExportTakesTheVersionsTheHardwareConfigurationWrites() {
        assertTrue(ExportImportUtils.checkVersionPattern("v6.7"));
        assertTrue(!ExportImportUtils.checkVersionPattern("v6"));
    }
}
