/*
 * Collects validation problems for the current project into one list that the problems table
 * shows, and counts them by type. validateProject runs project-wide checks on the main program,
 * then memory and per-block checks for every program, then pit-mode and safety-net checks. Each
 * check appends Error, Warning or Information entries to the shared _problems list. Static helpers
 * compare reader IP addresses with the base module's address, using as many leading octets as the
 * preferred subnet mask has 255 parts.
 */
package com.dravera.ie.mpnoz.gui.output.problem;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.gui.output.problem.problems.IProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Information;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Warning;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.blocks2.ControllerHolder;
import com.dravera.ie.mpnoz.middleware.failure.BlockMemoryRule;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ProjectValidator {
	
	/**
	 * Reused across runs: validateProject clears it and returns this same instance, so a list a
	 * caller keeps changes on the next validation. The two counting methods read whatever the last
	 * run left here.
	 */
	private final List<AProblem> _problems = new ArrayList<AProblem>();
	private final PageDataModel _modelManager;
	
	/**
	 * Resolved once when the class loads, and shown as the program name for every program that is
	 * not a device program.
	 */
	private static final String USER_PROGRAM_NAME = MPNOZResourceManager.instance().getResourceString("DEFAULT_PERSPECTIVE_TEXT");
	
	public ProjectValidator() {
		// Assumes the workspace's model manager is a PageDataModel; any other type fails the cast
		// here in the constructor.
		_modelManager = (PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager();
	}

	/**
	 * Returns an empty list without running any check when the hardware is not set up, or when the
	 * project is certified. Otherwise it runs the checks in a fixed order, so problems are listed
	 * in that order: main-program checks, then per-program checks, then pit-mode and safety-net
	 * checks.
	 */
	public List<AProblem> validateProject() {
		_problems.clear();
		// With no hardware set up, the project is cleared before the empty list is returned.
		if (!MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isHWSetUp()) {
			_modelManager.getProjectInterface().clearProject(true);
			return _problems;
		}

		if (_modelManager.getProjectInterface().isProjectCertified())
			return _problems;

		// Captured so the controller holder can be set back to this value once all checks have
		// run.
		final ProgramView tmpController = ControllerHolder.getController();

		final ProgramInterface mainProgram = _modelManager.getProjectInterface().getMainProgram();

		// The last simulation error is reported only while not online.
		if (!OnlineManager.getInstance().isOnline() && null != SimulationController.getLastError())
			_problems.add(SimulationController.getLastError());

		// These checks run once, against the main program only, and not once per program.
		validateProjectNameForMiniMulti(mainProgram);
		validateStatusBlocksForConnectionModules(mainProgram);
		validateStatusBlocksForSECModules(mainProgram);
		validateElementsWithStatusLimitNotExceeded(mainProgram);

		for (ProgramInterface program : _modelManager.getProjectInterface().getAllPrograms()) {

			// programName for output messages
			final String programName = getProgramName(program);

			// Check to see if we exceed the memory
			final BlockMemoryRule memoryRule = new BlockMemoryRule(MPNOZResourceManager.instance(), true);

			// A new rule is built for each program. A failed memory check adds an Error with page
			// -1, so the table shows no page or position for it.
			if (!memoryRule.validate(program.getTableManager()))
				_problems.add(new Error(memoryRule.getFailureMessage(), -1,
						1, 1, programName));

			// get all the blocks in the current program
			final List<TableBlock2> gtable = program.getGuiTable(true).getBlocks();

			// run each block's validation check
			for (TableBlock2 currentBlock : gtable) {

				// get any problems
				final List<AProblem> output = currentBlock.buildProblemBlockData(programName);

				// add them to the current list
				_problems.addAll(output);
			}

		}

		// safetyNet related validations.
		validateSafetyNetModuleBlocks(mainProgram);
		// Uses mainProgram only for the program name on the problems; the readers come from the
		// project's hardware interface.
		validatePitmodeReadersAreUsingSameIPSubnetAsBaseModule(mainProgram);
		dispalyNumberOfTouchWorkingAreasInUse(mainProgram);
		validateSafetyNetModuleConfiguration(mainProgram);
		validateSafetyNetImportIsConsistant(mainProgram);
		
		// Restores the controller captured before the checks, in case building block problems
		// changed it.
		ControllerHolder.setController(tmpController);

		return _problems;
	}

	/**
	 * Counts problems whose type is 0 or 1. Type 2 is counted by getInformationCount, and any
	 * other type is counted by neither.
	 */
	int getNumErrorsAndWarnings() {
		int count = 0;
		IProblem problem = null;
		int totalProblems = _problems.size();

		for (int i = 0; i < totalProblems; i++) {
			problem = _problems.get(i);

			if (problem.getType() == 0 || problem.getType() == 1) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Counts problems of type 2 in the list left by the last validateProject call.
	 */
	int getInformationCount() {
		int count = 0;
		IProblem problem = null;
		int totalProblems = _problems.size();

		for (int i = 0; i < totalProblems; i++) {
			problem = _problems.get(i);
			if (problem.getType() == 2) {
				count++;
			}
		}

		return count;
	}

	// Start of Private implementation
	
	/**
	 * Get program name, or the generic user program name for programs that are not device programs.
	 */
	public static String getProgramName(ProgramInterface program) {
		String programName = program.getProgramInfoInterface().getProgramName();

		// A program that is not a device program gets USER_PROGRAM_NAME, whatever name it was
		// given.
		if (!program.isDeviceProgram())
			programName = USER_PROGRAM_NAME;

		return programName;
	}

	/**
	 * Adds an Information entry, not an Error, when the short project name has a non-ASCII
	 * character. It applies only to the two base module families tested below.
	 */
	private void validateProjectNameForMiniMulti(ProgramInterface program) {
		final HardwareConfiguration hardwareIf = _modelManager.getProjectInterface().getHardwareInterface();
		String programName = getProgramName(program);

		if (hardwareIf.isMiniMultiBaseModuleFamily() || hardwareIf.is_mB0BaseModuleFamily()) {
			final String projectName = _modelManager.getProjectInterface().getShortProjectName();
			if (AutoText.containsNonAsciiCharacter(projectName)) {
				final String output = MPNOZResourceManager.instance()
						.getResourceString("PROJECT_NAME_USING_NON_ASCII_CHARS");
				Information info = new Information(output, -1, 0, 0,
						programName);
				_problems.add(info);
			}
		}
	}

	/**
	 * Adds one Error for each module name the hardware interface returns from
	 * getAvailableLinkModulesForStatus. It does nothing for device programs.
	 */
	private void validateStatusBlocksForConnectionModules(ProgramInterface program) {

		// The below check should only be done on the user programs.
		if (program.isDeviceProgram()) {
			return;
		}

		final HardwareConfiguration hc = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		String programName = getProgramName(program);

		// An integrated link module is reported only when its IO is in use. Every other returned
		// name always gets an Error.
		List<String> moduleNames = hc.getAvailableLinkModulesForStatus("");
		for (String nextModuleName : moduleNames) {

			// Integrated link modules only need a status block when their IO is in use.
			if (hc.isIntegratedLinkModuleName(nextModuleName) && hc.isIntegratedLinkModuleIOUsed() == false) {
				continue;
			}

			final String[] args = { nextModuleName };
			final String output = MPNOZResourceManager.instance()
					.getResourceString("PROBLEM_TAB_NO_STATUS_BLOCK_FOR_CONNECTION_MODULE");

			Object ref = args;
			String message = MessageFormat.format(output, (Object[]) ref);

			// Page -1 with grid 0,0 marks a problem that has no location in the table.
			Error problem = new Error(message, -1, 0, 0, programName);

			_problems.add(problem);
		}
	}
	
	/**
	 * Adds one Error per SEC module that the hardware interface reports as having no status block.
	 * The module's equipment ID is placed in the message.
	 */
	private void validateStatusBlocksForSECModules(ProgramInterface program) {

		final HardwareConfiguration hc = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		String programName = getProgramName(program);

		List<SecChildModule> secModules = hc.getSECModulesWithoutStatus();
		for (SecChildModule nextModule : secModules) {
			final String[] args = { nextModule.getEquipmentId() };
			final String output = MPNOZResourceManager.instance()
					.getResourceString("GRP_SEC_PROBLEM_TAB_NO_STATUS_BLOCK_FOR_SEC_MODULE");

			Object ref = args;
			String message = MessageFormat.format(output, (Object[]) ref);

			Error problem = new Error(message, -1, 0, 0, programName);

			_problems.add(problem);
		}
	}

	private void validateElementsWithStatusLimitNotExceeded(ProgramInterface program) {
		// Only checked while the MAX_STATUS_MODULES state is on. It compares the larger of the
		// status and timer counts with the program's maximum, so the error appears only when that
		// count is strictly greater.
		if (PilzStateManager.getSoleInstance().getState("MAX_STATUS_MODULES").getState() && program
				.getBlockInterface().getLargerOfStatusAndTimerCount() > program.getMaxStatusModules()) {
			final String output = MPNOZResourceManager.instance()
					.getResourceString("GRP_MISC_ELEMENTS_STATUS_EXCEED_ERROR_MSG");

			Error problem = new Error(output, -1, 0, 0, getProgramName(program));

			_problems.add(problem);
		}
	}

	/**
	 * Adds an Information entry only when at least one block matches isContactor. The message
	 * carries the number of PitModeBlock2 blocks in the program.
	 */
	private void dispalyNumberOfTouchWorkingAreasInUse(ProgramInterface program) {
		final List<TableBlock2> blocks = program.getTableManager().getBlockManager().getBlocks();
		if (BlockPredicates.anyMatch(blocks, BlockPredicates.isContactor)) {
			// Counts PitModeBlock2 blocks among all blocks of the program, not only the contactor
			// blocks.
			final int workingAreasInUse = (int) blocks.stream().filter(block -> block instanceof PitModeBlock2)
					.count();

			// The count is passed as argument 0 and the literal 10 as argument 1 of the resource
			// pattern.
			final String message = MessageFormat.format(
					MPNOZResourceManager.instance()
							.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_THE_PROJECT_IS_CURRENTLY_USING_WORKING_AREAS"),
					workingAreasInUse, 10);

			String programName = getProgramName(program);
			Information information = new Information(message, -1, 0, 0, programName);

			_problems.add(information);
		}
	}

	/**
	 * Only pit-mode connected devices that are PitModeReader instances are checked. Each one whose
	 * subnet part differs from the base module's adds one Error.
	 */
	private void validatePitmodeReadersAreUsingSameIPSubnetAsBaseModule(ProgramInterface program) {

		final List<HardwareModule2> pitModeDevices = MiddlewareHolder.getMiddleware().getProject()
				.getHardwareInterface().getPitModeConnectedDevices();

		final List<HardwareModule2> readers = pitModeDevices.stream()
				.filter(hm -> hm instanceof PitModeReader) 
				.collect(Collectors.toList());

		/*
		 * If there are readers, validate the subnet of their IP addresses relative to
		 * their owning base module.
		 */
		if (!readers.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (HardwareModule2 pitModeReader : readers) {
				// The builder is emptied each pass, so it holds only the current reader's address.
				sb.delete(0, sb.length());
				sb.append(pitModeReader.getIPAddress());
				if (!validatePitModeReaderSubnet(sb.toString())) {
					addInvalidReaderSubnetProblem(program, sb.toString(), pitModeReader.getEquipmentId());
				}
			}
		}
	
	}

	/**
	 * Uses the reader's own address and equipment ID in the message. The base module's address is
	 * looked up again inside getIncorrectSubnetMessage.
	 */
	private void addInvalidReaderSubnetProblem(ProgramInterface program, String ip, String readerEquipmentId) {
		
		final String message = getIncorrectSubnetMessage(ip, readerEquipmentId, "GRP_PIT-MODE-FEATURE_PROBLEM_READER_IP_ADDRESS_SUBNET_IS_DIFFERENT_TO_BASE_MODULES_SUBNET");
		
		final String programName = getProgramName(program);
		
		Error error = new Error(message, -1, 0, 0, programName);
		
		_problems.add(error);
	}
	
	/**
	 * Builds the message for a reader whose subnet section differs from the base module's.
	 */
	public static String getIncorrectSubnetMessage(String readerIPAddress, String readerEquipmentId, String errorMsg) {
		final int octets = getNumberOfOctetsNeedForSubMask();
		
		final String baseIP = getBaseModuleIP();
		final String baseIPSubnet = getSubnetSectionOfIPAddress(baseIP, octets);
		final String readerIPSubnet = getSubnetSectionOfIPAddress(readerIPAddress, octets);
		
		// The subnet part keeps its trailing dot, so the suffix starts right after it.
		final String readerIPSuffix = readerIPAddress.substring(readerIPSubnet.length(), readerIPAddress.length());
		final String baseModuleSuffix = baseIP.substring(baseIPSubnet.length(), baseIP.length());
		
		final String[] errorMessageArguments = new String[] { readerEquipmentId, readerIPSubnet, readerIPSuffix, baseIPSubnet, baseModuleSuffix };
		return MessageFormat.format(MPNOZResourceManager.instance().getResourceString(errorMsg), ((Object[]) errorMessageArguments));
	}
	
	public static boolean validatePitModeReaderSubnet(String readerIPAddress) {
		final String baseIP = getBaseModuleIP();
		
		final int octets = getNumberOfOctetsNeedForSubMask();
		
		/*
		 * Need to take out the correct amount of octets that are defined by the subnet mask.
		 * e.g. 255.255.255.0 = 3 Octets from IP address.
		 */
		final String ipSubnet = getSubnetSectionOfIPAddress(baseIP, octets);
		
		
		final String readerSubnet = getSubnetSectionOfIPAddress(readerIPAddress, octets);
		
		// Both parts end in a dot, so "192.168.1." never equals "192.168.10." by prefix.
		return ipSubnet.equals(readerSubnet);
	}
	
	/**
	 * Which part of the mask has a 255 in it. That is how many octets is required.
	 */
	private static int getNumberOfOctetsNeedForSubMask() {
		// Reads the mask from the PITModeDefaultSubnetMask preference, not from the live
		// connection.
		final String mask = PNOZOptions.getInstance().getPreferenceValue("PITModeDefaultSubnetMask");
		
		/*
		 *  Find which part of the mask has a 255 in it. That is how many octets is required.
		 */
		return getNumberOfOctetsUsing255(mask);
	}
	
	/**
	 * Uses the current connection when it exists and is neither serial nor USB. Otherwise it falls
	 * back to the default Ethernet connection. Any other connection type is cast to
	 * EthernetConnection.
	 */
	private static String getBaseModuleIP() {
		final Connection2 lastConnection = MultiConnectionManager.getInstance().getCurrentConnection();
		EthernetConnection ec;
		if (lastConnection == null || lastConnection.getConnectionType() == ConnectionType2.SERIAL || lastConnection.getConnectionType() == ConnectionType2.USB) {
			ec = MultiConnectionManager.getInstance().getDefaultEthernetConnection();
		} else {
			ec = (EthernetConnection) lastConnection;
		}
		 
		return ec.getIPAddress();
	}
	
	private static String getSubnetSectionOfIPAddress(String ip, int octetCount) { 
		final String[] octets = ip.split(Pattern.quote("."));
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < octetCount; i++) {
			sb.append(octets[i]);
			sb.append(".");
		}
		
		return sb.toString();
	}
	 
	private static int getNumberOfOctetsUsing255(String mask) {
		final String[] octets = mask.split(Pattern.quote("."));

		int count = 0;
		for (int i = 0; i < octets.length; i++) {
			if (Integer.parseInt(octets[i]) == 255) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Adds an Error when the program has a safety-net device but no safety-net blocks at all.
	 * Without a device it adds nothing.
	 */
	private void validateSafetyNetModuleBlocks(ProgramInterface program) {
		final SafetyNetModule safetyNetModule = (SafetyNetModule) program.getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		if (safetyNetModule != null) {
			if (program.getTableManager().getBlockManager().getSafetyNetBlocks().size() == 0) {
				final String[] args = {safetyNetModule.getEquipmentId()};
				
				final String output = MessageFormat.format(
						MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_STATUS_BLOCK"),
						(Object[])args);
				
				final String programName = getProgramName(program);
				
				Error error = new Error(output, -1, 0, 0, programName);
				
				_problems.add(error);
			}
		}
	}
	
	/**
	 * Currently displays an Warning level problem when there are no imports on the safety net module.
	 */
	private void validateSafetyNetModuleConfiguration(ProgramInterface program) {
		final SafetyNetModule safetyNetModule = (SafetyNetModule) program.getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		if (safetyNetModule != null) {
			// The configuration stream is read with the same flag, true, each time. The two bytes
			// checked are at length-3 and length-2. For a 10-byte stream, that is indices 7 and 8;
			// the last byte is left out.
			byte[] configurations = safetyNetModule.getConfigData().getConfigurationByteStream(true);

			// The two bytes before the last byte of the configuration.
			byte[] inputParameter = Arrays.copyOfRange(configurations, (configurations.length - 3),
					(configurations.length -1));
			
			// Only both bytes being zero counts as "no import" and adds the Warning.
			if (inputParameter[0] == 0 && inputParameter[1] == 0) {
				final String[] args = {safetyNetModule.getEquipmentId()};
				
				final String output = MessageFormat.format(
						MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_IMPORT"),
						(Object[])args);
				
				Warning warning = new Warning(output, -1, 0, 0, getProgramName(program));
				
				_problems.add(warning);
			}
		}
	}
	
	/**
	 * Checks that safety-net IO in use matches the imported mapping. Copy blocks and IO blocks
	 * that use an IO the store reports as unused get Warnings at the block's position. Each IO the
	 * store reports as missing gets an unpositioned Error, and an unsaved interface adds a
	 * Warning. It returns early with nothing added when there is no safety-net device or no
	 * import.
	 */
	private void validateSafetyNetImportIsConsistant(ProgramInterface program) {
		final List<String> allModuleIO = new ArrayList<String>();
		final List<String> usedModuleInputs = new ArrayList<String>();
		final List<String> usedModuleOutputs = new ArrayList<String>();
		
		final String ifPrefix;
		
		// Uses the raw program name, not getProgramName, both to build the keys and as the program
		// name on these problems.
		ifPrefix = program.getProgramInfoInterface().getProgramName();
		
		final SafetyNetModule safetyNetModule = (SafetyNetModule) program.getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		if (safetyNetModule == null) {
			return;
		}
		
		final SafetyNetImportStore importStore = SafetyNetImportStore.getInstance();
		if (!importStore.hasImport()) {
			return;
		}
		
		allModuleIO.addAll(safetyNetModule.getUsedSafetyNetModuleInputs());
		allModuleIO.addAll(safetyNetModule.getUsedSafetyNetModuleOutputs());
		
		// Prefix each IO with the program name.
		for (int i = 0; i < allModuleIO.size(); i++) {
			// Keys take the form "<program>.<io>" so they can be compared with the store's entries
			// and with the block strings built below.
			allModuleIO.set(i, ifPrefix + "." + allModuleIO.get(i));
		}
		
		// Both block lists come from the full block list, so a block that is both types is checked
		// in both loops.
		final List<AbstractCopyBlock> copyBlocks = program.getTableManager().getBlockManager().getBlocks().stream()
			.filter(block -> block instanceof AbstractCopyBlock)
			.map(block -> (AbstractCopyBlock)block)
			.collect(Collectors.toList());
		
		final List<AbstractIOBlock2> ioBlocks = program.getTableManager().getBlockManager().getBlocks().stream()
				.filter(block -> block instanceof AbstractIOBlock2)
				.map(block -> (AbstractIOBlock2)block)
				.collect(Collectors.toList());
		
		/*
		 * Need to ensure no Copy blocks use an unassigned safety net IO
		 */
		final List<String> unusedImports = importStore.getUnusedIO(allModuleIO);
		
		for (AbstractCopyBlock block : copyBlocks) {
			String equipmentId = block.getEquipmentId();
			// A non-empty equipment ID becomes a ".<id>" suffix. An empty one stays empty, so both
			// lookups below use the same key.
			if (!equipmentId.isEmpty()) {
				equipmentId = "." + equipmentId;
			}
			// Matches with or without the equipment ID. For example, with program P, IO I1 and ID
			// E, it tries "P.I1.E" and then "P.I1".
			if (unusedImports.contains(ifPrefix + "." + block.getIOString() + equipmentId) || (unusedImports.contains(ifPrefix + "." + block.getIOString()))) {
				final int page = block.getPageNumber();
				final int gridX = block.getX();
				// The row shown is converted to a GUI Y coordinate by the model manager from the
				// block's x and y. The column stays the block's grid x.
				final int guiY = this._modelManager.getGUIYCoord(block.getX(), block.getY());
				
				final String[] args = {block.getIOString()};

				final String output = MessageFormat.format(
						MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MAPPING_FOUND"),
						(Object[])args);
				final Warning warning = new Warning(output, page, gridX, guiY, ifPrefix);
				_problems.add(warning);
			}
		}
		
		for (AbstractIOBlock2 block : ioBlocks) {
			// Each input of an IO block is checked on its own, so one block can add several
			// Warnings.
			for (String ioModuleIO : block.getInputs()) {
				if (unusedImports.contains(ifPrefix + "." + ioModuleIO)) {
					final int page = block.getPageNumber();
					final int gridX = block.getX();
					final int guiY = this._modelManager.getGUIYCoord(block.getX(), block.getY());
					
					final String[] args = {ioModuleIO};

					final String output = MessageFormat.format(
							MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MAPPING_FOUND"),
							(Object[])args);
					final Warning warning = new Warning(output, page, gridX, guiY, ifPrefix);
					_problems.add(warning);
				}
			}
		}
		
		/*
		 * Need to ensure all SafetyNet IO are used.
		 */
		final Set<String> unusedIO = importStore.getMissingIO(allModuleIO);
		
		// One Error per entry from getMissingIO, with no page or position.
		for (String unused : unusedIO) {
			final String[] args = {unused};

			final String output = MessageFormat.format(
					MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_MAPPING_UNUSED"),
					(Object[])args);
			
			final Error error = new Error(output, -1, 0, 0, ifPrefix);
			
			_problems.add(error);
		}
		
		/*
		 * Unsaved changes of the SafetyNet interface
		 */
		if (PilzStateManager.getSoleInstance().getState("SAFETYNET_INTERFACE_DIRTY").getState()) {
			// Added whenever the SAFETYNET_INTERFACE_DIRTY state is on, independent of the mapping
			// checks above.
			final Warning warning = new Warning(
					MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_SAFETYNET_CHANGE_UNSAVED_CHANGES"),
					-1, 0, 0, ifPrefix);
			_problems.add(warning);
		}
	}
}
