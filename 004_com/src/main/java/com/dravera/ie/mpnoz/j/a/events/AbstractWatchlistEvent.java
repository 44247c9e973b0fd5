/*
 * Immutable record of one watchlist change. It holds the manager that raised it, the change type,
 * and the value lists before and after. The WatchlistChangeEvent getters return each one
 * unchanged, and subclasses only choose the type and build the two lists.
 */
package com.dravera.ie.mpnoz.j.a.events;

import com.dravera.ie.mpnoz.project.ChangeType;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.project.WatchlistChangeEvent;

import java.util.List;

public abstract class AbstractWatchlistEvent<T> implements WatchlistChangeEvent<T> {

  // fields ------------------------------------------------------------------
  
  private final WatchListManager watchlistManager;
  
  private final ChangeType eventType;
  
  /**
   * Null in AddedEvent and ChangedEvent, so readers must handle a null old-values list.
   */
  private final List<T> oldValues;
  
  private final List<T> newValues;
  
  // construction ------------------------------------------------------------
  
  public AbstractWatchlistEvent(WatchListManager watchlistManager, ChangeType eventType, List<T> oldValues, List<T> newValues) {
    // Lists are stored by reference with no copy or null check, so later edits to a caller's
    // mutable list show through the getters.
    this.watchlistManager = watchlistManager;
    this.eventType = eventType;
    this.oldValues = oldValues;
    this.newValues = newValues;    
  }
  
  // interface ---------------------------------------------------------------
  
  @Override
  public WatchListManager getWatchlistManager() {
    return watchlistManager;
  }

  @Override
  public List<T> getOldValues() {
    return oldValues;
  }

  @Override
  public List<T> getNewValues() {
    return newValues;
  }
  
  @Override
  public ChangeType getEventType() {
    return eventType;
  }

}
