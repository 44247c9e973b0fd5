package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Callback class on client side through which the client
 * receives cross reference updates.
 */

public class ICrossRefUpdateListener {
	
  /**  Receives updated cross reference lines; the default implementation does nothing.     */
  
  public long UpdateCrossRef(short crossRefLine[])
  {
	// Always returns 0; subclasses override this to react to updates.
	return 0;
  }
  
}
