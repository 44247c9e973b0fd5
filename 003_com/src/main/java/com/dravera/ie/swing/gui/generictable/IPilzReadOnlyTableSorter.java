package com.dravera.ie.swing.gui.generictable;

/**
 * Marker only; callers test instanceof to find sortable read-only models.
 */
public interface IPilzReadOnlyTableSorter extends IPilzReadOnlyTableModel {

  // No methods, purely here for testing of objects that can be sorted.
}
