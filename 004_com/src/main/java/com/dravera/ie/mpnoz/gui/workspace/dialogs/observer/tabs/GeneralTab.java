/*
 * Builds and drives the general tab of a property dialog: it lays out an optional
 * diagnostics-activation group plus a short and a long user text field, fills them from the
 * controller held by the UI model, and writes them back on OK. buildUI creates the composite and
 * its children before calling updateData, so the text composites exist before they are filled or
 * locked. OK copies the equipment ID, location description and the model's element ID value to the
 * controller; Cancel restores the project and then lets the controller cancel.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.NotFullyLinkedWidget;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.ActivateDiagnosticsGroup;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.LongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class GeneralTab extends ObservableTab<GeneralUIModel> implements NotFullyLinkedWidget {

    /**
     * Created in createContent; its text is written back as the equipment ID on OK.
     */
    private UserTextComposite userTextComposite;
    /**
     * Created in createContent; its text is written back as the location description on OK.
     */
    private LongUserTextComposite longUserTextComposite;

    public UserTextComposite getUserTextComposite() {
        return userTextComposite;
    }

    public void setUserTextComposite(UserTextComposite userTextComposite) {
        this.userTextComposite = userTextComposite;
    }

    public LongUserTextComposite getLongUserTextComposite() {
        return longUserTextComposite;
    }

    public void setLongUserTextComposite(LongUserTextComposite longUserTextComposite) {
        this.longUserTextComposite = longUserTextComposite;
    }

    public GeneralTab(CTabFolder folder, GeneralUIModel model) {
        super(folder, model);


    }


    /**
     * Stays null unless the controller reports a module with status when the content is created.
     */
    ActivateDiagnosticsGroup adg = null;

    public ActivateDiagnosticsGroup getAdg() {
        return this.adg;
    }

    public void setAdg(ActivateDiagnosticsGroup adg) {
        this.adg = adg;
    }

    @Override
    protected void buildUI() {
        setText(IPnozPropertyDialog.GENERAL_TAB_TITLE);
        Composite composite = createComposite(getParent());
        setControl(composite);

        createContent(composite);

        // Runs after createContent, so both text composites are non-null here.
        updateData();

        composite.pack();
    }

    private void createContent(Composite composite) {
        if(uiModel.getController().isModuleWithStatus()) {
            adg = new ActivateDiagnosticsGroup(uiModel.getController(), composite, SWT.NONE);
            adg.disableDiagnosticsIfNoIDAvailable();
        }

        // Both text composites are always created, even when the controller supports neither text;
        // updateData only fills them when supported.
        userTextComposite = new UserTextComposite(composite);
        longUserTextComposite = new LongUserTextComposite(composite);

    }

    @Override
    protected void updateUI() {
    }

    private Composite createComposite(Composite composite) {
        Composite tabComposite = new Composite(composite, SWT.NONE);
        tabComposite.setLayout(new GridLayout());
        GridData data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        tabComposite.setLayoutData(data);
        return tabComposite;
    }

    public void updateData() {
        // Each field is filled and bound to the controller only if the controller supports that
        // text; an unsupported field stays present but unfilled.
        if (uiModel.getController().supportsUserText()) {
            userTextComposite.setUserText(uiModel.getController().getEquipmentId());
            userTextComposite.setModel(uiModel.getController());
        }

        if (uiModel.getController().isBlockLocationDescriptionSupported()) {
            longUserTextComposite.setUserText(uiModel.getController().getLocationDescription());
            longUserTextComposite.setModel(uiModel.getController());
        }

        // Both fields are locked when the model is not editable or the global LEVEL_3 state is
        // set, whichever texts were supported.
        if (!uiModel.isEditable() || PilzStateManager.getSoleInstance().getState("LEVEL_3").getState()) {
            userTextComposite.setEnabled(false);
            longUserTextComposite.setEnabled(false);
        }
    }


    @Override
    public void processOKAction() {
        // All three values are written with no support checks, so an unsupported text field still
        // pushes its current content to the controller.
        uiModel.getController().setEquipmentId(userTextComposite.getUserText());
        uiModel.getController().setLocationDescription(longUserTextComposite.getLongUserText());
        uiModel.getController().setDiagnosticModuleID(uiModel.getElementIDValue());
    }

    @Override
    public void processCancelAction() {
        // The project is restored before the controller's own cancel handling runs.
        uiModel.getController().getModelManager().getCommonBlockInterface().restoreProjectToOriginalStateOnCancel();
        uiModel.getController().processCancelAction();
    }

}
