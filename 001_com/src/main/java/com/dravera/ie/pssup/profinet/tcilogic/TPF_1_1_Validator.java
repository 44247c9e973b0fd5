/*
 * Checks a TPF version 1.1 model by registering rule objects with the TPFValidator base through
 * addValidator. Each rule's validate walks part of the model and throws a TPFException subtype at
 * the first breach, naming the element and attribute involved. Three rules cover required
 * attributes, and one also enforces that module references are unique across the whole file.
 */
package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.DeviceItem;
import com.dravera.ie.pssup.profinet.tpf.MissingRequiredAttributeException;
import com.dravera.ie.pssup.profinet.tpf.ModuleItem;
import com.dravera.ie.pssup.profinet.tpf.NonUniqueReferenceException;
import com.dravera.ie.pssup.profinet.tpf.SubsystemItem;
import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Validates structure and content of a TPF version 1.1 file 
 */
public class TPF_1_1_Validator extends TPFValidator implements ITPFFileValidator{
	@Override
	protected void initialiseRules(){
		// Rules are registered in this order: version, DisplayNameES, BusCategory, module
		// references.
		addValidator(new ValidateTPFVersionIs1_1());
		addValidator(new ValidateDisplayNameES());
		addValidator(new ValidateBusCategory());
		addValidator(new ValidateModuleReference());
    }
	
	// Tests for PROFINET TCI
	private final class ValidateDisplayNameES implements ITPFFileValidator{
		@Override
		public void validate(TemporaryParametersFile model) throws TPFException{
			// Only a null value fails; an empty string passes.
			if (model.getDisplayNameES() == null)
				throw new MissingRequiredAttributeException("TPF file is missing required attribute on General","General", "DisplayNameES");
		}
	}
		private final class ValidateBusCategory implements ITPFFileValidator{
		@Override
		public void validate(TemporaryParametersFile model) throws TPFException{
			Iterator<SubsystemItem> subsystemIterator = model.getSubsystemItemIterator();
			while (subsystemIterator.hasNext()){
				SubsystemItem subsystemItem = subsystemIterator.next();
				// The first subsystem without a BusCategory stops the walk, so later subsystems go
				// unchecked.
				if (subsystemItem.getBusCategory() == null)
					throw new MissingRequiredAttributeException("TPF file is missing required attribute on "+ subsystemItem.getName(),"SubsystemItem", "BusCategory");
			}
		}
	}	

	public final class ValidateModuleReference  implements ITPFFileValidator{
		/**
		 * The set lives on the rule instance, so references recorded by an earlier validate call
		 * on the same object still count as seen.
		 */
		private Set<String> uniqueReferences = new HashSet<String>();
		@Override
		public void validate(TemporaryParametersFile model) throws TPFException
		{
			Iterator<SubsystemItem> subsystemIterator = model.getSubsystemItemIterator();
			String moduleReference;
			while(subsystemIterator.hasNext()){
				SubsystemItem subsystem = subsystemIterator.next();
				for(DeviceItem device: subsystem.getDeviceList()){
					// A device whose module list is null has no modules to check.
					if (device.getModuleList() == null)
						continue;
					for(ModuleItem moduleItem : device.getModuleList()){
						// A null reference is reported as a missing attribute before the duplicate
						// check runs.
						if (moduleItem.getModuleReference() == null )
							throw new MissingRequiredAttributeException("TPF file is missing required attribute on "+ moduleItem.getName(),"ModuleItem", "ModuleReference");

	 					moduleReference = moduleItem.getModuleReference();
						// The set spans every subsystem and device, so modules referenced "M1" in
						// two different devices still fail on the second.
						if (uniqueReferences.contains(moduleReference))
							throw new NonUniqueReferenceException("TPF File contains duplicate ModuleReferences",moduleItem.getName(),"ModuleReference",moduleReference);
						
						uniqueReferences.add(moduleReference);					
					}
				}
			
			}			
		}
	}	
}
