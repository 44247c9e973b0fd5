/*
 * Acts as a mix-in whose defaults report no safety-net status blocks and no used copy-module
 * inputs or outputs, each as a new empty mutable list, and refuse every paste.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;

import java.util.List;

public interface SafetyNetProvider {

	default List<StatusBlockSafetyNet> getSafetyNetBlocks() {
		return Lists.newArrayList();
	}

	default boolean canPasteAnotherSafetyNetStatusBlock(int zHoriPosition) {
		return false;
	}

	default List<DebounceInputBlock> getUsedCopyModuleBlockSafetyNetModuleInputs() {
		return Lists.newArrayList();
	}

	default List<CopyOutputBlock> getUsedCopyModuleBlockSafetyNetModuleOutputs() {
		return Lists.newArrayList();
	}

}
