package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class is the base class for several dialogs of the application.
 * 
 */
public abstract class BaseDialog implements ShellListener
{
    private static final Logger logger = LoggerFactory.getLogger(BaseDialog.class);
    public static int MAX_DIALOG_WIDTH = 620;
    public static int MAX_DIALOG_HEIGHT = 560;

    protected short _dialogType;
    protected PilzButton _btnYes, _btnNo, _btnCancel;
    public PilzButton _btnOK;
    protected PilzButton _btnHelp;
    protected PilzButton _btnSave;
    protected PilzButton _btnApply;

    // The help tag.
    protected String _helpTag;

    protected Shell _parent = null;
    public Shell _dialog = null;

    private boolean _helpYesNo;

    private F1SelectedListener _f1Listener;

    // The following constants are for the buttons at the bottom of the dialog.
    public static final short PILZ_OK_CANCEL_DIALOG = 0;
    public static final short PILZ_OK_DIALOG = 1;
    public static final short PILZ_OK_CANCEL_APPLY_DIALOG = 2;
    /**
     * These bits are tested in the style passed to init, not in dialogType, and the whole style,
     * including them, also goes to the Shell constructor. VERTICAL_BUTTONS is 4096 (1 << 12).
     */
    public static final short VERTICAL_BUTTONS = 1 << 12;
    public static final short HORIZONTAL_BUTTONS = 1 << 13;

    private boolean _verticalButtons = false;

    /**
     * Set once OK or Cancel was pressed; closing the shell otherwise triggers Cancel.
     */
    protected boolean _OKorCancelPressed;

    /**
     * Allows the user to set if he wants to show a help button.
     * 
     * @param parent The parent Shell for the Dialog.
     * @param type The SWT style the dialog consists of.
     * @param title The title for the Dialog.
     * @param helpYesNo boolean to decide whether to show the help button or not.
     * @param helpTag The tag for the help.
     * 
     */
    public BaseDialog(Shell parent, int type, String title, boolean helpYesNo, String helpTag, String htmlName)
    {
        // Uses OK/Cancel buttons and, through the next constructor, an initial size of 800 x 600.
        this(parent, type, title, PILZ_OK_CANCEL_DIALOG, helpYesNo, helpTag, htmlName);

        // Set application image
        PNOZGUIUtil.setApplicationImagesToShell(getShell());
    }

    public void layout()
    {
        _dialog.layout(true);
    }

    public PilzButton getOKButton()
    {
        return _btnOK;
    }

    public PilzButton getApplyButton()
    {
        return _btnApply;
    }

    public PilzButton getCancelButton()
    {
        return _btnCancel;
    }

    /**
     * Allows the user to set if he wants to show a help button.
     * 
     * @param par The parent Shell for the Dialog.
     * @param type The SWT style the dialog consists of.
     * @param title The title for the Dialog.
     * @param helpYesNo boolean to decide whether to show the help button or not.
     * @param dialogType type of this dialog (e.g. OK_Dialog, OK_Cancel_Dialog etc.)
     * @param helpTag The tag for the help.
     * 
     */
    public BaseDialog(Shell par, int type, String title, short dialogType, boolean helpYesNo, String helpTag, String htmlName)
    {
        // This size holds only until open(), whose pack() recomputes it from the content.
        this(par, type, title, dialogType, new Point(800, 600), helpYesNo, helpTag, htmlName);

        // Set application image
        PNOZGUIUtil.setApplicationImagesToShell(getShell());
    }

    /**
     * Allows the user to set if he wants to show a help button.
     * 
     * @param par The parent Shell for the Dialog.
     * @param type The SWT style the dialog consists of.
     * @param title The title for the Dialog.
     * @param helpYesNo boolean to decide whether to show the help button or not.
     * @param dialogType type of this dialog (e.g. OK_Dialog, OK_Cancel_Dialog etc.)
     * @param helpTag The tag for the help.
     * @param size initial width + height
     * 
     */
    public BaseDialog(Shell par, int type, String title, short dialogType, Point size, boolean helpYesNo,
            String helpTag, String htmlName)
    {
        // Any exception here is logged and construction still returns, so _dialog may be null or
        // lack its panes afterwards.
        try
        {
            _parent = par;
            // _helpTag, _dialogType and _helpYesNo must be set before init(), because the button
            // panes read them while being built and each PilzButton gets the help tag current at
            // that moment.
            _helpTag = helpTag;
            // save arguments in fields

            // must initialize parent - otherwise null pointer exception is thrown
            _parent = par;
            _dialogType = dialogType;

            _helpYesNo = helpYesNo;

            // initialize the dialog and stuff...but not all yet
            init(type);
            // Added after init so that shellClosed can turn a window close into Cancel.
            _dialog.addShellListener(this);
            _f1Listener = new F1SelectedListener();
            _dialog.addHelpListener(_f1Listener);
            _dialog.setSize(size);
            _dialog.setText(title);
        }
        catch (Exception e)
        {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
        }

        // Set the application logo for the dialog
        PNOZGUIUtil.setApplicationImagesToShell(getShell());
    }

    /**
     * Packs, centers on the dialog's own monitor, then blocks in a local event loop until the
     * shell is disposed. pack comes first because centering uses the final size.
     */
    public void open()
    {

        _dialog.pack();
        _dialog.layout();
        PNOZGUIUtil.centerDialogToCurrentMonitor(_dialog.getMonitor(), _dialog);

        _dialog.open();

        while (!_dialog.isDisposed())
        {
            if (!_dialog.getDisplay().readAndDispatch())
                _dialog.getDisplay().sleep();
        }
    }

    public boolean isBurnerWizardDialog()
    {
        return false;
    }

    public boolean isOptionsDialog()
    {
        return false;
    }

    public boolean isAnalogDialog()
    {
        return false;
    }

    public boolean isSpeedMonitorDialog()
    {
        return false;
    }

    /**
     * Centers the dialog within the client area of the current display.
     */
    protected void centerDialog()
    {
        // Client area of the current display
        int currentWidth = Display.getCurrent().getClientArea().width;
        int currentHeight = Display.getCurrent().getClientArea().height;

        // The dialog's size
        Point point = _dialog.getSize();

        // The dialog's width and height
        int width = point.x;
        int height = point.y;

        // The setLocation(x, y) relative to the display
        int targetX = (currentWidth - width) / 2;
        // For example, a 1920 x 1080 client area and a 620 x 560 dialog give (650, 260); a dialog
        // larger than the area gets a negative offset. This uses the display's client area, while
        // open() centers on the dialog's monitor.
        int targetY = (currentHeight - height) / 2;
        _dialog.setLocation(targetX, targetY);
    }

    protected void init(int type)
    {

        try
        {
            _dialog = new Shell(_parent, type);
            GridLayout tGridLayout = new GridLayout();

            // Two columns put the button pane to the right of the input pane; one column puts it
            // below.
            if ((type & VERTICAL_BUTTONS) != 0)
            {
                tGridLayout.numColumns = 2;
                _verticalButtons = true;
            }
            else
            {
                tGridLayout.numColumns = 1;
                _verticalButtons = false;
            }

            _dialog.setLayout(tGridLayout);
            // The input pane is created first so it takes the first grid cell.
            createInputPane();
            createButtonPane();

        }
        // if a wrong dialogType will be given - it is not accepted
        catch (BaseDialogException wt)
        {
            // An unknown dialogType ends here, leaving a shell with its input pane but no buttons.
            System.out.println(MPNOZResourceManager.instance().getResourceString("DLG_WRONG_TYPE"));
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(wt));
        }
        catch (Exception e1)
        {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e1));
        }
    }

    /**
     * Derived dialogs have to implement at least this method and are free to take what ever widgets
     * they want. There is no restriction in the layout principle. The only restriction is, that the
     * given parent must be used as parent for all created widgets.
     * 
     * @return The generated composite which will be initialized and hold all ui controls.
     */
    public abstract Composite createInputPane();

    /**
     * Creates and manages the buttons depending on the dialogType given in the dialog constructor.
     * The buttons are initialized and listeners to their selection events already assigned. No
     * layout modification should be done.
     * 
     * @return The pane, which holds the buttons.
     * @throws BaseDialogException If an unknown dialogType was given.
     */
    public Composite createButtonPane() throws BaseDialogException
    {

        // Only the three PILZ_*_DIALOG values are accepted; any other value throws.
        switch (_dialogType)
        {
            case PILZ_OK_CANCEL_DIALOG:
                return this.createOKCancelButtonPane();
            case PILZ_OK_DIALOG:
                return this.createOkButtonPane();
            case PILZ_OK_CANCEL_APPLY_DIALOG:
                return this.createOKCancelApplyButtonPane();
            default:
                throw new BaseDialogException();
        }

    }

    /**
     * Creates the ok, cancel -buttons.
     * 
     * @return The pane, which holds the buttons.
     */
    protected Composite createOKCancelButtonPane()
    {
        // The column count equals the number of buttons in a row, or 1 when they are stacked, and
        // the Help branch adds one. Changing the GridLayout after setLayout still applies, since
        // it is read when the layout runs.
        Composite tComposite = new Composite(_dialog, 0); // create a composite with default
        // margins

        GridLayout tGridLayout = new GridLayout();
        // Equal columns together with HORIZONTAL_ALIGN_FILL in setupButton make every button as
        // wide as the widest.
        tGridLayout.makeColumnsEqualWidth = true;
        GridData tGridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
        tComposite.setLayout(tGridLayout);

        tComposite.setLayoutData(tGridData);

        if (_verticalButtons)
        {
            tGridLayout.numColumns = 1;
        }
        else
        {
            tGridLayout.numColumns = 2;
        }

        tGridLayout.marginHeight = 6;
        tGridLayout.marginWidth = 6;
        // Create the OK and CANCEL buttons if this is a OK_CANCEL dialog
        _btnOK = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);

        IPilzResourceManager theResourceManager = MPNOZResourceManager.instance();
        Button colorButtonOK = (Button) _btnOK.getControl();
        String mnemonicForOK = theResourceManager.getResourceString("OK");

        colorButtonOK.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForOK,
                theResourceManager.getResourceChar("MNEMONIC_OK")));

        colorButtonOK.addSelectionListener(new ButtonOKSelectionListener(this));
        // Only the OK button gets this name, and all three pane variants use the same value.
        colorButtonOK.setData("name", "OK_BUTTON_BASE_DIALOG");
        this.setupButton(colorButtonOK);

        // assigns the default button, otherwise the user must press on it.
        _dialog.setDefaultButton(colorButtonOK);

        _btnCancel = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);
        Button colorButtonCancel = (Button) _btnCancel.getControl();
        String mnemonicForCancel = theResourceManager.getResourceString("CANCEL");

        colorButtonCancel.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForCancel,
                theResourceManager.getResourceChar("MNEMONIC_CANCEL")));

        this.setupButton(colorButtonCancel);

        colorButtonCancel.addSelectionListener(new ButtonCancelSelectionListener(this));

        if (_helpYesNo)
        {
            if (_verticalButtons)
            {
                tGridLayout.numColumns = 1;
            }
            else
            {
                tGridLayout.numColumns = 3;
            }

            _btnHelp = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);

            Button colorButtonHelp = (Button) _btnHelp.getControl();
            String mnemonicForHelp = theResourceManager.getResourceString("HELP");

            colorButtonHelp.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForHelp,
                    theResourceManager.getResourceChar("MNEMONIC_HELP")));

            this.setupButton(colorButtonHelp);

            colorButtonHelp.addSelectionListener(new ButtonHelpSelectionListener(this));
        }
        return tComposite;
    }

    /**
     * Creates the ok, cancel, apply -buttons.
     * 
     * @return The pane, which holds the buttons.
     */
    private Composite createOKCancelApplyButtonPane()
    {
        Composite tComposite = new Composite(_dialog, 0); // create a composite with default
        // margins

        GridLayout tGridLayout = new GridLayout();
        tGridLayout.makeColumnsEqualWidth = true;
        GridData tGridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
        tComposite.setLayout(tGridLayout);

        tComposite.setLayoutData(tGridData);

        if (_verticalButtons)
        {
            tGridLayout.numColumns = 1;
        }
        else
        {
            // OK, Cancel and Apply in one row; the Help branch below raises this to 4.
            tGridLayout.numColumns = 3;
        }

        tGridLayout.marginHeight = 6;
        tGridLayout.marginWidth = 6;
        // Create the OK and CANCEL buttons if this is a OK_CANCEL dialog
        _btnOK = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);

        IPilzResourceManager theResourceManager = MPNOZResourceManager.instance();
        Button colorButtonOK = (Button) _btnOK.getControl();
        String mnemonicForOK = theResourceManager.getResourceString("OK");

        colorButtonOK.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForOK,
                theResourceManager.getResourceChar("MNEMONIC_OK")));

        colorButtonOK.setData("name", "OK_BUTTON_BASE_DIALOG");
        colorButtonOK.addSelectionListener(new ButtonOKSelectionListener(this));
        this.setupButton(colorButtonOK);

        // assigns the default button, otherwise the user must press on it.
        _dialog.setDefaultButton(colorButtonOK);

        _btnCancel = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);
        Button colorButtonCancel = (Button) _btnCancel.getControl();
        String mnemonicForCancel = theResourceManager.getResourceString("CANCEL");

        colorButtonCancel.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForCancel,
                theResourceManager.getResourceChar("MNEMONIC_CANCEL")));

        this.setupButton(colorButtonCancel);

        colorButtonCancel.addSelectionListener(new ButtonCancelSelectionListener(this));

        // Create the APPLY button if this is a OK_CANCEL_APPLY dialog
        _btnApply = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);

        Button colorButtonApply = (Button) _btnApply.getControl();
        String mnemonicForApply = theResourceManager.getResourceString("APPLY");

        colorButtonApply.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForApply,
                theResourceManager.getResourceChar("MNEMONIC_APPLY")));

        this.setupButton(colorButtonApply);

        colorButtonApply.addSelectionListener(new ButtonApplySelectionListener(this));

        if (_helpYesNo)
        {
            if (_verticalButtons)
            {
                tGridLayout.numColumns = 1;
            }
            else
            {
                tGridLayout.numColumns = 4;
            }

            _btnHelp = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);

            Button colorButtonHelp = (Button) _btnHelp.getControl();
            String mnemonicForHelp = theResourceManager.getResourceString("HELP");

            colorButtonHelp.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForHelp,
                    theResourceManager.getResourceChar("MNEMONIC_HELP")));

            this.setupButton(colorButtonHelp);

            colorButtonHelp.addSelectionListener(new ButtonHelpSelectionListener(this));
        }
        return tComposite;
    }

    /**
     * Creates the ok button.
     * 
     * @return The pane, which holds the buttons.
     */
    private Composite createOkButtonPane()
    {
        Composite tComposite = new Composite(_dialog, 0); // create a composite with default
        // margins

        GridLayout tGridLayout = new GridLayout();
        tGridLayout.makeColumnsEqualWidth = true;
        GridData tGridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
        tComposite.setLayout(tGridLayout);

        tComposite.setLayoutData(tGridData);

        // A single column for OK, which becomes 2 when Help is added in a row.
        tGridLayout.numColumns = 1;
        tGridLayout.marginHeight = 6;
        tGridLayout.marginWidth = 6;
        // Create the OK button
        _btnOK = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);

        IPilzResourceManager theResourceManager = MPNOZResourceManager.instance();
        Button colorButtonOK = (Button) _btnOK.getControl();
        String mnemonicForOK = theResourceManager.getResourceString("OK");

        colorButtonOK.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForOK,
                theResourceManager.getResourceChar("MNEMONIC_OK")));

        _btnOK.getControl().setData("name", "OK_BUTTON_BASE_DIALOG");
        this.setupButton(colorButtonOK);
        colorButtonOK.addSelectionListener(new ButtonOKSelectionListener(this));
        // assigns the default button, otherwise the user must press on it.
        _dialog.setDefaultButton(colorButtonOK);

        if (_helpYesNo)
        {
            if (_verticalButtons)
            {
                tGridLayout.numColumns = 1;
            }
            else
            {
                tGridLayout.numColumns = 2;
            }

            _btnHelp = new PilzButton(_dialog, tComposite, SWT.PUSH, getHelpTag(), null);

            Button colorButtonHelp = (Button) _btnHelp.getControl();
            String mnemonicForHelp = theResourceManager.getResourceString("HELP");

            colorButtonHelp.setText(PNOZGUIUtil.formatSWTMnemonic(mnemonicForHelp,
                    theResourceManager.getResourceChar("MNEMONIC_HELP")));

            colorButtonHelp.addSelectionListener(new ButtonHelpSelectionListener(this));

            this.setupButton(colorButtonHelp);
        }
        return tComposite;
    }

    /**
     * Sets the layout data of a dialog button.
     * 
     * @param button The button to set up.
     */
    protected void setupButton(Button button)
    {
        GridData buttonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        // Fixed height of 23 and a width of at least 85, e.g. a preferred width of 60 gives 85 and
        // 110 gives 110.
        buttonData.heightHint = 23;
        buttonData.widthHint = Math.max(85, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        button.setLayoutData(buttonData);

    }

    /**
     * The flag is set before close so that shellClosed lets this close through.
     */
    public void processOKAction()
    {
        _OKorCancelPressed = true;
        _dialog.close();
    }

    /**
     * Apply, Yes and Save do not set _OKorCancelPressed, so unless it is already set, shellClosed
     * vetoes this close and runs processCancelAction, which then closes the shell.
     */
    public void processApplyAction()
    {
        _dialog.close();
    }

    public void processYesAction()
    {
        _dialog.close();
    }

    public void processSaveAction()
    {
        _dialog.close();
    }

    /**
     * An override must set _OKorCancelPressed before closing, or shellClosed vetoes the close and
     * calls this method again.
     */
    public void processCancelAction()
    {
        _OKorCancelPressed = true;
        _dialog.close();
    }

    public void processHelpAction()
    {
        new PNOZHelpHandler().launchContextSensitiveHelp(getHelpTag());
    }

    /**
     * Adds the F1 listener only if the constructor did not already add one.
     */
    public void setHelp(String helpTag, String htmlName)
    {
        // set the help listener for the dialog

        if (_f1Listener == null)
        {
            _f1Listener = new F1SelectedListener();
            getShell().addHelpListener(_f1Listener);
        }
        _helpTag = helpTag;

    }

    /**
     * @return the helpTag
     */
    public String getHelpTag()
    {
        return _helpTag;
    }

    /**
     * @param helpTag the helpTag to set
     */
    public void setHelpTag(String helpTag)
    {
        _helpTag = helpTag;
    }

    public Shell getShell()
    {
        return _dialog;
    }

    @Override
    public void shellActivated(ShellEvent e)
    {
    }

    /**
     * Vetoing with doit = false and calling processCancelAction sends the window's own close
     * through the Cancel path. The nested close then passes because the flag is set by then, and
     * it is never reset.
     */
    @Override
    public void shellClosed(ShellEvent e)
    {
        // only call Cancel if neither OK nor Cancel was pressed
        if (!_OKorCancelPressed)
        {
            // dont allow shell closing and call Cancel instead
            e.doit = false;
            processCancelAction();
        }

    }

    @Override
    public void shellDeactivated(ShellEvent arg0)
    {
    }

    @Override
    public void shellDeiconified(ShellEvent arg0)
    {
    }

    @Override
    public void shellIconified(ShellEvent arg0)
    {
    }

    /**
     * These listeners forward to the given adaptee, which need not be the enclosing dialog, and
     * ignore default selection.
     */
    public class ButtonApplySelectionListener implements SelectionListener
    {

        private final BaseDialog _adaptee;

        public ButtonApplySelectionListener(BaseDialog adaptee)
        {
            super();
            _adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent e)
        {
            _adaptee.processApplyAction();
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
        }
    }

    public class ButtonCancelSelectionListener implements SelectionListener
    {

        private final BaseDialog _adaptee;

        public ButtonCancelSelectionListener(BaseDialog adaptee)
        {
            super();
            _adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent e)
        {
            _adaptee.processCancelAction();
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
        }
    }

    public class ButtonHelpSelectionListener implements SelectionListener
    {

        private final BaseDialog _adaptee;

        public ButtonHelpSelectionListener(BaseDialog adaptee)
        {
            super();
            _adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent e)
        {
            _adaptee.processHelpAction();
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
        }
    }

    public class ButtonOKSelectionListener implements SelectionListener
    {

        private final BaseDialog _adaptee;

        public ButtonOKSelectionListener(BaseDialog adaptee)
        {
            super();
            _adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent e)
        {
            _adaptee.processOKAction();
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
        }
    }

    public class ButtonSaveSelectionListener implements SelectionListener
    {

        private final BaseDialog _adaptee;

        ButtonSaveSelectionListener(BaseDialog adaptee)
        {
            super();
            _adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent e)
        {
            _adaptee.processSaveAction();
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
        }
    }

    public class ButtonYesSelectionListener implements SelectionListener
    {

        private final BaseDialog _adaptee;

        public ButtonYesSelectionListener(BaseDialog adaptee)
        {
            super();
            _adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent e)
        {
            _adaptee.processYesAction();
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
        }
    }

    /**
     * Opens the context sensitive help when F1 is pressed.
     */
    public class F1SelectedListener implements HelpListener
    {
        protected F1SelectedListener()
        {
            super();
        }

        public void helpRequested(HelpEvent e)
        {
            // The help tag is read when F1 is pressed, so a later setHelpTag changes where F1
            // leads.
            processHelpAction();
        }
    }
}
