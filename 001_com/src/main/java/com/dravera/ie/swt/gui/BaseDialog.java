/*
 * An abstract base for SWT dialogs that builds a shell holding a subclass's input pane and a
 * standard row or column of buttons, then runs its own event loop. Each constructor stores its
 * arguments in fields and calls init, which creates the shell and calls the subclass's
 * createInputPane before createButtonPane, which picks the buttons from _dialogType. Each button
 * click goes through a small listener class to an overridable process*Action method, and most of
 * those close the shell. OK and Cancel set _OKorCancelPressed before closing, so a subclass's
 * shellClosed can tell their close from others.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.swt.gui.framework.standard.IHelpHandler;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

public abstract class BaseDialog
    implements IHelpHandler, ShellListener
{
	 /**
	  * Selects the button set in createButtonPane; must be one of the four dialog-type constants
	  * below.
	  */
	 protected short _dialogType;
	    /**
	     * Button wrappers; each create*Pane method builds the wrappers it needs and takes the SWT
	     * Button out of each with getControl().
	     */
	    protected PilzButton _btnYes;
	    protected PilzButton _btnNo;
	    protected PilzButton _btnCancel;
	    public PilzButton _btnOK;
	    protected PilzButton _btnHelp;
	    protected PilzButton _btnSave;
	    protected PilzButton _btnApply;
	    protected PilzButton _btnRefresh;
	    /**
	     * Passed to every button wrapper when it is created and to the help viewer in
	     * processHelpAction.
	     */
	    protected String _helpLocation;
	    protected String _helpTag;
	    /**
	     * _dialog is the shell this class creates in init; it stays null if the Shell constructor
	     * throws.
	     */
	    protected Shell _parent;
	    public Shell _dialog;
	    /**
	     * When true, each button pane adds a Help button and one more column for it.
	     */
	    protected boolean _helpYesNo;
	    /**
	     * Values for _dialogType; createButtonPane throws BaseDialogException for any other value.
	     */
	    public static final short PILZ_OK_CANCEL_DIALOG = 0;
	    public static final short PILZ_OK_DIALOG = 1;
	    public static final short PILZ_OK_CANCEL_APPLY_DIALOG = 2;
	    public static final short PILZ_OK_CANCEL_APPLY_REFRESH_DIALOG = 3;
	    /**
	     * Bits tested in the constructor's style argument; init checks only VERTICAL_BUTTONS, and
	     * without it the buttons run horizontally. The whole style, these bits included, is also
	     * passed to the Shell constructor.
	     */
	    public static final short VERTICAL_BUTTONS = 4096;
	    public static final short HORIZONTAL_BUTTONS = 8192;
	    /**
	     * Set by init from the style; true puts the shell in two columns and each button pane in
	     * one column.
	     */
	    protected boolean _verticalButtons;
	    /**
	     * Lower bound for each button's width hint in setupButton; 75 unless a constructor with
	     * buttonWidth is used.
	     */
	    private int _buttonWidth;
	    /**
	     * SWT controls taken from the wrappers; which of these a pane assigns varies by dialog
	     * type, so any of them can stay null.
	     */
	    protected Button _okButton;
	    protected Button _applyButton;
	    protected Button _refreshButton;
	    protected Button _cancelButton;
	    protected Button _helpButton;
	    protected int _style;
	    /**
	     * Initial shell size given to setSize in init; the constructors without a size pass 800 by
	     * 600.
	     */
	    private Point _size;
	    protected String _title;
	    /** Set by OK and Cancel, so that a dialog's shellClosed can let their close through. */
	    protected boolean _OKorCancelPressed;
	
    /**
     * Delegates with dialog type 0, so the dialog gets OK and Cancel buttons, an 800 by 600
     * starting size and 75-pixel buttons.
     */
    public BaseDialog(Shell shell, int style, String title, boolean help, String helpTag, String helpLocation)
    {
        this(shell, style, title, (short)0, help, helpTag, helpLocation);
    }
    
    /**
     * Same as the next constructor but with a caller-chosen minimum button width.
     */
    public BaseDialog(Shell shell, int style, String title, short dialogType, boolean help, String helpTag, String helpLocation, int buttonWidth)
    {
        this(shell, style, title, dialogType, new Point(800, 600), help, helpTag, helpLocation, buttonWidth);
    }

    public BaseDialog(Shell shell, int style, String title, short dialogType, boolean help, String helpTag, String helpLocation)
    {
        this(shell, style, title, dialogType, new Point(800, 600), help, helpTag, helpLocation);
    }

    /**
     * Resets the fields, stores the arguments, then builds the shell. Because init calls the
     * abstract createInputPane from here, a subclass's own fields and constructor body are not yet
     * set when that method runs, so it may only use state this constructor has already stored.
     */
    public BaseDialog(Shell shell, int style, String title, short dialogType, Point size, boolean help, String helpTag, String helpLocation)
    {
    	_parent = null;
        _dialog = null;
        _verticalButtons = false;
        _buttonWidth = 75;
        _okButton = null;
        _applyButton = null;
        _refreshButton = null;
        _cancelButton = null;
        _helpButton = null;
        try
        {
            _parent = shell;
            _helpTag = helpTag;
            _helpLocation = helpLocation;
            _parent = shell;
            _dialogType = dialogType;
            _helpYesNo = help;
            _style = style;
            _size = size;
            _title = title;
            // Runs only after every field it reads (_style, _size, _title, help values) has been
            // stored above.
            init(_style);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Runs after init, so an override can use the shell and buttons; it is called even when
        // init failed.
        setHelp();
    }

    /**
     * Stores buttonWidth before init, so setupButton already uses it when the buttons are built.
     */
    public BaseDialog(Shell shell, int style, String title, short dialogType, Point size, boolean help, String helpTag, String helpLocation, int buttonWidth)
    {
    	_parent = null;
        _dialog = null;
        _verticalButtons = false;
        _buttonWidth = 75;
        _okButton = null;
        _applyButton = null;
        _refreshButton = null;
        _cancelButton = null;
        _helpButton = null;
        try
        {
            _parent = shell;
            _buttonWidth = buttonWidth;
            _helpTag = helpTag;
            _helpLocation = helpLocation;
            _dialogType = dialogType;
            _helpYesNo = help;
            _style = style;
            _size = size;
            _title = title;
            init(_style);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        setHelp();
    }
    
    /**
     * Shows the dialog and blocks the caller, running the display's event loop until the shell is
     * disposed. It must be called on the display thread.
     */
    public void open()
    {
        // pack resizes the shell to what its layout computes, so the starting size from init is
        // replaced here, and centering uses the packed size.
        _dialog.pack();
        centerDialog();
        _dialog.open();
        // Processes pending events and sleeps when there are none; it ends when a close from a
        // button or the window disposes the shell.
        while(!_dialog.isDisposed()) 
        {
            if(!_dialog.getDisplay().readAndDispatch())
                _dialog.getDisplay().sleep();
        }
    }

    /**
     * Like open but shows the shell hidden and calls processCancelAction after each pass of the
     * event loop.
     */
    protected void openHidden()
    {
        _dialog.pack();
        centerDialog();
        _dialog.setVisible(false);
        _dialog.open();
        // The hidden dialog runs the cancel action on every pass of the event loop
        while(!_dialog.isDisposed()) 
        {
            if(!_dialog.getDisplay().readAndDispatch())
                _dialog.getDisplay().sleep();
            processCancelAction();
        }
    }

    /**
     * Centers on the primary monitor. For example, a 1920 by 1080 monitor at 0,0 and an 800 by 600
     * shell give x = (1920 - 800) / 2 = 560 and y = (1080 - 600) / 2 = 240.
     */
    protected void centerDialog()
    {	
    	// Display.getCurrent returns null off the display thread, so this must run on that thread.
    	Monitor m = Display.getCurrent().getPrimaryMonitor();
    	Rectangle bounds = m.getBounds();
    	Rectangle rect = _dialog.getBounds();
    	int x = bounds.x + (bounds.width - rect.width) / 2;
    	int y = bounds.y + (bounds.height - rect.height) / 2;
    	_dialog.setLocation(x, y);
    }

    /**
     * Passing true makes the layout flush its cached sizes, so children whose content changed are
     * measured again.
     */
    public void layout()
    {
        _dialog.layout(true);
    }

    /**
     * Returns null until a button pane has made the OK button; getApplyButton stays null for
     * dialog types 0 and 1.
     */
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

    /** Kinds of dialog that the configurator treats specially; a plain dialog is none of them. */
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
     * Casts the shell's platform handle field to int.
     */
    public int getWindowHandle(){
        return (int) _dialog.handle;
    }
    
    /**
     * Creates the shell, sets up the outer grid, then adds the input pane and button pane in that
     * order. Any exception is logged and printed rather than thrown, so the constructor always
     * returns even if the shell is half built.
     */
    protected void init(int style)
    {
        try {
            _dialog = new Shell(_parent, style);
            GridLayout layout = new GridLayout();
            // Vertical buttons sit in a second column beside the input pane
            if ((style & VERTICAL_BUTTONS) != 0) {
            	layout.numColumns = 2;
            	_verticalButtons = true;
            } else {
            	layout.numColumns = 1;
            	_verticalButtons = false;
            }
            _dialog.setLayout(layout);
            // Registers this object, so the shell* methods below, or their overrides, receive the
            // shell's events.
            _dialog.addShellListener(this);
            
            // Each F1 listener only writes a fixed line to standard output; setHelp with two
            // arguments adds another one.
            _dialog.addHelpListener(new F1SelectedListener());
            _dialog.setSize(_size);

            _dialog.setText(_title);
            // The input pane is created first so it takes the first grid cell and the buttons
            // follow it.
            try {
            	createInputPane();
                createButtonPane();
            } catch (BaseDialogException e) {
                ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "init", StackTraceUtil.getStackTrace(e));
                System.out.println(PilzResourceManager.instance().getResourceString("DLG_WRONG_TYPE"));
            }
        } catch(Exception ex) {
            ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "init", StackTraceUtil.getStackTrace(ex));
            ex.printStackTrace();
        }
    }

    /**
     * Called from init during construction, before the subclass constructor body runs; the
     * returned composite is not used by init.
     */
    public abstract Composite createInputPane();
    
    /**
     * A dialog type other than the PILZ_*_DIALOG constants throws.
     */
    public Composite createButtonPane() throws BaseDialogException
    {
        // For example, type 2 gives OK, Cancel and Apply; type 3 gives OK, Apply, Refresh and
        // Cancel in that order.
        switch(_dialogType)
        {
        case PILZ_OK_CANCEL_DIALOG:
            return createOKCancelButtonPane();

        case PILZ_OK_DIALOG:
            return createOkButtonPane();

        case PILZ_OK_CANCEL_APPLY_DIALOG:
            return createOKCancelApplyButtonPane();

        case PILZ_OK_CANCEL_APPLY_REFRESH_DIALOG:
            return createOKCancelApplyRefreshButtonPane();
        }
        throw new BaseDialogException();
    }

    /**
     * Builds OK and Cancel, plus Help when _helpYesNo is set, storing both the wrappers and the
     * Button controls in fields.
     */
    private Composite createOKCancelButtonPane()
    {
        Composite pane = new Composite(_dialog, 0);

        GridLayout layout = new GridLayout();
        // Equal-width columns make all buttons in the row as wide as the widest one.
        layout.makeColumnsEqualWidth = true;

        GridData gridData = new GridData(132);
        pane.setLayout(layout);
        pane.setLayoutData(gridData);
        // Horizontal layout needs one column per button so they share one row; vertical uses one
        // column so they stack.
        if (_verticalButtons) {
        	layout.numColumns = 1;
        } else {
        	layout.numColumns = 2;
        }
        layout.marginHeight = 6;
        layout.marginWidth = 6;

        // The help tag and location are read now, so a later setHelp call does not change what
        // this button was given.
        _btnOK = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        _okButton = (Button)_btnOK.getControl();
        _okButton.setText(PilzResourceManager.instance().getResourceString("OK"));
        
        // Making OK the shell's default button lets the Return key select it.
        _dialog.setDefaultButton(_okButton);
        setupButton(_okButton);
        _okButton.addSelectionListener(new ButtonOKSelectionListener(this));

        _btnCancel = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        _cancelButton = (Button)_btnCancel.getControl();
        _cancelButton.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
        
        setupButton(_cancelButton);
        _cancelButton.addSelectionListener(new ButtonCancelSelectionListener(this));

        // The column count is raised to three after Help is added, keeping OK, Cancel and Help on
        // one horizontal row.
        if(_helpYesNo)
        {
            if (_verticalButtons) {
            	layout.numColumns = 1;
            } else {
            	layout.numColumns = 3;
            }
            _btnHelp = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
            _helpButton = (Button)_btnHelp.getControl();
            _helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
            setupButton(_helpButton);
            _helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));
        }
        return pane;
    }

    /**
     * Builds OK, Cancel and Apply, plus Help when enabled; the controls are kept in local
     * variables and the wrappers in the _btn* fields.
     */
    private Composite createOKCancelApplyButtonPane()
    {
        Composite pane = new Composite(_dialog, 0);
        GridLayout layout = new GridLayout();

        layout.makeColumnsEqualWidth = true;

        GridData gridData = new GridData(132);
        pane.setLayout(layout);
        pane.setLayoutData(gridData);
        if (_verticalButtons) {
        	layout.numColumns = 1;
        } else {
        	layout.numColumns = 3;
        }
        layout.marginHeight = 6;
        layout.marginWidth = 6;

        // Creation order sets the order of the buttons in the grid: OK, then Cancel, then Apply.
        _btnOK = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        Button ok = (Button)_btnOK.getControl();
        ok.setText(PilzResourceManager.instance().getResourceString("OK"));
        
        _dialog.setDefaultButton(ok);
        setupButton(ok);
        ok.addSelectionListener(new ButtonOKSelectionListener(this));

        _btnCancel = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        Button cancel = (Button)_btnCancel.getControl();
        cancel.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
        setupButton(cancel);
        cancel.addSelectionListener(new ButtonCancelSelectionListener(this));

        _btnApply = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        Button apply = (Button)_btnApply.getControl();
        apply.setText(PilzResourceManager.instance().getResourceString("APPLY"));
        setupButton(apply);
        apply.addSelectionListener(new ButtonApplySelectionListener(this));

        // Four columns for the four buttons when laid out horizontally.
        if(_helpYesNo)
        {
            if (_verticalButtons) {
            	layout.numColumns = 1;
            } else {
            	layout.numColumns = 4;
            }
            _btnHelp = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
            Button help = (Button)_btnHelp.getControl();
            help.setText(PilzResourceManager.instance().getResourceString("HELP"));
            setupButton(help);
            help.addSelectionListener(new ButtonHelpSelectionListener(this));
        }
        return pane;
    }

    /**
     * Builds OK, Apply, Refresh and Cancel, plus Help when enabled; it is protected so a subclass
     * can call or override it.
     */
    protected Composite createOKCancelApplyRefreshButtonPane()
    {
        Composite pane = new Composite(_dialog, 0);
        GridLayout layout = new GridLayout();

        layout.makeColumnsEqualWidth = true;

        GridData gridData = new GridData(132);
        pane.setLayout(layout);
        pane.setLayoutData(gridData);
        if (_verticalButtons) {
        	layout.numColumns = 1;
        } else {
        	layout.numColumns = 4;
        }
        layout.marginHeight = 6;
        layout.marginWidth = 6;

        _btnOK = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        Button ok = (Button)_btnOK.getControl();
        ok.setText(PilzResourceManager.instance().getResourceString("OK"));
        
        _dialog.setDefaultButton(ok);
        setupButton(ok);
        ok.addSelectionListener(new ButtonOKSelectionListener(this));

        // Apply comes second here, unlike the pane for type 2, where it follows Cancel.
        _btnApply = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        _applyButton = (Button)_btnApply.getControl();
        _applyButton.setText(PilzResourceManager.instance().getResourceString("APPLY"));
        setupButton(_applyButton);
        _applyButton.addSelectionListener(new ButtonApplySelectionListener(this));

        _btnRefresh = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        _refreshButton = (Button)_btnRefresh.getControl();
        _refreshButton.setText(PilzResourceManager.instance().getResourceString("REFRESH"));
        setupButton(_refreshButton);
        _refreshButton.addSelectionListener(new ButtonRefreshSelectionListener(this));

        _btnCancel = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        _cancelButton = (Button)_btnCancel.getControl();
        _cancelButton.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
        setupButton(_cancelButton);
        _cancelButton.addSelectionListener(new ButtonCancelSelectionListener(this));

        // Five columns keep all five buttons in one horizontal row.
        if(_helpYesNo)
        {
            if (_verticalButtons) {
            	layout.numColumns = 1;
            } else {
            	layout.numColumns = 5;
            }
            _btnHelp = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
            _helpButton = (Button)_btnHelp.getControl();
            _helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
            setupButton(_helpButton);
            _helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));
        }
        return pane;
    }

    /**
     * Adds one more selection listener to each stored Button field, beside any listeners added
     * when the pane was built. Each of _okButton, _applyButton, _refreshButton and _cancelButton
     * must be non-null, and _helpButton too when _helpYesNo is set, or this throws
     * NullPointerException.
     */
    protected void addToListeners()
    {
        _okButton.addSelectionListener(new ButtonOKSelectionListener(this));
        _applyButton.addSelectionListener(new ButtonApplySelectionListener(this));
        _refreshButton.addSelectionListener(new ButtonRefreshSelectionListener(this));
        _cancelButton.addSelectionListener(new ButtonCancelSelectionListener(this));
        if(_helpYesNo)
            _helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));
    }

    /**
     * Builds a single OK button, plus Help when enabled.
     */
    private Composite createOkButtonPane()
    {
        Composite pane = new Composite(_dialog, 0);
        GridLayout layout = new GridLayout();

        layout.makeColumnsEqualWidth = true;

        GridData gridData = new GridData(132);
        pane.setLayout(layout);
        pane.setLayoutData(gridData);
        // One column is enough for the lone OK button in either direction.
        layout.numColumns = 1;
        layout.marginHeight = 6;
        layout.marginWidth = 6;

        _btnOK = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
        Button ok = (Button)_btnOK.getControl();
        ok.setText(PilzResourceManager.instance().getResourceString("OK"));
        
        _dialog.setDefaultButton(ok);
        setupButton(ok);
        ok.addSelectionListener(new ButtonOKSelectionListener(this));

        // Help adds a second column only when the buttons are horizontal.
        if(_helpYesNo)
        {
            if (_verticalButtons) {
            	layout.numColumns = 1;
            } else {
            	layout.numColumns = 2;
            }
            _btnHelp = new PilzButton(_dialog, pane, 8, getHelpTag(), getHelpLocation());
            Button help = (Button)_btnHelp.getControl();
            help.setText(PilzResourceManager.instance().getResourceString("HELP"));
            setupButton(help);
            help.addSelectionListener(new ButtonHelpSelectionListener(this));
        }
        return pane;
    }

    /**
     * Gives a button a fixed height of 23 and a width that is the larger of _buttonWidth and the
     * width computeSize reports for its text. For example, with _buttonWidth 75, a label needing
     * 90 pixels gets 90, while one needing 40 gets 75.
     */
    protected void setupButton(Button button)
    {
        GridData data = new GridData(256);
        data.heightHint = 23;
        int widthHint = _buttonWidth;
        data.widthHint = Math.max(widthHint, button.computeSize(-1, -1, true).x);
        button.setLayoutData(data);
        // All dialog buttons use the same shared font from IPSSUP.
        button.setFont(IPSSUP.PSSU_FONT);
    }

    /**
     * These per-button help setters do nothing here; a subclass that needs them overrides them.
     */
    public void setHelpButtonHelpTag(String helpTag)
    {
    }

    public void setHelpButtonHelpLocation(String helpLocation)
    {
    }

    public void setOKButtonHelpLocation(String helpLocation)
    {
    }

    public void setOKButtonHelpTag(String helpTag)
    {
    }

    public void setCancelButtonHelpTag(String helpTag)
    {
    }

    public void setCancelButtonHelpLocation(String helpLocation)
    {
    }

    public void setRefreshButtonHelpLocation(String helpLocation)
    {
    }

    public void setYesButtonHelpTag(String helpTag)
    {
    }

    public void setYesButtonHelpLocation(String helpLocation)
    {
    }

    public void setNoButtonHelpTag(String helpTag)
    {
    }

    public void setNoButtonHelpLocation(String helpLocation)
    {
    }

    /**
     * Sets the flag before calling close, because close sends the shell-closed event to
     * shellClosed first, and an override there may read it.
     */
    public void processOKAction()
    {
        _OKorCancelPressed = true;
        // close disposes the shell unless a close listener vetoes it, which ends the loop in open.
        _dialog.close();
    }

    /**
     * Closes without setting _OKorCancelPressed, so shellClosed sees it as neither OK nor Cancel.
     */
    public void processApplyAction()
    {
        _dialog.close();
    }

    /**
     * Yes and Save also close without setting the flag.
     */
    public void processYesAction()
    {
        _dialog.close();
    }

    public void processSaveAction()
    {
        _dialog.close();
    }

    /**
     * No leaves the dialog open unless a subclass overrides it.
     */
    public void processNoAction()
    {
    }

    /**
     * Same order as processOKAction: flag first, then close, so shellClosed sees that Cancel
     * started the close.
     */
    public void processCancelAction()
    {
        _OKorCancelPressed = true;
        _dialog.close();
    }

    /**
     * Does nothing here; Refresh keeps the dialog open unless a subclass overrides this.
     */
    public void processRefreshAction()
    {
    }

    /**
     * Opens help for the current tag at the current location, making a new viewer object on each
     * click; values changed with setHelpTag or setHelpLocation apply here.
     */
    public void processHelpAction()
    {
        PilzHelp help = new PilzHelp(getHelpLocation());
        help.showHelpTopic(getHelpTag());
    }

    /**
     * Each button listener class forwards a click to the matching process*Action method of the
     * dialog it was given, so subclasses change behaviour by overriding those methods.
     */
    public class ButtonOKSelectionListener
        implements SelectionListener
    {

        BaseDialog adaptee;

        public ButtonOKSelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processOKAction();
        }

        /**
         * Default selection, such as pressing Return on a focused button, is ignored by every
         * listener here.
         */
        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Forwards a click to processSaveAction.
     */
    class ButtonSaveSelectionListener
        implements SelectionListener
    {

        BaseDialog adaptee;

        ButtonSaveSelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processSaveAction();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Forwards a click to processYesAction.
     */
    class ButtonYesSelectionListener
        implements SelectionListener
    {

        BaseDialog adaptee;

        ButtonYesSelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processYesAction();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Forwards a click to processApplyAction; protected so subclasses can attach it to their own
     * buttons.
     */
    protected class ButtonApplySelectionListener
        implements SelectionListener
    {

        BaseDialog adaptee;

        public ButtonApplySelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processApplyAction();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Forwards a click to processNoAction, which does nothing by default.
     */
    class ButtonNoSelectionListener
        implements SelectionListener
    {

        BaseDialog adaptee;

        ButtonNoSelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processNoAction();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Forwards a click to processCancelAction; its adaptee field is public.
     */
    protected class ButtonCancelSelectionListener
        implements SelectionListener
    {

        public BaseDialog adaptee;

        public ButtonCancelSelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processCancelAction();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Forwards a click to processRefreshAction.
     */
    protected class ButtonRefreshSelectionListener
        implements SelectionListener
    {

        public BaseDialog adaptee;

        public ButtonRefreshSelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processRefreshAction();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Forwards a click to processHelpAction.
     */
    public class ButtonHelpSelectionListener
        implements SelectionListener
    {

        BaseDialog adaptee;

        public ButtonHelpSelectionListener(BaseDialog adaptee)
        {
            this.adaptee = adaptee;
        }

        public void widgetSelected(SelectionEvent event)
        {
            adaptee.processHelpAction();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
        }
    }

    /**
     * Responds to the shell's help request only by writing a trace line; it shows no help.
     */
    class F1SelectedListener
        implements HelpListener
    {

        public void helpRequested(HelpEvent e)
        {
            System.out.println("JDoe - BaseDialog.java - helpRequested: ");
        }
    }

    /**
     * Called at the end of each constructor; empty here, so subclasses override it to set up help.
     */
    public void setHelp()
    {
    }

    /**
     * Adds another F1 listener to the shell and replaces the stored tag and location. It needs the
     * shell from init, since getShell returns null otherwise, and buttons already built keep the
     * values they were given.
     */
    public void setHelp(String helpTag, String helpLocation)
    {
        getShell().addHelpListener(new F1SelectedListener());
        _helpLocation = helpLocation;
        _helpTag = helpTag;
    }

    /**
     * Thrown by createButtonPane for an unknown dialog type and caught in init.
     */
    class BaseDialogException extends Exception
    {

        public BaseDialogException()
        {
        }

        public BaseDialogException(String s)
        {
            super(s);
        }
    }

    /**
     * A Swing action whose actionPerformed cancels the enclosing dialog through
     * processCancelAction.
     */
    class EscapeAction extends AbstractAction
    {

        public void actionPerformed(ActionEvent evt)
        {
            processCancelAction();
        }
    }

    public String getHelpLocation()
    {
        return _helpLocation;
    }

    public String getHelpTag()
    {
        return _helpTag;
    }

    /**
     * Changes what processHelpAction uses from the next click on; buttons already built keep their
     * values.
     */
    public void setHelpLocation(String helpLocation)
    {
        _helpLocation = helpLocation;
    }

    public void setHelpTag(String helpTag)
    {
        _helpTag = helpTag;
    }

    /**
     * Returns the dialog's own shell, not the parent; null if init could not create it.
     */
    public Shell getShell()
    {
        return _dialog;
    }

    /**
     * The ShellListener methods are empty here so subclasses override only what they need.
     */
    public void shellActivated(ShellEvent e)
    {
    }

    /**
     * A subclass can override this and clear e.doit to keep the shell open; _OKorCancelPressed
     * tells it whether OK or Cancel started the close.
     */
    public void shellClosed(ShellEvent e)
    {
    }

    public void shellDeactivated(ShellEvent e)
    {
    }

    public void shellDeiconified(ShellEvent e)
    {
    }

    public void shellIconified(ShellEvent e)
    {
    }

    public int getButtonWidth()
    {
        return _buttonWidth;
    }

    /**
     * Affects only buttons laid out by setupButton after this call; buttons built during
     * construction keep their width hints.
     */
    public void setButtonWidth(int buttonWidth)
    {
        _buttonWidth = buttonWidth;
    }
}
