/*
 * Sorts port names numerically by their digits, so that for example COM9 sorts before COM10, where
 * plain string order would put COM10 first.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.google.common.base.CharMatcher;
import com.google.common.collect.Ordering;
import com.google.common.primitives.UnsignedInteger;

/**
 * Orders port names by the number formed from their digits.
 */
final class ComPortNumberOrdering extends Ordering<String> {
	@Override
	public int compare(String left, String right) {
		// A null name sorts first, so nulls lead the sorted list.
		if(left == null) {
			return -1;
		}
		if(right == null) {
			return 1;
		}
		// A name with no digits leaves an empty string that valueOf cannot parse, so the
		// comparison throws.
		UnsignedInteger leftNumber = UnsignedInteger.valueOf(CharMatcher.digit().retainFrom(left));
		UnsignedInteger rightNumber = UnsignedInteger.valueOf(CharMatcher.digit().retainFrom(right));
		return leftNumber.compareTo(rightNumber);
	}
}
