package com.dravera.ie.iec.gui.common.tree;

/**
 * Provides interface to handle the popupmenu commands of Pilz nodes
 * @see PilzTreeNode
 */
public class PilzNodeCommand {
  
  public PilzNodeCommand(){}
  
  /**
   * Executes the custom code of the corresponding node
   */
  public void execute() {}
  
  /**
   * Deletes the custom code of the corresponding node
   */
  public void delete() {}
  
}
