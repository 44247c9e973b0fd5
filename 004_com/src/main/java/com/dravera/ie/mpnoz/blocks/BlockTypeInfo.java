package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;

/**
 * Block type info describes the basic information for the block.
 */
public class BlockTypeInfo { 

	private LogicGateType _logicBlockType;

	/**
	 * Stays 0 until setModuleId is called.
	 */
	private short moduleType = 0;
	
	public BlockTypeInfo() {};

	/**
	 * get the logic block type of the block
	 * @return _logicBlockType
	 */
	public LogicGateType getLogicBlockType() { 
		return _logicBlockType;
	}

	public void setLogicBlockType(LogicGateType logicBlockType) {
		_logicBlockType = logicBlockType;
	}
	
	public short getModuleType() {
		return moduleType;
	}
	
	/**
	 * Writes the same field that getModuleType returns.
	 */
	public void setModuleId(short moduleId) {
		this.moduleType = moduleId;
	}

}
