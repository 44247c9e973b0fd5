package com.dravera.ie.mpnoz.translation;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;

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
}
