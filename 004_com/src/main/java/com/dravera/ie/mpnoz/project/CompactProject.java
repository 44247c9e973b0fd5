/*
 * Specializes the modular project so that version information comes from Version29Converter and
 * the base module is MM0PBaseV10Definition, with no switch on the table version as in the parent.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.Version29Converter;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MM0PBaseV10Definition;

public class CompactProject extends ModularProject
{

	private static final long serialVersionUID = -7380996565932363537L;

	public CompactProject(byte[] format, int version) 
	{
		super(format,version);
	}

	public CompactProject(int version) 
	{
		super(version);
	}

	@Override
	protected void setupVersionAndTextConverter() 
	{
		baseModuleVersionInformation = Version29Converter.getInstance();
        
        textConverter = createTextConverter();		
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() 
	{
		return MM0PBaseV10Definition.getInstance();
	}

	@Override
	public boolean areRelayOutputBlocksSupported() 
	{
		// For the mini multi base family the answer depends only on whether at least one module in
		// the complete list is a bus coupler; other families keep the parent's rule.
		if (isMiniMultiBaseModuleFamily())
		{
			return ModuleFilters.anyMatch3(getCompleteModulesList(), ModuleFilters.isBusCouplerModule);
		}
		else
		{
			return super.areRelayOutputBlocksSupported();
		}
	}
}
