/*
 * Declares an empty interface type that has no methods.
 */
package com.dravera.ie.pssup.io;

public interface IOInterface {
}
