/*
 * Declares an empty interface with no constants or methods.
 */
package com.dravera.ie.pascal.library.common.util;

public interface IPAScalLibraryAttributes {

}
