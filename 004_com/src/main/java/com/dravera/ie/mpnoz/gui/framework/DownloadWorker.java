/*
 * Runs the checks and dialogs that come before a download of the current project, either to a chip
 * card through the USB card reader or to a connected PNOZmulti base module. The constructor sets a
 * wait cursor and starts a background thread running one of the two card-size workers. That worker
 * stores the size in _chipCardSize and then queues ProcessGUIDownload on the SWT display thread.
 * ProcessGUIDownload works through a series of gates, and each one can end the download early:
 * hardware version, immutable IOs, PVIS blocks, temporary blocks, card size, safe I/O, the
 * selective-download dialog and being online. Only after every gate passes does it start
 * ProcessDownloadThread, which carries out the transfer.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.google.common.base.Preconditions;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.actions.SaveContext;
import com.dravera.ie.mpnoz.gui.common.MessageWindow;
import com.dravera.ie.mpnoz.gui.dialogs.application.StatSelectiveDownloadDialog;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.io.error.ErrorRegistry;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.readers.USBCardReader;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Instances do their work through the constructor alone, so a caller creates one per download
 * request and then only queries or closes its dialog.
 */
public final class DownloadWorker {

    static final Logger logger = LoggerFactory.getLogger(DownloadWorker.class);

    /**
     * Starts out null and is assigned only inside ProcessGUIDownload, so the dialog methods below
     * can be reached before it exists.
     */
    StatSelectiveDownloadDialog _statsDlg = null;
    MessageWindow _msgWindow;

    final MPNOZFrame _frame;

    /**
     * Written by the card-size worker on its background thread and read later by
     * ProcessGUIDownload on the display thread. The read is safe to rely on only because the
     * worker queues that Runnable after it has assigned this field.
     */
    int _chipCardSize;

    final boolean _toChipCardReader;

    final boolean _activateNow;

    /**
     * Created in the constructor on the UI thread and disposed by ProcessGUIDownload, because SWT
     * cursors hold native resources that need explicit disposal.
     */
    Cursor _waitCursor;

    /**
     * usbCardReader picks the chip-card path and activateNow is stored for ProcessDownloadThread.
     * Both are final, so the later workers read the same choice the constructor made.
     */
    public DownloadWorker(boolean usbCardReader, boolean activateNow) {
        _toChipCardReader = usbCardReader;
        _activateNow = activateNow;
        _frame = MPNOZFrame.getInstance();

        // The port is fetched on both paths but only checked for the chip card. A null or empty
        // port on that path makes the Preconditions calls in canAccessCard throw out of this
        // constructor.
        String chipCardComPortString = MultiConnectionManager.getChipCardPort();
        if (_toChipCardReader) {
            if (!canAccessCard(chipCardComPortString)) {
                // Returning here leaves no wait cursor set and starts no thread, so a failed card
                // check ends the download silently after its error dialog.
                return;
            }
        }

        // Display.getCurrent() returns a display only on a UI thread, so the constructor has to be
        // called on the SWT thread.
        _waitCursor = new Cursor(Display.getCurrent(), SWT.CURSOR_WAIT);
        _frame.getShell().setCursor(_waitCursor);

        // This thread is used to get the card size before
        // asking the user which blocks to include or not
        logger.trace("DownloadWorker creating thread to get the card size...");

        Runnable runCardSizeWorker;

        if (_toChipCardReader) {
            ICardSizeWorker worker = new ChipCardSizeWorker();
            runCardSizeWorker = (Runnable) worker;
        } else {
            ICardSizeWorker worker = new PnozMultiCardSizeWorker();
            runCardSizeWorker = (Runnable) worker;
        }

        // A separate thread is used so the card-size query doesn't block the UI while the wait
        // cursor is showing.
        Thread cardSizeThread = new Thread(runCardSizeWorker);
        cardSizeThread.setName("cardsizeThread");
        cardSizeThread.setName("CardSizeThread");
        cardSizeThread.start();
    }

    /**
     * Asks the USB card reader for the status of the card on the given port. Two specific status
     * codes count as failure, and on failure this opens an error dialog whose text is looked up in
     * ErrorRegistry by that same code.
     */
    private boolean canAccessCard(String port) {

        boolean success = true;
        double errorCode = 0;

        Preconditions.checkNotNull(port);
        Preconditions.checkArgument(!port.isEmpty());

        USBCardReader usbInterface = USBCardReader.getInstance();

        errorCode = usbInterface.setCard(port).getTheCardStatus();
        System.out.println(errorCode);

        // Exact equality on doubles works here only because the status comes back as these exact
        // values. Any other code, including 0, is treated as success.
        if (errorCode == -1.609562111E09
                || errorCode == -1.609561978E09) {

            // If an error occurs, we return that error here as
            // a double value
            success = false;
        }
        if (!success) {
            (AppController.getInstance()).openErrorDialog(ErrorRegistry.getInstance().getErrorMessagebyErrorId(errorCode));
        }
        return success;
    }

    /**
     * 
     * <p>
     * Is download dialog open boolean.
     * </p>
     * 
     * @return the boolean
     */
    public boolean isDownloadDialogOpen() {
        // Returns false when no dialog exists yet or its shell has been disposed, so callers can
        // poll this method safely before or after a download.
        boolean retVal = false;

        if (_statsDlg != null && !_statsDlg.getShell().isDisposed()) {
            retVal = _statsDlg.isOpen();
        }
        return retVal;
    }

    /**
     * 
     * <p>
     * Close download dialog.
     * </p>
     *
     */
    public void closeDownloadDialog() {
        // Callers must make sure a dialog exists first, for example by checking
        // isDownloadDialogOpen, because _statsDlg is null until ProcessGUIDownload creates it.
        _statsDlg.close();
    }

    /**
     * 
     * <p>
     * Gets download artefacts for mb 1.
     * </p>
     * 
     * @return the download artefacts for mb 1
     */
    public boolean getDownloadArtefactsForMB1() {
        // For an MB1 download the project must be saved in the folder structure and have no
        // unsaved changes. Only then does this return true without asking.
        if (PNOZProjectFileUtils.isCurrentProjectSavedInFolderStructure() && _frame.getMiddleInterface().getProject().isSaved()) {
            return true;
        } else {
            IPilzResourceManager rm = MPNOZResourceManager.instance();
            String question = rm.getResourceString("GRP_USB-DOWNLOAD_SAVE-FOR-ARTEFACTS-QUESTION_1") + "\n"
                    + rm.getResourceString("GRP_USB-DOWNLOAD_SAVE-FOR-ARTEFACTS-QUESTION_2");
            // The default button is NO, so dismissing the warning declines the save and the
            // download stops.
            int dialogResult = AppController.getInstance().openWarningDialog(question, SWT.NO);
            if (dialogResult == SWT.YES) {
                try {
                    // Judging by the method name, the SaveContext flags ask for a save that writes
                    // the download artefacts. The result of that save becomes this method's
                    // result, so a failed save also blocks the download.
                    return PNOZProjectFileUtils.saveCurrentProject(new SaveContext(true, true, false), MPNOZFrame.getInstance());
                } catch (Exception e) {
                    // Any exception from saving is logged with the stack-trace marker and treated
                    // as a refusal instead of being passed to the caller.
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * <p>
     * Base module versioning checking
     * </p>
     *
     * @return true if check is okay
     */
    final boolean checkBaseModuleVersioning() {

        // Compares the connected base module with the one configured in the project. Hard
        // mismatches return false at once after an error dialog; soft mismatches let the user
        // choose, and checkSuccessful becomes false unless they answer YES.
        boolean checkSuccessful = true;
        BaseModuleInfo info = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();

        StringBuilder stringBuilder = new StringBuilder();
        int baseModuleType = info.getBaseModuleType();
        // The module type is narrowed to a byte only to look up its display name, and that name is
        // then compared with the project's full type name.
        HardwareIOTable.appendModuleTypeName(stringBuilder, (byte) baseModuleType);
        String connectedBaseModuleName = stringBuilder.toString();

        BaseModuleType baseModuleProject = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getCurrentBaseModuleVersionType();
        String baseModuleProjectName = baseModuleProject.getModuleTypeFullName();
        String projectFileBaseModuleCaption = "";

        String optionMsg = PNOZOptions.getInstance().getPreferenceValue("OPTIONS_dispOnlineOfflineDiffHWVersiosMessage");
        // When the preference is off, the code always takes the else branch below even if the
        // types differ. The version prompt there also needs the preference, so with it off this
        // method returns true without any dialog.
        boolean showMessage = Boolean.parseBoolean(optionMsg);

        if (!baseModuleProjectName.equalsIgnoreCase(connectedBaseModuleName) && showMessage) { // different base
                                                                                               // module types
            if (baseModuleType == 97 || baseModuleType == 98) { // connected base module is MB1/MB1B
                // Example: the connected type is 97 but the project's type is not one of
                // getMb1BaseTypes. The result is the MB1-hardware mismatch error and false.
                if (!(BaseModuleType.getMb1BaseTypes().contains(baseModuleProject))) { // project not configured for MB1/MB1B
                    String errorMessage = MPNOZResourceManager.instance().getResourceString(
                            "GRP_ONLINE-HARDWARE-VERSION-CHECKS_MISMATCH-MB1-HARDWARE");
                    AppController.getInstance().openErrorDialog(errorMessage);
                    return false;
                }
            }
            // connected base module is no MB1 for a MB1 project
            if (baseModuleProject == BaseModuleType.M_B1_BASE_TYPE && baseModuleType != 97) {
                String errorMessage = MPNOZResourceManager.instance().getResourceString(
                        "GRP_ONLINE-HARDWARE-VERSION-CHECKS_MISMATCH-MB1-PROJECT");
                AppController.getInstance().openErrorDialog(errorMessage);
                return false;
            }
            // connected base module is no MB1B for a MB1B project
            if (baseModuleProject == BaseModuleType.M_B1_BURNER_BASE_TYPE && baseModuleType != 98) {
                String errorMessage = MPNOZResourceManager.instance().getResourceString(
                        "GRP_ONLINE-HARDWARE-VERSION-CHECKS_MISMATCH-MB1B-PROJECT");
                AppController.getInstance().openErrorDialog(errorMessage);
                return false;
            }
            // A connected type of -1 skips the prompt, so a type mismatch on that value still
            // passes with checkSuccessful true.
            if (baseModuleType != -1) {

                String infoMessage = MPNOZResourceManager.instance().getResourceString(
                        "GRP_ONLINE-HARDWARE-VERSION-CHECKS_DIFFERENT_BASE_MODULE_TYPES");
                MessageFormat form = new MessageFormat(infoMessage);
                Object[] arguments = { connectedBaseModuleName, baseModuleProjectName };
                projectFileBaseModuleCaption = form.format(arguments).toString();
                projectFileBaseModuleCaption = projectFileBaseModuleCaption
                        + "\n"
                        + MPNOZResourceManager
                                .instance()
                                .getResourceString(
                                        "GRP_ONLINE-HARDWARE-VERSION-CHECKS_DIFFERENT_BASE_MODULE_VERSIONS_LINE2");

                // The preference key is passed to the dialog along with the text, which ties the
                // dialog to the same option that decides whether the message is shown.
                int dialogResult = AppController.getInstance().openToggleInfoDialog("OPTIONS_dispOnlineOfflineDiffHWVersiosMessage",
                        projectFileBaseModuleCaption, 4, SWT.NO);
                if (dialogResult != SWT.YES) {
                    checkSuccessful = false;
                }
            }

        } else { // same base module type, or the message is switched off
            float baseModuleVersion = info.getBaseModuleVersion();
            // A connected version of 0 skips the comparison entirely and the check passes.
            if (baseModuleVersion != 0) {

                // Every character except digits and dots is stripped before parsing, so a project
                // version string such as "V1.3" becomes 1.3. The stripped text must still parse as
                // a float.
                Float baseModuleProjectVersion = Float.valueOf(MiddlewareHolder.getMiddleware().getProject().getVersionInterface()
                        .getBaseModuleVersion().replaceAll("[^\\d.]", ""));

                // Only an older connected version triggers the prompt. For example, a connected
                // version of 1.2 against a project version of 1.3 asks the user, while a connected
                // version of 1.4 passes without asking.
                if ((baseModuleVersion < baseModuleProjectVersion) && showMessage) {
                    String infoMessage = MPNOZResourceManager.instance().getResourceString(
                            "GRP_ONLINE-HARDWARE-VERSION-CHECKS_DIFFERENT_BASE_MODULE_VERSIONS_LINE1");
                    MessageFormat form = new MessageFormat(infoMessage);
                    Object[] arguments = { baseModuleVersion, baseModuleProjectVersion };
                    projectFileBaseModuleCaption = form.format(arguments).toString();
                    projectFileBaseModuleCaption = projectFileBaseModuleCaption
                            + "\n"
                            + MPNOZResourceManager
                                    .instance()
                                    .getResourceString(
                                            "GRP_ONLINE-HARDWARE-VERSION-CHECKS_DIFFERENT_BASE_MODULE_VERSIONS_LINE2");

                    int dialogResult = AppController.getInstance().openToggleInfoDialog(
                            "OPTIONS_dispOnlineOfflineDiffHWVersiosMessage", projectFileBaseModuleCaption,
                            4, SWT.NO);
                    if (dialogResult != SWT.YES) {
                        checkSuccessful = false;
                    }
                }
            }
        }

        return checkSuccessful;
    }

    /**
     * Implemented by both card-size workers, which the constructor then casts to Runnable to run
     * them on the card-size thread.
     */
    interface ICardSizeWorker {

        int getCardSize();

    }

    /**
     * Queued on the display thread by a card-size worker, so every dialog and the final download
     * start run on the UI thread. Each failed gate simply returns, which leaves the download not
     * started.
     */
    class ProcessGUIDownload implements Runnable {
        private final boolean toChipCard;

        public ProcessGUIDownload(boolean usbReader, boolean activateNow) {
            this.toChipCard = usbReader;
        }

        @Override
        public void run() {

            logger.trace("ProcessGUIDownload is running...");
            if (_msgWindow != null) {
                _msgWindow.close();
            }

            // The shell's cursor is cleared before the wait cursor is disposed, so the shell never
            // keeps a reference to a disposed cursor. Clearing _waitCursor afterwards stops it
            // from being disposed a second time.
            _frame.getShell().setCursor(null);

            if (_waitCursor != null && !_waitCursor.isDisposed()) {
                _waitCursor.dispose();
                _waitCursor = null;
            }

            ProjectInterface projectInterface = _frame.getMiddleInterface().getProject();
            HardwareConfiguration hardwareInterface = projectInterface.getHardwareInterface();
            LogicProgramManager blockInterface = projectInterface.getMainProgram().getBlockInterface();

            // The version check needs a connected base module, so it is skipped when the target is
            // the chip card.
            if (!toChipCard) {
                if (!checkBaseModuleVersioning()) {
                    return;
                }
            }

            /*
             * If some IOs are immutable but the config does not use all of them, then ask what to do:
             */
            if (hardwareInterface.isProjectImmutable()) {

                if (hardwareInterface.getAllImmutableIOsNotUsedInProject().size() > 0) {

                    int existingImmutableIOSNotUsed = AppController
                            .getInstance()
                            .openWarningDialog(
                                    MPNOZResourceManager.instance().getResourceString("DOWNLOAD_WARNING_NOT_ALL_IMMUTABLE_IOS_USED"),
                                    SWT.NO);
                    // Only an explicit NO stops the download here; any other dialog result lets it
                    // continue.
                    if (existingImmutableIOSNotUsed == SWT.NO) {
                        return;
                    }
                }

            }

            // check for invalid PVIS muting & invalid collective PVIS blocks
            if (blockInterface.doInvalidPVISMutingBlocksExist() || blockInterface.doInvalidCollectivePVISBlocksExist()) {

                String msg = MPNOZResourceManager.instance().getResourceString("SAVE_INCOMPLETE_DIAG_WORDS_PVIS_MUTE_MSG_1") + "\n\n"
                        + MPNOZResourceManager.instance().getResourceString("SAVE_INCOMPLETE_DIAG_WORDS_PVIS_MUTE_MSG_2") + "\n"
                        + MPNOZResourceManager.instance().getResourceString("SAVE_INCOMPLETE_DIAG_WORDS_PVIS_MUTE_MSG_3");

                int pVISInvalidBlocksExist = AppController.getInstance().openWarningDialog(msg, SWT.NO);
                if (pVISInvalidBlocksExist == SWT.NO) {
                    return;
                }

                // After the user accepts the warning, the orphaned diagnostic data is marked as
                // temporary. That change is what the temporary-block check just below then finds.
                blockInterface.makeOrphanedDiagnosticDataTemp();
            }

            // Any temporary block blocks the download. The problem window is opened so the user
            // can see which blocks they are, and an error naming the project is shown.
            if (projectInterface.getMainProgram().getTableManager().containsTempBlocks()) {

                IProblemController showsIt = IProblemController.SingleTon.getInstance();
                showsIt.openProblemWindow();

                MessageFormat form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("SAVE_PROJECT_ERRORS_MSG_1"));

                String projectName = projectInterface.getProjectName();
                Object[] arguments = { projectName };
                String errorMessage = "\n" + MPNOZResourceManager.instance().getResourceString("SAVE_PROJECT_ERRORS_MSG_2");
                String errorMessage2 = "\n" + MPNOZResourceManager.instance().getResourceString("SAVE_PROJECT_ERRORS_MSG_3");
                AppController.getInstance().openErrorDialog(form.format(arguments) + errorMessage + errorMessage2);

                return;
            }

            // This gate applies only to the chip card. Two specific codes select the
            // driver-not-installed message, and any other size of zero or below gets the generic
            // cannot-download message.
            if (_chipCardSize <= 0 && _toChipCardReader) {
                if (_chipCardSize == -4.294967295E09
                        || _chipCardSize == -2.147483648E09) {
                    AppController
                            .getInstance()
                            .openErrorDialog(
                                    MPNOZResourceManager.instance()
                                            .getResourceString("CHIP_CARD_DRIVER_NOT_INSTALLED_DOWNLOAD_1")
                                            + "\n"
                                            + MPNOZResourceManager.instance().getResourceString("CHIP_CARD_DRIVER_NOT_INSTALLED_DOWNLOAD_2"));
                } else {
                    AppController.getInstance().openErrorDialog(
                            MPNOZResourceManager.instance().getResourceString("CANNOT_DOWNLOAD_TO_CHIPCARD_1") + "\n"
                                    + MPNOZResourceManager.instance().getResourceString("CANNOT_DOWNLOAD_TO_CHIPCARD_2"));
                }
                return;
            }

            // The static checkPageSpeed flag is switched off only for the safe I/O query and then
            // restored to true. Any code that reads the flag during that call therefore sees it
            // turned off.
            MotionControlManager.checkPageSpeed = false;
            boolean haveSafeOutputOrSafeInput = blockInterface.doesSafeOutputOrSafeInputExist();
            MotionControlManager.checkPageSpeed = true;

            if (!haveSafeOutputOrSafeInput) {
                AppController.getInstance().openErrorDialog(
                        MPNOZResourceManager.instance().getResourceString("CANNOT_DOWNLOAD_NO_SAFE_INPUT_OR_OUTPUT_1") + "\n"
                                + MPNOZResourceManager.instance().getResourceString("CANNOT_DOWNLOAD_NO_SAFE_INPUT_OR_OUTPUT_2"));
                return;
            }

            _frame.getMiddleInterface().getProject().setupDataBackup();

            BaseModuleInfo connectedBaseModuleInfo = _frame.getMiddleInterface().getConnectedBaseModuleInfo();

            // The dialog path is taken for the chip card, when no base module is connected, or
            // when the connected type is neither 97 nor 98. Only a connected 97 or 98 goes to the
            // MB1 branch, and that branch never opens the dialog.
            if (_toChipCardReader || connectedBaseModuleInfo == null
                    || (connectedBaseModuleInfo.getBaseModuleType() != 97
                    && connectedBaseModuleInfo.getBaseModuleType() != 98)) {

                try {
                    _statsDlg = new StatSelectiveDownloadDialog(_frame.getShell(), _toChipCardReader, _chipCardSize);

                    // With the project-properties option on, the dialog is built but not opened.
                    // The project is cleaned up and closed, and processCardSize runs directly
                    // instead.
                    if (Boolean.valueOf(_frame.getPNOZProperties().getPreferenceValue("OPTIONS_dispDownloadProjectProperties"))) {
                        
                        projectInterface.cleanupAndClose();
                        _statsDlg.processCardSize();

                    } else {

                        if (_toChipCardReader || OnlineManager.getInstance().isOnline()) {
                            // continue only for the chip card or when online
                        } else {
                            return;
                        }
                        // The dialog is opened only for the chip card or when online; otherwise
                        // the method has already returned. Any exception while building or opening
                        // it is logged and ends the download.
                        _statsDlg.open();

                    }

                } catch (Exception e) {
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    return;
                }

                // The dialog's validation result is the user's go-ahead. After it, being online is
                // checked again for non-chip-card downloads.
                if (!_statsDlg.getValidationForDownload()) {
                    return;
                }
                if (_toChipCardReader || OnlineManager.getInstance().isOnline()) {
                    // continue only for the chip card or when online
                } else {
                    return;
                }

            } else {
                // On the MB1 path the dialog is used only to run processCardSize and to validate.
                // After that, the project must have been saved with its artefacts, as checked by
                // getDownloadArtefactsForMB1.
                _statsDlg = new StatSelectiveDownloadDialog(_frame.getShell(), _toChipCardReader, _chipCardSize);
                projectInterface.cleanupAndClose();
                _statsDlg.processCardSize();
                if (!_statsDlg.getValidationForDownload()) {
                    return;
                }
                // On this path, being online is required only when the target is not the chip
                // card.
                if (!_toChipCardReader) {
                    if (!OnlineManager.getInstance().isOnline()) {
                        return;
                    }
                }
                if (!getDownloadArtefactsForMB1()) {
                    return;
                }
            }

            // The status bar is updated only once every gate has passed, right before the transfer
            // thread starts.
            _frame.updateStatusBar(MPNOZResourceManager.instance().getResourceString("Downloading"));

            // This starts the actual data transfer
            ProcessDownloadThread processThread = new ProcessDownloadThread(_toChipCardReader, _activateNow);
            Thread processDownloadThread = new Thread(processThread);
            processDownloadThread.setName("processDownloadThread");
            processDownloadThread.start();
        }
    }

    /**
     * Gets the card size from the middleware on the card-size thread, and then hands control back
     * to the UI thread.
     */
    class PnozMultiCardSizeWorker implements ICardSizeWorker, Runnable {
        @Override
        public void run() {
            logger.trace(">>> PnozMultiCardSizeWorker.run() is getting card size...");
            try {
                _chipCardSize = getCardSize();
                // Thread.interrupted() also clears the interrupt flag. An interrupt is only
                // logged, and ProcessGUIDownload is still queued with whatever size was already
                // assigned.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
            } catch (InterruptedException e) {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
            logger.trace("<<< PnozMultiCardSizeWorker.run() card size =" + _chipCardSize);

            // false selects the base-module path, which means the version check runs and no
            // chip-card size check applies.
            final Runnable processGUIDownload = new ProcessGUIDownload(false, _activateNow);
            _frame.getShell().getDisplay().asyncExec(processGUIDownload);
        }

        @Override
        public int getCardSize() {
            // ask middleware to get chipcardsize
            return _frame.getMiddleInterface().getCardInterface().getPNOZMultiChipCardSize();
        }
    }

    /**
     * The chip-card version of the worker does the same hand-off, but passes true so that
     * ProcessGUIDownload skips the version check and applies the card-size gate.
     */
    class ChipCardSizeWorker implements ICardSizeWorker, Runnable {
        @Override
        public void run() {
            logger.trace(">>> ChipCardSizeWorker.run() is getting card size...");
            try {
                _chipCardSize = getCardSize();
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
            } catch (InterruptedException e) {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
            logger.trace("<<< ChipCardSizeWorker.run() card size =" + _chipCardSize);
            final Runnable processGUIDownload = new ProcessGUIDownload(true, false);
            _frame.getShell().getDisplay().asyncExec(processGUIDownload);
        }

        @Override
        public int getCardSize() {
            // ask middleware to get chipcardsize
            return (int) (_frame.getMiddleInterface().getCardInterface().getCardSize());
        }
    }
}
