/*
 * Observable flag that also carries a block id; a real change of the flag notifies observers with
 * the identifier given at construction, while setBlockId changes the id without notifying.
 */
package com.dravera.ie.iec.gui.applicationmodel;

import java.util.Observable;

/**
 * Observer with a identifier
 */
public class NumericObservable extends Observable {
    private boolean _state;
    private short _blockId;
    private Integer _id;

    public NumericObservable(short aBlockId, boolean aState, Integer aId) {
        _blockId = aBlockId;
        _state = aState;
        _id = aId;
    }

    public short getBlockId() {
        return _blockId;
    }

    public void setBlockId(short aId) {
        _blockId = aId;
    }

    public void changeState() {
        setState(!_state);
    }

    /**
     * Switch to Fail Safe or Standard Mode
     */
    public void forceStState() {
    }

    public boolean getState() {
        return _state;
    }

    public void setState(boolean aState) {
        // Setting the value it already holds sends nothing, so observers hear only actual changes.
        if (!(_state == aState)) {
            _state = aState;

            setChanged();
            notifyObservers(_id);
        }
    }
}
