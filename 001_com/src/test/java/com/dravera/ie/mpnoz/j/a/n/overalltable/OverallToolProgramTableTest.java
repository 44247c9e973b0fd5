package com.dravera.ie.mpnoz.j.a.n.overalltable;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.project.ProgramTable;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The overall tool program table of the mB0 v2.x projects, written and read back.
 */
public class OverallToolProgramTableTest {

    /**
     * The user's settings and the preferences, which take only a user dir with a "\\" in it, in a
     * folder of their own.
     */
    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        File home = Files.createTempDirectory("mpnoz\\home").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("user.dir", home.getPath());
        new File(com.dravera.ie.mpnoz.common.appdata.MpnozReadInstallDir.getPNOZmultiAppDataDir()).mkdirs();
    }

    @Test
    public void anMB0V20TableParsesTheStreamItWrote() {
        ProgramTable table = new ProgramTable(101);
        byte[] written = table.getTotalByteStream(false);

        assertEquals(written.length, new OverallToolProgramTable(table).getOverallBSLength(written));
        assertEquals(0, table.parseTotalByteStream(written));
    }
}
