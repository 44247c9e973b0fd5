/*
 * Abstract base for input blocks. It keeps one IO string per input in _inputList and two parallel
 * per-output range lists, one in byte form and one in int form, and answers lookup,
 * cross-reference, export, paste and rename queries over those strings. The input list is the
 * shared state: setInputs and setInput fill it, assignTempIOs and addTestPulseOnPaste may replace
 * entries with TEMP_STRING, and the two notifyChange overloads rewrite entries in place.
 * setDefaultIOData must run before any output accessor, since it allocates the output lists and
 * negation arrays. Test pulse (clock) bookkeeping goes through the table manager: remove releases
 * the clocks of the inputs, and addTestPulseOnPaste adds clock lines for pasted inputs.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ChangeListener;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ReconfigurableIOProject;
import com.dravera.ie.mpnoz.paste.checks.BlockPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Implements two distinct interfaces named ChangeListener, one from this package and one imported
 * from the project package; the notifyChange overloads below take a ValueChange and a
 * ChangeRecord.
 */
public abstract class AbstractIOBlock2
		extends TableBlock2
		implements com.dravera.ie.mpnoz.blocks.ChangeListener, BlockInterface, ChangeListener
{
	private static final long serialVersionUID = -599185609711815498L;
	
	/**
	 * One IO string per input, read through a byte index. Entries equal to TEMP_STRING mark inputs
	 * whose IO was cleared.
	 */
	protected List<String> _inputList;
	
	/**
	 * Parallel to _intOutputList: entry i of each holds the high and low part of output i, and
	 * setByteOutput writes both lists together.
	 */
	protected List<Range2<Byte>> _byteOutputList;
	protected List<Range2<Integer>> _intOutputList;
	
	//
	// BLOCK CONSTRUCTORS
	//
	
	protected AbstractIOBlock2()
	{
		super();
		// The paste checker is handed this block so it can query it when a paste is validated.
		setPasteRule(new BlockPasteChecker(this));
	}
	
	/**
	 * Replaces any existing output lists. With getNumOutputs() == 3, each list gets three (0,0)
	 * ranges, and the negation arrays start all false.
	 */
	protected void setDefaultIOData()
	{
		int numOuts = getNumOutputs();
		_byteOutputList = Lists.newArrayListWithCapacity(numOuts);
		_intOutputList = Lists.newArrayListWithCapacity(numOuts);
		IntStream.range(0, numOuts).forEach(i -> {
				_byteOutputList.add(new Range2<>((byte)0,(byte)0));
				_intOutputList.add(new Range2<>(0,0));
		});
		
		inputNegation = new boolean[getNumInputs()];
		outputNegation = new boolean[getNumOutputs()];
	}
	
	@Override
	public boolean removeTestPulsesFromBlock(TableBlock2 block)
	{
		// The flag becomes true only when the other block has at least one cross-reference IO, the
		// reset name is non-null, and that block's last IO differs from it. With the default reset
		// "" and IOs [A, B], "B" differs from "", so the flag is true; an empty IO list leaves it
		// false.
		boolean removeFalseInputFromClocks = false;
		String resetName = getResetInput();
		List<String> ioList = block.getIOsForCrossReferencing();
		if (!ioList.isEmpty())
		{
			String last = ioList.get(ioList.size() - 1);
			
			if (resetName != null)
			{
				if (!last.equals(resetName))
				{
					removeFalseInputFromClocks = true;
				}
			}
		}
		
		List<String> inputList = getInputs();
		return this.getBlockManager().getTableManager()
				.getClockManager().removeTestPulsesFromInputs(inputList, removeFalseInputFromClocks);
	}

	@Override
	public String getIOWithUserText(byte index)
	{
		// getInput returns "" rather than null when the index is out of range, so the null branch
		// is reached only if the list itself holds null.
		String io = getInput(index);
		
		// Add the user text (if any) and return it
		
		if (io == null)
		{
			return "";
		}
		
		String userText = getBlockManager().getTableManager()
				.getHardwareModuleManager()
				.getShortIOUserTextForIO(io);
		
		// With io "I1" and user text "Start", the result is "I1.Start"; without user text it is
		// just "I1".
		if (userText == null || userText.length() == 0)
		{
			return io;
		}
		else
		{
			StringBuilder textBuilder = new StringBuilder(io);
			textBuilder.append('.');
			textBuilder.append(userText);
			
			return textBuilder.toString();
		}
	}


	public List<String> getInputs()
	{
		return(_inputList);
	}

	public String getInput(byte index)
	{
		// A negative or too large byte index yields "" instead of an exception, so callers can
		// loop up to getNumInputs() even if the list is shorter.
		if (index>=0 && index<_inputList.size())
			return(_inputList.get(index));
		else
			return("");
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 block)
	{
		return(reduceOutputs(block));
	}

	@Override
	public int getGUIMissingConnectorAmount()
	{
		// Counts the outputs that the GUI reports as free, i.e. still lacking a connection.
		int numberMissing = 0;
		int numberOutputs = getNumOutputs();
		for (byte i = 0; i<numberOutputs; i++)
		{
			if (isGUIOutputFree(i)) numberMissing++;
		}
		return(numberMissing);
	}

	@Override
	public boolean containsInput(String name)
	{
		// Because getInput pads with "", a name of "" matches here whenever getNumInputs() exceeds
		// the list size.
		int numberInputs = getNumInputs();
		
		for (byte i = 0; i<numberInputs; i++)
		{
			if (getInput(i).equals(name)) return(true);
		}
		return(false);
	}

	@Override
	public boolean isConnected()
	{
		return(getNumUsedOutputs() > 0);
	}

	@Override
	public boolean usesIO(String name)
	{
		// Same scan as containsInput: true on the first input equal to name.
		int numIOs = getNumInputs();
		byte index = 0;
		while (index < numIOs)
		{
			if (getInput(index).equals(name))
			{
				return true;
			}
			
			++index;
		}
		
		return false;
	}

	@Override
	public List<String> getIOsForCrossReferencing()
	{
		return getInputs();
	}

	@Override
	public void removeFlagInputs()
	{
		// Do not add support to remove flag inputs
	}

	@Override
	public void removeGUIFlagInputs()
	{
		// Do not add support to remove flag inputs
	}
	
	@Override
	public boolean findGUIInputConnectorNumber(int idNumber, int outputNumber)
	{
		return(false);
	}

	@Override
	public int getNumberOfTimesIOUsed(String io)
	{
		// Duplicates are counted: inputs [A, B, A] give 2 for A. The call io.equals needs a
		// non-null io.
		int counter = 0;
		String tempInput;
		int numberInputs = getNumInputs();
		
		for (byte i = 0; i<numberInputs; i++)
		{
			tempInput = getInput(i);
			if (io.equals(tempInput))
			{
				counter++;
			}
		}
		return(counter);
	}
	
	@Override
	public BlockConnection getPreviousBlockConnected(byte index)
	{
		return null;
	}
	
	@Override
	public BlockConnection getPreviousGUIBlockConnected(byte index)
	{
		return null;
	}
	
	@Override
	public List<BlockConnection> getPreviousBlockConnected()
	{
		// Returns the inherited allBlocks list itself, not a copy, so changes by the caller affect
		// this block.
		return allBlocks;
	}
	
	/**
	 * Returns -1 if IO not used in block.
	 * @param name Name of IO
	 * @return Index of IO
	 */
	@Override
	public int getIndexOfIO(String name)
	{
		List<String> inputs = getInputs();
		int size = inputs.size();
		
		// The byte counter bounds the search to indices a byte can hold.
		for (byte i = 0; i<size; i++)
		{
			if (name.equals(getInput(i)))
			{
				return(i);
			}
		}
		
		return(-1);
	}
	
	@Override
	public boolean usesHardwareModule(String moduleUniqueID,
			HardwareConfigManager hwModuleManager)
	{
		// Check inputs
		
		for (String io : getInputs())
		{
			// A block uses the module if any input's IO string resolves to that module's name; the
			// first match ends the scan.
			String tempModuleName = hwModuleManager.getHWModuleNameFromIOString(io);
			if (tempModuleName.equals(moduleUniqueID))
			{
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean limitsAllowPaste()
	{
		// Outside demo mode, only the status/timer count limit decides.
		boolean maxReached = getBlockManager().getLargerOfStatusAndTimerCount()
				>= getBlockManager().getTableManager().getMaxStatusModules();
		
		boolean maxInputReached = getBlockManager().getTableManager().getNumInputBlocks()
				>= getBlockManager().getTableManager().getMaxInputBlocksForDemo();
		
		boolean limitsAllow = maxReached == false;
		
		PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
		
		// In demo mode the input block limit also applies
		
		if (stateMgr.getState("DEMO").getState())
		{	
			// In demo mode, the input block limit must not be reached, and either the block
			// manager has a flag-only limit or the status limit is also not reached. With 3 of 3
			// input blocks, paste is refused whatever the other counts are.
			limitsAllow = maxInputReached == false
					&& (getBlockManager().hasFlagOnlyLimit() || maxReached == false);
		}
		
		return limitsAllow;
	}

	@Override
	public void clearFlagIOs()
	{
		int numberOutputs = getNumOutputs();

		// Only outputs reported as available have their byte output reset; the others keep their
		// values.
		for (byte i = 0; i<numberOutputs; i++)
		{
			if (isOutputAvailable(i))
			{
				resetByteOutput(i);
			}
		}
	}

	@Override
	public boolean containsInputFlag(int id, int flagNumber, byte slot)
	{
		return(false);
	}

	@Override
	public void setIOFlagsToGenericBlock(BlockStream table)
	{
		// Output flags are loaded from the stream first, and the int outputs are formatted
		// afterwards with the same step formatGUIIntStream runs on its own.
		setOutputFlags(table);
		formatIntOutputs();
	}

	@Override
	public void formatGUIIntStream()
	{
		formatIntOutputs();
	}
	
	@Override
	public void updateIONameIfNecessary()
	{
		List<String> inputs = getInputs();
		HardwareConfigManager hwModuleManager = getBlockManager()
				.getTableManager()
				.getHardwareModuleManager();
		boolean hasReconfigurableBaseModule = hwModuleManager.doesBaseModuleSupportReconfigurableIOs();
		String baseModuleName = hwModuleManager.getBaseModuleName();
		
		int index = 0;
		// setInput only replaces an element, and ArrayList.set is not a structural change, so
		// writing back while iterating with for-each does not fail.
		for (String io : inputs)
		{
			io = HardwareIOTable.normalizeIOMarker(
					hasReconfigurableBaseModule, baseModuleName, io);
			setInput(index++, io);
		}
	}
	
	@Override
	public final boolean isInputTagElement()
	{
		// These classification methods are final: every subclass counts as an input block element
		// and as no other kind.
		return false;
	}
	
	@Override
	public final boolean isInputBlockElement()
	{
		return true;
	}
	
	@Override
	public final boolean isLogicBlockElement()
	{
		return false;
	}
	
	@Override
	public final boolean isOutputTagElement()
	{
		return false;
	}
	
	@Override
	public final boolean isOutputBlockElement()
	{
		return false;
	}
	
	@Override
	public boolean remove(boolean removeConnections)
	{
		// All of this block's inputs release their test pulses, with the flag forced to true,
		// before the inherited removal runs. The method returns true whatever that removal does.
		List<String> inputList = getInputs();

		// Remove the test pulses used by this block's inputs

		getBlockManager()
				.getTableManager()
				.getClockManager()
				.removeTestPulsesFromInputs(inputList, true);

		super.remove(removeConnections);

		return true;
	}
	
	@Override
	public boolean isTempBlock()
	{
		// A block is temporary if the inherited check says so or if any input still holds
		// TEMP_STRING.
		if (super.isTempBlock())
		{
			return true;
		}
		
		List<String> io = getInputs();
		return io.contains(TableBlock2.TEMP_STRING);
	}
	
	/**
	 * The default "" means no deactivation input. Callers treat null or "" as absent, and
	 * subclasses override this to name one.
	 */
	public String getDeactivationInput()
	{
		return "";
	}
	
	/**
	 * The default "" means no reset input. assignTempIOs and the export treat the last input as
	 * the reset slot only when this is non-empty.
	 */
	public String getResetInput()
	{
		return "";
	}

	@Override
	public boolean assignTempIOs(List<String> ioList,
			boolean useConnectorIOAssignments)
	{
		int index = 0;
		int numInputs = getNumInputs();
		boolean blockUpdated = false;
		
		// Without connector assignments, every input is cleared to TEMP_STRING and the block
		// always counts as updated.
		if (!useConnectorIOAssignments)
		{
			for ( ; index < numInputs; index++)
			{
					setInput((byte)index, TEMP_STRING);
			}
			
			blockUpdated = true;
		}
		else
		{
			ProgramTableManager tableManager = getBlockManager().getTableManager();
			HardwareConfigManager modManager = tableManager.getHardwareModuleManager();
			boolean allowClockAccept = false;
			
			// Names are normalized first so that the comparisons with ioList below use the same
			// form.
			updateIONameIfNecessary();
			
			for ( ; index < numInputs; index++)
			{
				byte tempInputIndex = (byte)index;
				String tempInput = getInput(tempInputIndex);
				
				// Only a device-program connector IO that is also the reset input is skipped here;
				// see isDeviceProgramConnectorInput.
				if (isDeviceProgramConnectorInput(tempInput))
				{
					// Do not reset this IO
					continue;
				}
				
				if (tableManager.getModuleFromIOString(tempInput) != null)
				{
					boolean keepInput = false;

					// keepInput becomes true only right before a break. If no ioList entry equals
					// the input, or no rule keeps it, the input is cleared to TEMP_STRING.
					for (String tempSchemIO : ioList)
					{
						keepInput = false;
						
						if (!tempSchemIO.equals(tempInput))
						{
							continue;
						}
						
						boolean inputAssignedToBlock = blockManager.usesIO(tempInput);
						boolean useBlockConnectors = inputAssignedToBlock &&
								!blockManager.usesIOAsNonStartupInput(tempInput);
						
						// A mode-switch block keeps a standard input that is not itself a
						// mode-switch input and is used by blocks as a startup input.
						if (isModeSwitch() && !getBlockManager().isModeSwitchInput(tempSchemIO)
								&& useBlockConnectors
								&& blockManager.getTableManager()
									.isStandardInput(tempSchemIO, false))
						{
							keepInput = true;
							break;
						}
						
						// Only IOs that fit the kind of block are checked further
						
						boolean matchesBlockType = isModeSwitch()
								? !getBlockManager().isModeSwitchInput(tempSchemIO)
								: tableManager.isInput(tempSchemIO);
						if (!matchesBlockType)
						{
							continue;
						}
						
						boolean isReset = false;
						String resetInput = getResetInput();
						if (resetInput != null && !resetInput.equals(""))
						{
							isReset = true;
						}
						
						String deactivationIO = getDeactivationInput();
						boolean hasDeactivationIO = deactivationIO != null && !deactivationIO.equals("");
						
						boolean isInterfaceInput = getBlockManager().getTableManager()
								.isInterfaceModuleInput(tempInput);
						
						boolean usedAsDeactivationInput = inputAssignedToBlock &&
								blockManager.usesIOAsDeactivationInput(tempInput);
						
						// The last input is the reset or deactivation slot when the block defines
						// one. With 3 inputs and a non-empty reset name, index 2 gives
						// isResetInput == true.
						boolean isResetInput = index == numInputs - 1 && isReset;
						boolean isDeactivationInput = index == numInputs - 1 && hasDeactivationIO;
						
						if ((isResetInput || isDeactivationInput) && isInterfaceInput)
						{
							// Depends on the output type of the interface module
							
							int outputType = modManager.getOutputTypeForChildModule(tempInput);
							// allowClockAccept is declared outside both loops, so once set it
							// carries over to later inputs until this branch sets it again. A
							// value of true prevents the keep branch below.
							allowClockAccept = outputType == 0;
						}
						
						// For a device program on that dual-pole module, the decision comes from
						// the stored copy data when its first element is a list of OutputConfig,
						// and the scan ends there. Otherwise the general rules below apply.
						if (tableManager.isDeviceProgram() &&
								((DeviceProgramTable)tableManager).getAssociatedHWModule()
								instanceof MBXDualPoleOutput8DI2DotModule)
						{
							// Keep the input only if no stored output uses type 2 or higher
							
							List<Object> storedCopyList = getStoredCopyData();
							if (storedCopyList != null && storedCopyList.get(0) instanceof List)
							{
								List<OutputConfig> oConfigList = (List) storedCopyList.get(0);
								keepInput = !oConfigList.stream().anyMatch((oConfig) -> oConfig.getOutputType() >= 2);
								break;
							}
						}
						
						// && binds tighter than ||, so this reads ((not via block connectors and
						// not a deactivation input) or reset slot or deactivation slot), and in
						// every case only when allowClockAccept is false.
						if ((!useBlockConnectors && !usedAsDeactivationInput || isResetInput || isDeactivationInput)
								&& !allowClockAccept)
						{
							keepInput = true;
							break;
						}
						
						if (isInterfaceInput)
						{
							List<Object> storedCopyList = getStoredCopyData();
							if (storedCopyList != null && storedCopyList.get(0) instanceof List)
							{
								List<OutputConfig> oConfigList = (List) storedCopyList.get(0);
								if (oConfigList.size() > index
										&& oConfigList.get(index).getOutputType() == 0
										&& modManager.getOutputTypeForChildModule(tempInput) != 2)
								{
									keepInput = false;
								}
							}
						}
					}

					if (!keepInput)
					{
						setInput(tempInputIndex, TEMP_STRING);
						blockUpdated = true;
					}
				}
				else
				{
					// Module to which input connected does not exist; mark IO as removed
					
					setInput(tempInputIndex, TEMP_STRING);
					blockUpdated = true;
				}
			}
		}
		
		return blockUpdated;
	}
	
	/**
	 * True only when the program is a device program, the IO is a connector IO of it, and it
	 * equals the reset input.
	 */
	private boolean isDeviceProgramConnectorInput(String inputStr)
	{

		ProgramTableManager manager = getBlockManager().getTableManager();
		return manager.isDeviceProgram() &&
				manager.isDeviceProgramConnectorIO(inputStr) &&
				// Check to see if the IO is used as the reset input
				getResetInput().equals(inputStr);
	}

	@Override
	public void resetInputWithConnectorNumber(byte connectorNumber, byte inputNumber)
	{
		
	}
	
	public String getBitTypeForInput(String input)
	{
		return "";
	}
	
	public boolean isModeSwitch()
	{
		return false;
	}
	
	@Override
	public Map<BlockProperty, Object> getBlockDataForProjectExport()
	{
		// Extends the inherited export map with per-input bit types and clocks, simultaneity and
		// the reset trigger.
		Map<BlockProperty, Object> dataMap = super.getBlockDataForProjectExport();
		
		// Get input properties and external triggers
		
		List<Object> properties = new ArrayList<Object>();
		List<Object> extTriggers = new ArrayList<Object>();
		String bitType = null;
		
		// For each input other than the reset input, entry i of properties and entry i of
		// extTriggers describe the same input. If getResetInput() returns null, both lists stay
		// empty.
		for (String io : getInputs())
		{
			String resetInput = getResetInput();
			if (resetInput != null)
			{
				if (!io.equals(resetInput))
				{
					bitType = getBitTypeForInput(io);
					
					properties.add(bitType);
					extTriggers.add(getBlockManager().getTableManager().getClockForInput(io, true));
				}
			}
		}
		
		dataMap.put(BlockProperty.INPUT_PROPERTIES, properties);
		dataMap.put(BlockProperty.TRIGGER_SHORT_DETECTION, extTriggers);
		
		dataMap.put(BlockProperty.SIMULTANEITY, this.withSimultaneity());
		
		// With no reset input (""), RESET_TRIGGER is stored as -1. Otherwise it is the clock
		// number that the table manager reports for the reset IO.
		if (getResetInput() != null && getResetInput().equals(""))
		{
			dataMap.put(BlockProperty.RESET_TRIGGER, (byte)-1);
		}
		else
		{
			dataMap.put(BlockProperty.RESET_TRIGGER, 
				getBlockManager().getTableManager()
				.getClockForInput(getResetInput(), true));
		}
		
		return dataMap;
	}

	/**
	 * Always returns true. It may add a clock line, change an interface module's output type, or
	 * clear the input to TEMP_STRING.
	 */
	protected boolean addTestPulseOnPaste(ProgramTableManager tableManager,
			OutputConfig oConfig, byte startupOIndex)
	{
		boolean addToOutput = true;
		
		HardwareConfigManager modManager = tableManager.getHardwareModuleManager();
		String output = oConfig.getInput();
		
		// The IO currently assigned at startupOIndex takes precedence over the one stored in the
		// pasted OutputConfig.
		String testPulseInputName = getInput(startupOIndex);
		if (!output.equals(testPulseInputName))
		{
			// Use the IO currently assigned to the block's input
			output = testPulseInputName;
		}
		
		// Work is done only when the IO has no clock yet (-1) and the config carries an output
		// type other than -1.
		if (tableManager.getClockForInput(output, false) == -1)
		{
			if (oConfig.getOutputType() != -1)
			{
				addToOutput = true;
				
				boolean isInterfaceModuleInput = tableManager.isInterfaceModuleInput(output);
				
				if (!isInterfaceModuleInput)
				{
					// If the safety mat clock was previously added,
					// do not add a new output
					
					byte[] safetyMatClocks = getBlockManager().getSafetyMatClocks();
					// Entries of -1 are skipped. A match with the config's output type means the
					// clock already exists, and setting i to the length ends the loop.
					for (int i = 0; i < safetyMatClocks.length; i++)
					{
						byte tmatClock = safetyMatClocks[i];
						
						if (tmatClock != - 1)
						{
							if (tmatClock == oConfig.getOutputType())
							{
								addToOutput = false;
								i = safetyMatClocks.length; // Stop looping
							}
						}
					}
				}
				
				// Test for already existing test pulse
				
				if (addToOutput)
				{
					List<String> testPulseInputs = tableManager.getHardwareModuleManager()
							.getTestPulsesUsedAsStandardOutputs();
					for (String testPulseIO : testPulseInputs)
					{
						// Position 1 of the IO's byte form is turned into a test pulse number. The
						// cast requires the table manager to be a ReconfigurableIOProject.
						byte[] modTestPulse = tableManager.ioToByte(testPulseIO);
						byte clockNumber = ((ReconfigurableIOProject)tableManager).convertAddressToTestPulseName(modTestPulse[1]);

						if (oConfig.getOutputType() == clockNumber)
						{
							// Set IO to temporary string; do not add new clock, which would
							// duplicate an existing clock
							
							setInput(startupOIndex, TEMP_STRING);
							
							addToOutput = false;
							break;
						}
					}
					
					// Returns early when the input was cleared just above, or was already
					// TEMP_STRING, so no clock line is added for it.
					if (getInput(startupOIndex).equals(TEMP_STRING))
					{
						return true;
					}
				}
				
				if (addToOutput)
				{
					if (!isInterfaceModuleInput)
					{
						// Prevent two identical pulses when the block
						// contains two inputs with the same IO string
						
						int numTimes = blockManager.getNumTimesIOUsed(output);
						// More than one use of the IO across the block manager means its pulse is
						// already present, so no second clock line is added.
						boolean userPulsePresentOutsideBlock = numTimes > 1;
						
						// Acknowledge and lock inputs sharing the same IO do not count
						// as a repeated use of that IO
						if (this instanceof PitReaderConfig
								&& ((PitReaderConfig)this).getAckInput().equals(((PitReaderConfig)this).getLockInput())
								&& blockManager.getNumTimesIOUsed(output) == 2)
						{
							userPulsePresentOutsideBlock = false;
						}
						
						if (!userPulsePresentOutsideBlock)
						{
							// Add clock to ClockManager object from TableBlock2 being pasted
							
							tableManager.addClockLine(oConfig.getOutputType(), output);
						}
					}
					else
					{
						// Change the interface output type to correspond to the clock assignment
						
						if ((byte) modManager.getOutputTypeForChildModule(output) == 2
								&& oConfig.getOutputType() == 0)
						{
							modManager.setOutputTypeForChildModule(output, 0);
						}
					}
				}
			}
		}
		
		return true;
	}
	
	public boolean withSimultaneity()
	{
		return(false);
	}
	
	@Override
	public boolean containsDeviceProgramConnectorIO()
	{
		ProgramTableManager tableManager = getBlockManager().getTableManager();
		String programShortName = tableManager.getProgramDataManager().getShortProgramName();
		
		for (String tempInput : getInputs())
		{
			// The part before the last '.' is compared with the program's short name: "Prog.I3"
			// with short name "Prog" gives true. IOs without a dot are ignored.
			int index = tempInput.lastIndexOf(".");
			if (index >= 0)
			{
				String subname = tempInput.substring(0, index);
				
				if (subname.equals(programShortName))
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public boolean isMB1PlusBlock()
	{
		ProgramTableManager tableManager = getBlockManager().getTableManager();
		return tableManager.supportsmB1OrDevicePrograms();
	}
	
	@Override
	public void notifyChange(ValueChange<?> change)
	{
		// Get old value
		
		String oldValue = (String)change.getOldValue();
		// Both values are cast to String, so the change must carry strings. Every input is then
		// rewritten through updateHWEquipIdOnIOString.
		String newValue = (String)change.getNewValue();
		
		// Iterate inputs
		
		ListIterator<String> iterator = _inputList.listIterator();
		while (iterator.hasNext())
		{
			String io = iterator.next();
			iterator.set(updateHWEquipIdOnIOString(io, oldValue, newValue));
		}
	}
	
	@Override
	public void notifyChange(ChangeRecord<?> change)
	{
		// Get old value
		
		String oldValue = (String)change.getOldValue();
		String newValue = (String)change.getNewValue();
		
		// Iterate inputs
		
		ListIterator<String> iterator = _inputList.listIterator();
		while (iterator.hasNext())
		{
			String io = iterator.next();
			
			// index > 0 excludes IOs without a dot and those that start with one. Only inputs
			// whose prefix equals oldValue exactly are changed.
			int index = io.lastIndexOf(".");
			if (index > 0)
			{
				String tempName = io.substring(0, index);
				if (oldValue.equals(tempName))
				{
					// Escape the regex characters before replacing the substrings;
					String escapedOld = ByteStreamUtils.escapeRegex(oldValue);
					String escapedNew = ByteStreamUtils.escapeRegex(newValue);
					
					// Replace the substring
					
					io = io.replaceFirst(escapedOld, escapedNew);
					iterator.set(io);
				}
			}
		}
	}
	
	//
	// SETTERS
	//
	
	public void setInputs(List<String> inputs)
	{
		// The ArrayList copy constructor detaches the block from later changes to the caller's
		// list.
		_inputList = new ArrayList<>(inputs);
	}
	
	public void setInput(int index, String name)
	{
		// Unlike getInput there is no range check: an index outside the list makes ArrayList.set
		// throw IndexOutOfBoundsException.
		_inputList.set(index, name);
	}
	
	@Override
	public List<byte[]> getByteInputs()
	{
		List<byte[]> byteIOList = new ArrayList<>();
		byte[] tempArray;
		
		// One byte array per input, in list order, with entries still holding TEMP_STRING
		// included.
		for (String tempInput : _inputList)
		{
			tempArray = getBlockManager().getTableManager().ioToByte(tempInput);
			byteIOList.add(tempArray);
		}
		
		return byteIOList;
	}

	@Override
	public byte[] getByteInput(byte index)
	{
		int size = getNumInputs();
		
		if (index >= 0 && index < size)
		{
			String io = _inputList.get(index);
			return getBlockManager().getTableManager().ioToByte(io);
		}
		else
		{
			// Out-of-range indices yield UNCONNECTED_BYTES, as getByteOutput does.
			return UNCONNECTED_BYTES;
		}
	}

	@Override
	public boolean setByteOutput(byte index, byte high, byte low)
	{
		int numberOutputs = getNumOutputs();
		
		if (index >= 0 && index < numberOutputs)
		{
			Range2<Byte> range = _byteOutputList.get(index);
			
			// The stored Range2 is changed in place, and the int list is updated through
			// setIntOutput so the two lists stay in step.
			range._high = high;
			range._low = low;
			
			setIntOutput(index, high, low);
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean setIntOutput(byte index, int high, int low)
	{
		int numberOutputs = getNumOutputs();
		
		if (index >= 0 && index < numberOutputs)
		{
			// Convert negative numbers to 256's complement
			
			if (low < 0)
			{
				// A negative byte low is stored as its unsigned value: (byte)-16 becomes 240. high
				// is stored unchanged, so -1 stays -1.
				low += 256;
			}
			
			Range2<Integer> range = _intOutputList.get(index);
			range._high = high;
			range._low = low;
			
			return true;
		}
		
		return false;
	}

	@Override
	public byte[] getByteOutput(byte index)
	{
		int numberOutputs = getNumOutputs();
		
		if (index >= 0 && index < numberOutputs)
		{
			Range2<Byte> range = _byteOutputList.get(index);
			
			// A new array is returned, so changing it does not alter the stored range.
			return new byte[] { range._high, range._low };
		}
		else
			return UNCONNECTED_BYTES;
	}

	@Override
	public int[] getIntOutput(byte index)
	{
		int numberOutputs = getNumOutputs();
		
		if (index >= 0 && index < numberOutputs)
		{
			Range2<Integer> range = _intOutputList.get(index);
			
			return new int[] { range._high, range._low };
		}
		else
			return new int[] { -16, -1 };
	}

	@Override
	public List<byte[]> getByteOutputs()
	{
		// Each output becomes a new two-element array {high, low}, in output order.
		return _byteOutputList.stream()
				.map(range -> new byte[] { range._high, range._low })
				.collect(Collectors.toList());
	}
}
