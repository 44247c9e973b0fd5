package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * extends the DeviceProgramAxisBlocks class to provide a more specialized version of the device program
 * specifically to address cascading functionality within the device program
 */
public class DeviceProgramCascadingBlocks extends DeviceProgramAxisBlocks {

	/**
	 * needed for Serialization
	 */
	private static final long serialVersionUID = -915031738556550863L;

	/**
	 * Constructs a new DeviceProgramCascadingBlocks object from a list of byte arrays provided as parameters
	 * @param tableManager
	 *          the table associated with this device program
	 */
	public DeviceProgramCascadingBlocks (ProgramTableManager tableManager,
			byte[] blockManagerType, byte[] unused, byte[] DeviceBlockTypes,
			byte[] LogicFuncIn0, byte[] LogicFuncIn1, byte[] ConnectorNumber,
			byte[] ConnectedInputNumber, byte[] TargetID, byte[] TargetLogicType,
			byte[] TargetBlockID, byte[] TargetConnectorNumber,
			byte[] TargetInputNumber, byte[] X, byte[] Y, byte[] LogicFunctionType,
			byte[] BlockNodeFlags, byte[] BlockConfigFlags, byte[] Value0,
			byte[] Value1, byte[] Value2, byte[] BlockCategory, byte[] DataLength,
			byte[] DiagnosticCopyID, byte[] ErrorUserAck, byte[] axisid,
			byte[] MotionBlockAxisType, byte[] MotionBlockAxisIndex,
			byte[] ConnectorType, byte[] TargetBlockType, byte[] i_04,
			byte[] i_05, byte[] i_06) {
		// Forwards every property array in the parent's order; all are byte[], so the order is not
		// checked by the compiler.
		super (tableManager, blockManagerType, unused, DeviceBlockTypes, LogicFuncIn0, LogicFuncIn1, ConnectorNumber, ConnectedInputNumber, TargetID, TargetLogicType, TargetBlockID, TargetConnectorNumber, TargetInputNumber, X, Y, LogicFunctionType, BlockNodeFlags, BlockConfigFlags, Value0, Value1, Value2, BlockCategory, DataLength, DiagnosticCopyID, ErrorUserAck, axisid, MotionBlockAxisType, MotionBlockAxisIndex, ConnectorType, TargetBlockType, i_04, i_05, i_06);
	}

	/**
	 * Creates a new device program 
	 * @param tableManager
	 *          the table associated with this device program
	 */
	public DeviceProgramCascadingBlocks (ProgramTableManager tableManager) {
		super (tableManager);
	}

	/**
	 * Output cascading blocks are counted as CrossRefBlock instances; the count is 0 when there
	 * are none.
	 */
	@Override
	public int getNumOutputCascadingBlocks () {
		int count = 0;
		for (TableBlock2 block : _blocks) {
			if (block instanceof CrossRefBlock) { ++count; }
		}
		return count;   
	}

	/**
	 * Input cascading blocks are counted as CascadingCopyBlock instances.
	 */
	@Override
	public int getNumInputCascadingBlocks () {
		int count = 0;
		for (TableBlock2 block : _blocks) {
			if (block instanceof CascadingCopyBlock) {
				++count;
			}
		}
		return count;
	}
}
