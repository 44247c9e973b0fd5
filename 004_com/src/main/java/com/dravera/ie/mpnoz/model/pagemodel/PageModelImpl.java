/*
 * Page model that fixes row count, column count and page number when it is built but keeps no
 * comment text of its own. Comment reads and writes go to the PageInterface, keyed by the page
 * number, and one PageCommentTextModel wrapping this instance serves every edit field.
 */
package com.dravera.ie.mpnoz.model.pagemodel;

import com.dravera.ie.mpnoz.middleware.PageInterface;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;

public class PageModelImpl implements PageModel {

  // Page related info
  private final int            _numRows;
  private final int            _numColumns;

  private final int            _pageNum;

  private final IOutputTextModel _commentModel;
  private final PageInterface _lnkPages;

  public PageModelImpl(int rows, int columns, PageInterface pageInterface, int pageNumber) {
    _numRows = rows;
    _numColumns = columns;

    _pageNum = pageNumber;
    _lnkPages = pageInterface;

    _commentModel = new PageCommentTextModel(this);

  }

  public int getNumRows() {
    return _numRows;
  }

  public int getNumColumns() {
    return _numColumns;
  }

  public int getPageNumber() {
    return _pageNum;
  }

  public String getPageComment() {
    return _lnkPages.getPageCommentForPage(_pageNum);
  }

  public boolean setPageComment(String pageComment) {
    // A comment of exactly the limit length is stored; a longer one leaves the stored text
    // untouched and returns false.
    if (pageComment.length() <= _lnkPages.getMaxPageCommentSize()) {
      _lnkPages.setPageCommentForPage(_pageNum, pageComment);
      return true;
    }
    return false;
  }

  public IOutputTextModel getCommentTextModel() {
    return _commentModel;
  }

}
