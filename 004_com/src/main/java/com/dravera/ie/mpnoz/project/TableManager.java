package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.WireBreakSetting;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.model.core.page.PageManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.Encodings;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most methods forward to one of the four managers below, so these fields must be set before any
 * call. The static limits and the ioTranslationsRemoved flag are shared by every instance and are
 * not part of the serialized state.
 */
public class TableManager implements MacroLookup, BlockSource, Serializable
{
	/**
	 * The base module version for this table manager.
	 */
	private int _baseModuleVersion;
	
	/**
	 * These limits are public, static and not final, so a change to one affects every table
	 * manager, and the getters below return the current value.
	 */
	public static int MAX_HARDWARE_EQUIPMENT_ID_SIZE = 16;
	public static int MAX_BLOCK_EQUIPMENT_ID_SIZE = 16;
	public static int MAX_DIAGNOSTIC_DEVICE_NAME_SIZE = 16;
	public static int MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE = 16;
	
	public static boolean ioTranslationsRemoved = false;

	protected static final byte BASE_VERSION_CODE  = 3;

	protected HardwareConfigManager   _hardwareModuleManager;
	protected BlockManager            _blockManager;
	protected PageManager             _pageManager;
	protected ProjectLanguages        _languageManager;
	
	public boolean checkPageTranslationKeysConsistency(boolean abvoreOnInconsistency)
	{
	    return _pageManager.checkPageTranslationKeysConsistency(abvoreOnInconsistency);
	}
	
	public boolean populateProjectDataWithTransationKeysForParsing()
	{
		LanguageDataManager languageDataManager     = LanguageDataManager.getInstance();
		MpnozProjectLangSave mpnozProjectLangSave   = languageDataManager.getCurrentBlockDataTranslationKeys();
		DiagnosticsManager   diagnosticManager      = DiagnosticsManager.getInstance();
		String               currentLanguageTag     = diagnosticManager.getActiveProjectLanguageTag();
		// A null set of saved translation keys is treated as the first parse of the project, so
		// keys are built here from the raw texts. Otherwise the saved keys are applied in the else
		// branch.
		boolean              firstLoadTimeParsing   = mpnozProjectLangSave == null;
		
		if (firstLoadTimeParsing == true)
		{
		    // Add the virtual diagnostic point blocks to the table
		    getBlockManager().addVirtualDiagnosticPointBlocksToTable();
		    
			// Copies the block list so that adding the diagnostic point blocks below does not
			// change the list held by the block manager.
			List<TableBlock2> blocks = Lists.newArrayList(getBlocks());
			
	        blocks.addAll(getDiagnosticPointBlocksList());				
			for (TableBlock2 block : blocks)
			{
				block.setupMultilanguageData(currentLanguageTag);
			}

		    // Remove the virtual diagnostic blocks
		    getBlockManager().removeVirtualDiagnosticPointBlocksFromTable();
			
			for (ConnectionPoint connectionPoint : getBlockManager().getConnectionPointIDObjectList())
			{
				connectionPoint.setupMultilanguageData(currentLanguageTag, getTextConverter());
			}		

			getHardwareModuleManager().populateTranslateMapWithIOUserTextData(currentLanguageTag);
			getPageManager().setupMultilanguageData(currentLanguageTag);
			
			String			 comment			= getProgramDataManager().getComment();
			// An empty comment gets no translation key and keeps its current one.
			if (comment.isEmpty() == false)
			{
				comment	= LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, comment, "-1", "C");
				getProgramDataManager().setCommentTranslationKey(comment);
			}
			Map<Byte, UserMessage> userMessageHashMap   = getUserMessagesMap();
			UserMessage            userMessage		    = null;
			// A null or empty map is skipped. Otherwise every ID from 1 to 20 must have an entry,
			// because each looked-up message is dereferenced without a null check.
			if (userMessageHashMap		!= null			&&
				userMessageHashMap.isEmpty() == false)
			{
				// A byte counter is enough here, because the loop stops at 20, well below the byte
				// limit of 127.
				for (byte messageID = 1; messageID <= 20; ++messageID)
				{
					userMessage	= userMessageHashMap.get(messageID);
					if (userMessage.getMessage().isEmpty() == false)
					{
						userMessage.setMsgTranslationKey(LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, userMessage.getMessage(), "-1", "G"));
					}
				}
				// Writes the map back after the keys are set on its messages.
				setUserMessages(userMessageHashMap);
			}
			
			// Connector blocks of each macro get their keys before the macro's blocks and
			// connections are added with false. The public addBlocksAndConnectionsToMacro below
			// passes true instead.
			for(Byte macroID : getBlockManager().getMapOfMacroIdsAndDefinitions().keySet())
			{
				MacroDefinition macroDefinition = getMacroDefinitionManagerFromMacroId(macroID);
				for(MacroInputConnectorBlock inputConBlock : macroDefinition.getMacroInputConnectorBlocks())
				{
					inputConBlock.setupMultilanguageData(currentLanguageTag);
				}
				for(MacroOutputConnector outputConBlock : macroDefinition.getMacroOutputConnectorBlocks())
				{
					outputConBlock.setupMultilanguageData(currentLanguageTag);
				}
				
				getBlockManager().addBlocksAndConnectionsToMacro(macroDefinition.getMacroData(), macroDefinition.getAllMacroBlocks(), false);
				
				String macroDescription = macroDefinition.getMacroDescription();
				// An empty macro description gets no translation key.
				if (macroDescription.isEmpty() == false)
				{
				    macroDescription = LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, macroDescription, "-1", "C");
					macroDefinition.setMacroDescriptionTranslationKey(macroDescription);
				}
			}
			
			// Repeats the block, connection point, page and comment setup for the table of every
			// device program. The connection points use this table's text converter, not the
			// program's.
			Collection<ProgramInterface> allProgramManager = getDeviceProgramManager().getAllDevicePrograms();
			List<TableBlock2> allTableBlocks = Lists.newArrayList();
			TableManager         tableManager      = null;
		    for (ProgramInterface program : allProgramManager)
		    {
		        tableManager = program.getTableManager();		
		        tableManager.getDeviceProgramConnectorsManager().populateTranslateMapWithIOUserTextData(currentLanguageTag);
			    allTableBlocks.addAll(tableManager.getBlocks());
   				for (TableBlock2 block : allTableBlocks)
   				{
   					block.setupMultilanguageData(currentLanguageTag);
   				}
   				// The list is reused, so it is cleared to stop the next program from setting up
   				// these blocks a second time.
   				allTableBlocks.clear(); 
   				for (ConnectionPoint connectionPoint : tableManager.getBlockManager().getConnectionPointIDObjectList())
   				{
   					connectionPoint.setupMultilanguageData(currentLanguageTag, getTextConverter());
   				}	
   				tableManager.getPageManager().setupMultilanguageData(currentLanguageTag);	
   				
        		comment = tableManager.getProgramDataManager().getComment();
        		if (comment.isEmpty() == false)
        		{
        			comment	= LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, comment, "-1", "C");
        			tableManager.getProgramDataManager().setCommentTranslationKey(comment);
        		}					
		    }			
		}
		else
		{
		    // With saved keys, the whole project is handled by the language data manager. Both
		    // branches end by returning true.
		    languageDataManager.populateCurrentProjectDataWithTranslationKeys(getBlockManager(), currentLanguageTag, false);
		}
		
		return true;
	}
	
	public void setPageNameTranslationKeyForPage(int pageNumber, String translationKey)
	{
	    _pageManager.setPageNameTranslationKeyForPage(pageNumber, translationKey);
	}
	
	@Override
    public int getMaxHardwareEquipmentIDSize()
    {
	    return MAX_HARDWARE_EQUIPMENT_ID_SIZE;
    }
	
	@Override
    public int getMaxBlockEquipmentIDSize()
    {
        return MAX_BLOCK_EQUIPMENT_ID_SIZE;
    }
	
	@Override
    public int getMaxDiagnosticDeviceNameSize()
    {
        return MAX_DIAGNOSTIC_DEVICE_NAME_SIZE;
    }

	@Override
    public int getMaxDiagnosticEquipmentIDSize()
    {
	    return MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE;
    }
    
	
    @Override
    public boolean isUsingExtendedHardwareIOEquipmentIDFeature()
    {
        return _hardwareModuleManager.isUsingExtendedHardwareIOEquipmentIDFeature();
    }
    @Override
    public boolean isUsingExtendedBlockEquipmentIDFeature()
    {
        return _blockManager.isUsingExtendedBlockEquipmentIDFeature();
    }
    @Override
    public boolean isUsingExtendedDiagnosticEquipmentIDFeature()
    {
        return _blockManager.isUsingExtendedDiagnosticEquipmentIDFeature();
    }
    @Override
    public boolean isUsingExtendedDiagnosticDeviceNameFeature()
    {
        return _blockManager.isUsingExtendedDiagnosticDeviceNameFeature();
    }
    public int getNumOfTimesStringExceedsTextField(String roString, String selectedLanguage, String oldRoString, Object pasteData)
    {
        return _blockManager.getNumOfTimesStringExceedsTextField(roString, selectedLanguage, oldRoString, pasteData);
    }
    /**
     * Always returns true and removes nothing.
     */
    public boolean removeInvalidDiagnosticPointBlocks()
    {
    	return true;
    }
    public List<Integer> getListOfFreeConnectionPointIds()
    {
    	return _blockManager.getConnectionPointIdPool().getAllFreeIds();
    }
    
    public boolean removeIOsFromProject(List<BlockXYPage> iosToRemove)
    {
    	return _blockManager.removeIOsFromProject(iosToRemove);
    }
	
	
	public List<BlockXYPage> getUsedIosThatAreNotPartOfImportedImmutableProject(List<IAssignment> ioListFromImportedAssignmentList)
	{
        return _blockManager.getUsedIosThatAreNotPartOfImportedImmutableProject(ioListFromImportedAssignmentList);
	}

	public void assignTempIOsToFunctionBlocksIfNecessary()
	{
		_blockManager.assignTempIOsToFunctionBlocksIfNecessary();
	}
	
	/**
	 * Returns false for any input.
	 */
	public boolean isRLOString(String languageAndFormattedRoString)
	{
	    return false;
	}
	
	public byte[] getSafetyMatClocks()
	{
	    return _blockManager.getSafetyMatClocks();
	}	
	
	public boolean addProjectLanguagesFromImportAssignmentList(Set<String> assignmentListSymbolicLanguages)
	{
	    // Stops at the first program table that fails and returns false. Languages already added
	    // to earlier tables stay added.
	    for (TableManager tableManager : getAllProgramTableManagers())
	    {
	        if (tableManager.getLanguageManager().addProjectLanguagesFromImportAssignmentList(assignmentListSymbolicLanguages) == false)
	        {
	            return false;
	        }
	    }
        return true;	
	}
	
    public boolean assignTempIOsToSafetyMatBlocksIfTestPulsesAlreadyUsed(List<OutputConfig> predefinedTestPulses)
    {
        return _blockManager.assignTempIOsToSafetyMatBlocksIfTestPulsesAlreadyUsed(predefinedTestPulses);
        
    }
    
    public boolean assignTempIOsToSafetyMatBlocks()
    {
        return _blockManager.assignTempIOsToSafetyMatBlocks();
    }
    
    public boolean updateSymbolicDataAndLabelList(List<IAssignment> importedAssignmentList)
    {
        return _hardwareModuleManager.updateSymbolicDataAndLabelList(importedAssignmentList);
    }
    
    public boolean storeImportAssignmentListHardwareLocationDescTranslations(HardwareModule[] modulesToLookup, String language)
    {
        return _languageManager.storeImportAssignmentListHardwareLocationDescTranslations(modulesToLookup, language);
    }
    
    public boolean setImmutableIOsUsedInProject(HardwareModule[] immutableHardwareModules)
    {
        return _hardwareModuleManager.setImmutableIOsUsedInProject(immutableHardwareModules);
    }
    
    /**
     * Parses the run of digits at the end of the ID. For example "CP42" gives 42, and "CP" or
     * "42CP" gives -1. A trailing run too large for an int makes parseInt throw
     * NumberFormatException. The pattern is compiled again on each call.
     */
    public int getConnectionPointFromConnectionPointString(String connectionPointID)
    {
        int     connectionNum     = -1;        
        String  connectionPointNum = "[0-9]+$";
        
        Pattern connectionPointPtn = null;
        Matcher connectionPointMtc = null;
        
        connectionPointPtn = Pattern.compile(connectionPointNum);
        connectionPointMtc = connectionPointPtn.matcher(connectionPointID);        
        if ( connectionPointMtc.find() == true)
        {
            connectionNum = Integer.parseInt(connectionPointMtc.group());
        }
        return connectionNum;        
    }
    
    /**
     * Returns 0 for any number of function blocks.
     */
    protected int           getPaddingLength                                     (int numOfFBs)
    {
        return 0;
    }
    
    public void             setOffsetForExtraInformationByteStream               (byte[] extraInformationByteStreamFromTotal, int blockID)
    {
        return;
    }
    
    public boolean          isSpeedMonitorHTLModule                              (byte moduleID)
    {
        return _hardwareModuleManager.isSpeedMonitorHTLModule(moduleID);
    }
    
    /**
     * dest is changed in place. With clearCRCBSFirst, the two bytes at offset + 2 and offset + 3
     * are zeroed before the CRC is computed over the buffer, so any value already held there is
     * excluded from the calculation.
     */
    public int              getCRCForTable                                       (byte[] dest, int paddingLength, boolean clearCRCBSFirst)
    {
		if (clearCRCBSFirst)
		{
			int crcBSOffSet = getOffsetToCRCBS(dest);
			
			dest[crcBSOffSet + 2] = 0;
			dest[crcBSOffSet + 3] = 0;
		}
		
		return getCRC().B_uwfuCalculateCRC(dest, paddingLength);
    }	
    
    /**
     * Reads an unsigned 16-bit offset from the two bytes at getCRCIndex() and the byte after it,
     * so array must be at least getCRCIndex() + 2 bytes long.
     */
    public int               getOffsetToCRCBS (byte[] array)
    {
        int crcBSNib0 = this.getCRCIndex();
        return ByteStreamUtils.bytesToUnsignedShort(array[crcBSNib0], array[crcBSNib0 + 1]);	 
    }
    
    public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> blocksToDelete, boolean projectwide)
    {
        return _blockManager.getInvalidBlockListForDeleteAction(blocksToDelete, projectwide);
    }
    
    public boolean           isDiagModuleIdAssociatedWithDiagnostic               (int moduleID, DiagnosticInstance2 diagInstance)
    {
        return _blockManager.isDiagModuleIdAssociatedWithDiagnostic(moduleID, diagInstance);
    }
    
    public boolean           doInvalidCollectivePVISBlocksExist                   ()
    {
        return _blockManager.doInvalidCollectivePVISBlocksExist();
    }
    
    /**
     * Returns the same array unchanged, and inserts no extra byte stream.
     */
    public byte[]		     insertExtraBytestreamAndUpdateDirectory              (byte[] buf)
    {
        return buf;
    }

    /**
     * Returns a new empty array for any input.
     */
    public byte[]            getExtraInformationByteStreamFromTotal(byte[]totalBufWithBS)
    {
        return new byte[0];
    }
    
    public boolean           setOutputTypeForChildModule                          (String equipmentID, int outputTypeForDecentralisedOutput)
    {
        return _hardwareModuleManager.setOutputTypeForChildModule(equipmentID, outputTypeForDecentralisedOutput);
    }
    
    public boolean           setHardwareFilterTime                                (String equipmentID, int currentFilterTime)
    {
        return _hardwareModuleManager.setHardwareFilterTime(equipmentID, currentFilterTime);
    }
    
    public boolean           setWireBreakForOutput                                (String equipmentID, WireBreakSetting currentWireBreakDetection)
    {
        return _hardwareModuleManager.setWireBreakForOutput(equipmentID, currentWireBreakDetection);
    }
    
    public int               getHardwareFilterTime                                (String equipmentID)
    {
    	return _hardwareModuleManager.getHardwareFilterTime(equipmentID);
    }

    public boolean           isWireBreakDetectionSetForOutput                     (String equipmentID)
    {
    	return _hardwareModuleManager.isWireBreakDetectionSetForOutput(equipmentID);
    }

    public int               getOutputTypeForChildModule                          (String equipmentID)
    {
    	return _hardwareModuleManager.getOutputTypeForChildModule(equipmentID);
    }
    
    public boolean           areAnyDecentralisedOutputsUsedAsTestPulse            ()
    {
        return _hardwareModuleManager.areAnyDecentralisedOutputsUsedAsTestPulse();
    }
    
    public List<String> getTestPulsesForAllInterfaceModules()
    {
        return _hardwareModuleManager.getTestPulsesForAllInterfaceModules();
    }
    
    public List<String> getListOfDecentralisedInputsUsedAsResetsOrDeactivation()
    {
        return _hardwareModuleManager.getListOfDecentralisedInputsUsedAsResetsOrDeactivation();
    }
    
    public MacroData addBlocksAndConnectionsToMacro(MacroData macroData, List<TableBlock2> blockList)
    {
        return _blockManager.addBlocksAndConnectionsToMacro(macroData, blockList, true);
    }
    
	public IPasteResult addMacroToProject(MacroData macroData, byte macroID, int position)
	{
		return _blockManager.addMacroToProject(macroData, macroID, position);
	}
	
	public boolean           isInterfaceModulePowerSupplyOutput(String ioID)
	{
	    return _hardwareModuleManager.isInterfaceModulePowerSupplyOutput(ioID);
	}
	
	public boolean           isExtendedFieldbusInput(String inputName)
	{
		return _hardwareModuleManager.isExtendedFieldbusInput(inputName, false);
	}

	public boolean           isExtendedFieldbusOutput(String outputName) 
	{
		return _hardwareModuleManager.isExtendedFieldbusOutput(outputName);
	}
	
    /**
     * Turns the language name into a locale tag and sets the string limits on this table's block
     * manager before any program table is updated. The loop stops at the first failure and returns
     * false, and tables updated before it keep the new language.
     */
    public boolean      updateProjectDataWithActiveLanguage(String tableDataLanguage)
    {
        String  languageTagOfTableData  = LanguageUtilities.getInstance().getLocale(tableDataLanguage).toString();
        boolean updateSucceeded         = true;
        
        LanguageDataManager.getInstance().setupLatestMaxStringLimits(languageTagOfTableData, getBlockManager());
        for (TableManager tableManager : getAllProgramTableManagers())
        {
            updateSucceeded = tableManager.getLanguageManager().updateProjectDataWithActiveLanguage(languageTagOfTableData);
            
            if (updateSucceeded == false)
            {
                break;
            }
        }
        return updateSucceeded;
    }

	public void setNumberOfFieldbusIOs(int numberOfFieldbusIOs)
	{
		_hardwareModuleManager.setNumberOfFieldbusIOs(numberOfFieldbusIOs);
	}

	public int getNumberOfFieldbusIOs()
	{
		return _hardwareModuleManager.getNumberOfFieldbusIOs();
	}
	
	/**
	 * Returns whether the table contains extended fieldbus IOs.
	 */
	public boolean containsExtendedFieldbusIOs()
	{
	    return _blockManager.containsExtendedFieldbusIOs();
	}
	
	public List<BlockXYPage> getExtendedFieldbusIOsToRemove()
	{
	    return _hardwareModuleManager.getExtendedFieldbusIOsToRemove();
	}

	public boolean removeExtendedFieldbusIOs()
	{
		return _hardwareModuleManager.removeExtendedFieldbusIOs();
	}

	public List<String> getExtendedFieldbusInputs()
	{
		return _hardwareModuleManager.getExtendedFieldbusInputs();
	}

	public List<String> getExtendedFieldbusOutputs()
	{
		return _hardwareModuleManager.getExtendedFieldbusOutputs();
	}
	
    public Page getPageByPageNumber(int pageNumber)
    {
        return _pageManager.getPageByPageNumber(pageNumber);
    }
    
    public void setPageMap(Map<Integer, Page> pageMap)
    {
        _pageManager.setPageMap(pageMap);
    }
    
    /**
     * Returns -1 for any buffer, as do the two index getters below it and
     * getOffsetToHardwareVersionByteStream.
     */
    public int getIndexOfDateLastSavedBytestream(byte[] buf)
    {
        return -1;
    }
    
    public int getIndexOfLastSavedBuildBytestream(byte[] buf)
    {
        return -1;
    }

    public int getIndexOfExtraBytestreamOffset(byte[] buf)
    {
        return -1;
    }
    
	public int getNumBytesForDiagnosticByteStream()
	{
		return 25;
	}
	
    /**
     * Every text converter created here uses the single-byte encoding.
     */
    public ByteStreamCodec createTextConverter()
    {
        return Encodings.SINGLE_BYTE_ENCODING;
    }    
	
    public boolean  setUserMessages(Map<Byte, UserMessage> userMsgMap)
    {
        return _blockManager.setUserMessages(userMsgMap);
    }
    
    public Map<Byte, UserMessage> getUserMessagesMap()
    {
        return _blockManager.getUserMessagesMap();
    }
    
    public boolean containsUserMessages()
    {
    	return _blockManager.containsUserMessages();
    }
    
    public boolean setupUserMessagesBackup()
    {
        return _blockManager.setupUserMessagesBackup();
    }
    
    public boolean clearUserMessages()
    {
        return _blockManager.clearUserMessages();
    }
    
    public boolean restoreUserMessages()
    {
        return _blockManager.restoreUserMessages();
    }
    
    public boolean setupMacroPropertiesDataBackup()
    {
        return _blockManager.setupMacroPropertiesDataBackup();
    }

    public boolean clearMacroPropertiesData()
    {
        return _blockManager.clearMacroPropertiesData();
    }

    public boolean restoreMacroPropertiesData()
    {
        return _blockManager.restoreMacroPropertiesData();
    }

	/**
	 * All the reconfiguration and range checks from here down return false for any input.
	 */
	public boolean  containsSafeInputsReconfiguredAsStandardOutputs()
	{
		return false;
	}
	
	public boolean  areSafeInputsReconfiguredAsStandardOutputsSupported()
	{
		return false;
	}
    
    public boolean  containsTestPulsesReconfiguredAsStandardOutputs()
	{
		return false;
	}
	
	public boolean  areTestPulsesReconfiguredAsStandardOutputsSupported()
	{
		return false;
	}
	
	public boolean  outputIsInConfigurableInputRange(byte ohlid)
	{
		return false;
	}
	
	public boolean  outputIsInConfigurableTestPulseRange(byte ohlid)
	{
		return false;
	}
	
	public boolean  testPulseIsConfigurable(byte ohlid)
	{
		return false;
	}
	
	public boolean  removeUnusedUserMessagesIfNecessary()
	{
		return _blockManager.removeUnusedUserMessagesIfNecessary();
	}

	public int  getUserMessagesUsedByteStreamLength()
	{
		return _blockManager.getUserMessagesUsedByteStreamLength();
	}
	
	/**
	 * With assertions enabled a call throws AssertionError. Without them it returns 0 for any
	 * address.
	 */
	public byte convertTestPulseNameToAddress(byte testPulseAddress)
	{
		assert(false);
		return 0;
	}

	public boolean ioIsCurrentlyIsReconfiguredAsStandardOutput(String deviceIO)
	{
		return false;
	}

	public boolean usesIOAsDeactivationInput(String ioID)
	{
		return _blockManager.usesIOAsDeactivationInput(ioID);
	}

	public boolean containsLinkModuleUsing1000mCable(byte layoutVersion)
	{
		return _hardwareModuleManager.containsLinkModuleUsing1000mCable(layoutVersion);
	}

	public String[] getFeaturesAffectedByRemove(ModulePosition ioPos, byte layoutVersion)
	{
		return _hardwareModuleManager.getFeaturesAffectedByRemove(ioPos, layoutVersion);
	}	
	
	public int getVersionForLinkStatusBlock(StatusBlockLink statusBlockLink)
	{
		return _hardwareModuleManager.getVersionForLinkStatusBlock(statusBlockLink);
	}
	
	public List<String> getAvailableLinkModulesSupporting1000mCableForStatus() 
	{
		return _hardwareModuleManager.getAvailableLinkModulesSupporting1000mCableForStatus();
	}

	public boolean isHardwareAndModuleVersionSupported(String hardwareName, String firmwareVerison) 
	{
		return _hardwareModuleManager.isHardwareAndModuleVersionSupported(hardwareName, firmwareVerison);
	}

	public List<String> getTotalIOsForCrossReferencing()
	{
		return _hardwareModuleManager.getTotalIOsForCrossReferencing();
	}
	
	public List<String> getTotalIOsForCrossReferencing(String moduleName, boolean isIo)
	{
		return _hardwareModuleManager.getTotalIOsForCrossReferencing(moduleName, isIo);
	}
	
	/**
	 * Gets the base module version for this table manager.
	 * @return the base module version
	 */
	public int getBaseModuleVersionForThisTable()
	{
		return _baseModuleVersion;
	}
	
	/**
	 * Sets the base module version for this table manager.
	 * @param newBaseModuleVersion the base module version to use.
	 */
	public void setBaseModuleVersionForThisTable(int newBaseModuleVersion)
	{
		// The field is set before setupVersionAndTextConverter runs, so that call already uses the
		// new version.
		_baseModuleVersion = newBaseModuleVersion;
		
		// Updates the version and the text converter.
		setupVersionAndTextConverter();
	}	
	
	public boolean isNewLogicBlkWithNegationSupported()
	{
		return false;
	}
	
	public BaseModuleType getBaseModuleVersionType()
	{
		return this.getBaseModuleForThisTableVersion().getModuleType();
	}
	
	public boolean isLinkModuleAtPosition(byte arrayOfPosition)
	{
		return _hardwareModuleManager.isLinkModuleAtPosition(arrayOfPosition);
	}
	
	public int getOffsetToHardwareVersionByteStream(byte[] buf)
	{
		return -1;
	}
}
