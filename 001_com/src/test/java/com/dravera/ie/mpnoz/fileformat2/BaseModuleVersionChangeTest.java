package com.dravera.ie.mpnoz.fileformat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.BaseModuleTableV87;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectBinaryFile;
import com.dravera.ie.mpnoz.project.ProjectFile4;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A base module's version, chosen in the hardware view's Version column, converts the project
 * through the file format of each table version.
 */
public class BaseModuleVersionChangeTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @Test
    public void anM1pV67ProjectCanBeTakenDownToV66ButNotByTheMB0Format() {
        ProgramTableManager m1pV66 = new BaseModuleTableV87(86);

        assertTrue(Version130Manager.getVersion130Instance().canDowngradeTo(m1pV66));
        assertFalse(FileFormatVersion83.getInstance().canUpgradeTo(m1pV66));
    }

    @Test
    public void eachTableReadsTheFormatOfItsOwnVersion() {
        assertEquals(42, new ProjectFile4(42).baseModuleVersionInformation.getVersion());
        assertEquals(63, new ProjectBinaryFile(63).baseModuleVersionInformation.getVersion());
    }
}
