/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.dravera.ie.swing.gui.utils;

public class PilzDataFlavor {

}
