/*
 * Frame that can move its highlight forward or back through comparison results.
 */
package com.dravera.ie.iec.gui.editor;

public interface ICompareFrame {

  public void highlightNextResult();

	public void highlightPreviousResult();
}
