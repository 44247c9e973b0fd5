/*
 * Shows a warning that the project is to be saved in folder structure format and, on OK, starts a
 * save. The constructor builds the dialog through the base class and opens it immediately, so
 * creating an instance displays it. createInputPane places a warning icon beside a wrapped
 * three-line message taken from resource strings. Confirming runs the base OK handling, clears the
 * project's saved flag and then calls the menu save action. Cancel only defers to the base class.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Warning dialog to save project in folder structure format.
 * 
 *
 */
public class SaveInFolderStructureDialog extends PNOZSWTBaseDialog {

    /** Resource manager.*/
    private IPilzResourceManager _resMgr;

    /** Reference to the MPNOZ main frame.*/
    private static MPNOZFrame _mpnozframe = MPNOZFrame.getInstance();

    /** Constructor.*/
    public SaveInFolderStructureDialog(final Shell shell, final int style) {
        // The title comes from a resource string, and the style value and empty help tag are
        // passed as they stand.
        super(shell, 67682, MPNOZResourceManager.instance()
                .getResourceString("GRP_MISC_SAVE_FOLDER_STRUCTURE_TITLE"), false, "", null);

        // open() runs inside the constructor, so a caller cannot configure the instance before it
        // is shown.
        open();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Composite createInputPane() {
        // _resMgr is assigned here rather than in the constructor, and the message lookup below
        // depends on it.
        _resMgr = MPNOZResourceManager.instance();

        Composite composite = new Composite(this.getShell(), SWT.NONE);
        GridLayout layout = new GridLayout();
        GridData data = new GridData(GridData.FILL_BOTH);

        composite.setLayout(layout);
        composite.setLayoutData(data);

        Composite topComposite = new Composite(composite, SWT.NONE);
        topComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        GridLayout grdLayoutTopCmp = new GridLayout();
        // Two columns: the icon goes in the first and the message in the second.
        grdLayoutTopCmp.numColumns = 2;
        grdLayoutTopCmp.verticalSpacing = 15;
        topComposite.setLayout(grdLayoutTopCmp);

        Image image = IconManager.getInstance().getImageIcon("images/Warning.gif");
        image.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
        Label label = new Label(topComposite, SWT.NONE);
        label.setImage(image);

        GridData gridData = new GridData();
        gridData.verticalSpan = 2; // allow image to have it's own Space,
        gridData.verticalAlignment = 8; //and to be aligned in relation to label
        label.setLayoutData(gridData);

        Label msgLabel = new Label(topComposite, SWT.WRAP);
        // The three resource lines are joined with newlines, and SWT.WRAP lets each line wrap
        // further within the column width.
        msgLabel.setText(_resMgr.getResourceString("GRP_MISC_SAVE_FOLDER_STRUCTURE_NAME_LINE1") + "\n"
            + _resMgr.getResourceString("GRP_MISC_SAVE_FOLDER_STRUCTURE_NAME_LINE2") + "\n"
            + _resMgr.getResourceString("GRP_MISC_SAVE_FOLDER_STRUCTURE_NAME_LINE3"));

        GridData grdataLabel = new GridData(GridData.FILL_HORIZONTAL);
        msgLabel.setLayoutData(grdataLabel);

        return composite;
    }

    /**
     * Overridden to mark the project as unsaved and save it.
     */
    @Override
    public void processOKAction() {
        super.processOKAction();
        // The saved flag is cleared before handleSaveProject is called, so the save runs against a
        // project marked as changed.
        _mpnozframe.getMiddleInterface().getProject().setSaved(false);
        MenuActions.handleSaveProject();
    }

    /**
     * Overridden for cleanup and close the dialog.
     */
    @Override
    public void processCancelAction() {
        super.processCancelAction();
    }
}
