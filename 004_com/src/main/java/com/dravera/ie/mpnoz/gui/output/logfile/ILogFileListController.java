package com.dravera.ie.mpnoz.gui.output.logfile;

/**
 * Controller of the project log tab of the output window (the device's log, read while online).
 */
public interface ILogFileListController
{
  void showLog();

  void updateLog();

  void selectTab();

  void close();

  /**
   * The one LogFileListController of the application, created on first use.
   */
  public static class SingleTon
  {
    private static ILogFileListController _instance;

    private SingleTon()
    {
    }

    public static ILogFileListController getInstance()
    {
      if (_instance == null)
        _instance = new LogFileListController();
      return _instance;
    }
  }
}
