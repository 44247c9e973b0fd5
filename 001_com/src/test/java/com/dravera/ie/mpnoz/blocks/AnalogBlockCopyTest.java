package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.project.BaseModuleTableV87;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A copied analog block holds level-3 fix value ids of its own: the paste resets the copy's ids
 * that are in use, and the source keeps its ids.
 */
public class AnalogBlockCopyTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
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
}
