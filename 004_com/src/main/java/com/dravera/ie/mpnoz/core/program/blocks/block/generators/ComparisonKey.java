package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;

/**
 * The key under which the comparison block factory finds the byte stream class of a comparison:
 * keys of the same comparison type are equal.
 */
public class ComparisonKey {

	private final ComparisonType comparison;

	public ComparisonKey(ComparisonType comparison) {
		this.comparison = comparison;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(comparison);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ComparisonKey && Objects.equal(comparison, ((ComparisonKey) obj).comparison);
	}
}
