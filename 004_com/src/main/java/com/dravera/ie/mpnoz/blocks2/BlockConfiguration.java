package com.dravera.ie.mpnoz.blocks2;

import java.io.Serializable;

/**
 * Holds the configuration details of a single block.
 */
public class BlockConfiguration implements Serializable {
	
	/**
	 * Changing this UID, or the field set, stops previously serialized instances from being read
	 * back.
	 */
	private static final long serialVersionUID = -8553226575349347245L;
	private byte _blockId;
	private short _moduleId;
	private byte _blockIconValue;
	private byte _syncTimerValue; 
	/**
	 * The block name is stored without a null check. Both getBlockName and getUserDefinedBlockName
	 * return this same field.
	 */
	private String _blockName;

	/**
	 * Constructs a block configuration object.
	 * 
	 * @param userDefinedBlockId
	 *            blockId allocated by user
	 * @param moduleId
	 *            the internal module id
	 * @param blockIconValue
	 *            icon value of the block
	 * @param syncTimerValue
	 *            sync timer value of the block
	 * @param blockName
	 *            name of the block
	 */
	public BlockConfiguration(byte userDefinedBlockId, short moduleId, byte blockIconValue, byte syncTimerValue, String blockName) {
		// The constructor assigns fields through the setters, so a subclass that overrides a
		// setter also changes how construction behaves.
		setUserDefinedBlockId(userDefinedBlockId);
		setModuleId(moduleId);
		setBlockIconValue(blockIconValue);
		setSyncTimerValue(syncTimerValue);
		setBlockName(blockName);
	}

	public byte getUserDefinedBlockId() {
		return _blockId;
	}

	public void setUserDefinedBlockId(byte userDefinedBlockId) {
		_blockId = userDefinedBlockId;
	}

	/**
	 * The user-defined name for this block
	 * @return the block name
	 */
	public String getUserDefinedBlockName() {
		return _blockName;
	}

	public short getModuleId() {
		return _moduleId;
	}

	public void setModuleId(short moduleId) {
		this._moduleId = moduleId;
	}

	public byte getBlockIconValue() {
		return _blockIconValue;
	}

	public void setBlockIconValue(byte blockIconValue) {
		this._blockIconValue = blockIconValue;
	}

	public void setBlockName(String blockName) {
		this._blockName = blockName;
	}
	
	/**
	 * @return blockName
	 */
	public String getBlockName(){
		return this._blockName;
	}
	
	public byte getSyncTimerValue() {
		return _syncTimerValue;
	}

	public void setSyncTimerValue(byte syncTimerValue) {
		this._syncTimerValue = syncTimerValue;
	}

}
