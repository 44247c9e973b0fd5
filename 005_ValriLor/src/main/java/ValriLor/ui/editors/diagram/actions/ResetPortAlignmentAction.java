/*
 * Offers a "Reset Port Alignment" submenu for a single selected component, with one entry per
 * declared port type plus "All". The group action built with only a part and type never runs a
 * command. Its buildMenu creates a child action for each type name and marks it individual. Each
 * child works out its matching ports when enablement is checked, and run builds a
 * ResetPortAlignmentCommand from that port list. The group is enabled only on the first enablement
 * check after buildMenu has added children, because that check sets _isEmptyGroup back to true.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.parts.ComponentEditPart;
import ValriLor.util.IMenuBuilder;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchPart;

/**
 * This action will reset the alignment and position of the given ports.
 */
public class ResetPortAlignmentAction extends SelectionAction implements IMenuBuilder
{
   /**
    * Builds a child entry bound to one component and one port type name, where "All" matches every
    * typed port.
    */
   public ResetPortAlignmentAction (IWorkbenchPart part, AcmeComponent acmeComponent, String portType, String type)
   {
      super (part);
      // The menu text is set only for the "$ResetPortAlignment$" type; the type string is also the
      // action id and request type.
      if (type.equals ("$ResetPortAlignment$"))
      {
         setText ("Reset Port Alignment");
      }
      setId (type);
      _request = new Request (type);
      _acmeComponent = acmeComponent;
      _portType = portType;
   }
   
   public ResetPortAlignmentAction (IWorkbenchPart part, String type)
   {
      super (part);
      if (type.equals ("$ResetPortAlignment$"))
      {
         setText ("Reset Port Alignment");
      }
      setId (type);
      _request = new Request (type);
   }

   protected boolean calculateEnabled()
   {
      // A group that has just had children added is enabled once, then flagged empty again;
      // otherwise a group has no component, so calculateElementEnabled returns false.
      if (isGroupAction && !_isEmptyGroup)
      {
         _isEmptyGroup = true;
         return true;
      }

      return calculateElementEnabled();
   }
   
   protected boolean calculateElementEnabled()
   {
      if (_acmeComponent == null)
         return false;
      else
      {
         // Rebuilds the port list on every call, so getCommand uses the result of the latest
         // enablement check.
         _ports = new LinkedList<AcmePort>();
         AcmeEnumeration ae = _acmeComponent.getPorts();
         while (ae.moreItems())
         {
            AcmePort port = (AcmePort)ae.getNextItem();
            AcmeEnumeration aeTypes = ((AcmeElement)port).getDeclaredTypes();
            boolean portAdded = false;
            while (!portAdded && aeTypes.moreItems())
            {
               String portType = ((AcmeElementType)aeTypes.getNextItem()).getTypeName();
               // A port is added at most once, when any declared type matches; ports without
               // declared types never match, even for "All". For example, ports p1{A}, p2{B} and
               // p3{} give [p1] for "A" and [p1, p2] for "All".
               if (portType.equals(_portType) || _portType.equals("All"))
               {
                  _ports.add (port);
                  portAdded = true;
               }
            }
         }
      }
      if (_ports.size() > 0)
         return true;
      else
         return false;
   }

   protected void setIndividualAction()
   {
      // Marks a child built by buildMenu so that run and getCommand act on it.
      isGroupAction = false;
   }

   /**
    *  Find the unique types of ports for an element
    */
   protected Set getAvailableTypes (AcmeElement element)
   {
      Set ret = new HashSet();
      if (element instanceof AcmeComponent)
      {
         AcmeEnumeration ae = ((AcmeComponent)element).getPorts();
         while (ae.moreItems())
         {
            AcmePort port = (AcmePort)ae.getNextItem();
            AcmeEnumeration aeTypes = ((AcmeElement)port).getDeclaredTypes();
            while (aeTypes.moreItems())
            {
               AcmeElementType type = (AcmeElementType)aeTypes.getNextItem();
               // Names from every declared type of every port are collected once each, since the
               // set drops duplicates.
               ret.add (((AcmeType)type).getTypeName());
            }
         }
      }
      // "All" is always present, so a non-component element yields a set of size one.
      ret.add ("All");
      return ret;
   }

   // build a submenu with one action per port type
   public IMenuManager buildMenu()
   {
      MenuManager manager = new MenuManager (getText());

      // Any selection other than exactly one object gives an empty submenu.
      if (getSelectedObjects().size() != 1)
      {
         return manager;
      }

      if (getSelectedObjects().get (0) instanceof ComponentEditPart)
      {
         ComponentEditPart ep = (ComponentEditPart)getSelectedObjects().get (0);
         if (ep.getModel() instanceof AcmeComponent)
         {
            AcmeComponent element = (AcmeComponent)ep.getModel();

            if (_request.getType().equals ("$ResetPortAlignment$"))
            {
               Set types = getAvailableTypes (element);
               // A size above one means at least one port declares a type, and only then are
               // children added and the group marked non-empty.
               if (types.size() > 1) //more than 1 because there is now "All"
               {
                  _isEmptyGroup = false;
                  Iterator i = types.iterator();
                  while (i.hasNext())
                  {
                     String typeName = (String)i.next();
                     
                     ResetPortAlignmentAction action = null;
                     
                     action = new ResetPortAlignmentAction(getWorkbenchPart(), element, typeName, (String)_request.getType() );
                     
                     action.setIndividualAction();
                     action.setText (typeName);
                     manager.add (action);
                  }
               }
            }
         }
      }
      return manager;
   }

   public void run()
   {
      if (!isGroupAction)
      {
         // The group action ignores run; individual actions run their command through the
         // inherited execute.
         execute (getCommand());
      }
   }

   protected org.eclipse.gef.commands.Command getCommand()
   {
      if (!isGroupAction)
      {
         // The command gets the ports gathered by the last calculateElementEnabled call and a null
         // announcer.
         return new ResetPortAlignmentCommand ((String)_request.getType(), _acmeComponent, _ports, _portType, null);
      }
      return null;
   }
   
   private Request _request;
   private boolean isGroupAction = true;
   private boolean _isEmptyGroup = true;
   
   private AcmeComponent _acmeComponent;
   private String _portType;
   private LinkedList _ports;
}
