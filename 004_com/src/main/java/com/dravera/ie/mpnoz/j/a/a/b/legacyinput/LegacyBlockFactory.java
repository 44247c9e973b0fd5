/*
 * Picks a concrete speed monitor block class from three values and builds it by reflection with
 * only its tree position. The values are the input device type, the hardware module ID byte and
 * the monitor mode. Keys are LegacyBlockKey values compared on all three fields. For device types
 * 0, 1 and 2, module IDs -120 and 88 always map to the same class, and device type 0 also has
 * classes for module IDs 104, 100 and 120. The returned block has no block manager, so the caller
 * attaches one and fills in the other settings afterwards.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyinput;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;
import com.dravera.ie.mpnoz.blocks2.AbstractSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderAsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderAsStartBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsSpeedBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsStartBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsBlockB;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsSpeedBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderProximityBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderProximityMsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderProximityNsBlock;
import com.dravera.ie.mpnoz.blocks2.InitiatorBlock;
import com.dravera.ie.mpnoz.blocks2.InitiatorMsBlock;
import com.dravera.ie.mpnoz.blocks2.InitiatorNsBlock;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegacyBlockFactory {

	private static final Logger logger = LoggerFactory.getLogger(LegacyBlockFactory.class);

	/**
	 * The key type is declared as BlockValue, but every key is a LegacyBlockKey, and lookups work
	 * because that class overrides equals and hashCode. For example, device type 0 with module ID
	 * 88 and MONITORED_MS selects IncrementalEncoderMsBlock. Device type 0 with module ID 120 and
	 * AUTOMATIC_AS selects IncrementalEncoderAsStartBlock. Module IDs 104 and 100 pair up the same
	 * way as -120 and 88. Adding a key equal to an existing one makes Guava's build() throw during
	 * class initialisation.
	 */
	private static final ImmutableMap<BlockValue, Class<? extends AbstractSpeedMonitorBlock>> blockClasses = new ImmutableMap.Builder<BlockValue, Class<? extends AbstractSpeedMonitorBlock>>()//
			.put(new LegacyBlockKey((byte) 0, (byte) -120, MonitorMode.AUTOMATIC_AS), IncrementalEncoderBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 88, MonitorMode.AUTOMATIC_AS), IncrementalEncoderBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) -120, MonitorMode.MONITORED_MS), IncrementalEncoderMsBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 88, MonitorMode.MONITORED_MS), IncrementalEncoderMsBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) -120, MonitorMode.MANUAL_NS), IncrementalEncoderNsBlockB.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 88, MonitorMode.MANUAL_NS), IncrementalEncoderNsBlockB.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 104, MonitorMode.AUTOMATIC_AS), IncrementalEncoderAsBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 100, MonitorMode.AUTOMATIC_AS), IncrementalEncoderAsBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 104, MonitorMode.MONITORED_MS), IncrementalEncoderMsStartBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 100, MonitorMode.MONITORED_MS), IncrementalEncoderMsStartBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 104, MonitorMode.MANUAL_NS), IncrementalEncoderNsBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 100, MonitorMode.MANUAL_NS), IncrementalEncoderNsBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 120, MonitorMode.AUTOMATIC_AS), IncrementalEncoderAsStartBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 120, MonitorMode.MONITORED_MS), IncrementalEncoderMsSpeedBlock.class)//
			.put(new LegacyBlockKey((byte) 0, (byte) 120, MonitorMode.MANUAL_NS), IncrementalEncoderNsSpeedBlock.class)//
			.put(new LegacyBlockKey((byte) 1, (byte) -120, MonitorMode.AUTOMATIC_AS), InitiatorBlock.class)//
			.put(new LegacyBlockKey((byte) 1, (byte) -120, MonitorMode.MONITORED_MS), InitiatorMsBlock.class)//
			.put(new LegacyBlockKey((byte) 1, (byte) -120, MonitorMode.MANUAL_NS), InitiatorNsBlock.class)//
			.put(new LegacyBlockKey((byte) 1, (byte) 88, MonitorMode.AUTOMATIC_AS), InitiatorBlock.class)//
			.put(new LegacyBlockKey((byte) 1, (byte) 88, MonitorMode.MONITORED_MS), InitiatorMsBlock.class)//
			.put(new LegacyBlockKey((byte) 1, (byte) 88, MonitorMode.MANUAL_NS), InitiatorNsBlock.class)//
			.put(new LegacyBlockKey((byte) 2, (byte) -120, MonitorMode.AUTOMATIC_AS), IncrementalEncoderProximityBlock.class)//
			.put(new LegacyBlockKey((byte) 2, (byte) -120, MonitorMode.MONITORED_MS), IncrementalEncoderProximityMsBlock.class)//
			.put(new LegacyBlockKey((byte) 2, (byte) -120, MonitorMode.MANUAL_NS), IncrementalEncoderProximityNsBlock.class)//
			.put(new LegacyBlockKey((byte) 2, (byte) 88, MonitorMode.AUTOMATIC_AS), IncrementalEncoderProximityBlock.class)//
			.put(new LegacyBlockKey((byte) 2, (byte) 88, MonitorMode.MONITORED_MS), IncrementalEncoderProximityMsBlock.class)//
			.put(new LegacyBlockKey((byte) 2, (byte) 88, MonitorMode.MANUAL_NS), IncrementalEncoderProximityNsBlock.class)//
			.build();//

	/**
	 * 
	 * @param inputDeviceType input device type of the Speed monitor block this will be used for
	 * @param hwModuleId hardware module ID of the associated hardware module
	 * @param reset reset type for the Speed monitor block this will be used for
	 * @param x tree position x component of speed monitor block this will be used for
	 * @param y tree position y component of speed monitor block this will be used for
	 * @return new base block not linked to any block manager
	 */
	@SneakyThrows
	public AbstractSpeedMonitorBlock createBlockForBSGeneration(byte inputDeviceType, byte hwModuleId, MonitorMode reset, int x, int y) {
		// Some combinations are missing from the table, such as device type 1 with module ID 104,
		// or any key with MonitorMode.NONE. These return null and end in the RuntimeException
		// branch.
		Class<? extends AbstractSpeedMonitorBlock> blockClass = blockClasses.get(new LegacyBlockKey(inputDeviceType, hwModuleId, reset));
		try {
			// Every mapped class is built through a (byte, int) constructor that carries only the
			// position. x is narrowed to byte, so an x of 200 arrives as -56.
			return blockClass.getConstructor(Byte.TYPE, Integer.TYPE).newInstance((byte) x, Integer.valueOf(y));
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// The block type is always reported as SPEED_MONITOR_BLOCK, and the message names only
			// the input device type, not the module ID or the mode.
			throw new BlockCreationException(SafetyBlockType.SPEED_MONITOR_BLOCK, "Failure to create legacy Block for " + inputDeviceType, e);
		} catch (RuntimeException e) {
			// This also covers the NullPointerException from an unmapped key, which is logged and
			// then rethrown unchanged.
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}

}
