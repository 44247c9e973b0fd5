package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.core.project.TableManager;
import com.dravera.ie.mpnoz.core.project.blocks.BlockManager;
import com.dravera.ie.mpnoz.core.project.blocks.FieldbusOutputBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.AuxiliaryOutputModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.core.project.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.HardwareModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the IO ID table for the configured modules and filters powerflow IO bytes against it. The
 * fieldbus, cascading and Unicode queries return fixed values here.
 */
public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager
{
    private static final Logger logger = LoggerFactory.getLogger(HardwareIOTable.class);

    /**
     * Number of leading entries in the last array passed to filterValidIOsFromPowerflowByteArray
     * that passed isValidIO.
     */
    protected int _powerflowValidIODataCounter;

    /**
     * Despite its name, this holds the IO ID table built by getAllIOsAsBytes. It is replaced on
     * every rebuild. Only the first _allIOsCounter entries are meaningful.
     */
    private static byte[] EMPTY_BYTES = new byte[0];

    protected int _allIOsCounter = 0;

    final protected ModuleListSupport _listSupport; /* list support manages HW & IO modules */

    /**
     * Fills the fixed byte array with the IO bytes of all the modules
     */
    public void getAllIOsAsBytes()
    {
        // The size is 26 + 16 * max RHS modules + test pulse count. An expandable module writes 16
        // + 4 + 4 + 2 = 26 IDs, plus the test pulses when they are supported. Each other module is
        // assumed to use at most 16 IDs. Slots that are not written stay 0 and lie beyond
        // _allIOsCounter.
        EMPTY_BYTES = new byte[26+16*getMaxNumberOfRHSModulesAllowed()+getConfigurableTestPulses().length];
        _allIOsCounter =  0;

        HardwareModule2[] helper = getOldHardwareModulesArray();
        // The scan starts at the base module index and stops at the first null entry. Modules
        // after a gap in the array are not listed.
        for(int i = getBaseModuleIndex(); (i < helper.length && helper[i] != null); i++)
        {
            if(helper[i] instanceof ExpandableModule)
            {
                for(byte monitorNum = 0; monitorNum < 2; monitorNum++)
                {
                    for(byte terminalNo = 0; terminalNo < 8; terminalNo++)
                    {
                        // ID = 16 * monitor + terminal. Monitor 0 gives 0..7 and monitor 1 gives
                        // 16..23.
                        EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)16*(monitorNum) + (byte)terminalNo);
                    }
                }

                for(byte OSSD_Terminal = 0; OSSD_Terminal < 4; OSSD_Terminal++)
                {
                    // OSSD terminals take IDs 32..35.
                    EMPTY_BYTES[_allIOsCounter++] = (byte)(32 + OSSD_Terminal);
                }

                // Test pulse IDs are written only when the table manager supports reconfiguring
                // them. Otherwise the slots reserved for them stay unused.
                if(getTableManager().areTestPulsesReconfiguredAsStandardOutputsSupported())
                {
                    for(byte testPulse: getConfigurableTestPulses())
                    {
                        EMPTY_BYTES[_allIOsCounter++] = testPulse;
                    }
                }

                for(byte semicond = 0; semicond < 4; semicond++)
                {
                    // Semiconductor outputs take IDs 48..51.
                    EMPTY_BYTES[_allIOsCounter++] = (byte)(48 + semicond);
                }

                for(byte relays = 0; relays < 2; relays++)
                {
                    // Relays take IDs 64..65.
                    EMPTY_BYTES[_allIOsCounter++] = (byte)(64 + relays);
                }


            }
            else
            {
                int safeInputAmount = helper[i].getSafeInputAmount();
                int diagInputAmount = helper[i].getStandardInputAmount();
                int standardInputAmount = helper[i].getStandardInputAmount();
                int relayOutputAmount = helper[i].getRelayOutputAmount();
                int semiconductorOutputAmount = helper[i].getSemiconductorOutputAmount();
                int auxiliaryOutputAmount = helper[i].getAuxiliaryOutputAmount();
                int bipolarOutputAmount = helper[i].getBipolarOutputAmount();
                int indexFirstFreeTerminal = 0;

                int terminalsPerModule = 16;
                byte IDOfFirstExpModuleOfGroup = 4;

                // The module's distance from the base index, plus IDOfFirstExpModuleOfGroup, picks
                // its block of 16 IDs.
                byte relativeHW = getBaseModuleIndex();

                for(int j = 0; j < safeInputAmount; j++)
                {
                    // ID = 16 * (i + 4 - base index) + j. With base index 0 and i = 1, IDs start
                    // at 80. The cast to byte wraps from a block offset of 8 on: 16 * 8 = 128
                    // becomes -128. isValidIO compares bytes the same way.
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < diagInputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < standardInputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < relayOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < semiconductorOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }

                for(int j = 0; j < auxiliaryOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup- relativeHW)) + (byte)j);
                }

                for(int j = 0; j < bipolarOutputAmount; j++)
                {
                    EMPTY_BYTES[_allIOsCounter++] = (byte)((byte)terminalsPerModule * (byte)((i + IDOfFirstExpModuleOfGroup - relativeHW)) + (byte)j);
                }
            }
        }
    }

    @Override
    public void filterValidIOsFromPowerflowByteArray(byte[] oldPoweflowIOs)
    {
        // The array is compacted in place. Only the first _powerflowValidIODataCounter entries are
        // kept, and entries past that point are stale. An empty array leaves the counter at 0.
        _powerflowValidIODataCounter = oldPoweflowIOs.length;
        boolean runAgain = false;

        // Each pass removes at most one invalid entry and then restarts from index 0. The loop
        // ends after a full pass finds no invalid entry. Cost is quadratic in the array length.
        while(runAgain == false)
        {
            runAgain = true;

            for(int outerLoop = 0; outerLoop < _powerflowValidIODataCounter; outerLoop++)
            {
                if(isValidIO(oldPoweflowIOs[outerLoop]) == false)
                {
                    runAgain = false;
                    _powerflowValidIODataCounter--;

                    // The counter has already been decremented, so innerloop + 1 stays within the
                    // original array bounds.
                    for(int innerloop = outerLoop; innerloop < _powerflowValidIODataCounter; innerloop++)
                    {
                        oldPoweflowIOs[innerloop] = oldPoweflowIOs[innerloop + 1];
                    }
                    // fast exit
                    outerLoop = _powerflowValidIODataCounter;
                }
            }
        }
    }

    /**
     * Get the number of Hardware IOs that are on according to powerflow.
     *
     * @return number of valid IOs left after filtering the powerflow byte array
     */
    @Override
    public int getTheHardwareIOsThatAreOnCounter()
    {
        return _powerflowValidIODataCounter;
    }

    /**
     * Linear search over the built table. Until getAllIOsAsBytes has run, _allIOsCounter is 0 and
     * every IO is reported invalid.
     */
    private boolean isValidIO(byte ioIndex)
    {
        boolean returnValue = false;

        for(int outerloop = 0; outerloop < _allIOsCounter; outerloop++)
        {
            if(EMPTY_BYTES[outerloop] == ioIndex)
            {
                returnValue = true;
                break;
            }
        }

        return returnValue;
    }


    /**
     * Get the amount of IOs currently on the hardware
     */
    public int getAllIOsCounter()
    {
        return _allIOsCounter;
    }


    @Override
    public void generateByteArrayOfAllIOBytes()
    {
        // This must run before filterValidIOsFromPowerflowByteArray, which checks against the
        // table built here.
        getAllIOsAsBytes();
    }

    /**
     * Get the base module name
     *
     * @return equipment ID of the base module, or the base resource string if there is none
     */
    @Override
    public String getBaseModuleName()
    {
        // Falls back to the base resource string when no base module is present.
        String   equipmentID = ProjectManager.BASE_RESOURCE_STRING;

        ExpandableModule module = this.getBaseModule();
        if(module != null)
        {
            equipmentID = module.getEquipmentId();
        }
        return equipmentID;
    }

    /**
     * Checks if an IO is cascading IO.
     */
    @Override
    public boolean isCascadingIO(String IO)
    {
        return false;
    }

    /**
     * Checks if an IO is a CIOIN in the Input Tool Palette.
     */
    @Override
    public boolean isCascadingCIOINInput(String IO)
    {
        return false;
    }

    @Override
    public byte[] getCascadingIOTextByteStream()
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }
    
    /**
     * Print out the hardware byte stream, the symbolic information byte stream and the IOUserText byte stream
     */
    public void printByteStreams(final byte[] hardwareBytes, final byte[] symbolicBytes, final byte[] IOUserTextBytes)
    {
        System.out.println("/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\/\\HardwareByteStream: ");
        for(byte byte1 : hardwareBytes)
        {
            System.out.print(byte1 + " ");
        }

        System.out.println("Symbolic Info ByteStream: ");
        for(byte byte1 : symbolicBytes)
        {
            System.out.print(byte1 + " ");
        }

        System.out.println("IOUserTextByteStream: ");
        for(byte byte1 : IOUserTextBytes)
        {
            System.out.print(byte1 + " ");
        }

    }
    
    @Override
    public int getBaseModuleVersionAsInt()
    {
    	return this.getTableManager().getBaseModuleVersionInt();
    }
    @Override
	public byte[] getSafeFieldbusModuleConfigDataByteStream()
	{
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public byte[] getBaseModuleConfigurationDataByteStream()
	{
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	@Override
	public byte[] getBaseModuleConfigDataBSWithoutLevel3Parameters()
	{
		return ByteStreamUtils.EMPTY_BYTES;
	}

    @Override
    public byte[] getRHSExpConfigurationDataBS(byte relativePositionOfExpModule, boolean getEmpoweredOutputBS)
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }
    
    public byte[] getRHSExpConfigurationDataBSWithLevel3ParametersOnly(byte relativePositionOfExpModule)
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] getFieldbusModuleOutputsTextBS()
    {
    	return ByteStreamUtils.EMPTY_BYTES;
    }
    
    public void printHWModulesEquipmentID()
    {
    	System.out.println("Hardware Equipment Ids are: ");
    	for(HardwareModule2 hwModule : getCompleteModulesList())
    	{
    		System.out.println("HW POS: " + hwModule.getRelativePosition() + " : " + hwModule.getEquipmentId());
    	}
    }


    @Override
    public List<String> getUnusedFieldbusOutputs()
    {
        return null;
    }
    @Override
    public List<String> getFieldbusOutputs()
    {
        return null;
    }

    @Override
    public List<String> getUnusedLinkModuleOutputs()
    {
        return null;
    }

    @Override
    public List<String> getUnusedInterfaceModuleInputs()
    {
        return null;
    }

    @Override
    public int getMaxNumUnusedDecentralisedInputs()
    {
        return -1;
    }

    
    @Override
    public List<String> getUnusedInterfaceModuleOutputs(boolean checkForUnderchassis)
    {
    	return null;
    }
    
    
    @Override
    public List<String> getFieldbusInputs() {
        return new ArrayList<>();
    }


    @Override
    public String getFieldbusModuleName(byte expansionModulePosition)
    {
        return "";
    }

    @Override
    public boolean isFieldbusIO(String IO)
    {
        // The module name is the text before the last '.'. With no '.', the method returns false.
        final int IOPeriod = IO.lastIndexOf('.');


        final HardwareModuleInfo hwModuleInfo = getModuleFromIOString(IO);
        // IO strings that do not resolve to a module are never fieldbus IOs.
        if (hwModuleInfo == null) {
            return false;
        }
        
        final String fieldbusName = getFieldbusModuleName(hwModuleInfo.getModulePositionWrapper().getPosition());

        // A null or empty fieldbus name means the module's position has no fieldbus module, so
        // nothing matches.
        if((fieldbusName == null) || (fieldbusName.length() == 0) || (IOPeriod == -1))
        {
            return false;
        }

        final String moduleName = IO.substring(0,IOPeriod);

        return moduleName.equals(fieldbusName);


    }

   @Override
   public void setFieldbusOutputIndex(byte fieldbusPos ,  byte index, byte shift)
   {

   }

   @Override
   public void setFieldbusInputIndex(byte fieldbusPos ,  byte index, byte shift)
   {

   }
   @Override
   public boolean addFieldbusOutputBlocks() {
       return true;
   }
  
   @Override
   public void setHardwareModuleAtPosition(byte expansionModulePosition, HardwareModule2 hardwareModuleAtPosition)
   {
       _listSupport.addHardwareModule(hardwareModuleAtPosition);
   }
   
   @Override
   public FieldbusConfiguration getFieldbusConfigDataMgr()
   {
	   return null;
   }
   
   @Override
   public FieldbusConfiguration getFieldbusConfigurationDataManager(byte relativePosition)
   {
	   return null;
   }
   
   @Override
   public boolean canDropAnotherOutputFieldbusModule()
   {
	   return false;
   }
   
   @Override
   public boolean isLongIOUserTextDataEmpty()
   {
	   return true;
   }

   protected List<BlockXYPage> generateXYAndPage(List<TableBlock2> pageBlocks)
   {
       List<BlockXYPage> xyAndPage = new ArrayList<>();

       for(TableBlock2 tableBlock: pageBlocks)
       {
           xyAndPage.add(new BlockXYPage(tableBlock, tableBlock.getPageNumber()));
       }

       return xyAndPage;
   }

   /**
    * Returns a list of IO and the page number that IO is on. If no block contains that IO then it is not added to the list.
    * @param IOsToQuery List of IO to get page number from
    */
   @Override
   public List<BlockXYPage> generateIOAndPage(final List<String> IOsToQuery)
   {
       List<BlockXYPage> ioAndPage = new ArrayList<>();
       final int sizeOfList = IOsToQuery.size();
       String currentIO = null;
       List<Integer> pageList;
       BlockManager bm = getTableManager().getBlockManager();
       Iterator<Integer> integerIterator;
       int currentPageNumber;

       for(int i = 0; i < sizeOfList; i++)
       {
           currentIO = IOsToQuery.get(i);

           // An IO used on several pages yields one entry per page. A null or empty page list adds
           // nothing.
           pageList = bm.getPagesIOIsOn(currentIO);

           if(pageList != null && pageList.size() > 0)
           {
               integerIterator = pageList.iterator();

               while(integerIterator.hasNext())
               {
                   currentPageNumber = integerIterator.next();

                   // Page number -1 is skipped and never added to the result.
                   if(currentPageNumber != -1)
                   {
                       ioAndPage.add(new BlockXYPage(currentIO, currentPageNumber));
                   }
               }

           }


       }

       return ioAndPage;
   }

   @Override
   public void setDefaultHardwareEquipmentIds() {
       final List<HardwareModule2> helper = getCompleteModulesList();
       for (HardwareModule2 module : helper) {
           module.setDefaultHardwareEquipmentId();
       }
   }

    @Override
    public boolean isFieldbusLocation(byte expModulePosition, int notUsedX, int notUsedY)
    {
        return false;
    }
    @Override
    public Set<String>  getIOUserTextsWithNonAsciiUnicodeStrings()
    {
        return null;
    }
        
    @Override
    public Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings()
    {
    	return null;
    }
    
    @Override
    public void clearIOUserTextWithUnicodeCharacters()
    {
    	
    }

    @Override
    public void clearExpansionModuleDataWithUnicodeCharacters()
    {
    	
    }
    
    @Override
    public boolean verifyFieldbusBlocksMatchFieldbusConfigurationDataManager(final List<FieldbusOutputBlock> inputFieldbusBlocks)
    {
    	return true;
    }
    
    @Override
    public void removeAllHWModules(byte formatterStyle) {
        // Remove LHS Modules
        final ImmutableList<HardwareModule2> moduleListCopy = ImmutableList.copyOf(getLeftHandSideModules());
        // Removal changes the live lists, so each group is copied first. Each copy is walked from
        // the last module to the first.
        ListIterator<HardwareModule2> iterator = moduleListCopy.listIterator(moduleListCopy.size());
        while (iterator.hasPrevious()) {
            final HardwareModule2 helper = iterator.previous();
            final HardwareModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));                       
        }
        // Right-hand modules are removed after the left-hand ones. Fieldbus comms, reader and
        // touch modules follow, in the same backward order.
        final ImmutableList<HardwareModule2> moduleListCopy2 = ImmutableList.copyOf(getRightHandSideModules());
        iterator = moduleListCopy2.listIterator(moduleListCopy2.size());
        while (iterator.hasPrevious()) {
            final HardwareModule2 helper = iterator.previous();
            final HardwareModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        final ImmutableList<HardwareModule2> moduleListCopy3 = ImmutableList.copyOf(getFieldbusCommsModules());
        iterator = moduleListCopy3.listIterator(moduleListCopy3.size());
        while (iterator.hasPrevious()) {
            final HardwareModule2 helper = iterator.previous();
            final HardwareModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        final ImmutableList<PitModeReaderModule> moduleListCopy4 = ImmutableList.copyOf(getPitModeReaderModules());
        final ListIterator<PitModeReaderModule> readerIterator = moduleListCopy4.listIterator(moduleListCopy4.size());
        while (readerIterator.hasPrevious()) {
            final HardwareModule2 helper = readerIterator.previous();
            final HardwareModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        final ImmutableList<PitModeTouchModule> moduleListCopy5 = ImmutableList.copyOf(getPitModeTouchModules());
        final ListIterator<PitModeTouchModule> touchIterator = moduleListCopy5.listIterator(moduleListCopy5.size());
        while (touchIterator.hasPrevious()) {
            final HardwareModule2 helper = touchIterator.previous();
            final HardwareModulePosition hwModPos = helper.getModulePositionWrapper();
            removeHardwareModuleAtPosition(hwModPos, formatterStyle,getHardwareIDFromPosition(hwModPos));
        }
        // With assertions enabled, this checks that removing all the modules left no device
        // programs behind.
        assert  getTableManager().getDeviceProgramManager().getAllDevicePrograms().size() == 0;

        // Clean up base resource
        HardwareModule2 m = getBaseModule();
        if (m != null) {
            m.removeAllAssociatedBlocks(formatterStyle);
        }
    }
    
    @Override
    public boolean updateConfigData(ModuleConfigurationStore mcs) {
    	return true;
    }

	@Override
	public boolean isSpeedMonitorIO(String IO) {
		
		return false;
	}
    
    public void printExpansionModuleList()
    {
    	for(HardwareModule2 expMod: getCompleteModulesList())
    	{
    		System.out.println(expMod.getRelativePosition() + ": "+ expMod.getConfigData());
    	}
    }
    
    
    @Override
    public int getShortIOUserTextBytesLength() {
        // Null entries in the module list are skipped. The result is the sum of every module's
        // short (equipId) text length.
        return _listSupport.getCompleteModulesList().stream()
                .filter(Objects::nonNull)
                .mapToInt((HardwareModule2 module) -> module.getIOUserTextBytesLength(ModuleProperty.equipId))
                .sum();
    }


    @Override
    public int getLongIOUserTextBytesLength() {
        // Same as the short length, but summed over locDesc texts.
        return _listSupport.getCompleteModulesList().stream()
                .filter(Objects::nonNull)
                .mapToInt((HardwareModule2 module) -> module.getIOUserTextBytesLength(ModuleProperty.locDesc))
                .sum();
    }
    
    @Override
    public boolean setupSymbDataBackup() {
    	for (HardwareModule2 module : getCompleteModulesList()) {
    		module.setEquipmentIdBackup();
    	}
    	return true;
    }
    
    @Override
    public boolean isAuxiliaryOutputModule(final String IOName)
    {
    	for(HardwareModule2 checkModule: _listSupport.getRightHandSideModules())
    	{
    		if(checkModule instanceof AuxiliaryOutputModule)
    		{
    			if(checkModule.getEquipmentId().equals(IOName))
    			{
    				return true;
    			}
    		}
    	}
    	return false;
    }

    @Override
    public String replaceDotsWithHyphens(String iouText)
    {
        return iouText.replace('.','-');
    }

    @Override
    public void replaceSymbolicAndIODotsWithHyphens()
    {
        // All Equipment IDs
        for(HardwareModule2 module: getCompleteModulesList())
        {
             // Each module's equipment ID is set again with its own value. The same is done below
             // for the IO user texts, after trimming.
             module.setEquipmentId(module.getEquipmentId(),false);
        }

        String ioStrip;

        //All safe inputs
        for(String safeInput: getSafeInputsFromHardwareList(true,false,true,null))
        {
            ioStrip = getShortIOUserTextForIO(safeInput).trim();
            addIOUserText(safeInput, ioStrip, getLongIOUserTextForIO(safeInput).trim());
        }

        //All safety outputs
        for(String outputs: getSafetyOutputFromHWList(null))
        {
            ioStrip = getShortIOUserTextForIO(outputs).trim();
            addIOUserText(outputs, ioStrip, getLongIOUserTextForIO(outputs).trim());
        }

        // The CRC is regenerated only after every text has been rewritten, so it covers the new
        // values.
        getTableManager().generateTotalCRC(true);
    }

    @Override
    public List<FieldbusOutputBlock> getFieldbusOutputBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public byte[] getHardwareVersionByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public HardwareModule2[] getOldHardwareModulesArray() {
        return _listSupport.getOldHardwareModulesArray();
    }

    public byte[] getBytestream()
    {
        // Unused slots read 0xFF. The buffer must be at least as long as the reserved slots plus
        // every RHS module.
        final byte[] bytesthroughFormatterSetting = new byte[this.getTableManager().getHardwareSize()];
        Arrays.fill(bytesthroughFormatterSetting, (byte)(0xFF));
        int offset = 0;
        // When fieldbus comms modules are allowed, slot 0 is reserved for the first one even when
        // none is fitted. This keeps the base at a fixed offset. Example: comms allowed, base
        // fitted, two RHS modules give bytes [comms or 0xFF, base, rhs1, rhs2, 0xFF...].
        if (getMaxNumberOfFieldbusCommsModulesAllowed()>0)
        {
            List<HardwareModule2> fldbusComms = getFieldbusCommsModules();
            if (!fldbusComms.isEmpty())
                bytesthroughFormatterSetting[offset] = fldbusComms.get(0).getHardwareByte();
            offset++;
        }
        if (getBaseModule() != null)
            bytesthroughFormatterSetting[offset] = getBaseModule().getHardwareByte();
        // The base slot is always consumed, even when there is no base module, so RHS bytes start
        // at a fixed offset.
        offset++;
        for (HardwareModule2 m : getRightHandSideModules())
            bytesthroughFormatterSetting[offset++] = m.getHardwareByte();

        return bytesthroughFormatterSetting;
    }

    @Override
    public boolean updateHWModule( final HardwareModulePosition hwModPos, int version)
    {
        HardwareModule2 hwModule = _listSupport.getModuleAtPosition(hwModPos.getPosition(), hwModPos.getPositionCategory());

        // Returns false when no module sits at that position.
        if (hwModule != null)
            return hwModule.updateHWModuleVersion(hwModPos, version);
        return false;
    }

	@Override
	public TableManager convertIfNecessary(byte mainFirmwareVersionOnHardware, int subFirmwareVersionOnHardware) {
		return getTableManager();
	}
    

    
    @Override
    public byte getHardwareIDFromPosition(HardwareModulePosition hwModPos) {
    	byte relativePos = hwModPos.getPosition();
    	ModuleCategory category = hwModPos.getPositionCategory();
        // Position -1 never holds a module. Both that case and an empty position return -1.
        if (relativePos == -1) {
            logger.trace("No Hardware can exist at position:"  + relativePos);
            return -1;
        }

        final HardwareModule2 hwModule = getModuleAtPosition(relativePos,category); 
        if (hwModule != null)
            return hwModule.getHardwareByte();

        return -1;
    }

    @Override
    public HardwareModule2 getHardwareModuleFromPosition(final HardwareModulePosition hwModPos) {
        return _listSupport.getModuleAtPosition(hwModPos.getPosition(), hwModPos.getPositionCategory());
    }



    @Override
    public int getVersionFromPosition(HardwareModulePosition location) {
        HardwareModule2 mod = getHardwareModuleFromPosition(location);
        if (mod != null) {
            return mod.getVersion();
        }
        // Returns -1 when no module sits at that position.
        return -1;
    }



}
