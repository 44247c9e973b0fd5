package com.dravera.ie.iec.gui.editor;

/**
 * Common actions of editor windows.
 */
public interface IWindow {
  /**
   * Datei drucken
   */
  public void print();
  /**
   * DruckVorschau
   */
  public void printPreview();
  /**
   * Win- Document sichern
   */
  public boolean save();
  
  /**
   * Executes action..
   */
	public void executeAction(String actionName);
}
