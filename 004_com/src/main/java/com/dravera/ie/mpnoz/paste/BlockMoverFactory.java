/*
 * Hands out one shared BlockMover, a BlockMoverImpl created at class load.
 */
package com.dravera.ie.mpnoz.paste;

public class BlockMoverFactory {

  private static BlockMover moveManager = new BlockMoverImpl();

  public static BlockMover getMoveManager() {
    return moveManager;
  }
}
