/*
 * Wraps one MotionMonitorEf1mm2doModule reference in a serializable element that takes part in a
 * visitor walk: accept hands the element to the visitor, which can then read the wrapped module
 * through getModule.
 */
package com.dravera.ie.mpnoz.hardware.module;

import java.io.Serializable;

public class ModuleElement implements Visitable, Serializable
   {
      private static final long serialVersionUID = -5778450416751563080L;
      
      
      private final MotionMonitorEf1mm2doModule module;
      
      
      /**
       * Leaves module null, so getModule returns null for elements built this way.
       */
      protected ModuleElement()
      {
         this.module = null;
      }
      
      public ModuleElement(final MotionMonitorEf1mm2doModule module)
      {
         this.module = module;
      }
      
      /**
       * accept() method of the Visitor Pattern specifying that the visitor visits a ModuleElement.
       */
      @Override
      public void accept(ModuleVisitor moduleVisitor)
      {
         moduleVisitor.visit(this);
      }
      
      
      
      public MotionMonitorEf1mm2doModule getModule()
         {
            return module;
         }
   }
