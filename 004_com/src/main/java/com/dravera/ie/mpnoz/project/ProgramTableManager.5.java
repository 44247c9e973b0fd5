package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;
import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.model.project.blocks.Block;
import com.dravera.ie.mpnoz.model.project.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.model.project.blocks.DiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager2;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks2.BlockConfiguration;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.project.crc.CrcCalculator;
import com.dravera.ie.mpnoz.directory.ByteStreamVersionUtils;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.model.project.page.PageManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.BaseModuleVersionManager;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.fileformat2.VersionManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Manages the data of a single program table, such as function blocks, templates,
 * hardware modules, pages and messages.
 */
public class ProgramTableManager implements MaxStatusModulesProvider, ProgramView, Serializable {
	private static final Logger logger = LoggerFactory.getLogger(ProgramTableManager.class);

	protected byte[] _directoryByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected String[] messages;
	int messageCount;

	protected Header _headerManager;

	protected ClockStreamManager _clockManager;
	protected HardwareConfigManager _hardwareModuleManager;

	protected FileFormatInfo _fileFormatManager;

	protected BlockManager _blockManager;

	protected PageManager _pageManager;

	protected DirectoryProvider _directoryManager;

	protected boolean _isValid;

	protected static int counter = 0;

	public boolean isFieldbusInput(String label) {
		return _hardwareModuleManager.isFieldbusInput(label);
	}

	public List<String> getFieldbusInputs() {
		return _hardwareModuleManager.getFieldbusInputs();
	}

	public boolean isStandardInput(String label, boolean fixedInputs) {
		return _hardwareModuleManager.isStandardInput(label, fixedInputs);
	}

	public boolean isStandardOutput(String label) {
		return _hardwareModuleManager.isStandardOutput(label);
	}

	public boolean removeStandardInputBlocks() {
		return true;
	}

	public byte[] getEndOfFileByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getFirstSavedVersionAndBuildByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getReadProtectionByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getUserDefinedBlocksByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getUserDefinedBlockNameByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public int findFieldbusOutputIndexByIndex(byte blockIndex) {
		return (_blockManager.findFieldbusOutputIndexByIndex(blockIndex));
	}

	@Override
	public int[] findFieldbusInputIndexByInputNumber(byte blockIndex) {
		return (_blockManager.findFieldbusInputIndexByIndex(blockIndex));
	}

	@Override
	public int findCascadingOutputIndex() {
		return (_blockManager.findCascadingOutputIndex());
	}

	@Override
	public int findCascadingInputIndex() {
		return (_blockManager.findCascadingInputIndex());
	}

	// CRC over the safe data without the level 3 parameters
	public int getSafeCRCExcludingLevel3() {
		byte[] bytestream = getSafeDataExcludingLevel3ForCRC();

		// The mask keeps only the low 16 bits, so the 16-bit CRC always comes back as a
		// non-negative int in the range 0 to 0xFFFF.
		return (CrcCalculator.B_uwfuCalculateCRC(bytestream, bytestream.length)) & 0xFFFF;
	}

	public int getLevel3DataCRC() {
		// CRC over the level 3 data of the blocks followed by the hardware modules
		byte[] moduleAreaByteStream = _hardwareModuleManager.getByteStreamForLevel3CRC();
		byte[] blockColumns = _blockManager.getByteStreamForLevel3CRC();
		// The CRC input is the block bytes first, then the module bytes. Swapping the order
		// changes the CRC. For example, 3 block bytes b0..b2 and 2 module bytes m0..m1 give
		// b0,b1,b2,m0,m1.
		byte[] crcValues = new byte[moduleAreaByteStream.length + blockColumns.length];

		for (int i = 0; i < blockColumns.length; i++) {
			crcValues[i] = blockColumns[i];
		}

		for (int i = blockColumns.length; i < crcValues.length; i++) {
			crcValues[i] = moduleAreaByteStream[i - blockColumns.length];
		}

		return (CrcCalculator.B_uwfuCalculateCRC(crcValues, crcValues.length)) & 0xFFFF;
	}

	/**
	 * This gets the safe data from the program table without the level 3
	 * parameters and without the programming tool bytes.
	 */
	public byte[] getSafeDataExcludingLevel3ForCRC() {

		byte[] directoryByteStream = _directoryManager.getDirectoryByteStream(true);
		byte[] headerByteStream = _headerManager.getHeaderByteStream();
		byte[] blockByteStream = _blockManager.getBlockByteStreamWithoutLevel3Parameters();
		byte[] hardwareModuleByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] clockByteStream = _clockManager.getClockByteStream();

		byte[] totalByteStream = new byte[directoryByteStream.length + headerByteStream.length
				+ blockByteStream.length + hardwareModuleByteStream.length + clockByteStream.length];
		int offset = 0;
		// The parts are joined in a fixed order: directory, header, blocks, hardware modules,
		// clock. getProgramToolBSIndex must point into this joined stream, so any change to the
		// order or sizes of the earlier parts moves the two bytes that are removed afterwards.
		offset = ByteStreamUtils.copyByteStream2(directoryByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(hardwareModuleByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, offset);

		// remove the programmingTools value
		totalByteStream = removeProgrammingToolBytesFromByteStream(totalByteStream);

		return totalByteStream;
	}

	/**
	 * Drops the two bytes at getProgramToolBSIndex and the byte after it. Both indices must lie
	 * inside byteStream. Otherwise fewer than two bytes are skipped, the loop writes past the end
	 * of the result array, which is two bytes shorter, and an ArrayIndexOutOfBoundsException is
	 * thrown. The stream must also hold at least two bytes.
	 */
	public byte[] removeProgrammingToolBytesFromByteStream(byte[] byteStream) {
		// remove the two programmingTools bytes
		byte result[] = new byte[byteStream.length - 2];
		int resultCount = 0;
		int programmingToolsIndex = getProgramToolBSIndex();
		for (int i = 0; i < byteStream.length; i++) {
			if ((i != programmingToolsIndex) && (i != programmingToolsIndex + 1)) {
				result[resultCount++] = byteStream[i];
			}
		}
		return result;
	}

	/**
	 * @return True if all project data is consistent.
	 */
	public boolean verifyConsistency(boolean showErrorMessages) {
		boolean isConsistent = true;

		getHardwareByteStream();

		// Check for inconsistencies in the blocks
		List<ProgramTableManager> allProgramTables = getAllProgramTableManagers();
		// Stops at the first table that fails. Later tables are not checked, and the result is
		// false.
		for (ProgramTableManager programTableManager : allProgramTables) {
			try {
				if (!programTableManager.getBlockManager().verifyBlockConsistency(showErrorMessages)) {
					logger.error(MarkerFactory.getMarker("FATAL"), "the program "
							+ getProgramDataManager().getShortProgramName() + "has a Block consistency error");
					return false;
				}

				// Only the block and hardware checks are inside the try. A FatalErrorException
				// from either one is logged and turns into false.
				isConsistent = isConsistent && _hardwareModuleManager.verifyHWModuleConsistency(showErrorMessages);
				if (!isConsistent) {
					return isConsistent;
				}
			} catch (FatalErrorException e) {
				logger.error(MarkerFactory.getMarker("FATAL"), e.getMessage());
				return false;
			}

			// checks page keys
			isConsistent = isConsistent && programTableManager.checkPageTranslationKeysConsistency(showErrorMessages);
			// The page key check runs only after the block and hardware checks for the same table
			// have passed.
			if (!isConsistent) {
				logger.error(MarkerFactory.getMarker("FATAL"), "the program "
						+ getProgramDataManager().getShortProgramName() + "has a Page Translation Key consistency error");
				return false;
			}
		}

		return isConsistent;
	}

	public boolean isDiagnosticModuleIDSupported() {
		return false;
	}

	public int getUsedFSFlagConnectorCount() {
		return _blockManager.getUsedFSFlagConnectorCount();
	}

	public int getUsedSTFlagConnectorCount() {
		return _blockManager.getUsedSTFlagConnectorCount();
	}

	public int getUsedNumericFlagConnectorCount() {
		return _blockManager.getUsedNumericFlagConnectorCount();
	}

	public int getMaxNumOfFSFlags() {
		// Reserved flags are not available to the program. For example, a maximum of 100 FS flags
		// with 4 reserved gives 96.
		return _blockManager.getMaxNumFSFlags() - _blockManager.getReservedFlagsCount();
	}

	public int getMaxNumOfSTFlags() {
		return _blockManager.getMaxNumSTFlags();
	}

	public int getMaxNumOfNumericFlags() {
		return _blockManager.getMaxNumNumericFlags();
	}

	public boolean isMaxNumberOfFlagsSupported() {
		return false;
	}

	public boolean isModulesWithStatusLimitEnabled() {
		return true;
	}

	public boolean isLevel1LimitEnabled() {
		return true;
	}

	public boolean containsLargeLeadScrewPitch() {
		return _blockManager.containsLargeLeadScrewPitch();
	}

	public short getMaximumLeadScrewPitch() {
		return baseModuleVersionInformation.getMaximumLeadScrewPitch();
	}

	public short getLeadScrewPitchPrecision() {
		return baseModuleVersionInformation.getLeadScrewPitchPrecision();
	}

	public List<String> getFieldbusInputsFromHWList() {
		return _hardwareModuleManager.getFieldbusInputsFromHWList();
	}

	@Override
	public void stopGettingLoops() {
		_blockManager.stopGettingLoops();
	}

	public boolean checkFlagConsistency() {
		return _blockManager.checkFlagConsistency();
	}

	public boolean existsDiagnosticWordBlockForDiagnosticModuleID(int diagnosticModuleID) {
		return _blockManager.existsDiagnosticWordBlockForDiagnosticModuleID(diagnosticModuleID);
	}

	public boolean isModuleIdUsedByAnyPVISMutingBlock(int moduleID) {
		return _blockManager.isModuleIdUsedByAnyPVISMutingBlock(moduleID);
	}

	public boolean isModuleIdUsedByAnyCollectivePVISBlock(int moduleID) {
		return _blockManager.isModuleIdUsedByAnyCollectivePVISBlock(moduleID);
	}

	public boolean isModuleIdUsedByAnyDiagnosticElements(int moduleID) {
		return _blockManager.isModuleIdUsedByAnyDiagnosticElements(moduleID);
	}

	/**
	 * @return a list of all the standard inputs used by mode switches
	 */

	public List<String> getStandardInputsUsedByModeSwitches() {
		return _blockManager.getStandardInputsUsedByModeSwitches();
	}

	/**
	 * @return for each used feature that is new between this table and the given
	 *         version, information on what is lost by the conversion (currently
	 *         only the page properties)
	 */
	public List<List<BlocksRemovedInfo>> getPageFeaturesLostOnConversionTo(int targetVersion) {
		List<List<BlocksRemovedInfo>> featuresLostOnConversionTo = new ArrayList<>();
		List<BlocksRemovedInfo> pagePropertiesEffect = new ArrayList<>();

		// Only PAGE_PROPERTIES_FEATURE adds an entry. Other new features, even if used, add
		// nothing. The result is empty when no such feature is both new and used.
		Set<MpnozFeature> newFeatures = getNewFeaturesBetweenCurrentTableAndVersion(targetVersion);
		for (MpnozFeature feature : newFeatures) {
			if (usesFeature(feature)) {
				switch (feature) {
				case PAGE_PROPERTIES_FEATURE:
					featuresLostOnConversionTo.add(_pageManager.getPagePropertiesInfoOnDownloading());
					break;
				default:
					break;
				}
			}
		}

		return featuresLostOnConversionTo;
	}


	public int getNewTableByteStreamLength() {
		return _blockManager.getNewTableByteStreamLength();
	}

	public PNOZDate getLastSaveDate() {
		return _headerManager.getLastSaveDate();
	}

	final int getNumBytes() {
		int numBytes = getNumBytesForDiagnosticByteStream();
		return numBytes;
	}

	/**
	 * validates CRC for tableByteStream
	 *
	 * @return 0 if CRC matches, 1 if CRC doesn't match, 3 if the length or the CRC
	 *         offset is incorrect
	 */

	public byte validateCRC(byte[] byteStream) {

		// _isValid starts as true and is set to false on every failure path, so it always reflects
		// the outcome of the last call.
		_isValid = true;

		byte[] originalByteStream = new byte[byteStream.length];
		for (int i = 0; i < originalByteStream.length; i++) {
			originalByteStream[i] = byteStream[i];
		}

		// store our directory here
		int directoryByteStreamLength = getDirectorySize();
		// The directory bytes are copied before any length check. byteStream must therefore hold
		// at least getDirectorySize() bytes, or this loop throws before 3 can be returned.
		_directoryByteStream = new byte[directoryByteStreamLength];

		for (int loop = 0; loop < directoryByteStreamLength; loop++) {
			_directoryByteStream[loop] = byteStream[loop];
		}

		final int offsetOfCRC = getOffsetToCRCBS(byteStream);

		final int length = getLength(byteStream);

		if ((length < 0) || (length > byteStream.length)) {
			_isValid = false;
			System.out.println("Return 1");
			return 3;
		}

		// An offset above length - 7 leaves too little room behind it for the stored CRC bytes at
		// offsetOfCRC + 2 and + 3, so the stream is reported as malformed (3) rather than as a CRC
		// mismatch.
		if (offsetOfCRC > byteStream.length - 7)
		{
			_isValid = false;
			System.out.println("Return 1");
			return 3;
		}

		// get old CRC
		byte oldCRC1 = originalByteStream[offsetOfCRC + 2];
		// The stored CRC sits two bytes after offsetOfCRC. It is compared byte by byte with the
		// bytes that writeShort produces, so both must use the same byte order.
		byte oldCRC2 = originalByteStream[offsetOfCRC + 3];

		final int calculatedCRC = getCRCForTable(originalByteStream, length, true);

		ByteArray2Wrapper crcBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(calculatedCRC, crcBytes._bytes);
		byte crcVal1 = crcBytes._bytes[0];
		byte crcVal2 = crcBytes._bytes[1];
		// Marks the pooled buffer as free again. The two CRC bytes must be read before this line,
		// because the buffer can be handed out again afterwards.
		crcBytes._isInUse = false;

		boolean isCRCCorrect = oldCRC1 == crcVal1 && oldCRC2 == crcVal2;

		if (!isCRCCorrect) {
			System.out.println("HERE33: ");
			_isValid = false;
			logger.error(MarkerFactory.getMarker("FATAL"), "CRCs don't match");
			return 1;
		}

		return 0;
	}

	public boolean validateOverallCRCCalculation(final byte[] byteStream, final int aOffset) {
		final byte[] randomValue = getRANDOMBytes();
		// The CRC follows the random bytes. For example, aOffset 10 with 4 random bytes puts the
		// CRC at indices 14 and 15.
		int theCrcOffset = aOffset + randomValue.length;

		// Calculate and check the CRC checksum :
		byte[] theCRCVals = ByteStreamUtils.crcBytes(byteStream, theCrcOffset);

		boolean CRCIsValid = true;
		final boolean languageNotObjectDataFoundOnlyOneTranslation = LanguageDataManager.getInstance()
				.getNumberLanguagesInDiagnosticByteStreamOnOpeningProject() <= 1;
		// The check runs only when the diagnostic byte stream held at most one language when the
		// project was opened. With more languages this method always returns true.
		if (languageNotObjectDataFoundOnlyOneTranslation)
		{
			if ((byteStream[theCrcOffset] != theCRCVals[0]) || (byteStream[theCrcOffset + 1] != theCRCVals[1])) {
				String message = String.format("NewTable[%d,%d] != theCRCVals[0x%02x,0x%02x]", theCrcOffset,
						theCrcOffset + 1, theCRCVals[0], theCRCVals[1]);
				logger.error(new HexDumpFormatter(byteStream).withTitle(message).asByteFormat());

				System.out.println("Random bytes are corrupt...setting message to FMEA#14");
				logger.error("Random bytes are corrupt...setting message to FMEA#14");
				// Two messages are set on a mismatch: first the FMEA code, then the localized
				// data-corruption text.
				setMessage("FMEA#14");
				setMessage(MPNOZResourceManager.instance().getResourceString("DATA_CORRUPTION"));
				CRCIsValid = false;
			}

		}

		return CRCIsValid;

	}

	public boolean validateExtraInfoBytestreamCRC(final byte[] extraInfoByteStream) {
		return true;
	}

	/**
	 * Gets the length of the bytes in the packet.
	 *
	 * @return int value representing the number of bytes in the stream, including
	 *         the file format data.
	 */

	public int getLength(byte[] byteStream) {

		int currentOffset = 0;

		int chosenLength = ByteStreamVersionUtils.computeLength(getVersionAsInt(), byteStream);
		currentOffset = currentOffset + getFileFormatManager().getFileFormatSize();

		// The file format block is added to the version-specific length. For example, a computed
		// length of 200 with a file format size of 16 gives 216.
		return chosenLength + currentOffset;

	}

	public final boolean isReadProtected() {
		return _blockManager.isReadProtectionOn();
	}

	public List<HardwareModule2> getCompleteModulesList() {
		return getHardwareModuleManager().getCompleteModulesList();
	}

	public List<HardwareModule2> getRightHandSideModules() {
		return getHardwareModuleManager().getRightHandSideModules();
	}

	public List<HardwareModule2> getFieldbusCommsModules() {
		return getHardwareModuleManager().getFieldbusCommsModules();
	}

	public List<HardwareModule2> getLeftHandSideModules() {
		return getHardwareModuleManager().getLeftHandSideModules();
	}

	public BaseModuleVersionManager baseModuleVersionInformation = null;

	@Override
	public boolean isFeatureSupported(MpnozFeature feature) {
		VersionManager baseModuleVersionInformation_internal = baseModuleVersionInformation;
		HardwareConfigManager hwModuleManager = getHardwareModuleManager();
		// The base module in the hardware configuration takes precedence over the
		// baseModuleVersionInformation field. If there is no base module and the field is still
		// null, the next line throws a NullPointerException.
		if ((hwModuleManager != null) && (hwModuleManager.getBaseModule() != null)) {
			baseModuleVersionInformation_internal = hwModuleManager.getBaseModule().getVersionInformationManager();
		}

		// This works on a copy, so removeAll below leaves the manager's own feature set untouched.
		// EnumSet.copyOf throws if it is given an empty collection that is not an EnumSet.
		Set<MpnozFeature> allowedFeatures = EnumSet.copyOf(baseModuleVersionInformation_internal.getAllFeatures());
		Set<MpnozFeature> allowedFeaturesInternal = EnumSet.noneOf(MpnozFeature.class);

		// A macro block manager replaces only the not-allowed set. The allowed set stays the base
		// module's.
		if ((getBlockManager() != null) && (getBlockManager().isMacroBlockManager())) {
			allowedFeaturesInternal = ((MacroBlockManager2) getBlockManager()).getFeatureNotAllowed();
		} else if (isDeviceProgram()) {
			// isDeviceProgram() must only be true for a DeviceProgramTable, or this cast fails. A
			// device program gains its module's features and is then restricted by that module's
			// not-allowed set only.
			VersionManager moduleSpecificVersionManager = ((DeviceProgramTable) this).getAssociatedHWModule()
					.getVersionInformationManager();
			allowedFeatures.addAll(moduleSpecificVersionManager.getAllFeatures());
			allowedFeaturesInternal = moduleSpecificVersionManager.getFeatureNotAllowed();
		} else {
			allowedFeaturesInternal = baseModuleVersionInformation_internal.getFeatureNotAllowed();
		}
		// Features that are in both the allowed and the not-allowed set count as unsupported.
		allowedFeatures.removeAll(allowedFeaturesInternal);
		return allowedFeatures.contains(feature);
	}

	@Override
	public int getExportCRC() {
		
		Collection<ProgramInterface> allDevicePrograms = getDeviceProgramManager().getAllDevicePrograms();

		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

		// Write order determines the CRC. This table contributes hardware, positions, labels,
		// motion control I/O and page dimensions, in that order.
		try {
			bytestream.write(this._hardwareModuleManager.getHardwareByteStreamForDownload());
			bytestream.write(_blockManager.getPositionByteStreamForExport());
			bytestream.write(_blockManager.getLabelByteStreamForExport());
			bytestream.write(_blockManager.getMotionControlIOByteStreamForExport());
			bytestream.write(_pageManager.getPageDimensionsForExport());

			// Device programs add positions, labels and page dimensions, but no hardware or motion
			// control I/O. Their order in the collection affects the CRC.
			for (ProgramInterface deviceProgram : allDevicePrograms) {
				ProgramTableManager m = deviceProgram.getTableManager();
				BlockManager blockManager = m.getBlockManager();
				bytestream.write(blockManager.getPositionByteStreamForExport());
				bytestream.write(blockManager.getLabelByteStreamForExport());
				bytestream.write(m.getPageManager().getPageDimensionsForExport());
			}
		} catch (IOException e) {
			// After an IOException the CRC is still computed over whatever was written up to that
			// point.
			logger.error(e.getMessage(), e);
		}

		return CrcCalculator.B_uwfuCalculateCRC(bytestream.toByteArray(), bytestream.toByteArray().length);
	}

	public String getPageNameFromPageNumber(int pageNumber) {
		return _pageManager.getPageNameFromPageNumber(pageNumber);
	}

	public byte[] getTestPulsesNotUsed() {
		return _clockManager.getTestPulsesNotUsed();
	}

	/**
	 * @return true if there is any module with status actively used in this
	 *         program.
	 */
	public boolean existsActiveModuleWithStatus() {
		return _blockManager.existsActiveModuleWithStatus();
	}

	/**
	 * @return the Block whose moduleID and index match the given parameters.
	 */
	@Override
	public Block findBlock(int moduleID, int index) {
		return _blockManager.findBlock(moduleID, index);
	}

	@Override
	public byte[] getLastSavedVersionAndBuildByteStream() {

		return _fileFormatManager.getLastSavedVersionAndBuildByteStream();
	}

	/**
	 * @return String representing the version and build saved the very first time
	 *         the program was saved
	 */
	public String getFirstSavedVersionAndBuildString() {
		return _fileFormatManager.getFirstSavedVersionAndBuildString();
	}

	/**
	 * @return String representing the version and build saved the last time the
	 *         program was saved
	 */
	public String getLastSavedVersionAndBuildString() {
		return _fileFormatManager.getLastSavedVersionAndBuildString();
	}

	public boolean isFirstSavedVersionBuildByteStreamSetup() {
		return _fileFormatManager.isFirstSavedVersionBuildByteStreamSetup();
	}

	/**
	 * Returns a list comprising the current user-defined function blocks in the
	 * project.
	 *
	 * @return A list comprising the current used defined function blocks in the
	 *         project.
	 */
	public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList() {
		return _blockManager.getUserDefinedFunctionBlockTemplateList();
	}

	public byte[] generateUserDefinedBlockTemplateBS(List<BlockConfiguration> templateBlocks) {
		return _blockManager.generateUserDefinedBlockTemplateBS(templateBlocks);
	}

	/**
	 * Returns a list comprising the current user-defined block templates in the
	 * project.
	 *
	 * @return A list comprising the current used defined block templates in the
	 *         project.
	 */
	public List<BlockConfiguration> getUserDefinedBlockTemplateList() {
		return _blockManager.getUserDefinedBlockTemplateList();
	}

	public boolean removeUserDefinedBlockTemplate(FunctionBlockBase templateToRemove) {
		return _blockManager.removeUserDefinedBlockTemplate(templateToRemove);
	}

	/**
	 * removes blocks from the program
	 * 
	 * @param blockList
	 * @return true if the list of blocks passed here passed all the checks and
	 *         could be removed, false otherwise
	 */
	@Override
	public boolean removeBlocks(List<Block> blockList, byte programType, boolean allProgramUpdate) {
		return _blockManager.removeBlocks(blockList, false, programType, allProgramUpdate);
	}

	public boolean makeOrphanedLabelsTemp() {
		return _blockManager.makeOrphanedLabelsTemp();
	}

	/**
	 * @return true if orphaned diagnostic word blocks exist after temps are saved
	 */
	public boolean containsOrphanedDiagnosticWordBlocksAfterTemps() {
		return _blockManager.containsOrphanedDiagnosticWordBlocksAfterTemps();
	}

	public boolean arePVISMutingBlocksSupported() {
		return false;
	}

	public boolean areCollectivePVISBlocksSupported() {
		return false;
	}

	public boolean isSavingOfTempBlocksSupported() {
		return false;
	}

	public boolean isNewXOR2WithNegationSupported() {
		return false;
	}

	public boolean containsTempBlocks() {
		// This is a new list, so adding the non-table and label blocks does not change the list
		// returned by getBlocks(). All three block sources are checked for temp blocks.
		List<Block> completeBlocksList = Lists.newArrayList(this.getBlocks());
		completeBlocksList.addAll(getBlockManager().getNonTableBlocks());
		completeBlocksList.addAll(this.getLabelBlocks());

		return BlockPredicates.anyMatch(completeBlocksList, BlockPredicates.isTempBlock);
	}

	/**
	 * Resets all messages.
	 */

	public void clearMessages() {
		messageCount = 0;
		// messages must hold at least 100 entries, or this throws an
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 100; i++) {
			messages[i] = "";
		}
	}

	/**
	 * Adds an error message to this table manager.
	 *
	 * @param message -
	 *                 message to be added to the array. Limited to 100 messages.
	 */
	public void addMessage(String message) {

		logger.debug("Adding message#5:adding message # " + (messageCount + 1) + message);

		// we cap the number of messages that can be added
		messageCount++;
		// messageCount keeps counting past 100, so getMessageCount can exceed the number of stored
		// entries. Slots 0 to 98 hold the first 99 messages, and the 100th and every later message
		// overwrite slot 99. For example, after 105 calls the count is 105 and slot 99 holds the
		// last message.
		if (messageCount >= 100) {

			logger.error(MarkerFactory.getMarker("FATAL"),
					"Message overrided to avoid out of bounds in message array TableManager");
			messages[99] = message;
			return;
		}
		messages[messageCount - 1] = message;

	}

	public int getMessageCount() {
		return messageCount;
	}

	/**
	 * @return List<DiagnosticWordBlock> - a list of all orphaned diagnostic word
	 *         blocks present in this program.
	 */
	public List<DiagnosticWordBlock> getCurrentListOfOrphanedDiagnosticWordBlocks() {
		return _blockManager.getCurrentListOfOrphanedDiagnosticWordBlocks();
	}

	/**
	 * Returns the orphaned label blocks for display in the GUI.
	 */
	public List<Block> getListOfOrphanedLabelBlocks() {
		return _blockManager.getGUIListOfOrphanedLabelBlocks();
	}

	public List<AbstractLabelBlock> getListOfHalfConnections() {
		return _blockManager.getListOfHalfConnections();
	}

	@Override
	public List<Block> getGUIListOfBlocksWithOpenConnections() {
		return _blockManager.getGUIListOfBlocksWithOpenConnections();
	}

	/**
	 * Returns the PVIS muting blocks relevant for deleting the blocks within
	 * blockList.
	 *
	 * @param blockList -
	 *                   basis for search (parts) of a delete operation.
	 * @return - the relevant muting blocks.
	 */
	public List<PVISMutingElement> getPVISMutingBlocksForDeleteList(List<Block> blockList) {
		return _blockManager.getPVISMutingBlocksForDeleteList(blockList);
	}

	/**
	 * @return true if there is some problem with PVIS muting blocks.
	 */
	@Override
	public boolean doInvalidPVISMutingBlocksExist() {
		return _blockManager.doInvalidPVISMutingBlocksExist();
	}

	@Override
	public void removeInvalidElementIdsFromPVISMutingBlocks() {
		_blockManager.removeInvalidElementIdsFromPVISMutingBlocks();
	}

	public byte[] getChoiceTableByteStream(boolean nameOnly) {
		return _blockManager.getChoiceTableByteStream(nameOnly);
	}

	public boolean validateNegationBlocks() {
		return _blockManager.validateNegationBlocks();
	}


	/**
	 * This method validates input usage in all logic programs
	 *
	 * @return boolean - true if input usage is valid in all logic programs;
	 *         otherwise false
	 */
	public boolean validateInputUsageAcrossPrograms() {
		return _blockManager.validateInputUsageAcrossPrograms();
	}

	public boolean validateOutputUsageAcrossPrograms() {
		return _blockManager.validateOutputUsageAcrossPrograms();
	}


}
