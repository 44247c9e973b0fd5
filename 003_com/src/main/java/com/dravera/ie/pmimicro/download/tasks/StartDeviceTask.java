/*
 * Progress task that shows a starting message, opens a connection through the shared
 * DownloadManager, tells the device to start its application and closes the connection again.
 * setProgressManager must be called before start or cancel, since both report to that manager. The
 * task counts as one progress increment and reports itself finished only when the start call
 * returns without an exception.
 */
package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.model.versioninfo.DiagnosticFileInfo;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Progress task that starts the application on the PMI.
 */
public class StartDeviceTask implements IProgressTask{

  private IProgressManager _manager;
  private boolean _full;
  private File _versionFile;
  private String _projectPath;
  private IPMImicroApp _app;
  private DiagnosticFileInfo _localVersion;
  private boolean _cancelled = false;
  private ArrayList _configfiles = new ArrayList();
  private ArrayList _langfiles = new ArrayList();
  private File _langVerFile;
  private DiagnosticFileInfo _langVersionInfo;
  private DiagnosticFileInfo _deviceMenuLangVersion;
  private String _baudRate;


  public StartDeviceTask(String baudRate) {

    _baudRate = baudRate;

  }

  /**
   * Returns one increment, matching the single update at step 0 in start.
   */
  public int getNumberOfIncrements() {

    //This task uses one step in the progress dialog
    int noOfIncr = 1;

    return noOfIncr;
  }

  /**
   * Marks the task cancelled and reports it finished at once, so a manager must already be set.
   */
  public void cancel() {
    _cancelled = true;

    _manager.finishedTask();

  }

  public void setProgressManager(IProgressManager manager) {
    _manager = manager;

  }

  public void start() throws DownloadToolsException {

    _manager.update(0, PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.STARTING_DEVICE"));

    // closeConnection runs even if startApp throws; finishedTask only when the start succeeded.
    DownloadManager.getInstance().openConnection();

    try {
      DownloadManager.getInstance().startApp();
    } finally {
      DownloadManager.getInstance().closeConnection();
    }

    _manager.finishedTask();

  }
}
