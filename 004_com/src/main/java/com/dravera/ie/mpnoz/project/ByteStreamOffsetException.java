/*
 * Unchecked exception raised when a byte-stream offset or size check fails; it keeps both compared
 * sizes for the message.
 */
package com.dravera.ie.mpnoz.project;

public class ByteStreamOffsetException extends RuntimeException {
   private final int expectedOffsetSize;
   private final int byteSteamOffsetSize;

   public ByteStreamOffsetException(String message, int expectedOffsetSize, int byteSteamOffsetSize) {
      super(message);
      this.expectedOffsetSize = expectedOffsetSize;
      this.byteSteamOffsetSize = byteSteamOffsetSize;
   }
   
   @Override
   public String getMessage() {
      // The sizes follow the caller's text with no separator, so callers end their message with
      // one, as in ": ".
      return super.getMessage() + "expectedOffsetSize=(" + expectedOffsetSize + ") != byteSteamOffsetSize(" + byteSteamOffsetSize + ")";
   }
}
