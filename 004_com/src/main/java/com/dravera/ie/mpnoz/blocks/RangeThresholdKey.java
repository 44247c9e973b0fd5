package com.dravera.ie.mpnoz.blocks;

/**
 * Contains list of keys for L3 having table
 */
public enum RangeThresholdKey {
  /**
   * There is one key for each of the four range values whose L3 ID a range block stores.
   */
  UPPER_THRESHOLD_KEY,
  UPPER_RANGE_LIMIT_KEY,
  LOWER_RANGE_LIMIT_KEY,
  LOWER_THRESHOLD_KEY;
}
