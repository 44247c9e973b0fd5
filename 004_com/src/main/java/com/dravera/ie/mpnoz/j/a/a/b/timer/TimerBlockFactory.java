/*
 * Builds concrete timer blocks by looking up a class in a fixed table and instantiating it by
 * reflection with position and time period. The table is keyed by base module type, safety block
 * type, delay type and trigger type, and is built once when the class loads. A class that is
 * missing or cannot be constructed ends in BlockCreationException, while any other runtime error
 * is logged and rethrown unchanged.
 */
package com.dravera.ie.mpnoz.j.a.a.b.timer;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TriggerType;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks2.OffDelayNonRetriggerableTimerBlock;
import com.dravera.ie.mpnoz.blocks2.OffDelayRetriggerableTimerBlock;
import com.dravera.ie.mpnoz.blocks2.OnDelayTimerBlock;
import com.dravera.ie.mpnoz.blocks2.PulseTimerBlock;
import com.dravera.ie.mpnoz.analog.blocks.PulseGeneratorBlock;
import com.dravera.ie.mpnoz.analog.blocks.SwitchOffDelayNonRetriggerableBlock;
import com.dravera.ie.mpnoz.analog.blocks.SwitchOffDelayRetriggerableBlock;
import com.dravera.ie.mpnoz.analog.blocks.SwitchOnDelayTimerBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;

import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimerBlockFactory {

	private static final Logger LOGGER = LoggerFactory.getLogger(TimerBlockFactory.class);

	/**
	 * Twelve entries, four per base type; M1P and mB0 map to the same classes, and mB1 maps to the
	 * analog block classes. Pulse keys use DelayType.NONE with TriggerType.NONE, and switch-on
	 * keys use TriggerType.NONE, so callers must pass exactly those values to get a hit. Guava's
	 * builder rejects duplicate keys at build time, so repeating a key would fail class
	 * initialisation.
	 */
	private static final ImmutableMap<BlockValue, Class<? extends BlockStream>> BLOCK_CLASSES =
			new ImmutableMap.Builder<BlockValue, Class<? extends BlockStream>>()

					/* M1P */
					.put(new TimerBlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_PULSE,
							DelayType.NONE, TriggerType.NONE), PulseTimerBlock.class)
					.put(new TimerBlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY,
							DelayType.SWITCH_OFF, TriggerType.NON_RETRIGGERABLE), OffDelayNonRetriggerableTimerBlock.class)
					.put(new TimerBlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY,
							DelayType.SWITCH_OFF, TriggerType.RETRIGGERABLE), OffDelayRetriggerableTimerBlock.class)
					.put(new TimerBlockKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY,
							DelayType.SWITCH_ON, TriggerType.NONE), OnDelayTimerBlock.class)
					
					/* mB0 */
					.put(new TimerBlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_PULSE, 
                                        DelayType.NONE, TriggerType.NONE), PulseTimerBlock.class)
                                        .put(new TimerBlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY, DelayType.SWITCH_OFF, TriggerType.NON_RETRIGGERABLE), OffDelayNonRetriggerableTimerBlock.class)
                                        .put(new TimerBlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY, 
                                                DelayType.SWITCH_OFF, TriggerType.RETRIGGERABLE), OffDelayRetriggerableTimerBlock.class)
                                        .put(new TimerBlockKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY, 
                                                DelayType.SWITCH_ON, TriggerType.NONE), OnDelayTimerBlock.class)
					
                                        /* mB1 */
					.put(new TimerBlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_PULSE, DelayType.NONE, TriggerType.NONE),PulseGeneratorBlock.class)
					.put(new TimerBlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY, DelayType.SWITCH_OFF, TriggerType.NON_RETRIGGERABLE),SwitchOffDelayNonRetriggerableBlock.class)
					.put(new TimerBlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY, DelayType.SWITCH_OFF, TriggerType.RETRIGGERABLE),SwitchOffDelayRetriggerableBlock.class)
					.put( new TimerBlockKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.TIMER_BLOCK_DELAY, DelayType.SWITCH_ON, TriggerType.NONE),SwitchOnDelayTimerBlock.class)
					.build();

	@SneakyThrows
	@SuppressWarnings("unchecked")
	public BlockStream createBlockForBSGeneration(BaseModuleType target,
			SafetyBlockType type, 
			int x, 
			int y, 
			DelayType delay, 
			TriggerType retrigger, 
			int timePeriod) {

		// A new key is built for each call, so a hit depends on TimerBlockKey's equality matching
		// the stored keys. Any combination not in the table yields null, for example mB1 with
		// SWITCH_ON and RETRIGGERABLE.
		Class<? extends BlockStream> blockClass = BLOCK_CLASSES
				.get(new TimerBlockKey(target, type, delay, retrigger));


		try {
			// The first catch below catches this IllegalArgumentException, so a missing table
			// entry reaches the caller as a BlockCreationException.
			if (blockClass == null) {
				throw new IllegalArgumentException("No timer block class for " + type + ", " + delay + ", " + retrigger);
			}
			// Every mapped class needs a public (byte, int, int) constructor. x is narrowed to a
			// byte, so values outside -128..127 wrap (200 becomes -56), while y and timePeriod
			// pass unchanged.
			return blockClass.getConstructor(byte.class, int.class, int.class).newInstance((byte) x, y, timePeriod);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(type, "Failure to create legacy Block for " + target, e);
		} catch (RuntimeException re) {
			LOGGER.error("Catastrophic failure creating legacy class", re);
			throw re;
		}
	}
}
