/*
 * Pairs a plain IO name with its variant that includes user text; only this package or subclasses
 * can build one.
 */
package com.dravera.ie.mpnoz.middleware.blocks;

public class IoNames {

  private String _io;
  private String _ioWithUsertext;

  public String getIOWithUserText() {
    return _ioWithUsertext;
  }

  public String getIO() {
    return _io;
  }

  protected IoNames(String io, String ioWithUserText) {
    _io = io;
    _ioWithUsertext = ioWithUserText;
  }

}
