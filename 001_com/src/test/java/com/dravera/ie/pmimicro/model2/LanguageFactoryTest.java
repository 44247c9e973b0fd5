package com.dravera.ie.pmimicro.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

/**
 * The PMI micro language tables of the run folder as the diagnostic link reads them for the
 * project's device settings: each table's name gives its reference name, its content the
 * language's name on the device.
 */
public class LanguageFactoryTest {

    static {
        // the configurator runs in its run folder, whose language tables are laid from here
        System.setProperty("user.dir", new File("src/main/mpnoz").getAbsolutePath());
    }

    @Test
    public void theDeviceSettingsLanguagesComeFromTheRunFolderTables() {
        LanguageFactory factory = new LanguageFactory();

        assertEquals("English", factory.getLanguage("en").getText());
        assertEquals("Deutsch", factory.getLanguage("de").getText());
        assertNull(factory.getLanguage("fr"));
    }
}
