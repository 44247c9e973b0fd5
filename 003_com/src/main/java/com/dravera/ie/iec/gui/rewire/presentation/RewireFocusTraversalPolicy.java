/*
 * Focus order comes from a fixed vector of components. First, default and initial focus go to
 * element 0 and last focus to the final element. Forward and backward moves step through the
 * vector, skip disabled components and never wrap around. The vector must hold at least one
 * element, or the element lookups throw.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.Vector;

public class RewireFocusTraversalPolicy extends FocusTraversalPolicy
{
   /**
    * This is the caller's vector itself, and its element order is the traversal order.
    */
   private Vector _components = null;

   public RewireFocusTraversalPolicy( Vector components )
   {
      super();
      _components = components;
   }

   public Component getDefaultComponent( Container container )
   {
      return (Component)_components.elementAt(0);
   }

   public Component getFirstComponent( Container container )
   {
      return (Component)_components.elementAt(0);
   }

   public Component getLastComponent( Container container )
   {
      return (Component)_components.elementAt(_components.size()-1);
   }

   public Component getComponentAfter( Container container, Component component )
   {
      //Intelligentere Methode: nur tatsächlich enabled Components abfragen!
      Component nextComp = null;
      // Returns null when the component is not in the vector, is the last element, or has only
      // disabled components after it. With [A, B disabled, C], the component after A is C and the
      // component after C is null.
      for ( int i=0; i < _components.size(); i++ )
      {
         if ( _components.elementAt(i).equals( component ) )
         {
            if ( i != _components.size()-1 )
            {
               int j=i+1;
               nextComp = (Component)_components.elementAt(j);
               while (!nextComp.isEnabled() && j != _components.size()-1 )
               {
                  j++;
                  nextComp = (Component)_components.elementAt(j); 
               }
               if ( nextComp.isEnabled() )
               {
                  return nextComp;
               }
            }
         }
      }
      return null;
   }

   public Component getComponentBefore( Container container, Component component )
   {
      //Intelligentere Methode: nur tatsächlich enabled Components abfragen!
      Component prevComp = null;
      
      for ( int i=0; i < _components.size(); i++ )
      {
         if ( _components.elementAt(i).equals( component ) )
         {
            if ( i != 0 )
            {
               int j=i-1;
               prevComp = (Component)_components.elementAt(j);
               // The scan stops at index 0 even if that element is disabled. The check below then
               // yields null rather than wrapping to the end.
               while (!prevComp.isEnabled() && j != 0 )
               {
                  j--;
                  prevComp = (Component)_components.elementAt(j); 
               }
               if ( prevComp.isEnabled() )
               {
                  return prevComp;
               }
            }
         }
      }
      return null;
   }

   public Component getInitialComponent( Window window )
   {
      return (Component)_components.elementAt(0);
   }
}
