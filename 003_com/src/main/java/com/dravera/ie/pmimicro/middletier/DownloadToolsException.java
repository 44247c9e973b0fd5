package com.dravera.ie.pmimicro.middletier;

/**
 * This class DownloadToolsException is used to recognize all the errors
 * occurred during the data exchange between the client & server.
 */
public class DownloadToolsException extends RuntimeException
{
  /** Represents the error message */
  private String _errorMsg = "";

  /** Represents the error */
  private long _error = -1;

  /**
   * Constructor.
   *
   * @param error Represents the error code for which the message needs to be
   *  obtained.
   */
  public DownloadToolsException(long error)
  {
    // The message is looked up once, when the exception is built, and Exception's own getMessage
    // stays null for this constructor.
    OnlineServerErrors errs = new OnlineServerErrors();
    String err = errs.getErrorMessage(error);
    _errorMsg = err;
    _error = error;
  }

  /**
   * This is another constructor. Along with the Error, it accepts the
   * arguments which are to be printed along with the error message.
   * @param error Represents the Error number.
   * @param args Represents the arguments associated with the Error number.
   */
  public DownloadToolsException(long error, String[] args)
  {
    OnlineServerErrors errs = new OnlineServerErrors();
    // The args are filled into the message for this error code.
    String err = errs.getErrorMessage(error, args);
    _errorMsg = err;
    _error = error;
  }

  /**
   * This is another constructor. It accepts Error string, which is to be
   * printed.
   * @param errorMsg Represents the Error message.
   */
  public DownloadToolsException(String errorMsg)
  {
    // This constructor leaves _error at -1, so code that compares getError against server error
    // codes never matches it.
    super(errorMsg);
    _errorMsg = errorMsg;
  }

  /**
   * Returns the error message in string format.
   * @return The message in string format.
   */
  public String getErrorMsg()
  {
    return _errorMsg;
  }

  /**
   * Returns the error number
   * @return The error number.
   */
  public long getError()
  {
    return _error;
  }

}// end of class
