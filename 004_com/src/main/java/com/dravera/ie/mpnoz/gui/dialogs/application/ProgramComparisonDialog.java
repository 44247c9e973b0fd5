/*
 * Compares the safe program CRC on a chip card or on connected hardware with the safe CRC of the
 * configurator's main program, and shows both in hex with a match verdict. The constructor
 * relabels the widgets made in createInputPane, starts a worker thread on run() and queues a
 * progress dialog on the display thread. The worker reads the CRCs and then posts, in order, a
 * close of the progress dialog and a runnable that fills the labels and opens the dialog. A second
 * group shows the safety-net CRC pair only when the current project has a safety-net module.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.util.swtswing.SWTMessageDisplay;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.OnlineInterface;
import com.dravera.ie.mpnoz.middleware.SafetyNetCrcPair;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Runnable is implemented so that the dialog itself is the body of the worker thread the
 * constructor starts; run() sets label texts and calls open() only inside runnables posted with
 * asyncExec.
 */
public class ProgramComparisonDialog extends PNOZSWTBaseDialog implements Runnable{

  /**
   * Help tag used when comparing against a chip card; the base dialog first receives
   * PROJECT_HELP_TAG, and the constructor switches tags afterwards.
   */
  public static final String CHIPCARD_HELP_TAG = "DIA_PROGRAM_COMPARISON_CHIPCARD";
  public static final String PROJECT_HELP_TAG = "DIA_PROGRAM_COMPARISON_PNOZMULTI";
 
  Label _matchingLbl;
  private Label _configuratorLbl;
  private Label _deviceCardLbl;
  Label _configuratorCRC;
  Label _deviceCRC;
  /**
   * Written by the worker thread and read by the runnables it posts to the display thread; a value
   * of 0 read from the device means there is no program.
   */
  int deviceCRC;
  private Composite _main;
  private IPilzResourceManager _resMgr;
  /**
   * Created by DisplayProgressDialog on the display thread, so it stays null until that runnable
   * has run.
   */
  PNOZProgressDialog _progressDlg;
  boolean _fromChipCard;

  /* Safety net member variables*/
  private Label _deviceSafetynetCardLbl;
  /**
   * Like the other safety-net labels, this is created only by createSafetynetChecksumGroup, so it
   * stays null when the project has no safety-net module.
   */
  Label _deviceSafetynetCRCLbl;
  private Label _configuratorSafetynetLbl;
  Label _configuratorSafetynetCRCLbl;
  
  public ProgramComparisonDialog(Shell parent, boolean fromChipCard, String Crc) {
    super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, MPNOZResourceManager.instance().getResourceString(
        "COMPARSION_DLG_TITLE"), (short) 1, true, PROJECT_HELP_TAG, null);
    // Relies on createInputPane having created the caption labels by the time the base constructor
    // returns, or this line would throw; the caption changes from its chip-card default to the
    // hardware text.
    _deviceCardLbl.setText(fromChipCard
        ? MPNOZResourceManager.instance().getResourceString("CHIPCARD_LBL")
        : MPNOZResourceManager.instance().getResourceString("HARDWARE_LBL"));
    if(currentProjectHasSafetyNetModule()) {
      /**If safety net module is present, two more entries need with respect
      *to device(which might be a chip card or hardware) and configurator */
      _deviceSafetynetCardLbl.setText(fromChipCard
          ? MPNOZResourceManager.instance().getResourceString("CHIPCARD_LBL")
          : MPNOZResourceManager.instance().getResourceString("HARDWARE_LBL"));
    }
    _fromChipCard = fromChipCard;
    setHelpTag(_fromChipCard ? CHIPCARD_HELP_TAG : PROJECT_HELP_TAG);
    // -1 marks the CRC as not yet read; the worker replaces it before any label shows it.
    deviceCRC = -1;
    // When the chip-card port equals the Not_available resource text, only an error is shown: no
    // worker starts, so this dialog is never opened.
    if(fromChipCard && MultiConnectionManager.getChipCardPort().equals(
        MPNOZResourceManager.instance().getResourceString("Not_available"))) {
      AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance()
          .getResourceString("GRP_COM-PORT-DIALOG_No_chipcard_selected_warning"));
    } else {
      Thread t = new Thread(this);
      t.setName("ProgramComparsionDialog");
      t.start();
      // Queued after the worker starts; the progress dialog is built on the display thread because
      // SWT widgets may only be created there.
      getShell().getDisplay().asyncExec(new DisplayProgressDialog(this));
    }
    
  }

  /**
   * Decides both whether the safety-net group is built and whether its labels are filled in the
   * hardware branch.
   */
  final boolean currentProjectHasSafetyNetModule() {
    return getCurrentTableManager().getHardwareModuleManager().hasSafetyNetModule();
  }

  private ProgramTableManager getCurrentTableManager() {
    return MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager();
  }
  
  /**
   * Builds the progress dialog for the comparison. For a chip card it appends ". " and the upload
   * text to the Comparing_CRC text, so texts A and B give "A. B", and it uses UploadFromCard.gif.
   * Hardware uses the plain title with UploadingAnim.gif.
   */
  static class DisplayProgressDialog implements Runnable {
    final ProgramComparisonDialog dialog;
    DisplayProgressDialog(ProgramComparisonDialog pcd) {
      dialog = pcd;
    }
    public void run() {
      String title = MPNOZResourceManager.instance().getResourceString("Comparing_CRC");
      if(dialog._fromChipCard) {
        title = title.concat(". "
            + MPNOZResourceManager.instance().getResourceString("Uploading_From_Chip_Card"));
        dialog._progressDlg = new PNOZProgressDialog(dialog.getShell(), MPNOZResourceManager
            .instance().getResourceString("APPLICATION_TITLE"), title, "UploadFromCard.gif", "", "");
      } else {
        dialog._progressDlg = new PNOZProgressDialog(dialog.getShell(), MPNOZResourceManager
            .instance().getResourceString("APPLICATION_TITLE"), title, "UploadingAnim.gif", "", "");
      }
    }
  }

  /**
   * Closes the progress dialog on the display thread, if it was opened.
   */
  static class CloseProgressDialog implements Runnable {
    final ProgramComparisonDialog dialog;
    CloseProgressDialog(ProgramComparisonDialog pcd) {
      dialog = pcd;
    }
    public void run() {
      if(dialog._progressDlg != null) {
        dialog._progressDlg.shutdown();
      }
    }
  }

  /**
   * Runs on the worker thread and ends in one of three ways. It either shows an error with the
   * progress dialog closed, or shows a no-program warning that also closes this dialog, or posts a
   * runnable that fills the labels and opens the dialog.
   */
  public void run() {
    Middleware mw = MiddlewareHolder.getMiddleware();
    if(_fromChipCard) {
      deviceCRC = mw.getCardInterface().getChipCardCRC();
      // A CRC of 0 is treated as an empty chip card: the message and the close run on the display
      // thread, and no result is shown.
      if(deviceCRC == 0) {
        getShell().getDisplay().asyncExec(new CloseProgressDialog(this));
        getShell().getDisplay().asyncExec(new Runnable() {
          public void run() {
            AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance()
                .getResourceString("Warning_no_program_on_chip_card"));
            _dialog.close();
          }
        });
        return;
      }
      String deviceCRCError = mw.getProject().getDeviceCRCError();
      if(deviceCRCError != "") {
        getShell().getDisplay().asyncExec(new CloseProgressDialog(this));
        SWTMessageDisplay.getInstance().displayMessage(1, deviceCRCError);
        return;
      }
      /*----------------------------------*/
      /* Extracts the safety net CRCs*/
      /*----------------------------------*/
      final SafetyNetCrcPair safetyNetCrcPair = OnlineInterface.getSafetyNetCrcPair(true);
      // This is the configurator side of the comparison. It is read on the worker thread and
      // captured as final for the display runnable.
      final int safeCRCIncludingLevel3 = mw.getProject().getMainProgram()
          .getSafeCRCIncludingLevel3();

      // The close is queued before the result runnable, and asyncExec runs runnables in queue
      // order, so the progress dialog is gone before open() is called.
      getShell().getDisplay().asyncExec(new CloseProgressDialog(this));
      getShell().getDisplay().asyncExec(new Runnable() {
        public void run() {
          // The hex is shown in upper case: 43981 becomes ABCD. A negative int such as -1 becomes
          // FFFFFFFF, because toHexString treats the value as unsigned.
          _configuratorCRC.setText(Integer.toHexString(safeCRCIncludingLevel3).toUpperCase());
          // This checks for null rather than calling currentProjectHasSafetyNetModule(), because
          // the label exists only if the safety-net group was built.
          if(_configuratorSafetynetCRCLbl != null) {
            _configuratorSafetynetCRCLbl.setText(safetyNetCrcPair.getConfiguratorSafetyNetCRCValue());
          }
          /*--------------------*/
          /* Main*/
          /*--------------------*/
          _deviceCRC.setText(Integer.toHexString(deviceCRC).toUpperCase());

          if(_deviceSafetynetCRCLbl != null) {
            _deviceSafetynetCRCLbl.setText(safetyNetCrcPair.getDeviceSafetyNetCRCValue());
          }

          // A match needs equal main CRCs and a safety-net pair that reports no difference. For
          // example, equal main CRCs with a differing safety-net pair still show the no-match
          // text.
          if(deviceCRC == safeCRCIncludingLevel3 && !safetyNetCrcPair.isDifferent()) {
            /** Main CRC and safety net CRCs match*/
            _matchingLbl.setText(MPNOZResourceManager.instance().getResourceString(
                "PROGRAMS_MATCH_LBL"));
          } else {
            _matchingLbl.setText(MPNOZResourceManager.instance().getResourceString(
                "PROGRAMS_DONT_MATCH_LBL"));
          }
          open();
        }
      });
    } 
    // This is also reached after the chip-card branch completes, so the negated flag keeps the
    // hardware path from running as well.
    if (!_fromChipCard) {
      SafeFSCRCJob safeFSCRCJob = mw.getOnlineInterface().getMPNOZCRC();
      // Any result other than 40 closes the progress dialog, shows the job's failure cause and
      // returns before any CRC is read.
      if(safeFSCRCJob.getResult() != 40) {
        getShell().getDisplay().asyncExec(new CloseProgressDialog(this));
        SWTMessageDisplay.getInstance().displayMessage(1,
            safeFSCRCJob.getFailureCause());
        return;
      }
      // Fetched with false here, where the chip-card branch passes true.
      final SafetyNetCrcPair safetyNetCrcPair = OnlineInterface.getSafetyNetCrcPair(false);
      deviceCRC = safeFSCRCJob.getSafeFSProgCRCfromHardware();
      // A CRC of 0 is treated as no program on the device, as for an empty chip card.
      if (deviceCRC == 0 ) {                           
          getShell().getDisplay().asyncExec(new CloseProgressDialog(this));
          getShell().getDisplay().asyncExec(new Runnable() {
            public void run() {
              AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance()
                  .getResourceString("Warning_no_program_on_multi"));
              _dialog.close();
            }
          });
          return;
      }
      final int safeCRCIncludingLevel3 = mw.getProject().getMainProgram()
          .getSafeCRCIncludingLevel3();
      
      getShell().getDisplay().asyncExec(new CloseProgressDialog(this));
      getShell().getDisplay().asyncExec(new Runnable() {
        public void run() {
          // Same match rule as the chip-card branch. The safety-net labels are filled only when
          // the module check passes, which is exactly when they were created.
          if(safeCRCIncludingLevel3 == deviceCRC && !safetyNetCrcPair.isDifferent()) {
            _matchingLbl.setText(MPNOZResourceManager.instance().getResourceString(
                "PROGRAMS_MATCH_LBL"));
          } else {
            _matchingLbl.setText(MPNOZResourceManager.instance().getResourceString(
                "PROGRAMS_DONT_MATCH_LBL"));
          }
          _deviceCRC.setText(Integer.toHexString(deviceCRC).toUpperCase());
          _configuratorCRC.setText(Integer.toHexString(safeCRCIncludingLevel3).toUpperCase());
          if(currentProjectHasSafetyNetModule()) {
            _deviceSafetynetCRCLbl.setText(safetyNetCrcPair.getDeviceSafetyNetCRCValue());
            _configuratorSafetynetCRCLbl.setText(safetyNetCrcPair.getConfiguratorSafetyNetCRCValue());
          } 
          open();
        }
      });      
    }
  }

  /**
   * Uses a one-column layout. The verdict label comes first and stays empty until the worker's
   * runnable sets it, then the main CRC group, then the safety-net group only when the project has
   * that module.
   */
  public Composite createInputPane() {
    _resMgr = MPNOZResourceManager.instance();
    _main = new Composite(getShell(), SWT.NONE);
    _main.setLayout(new GridLayout());
    _main.setLayoutData(new GridData(GridData.FILL_BOTH));
    _matchingLbl = new Label(_main, SWT.NONE);
    _matchingLbl.setData("name", "PROGRAM_COMPARISON_RESULT");
    createChecksumGroup();
    if(currentProjectHasSafetyNetModule()) {
      createSafetynetChecksumGroup();
    }
    return _main;
  }

  private Group createChecksumGroup() {
    // Two columns pair each caption with its value. Row one holds the device caption and device
    // CRC, and row two the configurator caption and configurator CRC, so the widget creation order
    // decides the rows.
    Group chksGrp = new Group(_main, SWT.NONE);
    GridLayout gl = new GridLayout();
    final int maxCollumns = 2;
    gl.numColumns = maxCollumns;
    chksGrp.setLayout(gl);
    
    GridData gd = new GridData(GridData.FILL_BOTH);
    // Gives the group a preferred width of 200 pixels while the CRC labels still have no text.
    gd.widthHint = 200;
    chksGrp.setLayoutData(gd);
    chksGrp.setText(_resMgr.getResourceString("CRC_TOTAL_SAFE"));
    _deviceCardLbl = new Label(chksGrp, SWT.NONE);
    // The chip-card caption is only the default; the constructor replaces it when comparing
    // against hardware.
    _deviceCardLbl.setText(_resMgr.getResourceString("CHIPCARD_LBL"));
    _deviceCRC = new Label(chksGrp, SWT.NONE);
    _deviceCRC.setData("name", "PROGRAM_COMPARISON_HARDWARE");
    _configuratorLbl = new Label(chksGrp, SWT.NONE);
    _configuratorLbl.setText(_resMgr.getResourceString("CONFIGURATOR_LBL"));
    _configuratorCRC = new Label(chksGrp, SWT.NONE);
    _configuratorCRC.setData("name", "PROGRAM_COMPARISON_CONFIGURATOR_CHECKSUM");
    return chksGrp;
  }
  
  private Group createSafetynetChecksumGroup() {
    // Same two-column layout as the main group, for the safety-net CRC pair; its value labels get
    // no name data.
    Group chksGrp = new Group(_main, SWT.NONE);
    GridLayout gl = new GridLayout();
    final int maxCollumns = 2;
    gl.numColumns = maxCollumns;
    chksGrp.setLayout(gl);
    
    GridData gd = new GridData(GridData.FILL_BOTH);
    gd.widthHint = 200;
    chksGrp.setLayoutData(gd);
    chksGrp.setText(_resMgr.getResourceString("GRP_SAFETYNET_DEVICE_CONFIGURATION_CRC"));
    _deviceSafetynetCardLbl = new Label(chksGrp, SWT.NONE);
    _deviceSafetynetCardLbl.setText(_resMgr.getResourceString("CHIPCARD_LBL"));
    _deviceSafetynetCRCLbl = new Label(chksGrp, SWT.NONE);
    _configuratorSafetynetLbl = new Label(chksGrp, SWT.NONE);
    _configuratorSafetynetLbl.setText(_resMgr.getResourceString("CONFIGURATOR_LBL"));
    _configuratorSafetynetCRCLbl = new Label(chksGrp, SWT.NONE);
    return chksGrp;
  }
  
}
