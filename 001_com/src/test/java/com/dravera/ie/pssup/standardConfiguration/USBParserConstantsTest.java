package com.dravera.ie.pssup.standardConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.unit.PSSU;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;

import org.junit.Test;

/**
 * Online read, compare and the chip card's full configuration compare the analog, counter and
 * diagnostic modules with their default parameters, cloned from the module catalogue by device id.
 */
public class USBParserConstantsTest {

    @Test
    public void eachModuleWithDefaultParametersIsClonedFromTheCatalogue() throws Exception {
        // the tool reads its catalogue from the folder modules of its run folder
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        try {
            PSSU.getInstance().getModulesReset(true);

            Hashtable<String, Module> defaults = USBParserConstants.setUpDefaultModules();

            assertEquals(16, defaults.size());
            Module tc = defaults.get("PSSu E S 2AI TC");
            assertNotNull(tc);
            assertEquals(2, tc.getModuleChoice().getIo().getInput().getInputSTParamsCount());
            assertEquals(4, defaults.get("PSSu E S PD-D").getModuleChoice().getIo().getOutput().getOutputSTParamsCount());
        } finally {
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
    }
}
