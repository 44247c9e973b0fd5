/*
 * Describes one palette entry by a name, a block ID and a type ID, and turns that description into
 * a workspace block object. areIDsValidForBlockCreation checks whether an ID pair can yield a
 * block without building one. createBlockObject passes the stored IDs to createDataObject, which
 * dispatches on the block ID to BlockFactory, the custom block controller or a device program
 * block builder. Block IDs outside the listed constants are looked up as ProgramBlockType global
 * indexes, and anything still unknown raises BlockDataException. The class is Serializable so an
 * instance can travel as BlockTransfer drag-and-drop data.
 */
package com.dravera.ie.common.palette;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlock;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlockController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.BlockFactory;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;

import java.io.Serializable;

public class BlockData implements Serializable
{

	/**
	 * Fixed so that serialized transfer data stays readable between builds. Changing it makes
	 * streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 5551257108020022353L;

	/**
	 * Block ID values used by both dispatch methods. areIDsValidForBlockCreation switches on bare
	 * numbers, so a new ID must be added there as well as here and in createDataObject.
	 */
	public final static int FUNCTION_BLOCK = 1;
	public final static int ACASCADING_BLOCK = 2;
	public final static int RESET_BLOCK = 3;
	public final static int ATIMER_BLOCK = 4;
	public final static int MANUAL_RESET_DEC_COUNTER_TIMER_BLOCK = 5;
	public final static int MOTION_CONTROL_BLOCK = 6;
	public final static int LOGIC_BLOCK = 7;
	public final static int OUTPUT_BLOCK = 8;
	public final static int INPUT_LABEL_BLOCK = 9;
	public final static int OUTPUT_LABEL_BLOCK = 10;
	public final static int PRESS_BLOCKS = 11;
	public final static int MUTING_BLOCKS = 12;
	public final static int DIAGNOSTIC_WORD_BLOCKS = 13;
	public final static int SAFETY_MAT_BLOCK = 14;
	public final static int STANDSTILL_MONITOR_BLOCK = 15;
	public final static int CUSTOM_USER_DEFINED_BLOCK = 16;
	public final static int DIAGNOSIS_POINT = 17;
	public final static int CONNECTION_MODULE_STATUS_BLOCK = 18;
	public final static int ANALOG_BLOCK = 19;
	public final static int BMS_BLOCK = 20;
	public final static int PVIS_MUTING_BLOCK = 21;
	public final static int FWD_BKWD_COUNTER_BLOCK = 22;
	public final static int COLLECTIVE_PVIS_BLOCK = 23;
	public final static int INTERFACE_MODULE_STATUS_BLOCK = 24;
	public final static int USER_MESSAGE_BLOCK = 25;
	public final static int MACRO_DIAGNOSTIC_BIT_BLOCK = 26;
	public final static int PSEN_BLOCK = 27;
	public final static int SEC_STATUS_BLOCK = 28;
	public final static int MOTION_MONITOR_BLOCK = 29;
	public final static int SAFE_SPEED_MONITOR_BLOCK = 30;
	public final static int INIT_VALUE_BLOCK = 31;
	/**
	 * Default x, y and axis, each -1, given to every device program block builder in
	 * createDataObject.
	 */
	private static final byte DEFAULT_X = -1;
	private static final byte DEFAULT_Y = -1;
	private static final byte DEFAULT_AXIS = -1;
	public static final int SAFETYNET_STATUS_BLOCK = 32;
	public static final int ANALOG_LIMIT_BLOCK = 33;
	public static final int SCALING_BLOCK = 34;
	public static final int ANALOG_PLAUSIBILITY_BLOCK = 35;
	public static final int ANALOG_MBX_FUNCTION_BLOCK = 36;
	public static final int ANALOG_MATH_BLOCK = 37;
	public static final int ANALOG_CONSTANT_BLOCK = 38;
	public static final int ANALOG_RANGE_BLOCK = 39;
	public static final int OPC_MAPPING_BLOCK = 40;
	public static final int AUTHORISATION_BLOCK = 41;
	public static final int PITMODE_TOUCH_BLOCK = 42;
	public static final int PITMODE_FLEX_BLOCK = 43;
	public static final int CASCADING_FOR_MODULES_BLOCK = 44;
	public static final int PSEN_MLOCK_BLOCK = 45;
	public static final int DIGITAL_CODER_BLOCK = 46;
	public static final int DIGITAL_DECODER_BLOCK = 47;



	/**
	 * Byte codes for modes and variants, kept apart from the block IDs. SENSOR_BLOCK has the same
	 * value, 0, as SETUP_MODE.
	 */
	public final static byte SETUP_MODE 								= 0;
	public final static byte SINGLE_STROKE_MODE 						= 1;
	public final static byte AUTOMATIC_MODE 							= 2;
	public final static byte MONITORING_CAMSHAFTS 						= 3;
	public final static byte PULSE_DETECTION 							= 4;
	public final static byte MOTION_CONTROL 							= 5;
	public final static byte LIGHT_CURTAIN_STANDARD_MODE 				= 6;
	public final static byte LIGHT_CURTAIN_SWEDEN_MODE 					= 7;
	public final static byte SIMPLE_VALVE 								= 8;
	public final static byte DOUBLE_VALVE 								= 9;
	public final static byte DIRECTION_VALVE 							= 10;
	public final static byte SENSOR_BLOCK 								= 0;

	/**
	 * _name names a custom block for CustomBlockController.openBlock and appears in error
	 * messages. _blockID picks the block family and _typeID the variant within it.
	 */
	private String _name;
	private int _typeID;
	private int _blockID;

	public BlockData(String name, int blockID, int typeID)
	{
		super();

		this._name = name;
		this._blockID = blockID;
		this._typeID = typeID;
	}

	/**
	 * Reports whether the stored IDs can produce a block, without creating one. Families 1, 7, 8
	 * and 11 ask BlockFactory for the typed variant after narrowing typeID to a byte, so a typeID
	 * of 257 is checked as 1. Muting accepts types 0 to 2 only. A custom block is valid only if a
	 * block named _name opens. Every other listed ID returns true whatever typeID holds.
	 */
	public boolean areIDsValidForBlockCreation() throws BlockDataException {
		int blockID = this.getBlockID();
		int typeID = this.getTypeID();
		switch (blockID) {
			case 1: return BlockFactory.getFunctionBlockType((byte)typeID) != null;
			case 7: return BlockFactory.getLogicGateType((byte)typeID) != null;
			case 8: return BlockFactory.getOutputBlockType((byte)typeID) != null;
			// byteValue narrows the same way as the byte casts in the cases above.
			case 11: return BlockFactory.getPressBlockType(new Integer(typeID).byteValue()) != null;
			case 12: // MUTING_BLOCKS
				switch (typeID) {
					case 0:
					case 1:
					case 2:
						return true;
					default:
						return false;
				}
			// Opens the custom block only to test that it exists, then discards the result.
			case 16: return CustomBlockController.openBlock(_name) != null;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
			case 13:
			case 14:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
				return true;
			default:
				// An unlisted ID may still be a device program block. This returns true for any
				// ProgramBlockType that the global index resolves to, without looking at which
				// type it is. The ID is rejected only when the lookup gives null.
				if( ProgramBlockType.fromGlobalBlockIndex( blockID ) != null ) {
					return true;
				}
				throw new BlockDataException(String.format("Unknown block -> name:%s, id:%d, type:%d", _name, blockID, typeID));
		}
	}

	/**
	 * Builds a new block for the given IDs, which need not be the stored ones. Only the custom
	 * case reads _name. typeID matters only for function, logic, output, press and muting blocks,
	 * and the other families ignore it.
	 */
	public Object createDataObject(int blockID, int typeID) throws BlockDataException {
		switch (blockID)
		{
			case FUNCTION_BLOCK: return BlockFactory.createFunctionBlock((byte) typeID);
			case LOGIC_BLOCK: return BlockFactory.createLogicGateBlock((byte) typeID);
			case OUTPUT_BLOCK: return BlockFactory.createOutputBlock((byte) typeID);
			case PRESS_BLOCKS:
				// Pulse detection has its own factory method. Every other press type goes to
				// createPressBlock, including an unrecognised one, for which the lookup yields
				// null.
				SafetyBlockType pressSecurityBlock = (BlockFactory.getPressBlockType(new Integer(typeID).byteValue()));

				if (pressSecurityBlock == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION) {
					return BlockFactory.createPressPulseDetectionBlock();
				} else {
					return BlockFactory.createPressBlock(pressSecurityBlock);
				}
			case MUTING_BLOCKS: return BlockFactory.createMutingBlock((byte) typeID);
			case CUSTOM_USER_DEFINED_BLOCK: return  CustomBlockController.openBlock(_name);
			// Always uses the input cascading type, whatever typeID holds.
			case ACASCADING_BLOCK: return BlockFactory.createInputCascadingBlock(SafetyBlockType.CASCADING_INPUT_BLOCK);
			case RESET_BLOCK: return BlockFactory.createResetBlock();
			case ATIMER_BLOCK: return BlockFactory.createTimerBlock();
			case MANUAL_RESET_DEC_COUNTER_TIMER_BLOCK: return BlockFactory.createEventCounterBlock();
			case MOTION_CONTROL_BLOCK: return BlockFactory.createSpeedMonitorBlock();
			case INPUT_LABEL_BLOCK: return BlockFactory.createInputLabelBlock();
			case OUTPUT_LABEL_BLOCK: return BlockFactory.createOutputLabelBlock();
			case DIAGNOSTIC_WORD_BLOCKS: return BlockFactory.createDiagnosticWordBlock();
			case SAFETY_MAT_BLOCK: return BlockFactory.createSafetyMatBlock();
			case DIAGNOSIS_POINT: return BlockFactory.createDiagnosisPointBlock();
			case CONNECTION_MODULE_STATUS_BLOCK: return BlockFactory.createConnectionModuleStatusBlock();
			case ANALOG_BLOCK: return BlockFactory.createMXPAnalogBlock();
			case BMS_BLOCK: return BlockFactory.createBMSBlock();
			case PVIS_MUTING_BLOCK: return BlockFactory.createPVISMutingBlock();
			case FWD_BKWD_COUNTER_BLOCK: return BlockFactory.createFwdBkwardCounterBlock();
			case COLLECTIVE_PVIS_BLOCK: return BlockFactory.createCollectivePVISBlock();
			case INTERFACE_MODULE_STATUS_BLOCK: return BlockFactory.createInterfaceModuleStatusBlock();
			case USER_MESSAGE_BLOCK: return BlockFactory.createDisplayMessageBlock();
			case MACRO_DIAGNOSTIC_BIT_BLOCK: return BlockFactory.createMacroDiagnosticBitBlock();
			case PSEN_BLOCK: return BlockFactory.createPSENBlock();
			case SEC_STATUS_BLOCK: return BlockFactory.createSECStatusBlock();
			case MOTION_MONITOR_BLOCK: return BlockFactory.createMotionMonitorBlock();
			case SAFE_SPEED_MONITOR_BLOCK: return BlockFactory.createSafeSpeedMonitoringBlock();
			case INIT_VALUE_BLOCK: return BlockFactory.createInitValueBlock();
			case SAFETYNET_STATUS_BLOCK: return BlockFactory.createSafetyNetStatusBlock();
			case ANALOG_LIMIT_BLOCK: return BlockFactory.createAnalogLimitBlock();
			case SCALING_BLOCK: return BlockFactory.createScalingBlock();
			case ANALOG_PLAUSIBILITY_BLOCK: return BlockFactory.createAnalogPlausibilityBlock();
			case ANALOG_MBX_FUNCTION_BLOCK: return BlockFactory.createAnalogFunctionElement();
			case ANALOG_MATH_BLOCK: return BlockFactory.createAnalogMathBlock();
			case ANALOG_CONSTANT_BLOCK: return BlockFactory.createAnalogConstantBlock();
			case ANALOG_RANGE_BLOCK: return BlockFactory.createAnalogRangeBlock();
			case OPC_MAPPING_BLOCK: return BlockFactory.createOPCElement();
			case AUTHORISATION_BLOCK: return BlockFactory.createAuthorisationBlock();
			case PITMODE_TOUCH_BLOCK: return BlockFactory.createPITmodeTouchBlock();
			case PITMODE_FLEX_BLOCK: return BlockFactory.createPITmodeFlexBlock();
			case CASCADING_FOR_MODULES_BLOCK: return BlockFactory.createOutputCascadingBlockForSmartModules();
			case PSEN_MLOCK_BLOCK: return BlockFactory.createPSENMLockBlock();
			case DIGITAL_CODER_BLOCK: return BlockFactory.createDigitalCoderBlock();
			case DIGITAL_DECODER_BLOCK: return BlockFactory.createDigitalDecoderBlock();

			default: {

				// Device program blocks, looked up by their global block index
				ProgramBlockType pbType = ProgramBlockType.fromGlobalBlockIndex(blockID);
				if( pbType != null )
				{
					// Nine program block types map to motion monitoring builders, each given its
					// matching DP_ SafetyBlockType and the -1 defaults. Any other program block
					// type raises BlockDataException with the name and both IDs.
					switch( pbType )
					{

						case MOTION_MONITOR:
							return DeviceProgramMotionMonitoringBlock.create(SafetyBlockType.DP_MOTION_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SOS_M:
							return SafeOperatingStopBlock.create(SafetyBlockType.DP_SOS_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SDI_M:
							return SafeDirectionMonitoringBlock.create(SafetyBlockType.DP_SDI_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SSR_M:
							return SafeSpeedRangeMonitoringBlock.createBuilder(SafetyBlockType.DP_SSR_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SS1_M:
							return SS1MonitoringBlock.builder(SafetyBlockType.DP_SS1_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SS2_M:
							return SS2MonitoringBlock.newBuilder(SafetyBlockType.DP_SS2_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SSM:
							return SafeSpeedMonitoringBlock.newBuilder(SafetyBlockType.DP_SAFE_SPEED_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SLA_M:
							return SafeLimitedAccelerationBlock.createParams(SafetyBlockType.DP_SLA_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();
						case SAR_M:
							return SafeAccelerationRangeMonitoringBlock.newBuilder(SafetyBlockType.DP_SAR_MONITORING_BLOCK, DEFAULT_X, DEFAULT_Y, DEFAULT_AXIS).build();

						default:
							throw new BlockDataException(String.format("Unknown block -> name:%s, id:%d, type:%d", _name, blockID, typeID));
					}
				}

				// Reached when the ID is neither a listed constant nor a global program block
				// index.
				throw new BlockDataException(String.format("Unknown block -> name:%s, id:%d, type:%d", _name, blockID, typeID));
			}
		}
	}

	/**
	 * Height in grid rows. A TableBlock2 that reports itself as a double block gets 2. Everything
	 * else gets 1, including a custom block, any other object and null, since instanceof is false
	 * for null.
	 */
	public int getBlockHeight(Object obj) {
		if (obj instanceof TableBlock2) {
			TableBlock2 block = (TableBlock2) obj;
			return block.isDoubleBlock() ? 2 : 1;
		} else if (obj instanceof CustomBlock) {
			return 1;
		} else {
			return 1;
		}
	}

	public int getBlockID()
	{
		return _blockID;
	}

	public int getTypeID()
	{
		return _typeID;
	}

	/**
	 * The setters do not validate. areIDsValidForBlockCreation can be run again after the IDs
	 * change.
	 */
	public void setBlockID( int blockId )
	{
		this._blockID = blockId;
	}

	public void setTypeID( int typeId )
	{
		this._typeID = typeId;
	}

	public String getName()
	{
		return _name;
	}

	public void setName( String name )
	{
		this._name = name;
	}

	/**
	 * Uses the stored IDs, so it throws BlockDataException for the same unknown IDs as
	 * createDataObject.
	 */
	public Object createBlockObject() throws BlockDataException {
		return createDataObject(this._blockID, this._typeID);
	}
}
