/*
 * Builds modal SWT dialogs whose content is Swing. The constructor creates a Shell, and init()
 * embeds an AWT Frame through SWT_AWT. It lays out a subclass-supplied input pane above a button
 * row chosen by the dialog type. The buttons forward to overridable processXXX methods: Cancel and
 * Escape close the dialog by default, while OK and Apply do nothing until overridden. A JVM-wide
 * AWT key listener, filtered to this frame, maps Escape to cancel and Enter to the default button.
 * Callers construct the dialog and then call open(), which centers the shell and pumps SWT events
 * until closeDialog() disposes the shell asynchronously.
 */
package com.dravera.ie.swingswt.gui;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;
import com.dravera.ie.swing.gui.lookandfeel.PilzLookAndFeel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Baseclass for all Pilz dialogs
 **/

public abstract class BaseDialog  implements IPilzHelpHandler, AWTEventListener, ShellListener, EventListener 
{
        /**
         * Shared by both rows in init(). Settings made for the input pane, such as gridx 0,
         * weightx 1.0 and fill BOTH, carry over to the button row unless they are reset there.
         */
        private GridBagConstraints _constraints = new GridBagConstraints();
        
        /**
         * Built by the subclass's createInputPane() during init(). open() gives it the initial
         * focus.
         */
        protected Component _inputpane;
        protected Component _buttonpane;
        /**
         * Holds one of the PILZ_* constants. createButtonPane() reads it, so it must be set before
         * init() runs.
         */
        protected short     _dialogType;
        protected Pilz_JButton _btnCancel;
        protected Pilz_JButton _btnOK; 
	protected Pilz_JButton _btnHelp;
	protected Pilz_JButton _btnApply;
        private ImageIcon _icon, _helpIcon;
	/**
	 * The SWT shell that hosts everything. closeThread disposes it after closeDialog(), and that
	 * ends the event loop in open().
	 */
	protected Shell _shell;
	/**
	 * When true, the help button is placed last in the button row. init() creates the help button
	 * whether or not this is true.
	 */
	private boolean _helpYesNo; 
        
        /**
         * createButtonPane() matches the values 0, 1 and 2 as literals, so changing a constant
         * means changing its case there as well.
         */
        public static final short PILZ_OK_CANCEL_DIALOG            = 0;
        public static final short PILZ_OK_DIALOG                   = 1;
        public static final short PILZ_OK_CANCEL_APPLY_DIALOG      = 2;
        
	protected int _hwnd= 0;
        
	protected String _helpLocation;
        protected String _helpTag;
        
        protected JPanel _panel;
        /**
         * The AWT frame embedded in the shell by SWT_AWT. eventDispatched() uses it to separate
         * this dialog's key events from those of other windows.
         */
        protected Frame _dialogFrame;
        
        /**
         * eventDispatched() clicks this button on Enter. Every button pane sets it to _btnOK.
         */
        protected Pilz_JButton _defaultButton;
        /**
         * Kept for centerDialog(), which positions the shell relative to this parent.
         */
        private Shell _parent;
        
		/**
		 * @param parent
		 * @param title
		 * @param help
		 * @param helpTag
		 * @param helpLocation
		 */
		public BaseDialog(Shell parent,
                                  String title,
                                  boolean help,
                                  String helpTag,
                                  String helpLocation)
		{
			// Delegates to the constructor below with the OK/Cancel button layout.
			this (parent, title, PILZ_OK_CANCEL_DIALOG, help, helpTag, helpLocation);
		}   
		/**
		 * @param parent
		 * @param title
		 * @param type
		 * @param help
		 * @param helpTag
		 * @param helpLocation
		 * <li>
		 *	  <ul><b>PILZ_OK_CANCEL_DIALOG </b> - Dialog has a OK and a CANCEL-Button </ul>
		 *	  <ul><b>PILZ_OK_DIALOG </b> - Dialog has only a OK-Button</ul>
		 *	  <ul><b>PILZ_OK_CANCEL_APPLY_DIALOG</b> - Dialog has a OK, CANCEL and a APPLY-Button </ul>
		 *</li>
		 */
		public BaseDialog(Shell parent,
                                  String title,
                                  short type,
                                  boolean help,
                                  String helpTag,
                                  String helpLocation)
		{
			
			this (parent, title, type, 600, 400, help, helpTag, helpLocation);
		}
		
		/**
		 * @param parent
		 * @param title
		 * @param type
		 * @param height
		 * @param width
		 * @param help
		 * @param helpTag
		 * @param helpLocation
		 *
		 */
		public BaseDialog(Shell parent,
		          String title,
			  short type,
			  int width,
			  int height,
                          boolean help,
			  String helpTag,
			  String helpLocation)
		{
			// PRIMARY_MODAL blocks input to the parent shell while this shell is open.
			_shell = new Shell(parent, SWT.DIALOG_TRIM  | 
			SWT.PRIMARY_MODAL);
                        _parent = parent;
			try
			{
                            // These fields are assigned before init() because init() and the
                            // button-pane builders read the type, the help flag and the help
                            // strings while creating the buttons.
                            _dialogType = type;
                            _helpYesNo = help;
                            _helpTag = helpTag;
                            _helpLocation = helpLocation;
                           
			    _shell.setText(title);
                        
                            init();
                        
                            // Needs init() to have set _dialogFrame; if init failed, the catch
                            // disposes the shell and rethrows.
                            _shell.setSize(_dialogFrame.getPreferredSize().width , _dialogFrame.getPreferredSize().height);
			}
			catch(Exception e)
			{
			      e.printStackTrace();
			      _shell.dispose();
			      // The shell is disposed before rethrowing, so a failed construction leaves no
			      // open window behind.
			      throw new RuntimeException(e);
			}
			// Registered after set-up, so shellClosed removes the key listener when the shell
			// closes.
			_shell.addShellListener(this);
			// setHelp() registers the F1 listener on the shell. It also stores the same help
			// strings that were assigned above.
			setHelp(helpTag, helpLocation);
		}

		/**
		 * Opens the dialog and runs the event loop until the shell is disposed.
		 */
		protected void open()
		{
		        // Centering reads the shell size set in the constructor, and it runs before the
		        // shell becomes visible.
		        centerDialog();
                	_shell.open();
			_inputpane.requestFocus();
			
			Display display = _shell.getDisplay();
			// Blocks the caller until the shell is disposed, normally by closeThread after
			// closeDialog(). readAndDispatch() returns false when no events are queued, and
			// sleep() then waits for the next one.
			while (!_shell.isDisposed()) 
			{
			  if (!display.readAndDispatch()) display.sleep();
			}
		}

	/**
	 * centers the dialog within the parent_window
	 */
        protected void centerDialog()
        {
        
            // Display.getCurrent() is non-null only on the SWT UI thread, so centerDialog() must
            // be called from that thread.
            int screenWidth=Display.getCurrent().getClientArea().width;
            int screenHeight=Display.getCurrent().getClientArea().height;
        
            //Get the frame information.
            Point parentSize = _parent.getSize();
            Point parentLocation = _parent.getLocation();
        
            //calculate the centerposition of the window.
            int centerwidth = parentLocation.x + parentSize.x /2;
            int centerheight = parentLocation.y + parentSize.y/2;
        
            Point point=_shell.getSize();
                 
            //Get the dimension information.
            int width = point.x;
            int height = point.y;
                    
            int x = (centerwidth-width/2);
            int y = (centerheight-height/2);
        
            // if found Position not on Screen, map on screen
            if(x > screenWidth - 20)
                x = screenWidth - 20;
    
            if(x < - width/2)
                x = - width/2;
        
            if(y > screenHeight - 20)
                y =  screenHeight - 20;
            
            _shell.setLocation(x, y);
    
       }
	
	  // ////////////////////////////////////////
	  //
	  // Here we handle the internal
	  // consistency.
	  //
	  // ////////////////////////////////////////

	  protected void init()
	  {
			try
			{
	                        // Sets the look and feel for the whole Swing application, not just
	                        // this dialog. It runs before any Swing component here is created, so
	                        // the buttons and panels pick it up.
	                        UIManager.setLookAndFeel(new PilzLookAndFeel());
	                        
	                        // The help button is created before the button pane because every pane
	                        // builder may add it when _helpYesNo is true.
	                        _btnHelp =
	                          new Pilz_JButton(PCFResourceManager.instance()
	                                             .getResourceString("HELP"),
	                                             getHelpTag(),
	                                             getHelpLocation());
	                        _btnHelp.setMnemonic(PCFResourceManager.instance()
	                                             .getResourceChar("MNEMONIC_HELP"));
	                        _btnHelp.addActionListener(new ButtonHelpActionListener(this));
	                        
			        // Zero margins let the embedded composite fill the shell from edge to edge.
			        GridLayout layout = new GridLayout();
			        layout.marginHeight = 0;
			        layout.marginWidth = 0;
	   		        this._shell.setLayout(layout);
	                        
				// embed an AWT frame into the SWT shell
				Composite comp = new Composite(_shell, SWT.EMBEDDED);
		                GridData data = new GridData(  GridData.FILL_BOTH);
        		        comp.setLayoutData(data); 
		                this._dialogFrame  =  SWT_AWT.new_Frame( comp);
		        		
		        	_panel = new JPanel();
		 		// ADD PANEL
	                _dialogFrame.add(_panel);

	                _panel.setLayout(new GridBagLayout());
	
	
			// Here goes the panel
					_constraints.gridx = 0;
					_constraints.gridy = 0;
					_constraints.weightx =1.0 ;
					_constraints.weighty =1.0 ;
					_constraints.insets = new Insets(12, 12, 3, 12 );
					_constraints.fill = GridBagConstraints.BOTH;
					_constraints.anchor = GridBagConstraints.NORTHWEST;
							
			                _inputpane = createInputPane();
	
	                _panel.add(_inputpane, _constraints);
	
			// Here goes the button panel
			_constraints.gridy = 1;
			_constraints.weighty = 0.0;
			_constraints.anchor = GridBagConstraints.SOUTHWEST;
	
			_constraints.gridy = _constraints.gridy + 1;
			_constraints.insets = new Insets(9, 12, 12, 12);
			
	                // Throws BaseDialogException for an unknown _dialogType, which the catch below
	                // handles.
	                _buttonpane = createButtonPane();
	
			_panel.add(_buttonpane, _constraints);
	                
	                // This listener receives key events from every AWT window in the JVM, and
	                // eventDispatched() filters them down to this frame. It stays registered until
	                // closeDialog() or shellClosed() removes it.
	                Toolkit.getDefaultToolkit().addAWTEventListener( this, AWTEvent.KEY_EVENT_MASK);
	
			}
			
			catch(BaseDialogException e)
			{
			      System.out.println(PCFResourceManager.instance().getResourceString("DLG_WRONG_TYPE"));
			      // Both catches turn failures into a RuntimeException, which the constructor's
			      // catch then handles.
			      throw new RuntimeException(e);
			}
			catch(Exception ex)
			{
			      ex.printStackTrace();
			      throw new RuntimeException(ex);
			}

	  }
	  // //////////////////////////////////
	  //
	  // Here we have to add our own code.
	  // //////////////////////////////////

    /**
     * To be implemented by inheritings to set the relation of the textfields
	  */
	public abstract Component createInputPane();
	
    /**
     * Attaches a TextFieldAdapter, built around the same field, as a key listener. Any handling of
     * the typed keys is done in that class.
     */
    public static void addNumericKeyCodeListener( JTextField txtField )
    {
        txtField.addKeyListener( new TextFieldAdapter( txtField ) );
    }

	  // ////////////////////////////////////////
	  //
	  // Here we handle the internal
	  // consistency.
	  //
	  // ////////////////////////////////////////

	  public Component createButtonPane() throws BaseDialogException
	  {
                  // The cases correspond to PILZ_OK_CANCEL_DIALOG, PILZ_OK_DIALOG and
                  // PILZ_OK_CANCEL_APPLY_DIALOG.
                  switch (_dialogType) {
                      case 0:
                              return createOKCancelButtonPane();
                      case 1:
                              return createOkButtonPane();
                      case 2:
                              return createOKCancelApplyButtonPane();
                      default:
                              // Caught in init(), which prints a message and rethrows.
                              throw new BaseDialogException();
                  }
          }     

	/**
	 * Builds a right-aligned row of OK, Cancel and, optionally, Help. OK becomes the default
	 * button.
	 */
	private Component createOKCancelButtonPane()
	{
		GridBagConstraints constraints = new GridBagConstraints();
	
		Pilz_JPanel buttonPanel = new Pilz_JPanel();
	
		_btnOK = new Pilz_JButton(PCFResourceManager.instance()
				.getResourceString("OK"),
				getHelpTag(),
                                getHelpLocation());
		_btnOK.addActionListener(new ButtonOKActionListener(this));
		
		// Set the default for the key.
		_btnOK.setDefaultCapable(true);
		
		_btnCancel = new Pilz_JButton(PCFResourceManager.instance()
				.getResourceString("CANCEL"),
				getHelpTag(),
                                getHelpLocation());
		_btnCancel.addActionListener(new ButtonCancelActionListener(this));
		
	
		buttonPanel.setLayout(new GridBagLayout());
	
		// An empty label in column 0 is the only cell with weight, so it absorbs all spare width
		// and pushes the buttons to the right edge.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0.1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.WEST;
	
		buttonPanel.add(new JLabel(""), constraints);
	
		// OK
		constraints.gridx = 1;
		constraints.weightx = 0.0;
		// Neighbouring buttons each add 3 px, so the gap between two buttons is 6 px.
		constraints.insets = new Insets(0, 0, 0, 3);
		constraints.anchor = GridBagConstraints.EAST;
		buttonPanel.add(_btnOK, constraints);
	
		// Cancel
		constraints.gridx = 2;
		
		// Cancel is the last button unless Help follows it, so its right inset is 0 without help
		// and 3 with help.
		if ( ! _helpYesNo )
		{
			constraints.insets = new Insets(0, 3, 0, 0);
		}
		else
		{
			constraints.insets = new Insets(0, 3, 0, 3);
		}
	
		buttonPanel.add(_btnCancel, constraints);
	
		// help if requested:
		if ( _helpYesNo )
		{
			// Help
			constraints.gridx = 3; 
			constraints.insets = new Insets(0, 3, 0, 0);
			buttonPanel.add(_btnHelp, constraints);
		}
		
		
		setDefaultButton(_btnOK);
		return buttonPanel;
	}  
       
	/**
	 * Follows the OK/Cancel pane but adds an Apply button with its own mnemonic after Cancel. Help
	 * moves to column 4.
	 */
	private Component createOKCancelApplyButtonPane()
	{
		GridBagConstraints constraints = new GridBagConstraints();
	
		Pilz_JPanel buttonPanel = new  Pilz_JPanel();
	
		_btnOK = new Pilz_JButton(PCFResourceManager.instance()
				.getResourceString("OK"),
				getHelpTag(),
				getHelpLocation());
		_btnOK.addActionListener(new ButtonOKActionListener(this));
		
		_btnCancel = new Pilz_JButton(PCFResourceManager.instance()
				.getResourceString("CANCEL"),
				getHelpTag(),
				getHelpLocation());
		_btnCancel.addActionListener(new ButtonCancelActionListener(this));
		
		_btnApply = new Pilz_JButton(PCFResourceManager.instance()
				.getResourceString("APPLY"),
				getHelpTag(),
				getHelpLocation());
		_btnApply.setMnemonic(PCFResourceManager.instance()
				.getResourceChar("MNEMONIC_APPLY"));
		_btnApply.addActionListener(new ButtonApplyActionListener(this));
	
		buttonPanel.setLayout(new GridBagLayout());
	
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.WEST;
	
		buttonPanel.add(new JLabel(), constraints);
	
		// OK
		constraints.gridx = 1;
		constraints.weightx = 0.0;
		constraints.insets = new Insets(0, 0, 0, 3);
		constraints.anchor = GridBagConstraints.EAST;
		buttonPanel.add(_btnOK, constraints);
	
		// Cancel
		constraints.gridx = 2;
		constraints.insets = new Insets(0, 3, 0, 3);
		buttonPanel.add(_btnCancel, constraints);
		
		// Apply
		constraints.gridx = 3;
		
		if ( ! _helpYesNo )
		{
			constraints.insets = new Insets(0, 3, 0, 0);
		}
		else
		{
			constraints.insets = new Insets(0, 3, 0, 3);
		}
		
		constraints.insets = new Insets(0, 5, 0, 5);
		
		buttonPanel.add(_btnApply, constraints);
		
		// help if requested:
		if ( _helpYesNo )
		{
			// Help
			constraints.gridx = 4; 
			constraints.insets = new Insets(0, 3, 0, 0);
			buttonPanel.add(_btnHelp, constraints);
		}
		
		
		setDefaultButton(_btnOK);
		return buttonPanel;
	}

	/**
	 * Builds a single right-aligned OK button, plus Help if requested. Unlike the other panes it
	 * uses a plain JPanel.
	 */
	private Component createOkButtonPane()
	{
		GridBagConstraints constraints = new GridBagConstraints();
	
		JPanel buttonPanel = new JPanel();
	
		_btnOK = new Pilz_JButton(PCFResourceManager.instance()
				.getResourceString("OK"),
				getHelpTag(),
                                getHelpLocation());
		_btnOK.addActionListener(new ButtonOKActionListener(this));
		
		buttonPanel.setLayout(new GridBagLayout());
	
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0.1;
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.WEST;
	
		buttonPanel.add(new JLabel(""), constraints);
	
		// OK
		constraints.gridx = 1;
		constraints.weightx = 0.0;
		
		if ( ! _helpYesNo )
		{
			constraints.insets = new Insets(0, 0, 0, 0);
		}
		else
		{
			constraints.insets = new Insets(0, 0, 0, 3);
		}
		
		constraints.anchor = GridBagConstraints.EAST;
		// GridBagLayout falls back to minimum sizes when the row is too narrow for preferred
		// sizes, so OK does not shrink below 100x28.
		_btnOK.setMinimumSize(new Dimension(100, 28));
		buttonPanel.add(_btnOK, constraints);
	
		// help if requested:
		if ( _helpYesNo)
		{
			// Help
			constraints.gridx = 2; 
			constraints.insets = new Insets(0, 3, 0, 0);
			buttonPanel.add(_btnHelp, constraints);
		}
	
		setDefaultButton(_btnOK);
		return buttonPanel;
	}
 //----------------------------------------------------------------------------
 // Methods from IPilzHelpHandler.
 //----------------------------------------------------------------------------

	public String getHelpLocation()
	{
		return _helpLocation;
	}

	public String getHelpTag()
	{
		return _helpTag;
	}

	/**
	 * Does nothing. Help is displayed by processHelpAction() instead.
	 */
	public void launchHelp()
	{
	}

	/**
	 * To change the help location of an individual button, use the setXXXButtonHelp methods below.
	 */
	public void setHelpLocation(String location)
	{
		_helpLocation = location;
	}

	public void setHelpTag(String tag)
	{
		_helpTag = tag;

	}
	/**
	 * Sets help tag on my own help button.
	 * @param helpTag
	 */
	public void setHelpButtonHelpTag(String helpTag)
	{
		// _btnHelp exists after init() for every dialog type, so this works whatever type the
		// dialog has.
		_btnHelp.setHelpTag(helpTag);
	}
	/**
	 * Sets help link on my own help button.
	 * @param location
	 */
	public void setHelpButtonHelpLocation(String location)
	{
		_btnHelp.setHelpLocation(location);
	}
	/**
	 * Sets help link on my own ok button.
	 * @param location
	 */
	public void setOKButtonHelpLocation(String location)
	{
		_btnOK.setHelpLocation(location);
	}
	/**
	 * Sets help tag on my own ok button.
	 * @param helpTag
	 */
	public void setOKButtonHelpTag(String helpTag)
	{
		_btnOK.setHelpTag(helpTag);
	}
	/**
	 * Sets help tag on my own cancel button.
	 * @param helpTag
	 */
	public void setCancelButtonHelpTag(String helpTag)
	{
		// Needs a dialog type with a Cancel button. For PILZ_OK_DIALOG, _btnCancel is null.
		_btnCancel.setHelpTag(helpTag);
	}
	/**
	 * Sets help link on my own cancel button.
	 * @param location
	 */
	public void setCancelButtonHelpLocation(String location)
	{
		_btnCancel.setHelpLocation(location);
	}
	// ////////////////////////////////////////
	// All processXXX Methods: can be overwritten!
	// ////////////////////////////////////////
	
		public void processOKAction()
		{
		}
	
		/**
		 * Like processOKAction() above, this does nothing by default. Neither method closes the
		 * dialog unless an override calls closeDialog().
		 */
		public void processApplyAction()
		{
		}

		/**
		 * Reached from the Cancel button and from the Escape key. An override that still wants the
		 * dialog to close must call closeDialog() or super.
		 */
		public void processCancelAction()
		{
			
			closeDialog();
		}
	
		public void processHelpAction()
		{
			   // Builds a new PilzHelp for each request from the current help location and asks it
			   // for the current tag. Both the Help button and F1 lead here.
			   PilzHelp help = new PilzHelp( getHelpLocation() );
               help.showHelpTopic(getHelpTag());
		}
 //////////////////////////////////////////////////////////////////////////////////
 // Called to ensure a clean shutdown of the dialog.
 ///////////////////////////////////////////////////////////////////////////////////
	public void closeDialog()
	{
            // Called from AWT listeners, so the AWT frame is disposed here directly. The SWT shell
            // is instead handed to the SWT UI thread below.
            _dialogFrame.dispose();
		
	 // Make sure we keep the environment up to date!
            Toolkit.getDefaultToolkit().removeAWTEventListener( this );
            closeThread thread = new closeThread();
            // asyncExec() returns at once. The shell is disposed later on the default display's
            // thread, and the loop in open() ends after that.
            Display.getDefault().asyncExec(thread);
	}
        
        /**
         * A Runnable, not a thread, that disposes the shell. It is used only through asyncExec()
         * in closeDialog().
         */
        public class closeThread implements Runnable
        {
            public void run ()
            {
                _shell.dispose();
            }
        }
       
	// Buttons
    // 	OK-Button
        class ButtonOKActionListener implements ActionListener
        {
    	
            BaseDialog adaptee;
    
            ButtonOKActionListener(BaseDialog adaptee)
            {
       	 System.out.println("add ok action listener ");
                this.adaptee = adaptee;
            }
    
            public void actionPerformed(ActionEvent e)
            {
                    System.out.println("actionPerformed: " + 128L);
                adaptee.processOKAction();
            }
        }
	
	// 	Apply-Button
        class ButtonApplyActionListener implements ActionListener
        {
    	
            BaseDialog adaptee;
    
            ButtonApplyActionListener(BaseDialog adaptee)
            {
                this.adaptee = adaptee;
            }
    
            public void actionPerformed(ActionEvent e)
            {
    		adaptee.processApplyAction();
            }
        }

	// Cancel-Button
        class ButtonCancelActionListener implements ActionListener
        {
    	
            BaseDialog adaptee;
    
            ButtonCancelActionListener(BaseDialog adaptee)
            {
                this.adaptee = adaptee;
            }
    
            public void actionPerformed(ActionEvent e)
            {
    		adaptee.processCancelAction();
            }
        }
	
	// Help-Button
        class ButtonHelpActionListener implements ActionListener
        {
	    
            BaseDialog adaptee;
    
            ButtonHelpActionListener(BaseDialog adaptee)
            {
                this.adaptee = adaptee;
            }
    
            public void actionPerformed(ActionEvent e)
            {
    		adaptee.processHelpAction();
            }
        }
	/**
	 * Exception class of the BaseDialog.
	 **/
        class BaseDialogException extends Exception
        {
          public BaseDialogException()
          {
          }
         
          public BaseDialogException(String msg)
          {
    	    super(msg);
          }
    
    }
    /**
     * performes the cancel-action on the dialog when the ESC key has been
     * pressed
     */
    class EscapeAction extends AbstractAction
    {

        public void actionPerformed(ActionEvent evt)
        {
           processCancelAction();   
	}
    
    }
    
    /**
     * Activates the help system when the F1 key has been pressed
     */
    class F1SelectedListener implements HelpListener
    {
        public void helpRequested(HelpEvent e)
        {
            processHelpAction();
        }
    }
    /**
     * Set the default button actived on pressing Return
     *
     */
    public void setDefaultButton(Pilz_JButton b)
    {
        // eventDispatched() clicks whatever _defaultButton holds, so only the last call made here
        // takes effect for Enter.
        b.setDefaultButton(true);
        _defaultButton = b;
    }

	/**
	 * @param helpTag
	 * @param helpLocation
	 */
	public void setHelp(String helpTag, String helpLocation)
	{
			// Each call registers one more help listener on the shell.
			getShell().addHelpListener( new F1SelectedListener());
			
			_helpLocation = helpLocation;
			_helpTag = helpTag;
	}

    public void shellClosed(ShellEvent event)
    {
        // Covers closing through the window's own close control, where closeDialog() is not
        // called.
        Toolkit.getDefaultToolkit().removeAWTEventListener( this );        
    }
    
    public void shellActivated(ShellEvent event)
    {
        
    }
    
    public void shellDeactivated(ShellEvent event)
    {
    
    }
    
    public void shellDeiconified(ShellEvent event)
    {
    
    }
   
    public void shellIconified(ShellEvent event)
    {
    }
  
    public void eventDispatched(AWTEvent event) 
    {
        if (event instanceof KeyEvent)
        {
            KeyEvent ev = (KeyEvent)event;
            // Ignores key events from components outside _dialogFrame, for example from other AWT
            // windows.
            if (!SwingUtilities.isDescendingFrom(ev.getComponent(), _dialogFrame))
            {
                return;
            }
            // Escape runs the cancel action, which by default closes the dialog.
            if ( ev.getKeyCode() == KeyEvent.VK_ESCAPE )
            {
                processCancelAction();
            }
            
            // Enter is handled only on KEY_PRESSED, so each keystroke clicks the default button at
            // most once. doClick() fires that button's action listeners, such as OK's.
            if (  ev.getID() == KeyEvent.KEY_PRESSED && ev.getKeyCode() == KeyEvent.VK_ENTER)
            {
                _defaultButton.doClick();   
            }
        }    
    }
	/**
	 * Null unless the dialog type is PILZ_OK_CANCEL_APPLY_DIALOG.
	 */
	public Pilz_JButton getBtnApply()
	{
		return _btnApply;
	}
	/**
	 * Null for PILZ_OK_DIALOG, which creates no Cancel button.
	 */
	public Pilz_JButton getBtnCancel()
	{
		return _btnCancel;
	}
	/**
	 * Always set after construction, even when help is off and the button is not shown.
	 */
	public Pilz_JButton getBtnHelp()
	{
		return _btnHelp;
	}
	public Pilz_JButton getBtnOK()
	{
		return _btnOK;
	}

        /**
         * @return Returns the _dialogFrame.
         */
        public Frame getDialogFrame() {
            return _dialogFrame;
        }

		/**
		 * @return Returns the _shell.
		 */
		public Shell getShell()
		{
			return _shell;
		}

}
