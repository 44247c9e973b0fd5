package com.dravera.ie.mpnoz.model.pagemodel;

import java.util.EventObject;

/**
 * This PageEvent class extends EventObject class.
 */
public class PageEvent extends EventObject {

  /** serial version identifier */
  private static final long serialVersionUID = -7187157545241717439L;

  /**
   * integer values defined as events for a page.
   */
  public static final int PAGE_INSERTED = 100;
  /**
   * Event type codes. PageModelManager reacts only to INSERTED, DELETED and MOVED.
   */
  public static final int PAGE_DELETED = 101;
  public static final int PAGE_ADDED = 102;
  public static final int PAGE_MOVED = 103;
  /**
   * Values as defined above
   */
  private final int _type;
  
  /**
   * page number that had that event
   */
  private int _pageNumber;

  /** page name which had changed */
  private String _pageName;

  
  /**
   * Constructor for creating a page event object.
   * 
   * @param obj
   * @param type
   */
  public PageEvent(Object obj, int type) {
    // This constructor leaves the page number at 0 and the page name null.
    super(obj);
    _type = type;
  }
  
  /**
   * @param source
   * @param type
   * @param pageNumber
   * @param originalPageName
   */
  public PageEvent(Object source, int type, int pageNumber, String originalPageName) {
    // The original page name is what PageModelManager uses as the tab name.
    super(source);
    this._type = type;
    _pageNumber = pageNumber;
    _pageName = originalPageName;
  }

  /**
   * Returns the number corresponding to the page that had the event.
   * 
   * @return int - as described above
   */
  int getPageNumber() {
    // These getters are package-private, so only pagemodel classes can read event details.
    return _pageNumber;
  }

  /**
   * Returns the event value.
   * 
   * @return int - as described above.
   */
  int getType() {
    return _type;
  }

  /**
   * @return page name label
   */
  String getPageName() {
    return _pageName;
  }
}
