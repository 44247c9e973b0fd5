/*
 * Models a diagnostic point logic block: its operand ID, its device name and the translation key
 * behind that name, and the diagnostic instance IDs it reports. Blocks come from the builder
 * returned by create or from the copy constructor, and both constructors end by binding a paste
 * validator. Operand IDs come from the workspace pool in addToBlockManager and go back to it in
 * remove and prepareForUpdate. Copy and paste pass a four-entry list from getCopyData to
 * processCopyData and assignTempIOs. Device name text moves between the block, the language tables
 * and the EMF DiagnosticPoint model during export, import, project open and language changes.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.DiagnosticPointBlock2;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen2.OperandBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.paste.checks.DiagnosticPointBlockValidator;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.DiagnosticPointBlock;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.EList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class represents Diagnostic point block within the bytestream
 */
public class DiagnosticPointBlockImpl extends LogicBlockElement
{
	private static final long serialVersionUID = -3803594024536053433L;
	/**
	 * Zero means no operand ID has been assigned yet; addToBlockManager replaces a zero or already
	 * used ID with the next free ID from the workspace pool.
	 */
	private int _operandId = 0;
	private static final Logger LOG = LoggerFactory.getLogger(DiagnosticPointBlockImpl.class);
	
	
	/**
	 * Blocks are built through the returned builder, which reaches the package-private constructor
	 * below with these values.
	 */
	public static DiagnosticPointBuilder create(SafetyBlockType blockType, int x, int y, String deviceName, int operandId)
	{
		return new DiagnosticPointBuilder(blockType, x, y, deviceName, operandId);
	}
	
	DiagnosticPointBlockImpl(DiagnosticPointBuilder builder)
	{
		_blockType = builder._blockType;
		// The cast keeps only the low eight bits of the builder's x, so x = 200 is stored as -56.
		_xPos = (byte) builder._x;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		setDiagnosticPointDeviceName(builder._deviceName);
		_operandId = builder._operandId;
		
		setBlockManager(builder._blockManager);
		
		// Fill the input and output stream data
		setDefaultIOData();
		
		// Set the paste rule
		setPasteRule();
	}
	
	/**
	 * The workspace argument is not used; the clone is a plain copy made by the copy constructor.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockWorkspace)
	{
		return new DiagnosticPointBlockImpl(this);
	}
	
	/**
	 * The workspace and the neighbouring byte arrays are not used here; cloning is the same copy
	 * as getCloneOfBlock.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] bytesLeft,
	        byte[] bytesBelow)
	{
		return new DiagnosticPointBlockImpl(this);
	}
	
	/**
	 * The copy keeps the source's operand ID, and addToBlockManager swaps it for a free one if the
	 * pool already has it in use.
	 */
	public DiagnosticPointBlockImpl(DiagnosticPointBlockImpl diagnosticPointBlock)
	{
		_blockType = diagnosticPointBlock._blockType;
		
		_xPos = diagnosticPointBlock._xPos;
		_yPos = diagnosticPointBlock._yPos;
	
		setEquipmentIdAndTranslationKey(diagnosticPointBlock.getEquipmentId(),
				diagnosticPointBlock.getEquipmentIdTranslationKey());
		setLocationDescription(diagnosticPointBlock.getLocationDescription());
		setLocationDescTranslationKey(diagnosticPointBlock.getLocationDescTranslationKey());
		
		setDiagnosticInstanceIds(diagnosticPointBlock.getDiagnosticInstanceIds());
		
		setDeviceNameTranslationKey(diagnosticPointBlock.getDeviceNameTranslationKey());
		setDiagnosticPointDeviceName(diagnosticPointBlock.getDiagnosticPointDeviceName());
		
		setBlockManager(diagnosticPointBlock.getBlockManager());;
		
		_numInputs = diagnosticPointBlock._numInputs;
		_numOutputs = diagnosticPointBlock._numOutputs;
		
		_operandId = diagnosticPointBlock._operandId;
		
		// Copy the input and output stream data;
		_byteInputList = diagnosticPointBlock._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = diagnosticPointBlock._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = diagnosticPointBlock._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = diagnosticPointBlock._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		
		inputNegation = Arrays.copyOf(diagnosticPointBlock.inputNegation, diagnosticPointBlock.inputNegation.length);
		outputNegation = Arrays.copyOf(diagnosticPointBlock.outputNegation, diagnosticPointBlock.outputNegation.length);
		
		// Set the paste rule
		setPasteRule();
	}
	
	private void setPasteRule()
	{
		// The validator is built for this instance, which is why both constructors call this last,
		// after the block's fields are set.
		setPasteRule(new DiagnosticPointBlockValidator(this));
	}
	
	public void setDiagnosticPointDeviceName(String deviceName)
	{
		_userText.setValue(ModuleProperty.deviceName, deviceName);
	}
	
	/**
	 * Returns "" when no name is stored. Otherwise the name is trimmed, so "  Door1 " becomes
	 * "Door1", except while an existing project is being opened, when the stored text is returned
	 * as is.
	 */
	public String getDiagnosticPointDeviceName()
	{
		String devName = _userText.getValue(ModuleProperty.deviceName);
		if (devName != null)
		{
			if (LanguageDataManager.getInstance().isOpeningUpExistingProject())
			{
				return devName;
			}
			else
			{
				return devName.trim();
			}
		}
		else
		{
			return "";
		}
	}
	
	public void setDeviceNameTranslationKey(final String translationKey)
	{
		_userText.setTranslationKey(ModuleProperty.deviceName, translationKey);
	}
	
	public String getDeviceNameTranslationKey()
	{
		return _userText.getTranslationKey(ModuleProperty.deviceName);
	}
	
	@Override
	public void setIOFlagsToGenericBlock(BlockStream blockStream)
	{
		// Input flags are set from the stream first, and the integer inputs are then formatted
		// from them; formatGUIIntStream repeats only the second step.
		setInputFlags(blockStream);
		formatIntInputs();
	}
	
	@Override
	public void formatGUIIntStream()
	{
		formatIntInputs();
	}
	
	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 block)
	{
		return reduceInputs(block);
	}
	
	/**
	 * Return the internal block name
	 * 
	 * @return String - block name
	 */
	@Override
	public String getInternalBlockName()
	{
		// For example, a physical name "DP1" gives "GENERIC-Diagnostic Point: DP1".
		StringBuilder builder = new StringBuilder("GENERIC-Diagnostic Point: ");
		builder.append(getPhysicalBlockName());
		return builder.toString();
	}
	
	@Override
	public boolean isModuleWithStatus()
	{
		return false;
	}
	
	@Override
	public boolean isLevel1Module()
	{
		return false;
	}
	
	/** 
	 * Gets the operand ID of the block
	 * 
	 * @return int - operand ID associated with the block
	 */
	public int getOperandId()
	{
		return _operandId;
	}
	
	/**
	 * Sets the diagnostic point's operand ID
	 * 
	 * @param operandId - 	the ID associated with the block
	 */
	public void setOperandId(int operandId)
	{
		_operandId = operandId;
	}
	
	@Override
	protected boolean supportsUniqueId()
	{
		return false;
	}
	
	@Override
	public boolean addToBlockManager(BlockWorkspace blockWorkspace)
	{
		DiagnosticPointTable dpList = blockWorkspace.getDiagnosticPointBlockManager();
		
		// The workspace is assigned before prepareToAddBlock runs, and it stays assigned even when
		// the method then returns false.
		blockManager = blockWorkspace;
		if (prepareToAddBlock())
		{
			// A missing table or a block already in the table stops the add before any operand ID
			// is touched.
			if ((dpList == null) || dpList.contains(this))
			{
				return false;
			}
			
			int opId = getOperandId();
			IdResourcePool dpIdPool = blockWorkspace.getDiagnosticPointOperandIdPool();
			
			// For example, a stored ID of 5 that the pool reports as used is replaced by the
			// pool's next free ID, say 6. A result of -1 means the pool has no free ID, and the
			// block is not added.
			if ((opId == 0) || dpIdPool.isIdUsed(opId))
			{
				opId = dpIdPool.getNextFreeId(); 
				if (opId == -1) {
					return false;
				}
			}
			
			setOperandId(opId);
			// The chosen ID is locked before the block goes into the table, so a later add cannot
			// take the same ID.
			dpIdPool.lockId(opId);
			
			dpList.addVirtualDiagnosticPointBlock(this);
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public boolean remove(boolean onlyDeleteVirtualBlock)
	{
		// Connections are removed before the table entry, and the base class removal runs last.
		removeConnection(false, (byte) 0);
		DiagnosticPointTable dpl = blockManager.getDiagnosticPointBlockManager();
		List<?> opIdList = dpl.getDiagnosticPointBlocksList();
		DiagnosticPointBlockImpl virtualBlock = null;
		
		for (int i = 0; i < opIdList.size(); i++)
		{
			virtualBlock = (DiagnosticPointBlockImpl) opIdList.get(i);
			// The table entry is matched by grid position rather than by identity, so any entry at
			// this block's X and Y is treated as this block.
			if ((virtualBlock.getX() == getX()) && (virtualBlock.getY() == getY()))
			{
				dpl.removeVirtualDiagnosticPointBlock(i);
				// The ID freed is the one stored on the matched table entry, and each non-null
				// diagnostic of this block has its use counter lowered once.
				blockManager.getDiagnosticPointOperandIdPool().freeId(
						virtualBlock.getOperandId());
				/**
				 * Remove the count of the diagnostic instances used by this block
				 */
				for(DiagnosticInstance2 diagnostic : getDiagnostics())
				{
					if (diagnostic != null)
					{
						diagnostic.removeFromInstanceCounter();
					}
				}
			}
		}
		
		return super.remove(onlyDeleteVirtualBlock);
	}

	@Override
	protected boolean prepareForUpdate(int index)
	{
		// The index must be valid for the virtual list, because the virtual block is read from
		// that position before anything else happens.
		List<?> dpList = blockManager.getVirtualDiagnosticPointBlocksList();
		DiagnosticPointBlockImpl virtualBlock = (DiagnosticPointBlockImpl) dpList
				.get(index);
		int operandId = virtualBlock.getOperandId();
		
		// If the connections cannot be updated, the method returns before any connection list,
		// table entry or operand ID is changed.
		if (!updateConnections(virtualBlock))
		{
			return false;
		}
		
		/*move the label connections of the virtual block to this block*/
		List<VirtualConnection> vcList = ((DiagnosticPointBlockImpl) dpList.get(index))
				.getVirtualConnectedBlocks();
		// Each moved connection is pointed at this block before the list is handed over, so no
		// connection still refers to the virtual block. The standard-input and RLO lists below are
		// moved the same way.
		if (vcList != null)
		{
			for(VirtualConnection vc : vcList)
			{
				vc.setConnectedBlock(this);
			}
		}
		this.setLabelConnectedBlocks(vcList);
		
		/*move the standard input connections of the virtual block to this block*/
		List<VirtualConnection> vcStdList = ((DiagnosticPointBlockImpl) dpList.get(index))
				.getStandardInputConnectedBlocks();
		if (vcStdList != null)
		{
			for(VirtualConnection vc : vcStdList)
			{
				vc.setConnectedBlock(this);
			}
		}
		this.setStandardInputConnectedBlocks(vcStdList);
		
		/*move the RLO connections of the virtual block to this block*/
		List<VirtualConnection> vcRlList = ((DiagnosticPointBlockImpl) dpList.get(index))
				.getRLoConnectedBlocks();
		if (vcRlList != null)
		{
			for(VirtualConnection vc : vcRlList)
			{
				vc.setConnectedBlock(this);
			}
		}
		this.setRLoConnectedBlocks(vcRlList); 
				
		// The virtual entry is dropped and its operand ID is freed only after all three connection
		// lists have been moved to this block.
		dpList.remove(index);
		blockManager.getDiagnosticPointOperandIdPool().freeId(operandId);
		if (!blockManager.addBlock(this))
		{
			return false;
		}
		
		return true;
	}
	
	@Override
    public DiagnosticInstance2 [] getDiagnostics()
	{
		// Every ID is resolved through the first base type only. An ID that matches no instance
		// leaves its entry in the array unresolved, and callers skip null entries.
		BaseType3 bType = this.getBaseTypes()[0];
		DiagnosticInstance2 [] diagnostics = new DiagnosticInstance2[getDiagnosticInstanceIds().length];
		
		for (byte i = 0; i < getDiagnosticInstanceIds().length; i++)
		{
			diagnostics[i] = bType.getBaseDiagnosticTypeInstanceFromList(getDiagnosticInstanceIds()[i]);
		}
			
		return diagnostics;
	}
	
	@Override
	public List<Object> getCopyData(TableBlock2 targetBlock)
	{
		// Entries are read by position: 0 is the device name, 1 is the operand ID, 2 is the
		// diagnostic name map keyed by language tag, and 3 is the instance ID array.
		// processCopyData reads entry 0, and assignTempIOs reads entries 2 and 3.
		List<Object> dataList = new ArrayList<>();
		
		dataList.add(getDiagnosticPointDeviceName());
		
		dataList.add(getOperandId());
		
		if (isPVISActivated())
		{
			//Checks to ensure only 1 baseType
			assert getDiagnostics().length == 1;
			if (getDiagnostics() != null && (getDiagnostics()==null || getDiagnostics()[0] != null))
			{
				dataList.add(getDiagnostics()[0].getDiagnosticNameMap());
			}
			else
			{
				// An empty map, not null, is stored when PVIS is off or the first diagnostic is
				// unresolved. assignTempIOs reads an empty map as "deactivate PVIS and use
				// instance 0".
				dataList.add(new HashMap <String,String>());
			}
		}
		else
		{
			dataList.add(new HashMap <String,String>());
		}
		
		dataList.add(getDiagnosticInstanceIds());
		
		return dataList;
	}
	
	@Override
	public boolean processCopyData(List<Object> storedCopyData, boolean tabCopy)
	{
		if (storedCopyData != null)
		{
			// The pasted name is registered under the active project language, and the key that
			// comes back replaces the block's device name translation key. A null list leaves the
			// block unchanged, and the method returns true in both cases.
			String deviceName = (String) storedCopyData.get(0);
			setDiagnosticPointDeviceName(deviceName);
			String activeLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
			String macStr = LanguageDataManager.getInstance().updateTranslationTable(activeLang, deviceName, "-1", "C");
			setDeviceNameTranslationKey(macStr);
		}
		return true;
	}
	
	@Override
	public IPasteResult prepareToPaste(BlockPasteService blkManager,
			HardwareConfigManager hardwareConfigManager,
			int rowBlockElementMapping)
	{		
		// Delegates unchanged to the base class; paste checks come from the validator set in
		// setPasteRule.
		return super.prepareToPaste(blkManager, hardwareConfigManager, rowBlockElementMapping);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean assignTempIOs(List<String> ignore, boolean allowRemap)
	{		
		// Without stored copy data nothing changes and the method still returns true.
		if (getStoredCopyData() != null)
		{
			BaseType3 bType = this.getBaseTypes()[0];
			
			// Without remapping, the diagnostic is found again by its name in the active language.
			// With remapping, the stored instance IDs are reused directly.
			if (!allowRemap)
			{
				if (getStoredCopyData().get(2) != null)
				{
					boolean pvisSetOk = false;
					Map<String, String> diagnosticNameMap = (Map<String, String>) getStoredCopyData().get(2);
					String activeLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
					if (diagnosticNameMap == null || diagnosticNameMap.isEmpty())
					{
						activatePVIS(false);
						this.setDiagnosticInstanceIds(new byte[]{0});
						return true;
					}
					
					// For example, a stored map {"en" -> "Door"} with the active language "en"
					// looks for a DIAG_PT instance whose English name is "Door". A missing or
					// empty name falls back to instance 0 with PVIS off.
					String diagName = diagnosticNameMap.get(activeLang);
					
					if (diagName == null || diagName.equals(""))
					{
						activatePVIS(false);
						this.setDiagnosticInstanceIds(new byte[]{0});
						return true;
					}
					
					List<DiagnosticInstance2> listInstances = bType.getBaseDiagnosticTypeInstanceList();
					int size = listInstances.size();
					DiagnosticInstance2 diagInstance = null;
					
					for (int i = 0; i < size; i++)
					{
						diagInstance = listInstances.get(i);

						if (diagInstance.getBaseTypeString().equals("DIAG_PT"))
						{
							String nameToMatch = diagInstance.getDiagnosticName(activeLang);
							if (nameToMatch.equals(diagName))
							{
								// The matched instance becomes the block's only ID; it is locked
								// in the base type and its use counter is raised.
								this.setDiagnosticInstanceIds(new byte[]{diagInstance.getDiagnosticId()});
								activatePVIS(true);
								bType.lockDiagnosticInstanceId(diagInstance.getDiagnosticId());
							
								assert getDiagnostics().length == 1; 
								getDiagnostics()[0].addToInstanceCounter();
								pvisSetOk = true;
								// Setting i to size ends the loop, so only the first matching
								// instance is used.
								i = size;
							}
						}
					}
					/*no matching diagnostic found, so deactivate pvis and fall back to instance 0*/
					if (!pvisSetOk)
					{
						this.activatePVIS(false);
						this.setDiagnosticInstanceIds(new byte[]{0});
					}
				}
			}
			else
			{
				if (getStoredCopyData().get(3) != null)
				{
					byte[] instanceIds = (byte[])getStoredCopyData().get(3);
					// Only the first stored ID decides whether PVIS stays on; if it does not
					// resolve in this base type, the block falls back to instance 0 with PVIS off.
					DiagnosticInstance2 bti  = bType.getBaseDiagnosticTypeInstanceFromList(instanceIds[0]);
					if (bti != null)
					{
						this.activatePVIS(true);
						this.setDiagnosticInstanceIds(instanceIds);
						// Every stored ID that resolves gets its use counter incremented, not only
						// the first one checked above.
						for(DiagnosticInstance2 diagnostic : getDiagnostics())
						{
							if (diagnostic != null)
							{
								diagnostic.addToInstanceCounter();
							}
						}
							
					}
					else
					{
						this.activatePVIS(false);
						this.setDiagnosticInstanceIds(new byte[]{0});
					}
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean checkTranslationKeyConsistency(final LanguageDataManager languageDataManager, String activeLang)
	{
		boolean allConsistent = super.checkTranslationKeyConsistency(languageDataManager, activeLang);
		
		//All is none empty and consistent here, lets check the extra 
		String error = null;
		// The device name is checked only when the base class found everything else consistent.
		if (allConsistent)
		{
			String deviceName = getDiagnosticPointDeviceName();
			String deviceNameTranslationKey = getDeviceNameTranslationKey();
			
			// The key is resolved to its text in the active language, and both strings have
			// whitespace stripped before a case-insensitive compare, so a difference only in
			// letter case still counts as equal.
			deviceNameTranslationKey = languageDataManager.getTextStringForUniqueIdAndLanguage(deviceNameTranslationKey, activeLang);
			deviceNameTranslationKey = com.dravera.ie.mpnoz.util.ByteStreamUtils.stripWhitespace(deviceNameTranslationKey);
			deviceName = com.dravera.ie.mpnoz.util.ByteStreamUtils.stripWhitespace(deviceName);
			
			if (!deviceNameTranslationKey.equalsIgnoreCase(deviceName))
			{
				error = "Returning false#DiagPOINT from blockManager.checkLabelAndTranslationKeyConsistency(), the Device Name" +
			" string (" + deviceNameTranslationKey + ") and (" + deviceName + ") are not equal in";
				allConsistent = false;
			}
			
			// A mismatch is printed, logged as an error with a marker, and returned as false.
			if (error != null)
			{
				error += " Block Diagnostic Point " + getInternalBlockName() + ".." + toString();
				System.out.println(error);
				LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), error);
				assert allConsistent;
			}
		}
		
		return allConsistent;
	}
	
	@Override
	public FunctionBlock createMPNOZBlock(boolean isPaste)
	{
		com.dravera.ie.mpnoz.model2.DiagnosticPoint matchingBlock = PnozFactory.INSTANCE.createDiagnosticPoint();
		// The operand ID is copied first; the device name then becomes one LocalisedText per
		// locale found in the translation map for the block's key.
		matchingBlock.setOperandId(getOperandId());
				
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
		//Device Name
		Map<String, String> textMap = languageDataManager.getTextMapForTranslationKey(getDeviceNameTranslationKey());
		for (String textLocale : textMap.keySet())
		{
			LocalisedText locText = PnozFactory.INSTANCE.createLocalisedText();
			locText.setLocale(textLocale);
			locText.setValue(textMap.get(textLocale));
			matchingBlock.getDeviceName().add(locText);
		}

		// The fields shared with other block types are filled in by the base helper, which returns
		// the finished block.
		return setEMFBlockWithMultiBlockData(matchingBlock, isPaste);
	}
	
	
	@Override
	public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock block, boolean isPaste)
	{
		// The base class data is set first; the block passed in must be a DiagnosticPoint, because
		// it is cast without a check.
		super.setAMPNOZTableBlockWithEMFBlockData(block, isPaste);
		
		com.dravera.ie.mpnoz.model2.DiagnosticPoint matchingBlock = (com.dravera.ie.mpnoz.model2.DiagnosticPoint)block;
		setOperandId(matchingBlock.getOperandId());
		
		//Multilanguage processing
		String workLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		String result = "";
		//Device Name
		EList<LocalisedText> textList = matchingBlock.getDeviceName();
		String codeString;
		String valueString;
		Map<String, String> textMap = new HashMap<>();
		for (LocalisedText locText : textList)
		{
			codeString = locText.getLocale();
			valueString = locText.getValue();
			// The displayed name is the text for the active language; if no locale matches, the
			// name stays "". Every locale still goes into the map registered below.
			if (workLanguage.equals(codeString))
			{
				result = valueString;
			}
			textMap.put(codeString, valueString);
		}
		// The whole map is added to the translation table, and the key that comes back becomes the
		// block's device name key.
		String tId = ldm.addMapToTranslationTableOnImport(textMap, "C");
		setDiagnosticPointDeviceName(result);
		setDeviceNameTranslationKey(tId);
		
		return this;
	}

	@Override
	public MacroVersion getMacroVersionSupported()
	{
		return MacroVersion.MACRO_VERSION_ONE;
	}
	
	@Override
	public boolean limitsAllowPaste()
	{
		return true;
	}

	@Override
	public void updateProjectText(String oldkey, String newkey, ProgramTableManager projectTable, String value, LanguageDataManager ldm)
	{
		super.updateProjectText(oldkey, newkey, projectTable,value, ldm);
		
		//device name
		if (getDeviceNameTranslationKey().equals(oldkey))
		{
			int maxModuleNameSize = projectTable.getMaxDiagnosticDeviceNameSize();
			// For example, with a maximum of 16, a 20-character value is rejected: the old key and
			// name stay, and the old key's count is raised instead.
			if (maxModuleNameSize >= value.length())
			{
				setDeviceNameTranslationKey(newkey);
				setDiagnosticPointDeviceName(value);
				ldm.incrementNoOfTimesStringIsUsed(newkey, false);
			}
			else
			{
				//new value does not fit, so the old key is kept
				ldm.incrementNoOfTimesStringIsUsed(oldkey, false);
			}
		}
	}

	@Override
	public void setupMultilanguageData(String langTag)
	{
		super.setupMultilanguageData(langTag);
		
		String deviceNameString = getDiagnosticPointDeviceName();
		// An empty device name creates no translation entry, so the block keeps its current key.
		if (!deviceNameString.isEmpty())
		{
			String dTId = LanguageDataManager.getInstance().updateTranslationTable(langTag, deviceNameString, "-1", "C");
			setDeviceNameTranslationKey(dTId);
		}
	}

	@Override
	public void restoreMultilanguageDataAfterParsing(Object obj, boolean isProjectCopy, LanguageDataManager ldm, String languageTag)
	{
		DiagnosticPointBlock dc = (DiagnosticPointBlock)obj;
		restoreMultiLanguageEquipIdAndLocDesc(dc.getEquipmentIdKey(), dc.getLocationDescKey(), isProjectCopy, ldm, languageTag);
		
		//Device Name
		String translationKey = dc.getDeviceNameKey();
		setDeviceNameTranslationKey(translationKey);
		// The key's maximum length is set from the table manager's diagnostic device name size, so
		// later language changes keep the name within that size.
		ldm.setTranslationKeyMaxLimit(translationKey, getBlockManager().getTableManager().getMaxDiagnosticDeviceNameSize());
		// Only a project copy loads the name text here, in the given language; otherwise the
		// device name value is left unchanged.
		if (isProjectCopy)
		{
			String result = ldm.getTextStringForUniqueIdAndLanguage(translationKey, languageTag);
			setDiagnosticPointDeviceName(result);
		}
	}
	
	@Override
	public void updateTextDataWithNewActiveLanguage(LanguageDataManager ldm, String activeLanguageTag, ProjectLanguages plm)
	{
		String keyString = getDeviceNameTranslationKey();
		String deviceNameValue = ldm.getTextStringForUniqueIdAndLanguage(keyString, activeLanguageTag);
		// The device name and the equipment ID take their maximum length from the per-key limit
		// stored in the language data, and both use category "C".
		int maxLen = ldm.getTranslationKeyMaxLimit(keyString);
		
		deviceNameValue = plm.manipulateStringIfNeeded(deviceNameValue, maxLen, activeLanguageTag, keyString, ldm, "C");
		setDiagnosticPointDeviceName(deviceNameValue);
		
		//Equipment ID
		keyString = getEquipmentIdTranslationKey();
		deviceNameValue = ldm.getTextStringForUniqueIdAndLanguage(keyString, activeLanguageTag);
		maxLen = ldm.getTranslationKeyMaxLimit(keyString);
		
		deviceNameValue = plm.manipulateStringIfNeeded(deviceNameValue, maxLen, activeLanguageTag, keyString, ldm, "C");
		setEquipmentIdAndTranslationKey(deviceNameValue, keyString);
		
		//Location Description
		keyString = getLocationDescTranslationKey();
		deviceNameValue = ldm.getTextStringForUniqueIdAndLanguage(keyString, activeLanguageTag);
		// The location description uses a fixed limit of 32 and category "D" instead of a stored
		// per-key limit.
		maxLen = 32;
		
		deviceNameValue = plm.manipulateStringIfNeeded(deviceNameValue, maxLen, activeLanguageTag, keyString, ldm, "D");
		setLocationDescription(deviceNameValue);
	}
	@Override
	public void updateMultilanguageDataOnProjectOpen(Object obj, LanguageDataManager ldm, String languageTag)
	{
		DiagnosticPointBlock dc = (DiagnosticPointBlock)obj;
		this.updateMultilanguageEquipIdAndLocDescOnProjectOpen(dc.getEquipmentIdKey(), dc.getLocationDescKey(), ldm, languageTag);
		
		//Device Name
		String deviceNameString = getDiagnosticPointDeviceName();
		String translationKey = dc.getDeviceNameKey();
		String autoGeneratedTranslationKey = getDeviceNameTranslationKey();
		// Nothing changes when the XML key equals the generated key or is missing from the
		// translation table; otherwise the table is updated and the XML key replaces the generated
		// one.
		if (!translationKey.equals(autoGeneratedTranslationKey))
		{
			if (ldm.doesTranslationKeyExistInTranslationTable(translationKey))
			{
				int maxModuleNameSize = this.getBlockManager().getTableManager().getMaxDiagnosticDeviceNameSize();
				ldm.updateTranslationTableOnReadingXMLFile(
						translationKey,
						autoGeneratedTranslationKey,
						deviceNameString,
						languageTag,
						maxModuleNameSize);
				this.setDeviceNameTranslationKey(translationKey);
			}
		}
	}
	
	@Override
	public void reduceNoOfTimesStringIsUsed()
	{
		super.reduceNoOfTimesStringIsUsed();
		
		String translationKey = getDeviceNameTranslationKey();
		// The base class counts are lowered first, then the use count of the device name key.
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(translationKey);
	}
	
	@Override
	public boolean clearShortUserText()
	{
		// The device name is cleared before the base class clears its own short texts; the method
		// returns true whatever happens there.
		_userText.clearValue(ModuleProperty.deviceName);
		super.clearShortUserText();

		return true;
	}
	
	@Override
	public void restoreEquipmentId()
	{
		// Restores the device name along with the equipment ID that the base class restores.
		_userText.restoreValue(ModuleProperty.deviceName);
		super.restoreEquipmentId();
	}

	@Override
	public boolean isOutputBlockElement()
	{
		return true;
	}
	
	@Override
	public boolean updateIOsAfterHWModuleMove(boolean isImportOp, int hwModuleIndex, int slaveAddress,
			int newSlaveId, int moduleSelected, int groupSelected, int newModuleIndex,
			int deviceId, ModuleCategory deviceType)
	{
		// A hardware module move needs no I/O update for this block, so success is reported
		// without any change.
		return true;
	}
	
	@Override
	public DiagnosticPointBlock2 getBlockForBSGenerator()
	{
		DiagnosticPointBlock2 block;

		//create the bytestream generator
		OperandBlockGenerator bsGen = new OperandBlockGenerator<>();
				
		try
		{
			block = bsGen.generateBlockForBS(this);
		}
		catch (BlockCreationException e)
		{
			LOG.error("Unable to create block for bytestream", e);
			return null;
		}
		
		return block;
	}

	@SuppressWarnings("unchecked")
	public int getDiagnosticFlagIndex (int index)
	{
		//outside the mB1 base module family the flag index is taken from the first input byte
		if (!getBlockManager().getTableManager().is_mB1BaseModuleFamily())
		{
			// The flag index is read from entry 1 of input 0's byte data. A negative byte is
			// mapped into 0..255, so -2 becomes 254.
			int diagnosticFlagIndex = getByteInput((byte) 0)[1];
			if (diagnosticFlagIndex < 0)
				diagnosticFlagIndex = 256 + diagnosticFlagIndex;
			
			return diagnosticFlagIndex;
		}
		else
		{
			// In the mB1 family the index is this block's position among all diagnostic points,
			// found with equals. If the block is not in the list, the given index is returned.
			List<?> allDPs = getBlockManager().getDiagnosticPointBlocksList();
			int dpIndex = 0;
			for (DiagnosticPointBlockImpl dp : (List<DiagnosticPointBlockImpl>) allDPs)
			{
				if (dp.equals(this))
				{
					return dpIndex;
				}
				dpIndex ++;
			}
		}
		
		return index;
	}
	
	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inPin)
	{
		// The accepted input type depends only on isMB1PlusBlock; inPin does not change the
		// result.
		if (isMB1PlusBlock())
		{
			//Diagnostic point accepts a safe and non-safe input
			return ConnectionType2.SAFE_OR_STANDARD;
		}
		else
		{
			return ConnectionType2.SAFE_ONLY;
		}
	}
	
	@Override
	public boolean isConnectedToAStandardInput(byte inPin)
	{
		// Only mB1-plus blocks can report a standard input; the answer comes from the high byte
		// stored for that input pin.
		if (isMB1PlusBlock())
		{
			return isStandardHighByte(getByteInput(inPin)[0]);
		}
		else
		{
			return false;
		}
	}
}
