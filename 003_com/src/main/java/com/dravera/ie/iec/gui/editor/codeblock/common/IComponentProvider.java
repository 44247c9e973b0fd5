package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;

/**
* This interface provides the main container
* of a component
*
*/
public interface IComponentProvider{
 /**
  * Returns the complete component
  * 
  * @return The main container
  */
 public CompositeContainer getMainContainer();
}
