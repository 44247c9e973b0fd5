/*
 * Shows a modal, OK-only dialog listing four project properties: name, safe CRC, last-modified
 * date and base-unit type. createInputPane builds a two-column grid of caption and value labels
 * whose values start empty, and the four public setters write text into the value labels. The
 * constructor that takes a ProjectInformation copies its four getters into those labels through
 * fillProperties before calling open(), while the title-only constructor opens the dialog with the
 * values left empty. The setters can only be used once createInputPane has created the value
 * labels, because they dereference those fields.
 */
package com.dravera.ie.mpnoz.gui.dialogs.memoryManager;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.middleware.ProjectInformation;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UsbFilePropertiesDialog extends PNOZSWTBaseDialog {
    /**
     * Title shared by both public constructors, read from the resource manager once when the class
     * is loaded.
     */
    private static final String TITLE = MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG_PROPERTIES_DIALOG_TITLE");
    /**
     * Value label fields are created in createInputPane and written by the setters; they are null
     * until createInputPane runs.
     */
    private Label projectName;
    private Label projectSafeCRC;
    private Label projectDate;
    private Label projectBaseModuleType;

    public UsbFilePropertiesDialog(final Shell shell) {
        this(shell, TITLE);
    }

    public UsbFilePropertiesDialog(final Shell shell, final ProjectInformation projectInfo) {
        this(shell, TITLE, projectInfo);
    }

    private UsbFilePropertiesDialog(final Shell shell, final String title) {
        super(shell, SWT.PRIMARY_MODAL | SWT.DIALOG_TRIM, title, (short) 1, false, null, null);
        setLayoutOKButton();
        open();
    }

    /**
     * A null projectInfo fails with a NullPointerException in fillProperties before the dialog is
     * opened.
     */
    private UsbFilePropertiesDialog(final Shell shell, final String title, final ProjectInformation projectInfo) {
        super(shell, SWT.PRIMARY_MODAL | SWT.DIALOG_TRIM, title, (short) 1, false, null, null);
        setLayoutOKButton();
        fillProperties(projectInfo);
        open();
    }

    private void fillProperties(final ProjectInformation projectInfo) {
        setProjectName(projectInfo.getName());
        setProjectCRC(projectInfo.getSafeCRC());
        setProjectDate(projectInfo.getDateModified());
        setProjectTypeBaseModule(projectInfo.getBaseUnit());

    }

    /**
     * Replaces the layout data of the composite holding the OK button with a GridData centred
     * horizontally, so the single button sits in the middle of the dialog.
     */
    private void setLayoutOKButton() {
        final GridData data = new GridData();
        data.horizontalAlignment = GridData.CENTER;
        getOKButton().getControl().getParent().setLayoutData(data);
    }

    @Override
    public Composite createInputPane() {
        final Composite composite = new Composite(getShell(), SWT.NONE);
        final GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Each row is a caption label from resources followed by a dark gray value label; with two
        // columns the grid places them side by side, so the creation order defines the row order.
        final Label m_projectName = new Label(composite, SWT.NONE);
        m_projectName.setText(MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG_PROJECT_NAME"));
        projectName = new Label(composite, SWT.NONE);
        projectName.setForeground(ColorFactory.DARK_GRAY());
        projectName.setText("");

        final Label m_projectSafeCRC = new Label(composite, SWT.NONE);
        m_projectSafeCRC.setText(MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG_SAFE_CRC"));
        projectSafeCRC = new Label(composite, SWT.NONE);
        projectSafeCRC.setForeground(ColorFactory.DARK_GRAY());
        projectSafeCRC.setText("");

        final Label m_projectDate = new Label(composite, SWT.NONE);
        m_projectDate.setText(MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG_LAST_MODIFIED_DATE"));
        projectDate = new Label(composite, SWT.NONE);
        projectDate.setForeground(ColorFactory.DARK_GRAY());
        projectDate.setText("");

        final Label m_projectTypeBaseModule = new Label(composite, SWT.NONE);
        m_projectTypeBaseModule.setText(MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG_TYPE"));
        projectBaseModuleType = new Label(composite, SWT.NONE);
        projectBaseModuleType.setForeground(ColorFactory.DARK_GRAY());
        projectBaseModuleType.setText("");

        composite.layout();
        return composite;
    }

    /**
     * SWT Label.setText rejects null with an IllegalArgumentException, so each setter needs a
     * non-null string; an empty string clears the shown value.
     */
    public void setProjectName(final String name) {
        projectName.setText(name);
    }

    public void setProjectCRC(final String crc) {
        projectSafeCRC.setText(crc);
    }

    public void setProjectDate(final String date) {
        projectDate.setText(date);
    }

    public void setProjectTypeBaseModule(final String baseModule) {
        projectBaseModuleType.setText(baseModule);
    }
}
