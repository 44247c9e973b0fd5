package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all TPF model Validators
 */
public abstract class TPFValidator{
	/**
	 * One or more validation rule
	 */
	protected List<ITPFFileValidator> tpfRules;
	
	/**
	 * Constructor to be used by sub-classes when rules is empty
	 */
	public TPFValidator(){
		// The list must exist before initialiseRules, because addValidator writes into it.
		tpfRules = new ArrayList<ITPFFileValidator>();
		// This virtual call runs before subclass fields are initialised, so initialiseRules must
		// not rely on subclass instance state.
		initialiseRules();
	}

	/**
	 * Constructor to be used by sub-classes when rules already exist
	 * @param rules	Existing rules to be added into this validator
	 */
	public TPFValidator(List<ITPFFileValidator> rules){
		// The caller's list is used as is, so the rules added here also appear in it, and a list
		// that cannot be modified makes addValidator throw.
		tpfRules = rules;
		initialiseRules();
	}
	
	/**
	 * Adds validation rules for this validator
	 */
	protected abstract void initialiseRules();
	
	protected void addValidator(ITPFFileValidator validator) {
		if (validator == null)
			throw new IllegalArgumentException("validator cannot be null");
		tpfRules.add(validator);
	}
	
	public void validate(TemporaryParametersFile model) throws TPFException{
		// Rules run in the order they were added, and the first exception ends the validation.
		for (ITPFFileValidator validator:tpfRules){
			validator.validate(model);
		}
	}
}
