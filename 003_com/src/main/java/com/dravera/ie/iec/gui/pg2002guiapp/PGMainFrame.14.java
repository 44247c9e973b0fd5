package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.P9P10.P9P10ControlDialog;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsFileHandler;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsPasswordDialog;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsValidator;
import com.dravera.ie.iec.gui.online.dialogs.StartStopPSSDialog;
import com.dravera.ie.iec.gui.online.download.DownLoadLinkedFileDialog;
import com.dravera.ie.iec.gui.online.download.DownLoadProgressDialog;
import com.dravera.ie.iec.gui.online.download.DownloadSelectedBlocksDialog;
import com.dravera.ie.iec.gui.online.pssdatetime.SetPssDateTime;
import com.dravera.ie.iec.gui.online.upload.UploadPSSProject;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.tree.TreePath;

public final class PGMainFrame extends PilzMainFrame
      implements
      ActionListener,
      java.util.Observer,
      IAttributes,
      IBooleanObserver,
      java.awt.event.WindowListener,
      java.awt.event.ComponentListener,
      WindowFocusListener,
      ITextConstants

{

  private static PGMainStatusBar STATUS_BAR;
  private boolean _downloadingBlks = false;
  private Vector  _downloadingBlocksVec;





  /**
   * Runs the download, after asking whether the data blocks are to be
   * downloaded as well.
   */
  private void doDownloadCheck(boolean onlyModifiedBlocks) {
    boolean pssRunning  = false;
    // The run state that counts depends on the mode: FS mode checks isFSRun, otherwise isSTRun.
    if (AppOperationMode.FSmode.getState())
    {
      pssRunning = Application.instance().getPss().GetStatus().isFSRun();
    }
    else
       pssRunning = Application.instance().getPss().GetStatus().isSTRun();
    DownLoadProgressDialog dlp = new DownLoadProgressDialog(this,
        ResUtils.getResString("PG_DLP_DOWNLOAD_PROGRESS"));


    // The data block question is asked only for a full download outside FS mode; downloads of
    // selected blocks and FS mode keep the dialog's default for data blocks.
    if(!_downloadingBlks && !AppOperationMode.FSmode.getState() ){

        int retval = getConfirmation("DOWNLOAD_DBS");

        // -1 cancels the whole download and clears DOWNLOAD_IN_PROCESS, so the state is not left
        // set.
        if(retval == -1){
            getAppState("DOWNLOAD_IN_PROCESS").setState(false);
            return;
        }
        // Any answer other than 0 or -1 still downloads, but without the data blocks.
        if(retval!=0)
          dlp.setDownloadDBs(false);

    }
    dlp.setStopPSSExplicitly(true);
    if (dlp.initialise(pssRunning, onlyModifiedBlocks))
    {

      dlp.executeWholeProcess();
    }
    else
    {
      // A failed initialise also clears DOWNLOAD_IN_PROCESS, as the cancel path does.
      getAppState("DOWNLOAD_IN_PROCESS").setState(false);
    }
  }

  /** Uploads the access rights of the PSS to the file, reporting in the output view.
   */
  public void handleUploadAccessRights() {
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleUploadAccessRights");
      uploadAccessRights(false);
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleUploadAccessRights");
    }

  /**Uploads the password protection to the File
   * @param nonUI boolean true to show the messages in dialogs
   *              false to write them to the output view
   */
  public void uploadAccessRights(boolean nonUI) {
    // Any answer other than 0 from the warning aborts before the connection is checked.
    if (getConfirmation("ACCESS_RIGHTS_UPLOAD_WARNING")!=0){
        return;
    }
    if (Application.instance().getPss().GetStatus().isConnected()) {
      // An unprotected PSS has no rights to save, so it is reported as empty and the file is left
      // untouched.
      if (AccessRightsValidator.instance().isPssProtected(this.getPssAccessRights()))
      {
        if (pssSupportsAccessRights())
        {
          try
          {
            // Waits up to 1000 for the shared semaphore so that no other PSS operation runs at the
            // same time; on timeout only the access error dialog is shown.
            Semaphore.getSoleInstance().acquire(1000,this,"handleUploadAccessRights");
            WaitCursor.get().startTimer(this);
            int[] accessFiledata = AccessRightsFileHandler.instance().convertFromOnlineAccessRights(getPssAccessRights());
            // Data of length 0 or 1 is reported as an empty PSS in the same way as an unprotected
            // one, and no file is written.
            if (accessFiledata!=null&&accessFiledata.length>1)
            {
              AccessRightsFileHandler.instance().saveAccessDataToFile(accessFiledata);
              displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_UPLOAD_COMPLETED"),536870912L,nonUI);
            }
            else
              displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_EMPTY"),
                               536870912L, nonUI);

          }
          catch(Semaphore.TimedOutException ex)
          {
            DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_ACCESS_ERROR"));
          }
          finally
          {
            WaitCursor.get().stopTimer();
            Semaphore.getSoleInstance().release(this);
          }
        }
        else
        {
          displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_NO_SUPPORT"),
                           -2147483648L, nonUI);
        }
      }
      else
        displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_EMPTY"),
                         536870912L, nonUI);
    }
    else
      DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_UPLOAD_CONNECTION_ERROR"));
  }

  /**
   * Checks the requested rights against the access rights of the PSS.
   */
  public boolean validateUser(int requestedRights)
  {
    return validateUser(requestedRights, true);
  }

  public boolean validateUser(int requestedRights, boolean nonUI)
  {
   AccessRightsValidator.instance().setAccessData(getPssAccessRights());
    return AccessRightsValidator.instance().verifyUserAccess(requestedRights, nonUI);
  }

  /**
   * Downloads the access rights from the file to the PSS.
   */
  public void handleDownLoadAccessRights()
  {
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownLoadAccessRights");
      downloadAccessRights(false,AccessRightsFileHandler.instance().convertToOnlineAccessRights(AccessRightsFileHandler.instance().getAccessFiledata()));
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownLoadAccessRights");
    }

  public void handleP9P10Configurator() {
          P9P10ControlDialog configDlg = new P9P10ControlDialog(this);
          // The configurator flag is set before setVisible, since a modal dialog would block here
          // until it closes.
          PGMainFrame.setPLC_CONFIG_OPEN(true);
          configDlg.setVisible(true);

      }

  /** Method for Downloading Access Rights
   * @param nonUI boolean true to show the messages in dialogs
   *                      false to write them to the output view
   * @param accessRightsData int[] containing the AccessRightsData from file
   */
  public void downloadAccessRights(boolean nonUI , int[] accessRightsData){
    if (Application.instance().getPss().GetStatus().isConnected())
    {
      if (pssSupportsAccessRights())
      {
        // Rights level 17 is checked here, against the rights read from the PSS; messages follow
        // nonUI.
        if (this.validateUser(17, nonUI))
        {
          try
          {
            Semaphore.getSoleInstance().acquire(1000,this,"handleDownLoadAccessRights");
            WaitCursor.get().startTimer(this);
            int[] pssAccessRights = getPssAccessRights();
            // With null file data nothing is written and no message is shown; only the semaphore
            // and wait cursor are handled.
            if (accessRightsData!=null)
            {
              boolean pssProtected = AccessRightsValidator.instance().isPssProtected(pssAccessRights);
              // a password value of 65535 asks for no new password
              boolean passwordChanged = pssProtected && accessRightsData[0]!=pssAccessRights[0]
                  && accessRightsData[0]!=65535;
              if (passwordChanged || !pssProtected)
              {
                // A password change on a protected PSS is refused unless the password held by the
                // PSS object matches the current PSS password in pssAccessRights[0].
                if (pssProtected && Application.instance().getPss().GetAccessRightsPassword()!=pssAccessRights[0])
                {
                  // This early return and the cancel return below call stopTimer and release
                  // themselves, and the finally block then calls both a second time.
                  displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_ADMIN_PASS_CHANGE_ERROR"),-2147483648L, nonUI);
                  WaitCursor.get().stopTimer();
                  Semaphore.getSoleInstance().release(this);
                  return;
                }
                boolean pssUnPassworded = false;
                // The password dialog is shown only when the file carries a real password; with
                // 65535 the rights are written without asking.
                if (accessRightsData[0]!=65535)
                {
                  if (!AccessRightsValidator.instance().isPssProtected(pssAccessRights))
                    pssUnPassworded = true;
                  AccessRightsPasswordDialog pwdDialog = new AccessRightsPasswordDialog(pssUnPassworded);
                  pwdDialog.setAccessPassword(accessRightsData[0]);
                  pwdDialog.setVisible(true);
                  if (pwdDialog.isCancelled())
                  {
                    WaitCursor.get().stopTimer();
                    Semaphore.getSoleInstance().release(this);
                    return;
                  }
                }
              }
              // SetAccessRights returns 0 on success; any other value is reported as a failure.
              if (Application.instance().getPss().SetAccessRights(accessRightsData) == 0)
                displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_SUCESS"),536870912L, nonUI);
              else
                displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_FAILURE"),-2147483648L, nonUI);
            }
          }
          catch(Semaphore.TimedOutException ex)
          {
            DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_ACCESS_ERROR"));
          }
          finally
          {
            WaitCursor.get().stopTimer();
            Semaphore.getSoleInstance().release(this);
          }
        }
      }
      else
      {
        displayARMessage(ResUtils.getResString("ACCESS_RIGHTS_PSS_NO_SUPPORT"),-2147483648L, nonUI);
      }
    }
    else
      DlgUtil.showErrorMsg(this, ResUtils.getResString("ACCESS_RIGHTS_DOWNLOAD_CONNECTION_ERROR"));

  }

  /**
   * Displays the Access Rights Messages either in the MessageView or on to the Screen
   * @param msg The message to be displayed
   * @param msgType Whether it is an error or an information message
   * @param nonUI If true displays the messages directly on Screen
   *              else displays them in the ResultViewFactory's output view
   */
  public void displayARMessage(String msg , long msgType , boolean nonUI)
  {
    if (nonUI)
    {
      // In dialog mode only these two type values are shown; any other msgType is silently
      // dropped. In output view mode every type is passed through.
      if (msgType == -2147483648L)
      {
        DlgUtil.showErrorMsg(this,msg);
      }
      else if (msgType == 536870912L)
      {
        DlgUtil.showInfoMsg(this,msg);
      }
    }
    else
    {
      ResultViewFactory.getSoleInstance().getOutputView().addMessage(msg,msgType);
    }
  }


   public void handleSelectDownloadBlocks(){
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSelectDownloadBlocks");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSelectDownloadBlocks");
      DownloadSelectedBlocksDialog dlg = new DownloadSelectedBlocksDialog();
      dlg.setVisible(true);
      if(dlg.isCancelled())return;
      ArrayList selectedBlocks = dlg.getSelectedBlocks();
      // With nothing selected, the existing vector is emptied, not replaced; it stays null if it
      // was never created.
      if(selectedBlocks.size() > 0){
          _downloadingBlocksVec = createDownloadingBlocksVector();
          // toArray is called again on every pass, so this loop takes quadratic time in the number
          // of selected blocks.
          for(int i=0;i < selectedBlocks.size(); i++)
              _downloadingBlocksVec.addElement(selectedBlocks.toArray()[i].toString());
      }else
              if(_downloadingBlocksVec != null)
                  _downloadingBlocksVec.removeAllElements();

      // _downloadingBlks stays true only while handleDownLoad runs, so isDownloadingBlocks and
      // doDownloadCheck treat this call as a block selection download.
      _downloadingBlks = true;
      handleDownLoad();
      _downloadingBlks = false;

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSelectDownloadBlocks");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSelectDownloadBlocks");
    }

  public void handleDownloadBlocks(){
        // Queues the work on the single worker thread, so the download does not block the caller.
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            public void execute(){
              handleDownloadBlocksInThread();
            }
          });

    }
    public void handleDownloadBlocksInThread(){
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDownloadBlocks");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownloadBlocks");
        TreePath[] paths = (getBrowserWin().getProjectStructureTree()).
                getSelectionPaths();
        if(paths != null && paths.length > 0){
            // Every selected path must end in a PGBlockNode; any other node type throws a
            // ClassCastException here.
            _downloadingBlocksVec = createDownloadingBlocksVector();
            for(int i=0;i < paths.length; i++)
                _downloadingBlocksVec.addElement(((PGBlockNode) (paths[i])
                        .getLastPathComponent()).getName().toString());
        }else
                if(_downloadingBlocksVec != null)
                    _downloadingBlocksVec.removeAllElements();

        _downloadingBlks = true;
        handleDownLoad();
        _downloadingBlks = false;

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDownloadBlocks");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownloadBlocks");
    }

    public boolean isDownloadingBlocks(){
        return _downloadingBlks;
    }

    public Vector createDownloadingBlocksVector(){
        // Replaces the field as well as returning the new vector, so earlier references held by
        // callers no longer see later additions.
        _downloadingBlocksVec = new Vector();
        return _downloadingBlocksVec;
    }
    public Vector getDownloadingBlocksVector(){
        return _downloadingBlocksVec;
    }



  /**
   * Handler for <code>Button / Download Linked Files</code>.
   */
  public void handleDownloadLinkedFile() {
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
            public void execute(){
              handleDownloadLinkedFileInThread();
            }
          });
    }
  public void handleDownloadLinkedFileInThread() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDownloadLinkedFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownloadLinkedFile");
    ResultViewFactory.getSoleInstance().getDownloadView().clear();
    try
    {
      Semaphore.getSoleInstance().acquire(1000,this,"handleDownload");
        if (Application.instance().getPss().GetStatus().isConnected()) {
          if (validateUser(1)) {
            doDownloadCheck();
            // The semaphore is released here and again in finally; a failed user check skips only
            // this first release.
            Semaphore.getSoleInstance().release(this);
          }
        }
        else
          DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DLP_CONNECTION_ERROR"));
    }
    catch (Semaphore.TimedOutException ex)
    {
      DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
      ILogger.Singleton.getInstance().log(2, "PGMainFrame - handleDownloadLinkedFile Timed Out");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - handleDownloadLinkedFile Timed Out");
      return;
    }
    finally
    {
      Semaphore.getSoleInstance().release(this);
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDownloadLinkedFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownloadLinkedFile");
  }
  /**
   * Runs the download of the linked files.
   */
  private void doDownloadCheck() {
    boolean pssRunning  = false;
    if (AppOperationMode.FSmode.getState())
    {
      pssRunning  = Application.instance().getPss().GetStatus().isFSRun();
    }
    else
       pssRunning  = Application.instance().getPss().GetStatus().isSTRun();
    DownLoadLinkedFileDialog dlp = new DownLoadLinkedFileDialog(this,
        ResUtils.getResString("PG_DLP_DOWNLOAD_LF"));

    dlp.setStopPSSExplicitly(true);
    if (dlp.initialise(pssRunning))
    {
        // In online mode all desktop windows are closed before the linked files are written.
        if (AppOperationMode.online.getState())
            getDesktop().closeAll();
        int[] pwd = getPssAccessRights();
        // The PSS access data is passed to the dialog only when the PSS is protected.
        if (AccessRightsValidator.instance().isPssProtected(pwd))
        {
          dlp.setPssAccessData(pwd);
        }
        dlp.executeWholeProcess();
    }
  }

  /**
   * Handler for <code>Button / Upload</code>.
   */
  public void handleUpload() {
    WorkerThread.getSoleInstance().addCommand(new ICommand(){
        public void execute(){
            handleUploadInThread();
        }
      });
  }

  /**
   * Runs the upload on the worker thread.
   */
  public void handleUploadInThread()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleUpload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleUpload");
    WaitCursor.get().startTimer(this);
    if (isPssConnected()) {
      ResultViewFactory.getSoleInstance().getUploadView().clear();
      try
      {
        Semaphore.getSoleInstance().acquire(1000,this,"handleUpload");
        doUploadCheck();
        Semaphore.getSoleInstance().release(this);
      }
      catch (Semaphore.TimedOutException ex)
      {
        WaitCursor.get().stopTimer();
        DlgUtil.showErrorMsg(this,ResUtils.getResString("PG_DP_ACCESS_ERROR"));
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - Upload Timed Out");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Upload Timed Out");
        return;
      }
      finally
      {
        Semaphore.getSoleInstance().release(this);
      }
    }
    WaitCursor.get().stopTimer();
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleUpload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleUpload");

  }

  private void doUploadCheck() {
    UploadPSSProject up = new UploadPSSProject(this, ResUtils.getResString("PG_UPL_UPLOAD"));
    // Unlike the downloads, the upload does not stop the PSS explicitly.
    up.setStopPSSExplicitly(false);
    if (up.initialise(false)) {
        int[] pssData = getPssAccessRights();
        if(AccessRightsValidator.instance().isPssProtected(pssData))
            up.setPssAccessRights(pssData);
        up.executeWholeProcess();
    }
  }

  /**
   * Handler for <code>Button / Set PSS Time</code>.
   */
  public void handleSetPSSTime() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSetPSSTime");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSetPSSTime");
    WaitCursor.get().startTimer(this);
    // Check if PSS Connected, if not do nothing
    if (isPssConnected())
    {
      if (Application.instance().getPss().CanSetPSSClock())
      {
        if (validateUser(3))
        {
          // In online mode, or when already connected, the dialog is shown as is. Otherwise the
          // status bar watches the PSS_DIA states while the dialog is open, and PSS_DIA_OPEN is
          // cleared afterwards.
          if (AppOperationMode.online.getState() || getAppState("CONNECTED_TO_PSS").getState())
          {
            new SetPssDateTime().setVisible(true);
          }
          else
          {
            getAppState("PSS_DIA_OPEN").attach(STATUS_BAR);
            getAppState("PSS_DIA_DISCONNECTED").attach(STATUS_BAR);
            (new SetPssDateTime()).setVisible(true);
            (Application.instance().getStateManager()).getState("PSS_DIA_OPEN").setState(false);
            getAppState("PSS_DIA_OPEN").detach(STATUS_BAR);
            getAppState("PSS_DIA_DISCONNECTED").detach(STATUS_BAR);
          }
        }
      }
      else
        DlgUtil.showErrorMsg(this, ResUtils.getResString("CANNOT_SET_PSS_TIME"));

    }

    WaitCursor.get().stopTimer();
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSetPSSTime");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSetPSSTime");
  }

  /**
   * Handler for <code>Button / Start Stop PSS.</code>
   */
  public void handleStartStopPSS() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStartStopPSS");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStartStopPSS");
    WaitCursor.get().startTimer(this);
    // Check if PSS Connected, if not do nothing
    if (isPssConnected() && validateUser(7))
    {
      // The dialog needs an online connection, so one is opened first when not in online mode.
      if (!AppOperationMode.online.getState())
      {
        Application.instance().getOnlineActivityManager().connect();
      }
      StartStopPSSDialog dlg2 = new StartStopPSSDialog();
      dlg2.setVisible(true);
    }
    // Unlike the other handlers, this one calls stopTimer with the frame as an argument.
    WaitCursor.get().stopTimer(this);

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStartStopPSS");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStartStopPSS");
  }

  private int getConfirmation(String text) {
      return DlgUtil.getConfirmation(this,
              ResUtils.getResString(text));
  }






}
