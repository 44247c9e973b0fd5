package com.dravera.ie.iec.gui.common.pgcomponents.event;

/**
 * Interface for modifiable objects.
 * Note, generally is does not force the implementing object to
 * call ModifyListeners when it is modified.
 */
public interface IModifiable
{
/** register a modifylistener at this object
 * if adding does not subscribe a listener the method does nothing
 */
 public void addModifyListener(IModifyListener ml);

 /** removes a registered modifylistener for this object
 * if no listener is removed, the method does nothing.
 */
 public void removeModifyListener(IModifyListener ml);
}
