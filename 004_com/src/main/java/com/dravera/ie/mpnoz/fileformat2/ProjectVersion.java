/*
 * Describes project file format version 2: it reports which version 2 features a project uses,
 * answers per-format questions such as hyphen conversion and maximum lead screw pitch, and
 * rebuilds a project's byte image in the layout of format 3 (upgrade) or format 1 (downgrade).
 * Both conversions take the same path: collect each section's byte array from the project and its
 * hardware config manager, ask the target version's directory manager for directory bytes built
 * from the section lengths, and copy directory and sections into one buffer in a fixed order. They
 * then store the project's translation keys in the shared language data manager, run the target
 * table's CRC step on the buffer and parse the buffer back into a project. getInstance creates one
 * instance on first use and keeps it in a static field.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.fileformat.FileFormats;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

/**
 * A file format for version 2 of an MPNOZ project.
 */
public class ProjectVersion extends ProjectVersionConverter {
	private static final long serialVersionUID = -760467623244599122L;

	/**
	 * Filled by the first call to getInstance and returned unchanged on every later call.
	 */
	private static ProjectVersion instance;
	
	/**
	 * Returned by getMaximumLeadScrewPitch as a short; 200 is a compile-time constant that fits in
	 * a short, so no cast is needed, but a value above 32767 would stop that return from
	 * compiling.
	 */
	public static final int MAX_LEAD_SCREW_PITCH = 200;
	
	/**
	 * Sets the two feature fields first and only then builds the complete feature list, so the
	 * build runs with this version's values already in place.
	 */
	public ProjectVersion(){
		/* Features that are new in this version */
		newFeaturesForVersion = ImmutableSet.of(FeatureId.MOTION_CONTROL_FEATURE,FeatureId.PHYSICAL_FIELDBUS_FEATURE,
													FeatureId.CASCADING_FEATURE,FeatureId.FILTER_TIMER_FEATURE);
		
		// No feature is barred from a version 2 project.
		featuresNotAllowed = FeatureVersions.NO_FEATURES;
		
		/* Don't touch this line */
		buildUpCompleteFeaturesList();
	}
	
	/**
	 * Lazily creates the single instance; the first call constructs it and each later call returns
	 * that same object, typed as the FileFormat parent.
	 */
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new ProjectVersion();
		}
		return instance;
	}
	
	@Override
	public int getVersion() {
		return 2;
	}

	/**
	 * Returns true as soon as the inherited check reports the feature, so a feature known to an
	 * earlier format is answered there and the switch below only has to cover the four features
	 * added in this version.
	 */
	@Override
	public boolean isUsingFeature(ProgramTableManager project, ModulePosition position, FeatureId feature) {
		if(super.isUsingFeature(project, position, feature)){
			return true;
		}
		
		// Each case scans the whole project (its blocks or one of its module lists) for at least
		// one matching element; the position argument plays no part in these four checks.
		switch(feature){
		case FILTER_TIMER_FEATURE:
			// A project counts as using the filter timer feature if any block is a
			// copy-module-input block.
			return BlockPredicates.anyMatch(project.getBlocks(),BlockPredicates.isCopyModuleInput);
		case MOTION_CONTROL_FEATURE:
			// Motion control is in use when any right hand side module is a power module.
			return ModuleFilters.anyMatch3(project.getRightHandSideModules(),ModuleFilters.isPowerModule);
		case CASCADING_FEATURE:
			// Cascading is detected through a connection block anywhere in the block list.
			return BlockPredicates.anyMatch(project.getBlocks(),BlockPredicates.isConnectionBlock);
		case PHYSICAL_FIELDBUS_FEATURE:
			// The physical fieldbus feature is in use when any fieldbus comms module is a hardware
			// bus module.
			return ModuleFilters.anyMatch3(project.getFieldbusCommsModules(),ModuleFilters.isHardwareBusModule);
		// Any feature outside the four listed here, and not already reported by the parent, is
		// treated as unused.
		default:
			return false;
		}
	}

	/**
	 * In this format no module ID needs conversion to hyphens, whatever the ID.
	 */
	@Override
	public boolean mustConvertToHyphens(int moduleId) {
		return false;
	}

	@Override
	public boolean mustConvertToHyphens() {
		return false;
	}
	
	/**
	 * Every hardware module may be updated in this format; none of the three arguments is checked.
	 */
	public boolean canUpdateHardwareModule(HardwareModule2 module2, ProgramTableManager project, int moduleId) {
		return true;
	}
	
	@Override
	public short getMaximumLeadScrewPitch(){
		return MAX_LEAD_SCREW_PITCH;
	}
	
	/**
	 * Builds a format 3 byte image from this project and parses it back, so the project returned
	 * is the one read from the new stream. The section list, the length array, the buffer size sum
	 * and the copy loops must all list the sections in the same order, or the directory will
	 * describe offsets that do not match the bytes.
	 */
	@Override
	public ProgramTableManager upgrade(ProgramTableManager project) {
		HardwareConfigManager hardwareModuleManager = project.getHardwareModuleManager();
		
		byte[] headerByteStream = project.getHeaderByteStream();
		byte[] blockByteStream = project.getBlockByteStream();
		// The hardware stream length also sizes versionBytes below, one byte longer than it.
		byte[] hardwareByteStream = project.getHardwareModuleManager().getHardwareByteStreamForDownload();
		byte[] clockByteStream = project.getClockByteStream();
		byte[] crcByteStream = project.getCRCByteStream();
		byte[] safeFieldbusModuleConfigDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// Right hand side expansion configuration is read once for each of the eight slot indices
		// 0 to 7, each called with the flag set to true.
		byte[] rhexpModuleConfigurationDataByteStream0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
		byte[] rhexpModuleConfigurationDataByteStream1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
		byte[] rhexpModuleConfigurationDataByteStream2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
		byte[] rhexpModuleConfigurationDataByteStream3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
		byte[] rhexpModuleConfigurationDataByteStream4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
		byte[] rhexpModuleConfigurationDataByteStream5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
		byte[] rhexpModuleConfigurationDataByteStream6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
		byte[] rhexpModuleConfigurationDataByteStream7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
		byte[] positionByteStream = project.getPositionByteStream();
		byte[] workspaceSizeByteStream = project.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = project.getPasswordManager().getPasswordByteStream();
		byte[] symbolicInformationByteStream = project.getSymbolicInformationByteStream();
		byte[] userTextByteStream = project.getIOUserTextByteStream();
		byte[] fieldBusConfiguratorUserTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] motionControlIOByteStream = project.getBlockManager().getMotionControlIOByteStream();
		byte[] moduleUserTextByteStream = project.getBlockManager().getCellUserTextByteStream();
		byte[] labelsByteStream = project.getBlockManager().getLabelByteStream();
		byte[] commentsByteStream = project.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentsByteStream = project.getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream = project.getProgramDataManager().getProgramDataByteStream();
		byte[] motionControlFormulaByteStream = project.getBlockManager().getMotionControlFormulaByteStream();
		// One version byte per old hardware module slot, in the array order; slots past the end of
		// the modules array stay 0, and the modules array must not be longer than
		// hardwareByteStream.length + 1 or the loop will index past the end.
		byte[] versionBytes = new byte[hardwareByteStream.length + 1];
		
		int i = 0;
		// i tracks the slot index in step with the enhanced for loop, so versionBytes[k] always
		// belongs to the k-th entry of the old modules array.
		for(HardwareModule2 module : project.getHardwareModuleManager().getOldHardwareModulesArray()) {
			if(module != null) {
				versionBytes[i] = (byte)module.getVersion();
			} else {
				// An empty slot is written as 0xFF (the byte value -1), so it stays distinct from
				// a module whose version is 0.
				versionBytes[i] = (byte)0xFF;
			}
			i++;
		}
		
		// The format 3 identification bytes form the last section of the new image.
		byte[] fileFormat3Data = FileFormats.getCurrentFormatBytes(3);
		
		// The version 3 table supplies the directory layout and the CRC step; the project passed
		// in only supplies the section contents.
		ProgramTableManager project3 = TableRegistry.getTableForVersion(3, false);
		// The directory is built from the section lengths in this exact order; it returns two byte
		// arrays, the first written before the header and the second written after the CRC
		// section.
		byte[][] outputBytes = project3.getDirectoryManager().generateDirectoryByteStream(
				new int[] {
						headerByteStream.length, 
						blockByteStream.length,
						hardwareByteStream.length,
						clockByteStream.length,
						safeFieldbusModuleConfigDataByteStream.length,
						baseModuleConfigurationDataByteStream.length,
						rhexpModuleConfigurationDataByteStream0.length,
						rhexpModuleConfigurationDataByteStream1.length,
						rhexpModuleConfigurationDataByteStream2.length,
						rhexpModuleConfigurationDataByteStream3.length,
						rhexpModuleConfigurationDataByteStream4.length,
						rhexpModuleConfigurationDataByteStream5.length,
						rhexpModuleConfigurationDataByteStream6.length,
						rhexpModuleConfigurationDataByteStream7.length,
						crcByteStream.length,
						positionByteStream.length,
						workspaceSizeByteStream.length,
						passwordByteStream.length,
						symbolicInformationByteStream.length,
						userTextByteStream.length,
						fieldBusConfiguratorUserTextByteStream.length,
						cascadingIOTextByteStream.length,
						motionControlIOByteStream.length,
						moduleUserTextByteStream.length,
						labelsByteStream.length,
						commentsByteStream.length,
						pageCommentsByteStream.length,
						programDataByteStream.length,
						motionControlFormulaByteStream.length,
						versionBytes.length,
						fileFormat3Data.length
				});
		
		// The buffer is sized to the exact sum of both directory parts and every section, so after
		// the copy loops count equals its length. For example, a 10-byte first directory part and
		// a 4-byte header put the header at indices 10 to 13 and the block stream from index 14.
		byte[] projectByteStream = new byte[
				outputBytes[0].length      + 
				headerByteStream.length    +
				blockByteStream.length     + 
				hardwareByteStream.length  +
				clockByteStream.length +
				safeFieldbusModuleConfigDataByteStream.length    +
				baseModuleConfigurationDataByteStream.length     + 
				rhexpModuleConfigurationDataByteStream0.length   + 
				rhexpModuleConfigurationDataByteStream1.length   +
				rhexpModuleConfigurationDataByteStream2.length   +
				rhexpModuleConfigurationDataByteStream3.length   +
				rhexpModuleConfigurationDataByteStream4.length   +
				rhexpModuleConfigurationDataByteStream5.length   +
				rhexpModuleConfigurationDataByteStream6.length   +
				rhexpModuleConfigurationDataByteStream7.length   +
				crcByteStream.length       +
				outputBytes[1].length      +
				positionByteStream.length  +
				workspaceSizeByteStream.length    +
				passwordByteStream.length  +
				symbolicInformationByteStream.length + 
				userTextByteStream.length  +
				fieldBusConfiguratorUserTextByteStream.length    +
				cascadingIOTextByteStream.length +
				motionControlIOByteStream.length + 
				moduleUserTextByteStream.length   +
				labelsByteStream.length    +
				commentsByteStream.length  +
				pageCommentsByteStream.length    + 
				programDataByteStream.length     +
				motionControlFormulaByteStream.length +
				versionBytes.length +
				fileFormat3Data.length
				];
		
		// count is the single write cursor shared by all the copy loops; each loop appends its
		// section right after the previous one.
		int count = 0;
		for(int j  = 0; j < outputBytes[0].length; j++){
			projectByteStream[count++] = outputBytes[0][j];
		}
		for(int j  = 0; j < headerByteStream.length; j++){
			projectByteStream[count++] = headerByteStream[j];
		}
		for(int j  = 0; j < blockByteStream.length; j++){
			projectByteStream[count++] = blockByteStream[j];
		}
		
		for(int j  = 0; j < hardwareByteStream.length; j++){
			projectByteStream[count++] = hardwareByteStream[j];
		}
		
		for(int j  = 0; j < clockByteStream.length; j++){
			projectByteStream[count++] = clockByteStream[j];
		}
		

		for(int j  = 0; j < safeFieldbusModuleConfigDataByteStream.length; j++) {
			projectByteStream[count++] = safeFieldbusModuleConfigDataByteStream[j];
		}
		
		for(int j  = 0; j < baseModuleConfigurationDataByteStream.length; j++) {
			projectByteStream[count++] = baseModuleConfigurationDataByteStream[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream0.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream0[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream1.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream1[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream2.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream2[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream3.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream3[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream4.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream4[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream5.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream5[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream6.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream6[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream7.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream7[j];
		}
		
		for(int j  = 0; j < crcByteStream.length; j++){
			projectByteStream[count++] = crcByteStream[j];
		}
		
		// The second directory part sits between the CRC section and the position section, not at
		// the front of the buffer.
		for(int j  = 0; j < outputBytes[1].length; j++){
			projectByteStream[count++] = outputBytes[1][j];
		}
		
		for(int j  = 0; j < positionByteStream.length; j++){
			projectByteStream[count++] = positionByteStream[j];
		}
		
		for(int j  = 0; j < workspaceSizeByteStream.length; j++){
			projectByteStream[count++] = workspaceSizeByteStream[j];
		}
		
		for(int j  = 0; j < passwordByteStream.length; j++){
			projectByteStream[count++] = passwordByteStream[j];
		}
		
		for(int j  = 0; j < symbolicInformationByteStream.length; j++){
			projectByteStream[count++] = symbolicInformationByteStream[j];
		}
		
		for(int j  = 0; j < userTextByteStream.length; j++){
			projectByteStream[count++] = userTextByteStream[j];
		}
		
		for(int j  = 0; j < fieldBusConfiguratorUserTextByteStream.length; j++){
			projectByteStream[count++] = fieldBusConfiguratorUserTextByteStream[j];
		}
		
		for(int j  = 0; j < cascadingIOTextByteStream.length; j++){
			projectByteStream[count++] = cascadingIOTextByteStream[j];
		}
		
		for(int j  = 0; j < motionControlIOByteStream.length; j++){
			projectByteStream[count++] = motionControlIOByteStream[j];
		}
		
		for(int j  = 0; j < moduleUserTextByteStream.length; j++){
			projectByteStream[count++] = moduleUserTextByteStream[j];
		}
		
		for(int j  = 0; j < labelsByteStream.length; j++){
			projectByteStream[count++] = labelsByteStream[j];
		}
		
		for(int j  = 0; j < commentsByteStream.length; j++){
			projectByteStream[count++] = commentsByteStream[j];
		}
		
		for(int j  = 0; j < pageCommentsByteStream.length; j++){
			projectByteStream[count++] = pageCommentsByteStream[j];
		}
		
		for(int j  = 0; j < programDataByteStream.length; j++){
			projectByteStream[count++] = programDataByteStream[j];
		}
		
		for(int j  = 0; j < motionControlFormulaByteStream.length; j++){
			projectByteStream[count++] = motionControlFormulaByteStream[j];
		}
		
		// The per-module version bytes built above are appended after the motion control formula
		// section.
		for(int j  = 0; j < versionBytes.length; j++) {
			projectByteStream[count++] = versionBytes[j];
		}
		
		// The format identification bytes close the image, so they end exactly at the buffer's
		// last index.
		for(int j = 0; j < fileFormat3Data.length; j++){
			projectByteStream[count++] = fileFormat3Data[j];
		}
		
		// Translation keys are gathered from the source project, whose data the rebuilt stream was
		// copied from.
		ProjectLangSaveHandler mpnozLangSaveHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave projectLangSave = mpnozLangSaveHandler.getAllCurrentProjectDataTranslationKeys(project);
		
		// The keys are stored in the shared language data manager before the stream is parsed
		// back, so they are already set while the new project is read.
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSave);
		
		// Runs only once the buffer is completely filled, so the version 3 CRC step sees the final
		// bytes of every section.
		project3.generateCRCFor(projectByteStream);
		
		// The caller receives the project parsed from the assembled bytes; the project passed in
		// is only read.
		return ByteStreamUtils.readProject(projectByteStream);
	}

	/**
	 * Builds a format 1 byte image and parses it back, using the same assembly as upgrade but
	 * without the motion control IO, motion control formula and per-module version sections, and
	 * with format 1 identification bytes at the end.
	 */
	@Override
	public ProgramTableManager downgrade(ProgramTableManager project) {
		HardwareConfigManager hardwareModuleManager = project.getHardwareModuleManager();
		// Several sections are taken from the individual managers here (header, block, clock, CRC,
		// position) where upgrade asks the project directly, and symbolic information and IO user
		// text come from the hardware config manager.
		byte[] headerByteStream = project.getHeaderManager().getHeaderByteStream();
		byte[] blockByteStream = project.getBlockManager().getBlockByteStream();
		byte[] hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] clockByteStream = project.getClockManager().getClockByteStream();
		byte[] crcByteStream = project.getCRCManager().getCRCByteStream();
		
		byte[] positionByteStream = project.getBlockManager().getPositionByteStream();
		byte[] workspaceSizeByteStream = project.getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		byte[] passwordByteStream = project.getPasswordManager().getPasswordByteStream();
		byte[] symbolicInformationByteStream = hardwareModuleManager.getSymbolicInformationByteStream();
		byte[] userTextByteStream = hardwareModuleManager.getIOUserTextByteStream();
		byte[] moduleUserTextByteStream = project.getBlockManager().getCellUserTextByteStream();
		byte[] labelsByteStream = project.getBlockManager().getLabelByteStream();
		byte[] commentsByteStream = project.getProgramDataManager().getCommentByteStream();
		byte[] pageCommentsByteStream = project.getPageManager().getPageCommentByteStream();
		byte[] programDataByteStream = project.getProgramDataManager().getProgramDataByteStream();
		byte[] fieldBusConfiguratorUserTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		byte[] cascadingIOTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
		byte[] safeFieldbusModuleConfigDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		byte[] rhexpModuleConfigurationDataByteStream0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
		byte[] rhexpModuleConfigurationDataByteStream1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
		byte[] rhexpModuleConfigurationDataByteStream2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
		byte[] rhexpModuleConfigurationDataByteStream3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
		byte[] rhexpModuleConfigurationDataByteStream4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
		byte[] rhexpModuleConfigurationDataByteStream5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
		byte[] rhexpModuleConfigurationDataByteStream6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
		byte[] rhexpModuleConfigurationDataByteStream7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
		
		// Format 1 identification bytes become the final section, in place of the format 3 bytes
		// used by upgrade.
		byte[] fileFormat1Data = FileFormats.getCurrentFormatBytes(1);
		
		// The version 1 table supplies the directory layout and the CRC step for the downgraded
		// image.
		ProgramTableManager project1 = TableRegistry.getTableVersion1();
		// The length list has three fewer entries than in upgrade: no motion control IO, motion
		// control formula or version bytes; the remaining order must match the copy loops below.
		byte[][] outputBytes = project1.getDirectoryManager().generateDirectoryByteStream(
				new int[] {
						headerByteStream.length, 
						blockByteStream.length,
						hardwareByteStream.length,
						clockByteStream.length,
						safeFieldbusModuleConfigDataByteStream.length,
						baseModuleConfigurationDataByteStream.length,
						rhexpModuleConfigurationDataByteStream0.length,
						rhexpModuleConfigurationDataByteStream1.length,
						rhexpModuleConfigurationDataByteStream2.length,
						rhexpModuleConfigurationDataByteStream3.length,
						rhexpModuleConfigurationDataByteStream4.length,
						rhexpModuleConfigurationDataByteStream5.length,
						rhexpModuleConfigurationDataByteStream6.length,
						rhexpModuleConfigurationDataByteStream7.length,
						crcByteStream.length,
						positionByteStream.length,
						workspaceSizeByteStream.length,
						passwordByteStream.length,
						symbolicInformationByteStream.length,
						userTextByteStream.length,
						fieldBusConfiguratorUserTextByteStream.length,
						cascadingIOTextByteStream.length,
						moduleUserTextByteStream.length,
						labelsByteStream.length,
						commentsByteStream.length,
						pageCommentsByteStream.length,
						programDataByteStream.length,
						fileFormat1Data.length
				});
		
		// The size is the exact sum of both directory parts and every section copied below, so
		// count finishes at the buffer's length.
		byte[] projectByteStream = new byte[
				outputBytes[0].length      + 
				headerByteStream.length    +
				blockByteStream.length     + 
				hardwareByteStream.length  +
				clockByteStream.length +
				safeFieldbusModuleConfigDataByteStream.length    +
				baseModuleConfigurationDataByteStream.length     + 
				rhexpModuleConfigurationDataByteStream0.length   + 
				rhexpModuleConfigurationDataByteStream1.length   +
				rhexpModuleConfigurationDataByteStream2.length   +
				rhexpModuleConfigurationDataByteStream3.length   +
				rhexpModuleConfigurationDataByteStream4.length   +
				rhexpModuleConfigurationDataByteStream5.length   +
				rhexpModuleConfigurationDataByteStream6.length   +
				rhexpModuleConfigurationDataByteStream7.length   +
				crcByteStream.length       +
				outputBytes[1].length   +
				positionByteStream.length  +
				workspaceSizeByteStream.length    +
				passwordByteStream.length  +
				symbolicInformationByteStream.length + 
				userTextByteStream.length  +
				fieldBusConfiguratorUserTextByteStream.length    +
				cascadingIOTextByteStream.length +
				moduleUserTextByteStream.length   +
				labelsByteStream.length    +
				commentsByteStream.length  +
				pageCommentsByteStream.length    + 
				programDataByteStream.length     +
				fileFormat1Data.length
				];
		
		// One write cursor again runs across all sections in the order of the length list.
		int count = 0;
		for(int j  = 0; j < outputBytes[0].length; j++){
			projectByteStream[count++] = outputBytes[0][j];
		}
		for(int j  = 0; j < headerByteStream.length; j++){
			projectByteStream[count++] = headerByteStream[j];
		}
		for(int j  = 0; j < blockByteStream.length; j++){
			projectByteStream[count++] = blockByteStream[j];
		}
		
		for(int j  = 0; j < hardwareByteStream.length; j++){
			projectByteStream[count++] = hardwareByteStream[j];
		}
		
		for(int j  = 0; j < clockByteStream.length; j++){
			projectByteStream[count++] = clockByteStream[j];
		}
		

		for(int j  = 0; j < safeFieldbusModuleConfigDataByteStream.length; j++) {
			projectByteStream[count++] = safeFieldbusModuleConfigDataByteStream[j];
		}
		
		for(int j  = 0; j < baseModuleConfigurationDataByteStream.length; j++) {
			projectByteStream[count++] = baseModuleConfigurationDataByteStream[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream0.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream0[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream1.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream1[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream2.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream2[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream3.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream3[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream4.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream4[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream5.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream5[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream6.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream6[j];
		}
		
		for(int j  = 0; j < rhexpModuleConfigurationDataByteStream7.length; j++) {
			projectByteStream[count++] = rhexpModuleConfigurationDataByteStream7[j];
		}
		
		for(int j  = 0; j < crcByteStream.length; j++){
			projectByteStream[count++] = crcByteStream[j];
		}
		
		// As in upgrade, the second directory part follows the CRC section.
		for(int j  = 0; j < outputBytes[1].length; j++){
			projectByteStream[count++] = outputBytes[1][j];
		}
		
		for(int j  = 0; j < positionByteStream.length; j++){
			projectByteStream[count++] = positionByteStream[j];
		}
		
		for(int j  = 0; j < workspaceSizeByteStream.length; j++){
			projectByteStream[count++] = workspaceSizeByteStream[j];
		}
		
		for(int j  = 0; j < passwordByteStream.length; j++){
			projectByteStream[count++] = passwordByteStream[j];
		}
		
		for(int j  = 0; j < symbolicInformationByteStream.length; j++){
			projectByteStream[count++] = symbolicInformationByteStream[j];
		}
		
		for(int j  = 0; j < userTextByteStream.length; j++){
			projectByteStream[count++] = userTextByteStream[j];
		}
		
		for(int j  = 0; j < fieldBusConfiguratorUserTextByteStream.length; j++){
			projectByteStream[count++] = fieldBusConfiguratorUserTextByteStream[j];
		}
		
		for(int j  = 0; j < cascadingIOTextByteStream.length; j++){
			projectByteStream[count++] = cascadingIOTextByteStream[j];
		}
		
		// The cascading IO text is followed directly by the module user text, because the motion
		// control IO section is not part of the format 1 layout.
		for(int j  = 0; j < moduleUserTextByteStream.length; j++){
			projectByteStream[count++] = moduleUserTextByteStream[j];
		}
		
		for(int j  = 0; j < labelsByteStream.length; j++){
			projectByteStream[count++] = labelsByteStream[j];
		}
		
		for(int j  = 0; j < commentsByteStream.length; j++){
			projectByteStream[count++] = commentsByteStream[j];
		}
		
		for(int j  = 0; j < pageCommentsByteStream.length; j++){
			projectByteStream[count++] = pageCommentsByteStream[j];
		}
		
		for(int j  = 0; j < programDataByteStream.length; j++){
			projectByteStream[count++] = programDataByteStream[j];
		}
		
		// Program data is followed directly by the format bytes, since format 1 has no motion
		// control formula or version byte sections.
		for(int j = 0; j < fileFormat1Data.length; j++){
			projectByteStream[count++] = fileFormat1Data[j];
		}
		
		// Translation keys come from the source project, the same as in upgrade.
		ProjectLangSaveHandler mpnozLangSaveHandler = new ProjectLangSaveHandler(false);
		MpnozProjectLangSave projectLangSave = mpnozLangSaveHandler.getAllCurrentProjectDataTranslationKeys(project);
		
		LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(projectLangSave);
		
		// The version 1 table's CRC step runs on the completed buffer.
		project1.generateCRCFor(projectByteStream);
		
		// The downgraded project is the one parsed from the assembled format 1 stream.
		return ByteStreamUtils.readProject(projectByteStream);
	}
}
