package com.dravera.ie.swt;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Pop up a message box to express important information to the user.
 */
public class MpnozShowMessage {

    /**
     * Stays 0 until a button is pressed or the shell is closed, then holds SWT.YES, SWT.NO,
     * SWT.CANCEL or SWT.OK.
     */
    int _buttonSelected; 

    Shell _msgShell;

    /**
     * Used as both width hint and minimum width for every button, in pixels.
     */
    private final int BUTTON_MIN_WIDTH = 85; 

    final int typeofButtons; 

    /**
     * Create and display a message dialog.
     * 
     * @param parent the parent shell for the message dialog.
     * @param message the message mesage to display.
     * @param iconType the type of icon to be displayed on the dialog.
     * @param typeofButtons the type of buttons to be used on the dialog:
     *            SWT.YES for YES/NO/CANCEL, SWT.NO for YES/NO, SWT.CANCEL for
     *            OK/CANCEL, any other value for OK only.
     * @param preferenceKeyDescription if this is not null, then a toggle
     *            button will be inserted into the message dialog to allow the
     *            user to control whether this message is displayed or not in
     *            the future. The value passed here should be the key to the
     *            PNOZOptions preferences map. Calling clients can use
     *            PNOZOptions.getInstance() getPreferenceValue() to retrieve
     *            the value.
     */
    public MpnozShowMessage(final Shell parent, final String message, final int iconType,
            final int typeofButtons, final String preferenceKeyDescription) {

        // This must run first. It creates _msgShell, which every later widget is parented to, and
        // adds the icon as the first cell of the two-column grid. Widgets then fill cells in
        // creation order: icon, message label, optional toggle, buttons.
        createLayout(parent, message, iconType);

        // label that shows the message text
        Label label = new Label(_msgShell, SWT.WRAP);

        // Created before the buttons so that the toggle sits above them.
        if (preferenceKeyDescription != null) {
            addPreferenceToggleButton(preferenceKeyDescription);
        }

        switch (typeofButtons) {
        case SWT.YES:
            createYesNoCancelButtons();
            break;
        case SWT.NO:
            createYesNoButtons();
            break;
        case SWT.CANCEL:
            createOKCancelButtons();
            break;
        default:
            // create ok if an unsupported value is passed
            createOKButton();
            break;
        }

        // The close listener reads this field only when the shell closes, which is after
        // construction, so assigning it here is early enough.
        this.typeofButtons = typeofButtons;

        // Calculate the text element for the dialog
        String textContent = message.trim();
        // Use a minimum width of 200 pixels
        int messageWidth = Math.max(200, PNOZGUIUtil.getStringSize(textContent, label.getFont()).x);

        // The max dialog size is 30% of the primary monitor
        int maximumDialogWidth = (int) (_msgShell.getDisplay().getPrimaryMonitor().getBounds().width * .3);

        GridData gData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
        // The message width is clamped between 200 px and 30% of the monitor width. Example: on a
        // 1920 px monitor the cap is 576, so a 150 px message gets 200 and a 900 px message gets
        // 576 and wraps. On a monitor narrower than about 667 px the cap falls below 200 and wins.
        gData.widthHint = Math.min(messageWidth, maximumDialogWidth);

        // French text is wrapped here so that its punctuation is preserved
        if (ToolLanguageManager.getInstance().getConfiguratorLocale().equals(Locale.FRENCH)) {
            // Wrapping uses the final widthHint, so this has to follow the clamping above.
            textContent = PNOZGUIUtil.getWrappedLinePreservingFrenchPunctuation(textContent,
                    gData.widthHint, label.getFont());
        }

        label.setText(textContent);
        label.setLayoutData(gData);
        label.setData("name", "GWT_Msg_Dlg_message_lbl");

        // Packing first gives the shell its real size, which the centering call relies on.
        _msgShell.pack();

        PNOZGUIUtil.centerDialogToCurrentMonitor(_msgShell.getMonitor(), _msgShell);
    }

    private void addPreferenceToggleButton(final String preferenceDescriptionKey) {
        GridData gData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL);
        // Spans both columns so the toggle sits under the icon and the message.
        gData.horizontalSpan = 2;
        gData.verticalIndent = 5;

        Button diableDialogButton = new Button(_msgShell, SWT.CHECK);
        diableDialogButton.setLayoutData(gData);
        diableDialogButton.setText(MPNOZResourceManager.instance().getResourceString("DO_NOT_SHOW_DIALOG_AGAIN_IN_SESSION"));
        diableDialogButton.setData("name", "GWT_DLG_DONT_SHOW_TOGGLE_BTN");
        diableDialogButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                // The stored value is the inverse of the check state. Checking "do not show again"
                // saves "false", and every click writes and saves the preferences at once.
                PNOZOptions.getInstance().setPreferencesValue(preferenceDescriptionKey,
                        // Save value as better readable false/true instead of
                        // using Boolean.getBoolean() here
                        String.valueOf(!((Button) event.widget).getSelection()));
                PNOZOptions.getInstance().savePreferences();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
                widgetSelected(event);
            }
        });
    }

    private void createYesNoCancelButtons() {
        // One column per button. The composite spans both shell columns and is centered, unlike
        // the two-button variants, which align right.
        GridLayout btnCompsiteLayout = new GridLayout(3, false);
        btnCompsiteLayout.marginWidth = 10;
        btnCompsiteLayout.marginHeight = 10;
        btnCompsiteLayout.horizontalSpacing = 6;
        btnCompsiteLayout.verticalSpacing = 10;

        Composite twoButtonsComposite = new Composite(_msgShell, SWT.NONE);
        twoButtonsComposite.setLayout(btnCompsiteLayout);

        GridData data4NewComposite = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_END);
        data4NewComposite.horizontalSpan = 2;
        twoButtonsComposite.setLayoutData(data4NewComposite);

        //
        // Create the three buttons on the specific composite for this separate window
        // layout and attach a listener...
        //
        Button yesButton = createButtonForComposite(twoButtonsComposite, SWT.YES);

        createButtonForComposite(twoButtonsComposite, SWT.NO);

        createButtonForComposite(twoButtonsComposite, SWT.CANCEL);

        // Enter answers YES.
        _msgShell.setDefaultButton(yesButton);
    }

    private void createYesNoButtons() {
        //
        // Create the composite (grid layout) to put the widgets (buttons).
        //
        GridData data4Dialog = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_END);
        // Spans both shell columns so the buttons line up at the right edge under the message.
        data4Dialog.horizontalSpan = 2;

        GridLayout btnCompsiteLayout = new GridLayout(2, false);
        btnCompsiteLayout.marginWidth = 10;
        btnCompsiteLayout.marginHeight = 10;
        btnCompsiteLayout.verticalSpacing = 10;
        btnCompsiteLayout.horizontalSpacing = 6;

        Composite twoButtonsComposite = new Composite(_msgShell, SWT.NONE);
        twoButtonsComposite.setLayout(btnCompsiteLayout);
        twoButtonsComposite.setLayoutData(data4Dialog);

        //
        // Create the two buttons on the specific composite for this separate window layout and
        // attach a listener
        //
        Button yesButton = createButtonForComposite(twoButtonsComposite, SWT.YES);

        createButtonForComposite(twoButtonsComposite, SWT.NO);

        _msgShell.setDefaultButton(yesButton);
    }

    private void createOKButton() {
        //
        // The OK button is placed directly on the message shell.
        //
        GridData data4Dialog = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
        data4Dialog.horizontalSpan = 2;
        // OK sits directly on the shell grid, so it needs its own two-column span. This layout
        // data replaces the one set in createButtonForComposite.
        data4Dialog.widthHint = BUTTON_MIN_WIDTH;
        data4Dialog.minimumWidth = BUTTON_MIN_WIDTH;

        Button okButton = createButtonForComposite(_msgShell, SWT.OK);
        okButton.setLayoutData(data4Dialog);

        _msgShell.setDefaultButton(okButton);
    }

    private void createOKCancelButtons() {
        //
        // Create the composite (grid layout) to put the widgets (buttons).
        //
        GridData data4NewComposite = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_END);
        data4NewComposite.horizontalSpan = 2;

        GridLayout btnCompsiteLayout = new GridLayout(2, false);
        btnCompsiteLayout.marginWidth = 10;
        btnCompsiteLayout.marginHeight = 10;
        btnCompsiteLayout.verticalSpacing = 10;
        btnCompsiteLayout.horizontalSpacing = 6;

        Composite twoButtonsComposite = new Composite(_msgShell, SWT.NONE);
        twoButtonsComposite.setLayout(btnCompsiteLayout);
        twoButtonsComposite.setLayoutData(data4NewComposite);

        //
        // Create the two buttons on the specific composite for this separate window layout and
        // attach a listener
        //
        Button okButton = createButtonForComposite(twoButtonsComposite, SWT.OK);

        createButtonForComposite(twoButtonsComposite, SWT.CANCEL);

        _msgShell.setDefaultButton(okButton);
    }

    private void createLayout(final Shell parent, final String message, final int iconType) {
        // Always work on a newly created shell
        // Style used here is ApplicationModal - a modal message dialog
        _msgShell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
        PNOZGUIUtil.setApplicationImagesToShell(_msgShell);

        GridLayout generalLayout = new GridLayout(2, false); // non
        // equal-size
        // columns
        generalLayout.marginWidth = 10;
        generalLayout.marginHeight = 10;
        generalLayout.horizontalSpacing = 6;
        generalLayout.verticalSpacing = 10;
        _msgShell.setLayout(generalLayout);

        _msgShell.setText(MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"));
        _msgShell.setData("name", "MPNOZ_GENERIC_MESSAGE_DIALOG");

        // icon label, vertically aligned at the beginning
        Label label = new Label(_msgShell, SWT.NONE);
        // Keeps the icon at the top when the message wraps onto several lines.
        GridData labelLayout = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        label.setLayoutData(labelLayout);

        // Use the system image for the requested icon type
        Image icon = _msgShell.getDisplay().getSystemImage(iconType);

        // iconType is passed straight to getSystemImage, so it is expected to be one of the
        // SWT.ICON_* constants.
        label.setImage(icon);

        // This runs for the title-bar close and also for the close() issued by ButtonListener. A
        // pressed button has already set _buttonSelected, so the check below leaves that answer
        // alone. A direct close of an OK-only dialog therefore reports SWT.NO.
        _msgShell.addListener(SWT.Close, new Listener() {
            @Override
            public void handleEvent(Event p_event) {
                // If no button was selected yet, the user has
                // closed the window directly
                if (getButtonSelected() == 0) {
                    // YES/NO/CANCEL and OK/CANCEL dialogs answer CANCEL,
                    // all others answer NO
                    if ((typeofButtons == SWT.CANCEL) || (typeofButtons == SWT.YES)) {
                        _buttonSelected = SWT.CANCEL;
                    } else {
                        _buttonSelected = SWT.NO;
                    }
                }
            }
        });
    }

    /**
     * Show the message dialog on screen.
     */
    public void open() {
        // Blocks in a nested event loop until the shell is disposed, so getButtonSelected is
        // meaningful only after open returns.
        _msgShell.open();

        Display display = _msgShell.getDisplay();
        while (!_msgShell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    /**
     * @return the button selected after the dialog is displayed. This will be set
     * only after the message dialog is open. Otherwise, the returned value of 0
     * will be ignored.
     */
    public int getButtonSelected() {
        return _buttonSelected;
    }

    /**
     * Convenience function for creating button and setting a listener.
     */
    public Button createButtonForComposite(final Composite compositeToCreatePartOf, final int buttonType) {
        final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

        // Makes the button grid data from where we will get col
        GridData btngriddata = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
        btngriddata.widthHint = BUTTON_MIN_WIDTH;
        // cant allocate space as the column has to grab according to the
        // layout
        btngriddata.minimumWidth = BUTTON_MIN_WIDTH;

        // Every button gets a ButtonListener that records buttonType. A type not handled below
        // still gets a button, but with no text.
        Button newButton = new Button(compositeToCreatePartOf, SWT.PUSH);
        switch (buttonType) {
        case SWT.OK:
            newButton.setText(PNOZGUIUtil.formatSWTMnemonic(
                    resourceManager.getResourceString("MESSAGE_DIALOG_OK"),
                    resourceManager.getResourceChar("MESSAGE_DIALOG_OK_MNEMONIC")));
            newButton.setData("name", "GWT_Msg_Dlg".concat("OK"));
            break;
        case SWT.YES:
            newButton.setText(PNOZGUIUtil.formatSWTMnemonic(
                    resourceManager.getResourceString("MESSAGE_DIALOG_YES"),
                    resourceManager.getResourceChar("MESSAGE_DIALOG_YES_MNEMONIC")));
            newButton.setData("name", "GWT_Msg_Dlg".concat("YES"));
            // Right-align YES button
            btngriddata.horizontalAlignment = SWT.END;
            break;
        case SWT.NO:
            newButton.setText(PNOZGUIUtil.formatSWTMnemonic(
                    resourceManager.getResourceString("MESSAGE_DIALOG_NO"),
                    resourceManager.getResourceChar("MESSAGE_DIALOG_NO_MNEMONIC")));
            newButton.setData("name", "GWT_Msg_Dlg".concat("NO"));
            break;
        case SWT.CANCEL:
            newButton.setText(PNOZGUIUtil.formatSWTMnemonic(
                    resourceManager.getResourceString("MESSAGE_DIALOG_CANCEL"),
                    resourceManager.getResourceChar("MESSAGE_DIALOG_CANCEL_MNEMONIC")));
            newButton.setData("name", "GWT_Msg_Dlg".concat("CANCEL"));
            // Right-align CANCEL button
            btngriddata.horizontalAlignment = SWT.END;
            break;
        default:
            break;
        }

        newButton.addSelectionListener(new ButtonListener(this, buttonType));
        newButton.setLayoutData(btngriddata);

        return newButton;
    }

    // Inner class for Button Listener

    static final class ButtonListener implements SelectionListener {

        /**
         * The class is static and holds its dialog explicitly, so each listener is tied to one
         * dialog and one button type.
         */
        public ButtonListener(final MpnozShowMessage $outer, final int buttonType) {
            super();

            owner = $outer;
            _buttonChoice = buttonType;

        }

        @Override
        public void widgetDefaultSelected(SelectionEvent arg0) {

            widgetSelected(arg0);
        }

        @Override
        public void widgetSelected(SelectionEvent arg0) {
            // The choice must be set before close(), because the close listener only fills in a
            // value while this is still 0.
            owner._buttonSelected = _buttonChoice;
            // Close this window...
            owner._msgShell.close();

        }

        final MpnozShowMessage owner;

        private final int _buttonChoice;

    }

}
