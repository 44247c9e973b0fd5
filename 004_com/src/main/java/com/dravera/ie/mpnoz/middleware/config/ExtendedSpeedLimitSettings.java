package com.dravera.ie.mpnoz.middleware.config;

/**
 * Adds an auto reset flag and a single set flag covering speed limits 5 to 8 to the four-limit
 * settings. Limits 5 to 8 have no individual values here.
 */
public interface ExtendedSpeedLimitSettings extends SpeedLimitSettings {

    /**
     * @return a flag indicating the auto reset state.
     */
    boolean isAutoReset();

    /**
     * Enable or disable auto reset.
     *
     * @param autoReset - a flag to indicate the (false = disable / true = enable) auto reset status
     */
    void setAutoReset(boolean autoReset);

    /**
     * @return true if speed limits 5 - 8 are set.
     */
    boolean isSpeedLimit5To8Set();

    /**
     * Set the speed limits 5 - 8.
     *
     * @param configured a flag indicating speed ranges 5 - 8 set status
     */
    void setSpeedLimit5To8(boolean configured);
}
