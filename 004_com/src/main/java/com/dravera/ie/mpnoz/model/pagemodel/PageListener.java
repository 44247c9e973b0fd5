package com.dravera.ie.mpnoz.model.pagemodel;

import java.util.EventListener;

/**
 * Model for the event listener for page events.
 * 
 */
public interface PageListener extends EventListener {

  /**
   * Called to update the status of the pages based on the event.
   * 
   * @param event
   */
  void projectPagesModified(PageEvent event);
}
