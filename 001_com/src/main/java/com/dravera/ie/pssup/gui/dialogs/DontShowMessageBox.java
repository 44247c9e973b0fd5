/*
 * Shows a message box with an icon, a message, a row of Yes/No, Yes/No/Cancel or OK buttons, and a
 * "don't show again" checkbox, and it blocks the caller until the box closes. The constructor
 * stores its arguments, builds the widgets through init and createButtonPane, centers and opens
 * the shell, then pumps the display's event loop until the shell is disposed. Each button listener
 * calls a process method, which records the choice in static fields and closes the shell, and that
 * ends the loop. Callers read the outcome afterwards through the static getMessageResult and
 * isDontShow, so both values describe the most recently closed box and are shared by all
 * instances.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzLabel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

public class DontShowMessageBox {

    /**
     * One of the three *_MESSAGEBOX constants; createButtonPane chooses the button row from it.
     */
    protected short _dialogType;
    
    protected Button _btnYes;
    
    protected Button _btnNo;

    protected Button _btnCancel;

    protected Button _btnOK;
    
    protected String _message;
    
    /**
     * Error, information and warning get their system icons; any other value shows the warning
     * icon.
     */
    protected int _dialogIcon;
    
    protected Shell _parent = null;
    protected Shell _dialog = null;
    
    /**
     * Dialog types use 1 to 3 and results use 4 to 7; a result of 0 means no button was pressed.
     */
    public static final short YES_NO_MESSAGEBOX 		 = 1; 
    public static final short YES_NO_CANCEL_MESSAGEBOX 	 = 2; 
    public static final short  OK_MESSAGEBOX 			 = 3; 
    
    public static final int YES_PRESSED 		 = 4; 
    public static final int NO_PRESSED 	 = 5; 
    public static final int  OK_PRESSED 			 = 6; 
    public static final int CANCEL_PRESSED		 = 7; 
    
   
    /**
     * Static, so it is shared by every instance; the constructor resets it to 0, and only the
     * process methods set it.
     */
    private static int _result = 0;
    
    protected Button _check;
    
    /**
     * Also static but never reset by the constructor, so a box closed with Cancel or the window's
     * close control keeps the value left by an earlier box.
     */
    protected static boolean _isDontShow = false;
    
   
    /**
     * Blocks until the shell is disposed, because the loop below dispatches events on the caller's
     * thread, so it must run on the UI thread. Any setup exception is printed and swallowed,
     * leaving the result at 0.
     */
    public DontShowMessageBox (Shell parent, int style, short dialogType,  String message, int dialogIcon)
    {
        _result = 0;
    	
        try {    
        	_parent = parent;  
        	
        	_dialogType 		= dialogType;
        	
        	_dialogIcon = dialogIcon;
        	
        	_message = message;
        	
            init(style);
        
            _dialog.setText(MainController.getDialogTitle());
            
        	// Packing comes before centering because centerDialog uses the shell's packed size.
        	_dialog.pack();

            centerDialog();
           
            
            _dialog.open();
              
            
            // readAndDispatch returns false when no event is pending, so the thread sleeps until
            // the next event instead of spinning.
            while (!_dialog.isDisposed()) {
                if (!_dialog.getDisplay().readAndDispatch()) _dialog.getDisplay().sleep(); 
            }  
          
            
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
 
   
    
    /**
     * Display.getCurrent() needs the UI thread. For example, a primary monitor at x 0 and 1920
     * wide with a 400-pixel dialog gives x = 0 + (1920 - 400) / 2 = 760; y is derived the same
     * way, and a dialog larger than the monitor lands before the monitor's origin.
     */
    protected void centerDialog() {
        
        // This will place the dialog in the middle of the primary screen.
 		Monitor primary = Display.getCurrent().getPrimaryMonitor();
    
 		Rectangle bounds = primary.getBounds();
 		 
 		Rectangle rect = _dialog.getBounds();
 		
 		int x = bounds.x + (bounds.width - rect.width) / 2;
 		
 		int y = bounds.y + (bounds.height - rect.height) / 2;
 		 
 		_dialog.setLocation(x, y);
        
    }
    
    /**
     * Only valid after init has created the shell; the native handle is cast to int.
     */
    public int getWindowHandle() {
        return (int) _dialog.handle;    
    }
    
    private void init(int style) {
        try {
            _dialog = new Shell(_parent, style);

            
            // Create the major layout of the dialog window.  That consists of 
            // two panels : the data entry panel and the button panel.
            GridLayout layout   = new GridLayout();
            layout.marginHeight = 12;
            layout.marginWidth  = 12;
            layout.numColumns   = 1;
            
            _dialog.setLayout       (layout);
     
            
            Image  image = null;
   
            switch(_dialogIcon)
            {
            
            case SWT.ICON_ERROR:
            	{
            		image = Display.getCurrent().getSystemImage(SWT.ICON_ERROR);
            		break;
            	}
            case  SWT.ICON_INFORMATION:
            {
            	image = Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION);
            	break;
            }
            case  SWT.ICON_WARNING:
            {
            	image = Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
            	break;
            }
            
            default:
            	image = Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
            }
   

            
            // Two columns put the icon label on the left and the message panel on the right.
            Composite panel = new Composite(_dialog, SWT.NONE);
            layout = new GridLayout();
            layout.numColumns = 2;
            
            panel.setLayout(layout);
            
        
            
            // Attach the icon image.
            Label label = new Label(panel, SWT.NONE);
            
            label.setImage(image);
            
            // Stick the message inthe middle of the panel.  This will be surrounded by the 
            // icon on the left.
            Composite panel2 = new Composite(panel, SWT.NONE);
            layout = new GridLayout();
            panel2.setLayout(layout);
            
            PilzLabel mess = new PilzLabel(_dialog, panel2, SWT.NONE, "", "");
            Label theMessage = (Label) mess.getControl() ;
             GridData data = new GridData(272);
            theMessage.setLayoutData(data);
            theMessage.setText(_message);
          
            // These are set after setLayoutData, which still works because pack reads the same
            // GridData object later. The width is at least 270 pixels; for example, a message
            // measuring 420 pixels on one line gets 420.
            data.grabExcessHorizontalSpace	= true;
            data.widthHint					= Math.max(270, theMessage.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
            // Create the buttons in the button pane.  The buttons will change depending on which
            // options are selected.
            createButtonPane();
                     
            
           // Created after the buttons, so the checkbox is the last row; the process methods read
           // its state when a button is pressed.
           PilzButton check = new PilzButton(_dialog, _dialog, SWT.CHECK, "", "");
            _check = (Button)check.getControl();
           
           
            data = new GridData(272);
            data.grabExcessHorizontalSpace = true;			       				
			data.horizontalSpan     = 3; 
			
			_check.setText(PilzResourceManager.instance().getResourceString("DONTSHOW_CHECK"));
		              
	     _check.setLayoutData(data);
     
		_check.addSelectionListener(new CheckSelectionListener(this));
            
            
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
  
    /**
     * Create the message box button pane.
     */
    public Composite createButtonPane() throws DontShowMessageBoxException {
        
        // Any value other than the three type constants falls out of the switch and throws.
        switch (_dialogType) {
            
            case YES_NO_MESSAGEBOX:
                return createYesNoButtonPane();
            
            case YES_NO_CANCEL_MESSAGEBOX:
                return createYesNoCancelButtonPane();
                
            case OK_MESSAGEBOX:
                return createOkButtonPane();
                
        }
        
        throw new DontShowMessageBoxException();
    }
    
    /**
     * Create the button pane for the message box.  This is a
     * yes/no button pane.
     */
    private Composite createYesNoButtonPane() {
        Composite pane = new Composite(_dialog, SWT.NONE);
        GridLayout layout   = new GridLayout();
        layout.numColumns = 2;
        // Equal-width columns keep Yes and No the same size; Yes is the default button, so Enter
        // answers Yes.
        layout.makeColumnsEqualWidth = true;
        GridData gridData = new GridData(68);
        pane.setLayout(layout);

        pane.setLayoutData(gridData);
        layout.marginHeight = 6;
        layout.marginWidth = 6;
     
        PilzButton yes = new PilzButton(_dialog, pane, SWT.PUSH, "", "");
        _btnYes = (Button)yes.getControl();
        
        _btnYes.setText(PilzResourceManager.instance().getResourceString("YES"));
        _dialog.setDefaultButton( _btnYes );
        setupButton(_btnYes);
        _btnYes.addSelectionListener(new ButtonYesSelectionListener(this)); 
        
       
        
        PilzButton no = new PilzButton(_dialog, pane, SWT.PUSH, "", "");
        _btnNo = (Button) no.getControl() ;
       
        
        _btnNo.setText(PilzResourceManager.instance().getResourceString("NO"));
        setupButton(_btnNo);
        _btnNo.addSelectionListener(new ButtonNoSelectionListener(this));
        
    
        
        
        return pane;
    }
    
    /**
     * Create the button pane for the message box.  This is a
     * yes/no/cancel button pane.
     */
    private Composite createYesNoCancelButtonPane() {
        Composite pane = new Composite(_dialog, SWT.NONE);
        GridLayout layout   = new GridLayout();
        layout.numColumns = 3;
        layout.makeColumnsEqualWidth = true;
        GridData gridData = new GridData(68);
        pane.setLayout(layout);

        pane.setLayoutData(gridData);
        layout.marginHeight = 6;
        layout.marginWidth = 6;
     
        PilzButton yes = new PilzButton(_dialog, pane, SWT.PUSH, "", "");
        _btnYes = (Button) yes.getControl() ;
        _btnYes.setText(PilzResourceManager.instance().getResourceString("YES"));
        _dialog.setDefaultButton( _btnYes );
        setupButton(_btnYes);
        _btnYes.addSelectionListener(new ButtonYesSelectionListener(this));
        PilzButton no = new PilzButton(_dialog, pane, SWT.PUSH, "", "");
        _btnNo = (Button) no.getControl();
        _btnNo.setText(PilzResourceManager.instance().getResourceString("NO"));
        setupButton(_btnNo);
        _btnNo.addSelectionListener(new ButtonNoSelectionListener(this));
        // Cancel is a plain SWT button rather than a wrapped one, but it gets the same sizing and
        // records CANCEL_PRESSED.
        _btnCancel = new Button(pane, SWT.PUSH);
        _btnCancel.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
        setupButton(_btnCancel);
        _btnCancel.addSelectionListener(new ButtonCancelSelectionListener(this));
        
   
        
        return pane;
    }
    
    /**
     * Create the button pane for the message box.  This is a
     * ok pane.
     */
    private Composite createOkButtonPane() {
       	Composite pane = new Composite(_dialog, SWT.NONE);
        GridLayout layout   = new GridLayout();
        layout.makeColumnsEqualWidth = true;
        GridData gridData = new GridData(68);
        pane.setLayout(layout);

        pane.setLayoutData(gridData);
        // Set after setLayout, which still takes effect because the layout reads its fields when
        // the shell is laid out.
        layout.numColumns = 1;
        layout.marginHeight = 6;
        layout.marginWidth = 6;
        
        PilzButton ok = new PilzButton(_dialog, pane, SWT.PUSH, "", "");
        _btnOK = (Button) ok.getControl();
        _btnOK.setText(PilzResourceManager.instance().getResourceString("OK"));;
        _dialog.setDefaultButton( _btnOK );
        setupButton(_btnOK);
        _btnOK.addSelectionListener(new ButtonOKSelectionListener(this));
        
        
        return pane;
    }
    
    /**
     * Do the button layouts.
     */
    protected void setupButton(Button button) {
        // Every button is 23 pixels high and at least 75 wide; for example, a label measuring 60
        // gives 75 and one measuring 90 gives 90. Its text must already be set so that computeSize
        // measures it.
        GridData data   = new GridData(2);
        data.heightHint = 23;
        final int widthHint = 75;
        data.widthHint  = Math.max(widthHint, button.computeSize(-1, -1, true).x);
        button.setLayoutData(data);
    }
   
    /**
     * Handle OK button selection. Called from ButtonOKSelectionListener.  
     * Sets result to Ok Pressed and closes the dialog
     */
    public void processOKAction(){
    	
    		_result = OK_PRESSED;
    		
    		// The checkbox is read before close(), while it still exists; close() disposes the
    		// shell and ends the constructor's event loop.
    		if(_check.getSelection()){
    			_isDontShow = true;
    		    
    		}
    		else{
    			_isDontShow = false;
    		}
    		
    		_dialog.close();
    	   
    }
    
    /**
     * Handle Yes button selection. Called from ButtonYesSelectionListener.  
     * Sets result to Yes Pressed and closes the dialog
     */
    public void processYesAction() {
    	
    	_result = YES_PRESSED;
    	
    	if(_check.getSelection()){
    		_isDontShow = true;
    	}
    	else{
    		_isDontShow = false;
    	}
    	
     	_dialog.close();
      
    }
    
    /**
     * Handle No button selection. Called from ButtonNoSelectionListener.  
     * Sets result to No Pressed and closes the dialog
     */
    public void processNoAction() {
    	_result = NO_PRESSED;
    	
    	if(_check.getSelection()){
    		_isDontShow = true;
    	}
    	else{
    		_isDontShow = false;
    	}
    	
        _dialog.close();
       
    }
    
    /**
     * Handle Cancel button selection. Called from ButtonCancelSelectionListener.  
     * Sets result to Cancel Pressed and closes the dialog
     */
    public void processCancelAction() {
    	// Unlike the other handlers, this one does not read the checkbox, so _isDontShow keeps its
    	// previous value.
    	_result = CANCEL_PRESSED;
        _dialog.close();
       
    }  
    
    public void processCheckClick(){
    }
    
    /**
     * Allow the message to change on the message box.
     * @param message	The new message to display in the message box.
     */
    public void setMessage(String message) {
    	// Only updates the field; init copies it into the label once, and the constructor returns
    	// only after the box has closed.
    	_message = message;
    }
 
    /**
     * Each of these listeners forwards a click to the matching process method of the box it was
     * built with, and ignores default selection.
     */
    class ButtonOKSelectionListener implements SelectionListener {
  
        DontShowMessageBox adaptee;

        ButtonOKSelectionListener(DontShowMessageBox adaptee) {
          this.adaptee = adaptee;
        }
        
        public void widgetSelected(SelectionEvent event) {
          adaptee.processOKAction();
        }
        
        public void widgetDefaultSelected(SelectionEvent e )
        {
        }
        
    } 
    
    class ButtonYesSelectionListener implements SelectionListener {
  
        DontShowMessageBox adaptee;

        ButtonYesSelectionListener(DontShowMessageBox adaptee) {
          this.adaptee = adaptee;
        }
        
        public void widgetSelected(SelectionEvent event) {
          adaptee.processYesAction();
        }
        
        public void widgetDefaultSelected(SelectionEvent e )
        {
        }
        
    } 
 
    class ButtonNoSelectionListener implements SelectionListener {
        
    
        DontShowMessageBox adaptee;

        ButtonNoSelectionListener(DontShowMessageBox adaptee) {
          this.adaptee = adaptee;
        }
        
        public void widgetSelected(SelectionEvent event) {
          adaptee.processNoAction();
        }
 
        public void widgetDefaultSelected(SelectionEvent e )
        {
        }

    }  

    class ButtonCancelSelectionListener implements SelectionListener {
       
        DontShowMessageBox adaptee;

        ButtonCancelSelectionListener(DontShowMessageBox adaptee) {
          this.adaptee = adaptee;
        }
        
        public void widgetSelected(SelectionEvent event) {
          adaptee.processCancelAction();
        }

        public void widgetDefaultSelected(SelectionEvent e )
        {
        }
        
    }
    
   
    /**
     * Thrown when the dialog type is not a known message box type.
     */
    class DontShowMessageBoxException extends Exception {
        
        public DontShowMessageBoxException()
        {  
            super();
        }
        
        public DontShowMessageBoxException(String msg)
        {
            super(msg);
        }
    }

	/**
	 * A Swing action whose only effect is the cancel handler.
	 */
	class EscapeAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent evt) {
			processCancelAction();
		}
		
	}
	
	/**
	 * Returns YES_PRESSED, NO_PRESSED, OK_PRESSED or CANCEL_PRESSED for the last box closed by a
	 * button, or 0 if it closed another way or setup failed.
	 */
	public static int getMessageResult(){
		return _result;
	}
	
	/**
	 * Holds the checkbox state as read by the last OK, Yes or No press; false until one happens.
	 */
	public static boolean isDontShow(){
		return _isDontShow;
	}
}
