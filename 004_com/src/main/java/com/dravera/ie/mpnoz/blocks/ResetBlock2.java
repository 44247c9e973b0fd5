/*
 * Reset logic block with one output, built from a GenericBlockBuilder7 or copied from another
 * instance. Its safe/standard state lives in _isSafe, the inverse of the standard flag. That flag
 * drives isStandardBlock, chooses the paste validator in setPasteRule, is exported with the
 * monitored-reset flag, and is cleared when a standard input is disconnected. The copy constructor
 * gives the copy its own IO range lists and negation arrays. getBlockForBSGenerator passes the
 * block to ResetBlockGenerator and returns null if that fails.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.project.blocks.block.reset.ResetBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.BlockPasteChecker;
import com.dravera.ie.mpnoz.paste.checks.StandardBlockValidator;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a reset block.
 */
public class ResetBlock2 extends LogicBlockElement
{
	private static final long serialVersionUID = -7257563534536218088L;

	private static final Logger logger = LoggerFactory.getLogger(NegatableLogicBlock.class);

	/**
	 * Fixed at construction; isMonitoredReset calls equals on it, so a null mode would throw
	 * there.
	 */
	private final MonitorMode _resetType;

	/**
	 * Defaults to true (safe) and is overwritten by the builder, by the copy constructor and by
	 * setStandardBlock.
	 */
	private boolean _isSafe = true;


	/**
	 * Value returned by getStatusValue, which is 1.
	 */
	private final int RESET_STATUS_COUNT = 0x01;

	/**
	 * Value returned by getTimerValue, which is 0.
	 */
	private final int RESET_TIMER_STATUS_COUNT = 0x00;

	
	/**
	 * Returns a fresh builder for the given type and position; the constructor taking that builder
	 * is package-private.
	 */
	public static GenericBlockBuilder7 newResetBuilder(SafetyBlockType safetyBlockType, int xPos, int yPos) {
		return new GenericBlockBuilder7(safetyBlockType, xPos, yPos);
	}

	/**
	 * The output count is always 1, whatever the builder holds. setPasteRule runs last so that it
	 * reads the _isSafe value just taken from the builder.
	 */
	ResetBlock2(GenericBlockBuilder7 builder) {
		_blockType = builder._blockType;
		_xPos = builder._x ;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = 1;
		_resetType = builder._resetType;
		_isSafe = builder._isSafe;
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		setPasteRule();
	}

	/**
	 * Ignores the workspace and returns a copy at the same position.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
		 return new ResetBlock2(this);
	}

	/**
	 * The position arrays are not used; the clone keeps the source's coordinates.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] xPositions, byte[] yPositions) {
		return new ResetBlock2(this);
	}

	
	/**
	 * The copy keeps the source's unique id. The paste rule is chosen again from the copied
	 * _isSafe flag.
	 */
	protected ResetBlock2(ResetBlock2 toCopy) {
		_blockType = toCopy._blockType;
		_xPos = toCopy._xPos;
		_yPos = toCopy._yPos;
		setEquipmentIdAndTranslationKey(toCopy.getEquipmentId(), toCopy.getEquipmentIdTranslationKey());
		setLocationDescription(toCopy.getLocationDescription());
		setLocationDescTranslationKey(toCopy.getLocationDescTranslationKey());
		_resetType = toCopy.getResetType();
		_isSafe = toCopy._isSafe;
		setBlockManager(toCopy.getBlockManager());
		setDiagnosticModuleID(toCopy.getDiagnosticModuleID());
		setDiagnosticInstanceIds(toCopy.getDiagnosticInstanceIds());
		_numInputs = toCopy._numInputs;
		_numOutputs = toCopy._numOutputs;
		// Mapping each element through the Range2 constructor gives the copy new lists of new
		// Range2 objects, so changing the copy's ranges leaves the source's unchanged.
		_byteInputList = toCopy._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = toCopy._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = toCopy._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = toCopy._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_uniqueId = toCopy._uniqueId;
		this.inputNegation = Arrays.copyOf(toCopy.inputNegation, toCopy.inputNegation.length);
		this.outputNegation = Arrays.copyOf(toCopy.outputNegation, toCopy.outputNegation.length);
		setPasteRule();
	}

	@Override
	public boolean isStandardBlock()
	{
		// A block is standard exactly when it is not safe.
		return !_isSafe;
	}
	
	public MonitorMode getResetType()
	{
		return _resetType;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte i)
	{
		// Input index 1 accepts a safe or standard signal; every other index, for example 0, is
		// SAFE_ONLY.
		if (i == 1)
			return ConnectionType2.SAFE_OR_STANDARD;
		else
			return ConnectionType2.SAFE_ONLY;
	}


	@Override
	public boolean isModuleWithStatusForBackwardCompatability()
	{
		return true;
	}

	@Override
	public boolean isModuleWithStatus()
	{
		// Depends on the table manager's diagnostic-ID support, while the backward-compatibility
		// variant is always true.
		return blockManager.getTableManager().areDiagnosticModuleIDsSupported();
	}

	@Override
	public String getInternalBlockName()
	{
		// Produces "GENERIC-RESET: " followed by the physical block name.
		StringBuilder internalBlockName = new StringBuilder("GENERIC-RESET: ");

		internalBlockName.append(getPhysicalBlockName());
		return internalBlockName.toString();
	}

	@Override
	public FunctionBlock createMPNOZBlock(boolean addToBlock)
	{
		return setEMFBlockWithMultiBlockData(PnozFactory.INSTANCE.createResetBlock(), addToBlock);
	}

	@Override
	public MacroVersion getMacroVersionSupported()
	{
		return MacroVersion.MACRO_VERSION_ONE;
	}


		@Override
		public void resetInputWithConnectorNumber(byte connectorNumber, byte pinNumber) {
			// Scans every input and compares its [connector, pin] byte pair. The loop does not
			// stop at a match, so every input wired to that pin is handled. A standard connection
			// makes the block safe again, but it is cleaned up only under a macro block manager or
			// for an MB1Plus block. Any other connection is always cleaned up.
			int numDefaultInputs = getNumInputs() ;
			for (byte i = 0; i < numDefaultInputs ; i++) {
				
				byte[]conAndPinNum=getByteInput(i);
				if (conAndPinNum[0] == connectorNumber && conAndPinNum[1] == pinNumber) {
					if (isConnectedToAStandardInput(i)) {
						setStandardBlock(false);
						if (getBlockManager().isMacroBlockManager() || isMB1PlusBlock())
							cleanupAfterDisconnect(i);
					} 
					else {
						cleanupAfterDisconnect(i);
					}
				}
			}
		}
		
	@Override
	public List<Object> getCopyData(TableBlock2 pasteBlock)
	{
		// The block carries no data from copy to paste, so the list is empty.
		return new ArrayList<>();
	}

	@Override
	public boolean processCopyData(List<Object> pasteDataList,boolean isPaste)
	{
		// A temporary block has PVIS turned off and its diagnostic instance IDs replaced by a
		// single zero entry.
		if(isTempBlock()) {
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] { 0 });
		}
		return true;
	}

	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport() {
		
		// Adds the standard flag and whether the reset mode is MONITORED_MS to the superclass's
		// export map.
		Map<BlockProperty, Object> blockData = super.getBlockDataForProjectExport();
		
		blockData.put(BlockProperty.IS_STANDARD,isStandardBlock());
		blockData.put(BlockProperty.RESET_MODE_IS_MONITORED,isMonitoredReset());
		
		return blockData;
	}

	public boolean isMonitoredReset() {
		return getResetType().equals(MonitorMode.MONITORED_MS);
	}

	@Override
	public void setStandardBlock(boolean standardBlock)
	{
		_isSafe = !standardBlock;
		
	}

	@Override
	public com.dravera.ie.mpnoz.blocks2.ResetBlock2 getBlockForBSGenerator() 
	{	
		ResetBlockGenerator resetBlockGenerator =
			new ResetBlockGenerator();

		try
		{
			// On BlockCreationException the error is logged and null is returned, so callers must
			// handle null.
			return resetBlockGenerator.generateBlockForBS(this);
		}
		catch(BlockCreationException e)
		{
			logger.error("Unable to create block for bytestream", e);
		}

		return null;
	}

	private void setPasteRule() {
		// Standard blocks get StandardBlockValidator; safe blocks get BlockPasteChecker.
		if(isStandardBlock())
			setPasteRule(new StandardBlockValidator(this));
		else
			setPasteRule(new BlockPasteChecker(this));
	}

	@Override
	public int getTimerValue()
	{
		return RESET_TIMER_STATUS_COUNT;
	}

	@Override
	public int getStatusValue()
	{
		return RESET_STATUS_COUNT;
	}


}
