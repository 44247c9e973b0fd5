/*
 * Builds the event counter block object that matches a base module type, reset mode and counting
 * mode. A static table maps each of the twelve combinations of three base types, two monitor modes
 * and two counter modes to a concrete block class. createBlockForBSGeneration looks up that class
 * and calls one of its constructors by reflection. For the two mB1 classes the class itself picks
 * the constructor signature; for the rest the counting mode picks it. Reflection failures are
 * wrapped in BlockCreationException.
 */
package com.dravera.counter.block.factory;

import static com.dravera.ie.mpnoz.blocks.CounterMode.INC_DEC;
import static com.dravera.ie.mpnoz.blocks.CounterMode.INC_ONLY;
import static com.dravera.ie.mpnoz.blocks.MonitorMode.AUTOMATIC_AS;
import static com.dravera.ie.mpnoz.blocks.MonitorMode.MANUAL_NS;
import static com.dravera.ie.mpnoz.hardware.module.BaseModuleType.M1P_BASE_TYPE;
import static com.dravera.ie.mpnoz.hardware.module.BaseModuleType.M_B0_BASE_TYPE;
import static com.dravera.ie.mpnoz.hardware.module.BaseModuleType.M_B1_BASE_TYPE;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.CounterMode;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.analog.blocks.EventCounterBlock2;
import com.dravera.ie.mpnoz.analog.blocks.EventCounterIncDecBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks2.EventCounterBlock3;
import com.dravera.ie.mpnoz.blocks2.IncCounterAutoResetBlock;
import com.dravera.ie.mpnoz.blocks2.IncDecCounterAutoResetBlock;
import com.dravera.ie.mpnoz.blocks2.IncDecCounterManualResetBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockFactory2 {
	private static final Logger LOG =  LoggerFactory.getLogger(BlockFactory2.class);

	/**
	 * Guava's builder rejects duplicate keys when build runs, so each combination may appear only
	 * once. The M1P and M_B0 rows map to the same classes. Only the M_B1 rows use the analog block
	 * classes, whose constructors take the reset mode as well.
	 */
	private final static ImmutableMap<BlockKey, Class<? extends EventCounterBlock3>> BLOCK_CLASSES = new ImmutableMap.Builder<BlockKey, Class<? extends EventCounterBlock3>>()
			.put(new BlockKey(M1P_BASE_TYPE, MANUAL_NS, INC_ONLY), com.dravera.ie.mpnoz.blocks2.EventCounterBlock2.class)
			.put(new BlockKey(M1P_BASE_TYPE, MANUAL_NS, INC_DEC), IncDecCounterManualResetBlock.class)
			.put(new BlockKey(M1P_BASE_TYPE, AUTOMATIC_AS, INC_ONLY), IncCounterAutoResetBlock.class)
			.put(new BlockKey(M1P_BASE_TYPE, AUTOMATIC_AS, INC_DEC), IncDecCounterAutoResetBlock.class)
			.put(new BlockKey(M_B0_BASE_TYPE, MANUAL_NS, INC_ONLY), com.dravera.ie.mpnoz.blocks2.EventCounterBlock2.class)
			.put(new BlockKey(M_B0_BASE_TYPE, MANUAL_NS, INC_DEC), IncDecCounterManualResetBlock.class)
			.put(new BlockKey(M_B0_BASE_TYPE, AUTOMATIC_AS, INC_ONLY), IncCounterAutoResetBlock.class)
			.put(new BlockKey(M_B0_BASE_TYPE, AUTOMATIC_AS, INC_DEC), IncDecCounterAutoResetBlock.class)
			.put(new BlockKey(M_B1_BASE_TYPE, MANUAL_NS, INC_ONLY), EventCounterBlock2.class)
			.put(new BlockKey(M_B1_BASE_TYPE, MANUAL_NS, INC_DEC), EventCounterIncDecBlock.class)
			.put(new BlockKey(M_B1_BASE_TYPE, AUTOMATIC_AS, INC_ONLY), EventCounterBlock2.class)
			.put(new BlockKey(M_B1_BASE_TYPE, AUTOMATIC_AS, INC_DEC), EventCounterIncDecBlock.class)
			.build();

	@SneakyThrows
	public EventCounterBlock3 createBlockForBSGeneration(BaseModuleType targetBase, MonitorMode resetType, CounterMode countMode, int x, int y, int counterValue, int startCount) {
		// A fresh BlockKey with equal fields finds the table entry through BlockKey's equals and
		// hashCode. A combination that is not in the table gives a null class.
		Class<? extends EventCounterBlock3> blockClass = BLOCK_CLASSES.get(new BlockKey(targetBase, resetType, countMode));
		EventCounterBlock3 returnBlock = null;
		try{
			// mB1 blocks take the reset type as an additional first constructor argument
			if(blockClass == EventCounterBlock2.class) {
				returnBlock = (EventCounterBlock3) blockClass.getConstructor(MonitorMode.class, byte.class, int.class, int.class).newInstance(resetType, (byte) x, y, counterValue);
			}
			else if(blockClass == EventCounterIncDecBlock.class) {
				Constructor<? extends EventCounterBlock3> ctor = blockClass.getConstructor(MonitorMode.class, byte.class, int.class, int.class, int.class);
				returnBlock = (EventCounterBlock3) ctor.newInstance(resetType, (byte) x, y, counterValue, startCount);
			}
			else {
				// Outside the mB1 classes the counting mode picks the signature: INC_ONLY classes
				// take (x, y, counterValue), and INC_DEC classes also take startCount. A mode that
				// is neither leaves returnBlock null.
				if(countMode == INC_ONLY) {
					returnBlock = (EventCounterBlock3) blockClass.getConstructor(byte.class, int.class, int.class).newInstance((byte) x, y, counterValue);
				}
				else if(countMode == INC_DEC) {
					returnBlock = (EventCounterBlock3) blockClass.getConstructor(byte.class, int.class, int.class, int.class).newInstance((byte) x, y, counterValue, startCount);

				}
			}
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			throw new BlockCreationException(SafetyBlockType.EVENT_COUNTER, "Failure to create legacy Block for " + targetBase, e);
		} catch (RuntimeException e) {
			LOG.error("Catastrophic failure creating legacy class", e);
			throw e;
		}

		return returnBlock;
	}
}
