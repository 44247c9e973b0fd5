package com.dravera.ie.mpnoz.gui.output.logfile;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/**
 * A place to keep the log's data and easy access.
 * 
 */
public class OriginalLogData implements ILogData
{
  /**
   * These defaults are always overwritten, because the only constructor assigns all three fields.
   */
  private String _operatingHours = "200 hours";
  private String CRC = "27AA";
  private String _projectName = "name";

  /**
   * Set the project log's data and format the operating hours with {@link MessageFormat#format(String, Object[])}.
   * 
   * @param hours
   * @param crc
   * @param projectName
   */
  public OriginalLogData(int hours, String crc, String projectName)
  {
    // -1 means no operating hours and leaves the column empty. Otherwise the hours are passed as a
    // String, not an int. This keeps MessageFormat from applying number grouping, so 1200 stays
    // "1200" rather than "1,200".
    _operatingHours = (hours == -1 ? ""
        : MessageFormat.format(
        MPNOZResourceManager.instance().getResourceString("LogOutputWindow_Operating_Hours_Tag"), hours + ""));
    CRC = crc;
    _projectName = projectName;
  }

  /**
   * @return the crc
   */
  @Override
  public String getFailsafeCRCAsHexString()
  {
    return CRC;
  }

  /**
   * @param crc
   *          the crc to set
   */
  public void setCRC(String crc)
  {
    CRC = crc;
  }

  /**
   * @return the operatingHours
   */
  @Override
  public String getOperatingHourCounter()
  {
    return _operatingHours;
  }

  /**
   * @param operatingHours
   *          the operatingHours to set
   */
  public void setOperatingHours(String operatingHours)
  {
    _operatingHours = operatingHours;
  }

  /**
   * @return the projectName
   */
  @Override
  public String getProjectName()
  {
    return _projectName;
  }

  /**
   * @param projectName
   *          the projectName to set
   */
  public void setProjectName(String projectName)
  {
    _projectName = projectName;
  }

  /**
   * The original project log holds no date and time.
   */
  @Override
  public boolean supportsDateAndTime()
  {
    return false;
  }
}
