/*
 * Translates numeric device online server status codes into localized message text. Each code
 * packs severity, program area, telegram id and message number into bit fields; the public
 * constants are built from those fields. The constructor fills a map from each known error code to
 * a resource key, and several codes share one key. Both getErrorMessage overloads look up that key
 * and resolve it through PMImicroResourceManager, falling back to a catch-all key for codes not in
 * the map. The map is filled once in the constructor and only read afterwards.
 */
package com.dravera.ie.pmimicro.middletier;

import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps device online server error codes to resource keys of user-readable messages.
 */
public class OnlineServerErrors {
	/**
	 * The masks split a 32-bit code into severity (bits 31 to 29), program area (28 to 24),
	 * telegram id (23 to 16), telegram command (15 to 8) and message number (7 to 0).
	 */
	private static long MASK_DOS_SEV = 0xe0000000;
	private static long MASK_DOS_PRG = 0x1f000000;
	private static long MASK_DOS_TELEGID = 0x00ff0000;
	private static long MASK_DOS_TELEGCOM = 0x0000ff00;
	private static long MASK_DOS_MSGNR = 0x000000ff;

	/**
	 * Each shift is the lowest bit position of the field selected by the mask of the same suffix.
	 */
	private static long SHIFT_DOS_SEV = 29;
	private static long SHIFT_DOS_PRG = 24;
	private static long SHIFT_DOS_TELEGID = 16;
	private static long SHIFT_DOS_TELEGCOM = 8;
	private static long SHIFT_DOS_MSGNR = 0;

	/**
	 * Severity values sit in the top three bits: success is 0, error is 1 << 29 = 0x20000000,
	 * command is 2 << 29 = 0x40000000.
	 */
	private static long SEV_DOS_SUCCESS = ((long) 0) << SHIFT_DOS_SEV;
	private static long SEV_DOS_ERROR = ((long) 1) << SHIFT_DOS_SEV;
	private static long SEV_DOS_COMMAND = ((long) 2) << SHIFT_DOS_SEV;

	/**
	 * Program area values occupy bits 28 to 24, for example connection is 2 << 24 = 0x02000000 and
	 * telegram manager is 3 << 24 = 0x03000000.
	 */
	private static long PRG_DOS_GENERAL = ((long) 0) << SHIFT_DOS_PRG;
	private static long PRG_DOS_REGISTER = ((long) 1) << SHIFT_DOS_PRG;
	private static long PRG_DOS_CONNECTION = ((long) 2) << SHIFT_DOS_PRG;
	private static long PRG_DOS_TELEGMAN = ((long) 3) << SHIFT_DOS_PRG;
	private static long PRG_DOS_TELEGMAN_PVIS = ((long) 4) << SHIFT_DOS_PRG;

	/**
	 * Every error constant below uses TELEGID_DOS_GENERAL, which is 0, so only severity, program
	 * area and message number vary among them.
	 */
	private static long TELEGID_DOS_GENERAL = ((long) 0) << SHIFT_DOS_TELEGID;
	private static long TELEGID_DOS_SET_BAUDRATE = ((long) 1) << SHIFT_DOS_TELEGID;
	private static long TELEGID_DOS_GETSET_DATETIME = ((long) 2) << SHIFT_DOS_TELEGID;
	private static long TELEGID_DOS_GET_FILEINFO = ((long) 3) << SHIFT_DOS_TELEGID;
	private static long TELEGID_DOS_READ_FILE = ((long) 4) << SHIFT_DOS_TELEGID;
	private static long TELEGID_DOS_WRITE_FILE = ((long) 5) << SHIFT_DOS_TELEGID;
	private static long TELEGID_DOS_DELETE_FILE = ((long) 6) << SHIFT_DOS_TELEGID;
	private static long TELEGID_DOS_STARTSTOP_APP = ((long) 7) << SHIFT_DOS_TELEGID;

	/**
	 * DOS_NO_ERROR evaluates to 0 and is not put in the map, so passing it to getErrorMessage
	 * yields the catch-all text.
	 */
	public static long DOS_NO_ERROR = SEV_DOS_SUCCESS | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 0;
	/**
	 * Worked value: 0x20000000 | 0 | 0 | 1 = 0x20000001, that is 536870913.
	 * DOS_FATAL_INTERNAL_ERROR (0x20000002) is not registered in the constructor and also falls to
	 * the catch-all.
	 */
	public static long DOS_COM_ERROR = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 1;
	public static long DOS_FATAL_INTERNAL_ERROR = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 2;

	public static long DOS_DEVICE_UNKNOWN = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 3;
	public static long DOS_NOT_SUPPORTED = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 4;
	public static long DOS_NOT_IMPLEMENTED = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 5;
  public static long DOS_FILE_NOT_FOUND = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 6;
  public static long DOS_FILE_OPEN_ERROR = SEV_DOS_ERROR | PRG_DOS_GENERAL | TELEGID_DOS_GENERAL | 7;
  
  /**
   * Connection codes combine error severity with the connection area, so DOS_CONN_TIMEOUT is
   * 0x20000000 | 0x02000000 | 5 = 0x22000005. Message number 14 has no constant, so a code ending
   * in 14 gets the catch-all text.
   */
  public static long DOS_CONN_EXISTING            = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 0;
  public static long DOS_CONN_OPEN                = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 1;
  public static long DOS_CONN_NOT_EXIST           = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 2;
  public static long DOS_CONN_RECEIVEDATA_ERROR   = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 3;
  public static long DOS_CONN_SENDDATA_ERROR      = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 4;
  public static long DOS_CONN_TIMEOUT             = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 5;
  public static long DOS_CONN_PORT_NOT_EXIST      = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 6;
  public static long DOS_CONN_PORT_IN_USE         = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 7;
  public static long DOS_CONN_PORT_INIT_ERROR     = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 8;
  public static long DOS_CONN_PORT_CLOSE_ERROR    = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 9;
  public static long DOS_CONN_SEQUENCEACTIVE      = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 10;
  public static long DOS_CONN_NO_SEQUENCEACTIVE   = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 11;
  public static long DOS_CONN_NOT_SEQUENCE_OWNER  = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 12;
  public static long DOS_CONN_BUSY                = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 13;
  public static long DOS_CONN_CRC_ERROR           = SEV_DOS_ERROR | PRG_DOS_CONNECTION | TELEGID_DOS_GENERAL | 15;

  /**
   * Telegram manager codes start at message number 1; DOS_TELEG_STATE_ERROR is 0x20000000 |
   * 0x03000000 | 1 = 0x23000001.
   */
  public static long DOS_TELEG_STATE_ERROR                  = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 1;
  public static long DOS_TELEG_STATE_BCC_ERROR              = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 2;
  public static long DOS_TELEG_STATE_OUT_OF_SYNC            = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 3;
  public static long DOS_TELEG_STATE_VALUE_NOT_SUPPORTED    = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 4;
  public static long DOS_TELEG_STATE_FILE_NOT_FOUND         = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 5;
  public static long DOS_TELEG_STATE_WRONG_TIMEOUT          = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 6;
  public static long DOS_TELEG_STATE_NOT_A_FILE             = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 7;
  public static long DOS_TELEG_STATE_TELEGRAM_UNKNOWN       = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 8;
  public static long DOS_TELEG_STATE_NO_APP                 = SEV_DOS_ERROR | PRG_DOS_TELEGMAN | TELEGID_DOS_GENERAL | 9;

  /**
   * Keys are boxed Long values, and HashMap matches them by value, so the fresh Long objects
   * created on lookup find the entries put here.
   */
  private final HashMap<Long, String> _errorMap = new HashMap<Long, String>();

  // Get logger
  private static final Logger logger = LoggerFactory.getLogger(OnlineServerErrors.class);

	/**
	 * All registered codes are distinct, so no put overwrites another and the order of
	 * registration does not affect lookups. Many codes deliberately share a message key, for
	 * example both DOS_NOT_SUPPORTED and DOS_NOT_IMPLEMENTED map to the feature-not-supported
	 * text.
	 */
	public OnlineServerErrors() {
	  // General errors
	  _errorMap.put(new Long(DOS_COM_ERROR), "DEVICE_ERROR.COM_ERROR");
	  _errorMap.put(new Long(DOS_DEVICE_UNKNOWN), "DEVICE_ERROR.DEVICE_UNKNOWN");
	  _errorMap.put(new Long(DOS_NOT_SUPPORTED), "DEVICE_ERROR.FEATURE_NOT_SUPPORTED");
    _errorMap.put(new Long(DOS_NOT_IMPLEMENTED), "DEVICE_ERROR.FEATURE_NOT_SUPPORTED");
    _errorMap.put(new Long(DOS_FILE_NOT_FOUND), "DEVICE_ERROR.FILE_NOT_FOUND_ON_PC");
    _errorMap.put(new Long(DOS_FILE_OPEN_ERROR), "DEVICE_ERROR.CANNOT_OPEN_FILE_ON_PC");

    // Connection errors
    _errorMap.put(new Long(DOS_CONN_EXISTING), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_OPEN), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_NOT_EXIST), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_RECEIVEDATA_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_SENDDATA_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_TIMEOUT), "DEVICE_ERROR.CONNECTION_TIMEOUT_ERROR");
    _errorMap.put(new Long(DOS_CONN_PORT_NOT_EXIST), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_PORT_IN_USE), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_PORT_INIT_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_PORT_CLOSE_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_SEQUENCEACTIVE), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_NO_SEQUENCEACTIVE), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_NOT_SEQUENCE_OWNER), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_BUSY), "DEVICE_ERROR.CONNECTION_ERROR");
    _errorMap.put(new Long(DOS_CONN_CRC_ERROR), "DEVICE_ERROR.CONNECTION_ERROR");

    // Telegramm errors
    _errorMap.put(new Long(DOS_TELEG_STATE_ERROR), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR");
    _errorMap.put(new Long(DOS_TELEG_STATE_BCC_ERROR), "DEVICE_ERROR.PMIMICRO_TRANSMISSON_ERROR");
    _errorMap.put(new Long(DOS_TELEG_STATE_OUT_OF_SYNC), "DEVICE_ERROR.PMIMICRO_TRANSMISSON_ERROR");
    _errorMap.put(new Long(DOS_TELEG_STATE_VALUE_NOT_SUPPORTED), "DEVICE_ERROR.BIT_TRANSMISSON_RATE_NOT_SUPPORTED");
    _errorMap.put(new Long(DOS_TELEG_STATE_FILE_NOT_FOUND), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR");
    _errorMap.put(new Long(DOS_TELEG_STATE_WRONG_TIMEOUT), "DEVICE_ERROR.TIMEOUT_NOT_SUPPORTED");
    _errorMap.put(new Long(DOS_TELEG_STATE_NOT_A_FILE), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR");
    _errorMap.put(new Long(DOS_TELEG_STATE_TELEGRAM_UNKNOWN), "DEVICE_ERROR.PMIMICRO_TRANSMISSON_ERROR");
    _errorMap.put(new Long(DOS_TELEG_STATE_NO_APP), "DEVICE_ERROR.PMIMICRO_DEVICE_ERROR"); 
	}

	/**
	 * The full code must match a registered value exactly; no mask is applied, so a code whose
	 * telegram id or command bits are set does not match any entry. Example: 0x22000005 resolves
	 * to the connection-timeout text.
	 */
	public String getErrorMessage(long errorCode) {
	  // Unknown codes and device errors are logged as warnings
	  String key = _errorMap.get(new Long(errorCode));
	  if (key == null) {
	    logger.warn("Unknown device error code = " + errorCode);
	    return PMImicroResourceManager.instance().getResourceString("DEVICE_ERROR.CATCH_ALL_ERROR");
	  } else {
	    // Only the four telegram codes mapped to the generic device error key reach this warning.
	    // Codes mapped to any other key return their text without logging.
	    if (key.equalsIgnoreCase("DEVICE_ERROR.PMIMICRO_DEVICE_ERROR")) {
	      logger.warn("Device error, code = " + errorCode);
	    }
	    return PMImicroResourceManager.instance().getResourceString(key);
	  }
  }

	/**
	 * Uses the same lookup as the single-argument overload but never logs, neither for unknown
	 * codes nor for device errors. For known codes it passes true and the caller's params to the
	 * manager's three-argument getResourceString.
	 */
	public String getErrorMessage(long errorCode, String[] params) {
    String  key = _errorMap.get(new Long(errorCode));
    if (key == null) {
      // The catch-all text is fetched without params, so values passed by the caller are dropped
      // for codes that are not in the map.
      return PMImicroResourceManager.instance().getResourceString("DEVICE_ERROR.CATCH_ALL_ERROR");
    }
    // The cast is needed because the three-argument getResourceString is called on
    // PMImicroResourceManager, while instance() is used without a cast elsewhere for the
    // one-argument form.
    return ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString(key, true, params);
  }
}
