/*
 * Abstract java.util.Observer that declares inform, attach and detach for IFstatusBar objects,
 * with no implementation of its own.
 */
package com.dravera.ie.iec.gui.statusview;

import java.util.Observer;

public abstract class PSSObserver implements Observer
{
   public abstract void inform();
   public abstract void attach(IFstatusBar pFsebarObj);
   public abstract void detach(IFstatusBar pFsebarObj);
}
