/*
 * Event for a single block added to a watchlist: no old values, and a one-element immutable list
 * holding the new descriptor.
 */
package com.dravera.ie.mpnoz.j.a.events;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.project.ChangeType;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.project.WatchlistChangeEvent;

public class AddedEvent extends AbstractWatchlistEvent<BlockDescriptor> implements WatchlistChangeEvent<BlockDescriptor> {

  // construction ------------------------------------------------------------
  
  public AddedEvent(WatchListManager watchlistManager, BlockDescriptor blockDescriptor) {
    // ImmutableList.of rejects null, so a null descriptor throws NullPointerException here.
    super(watchlistManager, ChangeType.ADDED, null, ImmutableList.of(blockDescriptor));
  }
  
}
