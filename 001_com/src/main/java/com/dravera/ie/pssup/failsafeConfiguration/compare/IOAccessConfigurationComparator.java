package com.dravera.ie.pssup.failsafeConfiguration.compare;

import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;

import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * Used as an equality test rather than an ordering. It only returns 0 for equal or -1 for
 * different, never 1, so the result does not depend on argument order.
 */
public class IOAccessConfigurationComparator implements Comparator<Module> 
{
	private static final Logger logger = Logger.getLogger(IOAccessConfigurationComparator.class);
	
	public IOAccessConfigurationComparator() {}

	/**
	 * This method compares all IO Access Configuration elements STRead and STWrite.
	 * 
	 * @param module1 compare this Module object with module2
	 * @param module2 compare this Module object with module1
	 * @return Return 0 if performed configuration are similar or return -1 otherwise
	 */
	@Override
	public int compare(Module module1, Module module2) 
	{
		Io tpfIo = module1.getModuleChoice().getIo();
		Io projIo = module2.getModuleChoice().getIo();
		
		// If both modules have Io, we compare them
		if( tpfIo != null && projIo != null )
		{
			ModuleSTConfig tpfSTConfig = tpfIo.getModuleSTConfig();
			ModuleSTConfig projSTConfig = projIo.getModuleSTConfig();
			// Both STRead and STWrite must match for the modules to count as equal.
			boolean equalIOAccess	=	((equalSTConfigSTRead(tpfSTConfig, projSTConfig) == 0) && (equalSTWrite(tpfIo.getOutput(), projIo.getOutput()) == 0));
			logger.debug("equalIOAccessConfigurations ==> " + equalIOAccess + " (" + module1 + ", " + module2 + ")");
			return equalIOAccess?0:-1;
		}
		// Both modules have no Io, so we return 0 because we want to consider these modules as "equals"
		else if( tpfIo == null && projIo == null )
		{
			logger.debug("equalIOAccessConfigurations ==> true: Neither " + module1 + " nor " + module2 + "have Io");
			return 0;
		}
		// Only one module has a Io, we want to consider these modules as completely different 
		else
		{
			logger.debug("equalIOAccessConfigurations ==> false: Only one of " + module1 + " and " + module2 + "have Io");
			return -1;
		}
	}
	
	/**
	 * A missing ST config counts as STRead false. For example, null against STRead false gives 0,
	 * but null against STRead true gives -1.
	 */
	private int equalSTConfigSTRead(ModuleSTConfig stConfig1, ModuleSTConfig stConfig2)
	{
		if((stConfig1 != null) && (stConfig2 != null))
		{
			boolean stRead1 = stConfig1.getSTRead();
			boolean stRead2 = stConfig2.getSTRead();
			if(stRead1 != stRead2) logger.debug("equalSTConfigSTRead: stConfig1(" +stRead1+ ") != stConfig2(" +stRead2+ ")" );
			return stRead1 == stRead2?0:-1;
		}
		
		if( stConfig1 == null && stConfig2 == null )
		{
			logger.debug("equalSTConfigSTRead: stConfig1 is null, stConfig2 is null");
			return 0;
		}
		else if( stConfig1 == null && stConfig2 != null && !stConfig2.getSTRead() )
		{
			logger.debug("equalSTConfigSTRead: stConfig1 is null, stConfig2.getSTRead() = " +stConfig2.getSTRead()+ 
					",but STRead is false so we are the same");
			return 0;
		}
		else if( stConfig2 == null && stConfig1 != null && !stConfig1.getSTRead() )
		{
			logger.debug("equalSTConfigSTRead: stConfig2 is null, stConfig1.getSTRead() = " +stConfig1.getSTRead()+ 
					",but STRead is false so we are the same");
			return 0;
		}
		
		return -1;
	}
	
	private int equalSTWrite(Output output1, Output output2)
	{
		if((output1 != null) && (output2 != null))
		{
			boolean stWrite1 = output1.getSTWrite();
			boolean stWrite2 =output2.getSTWrite();
			if( stWrite1 != stWrite2 )
			{
				logger.debug("equalSTWrite: stWrite1(" + stWrite1 + ") != stWrite2(" + stWrite2 + ")" );
				return -1;
			}
			return 0;
		}
		
		// With outputs, a missing one is not treated as STWrite false. Two nulls are equal;
		// exactly one null always differs.
		return (output1 == null) && (output2 == null)?0:-1;
	}
}
