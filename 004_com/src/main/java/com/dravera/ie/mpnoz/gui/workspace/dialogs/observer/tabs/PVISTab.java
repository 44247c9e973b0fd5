/*
 * Property-dialog tab that hosts a PVIS composite: buildUI creates it inside a padded grid
 * composite and enables it only when the controller reports PVIS as activated; OK hands processing
 * to the composite, while Cancel restores the project and cancels through the controller. The
 * table height is a static field shared by all instances, and the three-argument constructor sets
 * it before the superclass constructor runs. Diagnostic-type validation links the composite back
 * to this tab, either at once or when buildUI later creates the composite.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs;

import com.dravera.ie.mpnoz.gui.util.commondialog.PVISComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.NotFullyLinkedWidget;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class PVISTab extends ObservableTab<PVISUIModel> implements NotFullyLinkedWidget {

    private PVISComposite pvisComposite;

    public PVISComposite getPvisComposite() {
        return pvisComposite;
    }

    public void setPvisComposite(PVISComposite pvisComposite) {
        this.pvisComposite = pvisComposite;
    }

    /**
     * Static, so a height passed to the three-argument constructor also applies to every tab built
     * afterwards with the two-argument one; it starts at 250.
     */
    private static int pvisTableHeight = 250;

    public PVISTab(CTabFolder folder, PVISUIModel model, int tableHeight) {
        // The height is stored through a static helper because no statement may run before super;
        // the helper returns the model unchanged.
        super(folder, setPVISTableHeight(model, tableHeight));
    }

    public PVISTab(CTabFolder folder, PVISUIModel model) {
        super(folder, model);
        // Only this constructor tags the tab with a name; the height variant does not.
        setData("name","BLOCK_PVIS_TAB");
    }

    private static PVISUIModel setPVISTableHeight(PVISUIModel model, int pvisTableHeight) {
        PVISTab.pvisTableHeight = pvisTableHeight;
        return model;
    }

    @Override
    public void processOKAction() {
        pvisComposite.processData();
    }

    @Override
    public void processCancelAction() {
        uiModel.getController().getModelManager().getCommonBlockInterface().restoreProjectToOriginalStateOnCancel();
        uiModel.getController().processCancelAction();
    }

    @Override
    protected void buildUI() {
        setText(IPnozPropertyDialog.PVIS_TAB_TITLE);
        Composite composite = createComposite(getParent());
        setControl(composite);

        pvisComposite = new PVISComposite(uiModel.getController(), composite, pvisTableHeight);
        // Covers the case where validation was enabled before the composite existed.
        if (enableDiagnosticTypeValidation) {
            pvisComposite.setPVISTab(this);
        }
        updateData();
        composite.pack();
        addThirdPartySource("hasDiagnosticTypeConfigured");
    }

    @Override
    protected void updateUI() {
        pvisComposite.update();
    }

    protected void updateData() {
        // The composite is usable only while the controller reports PVIS as activated.
        pvisComposite.setEnabled(uiModel.getController().isPvisActivated());
    }

    private Composite createComposite(Composite composite) {
        Composite tabComposite = new Composite(composite, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.marginLeft = 5;
        layout.marginRight = 5;
        layout.marginTop = 10;
        layout.marginBottom = 10;
        layout.verticalSpacing = 10;
        tabComposite.setLayout(layout);
        GridData data = new GridData();
        data.verticalAlignment = SWT.TOP;
        tabComposite.setLayoutData(data);
        return tabComposite;
    }

    private boolean enableDiagnosticTypeValidation;

    public void enableDiagnosticTypeValidation() {
        // The composite is null before buildUI, so in that case the link is made later in buildUI
        // through the flag.
        if (pvisComposite instanceof PVISComposite) {
            pvisComposite.setPVISTab(this);
        }
        enableDiagnosticTypeValidation = true;
    }
}
