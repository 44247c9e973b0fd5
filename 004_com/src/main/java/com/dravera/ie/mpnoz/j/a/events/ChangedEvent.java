/*
 * Event reporting that watched blocks changed: the caller's list becomes the new values and the
 * old values stay null.
 */
package com.dravera.ie.mpnoz.j.a.events;

import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.project.ChangeType;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.project.WatchlistChangeEvent;

import java.util.List;

public class ChangedEvent extends AbstractWatchlistEvent<BlockDescriptor> implements WatchlistChangeEvent<BlockDescriptor> {
  
  // construction ------------------------------------------------------------
  
  public ChangedEvent(WatchListManager watchlistManager, List<BlockDescriptor> changedBlockDescriptors) {
    // The list is kept as given, not copied, so edits the caller makes to it afterwards show
    // through getNewValues.
    super(watchlistManager, ChangeType.CHANGED, null, changedBlockDescriptors);
  }
  
}
