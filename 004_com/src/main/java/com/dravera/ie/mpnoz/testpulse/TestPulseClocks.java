package com.dravera.ie.mpnoz.testpulse;

import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the clock of each input in one byte stream: for each clock in turn, the bytes of its
 * inputs followed by a CLOCK_LIST_END terminator. Clock n is the list after the n-th terminator.
 * Example: {0x51, -1, -1, 0x62, 0x63, -1, -1} gives clock 0 one input, clock 1 none, clock 2 two
 * and clock 3 none. The position methods read the high nibble of an entry as the module and the
 * low nibble as the port.
 */
public class TestPulseClocks extends TableManagedBase implements ClockStreamManager {
	private static final Logger LOGGER = LoggerFactory.getLogger(TestPulseClocks.class);
	private static final long serialVersionUID = -4026414076138521183L;
	/**
	 * Clock numbers run from 0 to CLOCK_SIZE - 1. An empty stream is CLOCK_SIZE terminators.
	 */
	public final static byte CLOCK_SIZE = 4;// number of clocks
	public final static byte CLOCK_LIST_END = -1;
	protected byte[] _clockByteStream;


////////////////////////////////////////
// Method name: TestPulseClocks
// Param Type: ProgramTableManager, byte[]
////////////////////////////////////////
	public TestPulseClocks(ProgramTableManager parentTableManager, byte[] clockByteStream) {
		super(parentTableManager);
		// The array is kept as given, without copy or checks.
		setClockByteStream(clockByteStream);
	}


////////////////////////////////////////
// Method name: TestPulseClocks
// Param Type: ProgramTableManager
////////////////////////////////////////
	public TestPulseClocks(ProgramTableManager parentTableManager) {
		super(parentTableManager);
		clearClocks();
	}


////////////////////////////////////////
// Method name: addClockInput
// Param Type: String, byte
// Return: boolean
////////////////////////////////////////
	@Override
	public boolean addClockInput(String input, byte pulse) {
		if (supportsTestPulses(input)) {
			byte ioBytes[] = this.getTableManager().ioToByte(input);
			if (ioBytes[0] == -16)//input prefix byte
			{
				byte inputByte = ioBytes[1];
				
				// The check covers the whole stream, not just this clock. An input already on
				// another clock is refused rather than moved, so remove it first.
				if(!isAlreadyClockInput(inputByte))
				{
					int insertPoint = getInsertionPoint(pulse);
					return insert(insertPoint, inputByte);
				}
			}
		}
		return false;
	}


////////////////////////////////////////
// Method name: getInsertionPoint
// Param Type: byte
// Return: int
////////////////////////////////////////
	//find the appropriate index into the bytestream to start adding, keep in order
	private int getInsertionPoint(byte pulse) {
		int index = 0;
		for(int i = 0; i < pulse; ++i)
		{
			while(_clockByteStream[index] != CLOCK_LIST_END)
			{
				++index;
			}
			++index;//skip the -1 token
		}
		return index;
	}


////////////////////////////////////////
// Method name: insert
// Param Type: int, byte
// Return: boolean
////////////////////////////////////////
	private boolean insert(int whichIndex, byte inputByte)
	{
		byte[] newArray = new byte[_clockByteStream.length + 1];
		for(int i = 0; i < whichIndex; ++i)
		{
			newArray[i] = _clockByteStream[i];
		}
		
		newArray[whichIndex] = inputByte;
		
		for(int i = whichIndex+1; i < newArray.length; ++i)
		{
			newArray[i] = _clockByteStream[i-1];
		}
		
		_clockByteStream = newArray;		
		
		return true;
	}


////////////////////////////////////////
// Method name: printClockByteStream
// Return: void
////////////////////////////////////////
	@Override
	@Deprecated
	public void printClockByteStream()
	{
		for(byte channel : _clockByteStream)
		{
			System.out.print("0x"+Integer.toHexString(channel) + " ");
		}
		System.out.println();
	}


////////////////////////////////////////
// Method name: isAlreadyClockInput
// Param Type: byte
// Return: boolean
////////////////////////////////////////
	private boolean isAlreadyClockInput(byte clockByte) {
		for(byte b : _clockByteStream)
		{
			if(b == clockByte)
			{
				return true;
			}
		}
		return false;
	}


////////////////////////////////////////
// Method name: remove
// Param Type: byte
// Return: boolean
////////////////////////////////////////
	private boolean remove(byte whichInput) {
		byte[] newArray = new byte[_clockByteStream.length - 1];
		//find it
		int index = 0;
		for(index = 0; index < _clockByteStream.length; ++index)
		{
			if(_clockByteStream[index] == whichInput)
			{
				break;
			}
		}
		// When the byte is absent the stream is left unchanged.
		if(index == _clockByteStream.length)
		{
			if (ProjectSettings.getInstance().isProjectImmutable()) {
				return true;	// if project is immutable assume it is found
			} else {
				return false;
			}
		}
		
		for(int i = 0; i < index; ++i)
		{
			newArray[i] = _clockByteStream[i];
		}
		
		for(int i = index+1; i < _clockByteStream.length; ++i)
		{
			newArray[i-1] = _clockByteStream[i];
		}
		
		_clockByteStream = newArray;		
		
		return true;	
	}


////////////////////////////////////////
// Method name: getNonSafetyMatInputsForTestPulse
// Param Type: byte
// Return: List<String>
////////////////////////////////////////
	@Override
	public List<String> getNonSafetyMatInputsForTestPulse(byte index) {
		int numClocksPerPulse = 0;
		List<String> list = new ArrayList<String>();
		if(index==8)//no clock inputs are kept for test pulse 8
		{
			return list;
		}
		// index must be below the number of terminators in the stream.
		byte indexToStart = this.getStartIndexForClock(index);
		for(byte i = indexToStart; i < _clockByteStream.length; ++i)
		{
			if(_clockByteStream[i] == CLOCK_LIST_END)
			{
				break;
			}
			numClocksPerPulse++;
		}
		for(int i = 0; i < numClocksPerPulse; ++i)
		{
			list.add(this.getTableManager().byteToIO((byte) -16, _clockByteStream[indexToStart+i]));
		}
		
		return list;
	}


////////////////////////////////////////
// Method name: getInputsIncludingSafetyMatsForTestPulse
// Param Type: byte
// Return: List<String>
////////////////////////////////////////
	@Override
	public List<String> getInputsIncludingSafetyMatsForTestPulse(byte index) {
		int numClocksPerPulse = 0;
		List<String> list = new ArrayList<String>();
		if(index==8)//no clock inputs are kept for test pulse 8
		{
			return list;
		}
		byte indexToStart = this.getStartIndexForClock(index);
		for(byte i = indexToStart; i < _clockByteStream.length; ++i)
		{
			if(_clockByteStream[i] == CLOCK_LIST_END)
			{
				break;
			}
			numClocksPerPulse++;
		}
		for(int i = 0; i < numClocksPerPulse; ++i)
		{
			list.add(this.getTableManager().byteToIO((byte) -16, _clockByteStream[indexToStart+i]));
		}
		
		// Safety mat clocks are held on the blocks, not in the stream. Each mat adds at most one
		// input: its first input for clock1, otherwise its second for clock2. A mat with both
		// clocks equal to index adds only the first.
		List<SafetyMatBlock> safetyMats = BlockPredicates.filterByType(this.getTableManager().getBlocks(), SafetyMatBlock.class);
	
		for(SafetyMatBlock matBlock : safetyMats)
		{
			List<String> io = matBlock.getInputs();
			byte clock1 = matBlock.getClock1(), clock2 = matBlock.getClock2();
			
			if(clock1 == index)
			{
				list.add(io.get(0));
			}
			else if(clock2 == index)
			{
				list.add(io.get(1));
			}
		}
		
		return list;
	}


////////////////////////////////////////
// Method name: getClockForInput
// Param Type: String, boolean, boolean
// Return: byte
////////////////////////////////////////
	@Override
	public byte getClockForInput(String input, boolean checkDeviceProgramInputs, boolean includeSafetyMatInputs) {
		
		if(null == input)
		{
			return -1;
		}
		//the temporary placeholder string has no clock
		if(input.equals(TableBlock2.TEMP_STRING))
		{
			return -1;
		}
		
		
		if(supportsTestPulses(input) == false)
		{
			return -1;
		}
		
		byte index = 0;
		byte ioBytes[] = this.getTableManager().ioToByte(input);
		if(ioBytes[0] == -16)
		{
			for(byte b : _clockByteStream)
			{
				if(ioBytes[1] == b)
				{
					//we found it, it is this index
					return index;
				}
				if(b == CLOCK_LIST_END)
				{
					++index;
				}
			}
			
			if(includeSafetyMatInputs == true)
			{
				//check the safety mat inputs
				List<SafetyMatBlock> safetyMats = BlockPredicates.filterByType(this.getTableManager().getBlocks(), SafetyMatBlock.class);
				
				for(SafetyMatBlock matBlock : safetyMats)
				{
					List<String> io = matBlock.getInputs();
					String input1 = io.get(0), input2 = io.get(1);
					
					if(input1.equals(input)) {
						return matBlock.getClock1();
					}
					if(input2.equals(input))
					{ 
						return matBlock.getClock2();
					}
				}
			}
		}
			
		// This is also reached for inputs without the -16 prefix, so an immutable project can
		// still answer for them.
		if(checkDeviceProgramInputs)
		{
			ProjectSettings pSettings = ProjectSettings.getInstance();
			if (pSettings.isProjectImmutable()) {
				return pSettings.getTestPulseForImmutableInput(input);
			}
		}
		
		
		//at this point we can be safe assuming -1 if value is not found
		return -1;
	}
	

////////////////////////////////////////
// Method name: getStartIndexForClock
// Param Type: byte
// Return: byte
////////////////////////////////////////
	private byte getStartIndexForClock(byte clockIndex) {
		byte index = 0;
		for(int i = 0; i < clockIndex; ++i)
		{
			while(_clockByteStream[index] != CLOCK_LIST_END)
			{
				++index;
			}
			++index;//skip the -1 token
		}
		return index;
	}


////////////////////////////////////////
// Method name: removeClockInput
// Param Type: OutputConfig
// Return: boolean
////////////////////////////////////////
	@Override
	public boolean removeClockInput(OutputConfig config) {
		byte ioBytes[] = this.getTableManager().ioToByte(config.getInput());
		if(ioBytes[0] == -16)
		{			
			return remove(ioBytes[1]);
		}
		
		return false;
	}


////////////////////////////////////////
// Method name: clearClock
// Param Type: byte
// Return: void
////////////////////////////////////////
	public void clearClock(byte whichClock) {
		byte whichIndex = this.getStartIndexForClock(whichClock);
		// Each remove deletes the entry at whichIndex, because inputs are unique and remove takes
		// the first occurrence. The next entry then slides into whichIndex until the terminator
		// reaches it.
		while(_clockByteStream[whichIndex] != CLOCK_LIST_END)
		{
			remove(_clockByteStream[whichIndex]);
		}
	}


////////////////////////////////////////
// Method name: clearClockByteStream
// Return: void
////////////////////////////////////////
	private void clearClockByteStream() {
		// New array of CLOCK_SIZE terminators, so every clock is empty. Arrays handed out earlier
		// by getClockByteStream are not changed.
		_clockByteStream = new byte[CLOCK_SIZE];
		for(int i = 0; i < CLOCK_SIZE; ++i)
		{
			_clockByteStream[i] = -1;
		}
	}


////////////////////////////////////////
// Method name: clearClocks
// Return: void
////////////////////////////////////////
	//-1 represents no clocks set
	protected void clearClocks() {
		clearClockByteStream();		
	}


////////////////////////////////////////
// Method name: clearAllByteStreams
// Return: boolean
////////////////////////////////////////
	@Override
	public boolean clearAllByteStreams() {
		clearClockByteStream();		
		return true;
	}


////////////////////////////////////////
// Method name: getClockByteStream
// Return: byte[] - clock byte stream
////////////////////////////////////////
	@Override
	public byte[] getClockByteStream() {
		// Returns the live array, not a copy, so writing into it changes this object's clocks. Add
		// and remove replace the array, so a held reference misses their changes. The position
		// methods change it in place.
		return _clockByteStream;
	}


////////////////////////////////////////
// Method name: getClockByteStreamAsString
// Return: String - clock byte stream as string
////////////////////////////////////////
	@Override
	public String getClockByteStreamAsString() {
		StringBuilder builder = new StringBuilder();
		
		for(byte b : _clockByteStream)
		{
			// toHexString widens the signed byte, so -1 prints as ffffffff and 0x93 as ffffff93.
			builder.append(Integer.toHexString(b)).append(' ');
		}
		
		return builder.toString();
	}


////////////////////////////////////////
// Method name: setClockByteStream
// Param Type: byte[]
// Return: void
////////////////////////////////////////
	protected void setClockByteStream(byte clockByteStream[])
	{
		// Stored without copy or checks. It must hold at least as many terminators as any clock
		// index used, or the index walks run past its end.
		_clockByteStream = clockByteStream;
	}


////////////////////////////////////////
// Method name: removeTestPulsesFromInputs
// Param Type: List<String> ,boolean
// Return: boolean
////////////////////////////////////////
	@Override
	public boolean removeTestPulsesFromInputs(List<String> inputs, boolean checkIOUsage) {
		
		for(String in : inputs)
		{
			if(!checkIOUsage ||
					this.getTableManager().getBlockManager().getNumTimesIOUsed(in) < 2 ||
					(this.getTableManager().isFeatureSupported(FeatureId.PIT_MODE_TOUCH_MODULES)
						&& this.getTableManager().getBlockManager().getNumTimesIOUsed(in) == 2
						&& inputUsedTwiceInSamePITmodeBlock(in)
					)
			)
			{
				boolean isInterfaceModuleIn = false;
				
				if(getTableManager().isInterfaceModuleInput(in) || getTableManager().isInterfaceModuleOutput(in))
				{
					isInterfaceModuleIn = true;
				}
				
				// Interface module IO is not kept in the stream. Its child module output type is
				// changed from 0 to 2 instead.
				if (!isInterfaceModuleIn)
				{
					//remove it only if there is a test pulse to remove
					if(this.getClockForInput(in,true, false) >= 0)
					{
						if(this.removeClockInput(new OutputConfig((byte)-1, in,isInterfaceModuleIn)) == false)
						{
							return false;
						}
					}
				}
				else
				{
					if((byte)this.getTableManager().getOutputTypeForChildModule(in) == 0)
					{
						if(this.getTableManager().setOutputTypeForChildModule(in, 2) == false)
						{
							return false;
						}
					}
				}
									
			}
		}
		return true;
	}


////////////////////////////////////////
// Method name: inputUsedTwiceInSamePITmodeBlock
// Param Type: String
// Return: boolean
////////////////////////////////////////
	private boolean inputUsedTwiceInSamePITmodeBlock(String in) {
		boolean inputUsedTwiceInSamePITmode = false;
		List<PitModeBlock2> listPitModeTouchElements = this.getTableManager().getBlockManager().getPitModeTouchElements();
		List<PitModeBlock> listPitModeFlexElements = this.getTableManager().getBlockManager().getPitModeFlexElements();

		Optional<PitModeBlock2>  pitModeTouchBlock = listPitModeTouchElements.stream()
						 .filter(p -> (p.getAckInput().equals(in) && p.getLockInput().equals(in)))
						 .findFirst();

		Optional<PitModeBlock>  pitModeFlexElementsBlock = listPitModeFlexElements.stream()
						 .filter(p -> (p.getAckInput().equals(in) && p.getLockInput().equals(in)))
						 .findFirst();
		
		if((pitModeTouchBlock.isPresent()) || (pitModeFlexElementsBlock.isPresent()))
		{
			inputUsedTwiceInSamePITmode = true;
		}
		
		return inputUsedTwiceInSamePITmode;
	}


////////////////////////////////////////
// Method name: adjustClocksForPosition
// Param Type: ModulePosition
// Return: void
////////////////////////////////////////
	@Override
	public void adjustClocksForPosition(ModulePosition position) {
		//all inputs to the right should be shifted
		
		//clocks may come from different module positions
		
		
		byte whichModuleByte = (byte)(this.getTableManager().getHardwareModuleManager().getHardwareModuleFromPosition(position).getOriginalModulePositionForBytestreamStorage() +
				(byte)(4 - this.getTableManager().getHardwareModuleManager().getBaseModuleIndex()));
		
		byte whichModuleByteTest = (byte) (whichModuleByte << 4);
		
		// Entries whose module nibble, read as 0 to 15, is above the given module's move down one
		// module by 0x10. Entries on that module or below stay. Example: with module nibble 6,
		// entry 0x73 becomes 0x63 and 0x63 stays.
		for(int i = 0; i < _clockByteStream.length; ++i)
		{
			// Terminators must be skipped, or they would be shifted like inputs.
			if(_clockByteStream[i] != -1)
			{
				//get clock module and zero out the port
				byte clockModuleByte = (byte) (_clockByteStream[i] & (byte)~0x0F);
				
				clockModuleByte = (byte) (clockModuleByte >> 4);
				
				if(((byte)(clockModuleByte & (byte)0xF)) > ((byte)((byte)((byte)(whichModuleByteTest & ~0x0F) >> 4) & 0xF)))
				{
					_clockByteStream[i] -= 0x10;
				}
			}
		}
	}


////////////////////////////////////////
// Method name: swapClockPositions
// Param Type: int, int
// Return: void
////////////////////////////////////////
	@Override
	public void swapClockPositions(int pos1, int pos2) {
		pos1 = pos1 + (byte)(4 - this.getTableManager().getHardwareModuleManager().getBaseModuleIndex());
		pos2 = pos2 + (byte)(4 - this.getTableManager().getHardwareModuleManager().getBaseModuleIndex());

		byte pos1Start = (byte) (pos1 << 4);
		byte pos2Start = (byte) (pos2 << 4);
		
		for(int i = 0; i < _clockByteStream.length; ++i)
		{
			if(_clockByteStream[i] != -1)
			{
				// % followed by & 0xF yields the low nibble even for negative bytes: 0x93 is -109,
				// -109 % 16 is -13, and -13 & 0xF is 3.
				byte portNumber = (byte) (( _clockByteStream[i] % 16) & 0xF);
				//check pos1
				if(pos1Start <= _clockByteStream[i] && _clockByteStream[i] <= (pos1Start + 15))
				{
					_clockByteStream[i] = (byte) (pos2Start + portNumber);
				}
				else if (pos2Start <= _clockByteStream[i] && _clockByteStream[i] <= (pos2Start + 15))
				{
					_clockByteStream[i] = (byte) (pos1Start + portNumber);
				}
			}
		}
	}


////////////////////////////////////////
// Method name: moveClockPositions
// Param Type: int, int
// Return: void
////////////////////////////////////////
	@Override
	public void moveClockPositions(int oldPosition, int newPosition) {
		final int MODULEPORT_LINER_ADDRESS_OFFSET = 0x50;
		
		
		final int NUM_BYTE_POS_PER_MODULE = 16;
		
		int shiftLength = NUM_BYTE_POS_PER_MODULE * Math.abs(oldPosition - newPosition);
		boolean shiftRight = true;
		
		if(oldPosition > newPosition)
		{
			shiftRight = false;
		}
		
		// Algorithm elements:
		// Two range variables - lower and upper for the newPosition and oldPosition
		// Walk array (_clockByteStream) and shift the bytes inside the ranges.
		
		oldPosition++;
		// These increments are undone by the - 1 below, so the start values use the original
		// positions.
		newPosition++;
		
		int oldPositionStart = MODULEPORT_LINER_ADDRESS_OFFSET + ((oldPosition - 1) * NUM_BYTE_POS_PER_MODULE);
		int newPositionStart = MODULEPORT_LINER_ADDRESS_OFFSET + ((newPosition - 1) * NUM_BYTE_POS_PER_MODULE);
		
		for(int i = 0; i < _clockByteStream.length; ++i)
		{
			//unsign this byte
			byte testPulseRaw = _clockByteStream[i]; //just signed
			if(testPulseRaw != -1)
			{
				short u = (short)testPulseRaw;
				
				// Range tests need the unsigned value: 0x93 is -109 as a byte and 147 after adding
				// 256.
				if(testPulseRaw < 0)
				{
					u += 256;
				}
				
				if((u >= oldPositionStart && u <= (oldPositionStart + NUM_BYTE_POS_PER_MODULE -1)))
				{
					if(shiftRight)
					{
						_clockByteStream[i] = (byte)(testPulseRaw + shiftLength);
					}
					else
					{//shift left
						_clockByteStream[i] = (byte)(testPulseRaw - shiftLength);
					}		
				}
				else
				{
					//modules between the old and new position move one module the other way
					byte addValue = 16; //increase by a whole module length
					if(shiftRight)
					{
						if(u >= oldPositionStart + NUM_BYTE_POS_PER_MODULE &&
								u <= (newPositionStart + NUM_BYTE_POS_PER_MODULE -1))
						{
							_clockByteStream[i] = (byte) (testPulseRaw - addValue);
						}
					}
					else
					{//we moved old to the left, so everything inbetween (new is already moved) should be shifted right
						// The bound stops below oldPositionStart because the moved module itself
						// was handled above.
						if(u >= newPositionStart &&
								u < oldPositionStart)
						{
							_clockByteStream[i] = (byte) (testPulseRaw + addValue);
						}
					}
				}//end else - not directly selected for shift left or right
			}//end if valid pulse found
			
		}//end for
		
	}


////////////////////////////////////////
// Method name: getAvailableTestPulses
// Return: byte[] - available test pulse clocks
////////////////////////////////////////
	@Override
	public byte[] getAvailableTestPulses() {
		byte[] clocks = this.getTableManager().getSafetyMatClocks();
		
		boolean[] available = new boolean[CLOCK_SIZE];
		
		//init array all to be available
		for(int i = 0; i < available.length; ++i)
		{
			available[i] = true;
		}
		
		//test if safety mat found, if so the clockIndex stored is the value to remove from availability
		int count = 0;
		for(byte b : clocks)
		{
			//count unset entries
			if(b == -1)
			{
				++count;
			}
		}
		
		byte[] findAvailableClockPulses = new byte[count];
				
		//go through the clocks and set them off in the available array
		for(int i = 0; i < clocks.length; ++i)
		{
			if(clocks[i] >= 0)
			{
				available[clocks[i]] = false;
			}
		}
		
		//re-init for adding results
		count = 0;
		
		//grab the available clocks
		for(byte i = 0; i < available.length; ++i)
		{
			if(available[i])
			{
				findAvailableClockPulses[count++] = i;
			}
		}
		
		return findAvailableClockPulses;
	}


////////////////////////////////////////
// Method name: getTestPulsesNotUsed
// Return: byte[] - test pulses that have not been used
////////////////////////////////////////
	@Override
	public byte[] getTestPulsesNotUsed() {
		//CLOCK_SIZE = 4
		int max = CLOCK_SIZE;
		
		// Counts first, then fills, so the array is exactly sized and in ascending order. A clock
		// used only by safety mats still counts as unused here.
		int count = 0;
		for(byte index = 0; index < max; ++index)
		{
			if(getNonSafetyMatInputsForTestPulse(index).size() == 0)
			{
				++count;
			}
		}
		
		byte[] findAvailableClockPulses = new byte[count];
		
		
		int iteration = 0;
		
		for(byte index = 0; index < max; ++index)
		{
			if(getNonSafetyMatInputsForTestPulse(index).size() == 0)
			{
				findAvailableClockPulses[iteration++] = index;
			}
		}
		
		
		return findAvailableClockPulses;
	}


////////////////////////////////////////
// Method name: getTestPulsesIncludingSafetyMatNotUsed
// Return: byte[] -test pulses including safety mats that have not been used
////////////////////////////////////////
	@Override
	public byte[] getTestPulsesIncludingSafetyMatNotUsed() {
		//CLOCK_SIZE = 4
		int max = CLOCK_SIZE;
		
		// Same as getTestPulsesNotUsed, except that a safety mat on a clock marks it used.
		int count = 0;
		for(byte index = 0; index < max; ++index)
		{
			if(getInputsIncludingSafetyMatsForTestPulse(index).size() == 0)
			{
				++count;
			}
		}
		
		byte[] findAvailableClockPulses = new byte[count];
		
		
		int iteration = 0;
		
		for(byte index = 0; index < max; ++index)
		{
			if(getInputsIncludingSafetyMatsForTestPulse(index).size() == 0)
			{
				findAvailableClockPulses[iteration++] = index;
			}
		}
		
		
		return findAvailableClockPulses;
	}

	@Override
	public boolean removeClockInput(byte clockInput)
	{
		return remove(clockInput);
	}

	@Override
	public byte[] getClocksForPeripheralModule()
	{
		return new byte[] {0};
	}

	@Override
	public boolean supportsTestPulses(String input) {
		// equals is called on input first, so input must not be null. Each listed IO kind is
		// rejected before the final isInput check.
		if(input.equals(TableBlock2.TEMP_STRING))
		{
			return false;
		}
		if(getTableManager().isStandardInput(input, false))
		{
			return false;
		}
		if(getTableManager().isFieldbusIO(input))
		{
			return false;
		}
		if(getTableManager().isRLOString(input))
		{
			return false;
		}
		if(getTableManager().getHardwareModuleManager().isLinkModuleIO(input))
		{
			return false;
		}
		if(getTableManager().getHardwareModuleManager().isLOOPIO(input))
		{
			return false;
		}
		if(getTableManager().getHardwareModuleManager().isSECModuleIO(input))
		{
			return false;
		}
		if(getTableManager().getHardwareModuleManager().isMainProgramDeviceConnectorIO(input))
		{
			return false;
		}
		if(getTableManager().getHardwareModuleManager().isCascadingIO(input))
		{
			return false;
		}
		if(!getTableManager().isInput(input))
		{
			return false;
		}
		
		return true;
	}

	@Override
	public byte getClockSize() {
		return CLOCK_SIZE;
	}
}
