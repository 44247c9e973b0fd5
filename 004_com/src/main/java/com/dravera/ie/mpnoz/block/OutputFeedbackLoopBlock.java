/*
 * Models an output block that converts a two-byte output address between the form callers use and
 * the form kept in the table row. The input pair sits right after the module ID, and the output
 * pair follows the input area. Reads and writes consult the hardware configuration: an interface
 * module found from the address shifts the low byte by 32, and otherwise a SafetyNet module in the
 * first left-hand slot shifts it by 95. Coupling is derived from the output name and address,
 * giving NONE, INTERFACE or LINK. The output methods reach the hardware manager through the block
 * manager, so a workspace with a table manager must be present before they are called.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;

import java.util.List;

public class OutputFeedbackLoopBlock extends OutputBlockBase {
	 
	public static short physicalModuleId  = 0x666C;

	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 2;

	private static String internalBlockName = "Output Feedback Loop Block mB0";

	public OutputFeedbackLoopBlock(final BlockWorkspace blockManager, final byte rowB,
			final int rowA, final List<String> outputBlockNames) {
		super(blockManager, rowB, rowA, outputBlockNames);
	}

	public OutputFeedbackLoopBlock(final byte rowB,
			final int rowA, final List<String> outputBlockNames) {
		super(rowB, rowA, outputBlockNames);
	}

	public OutputFeedbackLoopBlock(final BlockWorkspace blockManager,
			final byte[] blockTableByteRow, final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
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
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager,
			final byte[] blockTableByteRow, final byte[] blockTableIntRow) {
		return createGenericCopyModuleOutputBlock(new OutputFeedbackLoopBlock(
				blockManager, blockTableByteRow, blockTableIntRow), blockManager);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
	}

	private boolean isInterfaceModuleOutput() {
		String workingBlockName = getOutput();
		return getBlockManager().getTableManager().isInterfaceModuleOutput(workingBlockName);
	}

	@Override
	public void setByteOutput(final byte firstByte, final byte secondByte) {
		boolean combiByte = false;
		// The output pair follows the leading byte, the optional extra ID byte and the two-byte
		// input area; for example, the prefix is 1+1+2 = 4 when addIfFourDigitModuleID is 1.
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalInputSize();
		  HardwareConfigManager hmm = getBlockManager().getTableManager().getHardwareModuleManager();
		  setTableByteStreamIndex(prefix, firstByte);
		  // The module lookup uses the caller's unshifted bytes, before any offset is applied to
		  // the stored second byte.
		  HardwareModuleInfo hm = hmm.getModuleFromHighByte(firstByte, secondByte);
		  HardwareModuleInfo interfaceHM = hmm.getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0);
		  
		  // Interface modules other than SafetyNet store the second byte reduced by 32; for
		  // example, 40 is stored as 8, and getByteOutput adds 32 back to return 40.
		  if(hm instanceof InterfaceModule && !(hm instanceof SafetyNetModule))
		  {
		   setTableByteStreamIndex(prefix+1, (byte) (secondByte-32));
		   combiByte = true;
		  }
		  // Applies only when no interface shift happened: a SafetyNet module in the first
		  // left-hand slot reduces the byte by 95, and in every remaining case the byte is stored
		  // unchanged.
		  if(!combiByte && interfaceHM instanceof SafetyNetModule)
		  {
		   setTableByteStreamIndex(prefix+1, (byte) (secondByte-95));
		  }
		  if(!combiByte && !(interfaceHM instanceof SafetyNetModule))
		  {
		   setTableByteStreamIndex(prefix+1, secondByte);
		  } 
	}

	@Override
	public void setIntOutput(final int firstInt, final int secondInt) {
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalInputSize();

		HardwareConfigManager hmm = getBlockManager().getTableManager().getHardwareModuleManager();
		
		setTableIntStreamIndex(prefix, firstInt);
		HardwareModuleInfo hm = hmm.getModuleFromHighByte((byte)firstInt, (byte)secondInt);
		if (hm instanceof InterfaceModule)
		   setTableIntStreamIndex(prefix+1, secondInt-32);
		else
			setTableIntStreamIndex(prefix+1, secondInt);
	  // The int row also gets -1 in the slot after the output pair; the int setter applies only
	  // the 32 shift, never the 95 one.
	  setTableIntStreamIndex(prefix+2, -1);
	}

	@Override
	public byte[] getByteOutput() {
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalInputSize();
		
		HardwareConfigManager hmm = getBlockManager().getTableManager().getHardwareModuleManager();
		byte[] out = new byte[2];
		out[0] = getTableByteStreamIndex(prefix);
		out[1] = getTableByteStreamIndex(prefix + 1);
		
		// This lookup uses the stored, already shifted bytes, and the 32 is added back for any
		// InterfaceModule result.
		HardwareModuleInfo hm = hmm.getModuleFromHighByte(out[0], out[1]);
		HardwareModuleInfo interfaceHM = hmm.getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0);
		boolean combiByte = false;
		if (hm instanceof InterfaceModule)
		{
			out[1] = (byte) (out[1] + 32);
			combiByte = true;
		}
		// Adds 95 back only when no 32 shift was applied and the first left-hand slot holds a
		// SafetyNet module, matching the branch in setByteOutput.
		if(!combiByte && interfaceHM instanceof SafetyNetModule)
			out[1] = (byte) (out[1] + 95);
		
		return out;
	}

	@Override
	public byte[] getByteInput() {
		byte[] out = new byte[2];
		int prefix = 1 + addIfFourDigitModuleID;
		out[0] = getTableByteStreamIndex(0 + prefix);
		out[1] = getTableByteStreamIndex(1 + prefix);
		return out;
	}

	@Override
	public int[] getIntInput() {
		int[] out = new int[2];
		int prefix = 1 + addIfFourDigitModuleID;
		out[0] = getTableIntStreamIndex(0 + prefix);
		out[1] = getTableIntStreamIndex(1 + prefix);
		return out;
	}

	@Override
	public int[] getIntOutput() {
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalInputSize();
		int[] out = new int[2];
		  
		  HardwareConfigManager hmm = getBlockManager().getTableManager().getHardwareModuleManager();
		out[0] = getTableIntStreamIndex(prefix);
		out[1] = getTableIntStreamIndex(prefix + 1);
		HardwareModuleInfo hm = hmm.getModuleFromHighByte((byte)out[0], (byte)out[1]);
		if (hm instanceof InterfaceModule)
			out[1] = out[1] + 32;
		return out;
	}

	@Override
	public ConnectionKind getCouplingType() {
		// get the outputs from the block using the convenience method
				String block = this.getOutput();
				// An unset output, or the TableBlock2.TEMP_STRING placeholder, means nothing is
				// connected.
				if ((block == null) || block.equals(TableBlock2.TEMP_STRING))
					return ConnectionKind.NONE;
				
				if(isInterfaceModuleOutput())
					return ConnectionKind.INTERFACE;

				// check to see if it links to another module
				byte moduleBit = (byte) (getByteOutput()[0] - 1);
				if (blockManager.getTableManager().isLinkModuleAtPosition(moduleBit))
					return ConnectionKind.LINK;

				return ConnectionKind.NONE;
	}
}
