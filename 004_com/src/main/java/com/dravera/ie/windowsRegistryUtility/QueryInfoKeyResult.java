package com.dravera.ie.windowsRegistryUtility;

/**
 * The answer of the registry's query-info call for one key: the array holds the subkey count at
 * [0], the error code at [1], the value count at [2], the longest subkey name at [3] and the
 * longest value name at [4].
 */
public class QueryInfoKeyResult {

	private final String _key;

	private final int[] _info;

	public QueryInfoKeyResult(String key, int[] info) {
		_key = key;
		_info = info;
	}

	public int getNumSubKeys() {
		return _info[0];
	}

	public int getNumValues() {
		return _info[2];
	}

	public int getMaxSubKeyLen() {
		return _info[3];
	}

	public int getMaxValueNameLen() {
		return _info[4];
	}

	@Override
	public String toString() {
		return "Key: " + _key + ", subkeys=" + getNumSubKeys() + ", values=" + getNumValues()
				+ ", maxSubKeyLen=" + getMaxSubKeyLen() + ", maxValueNameLen=" + getMaxValueNameLen();
	}
}
