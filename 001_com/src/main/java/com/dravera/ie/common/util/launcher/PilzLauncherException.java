/*
 * A launcher-specific APilzException whose constructors pass the context and level straight to the
 * superclass.
 */
package com.dravera.ie.common.util.launcher;

import com.dravera.ie.common.exceptions.APilzException;

public class PilzLauncherException extends APilzException
{
   private static final long serialVersionUID = -7382942308401381309L;

   public PilzLauncherException()
   {
      super();
   }

   public PilzLauncherException(String context)
   {
      super(context);
   }
   
   public PilzLauncherException(int exceptionLevel)
   {
      super(exceptionLevel);
   }
   
   /**
    * The arguments are reordered here, because the superclass takes the level first and then the
    * context.
    */
   public PilzLauncherException(String context,int exceptionLevel)
   {
      super(exceptionLevel,context);
   }
   
}
