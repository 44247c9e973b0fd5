/*
 * Builds new, default-configured workspace blocks through static methods, one per kind of block,
 * mostly by handing fixed defaults to each block class's builder or factory. Byte-code lookups
 * turn numeric type codes into SafetyBlockType values and return null for codes they do not map.
 * The function, output and logic-gate creators run their code through these lookups first.
 * createPressBlock instead takes a SafetyBlockType the caller has already resolved, for example
 * with getPressBlockType. The class holds no state of its own. createInputLabelBlock reads the
 * current program through MiddlewareHolder, so it needs a project with a current program loaded,
 * while the other methods take all their values from their own code.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.AbstractTimeBlock;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.blocks.CircuitRangeLimits;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector;
import com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.GenericDigitalBlock;
import com.dravera.ie.mpnoz.blocks.GenericDoubleBlock;
import com.dravera.ie.mpnoz.blocks.GenericInitBlock;
import com.dravera.ie.mpnoz.blocks.GenericPressBlock;
import com.dravera.ie.mpnoz.blocks.GenericPsenMLockBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.LogicBlockElement;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.NegatableLogicBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.blocks.StandardBlockFactory2;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PressBlockFactory;
import com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.PsenBlock2;
import com.dravera.ie.mpnoz.blocks.PsenMode;
import com.dravera.ie.mpnoz.blocks.PvisMutingBlockFactory;
import com.dravera.ie.mpnoz.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockBuilder4;
import com.dravera.ie.mpnoz.blocks.TriggerType;
import com.dravera.ie.mpnoz.blocks.UserMessageBlock;
import com.dravera.ie.mpnoz.blocks2.AbstractIoBlock;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.blocks5.AbstractPositionedBlock;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockFactory {
  /**
   * Only createMutingBlock logs, and only when it gets a muting code it does not recognise.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(BlockFactory.class);
  /**
   * Both coordinates start at -1. The builders below get them as the initial position, and the
   * caller places the block in the workspace afterwards.
   */
  private static final int DEFAULT_X = -1;
  private static final int DEFAULT_Y = -1;

  /**
   * The safety mat starts with zero for both byte settings, automatic reset, and the
   * ByteStreamUtils.stringList list as its input gate.
   */
  public static SafetyMatBlock createSafetyMatBlock() {
    List<String> inputGate = ByteStreamUtils.stringList;
    return SafetyMatBlock.newSafetyMatBuilder(SafetyBlockType.SAFETY_MAT, DEFAULT_X, DEFAULT_Y, (byte) 0, (byte) 0, inputGate)
        .withResetType(MonitorMode.AUTOMATIC_AS).build();
  }

  /**
   * The authorisation block starts with a count of 1, no entries in its list and an empty text.
   */
  public static AuthorisationBlock createAuthorisationBlock() {
    return AuthorisationBlock.builder(SafetyBlockType.AUTHORISATION_BLOCK, DEFAULT_X, DEFAULT_Y, 1, Collections.emptyList(), "").build();
  }

  /**
   * The touch variant takes two empty strings and -1 as its initial values.
   */
  public static PitModeBlock2 createPITmodeTouchBlock() {
    return PitModeBlock2.create(SafetyBlockType.PITMODE_TOUCH_BLOCK, DEFAULT_X, DEFAULT_Y, "", "", -1).build();
  }

  /**
   * The flex variant differs from the touch variant in its builder: one empty string and an empty
   * list.
   */
  public static PitModeBlock createPITmodeFlexBlock() {
    return PitModeBlock.createBlockData(SafetyBlockType.PITMODE_FLEX_BLOCK, DEFAULT_X, DEFAULT_Y, "", Collections.emptyList()).build();
  }

  /**
   * The diagnostic point starts with an empty string and -1.
   */
  public static DiagnosticPointBlockImpl createDiagnosisPointBlock() {
    return DiagnosticPointBlockImpl.create(SafetyBlockType.DIAGNOSTIC_POINT_BLOCK, DEFAULT_X, DEFAULT_Y, "", -1).build();
  }

  /**
   * Maps the code to a switch type with getFunctionBlockType, then picks the numeric switch type
   * from a fixed set of categories. Types not listed, such as AUTHORISATION_BLOCK or SAFETY_MAT,
   * keep switch type 0. An unmapped code such as 5 makes getFunctionBlockType return null, and
   * switching on a null enum throws NullPointerException.
   */
  public static FunctionBlockBase createFunctionBlock(byte type) {
    int switchType = 0;
    MonitorMode resetType = MonitorMode.AUTOMATIC_AS;
    boolean withSimultaneity = false;
    List<String> inputGate = ByteStreamUtils.stringList;
    SafetyBlockType blockType = getFunctionBlockType(type);
    switch (blockType) {
    // Emergency stop, enable, foot, gate and user-defined switches share switch type 1.
    case E_STOP:
    case ENABLE_SWITCH:
    case FOOT_SWITCH:
    case SAFETY_GATE:
    case USER_DEFINED_SWITCH:
      switchType = 1;
      break;
    // Light curtain and wait-on-lock share switch type 3.
    case LIGHT_CURTAIN:
    case WAIT_ON_LOCK:
      switchType = 3;
      break;
    case MODE_SWITCH:
      switchType = 9;
      break;
    case TWO_HAND_SWITCH:
      switchType = 6;
      break;
    // Key, limit and tip switches share switch type 16, which also turns on the filter time below.
    case KEY_SWITCH:
    case LIMIT_SWITCH:
    case TIP_SWITCH:
      switchType = 16;
      break;
    }
    // Filter time depends only on the chosen switch type. Code 13 gives TIP_SWITCH, then switch
    // type 16, so withfiltertime is true. Code 3 gives LIGHT_CURTAIN, then switch type 3, so it
    // stays false. No case here assigns 17.
    boolean withfiltertime = (switchType == 16) || (switchType == 17);
    // Every switch block gets automatic reset and no simultaneity. The switch type is narrowed to
    // a byte, and all of its values fit.
    BlockBuilder4 builder = SwitchBlock.newBuilder(blockType, DEFAULT_X, DEFAULT_Y, inputGate).switchType((byte) switchType).resetType(resetType)
        .withSimultaneity(withSimultaneity).withFilterTime(withfiltertime);
    // Codes 8 and 16 both resolve to USER_DEFINED_SWITCH. Such a block is flagged as user-defined
    // and gets an id of -1 before it is built.
    if (blockType == SafetyBlockType.USER_DEFINED_SWITCH) {
      builder.isUserDefinedBlock(true);
      builder.userDefinedBlockId(-1);
    }
    return builder.build();
  }

  /**
   * Output codes 0 to 3 map to the four output kinds. Any other byte, negative ones included,
   * returns null.
   */
  public static SafetyBlockType getOutputBlockType(byte type) {
    switch (type) {
    case 0x00:
      return SafetyBlockType.SEMICONDUCTOR;
    case 0x01:
      return SafetyBlockType.RELAY;
    case 0x02:
      return SafetyBlockType.AUXILIARY;
    case 0x03:
      return SafetyBlockType.BIPOLAR;
    }
    return null;
  }

  /**
   * Codes 3 and 10 both give XOR. Codes 0, 5 to 8 and anything above 13 are unmapped and return
   * null.
   */
  public static SafetyBlockType getLogicGateType(byte type) {
    switch (type) {
    case 1:
      return SafetyBlockType.AND;
    case 2:
      return SafetyBlockType.OR;
    case 3:
    case 10:
      return SafetyBlockType.XOR;
    case 4:
      return SafetyBlockType.INVERTER;
    case 9:
      return SafetyBlockType.RS_FLIP_FLOP;
    case 11:
      return SafetyBlockType.XOR_NODD;
    case 12:
      return SafetyBlockType.EQU;
    case 13:
      return SafetyBlockType.PULSE_EDGE_EVALUATION;
    }
    return null;
  }

  /**
   * -1 is the only negative code mapped. Codes 8 and 16 both give USER_DEFINED_SWITCH. Codes 0, 5
   * and 9 fall through to null, and so does anything above 16.
   */
  public static SafetyBlockType getFunctionBlockType(byte type) {
    switch (type) {
    case -1:
      return SafetyBlockType.AUTHORISATION_BLOCK;
    case 1:
      return SafetyBlockType.E_STOP;
    case 2:
      return SafetyBlockType.SAFETY_GATE;
    case 3:
      return SafetyBlockType.LIGHT_CURTAIN;
    case 4:
      return SafetyBlockType.TWO_HAND_SWITCH;
    case 6:
      return SafetyBlockType.ENABLE_SWITCH;
    case 7:
      return SafetyBlockType.MODE_SWITCH;
    case 8:
    case 16:
      return SafetyBlockType.USER_DEFINED_SWITCH;
    case 10:
      return SafetyBlockType.SAFETY_MAT;
    case 11:
      return SafetyBlockType.WAIT_ON_LOCK;
    case 12:
      return SafetyBlockType.FOOT_SWITCH;
    case 13:
      return SafetyBlockType.TIP_SWITCH;
    case 14:
      return SafetyBlockType.KEY_SWITCH;
    case 15:
      return SafetyBlockType.LIMIT_SWITCH;
    }
    return null;
  }

  /**
   * An unmapped code passes a null type to StandardBlockFactory2. The block starts single-channel,
   * with bit output and inverted state.
   */
  public static AbstractBlock4 createOutputBlock(byte type) {
    // The code goes through getOutputBlockType, so anything outside 0 to 3 reaches the factory as
    // a null type.
    SafetyBlockType blockType = getOutputBlockType(type);
    boolean isDoubleChannel = false;
    boolean invertState = true;
    boolean notIntialised = false;
    boolean wordOutput = false;
    // The remaining literal arguments (false, 0, 0, -1, -1) are passed straight to the factory
    // with no local name.
    List<String> inputGate = ByteStreamUtils.stringList;
    return StandardBlockFactory2.getInstance().createBlock(blockType, isDoubleChannel, wordOutput, invertState, false, 0, 0, notIntialised, -1, -1,
        inputGate);
  }

  /**
   * Two inputs is the default. The type is compared by reference, so a null type from an unmapped
   * code skips the check and goes on to the builder with two inputs.
   */
  public static LogicBlockElement createLogicGateBlock(byte type) {
    SafetyBlockType blockType = getLogicGateType(type);
    int numOfInputs = 2;
    // Inverter and pulse-edge evaluation take one input. For example, code 4 resolves to INVERTER
    // and gives 1, while code 9 resolves to RS_FLIP_FLOP and keeps 2.
    if ((blockType == SafetyBlockType.INVERTER) || (blockType == SafetyBlockType.PULSE_EDGE_EVALUATION)) {
      numOfInputs = 1;
    }
    return NegatableLogicBlock.createBuilder(blockType, numOfInputs, DEFAULT_X, DEFAULT_Y).build();
  }

  public static AbstractTimeBlock createTimerBlock() {
    // The delay timer starts with a value of 4000, switch-off delay and a retriggerable trigger.
    return DelayTimerBlock.newBuilder(SafetyBlockType.TIMER_BLOCK_DELAY, DEFAULT_X, DEFAULT_Y, 4000).withDelayType(DelayType.SWITCH_OFF)
        .withTriggerType(TriggerType.RETRIGGERABLE).build();
  }

  /**
   * Codes 0 to 10 map to the press block kinds in order, and anything else returns null. Code 4,
   * pulse detection, has its own creator, createPressPulseDetectionBlock.
   */
  public static SafetyBlockType getPressBlockType(byte type) {
    switch (type) {
    case 0:
      return SafetyBlockType.PRESS_BLOCK_SETUP_MODE;
    case 1:
      return SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE;
    case 2:
      return SafetyBlockType.PRESS_BLOCK_AUTOMATIC_MODE;
    case 3:
      return SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS;
    case 4:
      return SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;
    case 5:
      return SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL;
    case 6:
      return SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE;
    case 7:
      return SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE;
    case 8:
      return SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE;
    case 9:
      return SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE;
    case 10:
      return SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE;
    }
    return null;
  }

  public static PressPulseDetectionBlock createPressPulseDetectionBlock() {
    return PressPulseDetectionBlock.create(SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION, DEFAULT_X, DEFAULT_Y, Lists.newArrayList()).build();
  }

  /**
   * Switching on a null type throws NullPointerException, so a null from getPressBlockType must be
   * caught before this call.
   */
  public static AbstractIoBlock createPressBlock(SafetyBlockType type) {
    switch (type) {
    case PRESS_BLOCK_SETUP_MODE:
    case PRESS_BLOCK_SINGLE_STROKE_MODE:
    case PRESS_BLOCK_AUTOMATIC_MODE:
      return GenericPressBlock.createBuilder(type, DEFAULT_X, DEFAULT_Y).build();
    case PRESS_BLOCK_MOTION_CONTROL:
    case PRESS_BLOCK_MONITORING_CAMSHAFTS:
      // Motion control and camshaft monitoring both come from the press factory singleton with
      // false, zero and false values for its settings.
      return PressBlockFactory.getInstance().createCamshaftPressBlock(type, false, 0, 0, false, (short) 0, DEFAULT_X, DEFAULT_Y);
    case PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE:
    case PRESS_BLOCK_LIGHT_CURTAIN_SWEDEN_MODE:
      return PressLightCurtainBlock.newBuilder(type, DEFAULT_X, DEFAULT_Y).build();
    case PRESS_BLOCK_SINGLE_VALVE:
    case PRESS_BLOCK_DOUBLE_VALVE:
    case PRESS_BLOCK_DIRECTIONAL_VALVE:
      return PressValveOutputBlock.newBuilder(type, DEFAULT_X, DEFAULT_Y, ByteStreamUtils.stringList).build();
    // PRESS_BLOCK_PULSE_DETECTION has no case here and returns null along with any other type not
    // listed.
    default:
      return null;
    }
  }

  public static CounterBlock createEventCounterBlock() {
    // The event counter starts with automatic reset and a value of 4000.
    return CounterBlock.createBuilder(SafetyBlockType.EVENT_COUNTER, DEFAULT_X, DEFAULT_Y, MonitorMode.AUTOMATIC_AS, 4000).build();
  }

  public static ResetBlock2 createResetBlock() {
    // Unlike most blocks here, the reset element uses monitored reset rather than automatic reset.
    MonitorMode resetMode = MonitorMode.MONITORED_MS;
    return ResetBlock2.newResetBuilder(SafetyBlockType.RESET_ELEMENT, DEFAULT_X, DEFAULT_Y).resetType(resetMode).build();
  }

  public static InputLabelBlock createInputLabelBlock() {
    // The connection point number is asked for from the current program each time a label is
    // created. This chain needs a middleware with a project and a current program.
    int connectionPointNumber = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface().getNextFreeConnectionPointId();
    return InputLabelBlock.newBuilder(SafetyBlockType.CONNECTION_POINT_INPUT_ELEMENT, connectionPointNumber, DEFAULT_X, DEFAULT_Y).build();
  }

  public static DestinationConnectionBlock createOutputLabelBlock() {
    // The output label starts with a connection point of -1.
    return DestinationConnectionBlock.create(SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT, DEFAULT_X, DEFAULT_Y, -1).build();
  }

  public static CascadingIOBlock createInputCascadingBlock(SafetyBlockType type) {
    // Unlike the other creators, the cascading input block takes its type from the caller.
    return CascadingInputBlock.createBuilder(type, DEFAULT_X, DEFAULT_Y).build();
  }

  public static StatusBlockLink createConnectionModuleStatusBlock() {
    return StatusBlockLink.newBuilder(SafetyBlockType.STATUS_BLOCK_LINK, DEFAULT_X, DEFAULT_Y, (byte) -1).build();
  }

  public static InterfaceStatusBlock createInterfaceModuleStatusBlock() {
    return InterfaceStatusBlock.newBuilder(SafetyBlockType.STATUS_BLOCK_INTERFACE, DEFAULT_X, DEFAULT_Y, (byte) -1).build();
  }

  public static CascadingIOBlock createOutputCascadingBlock() {
    // The plain cascading output is built with true as its flag. The smart-module variant below
    // builds with false and turns auto reset off.
    return CascadingOutputBlock.create(SafetyBlockType.CASCADING_OUTPUT_BLOCK, DEFAULT_X, DEFAULT_Y, true).build();
  }

  public static CascadingIOBlock createOutputCascadingBlockForSmartModules() {
    return CrossRefBlock.createBuilder(SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE, DEFAULT_X, DEFAULT_Y, false).withAutoReset(false)
        .build();
  }

  public static SpeedMonitorBlock createSpeedMonitorBlock() {
    byte telegramStatus = (byte) 0;
    MonitorMode resetType = MonitorMode.AUTOMATIC_AS;
    byte wheelDiameter = (byte) 0;
    // The module position starts at -1 on the right-hand side. Wheel diameter and telegram status
    // both start at 0.
    ModulePosition modulePosition = new ModulePosition((byte) -1, ModuleCategory.RIGHT_HAND_SIDE);
    return SpeedMonitorBlock.createSpeedMonitorBlock(SafetyBlockType.SPEED_MONITOR_BLOCK, wheelDiameter, telegramStatus, modulePosition, DEFAULT_X,
        DEFAULT_Y).resetType(resetType).build();
  }

  public static AnalogBlock createMXPAnalogBlock() {
    // This -1 is passed as the first argument of the module position, which here sits on the
    // left-hand side.
    byte telegramStatus = (byte) -1;
    MonitorMode resetType = MonitorMode.AUTOMATIC_AS;
    List<String> inputGate = ByteStreamUtils.stringList;
    ModulePosition modulePosition = new ModulePosition(telegramStatus, ModuleCategory.LEFT_HAND_SIDE);
    return AnalogBlock.newBuilder(SafetyBlockType.ANALOG_FUNCTION_BLOCK, DEFAULT_X, DEFAULT_Y, modulePosition, inputGate).resetType(resetType).build();
  }

  public static AbstractCopyBlock createOutputCopyModuleBlockForOutputSide() {
    // The output copy block starts with an empty string. The input copy block below also turns
    // filter time on and leaves its output un-negated.
    return CopyOutputBlock.create(SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, DEFAULT_X, DEFAULT_Y, "").build();
  }

  public static AbstractCopyBlock createInputCopyModuleBlock() {
    return DebounceInputBlock.builder(SafetyBlockType.COPY_MODULE_INPUT_BLOCK, DEFAULT_X, DEFAULT_Y, "").withFilterTime(true).isOutputNegated(false)
        .build();
  }

  public static GenericDiagnosticWordBlock createDiagnosticWordBlock() {
    // The diagnostic word block starts with -1 for both its int and byte values.
    return GenericDiagnosticWordBlock.newBlock(SafetyBlockType.DIAGNOSTIC_WORD_BLOCK, DEFAULT_X, DEFAULT_Y, -1, (byte) -1).build();
  }

  public static PVISMutingElement createPVISMutingBlock() {
    // The PVIS muting element comes from the factory singleton with a new empty list.
    return PvisMutingBlockFactory.getInstance().createBlock(Lists.newArrayList(), DEFAULT_X, DEFAULT_Y);
  }

  public static CollectivePVISBlock createCollectivePVISBlock() {
    // The collective PVIS block gets a new default PvisConfiguration and a switch-off delay of
    // 2000.
    return CollectivePVISBlock.newBuilder(SafetyBlockType.COLLECTIVE_PVIS, DEFAULT_X, DEFAULT_Y, new PvisConfiguration()).withSwitchOffDelayTime(2000)
        .build();
  }

  /**
   * Codes 0 to 2 pass the sensor time limit and the simultaneity time, both 1000, in the builder's
   * two timing parameters. Code 3 passes the override time 4000 and the muting time limit 3000 in
   * those same two parameters.
   */
  public static MutingBlock createMutingBlock(byte mutingType) {
    MutingBlock block = null;
    int mutingSensorTimeLimit = 1000;
    int simultaneityMutingSensorsTime = 1000;
    int mutingOverrideTime = 4000;
    int mutingTimeLimit = 3000;
    switch (mutingType) {
    case 0:
      block = MutingBlock.createMutingBlock(SafetyBlockType.MUTING_BLOCK_PARALLEL, DEFAULT_X, DEFAULT_Y, mutingSensorTimeLimit,
          simultaneityMutingSensorsTime).build();
      break;
    case 1:
      block = MutingBlock.createMutingBlock(SafetyBlockType.MUTING_BLOCK_SEQUENTIAL, DEFAULT_X, DEFAULT_Y, mutingSensorTimeLimit,
          simultaneityMutingSensorsTime).build();
      break;
    case 2:
      block = MutingBlock.createMutingBlock(SafetyBlockType.MUTING_BLOCK_CROSS, DEFAULT_X, DEFAULT_Y, mutingSensorTimeLimit,
          simultaneityMutingSensorsTime).build();
      break;
    case 3:
      block = MutingBlock.createMutingBlock(SafetyBlockType.MUTING_BLOCK_LMUTING, DEFAULT_X, DEFAULT_Y, mutingOverrideTime, mutingTimeLimit).build();
      break;
    // Any other code is logged together with MutingPattern.VALUES, and the method returns null
    // instead of a block.
    default:
      LOGGER.error("Unable to create Muting block with typeId={} as it not a recognised MutingType {}", mutingType, MutingPattern.VALUES);
      return null;
    }
    return block;
  }

  public static GenericDigitalBlock createDigitalCoderBlock() {
    return GenericDigitalBlock.newBuilder(SafetyBlockType.DIGITAL_CODER_ELEMENT, DEFAULT_X, DEFAULT_Y).build();
  }

  public static BurnerBlock createBMSBlock() {
    // The burner block starts from BurnerConfiguration's default configuration.
    return BurnerBlock.create(SafetyBlockType.BURNER_BLOCK, DEFAULT_X, DEFAULT_Y, BurnerConfiguration.getDefaultConfiguration()).build();
  }

  public static CounterBlock createFwdBkwardCounterBlock() {
    // This uses the same EVENT_COUNTER type as createEventCounterBlock. It differs only in a value
    // of 0 and a start value of 0 instead of 4000.
    return CounterBlock.createBuilder(SafetyBlockType.EVENT_COUNTER, DEFAULT_X, DEFAULT_Y, MonitorMode.AUTOMATIC_AS, 0).withstartValue(0).build();
  }

  public static UserMessageBlock createDisplayMessageBlock() {
    // The display message block starts with -1 as its byte value.
    return UserMessageBlock.createBuilder(SafetyBlockType.DISPLAY_MESSAGE_BLOCK, DEFAULT_X, DEFAULT_Y, (byte) -1).build();
  }

  public static PsenBlock2 createPSENBlock() {
    // The PSEN block starts in single-actuator mode with a detection time of 1000.
    return PsenBlock2.newBuilder(SafetyBlockType.PSEN_ELEMENT, DEFAULT_X, DEFAULT_Y, PsenMode.OneActuator).withActuatorOSSD1AndOSSD2DetectionTime(1000)
        .build();
  }

  public static StatusBlockSec createSECStatusBlock() {
    // The status block starts with the byte value, local address, remote address and timeout all
    // at zero.
    return StatusBlockSec.newBuilder(SafetyBlockType.STATUS_BLOCK_SEC, DEFAULT_X, DEFAULT_Y, (byte) 0x0).withLocalAddress((byte) 0x0)
        .withRemoteAddress((byte) 0x0).withTimeout((short) 0x0).build();
  }

  // Macro Start
  public static AbstractCopyBlock createMacroInputConnectorBlock() {
    // Macro connectors use the COPY_MODULE_DUMMY input and output types with an empty string and
    // true. The device program connectors below use the same types with other classes.
    return MacroInputConnectorBlock.newBuilder(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT, DEFAULT_X, DEFAULT_Y, "", true).build();
  }

  public static AbstractCopyBlock createMacroOutputConnectorBlock() {
    return MacroOutputConnector.create(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT, DEFAULT_X, DEFAULT_Y, "", true).build();
  }

  public static GenericBlock createMacroDiagnosticBitBlock() {
    // The diagnostic bit block takes the ByteStreamUtils.byteList list rather than the string list
    // the other creators use.
    return GenericBlock.createBuilder(SafetyBlockType.DIAGNOSTIC_BIT_ELEMENT, DEFAULT_X, DEFAULT_Y, ByteStreamUtils.byteList).build();
  }
  // Macro End

  public static AbstractPositionedBlock createMotionMonitorBlock() {
    // Motion monitoring and safe speed monitoring are both built with bytes 1 and -1.
    return SmartMotionMonitorBlock.createBuilder(SafetyBlockType.MOTION_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, (byte) 1, (byte) -1).build();
  }

  public static AbstractPositionedBlock createSafeSpeedMonitoringBlock() {
    return SafeSpeedMonitorBlock.createBuilder(SafetyBlockType.SAFE_SPEED_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, (byte) 1, (byte) -1).build();
  }

  // Device Program Connector
  public static DeviceProgramInputConnector createDeviceProgramConnectorInputBlock() {
    // The same dummy input type as the macro input connector, but built as a
    // DeviceProgramInputConnector.
    return DeviceProgramInputConnector.createBlock(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT, DEFAULT_X, DEFAULT_Y, "", true).build();
  }

  public static DeviceProgramOutputConnector createDeviceProgramConnectorOutputBlock() {
    return DeviceProgramOutputConnector.create(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT, DEFAULT_X, DEFAULT_Y, "", true).build();
  }
  // Device Program Connector

  // init value blocks
  public static GenericInitBlock createInitValueBlock() {
    // The init value block starts with 1 and 100.
    return GenericInitBlock.createBlock(SafetyBlockType.INIT_VALUE_BLOCK, DEFAULT_X, DEFAULT_Y, 1, 100).build();
  }

  public static StatusBlockSafetyNet createSafetyNetStatusBlock() {
    return StatusBlockSafetyNet.newBuilder(SafetyBlockType.STATUS_BLOCK_SAFETYNET, DEFAULT_X, DEFAULT_Y, (byte) -1).build();
  }

  public static AnalogLimitBlock createAnalogLimitBlock() {
    // The limit block starts with a greater-than comparison and all three float values at zero.
    return AnalogLimitBlock.builder(SafetyBlockType.ANALOG_LIMIT_BLOCK, DEFAULT_X, DEFAULT_Y, ComparisonType.GT, 0.0f, 0.0f, 0.0f).build();
  }

  public static AnalogRangeBlock createAnalogRangeBlock() {
    // All four range values start at zero.
    return AnalogRangeBlock.builder(SafetyBlockType.ANALOG_RANGE_BLOCK, DEFAULT_X, DEFAULT_Y, 0.0f, 0.0f, 0.0f, 0.0f).build();
  }

  public static AnalogPlausibilityBlock createAnalogPlausibilityBlock() {
    // The plausibility block starts with auto reset on.
    return AnalogPlausibilityBlock.newBuilder(SafetyBlockType.ANALOG_PLAUSIBILITY_BLOCK, DEFAULT_X, DEFAULT_Y).withAutoReset(true).build();
  }

  public static AnalogMathBlock createAnalogMathBlock() {
    // The math block starts with absolute value off.
    return AnalogMathBlock.newBuilder(SafetyBlockType.ANALOG_MATH_BLOCK, DEFAULT_X, DEFAULT_Y).withAbsoluteValueEnabled(false).build();
  }

  public static ConstantBlock createAnalogConstantBlock() {
    // The constant starts at 0.0.
    return ConstantBlock.createConstantBlockData(SafetyBlockType.ANALOG_CONSTANT_BLOCK, 0.0f, DEFAULT_X, DEFAULT_Y).build();
  }

  public static AnalogScalingBlock createScalingBlock() {
    return AnalogScalingBlock.newBuilder(SafetyBlockType.ANALOG_SCALING_BLOCK, DEFAULT_X, DEFAULT_Y).build();
  }

  /**
   * This uses ANALOG_FUNCTION_BLOCK, the same type as createMXPAnalogBlock, but builds an
   * AnalogRangeFunctionBlock. That block gets automatic reset, a new CircuitRangeLimits and zero
   * signal smoothing.
   */
  public static AnalogRangeFunctionBlock createAnalogFunctionElement() {
    var monitorMode = MonitorMode.AUTOMATIC_AS;
    var inputs = ByteStreamUtils.stringList;
    var ranges = new CircuitRangeLimits();
    return AnalogRangeFunctionBlock.create(SafetyBlockType.ANALOG_FUNCTION_BLOCK, DEFAULT_X, DEFAULT_Y, inputs).resetType(monitorMode)
        .rangeMonitoring(ranges).signalSmoothing(0).build();
  }

  public static GenericBlock2 createOPCElement() {
    // The OPC mapping block starts with 0 as its int value.
    return GenericBlock2.builder(SafetyBlockType.OPC_MAPPING_BLOCK, 0, DEFAULT_X, DEFAULT_Y).build();
  }

  public static GenericDoubleBlock createDigitalDecoderBlock() {
    return GenericDoubleBlock.createBuilder(SafetyBlockType.DIGITAL_DECODER_ELEMENT, DEFAULT_X, DEFAULT_Y).build();
  }

  public static GenericPsenMLockBlock createPSENMLockBlock() {
    // The PSEN lock block starts with one gate, with lock, toggle and unlock all on, and a sensor
    // impulse time of 350.
    return GenericPsenMLockBlock.newBuilder(SafetyBlockType.PSEN_MLOCK_ELEMENT, DEFAULT_X, DEFAULT_Y)
        .withGateCount(1)
        .withLockEnabled(true)
        .withToggleEnabled(true)
        .withUnlockEnabled(true)
        .withSensorImpulseTime(350).build();
  }

}
