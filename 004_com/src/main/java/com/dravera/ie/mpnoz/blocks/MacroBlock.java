/*
 * Represents one placed instance of a closed macro. It takes its pin counts, connection types,
 * inner blocks and double-block flag from a shared MacroDefinition when one is attached, and falls
 * back to builder values or stored copy data when none is. The two-byte macro ID pairs a type byte
 * with an instance number. Removing a block renumbers the remaining instances of that type, or
 * drops the definition once the last instance is gone. Copy and paste move the MacroData as UTF-16
 * XML bytes through a MacroDataResource: getCopyData serializes it, getMacroDataInPaste parses it
 * back, and processCopyData reuses or registers a definition by macro name before assigning the
 * next ID.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.macro.MacroBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.ClosedMacroPasteCheck;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model.emf.impl.DoubleBlockMarker;
import com.dravera.ie.mpnoz.model.emf.impl.MacroDataResource;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class MacroBlock extends LogicBlockElement {

	private static final long serialVersionUID = 4307098304284150323L;

	private static final Logger logger = LoggerFactory.getLogger(MacroBlock.class);

	/**
	 * Loaded once when the class initializes. buildProblemBlockData uses it as the text of the
	 * error it reports for macro data that contains errors.
	 */
	private static final String incompleteMacroMessage = MPNOZResourceManager.instance().getResourceString("BLOCK_INCOMPLETE_MACRO_DEFINITION");

	static BlockValidator<MacroBlock> validator = new MacroBlockValidator();

	/**
	 * The package-private builder constructor below consumes this builder; position and block type
	 * are fixed here, and the builder carries the pin counts and negation arrays.
	 */
	public static GenericClosedMacroBlockBuilder createBuilder(SafetyBlockType blockType, int x, int y) {
		return new GenericClosedMacroBlockBuilder(blockType, x, y);
	}

	private boolean[] _inputNegationData;

	private boolean[] _outputNegationData;

	/**
	 * The macro id of this macro. This identifies the macro type (first
	 * byte) and the instance number of this macro block (second byte).
	 */
	private byte[] _macroId;

	/** All of the macro data associated with this block */
	private MacroDefinition _macroDefinitionManager;

	/**
	 * This block's own share of the status value; getStatusValue adds the status values of every
	 * inner block of the definition on top of it.
	 */
	private static int baseStatusValue = 1;

	/**
	 * The negation arrays are taken by reference, so the builder and the block share them. No
	 * definition is attached yet, so during setDefaultIOData getNumInputs and getNumOutputs fall
	 * back to the builder's counts.
	 */
	MacroBlock(GenericClosedMacroBlockBuilder builder) {
		_xPos = builder._x;
		_yPos = builder._y;
		_blockType = builder._blockType;
		_inputNegationData = builder._inputNegationData;
		_outputNegationData = builder._outputNegationData;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		setPasteRule(new ClosedMacroPasteCheck(this));
	}

	/**
	 * Copies the pin range lists element by element and the negation data arrays. The macro ID
	 * array and definition are shared with the source block.
	 */
	public MacroBlock(final MacroBlock other) {
		_xPos = other._xPos;
		_yPos = other._yPos;
		_blockType = other._blockType;
		// Cloned so that negating a pin on the copy leaves the source untouched; a null array
		// stays null.
		_inputNegationData = other._inputNegationData == null ? null : other._inputNegationData.clone();
		_outputNegationData = other._outputNegationData == null ? null : other._outputNegationData.clone();

		// A new Range2 is built from each element, so adding to or removing from the copy's lists
		// does not change the source's lists.
		_byteInputList = other._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = other._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = other._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = other._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_uniqueId = other._uniqueId;
		_numInputs = other._numInputs;
		_numOutputs = other._numOutputs;
		// These inherited arrays are copied without a null check, so the source must have non-null
		// inputNegation and outputNegation, unlike the fields guarded above.
		inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
		outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);

		this.setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
		this.setLocationDescription(other.getLocationDescription());
		this.setLocationDescTranslationKey(other.getLocationDescTranslationKey());
		this.setBlockManager(other.getBlockManager());
		// The copy keeps the source's type and instance number; processCopyData is where a block
		// receives a fresh ID from its definition.
		setMacroID(other.getMacroID());
		setMacroDefinitionManager(other.getMacroDefinitionManager());
		this.setDiagnosticModuleID(other.getDiagnosticModuleID());
		this.setDiagnosticInstanceIds(other.getDiagnosticInstanceIds());
		// A new paste check is bound to the copy rather than reusing the source's check.
		setPasteRule(new ClosedMacroPasteCheck(this));
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockWorkspace) {
		return new MacroBlock(this);
	}

	/**
	 * Ignores the workspace and the raw input and output data, so this gives the same copy as
	 * getCloneOfBlock.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] inputData, byte[] outputData) {
		return new MacroBlock(this);
	}

	@Override
	public String getInternalBlockName() {
		// The result is "GENERIC " followed by the block type's string form.
		return new StringBuilder("GENERIC ").append(_blockType).toString();
	}

	public List<GenericBlock> getMacroDiagnosticBitBlocks() {

		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().getMacroDiagnosticBitBlocks();
		}

		return new ArrayList<>();
	}

	@Override
	public int getNumInputs() {
		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().getNumAvailableInputs();
		}
		return _numInputs;
	}

	@Override
	public int getNumOutputs() {
		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().getNumAvailableOutputs();
		}
		return _numOutputs;
	}

	public MacroDefinition getMacroDefinitionManager() {
		return _macroDefinitionManager;
	}

	public void setMacroDefinitionManager(MacroDefinition manager) {
		_macroDefinitionManager = manager;
	}

	/**
	 * Requires the macro ID to be set with at least two bytes; byte 0 is the type and byte 1 the
	 * instance number.
	 */
	public byte getMacroTypeID() {
		return getMacroID()[0];
	}

	public byte getMacroInstanceNumber() {
		return getMacroID()[1];
	}

	@Override
	public boolean isDoubleBlock() {
		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().isDoubleBlock();
		}

		// Without a definition, the first stored copy-data element is parsed as MacroData and its
		// DoubleBlockMarker blocks are counted. The eighth marker makes the block a double block,
		// while seven or fewer do not. An empty stored list would throw at get(0).
		final List dataList = getStoredCopyData();
		if (dataList != null && dataList.get(0) != null) {
			final EList<FunctionBlock> blockList = getMacroDataInPaste((byte[]) dataList.get(0)).getBlocks();
			int rbcCount = 0;
			for (final FunctionBlock block : blockList) {
				if (block instanceof DoubleBlockMarker) {
					if (++rbcCount > 7) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean remove(boolean removeConnections) {
		// Both bytes are read before removal. After a successful removal, an empty list of closed
		// macro blocks for this type means this was the last instance, so its definition is
		// dropped from the map.
		final byte macroTypeId = getMacroTypeID();
		final byte instanceNum = getMacroInstanceNumber();

		final boolean remSuccess = super.remove(removeConnections);

		if (remSuccess) {
			if (getBlockManager().getClosedMacroBlocksForMacroTypeId(macroTypeId).size() == 0) {
				return getBlockManager().removeMacroDefinitionMgrFromMap(macroTypeId);
			}
			return updateMacroInstanceIds(macroTypeId, instanceNum);
		}

		return remSuccess;

	}

	/**
	 * For example, with instances 0, 1, 2 and 3, removing 1 turns 2 into 1 and 3 into 2.
	 * Decrementing the counter lets the next ID reuse the freed top number. A new array is
	 * assigned each time, so blocks that share an ID array through the copy constructor are not
	 * renumbered together.
	 */
	private boolean updateMacroInstanceIds(byte macroTypeId, byte instanceNum) {
		for (final MacroBlock block : getBlockManager().getClosedMacroBlocksForMacroTypeId(macroTypeId)) {
			final byte tempInstanceNum = block.getMacroInstanceNumber();

			if (block.getMacroInstanceNumber() > instanceNum) {
				block.setMacroID(new byte[] { macroTypeId, (byte) (tempInstanceNum - 1) });
			}
		}
		getMacroDefinitionManager().decrementInstanceIdCounter();

		return true;
	}

	public List<MacroInputConnectorBlock> getMacroInputConnectorBlocks() {
		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().getMacroInputConnectorBlocks();
		}
		return Lists.newArrayList();
	}

	public List<MacroOutputConnector> getMacroOutputConnectorBlocks() {
		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().getMacroOutputConnectorBlocks();
		}
		return Lists.newArrayList();
	}

	/**
	 * Unlike the surrounding accessors, this one has no null check and requires an attached
	 * definition.
	 */
	public MacroData getMacroData() {
		return getMacroDefinitionManager().getMacroData();
	}

	/**
	 * Without a definition the index passes through unchanged; with one, the definition maps it to
	 * a physical pin index.
	 */
	public byte getPhysicalInputIndex(byte loginIndex) {
		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().getPhysicalInputIndex(loginIndex);
		}
		return loginIndex;
	}

	public byte getPhysicalOutputIndex(byte loginIndex) {
		if (getMacroDefinitionManager() != null) {
			return getMacroDefinitionManager().getPhysicalOutputIndex(loginIndex);
		}
		return loginIndex;
	}

	@Override
	public void formatGUIIntStream() {
		final int numInputs = getNumInputs();
		// Only pins that are not fed from a standard input are rewritten. Element 0 of the pin
		// data is the fieldbus block id and element 1 its pin index.
		for (byte pinIndex = 0; pinIndex < numInputs; pinIndex++) {
			final int[] pinData = getIntInput(pinIndex);

			// if pin is not connected to a standard input
			if (!isConnectedToAStandardInput(pinIndex)) {
				final int fbId = pinData[0];
				int fbPinIndex = pinData[1];
				// a negative pin index is a signed byte; convert it back to its unsigned value
				if (fbPinIndex < 0) {
					// For example, a stored pin index of -56 becomes 200.
					fbPinIndex += 256;
				}
				setIntInput(pinIndex, fbId, fbPinIndex);
			}
		}
		formatIntOutputs();
	}

	public String getEquipmentIdOfInputIndex(byte inputIndex) {
		final List<MacroInputConnectorBlock> inputConnectorBlockList = getMacroInputConnectorBlocks();
		if (inputConnectorBlockList.isEmpty()) {
			return "";
		}
		// An empty connector list gives an empty string; otherwise the index must be within the
		// list, or get throws.
		return inputConnectorBlockList.get(inputIndex).getEquipmentId();
	}

	public String getEquipmentIdOfOutputIndex(byte outputIndex) {
		final List<MacroOutputConnector> outputConnectorBlockList = getMacroOutputConnectorBlocks();
		if (outputConnectorBlockList.isEmpty()) {
			return "";
		}
		return outputConnectorBlockList.get(outputIndex).getEquipmentId();
	}

	@Override
	public boolean isModuleWithStatus() {
		return true;
	}

	@Override
	public boolean usesExtendedFieldbusBytesForConnection() {
		return true;
	}

	@Override
	public byte convertInputIfNecessary(byte[] fieldbusMappingBytes, boolean enableTwoByteFbConversion, FunctionBlockModel model) {
		// Byte 0 selects the fieldbus type and byte 1 is the lower data byte. That byte is
		// re-encoded only when the type byte is -32 and the model is a FieldbusCopyBlock; in every
		// other case it is returned unchanged.
		byte convertedLowerFieldbusData = fieldbusMappingBytes[1];
		final byte selectedFieldbusType = fieldbusMappingBytes[0];

		if (selectedFieldbusType == -32 && model instanceof FieldbusCopyBlock) {
			convertedLowerFieldbusData = ByteStreamUtils.encodeAddressBytes(convertedLowerFieldbusData, enableTwoByteFbConversion)[1];
		}

		return convertedLowerFieldbusData;
	}

	@Override
	public boolean canMigrate(BaseModuleType sourceModuleType) {
		// Migration is always allowed from M_B0_BASE_TYPE. From an MB1 base type it is allowed
		// only when that type's program table supports the closed macro blocks feature.
		if ((sourceModuleType == BaseModuleType.M_B0_BASE_TYPE) || (BaseModuleType.getMb1BaseTypes().contains(sourceModuleType) && ProgramTableManager
				.createForBaseType(sourceModuleType).isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE))) {
			return true;
		}
		return false;
	}

	@Override
	public int getStatusValue() {
		// For example, three inner blocks with status values 1, 1 and 2 give 1 + 4 = 5. A
		// definition must be attached, because the inner blocks come from it.
		return baseStatusValue + getStatusValueInternalBlocks();
	}

	private int getStatusValueInternalBlocks() {
		return getMacroDefinitionManager().getAllMacroBlocks().stream().mapToInt(t -> t.getStatusValue()).sum();
	}

	@Override
	public List<AProblem> buildProblemBlockData(String deviceName) {
		final List<AProblem> returnList = super.buildProblemBlockData(deviceName);
		if (getMacroData().isContainsErrors()) {
			final int problemPageNumber = this.getPageNumber();
			final int problemXPosition = this.getX();
			// The Y position is converted through the block manager's virtual Y mapping, while
			// page and X are reported as the block stores them.
			final int problemYPosition = getBlockManager().getVirtualYPosition(this.getX(), this.getY());
			returnList.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(incompleteMacroMessage, problemPageNumber, problemXPosition, problemYPosition, deviceName));
		}
		return returnList;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputIndex) {
		// With no definition, every input is treated as safe only; otherwise the definition
		// decides per input between standard only and safe only.
		if (getMacroDefinitionManager() == null) {
			return ConnectionType2.SAFE_ONLY;
		}
		return (getMacroDefinitionManager().isInputStandard(inputIndex)) ? ConnectionType2.STANDARD_ONLY : ConnectionType2.SAFE_ONLY;
	}

	@Override
	public List<Object> getCopyData(TableBlock2 blockToCopy) {
		// On success the list holds one byte array; on IOException the failure is logged and the
		// list comes back empty, so processCopyData would fail at get(0).
		final List dataList = new ArrayList();

		final Resource xmlResource = new MacroDataResource();
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		final Map options = new HashMap();
		// These options must match those in getMacroDataInPaste so that the saved bytes load back
		// as the same MacroData.
		options.put("ENCODING", "UTF-16");
		options.put("KEEP_DEFAULT_CONTENT", true);

		xmlResource.getContents().add(getMacroData());
		try {
			xmlResource.save(baos, options);
			dataList.add(baos.toByteArray());
		} catch (final IOException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			logger.warn(e.getMessage());
		}

		return dataList;
	}

	public MacroData getMacroDataInPaste(byte[] macroData) {
		MacroData macroDataToPaste = null;
		// The bytes are copied before loading, so the stream reads from a private array rather
		// than the caller's. The method returns null when loading throws an IOException.
		final byte[] macroDataFromList = new byte[macroData.length];
		System.arraycopy(macroData, 0, macroDataFromList, 0, macroData.length);
		try {
			final Resource resource = new MacroDataResource();

			final ByteArrayInputStream bais = new ByteArrayInputStream(macroDataFromList);
			final Map options = new HashMap();
			options.put("ENCODING", "UTF-16");
			options.put("KEEP_DEFAULT_CONTENT", true);
			resource.load(bais, options);
			// The first content object of the loaded resource is taken as the macro data; anything
			// else in the resource is ignored.
			macroDataToPaste = (MacroData) resource.getContents().get(0);
		} catch (final IOException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			logger.warn(e.getMessage());
		}

		return macroDataToPaste;
	}

	/**
	 * Processes pasted copy data and attaches the matching macro definition to
	 * this block.
	 */
	@Override
	public boolean processCopyData(List<Object> copyDataList, boolean fromClipboard) {

		final MacroData macroData = getMacroDataInPaste((byte[]) copyDataList.get(0));
		final String name = macroData.getName();
		IPasteResult IPasteResult = null;

		// The macro name is the lookup key. When no definition with that name exists, the data is
		// placed into the editor and a new definition is built from the blocks that placement
		// returns.
		MacroDefinition macroManager = getBlockManager().getMacroDefinitionIfAlreadyExists(name);
		if (macroManager == null) {
			IPasteResult = getBlockManager().setMacroDataInEditor(macroData, true, true);
			macroManager = getBlockManager().getMacroDefinitionMgr(macroData, IPasteResult.getBlocks());
		}

		setMacroDefinitionManager(macroManager);
		setMacroID(macroManager.getNextMacroId());

		// Temporary blocks get PVIS deactivated and a single diagnostic instance id of 0 instead
		// of taking them from the definition.
		if (isTempBlock()) {
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] { 0 });

		}

		return true;
	}

	public void clearNegatedOutput(byte outputIndex) {
		// Out-of-range indices are ignored here, while setOutputNegated has no bounds check and
		// throws on such an index.
		if (outputIndex < _outputNegationData.length) {
			_outputNegationData[outputIndex] = false;
		}
	}

	public void clearNegatedInput(byte inputIndex) {
		if (inputIndex < _inputNegationData.length) {
			_inputNegationData[inputIndex] = false;
		}
	}

	@Override
	public void setInputNegated(byte pinNum) {
		_inputNegationData[pinNum] = true;
	}

	@Override
	public void setOutputNegated(byte pinNum) {
		_outputNegationData[pinNum] = true;
	}

	@Override
	public boolean[] getInputNegation() {
		// Returns the live array, so changes made by the caller change this block's negation
		// state.
		return _inputNegationData;
	}

	@Override
	public boolean[] getOutputNegation() {
		return _outputNegationData;
	}

	@Override
	public boolean isInputNegated(byte pinNum) {
		if (pinNum < _inputNegationData.length) {
			return _inputNegationData[pinNum];
		}
		return false;
	}

	@Override
	public boolean isOutputNegated(byte outputIndex) {
		if (outputIndex < _outputNegationData.length) {
			return _outputNegationData[outputIndex];
		}
		return false;
	}

	public byte[] getMacroID() {
		return _macroId;
	}

	@Override
	public void setOutputNegation(boolean[] negationModel) {
		// Stores the given array without copying it, so the caller and the block share it from
		// then on.
		_outputNegationData = negationModel;
	}

	@Override
	public void setInputNegation(boolean[] negationModel) {
		_inputNegationData = negationModel;

	}

	public void setMacroID(byte[] macroTypeAndInstanceNum) {
		_macroId = macroTypeAndInstanceNum;
	}

	@Override
	public ClosedMacroBlock getBlockForBSGenerator() {
		final MacroBlockGenerator blockGenerator = new MacroBlockGenerator();

		try {
			return blockGenerator.generateBlockForBS(this);
		} catch (final BlockCreationException e) {
			logger.error("Unable to create " + this.getClass() + " block for bytestream", e);
			return null;
		}
	}
}
