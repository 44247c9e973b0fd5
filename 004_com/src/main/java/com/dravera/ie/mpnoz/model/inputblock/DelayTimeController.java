/*
 * Holds the delay and filter time settings of an input block: the delay time, its maximum, whether
 * the user changed the default, and the with-filter flag and its availability. Every method is a
 * plain getter or setter on these fields. Other code, such as FunctionBlockModel, lowers the
 * maximum for some block types and reads the values when building a block.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.model.blocks.BlockContext;

/**
 * Control class to handle all delay time properties related operations for a input block.
 *
 *
 */
public class DelayTimeController implements FilterTimeControl {

    // whether the user has changed the default filter time
    private boolean _isDefaultFilterTimeChanged;
    private boolean _isWithFilterToggleAvailable = false;
    /**
     * Filtering starts on, while the toggle that would let the user change it starts off.
     */
    private boolean _withFilter = true;
    /**
     * Starts at 0 until setDelayTime is called; setters store values without checking them against
     * the minimum, maximum or increment.
     */
    protected short _delayTime;
    private int _delayTimeMax;

    public static final int DELAY_TIME_NOT_SUPPORTED = -1;
    public static final int DEFAULT_DELAY_TIME = 40;
    public static final int DELAY_TIME_MIN = 0;
    public static final int DELAY_TIME_MAX_FOR_TWO_HAND_BUTTON = 100;
    public static final int DELAY_TIME_MAX_FOR_NON_TWOHAND_BUTTON_FUNCTION_BLOCKS = 3000;
    public static final int DELAY_TIME_INCREMENT = 10;
    private final BlockContext _blockController;

    public DelayTimeController(BlockContext blockController) {
        this._blockController = blockController;
        // Every instance starts with the larger maximum of 3000; callers reduce it for two-hand
        // buttons through setDelayTimeMax.
        _delayTimeMax = DELAY_TIME_MAX_FOR_NON_TWOHAND_BUTTON_FUNCTION_BLOCKS;
    }

    @Override
    public void setDelayTimeMax(int delayTimeMax) {
        _delayTimeMax = delayTimeMax;
    }

    @Override
    public int getDelayTimeMax() {
        return _delayTimeMax;
    }

    @Override
    public void setDefaultFilterTimeChanged(boolean isDefaultFilterTimeChanged) {
        this._isDefaultFilterTimeChanged = isDefaultFilterTimeChanged;
    }

    @Override
    public boolean isChangeDefaultDelayTimeSelected() {
        return _isDefaultFilterTimeChanged;
    }

    @Override
    public void setDelayTime(short delayTime) {
        _delayTime = delayTime;
    }

    @Override
    public short getDelayTime() {
        return _delayTime;
    }

    @Override
    public boolean isWithFilterToggleAvailable() {
        return _isWithFilterToggleAvailable;
    }

    @Override
    public void setWithFilterToggleAvailable(boolean isWithFilterToggleAvailable) {
        _isWithFilterToggleAvailable = isWithFilterToggleAvailable;
    }

    @Override
    public boolean withFilter() {
        return _withFilter;
    }

    @Override
    public void setWithFilter(boolean withFilter) {
        this._withFilter = withFilter;
    }
}
