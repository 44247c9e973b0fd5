/*
 * Holds one shared manager that keeps the current project's directory and name and lazily builds
 * the PVIS adapter from them; the other diagnostic classes reach the adapter through it. Call
 * order matters: initialise must run before the first getPvisAdapter, and after releasePvisAdapter
 * a new initialise is needed before the adapter can be rebuilt. The handle methods start the UI
 * actions for configurator launch, download to the controller, diagnostic run and linking, each
 * checking its preconditions or catching its own errors.
 */
package com.dravera.ie.iec.gui.diagnostics;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.download.DiagnosticDownloadHandler;
import com.dravera.ie.iec.gui.diagnostics.facade.DiagnosticConfig;
import com.dravera.ie.iec.gui.diagnostics.facade.PvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.linker.DiagnosticLinkException;
import com.dravera.ie.iec.gui.diagnostics.linker.DiagnosticLinkManager;
import com.dravera.ie.iec.gui.diagnostics.run.DiagnosticsRunController;
import com.dravera.ie.iec.gui.diagnostics.run.DiagnosticsRunDialog;
import com.dravera.ie.iec.gui.diagnostics.run.DiagnosticsRunException;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.connections.ConnectionUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.io.File;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * Singleton entry point for the diagnostic operations of the current project.
 */
public class DiagnosticManager {
    
    /**
     * Created on the first call to instance() and returned by every later call.
     */
    private static DiagnosticManager _instance = null;
    
    /** Has the adapter been initialised ? */
    private boolean  _initialised = false;
    
    /** The adapter that governs interchange between PEX and PVIS */
    private IPvisAdapter _pvisAdapter;
    
    private File _projDir;
    private String _projName;

    public static DiagnosticManager instance() {
        if(_instance == null) {
            _instance = new DiagnosticManager();
        }
        return _instance;
    }

    /**
     * Only stores the values; the adapter is built from them on the next getPvisAdapter call while
     * none exists.
     */
    public void initialise(File projDir, String projName) {
        _projDir = projDir;
        _projName = projName;
    }
    
    /**
     * The first call after construction or release builds a PvisAdapter from the path part of the
     * project directory's URI plus the project name; later calls return that same adapter. A null
     * _projDir here throws NullPointerException, and a later initialise with another project has
     * no effect until releasePvisAdapter runs.
     */
    public IPvisAdapter getPvisAdapter() {
        if(!_initialised) {
            _pvisAdapter = new PvisAdapter(_projDir.toURI().getPath(), _projName);
            _initialised = true;
        }
        return _pvisAdapter;
    }
    /**
     * Convenience method for current Pilz Explorer API
     * 
     * @return
     */
    public DiagnosticConfig getSharedConfig() {
        return getPvisAdapter().getDiagnosticConfig();
    }

    public void launchPmiMicroDiagConfigurator() {
        Locale locale = Application.instance().getApplicationLocale();
        // The configurator gets English in place of the Japanese application locale.
        if(locale == Locale.JAPANESE) {
            locale = Locale.ENGLISH;
        }
        PmiMicroDiagConfiguratorThread.instance().runThread(locale);
    }

    /**
     * Each check gates the next: the download starts only if the connection test passes and both
     * validateUser(1) and verifyUpdateDownload return true.
     */
    public void handleDiagnosticDownloadToPss() throws ConnectionException {
        //1. Is there a connection?
        ConnectionUtils.testIfConnected();
        //2. Does the user have the required access level?
        if (((PGMainFrame) PGMainFrame.instance()).validateUser(1)) {
            //3. Is an existing connection point already available?
            if (DiagnosticDownloadHandler.verifyUpdateDownload()) {
                //4. Download configChange.
                initiateDownloadDiags();
            }
        }
    }
    private void initiateDownloadDiags() {
        //create the diag download handler
        final DiagnosticDownloadHandler diagnosticHandler = new DiagnosticDownloadHandler();
        // The download runs later on the Swing event thread, so this method returns before it has
        // finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                diagnosticHandler.downloadDiagnosticConfig();
            }
        });
    }

    public void handleDiagnosticRun() {
        DiagnosticsRunDialog dialog = new DiagnosticsRunDialog((PGMainFrame) PGMainFrame.instance(), true);
        DiagnosticsRunController runController = new DiagnosticsRunController();
        // A failure while attaching the dialog or performing the run is shown to the user as an
        // error message, not rethrown.
        try {
            runController.setView(dialog);
            runController.perform();
        } catch (DiagnosticsRunException exc) {
            DlgUtil.showErrorMsg((PGMainFrame) PGMainFrame.instance(), exc.getMessage());
        }
    }

    public void handleLinkDiagnostics() {
        DiagnosticLinkManager diagLinker = new DiagnosticLinkManager();
        try {
            diagLinker.linkDiagnosticConfiguration();
        } catch (DiagnosticLinkException exc) {
            String err = "Failed to link diagnostic configuration: " +exc.getCause();
            System.out.println("devuser - DiagnosticManager.java - handleLinkDiagnostics: " +err);
            ILogger.Singleton.getInstance().log(4, err);
            //  Could not link the diag types.
            Application.instance().getLogger(DiagnosticManager.class.getName()).error(err);
        }
    }

    public boolean isPvisInitialised() {
        return _initialised;
    }
    
    /**
     * Resets all four fields, so isPvisInitialised returns false and a new initialise must precede
     * the next getPvisAdapter.
     */
    public void releasePvisAdapter() {
        if(_pvisAdapter != null) {
            _pvisAdapter = null;
        }        
        _initialised = false;
        _projDir = null;
        _projName = null;
    }
    
}
