package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Interface for the class that have a view inside one tab of a ITabController.
 *
 */
public interface ITabView
{
  public void addMessage(String p_MessageString,long severity);
  public void addMessage(CodeBlockError p_Error,long severity);
  public Enumeration getLines();
  public void clear();
  public JComponent getDisplayedComponent();
  public boolean removeTab();
  public Vector getPrintAdapters();
  public void executeAction(String p_Action);
}
