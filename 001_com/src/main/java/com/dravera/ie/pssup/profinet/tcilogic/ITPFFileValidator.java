package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;

/**
 * Each rule either returns normally or throws. A TPFValidator runs its rules in order and stops at
 * the first throw.
 */
public interface ITPFFileValidator
{	
	/**
	 * Performs validation logic on a TPF file model
	 * @param model 	The parsed TPF model to be validated
	 * @throws TPFException 	if the validation fails
	 */
	public void validate(TemporaryParametersFile model) throws TPFException;
}
