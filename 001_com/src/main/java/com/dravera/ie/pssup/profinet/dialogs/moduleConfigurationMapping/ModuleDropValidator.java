package com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping;

import com.dravera.ie.pssup.failsafeConfiguration.compare.IOAccessConfigurationComparator;
import com.dravera.ie.pssup.model.project.Module;

import java.util.Comparator;

/**
 * A validator for performing module drop validation.  
 * 
 * 
 * For now we only check for same Pilz module name and by default that they use identical I/O definitions.
 *
 */
public class ModuleDropValidator
{

	private Module sourceModule;
	private Module targetModule;
	
	private Comparator<Module> moduleComparator;

	/**
	 * Construct a module drop validator.
	 * @param sourceModule The module being dropped
	 * @param targetModule The module being dropped onto
	 */
	public ModuleDropValidator(final Module sourceModule, final Module targetModule )
	{
		this.sourceModule = sourceModule;
		this.targetModule = targetModule;

		// INFO: By default we use a IOAccessConfigurationComparator
		moduleComparator = new IOAccessConfigurationComparator();
	}

	/**
	 * Construct a module drop validator.
	 * @param sourceModule The module being dropped
	 * @param targetModule The module being dropped onto
	 * @param comparator a comparator to be used to detect if source or target module are compatible
	 */
	public ModuleDropValidator(final Module sourceModule, final Module targetModule, final Comparator<Module> comparator )
	{
		this.sourceModule = sourceModule;
		this.targetModule = targetModule;

		// The given comparator is used as is. verifyModuleVariant calls it, so it must not be
		// null.
		moduleComparator = comparator;
	}
	
	/**
	 * A drop is valid only if both modules have the same name and the comparator returns 0. The
	 * name check comes first, so the comparator never runs for differently named modules.
	 */
	public boolean isValid()
	{
		boolean isValidDrop = false;

		if (!targetModule.getName().equals(this.sourceModule.getName()))
		{
		    return isValidDrop;
		}

		//
		// perfom verification
		//
		isValidDrop = verifyModuleVariant();

		return isValidDrop; 
	}


	/**
	 * Verify if two modules define identical variants, i.e. the module comparator rates them as equal
	 */
	private boolean verifyModuleVariant()
	{
		boolean isEqualVariant = true;


		/*
		 * INFO: for uni module allow only those modules with equal OA depdendend configuration
		 */

		isEqualVariant = ( moduleComparator.compare ( sourceModule, targetModule) == 0);

		return isEqualVariant;
	}

}
