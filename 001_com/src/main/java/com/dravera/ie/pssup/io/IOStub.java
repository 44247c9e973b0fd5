/*
 * Provides an empty implementation of the memberless IOInterface type.
 */
package com.dravera.ie.pssup.io;

public class IOStub implements IOInterface {
}
