/*
 * Maps four frequency filter levels to fixed byte IDs and back.
 */
package com.dravera.ie.mpnoz.middleware.config;

public enum FrequencyFilter {

  NOT_ACTIVE((byte) 0),

  SLOW((byte) 1),

  MEDIUM((byte) 2),

  FAST((byte) 3),
  ;

  private byte _id;

  private FrequencyFilter(byte id) {
    this._id = id;
  }

  public byte getID() {
    return _id;
  }

  /**
   * Searches the constants one by one; an ID outside 0 to 3 returns null, not NOT_ACTIVE.
   */
  public static FrequencyFilter fromID(byte id) {
    for (FrequencyFilter frequencyFilter : values()) {
      if (frequencyFilter._id == id)
        return frequencyFilter;
    }
    return null;
  }

}
