package com.dravera.ie.swing.gui.generictable;

/**
 * The intention behind this class is to have one readonly table model interface.
 */
public interface IPilzReadOnlyTableModel extends IPilzTableModel {

  // No methods, purely here for testing of objects that are read only.
  // This object will apply to both PilzDefaultReadOnlyTableModel and
  // PilzReadOnlyTableModel
}
