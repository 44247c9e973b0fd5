package com.dravera.ie.iec.gui.crossreference;

import java.util.Comparator;

/**
 * Comparator that allows a sorting of the PST addresses according their
 * values.
 */
class AddressComparator implements Comparator {

	public static final int LESS_THAN = -1;
	public static final int EQUAL     = 0;
	public static final int GREATER_THAN = 1;
	/**
	 * Compares its two PST addresses for order. Returns a negative integer, 
	 * zero, or a positive integer as the first argument is less than, equal 
	 * to, or greater than the second
	 */
	public int compare(Object val1, Object val2) {
		// Null is rejected with IllegalArgumentException rather than ordered, so addresses must be
		// non-null; a non-String value fails the cast below with ClassCastException.
		if(val1 == null) 
			throw new IllegalArgumentException("val1 is null");
		if(val2 == null) 
			throw new IllegalArgumentException("val2 is null");

		String _val1 = (String)val1;
		String _val2 = (String)val2;
//		produce numbers from string values
		Double d_val1 = null;
		Double d_val2 = null;
		try {
			// Both strings must parse as numbers; any non-numeric address is logged and rethrown
			// as IllegalArgumentException, so callers must sort only numeric addresses.
			d_val1 = Double.valueOf(_val1);
			d_val2 = Double.valueOf(_val2);
		} catch(NumberFormatException e) {
			String errorMsg = e.getMessage() + " --> val1:" + _val1 + 
			" val2:" + _val2;
			System.out.println(errorMsg);
			throw new IllegalArgumentException(errorMsg);			
		}
		// Identical address strings are EQUAL; "1.0" and "1.00" still compare as EQUAL through
		// their fractions below.
		if(_val1.equals(_val2)) return EQUAL;
		// The integer parts decide first; the fractional text is only consulted when they match.
		if(Math.floor(d_val1) < Math.floor(d_val2)) return LESS_THAN;
		else if(Math.floor(d_val1) > Math.floor(d_val2)) return GREATER_THAN;

//		produce numbers from the strings behind the decimal point 
		double d_val1_after = 0.0; 
		double d_val2_after = 0.0;
		try {
			// The fraction is read as its own number, not as a decimal tail, so "1.10" (10) sorts
			// after "1.9" (9), and "1.10" equals "1.010".
			if(_val1.indexOf('.') > 0) {
				String s = _val1.substring(
						_val1.indexOf('.')+1);
				if(s.length() > 0) {
					d_val1_after = Double.valueOf(s).doubleValue();
				} else
					d_val1_after = 0.0;
			}
			if(_val2.indexOf('.') > 0) {
				String s = _val2.substring(
						_val2.indexOf('.')+1);
				if(s.length() > 0) {
					d_val2_after = Double.valueOf(s).doubleValue();
				} else
					d_val2_after = 0.0;
			}
		} catch(NumberFormatException e) {
			String errorMsg = e.getMessage() + " --> val1:" + _val1 + 
								" val2:" + _val2;
			System.out.println(errorMsg);
			throw new IllegalArgumentException(errorMsg);			
		}
		// Values whose fractions parse to the same number are EQUAL, e.g. "1.1" and "1.01" both
		// give 1.
		if(d_val1_after == d_val2_after) return EQUAL;
		if(d_val1_after < d_val2_after) return LESS_THAN;
		else return GREATER_THAN;
	}
}
