/*
 * Shared constants for device transfers: numeric result codes, fixed USB file paths and names,
 * HTTP status codes and timeout, and node names used in directory and system files.
 */
package com.dravera.ie.mpnoz.io;

public class ProtocolConstants {
  public static final int SUCCESS = 0;

  public static final int FAILURE = 1;

  public static final int FAILURE_RESTORING_DATA = 2;

  /**
   * CANCELLED is negative so it stays distinct from SUCCESS and both failure codes.
   */
  public static final int CANCELLED = -1;

  // Root path of the USB drive
  public static final String USB_ROOT = "/usb0/";

  // Predefined file names in USB Root
  public static final String PROJECT_SYS_FILENAME = "project.sys";

  /**
   * HTTP status codes are kept as strings, so they must be compared with the string form of a
   * status rather than with an integer.
   */
  public static final int HTTP_TIMEOUT = 5000;
  public static final String HTTP_RESPONSE_204_NO_CONTENT = "204";
  public static final String HTTP_RESPONSE_201_CREATED = "201";
  public static final String HTTP_RESPONSE_200_OK = "200";
  public static final String HTTP_RESPONSE_403_FORBIDDEN = "403";
  public static final String HTTP_RESPONSE_413_TOO_LARGE = "413";
  public static final String HTTP_RESPONSE_404_NOT_FOUND = "404";
  public static final String HTTP_RESPONSE_405_NOT_ALLOWED = "405";
  public static final String HTTP_RESPONSE_500_URL_INVALID = "500";
  public static final String HTTP_RESPONSE_503_SERVICE_UNAVAILABLE = "503";
  public static final String HTTP_RESPONSE_505_VERSION_NOT_SUPPORTED = "505";

  public static final String DIR_NODE = "dir";

  public static final String FILE_NAME = "file";

  /**
   * These are the same three bytes that EncodingDetectingReader looks for at the start of a stream
   * to detect UTF-8.
   */
  public static final byte UTF8_BOM[] = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};

  public static final String DIR_IN_SYS_FILE = "directory";
  public static final String CONTAINER_IN_SYS_FILE = "container";
}
