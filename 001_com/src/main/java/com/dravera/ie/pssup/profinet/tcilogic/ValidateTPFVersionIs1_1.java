/*
 * Accepts a model only when its interface version equals 1.1 ignoring case, otherwise throwing
 * TPFInvalidDataException; TPF_1_1_Validator registers it first.
 */
package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TPFInvalidDataException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;

public final class ValidateTPFVersionIs1_1 implements ITPFFileValidator{
	@Override
	public void validate(TemporaryParametersFile model) throws TPFException{
		if (!model.getInterfaceVersion().equalsIgnoreCase("1.1"))
			throw new TPFInvalidDataException("Version is not 1.1");
	}
}
