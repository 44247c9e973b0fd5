/*
 * Extends the safe-speed block list so that its queries cover smart motion monitor blocks found in
 * the inherited _blocks list. Both constructors only forward to the superclass, so this class adds
 * no state of its own. The sensor-type query scans for blocks at one hardware position and answers
 * as soon as it finds one whose configured sensor is not one of the initiator types. The
 * user-defined-units query combines the answers of two private helpers for position and for speed
 * monitoring.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class is an extension of the SafeSpeedBlockList class which supports {@link SmartMotionMonitorBlock smart motion monitor blocks}.
 *
 * @see SafeSpeedBlockList
 *
 */
public class SmartMotionBlockList extends SafeSpeedBlockList {

	/**
	 * Fixed so that serialized instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 6961633450296682855L;

	/**
	 * Forwards the 32 positional four-terminal range arrays, from 0x40 to 0xBF, to the superclass
	 * unchanged and in the same order.
	 */
	public SmartMotionBlockList(ProgramTableManager tableManager, byte[] moduleInputTerminals0x40thru43, byte[] moduleInputTerminals0x44thru47, byte[] moduleInputTerminals0x48thru4B, byte[] moduleInputTerminals0x4Cthru4F,
			byte[] moduleInputTerminals0x50thru53, byte[] moduleInputTerminals0x54thru57, byte[] moduleInputTerminals0x58thru5B, byte[] moduleInputTerminals0x5Cthru5F, byte[] moduleInputTerminals0x60thru63,
			byte[] moduleInputTerminals0x64thru67, byte[] moduleInputTerminals0x68thru6B, byte[] moduleInputTerminals0x6Cthru6F, byte[] moduleInputTerminals0x70thru73, byte[] moduleInputTerminals0x74thru77,
			byte[] moduleInputTerminals0x78thru7B, byte[] moduleInputTerminals0x7Cthru7F, byte[] moduleInputTerminals0x80thru83, byte[] moduleInputTerminals0x84thru87, byte[] moduleInputTerminals0x88thru8B,
			byte[] moduleInputTerminals0x8Cthru8F, byte[] moduleInputTerminals0x90thru93, byte[] moduleInputTerminals0x94thru97, byte[] moduleInputTerminals0x98thru9B, byte[] moduleInputTerminals0x9Cthru9F,
			byte[] moduleInputTerminals0xA0thruA3, byte[] moduleInputTerminals0xA4thruA7, byte[] moduleInputTerminals0xA8thruAB, byte[] moduleInputTerminals0xActhruAF, byte[] moduleInputTerminals0xB0thruB3,
			byte[] moduleInputTerminals0xB4thruB7, byte[] moduleInputTerminals0xB8thruBB, byte[] moduleInputTerminals0xBcthruBF) {
		super(tableManager, moduleInputTerminals0x40thru43, moduleInputTerminals0x44thru47, moduleInputTerminals0x48thru4B, moduleInputTerminals0x4Cthru4F, moduleInputTerminals0x50thru53, moduleInputTerminals0x54thru57,
				moduleInputTerminals0x58thru5B, moduleInputTerminals0x5Cthru5F, moduleInputTerminals0x60thru63, moduleInputTerminals0x64thru67, moduleInputTerminals0x68thru6B, moduleInputTerminals0x6Cthru6F,
				moduleInputTerminals0x70thru73, moduleInputTerminals0x74thru77, moduleInputTerminals0x78thru7B, moduleInputTerminals0x7Cthru7F, moduleInputTerminals0x80thru83, moduleInputTerminals0x84thru87,
				moduleInputTerminals0x88thru8B, moduleInputTerminals0x8Cthru8F, moduleInputTerminals0x90thru93, moduleInputTerminals0x94thru97, moduleInputTerminals0x98thru9B, moduleInputTerminals0x9Cthru9F,
				moduleInputTerminals0xA0thruA3, moduleInputTerminals0xA4thruA7, moduleInputTerminals0xA8thruAB, moduleInputTerminals0xActhruAF, moduleInputTerminals0xB0thruB3, moduleInputTerminals0xB4thruB7,
				moduleInputTerminals0xB8thruBB, moduleInputTerminals0xBcthruBF);
	}

	/**
	 * Builds an empty list through the superclass, with no terminal arrays supplied.
	 */
	public SmartMotionBlockList(ProgramTableManager mgr) {
		super(mgr);
	}

	@Override
	public boolean doAnyMotionBlocksHaveNonInitiatorAsSensorType(final byte hwPosition) {
		// Only SmartMotionMonitorBlock instances whose hardware position equals hwPosition are
		// examined; other block kinds and positions are ignored.
		for (TableBlock2 next : this._blocks) {
			if (next instanceof SmartMotionMonitorBlock) {
				if (((SmartMotionMonitorBlock) next).getHardwarePosition() == hwPosition) {
					// Need to check the sensor type
					SensorMonitorType type = ((SmartMotionMonitorBlock) next).getSmartMotionConfiguration().getSensorType();
					// Any sensor type outside the four INITIATOR_A variants counts as
					// non-initiator, and so does a null type, because null differs from each
					// constant.
					if (type != SensorMonitorType.INITIATOR_A_PNP_PNP && type != SensorMonitorType.INITIATOR_A_NPN_NPN && type != SensorMonitorType.INITIATOR_A_PNP_NPN && type != SensorMonitorType.INITIATOR_A_NPN_PNP) {
						// Returns on the first match, so the order of the remaining blocks does
						// not matter.
						return true;
					}
				}
			}
		}
		// Reached when no block at that position exists or every one has an initiator sensor type.
		return false;
	}

	@Override
	public boolean doAnyBlocksUseUserDefinedUnits(byte hwPosition) {
		// Both helpers are called into locals before the OR, so each runs even when the first
		// already answers true.
		boolean usingUserDefinedUnitsForPosMonitoring = this.areAnyBlocksUsingUserDefinedUnitsForPosition(hwPosition);
		boolean usingUserDefinedUnitsForSpeedMonitoring = this.areAnyBlocksUsingUserDefinedUnitsForSpeed(hwPosition);
		return usingUserDefinedUnitsForPosMonitoring || usingUserDefinedUnitsForSpeedMonitoring;
	}

	private boolean areAnyBlocksUsingUserDefinedUnitsForPosition(final byte hwPosition) {
		return false;
	}

	private boolean areAnyBlocksUsingUserDefinedUnitsForSpeed(final byte hwPosition) {
		return false;
	}
}
