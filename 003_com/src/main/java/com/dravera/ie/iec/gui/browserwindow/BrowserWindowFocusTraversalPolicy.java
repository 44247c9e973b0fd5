package com.dravera.ie.iec.gui.browserwindow;

import com.dravera.ie.iec.gui.common.PGTabbedPane;
import com.dravera.ie.iec.gui.common.tree.PilzTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * The BrowserWindowFocusTraversalPolicy handled the focus order of the 
 * Browser Windows.
 */
public class BrowserWindowFocusTraversalPolicy extends FocusTraversalPolicy
{
   /**
    * Determines the Component that should receive the focus after aComponent.
    * The Component after aComponent depends on the focus order that was 
    * originally returned when aContainer was focus-traversed.  However, the 
    * focus order of any or all Components in the Container might have changed 
    * since then. (This includes the possibility that aComponent is no longer a 
    * valid member of the Container.)
    * 
    * @param aContainer  the focus-cycle-root or focus traversal policy provider 
    *                    whose focus-traversable Components are being iterated
    * @param aComponent  the Component that currently has the focus
    * @return the selected tab or the tabbed pane, or null
    */
   public Component getComponentAfter(Container aContainer, 
                                      Component aComponent)
   {
      // Stays null for any container other than PGBrowserWin and for any component other than a
      // tabbed pane or tree.
      Component aReturnValue = null;
   
      // The policy only knows the layout of a browser window; other containers get no successor.
      if(aContainer instanceof PGBrowserWin)
      {
         PGBrowserWin browser = (PGBrowserWin)aContainer;
         
         // From the tab strip, focus moves into the content of the selected tab.
         if(aComponent instanceof PGTabbedPane)
         {
            aReturnValue = browser.getSelectedTab();
         }
         else if(aComponent instanceof PilzTree)
         {
            // From the tree, focus returns to the tabbed pane, so forward traversal cycles between
            // the two.
            aReturnValue = browser.getTabbedPane();
         }
      }
      
    
      return aReturnValue; 
   }


   /**
    *  Determines the Component that should receive the focus before 
    *  aComponent. The Component before aComponent depends on the focus order 
    *  that was originally returned when aContainer was focus-traversed. 
    *  However, the focus order of any or all Components in the Container might 
    *  have changed since then. (This includes the possibility that aComponent 
    *  is no longer a valid member of the Container.)
    * 
    * @param aContainer  the focus-cycle-root or focus traversal policy provider 
    *                    whose focus-traversable Components are being iterated
    * @param aComponent  the Component that currently has the focus
    * @return the selected tab or the tabbed pane, or null
    */                                  
   public Component getComponentBefore(Container aContainer, 
                                       Component aComponent)
   {
      // Null for foreign containers and for components other than a tabbed pane or tree.
      Component aReturnValue = null;
      
      if(aContainer instanceof PGBrowserWin)
      {
         PGBrowserWin browser = (PGBrowserWin)aContainer;
         
         // Same mapping as getComponentAfter: with only two stops, backward and forward order are
         // identical.
         if(aComponent instanceof PGTabbedPane)
         {
            aReturnValue = browser.getSelectedTab();
         }
         else if(aComponent instanceof PilzTree)
         {
            // From the tree, focus goes back to the tabbed pane.
            aReturnValue = browser.getTabbedPane();
         }
      }
      
    
      return aReturnValue; 
   }


   /**
    *  Returns the first Component in the traversal cycle of aContainer. The 
    *  traversal cycle consists of a sequence of focus-traversable Components. 
    *  The first Component indicates the Component that should receive the 
    *  focus in a forward focus traversal operation.
    * 
    * @param aContainer the focus-cycle root or focus traversal policy provider 
    *                   whose first Component is being queried
    * @return TabbedPane
    */                                  
   public Component getFirstComponent(Container aContainer)
   {
      Component aReturnValue = null;
      
      // Traversal into a browser window always starts at the tabbed pane.
      if(aContainer instanceof PGBrowserWin)
      {
         aReturnValue = ((PGBrowserWin)aContainer).getTabbedPane();
      }

      return aReturnValue; 
   }


   /**
    *  Returns the last Component in the traversal cycle of aContainer. The 
    *  traversal cycle consists of a sequence of focus-traversable Components. 
    *  The last Component indicates the Component that should receive the focus 
    *  in a reverse focus traversal operation.
    * 
    * @param aContainer the focus-cycle root or focus traversal policy provider 
    *                   whose last Component is being queried
    * @return TabbedPane
    */                                  
   public Component getLastComponent(Container aContainer)
   {
      // The tabbed pane is also the last component, so a reverse cycle enters at the same place as
      // a forward one.
      Component aReturnValue = null;
      
      if(aContainer instanceof PGBrowserWin)
      {
         aReturnValue = ((PGBrowserWin)aContainer).getTabbedPane();
      }

      return aReturnValue; 
   }


   /**
    *  Returns the default Component to focus. This Component will be the first 
    *  to receive focus when traversing down into a new focus traversal cycle 
    *  rooted at aContainer. 
    * 
    * @param aContainer   the focus-cycle root or focus traversal policy 
    *                     provider whose default Component is being queried
    * @return TabbedPane
    */                                  
   public Component getDefaultComponent(Container aContainer)
   {
      // Default focus matches the first component so that entering the window and tabbing start
      // identically.
      Component aReturnValue = null;
      
      if(aContainer instanceof PGBrowserWin)
      {
         aReturnValue = ((PGBrowserWin)aContainer).getTabbedPane();
      }

      return aReturnValue; 
   }
}
