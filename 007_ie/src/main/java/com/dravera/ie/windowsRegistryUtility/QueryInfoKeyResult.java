/*
 * Immutable holder for the numbers returned by a registry key info query, together with the
 * trimmed key name.
 */
package com.dravera.ie.windowsRegistryUtility;

/**
 * Auxiliary class for holding the values returned by the registry key info query.
 */
class QueryInfoKeyResult {
    private final String key;
    private final int numSubKeys;
    private final int maxSubKeyLen;
    private final int numValues;
    private final int maxValueNameLen;
    private final int result;

    /**
     * Expects a non-null key and at least five ints; index 1 holds the result code, which is
     * stored without a getter, while 0, 2, 3 and 4 are the sub key count, value count, longest sub
     * key name and longest value name.
     */
    public QueryInfoKeyResult(final String key, final int[] intArrayResult) {
		this.key = key.trim();
		this.numSubKeys = intArrayResult[0];
		this.result = intArrayResult[1];
		this.numValues = intArrayResult[2];
		this.maxSubKeyLen = intArrayResult[3];
		this.maxValueNameLen = intArrayResult[4];
	}

    public int getNumSubKeys() {
        return numSubKeys;
    }

    public int getMaxSubKeyLen() {
        return maxSubKeyLen;
    }

    public int getNumValues() {
        return numValues;
    }

    public int getMaxValueNameLen() {
        return maxValueNameLen;
    }


}
