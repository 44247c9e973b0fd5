/*
 * Models a single-output SemiconductorBlock with feedback that keeps its power-up and switch-off
 * monitoring times as 4-byte integers inside the table byte stream. The parameter constructors
 * write both times through the setters after the superclass constructor returns, while the
 * raw-data constructor leaves them as found in tableData. The MonitoringTimeBlock getters read the
 * same positions back. The output accessors place each output's two values after all 15 physical
 * input positions.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.model.blocks.MonitoringTimeBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlSil3OutFeedback extends SemiconductorBlock implements MonitoringTimeBlock {


	private static short moduleId 		= 82;
	private static int inputSize = 15; 
	private static int outputSize = 2;	
	private static String blockName = "HLOUT-SIL3-FB-MB1";
	
	/**
	 * Power-up uses positions 9 to 12 and switch-off (9+4) uses 13 to 16, so the two fields sit
	 * back to back and neither offset can move toward the other without overlap.
	 */
	private static byte powerUpOffset = 9+0;
	private static byte switchOffOffset = 9+4;
//================================================================================
// Constructor
//================================================================================
	
	public HlSil3OutFeedback(BlockWorkspace w,byte address, int slot,int powerUpTOn,int switchOffTOff,  List<String> inputDescription) {
		super(w, address, slot, inputDescription);
		this.setPowerUpMonitoringTOn(powerUpTOn);
		this.setSwitchOffMonitoringTOff(switchOffTOff);
	}
	
	public HlSil3OutFeedback(byte address, int slot,int powerUpTOn,int switchOffTOff,  List<String> inputDescription) {
		super(address, slot, inputDescription);
		this.setPowerUpMonitoringTOn(powerUpTOn);
		this.setSwitchOffMonitoringTOff(switchOffTOff);
	}
	
	public HlSil3OutFeedback(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	} 

		
	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,byte[] tableData, byte[] ioData) {
		HlSil3OutFeedback b = new HlSil3OutFeedback(workspace, tableData, ioData);
		return createGenericOutputBlock(b, workspace);
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return true;
	}
	
	@Override
	public boolean withRedundantDivers() {
		return false;
	}


	@Override
	public boolean isSil3PleKat4() {
		return true;
	}
	
	@Override
	public int getSwitchOffMonitoringTOff() {
		// Reads the four bytes at positions 13 to 16 that setSwitchOffMonitoringTOff wrote.
		return ByteStreamUtils.readIntAt(getTableByteStream(),switchOffOffset);
	}
	@Override
	public int getPowerUpMonitoringTOn() {
		return ByteStreamUtils.readIntAt(getTableByteStream(),powerUpOffset);
	}

	public void setSwitchOffMonitoringTOff(int millisecond){
			// Assertions are checked only when the JVM enables them, so otherwise any int is
			// stored; the intended range is 50 to 3000 ms in steps of 10.
			assert (millisecond >= 50 && millisecond <= 3000 && millisecond% 10 == 0);

			byte[]tempArea= new byte[4];
			
			byte[] temp = ByteStreamUtils.intToBytesBigEndian(millisecond);
			
			// temp[0] lands at the lowest position, so the table keeps the byte order
			// intToBytesBigEndian returns, and readIntAt has to read that same order back.
			setTableByteStreamIndex(switchOffOffset, temp[0]);
			setTableByteStreamIndex(switchOffOffset+1, temp[1]);
			setTableByteStreamIndex(switchOffOffset+2, temp[2]);
			setTableByteStreamIndex(switchOffOffset+3, temp[3]);
	}
	
	public void setPowerUpMonitoringTOn(int millisecond){
		assert (millisecond >= 50 && millisecond <= 3000 && millisecond% 10 == 0);

		byte[]tempArea= new byte[4];
		
		byte[] temp = ByteStreamUtils.intToBytesBigEndian(millisecond);
		
		setTableByteStreamIndex(powerUpOffset, temp[0]);
		setTableByteStreamIndex(powerUpOffset+1, temp[1]);
		setTableByteStreamIndex(powerUpOffset+2, temp[2]);
		setTableByteStreamIndex(powerUpOffset+3, temp[3]);
	}
	
	@Override
	public int getNumInputs(){
		// Reports 2 inputs although getPhysicalInputSize() is 15; the output accessors use the 15,
		// not this count, to find where outputs begin.
		return 2;
	}

	/**
	 * Output n maps to table position 1 + addIfFourDigitModuleID + 15 + 2n and the position after
	 * it. For example, output 1 with addIfFourDigitModuleID 0 reads positions 18 and 19. Indexes
	 * outside 0 to getNumOutputs()-1 return NO_CONNECTION_BYTES.
	 */
	@Override
	public byte[] getByteOutput(byte output){
		int inputOffset = this.getPhysicalInputSize();
		int ioNumberOutput = this.getNumOutputs();
		if (output < 0 || output >= ioNumberOutput){	
			return NO_CONNECTION_BYTES;
		} else {
			byte[]temp = new byte[2];
			int tableOffset = 1+this.addIfFourDigitModuleID;
			int outputOffset = output *2;
			temp[0] = getTableByteStreamIndex(tableOffset+inputOffset+outputOffset);
			temp[1] = getTableByteStreamIndex(tableOffset+inputOffset+outputOffset+1);
			return temp;
		}
	}

	@Override
	public int[] getIntOutput(byte output){
		// Same position arithmetic as getByteOutput but through the int view, with
		// NO_CONNECTION_INTS for any index outside 0 to getNumOutputs()-1.
		int inputOffset = this.getPhysicalInputSize();
		int ioNumberOutput = this.getNumOutputs();
		
		if (output < 0 || output >= ioNumberOutput){
			return NO_CONNECTION_INTS;
		}
		else {
			int[] temp = new int[2];
			int tableOffset = 1+this.addIfFourDigitModuleID;
			int outputOffset = output *2;
			temp[0] = getTableIntStreamIndex(tableOffset+inputOffset+outputOffset);
			temp[1] = getTableIntStreamIndex(tableOffset+inputOffset+outputOffset+1);
			return temp; 
		}
	}
	@Override
	public boolean setByteOutput(byte output, byte value1, byte value2){
		// No range check is made here, so the caller must pass a valid output index. Output 0 with
		// addIfFourDigitModuleID 0 writes positions 1+0+15+0 = 16 and 17, and the result is always
		// true.
		int inputOffset = this.getPhysicalInputSize();
		int tableOffset = 0;

			//map into array
			
			tableOffset = 1+this.addIfFourDigitModuleID;
			int outputOffset = output *2;
			this.setTableByteStreamIndex(tableOffset+inputOffset+outputOffset	, value1);
			this.setTableByteStreamIndex(tableOffset+inputOffset+outputOffset+1	, value2);
			return true;
	}

	@Override
	public boolean setIntOutput(byte output, int value1, int value2){
		// Same arithmetic as setByteOutput, writing through the int view without checking the
		// index.
		int inputOffset = this.getPhysicalInputSize();
		int tableOffset = 0;
				
			//map into array
			
			tableOffset = 1+this.addIfFourDigitModuleID;
			int outputOffset = output *2;
			this.setTableIntStreamIndex(tableOffset+inputOffset+outputOffset	, value1);
			this.setTableIntStreamIndex(tableOffset+inputOffset+outputOffset+1	, value2);
			return true;
	}
}
