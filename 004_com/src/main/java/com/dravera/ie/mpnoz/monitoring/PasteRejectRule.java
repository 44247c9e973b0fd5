/*
 * Paste validator that rejects any block and reports one error naming the owner's runtime class.
 */
package com.dravera.ie.mpnoz.monitoring;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.paste.checks.BlockValidator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class PasteRejectRule extends BlockValidator {
	
	/**
	 * Only used to build the error text, so the message reflects the owner's concrete subclass.
	 */
	final AbstractBlockElement owner;
	
	PasteRejectRule(AbstractBlockElement owner, TableBlock2 feature) {
		super(feature);
		this.owner = owner;
	}

	/**
	 * @return always false.
	 */
	@Override
	public boolean checkIfBlockIsSupported(final BlockWorkspace workspace,
			final boolean firstProject,
			final Map<Integer, Integer> blockIdMap) {
		return false;
	}

	
	@Override
	public List<String> getErrorMessages() {
		// The simple name omits the package.
		return Arrays.asList("Cannot paste a " + owner.getClass().getSimpleName());
	}
}
