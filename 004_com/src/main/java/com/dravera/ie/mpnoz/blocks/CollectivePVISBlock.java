/*
 * Represents a collective PVIS logic block that merges diagnostic bits, each picked by an element
 * id and a bit number, into one group diagnostic message, and keeps those ids consistent with the
 * workspace's diagnostic id pool. A block is filled by the builder, by the copy constructor, or by
 * setAMPNOZTableBlockWithEMFBlockData reading a GroupDiagMessage back; createMPNOZBlock writes the
 * same data out again. On copy and paste, getCopyData collects id-to-bit pairs and processCopyData
 * on the target passes ids that do not match to makeTemp, which rewrites those elements in place
 * as temporary (id -106, bit 40). buildProblemBlockData runs the same matching when problems are
 * built and reports the block once if any id does not match.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks2.CollectivePvisBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen2.MB1BlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.CollectivePvisPasteCheck;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.model2.ElementIdData;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.GroupDiagMessage;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Information;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.EList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectivePVISBlock extends LogicBlockElement implements BlockExtension
{

	private static final long serialVersionUID = 5192346555692233749L;

	private static final Logger logger = LoggerFactory.getLogger(GenericDiagnosticWordBlock.class);

	/**
	 * Marks an unset switch-off delay: createMPNOZBlock writes it as a range of 0, and a range of
	 * 0 read back in setAMPNOZTableBlockWithEMFBlockData becomes this value again.
	 */
	public static final int UNSET_SWTCH_OFF_DELAY_TIME = -1;

	private PvisConfiguration _collectivePVISContent;
	/**
	 * Starting value only; both constructors overwrite it, from the builder or from the source
	 * block.
	 */
	private int _switchOffDelayTime = 2000;
	private boolean _withMemoryActive = false;

	/**
	 * getTimerValue returns mb1PlusTimerValue for MB1-plus blocks and this value for all others.
	 */
	private static int defaultTimerValue = 6;
	private static int mb1PlusTimerValue = 0;
	private static int statusValue = 2;

	/**
	 * Loaded once when the class is initialised; it is the text of the single Information problem
	 * that buildProblemBlockData adds.
	 */
	private static final String noMatchingDiagMessage = MPNOZResourceManager.instance()
			.getResourceString("NO_MATCHING_DIAG_COLLECTIVE_PVIS_MSG");

	static BlockValidator<CollectivePVISBlock> validator = new CollectivePVISValidator();

	public static CollectivePVISBlockBuilder newBuilder(SafetyBlockType safetyBlockType, int x, int y, PvisConfiguration collectivePVISContent)
	{
		return new CollectivePVISBlockBuilder(safetyBlockType, x, y, collectivePVISContent);
	}

	CollectivePVISBlock(CollectivePVISBlockBuilder builder)
	{
		_blockType = builder._blockType;
		_xPos = (byte) builder._x;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_collectivePVISContent = builder._collectivePVISContent;
		_switchOffDelayTime = builder._switchOffDelayTime;
		_withMemoryActive = builder._withMemoryActive;
		setBlockManager(builder._blockManager);
		// IO data is set up from the counts copied above, so those counts must be assigned first;
		// the paste rule is then bound to this new instance.
		setDefaultIOData();
		setPasteRule();
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager)
	{
		// The workspace argument is not used; the copy keeps the source block's manager.
		return new CollectivePVISBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleConfig, byte[] blockData)
	{
		// Module config and block data are ignored here; the clone is the same as a plain
		// copy-constructor result.
		return new CollectivePVISBlock(this);
	}

	/**
	 * Copy Constructor.
	 * 
	 * @param otherBlockElement
	 *            block element to be cloned
	 */
	public CollectivePVISBlock(CollectivePVISBlock otherBlockElement)
	{
		this._blockType = otherBlockElement._blockType;
		this._xPos = otherBlockElement._xPos;
		this._yPos = otherBlockElement._yPos;
		setEquipmentIdAndTranslationKey(otherBlockElement.getEquipmentId(), otherBlockElement.getEquipmentIdTranslationKey());
		setLocationDescTranslationKey(otherBlockElement.getLocationDescTranslationKey());
		setLocationDescription(otherBlockElement.getLocationDescription());
		setBlockManager(otherBlockElement.getBlockManager());
		// The configuration and its elements are copied, so makeTemp or updateElementIdUsed on
		// the copy leaves the source's elements unchanged.
		setCollectivePVISContent(new PvisConfiguration(Arrays.stream(otherBlockElement._collectivePVISContent.getCollectivePVISElements())
				.map(e -> new PvisElement(e.isNegated(), e.getElementId(), e.getBitNumber(), e.getDelayTime())).toArray(PvisElement[]::new),
				otherBlockElement._collectivePVISContent.isSwitchOnDelayUsed()));
		// The private setters are used instead of direct field access; they only assign the field.
		withSwitchOffDelayTime(otherBlockElement._switchOffDelayTime);
		withMemoryActive(otherBlockElement._withMemoryActive);
		setDiagnosticModuleID(otherBlockElement.getDiagnosticModuleID());
		setDiagnosticInstanceIds(otherBlockElement.getDiagnosticInstanceIds());
		_numInputs = otherBlockElement._numInputs;
		_numOutputs = otherBlockElement._numOutputs;
		// Each IO range list is rebuilt from new Range2 instances, so changing a range on the copy
		// does not affect the source.
		_byteInputList = otherBlockElement._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = otherBlockElement._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = otherBlockElement._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = otherBlockElement._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		// The negation arrays are copied so toggling negation on one block leaves the other
		// unchanged.
		this.inputNegation = Arrays.copyOf(otherBlockElement.inputNegation, otherBlockElement.inputNegation.length);
		this.outputNegation = Arrays.copyOf(otherBlockElement.outputNegation, otherBlockElement.outputNegation.length);
		// The unique id is carried over, so the copy shares it with its source.
		_uniqueId = otherBlockElement._uniqueId;
		// The paste rule is rebuilt here because a rule made for the source would point to the
		// source block.
		setPasteRule();
	}

	private void setCollectivePVISContent(PvisConfiguration collectivePVISContent)
	{
		_collectivePVISContent = collectivePVISContent;
	}

	public PvisConfiguration getCollectivePVISContent()
	{
		return _collectivePVISContent;
	}

	private void withSwitchOffDelayTime(int switchOffDelayTime)
	{
		_switchOffDelayTime = switchOffDelayTime;
	}

	public int getSwitchOffDelayTime()
	{
		return _switchOffDelayTime;
	}

	private void withMemoryActive(boolean memoryActive)
	{
		_withMemoryActive = memoryActive;
	}

	public boolean isMemoryActiveSelected()
	{
		return _withMemoryActive;
	}

	private void setPasteRule()
	{
		setPasteRule(new CollectivePvisPasteCheck(this));
	}

	@Override
	public String getSpecificInfo()
	{
		return "";
	}

	@Override
	public String getInternalBlockName()
	{
		// Adds a fixed prefix to the physical block name, e.g. "GENERIC-Collective PVIS: "
		// followed by that name.
		StringBuilder internalName = new StringBuilder("GENERIC-Collective PVIS: ");
		internalName.append(getPhysicalBlockName());
		return internalName.toString();
	}

	@Override
	public int getStatusValue()
	{
		return statusValue;
	}

	@Override
	public int getTimerValue()
	{
		return isMB1PlusBlock() ? mb1PlusTimerValue : defaultTimerValue;
	}

	@Override
	public boolean isInputAvailable(byte inputIndex)
	{
		// Input 0 exists only when memory is active; every other index reports as unavailable, and
		// isResetInputFlagActive and isGUIInputUsed both depend on this.
		return (inputIndex == 0) && isMemoryActiveSelected();
	}

	@Override
	public boolean limitsAllowPaste()
	{
		return true;
	}

	@Override
	public boolean isTempBlock()
	{
		// element id -106 marks an element made temporary by makeTemp
		if (this.getAllElementIdsUsed().contains(-106))
		{
			return true;
		}
		// With no temporary element, the base class decides.
		return super.isTempBlock();
	}

	/**
	 * Get a Map of element Ids and List of active bits used
	 * 
	 * @return map of element ids to the bit numbers used with them
	 */
	public Map<Integer, List<Byte>> getElementIdsWithActiveBitsUsed()
	{
		// Groups elements by id, with each bit at most once per id, and skips id 0, the unused
		// slot. For elements (5,3), (5,3), (7,1), (0,2) the result is {5:[3], 7:[1]}. Temporary
		// elements (-106, bit 40) are included.
		Map<Integer, List<Byte>> elementIdActiveBitMap = new HashMap<>();
		for (PvisElement element : getCollectivePVISContent().getCollectivePVISElements())
		{
			int id = element.getElementId();
			byte bit = element.getBitNumber();
			if (id != 0)
			{
				List<Byte> bitList;
				if (elementIdActiveBitMap.containsKey(id))
				{
					bitList = elementIdActiveBitMap.get(id);
				}
				else
				{
					bitList = Lists.newArrayList();
				}
				if (!bitList.contains(bit))
				{
					bitList.add(bit);
				}
				// Putting the list is needed for a new id; for an id already present it puts back
				// the same list.
				elementIdActiveBitMap.put(id, bitList);
			}
		}
		return elementIdActiveBitMap;
	}

	/**
	 * Make the active IDs in a list of IDs temporary in the collective pvis. This is for IDs that don't match
	 * already used active IDs in diagnostics
	 * 
	 * @param tempIdList
	 *            element ids to make temporary
	 */
	public void makeTemp(List<Integer> tempIdList)
	{
		// The elements are changed in place, so the configuration this block holds is updated
		// directly.
		PvisConfiguration collectivePVISContent = getCollectivePVISContent();
		boolean allOnDelaysZero = true;
		for (PvisElement element : collectivePVISContent.getCollectivePVISElements())
		{
			if (tempIdList.contains(element.getElementId()))
			{
				// The element is reset completely: id -106 marks it as temporary, bit 40 is
				// outside the 0..15 range that canAddBlock checks, and delay and negation are
				// cleared.
				element.setElementId(-106);
				element.setBitNumber((byte) 40);
				element.setDelayTime(0);
				element.setIsNegated(false);
			}
			else
			{
				// Only elements that stay active count toward keeping the switch-on delay. For
				// A(id 5, delay 100) and B(id 7, delay 0), makeTemp([5]) leaves no nonzero delay,
				// so the flag is cleared.
				if (element.getDelayTime() != 0)
				{
					allOnDelaysZero = false;
				}
			}
		}
		if (allOnDelaysZero)
		{
			collectivePVISContent.setSwitchOnDelayUsed(false);
		}
	}

	/**
	 * Replaces an element id used in this block by another one
	 * 
	 * @param originalOffset
	 *            element id to replace
	 * @param newOffset
	 *            element id to set instead
	 * @return true
	 */
	public boolean updateElementIdUsed(int originalOffset, int newOffset)
	{
		// Every element with the old id is changed, not only the first; the result is true even
		// when nothing matched.
		for (PvisElement element : getCollectivePVISContent().getCollectivePVISElements())
		{
			if (element.getElementId() == originalOffset)
			{
				element.setElementId(newOffset);
			}
		}
		return true;
	}

	/**
	 * Get all non default Ids used in the Collective PVIS block
	 * 
	 * @return List of actives used IDs
	 */
	public List<Integer> getAllElementIdsUsed()
	{
		// Unlike getElementIdsWithActiveBitsUsed, duplicate ids are kept and -106 is included;
		// isTempBlock depends on finding -106 here.
		List<Integer> allActiveIds = new ArrayList<>();
		PvisElement[] allFibres = getCollectivePVISContent().getCollectivePVISElements();
		for (PvisElement fibre : allFibres)
		{
			int id = fibre.getElementId();
			if (id != 0)
				allActiveIds.add(id);
		}
		return allActiveIds;
	}

	@Override
	public boolean canAddBlock(BlockWorkspace blockManager) throws BlockException
	{
		// we check every value of element ID and bit to be correct
		for (PvisElement element : getCollectivePVISContent().getCollectivePVISElements())
		{
			final int id = element.getElementId();
			final byte bit = element.getBitNumber();
			// Empty slots (0) and temporary elements (-106, bit 40) are skipped, so a block with
			// temporary elements can still be added.
			if ((id != 0)
					&& (id != -106))
			{
				// Valid ids are 1..getMaxNumDiagIDs() and valid bits are 0..15. The first element
				// that fails sets the message and stops the check, and the id limits are tested
				// before the bit limits.
				if (id > blockManager.getMaxNumDiagIDs())
				{
					setMessage(MPNOZResourceManager.instance().getResourceString("ELEMENT_ID_TOO_BIG_MSG"));
					return false;
				}

				if (id < 1)
				{
					setMessage(MPNOZResourceManager.instance().getResourceString("ELEMENT_ID_TOO_SMALL_MSG"));
					return false;
				}

				if (bit > 15)
				{
					setMessage(MPNOZResourceManager.instance().getResourceString("BIT_VALUE_TOO_BIG_MSG"));
					return false;
				}

				if (bit < 0)
				{
					setMessage(MPNOZResourceManager.instance().getResourceString("BIT_VALUE_TOO_SMALL_MSG"));
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputNumber)
	{
		return isMB1PlusBlock() ? ConnectionType2.SAFE_OR_STANDARD : ConnectionType2.SAFE_ONLY;
	}

	/**
	 * Makes all element ids used temporary if the block was not registered
	 * 
	 * @param ioNames
	 *            names of the IOs
	 * @param blockRegistered
	 *            boolean indicating if the block was registered
	 * @return true
	 */
	@Override
	public boolean assignTempIOs(List<String> ioNames, boolean blockRegistered)
	{
		// The IO names are not used; for an unregistered block every id in use is made temporary.
		if (!blockRegistered)
		{
			makeTemp(getAllElementIdsUsed());
		}
		return true;
	}

	/**
	 * Ensure Elements Ids and bits pasted are valid and update if necessary
	 * 
	 * @param copyData
	 *            list whose first entry is the map of copied ids and bits
	 * @param checkIOAvailability
	 *            boolean indicating if we should check availability
	 *
	 * @return true
	 */
	@Override
	public boolean processCopyData(List<Object> copyData, boolean checkIOAvailability)
	{
		// Id and bits
		Map<Integer, List<Byte>> idToBitMap = (Map<Integer, List<Byte>>) copyData.get(0);
		// Each id appears at most once here, even when it fails both the pool check and several
		// bit checks.
		List<Integer> tempIdList = Lists.newArrayList();
		for (int id : idToBitMap.keySet())
		{
			// It's a temporary ID
			if (!getBlockManager().getDiagnosticIdPool().isIdUsed(id))
			{
				if (!tempIdList.contains(id))
				{
					tempIdList.add(id);
				}
			}
			else
			{
				// Check that the bits still match
				List<Byte> bitList = idToBitMap.get(id);
				// An id that is in the pool but has no block carrying it is left as it is.
				TableBlock2 block = getBlockManager().getTableManager().getBlockWithDiagnosticStatusNumber(id);
				if (block != null)
				{
					DiagnosticInstance2 instance = block.getDiagnosticWithModuleId(id);
					List<Byte> foundBits = new ArrayList<>();
					if (instance != null)
					{
						for (Diagnostic diagnostic : instance.getSafetyDiagnostics())
						{
							if (diagnostic != null && diagnostic.isBitNumberEnabled())
							{
								byte bit;
								// A zero mask counts as bit 0; otherwise ByteStreamUtils.log2Short
								// turns the mask into a bit number. Only diagnostics with bit
								// numbering enabled are taken into account.
								short mask = diagnostic.getMask();
								if (mask == 0)
								{
									bit = 0;
								}
								else
								{
									bit = (byte) ByteStreamUtils.log2Short(mask);
								}
								foundBits.add(bit);
							}
						}
					}
					// For the mBX base module family the bits are not compared, so an id there
					// only needs to be in the pool to stay.
					if (!getBlockManager().getTableManager().is_mBXBaseModuleFamily())
					{
						for (byte bit : bitList)
						{
							if (!foundBits.contains(bit))
							{
								if (!tempIdList.contains(id))
								{
									tempIdList.add(id);
								}
							}
						}
					}
				}
			}
		}

		// makeTemp is called only when something has to change; calling it with an empty list
		// could still clear the switch-on delay flag when all delays are zero.
		if (tempIdList.size() > 0)
		{
			makeTemp(tempIdList);
		}
		// checkIOAvailability is not read, and the result is always true.
		return true;
	}

	/**
	 * Get the Element Ids and bit numbers used in this block
	 * 
	 * @param sourceBlock
	 *            block to copy
	 * @return map of ids and bits
	 */
	@Override
	public List<Object> getCopyData(TableBlock2 sourceBlock)
	{
		// The data comes from this block, not from sourceBlock; the map is placed at index 0,
		// where processCopyData reads it.
		List<Object> copyData = new ArrayList<>();
		copyData.add(this.getElementIdsWithActiveBitsUsed());
		return copyData;
	}

	@Override
	public boolean isModuleWithStatus()
	{
		return true;
	}
	
	@Override
	public boolean isDoubleBlock()
	{
		return true;
	}
	
	@Override
	public boolean isGUIInputUsed(byte inputNumber)
	{
		// A GUI input counts as used only if it is available here (input 0 with memory active) and
		// the base class also reports it as used.
		return isInputAvailable(inputNumber) && super.isGUIInputUsed(inputNumber);
	}

	@Override
	public FunctionBlock createMPNOZBlock(boolean prepareForConfiguration)
	{

		// create a group diag message
		GroupDiagMessage groupDiagMessage = PnozFactory.INSTANCE.createGroupDiagMessage();

		// write diag element information
		PvisConfiguration diagConfig = this.getCollectivePVISContent();
		// Slots with id 0 are left out, so the message can hold fewer entries than the
		// configuration has slots.
		for (int i = 0; i < diagConfig.getCollectivePVISElements().length; i++)
		{
			PvisElement diagElement = diagConfig.getCollectivePVISElements()[i];

			if (diagElement.getElementId() != 0)
			{
				ElementIdData elementIdData = PnozFactory.INSTANCE.createElementIdData();
				elementIdData.setElementId(diagElement.getElementId());
				elementIdData.setDiagnosticBit(diagElement.getBitNumber());
				elementIdData.setDelayRange(diagElement.getDelayTime());
				elementIdData.setNegation(diagElement.isNegated());

				groupDiagMessage.getElementData().add(elementIdData);
			}
		}

		int offsetTime = this.getSwitchOffDelayTime();
		// UNSET (-1) is written as 0; any other value is written unchanged.
		groupDiagMessage.setSwitchOffDelayRange(offsetTime == UNSET_SWTCH_OFF_DELAY_TIME ? 0 : offsetTime);
		// Switch-off delay and memory are mutually exclusive here: the delay is enabled exactly
		// when memory is not active.
		groupDiagMessage.setSwitchOffDelayEnabled(!isMemoryActiveSelected());

		return this.setEMFBlockWithMultiBlockData(groupDiagMessage, prepareForConfiguration);
	}

	@Override
	public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock functionBlock, boolean isParallelMode)
	{
		// Common block data is read first; the code below adds only the collective-PVIS fields.
		super.setAMPNOZTableBlockWithEMFBlockData(functionBlock, isParallelMode);

		GroupDiagMessage collectivePvisBlock = (GroupDiagMessage) functionBlock;

		EList<ElementIdData> elements = collectivePvisBlock.getElementData();

		// This is the reverse of createMPNOZBlock, so the memory flag and the switch-off delay
		// flag stay opposite.
		withMemoryActive(!collectivePvisBlock.isSwitchOffDelayEnabled());

		final int switchOffTime = collectivePvisBlock.getSwitchOffDelayRange();
		withSwitchOffDelayTime(switchOffTime == 0 ? UNSET_SWTCH_OFF_DELAY_TIME : switchOffTime);

		int switchOnDelayTime = 0;
		// If the message has no element list, the configuration is built with a null element
		// array.
		PvisElement resElementArray[] = null;
		boolean switchOnDelayEnabled = false;
		if (elements != null)
		{
			int index = 0;
			resElementArray = new PvisElement[elements.size()];

			for (ElementIdData element : elements)
			{
				boolean isNegated = element.isNegation();
				byte elementId = (byte) (element.getElementId());
				byte bitNumber = (byte) (element.getDiagnosticBit());
				// Each element keeps its own delay; the switch-on delay counts as used if at least
				// one element has a positive delay.
				switchOnDelayTime = element.getDelayRange();

				if (switchOnDelayTime > 0)
				{
					switchOnDelayEnabled = true;
				}

				PvisElement pvisElement = new PvisElement(isNegated, elementId, bitNumber, switchOnDelayTime);
				resElementArray[index++] = pvisElement;
			}
		}

		// Only the elements found in the message are rebuilt, so the zero-id slots that were left
		// out on writing are not restored.
		setCollectivePVISContent(new PvisConfiguration(resElementArray, switchOnDelayEnabled));
		return this;
	}

	@Override
	public MacroVersion getMacroVersionSupported()
	{
		return MacroVersion.MACRO_VERSION_ONE;
	}

	final boolean isResetInputFlagActive()
	{
		// The result is the same as isMemoryActiveSelected(), by way of the rule for input 0.
		return isInputAvailable((byte) 0);
	}

	@Override
	public List<AProblem> buildProblemBlockData(String fileName)
	{
		// The base class problems come first; at most one more entry is added below.
		List<AProblem> problems = super.buildProblemBlockData(fileName);
		List<Integer> orphanedIds = Lists.newArrayList();
		// check ids and bits
		List<Integer> usedIds = this.getAllElementIdsUsed();
		for (int id : usedIds)
		{
			// An id that is not in the diagnostic pool is orphaned, without any check of its bits.
			if (!getBlockManager().getDiagnosticIdPool().isIdUsed(id))
			{
				// id is not used, just check that its not already in our list
				if (!orphanedIds.contains(id))
				{
					orphanedIds.add(id);
				}
			}
		}

		// If ids ever move blocks, or if the match ids move bits, then our pvis will not be correct. That is why we later check bits
		Map<Integer, List<Byte>> usedIdsAndBitsMap = this.getElementIdsWithActiveBitsUsed();
		for (int id : usedIdsAndBitsMap.keySet())
		{
			TableBlock2 block = getBlockManager().getBlockWithDiagnosticStatusNumber(id);
			if (block != null)
			{
				DiagnosticInstance2 instance = block.getDiagnosticWithModuleId(id);
				Diagnostic[] safetyDiagnostics = instance.getSafetyDiagnostics();
				List<Byte> bits = usedIdsAndBitsMap.get(id);
				for (byte bit : bits)
				{
					// check if there's a safety diagnostic with that bit
					boolean hasSafety = false;
					// Unlike processCopyData, the bit-number flag is not checked here and the mBX
					// family gets no exemption; any non-null safety diagnostic whose mask bit
					// matches is enough.
					for (Diagnostic diagnostic : safetyDiagnostics)
					{
						if (diagnostic != null)
						{
							short mask = diagnostic.getMask();
							int maskBit;
							if (mask == 0)
							{
								maskBit = 0;
							}
							else
							{
								maskBit = ByteStreamUtils.log2Short(mask);
							}
							if (bit == maskBit)
							{
								hasSafety = true;
							}
						}
					}
					// if it doesn't find one, add to orphaned
					if (!hasSafety)
					{
						if (!orphanedIds.contains(id))
						{
							orphanedIds.add(id);
						}
					}
				}
			}
		}

		// One Information problem is reported for the whole block, however many ids are orphaned,
		// and it is placed at the block's virtual y position.
		if (orphanedIds.size() > 0)
		{
			problems.add(new Information(CollectivePVISBlock.noMatchingDiagMessage, this.getPageNumber(), this.getX(),
					this.getBlockManager().getVirtualYPosition(this.getX(), this.getY()), fileName));
		}

		return problems;

	}

	@Override
	public CollectivePvisBlock getBlockForBSGenerator()
	{
		// A BlockCreationException is logged and not thrown on, so the caller receives null in
		// that case.
		MB1BlockGenerator gen = new MB1BlockGenerator<>();
		try
		{
			return gen.generateBlockForBS(this);
		}
		catch (BlockCreationException ex)
		{
			logger.error("Unable to create block for bytestream", ex);
		}
		return null;
	}

}
