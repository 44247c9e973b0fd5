package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.framework.about.TechInfoDialog;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * About box whose title, image and license button depend on the application state flags.
 */
public class AboutDialog extends Dialog
{
	private final int OK_ID = 0;
	/**
	 * Button ids are passed to createButton; each must be distinct so the three buttons are told
	 * apart.
	 */
	private final int LICENSE_ID = -1;
	private final int TECH_ID = 2;
	
	protected Shell _parent;
	protected Image _aboutImage;
	
	/**
	 * Constructor
	 * @param parent  the parent shell
	 */
	public AboutDialog(Shell parent)
	{
		super(parent);
		this._parent = parent;
	}
	
	/**
	 * This function is used for setting the title for the dialog box.
	 * It checks the current application state to choose the correct title string.
	 */
	protected void configureShell(Shell newShell)
	{
		// Call the superclass.
		super.configureShell(newShell);
		// Get the proper text.
		String title = null;
		// Order matters: PROFINET_SAFE is tested before CONFIG, so it wins when both flags are
		// set.
		if
		( 
			PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()
		)
		{
			title = PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_PROFINET_CONFIG"); 
		}
		else if 
		(  
			PilzStateManager.getSoleInstance().getState("CONFIG").getState()
		)
		{
			title = PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_CONFIG");
		}
		else if 
		(  
		   PilzStateManager.getSoleInstance().getState("SETUP").getState()
		)
		{
			title = PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_STARTUP");
		}
		else
		{
			title = PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_ASSIST");
		}
		// Strips "&" mnemonic markers from the resource string, since a shell title shows them
		// literally.
		newShell.setText(title.replaceAll("&", ""));
	}

	/**
	 * Creates the dialog's contents.
	 * 
	 * @param parent the parent composite
	 * @return Control the control for the mainPanel
	 */
	protected Control createDialogArea(Composite parent)
	{
		// Build dialog box.
		return createDialogField(parent);
	}

	/*
	 * Builds the image, the text and the separator of the dialog.
	 */
	protected Control createDialogField(Composite parent)
	{
		// Layout the dialog.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;

		// The main panel fills vertically so the image column and the text column share one
		// height.
		GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);

		// Create main panel of dialog.
		Composite mainPanel = new Composite(parent, SWT.NONE);
		mainPanel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		mainPanel.setLayout(gridLayout);
		mainPanel.setLayoutData(gridData);
		
		// Put image in the dialog.
		Label imageLbl = new Label(mainPanel, SWT.NONE);
		// Get the image.
		String imageName = "/images/assist_config_about_image.PNG";
		// SETUP uses its own image; every other state shows the assist/config image.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		{
			imageName = "/images/startup_about_image.PNG";
		}
		InputStream stream = AboutDialog.class.getResourceAsStream(imageName);
		// The image is created here and kept in _aboutImage; it is disposed with its label.
		try
		{
			_aboutImage = new Image(Display.getCurrent().getActiveShell().getDisplay(), stream);
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException ex)
				{
					// Nothing more to do.
				}
			}
		}
		final Image aboutImage = _aboutImage;
		imageLbl.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				aboutImage.dispose();
			}
		});
		// Set the image for the label.
		imageLbl.setImage(_aboutImage);
		// Set the background to the corporate color.
		Color col = new Color(null, 253, 184, 19);
		// The colour can be disposed right after setBackground in the shown code, so it is not
		// held past this block.
		imageLbl.setBackground(col);
		// Set the grid data.
		imageLbl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL));
		// Dispose of the color.
		col.dispose();
		
		// Create the text for labels.
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		final Link label = new Link(mainPanel, SWT.NONE);
		label.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// The text is a Link, so the anchor tag inside the web-address line becomes a clickable
		// link.
		String labelTxt = '\n' + MainController.getDialogTitle() + "\n\n" +
							PilzResourceManager.instance().getResourceString("ABOUT_LINE_VERSION") + " " +
							PilzResourceManager.instance().getResourceString("VERSION_NUMBER", false) + " " + " " +
							PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD") + " " + 
							PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false) + "\n\n" +
							PilzResourceManager.instance().getResourceString("ABOUT_LINE_COPYRIGHT") + '\n' +
							PCFResourceManager.getArgString("ABOUT_WWW_PILZ_COM_LINK", new Object[] {"<a href=\"http://www.vendor.example/\">http://www.vendor.example/</a>"}) + '\n'
							+ '\n' +
		PilzResourceManager.instance().getResourceString("ABOUT_LINE_REGISTERED_TRADEMARKS") + "\n\n";
		
		label.setText(labelTxt);
		// Set the font.
		label.setFont(IPSSUP.PSSU_FONT);
		label.setLayoutData(gridData);
		// Any link click opens the fixed vendor address, not the href of the clicked anchor.
		label.addSelectionListener(new SelectionAdapter() 
		{
		    public void widgetSelected(SelectionEvent e) 
		    {
		    	// rundll32 with url.dll's FileProtocolHandler asks Windows to open the URL in the
		    	// default browser; this only works on Windows.
		    	String[] cmd = new String[3];
		    	cmd[0] = "rundll32";
		    	cmd[1] = "url.dll,FileProtocolHandler";
		    	cmd[2] = "http://www.vendor.example/";

		    	try 
		    	{
		    		java.lang.Runtime.getRuntime().exec(cmd);
		    	}
		    	catch (IOException ex) 
		    	{
		    		// A failure to start the browser is only printed; the dialog stays open.
		    		ex.printStackTrace();
		    	}
		    
		    }
		});
		
		// Add line separators.
		Label labelSeparator = new Label(parent, 259);

		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;

		labelSeparator.setLayoutData(gridData);

		return mainPanel;
	}
	
	protected void createButtonsForButtonBar(Composite parent)
	{
		// Create a OK button
		Button OKBtn = createButton(parent, OK_ID, PilzResourceManager.instance().getResourceString("OK"), false);
		OKBtn.setFont(IPSSUP.PSSU_FONT);
		OKBtn.addSelectionListener(new SelectionListener()
		{
			// Handler for OK button pressed.
			public void widgetSelected(SelectionEvent e)
			{
	     	   AboutDialog.this.close();
			}
			
			// Implement this method to prevent warnings for the ide.
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// Do nothing.
			}
		} );
		// Set focus to OK.
		OKBtn.setFocus();
		// Create the License button.
		Button LiBtn = createButton(parent, LICENSE_ID, PilzResourceManager.instance().getResourceString("ABOUT_LICENSE"), false);
		LiBtn.setFont(IPSSUP.PSSU_FONT);
		LiBtn.addSelectionListener(new SelectionListener()
		{
			// Handler for License button pressed.
			public void widgetSelected(SelectionEvent e)
			{
				AboutDialog.this.licensePressed();
			}
			// Implement this method to prevent warnings for the ide.
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// Do nothing.
			}
		} );
		
		// The license button should be disabled in the config state.  
		// The technical info button is always enabled.
		if
		( 
			PilzStateManager.getSoleInstance().getState("CONFIG").getState() && 
			!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()
		)
		{
			LiBtn.setEnabled(false);
		}
		// Create the Technical Info button.
		Button TechBtn = createButton(parent, TECH_ID, PilzResourceManager.instance().getResourceString("ABOUT_INFO"), false);
		TechBtn.setFont(IPSSUP.PSSU_FONT);
		TechBtn.addSelectionListener(new SelectionListener()
		{
			// Handler for Technical Info button pressed.
			public void widgetSelected(SelectionEvent e)
			{
				// The dialog object is created for its side effect; the reference is not used
				// afterwards.
				TechInfoDialog infoDlg = new TechInfoDialog(Display.getCurrent().getActiveShell());
			}
			
			// Implement this method to prevent warnings for the ide.
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// Do nothing.
			}
		} );
		// Enable the info button.
		TechBtn.setEnabled(true);
	}

	/**
	 * This method sets the layout data for the button.
	 * 
	 * @param button
	 */
	public void setButtonLayoutData(Button button)
	{
		// Set the layout data for the button.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// Fixed 23-pixel height; the width is at least 75 pixels but grows to fit a longer label.
		data.heightHint = 23;
		int widthHint = 75;
		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}
	/**
	 * Opens the license dialog from inside the about dialog,
	 * centred on the primary monitor.
	 */
	protected void licensePressed()
	{
		// A new license manager each time, wired to the wizard both ways before the wizard opens.
		PilzLicenseManager manager = new PilzLicenseManager();
		manager.setHelpAvailable(true);
		LicenseWizardDialog dialog = new LicenseWizardDialog(getParentShell(), manager);
		// Pass the dialog to the manager.
		manager.setWizardDialog(dialog);
		// Compute the screen size
		Monitor primary = Display.getCurrent().getPrimaryMonitor ();
		Rectangle bounds = primary.getBounds ();
		Rectangle rect = dialog.getShell().getBounds ();
		// Compute the location.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		// Set the location of the dialog.
		dialog.getShell().setLocation (x, y);
		// Open the shell.
		dialog.open();
	}
}
