/*
 * Models a burner management block on a logic table. It is built from a builder with a burner
 * configuration, fills its inputs and outputs with defaults, and then overwrites the pins that the
 * configuration does not allow with fixed marker pairs, which isInputAvailable and
 * isOutputAvailable later recognise. Copy and paste use getCopyData and processCopyData, which
 * share one three-element list layout. State kept per burner address (step number, safety
 * shutdown, fault lockout) lives in three maps. Byte streams and the BMS consistency check come
 * from a block that BurnerBlockGenerator builds anew on every call.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.project.blocks.block.burner.BurnerBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.BurnerPasteCheck;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerType;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.middleware.burnerModel.TightnessControl;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The burner management block.<BR>
 * Its inputs and outputs are enabled or disabled depending on the burner configuration.
 */
public class BurnerBlock extends LogicBlockElement
{
	private static final long     serialVersionUID = -6090408758284426665L;
	private static final Logger		LOG			= LoggerFactory.getLogger(BurnerBlock.class);
	
	private BurnerConfiguration _burnerConfiguration;
	/**
	 * Step list for this block; a null list from the builder is replaced by the configuration's
	 * default steps, and the copy constructor shares the same list reference.
	 */
	private List<Step> _stepTimes;
	/**
	 * Length of the diagnostic instance id array; processCopyData asserts the pasted array has
	 * this length.
	 */
	private final static int DIAGNOSTIC_ID_COUNT = 3;
	
	/**
	 * Static, so one value is shared by every burner block; getTimerValue returns it.
	 */
	private static int          timerValue						= 1;

	/**
	 * Runtime flags keyed by burner address; an absent key reads as false, and the copy
	 * constructor does not copy these maps, so a clone starts with three empty maps.
	 */
	private final Map<Byte, Boolean> _bmsInFaultLockout  = new HashMap<Byte, Boolean>();
	private final Map<Byte, Boolean> _bmsInSafetyShutDown  = new HashMap<Byte, Boolean>();
	private final Map<Byte, Byte> _currentStepNumber  = new HashMap<Byte, Byte>();
	

	
	static BlockValidator<BurnerBlock> VALIDATOR = new BurnerBlockValidator();
    
	/**
	 * Blocks are only built through the returned builder, which feeds the builder constructor
	 * below.
	 */
	public static BurnerBlockBuilder create(SafetyBlockType blockType, int xPos, int yPos, BurnerConfiguration burnerConfiguration) {
		return new BurnerBlockBuilder(blockType, xPos, yPos, burnerConfiguration);
	}
	
	/**
	 * Order matters here: the default IO data must exist before disableIOs overwrites the pins the
	 * configuration rules out, because running setDefaultIOData afterwards would erase the disable
	 * markers.
	 */
	BurnerBlock(BurnerBlockBuilder burnerBlockBuilder)
	{
		super();

		// Three zero ids, one per DIAGNOSTIC_ID_COUNT entry, until a paste or the diagnostic setup
		// assigns real ones.
		setDiagnosticInstanceIds(new byte[]{0,0,0});
		_blockType = burnerBlockBuilder._blockType;
		// The builder's x coordinate is narrowed to a byte, so only its low 8 bits survive; for
		// example, 300 is stored as 44.
		_xPos = (byte)(burnerBlockBuilder._x);
		_yPos = burnerBlockBuilder._y;

		// Set the input and output counts from the block type defaults
		_numInputs  = _blockType.getNumDefaultInputs();
		_numOutputs = _blockType.getNumDefaultOutputs();

		setBlockManager(burnerBlockBuilder._blockManager);

		// Add the inputs/outputs to the list (set to default values initially)
		setDefaultIOData();

		_burnerConfiguration = burnerBlockBuilder._burnerConfiguration;
		// Needs the configuration assigned on the line above, since each disable decision reads
		// it.
		this.disableIOs(_burnerConfiguration);
		_stepTimes = burnerBlockBuilder._stepTimes;

		//Use default steps for this burner configuration
		if(_stepTimes == null) {
			_stepTimes = BurnerConfiguration.getDefaultStepsForBurnerConfiguration(_burnerConfiguration);
		}

		// Installed last so the paste check is built against a fully initialised block.
		setPasteRule();
	}

	public BurnerConfiguration getBurnerConfigurationData()
	{
		return _burnerConfiguration;
	}

	/**
	 * Both clone paths ignore the workspace and contexts and delegate to the copy constructor.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(final BlockWorkspace blockWorkspace) {
		return new BurnerBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace blockWorkspace, final byte[] p1Context, final byte[] p2Context) {
		return new BurnerBlock(this);
	}

	/**
	 * The IO range lists are rebuilt element by element and the negation arrays are copied, so the
	 * clone can change its pins independently; the configuration, step list and unique id are
	 * shared with the source.
	 */
	public BurnerBlock(BurnerBlock blockToClone)
	{
		_blockType = blockToClone._blockType;
		_xPos = blockToClone._xPos;
		_yPos = blockToClone._yPos;

		setEquipmentIdAndTranslationKey(blockToClone.getEquipmentId(), blockToClone.getEquipmentIdTranslationKey());
		setLocationDescription(blockToClone.getLocationDescription());
		setLocationDescTranslationKey(blockToClone.getLocationDescTranslationKey());

		setBlockManager(blockToClone.getBlockManager());

		setDiagnosticModuleID(blockToClone.getDiagnosticModuleID());
		setDiagnosticInstanceIds(blockToClone.getDiagnosticInstanceIds());

		_burnerConfiguration = blockToClone._burnerConfiguration;
		_stepTimes = blockToClone._stepTimes;

		_numInputs  = blockToClone._numInputs;
		_numOutputs = blockToClone._numOutputs;
		_negationType = blockToClone._negationType;

		// Each Range2 goes through its constructor into a new list, so the clone does not share
		// list objects with the source.
		_byteInputList = blockToClone._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList  = blockToClone._intInputList.stream().map(Range2::new).collect(Collectors.toList());

		_byteOutputList = blockToClone._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList  = blockToClone._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

		_uniqueId = blockToClone._uniqueId;

		// Copy of the arrays ensuring they hold the same data
		inputNegation = Arrays.copyOf(blockToClone.inputNegation, blockToClone.inputNegation.length);
		outputNegation = Arrays.copyOf(blockToClone.outputNegation, blockToClone.outputNegation.length);

		setPasteRule();
	} // end copy constructor

	/**
	 * Produces, for example, "GENERIC-BMS: X-" for the physical block name "X".
	 */
	@Override
	public String getInternalBlockName()
	{
		final StringBuilder blockName = new StringBuilder("GENERIC-BMS: ");
		blockName.append(getPhysicalBlockName());
		blockName.append("-");
		return blockName.toString();
	}

	private void setPasteRule()
	{
		setPasteRule(new BurnerPasteCheck(this));
	}

	/**
	 * Returns 1 for an MB1-plus block and 2 for every other block.
	 */
	@Override
	public int getStatusValue()
	{
		if(isMB1PlusBlock()) {
			return 1;
		}
		
		return 2;
	}

	@Override
	public int getTimerValue()
	{
		return timerValue;
	}

	@Override
	public boolean isModuleWithStatus()
	{
		return true;
	}

	/**
	 * An output counts as unavailable only when it holds the pair 0x00, 0x01 that disableOutput
	 * writes; any other pair counts as available.
	 */
	@Override
	public boolean isOutputAvailable(final byte addr)
	{
		boolean notFFFF = true;
		final byte[] byteOutput = getByteOutput(addr);

		if (byteOutput[0] == 0x00 && byteOutput[1] == (byte) 0x01) {
			notFFFF = false;
		}

		return notFFFF;
	}

	/**
	 * Recognises the 0x00, 0xFF pair written by disableInput, so the input and output markers
	 * differ.
	 */
	@Override
	public boolean isInputAvailable(final byte addr)
	{
		boolean notFFFF = true;
		final byte[] byteInput = getByteInput(addr);

		if (byteInput[0] == 0x00 && byteInput[1] == (byte) 0xFF) {
			notFFFF = false;
		}

		return notFFFF;
	}

	private void disableOutput(final int outputIndex)
	{
		setByteOutput((byte) outputIndex, (byte) 0x00, (byte) 0x01);
	}

	private void disableInput(final int inputIndex)
	{
		setByteInput((byte) inputIndex, (byte) 0x00, (byte) 0xFF);
	}

	/**
	 * Only disables pins and never re-enables them, so the result depends on which markers the
	 * block already holds. In the PUR rule, && binds tighter than ||, so the input is disabled
	 * when both options are off or when the burner is any slave type.
	 */
	private void disableIOs(final BurnerConfiguration burnerConfiguration)
	{
		// The FLAI_INPUT is only configurable for burners with separate flame monitoring
		if (burnerConfiguration.getBurnerType() != BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING
				&& burnerConfiguration.getBurnerType() != BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING) {
			disableInput(BurnerInput.FLAI_INPUT.getInputIndex());
		}

		// The PUR_INPUT is not configurable if neither monitoring of pre purge conditions nor burner compound control is set.
		// For slave burners, the PUR_INPUT is not configurable
		if (!burnerConfiguration.isMonitorPrePurgeConditions() && !burnerConfiguration.isWithCompoundControl()
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_DIRECT_IGNITION
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING) {
			disableInput(BurnerInput.PUR_INPUT.getInputIndex());
		}

		// The IGN_INPUT is not configurable if the ignition conditions are neither monitored nor
		// the burner operation is compound controlled
		if (!burnerConfiguration.isWithCompoundControl() && !burnerConfiguration.isMonitoringIgnitionConditions()) {
			disableInput(BurnerInput.IGN_INPUT.getInputIndex());
		}

		// For continuous venting and no tightness control the gas pressure is not configurable
		if (burnerConfiguration.getTightnessControl() == TightnessControl.CONTINUOUS_VENTING
				|| burnerConfiguration.getTightnessControl() == TightnessControl.NO_TIGHTNESS_CONTROL) {
			disableInput(BurnerInput.GP_INPUT.getInputIndex());
		}

		// The temperature test input is not configurable if no high temperature unit is used
		if (!burnerConfiguration.isHighTemperatureUnit()) {
			disableInput(BurnerInput.HTMP_INPUT.getInputIndex());
		}

		// In case of direct ignition, an ignition valve output is not possible
		if (burnerConfiguration.getBurnerType() == BurnerType.MASTER_BURNER_DIRECT_IGNITION
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_DIRECT_IGNITION) {
			disableOutput(ValveOutput.IV_OUTPUT.getOutputIndex());
		}

		// In case of no tightness control or venting via SV2 a VV output is not possible
		if (burnerConfiguration.getTightnessControl() == TightnessControl.NO_TIGHTNESS_CONTROL
				|| burnerConfiguration.getTightnessControl() == TightnessControl.VENTING_VIA_SV2) {
			disableOutput(ValveOutput.VV_OUTPUT.getOutputIndex());
		}

		// Only master burners have a BLOW output
		if (burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_DIRECT_IGNITION) {
			disableOutput(ValveOutput.BLOW_OUTPUT.getOutputIndex());
		}

		// No compound control or a slave burner -> no PURG, IGNI and STRT outputs
		if (!burnerConfiguration.isWithCompoundControl()
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_COMMON_FLAME_MONITORING
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_SEPERATE_FLAME_MONITORING
				|| burnerConfiguration.getBurnerType() == BurnerType.SLAVE_BURNER_DIRECT_IGNITION) {
			disableOutput(ValveOutput.PURG_OUTPUT.getOutputIndex());
			disableOutput(ValveOutput.IGNI_OUTPUT.getOutputIndex());
			disableOutput(ValveOutput.STRT_OUTPUT.getOutputIndex());
		}
	}

	/**
	 * Takes over the IO of the given block while keeping the values of pins that are
	 * unavailable in this block or in the given block.
	 */
	@Override
	public boolean overwriteGUIIOWithPhysicalIO(final TableBlock2 newBlockInfo)
	{
		// Takes two snapshots before the superclass call: pins that are available here but not in
		// the new block, and pins hidden here. Connections on hidden pins are removed from the new
		// block so the superclass copy does not take them over. After the copy, both snapshots are
		// written back.
		LOG.debug("\u001b[105mCompleting connections\u001b[0m");
		// For any invisible pins, the existing connections must be preserved
		
		Map<Byte, byte[]> existingInputsHiddenFromGUI = new HashMap<Byte, byte[]>(getNumInputs());
		Map<Byte, byte[]> existingOutputsHiddenFromGUI = new HashMap<Byte, byte[]>(getNumOutputs());
		
		final Map<Byte, byte[]> inputSignalsWhichHaveBecomeUnavailable = new HashMap<Byte, byte[]>(getNumInputs());
		// Input pins visible in this block but hidden in the new one keep their current values;
		// they are restored after the superclass copy.
		IntStream.range(0, getNumInputs()).mapToObj(i -> new Byte((byte) i)).filter(addr -> isInputAvailable(addr) && !newBlockInfo.isInputAvailable(addr)).forEach(addr -> {
			final byte b[] = inputSignalsWhichHaveBecomeUnavailable.put(addr, getByteInput(addr));
		});
		
		final Map<Byte, byte[]> outputSignalsWhichHaveBecomeUnavailable = new HashMap<Byte, byte[]>(getNumOutputs());
		IntStream.range(0, getNumOutputs()).mapToObj(i -> new Byte((byte) i)).filter(addr -> isOutputAvailable(addr) && !newBlockInfo.isOutputAvailable(addr)).forEach(addr -> {
			final byte b[] = outputSignalsWhichHaveBecomeUnavailable.put(addr, getByteOutput(addr));
		});
		

		// Pre-copy dumps, kept for the before-and-after diffs logged at the end.
		final List<String> dump = MPNOZUtil.dump(getByteInputs());
		final List<String> dump1 = MPNOZUtil.dump(getByteOutputs());
		
		LOG.debug("\nExisting vs new inputs BEFORE" + MPNOZUtil.makeReadableDiff2(MPNOZUtil.dump(newBlockInfo.getByteInputs()), dump));
		LOG.debug("\nExisting vs new outputs BEFORE" + MPNOZUtil.makeReadableDiff2(MPNOZUtil.dump(newBlockInfo.getByteOutputs()), dump1));
				
		// Every pin hidden here is saved, and any connection the new block has on it is dropped.
		IntStream.range(0, getNumInputs()).mapToObj(i -> new Byte((byte) i)).filter(addr -> !isInputAvailable(addr))
			.forEach(addr -> {
				existingInputsHiddenFromGUI.put(addr, getByteInput(addr));
				if (newBlockInfo.isInputConnected(addr)) {
					newBlockInfo.removeConnection(false, addr);			
				}
			});			

		IntStream.range(0, getNumOutputs()).mapToObj(i -> new Byte((byte) i)).filter(addr -> !isOutputAvailable(addr))
			.forEach(addr -> {
				existingOutputsHiddenFromGUI.put(addr, getByteOutput(addr));
				if (newBlockInfo.isOutputConnected(addr)) {
					newBlockInfo.removeConnection(true, addr);			
				}
			});			
		
		// If the superclass refuses, the method returns before any saved value is restored, so
		// hidden pins keep whatever values the superclass left.
		if (!super.overwriteGUIIOWithPhysicalIO(newBlockInfo)) {
			return false;
		}
		
		 // The two snapshot sets cannot overlap, because one holds pins available here and the
		 // other holds pins unavailable here, so the order of these restore loops does not change
		 // the result.
		 existingInputsHiddenFromGUI.forEach((addr, existingValue) -> {
			setByteInput(addr, existingValue[0], existingValue[1]);
		});

		existingOutputsHiddenFromGUI.forEach((addr, existingValue) -> {
			setByteOutput(addr, existingValue[0], existingValue[1]);
		});
		
		inputSignalsWhichHaveBecomeUnavailable.forEach((addr, existingValue) -> {
			setByteInput(addr, existingValue[0], existingValue[1]);
		});

		outputSignalsWhichHaveBecomeUnavailable.forEach((addr, existingValue) -> {
			setByteOutput(addr, existingValue[0], existingValue[1]);
		});
		
		LOG.debug("\nExisting vs new inputs AFTER" + MPNOZUtil.makeReadableDiff2(MPNOZUtil.dump(newBlockInfo.getByteInputs()), MPNOZUtil.dump(getByteInputs())));
		LOG.debug("\nExisting vs new outputs AFTER" + MPNOZUtil.makeReadableDiff2(MPNOZUtil.dump(newBlockInfo.getByteOutputs()), MPNOZUtil.dump(getByteOutputs())));
		
		LOG.debug("\nNew Inputs BEFORE vs AFTER" + MPNOZUtil.makeReadableDiff2(dump, MPNOZUtil.dump(getByteInputs())));
		LOG.debug("\nNew Outputs BEFORE vs AFTER" + MPNOZUtil.makeReadableDiff2(dump1, MPNOZUtil.dump(getByteOutputs())));
		
		return true;
	}

	/**
	 * Builds the list in the order processCopyData reads it: index 0 holds the configuration
	 * clone, index 1 the PVIS flag and index 2 the diagnostic instance ids.
	 */
	@Override
	public List getCopyData(final TableBlock2 selectedBlock)
	{
		final List copyData = new ArrayList();
		final BurnerConfiguration clonedBurnerConfiguration = getBurnerConfigurationData();
		BurnerConfiguration burnerConfigurationClone = null;
		try {
			// If cloning fails, the error is logged and null is stored at index 0, which makes
			// processCopyData fall back to the default configuration.
			burnerConfigurationClone = (BurnerConfiguration)clonedBurnerConfiguration.clone();
		} catch (CloneNotSupportedException cnse) {
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), cnse.getMessage(), cnse);
		}
		copyData.add(burnerConfigurationClone);
		copyData.add(isPVISActivated());
		copyData.add(getDiagnosticInstanceIds());

		return copyData;
	}
	
	/**
	 * Returns -1 for an address with no recorded step.
	 */
	public byte getCurrentStepNumber(final byte burnerAddress)
	{
		if(_currentStepNumber != null && _currentStepNumber.containsKey(burnerAddress)) {
			return (byte)_currentStepNumber.get(burnerAddress);
		}
		// Invalid step by default
		else {
			return -1;
		}
	}
	
	public void setCurrentStepNumber(final byte burnerAddress, final byte nextStepNumber)
	{
		// Overwrites any earlier step for that address; there is no range check on either byte.
		_currentStepNumber.put(burnerAddress, nextStepNumber);
	}
	
	public boolean isBmsInSafetyShutdown(final byte burnerAddress)
	{
		if(_bmsInSafetyShutDown != null && _bmsInSafetyShutDown.containsKey(burnerAddress)) {
			return (boolean)_bmsInSafetyShutDown.get(burnerAddress);
		}
		// Safety shutdown as false by default
		else {
			return false;
		}
	}
	
	public void setBmsInSafetyShutdown(final byte burnerAddress, final boolean isSafeShutDown)
	{
		_bmsInSafetyShutDown.put(burnerAddress, isSafeShutDown);
	}
	
	/**
	 * Same lookup pattern as isBmsInSafetyShutdown, with its own map.
	 */
	public boolean isBmsInFaultLockout(final byte burnerAddress)
	{
		// Fault lockout as false by default
		if(_bmsInFaultLockout != null && _bmsInFaultLockout.containsKey(burnerAddress)) {
			return (boolean)_bmsInFaultLockout.get(burnerAddress);
		}
		else {
			return false;
		}
	}
	
	public void setBmsInFaultLockout(final byte burnerAddress, final boolean isFaultLockout)
	{
		_bmsInFaultLockout.put(burnerAddress, isFaultLockout);
	}
	
	
	@Override
	public boolean processCopyData(final List clipBoardData, final boolean isInSameSafetyProject)
	{
		// Relies on the list layout from getCopyData, and a wrong element type throws
		// ClassCastException.
		final BurnerConfiguration burnerConfiguration = (BurnerConfiguration) clipBoardData.get(0);

		if (burnerConfiguration != null) {
			_burnerConfiguration = burnerConfiguration;
		} else {
			_burnerConfiguration = BurnerConfiguration.getDefaultConfiguration();
		}


		// Applies the disable markers for the pasted configuration on top of the current IO data.
		disableIOs(getBurnerConfigurationData());

		final boolean pvisActive = (boolean) clipBoardData.get(1);
		final byte[] diagnosticInstanceIds = (byte[]) clipBoardData.get(2);

		final BaseType3[] diagnosticBaseTypes = getBaseTypes();

		// The base diagnostic type instance is looked up from the first instance ID
		assert (diagnosticInstanceIds.length == DIAGNOSTIC_ID_COUNT);
		DiagnosticInstance2 baseDiagTypeInst = null;
		// Without a first base type, no base instance is found, which forces the else branch that
		// resets PVIS.
		if (diagnosticBaseTypes[0] != null) {
			baseDiagTypeInst = diagnosticBaseTypes[0].getBaseDiagnosticTypeInstanceFromList(diagnosticInstanceIds[0]);
		}

		// The pasted PVIS state and ids are kept only for a non-temporary block whose base
		// diagnostic instance was found and whose table supports PVIS; otherwise PVIS is turned
		// off and all three ids are reset to zero.
		final boolean hasPrimaryBlockPVIS   = getBlockManager().getTableManager().isPVISSupported();

		// Must make sure that the table supports PVIS in addition to paste having diagnostic blocks

		if (!isTempBlock() && baseDiagTypeInst != null && hasPrimaryBlockPVIS) {
			activatePVIS(pvisActive);
			setDiagnosticInstanceIds(diagnosticInstanceIds);
		} else {
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] {(byte) 0, (byte) 0, (byte) 0});
		}

		return true;
	}
	
	public List<Step> getSteps() { return _stepTimes; };
	/**
	 * The byte position indexes the step list directly, so a negative value or one past the end
	 * throws IndexOutOfBoundsException.
	 */
	public int getStepTime(byte stepPosition) { return _stepTimes.get(stepPosition).getStepTime(); };

	/**
	 * Always true for this block type.
	 */
	@Override
	public boolean isDoubleBlock() {
		return true;
	}
	
	@Override
	public boolean canMigrate(BaseModuleType moduleType) {
		// Burner blocks only support migration to the M_B1_BURNER_BASE_TYPE
		return moduleType == BaseModuleType.M_B1_BURNER_BASE_TYPE;
	}

	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport()
	{
		final Map<BlockProperty, Object> data = super.getBlockDataForProjectExport();

		// The block is exported with its physical block name
		data.put(BlockProperty.BLOCK_NAME, getPhysicalBlockName());

		return data;
	}

	/**
	 * Like the other byte-stream methods, regenerates the bytestream block on each call.
	 */
	@Override
	public byte[] getLevel3ByteStream()
	{
		return getBlockForBSGenerator().getLevel3ByteStream();
	}

	@Override
	@SneakyThrows
	public boolean verifyBlockConsistency(final boolean isExpanded, final String verificationSourceString, final boolean shouldThrowException)
	{
		// The BMS check runs only when the superclass validation passes, and it throws whatever
		// the value of shouldThrowException. @SneakyThrows lets the exception leave the method
		// even if it is checked.
		final boolean superValidation = super.verifyBlockConsistency(isExpanded, verificationSourceString, shouldThrowException);

		if (superValidation) {
			if (!getBlockForBSGenerator().checkBMSConsistency()) {
				throw new FatalErrorException("checkBMSConsistency - Returning false#5");
		    }
		}
		return superValidation;
	}
	
	@Override
	public int getNumberOfDiagnosticIdsForThisBlock() {
		return DIAGNOSTIC_ID_COUNT;
	}
	
	/**
	 * The empty array is logged through BlockManager2.logBytes before it replaces the current ids.
	 */
	@Override
	protected void initialiseDiagnosticInstanceIds() {
		// Burner Blocks has 3 diagnostic ids
		final byte[] tempDiagInstId = new byte[]{(byte) 0x0,(byte) 0x0,(byte) 0x0};
		BlockManager2.logBytes(tempDiagInstId);
		_diagnosticInstanceIds = tempDiagInstId;
	}

	@Override
	public byte[] getTableByteStreamWithoutLevel3Parameters() {
		return getBlockForBSGenerator().getTableByteStreamWithoutLevel3Parameters();
	}

	
	/**
	 * Builds a new generator and block on each call; if generation fails, it logs the error and
	 * returns null.
	 */
	@Override
	public com.dravera.ie.mpnoz.core.logic.blocks.burner.BurnerBlock getBlockForBSGenerator() {
		BurnerBlockGenerator generator = new BurnerBlockGenerator();
		try {
			return generator.generateBlockForBS(this);
		} catch (BlockCreationException bce) {
			LOG.error("Unable to create block for bytestream", bce);
			return null;
		}
	}

}
