package com.dravera.ie.iec.gui.middletiermodel;

import java.util.HashMap;
import java.util.Map;

/**
 * The class BlockManager.
 */
public final class BlockManager {

  /**
   * The map which contains the datablocks.
   */
  private Map _datablocks;

  /**
   * The instance.
   */
  private static BlockManager _instance = null;

  /**
   * Lazy singleton without synchronization; the map itself is not thread-safe.
   */
  private BlockManager() {
    _datablocks = new HashMap();
  }

  /**
   * Gets an instance of this class.
   * @return an instance
   */
  public static BlockManager instance() {
    if (_instance == null) {
      _instance = new BlockManager();
    }
    return _instance;
  }

  /**
   * Adds a block to the map.
   * @param blockNumber
   *          the block number
   * @param block
   *          the block
   */
  public void addBlock(final short blockNumber, final IBlock block) {
    // Keys are boxed Short values. Adding a block number that is already present replaces the
    // block stored under it.
    _datablocks.put(new Short(blockNumber), block);
  }

  /**
   * Gets a block from the map.
   * @param blockNumber
   *          the block number
   * @return the block
   */
  public IBlock getBlock(final short blockNumber) {
    IBlock result = null;
    // Returns null both when the number is absent and when the stored value is not an IBlock.
    Object object = _datablocks.get(new Short(blockNumber));
    if (object instanceof IBlock) {
      result = (IBlock) object;
    }
    return result;
  }

  /**
   * Removes a block from the map.
   * @param blockNumber
   *          the block number
   */
  public void removeBlock(final short blockNumber) {
    _datablocks.remove(new Short(blockNumber));
  }

  /**
   * Checks, if a block is in the map.
   * @param blockNumber
   *          the block number
   * @return true if the map contains the block
   */
  public boolean containsBlock(final short blockNumber) {
    return _datablocks.containsKey(new Short(blockNumber));
  }
}
