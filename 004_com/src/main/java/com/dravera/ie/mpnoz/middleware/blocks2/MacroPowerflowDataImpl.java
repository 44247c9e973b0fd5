/*
 * Mutable result container that PowerflowHandler fills on each update: job result code, active
 * block list, a separately set active block count, and LED and cycle-time status.
 * hasPowerflowStatusData is overridden to return true, unlike the interface default, so the
 * handler builds status data whenever the result qualifies.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import java.util.List;

class MacroPowerflowDataImpl implements ActiveBlocksResult, PowerflowStatusSource {

    private int _result;
    private List<ActiveBlock> _activeBlocksAndIOs;
    private PowerflowStatusData _powerflowStatusData = null;
    /**
     * Stays -1 until setActiveBlocksAndIOsLength is called.
     */
    private int _activeBlocksLength = -1;


    public MacroPowerflowDataImpl() {

    }

    @Override
    public List<ActiveBlock> getActiveBlocksAndIOsVector() {
        return _activeBlocksAndIOs;
    }

    @Override
    public int getResult() {
        return _result;
    }

    public void setResult(final int result) {
        this._result = result;
    }

    public void setActiveBlocksAndIOs(final List<ActiveBlock> anActiveBlocksAndIOs) {

        this._activeBlocksAndIOs = anActiveBlocksAndIOs;

    }

    public static void main(final String[] args) {
    }

    @Override
    public String toString() {

        // %s on null fields prints null rather than throwing.
        return String.format("MacroPowerFlowDataImpl [_result=%s, _activeBlocksAndIOs=%s, _powerflowStatusData=%s]",
                             _result,
                             _activeBlocksAndIOs,
                             _powerflowStatusData);
    }

    public void setActiveBlocksAndIOsLength(int aLength) {
        _activeBlocksLength = aLength;
    }

    @Override
    public int getActiveBlocksAndIOsLength() {
        return _activeBlocksLength;
    }

    @Override
    public boolean hasPowerflowStatusData() {
        return true;
    }

    @Override
    public PowerflowStatus getPowerflowStatusData() {
        // Null until setPowerflowStatusData is called; the stored PowerflowStatusData is returned
        // through its PowerflowStatus type.
        return _powerflowStatusData;
    }

    public void setPowerflowStatusData(final PowerflowStatusData pFStatusData) {
        _powerflowStatusData = pFStatusData;
    }

}
