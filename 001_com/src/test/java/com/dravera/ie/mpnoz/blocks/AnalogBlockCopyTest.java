package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.project.BaseModuleTableV87;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A copied analog block holds level-3 fix value ids of its own: the paste resets the copy's ids
 * that are in use, and the source keeps its ids. A pasted two-input block gets the inputs of the
 * first analog module with both inputs free. A pasted collective PVIS block whose element ids are
 * not in use makes its own elements temporary, not the source's.
 */
public class AnalogBlockCopyTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
    }

    @AfterClass
    public static void serialPortsAgain() {
        ProgramTableManager.setMultiLiteActive(false);
    }

    @Test
    public void resettingTheCopysLevel3IdsLeavesTheSourcesIds() {
        BlockWorkspace workspace = new BaseModuleTableV87(87).getBlockManager();
        AnalogScalingBlockBuilder scalingBuilder = AnalogScalingBlock.newBuilder(SafetyBlockType.ANALOG_SCALING_BLOCK, 1, 1);
        scalingBuilder.blockManager(workspace);
        AnalogScalingBlock scaling = scalingBuilder.build();
        scaling.putL3Id(ScalingKey.SCALING_FACTOR_KEY, 5);
        ((AnalogScalingBlock) scaling.getCloneOfBlock(workspace)).putL3Id(ScalingKey.SCALING_FACTOR_KEY, 0);
        assertEquals(5, scaling.getL3Id(ScalingKey.SCALING_FACTOR_KEY));

        AutoResetBlock rangeBuilder = AnalogRangeBlock.builder(SafetyBlockType.ANALOG_RANGE_BLOCK, 1, 1, 0.0f, 0.0f, 0.0f, 0.0f);
        rangeBuilder.blockManager(workspace);
        AnalogRangeBlock range = rangeBuilder.build();
        range.putL3Id(RangeThresholdKey.UPPER_THRESHOLD_KEY, 5);
        ((AnalogRangeBlock) range.getCloneOfBlock(workspace)).putL3Id(RangeThresholdKey.UPPER_THRESHOLD_KEY, 0);
        assertEquals(5, range.getL3Id(RangeThresholdKey.UPPER_THRESHOLD_KEY));
    }

    @Test
    public void pastingACollectivePvisBlockWithUnusedIdsLeavesTheSourcesElements() {
        BlockWorkspace workspace = new BaseModuleTableV87(87).getBlockManager();
        CollectivePVISBlockBuilder builder = CollectivePVISBlock.newBuilder(SafetyBlockType.COLLECTIVE_PVIS, 1, 1,
                new PvisConfiguration(new PvisElement[] { new PvisElement(false, 5, (byte) 3, 100) }, true));
        builder.blockManager(workspace);
        CollectivePVISBlock source = builder.build();
        CollectivePVISBlock copy = (CollectivePVISBlock) source.getCloneOfBlock(workspace);

        copy.processCopyData(source.getCopyData(source), true);

        assertEquals(Collections.singletonList(-106), copy.getAllElementIdsUsed());
        assertEquals(Collections.singletonList(5), source.getAllElementIdsUsed());
        assertTrue(source.getCollectivePVISContent().isSwitchOnDelayUsed());
    }

    @Test
    public void aTwoInputBlockSkipsAnAnalogModuleWithOneInputUsed() throws Exception {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources");
        System.setProperty("java.util.prefs.PreferencesFactory", "stubs.windowsregistry.WindowsRegistryPreferencesFactory");
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(87, "a1", "", null));
        HardwareConfigManager hardware = middle.currentProject.getMainProgram().getTableManager().getHardwareModuleManager();
        hardware.addHardwareModule((byte) 0xb8, 1, ModulePosition.LEFT_HAND_SIDE_0, "a2", "");
        hardware.addHardwareModule((byte) 0xb8, 1, ModulePosition.LEFT_HAND_SIDE_1, "a3", "");
        ((AnalogInputConfig) hardware.getLeftHandSideModules().get(0).getConfigData()).setInputZeroOffset(new byte[] { 0, 1 });

        assertEquals(Arrays.asList("a3.i0", "a3.i1"), hardware.getNextAvailableAnalogInputs((byte) 2));
    }
}
