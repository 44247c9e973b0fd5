package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

/**
 * CheckSum utility class
 *
 *
 */
public class CheckSumUtil {

  /**
   * Returned when the file cannot be read or opened. It is distinct from any real Adler-32 value,
   * since those are never negative.
   */
  private static final int CHECKSUM_INT = -1;

  /**
   * Calculates the checksum for the a data and returns a long value. Data can be a file
   *
   * @param strData
   * @return checkSumData
   */
  public long inputCheckSum(String strData) {
    long checkSumData;

    CheckedInputStream check = null;
    try {
      FileInputStream fstream = new FileInputStream(strData);
      check = new CheckedInputStream(fstream, new Adler32());
      // available() is only an estimate of the bytes that can be read without blocking, and a
      // single read() may fill less than the buffer. The stream is therefore read until its end so
      // that the checksum covers the whole file.
      int inDataLength = check.available();
      byte[] bufferData = new byte[Math.max(inDataLength, 1)];
      while (check.read(bufferData) != -1) {
        // the checksum is updated by each read
      }
      checkSumData = check.getChecksum().getValue();
    } catch (IOException e) {
      checkSumData = CHECKSUM_INT;
    } finally {
      try {
        if (check != null) {
          check.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        PilzCommonPlugin.getDefault().log(e);
      }
    }

    return checkSumData;
  }

  /**
   * Calculates the checksum for the a data and returns a long value. Data can be a file
   *
   * @param strData
   * @return checkSumData
   */
  public long outputCheckSum(String strData) {
    long outCheckSumData = 0;

    CheckedOutputStream check = null;
    try {
      // Opening a FileOutputStream creates or truncates the file at this path. No bytes are
      // written, so the checksum is the Adler-32 start value for no data.
      FileOutputStream ostream = new FileOutputStream(strData);
      check = new CheckedOutputStream(ostream, new Adler32());
      outCheckSumData = check.getChecksum().getValue();

    } catch (IOException e) {
      outCheckSumData = CHECKSUM_INT;
    } finally {
      try {
        if (check != null) {
          check.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        PilzCommonPlugin.getDefault().log(e);
      }
    }

    return outCheckSumData;
  }

  /**
   * Calculates the checksum for the a data and returns a long value.
   *
   * @param buffer
   * @return long
   */
  public static long calculateCheckSum(byte[] buffer) {
    Checksum checkSum = new Adler32();
    // A null buffer throws NullPointerException. An empty buffer gives the Adler-32 start value,
    // 1.
    checkSum.update(buffer, 0, buffer.length);
    return checkSum.getValue();
  }

}
