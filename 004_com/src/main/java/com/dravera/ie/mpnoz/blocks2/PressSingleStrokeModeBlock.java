/*
 * Configures the single-stroke mode press block for PressOperatingBlock: run-up cam at byte 5 and
 * input 3, EN2 at byte 7 and input 5, EN3 at byte 8 and input 6, with no single stroke or config
 * position (-1). The run-up cam setting is stored inverted, 0 for enabled and 0xFF for disabled,
 * and isRunUpCamEnabled decodes it. The building constructors pass EN2 to the base and then apply
 * run-up cam and EN3; cloning goes through createGenericPressOperatingBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class PressSingleStrokeModeBlock extends PressOperatingBlock {
	private static final long serialVersionUID = 4157780388023333327L;
	
	private static short physicalModuleId = 178;
	private static int physicalInputSize = 8;
	private static int physicalOutputSize = 1;
	
	private static final int runUpCamByteIndex = 5;
	private static final int en2ByteIndex = 7;
	private static final int en3ByteIndex = 8;
	
	private static final int runUpCamInputIndex = 3;
	private static final int en2InputIndex = 5;
	private static final int en3InputIndex = 6;
	
	private static String internalBlockName = "PRESS BLOCK SINGLE-STROKE MODE";

	public PressSingleStrokeModeBlock(BlockWorkspace workspace, 
			boolean runUpCam, boolean en2, boolean en3,
			byte physicalInputCount, int physicalOutputCount) {
		// EN2 goes to the base, and the run-up cam and EN3 settings are written afterwards.
		super(workspace, en2, physicalInputCount, physicalOutputCount);
		setRunUpCam(runUpCam);
		setEN3SafetyEnableOperation(en3);
	}
	
	/**
	 * singleStroke is ignored and false is passed in its place; runUpCam and en3 reach the base
	 * and are then written again.
	 */
	public PressSingleStrokeModeBlock(boolean runUpCam, boolean singleStroke, boolean en2,
			boolean en3, byte physicalInputCount, int physicalOutputCount) {
		super(runUpCam, false, en2, en3, physicalInputCount,
				physicalOutputCount);
		setRunUpCam(runUpCam);
		setEN3SafetyEnableOperation(en3);
	}
	
	public PressSingleStrokeModeBlock(BlockWorkspace workspace, byte[] tableByteStream,
			byte[] spuXMLByteStream) {
		super(workspace, tableByteStream, spuXMLByteStream);
	}
	
	@Override
	public boolean setRunUpCam(boolean enableRunup) {
		// The index comes from the getter, so a subclass that overrides getRunUpCamByteIndex moves
		// the byte too.
		int runUpIndex = getRunUpCamByteIndex();
		
		// Inverted encoding: enabling writes 0 and disabling writes 0xFF.
		if(enableRunup){
			setTableByteStreamIndex(runUpIndex, (byte) 0);
		} else {
			setTableByteStreamIndex(runUpIndex, (byte) 0xFF);
		}
		
		return true;
	}

	@Override
	public boolean isRunUpCamEnabled() {
		boolean isEnabled = true;
		int runUpIndex = getRunUpCamByteIndex();
		
		// Only a byte reading -1 (0xFF signed) brings in the int view, which must be neither -1
		// nor 0xFF; any other byte value counts as enabled.
		if(getTableByteStreamIndex(runUpIndex) == -1)
			isEnabled = (getTableIntStreamIndex(runUpIndex) != -1) &&
				(getTableIntStreamIndex(runUpIndex) != 0xFF);
		
		return isEnabled;
	}
	
	@Override
	public int getRunUpCamByteIndex() {
		return runUpCamByteIndex;
	}
	
	@Override
	public int getEN2ByteIndex() {
		return en2ByteIndex;
	}

	@Override
	public int getEN3ByteIndex() {
		return en3ByteIndex;
	}
	
	@Override
	public int getSingleStrokeByteIndex() {
		return -1;
	}

	@Override
	public int getRunUpCamInputIndex() {
		return runUpCamInputIndex;
	}

	@Override
	public int getSingleStrokeInputIndex() {
		return -1;
	}
	
	@Override
	public int getEN2InputIndex() {
		return en2InputIndex;
	}

	@Override
	public int getEN3InputIndex() {
		return en3InputIndex;
	}
	
	@Override
	public int getConfigIndex() {
		return -1;
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableByteStream,
			byte[] spuXMLByteStream) {
		PressSingleStrokeModeBlock clone = new PressSingleStrokeModeBlock(workspace,
				tableByteStream, spuXMLByteStream);
		
		return createGenericPressOperatingBlock(clone,workspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_SINGLE_STROKE_MODE;
	}

}
