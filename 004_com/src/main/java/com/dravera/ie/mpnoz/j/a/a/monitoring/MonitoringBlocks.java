/*
 * Builds motion monitoring blocks for device program tables. Each static method picks one block
 * class and its matching SafetyBlockType constant. It passes the dpTableNr, row and countLower
 * bytes through unchanged and returns the built result typed as AbstractMotionMonitoringBlock. The
 * class holds no state, so calls can come in any order, and callers choose the monitoring kind by
 * which method they call rather than by a parameter.
 */
package com.dravera.ie.mpnoz.j.a.a.monitoring;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;

/**
 * Only static factories live here, and nothing in this class checks the byte arguments, so any
 * limits on them rest with the block classes' own factories.
 */
public class MonitoringBlocks {

    /**
     * The type constant is passed in rather than fixed by the class, so each constant and block
     * class pairing must be kept matched by hand when either is changed.
     */
    public static AbstractMotionMonitoringBlock motionMonitoring(byte dpTableNr, byte row, byte countLower) {
        return DeviceProgramMotionMonitoringBlock.create(SafetyBlockType.DP_MOTION_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock sosMonitoring(byte dpTableNr, byte row, byte countLower) {
        return SafeOperatingStopBlock.create(SafetyBlockType.DP_SOS_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock sdiMonitoring(byte dpTableNr, byte row, byte countLower) {
        return SafeDirectionMonitoringBlock.create(SafetyBlockType.DP_SDI_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock ssrMonitoring(byte dpTableNr, byte row, byte countLower) {
        // The block classes name their builder factories differently (create, createBuilder,
        // builder, createParams, newBuilder), but each takes the type constant first and then the
        // same three bytes before build() is called.
        return SafeSpeedRangeMonitoringBlock.createBuilder(SafetyBlockType.DP_SSR_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock ss1Monitoring(byte dpTableNr, byte row, byte countLower) {
        return SS1MonitoringBlock.builder(SafetyBlockType.DP_SS1_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock slaMonitoring(byte dpTableNr, byte row, byte countLower) {
        return SafeLimitedAccelerationBlock.createParams(SafetyBlockType.DP_SLA_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock sarMonitoring(byte dpTableNr, byte row, byte countLower) {
        return SafeAccelerationRangeMonitoringBlock.newBuilder(SafetyBlockType.DP_SAR_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock ss2Monitoring(byte dpTableNr, byte row, byte countLower) {
        return SS2MonitoringBlock.newBuilder(SafetyBlockType.DP_SS2_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

    public static AbstractMotionMonitoringBlock safeSpeedMonitoring(byte dpTableNr, byte row, byte countLower) {
        // A new monitoring kind would follow the same pattern: its own method pairing its block
        // class with its own SafetyBlockType constant.
        return SafeSpeedMonitoringBlock.newBuilder(SafetyBlockType.DP_SAFE_SPEED_MONITORING_BLOCK, dpTableNr, row, countLower).build();
    }

}
