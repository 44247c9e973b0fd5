/*
 * Defines reusable tests that sort function blocks by their SafetyBlockType, their runtime class
 * or a configuration flag, plus two list helpers. Every member is static, and the predicates hold
 * no state, so one instance can be shared and combined through Predicate.and, or and negate. Tests
 * on a block's type compare getBlockType alone. Tests on a class use instanceof. Tests that read a
 * subclass setting check the type or class first and cast only after that, because && skips the
 * right side once the left side is false. Callers pass these constants to anyMatch or to their own
 * streams, and filterByType narrows mixed lists to one class.
 */
package com.dravera.ie.mpnoz.modulefilters;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.blocks.ComfortBlock;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.CounterMode;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.blocks.GenericPressBlock;
import com.dravera.ie.mpnoz.blocks.GenericStandstillBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.MutingType;
import com.dravera.ie.mpnoz.blocks.NegationExemptBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PressBlock;
import com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SemiconductorOutputBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks.TriggerType;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.blocks5.AbstractPositionedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BlockPredicates {
    /**
     * Type-only predicates such as this one never cast, so they accept any TableBlock2 subclass,
     * but a null block throws NullPointerException at getBlockType.
     */
    public static final Predicate<TableBlock2> isRelay = block -> block.getBlockType() == SafetyBlockType.RELAY;

    public static final Predicate<TableBlock2> isBurner = block -> block.getBlockType() == SafetyBlockType.BURNER_BLOCK;

    public static final Predicate<TableBlock2> isRsFlipFlop = block -> block.getBlockType() == SafetyBlockType.RS_FLIP_FLOP;

    /**
     * The cast is reached only after the SEMICONDUCTOR check passes, so every block that reports
     * that type must be a SemiconductorOutputBlock, or this throws ClassCastException.
     */
    public static final Predicate<TableBlock2> SIL3KAT4_SEMICONDUCTOR_PREDICATE = block -> (block.getBlockType() == SafetyBlockType.SEMICONDUCTOR) && ((SemiconductorOutputBlock)block).isSil3PleKat4();

    /**
     * A switch-off delay matches only when it is NON_RETRIGGERABLE. A retriggerable switch-off
     * delay therefore fails both this test and isSwitchOnDelay.
     */
    public static final Predicate<TableBlock2> isSwitchOffDelay = block -> block.getBlockType() == SafetyBlockType.TIMER_BLOCK_DELAY && ((DelayTimerBlock)block).getDelayType() == DelayType.SWITCH_OFF && ((DelayTimerBlock)block).getTriggerType() == TriggerType.NON_RETRIGGERABLE;

    /**
     * Needs both SWITCH_ON and a trigger type of NONE. A switch-on delay with any other trigger
     * type is rejected, and getDelayType and getTriggerType each run at most once per call.
     */
    public static final Predicate<TableBlock2> isSwitchOnDelay = block -> block.getBlockType() == SafetyBlockType.TIMER_BLOCK_DELAY && ((DelayTimerBlock)block).getDelayType() == DelayType.SWITCH_ON && ((DelayTimerBlock)block).getTriggerType() == TriggerType.NONE;

    public static final Predicate<TableBlock2> isEventCounter = block -> block.getBlockType() == SafetyBlockType.EVENT_COUNTER;

    public static final Predicate<TableBlock2> isPulseTimer = block -> block.getBlockType() == SafetyBlockType.TIMER_BLOCK_PULSE;

    /**
     * Class-based predicates like this one return false for a null block rather than throwing,
     * because instanceof is false for null.
     */
    public static final Predicate<TableBlock2> isConnectionBlock = block -> block instanceof CascadingIOBlock;

    public static final Predicate<TableBlock2> isConnector = block -> block instanceof CascadingInputBlock;

    public static final Predicate<TableBlock2> isElementBlock = block -> block instanceof CascadingOutputBlock;

    /**
     * Narrows isElementBlock to standard blocks. The instanceof check runs first, so
     * isStandardBlock is called only on cascading outputs.
     */
    public static final Predicate<TableBlock2> isStandardElement = block -> (block instanceof CascadingOutputBlock) && block.isStandardBlock();

    public static final Predicate<TableBlock2> isSource = block -> block instanceof CrossRefBlock;

    /**
     * Narrows isCopyModuleInput to inputs with no filter time. A copy module input that has a
     * filter time matches isCopyModuleInput but fails here.
     */
    public static final Predicate<TableBlock2> UNCONFIGURED_STANDARD_INPUT_BLOCK_PREDICATE = block -> (block.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK) && !block.withFilterTime();

    public static final Predicate<TableBlock2> isReferenceBlock = block -> block instanceof NegationExemptBlock;

    /**
     * All three flags come from TableBlock2 itself, so there is no cast. A standard block must
     * also be a logic element or an output element, and a non-standard block fails whatever its
     * other flags are.
     */
    public static final Predicate<TableBlock2> isStandardLogicOrOutput = block -> (block.isStandardBlock()) && (block.isLogicBlockElement() || block.isOutputBlockElement());

    /**
     * Only switch types 13, 14 and 15 pass. Type 12, for example, fails all three comparisons and
     * gives false, and getSwitchType may be called up to three times on one block.
     */
    public static final Predicate<TableBlock2> isModeSwitch = block -> (block.getBlockType() == SafetyBlockType.MODE_SWITCH) && (((SwitchBlock)block).getSwitchType() == 13 || ((SwitchBlock)block).getSwitchType() == 14 || ((SwitchBlock) block).getSwitchType() == 15);

    public static final Predicate<TableBlock2> isLogic = block -> block instanceof GenericDiagnosticWordBlock;

    public static final Predicate<TableBlock2> isConfigurable = block -> block instanceof PressValveOutputBlock;

    public static final Predicate<TableBlock2> isTimeBlock = block -> block instanceof GenericPressBlock;

    /**
     * Either condition is enough: a PressBlock instance matches whatever its type reports, and so
     * does any block whose type is PRESS_BLOCK_PULSE_DETECTION, whatever its class.
     */
    public static final Predicate<TableBlock2> isPressDetection = block -> block instanceof PressBlock || block.getBlockType() == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;

    public static final Predicate<TableBlock2> isMutable = block -> block instanceof PressLightCurtainBlock;

    public static final Predicate<TableBlock2> isWaitOnLock = block -> block.getBlockType() == SafetyBlockType.WAIT_ON_LOCK;

    public static final Predicate<TableBlock2> isSafetyMat = block -> block.getBlockType() == SafetyBlockType.SAFETY_MAT;

    /**
     * Casts without any type check, so it may only be applied to DestinationConnectionBlock instances; any
     * other block throws ClassCastException. True when no input element is attached to the label's
     * connection point.
     */
    public static final Predicate<TableBlock2> isUnconnected = block -> ((DestinationConnectionBlock)block).getConnectionPointInputElement() == null;

    public static final Predicate<TableBlock2> isUserDefinedSwitch = block -> block.getBlockType() == SafetyBlockType.USER_DEFINED_SWITCH;

    public static final Predicate<TableBlock2> isMuting = block -> block instanceof MutingBlock;

    public static final Predicate<TableBlock2> isLoop = block -> block instanceof GenericStandstillBlock;

    public static final Predicate<TableBlock2> isDiagnosticPoint = block -> block.getBlockType() == SafetyBlockType.DIAGNOSTIC_POINT_BLOCK;

    public static final Predicate<TableBlock2> isDelayTimeSelected = TableBlock2::delayTimeSelected;

    /**
     * Copy blocks are excluded before getLocationDescription runs, so that method is never called
     * on them. For other blocks it must return a non-null string, since isEmpty is called on it
     * directly.
     */
    public static final Predicate<TableBlock2> hasLocation = block -> (!(block instanceof AbstractCopyBlock)) && !block.getLocationDescription().isEmpty();

    public static final Predicate<TableBlock2> isPvisActivated = TableBlock2::isPVISActivated;

    public static final Predicate<TableBlock2> isLimitSwitch = block -> block.getBlockType() == SafetyBlockType.LIMIT_SWITCH;

    public static final Predicate<TableBlock2> isKeySwitch = block -> block.getBlockType() == SafetyBlockType.KEY_SWITCH;

    public static final Predicate<TableBlock2> isFootSwitch = block -> block.getBlockType() == SafetyBlockType.FOOT_SWITCH;

    /**
     * Tests exactly the same condition as isLimitSwitch, so the two accept the same blocks.
     */
    public static final Predicate<TableBlock2> isLimitSwitchElement = block -> block.getBlockType() == SafetyBlockType.LIMIT_SWITCH;

    /**
     * Requires the WAIT_ON_LOCK type before the SwitchBlock cast. isWaitOnLock matches
     * the same blocks without checking simultaneity.
     */
    public static final Predicate<TableBlock2> isSimultaneousWaitOnLock = block -> ((block.getBlockType() == SafetyBlockType.WAIT_ON_LOCK) && ((SwitchBlock)block).withSimultaneity());

    /**
     * Gated on ENABLE_SWITCH before the cast to SwitchBlock, so an enable switch without the
     * startup test and a block of any other type both give false.
     */
    public static final Predicate<TableBlock2> isEnableSwitchStartupTest = block -> ((block.getBlockType() == SafetyBlockType.ENABLE_SWITCH) && ((SwitchBlock)block).isStartupTestOn());

    public static final Predicate<TableBlock2> isPvisMuting = block -> block.getBlockType() == SafetyBlockType.PVIS_MUTING_ELEMENT;

    /**
     * Only counters in INC_DEC mode match. isEventCounter matches every event counter,
     * whatever its mode.
     */
    public static final Predicate<TableBlock2> COUNTER_INC_DEC = block -> ((block.getBlockType() == SafetyBlockType.EVENT_COUNTER) && ((CounterBlock) block).getCountMode() == CounterMode.INC_DEC);

    /**
     * Differs from isModeSwitch: this one selects on supportsDelayTimeChanges, not
     * on switch type.
     */
    public static final Predicate<TableBlock2> MODE_SWITCH_DELAY_CHANGEABLE = block -> ((block.getBlockType() == SafetyBlockType.MODE_SWITCH) && block.supportsDelayTimeChanges());

    public static final Predicate<TableBlock2> isCollectivePvis = block -> block.getBlockType() == SafetyBlockType.COLLECTIVE_PVIS;

    /**
     * Unlike isNegatedRsFlipFlop, which selects by block type, this selects by class. Only copy
     * blocks can match, and isNegated is never asked of other blocks.
     */
    public static final Predicate<TableBlock2> isNegatedElement = block -> (block instanceof AbstractCopyBlock) && block.isNegated();

    /**
     * The input count must lie in the inclusive range 3 to 5. An XOR with 2 or 6 inputs gives
     * false, and so does a block of another type with 4 inputs.
     */
    public static final Predicate<TableBlock2> isXorBlocks345Inputs = block -> ((block.getBlockType() == SafetyBlockType.XOR) && block.getNumInputs() >= 3 && block.getNumInputs() <= 5);

    public static final Predicate<TableBlock2> isXorNodd = block -> block.getBlockType() == SafetyBlockType.XOR_NODD;

    /**
     * The instanceof guard comes before the cast. A non-muting block gives false, and a muting
     * block matches only while isMutingActiveEnabled is false.
     */
    public static final Predicate<TableBlock2> isMutingNotActive = block -> (block instanceof MutingBlock) && !((MutingBlock)block).isMutingActiveEnabled();

    /**
     * Three conditions must all hold: the type is EVENT_COUNTER, the block has status, and the
     * diagnostic module ID is strictly positive. An ID of 0 or below fails even when the block has
     * status.
     */
    public static final Predicate<TableBlock2> isDiagnosticCounter = block -> ((block.getBlockType() == SafetyBlockType.EVENT_COUNTER) && block.isModuleWithStatus() && block.getDiagnosticModuleID() > 0);

    /**
     * Only the input passed as (byte)0 is checked. Other inputs of the copy module output block
     * play no part in the result.
     */
    public static final Predicate<TableBlock2> isCopyModuleOutputConnected = block -> (block.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK) && block.isConnectedToAStandardInput((byte)0);

    /**
     * The cast targets FunctionBlockBase rather than a switch class, so every TWO_HAND_SWITCH
     * block must extend FunctionBlockBase for this test and isTwoHandDelayTimed.
     */
    public static final Predicate<TableBlock2> isTwoHandDeactivation = block -> (block.getBlockType() == SafetyBlockType.TWO_HAND_SWITCH) && ((FunctionBlockBase)block).isDeactivationOn();

    public static final Predicate<TableBlock2> DISPLAY_BLOCK_PREDICATE = block -> block.getBlockType() == SafetyBlockType.DISPLAY_MESSAGE_BLOCK;

    public static final Predicate<TableBlock2> isEqu = block -> block.getBlockType() == SafetyBlockType.EQU;

    public static final Predicate<TableBlock2> isPulseEdge = block -> block.getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION;

    public static final Predicate<TableBlock2> isNegatedRsFlipFlop = block -> (block.getBlockType() == SafetyBlockType.RS_FLIP_FLOP) && block.isNegated();

    public static final Predicate<TableBlock2> isClosedMacro = block -> block.getBlockType() == SafetyBlockType.CLOSED_MACRO;

    public static final Predicate<TableBlock2> HAS_DIP_OPTION_PREDICATE = block -> block instanceof BlockOption;

    /**
     * Reads getSwitchType through FunctionBlockBase, while isModeSwitch reads it through
     * SwitchBlock. Only enable switches whose switch type equals 2 match.
     */
    public static final Predicate<TableBlock2> isEnableSwitchType2 = block -> ((block.getBlockType() == SafetyBlockType.ENABLE_SWITCH) && ((FunctionBlockBase)block).getSwitchType() == 2);

    public static final Predicate<TableBlock2> isPsen = block -> block.getBlockType() == SafetyBlockType.PSEN_ELEMENT;

    /**
     * Guarded by instanceof, so blocks outside FunctionBlockBase give false instead of throwing.
     * Any FunctionBlockBase qualifies, whatever its type.
     */
    public static final Predicate<TableBlock2> isTestPulsesSuppressed = block -> (block instanceof FunctionBlockBase) && ((FunctionBlockBase)block).areTestPulsesSuppressed();

    /**
     * Narrows the general isDelayTimeSelected test to two-hand switches. A delay-timed block of
     * another type gives false.
     */
    public static final Predicate<TableBlock2> isTwoHandDelayTimed = block -> (block.getBlockType() == SafetyBlockType.TWO_HAND_SWITCH) && ((FunctionBlockBase)block).delayTimeSelected();

    public static final Predicate<TableBlock2> isAuxiliary = block -> block.getBlockType() == SafetyBlockType.AUXILIARY;

    /**
     * Method-reference predicates like this one wrap a TableBlock2 method unchanged, so they can
     * be passed to anyMatch or combined with the type-based predicates.
     */
    public static final Predicate<TableBlock2> isTempBlock = TableBlock2::isTempBlock;

    public static final Predicate<TableBlock2> isPowerSupplyInterface = block -> block.getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK;

    public static final Predicate<TableBlock2> isRloCopy = block -> block.getBlockType() == SafetyBlockType.COPY_MODULE_BLOCK_RLO;

    public static final Predicate<TableBlock2> IS_POSITIONED_BLOCK_PREDICATE = block -> block instanceof AbstractPositionedBlock;

    public static final Predicate<TableBlock2> ALARM_BLOCK_PREDICATE = block -> block instanceof StatusBlockSec;

    public static final Predicate<TableBlock2> isOutput = block -> block instanceof MotionControlDummyBlock;

    public static final Predicate<TableBlock2> FIELDBUS_OUTPUT_BLOCK_PREDICATE = block -> block instanceof FieldbusCopyBlock2;

    /**
     * Feedback loop blocks, input or output side.
     */
    public static final Predicate<TableBlock2> isContact = block -> block.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK || block.getBlockType() == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK;

    public static final Predicate<TableBlock2> isCopyModuleInput = block -> block.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK;

    /**
     * The OPC elements of an analog device program.
     */
    public static final Predicate<TableBlock2> isSafety = block -> block instanceof GenericBlock2;

    public static final Predicate<TableBlock2> isComparator = block -> block instanceof AnalogBlock;

    public static final Predicate<TableBlock2> isModelBlock = block -> block instanceof ActiveRangeProvider;

    public static final Predicate<TableBlock2> isPulse = block -> block instanceof SafeLimitedAccelerationBlock;

    public static final Predicate<TableBlock2> isMath = block -> block instanceof SafeAccelerationRangeMonitoringBlock;

    /**
     * Checks the ResetInputAware interface first, so a block that does not implement it gives
     * false. One that does implement it matches only while connected to a reset standard input.
     */
    public static final Predicate<TableBlock2> isResetConnected = block -> (block instanceof ResetInputAware) && ((ResetInputAware)block).isConnectedToAResetStandardInput();

    public static final Predicate<TableBlock2> HAS_MOTION_MONITOR_ELEMENT_PREDICATE = block -> block instanceof DeviceProgramMotionMonitoringBlock;

    public static final Predicate<TableBlock2> S_OP_STOP_PREDICATE = block -> block instanceof SafeOperatingStopBlock;

    public static final Predicate<TableBlock2> S_DIRECTION_CONTROL_PREDICATE = block -> block instanceof SafeDirectionMonitoringBlock;

    public static final Predicate<TableBlock2> S_SPEED_MONITOR_PREDICATE = block -> block instanceof SafeSpeedMonitoringBlock;

    public static final Predicate<TableBlock2> SS1_TIME_MONITORING_PREDICATE = block -> block instanceof SS1MonitoringBlock;

    public static final Predicate<TableBlock2> SS2_TIME_MONITORING_PREDICATE = block -> block instanceof SS2MonitoringBlock;

    public static final Predicate<TableBlock2> S_SPEED_RANGE_PREDICATE = block -> block instanceof SafeSpeedRangeMonitoringBlock;

    public static final Predicate<TableBlock2> COMFORT_BLOCK_PREDICATE = block -> block instanceof ComfortBlock;

    /**
     * Pure class test, broader than SIL3KAT4_SEMICONDUCTOR_PREDICATE: every
     * SemiconductorOutputBlock passes whether or not isSil3PleKat4 holds, and every block that
     * isConfigurable accepts passes too.
     */
    public static final Predicate<TableBlock2> isSil3OrConfigurable = block -> (block instanceof SemiconductorOutputBlock) || (block instanceof PressValveOutputBlock);

    public static final Predicate<TableBlock2> isContactor = block -> block instanceof PitModeBlock2;

    public static final Predicate<TableBlock2> PITMODE_BLOCK_TYPE1_PREDICATE = block -> block instanceof PitModeBlock;

    /**
     * Delegates to a private helper because the flag exists only on
     * DeviceProgramMotionMonitoringBlock. The helper returns false for every other class.
     */
    public static final Predicate<TableBlock2> isUsingRdPnpInitiator = block -> hasRdPnpInitiatorSensor(block);

    public static final Predicate<TableBlock2> hasFilterTimesActive = block -> hasActiveFilterTimes(block);

    /**
     * Matches only muting blocks whose muting type is LMUTING. A muting block of another type
     * gives false, and so does a non-muting block, before any cast.
     */
    public static final Predicate<TableBlock2> isLMuting = block -> block instanceof MutingBlock && ((MutingBlock)block).getMutingType() == MutingType.LMUTING;

    public static final Predicate<TableBlock2> isPsenMlock = block -> block.getBlockType() == SafetyBlockType.PSEN_MLOCK_ELEMENT;

    public static final Predicate<TableBlock2> isDigitalCoder = block -> block.getBlockType() == SafetyBlockType.DIGITAL_CODER_ELEMENT;

    public static final Predicate<TableBlock2> isDigitalDecoder = block -> block.getBlockType() == SafetyBlockType.DIGITAL_DECODER_ELEMENT;

    /**
     * True only for DIVISION or MULTIPLICATION. A math block with any other function type, or any
     * block that is not an AnalogMathBlock, gives false. The function type is read again for the
     * second comparison.
     */
    public static final Predicate<TableBlock2> isMathMulOrDiv = block -> (block instanceof AnalogMathBlock) && (((AnalogMathBlock)block).getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.DIVISION || ((AnalogMathBlock)block).getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.MULTIPLICATION);

    /**
     * The instanceof test comes before the cast, so every non-motion-monitoring block, null
     * included, yields false without throwing.
     */
    private static boolean hasRdPnpInitiatorSensor(TableBlock2 block) {
        if (block instanceof DeviceProgramMotionMonitoringBlock) {
            return ((DeviceProgramMotionMonitoringBlock)block).usesRD_PNP_Initiator_Sensor();
        }
        return false;
    }

    /**
     * Follows the same guard-then-cast pattern as hasRdPnpInitiatorSensor. Only a
     * DeviceProgramMotionMonitoringBlock can report active filter times.
     */
    private static boolean hasActiveFilterTimes(TableBlock2 block) {
        if (block instanceof DeviceProgramMotionMonitoringBlock) {
            return ((DeviceProgramMotionMonitoringBlock)block).areFilterTimesActive();
        }
        return false;
    }

    /**
     * The wildcard list type lets callers pass lists of any TableBlock2 subclass with these shared
     * predicates. An empty list gives false, and the stream stops at the first block that matches.
     */
    public static boolean anyMatch(List<? extends TableBlock2> blocks, Predicate<TableBlock2> blockPredicate) {
        return blocks.stream().anyMatch(blockPredicate);
    }

    /**
     * Keeps the elements for which clazz.isInstance is true, in their original order, and returns
     * them cast to T in a new list; the input list is left as it is. Null elements are dropped
     * because isInstance(null) is false. For example, with [a1, b, a2, null] and the class of a1
     * and a2, the result is [a1, a2].
     */
    public static <T> List<T> filterByType(List<?> list, Class<T> clazz) {
        return list.stream()
                .filter(item -> clazz.isInstance(item))
                .map(item -> clazz.cast(item))
                .collect(Collectors.toList());
    }
}
