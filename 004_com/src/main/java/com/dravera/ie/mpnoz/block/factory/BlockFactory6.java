/*
 * Builds safety switch blocks from a pair of a numeric type number and a SafetyBlockType, and
 * keeps one prototype of each block class it can build. getInstance creates the single instance on
 * first use, and its private constructor fills the inherited _blocks array with default-configured
 * blocks before any createBlock call runs. createBlock switches on typeNr first and then on the
 * block kind, and returns a new block, or null when the pair is not mapped. The overload that
 * takes a user-defined id delegates to that dispatch and then marks the result as user defined.
 */
package com.dravera.ie.mpnoz.block.factory;

import com.dravera.ie.mpnoz.analog.blocks.AutomaticResetSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.EStopBlock;
import com.dravera.ie.mpnoz.analog.blocks.EStopFunctionBlock;
import com.dravera.ie.mpnoz.analog.blocks.EnableSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.EnableSwitchDualBlock;
import com.dravera.ie.mpnoz.analog.blocks.EnableSwitchFunctionBlock;
import com.dravera.ie.mpnoz.analog.blocks.FootSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.FootSwitchDualBlock;
import com.dravera.ie.mpnoz.analog.blocks.FootSwitchFunctionBlock;
import com.dravera.ie.mpnoz.analog.blocks.LightCurtainBlock;
import com.dravera.ie.mpnoz.analog.blocks.ModeSwitch12Block;
import com.dravera.ie.mpnoz.analog.blocks.ModeSwitch13Block;
import com.dravera.ie.mpnoz.analog.blocks.ModeSwitch14Block;
import com.dravera.ie.mpnoz.analog.blocks.ModeSwitch15Block;
import com.dravera.ie.mpnoz.analog.blocks.ModeSwitch16Block;
import com.dravera.ie.mpnoz.analog.blocks.ModeSwitch17Block;
import com.dravera.ie.mpnoz.analog.blocks.ModeSwitch18Block;
import com.dravera.ie.mpnoz.analog.blocks.SafetyGateBlock;
import com.dravera.ie.mpnoz.analog.blocks.SafetyGateTestBlock;
import com.dravera.ie.mpnoz.analog.blocks.SafetyGateTimedBlock;
import com.dravera.ie.mpnoz.analog.blocks.SafetyGateMonitoredBlock;
import com.dravera.ie.mpnoz.analog.blocks.SafetyGateLatchedBlock;
import com.dravera.ie.mpnoz.analog.blocks.WaitOnLockBlock;
import com.dravera.ie.mpnoz.analog.blocks.TwoChannelNcNoBlock;
import com.dravera.ie.mpnoz.analog.blocks.UserDefinedSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.UserDefinedTestSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.UserDefinedTypeTwoSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.TwoHandSwitchBlock;
import com.dravera.ie.mpnoz.blocks.AbstractBlock;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.ArrayList;
import java.util.List;

public class BlockFactory6 extends AbstractBlock {
	/**
	 * Holds the lazily created singleton; it stays null until the first getInstance call.
	 */
	private static BlockFactory6 instance = null;
	
	
	/**
	 * Returns the same instance on every call after the first, which runs the constructor and so
	 * builds the prototype array exactly once. The null check and the assignment are not
	 * synchronized.
	 */
	public static BlockFactory6 getInstance() {
		if(null == instance) {
			instance = new BlockFactory6();
		}
		return instance;
	}
	
	
	/**
	 * Fills the inherited _blocks field with 27 prototypes, one for each block class that
	 * createBlock can return. All of them share the same neutral settings declared just below.
	 */
	private BlockFactory6() {
		// A single empty list is passed as the config key list to every prototype, so all 27
		// prototypes receive the same list object.
		final List<String> configKeyList = new ArrayList<String>();
		// A routine id of -1 and the byte -1 passed alongside it give every prototype the same
		// placeholder identity.
		final int forgingRoutineId = -1;
		final short forgingEdmId = 0;
		// Both flags are false, and enableCancelTime is reused for every extra boolean slot that
		// some constructors take. So every boolean a prototype receives is false.
		final boolean enableFeedback = false;
		final boolean enableCancelTime = false;
		
		// Unlike createBlock, these constructors take the block manager from DefaultBlocks. Each
		// prototype is built with MonitorMode.AUTOMATIC_AS. The order of entries does not follow
		// the typeNr order of the dispatch below; for example, EnableSwitchDualBlock comes last.
		this._blocks = new BlockStream[] {
			new EStopBlock(DefaultBlocks.getBlockManager(),  (byte) -1, forgingRoutineId, configKeyList, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new EStopFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableFeedback, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableCancelTime, enableCancelTime),
			new SafetyGateBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new EnableSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new SafetyGateLatchedBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new SafetyGateTestBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new SafetyGateMonitoredBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new SafetyGateTimedBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new LightCurtainBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new EnableSwitchFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new WaitOnLockBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new FootSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new FootSwitchDualBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new FootSwitchFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new UserDefinedSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new UserDefinedTypeTwoSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new UserDefinedTestSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
			new TwoChannelNcNoBlock(DefaultBlocks.getBlockManager(),  (byte) -1, forgingRoutineId, configKeyList),
			new AutomaticResetSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList),
			new ModeSwitch12Block(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId),
			new ModeSwitch13Block(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId),
			new ModeSwitch14Block(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId),
			new ModeSwitch15Block(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId),
			new ModeSwitch16Block(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId),
			new ModeSwitch17Block(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId),
			new ModeSwitch18Block(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, forgingEdmId),
			new EnableSwitchDualBlock(DefaultBlocks.getBlockManager(), (byte) -1, forgingRoutineId, configKeyList, enableCancelTime, forgingEdmId, MonitorMode.AUTOMATIC_AS, enableFeedback, enableCancelTime),
		};
	}
	
	/**
	 * Builds the same block as the ten-argument overload, then tags it as user defined and stores
	 * userDefinedBlockId on it. If the type pair is not mapped, the delegate returns null and the
	 * setter call below throws a NullPointerException. Callers must therefore pass a supported
	 * pair.
	 */
	public AbstractSwitchBlock createBlock(
			final SafetyBlockType blocktype,
			final byte typeNr,
			final MonitorMode moduleType,
			final boolean restartInterlock,
			final boolean override1oo2,
			int routineId,
			final int blockIIdx,
			final List<String> configKeys,
			int userDefinedBlockId,
			final short forgingEdmId,
			final boolean raisingOverride) {
		// The userDefinedBlockId is not forwarded here; it is applied to the finished block
		// afterwards.
		final AbstractSwitchBlock switchBlock = this.createBlock(blocktype, typeNr, moduleType, restartInterlock, override1oo2, routineId, blockIIdx, configKeys, forgingEdmId, raisingOverride);
		// The flag is set before the id, and both calls act on the object the delegate just
		// created. No shared prototype is changed.
		switchBlock.setIsBlockUserDefined(true);
		switchBlock.setUserDefinedBlockId(userDefinedBlockId);
		return switchBlock;
	}
	
	
	/**
	 * Maps typeNr and blocktype to a concrete block class and passes along the routine, index,
	 * config keys and EDM id. moduleType, restartInterlock, override1oo2 and raisingOverride are
	 * forwarded only for types 1 to 5. It returns null when typeNr has no case or when the kind is
	 * not listed under that typeNr.
	 */
	public AbstractSwitchBlock createBlock(
			final SafetyBlockType blocktype,
			final byte typeNr,
			final MonitorMode moduleType,
			final boolean restartInterlock,
			final boolean override1oo2,
			int routineId,
			final int blockIIdx,
			final List<String> configKeys,
			final short forgingEdmId,
			final boolean raisingOverride) {
		// The narrowing cast keeps only the low 8 bits, so ids above 127 wrap around. For example,
		// 200 becomes -56 and 256 becomes 0.
		byte forgingRoutineId = (byte) routineId;
		// The outer switch on typeNr runs before the kind is examined. If blocktype is null, the
		// inner enum switch throws a NullPointerException, but only for a typeNr that has a case
		// here.
		switch(typeNr) {
		// Type 1 covers the five basic kinds. Their constructors take no override1oo2 argument, so
		// that flag is ignored for this type.
		case 1: {
			switch(blocktype) {
			case E_STOP: 			return new EStopBlock(forgingRoutineId, blockIIdx, configKeys, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case FOOT_SWITCH: 		return new FootSwitchBlock(forgingRoutineId, blockIIdx, configKeys, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case SAFETY_GATE: 		return new SafetyGateBlock(forgingRoutineId, blockIIdx, configKeys, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case ENABLE_SWITCH: 	return new EnableSwitchBlock(forgingRoutineId, blockIIdx, configKeys, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case USER_DEFINED_SWITCH: return new UserDefinedSwitchBlock(forgingRoutineId, blockIIdx, configKeys, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			default: 			break;
			}
		}
		// Each outer case ends with its own break, so an unmatched kind leaves the outer switch
		// and reaches the final return null instead of falling into the next typeNr.
		break;
		
		// Type 2 maps four kinds to their latched, dual or type-two variants. E_STOP has no type 2
		// block, so (2, E_STOP) returns null.
		case 2: {
			switch(blocktype) {
			case SAFETY_GATE: 		return new SafetyGateLatchedBlock(forgingRoutineId, blockIIdx,	configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case FOOT_SWITCH: 		return new FootSwitchDualBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case ENABLE_SWITCH: 	return new EnableSwitchDualBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case USER_DEFINED_SWITCH: return new UserDefinedTypeTwoSwitchBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			default: 			break;
			}
		}
		break;
		
		// Type 3 has the widest mapping with seven kinds. LIGHT_CURTAIN and WAIT_ON_LOCK are built
		// only under this type; for example, (3, LIGHT_CURTAIN) gives a LightCurtainBlock, while
		// (1, LIGHT_CURTAIN) gives null.
		case 3: {
			switch(blocktype) {
			case E_STOP: 			return new EStopFunctionBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case FOOT_SWITCH: 		return new FootSwitchFunctionBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case SAFETY_GATE: 		return new SafetyGateTestBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case ENABLE_SWITCH: 	return new EnableSwitchFunctionBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case LIGHT_CURTAIN: 	return new LightCurtainBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case USER_DEFINED_SWITCH: return new UserDefinedTestSwitchBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			case WAIT_ON_LOCK:		return new WaitOnLockBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			default: 			break;
			}
		}
		break;
		
		// Types 4 and 5 accept only SAFETY_GATE, giving the monitored and the timed gate variant.
		case 4: {
			switch(blocktype) {
			case SAFETY_GATE: 		return new SafetyGateMonitoredBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			default: 			break;
			}
		}
		break;
		
		case 5: {
			switch(blocktype) {
			case SAFETY_GATE: 		return new SafetyGateTimedBlock(forgingRoutineId, blockIIdx, configKeys, override1oo2, forgingEdmId, moduleType, restartInterlock, raisingOverride);
			default: 			break;
			}
		}
		break;
		
		// Types 6 and 7 accept only TWO_HAND_SWITCH. These constructors take just the routine,
		// index, keys and EDM id, so the mode and all boolean arguments are ignored.
		case 6: {
			switch(blocktype) {
			case TWO_HAND_SWITCH: 	return new TwoChannelNcNoBlock(forgingRoutineId, blockIIdx, configKeys,	forgingEdmId);
			default: 			break;
			}
		}
		break;
		
		// Type 7 is the second TWO_HAND_SWITCH variant, so the same kind yields a different class
		// depending only on typeNr.
		case 7: {
			switch(blocktype) {
			case TWO_HAND_SWITCH: 	return new AutomaticResetSwitchBlock(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;
		
		// typeNr 9 through 15 each accept only MODE_SWITCH. The class number is typeNr plus 3, so
		// 9 maps to ModeSwitch12Block and 15 maps to ModeSwitch18Block. There is no case for 8, so
		// (8, MODE_SWITCH) falls to default and returns null.
		case 9: {
			switch(blocktype) {
			case MODE_SWITCH: 		return new ModeSwitch12Block(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;
		case 10: {
			switch(blocktype) {
			case MODE_SWITCH: 		return new ModeSwitch13Block(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;
		case 11: {
			switch(blocktype) {
			case MODE_SWITCH: 		return new ModeSwitch14Block(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;
		case 12: {
			switch(blocktype) {
			case MODE_SWITCH: 		return new ModeSwitch15Block(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;
		case 13: {
			switch(blocktype) {
			case MODE_SWITCH: 		return new ModeSwitch16Block(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;
		case 14: {
			switch(blocktype) {
			case MODE_SWITCH: 		return new ModeSwitch17Block(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;
		case 15: {
			switch(blocktype) {
			case MODE_SWITCH: 		return new ModeSwitch18Block(forgingRoutineId, blockIIdx, configKeys, forgingEdmId);
			default: 			break;
			}
		}
		break;

		// Any typeNr without a case, including 0, 8, 16 and every negative value, ends up here and
		// returns null.
		default: {
			
		}
		break;
		
		}
		
		// Reached whenever no inner case returned a block. Callers of this overload must handle
		// null.
		return null;
	}
	
}
