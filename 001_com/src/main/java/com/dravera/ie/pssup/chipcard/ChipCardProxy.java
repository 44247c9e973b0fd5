/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravera.ie.pssup.chipcard;

public class ChipCardProxy {

}
