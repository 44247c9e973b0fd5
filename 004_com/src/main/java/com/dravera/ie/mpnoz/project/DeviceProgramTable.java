/*
 * Specialises the project program table for a device program. It uses fixed header and CRC buffer
 * sizes and adds two managers, one for diagnostic bit blocks and one for device program connector
 * blocks. Setters store the extra byte streams. Connector IOs are named as the short program name
 * plus ".iN" or ".oN", and ioToByte turns such a name back into a two-byte code. Parsing checks
 * the CRC, then hands the whole file to a composite. The safe CRC covers the user program
 * composite followed by the level-3 composite.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Bytes;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.DeviceProgram2;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SmartModuleIOTable;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.j.a.n.directory.SubTableDirectory;
import com.dravera.ie.mpnoz.j.a.n.program.DefaultCompositeFactory;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;

import java.util.Arrays;

/**
 * <p>Object specific to handle the MPNOZ / Device Program
 */
public class DeviceProgramTable extends ProjectProgramMB1 {

	private static final long serialVersionUID = -8682674706831010401L;
	
    /**
     * Created in initialiseManagers with a capacity argument of 32; it adds and removes the device
     * diagnostic bit blocks in the block manager.
     */
    protected DiagnosticBitManager _diagnosticBitBlockManager;

    /**
     * Built around _blockManager, so it works on the same block workspace as the table.
     */
    protected DpConnectorManager _deviceProgramConnectorsManager;
    
    /**
     * These streams start as the shared empty array, so they are non-null until a setter replaces
     * them.
     */
    protected byte[] _diagSafeBitByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _deviceProgramConnectorsByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _dpConnectorFlagsByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _dpConnectorsUserTextBS = ByteStreamUtils.EMPTY_BYTES;
    
    /**
     * Stays null until setAssociatedHWModule is called. getAssociatedHWModulePosition and both
     * safe CRC methods dereference it, so they need a module set first.
     */
    private HardwareModule2 _associatedModule;
	
	protected byte[] _moduleIOConfigByteStream = ByteStreamUtils.EMPTY_BYTES;
    
	
    /**
     * Only the CRC buffer is sized here. The header buffer is left to the superclass or to
     * parseTotalByteStream.
     */
    public DeviceProgramTable(byte[] samTable, int table) {
        super(samTable, table);
		_crcByteStream = new byte[6];
    }

    public DeviceProgramTable(int table) {
        super(table);
        
    	// The 23-byte header and 6-byte CRC buffers match the sizes parseTotalByteStream resets
    	// them to.
    	_headerByteStream = new byte[23];	
		_crcByteStream = new byte[6];
    }
    
    @Override
    protected void initialiseManagers(){
    	super.initialiseManagers();
    	// Runs after the superclass managers are set up, so the connector manager gets the
    	// _blockManager as it stands at this point.
    	_diagnosticBitBlockManager = new DiagnosticBitManager(32);    
    	_deviceProgramConnectorsManager = new DpConnectorManager(_blockManager);
    	
    }
 
    @Override
    public byte parseTotalByteStream(byte[] fileContents) {
    	
    	// A non-zero value is a CRC validation code passed back to the caller; zero means success.
    	byte returnCode = 0;
    	
    	// Be explicit with the table length
		moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
		// All buffers are sized anew before the CRC check, so even a rejected file leaves them
		// freshly sized rather than holding a previous parse.
		_headerByteStream = new byte[23];	
		_crcByteStream = new byte[6];
		
		_hwByteStream = new byte[getHardwareSize()];
		// Filled with -1, so each byte is 0xFF until the composite parse writes real values.
		Arrays.fill(_hwByteStream, (byte) -1);
		_clockByteStream = new byte[4];
		Arrays.fill(_clockByteStream, (byte) -1);
		
    	// A failing CRC returns validateCRC's code unchanged and skips the composite parse
    	// entirely.
    	if ((returnCode = validateCRC(fileContents)) != (byte) 0x00) {
    		System.out.print("FAIL"); return returnCode;}
    	
    	
    	// parse the overall program
        new DefaultCompositeFactory().createOverallProgramCompositeForParsing(this, fileContents, true)
        		.parseOverallSubTableBS(fileContents);
        
        // Sized after parsing, using getCRCSize.
        _validationCrcByteStream = new byte[getCRCSize()];
       
    	
		return (byte) 0x00;
	}
    
    /**
     * Generates the overall program byte stream of the Device Program
     */
    @Override
	public byte[] getOverallProgramBS(ProgramTableManager tableManager, boolean safeGiven) {
		// A new composite is built for each call, with safeGiven passed through unchanged.
		return new DefaultCompositeFactory().createOverallProgramCompositeForBSGeneration(tableManager, safeGiven)
				.generateOverallSubTableBS();
	}
    
    @Override
	public boolean isDeviceProgram() {return true;}
    
	@Override
	public DiagnosticBitManager getDiagnosticBitBlockManager() {
		return _diagnosticBitBlockManager;
	}
	
	@Override
	public DpConnectorManager getDeviceProgramConnectorsManager() {
		return _deviceProgramConnectorsManager;
		
	}
	 
	@Override
	public void setDiagSafeBitBS(byte[] diagSafeBitByteStream){
		_diagSafeBitByteStream = diagSafeBitByteStream;
		
	}
	
	@Override
	public void setDPConnectorFlags(byte[] dpConnectorBS) {
		_dpConnectorFlagsByteStream = dpConnectorBS;
		
	}
	
	
	private boolean addDeviceDiagnosticBitBlocks(){
        return _diagnosticBitBlockManager.addDeviceDiagnosticBitBlocks(_blockManager);
    }

	private boolean removeDeviceDiagnosticBitBlocks() {
		return _diagnosticBitBlockManager.removeDeviceDiagnosticBitBlocks(_blockManager);
	}
	
	@Override
	public boolean addDeviceProgramConnectorBlock(AbstractCopyBlock block) {
		return _deviceProgramConnectorsManager.addBlock(block);
	}
	
	@Override
	public boolean removeDeviceProgramConnectorBlock(AbstractCopyBlock block) {
		return _deviceProgramConnectorsManager.removeBlock(block);
	}
    
    @Override
	public int getMaxSafeUserProgramSize() {
		// Four times the block element limit, which is 8192 bytes.
		return 2048 * 4;
	}
    
    @Override
	public int getMaxBlockElementsByteStreamSize() {
		return 2048;
	}
	
	
    
	
	@Override
	public void setDeviceProgramConnectorsBlocksBS(byte[] deviceConnectorData) {
		_deviceProgramConnectorsByteStream = deviceConnectorData;
	}

	
	@Override
	public void setDPConnectorsUserTextBS(byte[] dpConnectorsUserTextBS) {
		_dpConnectorsUserTextBS = dpConnectorsUserTextBS;
		
	}
    
	/**
	 * Device Program connectors are named after the short program name followed by ".iN" or ".oN"
	 */
	@Override
	public String byteToIO(byte mode,byte elementNumber){
		// 0xD0: safe Device Program connector, 0xC0: non-safe Device Program connector
		if (mode==(byte) 0xD0 ||mode==(byte) 0xC0){
			// Output connectors have the high bit set, so the signed byte is negative and adding
			// 128 gives the number. For example, 0x83 (-125) becomes ".o3" and 0x05 becomes ".i5".
			// Any other mode goes to the superclass.
			String userProgramName = this.getProgramDataManager().getShortProgramName();
			StringBuilder sb = new StringBuilder(userProgramName);
			String connectorName;
			if(elementNumber<0){
				connectorName = ".o"+(byte)(elementNumber+128);
			}else{
				connectorName = ".i"+elementNumber;
			}
			sb.append(connectorName);
			return sb.toString();
		}
		return super.byteToIO(mode,elementNumber);
		
	}
	
	/**
	 * same naming as byteToIO
	 */
	@Override
	public byte[] ioToByte(String ioName){
		// This is the inverse of byteToIO. For example, "NAME.o3" gives the number 3, and ".o"
		// adds 0x80 to make 0x83. The first byte is 0xD0 if isDeviceProgramConnectorIOSafe says
		// the connector is safe, otherwise 0xC0.
		if(isDeviceProgramConnectorIO(ioName)){
			byte[] bytes = new byte[2];
			byte userProgramIO=(byte) MPNOZUtil.extractIONumberFromString(ioName);
			int dotIndex = ioName.lastIndexOf('.');
			// The two characters starting at the last dot decide input or output, so any suffix
			// other than ".o" is treated as an input.
			if(ioName.substring(dotIndex,dotIndex+2).equals(".o"))userProgramIO+=(byte)0x80;
			if(isDeviceProgramConnectorIOSafe(ioName)){
				bytes[0] = (byte) 0xD0;
			} else{
				bytes[0] = (byte) 0xC0;
			}
			bytes[1] = userProgramIO;
			return bytes;
		}
		return super.ioToByte(ioName);
	}
	
	/**
	 * 
	 * @param ioName: should look like _family08 % 016.i02 (table name + dot + inputOrOutput + number (maybe more than one digit))
	 */
	@Override
	public boolean isDeviceProgramConnectorIO(String ioName) {
		// Only the text before the last dot is compared with the short program name, and the
		// suffix is not checked. A name with no dot is never a connector.
		int indexOfDot = ioName.lastIndexOf('.');
		if(indexOfDot >=0){
			String possibleTableName = ioName.substring(0, indexOfDot);
			String tableName = this.getProgramDataManager().getShortProgramName();
			return tableName.equals(possibleTableName);
		}
		return false;
	}
	
	@Override
	public boolean addFieldbusOutputBlocks(){
		// Always reports success without adding any fieldbus output blocks.
		return true;
	}

	@Override
	boolean doAdding() {
		// Connector blocks are added only if the superclass adding succeeded. Because &&
		// short-circuits, diagnostic bit blocks are added only if the connector blocks were added.
		if(super.doAdding()){
			return getBlockManager().addDeviceProgramConnectorBlocks()&&addDeviceDiagnosticBitBlocks();
		}else{
			return false;
		}
	}

	@Override
	public boolean removeNonTableBlocks() {
		// Removal runs in reverse order of doAdding: connectors first, then diagnostic bits, then
		// the superclass. It stops at the first failure.
		if(!getBlockManager().removeDeviceProgramConnectorBlocks()){
			System.out.println("failed to remove the Device Program Connector blocks");
			return false;
		}
		if(!removeDeviceDiagnosticBitBlocks()){
			return false;
		}
		
		return super.removeNonTableBlocks();
	}
	
	public void setAssociatedHWModule(HardwareModule2 associatedModule) {
		// Guava's checkNotNull throws a NullPointerException with this message for a null module.
		Preconditions.checkNotNull(associatedModule, "It is not allowed to associate with a null module");
		_associatedModule = associatedModule;
	}

	@Override
	public HardwareModule2 getAssociatedHWModule() {
		return _associatedModule;
	}
	
	@Override
	public String getAssociatedHWModuleEquipmentId() {
		// With no associated module, an empty equipment id is returned instead of null.
		if (_associatedModule == null) {
			return "";
		} else {
			return _associatedModule.getEquipmentId();
		}
	}
	
	public byte getAssociatedHWModulePosition() {
		return _associatedModule.getRelativePosition(); 
	}

	@Override
	public int getSafeCRCIncludingLevel3() {
		
		// The user program composite is built for the associated module's hardware byte, so a
		// module must be set.
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		
		byte[] userSafeBS = treeBuilder.getUserProgramComposite(this, getAssociatedHWModule().getHardwareByte())
				.generateOverallSubTableBS();
		
		byte[] BS = treeBuilder.getLevel3ProgramComposite(this).generateOverallSubTableBS();
		
		//concatenate user program and level 3
		byte[] userAndLevel3 = new byte[userSafeBS.length+BS.length];
		System.arraycopy(userSafeBS, 0, userAndLevel3, 0, userSafeBS.length);
		System.arraycopy(BS, 0, userAndLevel3, userSafeBS.length, BS.length);
		// Masking keeps the low 16 bits, so the returned int is always in the range 0 to 65535.
		long longTemp = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(userAndLevel3, userAndLevel3.length) & 0xFFFF;
		return (int)longTemp;
	}

	@Override
	public byte[] getSafeDataExcludingLevel3ForCRC() {
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		// These are the same bytes that start the CRC input in getSafeCRCIncludingLevel3, without
		// the level-3 part.
		return treeBuilder.getUserProgramComposite(this, getAssociatedHWModule().getHardwareByte())
				.generateOverallSubTableBS();
	}
	
	@Override
	public boolean canDropAnotherOutputFieldbusModule() {
		// A device program never accepts another output fieldbus, interface or link module block.
		return false;
	}
	
	@Override
	public boolean canDropAnotherOutputInterfaceModuleBlock() {
		return false;
	}
	
	@Override
	public boolean canDropAnotherOutputLinkModuleBlock() {
		return false;
	}
	
	@Override
	public int getMaxStatusModules() {
		return 128;
	}
	
	@Override
	public boolean areCollectivePVISBlocksSupported() {return false;}
	
	public void setHardwareModuleManager(HardwareConfigManager hardwareConfigManager) {
		_hardwareModuleManager = hardwareConfigManager;
		
	}
	
	public int getDeviceProgramVersionInt(){
		return getBaseModuleVersionForThisTable();
	}
	
	public boolean storesDPConnectorUserTextInBlock(){
		// Base module versions below 3 keep the connector user text inside the block. Version 3
		// and above do not.
		if(getBaseModuleVersionForThisTable()<3)return true;
		else return false;
	}

	@Override
	public void setModuleIOConfigBS(byte[] moduleIOConfigBS) {
		_moduleIOConfigByteStream = moduleIOConfigBS;
		
	}
	
	@Override
	public String getDPInputAssociatedWithFlag(byte[] flag){
		// The index is the flag's byte offset in the flags stream, minus 2, halved. For example,
		// offset 8 gives (8-2)/2 = 3, which names ".i3". Offset 70 gives 34, which names ".o2",
		// because indexes from 32 up are outputs.
		int index = (Bytes.indexOf(_dpConnectorFlagsByteStream, flag)-2)/2;
		String userProgramName = this.getProgramDataManager().getShortProgramName();
		StringBuilder sb = new StringBuilder(userProgramName);
		String end = "";
		if(index>=32){
			end += ".o";
			end += (index-32);
		}else{
			end += ".i" + index;
		}
		sb.append(end);
		return sb.toString();
	}
	
	@Override
	protected byte adaptForDeviceProgram(byte input){
		// Bytes outside the special id set are returned unchanged. A special id is replaced by the
		// module id for the associated module's relative position, or for
		// SubTableDirectory.unsetMarker when no module is set.
		if (!AbstractHardwareModule.getSpecialIdBytes().contains(input)) return input;
		byte index;
		if(getAssociatedHWModule()!=null){
			index = getAssociatedHWModule().getRelativePosition();
			
		}else{
			index = SubTableDirectory.unsetMarker;
		}
		return SmartModuleIOTable.positionToModuleId(index);
	}
	
	public byte[] getDPConnectorFlagsBS() {
		return _dpConnectorFlagsByteStream;
	}

    @Override
	public BlockWorkspace createBlockManager() {
		// A device program always uses DeviceProgram2 as its block workspace.
		return new DeviceProgram2(this);
	}
	
	/**
	 * Creates the block manager from the parsed byte streams; the RLO user text byte stream is not handed on.
	 */
	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager tableManager, 
			byte[] tableBS, byte[] positionBS, byte[] labelBS, byte[] cellUserTextBS,
			byte[] motionControlBS, byte[] motionControlFormulaBS, byte[] standardInputBS,
			byte[] rLoBS, byte[] motionControlCamshaftFormulaBS, byte[] rLoUserTextBS,
			byte[] readProtectionBS, byte[] userDefinedBlocksBS, byte[] userDefinedBlockNameBS,
			byte[] choiceTableBS, byte[] diagnosticPointBlockTextBS, byte[] diagnosticWordBlockTextBS,
			byte[] diagnosticPointTableBS, byte[] diagnosticPointPositionBS, byte[] scopeBS,
			byte[] responsibilityBS, byte[] priorityBS, byte[] blockInstanceBS,
			byte[] speedMonitorLocationDescriptionBS, byte[] analogLimitValueMonitoringBS,
			byte[] analogOutputSignalsCommentsBS, byte[] analogRangeMonitoringCommentsBS,
			byte[] powerSupplyBS, byte[] userMessagesBS, byte[] macroConnectorBlockBS,
			byte[] diagBitBlockBS, byte[] macroPropertiesDataBS, byte[] macroRealBlockPositionBS,
			byte[] loopBlockIdsAndPositionsBS) {
		// This table is passed as the owner, and the remaining streams are forwarded in the order
		// they are declared.
		return new DeviceProgram2(this, tableBS,  positionBS,  labelBS,  cellUserTextBS,
				 motionControlBS,  motionControlFormulaBS,  standardInputBS,
				 rLoBS,  motionControlCamshaftFormulaBS,
				 readProtectionBS,  userDefinedBlocksBS,  userDefinedBlockNameBS,
				 choiceTableBS,  diagnosticPointBlockTextBS,  diagnosticWordBlockTextBS,
				 diagnosticPointTableBS,  diagnosticPointPositionBS,  scopeBS,
				 responsibilityBS,  priorityBS,  blockInstanceBS,
				 speedMonitorLocationDescriptionBS,  analogLimitValueMonitoringBS,
				 analogOutputSignalsCommentsBS,  analogRangeMonitoringCommentsBS,
				 powerSupplyBS,  userMessagesBS,  macroConnectorBlockBS,
				 diagBitBlockBS,  macroPropertiesDataBS,  macroRealBlockPositionBS,
				 loopBlockIdsAndPositionsBS);
	}
		
}
