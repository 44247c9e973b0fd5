/*
 * Specialises the reconfigurable IO project with a mini multi base hardware manager and a
 * family-aware block table, each built either from saved streams or empty, plus fixed version
 * information and a fixed base module. All three PVIS queries start from the inherited answer and
 * combine it with whether any fieldbus comms module is digital, but in two ways. isPVISSupported
 * requires both, while the muting and collective block queries accept either one.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion49;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.FamilyAwareBlockTable;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MiniMultiBaseConfiguration;
import com.dravera.ie.mpnoz.hardware.module.BaseModule1pV10;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;

public class PvisProject extends ReconfigurableIOProject
{

	private static final long serialVersionUID = -7380996565932363537L;

	public PvisProject(byte[] format, int version) 
	{
		super(format,version);
	}

	public PvisProject(int version) 
	{
		super(version);
	}

	/**
	 * The last two streams are passed on as the mini multi base request count and request info. As
	 * with every other stream here, position alone decides which data each one is read as.
	 */
	@Override
	protected HardwareConfigManager createHardwareModuleManager(
			byte[] hwByteStream, 
			byte[] symbolicInfoByteStream, 
			byte[] ioUserTextByteStream, 
			byte[] cascadingByteStream, 
			byte[][] moduleConfigurationByteStreams,
			byte[] fieldbusOutputTextByteStream, 
			byte[] hardwareVersionByteStream, 
			byte[] hwModuleLocDescriptionBS,
			byte[] miniMultiBaseRequestCountByteStream,
			byte[] miniMultiBaseRequestInfoByteStream) 
	{
		return new MiniMultiBaseConfiguration(
				this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream, cascadingByteStream,
				moduleConfigurationByteStreams, fieldbusOutputTextByteStream, hardwareVersionByteStream,
				hwModuleLocDescriptionBS, miniMultiBaseRequestCountByteStream,miniMultiBaseRequestInfoByteStream);
	}
	
	@Override
	protected HardwareConfigManager createHardwareModuleManager()
	{
		return new MiniMultiBaseConfiguration(this);
	}
	
	/**
	 * Hands every stream to FamilyAwareBlockTable by position, including the final two request
	 * streams, so the order must match that constructor.
	 */
	@Override
	protected BlockWorkspace createBlockManager(ProgramTableManager programDataMgr,
			byte[] btbs, 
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
			byte[] mmbrsb,
			byte[] mmbribs
			) 
	{
		return new FamilyAwareBlockTable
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
	    				mmbrsb,
	    				mmbribs
	    		);
	}

	@Override
    public BlockWorkspace createBlockManager()
    {
        // Creates an empty block table, used when no streams are parsed.
        return new FamilyAwareBlockTable(this);
    }
	
	@Override
	protected void setupVersionAndTextConverter() 
	{
		baseModuleVersionInformation = FileFormatVersion49.getInstance();
        
        textConverter = createTextConverter();		
	}
	
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() 
	{
		return BaseModule1pV10.getInstance();
	}
	
	@Override
	public boolean isPVISSupported() 
	{
		// For example, if the inherited check is true and the project is neither mini multi base
		// nor mBX family, the result is true without inspecting modules. For either family, at
		// least one digital fieldbus comms module is also needed. If the inherited check is false,
		// the result is false regardless.
		if(super.isPVISSupported())
		{
			if (!isMiniMultiBaseModuleFamily() && !is_mBXBaseModuleFamily()) // No need to check modules in these cases
			{
				return true;
			}
			else if(ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isDigitalModule))
			{
				return true;
			}			
		}

		return false;
	}
	
	@Override
	public boolean arePVISMutingBlocksSupported()
	{
		// Unlike isPVISSupported, this is an OR: an inherited true is returned directly, and
		// otherwise one digital fieldbus comms module is enough.
		if(!super.arePVISMutingBlocksSupported())
		{
			if(ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isDigitalModule))
			{
				return true;
			}	
			else
			{
				return false;
			}
		}
		else
		{
			return true;
		}
	}
	
	@Override
	public boolean areCollectivePVISBlocksSupported() 
	{
		// Follows the same OR rule as arePVISMutingBlocksSupported.
		if(!super.areCollectivePVISBlocksSupported())
		{
			if(ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isDigitalModule))
			{
				return true;
			}	
			else
			{
				return false;
			}
		}
		else
		{
			return true;
		}
	}
}
