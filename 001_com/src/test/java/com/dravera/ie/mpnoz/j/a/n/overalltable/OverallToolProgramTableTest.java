package com.dravera.ie.mpnoz.j.a.n.overalltable;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.ProgramTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The overall tool program table of the mB0 v2.x projects, written and read back.
 */
public class OverallToolProgramTableTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void anMB0V20TableParsesTheStreamItWrote() {
        ProgramTable table = new ProgramTable(101);
        byte[] written = table.getTotalByteStream(false);

        assertEquals(written.length, new OverallToolProgramTable(table).getOverallBSLength(written));
        assertEquals(0, table.parseTotalByteStream(written));
    }
}
