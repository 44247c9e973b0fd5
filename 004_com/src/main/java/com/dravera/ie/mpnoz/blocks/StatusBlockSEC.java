/*
 * Models the SEC module's status block as a table byte stream plus a parallel int stream. The
 * output value sits at table indices 1 and 2, the input value at 3 and 4, the SEC number at index
 * 5, and the last two bytes are reserved zeros. The two value constructors write this layout
 * through setData, while local address, remote address and timeout live only in fields. cloneBlock
 * turns a block rebuilt from raw streams into a builder-made StatusBlockSec, carrying over its
 * unique id, diagnostic module id and I/O flags.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;

//-----------------------------------------------------------------------
//    Status block of the SEC module.
//-----------------------------------------------------------------------

public class StatusBlockSEC extends BlockStream {

    public static final short moduleId = (short) 0x83;
    
	private static int physicalInputSize = 5;
	/**
	 * Besides its own use, the output size fixes where the input pair starts: 1 + 2 gives index 3.
	 */
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "Status Block SEC";
	private static byte reserveValue = 0;
	/**
	 * Sits just after the input pair at 3 and 4; getModuleNumber and setSECConfigData both read
	 * the SEC number back from here.
	 */
	private static byte secNumberIndex = 5;
	
	public static int statusBlocks = 0;
	
	private short _localAddress;
	private short _remoteAddress;
	private short _timeout;

	public StatusBlockSEC( BlockWorkspace blockManager, byte blocktype, int posYField, byte secnumber,
			short localaddress, short remoteaddress, short timeout)  {
		super(blockManager, blocktype, posYField);
		setData(secnumber, localaddress, remoteaddress, timeout);
	}

	public StatusBlockSEC( byte blocktype, int posYField, byte secnumber, short localaddress, short remoteaddress, short timeout) {
		super( blocktype, posYField);
		setData(secnumber, localaddress, remoteaddress, timeout);
	}
	
	/**
	 * No setData call here, so the SEC number comes from byteStream and the address and timeout
	 * fields keep their default of zero.
	 */
	public StatusBlockSEC( BlockWorkspace blockManager, byte[] byteStream, byte[] intStream) {
		super(blockManager, byteStream, intStream);
	}

	/**
	 * Runs after the super constructor, because setReserveBytes indexes from the table byte stream
	 * length, which must already be set.
	 */
	private void setData(byte secnumber, short localaddress, short remoteaddress, short timeout) {
		setReserveBytes();
		setSECNumber(secnumber);
		setLocalAddress(localaddress);
		setRemoteAddress(remoteaddress);
		setTimeout(timeout);
	}
	
	private void setReserveBytes() {
		// The two reserved bytes are the last two of the stream; for a length of 8, indices 6 and
		// 7 get zero.
		int tabIndex = getTableByteStreamLength() - 2;
		setTableByteStreamIndex(tabIndex, reserveValue);
		setTableByteStreamIndex(tabIndex + 1, reserveValue);
	}

	public void setSECNumber(byte secnumber) {
		setTableByteStreamIndex( secNumberIndex, secnumber);
	}

	public short getLocalAddress() {
		return _localAddress;
	}

	public short getRemoteAddress() {
		return _remoteAddress;
	}

	public short getTimeout() {
		return _timeout;
	}

	/**
	 * Returns the equipment id of the first SEC module whose number equals this block's SEC
	 * number, or an empty string when there is no block manager or no module matches.
	 */
	public String getAssociatedHWModuleEquipmentId(){
		String equipId = "";

		if(blockManager != null)
		{
			byte targetSECNumber = getModuleNumber();
			HardwareConfigManager moduleManager = getBlockManager().getTableManager().getHardwareModuleManager();
			List<SecChildModule> secs = moduleManager.getSECDummyModules();
		
			// At most one SEC module is expected
			assert(moduleManager.getMaxNumberOfSECModulesSupported() <= 1);

			for(SecChildModule sec : secs)
			{
				if(targetSECNumber == sec.getSECNumber())
				{
					equipId = sec.getEquipmentId();
					break;
				}
			}
		}

		return equipId;
	}

	public void setLocalAddress(short address) {
		// Adding 256 maps a sign-extended byte value back to its unsigned form, for example -1 to
		// 255 and -128 to 128; non-negative values are kept as they are.
		if(address < 0){
			address += 0x00000100;
		}
		this._localAddress = address;
	}
	
	public void setRemoteAddress(short address) {
		// Same widening as setLocalAddress, so a remote address passed as a negative byte value is
		// stored as 0 to 255.
		if(address < 0){
			address += 0x00000100;
		}
		this._remoteAddress = address;
	}

	public void setTimeout(short timeout) {
		this._timeout = timeout;
	}

	/**
	 * Builds a plain StatusBlockSEC from the streams first so its accessors can be read, then
	 * hands it on for conversion.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byteStream, byte[] intStream) {
		StatusBlockSEC baseBlock = new StatusBlockSEC(blockManager, byteStream, intStream);
		return createGenericSECStatusBlock(baseBlock, blockManager);
	}

	private TableBlock2 createGenericSECStatusBlock(StatusBlockSEC baseBlock, BlockWorkspace blockManager) {
		StatusBlockSec federationBlock;

		// Falls back to the main program's block manager from the middleware when the caller
		// passes none.
		if(blockManager == null)
		{
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}

		baseBlock.setBlockManager(blockManager);
		// Casting to byte reverses the widening done by the setters, so a stored 255 is passed on
		// as -1.
		StatusBlockSecBuilder builder = StatusBlockSec.newBuilder(baseBlock.getBlockType(), baseBlock.getX(), baseBlock.getY(), baseBlock.getModuleNumber())
								.withLocalAddress(((byte)baseBlock.getLocalAddress()))
								.withRemoteAddress(((byte)baseBlock.getRemoteAddress()))
								.withTimeout(baseBlock.getTimeout());
		builder.blockManager(blockManager);
		federationBlock = builder.build();
		
		// Copying the unique id lets the new block stand in for the one it was built from.
		federationBlock.setUniqueId(baseBlock.getUniqueId());

		federationBlock.setDiagnosticModuleID(baseBlock.getDiagnosticModuleID());
		federationBlock.setIOFlagsToGenericBlock(baseBlock);

		return federationBlock;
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
	public short getPhysicalModuleID() {
		return StatusBlockSEC.moduleId;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public int getNumInputs() {
		return 1;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

	@Override
	public boolean setByteInput(byte inputconnectornumber, byte highbyte, byte lowbyte) {
		// The one input pair follows index 0 and the two output bytes, so it lands on indices 3
		// and 4; the connector number is ignored because getNumInputs is 1.
		int tableIndex = 1 + getPhysicalOutputSize();
		setTableByteStreamIndex( tableIndex, highbyte); //high byte in byte table
		setTableByteStreamIndex( tableIndex + 1, lowbyte); //low byte in byte table
		ByteStreamUtils.getCallerLocation();
		return true;
	}

	@Override
	public boolean setIntInput(int connectornumber, int highbyte, int lowbyte) {
		int tableIndex = 1 + getPhysicalOutputSize();
		setTableIntStreamIndex( tableIndex, highbyte); 
		setTableIntStreamIndex( tableIndex + 1, lowbyte); 
		return true;
	}

	@Override
	public byte[] getByteInput(byte connectornumber) {
		int tableIndex = 1 + getPhysicalOutputSize();
		byte[] lowhighbytes = new byte[2];
		// Element 0 is the byte at index 3, which setByteInput writes as the high byte; element 1
		// is the byte at index 4.
		lowhighbytes[0] = getTableByteStreamIndex( tableIndex);
		lowhighbytes[1] = getTableByteStreamIndex( tableIndex + 1);
		return lowhighbytes;
	}

	@Override
	public int[] getIntInput(byte connectornumber) {
		int tableIndex = 1 + getPhysicalOutputSize();
		int[] lowhighbytes = new int[2];
		lowhighbytes[0] = getTableIntStreamIndex( tableIndex);
		lowhighbytes[1] = getTableIntStreamIndex( tableIndex + 1);
		return lowhighbytes;
	}

	@Override
	public boolean setByteOutput(byte outputconnectornumber, byte highbyte, byte lowbyte) {
		// The single output pair uses indices 1 and 2; the connector number is ignored because
		// getNumOutputs is 1.
		int tableIndex = 1;
		setTableByteStreamIndex( tableIndex, highbyte); //high byte in byte table
		setTableByteStreamIndex( tableIndex + 1, lowbyte); //low byte in byte table
		return true;
	}

	@Override
	public boolean setIntOutput(byte outputconnectornumber, int highbyte, int lowbyte) {
		int tableIndex = 1;
		setTableIntStreamIndex( tableIndex, highbyte); 
		setTableIntStreamIndex( tableIndex + 1, lowbyte); 
		return true;
	}

	@Override
	public byte[] getByteOutput(byte outputconnectornumber) {
		int tableIndex = 1;
		byte[] lowhighbytes = new byte[2];
		lowhighbytes[0] = getTableByteStreamIndex( tableIndex);
		lowhighbytes[1] = getTableByteStreamIndex( tableIndex + 1);
		return lowhighbytes;
	}

	@Override
	public int[] getIntOutput(byte outputconnectornumber) {
		int tableIndex = 1;
		int[] lowhighbytes = new int[2];
		lowhighbytes[0] = getTableIntStreamIndex( tableIndex);
		lowhighbytes[1] = getTableIntStreamIndex( tableIndex + 1);
		return lowhighbytes;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnOutput( byte outputconnectornumber) {
		return ConnectionType2.SAFE_OR_STANDARD;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputconnectornumber) {
		return ConnectionType2.SAFE_OR_STANDARD;
	}
	
	public void setSECConfigData(short localaddress, short remoteaddress, short timeout) {
		// Needs blockManager to be set, and takes the SEC number from the stream rather than from
		// a field.
		HardwareConfigManager hwm = blockManager.getTableManager().getHardwareModuleManager();
		byte secNumber = getTableByteStreamIndex(secNumberIndex);
		hwm.getBaseModuleConfigurationDataManager().setSECConfigData(secNumber, localaddress, remoteaddress, timeout);
	}

	/**
	 * Read from the stream, so it also works for blocks built from raw streams, where setSECNumber
	 * was never called.
	 */
	public byte getModuleNumber() {
		return getTableByteStreamIndex(secNumberIndex);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.STATUS_BLOCK_SEC;
	}
}
