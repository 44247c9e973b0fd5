package com.dravera.ie.mpnoz.gui.output.logfile;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;

/**
 * A project log entry of the extended log format: the date and time it was written, the operating
 * hours, both CRCs and the project name, formatted for the log table.
 */
public class ExtendedLogFormattedData implements ILogData
{
  private final Calendar _timeStamp = Calendar.getInstance();
  private final String _operatingHours;
  private final String _failsafeCrc;
  private final String _standardCrc;
  private final String _projectName;

  public ExtendedLogFormattedData(int years, int months, int days, int hours, int minutes, int seconds,
      int operatingHours, String failsafeCrc, String standardCrc, String projectName)
  {
    _timeStamp.clear();
    _timeStamp.set(years, months - 1, days, hours, minutes, seconds);
    // passed as a String, as in OriginalLogData, so that the hours get no number grouping
    _operatingHours = MessageFormat.format(
        MPNOZResourceManager.instance().getResourceString("LogOutputWindow_Operating_Hours_Tag"), operatingHours + "");
    _failsafeCrc = failsafeCrc;
    _standardCrc = standardCrc;
    _projectName = projectName;
  }

  public String getDate()
  {
    return DateFormat.getDateInstance().format(_timeStamp.getTime());
  }

  public String getTime()
  {
    return DateFormat.getTimeInstance().format(_timeStamp.getTime());
  }

  @Override
  public String getOperatingHourCounter()
  {
    return _operatingHours;
  }

  @Override
  public String getFailsafeCRCAsHexString()
  {
    return _failsafeCrc;
  }

  @Override
  public String getProjectName()
  {
    return _projectName;
  }

  @Override
  public boolean supportsDateAndTime()
  {
    return true;
  }
}
