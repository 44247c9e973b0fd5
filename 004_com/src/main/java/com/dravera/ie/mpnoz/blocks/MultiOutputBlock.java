/*
 * A block with several outputs that can be used either as a safe or as a standard block, tracked
 * by one flag. That flag picks the paste rule in setPasteRule, which both constructors call only
 * after copying the flag. canAddBlock checks each assigned output against the M port pattern and
 * the base module's reconfigurable IO support. assignTempIOs may replace outputs with the
 * placeholder before handing the remaining unused IOs to the superclass. prepareForUpdate resets
 * output wire-break settings when the block at the given index is bipolar and a feedback module is
 * present.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.DeviceProgram2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.paste.checks.AuxiliaryOutputBlockValidator;
import com.dravera.ie.mpnoz.paste.checks.SafeInputPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.InputModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.ReconfigurableIoBaseModule;
import com.dravera.ie.mpnoz.hardware.WireBreakSetting;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiOutputBlock extends AbstractBlock4 implements BlockCapability{
	private static final Logger LOGGER = LoggerFactory.getLogger(MultiOutputBlock.class);
	private static final long serialVersionUID = -6325265239640499979L;

	/**
	 * matches() needs the whole string to fit: a dot somewhere, then "M" followed by one or more
	 * digits at the very end. For example "X.M3" matches, while "X.Q3" and "XM3" do not.
	 */
	private static final Pattern IO_PATTERN = Pattern.compile(".*\\..*M[0-9]+");
	/**
	 * Defaults to safe; isStandardBlock returns the negation of this flag.
	 */
	private boolean _isSafe = true;

	public static MultiOutputBlock copy(MultiOutputBlock original){
		return new MultiOutputBlock(original);
	}

	/**
	 * Returns a builder for a {@link MultiOutputBlock}.
	 */
	public static MultiOutputBlockBuilder builder(SafetyBlockType blockType, int numInputs, int numOutputs, List<String> outputs){
		return new MultiOutputBlockBuilder(blockType, numInputs, numOutputs, outputs);
	}

	/**
	 * Constructor based off the builder pattern. See {@link MultiOutputBlockBuilder}
	 */
	protected MultiOutputBlock(MultiOutputBlockBuilder builder){
		super(builder);
		// The flag must be set before setPasteRule runs, because setPasteRule reads
		// isStandardBlock to choose its validator.
		_isSafe = builder._isSafe;
		setPasteRule();
	}

	public MultiOutputBlock(final MultiOutputBlock original){
		super(original);
		_isSafe = original._isSafe;
		// Derives a new rule object for the copy from its own flag.
		setPasteRule();
	}

	@Override
	public ConnectionType2 getConnectionTypeOnInput(byte inputIndex)
	{
		// The index is ignored, so every input accepts either a safe or a standard connection.
		return ConnectionType2.SAFE_OR_STANDARD;
	}

	@Override
	public void setStandardBlock(boolean standard){
		_isSafe = !standard;
	}

	@Override
	public boolean isStandardBlock(){
		return !_isSafe;
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager){
		return new MultiOutputBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] unused1, byte[] unused2){
		return new MultiOutputBlock(this);
	}

	@Override
	public String getInternalBlockName()
	{
		// Examples: a double-out block with feedback gives "GENERIC-MOUTDOUT-FB", and a plain
		// block gives "GENERIC-MOUTOUT".
		final StringBuilder blockTypeTmp = new StringBuilder("GENERIC-MOUT");

		if(isDoubleOut())
			blockTypeTmp.append("D");

		blockTypeTmp.append("OUT");

		if(withFeedback())
			blockTypeTmp.append("-FB");//NOSONAR

		return blockTypeTmp.toString();
	}

	/**
	 * Checks the assigned outputs against the reconfigurable IO support of the base module.
	 * An output matching the M port pattern is accepted on a {@link ModuleMarker2} module; any other
	 * output must match the M port pattern exactly when the base module supports reconfigurable IOs.
	 */
	@Override
	public boolean canAddBlock(BlockWorkspace blockManager) throws BlockException{

			// Outputs are inspected only if the superclass check passes; otherwise false is
			// returned at once.
			boolean canAddBlock = super.canAddBlock(blockManager);
			if(canAddBlock)
			{
				ProgramTableManager tableManager = blockManager.getTableManager();
				boolean doesBaseModuleSupportReconfigurableIOs = tableManager.doesBaseModuleSupportReconfigurableIOs();

				for(String output: getOutputs()) {
					// Placeholder outputs skip the pattern check.
					if(!output.equalsIgnoreCase(TEMP_STRING)) {
						// TODO: continue to check on feedback? Would need to check safe vs. non-safe at this point.
						if (blockManager.getTableManager().getModuleFromIOString(output) instanceof ModuleMarker2  && IO_PATTERN.matcher(output).matches()) {
							// The loop breaks on the first false, so the result is still true on
							// arrival here; an M port on a ModuleMarker2 module keeps it true
							// whatever the base module supports.
							canAddBlock = true;
						} else {
							// The output passes only when the pattern result equals base support.
							// With support, "A.M2" passes and "A.Q2" fails; without support, the
							// reverse holds.
							canAddBlock &= doesBaseModuleSupportReconfigurableIOs == IO_PATTERN.matcher(output).matches();
						}

						// Stops at the first rejected output, which leaves the result false.
						if(!canAddBlock){
							break;
						}
					}
				}
			}
		return canAddBlock;
	}

	@Override
	public boolean updateIOsAfterHWModuleMove(boolean processingRHS,
			int startIDX, int endIDX, int startOfCurrentCategoryStartIDX,
			int rhsIdx, int lhsIdx, int startOfUnmodifiedStartIDX, int indexOffset,
			ModuleCategory moveCategory){

		boolean result = true;

		// Only blocks with standard-input connections get their connection updated after a module
		// move.
		if(containsStandardInputConnectedBlocks())
		{
			updateStandardInputConnectionOnOutputBlock(processingRHS, startOfCurrentCategoryStartIDX,
					 rhsIdx, indexOffset);
		}

		return result;
	}

	@Override
	public void reduceIOsFromRemoval(ModulePosition referenceModulePosition){

		// Nothing changes unless at least one input is connected to a standard input.
		if(containsStandardInputConnectedBlocks())
		{
			int numInputs = getNumInputs();
			HardwareConfigManager tableModuleManager = getBlockManager().getTableManager().getHardwareModuleManager();
			HardwareModuleInfo inputModule;

			for(byte inputNum=0;inputNum<numInputs;inputNum++)
			{
				if(isConnectedToAStandardInput(inputNum))
				{
					byte[] destinationHWIO = getByteInput(inputNum);

					// Finds the module of the input by turning its slot and connector bytes into
					// an IO string, then into a symbolic address, then into a module.
					inputModule = tableModuleManager.getModuleFromEquipmentId(
							tableModuleManager.getSymbolicAddressFromIO(getBlockManager().getTableManager().byteToIO(destinationHWIO[0], destinationHWIO[1])));

					// Only inputs on right-hand-side modules placed after the reference module are
					// changed, and their second byte drops by 16; for example, 20 becomes 4.
					if((inputModule.getRelativePosition() > referenceModulePosition.getPosition()) && inputModule.getModulePositionCategory() == ModuleCategory.RIGHT_HAND_SIDE)
						setByteInput(inputNum, destinationHWIO[0], (byte)(destinationHWIO[1]-16));
				}
			}

		}
	}
	
	/**
	 * Resets the inputs connected to the given connector.
	 * 
	 * @param slot - The slot of the output module
	 * @param connector - The connector to reset
	 */
	@Override 
	public void resetInputWithConnectorNumber(final byte slot, final byte connector){
		byte[] currentByteInput;
		final int numInputs = getNumInputs();

		for(byte inputIndex=0; inputIndex < numInputs; inputIndex++){
			currentByteInput = getByteInput(inputIndex);
			
			// An input is touched only when both its slot byte and its connector byte match.
			if(currentByteInput[0] == slot && currentByteInput[1] == connector){
				if(isConnectedToAStandardInput(inputIndex)){
					// If the block is connected to a standard output switch to a safe I/O
					setStandardBlock(false);
					
					// Only macro block managers and MB1 plus blocks clear the input
					if(!getBlockManager().isMacroBlockManager() && !isMB1PlusBlock()) { 
						// For a standard-connected input, the block has already been switched to
						// safe above even when this skips the cleanup.
						continue; 
					}
				}
				
				// Clear the input
				cleanupAfterDisconnect(inputIndex);
			}
		}
	}

	/**
	 * The paste rule depends on whether the block is used as a standard or as a safe block.
	 **/
	@Override
	protected void setPasteRule(){
		// A standard block gets an AuxiliaryOutputBlockValidator and a safe block gets a
		// SafeInputPasteChecker.
		if(isStandardBlock())
			setPasteRule(new AuxiliaryOutputBlockValidator(this));
		else
			setPasteRule(new SafeInputPasteChecker(this));
	}

	@Override
	public boolean assignTempIOs(List<String> unusedIOs, boolean assignAsFallback){		
		// Reconfigured ports may only be used if the table manager supports them
		byte[] existingIO = getByteOutput((byte) 0);
		
		// binarySearch assumes both arrays are sorted ascending. A result of zero or more means
		// the connector byte of output 0 is one of the listed ports.
		boolean appliesSafeInput = Arrays.binarySearch(ReconfigurableIoBaseModule.configurableSafeInputs, existingIO[1]) >= 0;
		boolean appliesReconfigurablePulsedOutput = Arrays.binarySearch(ReconfigurableIoBaseModule.configurableTestPulses, existingIO[1]) >= 0;
		boolean canRBUseReconfigurablePortForStaticOutput = blockManager.getTableManager().areSafeInputsReconfiguredAsStandardOutputsSupported();
		
		boolean canRbUseReconfigurablePulsedOutput = blockManager.getTableManager().areTestPulsesReconfiguredAsStandardOutputsSupported();
		
		// If output 0 sits on a reconfigured safe-input or test-pulse port that the table manager
		// cannot use as a standard output, only output 0 becomes the placeholder. The method then
		// returns true without running the superclass assignment.
		if(!canRBUseReconfigurablePortForStaticOutput && appliesSafeInput){
			setOutput(0, TEMP_STRING);
			return true;
		} else if(!canRbUseReconfigurablePulsedOutput && appliesReconfigurablePulsedOutput){
			setOutput(0, TEMP_STRING);
			return true;
		}
		
		List<String> updatedUnusedIOs = new ArrayList<>();

		// Candidates are the given IOs not already used in the block manager, followed by every
		// unused reconfigurable test pulse.
		for(String ioString: unusedIOs){
			if(!blockManager.usesIO(ioString)){
				updatedUnusedIOs.add(ioString);
			}
		}

		List<String> unusedTestPulses = this.getBlockManager().getTableManager().getHardwareModuleManager().getUnusedReconfigurableTestPulses();

		for(String ioString: unusedTestPulses){
			updatedUnusedIOs.add(ioString);
		}

		// In a device program, EF1mm2DO outputs not belonging to the associated module are set to temps
		HardwareConfigManager tableModuleManager = blockManager.getTableManager().getHardwareModuleManager();
		ProgramInterface dp = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();

		List<String> outputs = getOutputs();
		int numOutputs = getNumOutputs();

		for(String ioString : outputs) {
			// This applies only in a device program whose associated module is a ModuleMarker2.
			// The first EF1mm2DO output whose symbolic address differs from that module's ID turns
			// every output into the placeholder and returns true.
			if (blockManager.getTableManager().isDeviceProgram() && tableModuleManager.isEF1mm2DOModuleOutput(ioString) && (dp.getAssociatedHWModule() instanceof ModuleMarker2)
					&& !(tableModuleManager.getSymbolicAddressFromIO(ioString)).equals(dp.getAssociatedHWModuleEquipmentID())) {//NOSONAR
				setOutputsToTemp(numOutputs);
				return true;
			}
		}

		// If no early exit was taken, the superclass assigns from the filtered candidate list.
		return super.assignTempIOs(updatedUnusedIOs, assignAsFallback);
	}

	private void setOutputsToTemp(int numOutputs) {
		// Writes the placeholder into indices 0 to numOutputs minus 1.
		for(int outputIDX = 0;outputIDX<numOutputs;outputIDX++)
		{
			setOutput(outputIDX, TEMP_STRING);
		}
	}

	@Override
	protected boolean prepareForUpdate(int index){
		
		TableBlock2 block = blockManager.getBlocks().get(index);
		
		// Only a BIPOLAR block at the index triggers the reset; the cast to
		// SemiconductorOutputBlock depends on that type check.
		if(block.getBlockType() == SafetyBlockType.BIPOLAR) {
			SemiconductorOutputBlock outputBlock = (SemiconductorOutputBlock) block;
			
			MultiOutputBlock orginialMultiOutputBlock = this;
			
			
			ProgramTableManager program = orginialMultiOutputBlock.getBlockManager().getTableManager();
			
			HardwareConfigManager tableModuleManager = orginialMultiOutputBlock.getBlockManager().getTableManager().getHardwareModuleManager();
			
			// Wire breaks are reset only when some right-hand-side module is of feedback type.
			if(ModuleFilters.anyMatch3(program.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType)){
				
				int numDevices = outputBlock.getNumOutputs();
				
				// Set the wire break of the outputs back to unused
				if(program.isDeviceProgram()){
					// In a device program every output's wire break goes into the program's single
					// MBX configuration, not into a per-module one.
					InputModuleConfiguration mbxModuleIOConfig = ((DeviceProgram2) program).getMBXModuleIOConfigurationManager();
					for(byte outputIndex = 0; outputIndex < numDevices; outputIndex++){
						String outputName = outputBlock.getOutput(outputIndex);
						if(outputName.equals(TEMP_STRING))
							continue;
						// The port number is the decimal text after the last dot, skipping one
						// character: "X.Q5" gives 5. Text that is not a number makes the Byte
						// constructor throw NumberFormatException.
						byte outPortNumber = new Byte(outputName.substring(outputName.lastIndexOf('.')+2));
						mbxModuleIOConfig.setWireBreakForOutput(outPortNumber, WireBreakSetting.WIREBREAK_UNUSED);
					}
				} else {	
					for(byte outputIndex=0; outputIndex<numDevices; outputIndex++){
						String outputName = outputBlock.getOutput(outputIndex);
						if(!outputName.equals(TEMP_STRING)){
							// Outside a device program, each output's own module is looked up
							// through its symbolic address, and the wire break is written to that
							// module's config data.
							HardwareModuleInfo outputModule = tableModuleManager.getModuleFromEquipmentId(tableModuleManager.getSymbolicAddressFromIO(outputName));
							byte outPortNumber = new Byte(outputName.substring(outputName.lastIndexOf('.')+2));
							InputModuleConfiguration configData = (InputModuleConfiguration) ((HardwareModule2) outputModule).getConfigData();
							configData.setWireBreakForOutput(outPortNumber, WireBreakSetting.WIREBREAK_UNUSED);
						}
					}
				}
			}
		}
		
		
		// The superclass step runs for every index, whether or not the block there was bipolar.
		return super.prepareForUpdate(index);
	}
}
