package com.dravera.ie.swing.gui.generictable;

/**
 * The intention behind this class is to have one updateable table model
 * interface which we can write the row sorter plugin class to work on it.
 */
public interface IPilzUpdateableTableSorter extends IPilzUpdateableTableModel {

  // No methods, purely here for testing of objects that can be sorted.
}
