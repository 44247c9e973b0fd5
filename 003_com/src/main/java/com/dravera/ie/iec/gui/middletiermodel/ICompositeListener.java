package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Interface ICompositeListener is a callback API on client side through which the client
 * receives information on the middle tier model data.
 * There is a subset of methods in this interface that allows to notify the middle tier to
 * create new compositeLd, cmd or fb objects.
 */
public interface ICompositeListener   {
  // create a new LD composite
  long CreateLDFrame(int  parentFrame, ICompositeLD compositeLD);

  /**
   * Like the other Create calls, this hands the native composite to the client and returns the
   * native result code.
   */
  long CreateFBFrame(int  parentFrame, ICompositeFB compositeFB);

  // create a new IL composite (command processor)
  long CreateILFrame(int  parentFrame, ICompositeIL compositeIL);

  // create a new CIL composite
  long CreateCalILFrame(int  parentFrame, ICompositeCalIL  compoCalIL);
  
  /**
   * Asks the client to open a parameter window for the given form; the return value is passed
   * through to the native side.
   */
  long CreateParamWindow(IFormParams formParams);

  // tells the potential frame for the specified composite that it can delete itself.
  long EraseFrame(int  compositePtr);
}
