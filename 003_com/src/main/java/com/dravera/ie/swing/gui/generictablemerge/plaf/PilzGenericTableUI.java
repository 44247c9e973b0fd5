package com.dravera.ie.swing.gui.generictablemerge.plaf;

import javax.swing.plaf.basic.BasicTableUI;

/**
 * The UI delegate of a PilzGenericTable: the basic table UI, which subclasses adapt through
 * createMouseInputListener and the paint methods.
 */
public class PilzGenericTableUI extends BasicTableUI {
}
