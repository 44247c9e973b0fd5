package com.dravera.ie.common.gui;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The analog values of the reports and the analog block dialog, formatted for the configurator's language.
 */
public class LocalisationManagerTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    /** a German value, written with the comma that the method itself gives, keeps its value */
    @Test
    public void aValueWithADecimalCommaKeepsItsValue() {
        ToolLanguageManager.getInstance().reloadConfiguratorLocale(Locale.GERMAN);

        assertEquals("12,5", LocalisationManager.getInstance().formatDecimalValueForAnalog("12,5"));
    }
}
