/*
 * Provides one shared output view for PLC messages, created on the first call to get() and reused
 * after that. Each message, clear, export and action call is passed straight to an internal
 * BaseView, and that view's list component is what gets displayed. Listener registration,
 * selection, tab removal and print adapters do nothing: they return false or null.
 */
package com.dravera.ie.iec.gui.online.P9P10;

import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.operationresultviews.BaseView;
import com.dravera.ie.iec.gui.operationresultviews.IOutputMessageListener;
import com.dravera.ie.iec.gui.operationresultviews.IOutputView;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Element;

public class PlcMessageView implements IOutputView
{
      /**
       * This field is set before the constructor body runs, so the constructor can already style
       * its list component.
       */
      private BaseView _baseView = new BaseView(this);

      private static PlcMessageView _soleInstance;

      private PlcMessageView()
      {
            // The border combines a lowered bevel with a one-pixel empty inset on the right side.
            CompoundBorder ttBorder = new CompoundBorder(
                  new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(0,0,0,1));
            _baseView.getListComponent().setBorder(ttBorder);
      }

      public static PlcMessageView get()
      {
            if (_soleInstance == null)
                  _soleInstance = new PlcMessageView();
            return _soleInstance;
      }

      public boolean addMessageListener(IOutputMessageListener listener)
      {
            // No listener is stored, and false reports that it was not added.
            return false;
      }

      public boolean removeMessageListener(IOutputMessageListener listener)
      {
            return false;
      }

      public void select()
      {
            //don't implement
      }

      public void addMessage(String msg, long type)
      {
            _baseView.addMessage(msg, type);  
      }

      public void addMessage(CodeBlockError msg, long type)
      {
            _baseView.addMessage(msg, type);
      }

      public void clear()
      {
            if (_baseView != null)
                  _baseView.clear();
      }

      public void executeAction(String actionCmd)
      {
            _baseView.executeAction(actionCmd);
      }

      public JComponent getDisplayedComponent()
      {
            return _baseView.getListComponent();
      }

      public Enumeration getLines()
      {
            return _baseView.getLines();
      
      }

      public Vector getPrintAdapters()
      {
            //we do not have any adapters
            return null;
      }

      public boolean removeTab()
      {
            return false;
      }

      public void Export2XML(Element elem)
      {
            _baseView.Export2XML(elem);
      }
}
