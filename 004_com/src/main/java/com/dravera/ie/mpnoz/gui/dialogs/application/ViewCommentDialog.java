package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.printing.PageFooterInformationFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that shows the comment of the open project in read-only form.
 * 
 *
 */
public class ViewCommentDialog extends PNOZSWTBaseDialog {

    public static final String HELP_TAG = "DIA_view_comment";

    /** Input pane for the dialog. */
    private Composite _inputPanel;

    /** The comment text area. */
    private Text _commentTxtArea;

    /**
     * Creates a new ViewCommentDialog and opens it up.
     * 
     * @param shell
     *            The parent shell.
     * @param title
     *            The title of the dialog.
     * @param hasCancelBtn
     *            Not used.
     */
    public ViewCommentDialog(final Shell shell, final String title, final boolean hasCancelBtn) {
        // createInputPane runs inside this super call, so _commentTxtArea and _inputPanel exist
        // before setReadOnly and setupData use them. These fields must stay without initializers,
        // which would reset them after super().
        super(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, title,
            (short) 1, true, HELP_TAG, null);
        setReadOnly(true);
        setupData();
        open();
    }

    /**
     * Creates the widgets that will be displayed for the user to interact with.
     * 
     * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#createInputPane()
     */
    @Override
    public Composite createInputPane() {
        setupDialog();

        return _inputPanel;
    }

    /**
     * Creates the gui objects to be displayed for the user to view the
     * comment.
     */
    private void setupDialog() {

        final IPilzResourceManager mgr = MPNOZResourceManager.instance();

        // Setup the input panel and its layout.
        _inputPanel = new Composite(getShell(), SWT.NONE);

        final GridLayout layout = new GridLayout();
        layout.numColumns = 2;

        // Setup the comment area.
        final Label commentLabel = new Label(_inputPanel, SWT.NONE);
        commentLabel.setText(mgr.getResourceString("Comment"));
        // Top-aligned so the label stays level with the first line of the multi-line text area.
        commentLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        _commentTxtArea = new Text(_inputPanel, SWT.BORDER | SWT.V_SCROLL
                | SWT.MULTI | SWT.WRAP);
        // Caps text entered by the user at 83 characters.
        _commentTxtArea.setTextLimit(83);

        final GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
        // Size hints in pixels: 300 wide and 40 high, with the vertical scroll bar handling longer
        // comments.
        gridData.heightHint = 40;
        gridData.widthHint = 300;
        _commentTxtArea.setLayoutData(gridData);

        _inputPanel.setLayout(layout);

    }

    /**
     * Setup the data in the comment text box using the comment set in the model.
     */
    private void setupData() {
        final String projectDescription = PageFooterInformationFactory.createPageFooterInformation()
                .getProjectDescription();
        // A null description leaves the text area empty.
        if (projectDescription != null) {
            _commentTxtArea.setText(projectDescription);
        }
    }

    /**
     * Sets whether the comment text area can be edited.
     * 
     * @param readOnly
     *            If set the comment text area is not editable.
     */
    private void setReadOnly(final boolean readOnly) {

        this._commentTxtArea.setEditable(!readOnly);
        
        if (readOnly) {
            // The panel background makes the area look non-editable. The colour is copied only
            // when read-only and is not restored if the area is later made editable.
            this._commentTxtArea.setBackground(_inputPanel.getBackground());
        }
        
    }
}
