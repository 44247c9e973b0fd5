package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.DeviceItem;
import com.dravera.ie.pssup.profinet.tpf.SubsystemItem;
import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;

import java.util.Iterator;

public class TPFConfigurationValidator extends TPFValidator implements ITPFFileValidator{
	@Override
	protected void initialiseRules(){
		// The constructor of TPFValidator calls this, so it runs before any subclass field
		// initialisers.
		addValidator(new ValidateUnitContainsPowerSupply());
	}
	
	/**
	 * Performs validation of the power supply configuration
	 */
	private final class ValidateUnitContainsPowerSupply implements ITPFFileValidator{
		@Override
		public void validate(TemporaryParametersFile model) throws TPFException
		{
			Iterator<SubsystemItem> subsystemIterator = model.getSubsystemItemIterator();
			while(subsystemIterator.hasNext()){
				SubsystemItem subsystem = subsystemIterator.next();
				for (DeviceItem device:subsystem.getDeviceList()){
					// A size of exactly 1 is treated as a header module with no power supply. A
					// DeviceItem with no added modules counts 0 and passes.
					if (device.getModuleCount()==1){
						// A unit holding a single module has only its header module and no power supply
						throw new MissingPowerModuleException("The TCI Model contains a Unit ("+device.getName()+") that does not have a power supply",device.getName());
					}
				}				
			}
		}
	}	
}
