/*
 * Resets port placement on a component by clearing stored X and/or Y coordinates of the given
 * ports. Which coordinates are cleared depends on the placement rule for each port's first
 * declared type, looked up in a copy of the component's visualization. Cleared values are saved,
 * one entry per port, and undo writes back the non-null ones. Both execute and undo then notify
 * the global change manager that the component's ports were aligned.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.model.ModelCommand;
import ValriLor.ui.editors.diagram.styles.ComponentVisualization;
import ValriLor.ui.editors.diagram.styles.PlacementRule;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

public class ResetPortAlignmentCommand extends ModelCommand
{
   public static final String RESET_ALIGNMENT = "$ResetPortAlignment$";
   private final static String RESET_ALIGNMENT_REQUEST = "$ResetPortAlignment$";
   
   public ResetPortAlignmentCommand (String commandType, AcmeComponent acmeComponent, List ports, String portType, Object announcer)
   {
      super (commandType);
      _announcer = announcer;
      _portList = ports;
      _acmeComponent = acmeComponent;
   }

   public boolean canExecute()
   {
      // Only a non-null, non-empty port list makes the command runnable.
      if (_portList != null && _portList.size() > 0)
         return true;
      else
         return false;
   }

   public boolean canUndo()
   {
      return true;
   }

   public void execute()
   {
      // Both saved-value lists are recreated on every execute, so redo saves the values present at
      // that time.
      setLabel (new StringBuffer ("Reset Port Alignment of ").append (((AcmeElement)_acmeComponent).getName()).toString());
      Iterator iter = _portList.iterator();
      _oldXList = new ArrayList();
      _oldYList = new ArrayList();

      ComponentVisualization cv = null;
      // Rules are read from a copy of the registry visualization for this component; if it is not
      // a ComponentVisualization, nothing is cleared and no notification is sent.
      Object vis = VisualStyleRegistry.getVisualization (_acmeComponent).copy (_acmeComponent);
      if (vis instanceof ComponentVisualization)
         cv = (ComponentVisualization)vis;
      if (cv != null)
      {
         while (iter.hasNext())
         {
            AcmePort port = (AcmePort)iter.next();
            // Only the first declared type is consulted, and a port with no declared type gets a
            // null type name.
            Object declaredType = ((AcmeElement)port).getDeclaredTypes().getNextItem();
            String portType = declaredType == null ? null : ((AcmeElementType)declaredType).getTypeName();
            PlacementRule rule = null;
            Iterator iterRules = cv.getPortPlacementRules().iterator();
            while (iterRules.hasNext())
            {
               PlacementRule aRule = (PlacementRule)iterRules.next();
               // The first rule whose type equals the port's type name is used; with no match,
               // nothing is cleared for that port.
               if (aRule._type.equals (portType))
               {
                  rule = aRule;
                  break;
               }
            }
            Point x = null;
            Point y = null;
            if (rule != null)
            {
               // Alignment 1 or 2, or side 1 or 2, clears X; alignment 3 or 4, or side 3 or 4,
               // clears Y; alignment 5 clears both, so a rule can clear both coordinates.
               if (rule._alignment == 1 ||
                   rule._alignment == 2 ||
                   rule._side == 1 ||
                   rule._side == 2)
               {
                  x = Helper.getX ((AcmeElement)port);
                  if (x != null)
                     Helper.clearX ((AcmeElement)port);
               }
               if (rule._alignment == 3 ||
                   rule._alignment == 4 ||
                   rule._side == 3 ||
                   rule._side == 4)
               {
                  y = Helper.getY ((AcmeElement)port);
                  if (y != null)
                     Helper.clearY ((AcmeElement)port);
               }
               if (rule._alignment == 5)
               {
                  x = Helper.getX ((AcmeElement)port);
                  if (x != null)
                     Helper.clearX ((AcmeElement)port);
                  y = Helper.getY ((AcmeElement)port);
                  if (y != null)
                     Helper.clearY ((AcmeElement)port);
               }
            }
            // one entry per port, so undo stays aligned with _portList
            _oldXList.add (x);
            _oldYList.add (y);
         }
         // The change manager is told once, after all ports are processed.
         ValriLorChangeManager.globalChangeManager.onAlignPorts (_acmeComponent, _announcer);
      }
   }

   public void redo()
   {
      // Runs execute again, which reads and clears the current values and replaces the saved
      // lists.
      execute();
   }

   public void undo()
   {
      Iterator iter = _portList.iterator();
      int i = 0;
      // Stops at the shorter of the port list and the saved list, so it does nothing after an
      // execute that found no ComponentVisualization.
      while (iter.hasNext() && i < _oldXList.size())
      {
         AcmePort port = (AcmePort)iter.next();
         Point x = (Point)_oldXList.get(i);
         Point y = (Point)_oldYList.get(i);
         // Null entries were never cleared, so only saved coordinates are written back, X from the
         // saved point's x and Y from its y.
         if (x != null)
            Helper.setX ((AcmeElement)port, x.x);
         if (y != null)
            Helper.setY ((AcmeElement)port, y.y);
         i++;
      }
      ValriLorChangeManager.globalChangeManager.onAlignPorts (_acmeComponent, _announcer);
   }

   private AcmeComponent _acmeComponent;
   private List _portList;

   // Old data used for undo
   private List _oldXList;
   private List _oldYList;
   private Object _announcer;
}
