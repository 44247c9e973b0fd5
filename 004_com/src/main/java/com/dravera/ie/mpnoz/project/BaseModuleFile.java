/*
 * Builds the MBX-specific parts of a project file on top of ProjectFile5. The factory overrides
 * return MBX directory, hardware, block and clock managers, and populateHardwareByteStream splits
 * the RHS hardware IDs and the per-expansion configuration out of a loaded hardware stream.
 * getTotalByteStream collects every section from the managers and asks the directory manager for a
 * header and tool directory built from their lengths. It then lays the sections out back to back
 * in one array, fills three reserved regions once the later offsets are known, and generates the
 * CRC last. getSafeDataExcludingLevel3ForCRC builds a shorter array from the leading sections, and
 * removeBaseModuleIntegratedLinkDataOnDowngrade cuts one length-prefixed block out of the base
 * module configuration and shifts the offsets that follow it.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion83;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MbxProgramTable;
import com.dravera.ie.mpnoz.directory.DirectoryByteStreamWriter;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.SafetyModuleList;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MbxBaseV10Definition;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.testpulse.MxbTestPulseClocks;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.ByteArrayOutputStream;

/* Base Module based Project */
public class BaseModuleFile extends ProjectFile5 {
	private static final long	serialVersionUID	= 545063337712150512L;
	
	/**
	 * RHS hardware ID list as stored by populateHardwareByteStream, ending with a 0xFF terminator;
	 * while it is null or empty, the getter replaces it with the terminator alone.
	 */
	protected byte[]			_mBX_RHSHardwareIdBS;
	
	/**
	 * Hands construction from a saved byte stream and its file format version entirely to
	 * ProjectFile5.
	 */
	public BaseModuleFile ( byte [] byteStream , int fileFormatVersion ) {
		super( byteStream , fileFormatVersion );
	}
	
	/**
	 * Creates a project for the given file version with no source stream, again leaving all work
	 * to ProjectFile5.
	 */
	public BaseModuleFile ( int versionOfTheFile ) {
		super( versionOfTheFile );
	}
	
	/**
	 * Directory manager for a loaded stream: a DirectoryByteStreamWriter bound to this project and
	 * to that stream.
	 */
	@Override
	protected DirectoryProvider createDirectoryManager ( byte [] byteStream ) {
		return new DirectoryByteStreamWriter( this , byteStream );
	}
	
	/**
	 * Same writer type, bound to this project without a source stream.
	 */
	@Override
	protected DirectoryProvider createDirectoryManager () {
		return new DirectoryByteStreamWriter( this );
	}
	
	/**
	 * Passes every hardware-related section, including the RHS hardware IDs and the module order
	 * list, unchanged and in the same order to MBXHardwareConfiguration. All of these are byte[],
	 * so a swapped position would still compile, and a new section must go into the same place in
	 * both parameter lists.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager ( byte [] hardwareByteStream , byte [] safeFieldbusModuleConfigDataByteStream ,
			byte [] nonSafeFieldbusModuleConfigDataByteStream , byte [] analogModuleConfigDataByteStream ,
			byte [][] _rhsModuleConfigurationBS , byte [] _virtualLinkConfigurationBS , byte [] baseConfigurationBS ,
			byte [] mBx_RHSHardwareIdBS , byte [] hardwareModulesOrderListBS , byte [] equipmentIdsByteStream ,
			byte [] locationDescriptionsByteStream , byte [] iOUserTextForHardware ,
			byte [] symbolicInformationForHardware , byte [] userTextForOverflowHardwareModules ) {
		return new MBXHardwareConfiguration( this , hardwareByteStream , safeFieldbusModuleConfigDataByteStream ,
				nonSafeFieldbusModuleConfigDataByteStream , analogModuleConfigDataByteStream , _rhsModuleConfigurationBS ,
				_virtualLinkConfigurationBS , baseConfigurationBS , mBx_RHSHardwareIdBS , hardwareModulesOrderListBS ,
				equipmentIdsByteStream , locationDescriptionsByteStream , iOUserTextForHardware ,
				symbolicInformationForHardware , userTextForOverflowHardwareModules );
	}
	
	/**
	 * MBX hardware configuration bound to this project with no saved section data.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager () {
		return new MBXHardwareConfiguration( this );
	}
	
	/**
	 * Builds the MBX program table from the saved block-related sections. The forwarded streams
	 * keep their declaration order, and that order must match the MbxProgramTable constructor
	 * parameter by parameter, because a swap between byte[] arguments would not be caught by the
	 * compiler.
	 */
	@Override
	protected BlockWorkspace createBlockManager ( ProgramTableManager programTableManager ,
			byte [] blockByteStream , byte [] positionByteStream , byte [] workspaceSizeByteStream , byte [] passwordByteStream ,
			byte [] symbolicInformationByteStream , byte [] ioUserTextByteStream , byte [] fieldbusModuleOutputsTextByteStream ,
			byte [] cascadingIOTextByteStream , byte [] motionControlIOByteStream , byte [] cellUserTextByteStream ,
			byte [] labelByteStream , byte [] commentByteStream , byte [] pageCommentByteStream , byte [] programDataByteStream ,
			byte [] motionControlFormulaByteStream , byte [] hardwareVersionByteStream , byte [] fileFormatByteStream ,
			byte [] pageByteStream , byte [] standardInputByteStream , byte [] motionControlCamshaftFormulaByteStream ,
			byte [] dateLastSavedByteStream , byte [] rLoByteStream , byte [] rLoUserTextByteStream ,
			byte [] firstSavedVersionAndBuildByteStream , byte [] readProtectionByteStream ,
			byte [] userDefinedBlockTemplateByteStream , byte [] lastSavedVersionAndBuildByteStream ,
			byte [] userDefinedBlockNameByteStream , byte [] choiceTableByteStream , byte [] diagnosticPointDataByteStream ,
			byte [] diagnosticWordTextByteStream , byte [] diagnosticPointBlockTableByteStream ,
			byte [] diagnosticPointPositionByteStream ) {
		
		return new MbxProgramTable( this , blockByteStream , positionByteStream , workspaceSizeByteStream ,
				passwordByteStream , symbolicInformationByteStream , ioUserTextByteStream , fieldbusModuleOutputsTextByteStream ,
				cascadingIOTextByteStream , motionControlIOByteStream , labelByteStream , commentByteStream ,
				pageCommentByteStream , programDataByteStream , motionControlFormulaByteStream , hardwareVersionByteStream ,
				fileFormatByteStream , pageByteStream , standardInputByteStream , motionControlCamshaftFormulaByteStream ,
				dateLastSavedByteStream , rLoByteStream , rLoUserTextByteStream , firstSavedVersionAndBuildByteStream ,
				readProtectionByteStream , userDefinedBlockTemplateByteStream , lastSavedVersionAndBuildByteStream ,
				userDefinedBlockNameByteStream , choiceTableByteStream , diagnosticPointDataByteStream ,
				diagnosticWordTextByteStream , diagnosticPointBlockTableByteStream , diagnosticPointPositionByteStream );
	}
	
	/**
	 * Public variant that takes no stream and returns an MBX program table bound to this project.
	 */
	@Override
	public BlockWorkspace createBlockManager () {
		return new MbxProgramTable( this );
	}
	
	/**
	 * Test pulse clock manager bound to this project with no saved clock data.
	 */
	@Override
	protected ClockStreamManager createClockManager () {
		return new MxbTestPulseClocks( this );
	}
	
	/**
	 * Test pulse clock manager built from the saved clock section.
	 */
	@Override
	protected ClockStreamManager createClockManager ( byte [] clockByteStream ) {
		return new MxbTestPulseClocks( this , clockByteStream );
	}
	
	/**
	 * Assigns the FileFormatVersion83 singleton as the version information and only then calls
	 * createTextConverter; keep this order if the converter reads the version fields.
	 */
	@Override
	protected void setupVersionAndTextConverter () {
		baseModuleVersionInformation = FileFormatVersion83.getInstance();
		textConverter = createTextConverter();
	}
	
	/**
	 * Always returns the MbxBaseV10Definition singleton, whatever the file version;
	 * getFieldbusModuleConfigurationByteStream checks this module's type against the MB base
	 * types.
	 */
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion () {
		return MbxBaseV10Definition.getInstance();
	}
	
	/**
	 * Runs the inherited population first. When the base configuration offset is positive, it then
	 * extracts the RHS hardware ID list and splits the plug-in section into one configuration
	 * block per RHS expansion. With an offset of zero or less, only the superclass work happens.
	 */
	@Override
	protected void populateHardwareByteStream ( byte [] hardwareByteStream , int baseConfigurationBSOffset ,
			int indexOfFeildBusConfiguration , byte [] baseModuleConfigurationBS ) {
		super.populateHardwareByteStream( hardwareByteStream , baseConfigurationBSOffset , indexOfFeildBusConfiguration ,
				baseModuleConfigurationBS );
		if ( baseConfigurationBSOffset > 0 ) {
			// Bytes 13 and 14 of the hardware stream hold an unsigned 16-bit index into the base
			// module configuration, where the RHS hardware IDs begin.
			int rsHConfigIndex = ByteStreamUtils.bytesToUnsignedShort( hardwareByteStream[13] , hardwareByteStream[14] );
			ByteArrayOutputStream hardwareIDsBS = new ByteArrayOutputStream();
			// Copies IDs up to the first -1 (0xFF) byte. The base module configuration must
			// contain that terminator at or after the index, or the loop reads past the end of the
			// array.
			while ( baseModuleConfigurationBS[rsHConfigIndex] != -1 ) {
				hardwareIDsBS.write( baseModuleConfigurationBS[rsHConfigIndex++] );
			}
			// Re-appends the terminator the loop stopped on, so the stored list ends in the same
			// 0xFF byte that the getter uses for an empty list.
			hardwareIDsBS.write( -1 );
			set_mBX_RHSHardwareIDs( hardwareIDsBS.toByteArray() );
			
			// Bytes 15 and 16 give the plug-in section position as an absolute offset; subtracting
			// getBaseConfigurationBSOffset turns it into an index within hardwareByteStream.
			int offsetForTheConfigurationData = getBaseConfigurationBSOffset();
			int indexOfPlugInSection = ByteStreamUtils.bytesToUnsignedShort( hardwareByteStream[15] ,
					hardwareByteStream[16] );
			// A value of 65535 (all 16 bits set) skips the plug-in section, and then no expansion
			// configuration data is set.
			if ( indexOfPlugInSection != 65535 ) {
				indexOfPlugInSection = indexOfPlugInSection - offsetForTheConfigurationData;
				// The first byte of the section is the expansion count, read as a signed byte, so
				// a stored value above 127 becomes negative and the loop runs zero times.
				int noOfRHSExpansions = hardwareByteStream[indexOfPlugInSection];
				// Skips the count byte and two bytes per expansion to reach the first
				// configuration block; for example, a section at index 40 with 3 expansions gives
				// srcPos = 6 + 40 + 1 = 47.
				int srcPos = ( noOfRHSExpansions * 2 ) + indexOfPlugInSection + 1;
				
				for ( byte rhsExpNo = 0 ; rhsExpNo < noOfRHSExpansions ; rhsExpNo++ ) {
					// Each block has the standard RHS length unless its first byte is 0xe5, in
					// which case the dual-pole length applies.
					int modRHSExpConfigDataLength = MBXHardwareConfiguration.MBX_RHS_MODULE_CONFIG_DATA_LENGTH;
					if ( hardwareByteStream[srcPos] == ( byte ) 0xe5 ) {
						modRHSExpConfigDataLength = SafetyModuleList.MBX_RHS_DUAL_POLE_MODULE_CONFIG_DATA_LENGTH;
					}
					// Expansion numbers start at 2, so the first block read goes to slot 2, the
					// second to slot 3, and so on.
					setExpansionModuleConfigurationDataBS( ( byte ) ( rhsExpNo + 2 ) ,
							ByteStreamUtils.subByteStream( hardwareByteStream , srcPos ,
									srcPos + modRHSExpConfigDataLength ) );
					// Advances by the length just used; a wrong length for one block would shift
					// the start of every later block.
					srcPos += modRHSExpConfigDataLength;
				}
			}
		}
	}
	
	/**
	 * Replaces a missing or empty list with the single byte 0xFF, the terminator alone, and keeps
	 * it in the field, so callers always receive a non-empty array.
	 */
	@Override
	public byte [] get_mBX_RHSHardwareIdBS () {
		if ( ( _mBX_RHSHardwareIdBS == null ) || ( _mBX_RHSHardwareIdBS.length == 0 ) ) {
			_mBX_RHSHardwareIdBS = new byte [] { ( byte ) 0xff };
		}
		return _mBX_RHSHardwareIdBS;
	}
	
	/**
	 * Stores the given array reference as is, with no terminator check; the getter substitutes the
	 * default only for null or empty arrays.
	 */
	@Override
	public void set_mBX_RHSHardwareIDs ( byte [] mBX_RHSHardwareIDs ) {
		_mBX_RHSHardwareIdBS = mBX_RHSHardwareIDs;
	}
	
	/**
	 * For base module types outside getMbBaseTypes, the inherited logic runs. Otherwise it locates
	 * the extended virtual IO segment with the given identification in sourceByteStream and puts
	 * its payload into moduleConfigurationDataByteStream[0]. Returns 3 and marks the project
	 * invalid when the segment is missing, and returns 0 otherwise.
	 */
	@Override
	public int getFieldbusModuleConfigurationByteStream ( byte [] filteredByteStream , byte [] sourceByteStream ,
			byte [] pvisSegmentSizeSourceByteStream , byte pvisSegmentIdentification ) {
		if ( BaseModuleType.getMbBaseTypes().contains( getBaseModuleForThisTableVersion().getModuleType() ) == false ) {
			return super.getFieldbusModuleConfigurationByteStream( filteredByteStream , sourceByteStream ,
					pvisSegmentSizeSourceByteStream , pvisSegmentIdentification );
		}
		int extendedVirtualIOByteStreamIndex = getExtendedVirtualIOByteStreamIndex();
		// getSegPos yields a negative position when no segment with this identification exists,
		// and that case sends the method down the invalid branch below.
		int segPos = getSegPos( sourceByteStream , getExtendedVirtualIOByteStreamIndex() ,
				pvisSegmentIdentification );
		int segmentLength = getSegmentSize( sourceByteStream , extendedVirtualIOByteStreamIndex , segPos ,
				pvisSegmentSizeSourceByteStream );
		if ( segPos < 0 ) {
			_isValid = false;
			return 3;
		} else if ( segmentLength > 0 ) {
			// The payload leaves out the 8 bytes at the start of the segment plus
			// ByteStreamUtils.FILLER_BYTES.length more, so a 60-byte segment yields 52 minus the
			// filler length.
			int dataLength = segmentLength - 8 - ByteStreamUtils.FILLER_BYTES.length;
			moduleConfigurationDataByteStream[0] = new byte [dataLength];
			byte [] segmentDataBS = new byte [dataLength];
			// populateByteStream fills the temporary buffer starting 8 bytes into the segment, and
			// the result is then copied into the fresh array placed in slot 0.
			populateByteStream( segmentDataBS , segmentDataBS.length , segPos + 8 ,
					pvisSegmentSizeSourceByteStream );
			ByteStreamUtils.copyByteStream2( segmentDataBS , moduleConfigurationDataByteStream[0] , 0 );
			// The flag is true only when the segment carries data. A size of zero or less clears
			// it and puts the shared empty array in slot 0.
			_isUsingExtendedVirtualIOs = true;
		} else {
			_isUsingExtendedVirtualIOs = false;
			moduleConfigurationDataByteStream[0] = ByteStreamUtils.EMPTY_BYTES;
		}
		return 0;
	}
	
	/**
	 * Assembles the complete saved project. It collects every section, generates the directory
	 * from their lengths, copies the sections in a fixed order into one array while filling three
	 * reserved regions afterwards, sets the table and PVIS offsets, records translation keys, and
	 * generates the CRC last. includeDefaultParameters reaches only the choice table, the
	 * diagnostic word text and the global scope, responsibility and priority streams.
	 */
	@Override
	public byte [] getTotalByteStream ( boolean includeDefaultParameters ) {
		// @formatter:off
		byte [] fileFormatByteStream,motionControlCamshaftFormulaByteStream,motionControlFormulaByteStream,dateLastSavedByteStream,
				pageByteStream,rLoByteStream,rLoUserTextByteStream,programDataByteStream,commentByteStream,
				pageCommentByteStream,firstSavedVersionAndBuildByteStream,standardInputByteStream,readProtectionByteStream, 
				userDefinedBlockTemplateByteStream,lastSavedVersionAndBuildByteStream,userDefinedBlockNameByteStream,
				choiceTableByteStream,diagnosticPointDataByteStream,diagnosticPointPositionByteStream,
				diagnosticPointBlockTableByteStream,diagnosticWordTextByteStream;
		// @formatter:on
		byte [] headerByteStream = _headerManager.getHeaderByteStream();
		// All sections are fetched before any layout work, because their lengths feed both the
		// directory and the total array size.
		byte [] blockByteStream = _blockManager.getBlockByteStream();
		byte [] hardwareByteStreamForDownload = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte [] safeFieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte [] baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		byte [] rhsExpConfig0 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig1 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig2 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig3 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig4 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig5 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig6 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig7 = ByteStreamUtils.EMPTY_BYTES;
		// Only projects outside the mBX base module family carry RHS expansion configuration. For
		// the family, all eight slots stay empty but still get directory entries 6 to 13 with
		// length 0.
		if ( is_mBXBaseModuleFamily() == false ) {
			rhsExpConfig0 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 0 , true );
			rhsExpConfig1 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 1 , true );
			rhsExpConfig2 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 2 , true );
			rhsExpConfig3 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 3 , true );
			rhsExpConfig4 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 4 , true );
			rhsExpConfig5 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 5 , true );
			rhsExpConfig6 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 6 , true );
			rhsExpConfig7 = _hardwareModuleManager.getRHSExpConfigurationDataBS( ( byte ) 7 , true );
		}
		byte [] clockByteStream = _clockManager.getClockByteStream();
		byte [] crcByteStream = _crcManager.getCRCByteStream();
		byte [] positionByteStream = _blockManager.getPositionByteStream();
		byte [] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
		byte [] passwordByteStream = _passwordManager.getPasswordByteStream();
		byte [] symbolicInformationByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
		byte [] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
		byte [] fieldbusModuleOutputsTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte [] cascadingIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
		byte [] motionControlIOByteStream = _blockManager.getMotionControlIOByteStream();
		byte [] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
		byte [] labelByteStream = getLabelByteStream();
		commentByteStream = _programDataManager.getCommentByteStream();
		pageCommentByteStream = _pageManager.getPageCommentByteStream();
		programDataByteStream = _programDataManager.getProgramDataByteStream();
		motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();
		byte [] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();
		fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
		pageByteStream = _pageManager.getPageByteStream();
		standardInputByteStream = _blockManager.getStandardInputByteStream();
		motionControlCamshaftFormulaByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();
		dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();
		rLoByteStream = _blockManager.getRLoByteStream();
		rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();
		firstSavedVersionAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
		readProtectionByteStream = _blockManager.getReadProtectionByteStream();
		userDefinedBlockTemplateByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
		lastSavedVersionAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
		userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
		choiceTableByteStream = _blockManager.getChoiceTableByteStream( includeDefaultParameters );
		diagnosticPointDataByteStream = _blockManager.getDiagnosticPointDataByteStream();
		diagnosticWordTextByteStream = _blockManager.getDiagnosticWordTextByteStream( includeDefaultParameters );
		// A null diagnostic word text would fail at the .length reads below, so it is replaced by
		// the empty array.
		if( diagnosticWordTextByteStream == null ) {
			diagnosticWordTextByteStream = ByteStreamUtils.EMPTY_BYTES;
		}
		diagnosticPointBlockTableByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
		diagnosticPointPositionByteStream = _blockManager.getDiagnosticPointPositionByteStream();
		// Scope, responsibility and priority streams come from global factory singletons rather
		// than from this project's managers, each encoded with this project's textConverter.
		byte [] globalScopeVariablesByteStream =
			ScopeFactory.instance().getGlobalByteStream( textConverter , includeDefaultParameters );
		byte [] globalResponsibilitiesByteStream =
			ResponsibilityFactory.instance().getGlobalByteStream( textConverter , includeDefaultParameters );
		byte [] prioritiesByteStream = PrioFactory.instance().getGlobalByteStream( textConverter , includeDefaultParameters );
		byte [] blockInstanceByteStream = _blockManager.getBlockInstanceByteStream();
		byte [] locationDescriptionByteStream = _hardwareModuleManager.getLocationDescriptionByteStream();
		byte [] LanguageBS = _languageManager.getLanguageByteStream();
		byte [] speedMonitorLocationDescriptionByteStream = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
		byte [] registryHeaderBytes = DiagnosticRegistryAccess.getHeaderBytes();
		byte [] analogScaledInformationByteStream = _blockManager.getAnalogScaledInfoByteStream();
		byte [] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
		byte [] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
		// Always empty. It has directory entry 58 with length 0 but is neither counted in the
		// total size nor copied, which stays consistent only while it remains empty.
		byte [] equipmentIdsBSForBaseModuleAndPeripheralLinks = new byte [0];
		byte [] equipmentIdsByteStreamForPeripheralModules = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		byte [] locationDescriptionsByteStreamForPeripheralModules =
			_hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		byte [] powerSupplyByteStream = _blockManager.getPowerSupplyByteStream();
		byte [] nonSafeFieldbusIOByteStreamForHardware = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		byte [] userMessagesByteStream = _blockManager.getUserMessagesByteStream();
		
		// This sub-table and the two fieldbus dummy sub-tables below are generated from this
		// project anew on every call.
		byte [] integratedLinkEquipIdBS =
			new IntegratedLinkEquipIdSubTable( this ).generateOverallSubTableBS();
		// The RTC user text is always written as an empty section with its own directory entry.
		byte [] rtcUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
		byte [] macroConnectorByteStream = _blockManager.generateMacroConnectorBlockByteStream();
		byte [] macroDiagBitByteStream = _blockManager.generateMacroDiagBitBlockByteStream();
		byte [] macroPropertiesByteStream = _blockManager.generateMacroPropertiesDataByteStream();
		byte [] macroRealBlockPositionByteStream = _blockManager.generateMacroRealBlockPositionByteStream();
		byte [] loopBlockIDsByteStream = _blockManager.generateLOOPBlockIdAndPositionByteStream();
		byte [] fieldbusDummyEquipIdSubTable =
			new FieldbusDummyEquipId( this ).generateOverallSubTableBS();
		byte [] fieldbusDummyLocDescSubTable =
			new FieldbusDummyLocDesc( this ).generateOverallSubTableBS();
		byte [] eofByteStream = getEndOfFileByteStream();

		// The 74 lengths must follow the exact order in which the sections are copied below,
		// because the directory describes the layout by position. The tool directory is not in
		// this list; it comes back as the second returned array, with the directory header as the
		// first.
		byte [][] directoryByteStreams = _directoryManager.generateDirectoryByteStream( new int [] {
				headerByteStream.length,											// 0 
				blockByteStream.length,												// 1
				hardwareByteStreamForDownload.length,								// 2
				clockByteStream.length,												// 3
				safeFieldbusModuleConfigDataByteStream.length,						// 4
				baseModuleConfigurationDataByteStream.length,						// 5
				rhsExpConfig0.length,												// 6
				rhsExpConfig1.length,												// 7
				rhsExpConfig2.length,												// 8
				rhsExpConfig3.length,												// 9
				rhsExpConfig4.length,												// 10
				rhsExpConfig5.length,												// 11
				rhsExpConfig6.length,												// 12
				rhsExpConfig7.length,												// 13
				crcByteStream.length,												// 14
				positionByteStream.length,											// 15
				workspaceSizeByteStream.length,										// 16
				passwordByteStream.length,											// 17
				symbolicInformationByteStream.length,								// 18
				ioUserTextByteStream.length,										// 19
				fieldbusModuleOutputsTextByteStream.length,							// 20
				cascadingIOTextByteStream.length,									// 21
				motionControlIOByteStream.length,									// 22
				cellUserTextByteStream.length,										// 23
				labelByteStream.length,												// 24
				commentByteStream.length,											// 25
				pageCommentByteStream.length,										// 26
				programDataByteStream.length,										// 27
				motionControlFormulaByteStream.length,								// 28
				hardwareVersionByteStream.length,									// 29
				fileFormatByteStream.length,										// 30
				pageByteStream.length,												// 31
				standardInputByteStream.length,										// 32
				motionControlCamshaftFormulaByteStream.length,						// 33
				dateLastSavedByteStream.length,										// 34
				rLoByteStream.length,												// 35
				rLoUserTextByteStream.length,										// 36
				firstSavedVersionAndBuildByteStream.length,							// 37
				readProtectionByteStream.length,									// 38
				userDefinedBlockTemplateByteStream.length,							// 39
				lastSavedVersionAndBuildByteStream.length,							// 40
				userDefinedBlockNameByteStream.length,								// 41
				choiceTableByteStream.length,										// 42
				diagnosticPointDataByteStream.length,								// 43
				diagnosticWordTextByteStream.length,								// 44
				diagnosticPointBlockTableByteStream.length,							// 45
				diagnosticPointPositionByteStream.length,							// 46
				globalScopeVariablesByteStream.length,								// 47
				globalResponsibilitiesByteStream.length,							// 48
				prioritiesByteStream.length,										// 49
				blockInstanceByteStream.length,										// 50
				locationDescriptionByteStream.length,								// 51
				LanguageBS.length,													// 52
				speedMonitorLocationDescriptionByteStream.length,					// 53
				registryHeaderBytes.length,											// 54
				analogScaledInformationByteStream.length,							// 55
				analogOutputSignalsCommentsByteStream.length,						// 56
				analogRangeMonitoringCommentsByteStream.length,						// 57
				equipmentIdsBSForBaseModuleAndPeripheralLinks.length,				// 58
				equipmentIdsByteStreamForPeripheralModules.length,					// 59
				locationDescriptionsByteStreamForPeripheralModules.length,			// 60
				powerSupplyByteStream.length,										// 61
				nonSafeFieldbusIOByteStreamForHardware.length,						// 62
				userMessagesByteStream.length,										// 63
				integratedLinkEquipIdBS.length,										// 64
				rtcUserTextByteStream.length,										// 65
				macroConnectorByteStream.length,									// 66
				macroDiagBitByteStream.length,										// 67
				macroPropertiesByteStream.length,									// 68
				macroRealBlockPositionByteStream.length,							// 69
				loopBlockIDsByteStream.length,										// 70
				fieldbusDummyEquipIdSubTable.length,								// 71
				fieldbusDummyLocDescSubTable.length,								// 72
				eofByteStream.length, 												// 73
		} );

		byte [] directoryHeaderByteStream = directoryByteStreams[0];
		byte [] toolDirectoryByteStream = directoryByteStreams[1];
		
		// The tool directory is adjusted at the PVIS index now, and the two bytes at that index
		// are overwritten with the real PVIS start once the choice table has been placed.
		int pvisByteStreamIndex = getPVISByteStreamIndex();
		addjustToolDirectoryBytestream( toolDirectoryByteStream , pvisByteStreamIndex );
		
		// Total size is the directory header, the tool directory and every section; the empty
		// equipment ID stream for base module and peripheral links is the only listed section left
		// out.
		byte [] totalByteStream = new byte [directoryHeaderByteStream.length + headerByteStream.length
				+ blockByteStream.length + hardwareByteStreamForDownload.length + clockByteStream.length
				+ safeFieldbusModuleConfigDataByteStream.length + baseModuleConfigurationDataByteStream.length + rhsExpConfig0.length
				+ rhsExpConfig1.length + rhsExpConfig2.length + rhsExpConfig3.length + rhsExpConfig4.length + rhsExpConfig5.length
				+ rhsExpConfig6.length + rhsExpConfig7.length + crcByteStream.length + toolDirectoryByteStream.length + positionByteStream.length
				+ workspaceSizeByteStream.length + passwordByteStream.length + symbolicInformationByteStream.length
				+ ioUserTextByteStream.length + fieldbusModuleOutputsTextByteStream.length + cascadingIOTextByteStream.length
				+ motionControlIOByteStream.length + cellUserTextByteStream.length + labelByteStream.length
				+ commentByteStream.length + pageCommentByteStream.length + programDataByteStream.length
				+ motionControlFormulaByteStream.length + hardwareVersionByteStream.length + fileFormatByteStream.length
				+ pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length
				+ dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length
				+ firstSavedVersionAndBuildByteStream.length + readProtectionByteStream.length
				+ userDefinedBlockTemplateByteStream.length + lastSavedVersionAndBuildByteStream.length
				+ userDefinedBlockNameByteStream.length + choiceTableByteStream.length + diagnosticPointDataByteStream.length
				+ diagnosticWordTextByteStream.length + diagnosticPointBlockTableByteStream.length + diagnosticPointPositionByteStream.length
				+ globalScopeVariablesByteStream.length + globalResponsibilitiesByteStream.length
				+ prioritiesByteStream.length + blockInstanceByteStream.length + locationDescriptionByteStream.length
				+ LanguageBS.length + speedMonitorLocationDescriptionByteStream.length + registryHeaderBytes.length
				+ analogScaledInformationByteStream.length + analogOutputSignalsCommentsByteStream.length
				+ analogRangeMonitoringCommentsByteStream.length
				+ equipmentIdsByteStreamForPeripheralModules.length + locationDescriptionsByteStreamForPeripheralModules.length
				+ powerSupplyByteStream.length + nonSafeFieldbusIOByteStreamForHardware.length + userMessagesByteStream.length
				+ integratedLinkEquipIdBS.length + rtcUserTextByteStream.length
				+ macroConnectorByteStream.length + macroDiagBitByteStream.length + macroPropertiesByteStream.length
				+ macroRealBlockPositionByteStream.length + loopBlockIDsByteStream.length + fieldbusDummyEquipIdSubTable.length
				+ fieldbusDummyLocDescSubTable.length + eofByteStream.length];
		
		// tempStartIndex is the next free position, and each copy's returned value becomes the
		// start of the next section.
		int tempStartIndex = 0;
		tempStartIndex = ByteStreamUtils.copyByteStream2( directoryHeaderByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( headerByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( blockByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( hardwareByteStreamForDownload , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( clockByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( safeFieldbusModuleConfigDataByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( baseModuleConfigurationDataByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig0 , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig1 , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig2 , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig3 , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig4 , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig5 , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig6 , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig7 , totalByteStream , tempStartIndex );
		
		tempStartIndex = ByteStreamUtils.copyByteStream2( crcByteStream , totalByteStream , tempStartIndex );
		// room for the tool directory, written once the PVIS offset is known
		int toolDirectoryStartOffset = tempStartIndex;
		tempStartIndex += toolDirectoryByteStream.length;
		tempStartIndex = ByteStreamUtils.copyByteStream2( positionByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( workspaceSizeByteStream , totalByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( passwordByteStream , totalByteStream , tempStartIndex );
		// Start of the symbolic information region, which is reserved here and copied only after
		// its 25 per-section bytes have been filled.
		int symbolicInfoStartIndex = tempStartIndex;
		// room for the symbolic information, written once its overflow values are set
		tempStartIndex += symbolicInformationByteStream.length;

		// Bytes 0 to 24 of the symbolic information stream receive getOverflowValue for each
		// following section, from the IO user text through the diagnostic point data. Each value
		// is taken before its section is copied, while tempStartIndex still marks that section's
		// start. This array from the hardware manager is written in place and must be at least 25
		// bytes long.
		int symbContentIndex = 0;
		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( ioUserTextByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( ioUserTextByteStream , totalByteStream , tempStartIndex );
		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( fieldbusModuleOutputsTextByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( fieldbusModuleOutputsTextByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( cascadingIOTextByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( cascadingIOTextByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( motionControlIOByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( motionControlIOByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( cellUserTextByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( cellUserTextByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( labelByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( labelByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( commentByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( commentByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( pageCommentByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( pageCommentByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( programDataByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( programDataByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( motionControlFormulaByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( motionControlFormulaByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( hardwareVersionByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( hardwareVersionByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( fileFormatByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( fileFormatByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( pageByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( pageByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( standardInputByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( standardInputByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( motionControlCamshaftFormulaByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( motionControlCamshaftFormulaByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( dateLastSavedByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( dateLastSavedByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( rLoByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rLoByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] = getOverflowValue( rLoUserTextByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rLoUserTextByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( firstSavedVersionAndBuildByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( firstSavedVersionAndBuildByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( readProtectionByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( readProtectionByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( userDefinedBlockTemplateByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( userDefinedBlockTemplateByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( lastSavedVersionAndBuildByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( lastSavedVersionAndBuildByteStream , totalByteStream , tempStartIndex );

		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( userDefinedBlockNameByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( userDefinedBlockNameByteStream , totalByteStream , tempStartIndex );

		// Holds the offset just after the user-defined block names, which is where the choice
		// table starts; setOffsetForPVISByteStream receives it later.
		int userDefinedBlockNameAddress = tempStartIndex;
		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( choiceTableByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( choiceTableByteStream , totalByteStream , tempStartIndex );
		
		// The PVIS region begins right after the choice table, where the registry header bytes are
		// placed. That offset goes through writeShort into the shared scratch buffer and from
		// there into the two tool directory bytes at pvisByteStreamIndex.
		int oldPvisStartIndex = tempStartIndex;
		ByteStreamUtils.writeShort( oldPvisStartIndex , ProjectByteStreamTable.SCRATCH_BYTES );
		toolDirectoryByteStream[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		toolDirectoryByteStream[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
		
		// Unlike the neighbouring sections, the registry header bytes get no per-section byte in
		// either table.
		tempStartIndex = ByteStreamUtils.copyByteStream2( registryHeaderBytes , totalByteStream , tempStartIndex );
		
		// Marks where the diagnostic point data will sit. Its value is the last of the 25 symbolic
		// bytes, so the symbolic information is complete and can be copied into its reserved
		// place.
		int diagnosticStartAddress = tempStartIndex;
		symbolicInformationByteStream[symbContentIndex++] =
			getOverflowValue( diagnosticPointDataByteStream , tempStartIndex );
		
		ByteStreamUtils.copyByteStream2( symbolicInformationByteStream , totalByteStream , symbolicInfoStartIndex );
		
		// The counter restarts to fill the head of the diagnostic point data stream in the same
		// way.
		symbContentIndex = 0;
		
		// Byte 0 holds the start address divided by 0x10000, the part above the low 16 bits; an
		// address of 0x2A3F0 gives 2.
		diagnosticPointDataByteStream[symbContentIndex++] =
			( byte ) ( diagnosticStartAddress / 0x10000 );
		
		// The diagnostic point data is not copied yet. Skipping its length lets the following
		// sections get their final offsets, and the filled stream is written back at
		// diagnosticStartAddress at the end.
		tempStartIndex = tempStartIndex + diagnosticPointDataByteStream.length;
		// Bytes 1 to 28 hold the per-section values for the 28 sections from the diagnostic word
		// text through the end-of-file stream, so this stream must be at least 29 bytes long.
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( diagnosticWordTextByteStream , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( diagnosticWordTextByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( diagnosticPointBlockTableByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( diagnosticPointBlockTableByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( diagnosticPointPositionByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( diagnosticPointPositionByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( globalScopeVariablesByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( globalScopeVariablesByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( globalResponsibilitiesByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( globalResponsibilitiesByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( prioritiesByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( prioritiesByteStream , totalByteStream , tempStartIndex );
		
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( blockInstanceByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( blockInstanceByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( locationDescriptionByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( locationDescriptionByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( LanguageBS , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( LanguageBS , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( speedMonitorLocationDescriptionByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( speedMonitorLocationDescriptionByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( analogScaledInformationByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( analogScaledInformationByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( analogOutputSignalsCommentsByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( analogOutputSignalsCommentsByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( analogRangeMonitoringCommentsByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( analogRangeMonitoringCommentsByteStream , totalByteStream ,
					tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( equipmentIdsByteStreamForPeripheralModules , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( equipmentIdsByteStreamForPeripheralModules , totalByteStream ,
					tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( locationDescriptionsByteStreamForPeripheralModules , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( locationDescriptionsByteStreamForPeripheralModules , totalByteStream ,
					tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( powerSupplyByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( powerSupplyByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( nonSafeFieldbusIOByteStreamForHardware , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( nonSafeFieldbusIOByteStreamForHardware , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( userMessagesByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( userMessagesByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( integratedLinkEquipIdBS , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( integratedLinkEquipIdBS , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( rtcUserTextByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( rtcUserTextByteStream , totalByteStream , tempStartIndex );
		
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( macroConnectorByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( macroConnectorByteStream , totalByteStream , tempStartIndex );
		
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( macroDiagBitByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( macroDiagBitByteStream , totalByteStream , tempStartIndex );
		
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( macroPropertiesByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( macroPropertiesByteStream , totalByteStream , tempStartIndex );
		
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( macroRealBlockPositionByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( macroRealBlockPositionByteStream , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( loopBlockIDsByteStream , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( loopBlockIDsByteStream , totalByteStream , tempStartIndex );
		
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( fieldbusDummyEquipIdSubTable , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( fieldbusDummyEquipIdSubTable , totalByteStream , tempStartIndex );
		
		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( fieldbusDummyLocDescSubTable , tempStartIndex );
		tempStartIndex =
			ByteStreamUtils.copyByteStream2( fieldbusDummyLocDescSubTable , totalByteStream , tempStartIndex );

		diagnosticPointDataByteStream[symbContentIndex++] =
			getOverflowValue( eofByteStream , tempStartIndex );
		
		tempStartIndex = ByteStreamUtils.copyByteStream2( eofByteStream , totalByteStream , tempStartIndex );

		// With the PVIS offset now stored in it, the tool directory goes into the space reserved
		// after the CRC section.
		ByteStreamUtils.copyByteStream2( toolDirectoryByteStream , totalByteStream , toolDirectoryStartOffset );

		// The diagnostic point data, with all 29 leading bytes set, fills its reserved region.
		ByteStreamUtils.copyByteStream2( diagnosticPointDataByteStream , totalByteStream , diagnosticStartAddress );
		
		// Start of the base module configuration data in the total stream: the sum of every
		// section placed before it, computed the same way as sharedFileOffset in
		// getSafeDataExcludingLevel3ForCRC.
		int offsetDueToDirectoryHeaderAndOtherBS = directoryHeaderByteStream.length + headerByteStream.length
				+ blockByteStream.length + hardwareByteStreamForDownload.length + clockByteStream.length
				+ safeFieldbusModuleConfigDataByteStream.length;

		// Table offsets inside the base module configuration are set relative to that start
		// position, directly in the finished array.
		_hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream( totalByteStream ,
				offsetDueToDirectoryHeaderAndOtherBS );
		// Patches the PVIS offsets into the finished array, using the PVIS start and the position
		// where the choice table starts.
		setOffsetForPVISByteStream( totalByteStream , oldPvisStartIndex , userDefinedBlockNameAddress ); 

		// Every call also gathers the translation keys of the current project data and hands them
		// to the LanguageDataManager singleton.
		MpnozProjectLangSave projectLangSave =
			new ProjectLangSaveHandler( false ).getAllCurrentProjectDataTranslationKeys( this );
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys( projectLangSave );
		
		// The CRC is generated only after every reserved region and offset has been written, so it
		// covers the final bytes.
		generateCRCFor( totalByteStream );
		return totalByteStream;
	}
	
	/**
	 * Returns a new base module configuration without the integrated link block. Bytes 9 and 10
	 * hold that block's offset, and the block begins with an unsigned 16-bit length that does not
	 * count its own two bytes. Bytes 9 and 10 must point inside the array. In the result, the
	 * offset field becomes 0xFFFF, and later offset entries move back by the removed size.
	 */
	@Override
	public byte [] removeBaseModuleIntegratedLinkDataOnDowngrade ( byte [] aCurrentBaseModuleConfigDataBS ) {
		int indexOfOffsetForBaseConfigurationBS = 2 * 4 + 1;
		int baseModuleBSSize = aCurrentBaseModuleConfigDataBS.length;
		int offsetOfIntegratedLinkData = ByteStreamUtils.bytesToUnsignedShort(
				aCurrentBaseModuleConfigDataBS[indexOfOffsetForBaseConfigurationBS] ,
				aCurrentBaseModuleConfigDataBS[indexOfOffsetForBaseConfigurationBS + 1] );
		// Adds 2 for the length field itself; a length of 20 at offset 100 removes bytes 100 to
		// 121, 22 bytes in all.
		int integratedLinkDataSize = ByteStreamUtils.bytesToUnsignedShort(
				aCurrentBaseModuleConfigDataBS[offsetOfIntegratedLinkData] , aCurrentBaseModuleConfigDataBS[offsetOfIntegratedLinkData + 1] ) + 2;
		
		// The result is exactly the removed size shorter than the input.
		byte [] baseModuleBSWithoutIntegratedLinkData = new byte [baseModuleBSSize - integratedLinkDataSize];
		int destIndex = 0;
		// Bytes before the block are copied unchanged, and destIndex is left at the block offset
		// so the tail lands directly after them.
		for ( ; destIndex < offsetOfIntegratedLinkData ; destIndex++ ) {
			baseModuleBSWithoutIntegratedLinkData[destIndex] = aCurrentBaseModuleConfigDataBS[destIndex];
		}
		// 0xFFFF in the offset field marks the block as absent, the same 65535 value that the
		// offset loop below leaves untouched.
		baseModuleBSWithoutIntegratedLinkData[indexOfOffsetForBaseConfigurationBS] = ( byte ) 0xff;
		baseModuleBSWithoutIntegratedLinkData[indexOfOffsetForBaseConfigurationBS + 1] = ( byte ) 0xff;
		// The tail starts right after the removed block and is copied to its end.
		int startIndexForNewReference = offsetOfIntegratedLinkData + integratedLinkDataSize;
		for ( int sourceIndex = startIndexForNewReference ; sourceIndex < aCurrentBaseModuleConfigDataBS.length ; sourceIndex++ ) {
			baseModuleBSWithoutIntegratedLinkData[destIndex++] = aCurrentBaseModuleConfigDataBS[sourceIndex];
		}
		// Byte 0 is the entry count, read as a signed byte. Entries are handled while j runs from
		// 5 to count - 1, two bytes each, starting at byte 11, so a count of 8 rewrites the three
		// entries at bytes 11, 13 and 15.
		byte noOfInterfaceReferenceOffsetToBeChanged = aCurrentBaseModuleConfigDataBS[0];
		int indexOfInterfaceReferenceOffsetStart = indexOfOffsetForBaseConfigurationBS + 2;
		for ( byte j = 5 ; j < noOfInterfaceReferenceOffsetToBeChanged ; j++ ) {
			int index = ByteStreamUtils.bytesToUnsignedShort( baseModuleBSWithoutIntegratedLinkData[indexOfInterfaceReferenceOffsetStart] ,
					baseModuleBSWithoutIntegratedLinkData[indexOfInterfaceReferenceOffsetStart + 1] );
			// Entries of 65535 stay as they are; others move back by the removed size, so 150
			// becomes 128 when 22 bytes were removed.
			if ( index != 65535 ) {
				index = index - integratedLinkDataSize;
				// A two-byte buffer from ByteArray2Pool receives the shifted value, and its bytes
				// are then copied into the entry.
				ByteArray2Wrapper aByteArray2Wrapper = ByteArray2Pool.getNewFreeBytes();
				ByteStreamUtils.writeShort( index , aByteArray2Wrapper._bytes );
				baseModuleBSWithoutIntegratedLinkData[indexOfInterfaceReferenceOffsetStart] = aByteArray2Wrapper._bytes[0];
				baseModuleBSWithoutIntegratedLinkData[indexOfInterfaceReferenceOffsetStart + 1] = aByteArray2Wrapper._bytes[1];
			}
			indexOfInterfaceReferenceOffsetStart = indexOfInterfaceReferenceOffsetStart + 2;
		}
		return baseModuleBSWithoutIntegratedLinkData;
	}

	/**
	 * Does nothing and does not call the superclass, so this file type runs no preparation before
	 * an upgrade.
	 */
	@Override
	protected void prepareForUpgrade () {
	}

	/**
	 * Does nothing and does not call the superclass, so this file type runs no preparation before
	 * a downgrade.
	 */
	@Override
	protected void prepareForDowngrade () {
	}
	
	/**
	 * Relay output blocks are reported as unsupported for the mBX base module family; other
	 * families keep the inherited answer.
	 */
	@Override
	public boolean areRelayOutputBlocksSupported () {
		if ( is_mBXBaseModuleFamily() ) {
			return false;
		}
		return super.areRelayOutputBlocksSupported();
	}

	/**
	 * For the mBX family, concatenates the directory, header, block stream without level-3
	 * parameters, hardware, clock, safe fieldbus configuration and base module configuration
	 * without level-3 parameters, in that order. Other families use the inherited version.
	 */
	@Override
	public byte [] getSafeDataExcludingLevel3ForCRC () {
		if ( is_mBXBaseModuleFamily() == false ) {
			return super.getSafeDataExcludingLevel3ForCRC();
		}
		// getDirectoryByteStream is called with true, and this directory is used here instead of
		// the one generated in getTotalByteStream.
		byte [] directoryByteStream = _directoryManager.getDirectoryByteStream( true );
		byte [] headerByteStream = _headerManager.getHeaderByteStream();
		byte [] blockByteStreamAcycle = _blockManager.getBlockByteStreamWithoutLevel3Parameters();
		byte [] hardwareByteStreamForDownload = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte [] safeFieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte [] baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigDataBSWithoutLevel3Parameters();
		// The eight RHS expansion slots stay empty, because only the mBX family reaches this code,
		// so they add nothing to the size or the content.
		byte [] rhsExpConfig0 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig1 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig2 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig3 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig4 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig5 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig6 = ByteStreamUtils.EMPTY_BYTES;
		byte [] rhsExpConfig7 = ByteStreamUtils.EMPTY_BYTES;
		byte [] clockByteStream = _clockManager.getClockByteStream();
		// sharedFileOffset is where the base module configuration begins in safeData, matching the
		// copy order below.
		int sharedFileOffset = directoryByteStream.length + headerByteStream.length + blockByteStreamAcycle.length
				+ hardwareByteStreamForDownload.length + clockByteStream.length + safeFieldbusModuleConfigDataByteStream.length;
		byte [] safeData = new byte [sharedFileOffset + baseModuleConfigurationDataByteStream.length
				+ rhsExpConfig0.length + rhsExpConfig1.length + rhsExpConfig2.length + rhsExpConfig3.length
				+ rhsExpConfig4.length + rhsExpConfig5.length + rhsExpConfig6.length + rhsExpConfig7.length];
		int tempStartIndex = 0;
		tempStartIndex = ByteStreamUtils.copyByteStream2( directoryByteStream , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( headerByteStream , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( blockByteStreamAcycle , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( hardwareByteStreamForDownload , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( clockByteStream , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( safeFieldbusModuleConfigDataByteStream , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( baseModuleConfigurationDataByteStream , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig0 , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig1 , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig2 , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig3 , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig4 , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig5 , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig6 , safeData , tempStartIndex );
		tempStartIndex = ByteStreamUtils.copyByteStream2( rhsExpConfig7 , safeData , tempStartIndex );
		// Table offsets are set relative to sharedFileOffset before the programming tool bytes are
		// removed, so they refer to the assembled layout.
		_hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream( safeData ,
				sharedFileOffset );
		// removeProgrammingToolBytesFromByteStream runs last, on the fully assembled array with
		// its offsets already set.
		return removeProgrammingToolBytesFromByteStream( safeData );
	}
}
