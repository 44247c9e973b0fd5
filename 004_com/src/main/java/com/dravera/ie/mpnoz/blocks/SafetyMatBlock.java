/*
 * Safety mat IO block that holds its input IO strings, a reset mode, a startup-test flag and a
 * two-entry list of clock (test pulse) numbers. Construction derives the coupling type from the
 * inputs and installs a SafetyMatPasteChecker. canAddBlock and canUpdateBlock accept only the
 * clock pairs (0,1), (2,3) and (8,8), and reject real pairs whose pulses also feed non-mat inputs.
 * assignTempIOs replaces conflicting assignments with clocks (8,8) and TEMP_STRING inputs, and
 * isTempBlock treats any clock of 8 as temporary. With MANUAL_NS the last input is the reset
 * input; copy and paste carry it as an OutputConfig that is restored as a test pulse.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacyblock.DefaultBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.paste.checks.SafetyMatPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class represents a Safety Mat block in the logic.
 */
public class SafetyMatBlock extends AbstractIOBlock2 implements Visitable
{
	private static final Logger logger = LoggerFactory.getLogger(SafetyMatBlock.class);

	private static final long serialVersionUID = -1038826871340662256L;

	/**
	 * Static and shared by all instances; getTimerValue returns it, here 1.
	 */
	private static int timerValue = 0X01;

	/**
	 * Static and shared by all instances; getStatusValue returns it, here 1.
	 */
	private static int statusValue = 0X01;

	private static final int DEFAULT_VALUE = 0X01;

	/**
	 * Only MANUAL_NS means the block has a reset, and that reset occupies the last input slot.
	 */
	final MonitorMode _resetType;

	private final boolean _startupTest;

	/**
	 * getClock1 and getClock2 read indexes 0 and 1, so the list must hold at least two entries;
	 * setClocks always replaces it with exactly two.
	 */
	private ArrayList<Byte> _clockInputs;
	
	static BlockValidator<SafetyMatBlock> validator = new SafetyMatBlockValidator();
	


	
	/**
	 * Returns a builder carrying the type, position, the two clock numbers and the input IO
	 * strings.
	 */
	public static SafetyMatElement newSafetyMatBuilder(SafetyBlockType safetyBlockType, int xPos, int yPos,
			byte clock1, byte clock2, List<String> inputs)
	{
		return new SafetyMatElement(safetyBlockType, xPos, yPos, clock1, clock2, inputs);
	}

	/**
	 * The clock list is copied into a new list. setBlockManager must come before initCouplingType,
	 * which queries the table manager for each input.
	 */
	public SafetyMatBlock(SafetyMatElement builder)
	{
		this._blockType=builder._blockType;
		_inputList = builder._inputs;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_xPos = builder._x;
		_yPos = builder._y;
		_resetType = builder._resetType;
		_startupTest = builder._startupTest;
		_clockInputs = Lists.newArrayList(builder._clockInputs);
		setBlockManager(builder._blockManager);
		setDefaultIOData();
		initCouplingType();
		setPasteRule();
	}

	
	/**
	 * Input strings and output ranges get new lists; the coupling type is copied from the source
	 * rather than worked out again from the inputs.
	 */
	protected SafetyMatBlock(SafetyMatBlock toCopy) {
		_blockType=toCopy._blockType;
		_xPos=toCopy._xPos;
		_yPos=toCopy._yPos;
		
		setEquipmentIdAndTranslationKey(toCopy.getEquipmentId(), toCopy.getEquipmentIdTranslationKey());
		setLocationDescription(toCopy.getLocationDescription());
		setLocationDescTranslationKey(toCopy.getLocationDescTranslationKey());
		setBlockManager(toCopy.getBlockManager());
		setDiagnosticModuleID(toCopy.getDiagnosticModuleID());
		setDiagnosticInstanceIds(toCopy.getDiagnosticInstanceIds());
		_resetType=toCopy._resetType;
		_startupTest = toCopy._startupTest;
		_clockInputs = toCopy._clockInputs;

		_uniqueId=toCopy._uniqueId;

		_numInputs = toCopy._numInputs;
		_inputList = new ArrayList<String>(toCopy._inputList);
		
		_numOutputs = toCopy._numOutputs;
		_byteOutputList =toCopy._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = toCopy._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

		inputNegation =Arrays.copyOf(toCopy.inputNegation, toCopy.inputNegation.length);
		outputNegation = Arrays.copyOf(toCopy.outputNegation, toCopy.outputNegation.length);

		setCouplingType(toCopy.getCouplingType());

		setPasteRule();
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
		 return new SafetyMatBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] xPositions, byte[] yPositions) {
		return new SafetyMatBlock(this);
	}

	/**
	 * Priority is INTERFACE, then LINK, then FIELDBUS, otherwise NONE. For example, inputs on a
	 * link module and an extended fieldbus give LINK.
	 */
	private void initCouplingType() {
		setCouplingType(ConnectionKind.NONE);

		boolean containsInterface = false;
		boolean containsLink = false;
		boolean containsFieldbus = false;

		for(String input : _inputList) {
			if(blockManager.getTableManager().isInterfaceModuleInput(input)) {
				containsInterface = true;
				// An interface input outranks everything else, so the scan can stop here.
				break;
			} else if(blockManager.getTableManager().isLinkModuleInput(input)) {
				containsLink = true;
			} else if(blockManager.getTableManager().isExtendedFieldbusInput(input)){
				containsFieldbus = true;
			}
		}

		if(containsInterface) {
			setCouplingType(ConnectionKind.INTERFACE);
		} else if(containsLink) {
			setCouplingType(ConnectionKind.LINK);
		} else if(containsFieldbus) {
			setCouplingType(ConnectionKind.FIELDBUS);
		}
	}

	private void setPasteRule()
	{
		setPasteRule(new SafetyMatPasteChecker(this));
	}

	@Override
	public boolean isModuleWithStatus()
	{
		return true;
	}



	@Override
	public String getDeactivationInput() {
		return "";
	}

	@Override
	public String getResetInput() {
		// The reset input is the last input; without a reset the result is the empty string.
		if(hasReset()) {
			return getInput((byte) (getNumInputs() - 1));
		}
		return "";
	}

	@Override
	public boolean usesIOAsNonResetInput(String input) {
		// With a reset, an input is excluded when it equals the last input. For example, an IO
		// used only as the reset input returns false.
		if(!hasReset())
			return usesIO(input);
		else
			return ( usesIO(input) && !getInput((byte) (getNumInputs() - 1)).equals(input)) ;
	}

	@Override
	public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String languageIdentifier) {
		// The checks run only if the superclass check passed.
		boolean result = super.checkTranslationKeyConsistency(languageDataManager, languageIdentifier);
		if(result) {

			List<String> inputs = getInputs();
			HardwareConfigManager hardwareConfigManager = getBlockManager().getTableManager().getHardwareModuleManager();
			// For each input, the stored equipment ID and location description are compared with
			// their translations in the given language. Both sides have whitespace stripped and
			// the comparison ignores case. The first mismatch logs a fatal message and returns
			// false.
			for(String input : inputs) {
				HardwareModuleInfo hmi = hardwareConfigManager.getModuleFromIOString(input);
				String ioPart = hardwareConfigManager.getIOPartFromIOName(input);

				{
					String translation = languageDataManager.getTextStringForUniqueIdAndLanguage(hmi.getIOEquipmentIdTransKey(ioPart), languageIdentifier);

					String wsId = hmi.getIOEquipmentId(ioPart).trim();
					translation = ByteStreamUtils.stripWhitespace(translation);
					String tmp = ByteStreamUtils.stripWhitespace(wsId);
					if (!translation.equalsIgnoreCase(tmp)) {
						String msg = "Returning false#3.6 Safety Mat " +
								"from blockManager.checkLabelAndTranslationKeyConsistency(), the equipment id string (" +
								translation + ") and (" + tmp + ") are not equal in function blocks input tag " + input;
						System.out.println(msg);
						logger.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
						assert false;
						return false;
					}
				}

				{
					String translation = languageDataManager.getTextStringForUniqueIdAndLanguage(hmi.getIOLocDescTransKey(ioPart), languageIdentifier);
					String wsId = hmi.getIOLocationDescription(ioPart).trim();

					translation = ByteStreamUtils.stripWhitespace(translation);
					String tmp = ByteStreamUtils.stripWhitespace(wsId);
					if (!translation.equalsIgnoreCase(tmp)) {
						String msg = "Returning false#3.6 Safety Mat " +
								"from blockManager.checkLabelAndTranslationKeyConsistency(), the loc desc string (" +
								translation + ") and (" + tmp + ") are not equal in function blocks input tag " + input;
						System.out.println(msg);
						logger.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
						assert false;
						return false;
					}
				}

			}

		}

		return result;
	}

	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport()
	{
		Map<BlockProperty, Object> blockData = super.getBlockDataForProjectExport();

		blockData.put(BlockProperty.RESET_TYPE, hasReset()?"Manual" : "None");
		blockData.put(BlockProperty.STARTUP_TEST, hasStartupTest());

		return blockData;
	}

	@Override
	public boolean canUpdateBlock(BlockWorkspace workspace) {
		return areClockInputsValid(this, workspace);
	}

	/**
	 * Only (0,1), (2,3) and (8,8) are accepted, in that order; for example (1,0) fails. A failing
	 * pair sets a message on the workspace's table manager, is logged and returns false. For a
	 * real pair, neither pulse may also drive a non-safety-mat input.
	 */
	public boolean areClockInputsValid(SafetyMatBlock block, BlockWorkspace workspace) {
		byte firstClock = block.getClock1();
		byte secondClock = block.getClock2();
		if((firstClock == 0 && secondClock == 1) || (firstClock == 2 && secondClock == 3) || 
				(firstClock == 8 && secondClock == 8)){
			
			// Only valid pairs reach this point, so this is true for (0,1) and (2,3) and skips the
			// conflict check for (8,8).
			if(firstClock != 8 && secondClock != 8) {
				ClockStreamManager clockStreamManager = workspace.getTableManager().getClockManager();

				List<String> nonMatClockInputs = clockStreamManager.getNonSafetyMatInputsForTestPulse(firstClock);
				if (nonMatClockInputs != null && nonMatClockInputs.size() > 0)
					return false;

				nonMatClockInputs = clockStreamManager.getNonSafetyMatInputsForTestPulse(secondClock);
				if (nonMatClockInputs != null && nonMatClockInputs.size() > 0)
					return false;
			}
			return true;
		} else {
			String message = "Clock pairs for safetyMatBlock(" + block.getX() +", " + block.getY() +" aren't valid(" + firstClock +", " + secondClock +")";
			workspace.getTableManager().setMessage(message);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
			return false;
		}
	}

	@Override
	public boolean isTempBlock() {
		// The block is temporary if the superclass says so or if either clock equals 8.
		if(super.isTempBlock()) return true;
		if(this.getClock1() == 8 
				|| this.getClock2() == 8 ) {
			return true;
		}
		return false;
	}

	@Override
	public boolean assignTempIOs(List<String> inputList, boolean markTemp) {

		// Steps in order: a conflict on clock 1 or clock 2 clears both clocks and every input,
		// including the reset, and returns true without calling the superclass. Without
		// reconfigurable IOs, only the superclass pass runs. Otherwise a base module version of 80
		// or more also checks the pulse addresses against standard-configured outputs before the
		// superclass pass.
		ClockStreamManager clockStreamManager = blockManager.getTableManager().getClockManager();
		List<String> nonMatClockInputs = clockStreamManager.getNonSafetyMatInputsForTestPulse(this.getClock1());
		
		if(nonMatClockInputs != null && nonMatClockInputs.size() > 0) {
			// Reset this mat block which has a clock conflict
			this.setClocks((byte) 8, (byte) 8);
			int count = getNumInputs();
			for(byte j = 0; j < count; j++) {
				setInput(j, TableBlock2.TEMP_STRING);
			}
			return true;
		}
		
		nonMatClockInputs = clockStreamManager.getNonSafetyMatInputsForTestPulse(this.getClock2());
		
		if(nonMatClockInputs != null && nonMatClockInputs.size() > 0) {
			// Reset this mat block which has a clock conflict
			this.setClocks((byte) 8, (byte) 8);
			int count = getNumInputs();
			for(byte j = 0; j < count; j++) {
				setInput(j, TableBlock2.TEMP_STRING);
			}
			return true;
		}
		
		ProgramTableManager table = getBlockManager().getTableManager();
		HardwareConfigManager hwConfig = table.getHardwareModuleManager();
		
		if(!table.doesBaseModuleSupportReconfigurableIOs()) {
			// There is no need to check for clock input conflict
			if(super.assignTempIOs(inputList, markTemp)) {
				// If the superclass pass left either of the first two inputs as TEMP_STRING, the
				// clocks are cleared as well.
				if(getInput((byte) 0).equals(TEMP_STRING) || getInput((byte) 1).equals(TEMP_STRING)) {
					// Reset this mat block which has a clock conflict
					this.setClocks((byte) 8, (byte) 8);
				}
				return true;
			}
			return false;
		}
		
		if(hwConfig.getBaseModuleVersionAsInt() >= 80) {
			byte testPulse1 = this.getClock1();
			byte testPulse2 = this.getClock2();
			if(testPulse1 != 8 && testPulse2 != 8) {
				// The clock numbers are converted to addresses so they can be compared with the
				// output configuration bytestream.
				testPulse1 = table.convertTestPulseNameToAddress(this.getClock1());
				testPulse2 = table.convertTestPulseNameToAddress(this.getClock2());
				
				byte[] standardOutConfigArray = hwConfig.getBaseModuleConfigurationDataManager()
						.getSortedStandardConfiguredOutputsBytestream();

				// Arrays.binarySearch returns a non-negative index only when the value is present,
				// and it needs an array that is already sorted, as the getter supplies.
				if(Arrays.binarySearch(standardOutConfigArray, testPulse1) >= 0
						||  Arrays.binarySearch(standardOutConfigArray, testPulse2) >= 0) {
					// Reset all IO assignments except the reset input
					this.setClocks((byte) 8, (byte) 8);
					int count = getNumInputs();
					// The last input is the reset slot, so it keeps its assignment.
					if(hasReset()) count--;
					for(byte j = 0; j < count; j++) {
						setInput(j, TableBlock2.TEMP_STRING);
					}
				}
			}
		}
		if(super.assignTempIOs(inputList, markTemp)) {
			// Same rule as the non-reconfigurable path: TEMP_STRING in input 0 or 1 clears the
			// clocks.
			if(getInput((byte) 0).equals(TEMP_STRING) || getInput((byte) 1).equals(TEMP_STRING)) {
				// Reset this mat block which has a clock conflict
				this.setClocks((byte) 8, (byte) 8);
			}
			return true;
		}

		return false;
	}

	@Override
	public boolean canAddBlock(BlockWorkspace workspace) throws BlockException {

		// An invalid clock pair rejects the block before any superclass check runs.
		if(!areClockInputsValid(this, workspace)) return false;
		return super.canAddBlock(workspace);
	}

	@Override
	public String getInternalBlockName()
	{
		// The appended space gives two spaces after GENERIC, e.g. "GENERIC  <type> <reset>
		// <coupling>".
		StringBuilder internalBlockName = new StringBuilder("GENERIC ");
		internalBlockName.append(" ");
		internalBlockName.append(_blockType);
		internalBlockName.append(" ");
		internalBlockName.append(_resetType);
		internalBlockName.append(" ");
		internalBlockName.append(getCouplingType());
		return internalBlockName.toString();
	}

	public boolean hasReset()
	{
		return _resetType == MonitorMode.MANUAL_NS;
	}

	public boolean hasStartupTest()
	{
		return _startupTest;
	}

	public MonitorMode getResetType()
	{
		return _resetType;
	}

	/**
	 * Replaces the whole list rather than changing it in place.
	 */
	public void setClocks(byte clock1, byte clock2) {
		_clockInputs = Lists.newArrayList(clock1, clock2); 
	}

	public byte getClock1() {
		return _clockInputs.get(0);
	}

	public byte getClock2() {
		return _clockInputs.get(1);
	}

	
	@Override
	public int getStatusValue()
	{
		return statusValue;
	}
	
	@Override
	public int getTimerValue()
	{
		return timerValue;
	}

	@Override
	public List<Object> getCopyData(TableBlock2 block) {
		
		// Always one OutputConfig. Without a reset input the clock is -1, the input is "" and the
		// interface flag is false; otherwise the clock and flag come from the clock and hardware
		// managers.
		List<Object> pasteDataList = new ArrayList<>();
		String resetInput = getResetInput();
		byte clock = -1;
		boolean isInterface = false;
		if(resetInput != null && !resetInput.equals("")) {
			clock = getBlockManager().getTableManager().getClockManager().getClockForInput(resetInput, true, true);
			isInterface = getBlockManager().getTableManager().getHardwareModuleManager().isInterfaceModuleInput(resetInput);
		}
		OutputConfig output = new OutputConfig(clock, resetInput, isInterface);
		// Reset input data, restored as a test pulse on paste
		pasteDataList.add(output);
		return pasteDataList;
	}

	@Override
	public boolean processCopyData(List<Object> pasteDataList, boolean isPaste) {
		
		if(isTempBlock()) {
			activatePVIS(false);
			setDiagnosticInstanceIds(new byte[] { 0 });
		}
		
		// Only a one-element list is used; its entry is cast to OutputConfig and restored as a
		// test pulse on the last input, the reset slot.
		if(pasteDataList.size() == 1) {
			OutputConfig data = (OutputConfig) pasteDataList.get(0);
			if(data != null && data.getInput() != null) {
				ProgramTableManager table = getBlockManager().getTableManager();
				addTestPulseOnPaste(table, data, (byte) (getNumInputs() - 1));
			}
		}
		
		return true;
	}
	
	public boolean isDualPoleInput(String input)
	{
		return getBlockManager().getTableManager().getHardwareModuleManager().isDualPoleModuleInput(input);
	}
	
	@Override
	@SneakyThrows
	public boolean verifyBlockConsistency(boolean checkClassList, String blocksPath, boolean verifyAllBlocks) {
		// After the superclass passes, a reset input that is a LOOP IO must match the output of
		// some LoopOutputBlock among the copy module's loop outputs. If none matches, a
		// FatalErrorException is thrown rather than false returned.
		boolean result = super.verifyBlockConsistency(checkClassList, blocksPath, verifyAllBlocks);
		if(!result) {
			return false;
		}
		if(hasReset()) {
			String resetInput = getResetInput();
			if(null !=  resetInput  && !resetInput.isEmpty()) {
				if(blockManager.getTableManager().getHardwareModuleManager().isLOOPIO(resetInput)) {
					List<LoopOutputBlock> loopOutputs = blockManager.getCopyModuleBlockLOOPOutputs();
					boolean foundIt=false;
					for(LoopOutputBlock loopOutput : loopOutputs) {
						if(loopOutput.getOutput().equals(resetInput)) {
							foundIt = true;
							break;
						}
					}
					if(!foundIt) {
						String errorString = String.format("For Block:%s, with loop input %s, failed to find required Loop Output in %s", this, resetInput, loopOutputs);
						throw new FatalErrorException("verifyBlockConsistency - Safety Mat Block - "
							+ "Loop Consistency returning false : " + errorString);
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public void accept(BlockVisitor blockVisitor) {
		// Dispatches to the visitor's SafetyMatBlock overload.
		blockVisitor.visit(this);
	}
	
	
	@Override
	public com.dravera.ie.mpnoz.blocks2.SafetyMatBlock getBlockForBSGenerator() 
	{	
		DefaultBlockGenerator generator = 
			new DefaultBlockGenerator();

		try
		{
			// On BlockCreationException the error is logged with the runtime class and null is
			// returned.
			return generator.generateBlockForBS(this);
		}
		catch(BlockCreationException e)
		{
			logger.error("Unable to create " + getClass() + " block for bytestream", e);
		}

		return null;
	}
}
