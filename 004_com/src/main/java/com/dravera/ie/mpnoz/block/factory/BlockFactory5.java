/*
 * Builds new switch blocks by choosing a concrete class from a function block number, a monitoring
 * flag, a monitor mode and a safety block type. The one instance of this class comes from
 * getInstance, whose constructor fills _blocks with one sample object of each class that the
 * ten-argument createBlock can return. The ten-argument createBlock chooses the class through
 * nested switches on number, monitoring, mode and then type. The eleven-argument overload calls it
 * and marks the result as user-defined. Numbers 1 to 5 use all four keys, numbers 6, 7 and 9 to 15
 * use the type alone, and any other number or any unmatched combination returns null.
 */
package com.dravera.ie.mpnoz.block.factory;

import com.dravera.ie.mpnoz.blocks.AbstractBlock;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.block.EStopBlock;
import com.dravera.ie.mpnoz.block.EStopTestPulseBlock;
import com.dravera.ie.mpnoz.block.EStopSuppressionBlock;
import com.dravera.ie.mpnoz.block.EStopDelayBlock;
import com.dravera.ie.mpnoz.block.EStopSimpleBlock;
import com.dravera.ie.mpnoz.block.EStopCounterBlock;
import com.dravera.ie.mpnoz.block.EnableSwitchTestBlock;
import com.dravera.ie.mpnoz.block.EnableSwitchDelayBlock;
import com.dravera.ie.mpnoz.block.NcnoTSwitchBlock;
import com.dravera.ie.mpnoz.block.NcnoSwitchBlock;
import com.dravera.ie.mpnoz.block.EnableSwitchSimpleBlock;
import com.dravera.ie.mpnoz.block.EnableSwitchShortBlock;
import com.dravera.ie.mpnoz.block.FootSwitchBlock;
import com.dravera.ie.mpnoz.block.FootSwitchTestBlock;
import com.dravera.ie.mpnoz.block.FootSwitchPlain;
import com.dravera.ie.mpnoz.block.FootSwitchVariantF;
import com.dravera.ie.mpnoz.block.FootSwitchVariantG;
import com.dravera.ie.mpnoz.block.FootSwitchVariantH;
import com.dravera.ie.mpnoz.block.FootSwitchVariantI;
import com.dravera.ie.mpnoz.block.SimultaneousMonitoredSwitch;
import com.dravera.ie.mpnoz.block.SimultaneousManualSwitch;
import com.dravera.ie.mpnoz.block.SimultaneousMonitoredStartupSwitch;
import com.dravera.ie.mpnoz.block.SimultaneousManualStartupSwitch;
import com.dravera.ie.mpnoz.block.SimultaneousAutoStartupSwitch;
import com.dravera.ie.mpnoz.block.SimultaneousLhsAutoSwitch;
import com.dravera.ie.mpnoz.block.FootSwitchVariantJ;
import com.dravera.ie.mpnoz.block.FootSwitchVariantK;
import com.dravera.ie.mpnoz.block.FootSwitch1;
import com.dravera.ie.mpnoz.block.FootSwitch2;
import com.dravera.ie.mpnoz.block.FootSwitch3;
import com.dravera.ie.mpnoz.block.LightCurtain1;
import com.dravera.ie.mpnoz.block.LightCurtain2;
import com.dravera.ie.mpnoz.block.LightCurtain3;
import com.dravera.ie.mpnoz.block.LightCurtain4;
import com.dravera.ie.mpnoz.block.LightCurtain5;
import com.dravera.ie.mpnoz.block.LightCurtain6;
import com.dravera.ie.mpnoz.block.ModeSwitch2;
import com.dravera.ie.mpnoz.block.ModeSwitch3;
import com.dravera.ie.mpnoz.block.ModeSwitch4;
import com.dravera.ie.mpnoz.block.ModeSwitch5;
import com.dravera.ie.mpnoz.block.ModeSwitch6;
import com.dravera.ie.mpnoz.block.ModeSwitch7;
import com.dravera.ie.mpnoz.block.ModeSwitchBlock;
import com.dravera.ie.mpnoz.block.SafetyGateBlock;
import com.dravera.ie.mpnoz.block.SafetyGateBlockExtended;
import com.dravera.ie.mpnoz.block.SafetyGateNcMonitoredBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNcManualBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNcMonitoredStartupBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNcManualStartupBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNcAutomaticStartupBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNcAutomaticBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNoMonitoredBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNoManualBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNoMonitoredStartupBlock;
import com.dravera.ie.mpnoz.block.SafetyGateNoManualStartupBlock;
import com.dravera.ie.mpnoz.block.SafetyGateAutoResetTested;
import com.dravera.ie.mpnoz.block.SafetyGateAutoReset;
import com.dravera.ie.mpnoz.block.SafetyGateExtended;
import com.dravera.ie.mpnoz.block.SafetyGateNcNs;
import com.dravera.ie.mpnoz.block.SafetyGateMonitoredMs;
import com.dravera.ie.mpnoz.block.SafetyGateManualNs;
import com.dravera.ie.mpnoz.block.SafetyGateAutomaticAs;
import com.dravera.ie.mpnoz.block.SafetyGateMonitoredReset;
import com.dravera.ie.mpnoz.block.SafetyGateManualReset;
import com.dravera.ie.mpnoz.block.SafetyGateMonitoredResetTested;
import com.dravera.ie.mpnoz.block.SafetyGateManualResetTested;
import com.dravera.ie.mpnoz.block.SafetyGateAutoResetTestedCompact;
import com.dravera.ie.mpnoz.block.SafetyGateAutoResetCompact;
import com.dravera.ie.mpnoz.block.SafetyGateManualNsNc;
import com.dravera.ie.mpnoz.block.SafetyGateSingleChannelTested;
import com.dravera.ie.mpnoz.block.ManualResetSafetyGate;
import com.dravera.ie.mpnoz.block.SafetyGate;
import com.dravera.ie.mpnoz.block.WaitOnLockBlock;
import com.dravera.ie.mpnoz.block.WaitOnLockGroupBlock;
import com.dravera.ie.mpnoz.block.WaitOnLockSecondBlock;
import com.dravera.ie.mpnoz.block.WaitOnLockThirdBlock;
import com.dravera.ie.mpnoz.block.WaitOnLockFourthBlock;
import com.dravera.ie.mpnoz.block.WaitOnLockFifthBlock;
import com.dravera.ie.mpnoz.block.NcNoSensorModule;
import com.dravera.ie.mpnoz.block.NoSensorModule;
import com.dravera.ie.mpnoz.block.SafetyGateWithLock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps _blocks as instance state, filled once by the constructor; neither createBlock reads
 * _blocks, and each call builds a fresh object with the given arguments.
 */
public class BlockFactory5 extends AbstractBlock {
	/**
	 * Private, so other classes can get an object only through getInstance; every entry of _blocks
	 * is built here, at once, on the first getInstance call.
	 */
	private BlockFactory5() {
		// The same empty list object goes to every entry below; nothing is added to it here.
		final List<String> bothElements = new ArrayList<String>();
		// Holds one instance of each class the ten-argument createBlock can return, each built
		// with DefaultBlocks.getBlockManager(), group byte -1, index -1 and the shared list. The
		// arguments after the list follow the same shape createBlock uses for that class: only
		// (short) 0 for number 1 and mode-switch classes, false and (short) 0 for numbers 2, 4 and
		// 5, false, (short) 0, false for number 3, and nothing for the two sensor modules. The two
		// sets of classes currently match one to one, so a class added to only one of them has no
		// counterpart in the other.
		_blocks = new BlockStream[] {
				new EStopCounterBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new EStopBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new EStopSimpleBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new EStopDelayBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new EStopTestPulseBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new EStopSuppressionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new SafetyGateExtended(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new SafetyGateBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new SafetyGateManualNsNc(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						(short) 0),
				new SafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new EnableSwitchSimpleBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						(short) 0),
				new SafetyGateSingleChannelTested(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						(short) 0),
				new ManualResetSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new SafetyGateAutoResetCompact(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateMonitoredReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateManualReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateAutoResetTestedCompact(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateMonitoredResetTested(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateManualResetTested(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateWithLock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new EnableSwitchTestBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new SafetyGateBlockExtended(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new SafetyGateNcNs(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new SafetyGateAutomaticAs(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new SafetyGateMonitoredMs(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new SafetyGateManualNs(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new SafetyGateAutoReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNoMonitoredBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNoManualBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateAutoResetTested(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNoMonitoredStartupBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNoManualStartupBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNcAutomaticBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNcMonitoredBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNcManualBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNcAutomaticStartupBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNcMonitoredStartupBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SafetyGateNcManualStartupBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new LightCurtain6(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false, (short) 0, false),
				new LightCurtain1(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false, (short) 0, false),
				new LightCurtain2(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false, (short) 0, false),
				new LightCurtain5(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false, (short) 0, false),
				new LightCurtain3(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false, (short) 0, false),
				new LightCurtain4(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false, (short) 0, false),
				new EnableSwitchShortBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						(short) 0),
				new EnableSwitchDelayBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new WaitOnLockFifthBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new WaitOnLockBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new WaitOnLockGroupBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new WaitOnLockFourthBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new WaitOnLockSecondBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new WaitOnLockThirdBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new FootSwitch3(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new FootSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new FootSwitchVariantJ(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new FootSwitch2(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new FootSwitchVariantK(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new FootSwitch1(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new SimultaneousLhsAutoSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SimultaneousMonitoredSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SimultaneousManualSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SimultaneousAutoStartupSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SimultaneousMonitoredStartupSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new SimultaneousManualStartupSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0),
				new FootSwitchTestBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false,
						(short) 0, false),
				new FootSwitchPlain(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false,
						(short) 0, false),
				new FootSwitchVariantG(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new FootSwitchVariantH(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new FootSwitchVariantF(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new FootSwitchVariantI(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements,
						false, (short) 0, false),
				new NcNoSensorModule(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements),
				new NoSensorModule(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements),
				new ModeSwitch2(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new ModeSwitch3(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new ModeSwitch4(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new ModeSwitch5(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new ModeSwitch6(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new ModeSwitch7(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new ModeSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, (short) 0),
				new NcnoSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false,
						(short) 0),
				new NcnoTSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, bothElements, false,
						(short) 0) };
	}

	/**
	 * Null until the first getInstance call, and afterwards the one object every later call
	 * returns.
	 */
	private static BlockFactory5 _instance;

	/**
	 * The first call runs the constructor and so builds every entry of _blocks; each later call
	 * returns that same object without building anything.
	 */
	public static BlockFactory5 getInstance() {
		// This check limits construction to the first call; without it each call would allocate a
		// new object and rebuild the whole array.
		if (_instance == null)
			_instance = new BlockFactory5();
		return _instance;
	}

	/**
	 * Chooses the block exactly as the ten-argument overload does, then records that it is
	 * user-defined. index2 takes the place of ncNc, so it becomes the byte group id. blockHeaderId
	 * takes the place of actualPos. udbId is never passed down and is only stored on the result
	 * afterwards.
	 */
	public AbstractSwitchBlock createBlock(SafetyBlockType userSelectedType, byte functionBlockNumber,
			MonitorMode userSelectedMode, boolean monitoring, boolean frequencyMonitor, int index2, int index,
			List<String> coreBothElements, int udbId, short blockHeaderId, boolean dfcconfacked) {
		// The arguments are passed in the same positions: index2 goes where ncNc is read, and
		// blockHeaderId goes where actualPos is read. The class chosen therefore depends only on
		// the type, number, mode and monitoring flag.
		AbstractSwitchBlock blockSelected = createBlock(userSelectedType, functionBlockNumber, userSelectedMode,
				monitoring, frequencyMonitor, index2, index, coreBothElements, blockHeaderId, dfcconfacked);
		// Set after construction, so a user-defined block is built with the same constructor and
		// arguments as a plain one; these two setters are the only difference.
		blockSelected.setIsBlockUserDefined(true);
		// udbId reaches the block only through this setter; the ten-argument path has no parameter
		// for it.
		blockSelected.setUserDefinedBlockId(udbId);
		return blockSelected;
	}

	/*
	 * Within each mode switch, a type the mode does not handle falls through to the
	 * next mode's mapping; modes other than the three listed yield null.
	 */
	public AbstractSwitchBlock createBlock(SafetyBlockType userSelectedType, byte functionBlockNumber,
			MonitorMode userSelectedMode, boolean monitoring, boolean frequencyMonitor, int ncNc, int index,
			List<String> coreBothElements, short actualPos, boolean dfcconfacked) {
		// The narrowing cast keeps only the low 8 bits. For example, 300 becomes 44, 200 becomes
		// -56, and -1 stays -1. This byte is the first argument to every constructor below.
		byte groupId = (byte) ncNc;
		// Only 1 to 7 and 9 to 15 have cases. For 8, 0, any negative number or anything above 15,
		// no case matches, none of the other arguments is looked at, and control reaches the final
		// return null.
		switch (functionBlockNumber) {
		// Number 1 builds every block with (groupId, index, list, actualPos), so frequencyMonitor
		// and dfcconfacked have no effect here.
		case (byte) 1:
			// The monitoring flag picks between two separate tables, so the same mode and type can
			// give different classes. For example, AUTOMATIC_AS with SAFETY_GATE gives SafetyGate
			// when monitoring is true and SafetyGateExtended when it is false.
			if (monitoring) {
				// Switching on an enum throws NullPointerException when the value is null, so a
				// null mode fails here. The same holds for the type switches. Numbers 6 to 15
				// never switch on the mode, so a null mode does not fail for them.
				switch (userSelectedMode) {
				// In this table ENABLE_SWITCH is handled only under AUTOMATIC_AS. For example,
				// MONITORED_MS with ENABLE_SWITCH finds no entry here or under MANUAL_NS, so the
				// method returns null. E_STOP is missing from all three modes while monitoring is
				// true, so AUTOMATIC_AS with E_STOP falls through every table and also returns
				// null.
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGate(groupId, index, coreBothElements, actualPos);
					case FOOT_SWITCH:
					// For numbers 1 to 3, USER_DEFINED_SWITCH always shares the case label of
					// FOOT_SWITCH, so both types always get the same class.
					case USER_DEFINED_SWITCH:
						return new FootSwitch2(groupId, index, coreBothElements, actualPos);
					case ENABLE_SWITCH:
						return new EnableSwitchSimpleBlock(groupId, index, coreBothElements, actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					// Reached directly for MONITORED_MS, or from AUTOMATIC_AS when its type
					// matched nothing there. AUTOMATIC_AS handles every type this table handles,
					// so a type that fell through also matches nothing here. Adding a type to this
					// table alone would also make AUTOMATIC_AS selections of that type return the
					// new class.
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateSingleChannelTested(groupId, index, coreBothElements, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantK(groupId, index, coreBothElements, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					// This is the last table in the chain. A type with no entry here breaks out of
					// the mode switch and then out of case 1, which ends in the final null.
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new ManualResetSafetyGate(groupId, index, coreBothElements, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitch1(groupId, index, coreBothElements, actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			} else {
				// Without monitoring, number 1 also handles E_STOP, with a separate class per
				// mode. AUTOMATIC_AS gives EStopCounterBlock, MONITORED_MS gives EStopBlock, and
				// MANUAL_NS gives EStopSimpleBlock.
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateExtended(groupId, index, coreBothElements, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitch3(groupId, index, coreBothElements, actualPos);
					case ENABLE_SWITCH:
						return new EnableSwitchShortBlock(groupId, index, coreBothElements, actualPos);
					case E_STOP:
						return new EStopCounterBlock(groupId, index, coreBothElements, actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					// The same fall-through rule holds here. AUTOMATIC_AS above handles a superset
					// of these types, so only a direct MONITORED_MS selection can return from this
					// table.
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateBlock(groupId, index, coreBothElements, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchBlock(groupId, index, coreBothElements, actualPos);
					case E_STOP:
						return new EStopBlock(groupId, index, coreBothElements, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					// No match here breaks out through the inner break and then the break of case
					// 1, so the method returns null.
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateManualNsNc(groupId, index, coreBothElements, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantJ(groupId, index, coreBothElements, actualPos);
					case E_STOP:
						return new EStopSimpleBlock(groupId, index, coreBothElements, actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			// Stops case 1 from running into case 2. Every unmatched combination of number 1
			// reaches the final null through this break.
			break;
		// Number 2 passes frequencyMonitor to every constructor, between the list and actualPos.
		// E_STOP has no entry in either table, so any E_STOP selection with number 2 returns null.
		case (byte) 2:
			if (monitoring) {
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						// This is the first number whose classes take frequencyMonitor. It is
						// passed on unchanged, in the same argument position, for numbers 2, 4 and
						// 5.
						return new SafetyGateAutoResetTestedCompact(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousAutoStartupSwitch(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					// ENABLE_SWITCH exists only under AUTOMATIC_AS for number 2. It gives
					// NcnoTSwitchBlock while monitoring and NcnoSwitchBlock otherwise. Under the
					// other two modes it falls through to null.
					case ENABLE_SWITCH:
						return new NcnoTSwitchBlock(groupId, index, coreBothElements, frequencyMonitor,
								actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateMonitoredResetTested(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousMonitoredStartupSwitch(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateManualResetTested(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousManualStartupSwitch(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			} else {
				// Without monitoring, number 2 maps the same mode and type pairs as above to a
				// parallel set of classes, for example SafetyGateAutoResetCompact instead of
				// SafetyGateAutoResetTestedCompact.
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateAutoResetCompact(groupId, index, coreBothElements, frequencyMonitor,
								actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousLhsAutoSwitch(groupId, index, coreBothElements, frequencyMonitor,
								actualPos);
					case ENABLE_SWITCH:
						return new NcnoSwitchBlock(groupId, index, coreBothElements, frequencyMonitor,
								actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateMonitoredReset(groupId, index, coreBothElements, frequencyMonitor,
								actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousMonitoredSwitch(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateManualReset(groupId, index, coreBothElements, frequencyMonitor, actualPos);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousManualSwitch(groupId, index, coreBothElements, frequencyMonitor,
								actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			// Ends case 2, so unmatched selections go on to the final null instead of into case 3.
			break;
		// Number 3 is the only number that passes dfcconfacked; each constructor takes
		// frequencyMonitor, actualPos and dfcconfacked after the list. LIGHT_CURTAIN and
		// WAIT_ON_LOCK are handled only here, in every mode and for both monitoring values.
		case (byte) 3:
			if (monitoring) {
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateAutomaticAs(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantH(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case ENABLE_SWITCH:
						return new EnableSwitchTestBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					// Each mode maps LIGHT_CURTAIN to its own class. While monitoring,
					// AUTOMATIC_AS gives LightCurtain5, MONITORED_MS gives LightCurtain3, and
					// MANUAL_NS gives LightCurtain4.
					case LIGHT_CURTAIN:
						return new LightCurtain5(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case WAIT_ON_LOCK:
						return new WaitOnLockFourthBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					// ENABLE_SWITCH is missing from this table and the next, so MONITORED_MS or
					// MANUAL_NS with ENABLE_SWITCH returns null for number 3 as well.
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateMonitoredMs(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantF(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case LIGHT_CURTAIN:
						return new LightCurtain3(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case WAIT_ON_LOCK:
						return new WaitOnLockSecondBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateManualNs(groupId, index, coreBothElements, frequencyMonitor,
								actualPos, dfcconfacked);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantI(groupId, index, coreBothElements, frequencyMonitor,
								actualPos, dfcconfacked);
					case LIGHT_CURTAIN:
						return new LightCurtain4(groupId, index, coreBothElements, frequencyMonitor,
								actualPos, dfcconfacked);
					case WAIT_ON_LOCK:
						return new WaitOnLockThirdBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					default:
						break;
					}
					break;
				default:
					break;
				}
			} else {
				// Without monitoring, number 3 adds E_STOP to each mode. The other types map to a
				// parallel set of classes, for example SafetyGateWithLock instead of
				// SafetyGateAutomaticAs.
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateWithLock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchTestBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case ENABLE_SWITCH:
						return new EnableSwitchDelayBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					// E_STOP with number 3 gives EStopDelayBlock here, EStopTestPulseBlock under
					// MONITORED_MS and EStopSuppressionBlock under MANUAL_NS. With monitoring
					// true, it returns null.
					case E_STOP:
						return new EStopDelayBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case LIGHT_CURTAIN:
						return new LightCurtain6(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case WAIT_ON_LOCK:
						return new WaitOnLockFifthBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateBlockExtended(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchPlain(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case E_STOP:
						return new EStopTestPulseBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case LIGHT_CURTAIN:
						return new LightCurtain1(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case WAIT_ON_LOCK:
						return new WaitOnLockBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNcNs(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantG(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case E_STOP:
						return new EStopSuppressionBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					case LIGHT_CURTAIN:
						return new LightCurtain2(groupId, index, coreBothElements, frequencyMonitor,
								actualPos, dfcconfacked);
					case WAIT_ON_LOCK:
						return new WaitOnLockGroupBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos, dfcconfacked);
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			// Ends case 3; without it an unmatched number-3 selection would run on into the tables
			// of number 4.
			break;
		// Number 4 handles only SAFETY_GATE. For example, FOOT_SWITCH with number 4 matches no
		// table in either branch and returns null. dfcconfacked has no effect here.
		case (byte) 4:
			if (monitoring) {
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateAutoResetTested(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					// Only a direct MONITORED_MS selection can reach the return here, because
					// SAFETY_GATE is already handled under AUTOMATIC_AS.
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNoMonitoredStartupBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNoManualStartupBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			} else {
				// Without monitoring, number 4 gives SafetyGateAutoReset,
				// SafetyGateNoMonitoredBlock or SafetyGateNoManualBlock by mode, in the order
				// AUTOMATIC_AS, MONITORED_MS, MANUAL_NS.
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateAutoReset(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNoMonitoredBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNoManualBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			break;
		// Number 5 has the same shape as number 4: only SAFETY_GATE, frequencyMonitor passed on,
		// dfcconfacked unused. The classes are different. With monitoring, the modes give the
		// NcAutomaticStartup, NcMonitoredStartup and NcManualStartup blocks.
		case (byte) 5:
			if (monitoring) {
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNcAutomaticStartupBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNcMonitoredStartupBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNcManualStartupBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			} else {
				// Without monitoring, number 5 gives the NcAutomatic, NcMonitored and NcManual
				// blocks by mode. Any type other than SAFETY_GATE returns null.
				switch (userSelectedMode) {
				case AUTOMATIC_AS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNcAutomaticBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MONITORED_MS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNcMonitoredBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					// fall through
				case MANUAL_NS:
					switch (userSelectedType) {
					case SAFETY_GATE:
						return new SafetyGateNcManualBlock(groupId, index, coreBothElements,
								frequencyMonitor, actualPos);
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			break;
		// From number 6 on, monitoring, the mode and frequencyMonitor are never read. For 6 and 7,
		// actualPos and dfcconfacked are also ignored, and the constructor takes only groupId,
		// index and the list.
		case (byte) 6:
			switch (userSelectedType) {
			case TWO_HAND_SWITCH:
				// TWO_HAND_SWITCH is the only type accepted for number 6; any other type breaks to
				// the final null.
				return new NcNoSensorModule(groupId, index, coreBothElements);
			default:
				break;
			}
			break;
		// Same shape as number 6, but builds NoSensorModule.
		case (byte) 7:
			switch (userSelectedType) {
			case TWO_HAND_SWITCH:
				return new NoSensorModule(groupId, index, coreBothElements);
			default:
				break;
			}
			break;
		// Numbers 9 to 15 each accept only MODE_SWITCH and pass actualPos. There is no case for 8,
		// so 8 returns null even with MODE_SWITCH.
		case (byte) 9:
			switch (userSelectedType) {
			case MODE_SWITCH:
				return new ModeSwitch2(groupId, index, coreBothElements, actualPos);
			default:
				break;
			}
			break;
		// Each number from 9 to 15 has its own MODE_SWITCH class; number 10 gives ModeSwitch3.
		case (byte) 10:
			switch (userSelectedType) {
			case MODE_SWITCH:
				return new ModeSwitch3(groupId, index, coreBothElements, actualPos);
			default:
				break;
			}
			break;
		case (byte) 11:
			switch (userSelectedType) {
			case MODE_SWITCH:
				return new ModeSwitch4(groupId, index, coreBothElements, actualPos);
			default:
				break;
			}
			break;
		// Number 12 gives ModeSwitch5; as with the other mode-switch numbers, every other type
		// returns null.
		case (byte) 12:
			switch (userSelectedType) {
			case MODE_SWITCH:
				return new ModeSwitch5(groupId, index, coreBothElements, actualPos);
			default:
				break;
			}
			break;
		case (byte) 13:
			switch (userSelectedType) {
			case MODE_SWITCH:
				return new ModeSwitch6(groupId, index, coreBothElements, actualPos);
			default:
				break;
			}
			break;
		case (byte) 14:
			switch (userSelectedType) {
			case MODE_SWITCH:
				return new ModeSwitch7(groupId, index, coreBothElements, actualPos);
			default:
				break;
			}
			break;
		// Number 15 is the highest handled value. It gives ModeSwitchBlock, not a numbered
		// ModeSwitch class.
		case (byte) 15:
			switch (userSelectedType) {
			case MODE_SWITCH:
				return new ModeSwitchBlock(groupId, index, coreBothElements, actualPos);
			default:
				break;
			}
			break;
		}
		// The ten-argument method signals "no match" with null and never throws for it. This
		// covers numbers without a case and every number, monitoring, mode and type combination
		// that no table handles.
		return null;
	}
}
