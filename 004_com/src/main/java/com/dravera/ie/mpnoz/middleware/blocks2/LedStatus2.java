/*
 * Holds five LED readings (run, diagnostic, fault, input fault, output fault), built as all-OFF
 * defaults, from LedValue objects, from raw bytes through LedValue.fromByte, or from another
 * instance. The values are read through the LedStatus accessors or as one list in a fixed order.
 * hashCode and equals both cover exactly these five fields, so any two statuses that are equal
 * also hash the same.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An immutable set of five LED values. equals compares LedValue values with LedValue.equals.
 * Unknown values from fromByte are fresh objects, but those carrying the same byte still compare
 * equal across instances.
 */
public class LedStatus2 implements LedStatus {
    static final Logger LOG = LoggerFactory.getLogger(LedStatus2.class);
    private final LedValue _runLed;
    private final LedValue _diagLed;
    private final LedValue _faultLed;
    private final LedValue _iFaultLed;
    private final LedValue _oFaultLed;

    /**
     * Every LED starts as LedValue.OFF.
     */
    public LedStatus2() {
        _runLed = LedValue.OFF;
        _diagLed = LedValue.OFF;
        _faultLed = LedValue.OFF;
        _iFaultLed = LedValue.OFF;
        _oFaultLed = LedValue.OFF;
    }

    /**
     * The arguments are stored as given with no null check, so a field can end up null; hashCode
     * counts a null as 0 and equals matches two nulls through Objects.equals.
     */
    public LedStatus2(LedValue runLed,
                      LedValue diagLed,
                      LedValue faultLed,
                      LedValue iFaultLed,
                      LedValue oFaultLed
    ) {
        _runLed = runLed;
        _diagLed = diagLed;
        _faultLed = faultLed;
        _iFaultLed = iFaultLed;
        _oFaultLed = oFaultLed;
    }

    /**
     * Each byte is converted on its own by LedValue.fromByte, so one byte never affects how
     * another LED is read.
     */
    public LedStatus2(byte runLed,
                      byte diagLed,
                      byte faultLed,
                      byte iFaultLed,
                      byte oFaultLed
    ) {
        _runLed = LedValue.fromByte(runLed);
        _diagLed = LedValue.fromByte(diagLed);
        _faultLed = LedValue.fromByte(faultLed);
        _iFaultLed = LedValue.fromByte(iFaultLed);
        _oFaultLed = LedValue.fromByte(oFaultLed);
    }

    /**
     * Copies the five references from other field by field; the LedValue objects themselves are
     * shared, not cloned.
     */
    public LedStatus2(LedStatus2 other) {
        _runLed = other._runLed;
        _diagLed = other._diagLed;
        _faultLed = other._faultLed;
        _iFaultLed = other._iFaultLed;
        _oFaultLed = other._oFaultLed;
    }

    @Override
    public LedValue runLed() {
        return _runLed;
    }

    @Override
    public LedValue diagLed() {
        return _diagLed;
    }

    @Override
    public LedValue faultLed() {
        return _faultLed;
    }

    @Override
    public LedValue iFaultLed() {
        return _iFaultLed;
    }

    @Override
    public LedValue ofaultLed() {
        return _oFaultLed;
    }

    /**
     * The list order is run, diag, fault, iFault, oFault, the same as the constructor arguments.
     * Guava's ImmutableList.of throws NullPointerException on a null element, so this fails if any
     * field is null.
     */
    public List<LedValue> asList() {
        return ImmutableList.of(_runLed,_diagLed,_faultLed,_iFaultLed,_oFaultLed);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("runLed", _runLed)
                          .add("diagLed", _diagLed)
                          .add("faultLed", _faultLed)
                          .add("iFaultLed", _iFaultLed)
                          .add("oFaultLed", _oFaultLed)
                          .toString();
    }


    /**
     * Fields are folded in the order diag, fault, iFault, oFault, run with the usual 31
     * multiplier, starting from 1 and counting null as 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_diagLed == null) ? 0 : _diagLed.hashCode());
        result = prime * result + ((_faultLed == null) ? 0 : _faultLed.hashCode());
        result = prime * result + ((_iFaultLed == null) ? 0 : _iFaultLed.hashCode());
        result = prime * result + ((_oFaultLed == null) ? 0 : _oFaultLed.hashCode());
        result = prime * result + ((_runLed == null) ? 0 : _runLed.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes exactly means a subclass, or another LedStatus implementation with the
        // same five values, is never equal to this.
        if (getClass() != obj.getClass())
            return false;
        LedStatus2 other = (LedStatus2) obj;
        // Unknown values carrying the same byte are equal here, as LedValue.equals matches
        // them.
        if (!Objects.equals(_diagLed, other._diagLed))
            return false;
        if (!Objects.equals(_faultLed, other._faultLed))
            return false;
        if (!Objects.equals(_iFaultLed, other._iFaultLed))
            return false;
        if (!Objects.equals(_oFaultLed, other._oFaultLed))
            return false;
        if (!Objects.equals(_runLed, other._runLed))
            return false;
        return true;
    }


}
