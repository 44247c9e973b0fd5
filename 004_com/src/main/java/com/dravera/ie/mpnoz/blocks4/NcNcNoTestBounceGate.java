/*
 * Provides the SimultaneityBlock base with the constants of one gate kind: module id 12822, 6
 * inputs, 1 output, switch type 4, reset type AUTOMATIC_AS, startup test enabled and delay times
 * editable. The creating constructors apply the synch flag once super returns. The byte-array
 * constructor restores a stored block, and cloneBlock relies on it.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Module: NCNCNO-T-BOUNCE
 * Module-ID: 12822
 */
public class NcNcNoTestBounceGate extends SimultaneityBlock {

	/**
	 * Must stay as is for instances serialized earlier to deserialize.
	 */
	private static final long serialVersionUID = 389279710985577212L;
	/**
	 * Static field, so all instances share one value; 12822 is within the short range of up to
	 * 32767.
	 */
	private static short moduleId = 12822;
	private static int inputSize = 6;
	private static int outputSize = 1;
	private static String internalBlockName = "NCNCNO-T-BOUNCE";
	
	public NcNcNoTestBounceGate(BlockWorkspace bm , byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		super(bm, blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNcNoTestBounceGate(byte blockType, int blockID, List<String> acList, boolean synch, short address) {
		super(blockType, blockID, acList, address);
		setSimultanety(synch);
	}
	public NcNcNoTestBounceGate(BlockWorkspace bm, byte[] data,byte[] preInfo) {
		// No simultaneity flag is set on this path; the base receives only the workspace and the
		// two byte arrays.
		super(bm, data, preInfo);
	}
	@Override
	public short getPhysicalModuleID(){
		return moduleId;
	}
	
	@Override
	public int getPhysicalInputSize(){
		return inputSize;
	}
	
	@Override
	public int getPhysicalOutputSize(){
		return outputSize;
	}
	
	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public byte getSwitchType(){
		return 4;
	}
	
	@Override
	public MonitorMode getResetType(){
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public boolean isStartupTestOn(){
		return true;
	}
		
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] data, byte[] preInfo){
		return createGenericFunctionBlock(new NcNcNoTestBounceGate(bm,data,preInfo), bm);
	}
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.SAFETY_GATE;
	}
	
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
