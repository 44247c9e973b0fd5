/*
 * Tab view that can be selected, tells registered listeners about added messages and exports its
 * messages into a DOM element.
 */
package com.dravera.ie.iec.gui.operationresultviews;

import org.w3c.dom.Element;

public interface IOutputView extends ITabView  
{
  void select();
  boolean addMessageListener(IOutputMessageListener p_aListener);
  boolean removeMessageListener(IOutputMessageListener p_aListener);
  void Export2XML(Element p_domMessage);
}
