package com.dravera.ie.common.util.recycler;

/**
 * An object that an {@link APilzObjectRecycler} hands out again after recycle() has returned it to
 * its empty state.
 */
public interface IPilzRecyclable {

    void recycle();
}
