/*
 * Builds a modal SWT dialog in two parts: an input pane that the subclass supplies through
 * createInputPane, and a button pane chosen by the dialog type code. open then runs its own event
 * loop until the shell is disposed. The constructors chain down to one that stores the help tag,
 * help location, type and help flag, then calls init. init creates the shell, picks a one- or
 * two-column grid from the VERTICAL_BUTTONS style bit and builds both panes in that order. Each
 * button's listener calls a process*Action method, and OK, Apply, Yes and Save close the shell,
 * which ends the loop in open.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.gui.framework.standard.IHelpHandler;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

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

/**
 * Abstract base for dialogs. Subclasses supply the input pane; the button
 * pane (OK, OK/Cancel or OK/Cancel/Apply, optionally with Help) is built here.
 */
public abstract class BaseDialog implements IHelpHandler, ShellListener {
	
	protected Shell _parent = null;
	protected Shell _dialog = null;
	protected short _dialogType;
	protected PilzButton _btnYes;
	protected PilzButton _btnNo;
	protected PilzButton _btnCancel;
	protected PilzButton _btnOK;
	protected PilzButton _btnHelp;
	protected PilzButton _btnSave;
	protected PilzButton _btnApply;
	private boolean _helpYesNo;
	/**
	 * One listener instance is kept, so setHelp can remove and re-add the same object.
	 */
	private final F1SelectedListener _f1Listener = new F1SelectedListener();
	
	protected String _helpLocation;
	protected String _helpTag;

	// dialog button options
	public static final short PILZ_OK_CANCEL_DIALOG = 0;
	/**
	 * Values for _dialogType: createButtonPane switches on these three, and any other value throws
	 * BaseDialogException.
	 */
	public static final short PILZ_OK_DIALOG = 1;
	public static final short PILZ_OK_CANCEL_APPLY_DIALOG = 2;
	
	
	// style constants for vertical and horizontal orientation of buttons
	public static final short VERTICAL_BUTTONS = 4096;
	/**
	 * Bit flags read from the style argument by init; only VERTICAL_BUTTONS is tested, and
	 * horizontal buttons result whenever that bit is clear.
	 */
	public static final short HORIZONTAL_BUTTONS = 8192;
	/**
	 * Set by init before the button pane is built; each pane builder reads it to pick its column
	 * count.
	 */
	private boolean _verticalButtons = false;
	
	public BaseDialog(Shell parent, int style, String title, boolean help, 
			String helpTag, String helpLocation) {
		// Defaults to an OK/Cancel button pane.
		this(parent, style, title, PILZ_OK_CANCEL_DIALOG, help, helpTag, helpLocation);
		
	}
	
	public BaseDialog(Shell parent, int style, String title, short dialogType, boolean help, 
			String helpTag, String helpLocation) {
		// Defaults the requested size to 800 by 600 pixels.
		this(parent, style, title, dialogType, new Point(800, 600), help, helpTag, helpLocation);
		
	}
	
	public BaseDialog(Shell parent, int style, String title, short dialogType, Point size, boolean help,
			String helpTag, String helpLocation) {

		// Exceptions raised in this block are printed and not rethrown, so construction returns
		// even when setup fails.
		try {
			_parent = parent;
			_helpTag = helpTag;
			_helpLocation = helpLocation;
			
			_parent = parent;
			_dialogType = dialogType; // dialog box option
			_helpYesNo = help; // gets assigned here
			// init must run before the listener and size calls because it creates _dialog. It also
			// calls the subclass's createInputPane while this superclass constructor is still
			// running, before any subclass field initializers have run.
			init(style);
			_dialog.addShellListener(this);
			_dialog.addHelpListener(_f1Listener);
			
			// pack in open resizes the shell to its preferred size, so this size does not carry
			// through once the dialog is opened.
			_dialog.setSize(size);
			_dialog.setText(title);
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Pack, center and open the dialog, then run the event loop until it is disposed.
	 *
	 */
	protected void open() {
		// Packing must come before centerDialog, which reads the current shell size to compute the
		// position.
		_dialog.pack();
		centerDialog();
		_dialog.open();
		Display display = _dialog.getDisplay();
		// Blocks the caller until the shell is disposed; readAndDispatch returns false when no
		// events are pending, and the thread then sleeps until one arrives.
		while( !_dialog.isDisposed() ) {
			if( ! display.readAndDispatch() )
				display.sleep();
		}
		
	}
	
	/**
	 * Cause the dialog to appear in the center of the screen.
	 *
	 */
	protected void centerDialog() {
		int screenWidth = Display.getCurrent().getClientArea().width;
		int screenHeight = Display.getCurrent().getClientArea().height;
		Point point = _dialog.getSize();
		int width = point.x;
		int height = point.y;
		// Example: a 1920 by 1080 client area and an 800 by 600 dialog give x = 560, y = 240; a
		// dialog larger than the area gets a negative offset.
		int x = (screenWidth - width) / 2;
		int y = (screenHeight - height) / 2;
		
		_dialog.setLocation(x, y);

	}
	
	/**
	 * Return the underlying windows handle
	 */
	public int getWindowHandle() {
		return _dialog.handle;
	}

	protected void init( int style) {
		try {
			// The full style is passed to the shell, including the button-orientation bit.
			_dialog = new Shell(_parent, style);
			GridLayout layout = new GridLayout();
			GridData buttonsData = null;
			if((style & BaseDialog.VERTICAL_BUTTONS) != 0 ){
				// With two columns, the input pane and button pane sit side by side in creation
				// order; with one column, the buttons go below the input.
				layout.numColumns = 2;
				_verticalButtons = true;
			}else{
				layout.numColumns = 1;			
				_verticalButtons = false;
			}
			_dialog.setLayout(layout);

			// The input pane is created first so that it takes the first grid cell.
			createInputPane();
			createButtonPane();

		} catch (BaseDialogException e) {
			// An unknown dialog type ends up here, so the shell is left with only its input pane.
			System.out.println(PilzResourceManager.instance().getResourceString("DLG_WRONG_TYPE"));
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public abstract Composite createInputPane();
	
	public Composite createButtonPane() throws BaseDialogException {
		
		switch (_dialogType) {
		case PILZ_OK_CANCEL_DIALOG:
			return createOKCancelButtonPane();
			
		case PILZ_OK_DIALOG:
			return createOkButtonPane();
			
		case PILZ_OK_CANCEL_APPLY_DIALOG:
			return createOKCancelApplyButtonPane();
			
		default:
			throw new BaseDialogException();
		
		}

	}

	private Composite createOKCancelButtonPane() {

		// Each pane builder makes its own grid composite centered under the shell, with 6-pixel
		// margins and equal-width columns.
		Composite pane = new Composite(_dialog, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);
		
		// Vertical mode uses one column, so the buttons stack.
		if(_verticalButtons ){ 
			layout.numColumns = 1;
		}else{
			layout.numColumns = 2;			
		}
		layout.marginHeight = 6;
		layout.marginWidth = 6;
		
		_btnOK = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button okButton = (Button) _btnOK.getControl();
		okButton.setText(PilzResourceManager.instance().getResourceString("OK"));
		// Making OK the default button means Enter in the shell selects it.
		_dialog.setDefaultButton(okButton);
		setupButton(okButton);
		okButton.addSelectionListener(new ButtonOKSelectionListener(this));
		
		
		_btnCancel = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button cancelButton = (Button) _btnCancel.getControl();
		cancelButton.setText(PilzResourceManager.instance().getResourceString("CANCEL")); 
		setupButton(cancelButton);
		cancelButton.addSelectionListener(new ButtonCancelSelectionListener(this));


		// The column count grows so that Help fits in the same row: two horizontal columns become
		// three, while vertical stays at one.
		if (_helpYesNo == true) {
			if(_verticalButtons ){ 
				layout.numColumns = 1;
			}else{
				layout.numColumns = 3;			
			}

			_btnHelp = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
			Button helpButton = (Button) _btnHelp.getControl();
			
			// Only this pane builds the Help label with a mnemonic from PCFResourceManager; the
			// other panes use the plain HELP string from PilzResourceManager.
			String mnemonicHelpString = com.dravera.ie.common.resources.PCFResourceManager.formatSWTMnemonic(
					PCFResourceManager.instance().getResourceString("HELP"),
					PCFResourceManager.instance().getResourceChar("MNEMONIC_HELP"));
			
			System.out.println("mnemonicHelpString:" + mnemonicHelpString );
			helpButton.setText(mnemonicHelpString);
			setupButton(helpButton);
			helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));		
			
		} // if
		
		return pane;

	}

	private Composite createOKCancelApplyButtonPane() {

		Composite pane = new Composite(_dialog, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);
		
		if(_verticalButtons ){ 
			layout.numColumns = 1;
		}else{
			// Example: OK, Cancel and Apply lie in one row of three, or four once Help is added.
			layout.numColumns = 3;			
		}
		layout.marginHeight = 6;
		layout.marginWidth = 6;
		
		_btnOK = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button okButton = (Button) _btnOK.getControl();
		okButton.setText(PilzResourceManager.instance().getResourceString("OK"));
		_dialog.setDefaultButton(okButton);
		setupButton(okButton);
		okButton.addSelectionListener(new ButtonOKSelectionListener(this));
		
		_btnCancel = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button cancelButton = (Button) _btnCancel.getControl();
		cancelButton.setText(PilzResourceManager.instance().getResourceString("CANCEL")); 
		setupButton(cancelButton);
		cancelButton.addSelectionListener(new ButtonCancelSelectionListener(this));
		
		_btnApply = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button applyButton = (Button) _btnApply.getControl();
		applyButton.setText(PilzResourceManager.instance().getResourceString("APPLY")); 
		setupButton(applyButton);
		applyButton.addSelectionListener(new ButtonApplySelectionListener(this));
		
		if (_helpYesNo == true) {
			if(_verticalButtons ){ 
				layout.numColumns = 1;
			}else{
				layout.numColumns = 4;			
			}

			_btnHelp = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
			Button helpButton = (Button) _btnHelp.getControl();
			helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
			setupButton(helpButton);
			helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));		
			
		} // if
		
		return pane;

	}

	private Composite createOkButtonPane() {

		
		Composite pane = new Composite(_dialog, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);
		
		// OK alone needs one column; Help raises it to two when horizontal.
		layout.numColumns = 1;
		layout.marginHeight = 6;
		layout.marginWidth = 6;
		_btnOK = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button okButton = (Button) _btnOK.getControl();
		okButton.setText(PilzResourceManager.instance().getResourceString("OK"));
		_dialog.setDefaultButton(okButton);
		setupButton(okButton);
		okButton.addSelectionListener(new ButtonOKSelectionListener(this));

		if (_helpYesNo == true) {
			if(_verticalButtons ){ 
				layout.numColumns = 1;
			}else{
				layout.numColumns = 2;			
			}
			_btnHelp = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
			Button helpButton = (Button) _btnHelp.getControl();
			helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
			setupButton(helpButton);
			helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));		
			
		} // if
		
		return pane;

	}

	/**
	 * Set the sizing options and layout data on the button.  Assumes its parent
	 * is a gridlayout.
	 *
	 */
	protected void setupButton(Button button){
		
		// The button fills its cell at 23 pixels high. Its width is at least 75: a preferred width
		// of 60 gives 75, and 90 stays 90.
		GridData data = new GridData (GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;
		int widthHint  = 75;
		data.widthHint = Math.max(widthHint, button.computeSize (SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData (data);

	}
	
	public void setHelpButtonHelpTag(String tag) { }
	
	public void setHelpButtonHelpLocation(String location) { }

	public void setOKButtonHelpLocation(String location) { }

	public void setOKButtonHelpTag(String tag) { }

	public void setCancelButtonHelpTag(String tag) { }

	public void setCancelButtonHelpLocation(String location) { }

	public void setYesButtonHelpTag(String tag) { }

	public void setYesButtonHelpLocation(String location) { }

	public void setNoButtonHelpTag(String tag) { }

	public void setNoButtonHelpLocation(String location) { }

	
	/**
	 * Closing disposes the shell and all of its widgets, which ends the loop in open, so an
	 * override that needs input values must read them before calling this.
	 */
	public void processOKAction() {
		_dialog.close();

	}
	
	public void processApplyAction() {
		_dialog.close();
	}
	
	public void processYesAction() {
		_dialog.close();
	}
	
	public void processSaveAction() {
		_dialog.close();
	}
	
	/**
	 * No and Cancel have empty bodies here, so those buttons leave the dialog open unless a
	 * subclass overrides them.
	 */
	public void processNoAction() { }
	
	public void processCancelAction() { }
		
	public void processHelpAction() {

		// Reads the tag and location at the time of the request, so later calls to setHelp,
		// setHelpTag or setHelpLocation take effect on the next press.
		PilzHelp help = new PilzHelp(getHelpLocation());
		help.showHelpTopic(getHelpTag());
		
	}
		
	/**
	 * Each listener class forwards a button press to one process*Action method of its adaptee and
	 * ignores default selection.
	 */
	class ButtonOKSelectionListener implements SelectionListener {
		  BaseDialog adaptee;

		  ButtonOKSelectionListener(BaseDialog adaptee) {
		    this.adaptee = adaptee;
		  }

		  public void widgetSelected(SelectionEvent event) {
			  adaptee.processOKAction();
		  }
		  public void widgetDefaultSelected(SelectionEvent event) {
			  // not used
		  }
	}
	
	class ButtonSaveSelectionListener implements SelectionListener {
		  BaseDialog adaptee;

		  ButtonSaveSelectionListener(BaseDialog adaptee) {
		    this.adaptee = adaptee;
		  }

		  public void widgetSelected(SelectionEvent event) {
			  adaptee.processSaveAction();
		  }
		  public void widgetDefaultSelected(SelectionEvent event) {
			  // not used
		  }
	}
		
	class ButtonYesSelectionListener implements SelectionListener {
		  BaseDialog adaptee;

		  ButtonYesSelectionListener(BaseDialog adaptee) {
		    this.adaptee = adaptee;
		  }

		  public void widgetSelected(SelectionEvent event) {
			  adaptee.processYesAction();
		  }
		  public void widgetDefaultSelected(SelectionEvent event) {
			  // not used
		  }
	}

	class ButtonApplySelectionListener implements SelectionListener {
		  BaseDialog adaptee;

		  ButtonApplySelectionListener(BaseDialog adaptee) {
		    this.adaptee = adaptee;
		  }

		  public void widgetSelected(SelectionEvent event) {
			  adaptee.processApplyAction();
		  }
		  public void widgetDefaultSelected(SelectionEvent event) {
			  // not used
		  }
	}
	
	class ButtonNoSelectionListener implements SelectionListener {
		  BaseDialog adaptee;

		  ButtonNoSelectionListener(BaseDialog adaptee) {
		    this.adaptee = adaptee;
		  }

		  public void widgetSelected(SelectionEvent event) {
			  adaptee.processNoAction();
		  }
		  public void widgetDefaultSelected(SelectionEvent event) {
			  // not used
		  }
	}
	
	/**
	 * Unlike the other listeners, this one is protected and has public members, so subclasses in
	 * other packages can build it for their own buttons.
	 */
	protected class ButtonCancelSelectionListener implements SelectionListener {
		  public BaseDialog adaptee;

		  public ButtonCancelSelectionListener(BaseDialog adaptee) {
		    this.adaptee = adaptee;
		  }

		  public void widgetSelected(SelectionEvent event) {
			  adaptee.processCancelAction();
		  }
		  public void widgetDefaultSelected(SelectionEvent event) {
			  // not used
		  }
	}
	
	class ButtonHelpSelectionListener implements SelectionListener {
		  BaseDialog adaptee;

		  ButtonHelpSelectionListener(BaseDialog adaptee) {
		    this.adaptee = adaptee;
		  }

		  public void widgetSelected(SelectionEvent event) {
			  adaptee.processHelpAction();
		  }
		  public void widgetDefaultSelected(SelectionEvent event) {
			  // not used
		  }
	}
	
	/**
	 * Registered on the shell, so F1 pressed in the dialog leads to the same processHelpAction as
	 * the Help button.
	 */
	class F1SelectedListener implements HelpListener {

		public void helpRequested(HelpEvent e) {
				System.out.println("JSample - BaseDialog.java - helpRequested: ");
				processHelpAction();

		}

	}

	/**
	 * Only the shell's help fields change here; the tag and location already handed to each
	 * PilzButton when it was created are not updated.
	 */
	public void setHelp(String helpTag, String helpLocation) {
		
		// The single F1 listener is registered only once, so one F1 press opens help once.
		getShell().removeHelpListener(_f1Listener);
		getShell().addHelpListener(_f1Listener);
		_helpLocation = helpLocation;
		_helpTag = helpTag;
		
	}
	
	
	class BaseDialogException extends Exception {
	
		public BaseDialogException() {super();}
		public BaseDialogException(String msg) {super(msg);}
	
	}

	// Escape key action; behaves like Cancel
	class EscapeAction extends AbstractAction {

		/**
		 * This is a Swing action rather than an SWT listener; it sends the enclosing dialog's
		 * Escape handling to processCancelAction.
		 */
		@Override
		public void actionPerformed(ActionEvent evt) {
			
			processCancelAction();
			
		}
		
	}
	
	@Override
	public String getHelpLocation() {
		return _helpLocation;
	}

	@Override
	public String getHelpTag() {
		return _helpTag;
	}

	@Override
	public void setHelpLocation(String location) {
		_helpLocation = location;
		
	}

	@Override
	public void setHelpTag(String tag) {
		_helpTag = tag;
		
	}
	
	/**
	 * Returns the dialog's own shell, not the parent passed to the constructor.
	 */
	protected Shell getShell(){
		return _dialog;
	}

	public void shellActivated(ShellEvent e) {
		
	}

	/**
	 * Leaving the event's doit flag untouched lets close go on to dispose the shell.
	 */
	public void shellClosed(ShellEvent e) {
		
	}

	public void shellDeactivated(ShellEvent e) {
		
	}

	public void shellDeiconified(ShellEvent e) {
		
	}

	public void shellIconified(ShellEvent e) {
		
	}
	
}
