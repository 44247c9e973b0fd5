/*
 * Registers one rule, from the TPFValidator constructor, that rejects a TPF model having no
 * subsystems or a null or empty project related path.
 */
package com.dravera.ie.pssup.profinet.tcilogic;

import com.dravera.ie.pssup.profinet.tpf.EmptyRequiredAttributeException;
import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TPFInvalidDataException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;

/**
 * Validates TPF model for TCI import
 */
public class ModelValidator extends TPFValidator implements ITPFFileValidator{	
	@Override
	protected void initialiseRules(){
		addValidator(new ITPFFileValidator()
		{
			@Override
			public void validate(TemporaryParametersFile model) throws TPFException
			{
				// Subsystems are checked first, so a model with no subsystems fails with
				// TPFInvalidDataException even when its path is empty too.
				if (model.getSubsystemCount() == 0)
					throw new TPFInvalidDataException("No Subsystems in SubSystemList");
				final String projectRelatedPath = model.getProjectRelatedPath();
				
				if (projectRelatedPath == null || projectRelatedPath.isEmpty())
					throw new EmptyRequiredAttributeException("Project related path is empty!!!", "General", "ProjectRelatedPath");

			}		
		});
	}
}
