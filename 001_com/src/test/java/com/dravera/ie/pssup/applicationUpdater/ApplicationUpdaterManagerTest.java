package com.dravera.ie.pssup.applicationUpdater;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The update check compares the server's version with the local one through the numbers that
 * formatVersionString makes of them: a newer version must give the larger number.
 */
public class ApplicationUpdaterManagerTest {

    @Test
    public void aNewerVersionWithATwoDigitPartGivesTheLargerNumber() throws Exception {
        assertTrue(versionNumber("1.10") > versionNumber("1.9"));
        assertTrue(versionNumber("10.0") > versionNumber("2"));
    }

    private static int versionNumber(String version) throws Exception {
        Method format = ApplicationUpdaterManager.class.getDeclaredMethod("formatVersionString", String.class);
        format.setAccessible(true);
        return (Integer) format.invoke(ApplicationUpdaterManager.getInstance(), version);
    }
}
