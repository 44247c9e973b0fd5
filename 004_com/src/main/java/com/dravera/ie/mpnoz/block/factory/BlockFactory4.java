/*
 * Turns a request made of a module number, a monitored flag, a monitor mode and a SafetyBlockType
 * into a newly constructed switch block, or into null when no case matches. A lazily created
 * singleton holds the factory, and its constructor fills the inherited _blocks array with one
 * prototype object per listed block class; the selector overloads build fresh objects and do not
 * read that array. Separate selectors build link blocks, interface blocks (including two-hand and
 * mode-switch blocks) and external fieldbus blocks, all with nested switches whose unmatched cases
 * fall through to later modes and modules. Wrapper overloads call a selector, then flag the result
 * as user defined and give it an id, so they need a combination that yields a block.
 */
package com.dravera.ie.mpnoz.block.factory;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractBlock;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks3.EStopNcMsBlock;
import com.dravera.ie.mpnoz.blocks3.EStopNcNcBlock;
import com.dravera.ie.mpnoz.blocks3.EStopNcNcNsBlock;
import com.dravera.ie.mpnoz.blocks3.EStopNcNsBlock;
import com.dravera.ie.mpnoz.blocks3.ExtFieldbusManualGate;
import com.dravera.ie.mpnoz.blocks3.ExtFieldbusManualTestGate;
import com.dravera.ie.mpnoz.blocks3.ExtFieldbusMonitoredGate;
import com.dravera.ie.mpnoz.blocks3.ExtFieldbusMonitoredTestGate;
import com.dravera.ie.mpnoz.blocks3.FieldbusFootSwitchBlock;
import com.dravera.ie.mpnoz.blocks3.FieldbusFootSwitchSimultaneousBlock;
import com.dravera.ie.mpnoz.blocks3.FieldbusManualSwitch;
import com.dravera.ie.mpnoz.blocks3.FieldbusMonitoredSwitch;
import com.dravera.ie.mpnoz.blocks3.FootSwitchAlternate;
import com.dravera.ie.mpnoz.blocks3.FootSwitchBasic;
import com.dravera.ie.mpnoz.blocks3.FootSwitchExtended;
import com.dravera.ie.mpnoz.blocks3.FootSwitchNcNcBlock;
import com.dravera.ie.mpnoz.blocks3.FootSwitchNcNcTimedMsBlock;
import com.dravera.ie.mpnoz.blocks3.FootSwitchNcNcTimedNsBlock;
import com.dravera.ie.mpnoz.blocks3.FootSwitchNcNoMsBlock;
import com.dravera.ie.mpnoz.blocks3.FootSwitchNcNoNsBlock;
import com.dravera.ie.mpnoz.blocks3.LightCurtainAltBlock;
import com.dravera.ie.mpnoz.blocks3.LightCurtainBlock;
import com.dravera.ie.mpnoz.blocks3.LightCurtainMuting;
import com.dravera.ie.mpnoz.blocks3.LightCurtainSimple;
import com.dravera.ie.mpnoz.blocks3.SafetyGateBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateBlockNoSimultaneity;
import com.dravera.ie.mpnoz.blocks3.SafetyGateBlockSimultaneous;
import com.dravera.ie.mpnoz.blocks3.SafetyGateFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateMsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateNoMsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateNoNsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateNsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateSimpleBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateSimpleBlockSimultaneous;
import com.dravera.ie.mpnoz.blocks3.SafetyGateSwitchOneManual;
import com.dravera.ie.mpnoz.blocks3.SafetyGateSwitchOneTest;
import com.dravera.ie.mpnoz.blocks3.SafetyGateTestMsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateTestNoMsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateTestNoNsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.SafetyGateTestNsFieldbusBlock;
import com.dravera.ie.mpnoz.blocks3.WaitOnLockGateBlock;
import com.dravera.ie.mpnoz.blocks3.WaitOnLockGateBlockSimultaneous;
import com.dravera.ie.mpnoz.blocks3.WaitOnLockSafetyGate;
import com.dravera.ie.mpnoz.blocks3.WaitOnLockSafetyGateSimultaneous;
import com.dravera.ie.mpnoz.copymodule.blocks.EStopMonitored;
import com.dravera.ie.mpnoz.copymodule.blocks.EStopSimple;
import com.dravera.ie.mpnoz.copymodule.blocks.EStopSimultaneousBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.EStopSwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.EStopSwitched;
import com.dravera.ie.mpnoz.copymodule.blocks.EStopTimed;
import com.dravera.ie.mpnoz.copymodule.blocks.EnableSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.EnableSwitchDelayed;
import com.dravera.ie.mpnoz.copymodule.blocks.EnableSwitchSimple;
import com.dravera.ie.mpnoz.copymodule.blocks.FootSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.FootSwitchBasicInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.FootSwitchPlain;
import com.dravera.ie.mpnoz.copymodule.blocks.FootSwitchPlainSecondary;
import com.dravera.ie.mpnoz.copymodule.blocks.FootSwitchStandard;
import com.dravera.ie.mpnoz.copymodule.blocks.FootSwitchVariant;
import com.dravera.ie.mpnoz.copymodule.blocks.InterfaceEnableSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.LightCurtainAdvanced;
import com.dravera.ie.mpnoz.copymodule.blocks.LightCurtainBasic;
import com.dravera.ie.mpnoz.copymodule.blocks.LightCurtainExtended;
import com.dravera.ie.mpnoz.copymodule.blocks.LightCurtainSecondary;
import com.dravera.ie.mpnoz.copymodule.blocks.LightCurtainStandard;
import com.dravera.ie.mpnoz.copymodule.blocks.LightCurtainVariant;
import com.dravera.ie.mpnoz.copymodule.blocks.ManualNsSwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.ModeSwitchBounce6;
import com.dravera.ie.mpnoz.copymodule.blocks.ModeSwitchBounce7;
import com.dravera.ie.mpnoz.copymodule.blocks.ModeSwitchBounce8;
import com.dravera.ie.mpnoz.copymodule.blocks.ModeSwitchInterface2;
import com.dravera.ie.mpnoz.copymodule.blocks.ModeSwitchInterface3;
import com.dravera.ie.mpnoz.copymodule.blocks.ModeSwitchInterface4;
import com.dravera.ie.mpnoz.copymodule.blocks.ModeSwitchInterface5;
import com.dravera.ie.mpnoz.copymodule.blocks.MonitoredMsSwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcNoAsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcNoNsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcNoTAsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcNoTMsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcNoTNsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNoMsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNoNsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNoTMsInterfaceGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncncLhsGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncncMsLhsGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncncNsLhsGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncncTLhsGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncncTMsLhsGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncncTNsLhsGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncncoMsLhsGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcnoFootSwitchInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.NcnoLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.NcnoLhsInterface2;
import com.dravera.ie.mpnoz.copymodule.blocks.MonitoredMsLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.ManualNsLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.NcnoTLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.NcnoTNsLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.PlainEnableSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.SafetyGateBasic;
import com.dravera.ie.mpnoz.copymodule.blocks.SafetyGateProtectedInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.SafetyGateStandard;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcNsSafetyGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcMonitoredMsSafetyGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcManualNsSafetyGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcAutoSafetyGate;
import com.dravera.ie.mpnoz.copymodule.blocks.NcNcSafetyGate;
import com.dravera.ie.mpnoz.copymodule.blocks.SimpleSafetyGate;
import com.dravera.ie.mpnoz.copymodule.blocks.SimultaneousFootSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.SimultaneousFootSwitchAlt;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncMonitoredMsFootSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncManualNsFootSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncFootSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.NcncAutoFootSwitch;
import com.dravera.ie.mpnoz.copymodule.blocks.SimultaneousSafetyGate;
import com.dravera.ie.mpnoz.copymodule.blocks.TestAutomaticLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.TestManualNsLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.TestMonitoredMsLhsInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.TwoHandSwitch2NcnoLhs;
import com.dravera.ie.mpnoz.copymodule.blocks.TwoHandSwitchInterface;
import com.dravera.ie.mpnoz.copymodule.blocks.WaitOnLockCheckedBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.WaitOnLockDelayBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.WaitOnLockPairBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.WaitOnLockSimultaneousBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.WaitOnLockSwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.WaitOnLockTimedBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EStopBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EStopFunctionBlockBoolean;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EStopFunctionBlockBooleanAlt;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EStopFunctionBlockShort;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EStopSimpleBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EStopSimultaneousBlockB;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EnableSwitchBlockC;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EnableSwitchBlockD;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EnableSwitchSimultaneousBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.EnableSwitchSimultaneousBlockB;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchEight;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchFive;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchFour;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchNine;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchOne;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchSeven;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchSimultaneousBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchSimultaneousBlockB;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchSix;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchThree;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.FootSwitchTwo;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.LightCurtainBlockA;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.LightCurtainBlockB;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.LightCurtainBlockC;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.LightCurtainBlockD;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.LightCurtainBlockE;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.LightCurtainBlockF;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcMsLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNcNoAutoLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNcNoManualNsLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNcNoTestedAutoLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNcNoTestedMsLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNcNoTestedNsLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNoManualLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNoMonitoredLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNoTestedMsLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcNsLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcTestLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcTestMsLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcTestNsLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoLhsLinkSwitch;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoMsLhsLinkSwitch;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoNsLhsLinkSwitch;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoTLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoTimedLhsLinkSwitch;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoTimedMsLhsLinkSwitch;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NcnoTimedNsLhsLinkSwitch;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.NoMsLhsLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateBlockA;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateBlockB;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateFromD;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateFromE;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateFromF;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateFromG;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateLinkAuto;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateLinkManual;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateManual;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateMatBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateMonitored;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateNcnoLink;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGatePlain;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateProtected;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SafetyGateSimple;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.WaitOnLockDelayed;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.WaitOnLockGate;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.WaitOnLockMatBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.WaitOnLockPaired;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.WaitOnLockSwitched;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.WaitOnLockTimed;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the _blocks array from AbstractBlock, and the private constructor fills it. The class
 * declares no instance fields of its own, and every create method builds a new block from its
 * arguments alone, so two calls with identical arguments return two distinct objects. Callers
 * reach the factory through getInstance because the constructor is private.
 */
public class BlockFactory4 extends AbstractBlock {
	
	/**
	 * Stays null until the first getInstance call. That call runs the constructor and with it the
	 * construction of every prototype block, and only this class assigns the field.
	 */
	private static BlockFactory4 instance = null;
	
	/**
	 * Creates the instance only when the field is still null and returns the stored object on
	 * every later call, so the prototype array is built once. If any prototype constructor throws,
	 * the assignment never happens and the field stays null, so the next call tries the whole
	 * construction again.
	 */
	public static BlockFactory4 getInstance() {
		if (instance == null) {
			instance = new BlockFactory4();
		}
		return instance;
	}
	
	/**
	 * Each prototype receives the block manager from DefaultBlocks, position -1, input count -1,
	 * the shared list and monitored time 0, and classes with a boolean slot get false for it. The
	 * two two-hand blocks are built without a monitored time. This runs inside getInstance, so the
	 * first caller pays for building every prototype.
	 */
	private BlockFactory4() {
		// A single raw-typed list is created here and handed to every prototype constructor below,
		// so all of them receive the same list reference rather than one list each.
		ArrayList moduleDefinitions = new ArrayList<>();
		// The order of this array is the order the prototypes take in _blocks. Nothing in this
		// class indexes into _blocks, so the order matters only to code that reads the array.
		// DefaultBlocks.getBlockManager() is called again for each entry rather than once for the
		// whole array.
		_blocks = new BlockStream[] {
				new EStopSimpleBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopFunctionBlockShort(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopSimultaneousBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EStopFunctionBlockBoolean(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EStopFunctionBlockBooleanAlt(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateProtected(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateSimple(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGatePlain(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EnableSwitchBlockC(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateMonitored(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateManual(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateNcnoLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNoMonitoredLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNoManualLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateLinkAuto(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNoTestedMsLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateLinkManual(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateMatBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EnableSwitchSimultaneousBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateBlockA(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateFromD(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateFromG(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateFromE(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateFromF(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoAutoLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NoMsLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoManualNsLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoTestedAutoLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoTestedMsLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoTestedNsLink(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcMsLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNsLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcTestLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcTestMsLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcTestNsLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBlockF(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBlockA(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBlockE(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBlockC(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBlockD(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EnableSwitchBlockD(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EnableSwitchSimultaneousBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockMatBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockDelayed(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockSwitched(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockTimed(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockPaired(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchNine(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchFive(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchEight(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchSix(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchSeven(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new NcnoLhsLinkSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoMsLhsLinkSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoNsLhsLinkSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoTimedLhsLinkSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoTimedMsLhsLinkSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoTimedNsLhsLinkSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchFour(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchSimultaneousBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchSimultaneousBlockB(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchThree(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchOne(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchTwo(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EStopMonitored(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopTimed(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopSwitched(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EStopSimultaneousBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EStopSimple(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateProtectedInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SimpleSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateStandard(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateBasic(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new MonitoredMsSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ManualNsSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new NcnoLhsInterface2(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNoMsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNoNsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoTLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNoTMsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoTNsLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EnableSwitchSimple(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SimultaneousSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNsSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcAutoSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcMonitoredMsSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcManualNsSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoAsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncncoMsLhsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoNsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoTAsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoTMsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcNcNoTNsInterfaceGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncncLhsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncncMsLhsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncncNsLhsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncncTLhsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncncTMsLhsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncncTNsLhsGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainExtended(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainSecondary(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBasic(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainAdvanced(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainStandard(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainVariant(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new PlainEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EnableSwitchDelayed(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockSimultaneousBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockDelayBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockPairBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockTimedBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockCheckedBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchPlainSecondary(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchBasicInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchPlain(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchVariant(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchStandard(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new NcnoFootSwitchInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new MonitoredMsLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new ManualNsLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new TestAutomaticLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new TestMonitoredMsLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new TestManualNsLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SimultaneousFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SimultaneousFootSwitchAlt(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncAutoFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncMonitoredMsFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcncManualNsFootSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new ModeSwitchInterface2(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ModeSwitchInterface3(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ModeSwitchInterface4(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ModeSwitchInterface5(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ModeSwitchBounce6(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ModeSwitchBounce7(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ModeSwitchBounce8(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new TwoHandSwitch2NcnoLhs(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions),
				new TwoHandSwitchInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions),
				new EStopNcMsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopNcNsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new EStopNcNcBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new EStopNcNcNsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateBlockNoSimultaneity(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateSwitchOneTest(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new SafetyGateSwitchOneManual(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new ExtFieldbusMonitoredGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new ExtFieldbusManualGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new ExtFieldbusMonitoredTestGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new ExtFieldbusManualTestGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateSimpleBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateBlockSimultaneous(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateSimpleBlockSimultaneous(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateNoMsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateNoNsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateTestNoMsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateTestNoNsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateMsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateNsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateTestMsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new SafetyGateTestNsFieldbusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainMuting(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainSimple(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new LightCurtainAltBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockGateBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockGateBlockSimultaneous(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockSafetyGate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new WaitOnLockSafetyGateSimultaneous(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FieldbusFootSwitchBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchBasic(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchExtended(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchAlternate(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, (short) 0),
				new FootSwitchNcNoMsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchNcNoNsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FieldbusMonitoredSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FieldbusManualSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FieldbusFootSwitchSimultaneousBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchNcNcBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchNcNcTimedMsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new FootSwitchNcNcTimedNsBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoLhsInterface(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new InterfaceEnableSwitch(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0),
				new NcnoTLhsLinkBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, moduleDefinitions, false, (short) 0)
		};
	}
	
	/**
	 * Builds a link block through the nine-argument createLinkBlock and then marks it as user
	 * defined with the given id. Only type, moduleNumber, monitorMode, isMonitored, position,
	 * inputPortsLength, the name list, monitoredTime and, for modules 2 to 5, isTestOutputUsed
	 * decide which class is built; the id plays no part in that choice. The id comes before
	 * monitoredTime and both are short, so a swapped pair still compiles.
	 */
	public AbstractSwitchBlock createLinkBlock(final SafetyBlockType type,
	                                           final byte moduleNumber,
	                                           final MonitorMode monitorMode,
	                                           final boolean isMonitored,
	                                           final boolean isTestOutputUsed,
	                                           final int position,
	                                           final int inputPortsLength,
	                                           final List<String> userDefinedBlock,
	                                           final short userDefinedBlockId,
	                                           final short monitoredTime)
	{
		// An uncovered combination makes the inner call return null, and the setter call on the
		// next line then throws NullPointerException. Callers must therefore pass a combination
		// the selector covers, for example module 1, not monitored, AUTOMATIC_AS, E_STOP, which
		// yields EStopSimpleBlock.
		AbstractSwitchBlock linkBlock = createLinkBlock(type, moduleNumber, monitorMode, isMonitored, isTestOutputUsed, position, inputPortsLength, userDefinedBlock, monitoredTime);
		linkBlock.setIsBlockUserDefined(true);
		linkBlock.setUserDefinedBlockId(userDefinedBlockId);
		return linkBlock;
	}
	
	/**
	 * Works like the link wrapper above but delegates to the interface selector that takes
	 * monitoredTime. Mode-switch blocks for modules 9 to 15 can therefore be requested through it
	 * with type MODE_SWITCH. The id again precedes monitoredTime, and both are short.
	 */
	public AbstractSwitchBlock createInterfaceBlock(final SafetyBlockType type,
	                                                final byte moduleNumber,
	                                                final MonitorMode monitorMode,
	                                                final boolean isMonitored,
	                                                final boolean isTestOutputUsed,
	                                                final int position,
	                                                final int inputPortsLength,
	                                                final List<String> userDefinedBlock,
	                                                final short userDefinedBlockId,
	                                                final short monitoredTime)
	{
		// A moduleNumber of 6 or 7 gives null here, because the overload that takes monitoredTime
		// has no case for those numbers. Two-hand blocks come only from the overload that takes
		// the id before the name list.
		AbstractSwitchBlock interfaceBlock = createInterfaceBlock(type, moduleNumber, monitorMode, isMonitored, isTestOutputUsed, position, inputPortsLength, userDefinedBlock, monitoredTime);
		interfaceBlock.setIsBlockUserDefined(true);
		interfaceBlock.setUserDefinedBlockId(userDefinedBlockId);
		return interfaceBlock;
	}
	
	/**
	 * Differs from the other user-defined interface wrapper in argument order, with the id before
	 * the name list, and in having no monitoredTime. That signature sends it to the eight-argument
	 * createInterfaceBlock, so this wrapper produces only the two-hand blocks for moduleNumber 6
	 * or 7. Any other number gives null, and the setter call then throws NullPointerException.
	 */
	public AbstractSwitchBlock createInterfaceBlock(final SafetyBlockType type,
	                                                final byte moduleNumber,
	                                                final MonitorMode monitorMode,
	                                                final boolean isMonitored,
	                                                final boolean isTestOutputUsed,
	                                                final int position,
	                                                final int inputPortsLength,
	                                                final short userDefinedBlockId,
													final List<String> names
	) {
		// In the delegate only moduleNumber picks the class. For example, moduleNumber 7 combined
		// with any type or mode returns TwoHandSwitchInterface, which this method then flags and
		// gives an id.
		AbstractSwitchBlock interfaceBlock = createInterfaceBlock(type, moduleNumber, monitorMode, isMonitored, isTestOutputUsed, position, inputPortsLength, names);
		interfaceBlock.setIsBlockUserDefined(true);
		interfaceBlock.setUserDefinedBlockId(userDefinedBlockId);
		return interfaceBlock;
	}
	
	/**
	 * Yields the same block the ten-argument createLinkBlock would for the same remaining
	 * arguments: it calls the nine-argument selector and then sets the user-defined flag and id.
	 */
	public AbstractSwitchBlock createLinkBlock(final BlockWorkspace workspace, final SafetyBlockType type, final byte moduleNumber, final MonitorMode monitorMode, final boolean isMonitored, final boolean isTestOutputUsed, final int position, final int inputPortsLength, final List<String> userDefinedBlock, final short userDefinedBlockId, final short monitoredTime) {
		// A null from the selector makes the next setter call throw NullPointerException, as in
		// the other wrappers. Any MODE_SWITCH request ends that way here, because the link
		// selector has no mode-switch case for any module.
		AbstractSwitchBlock linkBlock = createLinkBlock(type, moduleNumber, monitorMode, isMonitored, isTestOutputUsed, position, inputPortsLength, userDefinedBlock, monitoredTime);
		linkBlock.setIsBlockUserDefined(true);
		linkBlock.setUserDefinedBlockId(userDefinedBlockId);
		return linkBlock;
	}
	
	/**
	 * Builds a link block from four keys: moduleNumber (1 to 5 have cases), isMonitored,
	 * monitorMode (AUTOMATIC_AS, MONITORED_MS, MANUAL_NS) and type. Every module tests isMonitored
	 * the same way, so fall-through into a later module stays on the same monitored or unmonitored
	 * side and re-enters that module's mode switch at the requested mode. Module 1 constructors
	 * take no isTestOutputUsed, while those of modules 2 to 5 do. E_STOP has no case on the
	 * monitored side and MODE_SWITCH has none anywhere, so both return null there.
	 */
	public AbstractSwitchBlock createLinkBlock(final SafetyBlockType type,
	                                           final byte moduleNumber,
	                                           final MonitorMode monitorMode,
	                                           final boolean isMonitored,
	                                           final boolean isTestOutputUsed,
	                                           final int position,
	                                           final int inputPortsLength,
	                                           final List<String> moduleDefinitions,
	                                           final short monitoredTime)
	{
		// The narrowing cast keeps only the low eight bits. Positions 0 to 127 pass unchanged, 130
		// becomes -126 and 256 becomes 0, so a position outside the byte range reaches the block
		// constructors altered.
		final byte bytePosition = (byte) position;
		// Combinations without a matching block fall through to the following monitor modes and module numbers.
		switch (moduleNumber) {
			// Module 1 blocks are built from position, port count, names and monitoredTime only. A
			// request that finds no match here continues into case 2. For example, not monitored,
			// MANUAL_NS, WAIT_ON_LOCK misses here and in module 2, and module 3 answers it with
			// WaitOnLockDelayed.
			case 1:
				if (isMonitored) {
					// Switching on a null monitorMode throws NullPointerException, as does a null
					// type once its switch is reached. Module numbers outside 1 to 5 never reach
					// this switch.
					switch (monitorMode) {
						// FOOT_SWITCH and USER_DEFINED_SWITCH share one label, so both types get
						// FootSwitchEight. E_STOP is absent here, and a monitored E_STOP request
						// passes every later monitored case without a match and ends as null.
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGatePlain(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchEight(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case ENABLE_SWITCH:
									return new EnableSwitchBlockC(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								// This break leaves only the type switch, not the mode switch. An
								// unmatched type such as LIGHT_CURTAIN therefore continues into
								// MONITORED_MS, then MANUAL_NS, then through module 2, and module
								// 3's monitored AUTOMATIC_AS case finally returns
								// LightCurtainBlockE.
								default:
									break;
							}
						// Reached directly for MONITORED_MS or by fall-through from AUTOMATIC_AS.
						// This case offers only types that the AUTOMATIC_AS case above already
						// handles, so a request falling in from above never returns here.
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateMonitored(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchSix(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								default:
									break;
							}
						// MANUAL_NS offers the same three types as MONITORED_MS, built with
						// different classes. ENABLE_SWITCH appears only under AUTOMATIC_AS in
						// every module, so a MANUAL_NS enable-switch request returns null whatever
						// its module number.
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateManual(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchSeven(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					// The unmonitored side adds E_STOP under all three modes, which the monitored
					// side lacks. For E_STOP requests, the isMonitored flag therefore decides
					// between a block and null.
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateProtected(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchNine(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case ENABLE_SWITCH:
									return new EnableSwitchBlockD(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								// Example: module 1, not monitored, AUTOMATIC_AS, E_STOP stops at
								// this first match and returns EStopSimpleBlock without reaching
								// any later module.
								case E_STOP:
									return new EStopSimpleBlock(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								default:
									break;
							}
						// An AUTOMATIC_AS request that falls into this case has already missed
						// SAFETY_GATE, both foot-switch types, ENABLE_SWITCH and E_STOP, and this
						// case offers nothing more. Only a direct MONITORED_MS request can return
						// a block here.
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateBlockB(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchBlock(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case E_STOP:
									return new EStopFunctionBlockShort(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								default:
									break;
							}
						// Example of a miss: not monitored, MANUAL_NS, LIGHT_CURTAIN finds no case
						// here or in module 2's MANUAL_NS case and returns LightCurtainBlockB from
						// module 3.
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateSimple(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchFive(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								case E_STOP:
									return new EStopBlock(bytePosition, inputPortsLength, moduleDefinitions, monitoredTime);
								default:
									break;
							}
						// The mode default only ends the mode switch. With no break after the
						// if-else, control drops straight into case 2, which tests isMonitored
						// again with the same false value.
						default:
							break;
					}
				}
			// Module 2 constructors take isTestOutputUsed in addition to the module 1 arguments,
			// placed just before monitoredTime. Misses from module 1 also arrive here, and the
			// mode switch matches the requested mode again from its top. A module 1 MANUAL_NS miss
			// therefore lands in this module's MANUAL_NS case and never in its AUTOMATIC_AS case.
			case 2:
				if (isMonitored) {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									// A module 1 request that falls through, such as monitored
									// AUTOMATIC_AS WAIT_ON_LOCK, ends up with a module 3 block
									// (WaitOnLockSwitched) that does receive isTestOutputUsed,
									// even though the module 1 cases never pass it.
									return new SafetyGateLinkAuto(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcnoTimedLhsLinkSwitch(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new NcnoTLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						// Example of fall-through inside module 2: monitored, AUTOMATIC_AS,
						// WAIT_ON_LOCK misses the AUTOMATIC_AS case, passes through this case and
						// MANUAL_NS, then enters module 3, whose monitored AUTOMATIC_AS case
						// returns WaitOnLockSwitched.
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNoTestedMsLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcnoTimedMsLhsLinkSwitch(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateLinkManual(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcnoTimedNsLhsLinkSwitch(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					// The unmonitored side of module 2 covers exactly the same types per mode as
					// the monitored side. Here isMonitored changes only the class returned; for
					// example, SAFETY_GATE with AUTOMATIC_AS gives SafetyGateNcnoLink instead of
					// SafetyGateLinkAuto.
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateNcnoLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcnoLhsLinkSwitch(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new NcnoLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNoMonitoredLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcnoMsLhsLinkSwitch(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						// Module 2 has no E_STOP case, so an unmonitored E_STOP request that names
						// module 2 passes through to module 3. With MANUAL_NS it returns
						// EStopFunctionBlockBooleanAlt from there.
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNoManualLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcnoNsLhsLinkSwitch(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Module 3 is the only module with LIGHT_CURTAIN and WAIT_ON_LOCK, and it has both
			// under every mode on both sides. Modules 1 and 2 fall into it, so any such request
			// for module 1, 2 or 3 with one of the three modes ends here with a block. On the
			// monitored side E_STOP still has no case.
			case 3:
				if (isMonitored) {
					switch (monitorMode) {
						// Example: moduleNumber 3, monitored, AUTOMATIC_AS, LIGHT_CURTAIN returns
						// LightCurtainBlockE directly. The same request with moduleNumber 1 or 2
						// arrives here by fall-through and gets the same class.
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateFromG(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchThree(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new EnableSwitchSimultaneousBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBlockE(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockSwitched(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						// A MONITORED_MS ENABLE_SWITCH request finds no case here either. It
						// continues through MANUAL_NS and then modules 4 and 5, which handle only
						// SAFETY_GATE, and the method returns null.
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateFromE(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchOne(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBlockC(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockTimed(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateFromF(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchTwo(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBlockD(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockPaired(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					// On the unmonitored side, module 3 handles E_STOP, LIGHT_CURTAIN and
					// WAIT_ON_LOCK under all three modes. Unmonitored E_STOP requests that name
					// module 2 or 3 are answered here.
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateMatBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchFour(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new EnableSwitchSimultaneousBlockB(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								// Example: moduleNumber 3, not monitored, AUTOMATIC_AS, E_STOP
								// returns EStopSimultaneousBlockB, which is given isTestOutputUsed
								// and monitoredTime as passed in.
								case E_STOP:
									return new EStopSimultaneousBlockB(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBlockF(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockMatBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateBlockA(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchSimultaneousBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case E_STOP:
									return new EStopFunctionBlockBoolean(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBlockA(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockGate(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						// Nothing after this case in module 3 can match, and modules 4 and 5
						// handle only SAFETY_GATE. A type still unmatched here, such as an
						// unmonitored MANUAL_NS ENABLE_SWITCH or any MODE_SWITCH, ends as null.
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateFromD(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchSimultaneousBlockB(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case E_STOP:
									return new EStopFunctionBlockBooleanAlt(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBlockB(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockDelayed(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Modules 4 and 5 handle only SAFETY_GATE. Every mode of module 3 already returns for
			// SAFETY_GATE, so nothing that falls in from module 3 can match here; these cases
			// serve only requests that name moduleNumber 4 or 5 directly.
			case 4:
				if (isMonitored) {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									// Example: moduleNumber 4, monitored, AUTOMATIC_AS,
									// SAFETY_GATE gives NcNcNoTestedAutoLink. With FOOT_SWITCH
									// instead, the same request passes through the rest of module
									// 4 and all of module 5 and returns null.
									return new NcNcNoTestedAutoLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoTestedMsLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoTestedNsLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoAutoLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NoMsLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoManualNsLink(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Module 5 has the same shape as module 4: one SAFETY_GATE class per side and mode,
			// six in all, each constructed with isTestOutputUsed.
			case 5:
				if (isMonitored) {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcTestLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcTestMsLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						// Example: moduleNumber 5, monitored, MANUAL_NS, SAFETY_GATE skips the
						// AUTOMATIC_AS and MONITORED_MS cases, because the switch jumps straight
						// to the requested mode, and returns NcTestNsLhsLinkBlock.
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcTestNsLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcMsLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNsLhsLinkBlock(bytePosition, inputPortsLength, moduleDefinitions, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Module numbers 0 and below, and 6 and above, land here directly. Requests that fell
			// through all five modules also end here, and the method then returns null.
			default:
				break;
		}
		// Null is the only sign of an uncovered combination, since no exception is raised. Callers
		// must check the result, or else pass only combinations that the cases above cover, as the
		// wrapper overloads require.
		return null;
	}
	
	/**
	 * Picks a two-hand block by moduleNumber alone: 6 yields TwoHandSwitch2NcnoLhs, 7 yields
	 * TwoHandSwitchInterface, and any other number yields null. These constructors take no
	 * monitoredTime, which matches the id-before-names wrapper that calls this overload.
	 */
	public AbstractSwitchBlock createInterfaceBlock(final SafetyBlockType type, final byte moduleNumber, final MonitorMode monitorMode, final boolean isMonitored, final boolean isTestOutputUsed, final int position, final int inputPortsLength, final List<String> userDefinedBlock) {
		// The narrowing is the same as in the link selector; position 300 would reach the
		// constructor as 44.
		final byte bytePosition = (byte) position;
		switch (moduleNumber) {
			case 6:
				return new TwoHandSwitch2NcnoLhs(bytePosition, inputPortsLength, userDefinedBlock);
			case 7:
				return new TwoHandSwitchInterface(bytePosition, inputPortsLength, userDefinedBlock);
			default:
				return null;
		}
	}
	
	/**
	 * Builds an interface block with the same four keys and the same fall-through as the link
	 * selector over modules 1 to 5, then continues into the mode-switch cases for modules 9 to 15.
	 * Case 5 also lacks a break, so any request still unmatched after module 5 reaches the
	 * MODE_SWITCH test in case 9. moduleNumber 6, 7 or 8 has no case here and returns null. The
	 * constructors for module 1 and the mode-switch blocks take no isTestOutputUsed.
	 */
	public AbstractSwitchBlock createInterfaceBlock(final SafetyBlockType type,
	                                                final byte moduleNumber,
	                                                final MonitorMode monitorMode,
	                                                final boolean isMonitored,
	                                                final boolean isTestOutputUsed,
	                                                final int position,
	                                                final int inputPortsLength,
													final List<String> userDefinedBlock,
	                                                final short monitoredTime
	) {
		final byte bytePosition = (byte) position;
		// Combinations without a matching block fall through to the following monitor modes and module numbers.
		switch (moduleNumber) {
			// Example of fall-through reaching the mode-switch cases: moduleNumber 1 with type
			// MODE_SWITCH matches nothing in modules 1 to 5, then case 9 matches and returns
			// ModeSwitchInterface2, whatever isMonitored is and for any non-null monitorMode.
			case 1:
				if (isMonitored) {
					switch (monitorMode) {
						// Monitored module 1 handles ENABLE_SWITCH only under AUTOMATIC_AS and has
						// no E_STOP case at all. The MONITORED_MS and MANUAL_NS cases below cover
						// only SAFETY_GATE and the two foot-switch types.
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateBasic(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchPlain(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case ENABLE_SWITCH:
									return new EnableSwitch(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new MonitoredMsSwitchBlock(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchVariant(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new ManualNsSwitchBlock(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchStandard(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					// Unmonitored module 1 adds E_STOP under each of the three modes. Module 1,
					// not monitored, MANUAL_NS, E_STOP therefore returns EStopTimed at once.
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateProtectedInterface(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchPlainSecondary(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case ENABLE_SWITCH:
									return new PlainEnableSwitch(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case E_STOP:
									return new EStopMonitored(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SimpleSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitch(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case E_STOP:
									return new EStopSwitchBlock(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateStandard(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchBasicInterface(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case E_STOP:
									return new EStopTimed(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Module 2 covers the same types per mode on both sides, each constructor taking
			// isTestOutputUsed as well. Example: moduleNumber 2, monitored, MONITORED_MS,
			// FOOT_SWITCH returns TestMonitoredMsLhsInterface, and USER_DEFINED_SWITCH with the
			// same keys returns the same class.
			case 2:
				if (isMonitored) {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcnoTLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new TestAutomaticLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new InterfaceEnableSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNoTMsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new TestMonitoredMsLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcnoTNsLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new TestManualNsLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcnoLhsInterface2(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcnoFootSwitchInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new NcnoLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						// Example of a miss: moduleNumber 2, not monitored, MONITORED_MS, E_STOP
						// finds no case in this module and falls into module 3, whose unmonitored
						// MONITORED_MS case returns EStopSimultaneousBlock.
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNoMsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new MonitoredMsLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNoNsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new ManualNsLhsInterface(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// As in the link selector, module 3 is the only interface module with LIGHT_CURTAIN
			// and WAIT_ON_LOCK, and it handles SAFETY_GATE in every mode on both sides. Only types
			// other than SAFETY_GATE can fall out of it into modules 4 and 5.
			case 3:
				if (isMonitored) {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcAutoSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcncAutoFootSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new EnableSwitchSimple(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainAdvanced(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								// Example: moduleNumber 1, monitored, AUTOMATIC_AS, WAIT_ON_LOCK
								// finds no case in modules 1 and 2, and this case returns
								// WaitOnLockSwitchBlock.
								case WAIT_ON_LOCK:
									return new WaitOnLockSwitchBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcMonitoredMsSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcncMonitoredMsFootSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainStandard(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockTimedBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcManualNsSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcncManualNsFootSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainVariant(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockCheckedBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					// Unlike the monitored side above, this side handles E_STOP under all three
					// modes. A monitored E_STOP request never reaches these lines; after modules 4
					// and 5 it also fails the MODE_SWITCH tests in cases 9 to 15 and returns null.
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new SimultaneousFootSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case ENABLE_SWITCH:
									return new EnableSwitchDelayed(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								// Example: moduleNumber 3, not monitored, AUTOMATIC_AS, E_STOP
								// returns EStopSwitched. The same request with moduleNumber 2
								// misses module 2 and gets the same class from here.
								case E_STOP:
									return new EStopSwitched(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainExtended(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockSimultaneousBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SimultaneousSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new NcncFootSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case E_STOP:
									return new EStopSimultaneousBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainSecondary(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockDelayBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNsSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new SimultaneousFootSwitchAlt(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case E_STOP:
									return new EStopSimple(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBasic(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockPairBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// As in the link selector, modules 4 and 5 handle only SAFETY_GATE, which module 3
			// always returns for, so they serve only direct requests for moduleNumber 4 or 5.
			// Unlike there, a type left unmatched after module 5 goes on into the mode-switch
			// cases instead of straight to default.
			case 4:
				if (isMonitored) {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoTAsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoTMsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoTNsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoAsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcncncoMsLhsGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcNcNoNsInterfaceGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Module 5 ends without a break after its if-else, so an unmatched request continues
			// into case 9. For example, moduleNumber 5, monitored, AUTOMATIC_AS, MODE_SWITCH
			// returns ModeSwitchInterface2 instead of null.
			case 5:
				if (isMonitored) {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcncncTLhsGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcncncTMsLhsGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcncncTNsLhsGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case AUTOMATIC_AS:
							switch (type) {
								case SAFETY_GATE:
									return new NcncncLhsGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new NcncncMsLhsGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new NcncncNsLhsGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// The mode-switch cases test only type, not isMonitored or monitorMode. Each default
			// leaves only the type switch and drops into the next case number, so a request other
			// than MODE_SWITCH that reaches case 9 is tested seven times and ends as null. A
			// MODE_SWITCH request for module n in 9 to 15 gets the class of case n.
			case 9: // Mode Switch
				switch (type) {
					case MODE_SWITCH:
						return new ModeSwitchInterface2(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
					default:
						break;
				}
			// Example: moduleNumber 10 with MODE_SWITCH returns ModeSwitchInterface3. moduleNumber
			// 10 with SAFETY_GATE passes cases 10 to 15 and returns null, because control only
			// moves forward and never back to modules 1 to 5.
			case 10: // Mode Switch
				switch (type) {
					case MODE_SWITCH:
						return new ModeSwitchInterface3(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
					default:
						break;
				}
			case 11: // Mode Switch
				switch (type) {
					case MODE_SWITCH:
						return new ModeSwitchInterface4(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
					default:
						break;
				}
			case 12: // Mode Switch
				switch (type) {
					case MODE_SWITCH:
						return new ModeSwitchInterface5(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
					default:
						break;
				}
			// Cases 13 to 15 build the ModeSwitchBounce classes from the same four arguments that
			// cases 9 to 12 pass: position, port count, names and monitoredTime.
			case 13: // Mode Switch
				switch (type) {
					case MODE_SWITCH:
						return new ModeSwitchBounce6(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
					default:
						break;
				}
			case 14: // Mode Switch
				switch (type) {
					case MODE_SWITCH:
						return new ModeSwitchBounce7(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
					default:
						break;
				}
			// Case 15 is the last mode-switch case; a miss here reaches default and then the final
			// return.
			case 15: // Mode Switch
				switch (type) {
					case MODE_SWITCH:
						return new ModeSwitchBounce8(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
					default:
						break;
				}
			default:
				break;
		}
		// Returns null for modules 6, 7 and 8, for numbers outside 1 to 15, and for every
		// combination no case matched. The wrapper that calls this overload then throws
		// NullPointerException on the null.
		return null;
	}
	
	/**
	 * Builds an external fieldbus block with the same keys and fall-through as the other
	 * selectors, but only MONITORED_MS and MANUAL_NS have cases. An AUTOMATIC_AS request therefore
	 * hits the mode default in every module and returns null, whatever its type. ENABLE_SWITCH and
	 * MODE_SWITCH have no case either. Module 1 constructors take no isTestOutputUsed, while those
	 * of modules 2 to 5 do.
	 */
	public AbstractSwitchBlock createExtFieldbusBlock(final SafetyBlockType type,
	                                                  final byte moduleNumber,
	                                                  final MonitorMode monitorMode,
	                                                  final boolean isMonitored,
	                                                  final boolean isTestOutputUsed,
	                                                  final int position,
	                                                  final int inputPortsLength,
	                                                  final List<String> userDefinedBlock,
	                                                  final short monitoredTime
	) {
		// The narrowing is the same as in the other selectors: -1 stays -1 and 255 also becomes
		// -1, so two different positions can reach a constructor as the same byte.
		final byte bytePosition = (byte) position;
		// Combinations without a matching block fall through to the following monitor modes and module numbers.
		switch (moduleNumber) {
			// Example: moduleNumber 1, not monitored, MANUAL_NS, E_STOP returns EStopNcNsBlock.
			// The monitored side of module 1 has no E_STOP case, so the same request with
			// isMonitored true passes through modules 2 to 5 and returns null.
			case 1:
				if (isMonitored) {
					switch (monitorMode) {
						// In every module of this method, MANUAL_NS offers exactly the types
						// MONITORED_MS offers. Fall-through from MONITORED_MS into MANUAL_NS
						// therefore never returns a block within the same module and only carries
						// the request on to the next module.
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateSwitchOneTest(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchExtended(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateSwitchOneManual(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchAlternate(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									// USER_DEFINED_SWITCH shares the FOOT_SWITCH label, so
									// moduleNumber 1, not monitored, MONITORED_MS,
									// USER_DEFINED_SWITCH returns FieldbusFootSwitchBlock, built
									// without isTestOutputUsed.
									return new FieldbusFootSwitchBlock(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case E_STOP:
									return new EStopNcMsBlock(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateBlockNoSimultaneity(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchBasic(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								case E_STOP:
									return new EStopNcNsBlock(bytePosition, inputPortsLength, userDefinedBlock, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Module 2 handles SAFETY_GATE and the two foot-switch types in both modes and on both
			// sides, each with isTestOutputUsed. E_STOP requests that start here fall into module
			// 3, where only the unmonitored side has an E_STOP case.
			case 2:
				if (isMonitored) {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new ExtFieldbusMonitoredTestGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FieldbusMonitoredSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new ExtFieldbusManualTestGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FieldbusManualSwitch(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new ExtFieldbusMonitoredGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchNcNoMsBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new ExtFieldbusManualGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchNcNoNsBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Module 3 has LIGHT_CURTAIN and WAIT_ON_LOCK under both supported modes on both
			// sides. Example: moduleNumber 2, monitored, MANUAL_NS, LIGHT_CURTAIN misses module 2
			// and returns LightCurtainAltBlock here.
			case 3:
				if (isMonitored) {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateBlockSimultaneous(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchNcNcTimedMsBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockSafetyGate(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateSimpleBlockSimultaneous(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchNcNcTimedNsBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainAltBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockSafetyGateSimultaneous(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					// Example: moduleNumber 3, not monitored, MONITORED_MS, E_STOP returns
					// EStopNcNcBlock. With moduleNumber 1 and the same keys, the request would
					// instead stop in module 1 and return EStopNcMsBlock.
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FieldbusFootSwitchSimultaneousBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case E_STOP:
									return new EStopNcNcBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainMuting(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockGateBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateSimpleBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case FOOT_SWITCH:
								case USER_DEFINED_SWITCH:
									return new FootSwitchNcNcBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case E_STOP:
									return new EStopNcNcNsBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case LIGHT_CURTAIN:
									return new LightCurtainSimple(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								case WAIT_ON_LOCK:
									return new WaitOnLockGateBlockSimultaneous(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Modules 4 and 5 again handle only SAFETY_GATE, which module 3 returns for in both of
			// its modes, so only direct requests for 4 or 5 are served here. For example,
			// moduleNumber 4, monitored, MONITORED_MS, SAFETY_GATE returns
			// SafetyGateTestNoMsFieldbusBlock.
			case 4:
				if (isMonitored) {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateTestNoMsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateTestNoNsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateNoMsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateNoNsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// In module 5, isMonitored picks between two pairs of gate classes: monitored requests
			// get SafetyGateTestMsFieldbusBlock or SafetyGateTestNsFieldbusBlock, and unmonitored
			// ones get SafetyGateMsFieldbusBlock or SafetyGateNsFieldbusBlock. MONITORED_MS or
			// MANUAL_NS then picks one class within each pair.
			case 5:
				if (isMonitored) {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateTestMsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateTestNsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
				else {
					switch (monitorMode) {
						case MONITORED_MS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateMsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						case MANUAL_NS:
							switch (type) {
								case SAFETY_GATE:
									return new SafetyGateNsFieldbusBlock(bytePosition, inputPortsLength, userDefinedBlock, isTestOutputUsed, monitoredTime);
								default:
									break;
							}
						default:
							break;
					}
				}
			// Unlike in the interface selector, only this default follows case 5, so an unmatched
			// request ends here and the method returns null.
			default:
				break;
		}
		return null;
	}
	
	/**
	 * Builds a fieldbus block through the selector above and marks it user defined with the given
	 * id, which this overload takes as an int rather than a short. Any AUTOMATIC_AS request or
	 * ENABLE_SWITCH type gets null from the selector, and the setter call below then throws
	 * NullPointerException, so only covered MONITORED_MS or MANUAL_NS combinations can be used
	 * here.
	 */
	public AbstractSwitchBlock createExtFieldbusBlock(final SafetyBlockType type, final byte moduleNumber, final MonitorMode monitorMode, final boolean isMonitored, final boolean isTestOutputUsed, final int position, final int inputPortsLength, final List<String> userDefinedBlock, final int userDefinedBlockId, final short monitoredTime) {
		AbstractSwitchBlock fieldbusBlock = createExtFieldbusBlock(type, moduleNumber, monitorMode, isMonitored, isTestOutputUsed, position, inputPortsLength, userDefinedBlock, monitoredTime);
		fieldbusBlock.setIsBlockUserDefined(true);
		fieldbusBlock.setUserDefinedBlockId(userDefinedBlockId);
		return fieldbusBlock;
	}
}
