/*
 * Wraps a byte stream in a character reader whose charset comes from a leading byte-order mark, or
 * else from the given default. The constructor runs init, which reads up to four bytes, picks the
 * charset and pushes back any bytes that are not part of the mark, so reading starts at the first
 * content byte.
 */
package com.dravera.ie.mpnoz.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;

public class EncodingDetectingReader {

  private final PushbackInputStream _pushBackIS;
  private InputStreamReader _inStream;
  private final String _expectedEncoding;
  private boolean _isUTF8 = false;

  /**
   * Four bytes of pushback, enough to return every peeked byte when no mark matches.
   */
  private static final int PUSHBACK_BUFFER_SIZE = 4;

  public EncodingDetectingReader(InputStream is, String defaultEncoding) throws IOException {
    this._pushBackIS = new PushbackInputStream(is, PUSHBACK_BUFFER_SIZE);
    this._expectedEncoding = defaultEncoding;
    init();
  }

  public void close() throws IOException {
    this._inStream.close();
    this._pushBackIS.close();
  }

  public String getEncoding() {
    // Returns the default passed in, not the charset a mark selected.
    return this._expectedEncoding;
  }

  public BufferedReader getBufferedReaderWithFileEncoding() {
    return new BufferedReader(this._inStream);
  }

  public boolean isUTF8Encoded() {
    return this._isUTF8;
  }

  protected void init() throws IOException {
    // Later calls keep the first reader and leave the stream untouched.
    if (this._inStream != null) {
      return;
    }
    // Check for BOM
    byte[] bom = new byte[4];
    // The first bytes are a BOM, if present
    int readByteCount = this._pushBackIS.read(bom, 0, bom.length);
    int unreadLength = 0;
    String charset;

    // Check for BOM
    if (bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
      charset = "UTF-8";
      this._isUTF8 = true;
      unreadLength = readByteCount - 3;
    } else if (bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF) { // FE FF: UTF-16, big-endian
      charset = "UTF-16BE";
      unreadLength = readByteCount - 2;
    } else if (bom[0] == (byte) 0xFF
        && bom[1] == (byte) 0xFE
        && !(readByteCount == 4 && bom[2] == (byte) 0x00 && bom[3] == (byte) 0x00)) // FF FE: UTF-16, little-endian
    {
      // The extra test stops a four-byte FF FE 00 00 from matching here, so it reaches the
      // UTF-32LE branch.
      charset = "UTF-16LE";
      unreadLength = readByteCount - 2;
    } else if (bom[0] == (byte) 0x00
        && bom[1] == (byte) 0x00
        && bom[2] == (byte) 0xFE
        && bom[3] == (byte) 0xFF) // 00 00 FE FF: UTF-32, big-endian
    {
      charset = "UTF-32BE";
      unreadLength = readByteCount - 4;
    } else if (bom[0] == (byte) 0xFF
        && bom[1] == (byte) 0xFE
        && bom[2] == (byte) 0x00
        && bom[3] == (byte) 0x00) // FF FE 00 00: UTF-32, little-endian
    {
      charset = "UTF-32LE";
      unreadLength = readByteCount - 4;
    }
    // Use the default
    else {
      charset = this._expectedEncoding;
      if (this._expectedEncoding.equals("UTF-8")) {
        this._isUTF8 = true;
      }
      // With no mark, every byte read is content and is pushed back.
      unreadLength = readByteCount;
    }

    // Push back the bytes read after the BOM
    if (unreadLength > 0) {
      // Example: EF BB BF 41 gives readByteCount 4 and unreadLength 1, so the byte 41 is pushed
      // back from offset 3.
      this._pushBackIS.unread(bom, (readByteCount - unreadLength), unreadLength);
    }
    // Fewer bytes were read than the BOM length; nothing is pushed back
    else if (unreadLength < -1) {
      this._pushBackIS.unread(bom, 0, 0);
    }

    if (charset == null) {
      this._inStream = new InputStreamReader(this._pushBackIS);
    } else {
      this._inStream = new InputStreamReader(this._pushBackIS, charset);
    }
  }
}
