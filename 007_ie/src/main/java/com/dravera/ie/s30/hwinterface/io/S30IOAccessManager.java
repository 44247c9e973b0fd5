/*
 * Holds one shared object, canAccess, created once when the class loads.
 */
package com.dravera.ie.s30.hwinterface.io;

public class S30IOAccessManager {

    /** The Constant canAccess. */
    public final static Object canAccess = new Object();

    public S30IOAccessManager() {
        super();
    }

}
