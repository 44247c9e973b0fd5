/*
 * Hands out one shared BlockPasteService, a PasteManager created at class load.
 */
package com.dravera.ie.mpnoz.paste;

public class BlockPasteServiceFactory {
  private static final BlockPasteService manager = new PasteManager();

  public static BlockPasteService getManager() {
    return manager;
  }
}
