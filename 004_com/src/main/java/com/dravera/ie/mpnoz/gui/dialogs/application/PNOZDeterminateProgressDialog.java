package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.ImageAnimator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * A progress dialog with a button to cancel the task.
 * 
 */
public class PNOZDeterminateProgressDialog extends PNOZSWTBaseDialog {

    /** The main panel. */
    private Composite _mainPanel;

    /** The progress bar. */
    private ProgressBar _progressBar;

    /**
     * The animated image.
     */
    private String _imageString;

    /** The image animator. */
    private ImageAnimator _imageAnimator;

    /** The text displayed in this progress dialog. */
    private String _text;

    /** The panel containing the image animator and text. */
    protected Composite _panel;

    /** The cancel button. */
    Button _cancel;

    /** The continue indicator. */
    boolean _continue = true; // will be set to false when the cancel button is pressed

    /**
     * Creates a new instance of this class with parameter.
     * 
     * @param parent
     *            the parent
     * @param title
     *            the title
     * @param text
     *            the text
     * @param img_str
     *            the image string.
     * @param helpID
     *            the help ID
     * @param helpText
     *            the help text
     */
    public PNOZDeterminateProgressDialog(Shell parent, String title, String text, String img_str, String helpID,
            String helpText) {
        // The larger size leaves room for the animated image. _panel exists after this call, and
        // createProgressPanel adds to it.
        super(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE, title, (short) 1, new Point(330, 220), false,
                helpID, helpText);
        // Assigned before createProgressPanel, which reads both fields.
        _imageString = img_str;
        _text = text;
        createProgressPanel();
        setLayOut();
        centerDialog();
        getShell().pack();
    }

    /**
     * Creates a new instance of this class with parameter.
     * 
     * @param parent
     *            the parent
     * @param title
     *            the title
     * @param text
     *            the text
     * @param helpID
     *            the help ID
     * @param helpText
     *            the help text
     */
    public PNOZDeterminateProgressDialog(Shell parent, String title, String text, String helpID, String helpText) {
        // No image string is given here, so _imageString stays null and no animator is created or
        // started.
        super(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE, title, (short) 1, new Point(300, 150), false,
                helpID, helpText);
        _text = text;
        createProgressPanel();
        setLayOut();
        centerDialog();
        getShell().pack();

    }

    /**
     * Sets the visibility of the dialog to true.
     */
    @Override
    public void open() {
        // Only shows the shell and returns. The caller drives progress through setProgress and
        // ends it with shutdown.
        getShell().open();
    }

    /**
     * Sets the layout of the dialog. If it contains an animated image it delegates the start() functionality to the
     * animator.
     */
    public void setLayOut() {
        // The animator exists only when an image string was given.
        if (_imageString != null) {
            _imageAnimator.start();
        }
    }

    /**
     * Creates the button Panel with cancel button. It is added to {@link PNOZDeterminateProgressDialog#_mainPanel}.
     */
    @Override
    public Composite createButtonPane() {
        // Requires _mainPanel, so this must run after createInputPane.
        Composite buttonPane = new Composite(_mainPanel, SWT.NONE);

        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = GridData.END;
        buttonPane.setLayoutData(gridData);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        buttonPane.setLayout(gridLayout);

        _cancel = new Button(buttonPane, SWT.NONE);
        _cancel.setText(MPNOZResourceManager.instance().getResourceString("PNOZDeterminateProgressDialog_Cancel"));
        // The grid layout sizes the button from the hints below. This size alone would be replaced
        // at the next layout.
        _cancel.setSize(75, 23); // Set the width and hight of button.

        gridData = new GridData();
        gridData.widthHint = 75;
        gridData.heightHint = 23;
        gridData.horizontalAlignment = GridData.END;

        _cancel.setLayoutData(gridData);

        _cancel.addSelectionListener(new SelectionListener() {

            public void widgetDefaultSelected(SelectionEvent e) {
                // Once cleared, _continue is never set back to true, so a cancelled dialog keeps
                // reporting false. Disabling the button prevents repeat presses.
                _continue = false;
                _cancel.setEnabled(false);
            }

            public void widgetSelected(SelectionEvent e) {
                _continue = false;
                _cancel.setEnabled(false);
            }
        });
        return buttonPane;
    }

    /**
     * Creates the components of this dialog: the optional image animator, the text label and the progress bar.
     */
    public void createProgressPanel() {
        GridData gridData;
        if (_imageString != null) {
            // Added to _panel before the label and the bar, so it comes first in the panel's grid.
            _imageAnimator = new ImageAnimator(_panel, _imageString);
        }
        gridData = new GridData();
        gridData.widthHint = 250;

        Label label = new Label(_panel, SWT.WRAP);
        label.setText(_text);
        label.setLayoutData(gridData);

        // No minimum or maximum is set, so SWT's default range of 0 to 100 applies.
        _progressBar = new ProgressBar(_panel, SWT.NONE);

        gridData = new GridData();
        gridData.widthHint = 250;
        _progressBar.setLayoutData(gridData);
    }

    /**
     * To set the progress of the progress bar.
     * 
     * @param val
     *            the values to be set on the progress bar
     * @return whether the operation should continue
     */
    public boolean setProgress(int val) {
        // Set the progress value first, then return the indicator
        // whether the operation should continue or not.
        _progressBar.setSelection(val);
        // SWT adjusts the selection into the bar's range, so with the default range
        // setProgress(150) shows a full bar. The caller should stop its work when this returns
        // false.
        return _continue;
    }

    /**
     * To retrieve the current progress of the progress bar.
     * 
     * @return Returns the current progress of the progress bar.
     */
    public int getProgress() {
        return _progressBar.getSelection();
    }

    /**
     * Shutdown animator executor services.
     */
    public void shutdown() {
        // Check if we need to shutdown the animator.
        if (_imageAnimator != null) {
            // The animator is null when no image string was given.
            _imageAnimator.shutdown();
        }
        // Closes the dialog through the OK path, after the animator has been stopped.
        super.processOKAction();
    }

    /**
     * Builds and returns the main panel.
     * 
     * @return the main panel
     */
    @Override
    public Composite createInputPane() {
        _mainPanel = new Composite(_dialog, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        _mainPanel.setLayout(layout);
        _panel = new Composite(_mainPanel, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        _panel.setLayout(gridLayout);
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        _panel.setLayoutData(gridData);

        // The inner panel is returned, while createButtonPane adds the buttons to _mainPanel.
        return _panel;
    }
}
