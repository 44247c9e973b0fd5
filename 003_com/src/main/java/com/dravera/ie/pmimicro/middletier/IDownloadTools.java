package com.dravera.ie.pmimicro.middletier;

/**
 * This interface IDownloadTools defines the methods needed for the different
 * downloads from PC to PMI and vice versa.
 */

public interface IDownloadTools
{

  /**
   * Opens the serial communication to the Controller. Choose one
   * of the available ports for the serial connection.
   *
   * @param comPortName Name of the Comport to be opened. For  Instant
   *        values are "COM1" , "COM2" , "COM3" , "COM4" etc.
   * @param baudRate Code for Baudrate.
   *
   * @return result as long.
   */
  public long open(String comPortName, short baudRate);

  /** Connection id returned in Open.   @return connection id */
  public long getOpenResultConnectionId();


  /**
   * Closes the serial communication
   *
   * @param lConnection number
   *
   * @return result as long.
   */
  public long close(long lConnection);

  /**
   * Sends a file to a device.
   *
   * @param localPath Local path of the file.For Instant [C:\temp\download.itc]
   * @param remotePath Remote path of the storage plus filename.
   *        For Instant remote path [/system/download.itc]
   *
   * @return result as long.
   */
  public long sendFile(String localPath, String remotePath);


  /**
   * Reads the file information for the given file.
   *
   * @param fileName Name of the file
   * @param fileType Type of the file.
   *
   * @return result as long.
   */
  public long getFileInfo(String fileName, short fileType);

  /** Size of the file information array.  @return array size */
  public int getFileInfoResultSize();

  /**
   * Gets the file name.
   *
   * @param index Pointer to the filename to be get.
   *
   * @return filename.
   */
  public String getFileInfoResultName(int index);

  /**
   * Gets the file size
   *
   * @param index Pointer to the size of an array to be got.
   *
   * @return file size.
   */
  public int getFileInfoResultSize(int index);

  /**
   * Gets the file information  time - year
   *
   * @param index Pointer to the  time.
   *
   * @return year
   */
  public short getFileInfoResultTimeStampYear(int index);

  /**
   * Gets the file information Time - month
   *
   * @param index Pointer to the file  time.
   *
   * @return month
   */
  public byte getFileInfoResultTimeStampMonth(int index);

  /**
   * Gets the file information Time - day
   *
   * @param index Pointer to the file  time.
   *
   * @return day
   */
  public byte getFileInfoResultTimeStampDay(int index);

  /**
   * Gets the file information Time - hour
   *
   * @param index Pointer to the file  time.
   *
   * @return hour
   */
  public byte getFileInfoResultTimeStampHour(int index);

  /**
   * Gets the file information Time - minute
   *
   * @param index Pointer to the file  time.
   *
   * @return minute
   */
  public byte getFileInfoResultTimeStampMin(int index);

  /**
   * Gets the file information Time - second
   *
   * @param index Pointer to the file  time.
   *
   * @return second
   */
  public byte getFileInfoResultTimeStampSec(int index);

  /**
   * Specifies whether the entry is a file.
   *
   * @param index Pointer to the filename to be got.
   *
   * @return true if the entry is a file.
   */

  public boolean isFile(int index);

  /**
   * Deletes the file.
   *
   * @param fileName Name of the Filename to be deleted.
   *
   * @return result as long.
   */
  public long deleteFile(String fileName);

  /**
   * Sets the time of the PMI in decimal year like 2002.
   *
   * @param year Year
   * @param month Month
   * @param day Day
   * @param hour Hour
   * @param minute Minute
   * @param second Second
   *
   * @return result as long.
   */

  public long setTime(short year, byte month, byte day,
                                             byte hour, byte minute, byte second);

  /**
   * Gets the time from PMI.
   * @return result as long.
   */

  public long getTime();

  /** Gets the time - year */
  public short getTimeResultYear();

  /** Gets time - month. */
  public byte getTimeResultMonth();
  /** Gets time - day. */
  public byte getTimeResultDay();
  /** Gets time - hour. */
  public byte getTimeResultHour();
  /** Gets time - minute. */
  public byte getTimeResultMin();
  /** Gets time - second. */
  public byte getTimeResultSec();

  /**
   * Starts the application on the PMI.
   * @return result as long.
   */
  public long start();

  /**
   * Stops the application on the PMI.
   *
   * @return result as long.
   */
  public long stop();

  /**
   * Selects speed of communication for the serial link.
   *
   * @param comPortName The communication port name that has to be used for the
   *                    open connection.
   *
   * @param baudRate Code for Baudrate.
   *
   * @return result as long.
   */
  public long selectSpeed(String comPortName, short baudRate);

  /** Copies a file from the device to the PC.
   *
   * @param remotePath Remote path of the storage plus filename.
   *        For Instant remote path [/system/download.itc]
   *
   * @param localPath Local path of the file.For  Instant
   *        local path [C:\temp\download.itc]
   *
   * @return result as long.
   */
  public long getFile(String remotePath, String localPath);

  /**
   * This method gives the error comment
   * for the PMI telegramm error return code.
   *
   * @param errorCode Represents the Error Code.
   *
   * @return String the Error Message.
   */
  public String getErrorComment(long errorCode);

  /** Reads the list of available COM ports.
   *
   *  @return result as long.
   */
  public long getComPorts();

  /**
   * Gets number of com Ports.
   *
   * @return com port size
   */

  public int getNumberOfComPorts();

  /**
   * Gets the name of the com Port.
   *
   * @param index Pointer to the com port name.
   *
   * @return port name
   */

  public String getComPort(int index);

  /**
   * Baud rates are held as decimal strings; open and selectSpeed take a short code instead, so
   * callers must convert between the two. The fields are not final, so any caller can reassign
   * them.
   */
  public class BaudRates {
    public static String BAUD_19200 = "19200";
    public static String BAUD_38400 = "38400";
    public static String BAUD_57600 = "57600";
    /**
     * 115200 does not fit in a short, so the baudRate passed to open and selectSpeed cannot be the
     * literal rate.
     */
    public static String BAUD_115200 = "115200";
  }


  /** deletes the object this handle refers to
   *
   *  @param handle handle to of the objct to be deleted
   */

   public boolean Destroy(int handle);

}
