/*
 * Models a cascading input block that has two input names, taken from the equipment id of the
 * associated hardware module, and one high/low range per output, kept both as raw bytes and as
 * integers. Blocks are created either through createBuilder and the package-private constructor or
 * through the copy constructor, and both paths install a CascadingInputPasteCheck. setByteOutput
 * always forwards to setIntOutput, so the byte and integer lists stay index-aligned with
 * getNumOutputs. Status, timer, add rules and status support depend on whether the block type is
 * pulse detection, and notifyChange rewrites the input names when the hardware equipment id
 * changes.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks2.CascadingBlockBase;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.project.blocks.block.cascading.M1PBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.CascadingInputPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Cascading input block. Its two inputs are derived from the equipment id of the associated
 * hardware module; the outputs are kept as byte and integer values.
 */
public class CascadingInputBlock extends CascadingIOBlock implements ChangeListener, Visitable
{
	private static final long serialVersionUID = 3214520448402261684L;
	/**
	 * Shared by all instances; getTimerValue returns it for every block type except pulse
	 * detection.
	 */
	private static int timerValue = 0; 
	private static int statusValue = 1;
	private static final Logger logger = LoggerFactory.getLogger(CascadingInputBlock.class);
	/**
	 * Holds the plus-suffixed name at index 0 and the minus-suffixed name at index 1; the list
	 * reference is final, but notifyChange replaces its entries.
	 */
	private final List<String> _inputList;
	/**
	 * Has one entry per output, indexed by output number, holding the signed high and low bytes.
	 */
	private List<Range2<Byte>> _byteOutputList;
	/**
	 * Uses the same indices as the byte list; the low part is stored as an unsigned value from 0
	 * to 255 by setIntOutput.
	 */
	private List<Range2<Integer>> _intOutputList;
	
	public static BlockBuilder2 createBuilder(SafetyBlockType blockType, int mouseX, int mouseY) {
		return new BlockBuilder2(blockType, mouseX, mouseY);
	}

	/**
	 * The order matters: the block manager must be set before buildInputList, which reads the
	 * table manager, and the input and output counts must be copied before setDefaultIOData sizes
	 * the lists and arrays.
	 */
	CascadingInputBlock(final BlockBuilder2 blockBuilder) {
		this._xPos = blockBuilder._x;
		this._yPos = blockBuilder._y;
		this._blockType = blockBuilder._blockType;
		this._numInputs = blockBuilder._numInputs;
		this._numOutputs = blockBuilder._numOutputs;
		setBlockManager(blockBuilder._blockManager);
		setDefaultIOData();
		this._inputList = buildInputList();
		setPasteRule(new CascadingInputPasteCheck(this));
	}
	
	/**
	 * For an equipment id "X" this yields X followed by DOT_CI_PLUS, then X followed by
	 * DOT_CI_MINUS; the shared SCRATCH_BUFFER is cleared before each use, and toString produces a
	 * separate String each time.
	 */
	private List<String> buildInputList() {
		final List<String> list = new ArrayList<String>();
		final String hardwareEquipId = this.getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
		list.add(SCRATCH_BUFFER.delete(0,  SCRATCH_BUFFER.length()).append(hardwareEquipId).append(DOT_CI_PLUS).toString());
		list.add(SCRATCH_BUFFER.delete(0,  SCRATCH_BUFFER.length()).append(hardwareEquipId).append(DOT_CI_MINUS).toString());
		return list;
	}

	/**
	 * Set initial values for the Input Block.
	 */
	private void setDefaultIOData() {
		// With two outputs, each list gets two zero ranges; the negation arrays are sized from the
		// counts and start all false.
		int numberOfOutputs = getNumOutputs();
		_byteOutputList = Lists.newArrayListWithCapacity(numberOfOutputs);
		_intOutputList = Lists.newArrayListWithCapacity(numberOfOutputs);
		IntStream.range(0, numberOfOutputs).forEach(i -> {
			_byteOutputList.add(new Range2<Byte>((byte) 0, (byte) 0));
			_intOutputList.add(new Range2<Integer>(0, 0));
		});
		inputNegation = new boolean[getNumInputs()];
		outputNegation = new boolean[getNumOutputs()];
	}
	
	/** Copy constructor */
	public CascadingInputBlock(final CascadingInputBlock originalBlock) {
		this._blockType = originalBlock._blockType;
		this._xPos = originalBlock._xPos;
		this._yPos = originalBlock._yPos;
		this._byteOutputList = originalBlock._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._intOutputList = originalBlock._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		this._numInputs = originalBlock._numInputs;       
		this._numOutputs = originalBlock._numOutputs;
		this.inputNegation = Arrays.copyOf(originalBlock.inputNegation, originalBlock.inputNegation.length);
		this.outputNegation = Arrays.copyOf(originalBlock.outputNegation, originalBlock.outputNegation.length);
		this._inputList = new ArrayList<String>(originalBlock._inputList);
		this.setEquipmentIdAndTranslationKey(originalBlock.getEquipmentId(), originalBlock.getEquipmentIdTranslationKey());
		this.setLocationDescription(originalBlock.getLocationDescription());
		this.setLocationDescTranslationKey(originalBlock.getLocationDescTranslationKey());
		this.setBlockManager(originalBlock.getBlockManager());
		setPasteRule(new CascadingInputPasteCheck(this));
	}
	
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] inConns, byte[] outConns) {
		return new CascadingInputBlock(this);
	}
	
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace manager) {
		return new CascadingInputBlock(this);
	}
	
	/**
	 * Returns the live list, so callers see renames made by notifyChange.
	 */
	public List<String> getInputs() {
		return _inputList;
	}
	
	@Override
	public String getIOString(byte input) {
		final List<String> inputList = this.getInputs();
		// An out-of-range index gives an empty string instead of throwing; getInput follows the
		// same rule.
		if(input < 0 || input >= inputList.size()) {
			return "";
		}
		
		return inputList.get(input);
	}

	@Override
	public String getIOStringWithoutPlusMinus() {
	    // Gives the equipment id followed by ".CI" with no plus or minus suffix; this string is
	    // the key for user-text and hardware lookups.
	    String hardwareEquipmentId = this.getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
	    StringBuilder sb = new StringBuilder();
	    sb.delete(0, sb.length()).append(hardwareEquipmentId).append(".").append("CI");
	    return sb.toString();
	}
	
	@Override
	public String getIOWithUserText(byte inout)	{
		// For input 0 the result is the input 0 name, a dot, then the user text; an out-of-range
		// index gives just a dot followed by the user text.
		StringBuilder sb = new StringBuilder(this.getIOString(inout));
		String userText = this.getBlockManager().getTableManager().getShortIOUserTextForIO(this.getIOStringWithoutPlusMinus());
		sb.append(".").append(userText);
		return sb.toString();
	}
	
	@Override
	public List<String> getIOsForCrossReferencing() {	
		return getInputs();
	}
	
	/**
	 * Paste is allowed only while the count is strictly below the maximum; for example, with a
	 * maximum of 4 and 4 existing blocks it returns false.
	 */
	@Override
	public boolean limitsAllowPaste()
	{
		//Check to see if the maximum number of blocks has been exceeded!
		return (getBlockManager().getTableManager().getNumInputCascadingBlocks() < 
				getBlockManager().getTableManager().getMaxInputCascadingBlocks());
	}

	@Override
	public boolean isModuleWithStatus() {
		/* The pulse detection block has no status; otherwise it depends on whether the table manager
		 * supports diagnostic module ids.
		 */
		if(getBlockType() == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION) {
			return false;
		}
		
		return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
	}
	
	@Override
	public boolean isModuleWithStatusForBackwardCompatability()	{
		// Unlike isModuleWithStatus, this ignores whether diagnostic module ids are supported and
		// decides by block type alone.
		return (this.getBlockType() != SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION);
	}
	
	@Override
	public boolean isInputBlockElement() {
		return true;
	}

	@Override
	public boolean checkTranslationKeyConsistency(final LanguageDataManager languageDataManager,
			final String altDefaultLanguage) {
		// The local checks run only if the superclass check passed; otherwise its result is
		// returned unchanged.
		boolean keysConsistent = super.checkTranslationKeyConsistency(languageDataManager, altDefaultLanguage);
		
		if (keysConsistent) {
			final String inputString = getIOStringWithoutPlusMinus();
			final HardwareConfigManager hardwareManager = this.getBlockManager().getTableManager().getHardwareModuleManager();
			// Both the module and its IO part are resolved from the ".CI" string, and both
			// comparisons below depend on them.
			final HardwareModuleInfo hardwareModuleInfo = hardwareManager.getModuleFromIOString(inputString);
			final String ioName = hardwareManager.getIOPartFromIOName(inputString);
			
			{
				// The translated equipment id for the alternative default language is compared
				// with the module's own id after trimming and stripping whitespace, ignoring case;
				// on a mismatch the method logs, fails the assert only when assertions are
				// enabled, and returns false.
				final String equipmentId = languageDataManager.getTextStringForUniqueIdAndLanguage(
						hardwareModuleInfo.getIOEquipmentIdTransKey(ioName), altDefaultLanguage).trim();
				final String eqIdFromModuleInfo = hardwareModuleInfo.getIOEquipmentId(ioName).trim();

				final String nonbreakingEquipmentId = ByteStreamUtils.stripWhitespace(equipmentId); 
				final String nonbreakingEqFromModuleInfo = ByteStreamUtils.stripWhitespace(eqIdFromModuleInfo);
				
				if (!nonbreakingEquipmentId.equalsIgnoreCase(nonbreakingEqFromModuleInfo)) {
					final String msg = "Returning false#3.2 from blockManager.checkLabelAndTranslationKeyConsistency(), the equipment id string ("+nonbreakingEquipmentId+") and ("+
							nonbreakingEqFromModuleInfo+") are not equal in the cascading "+"Input block tag "+inputString;
					System.out.println(msg);
					LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
					assert(false);
					return false;
				}
			}
			
			{
				// Applies the same comparison and failure handling to the location description.
				final String locationDescription = languageDataManager.getTextStringForUniqueIdAndLanguage(
						hardwareModuleInfo.getIOLocDescTransKey(ioName), altDefaultLanguage).trim();
				final String locDescFromModuleInfo = hardwareModuleInfo.getIOLocationDescription(ioName).trim();

				final String nonbreakingLocationDescription = ByteStreamUtils.stripWhitespace(locationDescription);
				final String nonbreakingLocDescFromModuleINfo = ByteStreamUtils.stripWhitespace(locDescFromModuleInfo);

				if (!nonbreakingLocationDescription.equalsIgnoreCase(nonbreakingLocDescFromModuleINfo)) {
					final String msg = "Returning false#3.2 from blockManager.checkLabelAndTranslationKeyConsistency(), the loc desc string ("+nonbreakingLocationDescription+") and ("+
							nonbreakingLocDescFromModuleINfo+") are not equal in the cascading "+"Input block tag "+inputString;
					System.out.println(msg);
					LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
					assert(false);
					return false;
				}
			}
		}
		return keysConsistent;
	}

	/**
	 * The connector check comes first, so it applies even to the pulse detection block, which
	 * otherwise skips the superclass hardware rules.
	 */
	@Override
	public boolean canAddBlock(final BlockWorkspace manager) throws BlockException {
		
		// Dont allow adding the input block if the manager holds a connector block
		if(BlockPredicates.anyMatch(manager.getBlocks(), BlockPredicates.isConnector))	{
			return false;
		}
		/* Ignore the hardware module restrictions for the pulse detection block */
		if(this.getBlockType() == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION) {
			return true;
		}
		/* All other blocks fall under the restrictions of the superclass */
		else {
			return super.canAddBlock(manager);
		}
	}
	
	@Override 
	public boolean canMigrate(final BaseModuleType toMigrateModuleType) {
		// Migration to another module type is never allowed for this block.
		return false;
	}

	
	@Override
	public void setIOFlagsToGenericBlock(final BlockStream blockStream) {
		// The output flags are set from the stream before the integer outputs are formatted.
		setOutputFlags(blockStream);
		formatIntOutputs();
	}
	
	@Override
	public void formatGUIIntStream() {
		formatIntOutputs();
	}
	
	@Override
	public int getStatusValue() {
		/* No status value for pulse detection block */
		if(this.getBlockType() == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION) {
			// The pulse detection block reports 0 for both status and timer.
			return 0;
		}
		return statusValue;
	}
	
	@Override
	public int getTimerValue() {
		if(this.getBlockType() == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION) {
			return 0;
		}
		return timerValue;
	}
	
	@Override
	public boolean setByteOutput(byte outNum, byte highByte, byte lowByte) {
		// An out-of-range output number returns false and changes neither list.
		if(outNum < 0 || outNum >= this.getNumOutputs()) {
			return false;
		}
		/* Set the byte output */
		Range2<Byte> byteRange = _byteOutputList.get(outNum);
		// Stores the raw signed bytes; the call that follows mirrors them into the integer list so
		// both views agree.
		byteRange._high = highByte;
		byteRange._low = lowByte;
		/* Update the integer output */
		setIntOutput(outNum, highByte, lowByte);
		return true;
	}
	
	@Override
	public boolean setIntOutput(byte outNum, int highByte, int lowByte) {
		if(outNum < 0 || outNum >= this.getNumOutputs()) {
			return false;
		}
		// Converts a signed low byte to its unsigned value; for example, a low byte of -16 becomes
		// 240. The high part is kept signed.
		if(lowByte < 0) {
			lowByte += 0x100;
		}
		Range2<Integer> intRange = _intOutputList.get(outNum);
		intRange._high = highByte;
		intRange._low = lowByte;
		return true;
	}
	
	public String getInput(byte in) {
		if(in < 0 || in >= this._inputList.size()) {
			return "";
		}
		return _inputList.get(in);
	}
	
	@Override
	public byte[] getByteOutput(byte outNum) {
		int numberOfOutputs = this.getNumOutputs();
		if(outNum < 0 || outNum >= numberOfOutputs) {
			// An out-of-range output returns UNCONNECTED_BYTES instead of reading the list.
			return UNCONNECTED_BYTES;
		}
		Range2<Byte> byteRange = _byteOutputList.get(outNum);
		return new byte[]{byteRange._high, byteRange._low};
	}	
	
	@Override
	public int[] getIntOutput(byte outNum) {
		int numberOfOutputs = this.getNumOutputs();
		if(outNum < 0 || outNum >= numberOfOutputs) {
			// An out-of-range output returns a fixed pair instead of reading the list.
			return new int[]{-16,-1};
		}
		Range2<Integer> intRange = _intOutputList.get(outNum);
		return new int[] {intRange._high, intRange._low};
	}
	
	@Override
	public List<byte[]> getByteOutputs() {
		// Builds a new high/low array for each output on every call, in output-number order.
		return _byteOutputList.stream().map(range -> new byte[]{range._high, range._low}).collect(Collectors.toList());
	}
	
	@Override
	public byte[] getByteInput(byte inNum) {
		// Returns {0, 0} for any index, because this block has no byte inputs.
		return new byte[]{0,0};
	} 
	
	@Override
	public int getGUIMissingConnectorAmount() {
		// Counts the outputs for which isGUIOutputFree reports true.
		int numberMissing = 0;
		int numberOfOutputs = this.getNumOutputs();
		for(byte b = 0; b < numberOfOutputs; ++b) {
			if(this.isGUIOutputFree(b)) {
				++numberMissing;
			}
		}
		return numberMissing;
	}
	
	@Override
	public String getInternalBlockName() {
		// The result is "GENERIC " followed by the block type's physical name.
		StringBuilder sb = new StringBuilder();
		sb.append("GENERIC ");
		sb.append(this._blockType.getPhysicalBlockName());
		return sb.toString();
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(final TableBlock2 physicalBlock) {
		int numberOfOutputs = this.getNumOutputs();
		// Reads the first two bytes of each physical output as high and low; going through
		// setByteOutput also updates the integer outputs. The method returns true in every case.
		for(byte output = 0; output < numberOfOutputs; ++output) {
			final byte[] outputBytes = physicalBlock.getByteOutput(output);
			setByteOutput(output, outputBytes[0], outputBytes[1]);
		}
		return true;
	}

	@Override
	public void notifyChange(final ValueChange<?> valueChange) {
		/* Replace the old hardware equipment id by the new one in every input string */
		final String oldValue = (String) valueChange.getOldValue();
		final String newValue = (String) valueChange.getNewValue();
		final ListIterator<String> listIterator = this._inputList.listIterator();
		while(listIterator.hasNext()) {
			final String iter = listIterator.next();
			final String newInputName = updateHWEquipIdOnIOString(iter, oldValue, newValue);
			listIterator.set(newInputName);
		}
	}

	@Override
	public void accept(final BlockVisitor v) {
		v.visit(this);
	}

	@Override
	public CascadingBlockBase getBlockForBSGenerator()	{
		// When the generator throws BlockCreationException the error is logged and null is
		// returned, so callers must handle null.
		M1PBlockGenerator genObj = new M1PBlockGenerator();
		try {
			return genObj.generateBlockForBS(this);
		} catch(BlockCreationException e) {
			LOG.error("Unable to create block for bytestream",e);
		}
		return null;
	}	
}
