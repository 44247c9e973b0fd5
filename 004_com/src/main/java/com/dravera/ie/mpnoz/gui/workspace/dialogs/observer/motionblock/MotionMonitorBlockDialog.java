/*
 * Builds the tabbed SWT dialog for a motion monitor block from a MotionMonitorUIModel.
 * createDialogArea lays out one grid column holding a tab folder. It adds sensor data and user
 * unit tabs, then the SDI, SOS and SSR tabs and a PVIS tab when the model asks for them, then a
 * general tab, and registers the folder with the base dialog. The optional motion tabs watch unit
 * attributes so their display can follow unit changes, and each is given two named sources. OK is
 * passed to the UI model, and the title, image, help tag and default status come from constants
 * and resources.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock;

import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * Implements the Motion Monitor dialog.
 * 
 */
public class MotionMonitorBlockDialog extends ObserverDialog {

    public static final String HELP_TAG = "DIA_Motion_Monitor";
    /**
     * Looked up once, when the class is initialised, and shared by every dialog instance.
     */
    private static final String TITLE_CAPTION = MPNOZResourceManager
            .instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_DIALOG_TITLE");

    private final MotionMonitorUIModel _uiModel;

    public MotionMonitorBlockDialog(Shell parent,
            MotionMonitorUIModel uiModel) {
        super(parent);
        this._uiModel = uiModel;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // create parent composite
        Composite contents = (Composite) super.createDialogArea(parent);

        // define layout
        GridLayout layout = new GridLayout(1, false);
        contents.setLayout(layout);
        contents.setLayoutData(new GridData(GridData.FILL_BOTH));

        // create tabs
        CTabFolder foldersDialog = new CTabFolder(contents, SWT.BORDER);

        // Tabs appear in the folder in the order they are created here.
        new SensorDataTab(foldersDialog, _uiModel.getSensorDataUIModel());
        // create user unit tab
        ObservableAttribute<String> module = _uiModel.getSensorDataUIModel()
                .getModule();
        // The module and axes are read once here, so the user unit tab gets the sensor values
        // current when the dialog area is built.
        AxisType axes = AxisType
                .fromAxisString(_uiModel.getSensorDataUIModel()
                        .getSensorAxes().getValue());
        String sModule = module.getValue();
        new UserDefinedUnitTab(foldersDialog,
                _uiModel.getUserDefinedUnitsUIModel(),
                sModule, axes, _uiModel);

        // add SDI Tab
        addSDITab(foldersDialog);

        // add SOS Tab
        addSOSTab(foldersDialog);

        // add SSR Tab
        addSSRTab(foldersDialog);

        // create general tab
        new GeneralTab(foldersDialog, _uiModel.getGeneralUIModel());

        if (_uiModel.showPVISTab()) {
            new PVISTab(foldersDialog, _uiModel.getPVISUIModel());
        }

        // register folders
        registerTabFolder(foldersDialog);

        // set default messages
        setMessage(getDefaultStatus().getMessage(), getDefaultStatus()
                .getType().getID());

        // show again the error messages only if the block exists
        displayMessagesOnShow = _uiModel.isExistingBlock();
        // The same existing-block test sets the OK button flag, so new and existing blocks differ
        // in both respects when the dialog opens.
        enableOKButtonOnShow = _uiModel.isExistingBlock();

        return contents;
    }

    /**
     * Adds the SDI Tab
     * 
     * @param foldersDialog
     */
    private void addSDITab(CTabFolder foldersDialog) {
        // Each optional tab is created only when the UI model says it should be shown.
        if (_uiModel.showSDITab()) {
            SafeDirectionMonitoringTab sdi = new SafeDirectionMonitoringTab(
                    foldersDialog, _uiModel.getSafeDirectionMonitoringUIModel());
            // Watching the position unit lets this tab update its display when the unit is changed
            // in the user unit tab.
            sdi.observeAttributeForUIUpdate(_uiModel
                    .getUserDefinedUnitsUIModel().getPositionUnit());
            addThirdPartySources(sdi);
        }
    }

    /**
     * Adds the SOS tab
     * 
     * @param foldersDialog
     */
    private void addSOSTab(CTabFolder foldersDialog) {
        if (_uiModel.showSOSTab()) {
            SafeOperatingStopTab sos = new SafeOperatingStopTab(
                    foldersDialog, _uiModel.getSafeOperatingStopUIModel());
            sos.observeAttributeForUIUpdate(_uiModel
                    .getUserDefinedUnitsUIModel().getPositionUnit());
            addThirdPartySources(sos);
        }
    }

    /**
     * Adds the SSR tab
     * 
     * @param foldersDialog
     */
    private void addSSRTab(CTabFolder foldersDialog) {
        if (_uiModel.showSSRTab()) {
            SafeSpeedRangeTab ssr = new SafeSpeedRangeTab(
                    foldersDialog, _uiModel.getSafeSpeedRangeUIModel());
            ssr.observeAttributeForUIUpdate(_uiModel
                    .getUserDefinedUnitsUIModel().getSpeedUnit());
            // SSR watches two attributes, the speed unit and the sensor speed hysteresis, while
            // SDI and SOS watch only the position unit.
            ssr.observeAttributeForUIUpdate(_uiModel
                    .getSensorDataUIModel().getSpeedHysteresis());
            addThirdPartySources(ssr);
        }
    }

    private void addThirdPartySources(ObservableTab<?> oTab) {
        // Every optional motion tab gets the same two source names.
        oTab.addThirdPartySource("unsupportedFeature");
        oTab.addThirdPartySource("incorrectSensorDataStatus");
    }

    @Override
    protected void processOKAction() {
        // All OK processing is passed to the UI model; the dialog itself writes nothing to the
        // block.
        _uiModel.processOKAction();
    }

    @Override
    protected Image getTitleImage() {
        return IconManager.getInstance().getImageIcon(
                "images/MotionMonitorDialogIcon.gif");
    }

    @Override
    protected String getDefaultTitleArea() {
        return TITLE_CAPTION;
    }

    @Override
    protected String getTitle() {
        // The window title reuses the title area text, so both show TITLE_CAPTION.
        return getDefaultTitleArea();
    }

    @Override
    protected String getHelpTag() {
        return HELP_TAG;
    }

    @Override
    protected StatusMessage getDefaultStatus() {
        // A new instance is built on each call; createDialogArea calls this twice when it sets the
        // opening info message.
        return new StatusMessage(
                MessageType.INFO,
                MPNOZResourceManager
                        .instance()
                        .getResourceString(
                                "GRP_SMART-SPEED-MONITOR-BLOCK_MM_DIALOG_MESSAGE"),
                1);
    }
}
