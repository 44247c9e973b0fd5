/*
 * Abstract base for blocks that report no inputs and every output as available, carrying a single
 * reserve byte. Each constructor sets that byte to 0xFF when a block manager is present and its
 * hardware module manager's is_mBXBaseModuleFamily returns false; otherwise the byte keeps Java's
 * default of 0.
 */
package com.dravera.ie.mpnoz.j.a.a.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import java.util.List;

public abstract class BaseReserveBlock extends BlockStream {

	private final byte RESERVE_DEFAULT = (byte) 0xff;
	/**
	 * Handed to subclasses through getReserveIndex; this class does not use it itself.
	 */
	private final int RESERVE_INDEX = 3;
	
	private byte reserve;

	protected BaseReserveBlock(
			BlockWorkspace block_manager, 
			byte x, 
			int y, 
			List<String> inputs) {
		super(block_manager, x, y, inputs);
		BlockWorkspace m = block_manager;
		if(m != null){
			boolean disable = !m.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily();
			if(disable) setReserve(RESERVE_DEFAULT);
		}
	}

	public BaseReserveBlock(final byte x, final int y) {
		super(x, y);
		// Uses whatever manager the superclass holds after super(x, y); with none, the reserve
		// stays 0.
		BlockWorkspace m = getBlockManager();
		if(m != null){
			boolean disable = !m.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily();
			if(disable) setReserve(RESERVE_DEFAULT);
		}
	}
	
	public BaseReserveBlock(BlockWorkspace blockManager, byte []tableByteStream, byte []tableIntStream) {
		super(blockManager, tableByteStream, tableIntStream);
		BlockWorkspace m = blockManager;
		if(m != null){
			boolean disable = !m.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily();
			if(disable) setReserve(RESERVE_DEFAULT);
		}
		
	}

	public BaseReserveBlock(BlockWorkspace blockManager, byte x, int y) {
		super(blockManager, x, y);
		BlockWorkspace m = blockManager;
		if(m != null){
			boolean disable = !m.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily();
			if(disable) setReserve(RESERVE_DEFAULT);
		}
	}

	@Override
	public boolean isInputAvailable(byte input) {
		return false;
	}
	
	@Override
	public int getNumInputs() {
		return 0;
	}

	@Override
	public boolean isOutputAvailable(byte output) {
		return true;
	}

	public String getResetInput() {
		return "";
	}

	public String getAssociatedHWModuleEquipmentId() {
		return "";
	}

	public void setReserve(byte val) {
		reserve = val;
	}
	
	public byte getReserve(){
		return reserve;
	}
	
	protected int getReserveIndex(){
		return RESERVE_INDEX;
	}
	
	protected byte getReserveDefaultValue(){
		return RESERVE_DEFAULT;
	}
}
