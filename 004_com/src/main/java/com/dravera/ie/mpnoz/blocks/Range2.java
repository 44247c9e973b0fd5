/*
 * Holds a public, mutable low and high pair of any type that can be serialized, with a shallow
 * copy constructor.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Range2<T> implements Serializable{
    private static final long serialVersionUID = 6932959031608674427L;
    public T _low;
    public T _high;

    public Range2(T l, T h){
        _low = l;
        _high = h;
    }

    /**
     * Copies only the two references, so both ranges share the same bound objects.
     */
    public Range2(Range2<T> other){
        _low = other._low;
        _high = other._high;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("high", _high)
                .add("low", _low)
                .toString();
    }

    /**
     * Returns high first, e.g. new Range2<>(1, 5).toList() gives [5, 1]; the list is fixed-size.
     */
    public List<T> toList(){
        return Arrays.asList(_high, _low);
    }
}
