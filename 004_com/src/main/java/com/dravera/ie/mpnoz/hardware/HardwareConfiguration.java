/*
 * Holds the hardware setup for a base module with at most one fieldbus comms module, and the
 * configuration manager attached to each module. The constructor chain runs the parent parsing
 * first, then decodes the cascading I/O text into the base module's CI and CO entries, then builds
 * the managers from the stored level-3 byte streams, or from defaults when none are given. Many
 * fieldbus queries go through the manager of the first fieldbus comms module. When the project has
 * no such module, the stored _fieldbusConfigBug bytes are used instead. I/O user text records are
 * decoded into module texts, and records whose module cannot be found are kept in the inherited
 * byteStreamBuffer.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule3;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HardwareConfiguration extends HardwareIOTable 
{
    private static final Logger logger = LoggerFactory.getLogger(HardwareConfiguration.class);
    private static final long serialVersionUID = -4896102359594480011L;
    /**
     * Keys for the cascading input and output in the base module's I/O text maps. Parsing and
     * encoding both handle four values in the fixed order CI id, CI description, CO id, CO
     * description.
     */
    public static final String CI = "CI";   
    public static final String CO = "CO";  
    public static final int BASE_UNIT_INDEX = 0x01;
    public static final int HARDWARE_SIZE_V2_0_0 = 10;
    //Fieldbus configuration bytes kept when the project has no fieldbus module.
    protected byte[] _fieldbusConfigBug = new byte[]{};
    /**
     * Set by every call to setupConfigurationManagers and cleared only in finalize. The getters
     * below dereference it without a null check, so both constructors must run setup before it is
     * used.
     */
    protected BaseModuleConfiguration _baseModuleConfigurationDataManager;

    /**
     * The order matters: the parent must first build the module lists and base module from the
     * config stream, because the cascading text parse and the manager setup both read them.
     */
    public HardwareConfiguration(ProgramTableManager tableManager, byte[] configBS, byte[] ioBS, byte[] hwCrcBS, byte[] cascadingIOTextByteStream, byte [][] configLevel3BS, byte [] baseModuleTempsAndUserConfigBlocksForPEBBug) 
    {
    	super(tableManager, configBS, ioBS, hwCrcBS);           
        parseCascadingIOTextByteStream(cascadingIOTextByteStream);
        setupConfigurationManagers(configLevel3BS, baseModuleTempsAndUserConfigBlocksForPEBBug);
    }
    
    /**
     * Passing two nulls selects the default branch of setupConfigurationManagers, so every module
     * gets fresh default configuration data.
     */
    public HardwareConfiguration(ProgramTableManager tableManager)
    {
    	super(tableManager);
        setupConfigurationManagers((byte [][]) null, null);
    }
    
    @Override
    public boolean isCascadingIO(String ioString)
    {
    	Pattern re = Pattern.compile(sharedBuilder.delete(0, sharedBuilder.length())                                    
    	                                     .append(ByteStreamUtils.escapeRegex(getBaseModuleName()))
    	                                     .append(ByteStreamUtils.escapeRegex(CascadingIOBlock.DOT_C))                                                                         
    	                                     .append("[IO][\\+\\-]*")
    	                                     .toString());
    	Matcher matcher = re.matcher(ioString);
    	return matcher.find();
    }

    @Override
    public byte getBaseModuleIndex()
    {
        return (byte) BASE_UNIT_INDEX;
    }

    protected FieldbusConfiguration getFieldbusConfigurationDataManager()
    {
    	return getFieldbusConfigurationDataManager((byte)0);
    }

    @Override
    public boolean isFieldbusOutputTempOnSetup(String fieldbusIO) 
    {
        // A FieldbusModule3 uses the first module's manager. Any other module must be a
        // ConfigurationManagerHolder or the cast throws, and a null manager makes the result
        // false.
        if (isFieldbusOutput(fieldbusIO))
        {            
            FieldbusConfiguration fdmgr = null;
            HardwareModuleInfo module = getModuleFromIOString(fieldbusIO);
            if(module != null)
            {
            	if(module instanceof FieldbusModule3)
            	{
            		fdmgr = getFieldbusConfigurationDataManager();
            	}
            	else
            	{
            		ModuleConfigurationStore configData = ((ConfigurationManagerHolder) module).getConfigurationManager();
            		if (configData != null)
            		{
	                	fdmgr = (FieldbusConfiguration) configData;
            		}
            	}   
            	if (fdmgr != null)
            	{
            		return fdmgr.isFieldbusOutputTempOnSetup(fieldbusIO);	
            	}
            }
            
        }
        return false;
    }

    @Override
    public FieldbusConfiguration getFieldbusConfigurationDataManager(byte position)
    {
    	FieldbusConfiguration fieldbusConfigurationDataManager = null;
        List <HardwareModule2> modules = getFieldbusCommsModules();
        // The position is a signed byte, so it must be non-negative. A negative value passes the
        // size check and makes get throw.
        if (! modules.isEmpty() && modules.size() > position)
        {
        	HardwareModule2 module = modules.get(position);
        	if (module != null)
        	{
        		fieldbusConfigurationDataManager = ((ConfigurationManagerHolder) module).getConfigurationManager();
        	}
        }
    	return fieldbusConfigurationDataManager;
    }
    
    @Override
    public void clearFieldbusConfigBug()
    {
        // After the stored bytes are dropped, the total CRC is recomputed and its overall value is
        // stored as the validation CRC, so validation matches the changed data.
        _fieldbusConfigBug = new byte[] {};
        getTableManager().generateTotalCRC(false);
        getTableManager().setValidationCRCByteStream(getTableManager().getCRCManager().getOverallCRC().getCRCByteStream());
    }
    
    @Override
    public byte[] getSafeFieldbusModuleConfigDataByteStream()
    {
    	// Checked in order: the first fieldbus manager's stream with level-3 parameters, then the
    	// stored fallback bytes if any, then an empty array.
    	byte[] retval = ByteStreamUtils.EMPTY_BYTES;
    	FieldbusConfiguration cm = getFieldbusConfigurationDataManager();
    	if (cm != null)
    	{
    		retval = cm.getConfigurationByteStream(true);
    	}
    	else if (_fieldbusConfigBug.length > 0)
    	{
    		retval = _fieldbusConfigBug;
    	}
    	return retval;
    }

    @Override
	public byte[] getBaseModuleConfigurationDataByteStream() 
	{
		// true includes the level-3 parameters and false leaves them out. Both calls need
		// setupConfigurationManagers to have run.
		return _baseModuleConfigurationDataManager.getConfigurationByteStream(true);
	}
    
    @Override
	public byte[] getBaseModuleConfigDataBSWithoutLevel3Parameters() 
	{
		return _baseModuleConfigurationDataManager.getConfigurationByteStream(false);
	}

	@Override
	public byte[] getRHSExpConfigurationDataBS(byte index, boolean level3Needed)
	{
		byte[] ret = ByteStreamUtils.EMPTY_BYTES;
		// The index is a position among the right hand side modules. An empty position yields the
		// empty array instead of null.
		HardwareModule2 ehc = _listSupport.getRightHandSideModuleAtPosition(index);
		if(ehc != null)
		{
			ret = ehc.getConfigData().getConfigurationByteStream(level3Needed);
		}
		return ret;
	}
	
    @Override
	public byte[] getRHSExpConfigurationDataBSWithLevel3ParametersOnly(byte index)
	{
		byte[] ret = ByteStreamUtils.EMPTY_BYTES;
		HardwareModule2 ehc = _listSupport.getRightHandSideModuleAtPosition(index);
		if(ehc != null)
		{
			ret = ehc.getConfigData().getConfigurationByteStreamWithLevel3ParametersOnly();
		}
		return ret;
	}

	@Override
    public boolean clearAllByteStreams() 
    {
        // Every fieldbus comms module must already hold a manager, since a null one would throw at
        // clearAllData. The method always reports true.
        for(HardwareModule2 hm : getFieldbusCommsModules()) 
        {  
        	FieldbusConfiguration dm = ((ConfigurationManagerHolder)hm).getConfigurationManager();  
            dm.clearAllData();
        }
        return true;
    }
    
    /**
     * With both arrays null, defaults are created. Otherwise configLevel3BS must be non-null and
     * laid out as follows: slot 0 for fieldbus, slot 1 for the base module, slots 2 and up for
     * right hand side modules in list order, and left hand side modules from the table manager's
     * first storage index.
     */
    public void setupConfigurationManagers(byte[][ ] configLevel3BS, byte[] baseModuleTempsAndUserConfigBlocksForPEBBug)
    {
        int index;
        List <HardwareModule2> expHWCompList = getRightHandSideModules();
        List <HardwareModule2> oocList = getLeftHandSideModules();
        List <HardwareModule2> fieldbusList = getFieldbusCommsModules();
        _fieldbusConfigBug = new byte[] {};
        if(configLevel3BS == null && baseModuleTempsAndUserConfigBlocksForPEBBug == null)
        {
        	for(HardwareModule2 hm : fieldbusList)
        	{
        		FieldbusConfiguration dm = createFieldbusConfigurationDataManager(this, null, null);
        		((ConfigurationManagerHolder)hm).setConfigurationManager(dm);
        	}
        	_baseModuleConfigurationDataManager = createBaseModuleConfigurationDataManager(new byte [] {(byte) 0x00});
        	for(HardwareModule2 hm : expHWCompList)
        	{
        		hm.createDefaultHWConfigData();
        	}
        	for(HardwareModule2 hm : oocList)
        	{
        		hm.createDefaultHWConfigData();
        	}
        }
        else
        {
        	//Without a fieldbus module the fieldbus configuration data is kept separately.
        	if(fieldbusList.size() == 0)
        	{
        		// Without a fieldbus module, slot 0 is kept only if it has at least 49 bytes. A
        		// shorter or null slot leaves the fallback empty, so the second argument is tried
        		// next.
        		if(configLevel3BS[0] != null && configLevel3BS[0].length >= 49)
        		{
        			_fieldbusConfigBug = configLevel3BS[0];  
        		}
        	}
        	if(fieldbusList.size() == 0 && baseModuleTempsAndUserConfigBlocksForPEBBug != null && _fieldbusConfigBug.length == 0)
        	{
        		_fieldbusConfigBug = baseModuleTempsAndUserConfigBlocksForPEBBug;
        	}
        	int fieldbus_index = 0;
        	for(HardwareModule2 hm : fieldbusList)
        	{
	        	// Every fieldbus module gets its own manager built from the same slot 0. Positions
	        	// are numbered 0, 1, and so on in list order.
	        	FieldbusConfiguration dm = createFieldbusConfigurationDataManager(this, configLevel3BS[0], baseModuleTempsAndUserConfigBlocksForPEBBug);
	        	((ConfigurationManagerHolder)hm).setConfigurationManager(dm);
	        	dm.setModulePositionWrapper(new ModulePosition((byte) (fieldbus_index++), ModuleCategory.FIELDBUS_COMMS));	        
        	}
        	_baseModuleConfigurationDataManager = createBaseModuleConfigurationDataManager(configLevel3BS[1]);        	
        	index = getTableManager().getFirstLHSModuleIndexForBytestreamStorage();
        	for(int i = 0 ; i < expHWCompList.size(); i++)
        	{
	        	HardwareModule2 ehc = expHWCompList.get(i);
	        	// With three right hand side modules, they read slots 2, 3 and 4.
	        	ehc.setupHWConfigData(configLevel3BS[i + 2]);
        	}
	        	
	        for(int i = 0 ; i < oocList.size(); i++)
	        {
	        	HardwareModule2 ehc = oocList.get(i);     	
	        	// If the table manager returns 10, the first two left hand side modules read slots
	        	// 10 and 11.
	        	ehc.setupHWConfigData(configLevel3BS[i+index]);
	        }
        }
    }  
    
    @Override
    public byte []getFieldbusModuleOutputsTextBS()
    {
    	FieldbusConfiguration fm = getFieldbusConfigurationDataManager();
    	if (fm != null)
    	{
    		return fm.getFieldbusModuleOutputsUserTextBS();
    	}
    	return ByteStreamUtils.EMPTY_BYTES;
    }
    
    @Override
    public List<String> getUnusedFieldbusOutputs()
    {
    	// Outputs are joined across modules in list order. Duplicates are kept, and modules
    	// without a manager are skipped.
    	List<String> ret = new ArrayList<>();
    	List <HardwareModule2> modules = getFieldbusCommsModules();
        for(HardwareModule2 hm : modules) 
        {
        	ModuleConfigurationStore mdm = ((ConfigurationManagerHolder)hm).getConfigurationManager();           	
        	if(mdm != null)
        	{
        		ret.addAll(((FieldbusConfiguration)mdm).getAvailableFieldbusOutputs());
        	}
        }
    	return ret;
    }   
    
    @Override
    public List<String> getFieldbusOutputs()
    {
    	List<String> ret = new ArrayList<>();
    	List <HardwareModule2> modules = getFieldbusCommsModules();
        for(HardwareModule2 hm : modules) 
        {
        	ModuleConfigurationStore mdm = ((ConfigurationManagerHolder)hm).getConfigurationManager();           	
        	if(mdm != null)
        	{
        		ret.addAll(((FieldbusConfiguration)mdm).getAllFieldbusOutputs());
        	}
        }
    	return ret;
    }   
    
    @Override
    public String getFieldbusModuleName(byte position)
    {
    	String ret = "";
    	HardwareModule2 m = _listSupport.getFieldbusCommsModule(position);
    	if(m != null)
    	{
    		ret = m.getEquipmentId(isMiniOr_mB0WithCommsAndFieldbus());
    	}
        return ret;
    }

    @Override
    public void setFieldbusOutputIndex(byte position, byte highByte, byte lowByte)
    {
    	// Always writes to the first module's manager. The position is passed on to it and does
    	// not pick a module.
    	FieldbusConfiguration fm = getFieldbusConfigurationDataManager();         
        if(fm != null ) 
        {
        	fm.setOutputIndex(position, highByte, lowByte);
        }
    }
    
    @Override
    public void setFieldbusInputIndex(byte position, byte highByte, byte lowByte)
    {
    	FieldbusConfiguration fm = getFieldbusConfigurationDataManager();         
        if(fm != null ) 
        {
        	fm.setInputIndex(position, highByte, lowByte);
        }
    }
    
    @Override
    public boolean addFieldbusOutputBlocks() 
    {
    	boolean status = false;
    	// Without the virtual I/O feature there is nothing to add, and the call still counts as a
    	// success.
    	if(!containsVirtualIOsFeature()) 
		{
    		status = true;
    	}
    	else
    	{
    		ProgramTableManager pm = getTableManager();
    		BlockWorkspace bm = pm.getBlockManager();
    		//Nothing to add if matching blocks are already present.
    		if(BlockPredicates.anyMatch(bm.getBlocks(), BlockPredicates.FIELDBUS_OUTPUT_BLOCK_PREDICATE)) 
    		{
    			status = true;
    		}
    		else
    		{
		        FieldbusConfiguration fmdm = getFieldbusConfigurationDataManager();
		        if(fmdm != null)
	    		{
	    			// Links this configuration into the manager before getFieldbusOutputBlocks
	    			// asks that same manager to build the blocks.
	    			fmdm.setHardwareModuleManager(this);
	    		}
	    	
	    		// Stays false when the workspace rejects the blocks.
	    		if(bm.addFieldbusOutputBlocks(getFieldbusOutputBlocks()))
	    		{
	    			status = true;
	    		}	    	
    		}
    	}
    	
    	return status;
    }
    
    @Override
    public FieldbusConfiguration getFieldbusConfigDataMgr()
    {
        return getFieldbusConfigurationDataManager();
    }
    
    @Override
    public FieldbusConfiguration getFieldbusConfigDataMgrForTempBlock(byte highByteUnused)
    {
    	// 0xF0 selects the first module's manager directly. Any other value looks for the module
    	// with that associated high byte and falls back to the first manager when none matches.
    	if(highByteUnused == (byte)0xF0)
    	{
    		return getFieldbusConfigDataMgr();
    	}
    	else
    	{
	        for(HardwareModule2 m : getFieldbusCommsModules())
	        {
	        	if(m.getAssociatedHighByte() == highByteUnused)
	        	{
	        		return ((ConfigurationManagerHolder)m).getConfigurationManager();
	        	}
	        }
    	}
    	return getFieldbusConfigDataMgr();
    }
	
	@Override
	public boolean canDropAnotherOutputFieldbusModule()
	{
    	// Only the first module that has a manager is asked. Its answer is returned even if later
    	// modules would differ, and with no manager at all the result is false.
    	for(HardwareModule2 hm : getFieldbusCommsModules())
    	{
            FieldbusConfiguration fmdm = ((ConfigurationManagerHolder)hm).getConfigurationManager();
            if(fmdm != null)
            {
            	//Only the first module with a configuration manager decides.
            	return fmdm.canDropAnotherOutputFieldbusModule();
            }
    	}
    	return false;
	}
	
	@Override
	public boolean verifyFieldbusBlocksMatchFieldbusConfigurationDataManager(List<FieldbusCopyBlock2> fblocks)
	{
		boolean status = true;
		if(! fblocks.isEmpty())
    	{
    		// Only the first block picks the manager; all blocks are checked against it. An empty
    		// list, a module that is not present, or no manager, gives true.
    		HardwareModuleInfo mod = getModuleFromIOString(fblocks.get(0).getIOString());
    		// Every block is checked against the manager of the first block's module, found
    		// through that module's own position.
    		FieldbusConfiguration fm = (mod == null) ? null : getFieldbusConfigurationDataManager(mod.getModulePositionWrapper().getPosition());
    		if(fm != null)
    		{
    			status = fm.verifyFieldbusOutputBlocksMatchByteStream(fblocks);
    		}
    	}
		return status;
	}
	

	@Override
    public ModuleConfigurationStore getConfigDataForModuleAtPos(ModulePosition position)
    {
    	ModuleConfigurationStore dm = null;
        // Fieldbus positions go through the fieldbus list and the base module has its single
        // manager. Any other category goes through the module at that position, and an empty
        // position gives null.
        if (position.getPositionCategory() == ModuleCategory.FIELDBUS_COMMS)
        {
            dm = getFieldbusConfigurationDataManager(position.getPosition());
        }
        else if (position.getPositionCategory() == ModuleCategory.BASE_MODULE)
        {
            dm = _baseModuleConfigurationDataManager;
        }
        else
        {
	        HardwareModule2 mod = getHardwareModuleFromPosition(position);
	        dm = (mod == null) ? null : mod.getConfigData();
        }
        return dm;
    }
    
    @Override
	public List<FieldbusCopyBlock2> getFieldbusOutputBlocks() 
    {
    	// Never returns null. With no first fieldbus manager, the result is a new empty list.
    	List<FieldbusCopyBlock2> ret = null;
    	FieldbusConfiguration fm = getFieldbusConfigurationDataManager();
    	if(fm != null)
    	{
    		ret = fm.getFieldbusOutputBlocks();
    	}
    	else
    	{
    		ret = Lists.newArrayList();
    	}
    	return ret;
	}

    protected void parseCascadingIOTextByteStream( byte [] cascadingIOTextByteStream )
    {
        // Null or empty input leaves the base module's CI and CO texts as they were.
        if ( cascadingIOTextByteStream == null || cascadingIOTextByteStream.length == 0)
        {
            return;
        }

        ExpandableModule baseModule = getBaseModule();
        ByteStreamCodec textConverter = getTableManager().getTextConverter();
        ByteDelimiter delimiter = ByteDelimiter.of(textConverter.getDelimiter());
        // At most four parts are read, and each one present fills the next entry in CI id, CI
        // description, CO id, CO description order. If fewer parts are present, the later entries
        // keep their current values.
        Iterator<byte []> parts = delimiter.split(cascadingIOTextByteStream, 4).iterator();

        if ( parts.hasNext() )
        {
            byte [] part = parts.next();
            baseModule.setIOEquipmentId( CI, getTableManager().getTextConverter().convertBytesToString( part, part.length ) );
        }

        if ( parts.hasNext() )
        {
            byte [] part = parts.next();
            baseModule.setIOLocationDescription(CI, textConverter.convertBytesToString( part, part.length));
        }

        if ( parts.hasNext() )
        {
            byte [] part = parts.next();
            baseModule.setIOEquipmentId(CO, textConverter.convertBytesToString( part, part.length ) );
        }

        if ( parts.hasNext() )
        {
            byte [] part = parts.next();
            baseModule.setIOLocationDescription(CO, textConverter.convertBytesToString( part, part.length ) );
        }
    }


    @Override
    public byte[] getCascadingIOTextByteStream()
    {
        // Before hardware is set up nothing is encoded. When all four texts are blank the result
        // is empty too, so only real user text is stored.
        if (!isHWSetUp())
        {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        ExpandableModule baseModule = getBaseModule();
        String[] values = new String[] {
                baseModule.getIOEquipmentId(CI),
                baseModule.getIOLocationDescription(CI),
                baseModule.getIOEquipmentId(CO),
                baseModule.getIOLocationDescription(CO)
                };
        // All four values must be non-null, since trim is called on each.
        if (Arrays.stream(values).allMatch(value -> value.trim().isEmpty()))
        {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        ByteStreamCodec textConverter = getTableManager().getTextConverter();
        byte [] delimiter = textConverter.getDelimiter();
        ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();
        // Every value is followed by the delimiter, the last one included. For example, with
        // delimiter d, the values "A", "", "B", "" encode as A d d B d d, which
        // parseCascadingIOTextByteStream splits back in the same order.
        for (String value : values)
        {
            byte [] bytes = textConverter.convertStringToBytes(value);
            bytesBuffer.write(bytes, 0, bytes.length);
            bytesBuffer.write(delimiter, 0, delimiter.length);
        }

        return bytesBuffer.toByteArray();
    }

	@Override
	public boolean isLongIOUserTextDataEmpty() 
	{
		// Null modules are skipped. An empty module list gives true, because allMatch holds for no
		// elements.
		return _listSupport.getCompleteModulesList().stream().filter(Objects::nonNull).allMatch((module) -> module.isLongIOUserTextDataEmpty());		
	}
	
	@Override
	public Set<String> getIOUserTextsWithNonAsciiUnicodeStrings() 
	{
		// The texts of all non-null modules are merged into one set, so a text found in several
		// modules appears once.
		return _listSupport
				.getCompleteModulesList()
				.stream()
				.filter(Objects::nonNull)
				.map((module)-> module.getIOUserTextsWithNonAsciiUnicodeStrings())
				.flatMap((v)-> v.stream())
				.collect(Collectors.toSet());
	}
	
	@Override
	public Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings() 
	{
		// A TreeSet keeps the equipment ids sorted and without duplicates. Unlike the stream
		// methods here, modules are not null-filtered.
		Set<String> ret = Sets.newTreeSet();
		for(HardwareModule2 mod : getCompleteModulesList())
		{
	        String id = mod.getEquipmentId();
        	if(SingleByteEncoding.needsUnicodeEncoding(id))
        	{
        		ret.add(id);
        	}
		}
		return ret;
	}
	
	@Override
	public void clearIOUserTextWithUnicodeCharacters() 
	{
		_listSupport
		.getCompleteModulesList()
		.stream()
		.forEach((module) -> module.clearIOUserTextsWithNonAsciiUnicodeStrings() );	
	}
	
	@Override
	public void clearExpansionModuleDataWithUnicodeCharacters() 
	{
		for(HardwareModule2 module : getRightHandSideModules()) 
		{
			if(SingleByteEncoding.needsUnicodeEncoding(module.getEquipmentId())) 
			{
				// For example, a module at relative position 0 is renamed Exp-1. Only right hand
				// side modules whose id needs Unicode encoding are renamed.
				module.setEquipmentId("Exp-" + (module.getRelativePosition() + 1), false);
			}		
		}
	}
	
	@Override
	public void resetFieldbusFlagValue(byte modhighByte, byte newLowByte, byte oldLowByte) 
	{
    	// Starts with the first fieldbus manager. If the resolved module is a
    	// ConfigurationManagerHolder, its own manager replaces it, even when that manager is null,
    	// in which case nothing is reset.
    	HardwareModuleInfo module = getModuleFromHighByte(modhighByte, newLowByte);
    	FieldbusConfiguration fm = getFieldbusConfigurationDataManager();
    	if(module instanceof ConfigurationManagerHolder)
    	{
    		fm = ((ConfigurationManagerHolder)module).getConfigurationManager();
    	}
    	if(fm != null)
    	{   		 	
    		fm.resetFieldbusFlagValue(newLowByte, oldLowByte);	    				            		
    	}
		
	}

	@Override
	public boolean isStandardOutput(String ioString)
	{
		// A cascading I/O name that is not already a standard output counts as one only while some
		// block in the table matches isStandardElement.
		if(super.isStandardOutput(ioString))
		{
			return true;
		}
		else
		{
			boolean retval = false;
			if(isCascadingIO(ioString))
			{
				retval = BlockPredicates.anyMatch(getTableManager().getBlocks(), BlockPredicates.isStandardElement);
			}
			return retval;
		}

	}
	
	@Override
	public boolean canPasteAnotherFieldbusOutput(int listSize)
	{
		List<HardwareModule2> modules = getFieldbusCommsModules();
		boolean status = false;
		// Stops at the first manager that allows the paste. If none allows it, or no module has a
		// manager, the result is false.
		for(HardwareModule2 m : modules)
		{
			FieldbusConfiguration fcm = ((ConfigurationManagerHolder)m).getConfigurationManager();
			if(fcm != null)
			{
				status = fcm.canPasteAnotherFieldbusOutput(listSize);
				if(status)
				{
					break;
				}
			}
		}
		return status;	
	}	
    
    /**
     * Adds hardware modules for the given module id bytes: the first byte describes the fieldbus comms module,
     * the remaining bytes the right hand side modules. The base module is added when requested.
     * @param bc - module id bytes
     */
    @Override
    void populateHardwareByteStream(byte [] bc, boolean isNeed02_00Support) 
    {
    	// bc must hold at least one byte, since bc[0] is read without a check for the fieldbus
    	// module at position 0. With a three-byte array and no 02_00 support, the list becomes the
    	// fieldbus module plus two right hand side modules at the next free positions.
    	byte config_index = 0;
    	HardwareModuleFactory hmfact = new HardwareModuleFactory();
    	HardwareModule2 hm = hmfact.getHardwareModuleFromIDAndVersion(this, bc[config_index++], 0x01, new ModulePosition((byte) 0, ModuleCategory.FIELDBUS_COMMS));
    	this._listSupport.addHardwareModule(hm);      	
    	
    	if(isNeed02_00Support)
    	{
    		// In 02_00 mode the base module is added after the fieldbus module and before any
    		// right hand side module, with id 0x00 and its own version.
    		hm = hmfact.getHardwareModuleFromIDAndVersion(this, (byte)0x00, (byte)getBaseModuleVersionAsInt(), this.getNextPositionForModule(ModuleCategory.BASE_MODULE));
    		this._listSupport.addHardwareModule(hm);  
    	}

    	for(int i = config_index; i < bc.length; i++) 
    	{
    		hm = hmfact.getHardwareModuleFromIDAndVersion(this, bc[i], 0x01, this.getNextPositionForModule(ModuleCategory.RIGHT_HAND_SIDE));
    		this._listSupport.addHardwareModule(hm);    		
    		
    	}
    }    
    
	@Override
	public void populateIOUserTextByteStream(byte [] ioUserTextByteStream) 
	{
		// Keep track of the current position in the byteStream.
		int currentByte = 0;
		// The hex dump is built only when trace logging is enabled for this marker.
		if ( logger.isTraceEnabled(IOUSERTEXT_BYTES_MARKER) )
		{
			logger.trace(IOUSERTEXT_BYTES_MARKER, new HexDumpFormatter(ioUserTextByteStream)
					.withTitle("ioUserTextByteStream")
					.asByteFormat());
		}
		if(ioUserTextByteStream.length > 0) 
		{
	        ByteStreamCodec textConverter = getTableManager().getTextConverter();
	        byte [] delimiter = textConverter.getDelimiter();
	        // Each record reads as: high byte, low byte, equipment id bytes, delimiter, location
	        // description bytes, delimiter.
	        HardwareModule2 fieldbusModule = getFieldbusCommsModuleAtPosition((byte) 0);
	        // Iterate through all of the bytes
	    	while ( currentByte < ioUserTextByteStream.length )
	    	{
	    		// Read the first byte
	    		byte equipIDHighByte = ioUserTextByteStream[currentByte];
	    		// High byte used to look up the I/O
	    		byte moduleHighByte;
	    		byte equipIDLowByte;
	    		// Integrated link and right hand side bytes are used as they are. Left hand side
	    		// bytes are shifted down, so with 8 addressing slots a byte of 9 maps to 2.
	    		// Unknown bytes map to -16, which is the bit pattern 0xF0.
	    		if ( IntegratedLinkBaseModule.isIntegratedLinkPosition(equipIDHighByte) || MBXHardwareConfiguration.isRHSModuleByte(equipIDHighByte, this))
	    		{
	    			moduleHighByte = equipIDHighByte;
	    		}
	    		else if((equipIDHighByte == (byte)0xE0 || equipIDHighByte == (byte)0xE1) && getTableManager().isFeatureSupported(FeatureId.FB_WITH_VIO_MODULES))
	    		{
	    			moduleHighByte = equipIDHighByte;
	    		}
	    		else if(equipIDHighByte == (byte)0xE0)
	    		{
	    			moduleHighByte = equipIDHighByte;
	    			// For an mB1 family base with a FieldbusModule2 in position 0, 0xE0 is read as
	    			// 0xE1.
	    			if(is_mB1BaseModuleFamily() && fieldbusModule != null && fieldbusModule instanceof FieldbusModule2) 
	    				moduleHighByte = (byte) 0xE1;
	    		}
	    		else if(equipIDHighByte >= getNumRHSPhysicalHardwareAdressingSlots() && equipIDHighByte < getNumRHSPhysicalHardwareAdressingSlots() + getTableManager().getMaxNumberOfLHSModulesAllowed())
	    		{
	    			moduleHighByte = (byte) (equipIDHighByte - getNumRHSPhysicalHardwareAdressingSlots() + 1);
	    		}
	    		else
	    		{
	    			moduleHighByte = (byte) -16;
	    		}
	
	    		// Next byte
	    		currentByte++;
	    		// The record must carry a low byte after its high byte, or this read goes past the
	    		// array.
	    		equipIDLowByte = ioUserTextByteStream[currentByte];
	        	if(equipIDLowByte < 0)
	        		equipIDLowByte += 256; 
	    		// Increment to next byte.
	    		currentByte++;
	    		// Get associated node
	    		String ioString = getTableManager().byteToIO( moduleHighByte, equipIDLowByte );
	    		logger.trace(IOUSERTEXT_BYTES_MARKER, "Processing " + ioString);
	    		// Get associated module
	    		HardwareModuleInfo module = getModuleFromIOString(ioString);
	    		String IOPart = getIOPartFromIOName(ioString);
	    		
	    		// Decides whether the texts are kept as raw bytes on the module or converted into
	    		// its equipment id and location description.
	    		boolean freeSFRequested = HardwareIoChecker.isUserTextFree(module, ioString);

	    		// Copy all data from the current position until the end of the data
	    		byte [] iotextByteStream2 = Arrays.copyOfRange(ioUserTextByteStream, currentByte, ioUserTextByteStream.length );
	    		// Read an equipmentID
	        	ByteDelimiter delimiterSplitter = ByteDelimiter.of(delimiter);
	    		// currentByte advances by each part read plus one delimiter, so the next loop pass
	    		// starts at the next record's high byte.
	    		Iterator<byte[]> itr = delimiterSplitter.split(iotextByteStream2, 2).iterator();
	    		if (itr.hasNext())
	    		{
		    		byte [] equipIDByteArray = itr.next();
		    		// For example, a 5-byte id with a 1-byte delimiter advances currentByte by 6.
		    		currentByte += equipIDByteArray.length+delimiter.length;
		    		// Convert between bytes and string
		    		String errMsg = String.format("equipID[0x%02x, 0x%02x]", equipIDHighByte, equipIDLowByte);		    			    		
		    		if(module != null) 
		    		{
			    		if(freeSFRequested) 
			    		{
			    			//Keep the raw user text bytes in the module
				    		int bytesRequested  = 2 + equipIDByteArray.length + delimiter.length;
					        ByteBuffer bugByteBuffer = ByteBuffer.allocate(bytesRequested);
	
				    		logger.debug("Storing phantom IOUserText in " + module.getHardwareType() + " module " + ioString + " for " +  errMsg);
				    		bugByteBuffer.put(equipIDHighByte);
	
				    		bugByteBuffer.put(equipIDLowByte);
	
				    		bugByteBuffer.put(equipIDByteArray);
	
				    		bugByteBuffer.put(delimiter);

				    		module.writeBug2569Data(bugByteBuffer.array());
			    		}
			    		else 
			    		{
			    			module.setIOEquipmentId(IOPart, textConverter.convertBytesToString(equipIDByteArray, equipIDByteArray.length));
			    		}
		    		}
		    		else 
		    		{    		
		    			logger.debug("Failing to set IO " +  errMsg +" as module cannot be determined" );
		    			// Records whose module cannot be resolved are written to the inherited
		    			// byteStreamBuffer in the same layout, so their bytes are kept.
		    			byteStreamBuffer.write(equipIDHighByte); 
		    			byteStreamBuffer.write(equipIDLowByte); 
		    			byteStreamBuffer.write(equipIDByteArray, 0, equipIDByteArray.length); 
		    			byteStreamBuffer.write(delimiter, 0, delimiter.length);
		    		}
	    		}
	    		
	    		if (itr.hasNext())
	    		{    		
		    		byte [] locDescByteArray = itr.next();
		    		// Count all data that were consumed
		    		currentByte += locDescByteArray.length+delimiter.length;
		    		// Convert between bytes and string
		    		
		    		if(module != null) 
		    		{
			    		if(freeSFRequested) 
			    		{
			    			String errMsg = String.format("locDesc[0x%02x, 0x%02x]", equipIDHighByte, equipIDLowByte);
				    		logger.warn("Storing phantom IOUserText in module " + ioString + " for " +  errMsg);
	
					        // Only the description and its delimiter are stored here, continuing
					        // the raw record started with the id.
					        ByteBuffer longIOBuffer = ByteBuffer.allocate(locDescByteArray.length + delimiter.length);
					        longIOBuffer.put(locDescByteArray);
					        longIOBuffer.put(delimiter);
					        module.writeBug2569Data(longIOBuffer.array());
			    		}
			    		else 
			    		{
			    			module.setIOLocationDescription(IOPart, textConverter.convertBytesToString(locDescByteArray, locDescByteArray.length));
			    		}		    			    			
		    		}
		    		else 
		    		{
		    			String errMsg = String.format("locDesc[0x%02x, 0x%02x]", equipIDHighByte, equipIDLowByte);		    			 
		    			logger.warn("Failing to set IO " + errMsg + " as module cannot be determined" );		    			
		    			// Continues the unresolved record begun in the id branch, so the buffered
		    			// record keeps its full layout.
		    			byteStreamBuffer.write(locDescByteArray, 0, locDescByteArray.length); 
		    			byteStreamBuffer.write(delimiter, 0, delimiter.length);
		    		}
	    		}
	    	}
		}
	}

	@Override
	protected void finalize() throws Throwable 
	 {
        try 
        {
            // Removes the managers from the fieldbus modules and drops the base manager before the
            // parent finalizes.
            List <HardwareModule2> modulesLHS = getFieldbusCommsModules();
            for(HardwareModule2 h : modulesLHS)
            {
            	((ConfigurationManagerHolder) h).setConfigurationManager(null);
            }
            _baseModuleConfigurationDataManager = null;
        } 
        finally 
        {
            super.finalize();
        }
    }
    
    @Override
	public BaseModuleConfiguration getBaseModuleConfigurationDataManager()
	{
		return _baseModuleConfigurationDataManager;
	}
    
    @Override
	public FieldbusConfiguration createFieldbusConfigurationDataManager(HardwareConfigManager manager,
			byte[] configByteStream, byte[] fieldbusConfigBug) 
	{
		// Every fieldbus manager starts at offset 0 in the given stream.
		return new FieldbusOutputModule(manager, configByteStream, 0, fieldbusConfigBug);
	}
    
    public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte [] config)
    {
    	return new NullConfigurationData(this, config);
    }
    
	@Override
	public int getMaxNumberOfFieldbusCommsModulesAllowed()
	{
		// This configuration allows a single fieldbus comms module.
		return 1;
	}

	@Override
	public void clearCascadingData() 
	{
		// Assumes the base module can be found by its name, since the result is dereferenced
		// without a check. Removes both cascading keys from its I/O translation map.
		HardwareModuleInfo baseModule = getModuleFromEquipmentId(getBaseModuleName());
		baseModule.removeIOFromIOTranslationKeyMap(CO);
		baseModule.removeIOFromIOTranslationKeyMap(CI);
	}
}
