/*
 * Shows a modal dialog that stacks the project's text above an imported text, followed by a
 * question taken from the resource bundle, and blocks until the dialog is closed. Each of the five
 * buttons gets its own listener object, which writes one RESULT_ constant into the package-visible
 * result field and closes the shell. open() runs the SWT event loop until the shell is disposed
 * and then returns that field. If the shell is closed without a button, result keeps its value,
 * which is RESULT_CANCEL on a fresh dialog.
 */
package com.dravera.ie.mpnoz.model.language2;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

class TranslationConflictDialog {
	/**
	 * Codes returned by open(); each of the five listener classes sets exactly one of them.
	 */
	static final int RESULT_YES        = 1;
	static final int RESULT_YES_TO_ALL = 2;
	static final int RESULT_NO         = 3;
	static final int RESULT_NO_TO_ALL  = 4;
	static final int RESULT_CANCEL     = 5;

    private final String  projectText;
    private final String  importText;

    /**
     * Written by the listeners in this package and read once the event loop in open() ends.
     */
    int result = RESULT_CANCEL;
    private final Shell parent;
        
    /**
     * Only stores its arguments; the widgets are built in open(), so each call of open() creates a
     * new shell.
     */
    public TranslationConflictDialog(Shell shell, String projectText, String importText) {    	
    	this.projectText = projectText;
    	this.importText = importText;
		this.parent = shell;
	}
    
	public int open() {

        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // open.
        final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);   
        final IPilzResourceManager manager = MPNOZResourceManager.instance ();
        shell.setText(manager.getResourceString ("TRANSLATION_CONFLICTS_TITLE"));
        shell.setImage(parent.getImage());      

        final GridLayout shellLayout = new GridLayout();
        shellLayout.verticalSpacing=5;
        shell.setLayout(shellLayout);
        // This GridData object is shared by both text labels, so both wrap at the same 400 pixel
        // width hint.
        GridData gd = new GridData(GridData.FILL_VERTICAL);
        gd.widthHint = 400;

        final Group projectTextGroup = new Group(shell, SWT.NONE);
        projectTextGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        projectTextGroup.setText(manager.getResourceString ("TRANSLATION_CONFLICTS_PROJECT_TEXT"));
        projectTextGroup.setLayout(new GridLayout());
        
        Label projectTextLabel = new Label(projectTextGroup, SWT.CENTER | SWT.WRAP);
        projectTextLabel.setText(projectText);
        projectTextLabel.setLayoutData(gd);
        projectTextLabel.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_PROJECT_TEXT");

        final Group importedTextGroup = new Group(shell, SWT.NONE);
        importedTextGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        importedTextGroup.setText(manager.getResourceString ("TRANSLATION_CONFLICTS_IMPORT_TEXT"));
        importedTextGroup.setLayout(new GridLayout());
        
        Label importedTextLabel = new Label (importedTextGroup, SWT.CENTER | SWT.WRAP);
        importedTextLabel.setText(importText); 
        importedTextLabel.setLayoutData(gd);
        importedTextLabel.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_IMPORTED_TEXT");

        Composite questionComposite = new Composite(shell, SWT.NONE);
        questionComposite.setLayout(new GridLayout());
        // gd is reassigned here, so the two labels above keep the object with the 400 pixel width
        // hint.
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.heightHint = 60;
        questionComposite.setLayoutData(gd);

        Label questionLabel = new Label(questionComposite, SWT.WRAP);
        questionLabel.setText(manager.getResourceString ("TRANSLATION_CONFLICTS_QUESTION"));
        gd = new GridData(GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_CENTER);
        gd.widthHint = 400;
        questionLabel.setLayoutData(gd);
        questionLabel.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_QUESTION_TEXT");

        final Composite buttonComposite = new Composite(shell, SWT.NONE);
        final GridLayout buttonLayout = new GridLayout();
        // Five columns put all five buttons in one row.
        buttonLayout.numColumns = 5;
        buttonComposite.setLayout(buttonLayout);
        buttonComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // A single GridData with an 85 pixel width hint is shared by all five buttons.
        gd = new GridData();
        gd.widthHint = 85;
        
        Button cancelButton = new Button(buttonComposite, SWT.PUSH);
        cancelButton.setLayoutData(gd);
        cancelButton.setText(PNOZGUIUtil.formatSWTMnemonic(manager.getResourceString ("MESSAGE_DIALOG_YES"), manager.getResourceChar ("MESSAGE_DIALOG_YES_MNEMONIC")));
        // The first button, which gets the Yes text and the Yes listener, is the default button,
        // so pressing Enter chooses RESULT_YES.
        shell.setDefaultButton (cancelButton);
        cancelButton.addSelectionListener(new YesSelectionListener(this, shell));
        cancelButton.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_YES_BUTTON");
        
        Button okButton = new Button(buttonComposite, SWT.PUSH);
        okButton.setLayoutData(gd);
        okButton.setText(PNOZGUIUtil.formatSWTMnemonic(manager.getResourceString ("MESSAGE_DIALOG_YES_TO_ALL"), manager.getResourceChar ("MESSAGE_DIALOG_YES_TO_ALL_MNEMONIC")));
        okButton.addSelectionListener(new YesToAllSelectionListener(this, shell));
        okButton.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_YES_TO_ALL_BUTTON");
        
        Button button1 = new Button(buttonComposite, SWT.PUSH);
        button1.setLayoutData(gd);
        button1.setText(PNOZGUIUtil.formatSWTMnemonic(manager.getResourceString ("MESSAGE_DIALOG_NO"), manager.getResourceChar ("MESSAGE_DIALOG_NO_MNEMONIC")));
        button1.addSelectionListener(new NoSelectionListener(this, shell));
        button1.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_NO_BUTTON");

        Button button2 = new Button(buttonComposite, SWT.PUSH);
        button2.setLayoutData(gd);
        button2.setText(PNOZGUIUtil.formatSWTMnemonic(manager.getResourceString ("MESSAGE_DIALOG_NO_TO_ALL"), manager.getResourceChar ("MESSAGE_DIALOG_NO_TO_ALL_MNEMONIC")));
        button2.addSelectionListener(new NoToAllSelectionListener(this, shell));
        button2.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_NO_TO_ALL_BUTTON");

        Button button3 = new Button(buttonComposite, SWT.PUSH);
        button3.setLayoutData(gd);
        button3.setText(PNOZGUIUtil.formatSWTMnemonic(manager.getResourceString ("MESSAGE_DIALOG_CANCEL"), manager.getResourceChar ("MESSAGE_DIALOG_CANCEL_MNEMONIC")));
        button3.addSelectionListener(new CancelSelectionListener(this, shell));
        button3.setData("name", "PROJ_LANG_MANAGER_CONFLICT_DIALOG_CANCEL_BUTTON");
        
		shell.pack();
		// Places the dialog's top left corner 200 pixels left of and 160 pixels above the display
		// centre; for example, a 1920x1080 display gives (760, 380). The packed size is not used
		// for this.
		shell.setLocation(Display.getCurrent().getBounds().width / 2 - 200, Display.getCurrent().getBounds().height / 2 - 160);
		shell.open();
		
		// Must run on the UI thread, since Display.getCurrent() is null elsewhere; the loop
		// dispatches events, sleeps when none are queued and ends once a listener or the window
		// close disposes the shell.
		while (!shell.isDisposed())
		{
			if (!Display.getCurrent().readAndDispatch())
			{
				Display.getCurrent().sleep();
			}
		}
		return result;
	}
}
