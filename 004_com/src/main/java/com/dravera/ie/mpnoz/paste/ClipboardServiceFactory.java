/*
 * Hands out one shared BlockCopyService, a ClipboardCopier created at class load.
 */
package com.dravera.ie.mpnoz.paste;

public class ClipboardServiceFactory {

  private static BlockCopyService clipboard = new ClipboardCopier();

  public static BlockCopyService getClipboard() {
    return clipboard;
  }
}
