/*
 * Builds one online powerflow status snapshot from the controller's process image and stores it in
 * the shared PowerflowDataImpl. collectStatus runs the steps in a fixed order. readHardwareData
 * refills the static job objects and diagnostic maps, and collectIoBytes copies their "on" bytes
 * into static arrays. The controller's getActiveBlocksAndIOs, addGuiBlocks and collectActiveBlocks
 * then mark blocks as active; for the mBX base module family, addActiveBlocksByRhsBytes runs as
 * well. All state is static and each call overwrites it, and addGuiBlocks finds matches only after
 * refreshFlagMappings has filled flagToGuiMappings.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.PowerflowJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.FieldbusIOJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.GetExtendedLHSIOsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSInputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSOutputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSInputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSOutputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadSECJob;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostics.DiagnosticStatusHelper;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.NegationBlock;
import com.dravera.ie.mpnoz.blocks.NegationType;
import com.dravera.ie.mpnoz.blocks.RloType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.StandardCopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; every method reads the current program from ControllerHolder and treats a
 * block's position in the controller's block list as its BlockRegistry index.
 */
public class ProcessImageUpdater
{
	/**
	 * Used only to log the stack trace when a fieldbus reset or deactivation operand cannot be
	 * parsed as an integer.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ProcessImageUpdater.class);

	/**
	 * These job objects are reused and refilled from the command tables (io.jobs.JobFactory) each cycle; the setters replace them.
	 */
	static FieldbusIOJob						fieldbusData			= new FieldbusIOJob();
	/**
	 * The LHS inputs job serves two purposes: it supplies the LHS input bits and, when comparators
	 * exist, the analog powerflow values.
	 */
	static ReadLHSInputsJob						lhsInputsData			= new ReadLHSInputsJob();
	static ReadLHSOutputsJob					lhsOutputsData			= new ReadLHSOutputsJob();
	/**
	 * The mBX RHS jobs have no setters and are refilled in readHardwareData only when the hardware
	 * is of the mBX base module family and has RHS expansion modules.
	 */
	static ReadMBXRHSInputsJob					mbxRhsInputsData		= new ReadMBXRHSInputsJob();
	static ReadMBXRHSOutputsJob					mbxRhsOutputsData		= new ReadMBXRHSOutputsJob();
	static ReadSECJob							secData					= new ReadSECJob();

	/**
	 * Recomputed by each collectStatus as "any block is a comparator"; it gates reading the analog
	 * values and passing them to statusData.
	 */
	static boolean								hasAnalogPowerFlow;
	/**
	 * Recomputed by each collectStatus from the hardware module manager; it gates the LHS job
	 * reads and the lhsInputIos/lhsOutputIos arrays.
	 */
	static boolean								usingLHSModule;

	/**
	 * Byte arrays from the powerflow job; every consumer compares only index 1 of each array, so
	 * entries that differ only in byte 0 count as the same flag.
	 */
	static List<byte[]>							flagsThatAreOn			= null;

	/**
	 * The module IO arrays below are passed to getActiveBlocksAndIOs. Some are assigned only when
	 * their hardware condition holds and otherwise keep the value from an earlier call.
	 */
	static byte[][]								rhsMbxInputIos			= null;
	static byte[][]								rhsMbxOutputIos			= null;
	/**
	 * Base module IO bytes followed by any non-mBX RHS IO bytes, concatenated by collectIoBytes.
	 */
	static byte[]								baseModuleIos			= null;
	static byte[][]								lhsInputIos				= null;
	static byte[][]								lhsOutputIos			= null;
	static byte[][]								analogPowerFlowValues	= null;
	static byte[][]								secIos					= null;
	static byte[][]								extendedInputs			= null;
	static byte[][]								extendedOutputs			= null;
	/**
	 * Rebuilt only when the burner management feature is supported. It is keyed by the first of
	 * each three consecutive diagnostic IDs and holds only triples with a nonzero status word.
	 */
	static Map<Byte, List<Byte>>				bmsDiagnosticData		= null;
	/**
	 * Rebuilt on every readHardwareData call, with one entry per counter diagnostic ID, including
	 * zero status words.
	 */
	static Map<Byte, Short>						counterDiagnosticData	= null;
	/**
	 * Assigned only when the extended LHS IOs proxy job reports result 40; no code here resets it
	 * to null.
	 */
	private static GetExtendedLHSIOsJob			safetyNetModule;

	/**
	 * One instance is reused and returned by every collectStatus call, so callers all share the
	 * same object, and it is overwritten on the next cycle.
	 */
	static PowerflowDataImpl					statusData				= new PowerflowDataImpl();

	/**
	 * The list object is final, but buildFlagMappings clears and refills its contents;
	 * addGuiBlocks reads it.
	 */
	static final List<FlagEntry>				flagToGuiMappings		= new ArrayList<FlagEntry>();

	/**
	 * True when assertions are disabled for PowerflowDataSource. With assertions enabled, the
	 * fieldbus loops throw AssertionError for any bit number of 128 or more.
	 */
	private final static boolean				assertionsOff			= !PowerflowDataSource.class.desiredAssertionStatus();

	/**
	 * Returns the job object that readHardwareData refills and that the fieldbus methods query for
	 * input and output bits.
	 */
	public static FieldbusIOJob getFieldbusData()
	{
		return fieldbusData;
	}

	/**
	 * Replaces the job instance; later refills and bit queries use the new object.
	 */
	public static void setFieldbusData(FieldbusIOJob fieldbusData)
	{
		ProcessImageUpdater.fieldbusData = fieldbusData;
	}

	public static void setLhsInputsData(ReadLHSInputsJob lhsInputsData)
	{
		ProcessImageUpdater.lhsInputsData = lhsInputsData;
	}

	public static void setLhsOutputsData(ReadLHSOutputsJob lhsOutputsData)
	{
		ProcessImageUpdater.lhsOutputsData = lhsOutputsData;
	}

	public static void setSecData(ReadSECJob secData)
	{
		ProcessImageUpdater.secData = secData;
	}

	/**
	 * Returns statusData after setting the powerflow result. LED status, active blocks and cycle
	 * times are refreshed only when the powerflow job result is 40; for any other result they keep
	 * the values from the last successful cycle.
	 */
	public static PowerflowData2 collectStatus(ProgramTableManager programTableManager, PowerflowJob powerflowJob, int firmwareVersion)
	{
		// The controller is cast to ProgramTableManager later in this method and elsewhere in the
		// class, so it must be one.
		ProgramView controller = ControllerHolder.getController();
	
		// Both flags are computed before readHardwareData and collectIoBytes, because both methods
		// read them.
		hasAnalogPowerFlow = BlockPredicates.anyMatch(controller.getBlocks(), BlockPredicates.isComparator);
		usingLHSModule = programTableManager.getHardwareModuleManager().isUsingLHSOrIntegratedLinkModule();

		// The extended LHS IOs job is kept for collectIoBytes only when its result is 40;
		// otherwise the previously stored job, if any, stays in use.
		DriverJob abJob = JobFactory.getExtendedLhsIOsProxy();
		if (abJob.getResult() == 40)
			safetyNetModule = (GetExtendedLHSIOsJob) abJob;
		
		
		// Must run before collectIoBytes, which reads the job objects filled here.
		readHardwareData(programTableManager, firmwareVersion);

		int powerflowJobResult = powerflowJob.getResult();
		statusData.setResult(powerflowJobResult);
		
		// Result 40 is the only case that builds the active block list.
		if (powerflowJobResult == 40)
		{
			LedStatus2 ledStatus = new LedStatus2(powerflowJob.getRunLEDStatus(), powerflowJob.getDiagLEDStatus(), powerflowJob.getFaultLEDStatus(), 
																				powerflowJob.getIFaultLEDStatus(), powerflowJob.getOFaultLEDStatus());
			statusData.setLEDStatus(ledStatus);

			// Fills the static IO arrays and flagsThatAreOn that the next calls consume.
			collectIoBytes(programTableManager, powerflowJob);
			
			// Arrays for absent modules are null here; extendedInputs and extendedOutputs keep
			// their last assigned values.
			List<ActiveBlock> activeBlocksAndIOsList = ((ProgramTableManager) controller).getActiveBlocksAndIOs(baseModuleIos, lhsInputIos, lhsOutputIos, rhsMbxInputIos, rhsMbxOutputIos, secIos, null,
																				null, null, extendedInputs, extendedOutputs);

			// GUI blocks from the flag mappings are added first, so that addActiveEzTargets inside
			// collectActiveBlocks can see their active flag indices.
			addGuiBlocks(activeBlocksAndIOsList, flagsThatAreOn, programTableManager);

			collectActiveBlocks(programTableManager, activeBlocksAndIOsList, flagsThatAreOn, firmwareVersion, powerflowJob);
			
			// The RHS byte pass is limited to the mBX family; collectIoBytes handles non-mBX RHS
			// bytes by merging them into baseModuleIos.
			if (programTableManager.getHardwareModuleManager().is_mBXBaseModuleFamily())
			{
				addActiveBlocksByRhsBytes(programTableManager, activeBlocksAndIOsList, flagsThatAreOn);
			}

			statusData.setActiveBlocksAndIOs(activeBlocksAndIOsList);

			// Analog values are passed together with the on flags only when comparator blocks
			// exist.
			if (hasAnalogPowerFlow)
				statusData.setAnalogPowerFlowData(analogPowerFlowValues, flagsThatAreOn);

			// The on flags are also passed separately when comparators or speed monitor blocks for
			// this base module exist.
			boolean hasSpeedMonitor = controller.getBlockManager().getSpeedMonitorBlocksForMS4p().size() != 0;
			if (hasAnalogPowerFlow || hasSpeedMonitor)
				statusData.setFSFlagsThatAreOn(flagsThatAreOn);

			// The stored length comes from the registry, not from the size of
			// activeBlocksAndIOsList.
			statusData.setActiveBlocksAndIOsLength(BlockRegistry.getInstance().getActiveBlocksLength());
			statusData.setMaxCycleTime(powerflowJob.getMaxCycleTime());
			statusData.setActualCycleTime(powerflowJob.getActualCycleTime());
			statusData.setBmsDiagnosticData(bmsDiagnosticData);
			statusData.setCounterDiagnosticJobData(counterDiagnosticData);
		}

		return statusData;
	}

	/**
	 * Each read is gated by a firmware version threshold and/or a hardware condition. A job whose
	 * read is skipped keeps the data from its last refill.
	 */
	private static void readHardwareData(ProgramTableManager programTableManager, int firmwareVersion)
	{	
		// Fieldbus data is read only for firmware 1024 or later, and only when fieldbus or virtual
		// IOs exist.
		if(firmwareVersion >= 1024)
			if (programTableManager.getHardwareModuleManager().areFieldbusOrVirtualIOsAvailable())
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getFieldbusData(fieldbusData);
		// LHS input and output data are read only for firmware 1283 or later with an LHS or
		// integrated link module.
		if (firmwareVersion >= 1283)
			if (usingLHSModule)
			{
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getLHSInputsData(lhsInputsData);
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getLHSOutputsData(lhsOutputsData);
			}
		// mBX RHS data needs both the mBX family and at least one RHS expansion module.
		if (programTableManager.getHardwareModuleManager().is_mBXBaseModuleFamily()
				&& programTableManager.getHardwareModuleManager().containsRHSExpansionModules())
		{
			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMBX_RHSInputsData(mbxRhsInputsData);
			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMBX_RHSOutputsData(mbxRhsOutputsData);
		}
		
		ProgramView controller = ControllerHolder.getController();
		// The base module is wrapped in a one-element list to reuse the list-based module filter.
		boolean containsSecModule = ModuleFilters.anyMatch3(Lists.newArrayList(new HardwareModule2[] { controller.getBaseModule() }), ModuleFilters.containsSecModule);
		// Safe-ethernet connection IOs are read for firmware 1545 or later when the base module
		// contains that module.
		if (firmwareVersion >= 1545 && containsSecModule)
			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMPNOZReadSafeEthernetConnectionIosJobObject(secData);
		if(programTableManager.isFeatureSupported(FeatureId.BURNER_MANAGEMENT_FEATURE))
		{
			bmsDiagnosticData = new HashMap<Byte, List<Byte>>();
			// Each BMS diagnostic ID covers three consecutive IDs. For diagId 10, IDs 10, 11 and
			// 12 are read and the result is stored under key 10. byteValue keeps only the low 8
			// bits, so an ID of 130 becomes the key -126.
			for (Integer diagId : programTableManager.getBlockManager().getDiagnosticIDsForBMSBlocks()) 
			{
				ReadDiagnosticStatusJob rd1 = new ReadDiagnosticStatusJob(diagId.byteValue());
				// The boxing to Integer only serves the call to byteValue; the result equals a
				// (byte) cast of diagId + 1.
				ReadDiagnosticStatusJob rd2 = new ReadDiagnosticStatusJob(((Integer)(diagId+1)).byteValue());
				ReadDiagnosticStatusJob rd3 = new ReadDiagnosticStatusJob(((Integer)(diagId+2)).byteValue());
				
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(diagId, rd1);
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(diagId+1, rd2);
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(diagId+2, rd3);
				
				// A triple is stored only if at least one of its three status words is nonzero, so
				// an absent key means all three words were zero.
				if (rd1.getStatusWord() != 0 || rd2.getStatusWord() != 0 || rd3.getStatusWord() != 0)
				{
					List<Byte> bmsDiagnosticBytes = DiagnosticStatusHelper.packStatusWords(rd1, rd2, rd3);
					bmsDiagnosticData.put(diagId.byteValue(), bmsDiagnosticBytes);
				}

			}
		}
		// Replaced by a new map on every call, independent of any feature check.
		counterDiagnosticData = new HashMap<Byte, Short>();
		for (byte e : programTableManager.getBlockManager().getDiagnosticIDsForCounterBlocks()) 
		{
			ReadDiagnosticStatusJob rd1 = new ReadDiagnosticStatusJob(e);
			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(e, rd1);
			counterDiagnosticData.put(e, rd1.getStatusWord());
		}
	}

	/**
	 * Converts the refilled job objects into the static arrays that getActiveBlocksAndIOs and
	 * later steps read; it must run after readHardwareData.
	 */
	private static void collectIoBytes(ProgramTableManager programTableManager, PowerflowJob powerFlow)
	{
		// This flag changes how the LHS jobs interpret their data.
		boolean containsActualConfigOn7Dot2 = MiddlewareHolder.getMiddleware().getOnlineInterface().hardwareConnectedForConfiguratorSupport7Dot2Onwards();
		byte[] baseModuleIOs = powerFlow.getHWIOsOfBaseModuleIOsThatAreOn();
		byte[] nonMBXrhsModuleIOs = null;
		// Non-mBX RHS bytes come from the powerflow job and are merged into baseModuleIos; mBX RHS
		// bytes come from their own jobs as separate arrays.
		if (programTableManager.getHardwareModuleManager().containsRHSExpansionModules())
		{
			if (!(programTableManager.getHardwareModuleManager().is_mBXBaseModuleFamily()))
				nonMBXrhsModuleIOs = powerFlow.getHWIOsOfNonMBXRHSIOsThatAreOn();
			else
			{
				rhsMbxInputIos = mbxRhsInputsData.getRHS_MBXHWIOsOfInputsThatAreOn(programTableManager);
				rhsMbxOutputIos = mbxRhsOutputsData.getRHS_MBXHWIOsOfOutputsThatAreOn(programTableManager);
			}
		}
		// data to be added for extended inputs / extended outputs from Safety Net
		if (programTableManager.getHardwareModuleManager().hasSafetyNetModule())
		{
			// Safety Net extended IOs are used only if the extended LHS job succeeded in some
			// collectStatus call.
			if (safetyNetModule != null)
			{
				extendedInputs = safetyNetModule.getExtendedInputs();
				extendedOutputs = safetyNetModule.getExtendedOutputs();
			}
		}
		// Concatenates the arrays. For example, 4 base bytes plus 2 non-mBX RHS bytes give a
		// 6-byte array, with the base bytes at 0–3 and the RHS bytes at 4–5.
		baseModuleIos = new byte[baseModuleIOs.length + (nonMBXrhsModuleIOs == null ? 0 : nonMBXrhsModuleIOs.length)];
		ByteStreamUtils.copyByteStream2(baseModuleIOs, baseModuleIos, 0);
		if (nonMBXrhsModuleIOs != null && nonMBXrhsModuleIOs.length > 0)
			ByteStreamUtils.copyByteStream2(nonMBXrhsModuleIOs, baseModuleIos, baseModuleIOs.length);
		// LHS arrays are nulled when no LHS module is used, so getActiveBlocksAndIOs skips them.
		lhsInputIos = usingLHSModule ? lhsInputsData.getLHSHWIOsOfInputsThatAreOn(programTableManager, containsActualConfigOn7Dot2) : null;
		lhsOutputIos = usingLHSModule ? lhsOutputsData.getLHSHWIOsOfOutputsThatAreOn(programTableManager, containsActualConfigOn7Dot2) : null;
		ProgramView controller = ControllerHolder.getController();
		boolean containsSecModule = ModuleFilters.anyMatch3(Lists.newArrayList(new HardwareModule2[] { controller.getBaseModule() }), ModuleFilters.containsSecModule);
		// SEC IOs are recomputed with the same base module check that readHardwareData used.
		secIos = containsSecModule ? secData.getSECIOsThatAreOn(programTableManager) : null;
		// Analog values are read from the LHS inputs job, so they reflect the last time that job
		// was refilled.
		analogPowerFlowValues = hasAnalogPowerFlow ? lhsInputsData.getAnalogPowerFlowInputValues() : null;
		flagsThatAreOn = powerFlow.getFlagsThatAreOn();
	}

	/**
	 * Runs the block-marking passes in a fixed order; addActiveEzTargets comes after the passes
	 * that set active flag indices, because it follows those flags to connected fieldbus copy
	 * blocks.
	 */
	private static void collectActiveBlocks(ProgramTableManager programTableManager, List<ActiveBlock> activeBlocksAndIOs, List<byte[]> flagsThatAreOn, int firmwareVersion, PowerflowJob powerflowJob)
	{
		ProgramView controller = ControllerHolder.getController();
		// Each check is done once per cycle, so the loop and power-supply passes are skipped when
		// no matching blocks exist.
		boolean hasPowerSupplyBlocks = BlockPredicates.anyMatch(controller.getBlockManager().getInterfacePowerSupplyOutputBlocks(), BlockPredicates.isPowerSupplyInterface);
		boolean hasContacts = BlockPredicates.anyMatch(controller.getBlocks(), BlockPredicates.isContact);

		addActiveCascadingBlocks(powerflowJob, activeBlocksAndIOs);
		
		// The RLO, fieldbus, fieldbus reset and flag-byte passes need firmware 1024 or later,
		// which is the same threshold that gates reading fieldbus data.
		if(firmwareVersion >= 1024)
		{
			addActiveRloBlocks(programTableManager, activeBlocksAndIOs);
			addActiveFieldbusBlocks(programTableManager, activeBlocksAndIOs);
			addActiveFieldbusResetBlocks(programTableManager, activeBlocksAndIOs);
			// baseModuleIos is passed as the list of flag bytes; each of its bytes is matched
			// against index 1 of a standard copy module's input.
			addActiveBlocksForFlagBytes(programTableManager, baseModuleIos, activeBlocksAndIOs);
		}
		
		if (hasContacts)
			addActiveLoopBlocks(programTableManager, activeBlocksAndIOs, flagsThatAreOn);
		
		addActiveEzTargets(activeBlocksAndIOs);
		
		if (hasPowerSupplyBlocks)
			addActivePowerSupplyBlocks(programTableManager, activeBlocksAndIOs);
	}

	/**
	 * For each on flag, scans every mapping and compares index 1 of the two byte arrays. On a
	 * match, each GuiIndex marks its block's output index as an active flag, and the block is
	 * added to the list once. The cost is the number of flags times the number of mappings.
	 */
	static void addGuiBlocks(List<ActiveBlock> activeBlocksAndIOs, List<byte[]> flagsThatAreOn, ProgramView controller)
	{
		ActiveBlock tempActiveBlock;

		// flagsThatAreOn must be non-null, so this needs collectIoBytes to have run first.
		int bytesAreOnMax = flagsThatAreOn.size();
		byte[] aFlag;
		List<GuiIndex> guiIndicesToTurnOn;
		GuiIndex singleGuiIndex;
		List<FlagEntry> guiDataMapping = flagToGuiMappings;

		int guiDataMappingSize = guiDataMapping.size();

		// Traverse over all bytes that are ON.
		for (int bytes = 0; bytes < bytesAreOnMax; bytes++)
		{
			// Example: an on flag whose index 1 holds 7 matches every mapping whose flag has 7 at
			// index 1, whatever byte 0 holds.
			aFlag = flagsThatAreOn.get(bytes);
			// only the second byte of each flag is compared
			int byteIndex = 1;
			for (int aFlagEntry = 0; aFlagEntry < guiDataMappingSize; aFlagEntry++)
			{
				// Null entries in the mapping list are skipped.
				if (guiDataMapping.get(aFlagEntry) != null)
				{
					byte[] s = guiDataMapping.get(aFlagEntry).getFlag();
					if (!(s[byteIndex] == aFlag[byteIndex]))
						continue;
					guiIndicesToTurnOn = guiDataMapping.get(aFlagEntry).getGUIIndicesToTurnOn();

					if (guiIndicesToTurnOn != null && guiIndicesToTurnOn.size() > 0)
					{
						for (int i = 0; i < guiIndicesToTurnOn.size(); i++)
						{
							singleGuiIndex = guiIndicesToTurnOn.get(i);
							// The registry entry is used without a null check, so every GuiIndex
							// must point to an existing registry index.
							tempActiveBlock  = BlockRegistry.getInstance().get(singleGuiIndex.getTheBlockIndex());
							tempActiveBlock.addActiveFlagIndex(singleGuiIndex.getOutputIndex());

							// If not already added, add the block
							if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
								activeBlocksAndIOs.add(BlockRegistry.getInstance().get(singleGuiIndex.getTheBlockIndex()));
						}
					}
				}
			}
		}
	}

	/**
	 * Checks each fieldbus bit number both as an input and as an output. An on input may activate
	 * several blocks plus their label targets; an on output activates the single block found for
	 * that index.
	 */
	private static void addActiveFieldbusBlocks(ProgramTableManager programTableManager, List<ActiveBlock> activeBlocksAndIOs)
	{
		ProgramView controller = ControllerHolder.getController();

		ActiveBlock tempActiveBlock;
		List programTableBlocks = controller.getBlocks();
		int indexOfFieldbusBlock;

		// The expression evaluates as (8 * length) / 2, which is four bits per returned byte; 32
		// returned bytes give bit numbers 0 to 127.
		int noofBitsThatCanBeRepresentedByReturnedData = 8 * fieldbusData.getReturnedData().length / 2;
		
		for (int fieldbusIOBitNo = 0; fieldbusIOBitNo < noofBitsThatCanBeRepresentedByReturnedData; fieldbusIOBitNo++)
		{
			// With assertions disabled, bit numbers of 128 or more are cast to byte and wrap, so
			// bit 128 is queried as -128.
			if (assertionsOff || fieldbusIOBitNo < 128)
			{
				if (fieldbusData.isFieldbusInputOn((byte) fieldbusIOBitNo))
				{
					// One fieldbus input number can map to several blocks, so an array of indices
					// is returned.
					int index[] = controller.findFieldbusInputIndexByInputNumber((byte) fieldbusIOBitNo);

					for (int i = 0; i < index.length; i++)
					{
						tempActiveBlock = BlockRegistry.getInstance().get(index[i]);
						if (tempActiveBlock != null)
						{
							// Looks up the block at x 0 on the same y as the fieldbus input block
							// and marks the label targets on its connector 0 as active.
							TableBlock2 tempProgramTableBlock2 = programTableManager.findBlock(0, ((TableBlock2)programTableBlocks.get(index[i])).getY());
							markRloZeroTargets(tempProgramTableBlock2, controller);

							// IO index 0 and flag index 0 light both the block's IO and its output
							// flag.
							tempActiveBlock.addActiveIOIndex((byte) 0);
							tempActiveBlock.addActiveFlagIndex((byte) 0);
							if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
								activeBlocksAndIOs.add(tempActiveBlock);
						}
					}
				}
				if (fieldbusData.isFieldbusOutputOn((byte) fieldbusIOBitNo))
				{
					// An on output maps to a single block index, and only that block is marked.
					indexOfFieldbusBlock = controller.findFieldbusOutputIndexByIndex((byte) fieldbusIOBitNo);
					tempActiveBlock = BlockRegistry.getInstance().get(indexOfFieldbusBlock);
					if (tempActiveBlock != null)
					{
						tempActiveBlock.addActiveIOIndex((byte) 0);
						tempActiveBlock.addActiveFlagIndex((byte) 0);
						if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
							activeBlocksAndIOs.add(tempActiveBlock);
					}
				}
			}
			else
				throw new AssertionError();
		}

	}

	/**
	 * Marks every RLoBlock of type RLO_1 as active on IO and flag index 0, along with the blocks
	 * reached through its input labels. RLO_0 blocks are left untouched.
	 */
	private static void addActiveRloBlocks(ProgramTableManager programTableManager, List<ActiveBlock> activeBlocksAndIOs)
	{
		
		ProgramView controller = ControllerHolder.getController();
		
		ActiveBlock tempActiveBlock = null;
		List<TableBlock2> blocksList = ((ProgramTableManager) controller).getBlockManager().getBlocks();

		RLoBlock inputCopyBlock;
		TableBlock2 blockElement;

		int copyElementsSize;

		copyElementsSize = blocksList.size();

		// The loop index is used as the registry index, which relies on registry order matching
		// the block list.
		for (int activeBlockIndex = 0; activeBlockIndex < copyElementsSize; activeBlockIndex++)
		{
			blockElement = blocksList.get(activeBlockIndex);		
			if (blockElement instanceof RLoBlock)
			{
				inputCopyBlock = (RLoBlock)blockElement;
				if(inputCopyBlock.getRLOType() == RloType.RLO_1)
				{
					// The block is found again by its coordinates before its label targets are
					// marked.
					markRloZeroTargets(programTableManager.findBlock(blockElement.getX(), blockElement.getY()), controller);
					tempActiveBlock = BlockRegistry.getInstance().get(activeBlockIndex);
					if(tempActiveBlock !=null)
					{
						tempActiveBlock.addActiveIOIndex((byte) 0);
						tempActiveBlock.addActiveFlagIndex((byte) 0);
						if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
							activeBlocksAndIOs.add(tempActiveBlock);
					}
				}	
			}
		}
	}

	/**
	 * Marks every block whose type is the copy module interface power supply block as active on IO
	 * and flag index 0, with no dependence on flags.
	 */
	private static void addActivePowerSupplyBlocks(ProgramTableManager programTableManager, List<ActiveBlock> activeBlocksAndIOs)
	{
		ProgramView controller = ControllerHolder.getController();

		ActiveBlock tempActiveBlock = null;
		List<TableBlock2> blocksList = ((ProgramTableManager) controller).getBlockManager().getBlocks();

		TableBlock2 blockElement;

		int copyElementsSize;

		copyElementsSize = blocksList.size();

		for (int activeBlockIndex = 0; activeBlockIndex < copyElementsSize; activeBlockIndex++)
		{
			blockElement = blocksList.get(activeBlockIndex);		
			if(blockElement.getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
			{
				tempActiveBlock = BlockRegistry.getInstance().get(activeBlockIndex);
				if(tempActiveBlock !=null)
				{
					tempActiveBlock.addActiveIOIndex((byte) 0);
					tempActiveBlock.addActiveFlagIndex((byte) 0);
					if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
						activeBlocksAndIOs.add(tempActiveBlock);
				}
			}
		}
	}
	/**
	 * Each on cascading input or output marks IO indices 0 and 1 of its block; no flag index is
	 * set.
	 */
	private static void addActiveCascadingBlocks(PowerflowJob powerflowJob, List<ActiveBlock> activeBlocksAndIOs)
	{
		ProgramView controller = ControllerHolder.getController();

		ActiveBlock tempActiveBlock;
		int cascadingBlockIndex;

		if (powerflowJob.isCascadingInputOn())
		{
			cascadingBlockIndex = controller.findCascadingInputIndex();
			tempActiveBlock = BlockRegistry.getInstance().get(cascadingBlockIndex);
			if (tempActiveBlock != null)
			{
				tempActiveBlock.addActiveIOIndex((byte) 0);
				tempActiveBlock.addActiveIOIndex((byte) 1);
				if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
					activeBlocksAndIOs.add(tempActiveBlock);
			}
		}
		if (powerflowJob.isCascadingOutputOn())
		{
			cascadingBlockIndex = controller.findCascadingOutputIndex();
			tempActiveBlock = BlockRegistry.getInstance().get(cascadingBlockIndex);

			if (tempActiveBlock != null)
			{
				tempActiveBlock.addActiveIOIndex((byte) 0);
				tempActiveBlock.addActiveIOIndex((byte) 1);
				if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
					activeBlocksAndIOs.add(tempActiveBlock);
			}
		}
	}

	/**
	 * For each on fieldbus input bit, finds function blocks and safety mat blocks whose reset or
	 * deactivation input is that fieldbus input, then marks their last input as an active IO.
	 * Those blocks are not added to activeBlocksAndIOs here.
	 */
	static void addActiveFieldbusResetBlocks(ProgramTableManager programTableManager, List<ActiveBlock> activeBlocksAndIOs)
	{
		ProgramView controller = ControllerHolder.getController();
		ProgramTableManager tableManager = (ProgramTableManager) controller;
		List<TableBlock2> programTableBlocks = tableManager.getBlocks();

		List<FunctionBlockBase> functionBlocksList = BlockPredicates.filterByType(programTableBlocks, FunctionBlockBase.class);
		List<SafetyMatBlock> safetyMatBlocksList = BlockPredicates.filterByType(programTableBlocks, SafetyMatBlock.class);

		List tempList = controller.getBlocks();

		ActiveBlock tempActiveBlock;

		// The bit range and assertion rule are the same as in addActiveFieldbusBlocks.
		int noofBitsThatCanBeRepresentedByReturnedData = 8 * fieldbusData.getReturnedData().length / 2;
		for (int fieldbusIOBitNo = 0; fieldbusIOBitNo < noofBitsThatCanBeRepresentedByReturnedData; fieldbusIOBitNo++)
		{
			if (assertionsOff || fieldbusIOBitNo < 128)
			{
				if (fieldbusData.isFieldbusInputOn((byte) fieldbusIOBitNo))
				{
					int targetBlockIndex = 0;
					String resetInput = null;
					String deactivationInput = null;
					// All function blocks are scanned again for every on bit, so the cost is the
					// number of on bits times the number of blocks.
					for (FunctionBlockBase functionBlock : functionBlocksList)
					{
						String operandId = null;

						resetInput = functionBlock.getResetInput();
						deactivationInput = functionBlock.getDeactivationInput();
						// The reset input takes precedence; the deactivation input is checked only
						// when the reset input is null or is not a fieldbus input.
						if (resetInput != null && tableManager.getHardwareModuleManager().isFieldbusInput(resetInput))
						{
							// skip the last '.' and the character after it
							operandId = resetInput.substring(resetInput.lastIndexOf(".") + 2);
						}
						else if (deactivationInput != null && tableManager.getHardwareModuleManager().isFieldbusInput(deactivationInput))
						{
							// skip the last '.' and the character after it
							operandId = deactivationInput.substring(deactivationInput.lastIndexOf(".") + 2);
						}

						// Operand parsing example: for "ab.c7", lastIndexOf(".") is 2 and the
						// substring starting at 4 is "7".
						if (operandId != null)
						{
							int fbInput = 0;
							try
							{
								// On a parse failure fbInput stays 0, so it is then compared
								// against the bit number like a parsed 0.
								fbInput = Integer.parseInt(operandId);
							}
							catch (NumberFormatException e)
							{
								logger.info(ByteStreamUtils.stackTraceToString(e));
								System.out.println("error parsing fb reset/deactivation input in powerflow");
							}
							
							// The parsed int is compared with the bit number cast to byte, so bit
							// 5 matches operand 5.
							if (fbInput == (byte) fieldbusIOBitNo)
							{
								// indexOf compares with equals, giving the block's position in the
								// controller list, which is used as the registry index.
								targetBlockIndex = tempList.indexOf(functionBlock);
								tempActiveBlock = BlockRegistry.getInstance().get(targetBlockIndex);
								// the reset connection point is the last input
								tempActiveBlock.addActiveIOIndex((byte) (functionBlock.getNumInputs() - 1));
							}
						}
					}
					// Safety mat blocks have only a reset input, handled the same way as function
					// blocks.
					for (SafetyMatBlock safetyMatBlock : safetyMatBlocksList)
					{
						resetInput = safetyMatBlock.getResetInput();
						if (resetInput != null && tableManager.getHardwareModuleManager().isFieldbusInput(resetInput))
						{
							// skip the last '.' and the character after it
							String operandId = resetInput.substring(resetInput.lastIndexOf(".") + 2);
							int fbInput = 0;
							try
							{
								fbInput = Integer.parseInt(operandId);
							}
							catch (NumberFormatException e)
							{
								logger.info(ByteStreamUtils.stackTraceToString(e));
								System.out.println("error parsing fb reset input in powerflow");
							}
							
							if (fbInput == (byte) fieldbusIOBitNo)
							{
								targetBlockIndex = tempList.indexOf(safetyMatBlock);
								tempActiveBlock = BlockRegistry.getInstance().get(targetBlockIndex);
								// the reset connection point is the last input
								tempActiveBlock.addActiveIOIndex((byte) (safetyMatBlock.getNumInputs() - 1));
							}
						}
					}
				}
			}
			else
				throw new AssertionError();
		}
	}

	/**
	 * For each byte in the list, every StandardCopyModuleBlock whose input index 1 equals that
	 * byte is marked active on IO and flag index 0, along with its label targets.
	 */
	static void addActiveBlocksForFlagBytes(ProgramTableManager programTableManager, byte[] listOfFlagsOn, List<ActiveBlock> activeBlocksAndIOs)
	{
		// special handling of byte flags
		ProgramView controller = ControllerHolder.getController();

		ActiveBlock tempActiveBlock;
		List <TableBlock2> tempList = ((ProgramTableManager) controller).getBlockManager().getBlocks();

		TableBlock2 blkObj = null;

		for (byte flag : listOfFlagsOn)
		{
			for (int index = 0; index < tempList.size(); index++)
			{
				blkObj =tempList.get(index);
				// The instanceof check comes first, so getByteInput is only called on standard
				// copy module blocks.
				if (blkObj instanceof StandardCopyModuleBlock  && blkObj.getByteInput((byte) 0)[1] == flag)
				{
					markRloZeroTargets(programTableManager.findBlock(blkObj.getX(), blkObj.getY()), controller);

					// indexOf returns the first block equal to blkObj, which equals the loop index
					// when blocks are distinct.
					tempActiveBlock = BlockRegistry.getInstance().get(tempList.indexOf(blkObj));
					if (tempActiveBlock != null)
					{
						tempActiveBlock.addActiveIOIndex((byte) 0);
						tempActiveBlock.addActiveFlagIndex((byte) 0);
						if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
							activeBlocksAndIOs.add(tempActiveBlock);
					}
				}
			}
		}
	}

	/**
	 * Follows each active flag output of the blocks already in the list. Any FieldbusCopyBlock2
	 * connected to such an output gets IO index 0 and is appended through MPNOZUtil.
	 */
	private static void addActiveEzTargets(List<ActiveBlock> activeBlocksAndIOs)
	{
		ProgramView controller = ControllerHolder.getController();
		List<ActiveBlock> listOfActiveBlocksAndIOsAfterProcessing = new ArrayList<ActiveBlock>();

		// The loop reads activeBlocksAndIOs.get(l) for every l below the registry's active block
		// length, so the list must hold at least that many entries.
		int sizeActiveBlocks = BlockRegistry.getInstance().getActiveBlocksLength();
		TableBlock2 b1;

		List tempList = controller.getBlocks();
		for (int l = 0; l < sizeActiveBlocks; l++)
		{
			ActiveBlock activeBlock = activeBlocksAndIOs.get(l);
			b1 = (TableBlock2) tempList.get(activeBlock.getBlockIndex());

			byte[] listOfActiveFlagIndices = activeBlock.getListOfActiveFlagIndices();
			// Only the first counter entries of the flag index array are valid and read.
			int numberActiveFlagIndices = activeBlock.getActiveOutputFlagCounter();

			for (int i = 0; i < numberActiveFlagIndices; i++)
			{
				List<BlockConnection> listConn = TableBlock2.findGUIBlocksConnectedToOutput(b1, listOfActiveFlagIndices[i], tempList);
				if (listConn != null)
				{
					for (int j = 0, listConnSize = listConn.size(); j < listConnSize; j++)
					{
						BlockConnection b = listConn.get(j);

						// Only fieldbus copy targets are collected; other connected block types
						// are ignored.
						if (b.getTargetBlock() instanceof FieldbusCopyBlock2)
						{
							ActiveBlock active = BlockRegistry.getInstance().get(tempList.indexOf(b.getTargetBlock()));
							active.addActiveIOIndex((byte) 0);
							listOfActiveBlocksAndIOsAfterProcessing.add(active);
						}
					}
				}
			}
		}

		// The collected blocks are appended after the loop, so they are not themselves followed in
		// this pass.
		MPNOZUtil.addListElementsToList(activeBlocksAndIOs, listOfActiveBlocksAndIOsAfterProcessing);
	}


	////////////////////////////////////////////
	//
	// Build a map of the flag and indexes to gui
	//
	/////////////////////////////////////////////
	public static void buildFlagMappings(List<FlagEntry> flagToGuiMappings, ProgramTableManager copyOfTableManager, ProgramView controller)
	{
		// buildFlagMappings maps each block output's flag bytes to the GUI indices it should
		// light. It iterates the blocks of copyOfTableManager but resolves indices by coordinates
		// in the controller's block manager, so both must place blocks at the same x and y. Output
		// blocks and input negations are skipped.
		flagToGuiMappings.clear();

		List allGuiBlocks = copyOfTableManager.getBlockManager().getBlocks();
		List guiBlocks = ((ProgramTableManager) controller).getBlockManager().getBlocks();

		TableBlock2 block;
		int numOutput;
		List<VirtualConnection> listOfVirtualBlocks;

		for (int k = 0, allBlocksSize = allGuiBlocks.size(); k < allBlocksSize; k++)
		{
			block = (TableBlock2) allGuiBlocks.get(k);
			if (block.isOutputBlockElement())
				continue;			
			if (block instanceof NegationBlock  
					&& ((NegationBlock)block).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION)
				continue;
			numOutput = block.getNumOutputs();
			// Each output connector of the block is checked separately, with numOut as the
			// connector number.
			for (byte numOut = 0; numOut < numOutput; numOut++)
			{
				List<GuiIndex> gui = new ArrayList<GuiIndex>();
				byte[] aByteOutput = block.getByteOutput(numOut);

				// Label targets are collected only for outputs whose flag index 1 is nonzero and
				// differs from both the RLO_1 and RLO_0 flag values.
				if (aByteOutput[1] != 0 && aByteOutput[1] != RloType.RLO_1.getFlagValue() && aByteOutput[1] != RloType.RLO_0.getFlagValue())
				{
					listOfVirtualBlocks = block.getVirtualConnectedBlocks();
					if (listOfVirtualBlocks != null)
					{
						for (VirtualConnection virtualBlock : listOfVirtualBlocks)
						{
							AbstractLabelBlock labelBlock = (AbstractLabelBlock) virtualBlock.getVirtualBlock();
							// Only input labels attached to this same connector contribute their
							// destination blocks, and each destination gets output index 0.
							if (labelBlock instanceof InputLabelBlock && ((InputLabelBlock)labelBlock).getVirtualConnectedBlock().getConnectorNumber() == numOut)
							{
								List<DestinationConnectionBlock> listOfDestBlocks = ((InputLabelBlock)virtualBlock.getVirtualBlock()).getConnectionPointOutputElements();

								if (listOfDestBlocks != null)
								{
									DestinationConnectionBlock obj;
									for (int list = 0, listOfDestBlocksSize = listOfDestBlocks.size(); list < listOfDestBlocksSize; list++)
									{
										obj = listOfDestBlocks.get(list);
										// indexOf yields -1 when no controller block exists at
										// those coordinates.
										gui.add(new GuiIndex(guiBlocks.indexOf(((ProgramTableManager) controller).getBlockManager().findBlock(obj.getX(), obj.getY())), (byte) 0));
									}
								}
							}
						}
					}
				}
				// An output negation block maps to the block feeding its input 0, at that block's
				// connector position, rather than to itself.
				if (block instanceof NegationBlock
						&& ((NegationBlock)block).getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION)
					gui.add(new GuiIndex(guiBlocks.indexOf(((ProgramTableManager) controller).getBlockManager().findBlock(block.getPreviousBlockConnected((byte) 0).getTargetBlock().getX(), block.getPreviousBlockConnected((byte) 0).getTargetBlock().getY())),
							block.getPreviousBlockConnected((byte) 0).getTargetBlockConnectorPos()));
				else if (!block.isOutputNegated(numOut) || (block.isBlockWithRealNegation()))
					  gui.add(new GuiIndex(guiBlocks.indexOf(((ProgramTableManager) controller).getBlockManager().findBlock(block.getX(), block.getY())), numOut));

				// Outputs that collect no GUI index get no entry, so addGuiBlocks never matches
				// their flags.
				if (gui != null && gui.size() > 0)
					flagToGuiMappings.add(new FlagEntry(block.getByteOutput(numOut), gui));
			}
		}
	}

	/**
	 * Rebuilds the shared mappings against the current controller, then regenerates the IO byte
	 * arrays of both the copy and the controller.
	 */
	public static void refreshFlagMappings(ProgramTableManager copyOfTableManager)
	{
		buildFlagMappings(flagToGuiMappings, copyOfTableManager, ControllerHolder.getController());

		// refresh bytes count etc based on this data
		copyOfTableManager.generateByteArrayOfAllIOBytes();
		ProgramView controller = ControllerHolder.getController();
		((ProgramTableManager) controller).generateByteArrayOfAllIOBytes();
	}

	public static void clearProcessImage()
	{
		// The other methods read the controller from ControllerHolder and call it directly, so
		// setController must be called again before the next collectStatus.
		ControllerHolder.setController(null);
	}

	/**
	 * Sets flag index 0 on every block reached through input labels attached to connector 0 of the
	 * given block. It does not add those blocks to activeBlocksAndIOs; that happens only if
	 * another pass adds them.
	 */
	private static void markRloZeroTargets(TableBlock2 blockElement, ProgramView controller)
	{
		ActiveBlock tempActiveBlock;

		int tempInt;
		TableBlock2 tempProgramTableBlock2;

		List tempList = controller.getBlocks();

		List<VirtualConnection> blockElementVirtualConnections = blockElement.getVirtualConnectedBlocks();

		// Blocks without virtual connections return null and are skipped.
		if (blockElementVirtualConnections != null)
		{
			for (VirtualConnection block : blockElementVirtualConnections)
			{
				AbstractLabelBlock labelBlock = (AbstractLabelBlock) block.getVirtualBlock();
				if (labelBlock instanceof InputLabelBlock && ((InputLabelBlock)labelBlock).getVirtualConnectedBlock().getConnectorNumber() == 0)
				{
					List<DestinationConnectionBlock> listOfConnectedBlocks = ((InputLabelBlock)block.getVirtualBlock()).getConnectionPointOutputElements();
					if (listOfConnectedBlocks != null)
					{
						DestinationConnectionBlock obj;
						for (int it1 = 0; it1 < listOfConnectedBlocks.size(); it1++)
						{
							obj = listOfConnectedBlocks.get(it1);
							int b1x = obj.getX();
							int b1y = obj.getY();

							tempProgramTableBlock2 = controller.getBlockManager().findBlock(b1x, b1y);
							// The destination is resolved to its controller list position, which
							// is used as the registry index without a null check.
							tempInt = tempList.indexOf(tempProgramTableBlock2);

							tempActiveBlock = BlockRegistry.getInstance().get(tempInt);
							tempActiveBlock.addActiveFlagIndex((byte) 0);
						}
					}
				}
			}
		}
	}

	/**
	 * The flag checked for a loop input is the input byte of its loop output
	 * block; the flag checked for a loop output is its own input byte.
	 * 
	 * @param programTableManager
	 * @param activeBlocksAndIOs
	 * @param flagsThatAreOn
	 */
	private static void addActiveLoopBlocks(ProgramTableManager programTableManager, List<ActiveBlock> activeBlocksAndIOs, List<byte[]> flagsThatAreOn)
	{
		// Only BlockOption blocks are tested. A block counts as active when its flag is among the
		// on flags or equals the RLO_1 flag value.
		ProgramView controller = ControllerHolder.getController();

		ActiveBlock tempActiveBlock;
		List tempList = ((ProgramTableManager) controller).getBlockManager().getBlocks();

		TableBlock2 tempProgramTableBlock;
		boolean isLoopInput;
		boolean isLoopOutput;

		int size = tempList.size();
		byte inputFlag = 0;

		for (int index = 0; index < size; index++)
		{
			tempProgramTableBlock = (TableBlock2) tempList.get(index);
			if (tempProgramTableBlock instanceof BlockOption)
			{
				isLoopInput = tempProgramTableBlock instanceof LoopInputBlock;
				isLoopOutput = tempProgramTableBlock instanceof LoopOutputBlock;

				if (isLoopInput)
				{
					// A loop input takes its flag from the loop output block with the same loop
					// output number.
					inputFlag = ((ProgramTableManager) controller).getBlockManager().getLOOPOutputBlockForLOOPOutputNumber(((LoopInputBlock)tempProgramTableBlock).getLOOPOutputNumber()).getByteInput()[1];
				}
				else if (isLoopOutput)
					inputFlag = ((AbstractIOBlock) tempProgramTableBlock).getByteInput()[1];

				// An input tied to RLO_1 is active whether or not the flag is on.
				boolean isItThisByte = (inputFlag == RloType.RLO_1.getFlagValue()) ? true : false;

				int flagsSize = flagsThatAreOn.size();
				// The sorted array of index-1 bytes is rebuilt for every BlockOption block.
				// Example: on flags with index-1 bytes 5 and 2 give [2, 5], and inputFlag 5 is
				// found at position 1.
				byte[] listOfFlagsOn = new byte[flagsThatAreOn.size()];

				for (int i = 0, j = 1; i < flagsSize; i++)
				{
					listOfFlagsOn[i] = flagsThatAreOn.get(i)[j];
				}
				Arrays.sort(listOfFlagsOn);
				// binarySearch returns a non-negative position only when the byte is present,
				// which is why the array is sorted first.
				if (Arrays.binarySearch(listOfFlagsOn, inputFlag) >= 0 || isItThisByte)
				{
					tempActiveBlock = BlockRegistry.getInstance().get(index);
					if (tempActiveBlock != null)
					{
						tempActiveBlock.addActiveIOIndex((byte) 0);
						// Non-negated loop inputs also light flag index 0; loop outputs light only
						// their IO. The cast requires loop input blocks to be AbstractCopyBlock
						// instances.
						if (isLoopInput && !((AbstractCopyBlock)tempProgramTableBlock).isNegated())
							tempActiveBlock.addActiveFlagIndex((byte) 0);
						if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
							activeBlocksAndIOs.add(tempActiveBlock);
					}
				}
			}
		}
	}

	/**
	 * Checks every block's first input and first output bytes against ranges built from the
	 * maximum number of fail-safe RHS modules, then takes one of three cases. Matches mark label
	 * targets and call addActiveBlock, which adds each block at most once.
	 */
	private static void addActiveBlocksByRhsBytes(ProgramTableManager programTableManager, List<ActiveBlock> activeBlocksAndIOs, List<byte[]> flagsThatAreOn)
	{
		ProgramView controller = ControllerHolder.getController();

		List blockList = controller.getBlockManager().getBlocks();

		int size = blockList.size();
		int firstByte = 0;
		int secondByte = 1;

		int bytesAreOnMax = flagsThatAreOn.size();

		byte[] listOfFlagsOn = new byte[bytesAreOnMax];

		// Only index 1 of each on flag is kept, sorted; the case checks below iterate
		// flagsThatAreOn directly instead.
		for (int i = 0; i < bytesAreOnMax; i++)
		{
			listOfFlagsOn[i] = flagsThatAreOn.get(i)[secondByte];
		}
		Arrays.sort(listOfFlagsOn);

		for (int index = 0; index < size; index++)
		{
			TableBlock2 blkObj = (TableBlock2) blockList.get(index);

			// Check for copies with their source or their target in an RHS module
			byte[] blkInputBytes = blkObj.getByteInput((byte) 0);
			byte[] blkOutputBytes = blkObj.getByteOutput((byte) 0);

			// The upper bounds are exclusive. With a maximum of 4 modules, the input range covers
			// byte-0 values 0x31 to 0x34 and the output range covers 0x61 to 0x64.
			int baseInputByte = 0x31;
			int maxRhsBytes = programTableManager.getHardwareModuleManager().getMaxNumberOfFailSafeRHSModulesAllowed();
			int maxBTInputValue = baseInputByte + maxRhsBytes;
			int baseOutputByte = 0x61;
			int maxBTOutputValue = baseOutputByte + maxRhsBytes;

			// Check for RHS Input Data
			if ((blkInputBytes[firstByte] >= baseInputByte) && (blkInputBytes[firstByte] < maxBTInputValue))
			{
				// *** RHS MODULE INPUT CASE [ RHS IO -> COPY MODULE -> GUI FLAG ] ***
				if (blkInputBytes[secondByte] >= 0 && blkInputBytes[secondByte] <= 0x1F)
				{
					// Get the flag connected to the copy block and turn on the GUI segment
					// if that flag is turned ON via powerflow
					byte[] outputBytes = ((AbstractCopyBlock) blkObj).getByteOutput();
					// A nonzero output byte 0 means the copy block's output is in use. The block
					// is activated when an on flag has the same index-1 byte as that output.
					if (outputBytes[firstByte] != 0)
					{
						for (byte[] flagBytes : flagsThatAreOn)
						{
							// Several on flags with the same index-1 byte repeat the marking;
							// addActiveBlock keeps the list free of duplicates.
							if (flagBytes[secondByte] == outputBytes[secondByte])
							{
								markRloZeroTargets(blkObj, controller);
								addActiveBlock(activeBlocksAndIOs, index, (AbstractCopyBlock) blkObj);
							}
						}
					}
				}
			}
			// *** RHS MODULE OUTPUT CASE [ GUI FLAG -> COPY MODULE -> RHS IO ] ***
			else if ((blkOutputBytes[firstByte] >= baseInputByte) && (blkOutputBytes[firstByte] < maxBTInputValue))
			{
				// As signed bytes, -128 to -97 correspond to the unsigned values 0x80 to 0x9F.
				if (blkOutputBytes[secondByte] >= -128 && blkOutputBytes[secondByte] <= -97)
				{
					for (byte[] flagBytes : flagsThatAreOn)
					{
						// In this case the block's input index-1 byte is matched against the on
						// flags.
						if (flagBytes[secondByte] == blkInputBytes[secondByte])
						{
							markRloZeroTargets(blkObj, controller);
							addActiveBlock(activeBlocksAndIOs, index, (AbstractCopyBlock) blkObj);
						}
					}
				}
				// Copy module with its input connected to RLO1
				boolean isItThisByte = (blkInputBytes[secondByte] == RloType.RLO_1.getFlagValue()) ? true: false;
				// A copy whose input index 1 holds the RLO_1 flag value is active regardless of
				// flags, and is not checked for negation.
				if (isItThisByte)
				{
					ActiveBlock tempActiveBlock = BlockRegistry.getInstance().get(index);
					if (tempActiveBlock != null)
					{
						tempActiveBlock.addActiveIOIndex((byte) 0);
						tempActiveBlock.addActiveFlagIndex((byte) 0);
						if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
							activeBlocksAndIOs.add(tempActiveBlock);
					}
				}
			}
			// RHS MBX module outputs whose source is a fieldbus input
			else if ((blkOutputBytes[firstByte] >= baseOutputByte) && (blkOutputBytes[firstByte] < maxBTOutputValue))
			{
				// This third case uses the output byte range starting at 0x61 and the same index-1
				// range as the second case.
				if (blkOutputBytes[secondByte] >= -128 && blkOutputBytes[secondByte] <= -97)
				{
					// 0xE0 cast to byte is -32. When input byte 0 equals it, input index 1 is
					// taken as the fieldbus input bit to test.
					if (blkInputBytes[firstByte] == (byte)0xE0)
					{
						if (fieldbusData.isFieldbusInputOn(blkInputBytes[secondByte]))
						{
							markRloZeroTargets(blkObj, controller);
							addActiveBlock(activeBlocksAndIOs, index, (AbstractCopyBlock) blkObj);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets IO index 0, sets flag index 0 only for non-negated copies, and adds the registry entry
	 * to the list if it is not already there. A null registry entry is ignored.
	 */
	private static void addActiveBlock(List<ActiveBlock> activeBlocksAndIOs, int index, AbstractCopyBlock blkObj)
	{
			ActiveBlock tempActiveBlock = BlockRegistry.getInstance().get(index);
			if (tempActiveBlock != null)
			{
				tempActiveBlock.addActiveIOIndex((byte) 0);
				// Dont add Active Flag if Copy Block is negated
				if (!blkObj.isNegated())
					tempActiveBlock.addActiveFlagIndex((byte) 0);
				if (activeBlocksAndIOs.contains(tempActiveBlock) == false)
					activeBlocksAndIOs.add(tempActiveBlock);
			}
	}

}
