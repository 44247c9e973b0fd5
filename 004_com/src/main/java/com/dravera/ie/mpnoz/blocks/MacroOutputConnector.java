package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator.MacroConnectorState;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.blocks2.IoAddressable;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockgen.ByteInputBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.MacroOutputConnectorPasteChecker;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.EList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connector that ends a macro's output. Its IO index is held only in the output string "o<n>", and
 * each index is locked in the macro output connector IO pool while the block uses it.
 */
public class MacroOutputConnector extends VirtualOutputBlock implements IoAddressable  {

	private static final long serialVersionUID = 7299674757804042047L;
	private boolean _isSafe;// Standard: false
				// Safe: true 

	private static final Logger logger = LoggerFactory.getLogger(MacroOutputConnector.class);

	/**
	 * Create the new output connector
	 * 
	 * @param type
	 *            the block type
	 * @param x
	 *            grid coordinates
	 * @param y
	 *            grid coordinates
	 * @param output
	 *            like o1
	 * @param isSafe
	 *            indicates if it is a safety block or a standard block
	 * @return GuiOutputConnectorBuilder
	 */
	public static GuiOutputConnectorBuilder create(SafetyBlockType type, int x, int y, String output, boolean isSafe) {
		return new GuiOutputConnectorBuilder(type, x, y, output, isSafe);
	}

	/**
	 * Default IO data is set after the counts and manager are copied from the builder, and the
	 * paste rule is bound to this new instance.
	 */
	MacroOutputConnector(GuiOutputConnectorBuilder builder) {
		super();
		this._blockType = builder._blockType;
		this._output = builder._output;
		this._isSafe = builder._isSafe;
		this._numInputs = builder._numInputs;
		this._numOutputs = builder._numOutputs;
		this._xPos = builder._x;
		this._yPos = builder._y;
		this.setBlockManager(builder._blockManager);
		this.setDefaultIOData();
		this.setPasteRule(new MacroOutputConnectorPasteChecker(this));
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockWorkspace) {
		// The workspace is not used; the clone is built by the copy constructor.
		return new MacroOutputConnector(this);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] pnozOutput, byte[] bytesToParse) {
		// The workspace and both byte arrays are ignored; the clone comes only from this block's
		// state.
		return new MacroOutputConnector(this);
	}

	/**
	 * Input ranges and negation arrays are copied element by element, so changes to the clone do
	 * not reach the source block.
	 */
	protected MacroOutputConnector(MacroOutputConnector clone) {
		super();
		this._blockType = clone._blockType;
		this._xPos = clone._xPos;
		this._yPos = clone._yPos;
		this._isSafe = clone._isSafe;
		this.setEquipmentIdAndTranslationKey(clone.getEquipmentId(), clone.getEquipmentIdTranslationKey());
		this.setLocationDescription(clone.getLocationDescription());
		this.setLocationDescTranslationKey(clone.getLocationDescTranslationKey());
		this.setBlockManager(clone.getBlockManager());
		this._output = clone._output;
		this._numInputs = clone._numInputs;
		this._numOutputs = clone._numOutputs;
		this._byteInputList = clone._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intInputList = clone._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		this.inputNegation = Arrays.copyOf(clone.inputNegation, clone.inputNegation.length);
		this.outputNegation = Arrays.copyOf(clone.outputNegation, clone.outputNegation.length);
		this.setPasteRule(new MacroOutputConnectorPasteChecker(this));
	}
	


	@Override
	public ConnectionInfo2 getNextConnectorToUseForThisBlock(int currentConnectorId, boolean isStandard) {
		// Connector id is 0x00E0 offset by the io index of this output
		int connectorId = 0x00E0 + getByteOutput()[1];
		ConnectionType2 connType = ConnectionType2.SAFE_ONLY;
		return new ConnectionInfo2(connType, connectorId);
	}

	/**
	 * Prepares the MacroOutputConnector block adding
	 * 
	 * @see VirtualOutputBlock#prepareToAddBlock()
	 */
	@Override
	protected boolean prepareToAddBlock() {
		// The result follows the base preparation; the IO index is locked only
		// when it succeeds.
		boolean isIoIndexValid = super.prepareToAddBlock();
		if (isIoIndexValid) {
			byte ioIndexValue = this.getIoIndex();
			IdResourcePool macroOutputConnectorIOPool = getBlockManager().getMacroOutputConnectorIOPool();

			macroOutputConnectorIOPool.lockId(ioIndexValue);
		}

		return isIoIndexValid;
	}

	/**
	 * Process the copy data for the MacroOutputConnector block. If there is at least one other block of the same type
	 * in the project with the same IO index update this MacroOutputConnector to have a unique IO index.
	 * 
	 * @see VirtualOutputBlock#processCopyData(List, boolean)
	 */
	@Override
	public boolean processCopyData(List<Object> copyData, boolean isForTemplateValidation) {
		boolean dataProcessed = true;
		MacroOutputConnector macroOutputConnector = null;

		byte ioValue = this.getIoIndex();
		// Matches are counted by byte value across all project blocks; a count of one is not
		// treated as a clash.
		int numMacroOutputsWithSameIOValue = 0;
		
		// Loop through all the blocks in the project getting the number
		// of Macro Output Connector blocks with the same IO index value.
		for (TableBlock2 block : getBlockManager().getBlocks()) {
			// Get the number of Macro Output Connector blocks with this IO value
			if (block instanceof MacroOutputConnector) {
				macroOutputConnector = (MacroOutputConnector) block;

				byte blockValue = macroOutputConnector.getIoIndex();

				if (ioValue == blockValue) {
					numMacroOutputsWithSameIOValue++;
				}
			}
		}

		// If there were more than one Macro Output Connector blocks with the same
		// IO value get the next free IO index value and update this block.
		if (numMacroOutputsWithSameIOValue > 1) {
			IdResourcePool macroOutputConnectorIOPool = getBlockManager().getMacroOutputConnectorIOPool();
			// The new index is written into the output string first and then locked. The clashing
			// index stays locked because another block still uses it.
			int newIoValue = macroOutputConnectorIOPool.getNextFreeId();
			String output = createOutputString(newIoValue);

			this.setOutput(output);

			macroOutputConnectorIOPool.lockId(newIoValue);
		}

		return dataProcessed;
	}

	/**
	 * Returns the equipment id as the text used for find and replace.
	 */
	@Override
	public String getFindReplaceText() {
		return this.getEquipmentId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see Block#prepareForUpdate(int)
	 */
	@Override
	protected boolean prepareForUpdate(int index) {
		// Returns false and changes nothing if the block at index is not a connector of this type.
		// Otherwise the order is fixed: free the old index, replace the block, rewire its input,
		// then remap the validator states.
		TableBlock2 oldBlock = getBlockManager().getBlocks().get(index);
		if (!(oldBlock instanceof MacroOutputConnector)) {
			return false;
		}

		// Get the old block's Macro Output Connector block value from the old
		// block and free this from the ID resource pool
		byte oldBlockIoIndex = ((MacroOutputConnector) oldBlock).getIoIndex();
		IdResourcePool macroOutputConnectorIOPool = getBlockManager().getMacroOutputConnectorIOPool();

		macroOutputConnectorIOPool.freeId(oldBlockIoIndex);

		getBlockManager().getBlocks().remove(index);

		// Add this block to the project
		if (!getBlockManager().addBlock(this)) {
			return false;
		}
		// Update the connections to and from this block after the block has been moved.
		if (!this.updateConnections(oldBlock)) {
			return false;
		}

		// Check for the update output states that used the old block's value and
		// update to this block's value.
		updateOutputStates(oldBlock);

		oldBlock = null;

		return true;
	}

	/**
	 * Checks for connections to the new block after its new position in the blocks list and toggles the connections to
	 * make sure they reflect the new block type.
	 * 
	 * @param oldBlock
	 *            The block that was there before this update happened.
	 * @return true on successful connection.
	 */
	@Override
	protected boolean updateConnections(TableBlock2 oldBlock) {
		boolean isUpdated = false;
		// Get any connection that is connected to this block
		BlockConnection prevBlockConnection = this.getPreviousBlockConnected((byte) 0);

		// If there is no existing connection for this block then just return true.
		if (prevBlockConnection != null) {
			// Get the sourceBlock and sourceBlockOutputConnector from the current connection to this
			// item
			TableBlock2 prevBlock = prevBlockConnection.getTargetBlock();
			byte sourceBlockOutputConnector = prevBlockConnection.getTargetBlockConnectorPos();

			// Remove the current connection
			boolean wasRemoved = this.removeConnection(false, (byte) 0);
			
			if (!wasRemoved) {
				return false;
			}

			// Connect the source block to this block - the connection type will now be
			// derived from this block
			isUpdated = prevBlock.addConnection(this, sourceBlockOutputConnector, (byte) 0);
		} else {
			// An unconnected block counts as updated.
			isUpdated = true;
		}

		if(!isUpdated) {
			return false;
		}
		
		return isUpdated;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see Block#removeConnection(boolean, byte)
	 */
	@Override
	public boolean removeConnection(boolean overwrite, byte inputConnectorNumber) {

		// Fail-safe connector id currently used by this input
		byte inputForConnectorNumber = getByteInput(inputConnectorNumber)[1];
		
		// Get the connection feeding the input connector to be removed
		BlockConnection nextBlockConnection = this.getPreviousBlockConnected(inputConnectorNumber);
		
		// Only update the source block if this input is connected
		if (nextBlockConnection != null) {
			// The old fail-safe id has already been read above, because the reset clears the input
			// data it came from.
			this.resetByteInput(inputConnectorNumber);
			// Get the targetBlock from the nextBlockConnection
			TableBlock2 targetBlock = nextBlockConnection.getTargetBlock();
			byte blockInpConnectorNumber = nextBlockConnection.getTargetBlockConnectorPos();

			// Now check the next connection of the target block associated with the
			// blockInpConnectorNumber to see we are removing the last connection or not
			List<BlockConnection> nextBlocks = targetBlock.getNextBlockConnected(blockInpConnectorNumber);

			// If this is not the last connection being removed from the target block
			if (nextBlocks.size() > 0) {
				// One fresh id is shared by every remaining consumer and the source output. The
				// (byte) casts keep only its low 8 bits.
				int nextFailSafeConnectorId = getBlockManager().getFailSafeConnectorIdPool().getNextFreeId();

				// Loop through all the next source blocks that are connected to this target block
				for (BlockConnection nextConnection : nextBlocks) {

					// Get the target block that receives data from this input connector
					TableBlock2 nextTargetBlock = nextConnection.getTargetBlock();
					byte connectorPos = nextConnection.getTargetBlockConnectorPos();
					
					// Replace the value of the fail-safe connector that is not being used anymore
					// in all the other blocks
					nextTargetBlock.setByteInput(connectorPos, nextTargetBlock.getHighByteForInputFlagConnection(connectorPos, true),(byte) nextFailSafeConnectorId);
				}
				// Overwrite the target block's output with the new fail-safe connector id
				targetBlock.setByteOutput(
						blockInpConnectorNumber, targetBlock.getHighByteForOutputFlagConnection(blockInpConnectorNumber, true),(byte) nextFailSafeConnectorId);
				
				// The new id is locked only after every block has been given it.
				getBlockManager().getFailSafeConnectorIdPool().lockId(nextFailSafeConnectorId);
			}else
				// This is the last connection being removed from this target block so overwrite any
				// fail-safe connector settings with default (0x0000)
				targetBlock.setByteOutput(blockInpConnectorNumber, (byte) 0x00, (byte) 0x00);
		
		}

		
		// The old id is freed even when the input was not connected.
		getBlockManager().getFailSafeConnectorIdPool().freeId(inputForConnectorNumber);

		return true;
	}

	/**
	 * Checks the states of the output of the MacroOutputConnector block in the update map and makes sure the state
	 * value for the block is updated to reflect to new IO value this block has.
	 * 
	 * @param oldBlock
	 *            The block that was there before this update happened.
	 */
	private void updateOutputStates(TableBlock2 oldBlock) {

		// Get the old io value from the old block
		byte oldBlockIoIndex = ((MacroOutputConnector) oldBlock).getIoIndex();

		// Update the output states to reflect the correct update value if it is needed
		// for this IO value.
		byte newBlockIoIndex = this.getIoIndex();

		// Only update the output states if the io value has changed
		if (newBlockIoIndex != oldBlockIoIndex) {
			ProjectMacroValidator projectMacroValidator = getBlockManager().getMacroValidatorInEditor();
			// Map keys are the original indices and values are the indices they now map to. A
			// renamed connector may appear as either.
			Map<Byte, Byte> updateStateMap = projectMacroValidator.getUpdateOutputStates();

			if (updateStateMap.containsKey(oldBlockIoIndex)) {
				// Update the key
				projectMacroValidator.setUpdateOutputState(oldBlockIoIndex, newBlockIoIndex);
			} else if (updateStateMap.containsValue(oldBlockIoIndex)) {
				Set<Byte> keySet = updateStateMap.keySet();
				// Every key whose value is the old index is re-pointed, so several keys may change
				// in one call.
				for (Byte key : keySet) {
					byte value = updateStateMap.get(key);

					if (value == oldBlockIoIndex) {
						projectMacroValidator.setUpdateOutputState(key, newBlockIoIndex);
					}
				}
			}

			// Set the macro validator back into the context
			getBlockManager().setProjectMacroValidator(projectMacroValidator);
		}
	}

	@Override
	public FunctionBlock createMPNOZBlock(boolean willBeAddedToDocument) {
		MacroOutputConnectorBlock blockForEMF = PnozFactory.INSTANCE.createMacroOutputConnectorBlock();
		// The EMF block keeps only the numeric index parsed from the output string.
		blockForEMF.setIoValue(getIoIndex());
		return setEMFBlockWithMultiBlockData(blockForEMF, willBeAddedToDocument);
	}

	@Override
	public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock block, boolean isImport) {
		clearNegationIndices();
		clearFlagIOs();
		IDiagnosticsManager diagMgr = DiagnosticsManager.getInstance();
		String activeLang = diagMgr.getActiveProjectLanguageTag();
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		byte x = block.getGridPosition().getXPosition();
		int y = block.getGridPosition().getYPosition();
		setX(x);
		setY(y);
		setRelativeCoordinatesForPaste(new GridPosition(x, y));
		setDiagnosticModuleID(block.getElementId());
		activatePVIS(block.isPVISActivated());
		
		
		EList<LocalisedText> equipmentId = (block.getEquipmentId());
		String equipIdTranslKey;
		// Stays empty if no entry matches the active language.
		String name ="";//activeLang version
		Map<String, String> mapToPut = new HashMap<>();

		// Collect all language versions and remember the text of the active language
		for (LocalisedText localisedText : equipmentId) {
			String locale = localisedText.getLocale();
			String value = localisedText.getValue();
			if (activeLang.equals(locale)) {
				name = value;
			}
			mapToPut.put(locale, value);
		}

		//for import: one translation key for all language versions
		if(isImport) {
			// On import, all language versions are registered under a single new key.
			equipIdTranslKey = languageDataManager.addMapToTranslationTableOnImport(mapToPut, "C");
		}else{
			// "-1" means no existing key was found for the active-language text.
			equipIdTranslKey = languageDataManager.getTranslationKeyIfStringAlreadyExists(activeLang, name, "C");
			if(equipIdTranslKey.equals("-1")) {
				// With a blank active-language name, the first non-blank text in another language
				// that already has a key supplies it. If none does, the key stays "-1".
				if(name.trim().isEmpty()) {	 
					Map<String, String> mapToPut3 = new HashMap<>();		
					for (LocalisedText localisedText : equipmentId) {
						String locale = localisedText.getLocale();
						String value = localisedText.getValue();
						if(!value.trim().isEmpty()) {		
							equipIdTranslKey = languageDataManager.getTranslationKeyIfStringAlreadyExists(locale, value, "C");
							if(!equipIdTranslKey.equalsIgnoreCase("-1")) {
								break;
							}
						}
					}								
				}else {
					// A non-blank name with no key is registered with all its language versions.
					equipIdTranslKey = languageDataManager.addMapToTranslationTableOnImport(mapToPut, "C");
				}
			}
		}

		setEquipmentIdAndTranslationKey(name, equipIdTranslKey);
		
		Locale actLangLoc = new Locale(activeLang);
		String langOnGUI = LanguageUtilities.getInstance().formatLocaleForDisplay(actLangLoc);
		getBlockManager().getTableManager().updateProjectDataWithActiveLanguage(langOnGUI);

		// The block must be a MacroOutputConnectorBlock, or the cast throws ClassCastException.
		String output = createOutputString(((MacroOutputConnectorBlock) block).getIoValue());
		this.setOutput(output);

		return this;
	}

	private String createOutputString(int newIoValue) {
		// The buffer is shared, so it is cleared before use. toString returns a separate String;
		// for example, 5 gives "o5".
		StringBuilder tempBuffer = BlockManager.SHARED_STRING_BUILDER;
		tempBuffer.delete(0, tempBuffer.length()).append("o").append(newIoValue);
		return tempBuffer.toString();
	}

	@Override
	public boolean remove(boolean overwrite) {
		boolean successfullyRemoved = false;
		// The index is freed and the validator updated only when the base removal succeeds.
		if (super.remove(overwrite)) {
			// Remove this block from the resource pool by getting the status value from the block
			// itself.
			byte ioValue = this.getIoIndex();
			IdResourcePool macroOutputConnectorIOPool = getBlockManager().getMacroOutputConnectorIOPool();

			macroOutputConnectorIOPool.freeId(ioValue);
			
			updateMacroValidatorAfterRemove();
			successfullyRemoved = true;
		}

		return successfullyRemoved;
	}

	public void resetInputWithConnectorNumber(byte toConnectorNumber) {
		// The connector has one input, so input 0 is always used.
		this.resetInputWithConnectorNumber((byte) 0, toConnectorNumber);
	}

	private void updateMacroValidatorAfterRemove() {
		ProjectMacroValidator projectMacroValidator = getBlockManager().getMacroValidatorInEditor();
		byte currentIoIndex = this.getIoIndex();
		// Falls back to the index itself when the map has no entry for it. If several keys map to
		// it, the last one iterated wins.
		byte key = currentIoIndex;
		Map<Byte, Byte> updateStateMap = projectMacroValidator.getUpdateOutputStates();
		if (updateStateMap.containsKey(currentIoIndex)) {
			key = currentIoIndex;
		} else if (updateStateMap.containsValue(currentIoIndex)) {
			Set<Byte> keySet = updateStateMap.keySet();
			for (Byte aKey : keySet) {
				byte value = updateStateMap.get(aKey);
				if (value == currentIoIndex) {
					key = aKey;
				}
			}
		}

		MacroConnectorState outputConnectorState = projectMacroValidator.getOutputConnectorState(key);
		// Only connected states become DELETED with their update entry removed; other states are
		// left as they are.
		if (outputConnectorState == MacroConnectorState.CONNECTED_SAFE || outputConnectorState == MacroConnectorState.CONNECTED_STANDARD) {
			projectMacroValidator.setOutputConnectorState(key, MacroConnectorState.DELETED);
			projectMacroValidator.removeUpdateOutputState(key);
			getBlockManager().setProjectMacroValidator(projectMacroValidator);
		}
	}

	@Override
	public void lockUsedFlags(BlockWorkspace blockWorkspace) {
		byte ioIndex = this.getIoIndex();
			
		// Only the IO index is locked; no flag ids are taken here.
		getBlockManager().getMacroOutputConnectorIOPool().lockId(ioIndex);
	}

	@Override
	public boolean storesTranslationKeysInBlock() {
		return true;
	}

	@Override
	public boolean canUpdateBlock(BlockWorkspace blockWorkspace) {
		return true;
	}

	@Override
	public byte[] getByteOutput() {
		// The pair is {0xF0, index}; for example, "o7" gives {0xF0, 0x07}.
		int bitSet = 0xF0;
		byte ioIndex = getIoIndex();
		byte []outputData = new byte[] {(byte)bitSet, ioIndex};
		return outputData;
	}

	@Override
	public byte getIoIndex() {
		// Parses the digits after the last "o". They must form a signed byte, or Byte.parseByte
		// throws NumberFormatException; for example, "o12" gives 12.
		int pos = _output.lastIndexOf("o");
				
		String numberPart = _output.substring(pos + 1, _output.length());
		return Byte.parseByte(numberPart);
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see com.dravera.ie.mpnoz.editor.project.blocks.Block#getInternalBlockName()
	 */
	@Override
	public String getInternalBlockName() {
		StringBuilder builder = new StringBuilder(); // Create the builder

		builder.append("GENERIC-ICOPY MACRO OUTPUT CONNECTOR: ");
		builder.append(getPhysicalBlockName());

		return builder.toString();
	}

	/**
	 * Returns true if only Standard inputs can be connected to this block.
	 */
	@Override
	public boolean isStandardBlock() {
		boolean retVal = true;
		// A safe connector is never standard.
		if (this._isSafe == true)
			retVal = false;
		return retVal;
	}

	@Override
	public List<Object> getCopyData(TableBlock2 copyCandidate) {
		// A new empty list is returned on every call, so no copy data is carried over.
		return new ArrayList<>();
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputConnector) {
		// The input type follows the safe flag, unlike getNextConnectorToUseForThisBlock, which
		// always returns SAFE_ONLY.
		return isStandardBlock()? ConnectionType2.STANDARD_ONLY : ConnectionType2.SAFE_ONLY;
	}

	@Override
	public com.dravera.ie.mpnoz.blocks2.MacroOutputConnector getBlockForBSGenerator() {
		ByteInputBlockGenerator generator = new ByteInputBlockGenerator();
		try {
			// On BlockCreationException the error is logged and null is returned, so callers must
			// handle null.
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			logger.error("Unable to create block for bytestream", e);
			return null;
		}
	}
	
}
