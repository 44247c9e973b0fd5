/*
 * Modal JFace dialog that lets the user pick a paper size and a page orientation, and writes both
 * back to the PrintManager singleton when OK is pressed. createDialogArea reads the current paper
 * and orientation from PrintManager to preselect the combo and the radio buttons. The SelListener
 * inner class swaps the orientation picture whenever either radio fires. okPressed turns the combo
 * index and radio state back into PrintManager constants. When the dialog is opened from the print
 * preview, okPressed also repaints the preview canvas and disposes the parent shell before the
 * dialog closes.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;

import images.ImageGetter;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PageSetupDialog extends Dialog {

    /**
     * Item order is A4, A3, Letter; okPressed and getPaperSelectionIndex both depend on that same
     * index order.
     */
    protected Combo _combo;
    protected Button _portrait;
    protected Button _landscape;

    private SelListener _selectionListener;
    private Group orientation;

    private Label _imagelabel;
    private Image _image;

    /**
     * Kept so okPressed can dispose the calling shell in preview mode.
     */
    private Shell _shell;
    /**
     * True when opened from the print preview; makes okPressed refresh the preview canvas and
     * close its shell.
     */
    private boolean _isPreview;

    public PageSetupDialog(Shell parentShell, boolean isPreview) {
        super(parentShell);
        _shell = parentShell;
        _isPreview = isPreview;

    }

    public Control createDialogArea(Composite parent) {

        // The composite comes from JFace; its layout is replaced here by a single-column grid
        // holding the paper and orientation groups.
        Composite composite = (Composite) super.createDialogArea(parent);
        _selectionListener = new SelListener();

        getShell().setText(PilzResourceManager.instance().getResourceString("PRINT_SETUP_TITLE_ASSIST"));

        GridLayout mainLayout = new GridLayout();
        mainLayout.numColumns = 1;
        mainLayout.marginHeight = 6;
        mainLayout.marginWidth = 12;
        mainLayout.horizontalSpacing = 6;
        mainLayout.verticalSpacing = 6;
        composite.setLayout(mainLayout);

        // Create Paper
        Group paper = new Group(composite, SWT.NONE);
        paper.setText(PilzResourceManager.instance().getResourceString("PRINT_SETUP_PAPER_ASSIST"));
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
        data.horizontalSpan = 1;
        // A fixed width hint gives the paper group a stable preferred width, whatever the
        // translated label lengths are.
        data.widthHint = 200;
        paper.setLayoutData(data);

        GridLayout paperLayout = new GridLayout();
        paperLayout.numColumns = 3;
        paperLayout.marginHeight = 12;
        paperLayout.marginWidth = 12;
        paperLayout.horizontalSpacing = 6;
        paperLayout.verticalSpacing = 6;

        paper.setLayout(paperLayout);
        Label labSize = new Label(paper, SWT.NONE);
        labSize.setText(PilzResourceManager.instance().getResourceString("PRINT_SETUP_PAPER_SIZE_ASSIST"));

        _combo = new Combo(paper, SWT.READ_ONLY);

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        _combo.setLayoutData(data);
        // The three entries must stay in this order to match the index mapping in okPressed and
        // getPaperSelectionIndex.
        _combo.setItems(new String[] { PilzResourceManager.instance().getResourceString("PRINT_SETUP_A4_ASSIST"),
                PilzResourceManager.instance().getResourceString("PRINT_SETUP_A3_ASSIST"),
                PilzResourceManager.instance().getResourceString("PRINT_SETUP_LETTER_ASSIST") });

        // Preselects the entry for PrintManager's current paper; for example DMPAPER_A3 gives
        // index 1, and any unknown value falls back to index 0 (A4).
        _combo.select(getPaperSelectionIndex());

        // End Paper

        // Start Orientation
        orientation = new Group(composite, SWT.NONE);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
        data.grabExcessHorizontalSpace = true;
        orientation.setLayoutData(data);

        GridLayout orientLayout = new GridLayout();
        orientLayout.numColumns = 2;
        orientLayout.marginHeight = 12;
        orientLayout.marginWidth = 12;
        orientLayout.horizontalSpacing = 6;
        orientLayout.verticalSpacing = 6;
        orientation.setLayout(orientLayout);

        orientation.setText(PilzResourceManager.instance().getResourceString("PRINT_SETUP_ORIENTATION_ASSIST"));

        _imagelabel = new Label(orientation, SWT.SHADOW_IN);
        data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
        // The label spans both radio rows, so the picture sits to the left of the Portrait and
        // Landscape buttons.
        data.verticalSpan = 2;
        data.grabExcessVerticalSpace = true;
        // This portrait image is only a starting value; the branch below replaces it according to
        // the saved orientation.
        _image = new ImageGetter().getImage("Portrait.gif");
        _image.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
        _imagelabel.setImage(_image);
        _imagelabel.setLayoutData(data);
        _imagelabel.setVisible(true);

        _portrait = new Button(orientation, SWT.RADIO);
        data = new GridData(GridData.FILL_HORIZONTAL);
        _portrait.setLayoutData(data);
        _portrait.setText(PilzResourceManager.instance().getResourceString("PRINT_SETUP_PORTRAIT_ASSIST"));
        // Both radios share one listener, which tells them apart by the event source.
        _portrait.addSelectionListener(_selectionListener);

        _landscape = new Button(orientation, SWT.RADIO);
        data = new GridData(GridData.FILL_HORIZONTAL);
        _landscape.setLayoutData(data);
        _landscape.setText(PilzResourceManager.instance().getResourceString("PRINT_SETUP_LANDSCAPE_ASSIST"));
        _landscape.addSelectionListener(_selectionListener);

        // Any orientation value other than DMORIENT_PORTRAIT selects Landscape and its picture.
        if (PrintManager.getInstance().getOrientation() == PrintManager.DMORIENT_PORTRAIT) {
            _portrait.setSelection(true);
            _image = new ImageGetter().getImage("Portrait.gif");
            _imagelabel.setImage(_image);
            _image.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        } else {
            _landscape.setSelection(true);
            _image = new ImageGetter().getImage("Landscape.gif");
            _imagelabel.setImage(_image);
            _image.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        }
        _imagelabel.setImage(_image);

        // End Orientation

        return composite;

    }

    public void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    protected void okPressed() {
        // Indices 0, 1 and 2 map to A4, A3 and Letter. If getSelectionIndex returns -1 because
        // nothing is selected, no branch matches and the stored paper is left unchanged.
        int selection = _combo.getSelectionIndex();
        if (selection == 0) {

            PrintManager.getInstance().setPaper(PrintManager.DMPAPER_A4);

        } else if (selection == 1) {

            PrintManager.getInstance().setPaper(PrintManager.DMPAPER_A3);

        } else if (selection == 2) {
            PrintManager.getInstance().setPaper(PrintManager.DMPAPER_LETTER);

        }
        // Orientation is read from the Portrait radio alone; whenever it is not selected,
        // landscape is stored.
        if (_portrait.getSelection())
            PrintManager.getInstance().setOrientation(PrintManager.DMORIENT_PORTRAIT);
        else
            PrintManager.getInstance().setOrientation(PrintManager.DMORIENT_LANDSCAPE);

        // PrintManager is updated first, so the preview repaint already uses the new paper and
        // orientation; then the calling shell is disposed.
        if (_isPreview) {
            PrintPreview.repaintCanvas();
            _shell.dispose();
        }

        // Lets JFace set the OK return code and close this dialog after the settings are stored.
        super.okPressed();
    }

    /**
     * Inverse of the mapping in okPressed: A4 gives 0, A3 gives 1, Letter gives 2, and any other
     * paper value also gives 0.
     */
    protected int getPaperSelectionIndex() {

        if (PrintManager.getInstance().getPaper() == PrintManager.DMPAPER_A4) {
            return 0;
        } else if (PrintManager.getInstance().getPaper() == PrintManager.DMPAPER_A3) {
            return 1;
        } else if (PrintManager.getInstance().getPaper() == PrintManager.DMPAPER_LETTER) {
            return 2;
        }
        return 0;
    }

    /**
     * Shows the picture for whichever radio fired the event; orientation.layout() is called so the
     * group resizes around the new image.
     */
    private class SelListener implements SelectionListener {

        public void widgetSelected(SelectionEvent evt) {
            if (evt.getSource().equals(_portrait)) {
                System.out.println("XDev - PageSetupDialog.java - widgetSelected: setting the image");
                _image = new ImageGetter().getImage("Portrait.gif");
                _image.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
                _imagelabel.setImage(_image);
                orientation.layout();
            } else if (evt.getSource().equals(_landscape)) {
                _image = new ImageGetter().getImage("Landscape.gif");
                _image.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
                _imagelabel.setImage(_image);
                orientation.layout();
            }
        }

        /**
         * Default selection (such as pressing Enter on a radio) needs no handling here.
         */
        public void widgetDefaultSelected(SelectionEvent evt) {
            // do nothing
        }
    }

}
