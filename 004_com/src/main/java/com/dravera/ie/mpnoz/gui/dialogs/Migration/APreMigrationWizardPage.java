package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;

/**
 * A page of the pre-migration information wizard; each page shows a part of the migration's UI
 * model.
 */
public abstract class APreMigrationWizardPage extends WizardPage {

    protected APreMigrationWizardPage(final String pageName, final String title, final ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }
}
