/*
 * Shows a dialog with the connected device's checksum, base module type and version, and operating
 * hours, gathered off the UI thread. The constructor puts a wait cursor on the dialog's shell and
 * starts a HardwareWorker thread. When online, the worker fetches the CRC job and then the base
 * module info, and posts each to the SWT display thread as a DisplayCRCResult or
 * DisplayHardwareResult runnable. Those runnables fill the value labels built in createInputPane,
 * restore the cursor and, for hardware results, open the dialog. Offline or failing paths restore
 * the cursor and at most show a message box.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.jobs2.DeviceStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;

import java.text.NumberFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This dialog is to view the information about the connected hardware device.
 */
public class ViewHardwareInfoDialog extends PNOZSWTBaseDialog {
    
    /**
     * Used by the worker thread to log exceptions with a stack-trace marker.
     */
    static final Logger logger = LoggerFactory.getLogger(ViewHardwareInfoDialog.class);
    
    /**
     * The help tag.
     */
    public  static final String HELP_TAG = "DIA_hardware_info";
       
    /**
     * Value label filled on the display thread by DisplayCRCResult when the CRC job succeeds.
     */
    Label _crcValLbl;
    
    /**
     * Value label set by DisplayHardwareResult to the module description, or to the unknown-module
     * text when the version is zero.
     */
    Label _baseValLbl;
    
    /**
     * Value label set by DisplayHardwareResult to the operating hours, or to the unavailable text
     * when the version is zero.
     */
    Label _opHoursValLbl;
    
    /**
     * Supplies the display used for every asyncExec post and the middleware interface that runs
     * the CRC job.
     */
    final MPNOZFrame _frame = MPNOZFrame.getInstance();
    
    /**
     * Wait cursor created in loadHardwareData and disposed in restoreDefaultCursor.
     */
    private Cursor _cursor;
    
    /**
     * The constructor.
     */
    public ViewHardwareInfoDialog(Shell parent) {
        super(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL, MPNOZResourceManager.instance().getResourceString("HARDWARE_INFO_DLG_TITLE"), (short) 1, true, HELP_TAG, null);
        // Loading starts before the dialog is shown; open is called later by DisplayHardwareResult
        // once base module info has arrived.
        loadHardwareData();
    }
    
    /**
     * Creates the dialog's input portion.
     */
    @Override
    public Composite createInputPane() {
        // Builds a two-column grid where each row pairs a caption label with a value label that
        // the result runnables fill in later.
        IPilzResourceManager rm = MPNOZResourceManager.instance();
        final Composite inputPanel = new Composite(getShell(), SWT.NONE);
        GridLayout infoLayoutData = new GridLayout();
        infoLayoutData.numColumns = 2;
        // Apply horizontal and vertical spacing of six between fields.
        infoLayoutData.horizontalSpacing = 6;
        infoLayoutData.verticalSpacing = 6;
        inputPanel.setLayout(infoLayoutData);
        
        Label crcLbl = new Label(inputPanel, SWT.NONE);
        crcLbl.setText(rm.getResourceString("CRC_LBL"));
        _crcValLbl = new Label(inputPanel, SWT.NONE);
        // The "name" data keys tag the value labels for lookup by name.
        _crcValLbl.setData("name","INFO_ON_HW_CHECKSUM");
        
        Label baseModuleLbl = new Label(inputPanel, SWT.NONE);
        baseModuleLbl.setText(rm.getResourceString("BASE_MODULE_LBL"));
        _baseValLbl = new Label(inputPanel, SWT.NONE);
        _baseValLbl.setData("name","INFO_ON_HW_BASEMODULE_TYPE");
        
        Label opHoursLbl = new Label(inputPanel, SWT.NONE);
        opHoursLbl.setText(rm.getResourceString("OPERATING_HOURS_LBL"));
        _opHoursValLbl = new Label(inputPanel, SWT.NONE);
        _opHoursValLbl.setData("name","INFO_ON_HW_OPERATING_HOURS");
        
        return inputPanel;
    }

    
    private void loadHardwareData() {
        
        // Set the Busy cursor and retrieve info from online if online.
        _cursor = new Cursor(_frame.getShell().getDisplay(), SWT.CURSOR_WAIT);
        // The cursor is created on the frame's display but set on this dialog's shell, which
        // restoreDefaultCursor clears again.
        getShell().setCursor(_cursor);
        
        HardwareWorker hdlWorker = new HardwareWorker(this);
        // All device access runs on this thread so the UI thread is not blocked while it waits.
        hdlWorker.start();
        
    }
    
    /**
     * Builds the text for the base module label: the module type name plus " v" and the version
     * with one fraction digit in the default locale. For example, a non-ECO type with version 3.0
     * gives the table name followed by " v3.0". Type 5 instead returns the BASE_MODULE_ECO
     * resource text plus the same version suffix.
     */
    final String getBaseModuleDescription (int type, float version) {
        // Create string with descriptive name of device type and the version
        // number.
        StringBuilder modTypeName = new StringBuilder();
        // The int type is narrowed to a byte for the lookup in HardwareIOTable.
        HardwareIOTable.appendModuleTypeName(modTypeName, (byte) type);
               
        // Format the version with exactly one fraction digit.
        final NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);
        String strVersion = nf.format(version);
        modTypeName.append(" v" + strVersion);
        
        // For type 5 the name built above is discarded and only the version string is reused.
        if (type == 5) {
            // use the "ECO" name in that case
            return MPNOZResourceManager.instance().getResourceString("BASE_MODULE_ECO") + " v" + strVersion;
        } else {
            return modTypeName.toString();
        }
    }
    
    /**
     * Touches the shell, so it must run on the display thread; every caller reaches it through
     * asyncExec.
     */
    final void restoreDefaultCursor() {
        _cursor.dispose();
        getShell().setCursor(null);
    }
    
    /**
     * Runs on the display thread and shows the CRC job outcome.
     */
    class DisplayCRCResult implements Runnable {

        final ViewHardwareInfoDialog owner;
        
        private final SafeFSCRCJob _statusJob;
        
        DisplayCRCResult(ViewHardwareInfoDialog owner, SafeFSCRCJob statusJob) {
            this.owner = owner;
            this._statusJob = statusJob;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            final int NO_JOB_RESULT = -1;
            int result = NO_JOB_RESULT;
            // Result code 40 is the same success test the worker uses to decide whether to
            // continue.
            if (_statusJob.getResult() == 40) {
               // The CRC read from the hardware is formatted by ByteStreamUtils.toPaddedHex with
               // width 8 and then uppercased.
               final String crcBytes = ByteStreamUtils.toPaddedHex(_statusJob.getSafeFSProgCRCfromHardware(), 8).toUpperCase();
               owner._crcValLbl.setText(crcBytes);
            } else {
                // On failure the worker posts no hardware result, so the cursor is restored here
                // and the dialog is never opened.
                owner.restoreDefaultCursor();
                // Display a message box with the failure cause.
                Pilz_MessageDialog.openInformation(owner._frame.getShell(), AppController.getInstance().getAppTitle(), _statusJob.getFailureCause());
            }
        }
        
    }
    
    /**
     * Runs on the display thread; it is the only path that opens the dialog.
     */
    class DisplayHardwareResult implements Runnable {

        final ViewHardwareInfoDialog owner;
        
        private final BaseModuleInfo _info;
        
        DisplayHardwareResult(ViewHardwareInfoDialog owner, BaseModuleInfo info) {
            this.owner = owner;
            this._info = info;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            final long DUMMY_VALUE = -1;
            long opHours = DUMMY_VALUE;
            DeviceStatusJob job = null;
            if (_info != null) {
                final float baseModuleVersion = _info.getBaseModuleVersion();
                //check if the base module version is null (zero)
                if(baseModuleVersion == 0) {
                    // base module information not available:
                    owner._baseValLbl.setText(MPNOZResourceManager.instance().getResourceString("UNKNOWN_BASE_MODULE"));
                    // A base module version of exactly zero is treated as missing data, so both
                    // fields get placeholder texts.
                    owner._opHoursValLbl.setText(MPNOZResourceManager.instance().getResourceString("UNAVAILABLE"));
                }
                else {
                    final String baseModuleDescription = owner.getBaseModuleDescription(_info.getBaseModuleType(), 
                            baseModuleVersion);
                    // Operating hours are shown as a plain decimal number without locale grouping.
                    opHours = _info.getOperatingHours();
       
                    owner._baseValLbl.setText(baseModuleDescription);
                    owner._opHoursValLbl.setText(Long.toString(opHours));
                }
            } else {
                // No base module information: display a message box.
                Pilz_MessageDialog.openInformation(owner._frame.getShell(), AppController.getInstance().getAppTitle(), MPNOZResourceManager.instance().getResourceString("UNAVAILABLE"));
            }
            // The cursor is restored and the dialog is opened in both branches, so after a
            // null-info message box an empty dialog still appears.
            owner.restoreDefaultCursor();
            owner.open();
        }
        
    }
    
     /**
      * Background thread that queries the device and passes results to the display thread, never
      * touching widgets directly.
      */
     class HardwareWorker extends Thread {
        
        final ViewHardwareInfoDialog owner;
        
        HardwareWorker(ViewHardwareInfoDialog owner) {
            
            this.owner = owner;
        }
        
        /* (non-Javadoc)
         * @see java.lang.Thread#run()
         */
        @Override
        public void run() {
            
            DeviceStatusJob job = null;
            
            // When offline, neither result runnable is posted and the dialog is not opened; only
            // the wait cursor is restored.
            if (!OnlineManager.getInstance().isOnline()) {
                // No CRC and no hardware information to be shown.
                owner._frame.getShell().getDisplay().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        owner.restoreDefaultCursor();
                    }
                });
                return;
            }
            
            try {
                // Blocking device call on the worker thread.
                SafeFSCRCJob statusJob = owner._frame.getMiddleInterface().getOnlineInterface().getMPNOZCRC();
                    
                final Display mainDisplay = owner._frame.getShell().getDisplay();
                // Posted before the result check, so the UI side handles both the success display
                // and the failure message.
                mainDisplay.asyncExec(owner.new DisplayCRCResult(owner, statusJob));
                
                // Stops without fetching base module info, because DisplayCRCResult has already
                // restored the cursor and reported the failure.
                if (statusJob.getResult() != 40) {
                    // Unable to retrieve and show hardware info.
                    return;
                }
                
                BaseModuleInfo info = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
  
                // May post a null info, which DisplayHardwareResult reports with a message box.
                mainDisplay.asyncExec(owner.new DisplayHardwareResult(owner, info));
                
                // Thread.interrupted also clears the flag; an interrupt is only logged, after the
                // results were already posted.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
            } catch (InterruptedException iex) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), iex.getMessage(), iex);
            } catch (Exception ex) {
                // Any other failure is logged, and the cursor restore and unavailable message are
                // posted so the UI does not stay busy.
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                owner._frame.getShell().getDisplay().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        owner.restoreDefaultCursor();
                        Pilz_MessageDialog.openInformation(owner._frame.getShell(), AppController.getInstance().getAppTitle(), MPNOZResourceManager.instance().getResourceString("UNAVAILABLE"));
                    }
                });
            }
            
        }
    
    }
}
