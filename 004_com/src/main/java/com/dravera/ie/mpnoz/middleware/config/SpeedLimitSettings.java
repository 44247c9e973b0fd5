package com.dravera.ie.mpnoz.middleware.config;

/**
 * Interface to Safety Speed Limit Configuration settings.
 *
 */
public interface SpeedLimitSettings {

    /**
     * @return a flag indicating the Speed Limit 1 active status.
     */
    boolean isSpeedLimit_1_Active();

    /**
     * @param enabled A flag indicating Speed Limit 1 to be enabled or not enabled.
     */
    void setSpeedLimit_1_Active(boolean enabled);

    /**
     * @return a flag indicating the Speed Limit 2 active status.
     */
    boolean isSpeedLimit_2_Active();

    /**
     * @param enabled A flag indicating Speed Limit 2 to be enabled or not enabled.
     */
    void setSpeedLimit_2_Active(boolean enabled);

    /**
     * @return a flag indicating the Speed Limit 3 active status.
     */
    boolean isSpeedLimit_3_Active();

    /**
     * @param enabled A flag indicating Speed Limit 3 to be enabled or not enabled.
     */
    void setSpeedLimit_3_Active(boolean enabled);

    /**
     * @return a flag indicating the Speed Limit 4 active status.
     */
    boolean isSpeedLimit_4_Active();

    /**
     * @param enabled A flag indicating Speed Limit 4 to be enabled or not enabled.
     */
    void setSpeedLimit_4_Active(boolean enabled);

    /**
     * Speed Limit 1.
     *
     * @return int - value of speed limit 1
     */
    int getSpeedLimit_1();

    /**
     * Set the value of speed limit 1
     *
     * @param limit - the speed limit 1 value
     */
    void setSpeedLimit_1(int limit);

    /**
     * Speed limit 2.
     *
     * @return int - value of speed limit 2
     */
    int getSpeedLimit_2();

    /**
     * Set the value of speed limit 2
     *
     * @param limit - the speed limit 2 value
     */
    void setSpeedLimit_2(int limit);

    /**
     * Speed limit 3.
     *
     * @return int - value of speed limit 3
     */
    int getSpeedLimit_3();

    /**
     * Set the value of speed limit 3
     *
     * @param limit - the speed limit 3 value
     */
    void setSpeedLimit_3(int limit);

    /**
     * Speed limit 4.
     *
     * @return int - value of speed limit 4
     */
    int getSpeedLimit_4();

    /**
     * Set the value of speed limit 4
     *
     * @param limit - the speed limit 4 value
     */
    void setSpeedLimit_4(int limit);

    // speed tolerance values
    /**
     * @return a flag indicating the speed tolerance active status.
     */
    boolean isSpeedToleranceActive();

    /**
     * @param enabled Enable / disable speed tolerance flag.
     */
    void setSpeedToleranceActive(boolean enabled);

    /**
     * A percentage value to calculate speed tolerance, valid values: 1 to 25
     *
     * @return int The percentage value.
     */
    int getSpeedTolerancePercentage();

    /**
     * Set the speed tolerance percentage value.
     *
     * @param percentage The speed tolerance percentage value to set.
     */
    void setSpeedTolerancePercentage(int percentage);

    /**
     * The speed tolerance time, valid values: 1 to 500000
     *
     * @return int The speed tolerance time.
     */
    int getSpeedToleranceTime();

    /**
     * Set the speed tolerance time value.
     *
     * @param time The speed tolerance time value.
     */
    void setSpeedToleranceTime(int time);

    /**
     * The speed tolerance period, valid values: 1 to 500000
     *
     * @return int The speed tolerance period.
     */
    int getSpeedTolerancePeriod();

    /**
     * Set the speed tolerance period value.
     *
     * @param period The speed tolerance period value.
     */
    void setSpeedTolerancePeriod(int period);
}
