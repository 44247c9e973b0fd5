package com.dravera.ie.common.util;

public interface IComparableConstants
{

    //the value returned in a Comparable's compareTo method
    //if the parameter is before this
    short BEFORE = -1;

    //the value returned in a Comparable's compareTo method
    //if the parameter is equal to this
    short EQUAL = 0;

    //the value returned in a Comparable's compareTo method
    //if the parameter is after this
    short AFTER = 1;
}
