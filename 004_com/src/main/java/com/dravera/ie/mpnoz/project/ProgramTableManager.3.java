package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.fileformat.FeatureId;
import com.dravera.ie.mpnoz.model.fileformat.FileFormat;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.model.project.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.model.project.page.PageManager;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one program's project data, blocks, pages and hardware modules. It builds their byte
 * streams and CRCs and converts the program between file format versions. The size limits returned
 * here are the base values.
 */
public class ProgramTableManager
	implements MaxStatusModulesProvider, ProgramView, Serializable {

	static private final Logger logger 	= LoggerFactory.getLogger(ProgramTableManager.class);

	/**
	 * Each CRC is 2 bytes. The area at the stream's CRC offset holds two of them, 4 bytes in all.
	 */
	protected static final int CRC_LENGTH = 2;
	

	protected ByteStreamCodec 			textConverter;
	
	// The file format information instance 
	public FileFormat baseModuleVersionInformation				= null;
	

	protected StringBuilder stringBuilder;

	/**
	 * Empties the shared builder in place and returns it for chaining. stringBuilder must already
	 * be set.
	 */
	protected StringBuilder clearStringBuilder() { return stringBuilder.replace(0, stringBuilder.length(), ""); }

	/**
	 * Shared by all instances. convertToVersion sets these flags during a conversion and clears
	 * them when it finishes.
	 */
	public static boolean ioTranslationsRemoved = false;
	public static boolean integratedLinkRetained = false;


	protected String messages[];
	int messageCount;

	 
	protected HardwareConfigManager _hardwareModuleManager; 


	protected CRCProvider _crcManager;

	protected BlockManager _blockManager;
	protected PageManager				_pageManager;


	protected ProjectDataAccess _programDataManager;

	
	/** Whether the table is valid. */
	protected boolean _isValid;



    public void setShortProjectName(String shortProjectName) {
    	_programDataManager.setProgramShortName(shortProjectName);
    }
	
    public String getShortProjectName(){
    	
    	return _programDataManager.getShortProgramName();
    }
    
    public void setAuthor(String author) {
    	_programDataManager.setAuthor(author);
    }
    
    public String getAuthor(){
    	return _programDataManager.getAuthor();
    }
    

    public void setReviewedBy(String reviewedBy) {
    	_programDataManager.setReviewedBy(reviewedBy);
    }
    
    public String getReviewedBy(){
    	return _programDataManager.getReviewedBy();
    }
    
    public void setCompanyName(String companyName) {
    	_programDataManager.setCompanyName(companyName);
    }
    
    public String getCompanyName(){
    	return _programDataManager.getCompanyName();
    }
        
    
    public void setCustomerName(String customerName) {
    	_programDataManager.setCustomerName(customerName);
    }
    
    public String getCustomerName(){
    	return _programDataManager.getCustomerName();
    }
    
        
	public boolean isSavingOfMPNOZProjectDataInMPNOZFileSupported() { return false; }

	
	
	/**
	 * Returns the outer CRC and, as a side effect, writes the inner CRC into byteStream at
	 * crcOffset. crcOffset must equal the value in bytes 8 and 9, because copyWithoutCRC takes its
	 * length from there.
	 */
	protected int calculateCRCFor(byte[] byteStream, int crcOffset) {
		
		int directoryPositionHigh = ByteStreamUtils.bytesToUnsignedShort(byteStream[10], byteStream[11]);
		// The length field sits at the directory position from bytes 10 and 11 plus the format's
		// directory offset. The outer CRC covers that length plus 17 bytes, so a field decoding to
		// 256 covers 273 bytes.
		int byteStreamLength = ByteStreamUtils.bytesToUnsignedShort(byteStream[directoryPositionHigh + getDirectoryManager().getFileFormatByteStreamOffset()], byteStream[directoryPositionHigh + getDirectoryManager().getFileFormatByteStreamOffset() + 1]) + 17;

		byte[] tempByteStream = copyWithoutCRC(byteStream);
		int crcValue = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC( tempByteStream, tempByteStream.length);

		ByteArray2Wrapper tempBytesWrapper = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(crcValue, tempBytesWrapper._bytes);
		// All four bytes are zeroed first so that a stale outer CRC does not enter the outer
		// calculation when it lies inside the covered range.
		for (int i = crcOffset; i < crcOffset + 4; i++) {
			byteStream[i] = 0;
		}
		for (int i = 0; i < CRC_LENGTH; i++) {
			byteStream[crcOffset + i] = tempBytesWrapper._bytes[i];
		}
		tempBytesWrapper._isInUse = false;

		return getCRC().B_uwfuCalculateCRC(byteStream, byteStreamLength); 
	}

	
	/**
	 * Writes two 2-byte CRCs back to back at the offset read from bytes 8 and 9. calculateCRCFor
	 * fills the first slot and zeros the second. The second CRC is then computed over a stream
	 * that already holds the first, so these steps must stay in this order.
	 */
	public void generateCRCFor(byte[] byteStream) {
		int startOffset, crc; 
		ByteArray2Wrapper bytesWrapperInternal; 
		
		startOffset = ByteStreamUtils.bytesToUnsignedShort(byteStream[8], byteStream[9]);
		crc = calculateCRCFor(byteStream, startOffset);
		bytesWrapperInternal = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(crc, bytesWrapperInternal._bytes);
		byteStream[startOffset + CRC_LENGTH] = bytesWrapperInternal._bytes[0];
		byteStream[startOffset + CRC_LENGTH + 1] = bytesWrapperInternal._bytes[1];
		bytesWrapperInternal._isInUse = false;
	}
	

	/**
	 * Copies the bytes before the CRC offset held in bytes 8 and 9, leaving out bytes 10 and 11. A
	 * stored offset of 100 yields a 98-byte copy. The stored offset must be at least 12, or the
	 * loop runs past the end of the copy.
	 */
	protected static byte[] copyWithoutCRC(byte[] byteStream) {

		int j = 0;
		int length = ByteStreamUtils.bytesToUnsignedShort(byteStream[8], byteStream[9]);
		byte[] tempByteStream = new byte[length - CRC_LENGTH];
		for (int i = 0; i < length; i++) {
			if ((i != 10) && (i != 11)) {
				tempByteStream[j++] = byteStream[i];
			}
		}
		return tempByteStream;
	}

	protected void prepareForDowngrade() {
	}

	protected void prepareForUpgrade() {
	}
	

	
	
	public boolean canConvertToVersion(int targetVersion) {
		return baseModuleVersionInformation.canConvertToVersion(targetVersion, this);
	}


	
	public boolean canUpdateHardwareModule(HardwareModule2 module, ModulePosition position) {
		return baseModuleVersionInformation.canUpdateHardwareModule(module, this, position);
	}

	public Set<FeatureId> getNewFeaturesBetweenCurrentTableAndVersion(int targetVersion) {
		return baseModuleVersionInformation.getNewFeaturesBetweenCurrentModuleAndVersion(targetVersion);
	}
	
	public Set<FeatureId> getNewFeaturesLostOnConversionTo(int targetVersion) {
		Set<FeatureId> lostFeaturesRaw = getFeaturesLostOnConversionTo(targetVersion);
		Set<FeatureId> lostFeatures = null;
		boolean motionControlFound = false;
		boolean leadScrewPitchFound = false;
		boolean applyLeadScrewFlag = true;
		boolean ms2pvMotionControlReplaced = false;
		boolean speedMonitorV3Replaced = false;
		
		lostFeatures = Sets.newTreeSet();
		
		// Once this scan finishes, motionControlFound and leadScrewPitchFound reflect the whole
		// set, whatever the iteration order.
		for (FeatureId featureId : lostFeaturesRaw) {
			if (featureId == FeatureId.MOTION_CONTROL_FEATURE || featureId == FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE || featureId == FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE) {
				motionControlFound = true;
			}
			if (featureId == FeatureId.LEAD_SCREW_PITCH_TOO_LARGE_FEATURE) {
				leadScrewPitchFound = true;
			}
			if (motionControlFound && leadScrewPitchFound && applyLeadScrewFlag) {
				applyLeadScrewFlag = false;
			}
			if ((featureId == FeatureId.SPEED_MONITOR_MODULE_MS2PV2_FEATURE) && motionControlFound) {
				if (!speedMonitorV3Replaced) {
					speedMonitorV3Replaced = true;
				}
			}
		}
		
		// If both the motion control and the SpeedMonitorV3 features will be lost on conversion,
		// only one warning is needed, so remove the SpeedMonitorV3 feature from the list 
		if (lostFeaturesRaw.contains(FeatureId.MOTION_CONTROL_FEATURE) && lostFeaturesRaw.contains(FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE)) {
			// This removal happens after the scan, so SPEED_MONITOR_MODULE_V3 has already counted
			// toward motionControlFound. lostFeaturesRaw is a new set built by
			// getFeaturesLostOnConversionTo, so removing from it touches no caller's data.
			lostFeaturesRaw.remove(FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE);		
		}
		
		//  Additional warnings will be removed if they are not required
		for (FeatureId featureId : lostFeaturesRaw) {
			boolean addFeature = true;
			 // && binds tighter than ||. The lead-screw pitch warning is dropped when a motion
			 // feature is also lost, and MS2PV2 is dropped whenever a motion feature is lost.
			 if (featureId == FeatureId.LEAD_SCREW_PITCH_TOO_LARGE_FEATURE && leadScrewPitchFound && motionControlFound || featureId == FeatureId.SPEED_MONITOR_MODULE_MS2PV2_FEATURE && motionControlFound) {
				 addFeature = false;
			 } 
			 
			 if (addFeature) {
				 lostFeatures.add(featureId);
			 }
		}
		
		return lostFeatures;
	}

	public Set<FeatureId> getFeaturesLostOnConversionTo(int targetVersion) {
		Set<FeatureId> features						= getNewFeaturesBetweenCurrentTableAndVersion(targetVersion);
		Set<FeatureId> lostFeatures					= Sets.newTreeSet();
		
		for (FeatureId featureId : features) {
			// Features this table does not use are never reported as lost.
			if (!usesFeature(featureId)) {
				continue;
			}
			// Below features are only listed as lost when no module matches the corresponding filter 
			if (featureId == FeatureId.PVIS_ACTIVATED_FEATURE
					|| featureId == FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE
					|| featureId == FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE
					|| featureId == FeatureId.PVIS_MUTING_BLOCK_FEATURE) {	
				// PVIS-related features are not reported when any fieldbus comms module is
				// digital. The relay output block is not reported when any module is a bus
				// coupler.
				if (ModuleFilters.anyModuleMatches(getFieldbusCommsModules(), ModuleFilters.isDigitalModule)) {
					continue;
				}
			}else if(featureId == FeatureId.RELAY_OUTPUT_BLOCK_FEATURE){
				if (ModuleFilters.anyModuleMatches(getCompleteModulesList(), ModuleFilters.isBusCouplerModule)) {
					continue;
				}
			}
			
			lostFeatures.add(featureId);
		}
		return lostFeatures;
	}
	
	public boolean usesFeature(FeatureId featureId) {
		return baseModuleVersionInformation.isUsingFeature(this, ModulePosition.BASE_MODULE_0, featureId);
	}
	
		
	public ProgramTableManager convertToVersion(String fileExtension, int actualVersion) {

		ProgramTableManager newTable 		= null;
		ProgramTableManager newTableReverse = null;
		ProgramTableManager loadedTable 	= null;

		
		List<PagePropertiesInfo> origPagePropertiesInfoList 		= _pageManager.getPagePropertiesInfoList();
		if(origPagePropertiesInfoList != null){
			_pageManager.preparePagesForDowngrading(origPagePropertiesInfoList);
		}
		
		Set<FeatureId> featuresLost = getFeaturesLostOnConversionTo(actualVersion);
		// Conversion is refused whenever a used feature would be lost, unless the only loss is
		// FIELDBUS_VARIANTS, which is logged and accepted. A refusal returns this unchanged, so
		// callers can detect it by identity.
		if(featuresLost != null && featuresLost.size() > 0){
			if(featuresLost.size() == 1 && featuresLost.contains(FeatureId.FIELDBUS_VARIANTS_FEATURE)){
				logger.warn("We must downgrade any specific fieldbus to the generic fieldbus");
			}else{
				logger.warn("Cannot convert to version " + actualVersion + " since the following features will be lost: " + featuresLost);
				return this;
			}
		}
		
		// CRCs are regenerated before the stream is captured, because this stream is both the
		// conversion source and the fallback after a failed round trip.
		generateTotalCRC(true);
		byte[] originalByteStream 			= getTotalByteStream(true);
		
		// These are two independent parses of the same stream. originalTable is edited and
		// converted, while loadedTableCompare stays unchanged as the reference for
		// updateTableAfterConversion.
		ProgramTableManager originalTable	= ByteStreamUtils.readProject(originalByteStream);
		ProgramTableManager loadedTableCompare	= ByteStreamUtils.readProject(originalByteStream);
		
		boolean results;
		int fromVersion;
		int descendOrder;
	
		descendOrder = 0;
		
		ProgramTableManager tableToVersion = TableRegistry.getTableForVersion(actualVersion, false);
		// Downgrading is tried first. If neither direction is possible, this is returned
		// unconverted before either static flag is set.
		if(baseModuleVersionInformation.canDowngradeTo(tableToVersion)) {
			descendOrder = 1;
		}else if (!baseModuleVersionInformation.canUpgradeTo(tableToVersion)){
			return this;
		}
		

		if (originalTable.containsMiniIntegratedLinkModule()) {
			if (!tableToVersion.containsMiniIntegratedLinkModule()) {
				originalTable.getHardwareModuleManager().removeIntegratedLinkData();
			}else{
				integratedLinkRetained = true;
			}
		}

		if (originalTable.doesBaseModuleSupportReconfigurableIOs() && (tableToVersion.is_mB0BaseModuleFamily() || tableToVersion.isMiniMultiBaseModuleFamily())) {
			ioTranslationsRemoved = true;
		}
		
    	if(originalTable.doesBaseModuleSupportReconfigurableIOs() && !tableToVersion.doesBaseModuleSupportReconfigurableIOs()){
    		String regExpTXMY = "T\\dM2\\d";
    		
    		HardwareModule2 baseModule = getBaseModule();
    		for (String ioName : baseModule.getOutputsForHardware(false)) {
				String ioPart = originalTable.getIOPartFromIOName(ioName);
				// String.matches needs the whole IO part to fit, so "T1M20" matches while "T1M200"
				// does not.
				if (ioPart.matches(regExpTXMY)) {
					baseModule.removeIOFromIOTranslationKeyMap(ioPart);
				}
			}
    	}
    	
       	if(originalTable.is_mB1BaseModuleFamily() && !tableToVersion.is_mB1BaseModuleFamily()){
    		int pagesCount = 75;
    		int currentTotalPages = originalTable.getTotalNumberOfPages();
    		// Pages are deleted from the highest number down to 76, so a table with 80 pages loses
    		// pages 80 through 76.
    		if(currentTotalPages > pagesCount){
    			for(int pageNumber = currentTotalPages; pageNumber > pagesCount; pageNumber--){
    				originalTable.deletePage(pageNumber);
    			}
		    }
    	}
    
		loadedTable = originalTable;
		
		fromVersion		= loadedTable.baseModuleVersionInformation.getVersion();	

		// Each pass moves one version and checks that step by a round trip. A downgrade followed
		// by an upgrade (or the reverse) must reproduce the byte stream of the starting table, and
		// only then is the one-way result kept. The loop ends only if every step moves the version
		// toward actualVersion.
		while(fromVersion != actualVersion) {
			

			logger.trace("Converting from Version " + fromVersion + " -> " + actualVersion + "...");
			
			if(descendOrder == 1) {
				loadedTable.prepareForDowngrade();
				// Need to regenerate CRC after preparing for downgrade
				loadedTable.generateTotalCRC(true);
				
				newTableReverse = loadedTable.downgrade();
				newTable = newTableReverse.upgrade();
			}
			else {
				loadedTable.prepareForUpgrade();
				// Need to regenerate CRC after preparing for upgrade
				loadedTable.generateTotalCRC(true);
				
				newTableReverse = loadedTable.upgrade();
				newTable = newTableReverse.downgrade();
			}

			byte[] originalBS 			= loadedTable.getTotalByteStream(true);
			byte[] newBS				= newTable.getTotalByteStream(true);
			
			results = ByteStreamUtils.bytesEqual(originalBS, newBS);
			if(results == false) {
				System.out.println("Compare bytestreams failed!!");
				
				ByteStreamUtils.printByteComparison(originalBS, newBS);
				
				// A failed round trip yields a fresh parse of the stream captured before
				// conversion. Edits made to originalTable above are lost, and this table still
				// goes through updateTableAfterConversion.
				loadedTable = ByteStreamUtils.readProject(originalByteStream);
				break;
			}
			loadedTable 	= newTableReverse;
			newTable 		= null;
			newTableReverse = null;
			fromVersion		= loadedTable.baseModuleVersionInformation.getVersion();
		}
		
		loadedTable.updateTableAfterConversion(fileExtension, loadedTableCompare);
		// These flags are static and shared by all instances. They are cleared only on this path.
		ioTranslationsRemoved 	= false;
		integratedLinkRetained 	= false;
		return loadedTable;
	}
	
	public String getTableVersion() {
		return baseModuleVersionInformation.getVersionString();
	}

	/**
	 * Clear long comments.
	 * 
	 * @return true, if successful
	 */
	public boolean clearLongComments() {
		boolean result = false;
		result = _blockManager
				.clearLongCellUserText();
		// Short-circuits: if clearing the long cell texts fails, the long IO texts are left as
		// they are and false is returned.
		result = result && _hardwareModuleManager.clearLongIOUserText();
		return result;
	}

	/**
	 * Restore long comments.
	 * 
	 * @return true, if successful
	 */
	public boolean restoreLongComments() {

		_blockManager.restoreLongCellUserText();
		_hardwareModuleManager.restoreLongIOUserText();
		_hardwareModuleManager.restoreHardwareModulesLocationDesc();
		// Always returns true, whatever the managers did.
		return true;
	}

	/**
	 * Clear page comments.
	 * 
	 * @return true, if successful
	 */
	public boolean clearPageComments() {
		boolean pageCommentsCleared = _pageManager.clearPageCommentData();
		return pageCommentsCleared;
	}

	/**
	 * Restore page comments.
	 * 
	 * @return true, if successful
	 */
	public boolean restorePageComments() {

		_pageManager.restorePageCommentData();
		
		return true;
	}

	 /**
	   * clear all attributes of Project that will revert to default values.
	   */
	  public void clearProjectData() {

	    _programDataManager.clearProjectData();
	  }


	
	public List<String> getMotionControlIOs() {
		return _blockManager.getMotionControlIOs();
	}
	

	
	public String getVersion() {
		return baseModuleVersionInformation.getVersionString();
	}
	
	public int getVersionAsInt() {
		return baseModuleVersionInformation.getVersion();
	}

	public void setDefaultHardwareEquipmentIds() {
		_hardwareModuleManager.setDefaultHardwareEquipmentIds();
	}

	public void setValid(boolean valid) {
		_isValid = valid;
	}

	public String[] getMessages() {
		return messages;
	}

	public void setMessage(String message) {
		// messages must hold at least 100 entries. Afterwards only slot 0 is set and the count is
		// 1.
		for (int i = 0; i < 100; i++) {
			messages[i] = "";
			
		}
		messages[0] = message;
		messageCount = 1;
	}


	public ByteStreamCodec getTextConverter() {
		return textConverter;
	}


	public Set<String> getCellUserTextsWithNonAsciiUnicodeStrings() {
		return _blockManager.getCellUserTextsWithNonAsciiUnicodeStrings();
	}
	


	public Set<String> getIOUserTextsWithNonAsciiUnicodeStrings() {
		return _hardwareModuleManager.getIOUserTextsWithNonAsciiUnicodeStrings();
	}
	
	public Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings() {
		return _hardwareModuleManager.getExpansionModuleDataWithNonAsciiUnicodeStrings();
	}

	
	public boolean doesProjectCommentContainNonAsciiUnicodeStrings() {
		return _programDataManager.doesProjectCommentContainNonAsciiUnicodeStrings();
	}
	   

	public int [] getPagesAffectedByDeletionOfPage(int pageNumber) {
		return _pageManager.getPagesAffectedByDeletionOfPage(pageNumber);
	}
	
	public void updateLabelText(int oldLabelId, String labelText, String iEC61131Symbol) {

		_blockManager.updateLabelText(oldLabelId,
									  labelText,
									  iEC61131Symbol);
		}
	



		
		/**
		 * Remove all hardware modules of the given hardware type.
		 * @param hardwareType of hw modules to removed
		 */
		public void removeAllHWModules(byte hardwareType) {							
					
			_hardwareModuleManager.removeAllHWModules(hardwareType);		
		}
		
		@Override
		public List<HardwareModule2> getHWModuleListForHardwareType(byte hardwareType) {
			return _hardwareModuleManager.getHWModuleListForHardwareType(hardwareType);
		}
				
		@Override
		public ModuleConfigurationStore getConfigDataForModuleAtPos(ModulePosition destlocationForModule) { 
			return _hardwareModuleManager.getConfigDataForModuleAtPos(destlocationForModule);
		}

		public boolean isFieldbusSupported() {			
			return _hardwareModuleManager.isFieldbusSupported();		
		}

		public boolean hasExceededOverallSafeProjectContainerLength() {			
			return false;			
		}

		
		public boolean hasExceededSafeProgramLength() {			
			byte[] tempBlockBytes = getBlockByteStream();
			int totalSafeUserProgramLength = getTotalSafeUserProgramByteStreamLength();	

			// Exceeding either limit counts: more than 500 block bytes, or more than 600 bytes for
			// the whole safe user program, with the values returned here.
			return (tempBlockBytes.length > getMaxBlockElementsByteStreamSize() || totalSafeUserProgramLength > getMaxSafeUserProgramSize());			
		}
		

	

		
	
		public int getTotalSafeUserProgramByteStreamLength() {
			byte[] fileFormatByteStream = getDirectoryManager().getDirectoryByteStream(false);
			byte[] headerByteStream = getHeaderByteStream();
			byte[] blockByteStream = getBlockByteStream();
			byte[] hardwareByteStream = getHardwareModuleManager().getHardwareByteStream();
			byte[] clockByteStream = getClockByteStream();
			byte[] crcByteStream = getCRCByteStream();
			byte[] onlySafeFieldbusDataForConfigurationData = _hardwareModuleManager
					.getSafeFieldbusModuleConfigDataByteStream();
			byte[] baseSpecificConfigurationData = _hardwareModuleManager
					.getBaseModuleConfigurationDataByteStream();
			byte[] rhsExpConfigDataZero = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataOne = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataTwo = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataThree = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataFour = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataFive = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataSix = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataSeven = ByteStreamUtils.EMPTY_BYTES;

			// RHS expansion configuration for slots 0 to 7 is counted only outside the mBX family.
			// Inside it, the eight arrays stay empty and add nothing.
			if (!is_mBXBaseModuleFamily()) {
				rhsExpConfigDataZero = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (0), true);
				rhsExpConfigDataOne = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (1), true);
				rhsExpConfigDataTwo = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (2), true);
				rhsExpConfigDataThree = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (3), true);
				rhsExpConfigDataFour = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (4), true);
				rhsExpConfigDataFive = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (5), true);
				rhsExpConfigDataSix = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (6), true);
				rhsExpConfigDataSeven = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (7), true);

			}

			int totalByteStreamLength = fileFormatByteStream.length
					+ headerByteStream.length + blockByteStream.length
					+ hardwareByteStream.length + clockByteStream.length
					+ crcByteStream.length
					+ onlySafeFieldbusDataForConfigurationData.length
					+ baseSpecificConfigurationData.length
					+ rhsExpConfigDataZero.length + rhsExpConfigDataOne.length
					+ rhsExpConfigDataTwo.length
					+ rhsExpConfigDataThree.length
					+ rhsExpConfigDataFour.length
					+ rhsExpConfigDataFive.length
					+ rhsExpConfigDataSix.length
					+ rhsExpConfigDataSeven.length;

			return totalByteStreamLength;

		}
		
		
		@Override
		public int getMaxStatusModules() {
			return 35;
		}

		public int getMaxLevel1Modules() {
			return 40;
		}


		public int getMaxInputBlocksForDemo() {
			return 10;
		}



		public int getMaxBlockElementsByteStreamSize() {
			return 500;
		}

		public int getMaxSafeUserProgramSize() {
			return 600;
		}

		
		 
		public int getMaxInputCascadingBlocks() {
				return 0;
		}

		public int getMaxOutputCascadingBlocks() {
			return 0;			
		}

		public int getMaxSpeedMonitorBlocks() {
			return _hardwareModuleManager.getMaxSpeedMonitorBlocks();
		}

		public int getMaxBMSBlocks() {
			return 0;			
		}    
		
		/**
		 * Compares the total byte streams of both tables.
		 */
		public boolean equals(Object object, boolean ignoreCRC) {

			// This overloads rather than overrides equals(Object), so hash-based collections and
			// hashCode still go by identity. An argument that is not a ProgramTableManager throws
			// ClassCastException.
			ProgramTableManager tempPtableAdapter = (ProgramTableManager)object;
		
			byte[] tempBytes1 = tempPtableAdapter.getTotalByteStream(ignoreCRC);
			byte[] tempBytes2 = getTotalByteStream(ignoreCRC);
			boolean byteSame = ByteStreamUtils.bytesEqual(tempBytes1, tempBytes2);
			return byteSame;		
		} 

		/**
		 * Overriding hashCode
		 */
		@Override
		public int hashCode() {
			return super.hashCode();

		}

		
		public boolean clearShortIOUserText() {
			return _hardwareModuleManager.clearShortIOUserText();
		}

		public boolean clearLongIOUserText() {
			return _hardwareModuleManager.clearLongIOUserText();

		}

		public boolean restoreShortIOUserText() {
			return _hardwareModuleManager.restoreShortIOUserText();
			
		}

		public boolean restoreLongIOUserText() {
			return _hardwareModuleManager.restoreLongIOUserText();			
		}

		

		public byte[] getHardwareByteStream() {
			return _hardwareModuleManager.getHardwareByteStream();
		}
		
		
		
		public int getDiagnosticsTextsCRC(String selectedLanguageAacronym) {
			long diagCRCCRC32;
			
			// From version 0x54 on, the CRC covers the text-only diagnostic stream. Writing it as
			// a short and reading it back unsigned keeps the result in 0 to 65535.
			if(getVersionAsInt() >= 0x54){// Version 0x54 and above
				getBlockManager().generateDiagnosticWordTextByteStreamWithTextOnly(true, selectedLanguageAacronym);
				byte[] tempByteStream = getBlockManager().getDiagnosticWordTextByteStreamWithTextOnly();
				int unsignedCRC = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC( tempByteStream, tempByteStream.length);
				ByteArray2Wrapper tempWrapper = ByteArray2Pool.getNewFreeBytes();	
				ByteStreamUtils.writeShort(unsignedCRC ,tempWrapper._bytes);
				return ByteStreamUtils.bytesToUnsignedShort(tempWrapper._bytes[0], tempWrapper._bytes[1]);

			}
			
			TreeMap diagnosticMessageToTimeStamp = LanguageDataManager.getInstance().getUserDefinedDiagnosticMap(selectedLanguageAacronym);
			// A language with no user-defined diagnostics yields 0.
			if(diagnosticMessageToTimeStamp == null){
				return 0;				
			}
			diagCRCCRC32 = _crcManager.getCRCFromMap(selectedLanguageAacronym, diagnosticMessageToTimeStamp);
			// The cast keeps only the low 32 bits, so CRC values above Integer.MAX_VALUE come back
			// negative.
			return (int)diagCRCCRC32;
		}

		

		public boolean isMotionControlIO(String ioName) {
			return _hardwareModuleManager.isSpeedMonitorIO(ioName);
		}
		
		
		public List<GridPosition> getSupportingBlockCoords (TableBlock2 tableBlock) {
			return _blockManager.getSupportingBlockCoords(tableBlock);
		}

		public boolean restoreIOUserText() {
			return _hardwareModuleManager.restoreIOUserText();
		}

		
		public int getTotalByteStreamLength() {
			byte[] byteStream = getTotalByteStream(true);
			byte[] randomBS = getRANDOMBytes();
			// The total stream, plus the random bytes, plus the 2-byte trailing CRC.
			return byteStream.length + randomBS.length + CRC_LENGTH;
		}
		
		
		public byte[] getExtraInformationBytestream() {
			return ByteStreamUtils.EMPTY_BYTES;
		}
		

		public int getPageCommentByteStreamLength() {
			byte[] byteStream = _pageManager.getPageCommentByteStream();

			// A missing page comment stream counts as length 0.
			if(byteStream == null){
				return 0;
			}
			return byteStream.length;
		}

		public int getSymbolicDataByteStreamLength() {
			int toReturn = 0;
			List<HardwareModule2> completeHardwareModules = getHardwareModuleManager().getCompleteModulesList();
			// An empty module list gives 0.
			for(HardwareModule2 module : completeHardwareModules){
				toReturn += module.getTotalEquipmentIdBytesLengthForDownload();
			}
			return toReturn;
		}

}
