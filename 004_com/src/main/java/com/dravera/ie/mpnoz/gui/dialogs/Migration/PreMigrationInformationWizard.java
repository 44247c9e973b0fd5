package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.wizard.Wizard;

/**
 * Shows what the migration to another base module will do before the migrated project is kept:
 * Finish keeps it, Cancel drops it.
 */
public class PreMigrationInformationWizard extends Wizard {

    /** The largest size the wizard dialog opens with. */
    public static final int MAXWIDTH = 1000;
    public static final int MAXHEIGHT = 700;

    private final PreMigrationInformationUIModel _uiModel;

    public PreMigrationInformationWizard(final PreMigrationInformationUIModel uiModel) {
        _uiModel = uiModel;
        setWindowTitle(MPNOZResourceManager.instance().getResourceString("GRP_MIGRATION-REPORT_HEADING"));
    }

    @Override
    public void addPages() {
        addPage(new PreMigrationHardwarePage(
            MPNOZResourceManager.instance().getResourceString("GRP_MIGRATION-REPORT_HARDWARE_PAGE_TITLE"), _uiModel));
    }

    @Override
    public boolean performFinish() {
        return true;
    }
}
