/*
 * Builds safety switch blocks from a block type, a numeric family, a monitor mode and two contact
 * flags. One shared object, reached through getInstance, fills an inherited array with one
 * instance of every block class it can produce, then builds fresh blocks on request. Two parallel
 * selection trees nest switches on family, isNC, monitorMode and safetyBlockType; one tree passes
 * an extra short value to each constructor and the other does not. The two-hand helpers select by
 * family alone. The user-defined helpers reuse the general trees and then mark the result with a
 * user-defined id.
 */
package com.dravera.ie.mpnoz.block.factory;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.AbstractBlock;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockSettings;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;
import com.dravera.ie.mpnoz.blocks2.StopFunctionBlock;
import com.dravera.ie.mpnoz.blocks2.StopFunctionBlockB;
import com.dravera.ie.mpnoz.blocks2.StopBooleanFunctionBlock;
import com.dravera.ie.mpnoz.blocks2.StopBooleanFunctionBlockB;
import com.dravera.ie.mpnoz.blocks2.StopBooleanFunctionBlockC;
import com.dravera.ie.mpnoz.blocks2.StopListFunctionBlock;
import com.dravera.ie.mpnoz.blocks2.EnableSwitchFunctionBlock;
import com.dravera.ie.mpnoz.blocks2.EnableSwitchBooleanFunctionBlock;
import com.dravera.ie.mpnoz.blocks2.EnableSwitchBooleanFunctionBlockB;
import com.dravera.ie.mpnoz.blocks2.NcnoSimpleEnableSwitch;
import com.dravera.ie.mpnoz.blocks2.NcnoTEnableSwitch;
import com.dravera.ie.mpnoz.blocks2.EnableSwitch;
import com.dravera.ie.mpnoz.blocks2.FootSwitch;
import com.dravera.ie.mpnoz.blocks2.FootSwitchSimple;
import com.dravera.ie.mpnoz.blocks2.FootSwitchSimultaneous;
import com.dravera.ie.mpnoz.blocks2.FootSwitchTimed;
import com.dravera.ie.mpnoz.blocks2.FootSwitchVariantM;
import com.dravera.ie.mpnoz.blocks2.FootSwitchVariantN;
import com.dravera.ie.mpnoz.blocks2.FootSwitchVariantO;
import com.dravera.ie.mpnoz.blocks2.FootSwitchVariantP;
import com.dravera.ie.mpnoz.blocks2.NcnoFootSwitch;
import com.dravera.ie.mpnoz.blocks2.NcnoMsFootSwitch;
import com.dravera.ie.mpnoz.blocks2.NcnoNsFootSwitch;
import com.dravera.ie.mpnoz.blocks2.NcnoTFootSwitch;
import com.dravera.ie.mpnoz.blocks2.NcnoTMsFootSwitch;
import com.dravera.ie.mpnoz.blocks2.NcnoTNsFootSwitch;
import com.dravera.ie.mpnoz.blocks2.FootSwitchVariantW;
import com.dravera.ie.mpnoz.blocks2.FootSwitch1;
import com.dravera.ie.mpnoz.blocks2.FootSwitch2;
import com.dravera.ie.mpnoz.blocks2.FootSwitch3;
import com.dravera.ie.mpnoz.blocks2.LightCurtain1;
import com.dravera.ie.mpnoz.blocks2.LightCurtain2;
import com.dravera.ie.mpnoz.blocks2.LightCurtain3;
import com.dravera.ie.mpnoz.blocks2.LightCurtain4;
import com.dravera.ie.mpnoz.blocks2.LightCurtain5;
import com.dravera.ie.mpnoz.blocks2.LightCurtain6;
import com.dravera.ie.mpnoz.blocks2.ModeSwitch2;
import com.dravera.ie.mpnoz.blocks2.ModeSwitch3;
import com.dravera.ie.mpnoz.blocks2.ModeSwitch4;
import com.dravera.ie.mpnoz.blocks2.ModeSwitch5;
import com.dravera.ie.mpnoz.blocks2.ModeSwitch6;
import com.dravera.ie.mpnoz.blocks2.ModeSwitch7;
import com.dravera.ie.mpnoz.blocks2.ModeSwitch8;
import com.dravera.ie.mpnoz.blocks2.SafetyGate1;
import com.dravera.ie.mpnoz.blocks2.SafetyGate2;
import com.dravera.ie.mpnoz.blocks2.BasicSafetyGate;
import com.dravera.ie.mpnoz.blocks2.ExtendedSafetyGate;
import com.dravera.ie.mpnoz.blocks2.AutoResetSafetyGate;
import com.dravera.ie.mpnoz.blocks2.MonitoredResetSafetyGate;
import com.dravera.ie.mpnoz.blocks2.ManualResetSafetyGate;
import com.dravera.ie.mpnoz.blocks2.StartupTestAutoResetSafetyGate;
import com.dravera.ie.mpnoz.blocks2.StartupTestMonitoredResetSafetyGate;
import com.dravera.ie.mpnoz.blocks2.StartupTestManualResetSafetyGate;
import com.dravera.ie.mpnoz.blocks2.AutoResetSwitch4SafetyGate;
import com.dravera.ie.mpnoz.blocks2.MonitoredResetSwitch4SafetyGate;
import com.dravera.ie.mpnoz.blocks2.ManualResetSwitch4SafetyGate;
import com.dravera.ie.mpnoz.blocks2.StartupTestAutoResetSwitch4SafetyGate;
import com.dravera.ie.mpnoz.blocks2.StartupTestMonitoredResetSwitch4SafetyGate;
import com.dravera.ie.mpnoz.blocks2.SafetyGateNcNcNoTestManual;
import com.dravera.ie.mpnoz.blocks2.SimultaneousSafetyGate;
import com.dravera.ie.mpnoz.blocks2.SimultaneousSafetyGateAutoReset;
import com.dravera.ie.mpnoz.blocks2.SimultaneousSafetyGateMonitoredReset;
import com.dravera.ie.mpnoz.blocks2.SimultaneousSafetyGateStartupTest;
import com.dravera.ie.mpnoz.blocks2.SafetyGateNcNoAutoReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateNcNoMonitoredReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateNcNoManualReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateNcNoTestAutoReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateNcNoTestMonitoredReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateNcNoTestManualReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateSingle;
import com.dravera.ie.mpnoz.blocks2.SafetyGateSingleAutoReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateSingleMonitoredReset;
import com.dravera.ie.mpnoz.blocks2.SafetyGateSwitchOneTest;
import com.dravera.ie.mpnoz.blocks2.WaitOnLockGate;
import com.dravera.ie.mpnoz.blocks2.WaitOnLockGateMonitored;
import com.dravera.ie.mpnoz.blocks2.WaitOnLockGateManual;
import com.dravera.ie.mpnoz.blocks2.WaitOnLockAutoBlock;
import com.dravera.ie.mpnoz.blocks2.WaitOnLockMonitoredBlock;
import com.dravera.ie.mpnoz.blocks2.WaitOnLockManualStartupBlock;
import com.dravera.ie.mpnoz.blocks2.TwoHandSwitchNcNo;
import com.dravera.ie.mpnoz.blocks2.TwoHandSwitchNcNoWithDeactivation;
import com.dravera.ie.mpnoz.blocks2.TwoHandSwitchNo;
import com.dravera.ie.mpnoz.blocks2.TwoHandSwitchNoWithDeactivation;
import com.dravera.ie.mpnoz.blocks4.EStopBlock;
import com.dravera.ie.mpnoz.blocks4.EStopWithFilterBlock;
import com.dravera.ie.mpnoz.blocks4.EStopSwitchBlock;
import com.dravera.ie.mpnoz.blocks4.EStopInputBlock;
import com.dravera.ie.mpnoz.blocks4.EStopOutputBlock;
import com.dravera.ie.mpnoz.blocks4.EStopTimedBlock;
import com.dravera.ie.mpnoz.blocks4.EnableSwitchBlock;
import com.dravera.ie.mpnoz.blocks4.EnableSwitchTimedBlock;
import com.dravera.ie.mpnoz.blocks4.NcnoTestBounceEnableSwitch;
import com.dravera.ie.mpnoz.blocks4.NcnoBounceEnableSwitch;
import com.dravera.ie.mpnoz.blocks4.NcnoEnableSwitch;
import com.dravera.ie.mpnoz.blocks4.BounceEnableSwitch;
import com.dravera.ie.mpnoz.blocks4.FootSwitchMsBounce;
import com.dravera.ie.mpnoz.blocks4.SimultaneousFootSwitch;
import com.dravera.ie.mpnoz.blocks4.SimultaneousFootSwitchExt;
import com.dravera.ie.mpnoz.blocks4.SimultaneousFootSwitchAlt;
import com.dravera.ie.mpnoz.blocks4.SimultaneousFootSwitchPlain;
import com.dravera.ie.mpnoz.blocks4.FootSwitchVariantTwo;
import com.dravera.ie.mpnoz.blocks4.FootSwitchVariantThree;
import com.dravera.ie.mpnoz.blocks4.MonitoredMsBounceFootSwitch;
import com.dravera.ie.mpnoz.blocks4.ManualNsBounceFootSwitch;
import com.dravera.ie.mpnoz.blocks4.TestMonitoredMsBounceFootSwitch;
import com.dravera.ie.mpnoz.blocks4.TestManualNsBounceFootSwitch;
import com.dravera.ie.mpnoz.blocks4.FootSwitchTestBounce;
import com.dravera.ie.mpnoz.blocks4.FootSwitchBounce;
import com.dravera.ie.mpnoz.blocks4.FootSwitchPlain;
import com.dravera.ie.mpnoz.blocks4.FootSwitchAlt;
import com.dravera.ie.mpnoz.blocks4.FootSwitchStd;
import com.dravera.ie.mpnoz.blocks4.FootSwitchRelay;
import com.dravera.ie.mpnoz.blocks4.FootSwitchDual;
import com.dravera.ie.mpnoz.blocks4.LightCurtainPlain;
import com.dravera.ie.mpnoz.blocks4.LightCurtainSimult;
import com.dravera.ie.mpnoz.blocks4.LightCurtainTimed;
import com.dravera.ie.mpnoz.blocks4.LightCurtainRelay;
import com.dravera.ie.mpnoz.blocks4.LightCurtainDual;
import com.dravera.ie.mpnoz.blocks4.LightCurtainAlt;
import com.dravera.ie.mpnoz.blocks4.ModeSwitch2Bounce;
import com.dravera.ie.mpnoz.blocks4.ModeSwitch3Bounce;
import com.dravera.ie.mpnoz.blocks4.ModeSwitch4Bounce;
import com.dravera.ie.mpnoz.blocks4.ModeSwitch5Bounce;
import com.dravera.ie.mpnoz.blocks4.ModeSwitch6Bounce;
import com.dravera.ie.mpnoz.blocks4.ModeSwitch7Bounce;
import com.dravera.ie.mpnoz.blocks4.ModeSwitch8Bounce;
import com.dravera.ie.mpnoz.blocks4.NcMsGate;
import com.dravera.ie.mpnoz.blocks4.SafetyGateSimultaneous;
import com.dravera.ie.mpnoz.blocks4.SafetyGateNcncncMs;
import com.dravera.ie.mpnoz.blocks4.SafetyGateNcncncNs;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTestedMs;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTestedNs;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTestedBounce;
import com.dravera.ie.mpnoz.blocks4.SafetyGateNcncncBounce;
import com.dravera.ie.mpnoz.blocks4.SafetyGateNcncnoMs;
import com.dravera.ie.mpnoz.blocks4.NcNcNoNsBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcNcNoMsTestBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcNcNoTestNsBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcNcNoTestBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcNcNoBounceGate;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTypeI;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTypeJ;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTypeK;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTypeL;
import com.dravera.ie.mpnoz.blocks4.SafetyGateTypeM;
import com.dravera.ie.mpnoz.blocks4.NcNoMsBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcNoNsBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcNoTestMsBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcNoTestNsBounceGate;
import com.dravera.ie.mpnoz.blocks4.TimedNcnoBounceGate;
import com.dravera.ie.mpnoz.blocks4.NcnoBounceGate;
import com.dravera.ie.mpnoz.blocks4.SimpleSafetyGate;
import com.dravera.ie.mpnoz.blocks4.MonitoredSafetyGate;
import com.dravera.ie.mpnoz.blocks4.ManualNsSafetyGate;
import com.dravera.ie.mpnoz.blocks4.PlainSafetyGate;
import com.dravera.ie.mpnoz.blocks4.BasicBounceSafetyGate;
import com.dravera.ie.mpnoz.blocks4.MsBounceWaitOnLock;
import com.dravera.ie.mpnoz.blocks4.NsBounceWaitOnLock;
import com.dravera.ie.mpnoz.blocks4.TimedMsWaitOnLock;
import com.dravera.ie.mpnoz.blocks4.TimedNsWaitOnLock;
import com.dravera.ie.mpnoz.blocks4.WaitOnLockBounce;
import com.dravera.ie.mpnoz.blocks4.WaitOnLockSafetyGate;
import com.dravera.ie.mpnoz.blocks4.DualChannelNcnoBounce;
import com.dravera.ie.mpnoz.blocks4.DualChannelNoBounce;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends AbstractBlock, so the _blocks array assigned in the constructor is an inherited field.
 * The constructor is private, so callers must go through getInstance to get an object. No method
 * here reads _blocks or the static map below. Selection always constructs new block objects from
 * the arguments.
 */
public class BlockFactory3 extends AbstractBlock {

	private static final Logger logger = LoggerFactory.getLogger(BlockFactory3.class);

	/**
	 * Holds the single factory object once getInstance has created it. It stays null until the
	 * first call and is never reset by any code here.
	 */
	private static BlockFactory3 _instance;

	/**
	 * Creates the factory only when _instance is still null and returns the stored object on every
	 * later call. The constructor's array setup therefore runs once for the object that all later
	 * calls share.
	 */
	public static BlockFactory3 getInstance(){
		if (_instance == null){
			_instance = new BlockFactory3();
		}
		return _instance;
	}


	/**
	 * Every class that any factory method below can return has one entry in the array built here.
	 * This includes the two deactivation two-hand classes, which only
	 * createTwoHandBlockBlockWithDeactivationForBSGeneration builds. Every entry is bound to
	 * DefaultBlocks.getBlockManager(), unlike the blocks built by the factory methods, whose
	 * constructors take no manager argument.
	 */
	private BlockFactory3(){
		// One list object is handed to every constructor below, so whatever the blocks do with
		// their log list acts on this single shared instance. The factory itself keeps no
		// reference to it once the constructor returns.
		List<String> logsY= new ArrayList<String>();
		// Each entry gets byte id -1 and I/O index -1 instead of a real block id and index.
		// Constructors that take a boolean receive false, and those that take a short receive 0.
		// The order of entries plays no part in selection, because the factory methods construct
		// new objects from their arguments.
		_blocks = new BlockStream[]{
				new StopFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new EStopTimedBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new StopFunctionBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new EStopBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new StopListFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new EStopOutputBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new StopBooleanFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new EStopInputBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new StopBooleanFunctionBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new EStopWithFilterBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new StopBooleanFunctionBlockC(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new EStopSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SafetyGate1(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new BasicBounceSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new SafetyGate2(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new NcMsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY,(short) 0),
				new SafetyGateSingle(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new SimpleSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY,(short) 0),
				new SafetyGateSingleAutoReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new EnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new PlainSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY,(short) 0),
				new NcnoEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1,-1, logsY, (short) 0),
				new SafetyGateSingleMonitoredReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new MonitoredSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new SafetyGateSwitchOneTest(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ManualNsSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new SafetyGateNcNoAutoReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcnoBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SafetyGateNcNoMonitoredReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNoMsBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SafetyGateNcNoManualReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNoNsBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SafetyGateNcNoTestAutoReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new TimedNcnoBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SafetyGateNcNoTestMonitoredReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNoTestMsBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SafetyGateNcNoTestManualReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNoTestNsBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new BasicSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTypeM(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new ExtendedSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateSimultaneous(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SimultaneousSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTypeI(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SimultaneousSafetyGateAutoReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new EnableSwitchBooleanFunctionBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTypeL(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new EnableSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SimultaneousSafetyGateMonitoredReset(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTypeJ(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SimultaneousSafetyGateStartupTest(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTypeK(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new AutoResetSwitch4SafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNcNoBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new MonitoredResetSwitch4SafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateNcncnoMs(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new ManualResetSwitch4SafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNcNoNsBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new StartupTestAutoResetSwitch4SafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNcNoTestBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new StartupTestMonitoredResetSwitch4SafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNcNoMsTestBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new SafetyGateNcNcNoTestManual(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcNcNoTestNsBounceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new AutoResetSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateNcncncBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new MonitoredResetSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateNcncncMs(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new ManualResetSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateNcncncNs(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new StartupTestAutoResetSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTestedBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new StartupTestMonitoredResetSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTestedMs(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new StartupTestManualResetSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SafetyGateTestedNs(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new LightCurtain1(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new LightCurtainAlt(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new LightCurtain2(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new LightCurtainPlain(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new LightCurtain3(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new LightCurtainSimult(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new LightCurtain4(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new LightCurtainDual(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new LightCurtain5(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new LightCurtainTimed(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new LightCurtain6(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new LightCurtainRelay(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new TwoHandSwitchNcNo(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new TwoHandSwitchNo(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new TwoHandSwitchNcNoWithDeactivation(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new TwoHandSwitchNoWithDeactivation(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new EnableSwitchFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new BounceEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new EnableSwitchBooleanFunctionBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new EnableSwitchTimedBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new ModeSwitch2(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ModeSwitch3(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ModeSwitch4(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ModeSwitch5(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ModeSwitch6(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ModeSwitch7(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ModeSwitch8(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new ModeSwitch2Bounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new ModeSwitch3Bounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new ModeSwitch4Bounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new ModeSwitch5Bounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new ModeSwitch6Bounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new ModeSwitch7Bounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new ModeSwitch8Bounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new WaitOnLockGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new WaitOnLockSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new WaitOnLockGateMonitored(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new MsBounceWaitOnLock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new WaitOnLockGateManual(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NsBounceWaitOnLock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new WaitOnLockAutoBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new WaitOnLockBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new WaitOnLockMonitoredBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new TimedMsWaitOnLock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new WaitOnLockManualStartupBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new TimedNsWaitOnLock(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new FootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new FootSwitchDual(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new FootSwitchSimple(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new FootSwitchMsBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new FootSwitchVariantW(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new FootSwitchPlain(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new FootSwitch1(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new FootSwitchRelay(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new FootSwitch2(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new FootSwitchAlt(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new FootSwitch3(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY),
				new FootSwitchStd(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, (short) 0),
				new NcnoFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new FootSwitchBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new NcnoMsFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new MonitoredMsBounceFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new NcnoNsFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new ManualNsBounceFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new NcnoTFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new FootSwitchTestBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new NcnoTMsFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new TestMonitoredMsBounceFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new NcnoTNsFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new TestManualNsBounceFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new FootSwitchSimultaneous(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new FootSwitchVariantThree(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new FootSwitchTimed(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SimultaneousFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new FootSwitchVariantM(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SimultaneousFootSwitchExt(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new FootSwitchVariantN(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new FootSwitchVariantTwo(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new FootSwitchVariantO(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SimultaneousFootSwitchAlt(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new FootSwitchVariantP(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new SimultaneousFootSwitchPlain(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new DualChannelNcnoBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY,(short) 0),
				new DualChannelNoBounce(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY,(short) 0),
				new NcnoSimpleEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcnoBounceEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0),
				new NcnoTEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false),
				new NcnoTestBounceEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, logsY, false, (short) 0)};
	}

	/**
	 * Maps four keys, all built with family 1, MonitorMode.AUTOMATIC_AS and the flags true then
	 * false, to the class that the val overload of createBlockForBSGeneration builds for that type
	 * when isNC is true in family 1 under AUTOMATIC_AS. Keys are fresh BlockSettings objects, so
	 * any lookup depends on BlockSettings equals and hashCode. Guava's build throws
	 * IllegalArgumentException during class initialization if two keys compare equal. The
	 * FOOT_SWITCH and USER_DEFINED_SWITCH keys differ only in type, even though both map to
	 * FootSwitchRelay.
	 */
	private static final ImmutableMap<BlockValue, Class<? extends AbstractSwitchBlock>>
	blockClasses = new ImmutableMap.Builder<BlockValue, Class<? extends AbstractSwitchBlock>>()
	.put(new BlockSettings(SafetyBlockType.SAFETY_GATE, (byte) 1, MonitorMode.AUTOMATIC_AS.byteValue(), true, false), PlainSafetyGate.class)
	.put(new BlockSettings(SafetyBlockType.FOOT_SWITCH, (byte) 1, MonitorMode.AUTOMATIC_AS.byteValue(), true, false), FootSwitchRelay.class)
	.put(new BlockSettings(SafetyBlockType.USER_DEFINED_SWITCH, (byte) 1, MonitorMode.AUTOMATIC_AS.byteValue(), true, false), FootSwitchRelay.class)
	.put(new BlockSettings(SafetyBlockType.ENABLE_SWITCH, (byte) 1, MonitorMode.AUTOMATIC_AS.byteValue(), true, false), NcnoEnableSwitch.class)
	.build();


	/**
	 * Picks and constructs the block for a type, family, mode and contact setup, and passes val to
	 * every constructor. Selection goes by family, then isNC for families 1 to 5, then
	 * monitorMode, then safetyBlockType. Families 6, 7 and 9 to 15 look only at the type. blockId
	 * is cast to byte before use, so only its low 8 bits survive: 200 becomes -56 and 256 becomes
	 * 0. Each call returns a new object, or null once fall-through has passed every label.
	 */
	public AbstractSwitchBlock createBlockForBSGeneration(SafetyBlockType safetyBlockType,
			byte family, MonitorMode monitorMode, boolean isNC,
			boolean isTested, int blockId, int ioIndex, List<String> logs, short val) {

		// No breaks: a family without a matching block falls through to the next family
		switch (family) {
		// Family 1 constructors take no isTested argument, so the flag has no effect for any block
		// built in this case. It first matters when control reaches family 2 or later, either
		// directly or through fall-through.
		case (byte) 1:
			if (isNC){
				// Switching on a null enum throws NullPointerException in Java, so a null
				// monitorMode fails here for families 1 to 5. Families 6 and later never read it.
				// A null safetyBlockType fails the same way at the first inner switch it reaches,
				// while family 8 returns null before any switch runs.
				switch (monitorMode) {
				// With no break, a type that matches nothing under AUTOMATIC_AS runs on into the
				// MONITORED_MS and MANUAL_NS bodies as well. Example: isNC true, family 1, E_STOP
				// finds no label here or in the next two mode bodies. It leaves the monitorMode
				// switch and continues into case 2 with the same arguments.
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new PlainSafetyGate((byte) blockId, ioIndex, logs, val);
					case FOOT_SWITCH:
					// FOOT_SWITCH and USER_DEFINED_SWITCH share one label group in every list, so
					// both types get the same foot-switch class. Nothing chosen here tells the two
					// apart, which is also why the static map holds FootSwitchRelay under both
					// keys.
					case USER_DEFINED_SWITCH:
						return new FootSwitchRelay((byte) blockId, ioIndex, logs, val);
					case ENABLE_SWITCH:
						return new NcnoEnableSwitch((byte) blockId, ioIndex, logs, val);
					}
				// Reached either when monitorMode is MONITORED_MS or through fall-through from
				// AUTOMATIC_AS after the type has already failed to match. This NC family-1 list
				// has no ENABLE_SWITCH and no E_STOP, so those types pass straight on to
				// MANUAL_NS.
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new MonitoredSafetyGate((byte) blockId, ioIndex, logs, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchAlt((byte) blockId, ioIndex, logs, val);
					}
				// The last mode body of the NC branch. A type that does not match here leaves the
				// monitorMode switch, and because nothing stops control after the if, it enters
				// case 2 with the caller's original family-independent arguments.
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new ManualNsSafetyGate((byte) blockId, ioIndex, logs, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchStd((byte) blockId, ioIndex, logs, val);
					}
				}
			}else{
				// Non-NC family 1 lists E_STOP under all three modes, which the NC branch above
				// never offers. ENABLE_SWITCH appears only under AUTOMATIC_AS in both branches.
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new BasicBounceSafetyGate((byte) blockId, ioIndex, logs, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchDual((byte) blockId, ioIndex, logs, val);
					case ENABLE_SWITCH:
						return new BounceEnableSwitch((byte) blockId, ioIndex, logs, val);
					// E_STOP exists only in non-NC lists, and only in families 1 and 3. An NC
					// E_STOP request therefore falls through every mode of every family and ends
					// in the null return.
					case E_STOP:
						return new EStopTimedBlock((byte) blockId, ioIndex, logs, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcMsGate((byte) blockId, ioIndex, logs, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchMsBounce((byte) blockId, ioIndex, logs, val);
					case E_STOP:
						return new EStopBlock((byte) blockId, ioIndex, logs, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SimpleSafetyGate((byte) blockId, ioIndex, logs, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchPlain((byte) blockId, ioIndex, logs, val);
					case E_STOP:
						return new EStopOutputBlock((byte) blockId, ioIndex, logs, val);
					}
				}
			}
		// Entered either with family 2 or by fall-through from family 1. In the fall-through case
		// the isNC test and the monitorMode switch run again and jump straight to the caller's own
		// mode label. An AUTOMATIC_AS request restarts at AUTOMATIC_AS, while a MANUAL_NS request
		// only ever sees the MANUAL_NS lists.
		case (byte) 2:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						// From family 2 onward, isTested is handed to each constructor together
						// with val. A family-1 request that falls through to here therefore gets
						// its isTested value applied, even though family 1 itself ignores it.
						return new TimedNcnoBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchTestBounce((byte) blockId, ioIndex, logs, isTested, val);
					case ENABLE_SWITCH:
						return new NcnoTestBounceEnableSwitch((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNoTestMsBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new TestMonitoredMsBounceFootSwitch((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNoTestNsBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new TestManualNsBounceFootSwitch((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}else{
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcnoBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchBounce((byte) blockId, ioIndex, logs, isTested, val);
					case ENABLE_SWITCH:
						return new NcnoBounceEnableSwitch((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNoMsBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new MonitoredMsBounceFootSwitch((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNoNsBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new ManualNsBounceFootSwitch((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}
		// Family 3 is the only family whose lists include LIGHT_CURTAIN and WAIT_ON_LOCK, so these
		// types resolve here even when they are requested under family 1 or 2. Example: family 1,
		// isNC false, AUTOMATIC_AS, LIGHT_CURTAIN misses every list in families 1 and 2, then
		// matches in the non-NC AUTOMATIC_AS list below and returns LightCurtainAlt.
		case (byte) 3:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateTypeL((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantTwo((byte) blockId, ioIndex, logs, isTested, val);
					case ENABLE_SWITCH:
						return new EnableSwitchBlock((byte) blockId, ioIndex, logs, isTested, val);
					case LIGHT_CURTAIN:
						return new LightCurtainDual((byte) blockId, ioIndex, logs, isTested, val);
					case WAIT_ON_LOCK:
						return new WaitOnLockBounce((byte) blockId, ioIndex, logs, isTested, val);
					}
				// The NC MONITORED_MS and MANUAL_NS lists have no ENABLE_SWITCH, and neither does
				// any later family. ENABLE_SWITCH under either of these modes therefore finds no
				// block at all and the method returns null.
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateTypeJ((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousFootSwitchAlt((byte) blockId, ioIndex, logs, isTested, val);
					case LIGHT_CURTAIN:
						return new LightCurtainTimed((byte) blockId, ioIndex, logs, isTested, val);
					case WAIT_ON_LOCK:
						return new TimedMsWaitOnLock((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateTypeK((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousFootSwitchPlain((byte) blockId, ioIndex, logs, isTested, val);
					case LIGHT_CURTAIN:
						return new LightCurtainRelay((byte) blockId, ioIndex, logs, isTested, val);
					case WAIT_ON_LOCK:
						return new TimedNsWaitOnLock((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}else{
				// Non-NC family 3 is the last place where E_STOP can match. Example: family 2,
				// isNC false, AUTOMATIC_AS, E_STOP misses all three family-2 non-NC lists,
				// re-enters here at AUTOMATIC_AS and returns EStopInputBlock.
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateTypeM((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantThree((byte) blockId, ioIndex, logs, isTested, val);
					case ENABLE_SWITCH:
						return new EnableSwitchTimedBlock((byte) blockId, ioIndex, logs, isTested, val);
					case E_STOP:
						return new EStopInputBlock((byte) blockId, ioIndex, logs, isTested, val);
					case LIGHT_CURTAIN:
						return new LightCurtainAlt((byte) blockId, ioIndex, logs, isTested, val);
					case WAIT_ON_LOCK:
						return new WaitOnLockSafetyGate((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {

					case SAFETY_GATE:
						return new SafetyGateSimultaneous((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousFootSwitch((byte) blockId, ioIndex, logs, isTested, val);
					case E_STOP:
						return new EStopWithFilterBlock((byte) blockId, ioIndex, logs, isTested, val);
					case LIGHT_CURTAIN:
						return new LightCurtainPlain((byte) blockId, ioIndex, logs, isTested, val);
					case WAIT_ON_LOCK:
						return new MsBounceWaitOnLock((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateTypeI((byte) blockId, ioIndex, logs, isTested, val);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new SimultaneousFootSwitchExt((byte) blockId, ioIndex, logs, isTested, val);
					case E_STOP:
						return new EStopSwitchBlock((byte) blockId, ioIndex, logs, isTested, val);
					case LIGHT_CURTAIN:
						return new LightCurtainSimult((byte) blockId, ioIndex, logs, isTested, val);
					case WAIT_ON_LOCK:
						return new NsBounceWaitOnLock((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}
		// Families 4 and 5 build only SAFETY_GATE blocks, split by isNC and mode. Any other type
		// falls through all three mode bodies here and moves on to the next family.
		case (byte) 4:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNcNoTestBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNcNoMsTestBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNcNoTestNsBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}else{
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNcNoBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcncnoMs((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new NcNcNoNsBounceGate((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}
		// The last family with an isNC split and a monitorMode switch. A type that fails here goes
		// on to families 6 and later, which match only TWO_HAND_SWITCH or MODE_SWITCH, so an NC
		// E_STOP request still ends as null.
		case (byte) 5:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateTestedBounce((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {

					case SAFETY_GATE:
						return new SafetyGateTestedMs((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateTestedNs((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}else{
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcncncBounce((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {

					case SAFETY_GATE:
						return new SafetyGateNcncncMs((byte) blockId, ioIndex, logs, isTested, val);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcncncNs((byte) blockId, ioIndex, logs, isTested, val);
					}
				}
			}
		// Families 6 and later ignore isNC, monitorMode and isTested. Families 1 to 5 never list
		// TWO_HAND_SWITCH, so a TWO_HAND_SWITCH request with any family from 1 to 6 ends here with
		// DualChannelNcnoBounce. Only family 7 itself reaches DualChannelNoBounce.
		case (byte) 6:

			switch (safetyBlockType) {
			case TWO_HAND_SWITCH:
				return new DualChannelNcnoBounce((byte) blockId, ioIndex, logs, val);
			}
		// Reached by family 7, or by a type other than TWO_HAND_SWITCH falling out of family 6 or
		// earlier. A TWO_HAND_SWITCH request never arrives here through fall-through, because case
		// 6 always returns for that type.
		case (byte) 7:

			switch (safetyBlockType) {
			case TWO_HAND_SWITCH:
				return new DualChannelNoBounce((byte) blockId, ioIndex, logs, val);
			}
		// There is no label for family 8, so family 8 skips every case and goes straight to the
		// null return. A MODE_SWITCH request with any family from 1 to 9 falls through to this
		// label and gets ModeSwitch2Bounce.
		case (byte) 9:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch2Bounce((byte) blockId, ioIndex, logs, val);
			}
		// Families 10 to 15 each match only MODE_SWITCH and give ModeSwitch3Bounce through
		// ModeSwitch8Bounce, one class per family. Any other type runs on through the remaining
		// labels. Example: family 12 with SAFETY_GATE passes 12, 13, 14 and 15 without a match and
		// returns null.
		case (byte) 10:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch3Bounce((byte) blockId, ioIndex, logs, val);
			}
		case (byte) 11:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch4Bounce((byte) blockId, ioIndex, logs, val);
			}
		case (byte) 12:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch5Bounce((byte) blockId, ioIndex, logs, val);
			}
		case (byte) 13:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch6Bounce((byte) blockId, ioIndex, logs, val);
			}
		case (byte) 14:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch7Bounce((byte) blockId, ioIndex, logs, val);
			}
		// The last label. A family above 15, a negative family, family 0, or a type unmatched here
		// leaves the switch and reaches the null return below.
		case (byte) 15:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch8Bounce((byte) blockId, ioIndex, logs, val);
			}
		}
		// Null is the only signal that the combination has no block. Callers must check for it.
		// The user-defined wrapper below calls methods on the result directly.
		return null;
	}

	/**
	 * Uses the same selection tree and fall-through as the overload above, but for classes whose
	 * constructors take no short value. The class chosen differs in every branch, so the two
	 * overloads do not produce the same blocks. Example: family 2, isNC false, AUTOMATIC_AS,
	 * E_STOP falls into the non-NC family-3 list and returns StopBooleanFunctionBlock. blockId is
	 * again truncated to a byte.
	 */
	public AbstractSwitchBlock createBlockForBSGeneration(SafetyBlockType safetyBlockType,
			byte family, MonitorMode monitorMode, boolean isNC,
			boolean isTested, int blockId, int ioIndex, List<String> logs) {

		// No breaks: a family without a matching block falls through to the next family
		switch (family) {
		// As in the val overload, family 1 ignores isTested. Null enum arguments throw
		// NullPointerException at the switches. ENABLE_SWITCH matches only in the AUTOMATIC_AS
		// lists, which give EnableSwitch for NC and EnableSwitchFunctionBlock otherwise.
		case (byte) 1:
			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateSingleAutoReset((byte) blockId, ioIndex, logs);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitch1((byte) blockId, ioIndex, logs);
					case ENABLE_SWITCH:
						return new EnableSwitch((byte) blockId, ioIndex, logs);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateSingleMonitoredReset((byte) blockId, ioIndex, logs);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitch2((byte) blockId, ioIndex, logs);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateSwitchOneTest((byte) blockId, ioIndex, logs);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitch3((byte) blockId, ioIndex, logs);
					}
				}
			}else{
				// This non-NC branch is the only family-1 branch that lists E_STOP. Under the
				// three modes it selects StopFunctionBlock, StopFunctionBlockB and
				// StopListFunctionBlock. NC E_STOP requests pass through untouched.
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGate1((byte) blockId, ioIndex, logs);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitch((byte) blockId, ioIndex, logs);
					case ENABLE_SWITCH:
						return new EnableSwitchFunctionBlock((byte) blockId, ioIndex, logs);
					case E_STOP:
						return new StopFunctionBlock((byte) blockId, ioIndex, logs);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGate2((byte) blockId, ioIndex, logs);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchSimple((byte) blockId, ioIndex, logs);
					case E_STOP:
						return new StopFunctionBlockB((byte) blockId, ioIndex, logs);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateSingle((byte) blockId, ioIndex, logs);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantW((byte) blockId, ioIndex, logs);
					case E_STOP:
						return new StopListFunctionBlock((byte) blockId, ioIndex, logs);
					}
				}
			}
		// Reached directly or by fall-through from family 1, and re-entry jumps to the caller's
		// monitorMode label exactly as in the other overload. From here on, isTested is handed to
		// each constructor.
		case (byte) 2:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcNoTestAutoReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new NcnoTFootSwitch((byte) blockId, ioIndex, logs, isTested);
					case ENABLE_SWITCH:
						return new NcnoTEnableSwitch((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcNoTestMonitoredReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new NcnoTMsFootSwitch((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcNoTestManualReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new NcnoTNsFootSwitch((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}else{
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcNoAutoReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new NcnoFootSwitch((byte) blockId, ioIndex, logs, isTested);
					case ENABLE_SWITCH:
						return new NcnoSimpleEnableSwitch((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcNoMonitoredReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new NcnoMsFootSwitch((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcNoManualReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new NcnoNsFootSwitch((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}
		// LIGHT_CURTAIN and WAIT_ON_LOCK resolve only in family 3. Example: family 2, isNC true,
		// MONITORED_MS, WAIT_ON_LOCK misses the family-2 NC MONITORED_MS and MANUAL_NS lists,
		// re-enters here at MONITORED_MS and returns WaitOnLockMonitoredBlock.
		case (byte) 3:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SimultaneousSafetyGateAutoReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantN((byte) blockId, ioIndex, logs, isTested);
					case ENABLE_SWITCH:
						return new EnableSwitchBooleanFunctionBlockB((byte) blockId, ioIndex, logs, isTested);
					case LIGHT_CURTAIN:
						return new LightCurtain4((byte) blockId, ioIndex, logs, isTested);
					case WAIT_ON_LOCK:
						return new WaitOnLockAutoBlock((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SimultaneousSafetyGateMonitoredReset((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantO((byte) blockId, ioIndex, logs, isTested);
					case LIGHT_CURTAIN:
						return new LightCurtain5((byte) blockId, ioIndex, logs, isTested);
					case WAIT_ON_LOCK:
						return new WaitOnLockMonitoredBlock((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SimultaneousSafetyGateStartupTest((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantP((byte) blockId, ioIndex, logs, isTested);
					case LIGHT_CURTAIN:
						return new LightCurtain6((byte) blockId, ioIndex, logs, isTested);
					case WAIT_ON_LOCK:
						return new WaitOnLockManualStartupBlock((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}else{
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new BasicSafetyGate((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchSimultaneous((byte) blockId, ioIndex, logs, isTested);
					case ENABLE_SWITCH:
						return new EnableSwitchBooleanFunctionBlock((byte) blockId, ioIndex, logs, isTested);
					// Non-NC family 3 is the final place where E_STOP matches in this overload. An
					// E_STOP request under any mode and family 1 to 3 that has not yet matched
					// ends on one of the three StopBoolean classes listed here.
					case E_STOP:
						return new StopBooleanFunctionBlock((byte) blockId, ioIndex, logs, isTested);
					case LIGHT_CURTAIN:
						return new LightCurtain1((byte) blockId, ioIndex, logs, isTested);
					case WAIT_ON_LOCK:
						return new WaitOnLockGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new ExtendedSafetyGate((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchTimed((byte) blockId, ioIndex, logs, isTested);
					case E_STOP:
						return new StopBooleanFunctionBlockB((byte) blockId, ioIndex, logs, isTested);
					case LIGHT_CURTAIN:
						return new LightCurtain2((byte) blockId, ioIndex, logs, isTested);
					case WAIT_ON_LOCK:
						return new WaitOnLockGateMonitored((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SimultaneousSafetyGate((byte) blockId, ioIndex, logs, isTested);
					case FOOT_SWITCH:
					case USER_DEFINED_SWITCH:
						return new FootSwitchVariantM((byte) blockId, ioIndex, logs, isTested);
					case E_STOP:
						return new StopBooleanFunctionBlockC((byte) blockId, ioIndex, logs, isTested);
					case LIGHT_CURTAIN:
						return new LightCurtain3((byte) blockId, ioIndex, logs, isTested);
					case WAIT_ON_LOCK:
						return new WaitOnLockGateManual((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}
		// Families 4 and 5 build only SAFETY_GATE blocks, split by isNC and mode, exactly as in
		// the val overload. Every other type falls through to the next family.
		case (byte) 4:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new StartupTestAutoResetSwitch4SafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new StartupTestMonitoredResetSwitch4SafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new SafetyGateNcNcNoTestManual((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}else{
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new AutoResetSwitch4SafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new MonitoredResetSwitch4SafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new ManualResetSwitch4SafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}
		// The last family with an isNC split. Unmatched types continue to the two-hand and
		// mode-switch families, and then to null.
		case (byte) 5:

			if (isNC){
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new StartupTestAutoResetSafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new StartupTestMonitoredResetSafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new StartupTestManualResetSafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}else{
				switch (monitorMode) {
				case AUTOMATIC_AS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new AutoResetSafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MONITORED_MS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new MonitoredResetSafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				case MANUAL_NS:
					switch (safetyBlockType) {
					case SAFETY_GATE:
						return new ManualResetSafetyGate((byte) blockId, ioIndex, logs, isTested);
					}
				}
			}
		// Families 1 to 5 never list TWO_HAND_SWITCH, so that request with any family from 1 to 6
		// lands here with TwoHandSwitchNcNo. Only family 7 gives TwoHandSwitchNo.
		case (byte) 6:

			switch (safetyBlockType) {
			case TWO_HAND_SWITCH:
				return new TwoHandSwitchNcNo((byte) blockId, ioIndex, logs);
			}
		case (byte) 7:

			switch (safetyBlockType) {
			case TWO_HAND_SWITCH:
				return new TwoHandSwitchNo((byte) blockId, ioIndex, logs);
			}
		// There is no family-8 label, so family 8 returns null. A MODE_SWITCH request with any
		// family from 1 to 9 returns ModeSwitch2, and families 10 to 15 return ModeSwitch3 through
		// ModeSwitch8 in order.
		case (byte) 9:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch2((byte) blockId, ioIndex, logs);
			}
		case (byte) 10:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch3((byte) blockId, ioIndex, logs);
			}
		case (byte) 11:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch4((byte) blockId, ioIndex, logs);
			}
		case (byte) 12:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch5((byte) blockId, ioIndex, logs);
			}
		case (byte) 13:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch6((byte) blockId, ioIndex, logs);
			}
		case (byte) 14:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch7((byte) blockId, ioIndex, logs);
			}
		case (byte) 15:

			switch (safetyBlockType) {
			case MODE_SWITCH:
				return new ModeSwitch8((byte) blockId, ioIndex, logs);
			}
		}
		// Reached when no label matched, for example an NC E_STOP request or a family outside 1 to
		// 15.
		return null;
	}


	/**
	 * Builds a two-hand block with a short value from the family alone, without the type and mode
	 * checks of createBlockForBSGeneration. There is no fall-through here. Family 5 returns null,
	 * although the general val overload would reach DualChannelNcnoBounce for a TWO_HAND_SWITCH
	 * request with family 5. blockId is truncated to a byte.
	 */
	public AbstractSwitchBlock createTwoHandBlockWithBounceForBSGeneration(
			byte family, int blockId, int ioIndex, List<String> logs, short val) {
		// Each case returns, so the missing breaks cannot carry family 6 into family 7.
		switch (family) {
		case (byte) 6:
			return new DualChannelNcnoBounce((byte) blockId, ioIndex, logs, val);
		case (byte) 7:
			return new DualChannelNoBounce((byte) blockId, ioIndex, logs, val);
		}
		// Any family other than 6 or 7 ends here, including 8 and the mode-switch families.
		return null;
	}
	/**
	 * Chooses the deactivation variant of the two-hand block by family alone. The safetyBlockType
	 * parameter is not read. No other method in this class constructs these two classes, and there
	 * is no overload that passes a short value to them.
	 */
	public AbstractSwitchBlock createTwoHandBlockBlockWithDeactivationForBSGeneration(
			SafetyBlockType safetyBlockType, byte family, int blockId,
			int ioIndex, List<String> logs) {
		switch (family) {
		case (byte) 6:
			return new TwoHandSwitchNcNoWithDeactivation((byte) blockId, ioIndex, logs);
		case (byte) 7:
			return new TwoHandSwitchNoWithDeactivation((byte) blockId, ioIndex, logs);

		}
		// Families other than 6 and 7 return null.
		return null;
	}

	/**
	 * Builds a block through the val overload of createBlockForBSGeneration and then marks it as
	 * user defined with the given id. The id is passed through as an int without the byte
	 * truncation applied to blockId.
	 */
	public AbstractSwitchBlock createUserDefinedBlockForBSGeneration(
			SafetyBlockType safetyBlockType, byte family,
			MonitorMode monitorMode, boolean isNC, boolean isTested,
			int blockId, int ioIndex, List<String> logs,
			int userDefinedBlockId, short val) {

		// Returns null when the combination has no block. Example: E_STOP with isNC true yields
		// null, and the next line then throws NullPointerException. Callers must pass a
		// combination that resolves.
		AbstractSwitchBlock block =  createBlockForBSGeneration(safetyBlockType, family, monitorMode, isNC, isTested, blockId, ioIndex, logs, val);
		// The flag and id are set on the finished object after its constructor has run. The
		// constructor sees neither value, only whatever these setters change afterwards.
		block.setIsBlockUserDefined(true);
		block.setUserDefinedBlockId(userDefinedBlockId);
		return block;
	}


	/**
	 * Works like the overload above but delegates to the factory without val. The parameter order
	 * differs: here userDefinedBlockId comes before logs, while the val overload takes logs first
	 * and then userDefinedBlockId and val. Matching an argument list to the wrong overload will
	 * not compile rather than silently swap values, since the types at those positions differ.
	 */
	public AbstractSwitchBlock createUserDefinedBlockForBSGeneration(
			SafetyBlockType safetyBlockType, byte family,
			MonitorMode monitorMode, boolean isNC, boolean isTested,
			int blockId, int ioIndex, int userDefinedBlockId, List<String> logs) {

		// Delegates to the overload without val. A null result, for example a family-8 request,
		// throws NullPointerException on the next line, just as in the val version.
		AbstractSwitchBlock block =  createBlockForBSGeneration(safetyBlockType, family, monitorMode, isNC, isTested, blockId, ioIndex, logs);
		block.setIsBlockUserDefined(true);
		block.setUserDefinedBlockId(userDefinedBlockId);

		return block;
	}

}
