package com.dravera.ie.iec.gui.common.preferences;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class WinProPreferencesTest
{
    private final File prefFile = new File(System.getProperty("user.dir"), "Pilz_" + System.getProperty("user.name") + ".pref");

    /** a cut off preferences file gives the defaults, as one that is no XML does, and the tool starts */
    @Test
    public void aCutOffFileGivesTheDefaults() throws Exception
    {
        Files.write(prefFile.toPath(), "PD94b".getBytes());
        assertEquals("1.0", new WinProPreferences(true).getPreferenceValue(WinProPreferences.DEFAULT_BLOCK_SCALE));
    }

    @After
    public void removeThePreferencesFile()
    {
        prefFile.delete();
    }
}
