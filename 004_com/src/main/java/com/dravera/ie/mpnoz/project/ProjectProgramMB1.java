/*
 * Program table for mB1 base modules that parses, validates and sizes project files held in an
 * overall program container rather than in the parent format. Most overrides test the base module
 * type, through BaseModuleType.getMb1BaseTypes or is_mB1BaseModuleFamily. They take the container
 * path only for mB1 and hand every other type to ProgramTable. On load, parseTotalByteStream
 * checks the MD5 trailer and lets the container parse the stream, then setupManagers builds the
 * managers from the byte-stream fields in a fixed order and ends by generating the CRC. Saving
 * goes through getOverallProgramBS, and the size checks compare generated streams against the mB1
 * limits held in the constants.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ExtendedBlockProgram;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.j.a.n.program.LoggedCompositeFactory;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueStore;
import com.dravera.ie.mpnoz.directory2.OverallProgramContainer;
import com.dravera.ie.mpnoz.directory2.ProgramImage;
import com.dravera.ie.mpnoz.j.a.n.subtables.BlockSubTable;
import com.dravera.ie.mpnoz.j.a.n.subtables.program.Level3FixValueTable;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SmartModuleIOTable;
import com.dravera.ie.mpnoz.hardware.module.Base1ConfigV10;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.model.core.page.PageManager;
import com.dravera.ie.mpnoz.j.a.page.PageTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV102;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Arrays;
import java.util.SortedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ProjectProgramMB1 extends ProgramTable
{
	private static final long serialVersionUID = -3678453707641780856L;
	
	private static final Logger logger = LoggerFactory.getLogger(ProjectProgramMB1.class);

	/**
	 * Largest safe user program length in bytes that hasExceededSafeProgramLength accepts for the
	 * mB1 family; other families use the parent's limit.
	 */
	private static final int MAX_SAFE_USER_PROGRAM_SIZE2 = 32768;

	/**
	 * Byte limit for the generated block sub-table. hasExceededSafeProgramLength checks it only
	 * after the other two limits have passed.
	 */
	private static final int MAX_BLOCK_ELEMENTS_BYTE_STREAM_SIZE = 16384;

	/**
	 * Ceiling for the whole container (signature, length field and content), returned through
	 * getMaxOverallSafeProjectContainerBSSize.
	 */
	private static final int MAX_OVERALL_SAFE_PROJECT_CONTAINER_SIZE = 131072;

	/**
	 * Level 3 fix values read from the file. The field stays empty until setLevel3FixValueBS
	 * stores them, and setupManagers builds the fail-safe level 3 manager from whatever it holds
	 * at that moment.
	 */
	protected byte[] _l3FixValueBS = ByteStreamUtils.EMPTY_BYTES;
			
	/**
	 * Written only by setMacroIdAndDefinitionMap; setupManagers puts the macro map on the block
	 * manager, not in this field.
	 */
	public SortedMap<Byte, MacroDefinition> _mapOfMacroIdsAndDefinitionManagers;

	/**
	 * Returned by getMaxStatusModules for every base module type of this table.
	 */
	public static final int MAX_STATUS_MODULES_mB1 = 255;

	/**
	 * Project size limit that getProjectByteLimit reports for mB1 and device programs.
	 */
	public static final int PROJECT_BYTE_LIMIT = 1000000;
	
	/**
	 * Both constructors install a fresh overall program container bound to this table after
	 * ProgramTable's constructor has run. getLength later replaces this field on each mB1 call.
	 */
	public ProjectProgramMB1(int totalSize)
	{
		super(totalSize);
		_overallProgramComposite = new OverallProgramContainer(
				this, false);
	}

	public ProjectProgramMB1(byte[] totalBS, int fontSize)
	{
		super(totalBS, fontSize);
		_overallProgramComposite = new OverallProgramContainer(
				this, false);
	}

	/**
	 * Builds every manager from the byte-stream fields, and the order matters. The hardware
	 * manager must exist before the block manager, because the SEC definitions handed to the
	 * blocks come from its base module configuration data. The macro definition map must be on the
	 * block manager before connectors, diagnostic bit blocks, real block positions and closed
	 * macro blocks are processed from it.
	 */
	@Override
	public void setupManagers()
	{
		// Reset to an empty list on every setup.
		closedMacroBlocks = Lists.newArrayList();
		_headerManager = createHeaderManager(
				_headerByteStream, _dateLastSavedByteStream);

		_hardwareModuleManager = createHardwareModuleManager(
				_hwByteStream,
				_symbolicInfoByteStream,
				_ioUserTextByteStream,
				cascadingByteStream,
				moduleConfigurationDataByteStream,
				_fieldbusOutputTextByteStream,
				_hardwareVersionByteStream,
				_hwModuleLocDescriptionBS,
				_equipmentIdsForPeripheralModulesByteStream,
				_locationDescriptionsForPeripheralModulesByteStream,
				_integratedLinkEquipIdByteStream,
				_integratedLinkLocationDescByteStream,
				_fieldbusMM0XPEquipIdByteStream,
				_fieldbusMM0XPLocDescByteStream,
				_secModulesEquipIdByteStream,
				_secModulesLocDescByteStream,
				_secModulesIOsUserTextByteStream);

		// The IO user text and SEC module IO user text streams are parsed into the new manager
		// straight after construction, ahead of the block manager.
		_hardwareModuleManager.populateIOUserTextByteStream(
				_ioUserTextByteStream);
		_hardwareModuleManager.parseSECModulesIOsUserTextByteStream(
				_secModulesIOsUserTextByteStream);

		_clockManager = createClockManager(
				_clockByteStream);

		_languageManager = createLanguageManager(
				_languageByteStream);

		_pageManager = createPageManager(_pageByteStream,
				_pageCommentByteStream, 1000);

		deployDevicePrograms();
		
		_failSafeL3FixValueTableMgr = createFailSafeL3FixValueMgr(_l3FixValueBS);

		_blockManager = createBlockManager(
				this,
				_tableByteStream,
				_positionByteStream,
				_labelByteStream,
				_cellUserTextByteStream,
				_motionControlByteStream,
				_motionControlFormulaByteStream,
				_standardInputByteStream,
				_rLoByteStream,
				_motionControlCamshaftFormulaBytestream,
				_rLoUserTextByteStream,
				_readProtectionByteStream,
				_userDefinedBlocksByteStream,
				_userDefinedBlockNameByteStream,
				_choiceTableByteStream,
				_diagnosticPointBlockTextByteStream,
				_diagnosticWordBlockTextByteStream,
				_diagnosticPointTableByteStream,
				_diagnosticPointPositionByteStream,
				_scopeByteStream,
				_responsibilityByteStream,
				_priorityByteStream,
				_blockInstanceByteStream,
				_speedMonitorLocationDescriptionByteStream,
				_analogLimitValueMonitoringByteStream,
				_analogOutputSignalsCommentsByteStream,
				_analogRangeMonitoringCommentsByteStream,
				_powerSupplyByteStream,
				_userMessagesByteStream,
				_macroConnectorBlockByteStream,
				_diagBitBlockByteStream,
				_macroPropertiesDataByteStream,
				_macroRealBlockPositionByteStream,
				_LOOPBlockIdsAndPositionsByteStream);
		
		// Gives the SEC blocks their definitions from the map of SEC ids to byte streams kept by
		// the hardware manager's base module configuration data.
		_blockManager.setSECDefinitionToSECBlocks(_hardwareModuleManager.
				getBaseModuleConfigurationDataManager().getMapOfSECIdsAndBytestreams());
		
		// The preliminary macro definitions are read from the block manager itself. It must be a
		// MacroBlockManager, or this cast throws ClassCastException.
		getBlockManager().setMacroIdAndDefinitionMap(((MacroBlockManager) 
				getBlockManager()).preliminaryMacroDefinitionMap());
		
		MacroDefinition.updateAllMacroConnectors(_blockManager.
				getMapOfMacroIdsAndDefinitions());	
	
		MacroDefinition.logDiagnosticBitBlocks(_blockManager.getMapOfMacroIdsAndDefinitions());

		_blockManager.populatePositionsOfMacroRealBlocks();
		
		_blockManager.setMacroDefinitionMgrToClosedMacroBlocks();	

		lockDeviceProgramPropertiesDiagnosticModuleIds();

		_workspaceSizeManager = createWorkspaceSizeManager(
				_workspaceSizeByteStream);

		_passwordManager = createPasswordManager(_passwordByteStream);

		_programDataManager = createProgramDataManager(
				_projectCommentByteStream, _projectDataByteStream);

		_fileFormatManager = createFileFormatManager(
				this,
				_fileFormatByteStream,
				_firstSavedVersionAndBuildByteStream,
				_lastSavedVersionAndBuildByteStream);

		_crcManager = createCRCManager(
				_crcByteStream, _validationCrcByteStream);
		
		_extraInfoBytestreamManager = createExtraInformationManager();

		_smartProgramMgr = createSmartProgramMgr(
				_smartModuleConfigBS, _userDefinedUnitsByteStream);

		populateProjectDataWithTransationKeysForParsing();

		/**
		 * The last action is to generate the CRC and set the validation CRC bytestream.
		 */
		generateTotalCRC(true);
		// Copies the freshly generated CRC stream into the validation stream, so the two are equal
		// directly after setup.
		_crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
		
	}

	/**
	 * No-argument variant: an empty ExtendedBlockProgram bound to this table.
	 */
	@Override
	public BlockWorkspace createBlockManager() {
		return new ExtendedBlockProgram(this);
	}
	
	/**
	 * After the parent's managers are initialised, adds a fail-safe level 3 manager that has no
	 * stored data.
	 */
	@Override
	protected void initialiseManagers() {
		super.initialiseManagers();
		_failSafeL3FixValueTableMgr = createFailSafeLevel3Mgr();
	}
	
	protected Level3FixValueAccess createFailSafeLevel3Mgr() {
		return new Level3FixValueStore(this);
	}
	
	/**
	 * Stream-based variant used by setupManagers; the variant above serves initialiseManagers.
	 */
	protected Level3FixValueAccess createFailSafeL3FixValueMgr (byte[] level3FixValueBS) {
		return new Level3FixValueStore(this, level3FixValueBS);
	}

    @Override
    protected void setupVersionAndTextConverter() {
        baseModuleVersionInformation = FeatureSetV102.getInstance();
        textConverter = createTextConverter();
    }

    @Override
    public ExpandableModule getBaseModuleForThisTableVersion()
    {
        return Base1ConfigV10.getV10Instance();
    }

	/**
	 * This table's hardware managers are always SmartModuleIOTable: empty here, and built from the
	 * parsed streams in the overload below.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager()
	{
		return new SmartModuleIOTable(this);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager(
			byte[] hardwareBytes,
			byte[] symbolicBytes,
			byte[] ioTextBS,
			byte[] cascadingBS,
			byte[][] moduleConfigurationData,
			byte[] fiedlBusOutputTextBS,
			byte[] hardwareVersionBytes,
			byte[] hardwModuleLocDescBytes,
			byte[] equipmentIdsForPeripheralModulesBS,
			byte[] locationDescriptionsForPeripheralModulesBS,
			byte[] integratedLinkEquipIdBS,
			byte[] integratedLinkLocDescBS,
			byte[] fieldbusMM0XPEquipIdBS,
			byte[] fieldbusMM0XPLocDescBS,
			byte[] secModulesEquipIdBS,
			byte[] secModulesLocDescBS,
			byte[] secModulesIOsUserTextBS)
	{
		return new SmartModuleIOTable(
				this,
				hardwareBytes,
				symbolicBytes,
				ioTextBS,
				cascadingBS,
				moduleConfigurationData,
				fiedlBusOutputTextBS,
				hardwareVersionBytes,
				hardwModuleLocDescBytes,
				equipmentIdsForPeripheralModulesBS,
				locationDescriptionsForPeripheralModulesBS,
                integratedLinkEquipIdBS,
                integratedLinkLocDescBS,
                fieldbusMM0XPEquipIdBS,
                fieldbusMM0XPLocDescBS,
                secModulesEquipIdBS,
                secModulesLocDescBS,
                secModulesIOsUserTextBS
                );
	}
	
	/**
	 * Builds the block workspace bound to this table from the parsed block, text, diagnostic and
	 * macro streams.
	 */
	@Override
	protected BlockWorkspace createBlockManager(
			ProgramTableManager program,
			byte[] tableBS,
			byte[] positionBS,
			byte[] labelBS,
			byte[] cellUserTextBS,
			byte[] motionControlBS,
			byte[] motionControlFormulaBS,
			byte[] standardInputBS,
			byte[] rLoBS,
			byte[] motionControlCamshaftFormulaBS,
			byte[] rLoUserTextBS,
			byte[] readProtectionBS,
			byte[] userDefinedBlocksBS,
			byte[] userDefinedBlockNameBS,
			byte[] choiceBS,
			byte[] diagnosticPointBlockTextBS,
			byte[] diagnosticWordBlockTextBS,
			byte[] diagnosticPointTableBS,
			byte[] diagnosticPointPositionBS,
			byte[] scopeBS,
			byte[] responsibilityBS,
            byte[] priorityBS,
            byte [] blockInstanceBS,
            byte[] speedMonitorLocationDescriptionBS,
            byte[] analogLimitValueMonitoringBS,
            byte[] analogOutputSignalsCommentsBS,
            byte[] analogRangeMonitoringCommentsBS,
            byte[] powerSupplyBS,
            byte []userMessagesBS,
			byte[] macroConnectorBlockBS,
            byte[] diagBitBlockBS,
            byte [] macroPropertiesDataBS,
            byte[] macroRealBlockPositionBS,
            byte[] LOOPBlockIdsAndPositionsBS)
	{
		return new ExtendedBlockProgram(
				this,
				tableBS,
				positionBS,
				labelBS,
				cellUserTextBS,
				motionControlBS,
				motionControlFormulaBS,
				standardInputBS,
				rLoBS,
				motionControlCamshaftFormulaBS,
				readProtectionBS,
				userDefinedBlocksBS,
				userDefinedBlockNameBS,
				choiceBS,
				diagnosticPointBlockTextBS,
				diagnosticWordBlockTextBS,
				diagnosticPointTableBS,
				diagnosticPointPositionBS,
				scopeBS,
				responsibilityBS,
                priorityBS,
                blockInstanceBS,
                speedMonitorLocationDescriptionBS,
                analogLimitValueMonitoringBS,
                analogOutputSignalsCommentsBS,
                analogRangeMonitoringCommentsBS,
				powerSupplyBS,
				userMessagesBS,
				macroConnectorBlockBS,
                diagBitBlockBS,
                macroPropertiesDataBS,
                macroRealBlockPositionBS,
                LOOPBlockIdsAndPositionsBS);
	}
	
	@Override
	public boolean isPVISSupported()
	{
		if(is_mB1BaseModuleFamily())
			return true;
		return super.isPVISSupported();
	}
	
	/**
	 * For the mB1 family these limits come from the constants, 32768 and 16384 bytes; other
	 * families keep the parent's values, as isPVISSupported does for PVIS.
	 */
	@Override
	public int getMaxSafeUserProgramSize()
	{
		if(is_mB1BaseModuleFamily())
			return MAX_SAFE_USER_PROGRAM_SIZE2;
		return super.getMaxSafeUserProgramSize();
	}
	
	@Override
	public int getMaxBlockElementsByteStreamSize()
	{
		if(is_mB1BaseModuleFamily())
			return MAX_BLOCK_ELEMENTS_BYTE_STREAM_SIZE;
		return super.getMaxBlockElementsByteStreamSize();
	}
	
	/**
	 * mB1 projects get an empty PageTable with the same 1000 argument that setupManagers passes to
	 * the stream-based variant below.
	 */
	@Override
	protected PageManager createPageManager()
	{
		if(is_mB1BaseModuleFamily())
		{
			return new PageTable(this, 1000);
		}
		return super.createPageManager();
	}
	
	protected PageManager createPageManager(byte[] pageBS,
			byte[] pageCommentBS, int pageManager)
	{
		return new PageTable(this, pageBS, pageCommentBS, pageManager);
	}

	/**
	 * Turns a two-byte IO reference into display text. With high byte 0xff, the low bytes 0x00,
	 * 0x01, 0x80 and 0x81 give the associated module's equipment id, a dot and the matching RLO
	 * constant. Any other low byte with 0xff, like every unmatched pair, falls through to the
	 * parent.
	 */
	@Override
	public String byteToIO(byte high, byte low)
	{
		// Fetched before any check, even for the LOOP and parent cases, which do not use it.
		String oldEquipId = getAssociatedHWModuleEquipmentId();
		StringBuilder returnVal = new StringBuilder();
		
		if (high == (byte) 0xff && low == 0x00)
		{
			return returnVal.delete(0, returnVal.length())
					.append(oldEquipId).append('.')
					.append(CopyModuleBlockModel.RLO_0).toString();
		}
		else if (high == (byte) 0xff && low == 0x01)
		{
			return returnVal.delete(0, returnVal.length())
					.append(oldEquipId).append('.').append(
							CopyModuleBlockModel.RLO_1).toString();
		}
		else if (high == (byte) 0xff && low == (byte) 0x80)
		{
			return returnVal.delete(0, returnVal.length())
					.append(oldEquipId).append('.').append(
							CopyModuleBlockModel.RLO_0_STD).toString();
		}
		else if (high == (byte) 0xff && low == (byte) 0x81)
		{
			return returnVal.delete(0, returnVal.length())
					.append(oldEquipId).append('.').append(
							CopyModuleBlockModel.RLO_1_STD).toString();
		}
		else if (high == (byte) 0x10)
		{
			// Negative low bytes are shifted up by 128. Low 0x85 reads as -123 and becomes 5,
			// giving the LOOP resource text followed by ".5"; low 0x05 also gives ".5".
			if (low < 0)
			{
				low = (byte)(low + 128);
			}
			String loopReSource = MPNOZResourceManager.instance().getResourceString("LOOP");
			
			return returnVal.delete(0, returnVal.length())
					.append(loopReSource).append('.').append(low).toString();
		}
		else
		{
			return super.byteToIO(high, low);
		}

	}
	
	/**
	 * Nothing is adjusted when an mB1 project is downgraded.
	 */
	@Override
	protected void prepareForDowngrade() {
	}
	
	
    /**
     * Generates the save stream through a fresh composite for the given program. As a side effect,
     * it then recomputes the project's translation keys and stores them in LanguageDataManager.
     * The returned bytes are the ones generated before that update.
     */
    @Override
    public byte[] getOverallProgramBS(ProgramTableManager program,
            boolean firstSave) {

		//create and generate overall program composite of project table
    	byte[] returnVal = new LoggedCompositeFactory()
				.createOverallProgramCompositeForBSGeneration(program, 
						firstSave).generateOverallSubTableBS();
    	
		MpnozProjectLangSave projLangSaveUpdated = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(program);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projLangSaveUpdated);
    	
        return returnVal;
    }

	
	/**
	 * Parses the total bytestream of an mB1 project file through the
	 * overall program container.
	 * @param totalBS
	 */
    @Override
    public byte parseTotalByteStream(byte[] totalBS)
    {
    	// Default buffers are set before the CRC check. A file that fails validation therefore
    	// leaves a 23-byte header, a 6-byte CRC, a hardware stream of getHardwareSize 0xff bytes
    	// and a 4-byte clock stream of 0xff.
    	this.moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
    	
        this._headerByteStream = new byte[23];
        this._crcByteStream = new byte[6];

        this._hwByteStream = new byte[getHardwareSize()];
        Arrays.fill(_hwByteStream, (byte) 0xff);

        this._clockByteStream = new byte[4];
        Arrays.fill(_clockByteStream, (byte) 0xff);
    	
        byte ret;
        // A non-zero code from validateCRC is returned unchanged, and the container never parses
        // the data.
        if((ret = validateCRC(totalBS)) != 0)
        {
        	System.out.print("FAIL");
        	return ret;
        }
        
		// The container parses the whole stream for this table; setupManagers later builds the
		// managers from the byte-stream fields.
		new LoggedCompositeFactory()
				.createOverallProgramCompositeForParsing(this, totalBS, true)
				.parseOverallSubTableBS(totalBS);
    	// After a successful parse, the validation CRC stream is replaced by a new zero-filled
    	// array of getCRCSize bytes.
    	this._validationCrcByteStream = new byte[getCRCSize()];
        return 0;
    }
    
    
    /**
     * For mB1 types the CRC covers only the data that ProgramImage collects from the first
     * sub-table, and size and checkConversionFlag are ignored.
     */
    @Override
    public int getCRCForTable(byte[] totalPM, int size,
    		boolean checkConversionFlag)
    {
	   	if(BaseModuleType.getMb1BaseTypes().contains(getBaseModuleVersionType()))
	   	{
	        byte[] firstSubTableBS = OverallProgramContainer.getFirstSubTableBytes(totalPM);
	    	byte[] collectData = ProgramImage.collectAllCrcData(firstSubTableBS);
	    	
	    	return this.getCRC().B_uwfuCalculateCRC(collectData, collectData.length);
	    }
	   	return super.getCRCForTable(totalPM, size, checkConversionFlag);
    }

    /**
     * Same split for the safe CRC: mB1 uses the safe data collected from the first sub-table.
     */
    @Override
    public byte[] getByteStreamForSafeCRCGeneration(byte[] tmpTotalBS)
    {
        if (BaseModuleType.getMb1BaseTypes().contains(
                this.getBaseModuleVersionType()))
        {
            byte[] safeBS = OverallProgramContainer.getFirstSubTableBytes(tmpTotalBS);
            byte [] collectedCrcData = ProgramImage.collectSafeCrcData(safeBS);
            return collectedCrcData;
        }
        else
        {
            return super.getByteStreamForSafeCRCGeneration(tmpTotalBS);
        }
    }


    /**
     * Returns 0 when the trailing MD5 matches and 1 otherwise. _isValid is set to true first, so
     * an earlier failure does not carry over. getLength also replaces the shared composite as a
     * side effect. Non-mB1 types use the parent check.
     */
    @Override
    public byte validateCRC(byte[] totalPM)
    {
		if (!BaseModuleType.getMb1BaseTypes().contains(
				getBaseModuleVersionType()))
    		return super.validateCRC(totalPM);
		
		_isValid = true;
		int length = getLength(totalPM);
		// the last 16 bytes hold the MD5 of the preceding data
		int crcLength = length - 16;
		// For a total length of 100, bytes 0 to 83 are hashed and compared with the 16 bytes
		// starting at offset 84.
		byte[] crcCompute = ByteStreamUtils.subByteStream(totalPM, 0, 
				crcLength);
		byte[] crc = ByteStreamUtils.subByteStream(totalPM, crcLength, 
				length);
		if (!ByteStreamUtils.bytesEqual(crc, MD5Calculator.calcMD5(crcCompute)))
		{
			System.out.println("HERE33: ");
			_isValid = false;

			logger.error(MarkerFactory.getMarker("FATAL"),
					"CRCs don't match mB1");
			return 1;
		}
		return 0;
    }

    /**
     * For mB1 the offset is the first program's length as read by the container.
     */
    @Override
    public int getOffsetToCRCBS(byte[] totalPM) {
        if (BaseModuleType.getMb1BaseTypes().contains(
                this.getBaseModuleVersionType()))
        {
            return OverallProgramContainer.getFirstProgramLength(totalPM);
        }
        return super.getOffsetToCRCBS(totalPM);
    }

    /**
     * mB1 types get an empty array instead of the parent's random bytes.
     */
    @Override
    public byte[] getRANDOMBytes() {
        if (BaseModuleType.getMb1BaseTypes().contains(
                this.getBaseModuleVersionType()))
        {
            return ByteStreamUtils.EMPTY_BYTES;
        }
        return super.getRANDOMBytes();
    }

    @Override
    public void generateCRCFor(byte[] tmpTotalProgramByteStream)
    {
    	if(BaseModuleType.getMb1BaseTypes().contains(
    			getBaseModuleVersionType()))
    	{
    		//no CRC for mB1
    		return;
    	}
    	
    	super.generateCRCFor(tmpTotalProgramByteStream);
    }
   
	/**
	 * For mB1 every call replaces _overallProgramComposite with a new container before reading the
	 * length, so the field always refers to the most recent container.
	 */
	@Override
	public int getLength(byte[] totalPM)
	{
		if (BaseModuleType.getMb1BaseTypes().contains(
				getBaseModuleVersionType()))
		{
			_overallProgramComposite = new OverallProgramContainer(
					this, false);

			return _overallProgramComposite.getOverallBSLength(totalPM);
		}
		return super.getLength(totalPM);
	}


	/**
	 * The result is masked to 16 bits, so a calculator value of 0x1ABCD becomes 0xABCD.
	 */
	@Override
	public int getLevel3DataCRC()
	{
		/*
		 * For mB1 projects and device programs the CRC is not based on
		 * the bytestream in totalProgramBS but on the generated byte stream for
		 * the level 3 table.
		 */
		
		if(supportsmB1OrDevicePrograms())
		{
			byte[] l3BS = new Level3FixValueTable(this).generateOverallSubTableBS();
			return CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(
					l3BS, l3BS.length) & 0xffff;
		}
		return super.getLevel3DataCRC();
	}
	

	@Override
	public void setLevel3FixValueBS(byte [] level3BS)
	{
		_l3FixValueBS = level3BS;
	}

	/**
	 * Unlike validateCRC, the MD5 is taken at crcOffSet rather than at the end of the data. With
	 * crcOffSet 200, bytes 0 to 183 are hashed and compared with bytes 184 to 199. On a mismatch
	 * it passes the FMEA#14 code and then the DATA_CORRUPTION resource text to setMessage, and
	 * returns false.
	 */
	@Override
	public boolean validateOverallCRCCalculation(byte[] totalPM,
			int crcOffSet)
	{
		if(!is_mB1BaseModuleFamily())
		{
			return super.validateOverallCRCCalculation(totalPM,
					crcOffSet);
		}
		
		boolean valid = true;
		
		// the 16 bytes before crcOffSet hold the MD5 of the preceding data
		int lengthWithoutCRC = crcOffSet - 16;
		int length = crcOffSet;
		byte[] crcComputeonly = ByteStreamUtils.subByteStream(totalPM,
				lengthWithoutCRC, length);
		byte[] crcCompute = ByteStreamUtils.subByteStream(totalPM, 0,
				lengthWithoutCRC);
		if (!ByteStreamUtils.bytesEqual(crcComputeonly,
				MD5Calculator.calcMD5(crcCompute)))
		{
			System.out.println("Overall Validation is Corrupt...setting message to FMEA#14 mB1");
			setMessage("FMEA#14");
			setMessage(MPNOZResourceManager.instance().getResourceString(
					"DATA_CORRUPTION"));
			
			valid = false;
		}


		return valid;
	}

	/**
	 * Picks the reader by content, not by base module type. A stream that starts with the
	 * container's format signature is read by a new container; any other stream goes to the
	 * parent.
	 */
	@Override
	public byte[] getLastSavedBuildBytestream(byte[] totalByteStream)
	{
		byte[] signature = ByteStreamUtils.subByteStream(totalByteStream,
				0, OverallProgramContainer.FORMAT_SIGNATURE.length);
		if(ByteStreamUtils.bytesEqual(signature,
				OverallProgramContainer.FORMAT_SIGNATURE))
		{
			return new OverallProgramContainer(this, false).getLastSavedBuildBytestream(
					totalByteStream);
		}
		return super.getLastSavedBuildBytestream(totalByteStream);
	}

	/**
	 * True for the mB1 family or device programs; getLevel3DataCRC and getProjectByteLimit branch
	 * on this result.
	 */
	@Override
	public boolean supportsmB1OrDevicePrograms()
	{
		if (this.is_mB1BaseModuleFamily() || this.isDeviceProgram())
			return true;
		
		return false;
	}
	
	@Override
	public boolean supportsMBXOrDevicePrograms()
	{
		if (this.is_mBXBaseModuleFamily() || this.isDeviceProgram())
			return true;
		
		return false;
	}
	
	@Override
	public int getProjectByteLimit()
	{
		if(supportsmB1OrDevicePrograms())
		{
			return PROJECT_BYTE_LIMIT;
		}
		return super.getProjectByteLimit();
	}
	

	/**
	 * Applies to every base module type. The int read right after the signature is the stored
	 * container length. Adding the signature length and the 4 bytes of the length field gives the
	 * full size, which may not exceed getMaxOverallSafeProjectContainerBSSize (131072 bytes here).
	 */
	@Override
	public boolean hasExceededOverallSafeProjectContainerLength()
	{
		byte[] totalPM = getTotalByteStream(false);
		int containerLength = ByteStreamUtils.readIntAt(totalPM,
				OverallProgramContainer.FORMAT_SIGNATURE.length);
		return (containerLength + OverallProgramContainer.FORMAT_SIGNATURE.length + 
				4) > getMaxOverallSafeProjectContainerBSSize();
	}
	
	/**
	 * For mB1 the limit is exceeded when more FS flag connectors are used than the block manager
	 * allows, or when the safe user program is larger than getMaxSafeUserProgramSize. Only if
	 * neither holds is the block sub-table generated and its length checked against
	 * getMaxBlockElementsByteStreamSize.
	 */
	@Override
	public boolean hasExceededSafeProgramLength()
	{
		if(!is_mB1BaseModuleFamily())
			return super.hasExceededSafeProgramLength();
		
		boolean exceeded = false;
		int userProgramLen = 0; 
		// The user program length is measured only once the DiagnosticsManager instance exists.
		// Before that it counts as 0 and cannot trigger the limit.
		if(DiagnosticsManager.isInstanceInitialised())
		{
			userProgramLen = getTotalSafeUserProgramByteStreamLength();
		}
		exceeded = (getUsedFSFlagConnectorCount() > _blockManager.getMaxNumFSFlags())
					|| (userProgramLen > this.getMaxSafeUserProgramSize());
		if(!exceeded)
		{
			BlockSubTable blocks = new BlockSubTable(this);
			exceeded = blocks.generateOverallSubTableBS().length
					> this.getMaxBlockElementsByteStreamSize();
		}
		
		return exceeded;
	}

	public int getMaxOverallSafeProjectContainerBSSize()
	{
		return MAX_OVERALL_SAFE_PROJECT_CONTAINER_SIZE;
	}
	
	@Override
	public int getMaxStatusModules()
	{
		return MAX_STATUS_MODULES_mB1;
	}
	
	/**
	 * Always false for this table, whatever the base module type.
	 */
	@Override
	public boolean isPVISOnBaseModuleVersionSupported()
	{
		return false;
	}
	
	public void setMacroIdAndDefinitionMap(SortedMap<Byte, MacroDefinition> macroIdAndDefinitionMap) {
		_mapOfMacroIdsAndDefinitionManagers = macroIdAndDefinitionMap;
	}

	/**
	 * Returns one marker byte for each of the two mB1 base types and 0 for any other type.
	 */
	@Override
	public byte getmB1BaseModuleByteBasedOnBaseModuleType() {
		
		switch (this.getBaseModuleVersionType()) {
		case M_B1_BASE_TYPE:
			return (byte) 0x61;
		case M_B1_BURNER_BASE_TYPE:
			return (byte) 0x62;
		default:
			break;
		}
		
		return (byte) 0x00;
	}
	
}
