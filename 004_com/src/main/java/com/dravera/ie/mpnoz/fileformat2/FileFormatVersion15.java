/*
 * Converts projects between save-file format version 15 and its neighbours and reports that
 * version number; feature checks are left to the parent class. Downgrade hands the project to the
 * inherited generic conversion for table version 14. Upgrade builds a complete version-16 byte
 * image. It gathers each section's bytes from the source project and takes a few layout pieces
 * from a freshly obtained version-16 table. It asks that table's directory manager for the table
 * of contents and PVIS directory, then concatenates everything into one exactly sized array and
 * back-patches slots it reserved. Last, it sets hardware table offsets, computes the CRC and
 * parses the array into the new project.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.project.ProjectByteStreamTable;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * A shared instance comes from getInstance, but the constructor is public, so further independent
 * instances can still be created.
 */
public class FileFormatVersion15 extends TableVersion14Features{
	
	/**
	 * Class used to save the differences in format between different versions of the save file.
	 */
	
	private static final long serialVersionUID = -342240911272243917L;
	/**
	 * Holds the instance that getInstance creates on its first call and returns on every later
	 * call.
	 */
	private static FileFormatVersion15 instance = null;
	
	/**
	 * Both feature sets are assigned before buildUpCompleteFeaturesList runs, so that call sees
	 * this version as adding nothing and forbidding nothing beyond what the parent defines.
	 */
	public FileFormatVersion15(){
		
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		featuresNotAllowed = FeatureVersions.NO_FEATURES;
		
		
		// Runs last in the constructor, after both feature fields hold their values for this
		// version.
		buildUpCompleteFeaturesList();
	}
	
	/**
	 * Creates the instance lazily on the first call and returns the same object afterwards; the
	 * null check has no locking around it.
	 */
	public static FileFormat getInstance(){
		if (instance == null) {
			instance = new FileFormatVersion15();
		}
		return instance;
	}

	
	@Override
	public int getVersion() {
		// Hexadecimal 0x0f is 15, matching the class's version.
		return 0x0f;
	}

	
	@Override
	public boolean isUsingFeature(ProgramTableManager project, ModulePosition modulePosition, FeatureId featureId) {

		// Nothing is checked beyond the parent, so the result is exactly the parent's answer for
		// every feature.
		if(super.isUsingFeature(project, modulePosition, featureId) ){
			return true;
		}
		
		return false;
	}

	
	@Override
	public ProgramTableManager downgrade(ProgramTableManager project) {
		// Delegates entirely to the inherited generic conversion, with 14 as the target table
		// version.
		return genericUpgradeDowngradeToSameTableVersion(14, project);
	}

	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager project) {
		
		
		// Hardware and block sections are read through these two managers of the source project;
		// most other sections come straight from the project.
		HardwareConfigManager hardwareModuleManager = project.getHardwareModuleManager();
		BlockWorkspace blockManager = project.getBlockManager();
		
		// The version-16 table supplies only pieces whose layout changed: base module
		// configuration data, hardware version bytes, the file format marker, the directory
		// generator, hardware table offsets and the CRC.
		ProgramTableManager project16 = TableRegistry.getTableForVersion(16, false);
		
		byte headerByteStream[] = project.getHeaderByteStream();
		
		byte blockByteStream[] = project.getBlockByteStream();
		byte hardwareByteStream[] = hardwareModuleManager.getHardwareByteStreamForDownload();
		byte clockByteStream[] = project.getClockByteStream();
		byte crcByteStream[] = project.getCRCByteStream();
		byte safeFieldbusModuleConfigDataByteStream[] = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();

		
		// The base module configuration layout is taken from the version-16 table, while the
		// diagnostic IDs come from the source project; the two are merged in the next call.
		byte baseModuleConfigurationDataByteStream[] = project16.getHardwareModuleManager().getBaseModuleConfigurationDataByteStream();
		byte baseModuleDiagnosticIDsByteStream[] = hardwareModuleManager.getBaseModuleDiagnosticIDsByteStream();
		
		// The merged stream must be at least five bytes long, because the next statement
		// overwrites index 4.
		byte baseModuleConfigByteStream[] = project.generateNewBaseModuleConfigByteStreamForUpgrade(baseModuleConfigurationDataByteStream, baseModuleDiagnosticIDsByteStream);
		
		// Index 4 holds 1 plus the version-16 maximum of left-hand modules plus the number of
		// diagnostic ID bytes; for example, 1 + 4 + 10 = 15. A sum above 255 wraps in the byte
		// cast, so 300 is stored as 44.
		baseModuleConfigByteStream[4] =(byte)(1 + project16.getMaxNumberOfLHSModulesAllowed() + baseModuleDiagnosticIDsByteStream.length);
		
		
		// Eight right-hand expansion streams, numbered 0 to 7, are fetched one by one with the
		// same flag; each becomes its own section, in that order.
		byte rhsExpansionByteStream0[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
		byte rhsExpansionByteStream1[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
		byte rhsExpansionByteStream2[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
		byte rhsExpansionByteStream3[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
		byte rhsExpansionByteStream4[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
		byte rhsExpansionByteStream5[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
		byte rhsExpansionByteStream6[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
		byte rhsExpansionByteStream7[] = hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
		// From here the sections are read unchanged from the source project or its managers.
		byte positionByteStream[] = project.getPositionByteStream();
		byte workspaceSizeByteStream[] = project.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte passwordByteStream[] = project.getPasswordManager().getPasswordByteStream();
		byte symbolicInformationByteStream[] = project.getSymbolicInformationByteStream();
		byte ioUserTextByteStream[] = project.getIOUserTextByteStream();
		byte fieldbusModuleOutputsByteStream[] = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte cascaderTextByteStream[] = hardwareModuleManager.getCascadingIOTextByteStream();
		byte motionControlIOByteStream[] = blockManager.getMotionControlIOByteStream();
		byte cellUserTextByteStream[] = blockManager.getCellUserTextByteStream();
		byte projectLabelByteStream[] = project.getProgramDataManager().getCommentByteStream();
		byte pageCommentByteStream[] = project.getPageManager().getPageCommentByteStream();
		byte programDataByteStream[] = project.getProgramDataManager().getProgramDataByteStream();
		byte motionControlFormulaByteStream[] = blockManager.getMotionControlFormulaByteStream();
		
		// The version-16 hardware version array is the template, and the source project's bytes
		// overwrite its front. Positions past the source length keep the version-16 values, and
		// the source array must not be longer than the template.
		byte baseByteArray[] = project16.getHardwareModuleManager().getHardwareVersionByteStream();
		byte rhsByteArray[] = hardwareModuleManager.getHardwareVersionByteStream();
		for (byte i = 0; i < rhsByteArray.length; i++) {
			baseByteArray[i] = rhsByteArray[i];
		}
		// Byte 1 is set after the copy so that the version-16 base module version replaces
		// whatever the source project held there.
		baseByteArray[1] = (byte) project16.getBaseModuleVersionInt();
		
		// The file format marker comes from the version-16 table rather than the source, so the
		// image carries the target table's value.
		byte currentFileFormatByteArray[] = project16.getFileFormatManager().getCurrentFileFormat();
		byte pageFieldbusTextByteStream[] = project.getPageByteStream();
		byte labelByteStream[] = project.getLabelByteStream();
		byte motionControlCamshaftFormulaArray[] = blockManager.getMotionControlCamshaftFormulaByteStream();
		byte dateLastSavedByteStream[] = project.getHeaderManager().getDateLastSavedByteStream();
		byte standardInputByteStream[] = blockManager.getStandardInputByteStream();
		byte rLoByteStream[] = blockManager.getRLoByteStream();
		byte rlotTextByteStream[] = blockManager.getRLoUserTextByteStream();
		// The first-saved and last-saved version-and-build streams keep the source project's
		// values.
		byte firstSavedVersionAndBuildByteStream[] = project.getFileFormatManager().getFirstSavedVersionAndBuildByteStream();
		byte lastSavedVersionAndBuildByteStream[] = project.getFileFormatManager().getLastSavedVersionAndBuildByteStream();

		byte readProtectionByteStream[] = blockManager.getReadProtectionByteStream();
		
		byte userDefinedBlockTemplateByteStream[] = blockManager.getUserDefinedBlockTemplateByteStream();
		byte udfbNameByteStream[] = blockManager.getUserDefinedBlockNameByteStream();
		// The choice table is the last section before the PVIS offset is recorded; it is fetched
		// with its flag set to true.
		byte completeChoiceTableByteStream[] = blockManager.getChoiceTableByteStream(true);

		byte diagnosticPointDataByteStream[] = blockManager.getDiagnosticPointDataByteStream();
		byte diagnosticWordTextByteStream[] = blockManager.getDiagnosticWordTextByteStream(true);
		byte diagnosticPointBlockTableBS[] = blockManager.getDiagnosticPointBlockTableByteStream();
		byte diagnosticPointPositionBS[] = blockManager.getDiagnosticPointPositionByteStream();
		
		
		
		

		
		// The scope, responsibility and priority streams come from shared factory singletons
		// rather than the project, encoded with the source project's text converter.
		byte pvisScopeByteStream[] = ScopeFactory.instance().getGlobalByteStream(project.getTextConverter(), true);
		byte pvisResponsibilityByteStream[] = ResponsibilityFactory.instance().getGlobalByteStream(project.getTextConverter(), true);
		byte pvisPrioByteStream[] = PrioFactory.instance().getGlobalByteStream(project.getTextConverter(), true);
		byte blockInstanceByteStream[] = project.getBlockInstanceByteStream();
		byte hardwareLocationByteStream[] = hardwareModuleManager.getLocationDescriptionByteStream();
		byte languageByteStream[] = project.getLanguageManager().getLanguageByteStream();
		byte speedMonitorLocationDescriptionByteStream[] = blockManager.getSpeedMonitorLocationDescriptionByteStream();
		// The diagnostic error header comes from a static registry accessor, not from the project.
		byte diagnosticErrorHeaderByteStream[] = DiagnosticRegistryAccess.getHeaderBytes();
		byte eofByteStream[] = project.getEndOfFileByteStream();

		// These are the section lengths passed to the directory generator. The table of contents
		// and PVIS directory are left out, because they are what the call produces.
		int tableSizeSet1[] = new int[] { headerByteStream.length,
				blockByteStream.length,
				hardwareByteStream.length,
				
				clockByteStream.length,
				safeFieldbusModuleConfigDataByteStream.length,
				baseModuleConfigByteStream.length,
				rhsExpansionByteStream0.length,
				rhsExpansionByteStream1.length,
				rhsExpansionByteStream2.length,
				rhsExpansionByteStream3.length,
				rhsExpansionByteStream4.length,
				rhsExpansionByteStream5.length,
				rhsExpansionByteStream6.length,
				rhsExpansionByteStream7.length,
				
				crcByteStream.length,
				positionByteStream.length,
				workspaceSizeByteStream.length,
				passwordByteStream.length,
				symbolicInformationByteStream.length,
				ioUserTextByteStream.length,
				fieldbusModuleOutputsByteStream.length,
				cascaderTextByteStream.length,
				motionControlIOByteStream.length,
				cellUserTextByteStream.length,
				labelByteStream.length,	
				projectLabelByteStream.length,
				pageCommentByteStream.length,
				programDataByteStream.length,
				motionControlFormulaByteStream.length,
				baseByteArray.length,
				currentFileFormatByteArray.length,
				pageFieldbusTextByteStream.length,
				standardInputByteStream.length,
				motionControlCamshaftFormulaArray.length,
				dateLastSavedByteStream.length,
				rLoByteStream.length,
				rlotTextByteStream.length,
				firstSavedVersionAndBuildByteStream.length,
				
				readProtectionByteStream.length,
				userDefinedBlockTemplateByteStream.length,
				lastSavedVersionAndBuildByteStream.length,
				udfbNameByteStream.length,
				completeChoiceTableByteStream.length,
				diagnosticPointDataByteStream.length,
				diagnosticWordTextByteStream.length,
				diagnosticPointBlockTableBS.length,
				diagnosticPointPositionBS.length,
				
				pvisScopeByteStream.length,
				pvisResponsibilityByteStream.length,
				pvisPrioByteStream.length,
				blockInstanceByteStream.length,
				hardwareLocationByteStream.length,
				languageByteStream.length,
				speedMonitorLocationDescriptionByteStream.length,
				diagnosticErrorHeaderByteStream.length,
				eofByteStream.length,
		};
		
		// Element 0 of the result is the table of contents and element 1 the PVIS directory, both
		// laid out by the version-16 directory manager.
		byte resultSet[][] =  project16.getDirectoryManager().
		generateDirectoryByteStream(tableSizeSet1);
		
		byte tocByteStream[] = resultSet[0];
		byte pvisDirectoryByteStream[] = resultSet[1];
				
		// The source project's PVIS index is used twice: once to adjust the directory, and later
		// as the position where the two-byte offset is written into it. The directory therefore
		// needs at least index + 2 bytes.
		int pvisTableReferenceOffset = project.getPVISByteStreamIndex();
		
		project.addjustToolDirectoryBytestream(pvisDirectoryByteStream, pvisTableReferenceOffset);
				

	

		// The total is the sum of every section copied below, including the table of contents and
		// the reserved PVIS directory gap, so the array fits the image exactly.
		int tableProgramByteStreamLength;

		// Create tableProg
		tableProgramByteStreamLength = tocByteStream.length						
				+ headerByteStream.length
				+ blockByteStream.length
				+ hardwareByteStream.length
				+ clockByteStream.length
				+ safeFieldbusModuleConfigDataByteStream.length
				+ baseModuleConfigByteStream.length
				+ rhsExpansionByteStream0.length
				+ rhsExpansionByteStream1.length
				+ rhsExpansionByteStream2.length
				+ rhsExpansionByteStream3.length
				+ rhsExpansionByteStream4.length
				+ rhsExpansionByteStream5.length
				+ rhsExpansionByteStream6.length
				+ rhsExpansionByteStream7.length
				+ crcByteStream.length
				+ pvisDirectoryByteStream.length
				+ positionByteStream.length
				+ workspaceSizeByteStream.length
				+ passwordByteStream.length
				+ symbolicInformationByteStream.length
				+ ioUserTextByteStream.length
				+ fieldbusModuleOutputsByteStream.length
				+ cascaderTextByteStream.length
				+ motionControlIOByteStream.length
				+ cellUserTextByteStream.length
				+ labelByteStream.length
				+ projectLabelByteStream.length
				+ pageCommentByteStream.length
				+ programDataByteStream.length
				+ motionControlFormulaByteStream.length
				+ baseByteArray.length
				+ currentFileFormatByteArray.length
				+ pageFieldbusTextByteStream.length
				+ standardInputByteStream.length
				+ motionControlCamshaftFormulaArray.length
				+ dateLastSavedByteStream.length
				+ rLoByteStream.length
				+ rlotTextByteStream.length
				+ firstSavedVersionAndBuildByteStream.length
				+ readProtectionByteStream.length
				+ userDefinedBlockTemplateByteStream.length
				+ lastSavedVersionAndBuildByteStream.length
				+ udfbNameByteStream.length
				+ completeChoiceTableByteStream.length
				+ diagnosticPointDataByteStream.length
				+ diagnosticWordTextByteStream.length
				+ diagnosticPointBlockTableBS.length
				+ diagnosticPointPositionBS.length
				+ pvisScopeByteStream.length
				+ pvisResponsibilityByteStream.length
				+ pvisPrioByteStream.length
				+ blockInstanceByteStream.length
				+ hardwareLocationByteStream.length
				+ languageByteStream.length
				+ speedMonitorLocationDescriptionByteStream.length
				+ diagnosticErrorHeaderByteStream.length
				+ eofByteStream.length;
		
		// Each copy helper call returns the index after the bytes it placed, and every copy is
		// chained through resultIndex; a section larger than its counted length would run past
		// this array.
		byte[] resultArray = new byte[tableProgramByteStreamLength];

		int resultIndex = 0;
		// The table of contents is placed at offset 0, and every following section starts where
		// the previous one ended.
		resultIndex = ByteStreamUtils.copyByteStream2(tocByteStream, resultArray, 0);
		resultIndex = ByteStreamUtils.copyByteStream2(headerByteStream, resultArray, resultIndex);

		resultIndex = ByteStreamUtils.copyByteStream2(blockByteStream, resultArray, resultIndex);
		
		
		
		resultIndex = ByteStreamUtils.copyByteStream2(hardwareByteStream, resultArray, resultIndex);
		
		resultIndex = ByteStreamUtils.copyByteStream2(clockByteStream, resultArray, resultIndex);

		resultIndex = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataByteStream, resultArray, resultIndex);

		resultIndex = ByteStreamUtils.copyByteStream2(baseModuleConfigByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream0, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream1, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream2, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream3, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream4, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream5, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream6, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rhsExpansionByteStream7, resultArray, resultIndex);
		
		// The CRC section keeps its place here; the final CRC is produced for the whole array only
		// at the end.
		resultIndex = ByteStreamUtils.copyByteStream2(crcByteStream, resultArray, resultIndex);
		// The PVIS directory is written here once its entry has been filled in.
		int pvisDirectoryOffset = resultIndex;
		// Advancing by exactly the directory's length leaves a gap, so later sections already sit
		// at the offsets they will have once the directory is copied into it.
		resultIndex += pvisDirectoryByteStream.length;

		
		// Now add all the remaining data to the resultArray.
		
		resultIndex = ByteStreamUtils.copyByteStream2(positionByteStream, resultArray, resultIndex);
		// The order of these copies fixes each section's offset in the image; moving one shifts
		// every later section.
		resultIndex = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(passwordByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(cascaderTextByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(motionControlIOByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(labelByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(projectLabelByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(pageCommentByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(programDataByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(baseByteArray, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(currentFileFormatByteArray, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(pageFieldbusTextByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(standardInputByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaArray, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rLoByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(rlotTextByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(readProtectionByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, resultArray, resultIndex);
		resultIndex = ByteStreamUtils.copyByteStream2(udfbNameByteStream, resultArray, resultIndex);
		// After this copy, resultIndex is the offset at which the diagnostic error header begins,
		// and that value is stored next.
		resultIndex = ByteStreamUtils.copyByteStream2(completeChoiceTableByteStream, resultArray, resultIndex);

		// Store the current offset in the PVIS directory entry.
		ByteStreamUtils.writeShort(resultIndex, ProjectByteStreamTable.SCRATCH_BYTES);
		// The scratch bytes are a shared static buffer, so both bytes are copied into the
		// directory at once, before any other write can reuse it. Only the low 16 bits of the
		// offset fit here.
		pvisDirectoryByteStream[pvisTableReferenceOffset] = ProjectByteStreamTable.SCRATCH_BYTES[0];
		pvisDirectoryByteStream[pvisTableReferenceOffset + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

		// The diagnostic error header is copied before the diagnostic point data, a different
		// place from where its length appears in the size list.
		resultIndex = ByteStreamUtils.copyByteStream2(diagnosticErrorHeaderByteStream, resultArray, resultIndex);
		// This records where the diagnostic point data will start; it is filled in only after its
		// header bytes have been patched.
		int diagoffsetIniitalPoint = resultIndex;

			
		// The counter walks the first bytes of the diagnostic point data stream; twelve are
		// written in all, so the stream must be at least 12 bytes long.
		int pointcounter = 0;

		
		// The first byte is derived from the point data and the offset where that data will land.
		// The space is then skipped rather than copied, because later bytes of the same stream are
		// still being patched.
		diagnosticPointDataByteStream[pointcounter++] = project.getOverflowValue(diagnosticPointDataByteStream, resultIndex);
		resultIndex += (diagnosticPointDataByteStream.length);
		// Each patched byte holds the part of the next section's offset above 16 bits; for
		// example, offset 70000 gives 70000 / 65536 = 1, and offsets below 65536 give 0.
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		// The same pattern repeats: copy a section, then record the upper part of the offset where
		// the following section begins.
		resultIndex = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		resultIndex = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableBS, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		resultIndex = ByteStreamUtils.copyByteStream2(diagnosticPointPositionBS, resultArray, resultIndex);
		// The PVIS scope, responsibility and priority sections follow the diagnostic point
		// position table, each with its own patched byte.
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		
		resultIndex = ByteStreamUtils.copyByteStream2(pvisScopeByteStream, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		resultIndex = ByteStreamUtils.copyByteStream2(pvisResponsibilityByteStream, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		resultIndex = ByteStreamUtils.copyByteStream2(pvisPrioByteStream, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		
		// The patched bytes continue through the block instance, hardware location, language and
		// speed-monitor sections.
		resultIndex = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		resultIndex = ByteStreamUtils.copyByteStream2(hardwareLocationByteStream, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		resultIndex = ByteStreamUtils.copyByteStream2(languageByteStream, resultArray, resultIndex);
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
		resultIndex = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, resultArray, resultIndex);
		// The twelfth byte holds the upper part of the offset where the end-of-file section
		// starts.
		diagnosticPointDataByteStream[pointcounter++] = (byte) (resultIndex / (256 * 256));
				
		// End of file is the last section in sequence; afterwards only the two reserved gaps
		// remain to be filled.
		resultIndex = ByteStreamUtils.copyByteStream2(eofByteStream, resultArray, resultIndex);
		
		// The PVIS directory goes into its reserved gap only now, after its offset entry was set.
		// The returned index is not used for later placement.
		resultIndex = ByteStreamUtils.copyByteStream2(pvisDirectoryByteStream, resultArray, pvisDirectoryOffset);

		// The PVIS index is no longer needed, so the variable is reused for the start of the
		// diagnostic point data.
		pvisTableReferenceOffset = diagoffsetIniitalPoint;
		// The patched diagnostic point data now fills the space skipped for it earlier.
		resultIndex = ByteStreamUtils.copyByteStream2(diagnosticPointDataByteStream, resultArray, pvisTableReferenceOffset);
		
		// Generate the pointers for the hardwaremodule table.
		
		int modConfig = tocByteStream.length
						+headerByteStream.length
						+blockByteStream.length
						+hardwareByteStream.length
						+clockByteStream.length
						+safeFieldbusModuleConfigDataByteStream.length;
		// The offset passed here is the sum of the six sections copied before the base module
		// configuration. That is where the configuration begins, and the version-16 manager
		// derives its table offsets from it inside the finished array.
		project16.getHardwareModuleManager().getBaseModuleConfigurationDataManager().
				setTableOffsetsForByteStream(resultArray, modConfig);

		
		// Translation keys are gathered from the source project and handed to the shared language
		// manager before the CRC is computed and the image is parsed.
		MpnozProjectLangSave translationPoints = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(project);
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(translationPoints);
		
		
		//Generate the crc for the new project and save the result.
		project16.generateCRCFor(resultArray);

		
		// The finished image, including its CRC, is parsed back into a project object, which
		// becomes the upgrade result.
		ProgramTableManager table = ByteStreamUtils.readProject(resultArray);
		
		// A failed parse yields null, and that null is passed straight back to the caller.
		if (table == null) {
			return null;
		}

		// On success the caller receives the parsed table rather than the version-16 table
		// obtained at the start.
		return table;
	}
	
}
