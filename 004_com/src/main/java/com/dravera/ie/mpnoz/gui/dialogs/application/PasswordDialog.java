/*
 * Collects new passwords for levels 1 to 3, each typed twice, and hands them to a
 * PasswordDialogController once it accepts them. createInputPane builds one composite holding
 * three identical two-column groups, each with a masked password field and a confirmation field,
 * and attaches a PasswordFocusListener to all six fields. On OK, the six field contents are copied
 * into StringBuilder arrays and validated. On failure, every copy and field is wiped, the error is
 * shown and focus moves to the reported level. On success, the passwords go to the controller
 * before the copies are zeroed and the base OK action runs. Callers then read the result through
 * getPasswords.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PasswordDialog extends PNOZSWTBaseDialog
{
	public static final String HELP_TAG = "DIA_password";

	private Text _password1;
	private Text _password2;
	private Text _password3;
	private Text _confirmation1;
	private Text _confirmation2;
	private Text _confirmation3;
	

	/**
	 * Holds the validated passwords. It is assigned before open() in the constructor, so it is
	 * already set for any code that open() reaches.
	 */
	private final PasswordDialogController _controller;
	
	public PasswordDialog(Shell shell, String title)
	{
		super(shell, SWT.PRIMARY_MODAL | SWT.BORDER | SWT.TITLE | SWT.CLOSE, title, true, HELP_TAG, null);		
		shell.setLayout(new GridLayout());
		_controller = new PasswordDialogController();
		open();
	}


    @Override
    public Composite createInputPane()
    {
    	return createLevelGroups(getShell());
    }
    
    /**
     * The three level groups must be created before the listeners are added, because createLevel1
     * to createLevel3 are what assign the six text fields.
     */
    public Composite createLevelGroups(Composite parent)
    {
    	Composite c = new Composite(parent, SWT.NONE);
    	c.setLayout(new GridLayout());
    	GridData gd = new GridData();
    	gd.horizontalAlignment = SWT.FILL;
    	
    	c.setLayoutData(gd);
    	createLevel1(c);
    	createLevel2(c);
    	createLevel3(c);

        _password1.addFocusListener(new PasswordFocusListener(this, _password1));
        _password2.addFocusListener(new PasswordFocusListener(this, _password2));
        _password3.addFocusListener(new PasswordFocusListener(this, _password3));

        _confirmation1.addFocusListener(new PasswordFocusListener(this, _confirmation1));
        _confirmation2.addFocusListener(new PasswordFocusListener(this, _confirmation2));
        _confirmation3.addFocusListener(new PasswordFocusListener(this, _confirmation3));
        
    	return c;
    }
    
    private Group createLevel1(Composite parent)
    {

        IPilzResourceManager rm = MPNOZResourceManager.instance();
        
    	Group group = new Group(parent, SWT.NONE);
    	group.setText(rm.getResourceString("Level_1"));
    	GridLayout layout = new GridLayout();
    	layout.numColumns=2;
    	group.setLayout(layout);
    	GridData gd =  new GridData();
    	gd.grabExcessHorizontalSpace = true;
    	gd.horizontalAlignment = SWT.FILL;
    	group.setLayoutData(gd);
    	createLabel(group, rm.getResourceString("Password"));
    	// The "name" data key tags each field with its level number, for example "GWT_PWD_Txt_2"
    	// for the level 2 password.
    	_password1 = createPasswordText(group, "GWT_PWD_Txt_" + 1);
    	createLabel(group, rm.getResourceString("Confirmation"));
    	_confirmation1 = createConfirmationText(group, "GWT_PWD_Confirm_Txt_" + 1);
    	
		return group;
    }

    private Group createLevel2(Composite parent)
    {

        IPilzResourceManager rm = MPNOZResourceManager.instance();
        
    	Group group = new Group(parent, SWT.NONE);
    	group.setText(rm.getResourceString("Level_2"));
    	GridLayout layout = new GridLayout();
    	layout.numColumns=2;
    	group.setLayout(layout);
    	GridData gd =  new GridData();
    	gd.grabExcessHorizontalSpace = true;
    	gd.horizontalAlignment = SWT.FILL;
    	group.setLayoutData(gd);
    	createLabel(group, rm.getResourceString("Password"));
    	_password2 = createPasswordText(group, "GWT_PWD_Txt_" + 2);
    	createLabel(group, rm.getResourceString("Confirmation"));
    	_confirmation2 = createConfirmationText(group, "GWT_PWD_Confirm_Txt_" + 2);
    	
		return group;
    }
 
    private Group createLevel3(Composite parent)
    {

        IPilzResourceManager rm = MPNOZResourceManager.instance();
        
    	Group group = new Group(parent, SWT.NONE);
    	group.setText(rm.getResourceString("Level_3"));
    	GridLayout layout = new GridLayout();
    	layout.numColumns=2;
    	group.setLayout(layout);
    	GridData gd =  new GridData();
    	gd.grabExcessHorizontalSpace = true;
    	gd.horizontalAlignment = SWT.FILL;
    	group.setLayoutData(gd);
    	createLabel(group, rm.getResourceString("Password"));
    	_password3 = createPasswordText(group, "GWT_PWD_Txt_" + 3);
    	createLabel(group, rm.getResourceString("Confirmation"));
    	_confirmation3 = createConfirmationText(group, "GWT_PWD_Confirm_Txt_" + 3);
    	
		return group;
    }

    /**
     * The label is right-aligned in the first column so that it sits next to its text field in the
     * second column of the two-column group.
     */
    private Label createLabel(Composite parent, String l)
    {
    	Label label = new Label(parent, SWT.RIGHT);
    	label.setText(l);
		label.setLayoutData(new GridData(SWT.RIGHT ,SWT.CENTER,true, true, 1, 1));
    	return label;
    }
    	    
    /**
     * Text is masked with '*' and capped at the controller's maximum length. That cap keeps input
     * within the length the controller works with.
     */
    private Text createPasswordText(Composite parent, String textName)
	{
		GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);
		Text t =  new Text(parent, SWT.BORDER | SWT.PASSWORD);
		t.setEchoChar('*');
		t.setTextLimit(PasswordDialogController.MAX_PASSWORD_LENGTH);
		t.setLayoutData(gridData);
		t.setData("name", textName);
		return t;
	}

    private Text createConfirmationText(Composite parent, String textName)
	{
		GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);		
		Text t =  new Text(parent, SWT.BORDER | SWT.PASSWORD);
		t.setEchoChar('*');
		t.setTextLimit(PasswordDialogController.MAX_PASSWORD_LENGTH);
		t.setData("name", textName);
		t.setLayoutData(gridData);
		return t;
	}
    /**
     * Clears the controller's stored passwords and then empties each field. The null and
     * isDisposed checks let this run before the fields exist or after the widgets have been
     * disposed.
     */
    public void clearPasswords()
    {
    	if (null != _controller)
    	{
    		_controller.clearPasswords();
    	}
    	
    	if (null != _password1 && !_password1.isDisposed())
    	{
    		_password1.setText("");
    	}
    	
    	if (null != _password2 && !_password2.isDisposed())
    	{
    		_password2.setText("");
    	}
    	
    	if (null != _password3 && !_password3.isDisposed())
    	{
    		_password3.setText("");
    	}
    	
    	if (null != _confirmation1 && !_confirmation1.isDisposed())
    	{
    		_confirmation1.setText("");
    	}
    	
    	if (null != _confirmation2 && !_confirmation2.isDisposed())
    	{
    		_confirmation2.setText("");
    	}
    	
    	if (null != _confirmation3 && !_confirmation3.isDisposed())
    	{
    		_confirmation3.setText("");
    	}
    }
    
    
    
	public List<StringBuilder> getPasswords()
	{
		return _controller.getPasswords();
	}
	
	/**
	 * Sizes the builder to exactly the array length: a 5-char entry gives a builder of capacity 5
	 * holding those chars, with no spare slots.
	 */
	private static final StringBuilder createStringBuilder(char[] chars)
	{
		return new StringBuilder(chars.length).append(chars);
	}

	@Override
	public void processOKAction()
	{
		// Stays -1 unless validation reports an error; it is then set to the level the error
		// names.
		int invalidPasswordLevel = -1;
		StringBuilder[] passwordBuffers = {
			createStringBuilder(_password1.getTextChars()), 
			createStringBuilder(_password2.getTextChars()),
			createStringBuilder(_password3.getTextChars())
		};
						
		StringBuilder[] confirmBuffers = {
			createStringBuilder(_confirmation1.getTextChars()), 
			createStringBuilder(_confirmation2.getTextChars()),
			createStringBuilder(_confirmation3.getTextChars()),
		};
		
		
		
		// A null result means all three pairs passed; otherwise the error carries both the message
		// and the level to focus.
		PasswordValidationError error = _controller.validate(passwordBuffers, confirmBuffers);
		
		if(null != error)
		{
			// Both the copies and the fields are wiped on failure, so the user re-enters every
			// password, not only the faulty level.
			clearBuffers(passwordBuffers);
			clearBuffers(confirmBuffers);
			clearPasswords();
			AppController.getInstance().openErrorDialog(error.getErrorMsg());
			invalidPasswordLevel = error.getPasswordLevel();
			
			// Any level other than 1 or 2, including an unexpected value, sends focus to the level
			// 3 field.
			if (invalidPasswordLevel == 1)
			{
				_password1.setFocus();
				_password1.selectAll();
			}
			else if (invalidPasswordLevel == 2)
			{
				_password2.setFocus();
				_password2.selectAll();
			}
			else
			{
				_password3.setFocus();
				_password3.selectAll();
			}

		}					
		else
		{
			//Create Passwords
			_controller.setPasswords(passwordBuffers);
			// The copies are zeroed only after setPasswords has been given them; the base OK
			// action runs last.
			clearBuffers(passwordBuffers);
			clearBuffers(confirmBuffers);
			super.processOKAction();
		}

	}
	
	/**
	 * Each builder in the array is overwritten and emptied in place; the array itself keeps its
	 * length.
	 */
	private void clearBuffers(StringBuilder[] buffers)
	{
		for (StringBuilder s : buffers)
		{
			overwriteAndClear(s);
		}				
	}
	
	/**
	 * delete alone only shortens the length and leaves the old chars in the backing array. Each
	 * char is therefore set to 0 first, and trimToSize then lets the buffer shrink: "abc" becomes
	 * three zero chars, then an empty builder.
	 */
	private void overwriteAndClear(StringBuilder str)
	{
		for (int i=0; i<str.length(); i++)
		{
			str.setCharAt(i, (char)0);
		}

		str.delete(0, str.length());
		str.trimToSize();
	}

}
