package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.blockfactory.SafeBlockGenerator;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.project.ChangeListener;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleInputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copy module input which is connected to an output connector of a device program
 *
 */
public class CopyConnectorBlock extends InputBlock2 implements HardwarePositioned, ChangeListener
{
	private static final long serialVersionUID = 1961243704000492484L;
	private static final Logger logger = LoggerFactory.getLogger(CopyConnectorBlock.class);
    /**
     * Defaults to true and is overridden by the builder. It decides between SAFE_ONLY and
     * STANDARD_ONLY and is the inverse of isStandardBlock.
     */
    private boolean _isSafe = true;
    
	/**
	 * Setup builder for block.
	 */
	public static UserProgramInputBlockBuilder create (SafetyBlockType blockType, int x, int y, String input){
		return new UserProgramInputBlockBuilder(blockType, x, y, input);
	}

	CopyConnectorBlock(UserProgramInputBlockBuilder builder) {
		this._blockType = builder._blockType;
		this._input = builder._input;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._xPos = builder._x;
		this._yPos = builder._y;
		this._isSafe = builder._isSafe;
		this.setBlockManager(builder._blockManager);
		this.setDefaultIOData();
		setPasteRule();
	}
	

	private void setPasteRule() {
		setPasteRule(new CopyModuleInputBlock(this));
	}
	
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
		return new CopyConnectorBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] xmlData, byte[] bsData) {
		return new CopyConnectorBlock(this);
	}

	/**
	 * Equipment id and location description are not copied, because both are read from the device
	 * program connector.
	 */
	protected CopyConnectorBlock(CopyConnectorBlock copy)
	{
		this._blockType = copy._blockType;
		this._xPos = copy._xPos;
		this._yPos = copy._yPos;
		this.setBlockManager(copy.getBlockManager());
		this._input = copy._input;
		this._numInputs = copy._numInputs;
		this._numOutputs = copy._numOutputs;
		this._isSafe = copy._isSafe;
		this._byteOutputList = copy._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intOutputList = copy._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._uniqueId = copy._uniqueId;
		this.inputNegation = Arrays.copyOf(copy.inputNegation, copy.inputNegation.length);
		this.outputNegation = Arrays.copyOf(copy.outputNegation, copy.outputNegation.length);
		setPasteRule();
	}

	
	public boolean isSafe() {
		return _isSafe;
	}

	@Override
	public boolean isStandardBlock() {
		return !_isSafe;
	}

	@Override
	public byte getHardwarePosition() {
		// Returns -1 when the input has no dot. Otherwise it returns the slot for the device
		// program name before the last dot; for "DP1.O3" the lookup uses "DP1".
		byte mbNumber = -1;
		int ridx = _input.lastIndexOf('.');
		if( ridx >= 0){
			String tmp = _input.substring(0,ridx);
			mbNumber = getBlockManager().getTableManager().getHWSlotFromDeviceProgamName(tmp);
		}
		return mbNumber;
	}

	@Override
	public boolean storesTranslationKeysInBlock()
	{
		return true;
	}

	@Override
	public void setupMultilanguageData(String oldEquipmentId)
	{
		//	nothing to set up
	}
	
	@Override
	public List<String> getIOsForCrossReferencing()
	{
		return Collections.emptyList();
	}

	@Override
	public int getLocationDescBSLength(ByteStreamCodec bscodec) {
		// Held by the device program connector, not the block
		return 0;
	}

	@Override
	public int getEquipmentIdBSLength(ByteStreamCodec bscodec) {
		// Held by the device program connector, not the block
		return 0;
	}

	@Override
	public void restoreEquipmentId() {
		// Held by the device program connector, not the block
	}

	@Override
	public void restoreLongCellUserText() {
		// Held by the device program connector, not the block
	}

	@Override
	public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String lang) {
		// Held by the device program connector, not the block
		return true;
	}

	@Override
	public String getLocationDescription() {
		//	Get location description of base connector
		
		String locationDescription = "";
		ProgramInterface deviceProgram = this.getAssociatedDeviceProgram();
		// The module may have moved, so we must deal with the special case when
		// we cannot find the connector
		if(deviceProgram!=null)
		{
			String input = getInput();
			String ioName = deviceProgram.getTableManager().getIOPartFromIOName(input);
			locationDescription = deviceProgram.getTableManager().getDeviceProgramConnectorsManager().getIOLocationDescription(ioName);
		}
		return locationDescription;
	}
	
	@Override
	public void setLocationDescription(String locationDescription){
		//	The long cell user text of the base connector is not settable
	}

	@Override
	public String getEquipmentId() {
		//	Get equipment id of the base connector
		String equipmentId = "";
		ProgramInterface deviceProgram = this.getAssociatedDeviceProgram();
		// The module may have moved, so we must deal with the special case when
		// we cannot find the connector
		if(deviceProgram!=null)
		{
			String input = getInput();
			String ioName = deviceProgram.getTableManager().getIOPartFromIOName(input);
			equipmentId = deviceProgram.getTableManager().getDeviceProgramConnectorsManager().getIOEquipmentId(ioName);
		}
		return equipmentId;
	}

	/**
	 * Ignored, and always reports success.
	 */
	public boolean setEquipmentId(String equipmentId) {
		return true;
	}

	@Override	
	public boolean assignTempIOs(List<String> usedInputs, boolean keepTempIOs)
	{
		// Returns false, keeping the input, only when temp IOs are kept, at least one device
		// program table exists and a matching output connector is found. Otherwise the input
		// becomes TEMP_STRING and true is returned.
		boolean result;
		// when keepTempIOs is false, replace the input with a temp string
		if(!keepTempIOs)
		{
			result=true;
			// replace with temp IO
			this.setInput(TEMP_STRING);
		}
		else
		{
			// replace temp. string with Hw input
			// find out if there is an associated MB in the project:
			boolean deviceProgramsLoaded=false;
			for(ProgramTableManager deviceProgram : getBlockManager().getTableManager().getAllProgramTableManagers()){
				// The connector lookup does not depend on the loop variable. The loop only
				// requires that one device program table exists.
				if(deviceProgram.getBlockManager().getTableManager().isDeviceProgram())
				if(this.getAssociatedDeviceProgramConnector() != null)
				{
					// a device program _is_ loaded, try to paste this block
					deviceProgramsLoaded= true;
				}
			}
			if(!deviceProgramsLoaded)
			{
				this.setInput(CopyConnectorBlock.TEMP_STRING);
				result=true;
			}
			else
			{
				result=false;
			}
		}
		return result;
		
	}
	
	private ProgramInterface getAssociatedDeviceProgram() {
		String connectorIO = getInput();
		return this.getBlockManager().getTableManager().getHardwareModuleManager().getDeviceProgramFromIO(connectorIO);
	}
	/**
	 * Matches a connector whose output string equals this input exactly. Returns null when there
	 * is no device program or no match.
	 */
	private DeviceProgramOutputConnector getAssociatedDeviceProgramConnector() {
		ProgramInterface mb = getAssociatedDeviceProgram();
		if(mb!=null)
		{
			String inputIO = getInput();
			List<AbstractCopyBlock> connectors =
				mb.getTableManager().getDeviceProgramConnectorsManager().getDPConnectorBlocks();
			for (AbstractCopyBlock block : connectors) {
				if(block instanceof DeviceProgramOutputConnector){
					if(((DeviceProgramOutputConnector) block).getOutput().equals(inputIO)){
						return (DeviceProgramOutputConnector) block;
					}
				}
			}
		}
		return null;
	}
	
	

	@Override
	public ConnectionType2 getConnectionTypeOnOutput(byte outputNumber) {
		ConnectionType2 conType = ConnectionType2.SAFE_ONLY;
		if(!isSafe()){
			conType = ConnectionType2.STANDARD_ONLY;
		}
		return conType;
	}

	@Override
	public String getInternalBlockName() {
		StringBuilder sb = new StringBuilder("GENERIC-ICOPY CONNECTOR: ");
		sb.append(getInput());
		return sb.toString();
	}

	@Override
	public boolean supportsTestPulse() {
		return false;
	}
	
	/**
	 * Retrieve the copy module block for the BS generator
	 * @return CopyModuleBlock for BS generation
	 */
	@Override
	public CopyModuleBlock getBlockForBSGenerator()
	{
		CopyModuleBlock result = null;
		SafeBlockGenerator sbg  = new SafeBlockGenerator<>();
		try
		{
			result = sbg.generateBlockForBS(this);
		} catch (BlockCreationException e)
		{
			logger.error("Unable to create block for bytestream", e);
		}
		return result;
	}
	
	@Override
	/** {@inheritDoc}
	 * <br/>Updates the IO string if the device program that this connector is connected to
	 * is renamed.
	 */
	public void notifyChange(ChangeRecord<?> update)
	{
		// Both values must be Strings, and oldName must be non-null.
		String oldName = (String)update.getOldValue();
		String newName = (String)update.getNewValue();
		String value = getInput();
		int retdot = value.lastIndexOf(".");
		// The input is renamed only when its prefix before the last dot equals oldName exactly.
		// For example, "DP1.O3" with DP1 renamed to DP2 becomes "DP2.O3".
		if (retdot > 0)
		{
			String deviceProgramName = value.substring(0,retdot);
			if(oldName.equals(deviceProgramName))
			{
				value = value.replaceFirst(ByteStreamUtils.escapeRegex(oldName), ByteStreamUtils.escapeRegex(newName));
				setInput(value);
			}
		}
	}
	
	@Override
	protected void updateIOEquipmentIdTranslationKey(String eqId, String newTextKey, String locDesc)
	{
		// Does nothing when there is no device program or no connector manager.
		if(getAssociatedDeviceProgram() != null)
		{
			DpConnectorManager dcm = getAssociatedDeviceProgram().getTableManager().getDeviceProgramConnectorsManager();
			if(dcm != null)
			{
				dcm.updateIOEquipmentIds(locDesc, newTextKey, eqId);	
			}
		}
	}
	
	@Override
	public String getEquipmentIdTranslationKey()
	{
		// "-1" is returned for a TEMP_STRING input and when no device program or connector manager
		// is found.
		String transKey = "-1";
		if(getInput().equals(TEMP_STRING))
		{
			return transKey;
		}
		ProgramTableManager ptm = getBlockManager().getTableManager();
		if(getAssociatedDeviceProgram() != null)
		{
			DpConnectorManager pcm = getAssociatedDeviceProgram().getTableManager().getDeviceProgramConnectorsManager();
			if(pcm != null)
			{
				// The I/O part is taken through this block's manager, but the key is read from the
				// device program's connector manager.
				String ioString = ptm.getHardwareModuleManager().getIOPartFromIOName(getInput());
				transKey = pcm.getIOEquipmentIdTransKey(ioString);
			}
		}
		return transKey;
	}
	
}
