package com.dravera.ie.mpnoz.gui.output.logfile;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import org.eclipse.swt.widgets.Table;

/**
 * A controller for the log tab and all its elements.
 * 
 */
class LogFileListController implements ILogFileListController
{
  private IOutputWindow _outputWindow;
  private LogOutputWindow _logWindow;

  /**
   * Create the log registers. <BR>
   * Also create the {@link OnlineListener}. <BR>
   * _outputWindow will be set to {@link MPNOZFrame#getInstance()}.getPerspectiveController(). getWorkspaceTab()
   * .getOutputWindow().
   */
  public LogFileListController()
  {
    // The output window must be set before createLogWindow runs, because the table is built inside
    // its composite.
    this._outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();

    // No reference to the listener is kept here.
    new OnlineListener();
    createLogWindow();
  }

  /**
   * Create the log tab elements and bind them to _logWindow.
   */
  private void createLogWindow()
  {
    this._logWindow = new LogOutputWindow(this._outputWindow.getComposite());

    Table logTable = this._logWindow.getTableComponent();
    // The log tab is only registered when the table exists.
    if (logTable != null)
      this._outputWindow.addCustomComposite(
          MPNOZResourceManager.instance().getResourceString("LogFileListController_Log"), logTable, true);
  }

  /**
   * Display the log table.
   * 
   * @see ILogFileListController#showLog()
   */
  public void showLog()
  {
    Table logTable = this._logWindow.getTableComponent();
    // With no tab item for the table, a new window and tab are built and replace _logWindow. In
    // that branch the tab is not brought to the front and no separate update runs.
    if (this._outputWindow.getTabItem(logTable) == null)
    {
      createLogWindow();
    }
    else
    {
      this._logWindow.update();
      this._outputWindow.showComposite(logTable);
    }
  }

  /**
   * @see ILogFileListController#updateLog()
   */
  public void updateLog()
  {
    this._logWindow.update();
  }

  /**
   * Unused.
   */
  public void selectTab()
  {}

  /**
   * Dispose the log table if both windows exist.
   */
  public void close()
  {
    // Does nothing if construction did not get as far as creating both windows.
    if(this._outputWindow != null && this._logWindow != null)
      this._outputWindow.disposeComposite(this._logWindow.getTableComponent());
    
  }
}
