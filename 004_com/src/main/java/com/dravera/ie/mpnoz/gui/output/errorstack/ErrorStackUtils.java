package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.mpnoz.gui.output.messages.IMessageOutputController;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A utility class with methods for reading the error stack and the CRCs.
 *
 */
public class ErrorStackUtils {

  private final static Logger logger = LoggerFactory.getLogger(ErrorStackUtils.class);

  /** private constructor */
  private ErrorStackUtils() {
    // hidden
  }

  /**
   * Reads the error stack from the connected device, passing whether the
   * hardware CRC matches the CRC including level 3 from the system model.
   *
   * @return <code>ErrorStackLine</code> array read from the device
   **/
  public static ErrorStackLine[] getErrorStackData() {
    boolean useUniqueProgCRC;
    int hardwareCRC = getHardwareCRC();
    int low3SafeCRC = getSafeCRCIncludingLevel3();
    // The unique program CRC is used only when the hardware CRC equals the model CRC. A failed
    // hardware read gives -1, which matches only a model CRC of -1.
    useUniqueProgCRC = (hardwareCRC == low3SafeCRC);
    ErrorStackLine[] errorStackLines =
        MiddlewareHolder.getMiddleware().getOnlineInterface().loadStackData(useUniqueProgCRC);
    return errorStackLines;
  }

  /** return the value of the CRC including level 3 from the system model. */
  public static int getSafeCRCIncludingLevel3() {
    int safeCRCIncLevel3 = MiddlewareHolder.getMiddleware().getOnlineInterface().getSafeCRCIncludingLevel3();
    return safeCRCIncLevel3;
  }

  /** return the value of the CRC from the hardware */
  public static int getHardwareCRC() {
    // get the CRC from the device at chip level
    int hardwareCRC = -1;
    SafeFSCRCJob mpnozcrc = MiddlewareHolder.getMiddleware().getOnlineInterface().getMPNOZCRC();
    try {
      hardwareCRC = mpnozcrc.getSafeFSProgCRCfromHardware();
    } catch (Exception e) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
    }
    // -1 marks a failed read, including a null CRC job, which throws inside the try. It returns
    // before the result check, so no message is shown.
    if (hardwareCRC == -1) {
      return -1;
    }
    if (mpnozcrc != null) {
      int mpnozLibResult = mpnozcrc.getResult();
      // Any result other than 40 shows the failure cause in the message output, but the hardware
      // CRC is still returned.
      if (mpnozLibResult != 40) {
        String errMsg = mpnozcrc.getFailureCause();
        IMessageOutputController msgOutput = IMessageOutputController.SingleTon.getInstance();
        int outputWindowMode = 2;
        msgOutput.showMessage(errMsg, outputWindowMode);
      }
    }
    return hardwareCRC;
  }
}
