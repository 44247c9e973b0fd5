package com.dravera.ie.pssup.profinet;

import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;

/**
 * This class provides the correct name of a module through the getName() method call,
 * taking into account whether the module is an IO access (&) for
 * STWrite or an IO read (R) for STRead modules.
 */
public class IOAccessNameDecorator extends ModuleNameDecorator
{
	private Module module;

	/**
	 * Only the module held here is read; the fields inherited from Module are not used by getName.
	 */
	public IOAccessNameDecorator(Module module)
	{
		this.module = module;
	}

	/**
	 * This method returns the correct name of a module taking into account whether
	 * the module is an IO access (&) for STWrite or an IO read (R) for STRead
	 * @return the correct name of a module
	 */
	@Override
	public String getName()
	{
			// Returns the plain name when there is no Io or no Output; otherwise appends " &" for
			// STWrite, or " R" for STRead when STWrite is not set.
			Io io = module.getModuleChoice().getIo();
			if (io == null)
			{
				return module.getName();
			}

			Output out = io.getOutput();
			if (out == null)
			{
				return module.getName();
			}
			// check if we have an output with an stwrite
			if (out.hasSTWrite() && out.getSTWrite())
			{
				return module.getName() + " &";
			}else
			{
				ModuleSTConfig STConfig = io.getModuleSTConfig();
				if (STConfig == null)
				{
					return module.getName();
				}

				if (STConfig.hasSTRead() && STConfig.getSTRead())
				{
					return module.getName() + " R";
				}
				else
				{
					return module.getName();
				}
			}
	}
}
