package com.dravera.ie.mpnoz.model.pagemodel;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;

/**
 * This edit field model is merely about text store update/retrieve
 */
public class PageCommentTextModel implements IOutputTextModel {

  /** Page model whose comment is edited. */
  private PageModel _pageModel;

  /**
   * Creates the comment text model for the given page model.
   * 
   * @param pageModel - page model holding the comment
   */
  public PageCommentTextModel(PageModel pageModel) {
    _pageModel = pageModel;
  }

  /**
   * get data (for edit field) from page
   */
  public String getText() {
    // The comment is read from the page model on every call, so the edit field shows what the page
    // currently stores.
    return _pageModel.getPageComment();
  }

  /**
   * get the page model (this is helper method to have access to Page)
   * 
   * @return page model
   */
  public PageModel getPageModel() {
    return _pageModel;
  }

  /**
   * set data (for edit field) to page
   */
  public boolean setText(String text) {
    // The page model decides whether to accept the text. PageModelImpl returns false and stores
    // nothing when the text is longer than its page interface limit.
    return _pageModel.setPageComment(text);
  }

  /**
   * Limit maximum chars allowed
   * 
   * @return integer constant - maximum chars for a field.
   */
  public int getTextLimit() {
    // This limit comes from PNOZGUIUtil. PageModelImpl.setPageComment checks the PageInterface
    // limit instead.
    return PNOZGUIUtil.getMaxPageCommentSize();
  }

}
