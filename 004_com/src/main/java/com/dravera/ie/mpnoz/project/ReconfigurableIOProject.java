/*
 * Adapts the project to base modules whose safe inputs and test pulses can be reconfigured as
 * standard outputs, plugging in reconfigurable-IO hardware, test-pulse and block managers. The
 * reconfiguration queries first ask doesBaseModuleSupportReconfigurableIOs and return false, or
 * the unfiltered input list, when it says no. Otherwise they search byte lists held by the
 * hardware manager. The class also builds the level 3 CRC from three streams taken from the
 * hardware and block managers. A static helper turns a complete frame into a shorter one by
 * dropping bytes and shifting its offsets.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.Version48Converter;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConfiguredOutputBlockTable;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ReconfigurableIoBaseModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MM0PBaseV20Definition;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.testpulse.ReconfigurableIoTestPulses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReconfigurableIOProject extends ProjectFile4 
{
	
	private final static Logger LOG = LoggerFactory.getLogger(ReconfigurableIOProject.class);

	private static final long serialVersionUID = -7380996565932363537L;

	public ReconfigurableIOProject(byte[] format, int version) 
	{
		super(format,version);
	}

	public ReconfigurableIOProject(int version) {
		super(version);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() 
	{
		return new ReconfigurableIoBaseModule(this);
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager(
			byte[] hwByteStream, 
			byte[] symbolicInfoByteStream,
			byte[] ioUserTextByteStream, 
			byte[] cascadingByteStream, 
			byte[][] moduleConfigurationByteStreams,
			byte[] fieldbusOutputTextByteStream, 
			byte[] hardwareVersionByteStream,
			byte[] ioChannelTextByteStream, 
			byte[] additionalModuleConfigurationByteStream,
			byte[] byteStreamForCRCf) 
	{
		// Streams are passed to ReconfigurableIoBaseModule in the order received, so that order
		// decides which data each part of the manager reads.
		return new ReconfigurableIoBaseModule(
				this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream, cascadingByteStream,
				moduleConfigurationByteStreams, fieldbusOutputTextByteStream, hardwareVersionByteStream,
				ioChannelTextByteStream, additionalModuleConfigurationByteStream,byteStreamForCRCf);
	}
	
	@Override
	protected ClockStreamManager createClockManager()
	{
		// Test pulses are handled by ReconfigurableIoTestPulses: this creates it empty, and the
		// overload below loads it from the clock stream.
		return new ReconfigurableIoTestPulses(this);
	}
	
	@Override
	protected ClockStreamManager createClockManager(byte[] clockByteStream) 
	{
		return new ReconfigurableIoTestPulses(this, clockByteStream);
	}

	@Override
	protected void setupVersionAndTextConverter() 
	{
		baseModuleVersionInformation = Version48Converter.getInstance();
        
        textConverter = createTextConverter();		
	}
	
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() 
	{
		return MM0PBaseV20Definition.getInstance();
	}

	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager programDataMgr, byte[] btbs, 
			byte[] ubs, 
			byte[] lbs, 
			byte[] ctbs,
			byte[] mbs, 
			byte[] mbfs, 
			byte[] sbs, 
			byte[] rbs,
			byte[] csbs, 
			byte[] lbs2, 
			byte[] scbs, 
			byte[] udbs,
			byte[] ubns, 
			byte[] choiceTableByteStream, 
			byte[] diagnosticPointBlockTextByteStream,
			byte[] diagnosticWordBlockTextByteStream,
			byte[] diagnosticPointTableByteStream,
			byte[] diagnosticPointPositionByteStream, 
			byte[] scopeByteStream, 
			byte[] responsibilityByteStream,
			byte[] priorityByteStream, 
			byte[] blockInstanceByteStream,
			byte[] btdlbs, 
			byte[] avbs,
			byte[] aobs, 
			byte[] arbs,
			byte[] extraBytes1,
			byte[] extraBytes2) 
	{
		return new ConfiguredOutputBlockTable
	    		(
	    				this,
	    				btbs,
	    				ubs,
	    				lbs,
	    				ctbs,
	    				mbs,
	    				mbfs,
	    				sbs,
	    				rbs,
	    				csbs,
	    				scbs,
	    				udbs,
	    				ubns,
	    				choiceTableByteStream,
	    				diagnosticPointBlockTextByteStream,
	    				diagnosticWordBlockTextByteStream,
	    				diagnosticPointTableByteStream,
	    				diagnosticPointPositionByteStream,
	    				scopeByteStream,
	    				responsibilityByteStream,
	    				priorityByteStream,
	    				blockInstanceByteStream,
	    				btdlbs,
	    				avbs,
	    				aobs,
	    				arbs,
	    				extraBytes1,
	    				extraBytes2
	    		);
	}

	@Override
    public BlockWorkspace createBlockManager()
    {
        return new ConfiguredOutputBlockTable(this);
    }
	
	@Override
	public int getTotalByteStreamLength() 
	{
		// Counts only the used part of the user messages stream. For example, a parent total of
		// 1000 with a 300-byte user messages stream of which 120 bytes are used gives 1000 - 300 +
		// 120 = 820.
		return super.getTotalByteStreamLength() 
				- getBlockManager().getUserMessagesByteStream().length 
				+ getUserMessagesUsedByteStreamLength();
	}
	
	@Override
	public boolean outputIsInConfigurableInputRange(byte output)
	{
		if(!doesBaseModuleSupportReconfigurableIOs())
		{
			return false;
		}
		
		// Arrays.binarySearch returns a non-negative index only when the value is found. Its
		// answer is reliable only if getConfigurableSafeInputs returns bytes sorted in ascending
		// order.
		if(Arrays.binarySearch(getHardwareModuleManager().getConfigurableSafeInputs(), output) >= 0)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean outputIsInConfigurableTestPulseRange(byte output)
	{
		if(!doesBaseModuleSupportReconfigurableIOs())
		{
			return false;
		}
		
		// Runs the same search over the configurable test pulses, with the same ascending-order
		// precondition.
		if(Arrays.binarySearch(getHardwareModuleManager().getConfigurableTestPulses(), output) >= 0)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean testPulseIsConfigurable(byte testPulse) 
	{
		// The assert runs only when assertions are enabled. The answer depends only on base module
		// support, not on which pulse is given.
		assert(testPulse >= 0 && testPulse <= 4);
		
		if(doesBaseModuleSupportReconfigurableIOs())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public boolean containsSafeInputsReconfiguredAsStandardOutputs()
	{
		// Stops at the first standard-configured output that lies in the configurable input range;
		// an empty list gives false.
		for(Byte b: getHardwareModuleManager().getBaseModuleConfigurationDataManager().getStandardConfiguredOutputs())
		{
			if(outputIsInConfigurableInputRange(b))
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean containsTestPulsesReconfiguredAsStandardOutputs()
	{
		// Runs the same scan against the test pulse range.
		for(Byte b: getHardwareModuleManager().getBaseModuleConfigurationDataManager().getStandardConfiguredOutputs())
		{
			if(outputIsInConfigurableTestPulseRange(b))
			{
				return true;
			}
		}
		
		return false;
		
		
	}
	
	@Override
	public byte convertTestPulseNameToAddress(byte input)
	{
		// Names 0 to 3 map to addresses 0x24 to 0x27, so 2 gives 0x26. Any other name fails the
		// assert when assertions are on and otherwise returns 0x00.
		switch(input)
		{
		case 0: return 0x24;
		case 1: return 0x25;
		case 2: return 0x26;
		case 3: return 0x27;
		default:
			assert(false);
			return 0x00;
		}
	}
	
	@Override
	public byte convertAddressToTestPulseName(byte input)
	{
		// Inverts the mapping above, so 0x25 gives 1. Any other byte returns 0, with a failing
		// assert when assertions are enabled.
		switch(input)
		{
		case 0x24: return 0;
		case 0x25: return 1;
		case 0x26: return 2;
		case 0x27: return 3;
		default:
			assert(false);
			return 0x00;
		}
	}
	
	@Override
	public List<String> getAllAvailableInputs
	(
			boolean includeExpansionIOs,
			boolean includeTestPulses,
			boolean includeModuleInputs,
			boolean includeSpecialInputs
	)
	{
		List<String> list = super.getAllAvailableInputs
				(
						includeExpansionIOs, 
						includeTestPulses, 
						includeModuleInputs, 
						includeSpecialInputs
				);
		
		// Without reconfigurable IO support the parent list is returned as it is. Otherwise a new
		// list is built in the same order, leaving out each IO currently reconfigured as a
		// standard output.
		if(!doesBaseModuleSupportReconfigurableIOs())
		{
			return list;
		}
		else
		{
			List<String> newList = new ArrayList<String>();
			
			for(String io: list)
			{
				if(!ioIsCurrentlyIsReconfiguredAsStandardOutput(io))
				{
					newList.add(io);
				}
			}
			
			return newList;
		}
	}
	
	@Override
	public boolean ioIsCurrentlyIsReconfiguredAsStandardOutput(String input)
	{
		// Returns true only when the IO's symbolic address is the base module name, the IO is not
		// cascading, and the second byte from ioToByte is in the sorted standard-configured
		// outputs. The && chain short-circuits, so ioToByte and the search run only for
		// non-cascading base module IOs.
		return (getHardwareModuleManager().getSymbolicAddressFromIO(input).equals(getBaseModuleName())
						&& !isCascadingIO(input) 
						&&
				(Arrays.binarySearch
						(
								getHardwareModuleManager().getBaseModuleConfigurationDataManager().getSortedStandardConfiguredOutputsBytestream(), 
								ioToByte(input)[1]
						) >= 0)
			);
	}
	
    @Override
    public boolean areSafeInputsReconfiguredAsStandardOutputsSupported()
    {
    	if(!doesBaseModuleSupportReconfigurableIOs())
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }
    
    @Override
    public boolean areTestPulsesReconfiguredAsStandardOutputsSupported()
    {
    	if(!doesBaseModuleSupportReconfigurableIOs())
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }
    
    @Override
    public int getLevel3DataCRC()
    {	
    	byte[] moduleBS = _hardwareModuleManager.getByteStreamForLevel3CRC();
    	byte[] leaderTagsBS = _blockManager.getByteStreamForLevel3CRC();
    	byte[] helpMessagesBS = _blockManager.getUserMessagesBSForLevel3CRC();

    	// For example, with 3 bytes of block data, 2 of user messages and 4 of module data, the
    	// array has 9 bytes: block data at indexes 0-2, messages at 3-4 and module data at 5-8.
    	byte[] projectDataBS = new byte[moduleBS.length + leaderTagsBS.length + helpMessagesBS.length];
    	
    	// Order: block data, then user messages, then hardware module data
    	for(int i = 0; i < leaderTagsBS.length; i++)
    	{
    		projectDataBS[i] = leaderTagsBS[i];
    	}
    	
    	int remaingingIndex = leaderTagsBS.length + helpMessagesBS.length;
    	
    	for(int j = leaderTagsBS.length; j < remaingingIndex; j++)
    	{
    		projectDataBS[j] = helpMessagesBS[j - leaderTagsBS.length];
    	}
    	
    	for(int k = remaingingIndex; k < projectDataBS.length; k++)
    	{
    		projectDataBS[k] = moduleBS[k - remaingingIndex];
    	}
    	
    	// Only the low 16 bits of the calculator result are kept, so the value is in the range 0
    	// to 65535.
    	int result = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(projectDataBS, projectDataBS.length) & 0xFFFF;
    	return result;
    }
    
    /**
     * Expects a frame of at least 12 bytes, with three 2-byte offsets at indexes 1-6. The result
     * is 5 bytes shorter: byte 0 becomes 3, the offsets are rewritten, and bytes 7-10 and the last
     * byte of the complete frame are left out.
     */
    public static byte[] toShortenedFrame(byte[] completeFrame)
    {
    	byte[] shortenedFrame = new byte[completeFrame.length - 5];
    	
    	shortenedFrame[0] = 3;
    	
    	// The shortened header is 4 bytes shorter, so the offsets it holds move back by 4
    	int firstOffset = ByteStreamUtils.bytesToUnsignedShort(completeFrame[1], completeFrame[2]) - 4;
    	
    	// The two-byte buffer is taken from a shared pool and reused for all three offsets;
    	// clearing _isInUse afterwards returns it.
    	ByteArray2Wrapper offsetBytes = ByteArray2Pool.getNewFreeBytes();
    	
    	// For example, a stored first offset of 64 is written back as 60, and the second offset at
    	// indexes 3-4 gets the same shift.
    	ByteStreamUtils.writeShort(firstOffset, offsetBytes._bytes);
    	shortenedFrame[1] = offsetBytes._bytes[0];
    	shortenedFrame[2] = offsetBytes._bytes[1];
    	
    	ByteStreamUtils.writeShort(ByteStreamUtils.bytesToUnsignedShort(completeFrame[3], completeFrame[4]) - 4, offsetBytes._bytes);
    	shortenedFrame[3] = offsetBytes._bytes[0];
    	shortenedFrame[4] = offsetBytes._bytes[1];
    	
    	// For example, a third offset of 0x0030 becomes 0x002C, while 0xFFFF passes through
    	// unchanged instead of becoming 0xFFFB.
    	int thirdOffset = ByteStreamUtils.bytesToUnsignedShort(completeFrame[5], completeFrame[6]);
    	int shiftedThirdOffset;
    	
    	// 0xFFFF is kept as it is
    	if(thirdOffset == 0xFFFF)
    	{
    		shiftedThirdOffset = 0xFFFF;
    	}
    	else
    	{
    		shiftedThirdOffset = thirdOffset - 4;
    	}
    	
    	ByteStreamUtils.writeShort(shiftedThirdOffset, offsetBytes._bytes);
    	shortenedFrame[5] = offsetBytes._bytes[0];
    	shortenedFrame[6] = offsetBytes._bytes[1];
    	
    	offsetBytes._isInUse = false;
    	
    	// Copies completeFrame.length - 12 bytes starting at index 11, which fills shortenedFrame
    	// exactly from index 7 to its end.
    	System.arraycopy(completeFrame, 11, shortenedFrame, 7, completeFrame.length - 12);
    	
    	return shortenedFrame;
    }
}
