package com.dravera.ie.mpnoz.core.program.blocks;
import com.dravera.ie.mpnoz.blocks.ShaftBreakValidator;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.*;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacyinput.LegacyInputOutputBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.AbstractSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderAsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderAsStartBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsSpeedBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderMsStartBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsBlock;
import com.dravera.ie.mpnoz.blocks2.IncrementalEncoderNsSpeedBlock;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.SpeedMonitorBlockValidator;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleMs3pOnly;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleNoUpgrade;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs1pV4Module;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs2pExtendedModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorMs2pHtlModule;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.model2.AxisData;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.InputDeviceSettings;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.SpeedMonitor;
import com.dravera.ie.mpnoz.model2.SpeedMonitorActivatedOutputs;
import com.dravera.ie.mpnoz.model2.Speeds;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConfigDataVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SensorType;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SpeedMonitorBlockEntry;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Represents the logical SpeedMonitorBlock for either the MS1P, MS2P or MS3P, MS4P.
 */
public class SpeedMonitorBlock extends LogicBlockElement {

	private static final long serialVersionUID = 8941358670071193144L;

	private static final Logger LOG = LoggerFactory.getLogger(SpeedMonitorBlock.class);

	/** <code>_hwPosWrapper</code> the hardware position of the speed monitor*/
	private ModulePosition _hwPosWrapper;

	/** <code>_resetType</code> the reset type of the speed monitor */
	private MonitorMode _resetType;

	/** <code>_inputDeviceType</code> the sensor type of the input device */
	private byte _inputDeviceType;

	/** <code>_axis</code> either axis 1 or axis 2 on the hardware module */
	private byte _axis;

	/** <code>_axisType</code> the axis type of the speed monitored by the logical block */
	private byte _axisType;

	/** <code>_shaftBreakMonitoring</code> the switch to see if shaft break monitoring is enabled or not */
	private boolean _shaftBreakMonitoring;

	/** <code>_gear</code> the value of the gear related to the axis type */
	private double _gear;

	/** <code>_distancePerRotation</code> the distance travelled per rotation related to the axis type */
	private double _distancePerRotation;

	/** <code>_pulsesPerRotation</code> the pulses per rotation related to the axis type */
	private int _pulsesPerRotation;

	/** <code>_tolerance</code> the tolerance we set to determine when an axis is in motion/ standstill */
	private byte _tolerance;

	/** <code>_tempConfigData</code> configuration data under editing */
	private AxisConfiguration _tempConfigData;

	/** <code>_configDataVersion</code> the configuration data version attached to the speed monitor block */
	private byte _configDataVersion = (byte) -1;

	// output types

	/** <code>OUTPUT_STAND_STILL</code> the index of the standstill output in the IO array */
	public static final byte OUTPUT_STAND_STILL = 0;

	/** <code>OUTPUT_ROTATION_EXCEED</code> the index of the speed output in the IO array */
	public static final byte OUTPUT_ROTATION_EXCEED = 1;

	/** <code>OUTPUT_RIGHT_MOTION</code> the index of the right motion output in the IO array */
	public static final byte OUTPUT_RIGHT_MOTION = 2;

	/** <code>OUTPUT_LEFT_MOTION</code> the index of the left motion in the IO array */
	public static final byte OUTPUT_LEFT_MOTION = 3;

	// input device types

	/** <code>PROX_SWITCH_INPUT_TYPE</code> an id representing that this block is linked to a proximity switch */
	public static final byte PROX_SWITCH_INPUT_TYPE = 1;

	/** <code>INCR_ENCODER_INPUT_TYPE</code> an id representing that this block is linked to a incremental encoder */
	public static final byte INCR_ENCODER_INPUT_TYPE = 0;

	// hardware physical inputs and outputs

	/** <code>AXIS_ONE_INITIATOR_INPUT_1</code> the string representation of axis1, initiator one */
	public static final String AXIS_ONE_INITIATOR_INPUT_1 = "i10";

	/** <code>AXIS_ONE_INITIATOR_INPUT_2</code> the string representation of axis1, initiator two */
	public static final String AXIS_ONE_INITIATOR_INPUT_2 = "i11";

	/** <code>AXIS_TWO_INITIATOR_INPUT_1</code> the string representation of axis2, initiator one */
	public static final String AXIS_TWO_INITIATOR_INPUT_1 = "i20";

	/** <code>AXIS_TWO_INITIATOR_INPUT_2</code> the string representation of axis2, initiator two */
	public static final String AXIS_TWO_INITIATOR_INPUT_2 = "i21";

	/** <code>AXIS_ONE_ENCODER_INPUT</code> the string representation of axis 1, encoder */
	public static final String AXIS_ONE_ENCODER_INPUT = "X12";

	/** <code>AXIS_TWO_ENCODER_INPUT</code> the string representation of axis 2, encoder */
	public static final String AXIS_TWO_ENCODER_INPUT = "X22";

	/** <code>AXIS_ONE_INCREMENTAL_AND_PROXIMITY_INPUT</code> the string representation of the combined axis 1, encoder and initiator
	 * input */
	public static final String AXIS_ONE_INCREMENTAL_AND_PROXIMITY_INPUT = "X1.I10";

	/** <code>AXIS_TWO_INCREMENTAL_AND_PROXIMITY_INPUT</code> the string representation of the combined axis 2, encoder and initiator
	 * input */
	public static final String AXIS_TWO_INCREMENTAL_AND_PROXIMITY_INPUT = "X1.I20";

	// diagnostic base types
	public static final String BASE_TYPE_V1;
	public static final String BASE_TYPE_V2A;
	public static final String BASE_TYPE_V2B;
	public static final String BASE_TYPE_V2C;
	public static final String BASE_TYPE_VMS3P;
	public static final String BASE_TYPE_VMS4P;

	static {
		// Each base type is the first entry of its diagnostic type list, resolved once at class
		// load.
		BASE_TYPE_V1 = DiagnosticType.SPEED_MONITOR_BLOCK.getDiagnosticTypes().get(0);
		BASE_TYPE_V2A = DiagnosticType.SPEED_MONITOR_BLOCK_2A.getDiagnosticTypes().get(0);
		BASE_TYPE_V2B = DiagnosticType.SPEED_MONITOR_BLOCK_2B.getDiagnosticTypes().get(0);
		BASE_TYPE_V2C = DiagnosticType.SPEED_MONITOR_BLOCK_2C.getDiagnosticTypes().get(0);
		BASE_TYPE_VMS3P = DiagnosticType.SPEED_MONITOR_BLOCK_MS3P.getDiagnosticTypes().get(0);
		BASE_TYPE_VMS4P = DiagnosticType.SPEED_MONITOR_BLOCK_MS4P.getDiagnosticTypes().get(0);
	}

	private int ms4pPowerflowFrequencyBeingMonitored;

	/** <code>NUM_FREQUENCY_INPUTS</code> the number of frequency inputs - in this case 8 */
	public static final int NUM_FREQUENCY_INPUTS = 8;

	/** <code>NUM_FREQUENCY_INPUTS_FOR_MS4P</code> the number of frequency inputs that the MS4P has */
	public int NUM_FREQUENCY_INPUTS_FOR_MS4P = 4;

	/** <code>timerValue</code> timer value reported for the block **/
	private static int timerValue = 1;

	/** <code>statusValue</code> status value reported for the block **/
	private static int statusValue = 1;

	static BlockValidator<SpeedMonitorBlock> blockFactory;

	static {
		blockFactory = new ShaftBreakValidator();
	}

	/**
	 * Creates a builder for a new SpeedMonitorBlock
	 * 
	 * @param safetyBlockType
	 *            a <code>SafetyBlockType</code> representing how the block is to be used
	 * @param axis
	 *            a <code>byte</code> representing the axis this block monitors
	 * @param inputDeviceType
	 *            a <code>byte</code> representing the input device type of the axis
	 * @param hwPosition
	 *            a <code>ModulePosition</code> representing the hardware position in the MPNOZ
	 * @param x
	 *            an <code>int</code> representing the left most x position on the block area
	 * @param y
	 *            an <code>int</code> representing the top most y position on the block area
	 */
	public static SpeedMonitorBlockBuilder createSpeedMonitorBlock(SafetyBlockType safetyBlockType, final byte axis, final byte inputDeviceType,
			ModulePosition hwPosition, final int x, final int y) {
		return new SpeedMonitorBlockBuilder(safetyBlockType, axis, inputDeviceType, hwPosition, x, y);
	}

	/**
	 * Creates a new speed monitor block from a speed monitor block builder object
	 * 
	 * @param builder a <code>SpeedMonitorBlockBuilder</code> containing the block data
	 */
	SpeedMonitorBlock(final SpeedMonitorBlockBuilder builder) {
		_blockType = builder._blockType;
		_xPos = (byte) builder._x;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_hwPosWrapper = builder._hwPosWrapper;
		_resetType = builder._resetType;
		_inputDeviceType = builder._inputDeviceType;
		_axis = builder._axis;
		_axisType = builder._axisType;
		_shaftBreakMonitoring = builder._shaftBreakMonitoring;

		setBlockManager(builder._blockManager);

		// The module lookup goes through the hardware position set above. If no module is found,
		// the MS4P reduction is skipped.
		AbstractHardwareModule hwModule = getAssociatedHWModule();

		//If we have an MS4P, reduce the input count by 2
		if (hwModule != null && hwModule.getHardwareByte() == 0x78) {
			_numInputs = (byte) (_numInputs - 2);
		}

		//Is not an automatic block, reset input varies.
		if (!isAutomaticReset()) {
			_numInputs++; //Account for the phantom input for the reset
		}

		// a proximity switch needs two outputs
		if (_inputDeviceType == PROX_SWITCH_INPUT_TYPE) {
			// This overrides any output count the builder passed.
			_numOutputs = 2;
		}

		setDefaultIOData();
		setPasteRule(new SpeedMonitorBlockValidator(this));
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace bWorkspace) {
		return new SpeedMonitorBlock(this); //copy constructor
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace bWorkspace, byte[] configDataByteStream, byte[] configData2ByteStream) {
		return new SpeedMonitorBlock(this); //copy constructor
	}

	/**
	 * Copy constructor used to clone a speed monitor block.
	 * 
	 * @param block a valid <code>SpeedMonitorBlock</code>
	 */
	public SpeedMonitorBlock(SpeedMonitorBlock block) {
		_blockType = block._blockType;

		//physical data
		_xPos = block._xPos;
		_yPos = block._yPos;

		//id data
		setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
		setLocationDescription(block.getLocationDescription());
		setLocationDescTranslationKey(block.getLocationDescTranslationKey());

		//hardware data
		setSpeedModuleHWPosition(block.getHWPositionWrappper());

		//fixed parameters
		_resetType = block._resetType;
		_inputDeviceType = block._inputDeviceType;
		_axis = block._axis;
		_axisType = block._axisType;
		_shaftBreakMonitoring = block._shaftBreakMonitoring;

		//find a block manager - if the manager is set, forward this one
		setBlockManager(block.getBlockManager());

		// clone the diagnostic module id and its instances ids
		setDiagnosticModuleID(block.getDiagnosticModuleID());
		setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());

		//i/o data
		_numInputs = block._numInputs;
		_numOutputs = block._numOutputs;

		// Each range is copied through the Range2 constructor, so editing the clone's IO lists
		// leaves the source's lists untouched.
		_byteInputList = block._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = block._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = block._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = block._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

		//unique id
		_uniqueId = block._uniqueId;

		// The negation arrays are copied for the same reason.
		inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
		outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);

		setPasteRule(new SpeedMonitorBlockValidator(this));
	}

	/**
	 * Returns whether or not the speed monitor module has an automatic (AS) reset.
	 * 
	 * @return boolean
	 */
	public boolean isAutomaticReset() {
		// The reset type must be set, since equals is called on it.
		return getResetType().equals(MonitorMode.AUTOMATIC_AS);
	}

	/**
	 * Returns the hardware position of the speed monitor module.
	 * 
	 * @return a <code>ModulePosition</code> containing the hardware position information.
	 */
	public ModulePosition getHWPositionWrappper() {
		return _hwPosWrapper;
	}

	/**
	 * Sets the hardware position of the speed monitor module.
	 * 
	 * @param hwPosition a valid <code>ModulePosition</code>
	 */
	public void setSpeedModuleHWPosition(ModulePosition hwPosition) {
		_hwPosWrapper = hwPosition;
	}

	/**
	 * Returns the reset type of the speed monitor block.
	 * 
	 * @return a <code>MonitorMode</code> instance holding the reset type.
	 */
	public MonitorMode getResetType() {
		return _resetType;
	}

	/**
	 * Returns the input device type of the speed monitor block
	 * 
	 * @return byte representing the input device type
	 */
	public byte getInputDeviceType() {
		return _inputDeviceType;
	}

	private void setAxis(byte axis) {
		_axis = axis;
	}

	/**
	 * Returns the axis of the speed monitor block.
	 * 
	 * @return byte representing the axis number
	 */
	public byte getAxis() {
		return _axis;
	}

	/**
	 * Sets the axis type used by the speed monitor. 
	 * @param axisType a <code>byte</code> representing the edited axis type
	 */
	public void setAxisType(byte axisType) {
		_axisType = axisType;
	}

	/**
	 * Returns the axis type used by the speed monitor block
	 * @return byte representing the axis type
	 */
	public byte getAxisType() {
		return _axisType;
	}

	/**
	 * Sets if shaft break monitoring is enabled or not
	 * @param selected whether shaft break monitoring is enabled
	 */
	public void setShaftBreakMonitoring(boolean selected) {
		_shaftBreakMonitoring = selected;
	}

	/**
	 * Tells us if shaft break monitoring is enabled or not
	 * @return boolean detailing if shaft break monitoring is enabled
	 */
	public boolean isShaftBreakMonitoringEnabled() {
		return _shaftBreakMonitoring;
	}

	/**
	 * Sets this gear used by the speed monitor block.
	 * 
	 * @param gear a valid <code>double</code> representing the gear
	 */
	public void setGear(double gear) {
		_gear = gear;
	}

	/**
	 * Returns the gear used by the speed monitor block.
	 * 
	 * @return a <code>double</code> representing the gear
	 */
	public double getGear() {
		return _gear;
	}

	/**
	 * Sets this distance per rotation used by the speed monitor block.
	 * 
	 * @param distancePerRotation a valid <code>double</code> representing the distance per rotation
	 */
	public void setDistancePerRotation(double distancePerRotation) {
		_distancePerRotation = distancePerRotation;
	}

	/**
	 * Returns the distance per rotation used by the speed monitor block.
	 *
	 * @return a <code>double</code> representing the distance per rotation
	 */
	public double getDistancePerRotation() {
		return _distancePerRotation;
	}

	/**
	 * Sets the pulses per rotation used by the speed monitor block.
	 * 
	 * @param pulsesPerRotation an <code>int</code> representing the pulses per rotation
	 */
	public void setPulsesPerRotation(int pulsesPerRotation) {
		_pulsesPerRotation = pulsesPerRotation;
	}

	/**
	 * Returns the pulses per rotation used by the speed monitor block.
	 * 
	 * @return an <code>int</code> representing the pulses per rotation
	 */
	public int getPulsesPerRotation() {
		return _pulsesPerRotation;
	}

	/**
	 * Sets the tolerance used by the speed monitor block
	 * 
	 * @param tolerance representing the tolerance value
	 */
	public void setTolerance(byte tolerance) {
		_tolerance = tolerance;
	}

	/**
	 * Returns the tolerance used by the speed monitor block
	 * 
	 * @return byte representing the tolerance
	 */
	public byte getTolerance() {
		return _tolerance;
	}

	/**
	 * Overriding the method in TableBlock2, this method is used to "copy" across inputs from source block to destination
	 * @param sourceBlock - A TableBlock representing the source of our inputs.
	 * @return true
	 */
	@Override
	protected boolean reduceInputs(TableBlock2 sourceBlock) {
		int idx;
		int maxSrc = sourceBlock.getNumInputs();
		final int inputCount = getNumInputs();
		// Only as many inputs as both blocks have are copied. For example, 3 source inputs and 5
		// here copy inputs 0 to 2.
		if (inputCount > maxSrc) {
			idx = maxSrc;
		} else {
			idx = inputCount;
		}
		for (byte i = 0; i < idx; i++) {
			byte[] temp = sourceBlock.getByteInput(i);
			setByteInput(i, temp[0], temp[1]);
			// The source's LCB and RLOCB connections at the same index are renumbered to that
			// index.
			VirtualConnection vc = sourceBlock.findInputLCBByConnectorNumber(i);
			if (vc != null) {
				vc.setConnectorNumber(i);
			}
			vc = sourceBlock.findInputRLOCBByConnectorNumber(i);
			if (vc != null) {
				vc.setConnectorNumber(i);
			}
		}

		return true;
	}

	///////////////////////////////////
	//
	// INPUT/OUTPUT METHODS AVAILABLE
	//
	///////////////////////////////////

	/**
	 * Tells us the number of input wires that can be connected to each speed monitor
	 * block on the canvas that are available to the speed monitor block.
	 */
	public int getNumVirtualIOs() {
		// An incremental encoder wires one input. Proximity switches and type 2 wire two.
		if (getInputDeviceType() == INCR_ENCODER_INPUT_TYPE) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public boolean isInputAvailable(byte index) {
		AxisConfiguration c = getRotationConfigMgr();
		if (isStandStillOnlyEnabled()) {
			// When standstill is the only enabled output, the lower inputs are unavailable. The
			// cut-off depends on the version: versions 1 and 2 use getNumFrequencyInputs (8, or 4
			// on MS4P), version 3 uses 7, and version 4 uses 4. Inputs above the cut-off fall
			// through to the checks below.
			if (c.getConfigurationDataVersion() == 0x01 || c.getConfigurationDataVersion() == 0x02) {
				if (index < getNumFrequencyInputs()) {
					return (false);
				}
			} else if (c.getConfigurationDataVersion() == 0x03) {
				if (index < 7) {
					return (false);
				}
			} else if (c.getConfigurationDataVersion() == 0x04) {
				if (index < 4) {
					return (false);
				}
			}
		}
		int[] inputFrequencies = null;
		// A frequency input is available only while its frequency for this block's axis is not -1.
		if (index < getNumFrequencyInputs()) {
			if (getAxis() == 0) {
				inputFrequencies = c.getAxisOneInputFrequencies();
			} else {
				inputFrequencies = c.getAxisTwoInputFrequencies();
			}
			return (checkIfFrequencyUsed(inputFrequencies, index));
		} else {
			// Past the frequency inputs: on version 3, index 7 follows the inactivation flag of
			// this block's axis. On version 4, index 4 is always available and index 5 follows the
			// inactivation flag of axis 0 whichever axis the block uses. Every other index is
			// available.
			if (c.getConfigurationDataVersion() == 0x03 && index == 7) {
				return (c.getInactivation(getAxis()));
			} else if (c.getConfigurationDataVersion() == 0x04) {
				if (index == 4) {
					return (true);
				} else if (index == 5) {
					return (c.getInactivation((byte) 0));
				}
			}
		}
		return true;
	}

	public void enableStandStillOutput() {
		// The output is reset only while it carries the disabled marker, so an enabled standstill
		// output keeps its settings.
		if (!isStandStillOutputEnabled()) {
			resetByteOutput(SpeedMonitorBlock.OUTPUT_STAND_STILL);
		}
	}

	public boolean isStandStillOutputEnabled() {
		return (isOutputAvailable(SpeedMonitorBlock.OUTPUT_STAND_STILL));
	}

	public boolean isStandStillOutputConnected() {
		return (isOutputConnected(SpeedMonitorBlock.OUTPUT_STAND_STILL));
	}

	@Override
	public boolean isOutputAvailable(byte outputToCheck) {
		int size = getNumOutputs();
		if (outputToCheck >= 0 && outputToCheck < size) {
			byte[] temp = getByteOutput(outputToCheck);
			// The pair gui 0x00 / physical 0x01 marks a disabled output, the same pair the disable
			// methods write. An index outside the output count reads as unavailable.
			return !(temp[0] == 0x00 && temp[1] == 0x01);
		}
		//Returns false for outputs that are not within the list
		return false;
	}

	public boolean isStandStillOnlyEnabled() {
		// For a proximity switch, left and right motion always read as disabled, so only
		// standstill and rotation exceed decide this.
		return (isStandStillOutputEnabled() && !isRotationExceedEnabled() && !isLeftMotionEnabled() && !isRightMotionEnabled());
	}

	public boolean isLeftMotionEnabled() {
		if (getInputDeviceType() == PROX_SWITCH_INPUT_TYPE) {
			//in this case, left motion is not available
			return false;
		} else {
			return (isOutputAvailable(SpeedMonitorBlock.OUTPUT_LEFT_MOTION));
		}
	}

	public boolean isRightMotionEnabled() {
		if (getInputDeviceType() == PROX_SWITCH_INPUT_TYPE) {
			//in this case, right motion is not available
			return false;
		} else {
			return (isOutputAvailable(SpeedMonitorBlock.OUTPUT_RIGHT_MOTION));
		}
	}

	public boolean isRotationExceedEnabled() {
		return (isOutputAvailable(SpeedMonitorBlock.OUTPUT_ROTATION_EXCEED));
	}

	public void disableLeftMotion() {
		setByteOutput(SpeedMonitorBlock.OUTPUT_LEFT_MOTION, (byte) 0x00, (byte) 0x01);
	}

	public void disableRightMotion() {
		setByteOutput(SpeedMonitorBlock.OUTPUT_RIGHT_MOTION, (byte) 0x00, (byte) 0x01);
	}

	public void disableStandStillOutput() {
		setByteOutput(SpeedMonitorBlock.OUTPUT_STAND_STILL, (byte) 0x00, (byte) 0x01);
	}

	public void disableRotationExceed() {
		setByteOutput(SpeedMonitorBlock.OUTPUT_ROTATION_EXCEED, (byte) 0x00, (byte) 0x01);
	}

	@Override
	public int getNumUsedOutputs() {
		int count = 0;
		final int limit = getNumOutputs();
		// Counts outputs connected on the GUI side, not outputs merely enabled.
		for (byte i = 0; i < limit; i++) {
			if (isGUIOutputConnected(i)) {
				count++;
			}
		}
		return count;
	}

	private boolean checkIfFrequencyUsed(int[] inputFrequencies, int index) {
		AxisConfiguration c = getRotationConfigMgr();
		int trueIndex = index;
		if (c.getConfigurationDataVersion() == 0x04) {
			// For configuration data version 4, input indices 0 to 3 test frequency array
			// positions 1, 2, 4 and 8. For example, index 2 tests inputFrequencies[4]. Other
			// indices, and all other versions, test the index itself. An entry of -1 marks the
			// frequency as unused.
			if (index == 0) {
				trueIndex = 0x01;
			}
			if (index == 1) {
				trueIndex = 0x02;
			} else if (index == 2) {
				trueIndex = 0x04;
			} else if (index == 3) {
				trueIndex = 0x08;
			}
		}
		return (inputFrequencies[trueIndex] != -1);
	}

	public int getNumFrequencyInputs() {
		int numFreqInputs = NUM_FREQUENCY_INPUTS;
		AbstractHardwareModule module = getAssociatedHWModule();
		// The module must exist at the position. Hardware byte 0x78 limits the frequency inputs to
		// NUM_FREQUENCY_INPUTS_FOR_MS4P.
		if (module.getHardwareByte() == 0x78) {
			//We have an MS4P
			numFreqInputs = NUM_FREQUENCY_INPUTS_FOR_MS4P;
		}
		return numFreqInputs;
	}

	///////////////////////////////

	@Override
	public boolean isDoubleBlock() {
		return true;
	}

	/**
	 * Sets the free axis user text used by the speed monitor block
	 * @param text a valid <code>String</code>
	 */
	public void setFreeAxisUserText(final String text) {
		_userText.setValue(ModuleProperty.freeAxisUserText, text);
	}

	/**
	 * Returns the free axis user text used by the speed monitor block
	 * @return a <code>String</code> representing the free axis user text
	 */
	public String getFreeAxisUserText() {
		return _userText.getValue(ModuleProperty.freeAxisUserText);
	}

	@Override
	public int getLocationDescBSLength(ByteStreamCodec byteStreamCodec) {
		// Adds the free axis text to the base length. For example, 10 characters at 2 bytes per
		// char add 20 bytes.
		return super.getLocationDescBSLength(byteStreamCodec) + (getFreeAxisUserText().length() * byteStreamCodec.getNumBytesPerChar());
	}

	public byte[] getLocationDescriptionByteStream(ByteStreamCodec byteStreamCodec) {

		String locDesc = _userText.getValue(ModuleProperty.locDesc);
		if (locDesc.isEmpty()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] delimiter = byteStreamCodec.getDelimiter();
		// Layout: one byte for x (write(int) keeps only the low 8 bits), y as the bytes from
		// shortToBytes, the text, then the delimiter.
		outputStream.write(getX());
		byte[] temp = ByteStreamUtils.shortToBytes(getY());
		outputStream.write(temp, 0, temp.length);
		temp = byteStreamCodec.convertStringToBytes(locDesc);
		outputStream.write(temp, 0, temp.length);
		outputStream.write(delimiter, 0, delimiter.length);
		return outputStream.toByteArray();
	}

	@Override
	public byte[] getUserTextByteStream(ByteStreamCodec byteStreamCodec) {
		String idLabel = getEquipmentId();
		String freeAxisUserText = getFreeAxisUserText();
		// The stream is empty only when both texts are empty. Otherwise both texts are written,
		// each followed by a delimiter, even if one of them is empty.
		if (idLabel.isEmpty() && freeAxisUserText.isEmpty()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] delimiter = byteStreamCodec.getDelimiter();
		outputStream.write(getX());
		byte[] temp = ByteStreamUtils.shortToBytes(getY());
		outputStream.write(temp, 0, temp.length);
		temp = byteStreamCodec.convertStringToBytes(getEquipmentId());
		outputStream.write(temp, 0, temp.length);
		outputStream.write(delimiter, 0, delimiter.length);
		temp = byteStreamCodec.convertStringToBytes(freeAxisUserText);
		outputStream.write(temp, 0, temp.length);
		outputStream.write(delimiter, 0, delimiter.length);
		return outputStream.toByteArray();
	}

	/**
	 * Returns the configuration data currently under editing used by the speed monitor block
	 * @return the config data under editing
	 */
	public AxisConfiguration getConfigData() {
		return _tempConfigData;
	}

	/**
	 * Sets the temporary configuration data under editing
	 * 
	 * @param configData configuration data with altered data
	 */
	public void setTempConfigurationData(AxisConfiguration configData) {
		_tempConfigData = configData;
	}

	/** Data of speed monitor block = 
	 *  [0] : int[] : input device type, hysteresis, axis type, standstill frequency and the input frequencies
	 *  [1] : List : the parameter data relating to the block
	 *  [2] : List : the short user text of the block
	 *  [3] : List : the long user text of the block
	 *  [4] : SpeedMonitorSettings
	 *  [5] : Configuration Data Version
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Object> getCopyData(TableBlock2 block) {
		SpeedMonitorBlock smBlock = (SpeedMonitorBlock) block;
		//set the free user text to be a saved value
		smBlock.setFreeAxisUserText(getFreeAxisUserText());
		smBlock.setFreeAxisUserTextTranslationKey(getFreeAxisUserTextTranslationKey());
		List<Object> data = new ArrayList<>();

		List<String> inputShortUserTexts = new ArrayList<>();
		List<String> inputLongUserTexts = new ArrayList<>();

		int numInputs = getNumVirtualIOs();

		final AxisConfiguration configData = getRotationConfigMgr();

		// One user text pair is collected per virtual IO: 1 for an incremental encoder, 2 for the
		// other device types.
		for (byte i = 0; i < numInputs; i++) {
			//get the input ID and save the user text
			MotionControlDummyBlock motionBlock = getBlockManager().getMotionControlManager().findInputBlock(this, i);
			String ioId = motionBlock.getInput();
			if (motionBlock != null) {
				inputShortUserTexts.add(getBlockManager().getTableManager().getShortIOUserTextForIO(ioId));
				inputLongUserTexts.add(getBlockManager().getTableManager().getLongIOUserTextForIO(ioId));
			}
		}

		// The array holds 4 header values plus the input frequencies: 4 + 8 = 12 entries normally,
		// and 4 + 16 = 20 for configuration data version 4.
		int x = 12;

		if (configData.getConfigurationDataVersion() == 4) {
			x = 20;
		}
		int[] configArrayData = new int[x]; // 12 elements, 20 for configuration data version 4

		configArrayData[0] = getInputDeviceType(); //Input device type
		final byte axis = getAxis();
		// The hysteresis byte is widened to int for the array. processCopyData casts it back to
		// byte.
		configArrayData[1] = axis == 0 ? (int) configData.getAxisOneHysteresisValue() : (int) configData.getAxisTwoHysteresisValue();
		configArrayData[2] = getAxisType(); //axis type
		configArrayData[3] = axis == 0 ? configData.getAxisOneStandstillFrequency() : configData.getAxisTwoStandstillFrequency();

		int[] inputFrequencies = null;
		if (axis == 0) {
			inputFrequencies = configData.getAxisOneInputFrequencies();
		} else if (axis == 1) {
			inputFrequencies = configData.getAxisTwoInputFrequencies();
		}

		// Frequencies start at index 4. With 12 entries, indices 4 to 11 take inputFrequencies[0]
		// to [7]. With 20 entries, indices 4 to 19 take [0] to [15]. The axis must be 0 or 1, or
		// no frequency array is selected.
		int m = 4; // first index of the input frequencies
		for (int i = m; i < configArrayData.length; i++) {
			configArrayData[i] = inputFrequencies[i - m];
		}

		List<Object> paramData = new ArrayList<>();
		// Parameter order is pulses, distance, gear, tolerance. processCopyData casts them in that
		// order to Integer, Double, Double and Byte.
		paramData.add(new Integer(getPulsesPerRotation()));
		paramData.add(new Double(getDistancePerRotation()));
		paramData.add(new Double(getGear()));
		paramData.add(new Byte(getTolerance()));

		int proxStandstill = axis == 0 ? configData.getAxisOneProximityStandstill() : configData.getAxisTwoProximityStandstill();
		int switchOffTime = axis == 0 ? configData.getAxisOneSwitchOffTime() : configData.getAxisTwoSwitchOffTime();

		byte configDataVersion = configData.getConfigurationDataVersion();
		// Besides building the list, this writes the config data version into the target block, as
		// the free axis text above is written too.
		smBlock.setConfigDataVersion(configDataVersion);

		SpeedMonitorSettings settings = new SpeedMonitorSettings();
		settings.setProximityStandstill(proxStandstill);
		settings.setSwitchOffTime(switchOffTime);
		settings.setShaftBreakEnabled(isShaftBreakMonitoringEnabled());
		if (getAxis() == 0) {
			if (configData.getInactivation((byte) 0)) {
				settings.setInactivation();
			}
		} else {
			if (configData.getInactivation((byte) 1)) {
				settings.setInactivation();
			}
		}

		// The list order is fixed. processCopyData reads indices 0 to 4 and prepareToPaste reads 0
		// and 5 by position, so reordering breaks both.
		data.add(configArrayData); //int[]
		data.add(paramData); //List
		data.add(inputShortUserTexts);//List
		data.add(inputLongUserTexts);//List
		data.add(settings);//SpeedMonitorSettings
		data.add(configDataVersion);
		return data;
	}

	/**
	 * Process the given copied data and returns true if successful
	 * 
	 * @param data the copied data
	 * @param isPaste whether the data is processed for a paste
	 * @return a true value if processing was successful.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean processCopyData(List<Object> data, boolean isPaste) {
		LanguageDataManager translationManager = LanguageDataManager.getInstance();
		String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		//Set of short user texts
		List<String> newShortUserTexts = (List<String>) data.get(2);
		//Set of long user texts
		List<String> newLongUserTexts = (List<String>) data.get(3);
		int length = getNumVirtualIOs();

		final HardwareConfigManager hwConfigManager = getBlockManager().getTableManager().getHardwareModuleManager();
		final AxisConfiguration configData = getRotationConfigMgr();

		//the inputs
		for (byte i = 0; i < length; i++) {
			MotionControlDummyBlock motionBlock = getBlockManager().getMotionControlManager().findInputBlock(this, i);
			// The text lists are indexed by virtual IO, so they must hold at least
			// getNumVirtualIOs entries. A null text is stored as an empty string.
			String shortText = newShortUserTexts.get(i);

			if (shortText == null) {
				shortText = "";
			}
			//Get the description text description
			String longText = newLongUserTexts.get(i);
			if (longText == null) {
				longText = "";
			}
			String inputId = motionBlock.getInput();

			// Short texts are registered under category "C" and long texts under "D", both with
			// "-1".
			String ioTranslationKey = translationManager.updateTranslationTable(languageTag, shortText, "-1", "C");
			String longTranslationKey = translationManager.updateTranslationTable(languageTag, longText, "-1", "D");

			HardwareModuleInfo moduleInfo = hwConfigManager.getModuleFromIOString(inputId);
			if (moduleInfo != null) {
				final String partialIOString = hwConfigManager.getIOPartFromIOName(inputId);
				moduleInfo.setIOEquipmentId(partialIOString, shortText);
				moduleInfo.setIOEquipmentIdTransKey(partialIOString, ioTranslationKey);
				moduleInfo.setIOLocDescTransKey(partialIOString, longTranslationKey);
				moduleInfo.setIOLocationDescription(partialIOString, longText);
			}
		}

		//parameter data
		int[] pm = (int[]) data.get(0);

		// The axis type applies whichever axis the block uses. The sensor type, hysteresis and
		// frequencies below go only to this block's axis.
		setAxisType((byte) pm[2]); //apply shared data
		if (getAxis() == 0) {
			configData.setAxisOneSensorType((byte) pm[0]);
			AbstractHardwareModule hwModule = getAssociatedHWModule();
			if (hwModule != null) {
				// A module of version 1 always gets hysteresis 0, whatever was copied. The module
				// found at this position must be a SpeedMonitorModule for this cast.
				if (((SpeedMonitorModule) hwModule).getVersion() == 1) { //If MS1P we need value of 0x00.
					configData.setAxisOneHysteresisValue((byte) 0x00);
				} else {
					configData.setAxisOneHysteresisValue((byte) pm[1]);
				}

				configData.setAxisOneStandstillFrequency(pm[3]);
				// The offset 0x04 matches getCopyData, where the input frequencies start at array
				// index 4.
				configData.setAxisOneInputFrequencies(isStandStillOnlyEnabled(), getInputDeviceType(), pm, 0x04);

			}
		} else if (getAxis() == 1) {
			configData.setAxisTwoSensorType((byte) pm[0]);
			AbstractHardwareModule hwModule = getAssociatedHWModule();
			if (hwModule != null) {
				if (((SpeedMonitorModule) hwModule).getVersion() == 1) { //If MS1P we need value of 0x00.
					configData.setAxisTwoHysteresisValue((byte) 0x00);
				} else {
					configData.setAxisTwoHysteresisValue((byte) pm[1]);
				}

				configData.setAxisTwoStandstillFrequency(pm[3]);
				configData.setAxisTwoInputFrequencies(isStandStillOnlyEnabled(), getInputDeviceType(), pm, 0x04);

			}
		}

		List<Object> pData = (List<Object>) data.get(1);

		setPulsesPerRotation(((Integer) pData.get(0)).intValue());
		setDistancePerRotation(((Double) pData.get(1)).doubleValue());
		setGear(((Double) pData.get(2)).doubleValue());
		setTolerance(((Byte) pData.get(3)).byteValue());

		// A temporary block gets its copied PVIS instance deactivated and its diagnostic instance
		// ids replaced with a single 0.
		if (isTempBlock()) {
			//disable the copied PVIS module instance of a temporary block
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] { 0 });
		}

		SpeedMonitorSettings settings = (SpeedMonitorSettings) data.get(4);
		int proxStandstill = settings.getProximityStandstill();
		int switchOffTime = settings.getSwitchOffTime();

		if (getAxis() == 0) {
			configData.setAxisOneProximityStandstill(proxStandstill);
			configData.setAxisOneSwitchOffTime(switchOffTime);
			// The paste only ever sets inactivation. It never clears an inactivation already on
			// the target axis.
			if (settings.getInactivation()) {
				configData.setInactivation((byte) 0);
			}
		} else if (getAxis() == 1) {
			configData.setAxisTwoProximityStandstill(proxStandstill);
			configData.setAxisTwoSwitchOffTime(switchOffTime);
			if (settings.getInactivation()) {
				configData.setInactivation((byte) 1);
			}
		}

		setShaftBreakMonitoring(settings.isShaftBreakEnabled());

		return true;
	}

	public byte getConfigDataVersion() {
		return _configDataVersion;
	}

	public void setConfigDataVersion(byte version) {
		_configDataVersion = version;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String languageTag) {
		boolean result = super.checkTranslationKeyConsistency(languageDataManager, languageTag);

		if (result) {
			//here we want to check the consistency of the translationKey of the string member variable : freeAxisUserText
			String freeAxisUserTextStr = getFreeAxisUserText();
			String freeAxisUserTextStrTranslationKey = getFreeAxisUserTextTranslationKey();
			// From here this variable holds the text looked up for the key, not the key itself.
			freeAxisUserTextStrTranslationKey = languageDataManager.getTextStringForUniqueIdAndLanguage(freeAxisUserTextStrTranslationKey, languageTag);
			//Remove extra whitespace and trim string for comparison
			freeAxisUserTextStrTranslationKey = ByteStreamUtils.stripWhitespace(freeAxisUserTextStrTranslationKey).trim();
			freeAxisUserTextStr = ByteStreamUtils.stripWhitespace(freeAxisUserTextStr).trim();
			// Texts are compared after stripping whitespace and trimming, ignoring case.
			if (!freeAxisUserTextStrTranslationKey.equalsIgnoreCase(freeAxisUserTextStr)) {
				final StringBuilder loggerStr = new StringBuilder();

				loggerStr.append("Returning false").append('#').append("SpeedMonitor");
				loggerStr.append(" from blockManager.checkLabelAndTranslationKeyConsistency(), ");
				loggerStr.append("the Free Axis User Text string (").append(freeAxisUserTextStrTranslationKey).append(") and ");
				loggerStr.append("(").append(freeAxisUserTextStr).append(") ");
				loggerStr.append("are not equal in Speeed Monitor ").append(this.getInternalBlockName()).append("..");
				loggerStr.append(this.toString());

				final String loggerStr2 = loggerStr.toString();
				System.out.println(loggerStr2);
				LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), loggerStr2);

				// The assert fires only when assertions are enabled. Otherwise the method just
				// returns false.
				assert false;
				result = false;
			}
		}
		return result;
	}

	/**
	 * Counts the inputs that are available on the block
	 */
	@Override
	public int getNumEnabledInputs() {
		int count = 0;
		final int limit = getNumInputs();
		// Counts through isInputAvailable, so the standstill-only and version rules apply.
		for (byte i = 0; i < limit; i++) {
			if (isInputAvailable(i)) {
				count++;
			}
		}
		return count;
	}

	public void setFreeAxisUserTextTranslationKey(final String freeAxisUserTextTranslationKey) {
		_userText.setTranslationKey(ModuleProperty.freeAxisUserText, freeAxisUserTextTranslationKey);
	}

	public String getFreeAxisUserTextTranslationKey() {
		return _userText.getTranslationKey(ModuleProperty.freeAxisUserText);
	}

	private AbstractHardwareModule getAssociatedHWModule() {
		return (AbstractHardwareModule) getBlockManager().getTableManager().getHardwareModuleFromPosition(getHWPositionWrappper());
	}

	public AxisConfiguration getRotationConfigMgr() {
		AxisConfiguration configData = null;
		AbstractHardwareModule module = getAssociatedHWModule();
		// Returns null when no module is found at the position.
		if (module != null) {
			configData = (AxisConfiguration) module.getConfigData();
		}
		return configData;
	}

	/**
	 * This method creates the EMF model representation of the block. It updates the EMF
	 * model with the appropriate data and invokes the helper method in the function
	 * block class for setting the multi block data as well.
	 * 
	 * @param isMultiBlock This identifies whether the block is part of a multi block.
	 * @return the FunctionBlock object that is created.
	 */
	@Override
	public FunctionBlock createMPNOZBlock(boolean isMultiBlock) {

		int switchOffTime = 0;
		byte hysteresis = 0;
		int[] inputFrequencies = null;
		int proximityStandstill = 0;
		int standstillFrquency = 0;
		boolean inactive = false;

		AxisConfiguration axisConfigurationData = getRotationConfigMgr();

		byte axis = getAxis();
		if (axis == 0) {
			switchOffTime = axisConfigurationData.getAxisOneSwitchOffTime();
			hysteresis = axisConfigurationData.getAxisOneHysteresisValue();
			inputFrequencies = axisConfigurationData.getAxisOneInputFrequencies();
			proximityStandstill = axisConfigurationData.getAxisOneProximityStandstill();
			standstillFrquency = axisConfigurationData.getAxisOneStandstillFrequency();
			inactive = axisConfigurationData.getInactivation((byte) 0);

		} else if (axis == 1) {
			switchOffTime = axisConfigurationData.getAxisTwoSwitchOffTime();
			hysteresis = axisConfigurationData.getAxisTwoHysteresisValue();
			inputFrequencies = axisConfigurationData.getAxisTwoInputFrequencies();
			proximityStandstill = axisConfigurationData.getAxisTwoProximityStandstill();
			standstillFrquency = axisConfigurationData.getAxisTwoStandstillFrequency();
			inactive = axisConfigurationData.getInactivation((byte) 1);

		}

		SpeedMonitor speedMonEmfModel = PnozFactory.INSTANCE.createSpeedMonitor();

		// part 1: set input device details in SpeedMonitor 

		InputDeviceSettings inputDeviceSettings = PnozFactory.INSTANCE.createInputDeviceSettings();

		inputDeviceSettings.setAxis(axis);

		byte inputDevType = getInputDeviceType();
		// Any input device type other than 0, 1 or 2 is exported as an incremental encoder.
		SensorType inputSensorType = SensorType.INCR_ENCODER;

		if (inputDevType == SpeedMonitorBlock.INCR_ENCODER_INPUT_TYPE) { // if incremental encoder 
			inputSensorType = SensorType.INCR_ENCODER;
		} else if (inputDevType == SpeedMonitorBlock.PROX_SWITCH_INPUT_TYPE) { // if prox switch 
			inputSensorType = SensorType.PROX_SWITCH;
		} else if (inputDevType == 2) { // if encoder with prox switch 
			inputSensorType = SensorType.INCR_ENCODER_WITH_PROX_SWITCH;
		}

		inputDeviceSettings.setDeviceType(inputSensorType);

		ConfigDataVersion value = ConfigDataVersion.CONFIG_DATA_MS1P_VERSION;

		// This reads the version stored on the block, not the hardware config. The default -1, or
		// any value outside 1 to 4, maps to the MS1P version.
		byte hardwareVersion = getConfigDataVersion();

		if (hardwareVersion == 1) {
			value = ConfigDataVersion.CONFIG_DATA_MS1P_VERSION;
		} else if (hardwareVersion == 2) {
			value = ConfigDataVersion.CONFIG_DATA_MS2P_VERSION;
		} else if (hardwareVersion == 3) {
			value = ConfigDataVersion.CONFIG_DATA_MS3P_VERSION;
		} else if (hardwareVersion == 4) {
			value = ConfigDataVersion.CONFIG_DATA_MS4P_VERSION;
		}

		inputDeviceSettings.setHardwareConfigurationVersion(value);

		inputDeviceSettings.setMonitoringBrokenShearpin(isShaftBreakMonitoringEnabled());
		speedMonEmfModel.setInputDeviceSettings(inputDeviceSettings);

		// part 2: set axis data in SpeedMonitor

		AxisData axisData = PnozFactory.INSTANCE.createAxisData();
		axisData.setAxisType(getAxisType());
		axisData.setGearRatio(getGear());
		axisData.setHysteresis(hysteresis);
		axisData.setLeadScrewPitch(getDistancePerRotation());
		axisData.setNumberOfPulses(getPulsesPerRotation());
		axisData.setTolerance(getTolerance());
		speedMonEmfModel.setAxisData(axisData);

		// part 3: set frequencies in SpeedMonitor

		for (int i : inputFrequencies) {
			System.out.println("inputFrequencies i " + i);
		}

		Speeds speedMonSpeeds = PnozFactory.INSTANCE.createSpeeds();
		speedMonSpeeds.setN1(inputFrequencies[0]);
		speedMonSpeeds.setN2(inputFrequencies[1]);
		speedMonSpeeds.setN3(inputFrequencies[2]);
		speedMonSpeeds.setN4(inputFrequencies[3]);
		speedMonSpeeds.setN5(inputFrequencies[4]);
		speedMonSpeeds.setN6(inputFrequencies[5]);
		speedMonSpeeds.setN7(inputFrequencies[6]);
		speedMonSpeeds.setN8(inputFrequencies[7]);

		// Speeds N9 to N16 are written only when the hardware config is version 4, and the
		// frequency array must then hold 16 entries. Other versions need only 8.
		if (axisConfigurationData.getConfigurationDataVersion() == 4) {
			speedMonSpeeds.setN9(inputFrequencies[8]);
			speedMonSpeeds.setN10(inputFrequencies[9]);
			speedMonSpeeds.setN11(inputFrequencies[10]);
			speedMonSpeeds.setN12(inputFrequencies[11]);
			speedMonSpeeds.setN13(inputFrequencies[12]);
			speedMonSpeeds.setN14(inputFrequencies[13]);
			speedMonSpeeds.setN15(inputFrequencies[14]);
			speedMonSpeeds.setN16(inputFrequencies[15]);

		}

		speedMonSpeeds.setDeactivation(inactive);
		speedMonSpeeds.setStandstill(standstillFrquency);
		speedMonSpeeds.setProximitySwitchStandstill(proximityStandstill);

		speedMonEmfModel.setSpeeds(speedMonSpeeds);

		//	 Part 4 : Set outputs in SpeedMonitor 

		SpeedMonitorActivatedOutputs speedMonActivatedOutputs = PnozFactory.INSTANCE.createSpeedMonitorActivatedOutputs();
		speedMonActivatedOutputs.setClockwise(isRightMotionEnabled());
		speedMonActivatedOutputs.setCounterClockwise(isLeftMotionEnabled());
		speedMonActivatedOutputs.setOverspeed(isRotationExceedEnabled());
		speedMonActivatedOutputs.setSwitchOffDelayRange(switchOffTime);
		speedMonActivatedOutputs.setStandstill(isStandStillOutputEnabled());

		speedMonEmfModel.setActivatedOutputs(speedMonActivatedOutputs);

		return setEMFBlockWithMultiBlockData(speedMonEmfModel, isMultiBlock);

	}

	@Override
	public void pasteUserTextData(String language, HardwareConfigManager configManager, boolean isPaste) {
		super.pasteUserTextData(language, configManager, isPaste);
		final String freeAxisUserText = getFreeAxisUserText();
		final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
		// The free axis text is registered under category "C", like the other short texts.
		final String freeAxisUserTextKey = languageDataManager.updateTranslationTable(language, freeAxisUserText, "-1", "C");
		setFreeAxisUserTextTranslationKey(freeAxisUserTextKey);
	}

	/*  always allow this block to be pasted. */
	@Override
	public boolean limitsAllowPaste() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateProjectText(String oldUniqueId, String newUniqueId, ProgramTableManager blockManager, String newText,
			LanguageDataManager languageDataManager) {

		super.updateProjectText(oldUniqueId, newUniqueId, blockManager, newText, languageDataManager);

		//Update current language file with the project text (label/description)
		String freeAxisUserTextKey = getFreeAxisUserTextTranslationKey();
		// Only a block whose free axis key equals the old id takes the new id and text. The new
		// id's use count is then raised once.
		if (freeAxisUserTextKey.equals(oldUniqueId)) {
			setFreeAxisUserTextTranslationKey(newUniqueId);
			setFreeAxisUserText(newText);
			languageDataManager.incrementNoOfTimesStringIsUsed(newUniqueId, false);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * In this method you want to setup up the internal label/description data that was saved
	 * into the xml save file in the current language.
	 * 
	 */
	@Override
	public void setupMultilanguageData(String currentLanguageTag) {
		super.setupMultilanguageData(currentLanguageTag);
		String str = getFreeAxisUserText();

		// An empty free axis text gets no translation key here.
		if (!str.isEmpty()) {
			String freeAxisUserTextKey = LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, str, "-1", "C");
			setFreeAxisUserTextTranslationKey(freeAxisUserTextKey);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * In this method you want to re-setup up the internal label/description data that was saved
	 * into the xml save file in the current language to the given new language.
	 * 
	 */
	@Override
	public void restoreMultilanguageDataAfterParsing(Object obj, boolean isPaste, LanguageDataManager languageDataManager, String newLanguageTag) {
		SpeedMonitorBlockEntry entry = (SpeedMonitorBlockEntry) obj;

		// restore the equipment id and location description text data
		restoreMultiLanguageEquipIdAndLocDesc(entry.getEquipmentIdKey(), entry.getLocationDescKey(), isPaste, languageDataManager, newLanguageTag);

		// do the free axis user text
		String uniqueId = entry.getSaveTextEntry().getId();
		setFreeAxisUserTextTranslationKey(uniqueId);
		// The free axis text key is limited to 256 characters. Its text is fetched in the new
		// language only when pasting.
		languageDataManager.setTranslationKeyMaxLimit(uniqueId, 256);
		if (isPaste) {
			String str = languageDataManager.getTextStringForUniqueIdAndLanguage(uniqueId, newLanguageTag);
			setFreeAxisUserText(str);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * In this method you want to setup up the internal label/description data that was saved
	 * into the xml save file.
	 * 
	 */
	@Override
	public void updateTextDataWithNewActiveLanguage(LanguageDataManager languageDataManager, String languageTag, ProjectLanguages projectLanguageManager) {
		super.updateTextDataWithNewActiveLanguage(languageDataManager, languageTag, projectLanguageManager);
		String uniqueId = getFreeAxisUserTextTranslationKey();
		String translationString = languageDataManager.getTextStringForUniqueIdAndLanguage(uniqueId, languageTag);
		int sizeLimitForAxisUserText = languageDataManager.getTranslationKeyMaxLimit(uniqueId);

		translationString = projectLanguageManager.manipulateStringIfNeeded(translationString, sizeLimitForAxisUserText, languageTag, uniqueId, languageDataManager, "C");
		setFreeAxisUserText(translationString);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * In this method you want to setup up the internal label/description data that was saved
	 * into the xml save file in the current language used after opening a project.
	 * 
	 */
	@Override
	public void updateMultilanguageDataOnProjectOpen(Object obj, LanguageDataManager languageDataManager, String currentLanguageTag) {
		SpeedMonitorBlockEntry entry = (SpeedMonitorBlockEntry) obj;

		// update the equipment id and location description text data
		updateMultilanguageEquipIdAndLocDescOnProjectOpen(entry.getEquipmentIdKey(), entry.getLocationDescKey(), languageDataManager, currentLanguageTag);
		String str = getFreeAxisUserText();
		String entryFreeAxisUserTextKey = entry.getSaveTextEntry().getId();
		String freeAxisUserTextKey = getFreeAxisUserTextTranslationKey();

		// The key from the saved entry is adopted only when it differs from the current one and
		// exists in the translation table.
		if (!entryFreeAxisUserTextKey.equals(freeAxisUserTextKey)) {
			// need to test the existence of the text key from the XML file, in the current language text file
			if (languageDataManager.doesTranslationKeyExistInTranslationTable(entryFreeAxisUserTextKey)) {
				// update the text key used by this block's Free Axis User Text String
				languageDataManager.updateTranslationTableOnReadingXMLFile(entryFreeAxisUserTextKey, freeAxisUserTextKey, str, currentLanguageTag,
						256);
				setFreeAxisUserTextTranslationKey(entryFreeAxisUserTextKey);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * In this method we take care of the lowest available spot for our speed monitor block to be pasted. 
	 * Also, we verify initiators and encoders for the different versions of the module.
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public IPasteResult prepareToPaste(BlockPasteService pasteService, HardwareConfigManager hardwareManager, int pageNumber) {
		List<Object> copyData = getStoredCopyData();
		// Index 5 of the stored copy data must be a Byte and index 0 an int[], in the order
		// getCopyData writes them.
		setConfigDataVersion((Byte) copyData.get(5)); // get the hw version
		int[] frequencies = (int[]) copyData.get(0); // get the frequencies

		byte configVersion = getConfigDataVersion();
		boolean axisOne = true;
		int numFreq = 3;
		byte axis = getAxis();
		byte inputDevType = getInputDeviceType();

		// Only the first 3 entries of the copied config array are passed to the 200 kHz check.
		// Entry 0 is the input device type, so these are device type, hysteresis and axis type.
		boolean highFrequencyDetected = hardwareManager.isSpeedMonitorMaxFrequencyGreaterThan200KHZ(frequencies, numFreq);
		boolean isNotMainSpeedMonitor = pasteService.isSameProject() && hardwareManager.isAxisAndPositionAvailable(getHWPositionWrappper().getPosition(), getAxis(), configVersion);

		// The current position and axis are kept only when pasting into the same project, the
		// position and axis are still free for this config version, and no frequency exceeds 200
		// kHz. Every other case searches for a new speed monitor position.
		if (isNotMainSpeedMonitor && highFrequencyDetected == false) {
			//No need to search for a new hardware position...
			return super.prepareToPaste(pasteService, hardwareManager, pageNumber);
		}

		// A result of -1 means no free speed monitor position, and the paste fails with the
		// three-part message at the end.
		byte hardwarePos = hardwareManager.getNextFreeSpeedMonitorHWPosition(configVersion, inputDevType, frequencies, axisOne);
		if (hardwarePos != -1) {
			byte tempHWPos = hardwarePos;
			if (highFrequencyDetected) {
				boolean htlIsIllegal = true;
				// With a frequency above 200 kHz, an HTL module cannot host the block. Another
				// free position is requested with the axis flag inverted until a non-HTL module is
				// found or the search returns -1. A -1 leaves the last found position in place.
				while (htlIsIllegal == true && tempHWPos != -1) {
					if (hardwareManager.isSpeedMonitorHTLModule(hardwarePos)) {
						tempHWPos = hardwareManager.getNextFreeSpeedMonitorHWPosition(configVersion, inputDevType, frequencies, !axisOne);
						if (tempHWPos != -1) {
							hardwarePos = tempHWPos;
						}
					} else {
						htlIsIllegal = false;
					}
				}
				//The position is still an HTL module
				if (hardwareManager.isSpeedMonitorHTLModule(hardwarePos)) {
					PasteResult pasteResult = new PasteResult();
					pasteResult.setResult(false);
					pasteResult.setPositionalError(false);

					//Reason: Maximum frequency greater than supported by the HTL Speed monitor module
					pasteService.addMessage(new MessageFormat(MPNOZResourceManager.instance().getResourceString("MAX_FREQUENCY_GREATER_THAN_200K_FEATURE"))
							.format(new Object[] { String.valueOf(200000) })
							.toString());

					return pasteResult;
				}

			}

			// The block moves to the found position on the right hand side before its axis is
			// chosen.
			ModulePosition wrapper = new ModulePosition(hardwarePos, ModuleCategory.RIGHT_HAND_SIDE);
			setSpeedModuleHWPosition(wrapper);

			//Choose matching axis
			if (!hardwareManager.isAxisAndPositionAvailable(hardwarePos, getAxis(), configVersion)) {
				axis = hardwareManager.getNextFreeAxis(configVersion, hardwarePos);
			}
			setAxis(axis);

			//Check if we have a MS3P/MS4P position:
			AxisConfiguration config = (AxisConfiguration) hardwareManager.getConfigDataForModuleAtPos(new ModulePosition(hardwarePos,
					ModuleCategory.RIGHT_HAND_SIDE));
			byte version = config.getConfigurationDataVersion();
			SpeedMonitorBlock block = this;
			// Config version 3 or 4 at the chosen position replaces this block with the one
			// returned by updateBlockToMs3pBlock, passing 0x68 or 0x78. The paste result then
			// carries that block, not this.
			if (version == 3) {
				block = getBlockManager().updateBlockToMs3pBlock(this, (byte) 0x68);
			} else if (version == 4) {
				block = getBlockManager().updateBlockToMs3pBlock(this, (byte) 0x78);
			}

			List<TableBlock2> blocks = new ArrayList<>();
			blocks.add(block);

			PasteResult pasteResult = new PasteResult();
			pasteResult.setResult(true);
			// This path reports success with the positional error flag set. Both failure paths set
			// the result and the flag to false.
			pasteResult.setPositionalError(true);
			pasteResult.setBlocks(blocks);

			return pasteResult;
		}

		//Fail paste as no more hardware positions available.
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		PasteResult result = new PasteResult();
		result.setResult(false);
		result.setPositionalError(false);
		pasteService.addMessage(resourceManager.getResourceString("PASTE_ERROR_NO_MORE_SPEED_MONITOR_AXIS_1") + "\n"
				+ resourceManager.getResourceString("PASTE_ERROR_NO_MORE_SPEED_MONITOR_AXIS_2") + "\n"
				+ resourceManager.getResourceString("PASTE_ERROR_NO_MORE_SPEED_MONITOR_AXIS_3"));

		return result;
	}

	@Override
	public boolean clearLongUserText() {
		super.clearLongUserText();
		// The free axis text is cleared along with the superclass long texts.
		// restoreLongCellUserText restores it the same way.
		_userText.clearValue(ModuleProperty.freeAxisUserText);
		return true;
	}

	@Override
	public void restoreLongCellUserText() {
		super.restoreLongCellUserText();
		_userText.restoreValue(ModuleProperty.freeAxisUserText);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public boolean updateIOsAfterHWModuleMove(boolean moveDown, int origPos, int destPos, int pnozFromMultiInput, int pnozToMultiInput, int pnozFromClippedInput,
			int pnozToClippedInput, int nExpPodInputsOfMovingModule, ModuleCategory moduleCategory) {

		// Moves of modules outside the right hand side never change a speed monitor position.
		if (moduleCategory != ModuleCategory.RIGHT_HAND_SIDE) {
			return true;
		}

		ModulePosition hwRackPosition = getHWPositionWrappper();
		byte hwPos = hwRackPosition.getPosition();

		byte newHWPos = hwPos;

		// Worked example of a move down from 2 to 5: the block at 2 goes to 5, and blocks at 3 to
		// 5 shift to 2 to 4. A move up from 5 to 2 shifts blocks at 2 to 4 to 3 to 5. Blocks
		// outside the range keep their position.
		if (hwPos == origPos) {
			newHWPos = (byte) destPos; // this is the moving module -> new position is destination

		} else if (moveDown && hwPos > origPos && hwPos <= destPos) {

			newHWPos = (byte) (hwPos - 1); // module moves down, hwPos is below it and above the destination

		} else if (hwPos < origPos && hwPos >= destPos) {

			newHWPos = (byte) (hwPos + 1); // module moves up, hwPos is above it and below the destination
		}

		ModulePosition wrapper = new ModulePosition(newHWPos, ModuleCategory.RIGHT_HAND_SIDE);
		setSpeedModuleHWPosition(wrapper);

		return true;
	}

	/**
	 * This method performs verification specific to the speed monitor block irrespective of hardware version
	 * The method will verify that the shaft break enable/disable value corresponds to its initiator type
	 * 
	 * @param blockCrossCheckAgainstXMLFlag A <code>boolean</code> indicating if the block contents will be checked
	 *           with the XML file values, based on the project version
	 * @param pathInfo A <code>String</code> representing the pathname for the XML file
	 * @param isProjectWithErrors A <code>boolean</code> indicating if the project has active errors
	 * 
	 * @return a <code>boolean</code> indicating if the speed monitor block data was successfully verified
	 */
	@Override
	public boolean verifyBlockConsistency(boolean blockCrossCheckAgainstXMLFlag, String pathInfo, boolean isProjectWithErrors) {
		boolean verificationCheck = super.verifyBlockConsistency(blockCrossCheckAgainstXMLFlag, pathInfo, isProjectWithErrors);
		if (verificationCheck) {
			verificationCheck = checkSpeedMonitorConsistency();
		}
		return verificationCheck;
	}

	/**
	 * Checks various parts of the speed monitor block including initiator type, reset type
	 * 
	 * @return a <code>boolean</code> value indicating whether the check passed
	 */
	private boolean checkSpeedMonitorConsistency() {
		// get the speed module
		final AbstractHardwareModule speedModule = getAssociatedHWModule();
		// A missing module fails at once, because every later check reads its config data.
		if (speedModule == null) {
			final String message = "Speed Monitor Block at x(" + getX() + "), y(" + getY() + ") associated module is null";
			getBlockManager().getTableManager().setMessage(message);
			LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);

			System.out.println("Failure 2 : " + message);

			return false;
		}

		// we check that the speed monitor block does not contain frequencies greater than 200kHz when using an
		// MS2P and HTL module
		if (speedModule instanceof SpeedMonitorMs2pHtlModule) {
			if (getBlockManager().getTableManager().getHardwareModuleManager()
					.isSpeedMonitorMaxFrequencyGreaterThan200KHZ(getHWPositionWrappper())) {
				final String message = "Speed Monitor Block at x(" + getX() + "), y(" + getY() + ") have frequencies greater that 200 kHZ which is not allowed for an ms2pHTL speed monitor block";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);

				System.out.println("Failure 3 : " + message);

				return false;
			}
		} else if (speedModule instanceof SpeedMonitorModuleMs3pOnly) {
			if (!checkSpeedMonitorMS3pBlockConsistency(speedModule)) {
				return false;
			}
		} else if (speedModule instanceof SpeedMonitorModuleNoUpgrade) {
			if (!checkSpeedMonitorMS4pBlockConsistency(speedModule)) {
				return false;
			}
		}
		// This exit also skips the config data version check in the encoder method.
		if (getInputDeviceType() == PROX_SWITCH_INPUT_TYPE) {
			return true; // proximity switches skip the incremental encoder check
		}
		if (!checkSpeedMonitorBlockIncrementalEncoderConsistency(speedModule)) {
			return false;
		}
		return true;
	}

	/**
	 * Checks some parts of the speed monitor block for an incremental encoder
	 * 
	 * @return a <code>boolean</code> value indicating whether the check passed
	 */
	private boolean checkSpeedMonitorBlockIncrementalEncoderConsistency(AbstractHardwareModule hardwareModule) {
		byte axis = getAxis();
		HardwareConfigManager hwModMgr = getBlockManager().getTableManager().getHardwareModuleManager();
		AxisConfiguration axisConfigMgr = (AxisConfiguration) hardwareModule.getConfigData();
		final int axisOneSensorTypeIndex = axisConfigMgr.getAxisOneSensorTypeIndex();
		final int axisTwoSensorTypeIndex = axisConfigMgr.getAxisTwoSensorTypeIndex();
		int axisOneProxStandstill = axisConfigMgr.getAxisOneProximityStandstill();
		int axisTwoProxStandstill = axisConfigMgr.getAxisTwoProximityStandstill();
		int axisOneSwitchTime = axisConfigMgr.getAxisOneSwitchOffTime();
		int axisTwoSwitchTime = axisConfigMgr.getAxisTwoSwitchOffTime();
		final byte[] configurationByteStream = axisConfigMgr.getConfigurationByteStream(true);
		byte[] hardwareVersions = hwModMgr.getHardwareVersionByteStream();
		byte position = hardwareModule.getOriginalModulePositionForBytestreamStorage();
		// An empty hardware version stream is treated as version 1. Otherwise the entry at the
		// module's original storage position is used.
		byte hardwareVersion = hardwareVersions.length == 0 ? 1 : hardwareVersions[position];
		ModuleFamily speedModuleFamily = ((AbstractVersionManager) hardwareModule.getVersionInformationManager())
				.getSpeedMonitorType();

		final boolean isProjectV2 = hardwareVersion == 0x02;
		final boolean isProjectV5 = hardwareVersion == 0x03;
		// For version 1, the sensor type byte of this block's axis must be 0x10.
		if (hardwareVersions.length == 0 || hardwareVersions.length > 0 && hardwareVersion == 0x01) {
			if (axis == 0) {
				final byte incrEncoderWithMotionByte = 0x10;
				if (configurationByteStream[axisOneSensorTypeIndex] != incrEncoderWithMotionByte) {
					final String message = "The incremental encoder at: (" + getX() + ", " + getY() + ") is linked to ms1p v1.0 but doesn't have a value of 0x10 in axis " + axis;
					getBlockManager().getTableManager().setMessage(message);
					LOG.error(MarkerFactory.getMarker("FATAL"), message);

					return false;
				}
			} else if (axis == 1) {
				final byte incrEncoderWithMotionByte = 0x10;
				if (configurationByteStream[axisTwoSensorTypeIndex] != incrEncoderWithMotionByte) {
					final String message = "The incremental encoder at: (" + getX() + ", " + getY() + ") is linked to ms1p v1.0 but doesn't have a value of 0x10 in axis " + axis;
					getBlockManager().getTableManager().setMessage(message);
					LOG.error(MarkerFactory.getMarker("FATAL"), message);

					return false;
				}
			}
		} else if ((isProjectV2 || isProjectV5) && hardwareVersions.length > 0) {
			String message = null;
			final byte incrEncoderWithMotionByte = 0x10;
			final byte incrEncoderWithOutMotionByte = 0x30;
			// For versions 2 and 3, the expected byte is 0x30 when neither left nor right motion
			// is enabled, and 0x10 otherwise.
			final byte incrEncoderWithMotionOrNoMotion = !isLeftMotionEnabled() && !isRightMotionEnabled() ? incrEncoderWithOutMotionByte
					: incrEncoderWithMotionByte;
			if (axis == 0) {
				if (configurationByteStream[axisOneSensorTypeIndex] != incrEncoderWithMotionOrNoMotion) {
					message = "The incremental encoder "
							+ "WITH"
							+ (incrEncoderWithMotionOrNoMotion == incrEncoderWithOutMotionByte ? "OUT" : "")
							+ " motion at: (" + getX() + ", " + getY() + ") is linked to ms1p v1.3 or ms2p (hardwarePos: " + getHWPositionWrappper().getPosition()
							+ ") but doesn't have a value of " + Integer.toHexString(incrEncoderWithMotionOrNoMotion) + " in axis "
							+ axis;
					getBlockManager().getTableManager().setMessage(message);
					LOG.error(MarkerFactory.getMarker("FATAL"), message);
					return false;
				}
			} else if (axis == 1) {
				if (configurationByteStream[axisTwoSensorTypeIndex] != incrEncoderWithMotionOrNoMotion) {
					message = "The incremental encoder "
							+ "WITH"
							+ (incrEncoderWithMotionOrNoMotion == incrEncoderWithOutMotionByte ? "OUT" : "")
							+ " motion at: (" + getX() + ", " + getY() + ") is linked to ms1p v1.3 or ms2p (hardwarePos: " + getHWPositionWrappper().getPosition()
							+ ") but doesn't have a value of " + Integer.toHexString(incrEncoderWithMotionOrNoMotion) + " in axis "
							+ axis;
					getBlockManager().getTableManager().setMessage(message);
					LOG.error(MarkerFactory.getMarker("FATAL"), message);
					return false;
				}
			}
		}

		byte configDataVersion = axisConfigMgr.getConfigurationDataVersion();
		// The config data version must match the module family: 4 for MS4P, 3 for MS3P, 2 for MS2P
		// and 1 for any other family.
		if (speedModuleFamily == ModuleFamily.MS4P_FAMILY) {
			if (configDataVersion != 0x04) {
				final String message = "The Configuration Data version (" + configDataVersion + ") does not match the expect version(" + 0x04 + ")";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 5a: message is:" + message);
				return false;
			}
		} else if (speedModuleFamily == ModuleFamily.MS3P_FAMILY) {
			if (configDataVersion != 0x03) {
				final String message = "The Configuration Data version (" + configDataVersion + ") does not match the expect version(" + 0x03 + ")";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 5b: message is:" + message);
				return false;
			}
		} else if (speedModuleFamily == ModuleFamily.MS2P_FAMILY) {
			if (configDataVersion != 0x02) {
				final String message = "The Configuration Data version (" + configDataVersion + ") does not match the expect version(" + 0x02 + ")";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 5c: message is:" + message);
				return false;
			}
		} else {
			if (configDataVersion != 0x01) {
				final String message = "The Configuration Data version (" + configDataVersion + ") does not match the expect version(" + 0x01 + ")";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False AT END message is: " + message);
				return false;
			}
		}

		byte axisOneInputDeviceType = configurationByteStream[axisOneSensorTypeIndex];
		byte axisTwoInputDeviceType = configurationByteStream[axisTwoSensorTypeIndex];

		// From hardware version 4 on, an axis-one sensor byte of 0x00 or 0x01 requires a proximity
		// standstill of -1 and a switch-off time of 0 on both axes. It also requires every free
		// byte in the stream to be 0. The condition reads axis one's sensor byte only.
		boolean areMS1pV2Modules = hardwareVersion >= 0x04;
		if (areMS1pV2Modules) {
			byte proxSensor = 0x00;
			byte prox_And_Incremental_With_Motion = 0x01;
			boolean definedProximitySensor = axisOneInputDeviceType == proxSensor || axisOneInputDeviceType == prox_And_Incremental_With_Motion;
			if (definedProximitySensor && axisOneProxStandstill != -1) {
				final String message = "The Proximity Standstill for axis one should read -1, and not " + axisOneProxStandstill
						+ " for proximity switch, and for incremental encoder.";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 6");
				return false;
			}
			if (definedProximitySensor && axisTwoProxStandstill != -1) {
				final String message = "The Proximity Standstill for axis two should read -1, and not " + axisTwoProxStandstill
						+ " for proximity switch, and for incremental encoder.";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 7");
				return false;
			}
			if (definedProximitySensor && axisOneSwitchTime != 0) {
				final String message = "The Switch off time for axis one should read 0, and not " + axisOneSwitchTime
						+ " for proximity switch, and for incremental encoder.";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 8");
				return false;
			}
			if (definedProximitySensor && axisTwoSwitchTime != 0) {
				final String message = "The Switch off time for axis two should read 0, and not " + axisTwoSwitchTime
						+ " for proximity switch, and for incremental encoder.";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 8");
				return false;
			}
			byte[] freeBytesIndices = axisConfigMgr.getFreeBytesIndices();
			for (int i = 0; i < freeBytesIndices.length; i++) {
				if (configurationByteStream[freeBytesIndices[i]] != 0x00) {
					final String message = "Free bytes should read 0 and 0, and not " + configurationByteStream[freeBytesIndices[i]] + " at the byte at position "
							+ freeBytesIndices[i];
					getBlockManager().getTableManager().setMessage(message);
					LOG.error(MarkerFactory.getMarker("FATAL"), message);
					System.out.println("[HMM:checkSpeedMonitorConsistency] False 9");
					return false;
				}
			}
		} else {
			// Below hardware version 4, sensor type 0x02 is rejected on either axis.
			final byte incremental_And_Proximity_Sensor = 0x02;
			if (axisOneInputDeviceType == incremental_And_Proximity_Sensor) {
				final String message = "The sensor type "
						+ "incemental and proximty for axis one does not appply for versions of the ms1p and ms2p earlier that v2.0";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 10");
				return false;
			}
			if (axisTwoInputDeviceType == incremental_And_Proximity_Sensor) {
				final String message = "The sensor type "
						+ "incemental and proximty for axis two does not appply for versions of the ms1p and ms2p earlier that v2.0";
				getBlockManager().getTableManager().setMessage(message);
				LOG.error(MarkerFactory.getMarker("FATAL"), message);
				System.out.println("[HMM:checkSpeedMonitorConsistency] False 11");
				return false;
			}
		}
		// 81 and 113 are the sensor types with shaft break monitoring
		if (isShaftBreakMonitoringEnabled()
				&& (axisOneInputDeviceType != 81
						&& axisOneInputDeviceType != 113
				&& axisTwoInputDeviceType != 81
				&& axisTwoInputDeviceType != 113)) {
			final String message = "The block " + this.toString() + " that has shaft break enabled,"
					+ " should be associated with a sensor type with shaftbreak moniotoring, and not the associated sensor types, " + axisOneInputDeviceType
					+ ", and " + axisTwoInputDeviceType;
			getBlockManager().getTableManager().setMessage(message);
			LOG.error(MarkerFactory.getMarker("FATAL"), message);
			System.out.println("[HMM:checkSpeedMonitorConsistency] False 12");
			return false;
		}
		return true;
	}

	private boolean checkSpeedMonitorMS3pBlockConsistency(AbstractHardwareModule hardwareModule) {
		final String classLocation = new String("checkSpeedMonitorMS3pBlockConsistency Problem: ");
		boolean isValid = true;
		final int homeIndex = 0;

		AxisConfiguration axisConfigMgr = (AxisConfiguration) hardwareModule.getConfigData();
		final byte[] configurationByteStream = axisConfigMgr.getConfigurationByteStream(true);
		// checking if axis 1 is inactive. If so, are the inactivation bytes filled with the default bytes
		if (axisConfigMgr.isAxisOneConfigured()) {
			if (axisConfigMgr.getInactivation((byte) 0)) {
				// set to inactive
				if (configurationByteStream[22] != AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]
						|| configurationByteStream[23] != AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {

					final StringBuilder buf = new StringBuilder();
					buf.append(classLocation);
					buf.append(" Block: ").append(this);
					buf.append(", Axis 1, has been inactivated so values at index: ").append(22).append(" and  : ").append(23);
					buf.append(" should be : ").append(AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]);
					buf.append(" but the values are: ").append(configurationByteStream[22]);
					buf.append(" and ").append(configurationByteStream[23]);

					getBlockManager().getTableManager().setMessage(buf.toString());
					LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), buf.toString());
					System.out.println("Failure 1 : " + buf.toString());

					return false;

				}
			} else {
				// An active axis fails if either byte equals its default, so both bytes must
				// differ from the defaults.
				if (configurationByteStream[22] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]
						|| configurationByteStream[23] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {

					final StringBuilder buf = new StringBuilder();
					buf.append(classLocation);
					buf.append(" Block: ").append(this);
					buf.append(", Axis 1, has not been inactivated so values at index: ").append(22).append(" and  : ").append(23);
					buf.append(" should not be :").append(AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]);
					buf.append(" but the values are: ").append(configurationByteStream[22]);
					buf.append(" and ").append(configurationByteStream[23]);

					getBlockManager().getTableManager().setMessage(buf.toString());
					LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), buf.toString());
					System.out.println("Failure 2 : " + buf.toString());

					return false;
				}
			}
		}
		// checking if axis 2 is inactive. If so, are the inactivation bytes filled with the default bytes
		if (axisConfigMgr.isAxisTwoConfigured()) {
			if (axisConfigMgr.getInactivation((byte) 1)) {
				// set to inactive
				if (configurationByteStream[49] != AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]
						|| configurationByteStream[50] != AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {

					final StringBuilder buf = new StringBuilder();
					buf.append(classLocation);
					buf.append(" Block: ").append(this);
					buf.append(", Axis 2, has been inactivated so values at index: ").append(49).append(" and  : ").append(50);
					buf.append(" should be : ").append(AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]);
					buf.append(" but the values are: ").append(configurationByteStream[49]);
					buf.append(" and ").append(configurationByteStream[50]);

					getBlockManager().getTableManager().setMessage(buf.toString());
					LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), buf.toString());
					System.out.println("Failure 3 : " + buf.toString());

					return false;
				}
			} else {
				if (configurationByteStream[49] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]
						|| configurationByteStream[50] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {

					final StringBuilder buf = new StringBuilder();
					buf.append(classLocation);
					buf.append(" Block: ").append(this);
					buf.append(", Axis 2, has not been inactivated so values at index: ").append(49).append(" and : ").append(50);
					buf.append(" should not be :").append(AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]);
					buf.append(" but the values are: ").append(configurationByteStream[49]);
					buf.append(" and ").append(configurationByteStream[50]);

					getBlockManager().getTableManager().setMessage(buf.toString());
					LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), buf.toString());
					System.out.println("Failure 4 : " + buf.toString());

					return false;
				}
			}
		}

		// On MS3P, AS expects IncrementalEncoderAsBlock, NS expects IncrementalEncoderNsBlock and
		// MS expects IncrementalEncoderMsStartBlock. Only the byte at index 1 of shortToBytes is
		// compared with table byte 0. Unlike the byte checks above, a mismatch does not return at
		// once. It is recorded in isValid.
		if (isAutomaticReset()) {
			byte[] shortId = ByteStreamUtils.shortToBytes(IncrementalEncoderAsBlock.moduleId);
			if (getTableByteStream()[homeIndex] != shortId[1]) {
				final StringBuilder buf = new StringBuilder();
				buf.append(classLocation);
				buf.append(" Block : ").append(this);
				buf.append(" is SpeedMonitorBlockIncrementalEncoderMs3pAS but the module id is: ").append(getTableByteStream()[homeIndex]);
				buf.append(" when it should be: ").append(IncrementalEncoderAsBlock.moduleId);

				getBlockManager().getTableManager().setMessage(buf.toString());
				LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), buf.toString());
				System.out.println("Failure 5 : " + buf.toString());

				isValid = false;
			}
		} else if (getResetType().equals(MonitorMode.MANUAL_NS)) {
			byte[] shortId = ByteStreamUtils.shortToBytes(IncrementalEncoderNsBlock.moduleId);
			if (getTableByteStream()[homeIndex] != shortId[1]) {
				final StringBuilder buf = new StringBuilder();
				buf.append(classLocation);
				buf.append(" Block : ").append(this);
				buf.append(" is SpeedMonitorBlockIncrementalEncoderMs3pNS but the module id is: ").append(getTableByteStream()[homeIndex]);
				buf.append(" when it should be: ").append(IncrementalEncoderNsBlock.moduleId);

				getBlockManager().getTableManager().setMessage(buf.toString());
				LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), buf.toString());
				System.out.println("Failure 6 : " + buf.toString());

				isValid = false;
			}

		} else if (getResetType().equals(MonitorMode.MONITORED_MS)) {
			byte[] shortId = ByteStreamUtils.shortToBytes(IncrementalEncoderMsStartBlock.moduleId);
			if (getTableByteStream()[homeIndex] != shortId[1]) {
				final StringBuilder buf = new StringBuilder();
				buf.append(classLocation);
				buf.append(" Block : ").append(this);
				buf.append(" is SpeedMonitorBlockIncrementalEncoderMs3pMS but the module id is: ").append(getTableByteStream()[homeIndex]);
				buf.append(" when it should be: ").append(IncrementalEncoderMsStartBlock.moduleId);

				getBlockManager().getTableManager().setMessage(buf.toString());
				LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
				System.out.println("Failure 7 : " + buf.toString());

				isValid = false;
			}
		}

		return isValid;
	}

	private boolean checkSpeedMonitorMS4pBlockConsistency(AbstractHardwareModule hardwareModule) {
		final String classLocation = new String("checkSpeedMonitorMS4pBlockConsistency Problem: ");
		boolean isValid = true;
		final int homeIndex = 0;

		AxisConfiguration axisConfigMgr = (AxisConfiguration) hardwareModule.getConfigData();
		final byte[] configurationByteStream = axisConfigMgr.getConfigurationByteStream(true);
		// checking if axis 1 is inactive. If so, are the inactivation bytes filled with the default bytes
		if (axisConfigMgr.isAxisOneConfigured()) {
			if (axisConfigMgr.getInactivation((byte) 0)) {
				// set to inactive
				if (configurationByteStream[49] != AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]
						|| configurationByteStream[50] != AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {

					final StringBuilder buf = new StringBuilder();
					buf.append(classLocation);
					buf.append(" Block: ").append(this);
					buf.append(", Axis 1, has been inactivated so values at index: ").append(49).append(" and  : ").append(50);
					buf.append(" should be : ").append(AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]);
					buf.append(" but the values are: ").append(configurationByteStream[49]);
					buf.append(" and ").append(configurationByteStream[50]);

					getBlockManager().getTableManager().setMessage(buf.toString());
					LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
					System.out.println("Failure 8 : " + buf.toString());

					return false;

				}
			} else {
				// An active axis fails if either byte equals its default, so both bytes must
				// differ from the defaults.
				if (configurationByteStream[49] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]
						|| configurationByteStream[50] == AxisConfiguration.AXIS_DEFAULT_BYTES_BB[1]) {

					final StringBuilder buf = new StringBuilder();
					buf.append(classLocation);
					buf.append(" Block: ").append(this);
					buf.append(", Axis 1, has not been inactivated so values at index: ").append(49).append(" and  : ").append(50);
					buf.append(" should not be :").append(AxisConfiguration.AXIS_DEFAULT_BYTES_BB[0]);
					buf.append(" but the values are: ").append(configurationByteStream[49]);
					buf.append(" and ").append(configurationByteStream[50]);

					getBlockManager().getTableManager().setMessage(buf.toString());
					LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
					System.out.println("Failure 9 : " + buf.toString());

					return false;
				}
			}

		}

		// On MS4P the module id expected at table byte 0 depends on the reset type. AS expects
		// IncrementalEncoderAsStartBlock, NS expects IncrementalEncoderMsSpeedBlock and MS expects
		// IncrementalEncoderNsSpeedBlock. Only the byte at index 1 of shortToBytes is compared. A
		// mismatch marks the block invalid, but the axis-level comparisons below still run.
		if (isAutomaticReset()) {
			byte[] shortId = ByteStreamUtils.shortToBytes(IncrementalEncoderAsStartBlock.moduleId);
			if (getTableByteStream()[homeIndex] != shortId[1]) {
				final StringBuilder buf = new StringBuilder();
				buf.append(classLocation);
				buf.append(" Block : ").append(this);
				buf.append(" is SpeedMonitorBlockIncrementalEncoderMs4pAS but the module id is: ").append(getTableByteStream()[homeIndex]);
				buf.append(" when it should be: ").append(IncrementalEncoderAsStartBlock.moduleId);

				getBlockManager().getTableManager().setMessage(buf.toString());
				LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
				System.out.println("Failure 10 : " + buf.toString());

				isValid = false;
			}
		} else if (getResetType().equals(MonitorMode.MANUAL_NS)) {
			byte[] shortId = ByteStreamUtils.shortToBytes(IncrementalEncoderMsSpeedBlock.moduleId);
			if (getTableByteStream()[homeIndex] != shortId[1]) {
				final StringBuilder buf = new StringBuilder();
				buf.append(classLocation);
				buf.append(" Block : ").append(this);
				buf.append(" is SpeedMonitorBlockIncrementalEncoderMs4pNS but the module id is: ").append(getTableByteStream()[homeIndex]);
				buf.append(" when it should be: ").append(IncrementalEncoderMsSpeedBlock.moduleId);

				getBlockManager().getTableManager().setMessage(buf.toString());
				LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
				System.out.println("Failure 11 : " + buf.toString());

				isValid = false;
			}
		} else if (getResetType().equals(MonitorMode.MONITORED_MS)) {
			byte[] shortId = ByteStreamUtils.shortToBytes(IncrementalEncoderNsSpeedBlock.moduleId);
			if (getTableByteStream()[homeIndex] != shortId[1]) {
				final StringBuilder buf = new StringBuilder();
				buf.append(classLocation);
				buf.append(" Block : ").append(this);
				buf.append(" is SpeedMonitorBlockIncrementalEncoderMs4pMS but the module id is: ").append(getTableByteStream()[homeIndex]);
				buf.append(" when it should be: ").append(IncrementalEncoderNsSpeedBlock.moduleId);

				getBlockManager().getTableManager().setMessage(buf.toString());
				LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
				System.out.println("Failure 12 : " + buf.toString());

				isValid = false;
			}
		}

		//Finally check that all the axis level settings are matching:

		if (configurationByteStream[33] != configurationByteStream[6]) {
			final StringBuilder buf = new StringBuilder();
			buf.append(classLocation);
			buf.append(" For ms4p, axis two's sensor type needs to be the same as axis one's sensor type, but it's not.");
			buf.append(" Value at index : ").append(33);
			buf.append(" is: ").append(configurationByteStream[33]);

			getBlockManager().getTableManager().setMessage(buf.toString());
			LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
			System.out.println("Failure 13 : " + buf.toString());

			return false;
		}
		if (configurationByteStream[34] != configurationByteStream[7]) {
			final StringBuilder buf = new StringBuilder();
			buf.append(classLocation);
			buf.append(" For ms4p, axis two's hysteresis value needs to be the same as axis one's hysteresis, but it's not.");
			buf.append(" For Axis 1, index : ").append(7);
			buf.append(", value is: ").append(configurationByteStream[7]);
			buf.append(" but for axis 2, index : ").append(34);
			buf.append(", value is: ").append(configurationByteStream[34]);

			getBlockManager().getTableManager().setMessage(buf.toString());
			LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
			System.out.println("Failure 14 : " + buf.toString());

			return false;
		} else {
			if (!ByteStreamUtils.bytesEqualNullSafe(new byte[] { configurationByteStream[51], configurationByteStream[52] }, //axis2
					new byte[] { configurationByteStream[24], configurationByteStream[25] } //axis1
			)) {
				final StringBuilder buf = new StringBuilder();
				buf.append(classLocation);
				buf.append(" For ms4p, axis two's user defined standstill needs to be the same as axis one's user defined standstill, but it's not.");
				buf.append(" Value at index : ").append(51);
				buf.append(" is: ").append(configurationByteStream[51]);
				buf.append(" and value at index: ").append(52);
				buf.append(" is: ").append(configurationByteStream[52]);

				getBlockManager().getTableManager().setMessage(buf.toString());
				LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
				System.out.println("Failure 15 : " + buf.toString());

				return false;
			}
		}
		if (configurationByteStream[55] != configurationByteStream[28]) {
			final StringBuilder buf = new StringBuilder();
			buf.append(classLocation);
			buf.append(" For ms4p, axis two's switch off time needs to be the same as axis one's switch off time, but it's not.");
			buf.append(" Value at index : ").append(55);
			buf.append(" is: ").append(configurationByteStream[55]);

			getBlockManager().getTableManager().setMessage(buf.toString());
			LOG.error(MarkerFactory.getMarker("FATAL"), buf.toString());
			System.out.println("Failure 16 : " + buf.toString());

			return false;
		}

		return isValid;
	}

	@Override
	public boolean remove(boolean isDoubleBlockPartnerBeingRemoved) {
		if (super.remove(isDoubleBlockPartnerBeingRemoved)) { // whether the removal succeeded
			// Only the configuration of this block's axis is reset. The other axis on the module
			// keeps its data.
			AxisConfiguration cData = getRotationConfigMgr();
			byte axis = getAxis();
			if (cData != null) {
				if (axis == 0) {
					cData.resetAxisOneData();
				} else if (axis == 1) {
					cData.resetAxisTwoData();
				}
			}
			int limit = getNumVirtualIOs();
			HardwareConfigManager configManager = getBlockManager().getTableManager().getHardwareModuleManager();

			for (byte i = 0; i < limit; i++) {
				MotionControlDummyBlock temp = getBlockManager().getMotionControlManager().findInputBlock(this, i);
				String ioName = temp.getInput();
				HardwareModuleInfo module = configManager.getModuleFromIOString(ioName);
				if (module != null) {
					module.removeIOFromIOTranslationKeyMap(configManager.getIOPartFromIOName(ioName));
				}
			}

			// This must stay after the loop, which still looks up the input blocks through the
			// motion control manager.
			getBlockManager().getMotionControlManager().removeDataForBlock(this);
			return true;
		} else {
			return false;
		}
	}

	/**
	* {@inheritDoc}
	*/
	@Override
	public void reduceIOsFromRemoval(ModulePosition removedHWPos) {

		ModulePosition hwRackPosition = getHWPositionWrappper();
		byte hwPos = hwRackPosition.getPosition();

		// Only a removal in the same category below this block shifts it. For example, removing
		// position 3 moves a block at 5 to 4 and leaves a block at 3 where it is.
		if (removedHWPos.getPositionCategory() == hwRackPosition.getPositionCategory() && hwPos > removedHWPos.getPosition()) {
			ModulePosition wrapper = new ModulePosition((byte) (hwPos - 1), hwRackPosition.getPositionCategory());
			setSpeedModuleHWPosition(wrapper);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean setPosition(int x, int y, boolean shouldProcessGUIArtifacts) {
		if (shouldProcessGUIArtifacts) {
			// The page is read before and after the move, since only a page change needs the
			// supporting blocks and incoming connections re-inserted.
			final int pageNumber = getPageNumber();
			_xPos = x;
			_yPos = y;
			if (getPageNumber() != pageNumber) {
				// if true, we have changed page!
				// the block's incoming virtual connections and supporting blocks must be re-inserted in 
				// code canvas on the correct page
				if (!getBlockManager().processSupportingBlocks(this)) {
					return false; // fail
				}
			}
		} else {
			_xPos = x;
			_yPos = y;
		}
		return true;
	}

	public int getMs4pPowerflowFrequencyBeingMonitored() {
		return ms4pPowerflowFrequencyBeingMonitored;
	}

	public void setMs4pPowerflowFrequencyBeingMonitored(int ms4pPowerflowFrequencyBeingMonitored) {
		this.ms4pPowerflowFrequencyBeingMonitored = ms4pPowerflowFrequencyBeingMonitored;
	}

	/**
	 * Not supported in macros
	 * @return <code>MacroVersion.NOT_SUPPORTED_IN_MACRO</code>
	 */
	@Override
	public MacroVersion getMacroVersionSupported() {
		return MacroVersion.NOT_SUPPORTED_IN_MACRO;
	}

	@Override
	public boolean isModuleWithStatus() {
		return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
	}

	@Override
	public boolean setByteOutput(byte index, byte gui, byte physical) {
		if (super.setByteOutput(index, gui, physical)) {
			// This runs after the superclass accepts the change, so it sees the new output state.
			// Whenever standstill is left as the only output, input 0 is set to 0xF0/0x01.
			// OUTPUT_STAND_STILL (0) is used here as the input index.
			if (isStandStillOnlyEnabled()) {
				setByteInput(OUTPUT_STAND_STILL, (byte) 0xF0, (byte) 0x01);
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getInternalBlockName() {
		final StringBuilder fullName = new StringBuilder("GENERIC : ");
		fullName.append(getPhysicalBlockName());

		// An automatic reset adds no suffix, only MS and NS do.
		if (_resetType.equals(MonitorMode.MONITORED_MS)) {
			fullName.append("-MS");
		} else if (_resetType.equals(MonitorMode.MANUAL_NS)) {
			fullName.append("-NS");
		}

		return fullName.toString();
	}

	@Override
	public boolean isModuleWithStatusForBackwardCompatability() {
		return true;
	}

	/**
	 * This method returns the hardware input of the speed monitor block 
	 * @param index
	 * @param times
	 * @param index2
	 * @return String the input name
	 */
	public String getInputTextForMotionControlInput(int index, int times, byte index2) {
		String inputAddress = null;

		byte inputDeviceType = getInputDeviceType();
		byte axisNumber = getAxis();

		// Returns null for an axis other than 0 or 1, or a device type other than 0, 1 or 2. For
		// proximity switches and type 2, index2 0 selects the first input and any other value the
		// second.
		if (inputDeviceType == PROX_SWITCH_INPUT_TYPE) {
			if (axisNumber == 0x00) {
				inputAddress = index2 == 0x00 ? AXIS_ONE_INITIATOR_INPUT_1 : AXIS_ONE_INITIATOR_INPUT_2;
			} else if (axisNumber == 0x01) {
				inputAddress = index2 == 0x00 ? AXIS_TWO_INITIATOR_INPUT_1 : AXIS_TWO_INITIATOR_INPUT_2;
			}
		} else if (inputDeviceType == INCR_ENCODER_INPUT_TYPE) {
			if (axisNumber == 0x00) {
				inputAddress = AXIS_ONE_ENCODER_INPUT;
			} else if (axisNumber == 0x01) {
				inputAddress = AXIS_TWO_ENCODER_INPUT;
			}
		} else if (inputDeviceType == 2) { // Consider incremental encoder with prox switch at this point. 
			if (axisNumber == 0x00) {
				if (index2 == 0x00) {
					inputAddress = AXIS_ONE_ENCODER_INPUT;
				} else {
					inputAddress = AXIS_ONE_INCREMENTAL_AND_PROXIMITY_INPUT;
				}
			} else if (axisNumber == 0x01) {
				if (index2 == 0x00) {
					inputAddress = AXIS_TWO_ENCODER_INPUT;
				} else {
					inputAddress = AXIS_TWO_INCREMENTAL_AND_PROXIMITY_INPUT;
				}
			}
		}

		//return the suggested input
		return inputAddress;

	}

	/**
	 * Returns the MS4P input flag numbers of the bytestream block.
	 * @return byte[] holding the input bytestreams for the flag numbers
	 */
	public byte[] getMs4pInputFlagNumbers() {
		return getBlockForBSGenerator().getMs4pInputFlagNumbers();

	}

	/**
	 * @return byte the flag number.
	 */
	public byte getMs4pSetFlagNumber() {
		return getBlockForBSGenerator().getMs4pSetFlagNumber();
	}

	/**
	 * This method checks to see if we can add this block.
	 * @return true if we can add the block, false if not.
	 */
	@Override
	public boolean canAddBlock(final BlockWorkspace workSpace) throws BlockException {
		// Axis clash
		if (workSpace.getMotionControlManager().isSlotTaken(this)) {
			// The axis is shown to the user as 1-based, so axis 0 reads as 1.
			setMessage(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("AXIS_IN_USE"), new Integer(getAxis() + 1),
					getAssociatedHWModule().getEquipmentId()));
			return false;
		}

		return super.canAddBlock(workSpace);
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override
	public void reduceNoOfTimesStringIsUsed() {
		super.reduceNoOfTimesStringIsUsed();

		String uniqueId = getFreeAxisUserTextTranslationKey();
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(uniqueId);
	}

	/**
	 * This takes the anchor from the block passed in and overwrites the GUI block inputs/outputs with the anchor's
	 * inputs/outputs.  (The outputs are only overwritten if connected.)
	 * @param anchor the physical connection block that we overwrite with.
	 * @return true for success.
	 */
	@Override
	public boolean overwriteGUIIOWithPhysicalIO(final TableBlock2 anchor) {
		SpeedMonitorBlock speedMonitorAnchor = (SpeedMonitorBlock) anchor;
		// The anchor's standstill-only state is taken before anything is copied. It is then
		// compared with this block's state after copying to decide how input 0 changes.
		boolean isStandStillOnlyEnabledCopy = speedMonitorAnchor.isStandStillOnlyEnabled();
		// overwrite GUI inputs with PLC physical inputs
		//copy inputs
		int idx;
		int maxSrc = speedMonitorAnchor.getNumInputs();
		final int inputCount = getNumInputs();
		if (inputCount > maxSrc) {
			idx = maxSrc;
		} else {
			idx = inputCount;
		}
		for (byte i = 0; i < idx; i++) {
			byte[] temp = speedMonitorAnchor.getByteInput(i);
			setByteInput(i, temp[0], temp[1]);
		}
		//copy connected outputs
		maxSrc = speedMonitorAnchor.getNumOutputs();
		// Only outputs connected on the anchor are copied. Unconnected outputs keep this block's
		// own values.
		for (byte i = 0; i < maxSrc; i++) {
			if (speedMonitorAnchor.isOutputConnected(i)) {
				byte[] temp = speedMonitorAnchor.getByteOutput(i);
				setByteOutput(i, temp[0], temp[1]);
			}
		}

		// Handle the modifications to isStandStillOnly
		if (isStandStillOnlyEnabledCopy && !isStandStillOnlyEnabled()) {
			//We need to disable the frequency input one.
			resetByteInput((byte) 0);
		} else if (!isStandStillOnlyEnabledCopy && isStandStillOnlyEnabled()) {
			// stand still enabled
			setByteInput((byte) 0, (byte) 0xF0, (byte) 0x01);
		}
		return true;
	}

	///////////////////////
	//
	// FRB REPORTING
	//
	///////////////////////

	@Override
	public int getStatusValue() {
		// A proximity switch reports the shared value 1. An incremental encoder reports 2 on
		// hardware byte 0x78 and 1 otherwise. Any other device type reports 0. The encoder path
		// needs a module at the position.
		if (getInputDeviceType() == 1) {
			return statusValue;
		} else if (getInputDeviceType() == 0) {
			AbstractHardwareModule module = getAssociatedHWModule();
			if (module.getHardwareByte() == 0x78) {
				return 0x02;
			}
			return statusValue;
		} else {
			return 0;
		}
	}

	@Override
	public int getTimerValue() {
		// Same rule as the status value: 1, 2 on hardware byte 0x78 for an encoder, and 0 for
		// other device types.
		if (getInputDeviceType() == 1) {
			return timerValue;
		} else if (getInputDeviceType() == 0) {
			AbstractHardwareModule module = getAssociatedHWModule();
			if (module.getHardwareByte() == 0x78) {
				return 0x02;
			}
			return timerValue;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the diagnostic base type for the given hardware version and speed monitor type.
	 * @param hardwareVersion - A <code>byte</code> of the hardware version
	 * @param speedMonitorType - A <code>byte</code> of the speed monitor type
	 * @return <code>BaseType3</code>
	 */
	public static BaseType3 getBaseType(byte hardwareVersion, byte speedMonitorType) {

		// Version 2 picks a base type from the speed monitor type: 0x00 gives V2B, 0x01 gives V2A
		// and 0x02 gives V2C. Any other type, and any unknown version, falls back to V1.
		if (1 == hardwareVersion) {
			return DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V1);
		}

		if (2 == hardwareVersion) {

			if (speedMonitorType == 0x00) {
				return DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V2B);
			} else if (speedMonitorType == 0x02) {
				return DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V2C);
			} else if (speedMonitorType == 0x01) {
				return DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V2A);
			}
		} else if (3 == hardwareVersion) {
			return DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_VMS3P);
		} else if (4 == hardwareVersion) {
			return DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_VMS4P);
		}
		return DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V1);

	}

	/**
	 * Gets the diagnostic for the MS1P, MS2P, MS3P, MS4P.
	 */
	@Override
	public BaseType3[] getPhysicalBaseTypes() {
		// Without a block manager, or with position -1, the V1 base type is returned.
		if (getBlockManager() != null && getHWPositionWrappper().getPosition() != -1) {
			AbstractHardwareModule speedMonitorModule = getAssociatedHWModule();
			BaseType3[] baseTypes;
			byte inputDeviceType = getInputDeviceType();
			// A proximity switch is decided before the family. It gets V2A on the MS1P V4, MS2P
			// extended and MS2P HTL modules, and V1 on any other module.
			if (inputDeviceType == SpeedMonitorBlock.PROX_SWITCH_INPUT_TYPE) {
				if (speedMonitorModule instanceof SpeedMonitorMs1pV4Module || speedMonitorModule instanceof SpeedMonitorMs2pExtendedModule
						|| speedMonitorModule instanceof SpeedMonitorMs2pHtlModule) {
					baseTypes = new BaseType3[1];
					baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V2A);
				} else {
					baseTypes = new BaseType3[1];
					baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V1);
				}
				return baseTypes;
			}
			ModuleFamily moduleFamily = ((AbstractVersionManager) speedMonitorModule.getVersionInformationManager())
					.getSpeedMonitorType();
			// For MS2P the base type follows the device type: 0 gives V2B and 2 gives V2C.
			if (moduleFamily == ModuleFamily.MS2P_FAMILY) { // if MS2P then inputDeviceType affects the return value.
				if (inputDeviceType == SpeedMonitorBlock.INCR_ENCODER_INPUT_TYPE) {
					baseTypes = new BaseType3[1];
					baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V2B);
					return baseTypes;
				} else if (inputDeviceType == 2) {
					baseTypes = new BaseType3[1];
					baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V2C);
					return baseTypes;
				} else if (inputDeviceType == SpeedMonitorBlock.PROX_SWITCH_INPUT_TYPE) {
					baseTypes = new BaseType3[1];
					baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V2A);
					return baseTypes;
				}
			}
			if (moduleFamily == ModuleFamily.MS3P_FAMILY) { // If MS3P then return MS3P
				baseTypes = new BaseType3[1];
				baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_VMS3P);
				return baseTypes;
			}

			if (moduleFamily == ModuleFamily.MS4P_FAMILY) {
				baseTypes = new BaseType3[1];
				baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_VMS4P);
				return baseTypes;
			}
			// Any family not handled above gets V1.
			baseTypes = new BaseType3[1];
			baseTypes[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V1);
			return baseTypes;
		}
		BaseType3[] v1Baseype = new BaseType3[1];
		v1Baseype[0] = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(BASE_TYPE_V1);
		return v1Baseype;
	}

	/**
	 * Get the blockForBS for Speed monitor block
	 * @return blockForBS, AbstractSpeedMonitorBlock
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public AbstractSpeedMonitorBlock getBlockForBSGenerator() {

		LegacyInputOutputBlockGenerator generator = new LegacyInputOutputBlockGenerator<>();
		// Returns null when generation fails, and the error is logged.
		try {
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOG.error("Unable to create block for bytestream", e);
			return null;
		}
	}

}
