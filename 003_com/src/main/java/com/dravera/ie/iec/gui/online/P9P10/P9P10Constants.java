/*
 * Declares an empty class in this package that holds no constants or members.
 */
package com.dravera.ie.iec.gui.online.P9P10;

public class P9P10Constants {
}
