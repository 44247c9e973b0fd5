/*
 * A concrete device program that adds no behaviour of its own. Both constructors hand everything
 * to DeviceProgram2, and since the class is not abstract, whatever BlockWorkspace declares has to
 * be met by inherited or default members.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default device program that also acts as a {@link BlockManager}.
 */
public class DeviceProgramDefault extends DeviceProgram2 implements BlockWorkspace {

	/** for serialization */
	private static final long serialVersionUID = 1L;
	/**
	 * The logger is keyed to DeviceProgram2, so anything logged through it shows up under the
	 * parent class's name, not this one's.
	 */
	private static final Logger LOG = LoggerFactory.getLogger (DeviceProgram2.class);

	
	/**
	 * Hydrates a new instance of this class with listed property arrays...
	 * 
	 * @param tableManager a reference the Table Manager
	 */
	public DeviceProgramDefault(ProgramTableManager tableManager,
			byte []blockManagerType, byte []unused, byte []DeviceBlockTypes, byte []LogicFuncIn0, 
			byte []LogicFuncIn1, byte []ConnectorNumber, byte []ConnectedInputNumber, 
			byte []TargetID, byte []TargetLogicType, byte []TargetBlockID, 
			byte []TargetConnectorNumber, byte []TargetInputNumber, byte []X, 
			byte []Y, byte []LogicFunctionType, byte []BlockNodeFlags, byte []BlockConfigFlags, 
			byte []Value0, byte []Value1, byte []Value2, byte []BlockCategory, 
			byte []DataLength, byte []DiagnosticCopyID, byte []ErrorUSerAck, byte []axisid,
			byte []MotionBlockAxisType, byte []MotionBlockAxisIndex, byte []ConnectorType, byte []TargetBlockType, byte []i_04,
			byte []i_05, byte []i_06) {
		// Column arrays are forwarded in the exact order the parent expects; all are byte[], so a
		// misordering would compile but mix up columns.
		super(tableManager, blockManagerType, unused, DeviceBlockTypes, LogicFuncIn0,
				LogicFuncIn1, ConnectorNumber, ConnectedInputNumber, 
				TargetID, TargetLogicType, TargetBlockID, TargetConnectorNumber, 
				TargetInputNumber, X, Y, LogicFunctionType, BlockNodeFlags, 
				BlockConfigFlags, Value0, Value1, Value2, BlockCategory, 
				DataLength, DiagnosticCopyID, ErrorUSerAck, axisid, 
				MotionBlockAxisType, MotionBlockAxisIndex, ConnectorType, TargetBlockType, 
				i_04, i_05, i_06);
	}

	/**
	 * Takes only the table manager; no column arrays are passed on.
	 */
	public DeviceProgramDefault(ProgramTableManager t) {
		super(t);
	}
}
