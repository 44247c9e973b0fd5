package com.dravera.ie.mpnoz.translation;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The project's translation table, which the texts the user edits are stored in by key.
 */
public class LanguageDataManagerTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void anEmptyTextStoredUnderTwoNewKeysKeepsThemApartWhenOneIsEdited() {
        LanguageDataManager table = new LanguageDataManager();
        table.updateTranslationTable("en", "", "C101", "C");
        table.updateTranslationTable("en", "", "C102", "C");

        table.updateTranslationTable("en", "Door open", "C101", "C");

        assertEquals("Door open", table.getTextStringForUniqueIdAndLanguage("C101", "en"));
        assertEquals("", table.getTextStringForUniqueIdAndLanguage("C102", "en"));
    }

    /** the options the table reads at the configurator's start come from a cut off preferences file as its defaults */
    @Test
    public void aCutOffPreferencesFileGivesTheDefaults() throws Exception {
        Files.write(new File(System.getProperty("user.dir"), "Pilz_" + System.getProperty("user.name") + ".pref").toPath(), "PD94b".getBytes());
        assertEquals("European", PNOZOptions.createNewPNOZOptions().getPreferenceValue(PNOZOptions.ICON_STYLE));
    }
}
