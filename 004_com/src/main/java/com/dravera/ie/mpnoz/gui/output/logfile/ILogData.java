package com.dravera.ie.mpnoz.gui.output.logfile;

/**
 * One entry of the project log that the device keeps, as the log output window and the log file
 * list show it.
 */
public interface ILogData
{
  String getOperatingHourCounter();

  String getFailsafeCRCAsHexString();

  String getProjectName();

  /** Whether the entry carries the date and time columns of the log table. */
  boolean supportsDateAndTime();
}
