/*
 * Abstract java.util.Observer that adds inform, attach and detach over IFstatusBar objects,
 * leaving all behaviour to subclasses.
 */
package com.dravera.ie.iec.gui.statusview;

import java.util.Observer;

public abstract class ApplicationObserver implements Observer
{
   public abstract void inform();

   public abstract void attach(IFstatusBar observer);

   public abstract void detach(IFstatusBar observer);

}
