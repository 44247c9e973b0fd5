/*
 * Turns a byte array into hex text, either one "0x.." entry per byte or one per little-endian
 * 16-bit value, split into rows whose width comes from DataFormat. The constructor fixes the data.
 * withTitle, truncateToMaxRows and withoutDecoration set options on the same instance and return
 * it, so calls chain before asByteFormat. asShortFormat reads only the data and ignores those
 * options, always printing offset headers and line separators.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Bytes;
import com.google.common.primitives.Shorts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.List;

/**
 * Formats raw byte data into a group of displayable Strings,
 * either as hex bytes or as little endian hex shorts, one row per group.
 */
public class HexDumpFormatter {
  private final ImmutableList<Byte> data;
  private String title;

  /**
   * Zero or negative means no row limit; asByteFormat truncates only when this is positive and
   * smaller than the number of rows.
   */
  private int maxRows = 0;
  private boolean withRowHeader = true;
  private boolean withlineSeperators = true;

  private static final String lineSeparator = System.getProperty("line.separator");

  public HexDumpFormatter(byte[] bytes) {
    // The list is copied, so later writes to the caller's array do not change the output.
    this.data = ImmutableList.copyOf(Bytes.asList(bytes));
  }

  public HexDumpFormatter withTitle(String inTitle) {
    this.title = inTitle;
    return this;
  }

  public HexDumpFormatter truncateToMaxRows(int inMaxRows) {
    this.maxRows = inMaxRows;
    return this;
  }

  public HexDumpFormatter withoutDecoration() {
    withRowHeader = false;
    withlineSeperators = false;

    return this;
  }

  public String asByteFormat() {
    List<List<Byte>> partition = Lists.partition(data, DataFormat.BYTEFORMAT.width);
    int offset = 0;
    StringBuilder builder = new StringBuilder();

    if (title != null && !title.isEmpty()) {
      builder.append(title);
    }

    // With 10 rows and maxRows 4, a truncation note is appended right after the title and rows 0
    // to 3 are kept; with maxRows 10 or more, all rows stay and no note is added.
    if (maxRows > 0 && maxRows < partition.size()) {
      builder.append("[Truncated to " + maxRows + " rows of data]");
      partition = partition.subList(0, Math.min(maxRows, partition.size()));
    }

    if (withlineSeperators) {
      builder.append(lineSeparator);
    }
    for (List<Byte> group : partition) {
      if (withRowHeader) {
        // The offset is printed twice, in hex and in zero-padded decimal, so an offset of 16 gives
        // "0x00000010 (0016):".
        builder.append(String.format("0x%08x (%04d):", offset, offset));
      }

      List<String> headerList = Lists.newArrayListWithExpectedSize(partition.size());
      for (Byte b : group) {
        // A negative byte is formatted as its unsigned value, so -1 prints as 0xff.
        headerList.add(String.format("0x%02x", b));
      }

      builder.append(Joiner.on(",").join(headerList));
      // Without separators the rows run together with nothing between them, since the joiner only
      // separates entries within a row.
      if (withlineSeperators) {
        builder.append(lineSeparator);
      }
      offset += DataFormat.BYTEFORMAT.width;
    }

    return builder.toString();
  }

  public String asShortFormat() {
    List<List<Short>> partition =
        Lists.partition(Shorts.asList(toLittleEndian(data)), DataFormat.SHORTFORMAT.width);

    int offset = 0;
    StringBuilder builder = new StringBuilder();

    for (List<Short> group : partition) {
      builder.append(String.format("0x%08x (%d): ", offset, offset));
      List<String> headerList = Lists.newArrayListWithExpectedSize(partition.size());
      for (Short s : group) {
        headerList.add(String.format("0x%04x", s));
      }
      builder.append(Joiner.on(",").join(headerList));
      builder.append(lineSeparator);

      offset += DataFormat.BYTEFORMAT.width;
    }

    return builder.toString();
  }

  // Interprets the byte data as little endian shorts.
  private short[] toLittleEndian(List<Byte> bigEndian) {
    // Bytes 0x01, 0x02 read little-endian give the short 0x0201; with an odd byte count the short
    // buffer covers only whole pairs, so the last byte is dropped.
    ByteBuffer bb = ByteBuffer.wrap(Bytes.toArray(bigEndian));
    bb.order(ByteOrder.LITTLE_ENDIAN);
    bb.rewind();
    ShortBuffer shortBuffer = bb.asShortBuffer();
    short[] shorts = new short[shortBuffer.remaining()];
    shortBuffer.get(shorts);
    return shorts;
  }
}
