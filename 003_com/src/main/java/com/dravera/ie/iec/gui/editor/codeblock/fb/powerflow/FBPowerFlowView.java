package com.dravera.ie.iec.gui.editor.codeblock.fb.powerflow;

import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBComponentProvider;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Hybrid IEditorComponent does not use a physical view.
 * Therefore a call to a view instance is forwarded to the
 * main container provided by the component provider.
 */
public class FBPowerFlowView implements IPowerFlowView
{
   /** The owner of this object */
   private IFBComponentProvider _componentProvider;

   /** Flag to buffer current power flow display mode */
   private boolean _isPowerFlowRunning = false;


   /**
    * The constructor
    * @param provider provider of the main container
    */
   public FBPowerFlowView(IFBComponentProvider provider)
   {
      // The provider is stored without a null check; every forwarding method dereferences it, so
      // it must be non-null.
      _componentProvider = provider;
   }

   /**
    * Allow component container to display PowerFlow data.
    */
   public void startPowerFlowView()
   {
      _isPowerFlowRunning = true;

      // The power flow running flag changes even when the main container is not an
      // IPowerFlowComponent, so isPowerFlowRunning reports the requested mode regardless of
      // forwarding.
      if (_componentProvider.getMainContainer() instanceof IPowerFlowComponent)
      {
         ((IPowerFlowComponent) _componentProvider.getMainContainer()).startPowerFlowView();
      }
   }

   /**
    * Stop current involvement in power flow display.
    */
   public void stopPowerFlowView()
   {
      _isPowerFlowRunning = false;

      if (_componentProvider.getMainContainer() instanceof IPowerFlowComponent)
      {
         ((IPowerFlowComponent) _componentProvider.getMainContainer()).stopPowerFlowView();
      }
   }

   /**
    * Updates the power flow on the view.
    * @param locationHint - not used
    *
    * @return <b>valid</b>
    */
   public boolean updatePowerFlow(IPosition locationHint)
   {
      // The location hint is ignored; the whole main container updates its power flow at once.
      if (_componentProvider.getMainContainer() instanceof IPowerFlowComponent)
      {
         return ((IPowerFlowComponent) _componentProvider.getMainContainer()).updatePowerFlow();
      }
      else
      {
         // Without a power flow capable main container there is nothing to update, so the update
         // reports false.
         return false;
      }
   }

   /**
    * Deletes power flow data.
    */
   public void clearPowerFlowData()
   {
      if (_componentProvider.getMainContainer() instanceof IPowerFlowComponent)
      {
         ((IPowerFlowComponent) _componentProvider.getMainContainer()).clearPowerFlowData();
      }
   }

   /**
    * Sets current colour for printing
    * @param printColour for power flow in elements gray
    */
   public void setPrintColour(Color printColour)
   {
      // not needed
   }

   /**
    * Grays the component
    * @param grayed not used; the component is always grayed
    */
   public void setColor(Color grayed)
   {
      // The colour argument is ignored and the container is always set to grayed, never un-grayed,
      // through this call.
      if (_componentProvider.getMainContainer() instanceof IPowerFlowComponent)
      {
         ((IPowerFlowComponent) _componentProvider.getMainContainer()).setGrayed(true);
      }
   }

   /**
    * Gets current colour for power flow
    * @return always <code>null</code>
    */
   public Color getPowerFlowColour()
   {
      // not needed
      return null;
   }

   /**
    * Repaints the component(s)
    */
   public void repaint()
   {
     // not needed

   }

   /**
    * Gets (one) bounds of the component(s)
    * @return always <code>null</code>
    */
   public Rectangle getBounds()
   {
      // not needed
      return null;
   }

   /**
    * Set the (bar-) display type in all of the graphic elements of the element-> the number pre-sets the number status bars.
    * @param displayType
    */
   public void setDisplayType(short displayType)
   {
      // The display type is passed on unchanged; any range checking is left to the container.
      if (_componentProvider.getMainContainer() instanceof IPowerFlowComponent)
      {
         ((IPowerFlowComponent) _componentProvider.getMainContainer()).setPowerFlowDisplayType(displayType);
      }
   }

   /**
    * Returns the current power flow state of this object
    * and its sub-elements
    * @return <b>true</b>, if power flow is currently enabled for display
    */
   public boolean isPowerFlowRunning()
   {
      // This reflects only the last start or stop call on this object, not the state of the
      // container.
      return(_isPowerFlowRunning);
   }
}
