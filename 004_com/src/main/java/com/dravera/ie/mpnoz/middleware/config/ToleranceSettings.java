package com.dravera.ie.mpnoz.middleware.config;

/**
 * Tolerance times and frequency filter settings. All methods default to
 * doing nothing or returning neutral values.
 */
public interface ToleranceSettings {

  /**
   * Sets the tolerance time for the A/B sensor channels
   *
   * @param toleranceTime
   *          the tolerance time
   */
  default void setABToleranceTime(int toleranceTime) {}

  /**
   * Sets the tolerance time for the Z sensor channels
   *
   * @param toleranceTime
   *          the tolerance time
   */
  default void setZToleranceTime(int toleranceTime) {}

  /**
   * Sets the tolerance time for the S sensor channel
   *
   * @param toleranceTime
   *          the tolerance time
   */
  default void setSToleranceTime(int toleranceTime) {}

  /**
   * Sets the frequency filter for the sensor channels
   *
   * @param frequencyFilter
   *          the frequency filter
   */
  default void setFrequencyFilter(FrequencyFilter frequencyFilter) {}

  /**
   * Unless an implementation overrides both the setter and the getter, values passed to the
   * setters are dropped. The getters then keep returning 0 and NOT_ACTIVE.
   */
  default int getABToleranceTime() {
    return 0;
  }

  default int getZToleranceTime() {
    return 0;
  }

  default int getSToleranceTime() {
    return 0;
  }

  default FrequencyFilter getFrequencyFilter() {
    return FrequencyFilter.NOT_ACTIVE;
  }

}
