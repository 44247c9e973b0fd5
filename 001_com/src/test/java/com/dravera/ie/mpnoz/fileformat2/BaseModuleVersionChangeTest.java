package com.dravera.ie.mpnoz.fileformat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.project.BaseModuleTableV87;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectBinaryFile;
import com.dravera.ie.mpnoz.project.ProjectFile4;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

/**
 * A base module's version, chosen in the hardware view's Version column, converts the project
 * through the file format of each table version.
 */
public class BaseModuleVersionChangeTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @AfterClass
    public static void serialPortsAgain() {
        ProgramTableManager.setMultiLiteActive(false);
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

    @Test
    public void aLinkOnA1000mCableIsAFeatureLostBelowV61() throws Exception {
        ExportImportStubTest.userSettingsFolder();
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(48, "a1", "", null));
        middle.currentProject.getMainProgram().getTableManager().getHardwareModuleManager()
                .addHardwareModule((byte) 0xA8, 2, ModulePosition.LEFT_HAND_SIDE_0, "a2", "");
        middle.currentProject.getMainProgram().getTableManager().getBlockManager().addBlockToVector(
                StatusBlockLink.newBuilder(SafetyBlockType.STATUS_BLOCK_LINK, 1, 1, (byte) 0)
                        .withCableLength(StatusBlockLink.CABLE_LENGTH_1000M_VERSION_2).build(), 0);

        assertTrue(middle.currentProject.getVersionInterface().getNewFeaturesLostOnConversionTo(39)
                .contains(FeatureId.LINK_CABLE_LENGTH_1000M_FEATURE));
    }

    @Test
    public void aTipSwitchIsAFeatureLostBelowV10() throws Exception {
        ExportImportStubTest.userSettingsFolder();
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(48, "a1", "", null));
        middle.currentProject.getMainProgram().getTableManager().getBlockManager().addBlockToVector(
                SwitchBlock.newBuilder(SafetyBlockType.TIP_SWITCH, 1, 1, Arrays.asList("I0")).switchType((byte) 16).build(), 0);

        assertTrue(middle.currentProject.getVersionInterface().getNewFeaturesLostOnConversionTo(9)
                .contains(FeatureId.TIP_SWITCH_BLOCK_FEATURE));
    }
}
