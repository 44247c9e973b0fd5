/*
 * Event for a removed block. The old values hold only the removed descriptor, and the new values
 * list each watched item whose index is at or after it.
 */
package com.dravera.ie.mpnoz.j.a.events;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.project.ChangeType;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.project.WatchlistChangeEvent;

import java.util.stream.Collectors;

public class DeletedEvent extends AbstractWatchlistEvent<BlockDescriptor> implements WatchlistChangeEvent<BlockDescriptor> {
  
  // construction ------------------------------------------------------------
  
  public DeletedEvent(WatchListManager watchlistManager, BlockDescriptor blockDescriptor) {
    // The tail is read from the manager when the event is built, so it depends on the manager's
    // list at that moment. With items indexed 0 to 5 and index 3 deleted, it collects the items
    // with index 3, 4 and 5.
    super(watchlistManager, ChangeType.DELETED, ImmutableList.of(blockDescriptor), watchlistManager.getWatchedItems().stream().filter((item) -> {return item.getIndex() >= blockDescriptor.getIndex(); }).collect(Collectors.toList()));
  }
  
}
