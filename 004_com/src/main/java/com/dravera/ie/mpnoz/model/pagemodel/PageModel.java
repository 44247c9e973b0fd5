package com.dravera.ie.mpnoz.model.pagemodel;

import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;

/**
 * This PageModel describes characteristic of a Page (component - as required by workspace pane elements)
 */
public interface PageModel {

  /**
   * Get total number of logic rows set for page
   * 
   * @return number of Rows
   */
  int getNumRows();

  /**
   * Get total number of logic columns set for page
   * 
   * @return number of columns
   */
  int getNumColumns();

  /**
   * Gets Page Comment info
   * 
   * @return Comment text
   */
  String getPageComment();

  /**
   * Set Page Comment Info
   * 
   * @param commText
   * @return true if comment sucessfully set or else its false
   */
  boolean setPageComment(String commText);

  /**
   * Get complete comment model (OutputBox model)
   * 
   * @return IOutputTextModel
   */
  IOutputTextModel getCommentTextModel();
  
  /**
   * Get number of page associated with page model
   * 
   * @return number of page
   */
  int getPageNumber();

}
