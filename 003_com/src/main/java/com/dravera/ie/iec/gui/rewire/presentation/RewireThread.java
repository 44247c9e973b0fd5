/*
 * Runs one command away from the calling thread: addCommand stores it and starts a new thread
 * whose run calls execute.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.common.util.ICommand;

public class RewireThread implements Runnable
{
   private ICommand _command;

   public RewireThread() { }

   /**
    * Führt das Kommando in einem neuen Thread aus.
    */
   public void addCommand( ICommand command )
   {
      _command = command;
      new Thread( this ).start();
   }

   public void run()
   {
      _command.execute();
   }
}
