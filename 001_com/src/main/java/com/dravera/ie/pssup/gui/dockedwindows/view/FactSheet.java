/*
 * Shows a docked, scrollable panel holding a module's picture and a read-only text sheet, and
 * shows or hides itself as the "FACTDISPLAYED" state changes. The constructor attaches to that
 * state and builds a scrolled composite holding an image label and a wrapped text. updateFactSheet
 * then refills both for a given module and repacks them. Each state change goes through update to
 * setVisible, which also changes the main shell height by one pixel depending on a flag kept in
 * DockedWindowController.
 */
package com.dravera.ie.pssup.gui.dockedwindows.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.model.project.LanguageType;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.docking.DockedWindow;

import java.io.UnsupportedEncodingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This class is responsible for handling the creation of the modules 
 * module information details
 * 
 *
 */
public class FactSheet extends DockedWindow implements IBooleanObserver 
{
    /**
     * Empty text means no module has been shown yet; isEmpty depends on this.
     */
    private Text 				_info;
    private Label 				_imageLabel;
    private ScrolledComposite 	_scroller;
    private Composite 			_main;
    /**
     * Built in the constructor from one byte decoded as ISO-8859-7, and substituted into the text
     * of one device id in updateFactSheet.
     */
    private String 				_omega;
    /**
     * Images for the three remote module types, fetched on first use and reused by later updates.
     */
    private Image 				_scaledXR, _scaledWR_IP20, _scaledWR_IP67;

    /** The colon character to separate fact sheet title and value. */
    private String colon = ":";
    
    /**
     * Constructs a new FactSheet object
     *
     * @param parent The parent composite
     */
    public FactSheet(Composite parent) 
    {
        super(parent,
              PilzResourceManager.instance().getResourceString("FACTSHEET_WINDOW"), 
              2);
        
        // Register as observer of the FACTDISPLAYED PilzState
        PilzStateManager.getSoleInstance().getState("FACTDISPLAYED").attach(this);
        
        // If the ISO-8859-7 charset is not supported, the exception is printed and _omega keeps
        // its empty value.
        byte[] b = new byte[]{(byte) -39};
        _omega = "";
        
        try
        {
            _omega = new String(b, "ISO-8859-7");
        }
        catch (UnsupportedEncodingException uee)
        {
            uee.printStackTrace();
        }
        
        // Create the factsheet
        createFactSheet();
        
        // Add a blank to colon in French (avoid readability issues).
        if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase("fr"))
            colon = " " + colon;
    }

    /**
     * Creates the factSheet
     */
    private void createFactSheet()
    {
        // A fill layout lets the scroller take the whole main panel.
        _mainPanel.setLayout(new FillLayout());
        
        // Create ScrolledComposite
        _scroller = new ScrolledComposite(this.getMainPanel(), SWT.H_SCROLL | SWT.V_SCROLL);
        _scroller.setBackground(IPSSUP.WHITE);
        _scroller.setLayout(new FillLayout(SWT.H_SCROLL | SWT.V_SCROLL));

        // Creat the scrolled composite content
        _main = new Composite(_scroller, SWT.NONE);
        RowLayout rowLayout = new RowLayout();
        _main.setLayout(rowLayout);
        _main.setBackground(IPSSUP.WHITE);
        // The scroller shows _main at _main's own size, which updateFactSheet sets by packing it
        // after each new text.
        _scroller.setContent(_main);

        // Creat the image label
        _imageLabel = new Label(_main, SWT.NONE);
        // Starts with no image and empty text, so isEmpty returns true until the first
        // updateFactSheet call.
        _imageLabel.setImage(null);
        _imageLabel.setBackground(IPSSUP.WHITE);

        // Create the info text
        _info = new Text(_main, SWT.READ_ONLY | SWT.WRAP);
        _info.setFont(IPSSUP.PSSU_FONT);
        _info.setText("");
        _info.setBackground(IPSSUP.WHITE);
        
        // Repaints the main panel immediately instead of waiting for the next paint event.
        this.getMainPanel().redraw();
        this.getMainPanel().update();
    }
    
    /**
     * Gets the FactSheet composite.
     * 
     * @return The factsheet composite object.
     */
    public Composite getFactSheetComposite()
    {
    	return _scroller;
    }
    
    /**
     * Writes the given text into the header of the inherited title bar.
     */
    public void updateFactsheetTitle(String title) 
    {
        super._titleBar.getTitleBarHeader().setText(title);
        
    }
    
    /**
     * Checks if factsheet is empty (and can therefore be
     * surpressed from the view)
     * 
     * @return True if is empty, false otherwise.
     */
    public boolean isEmpty()
    {
    	// Only the text is checked; an image left on the label does not count.
    	if (_info.getText().equals(""))
    		return true;
    	
    	return false;
    }
    
    /**
     * Updates the factSheet with the modules name info.
     * 
     * @param eModule
     *        The module to provide the information for
     */
    public void updateFactSheet(Module eModule, boolean rugged) 
    {
        // The text is assembled as name line, part number, optional notice, then description. For
        // a plain module with part number 123 it becomes "Name\n123\n\ndesc". Without a part
        // number it becomes "Name\n\ndesc". For a rugged request on a module not available as
        // rugged it becomes "RuggedName\n\nnotice\n\ndesc".
        Image moduleImage = null;
        String infoString = "";

        String ruggedNotAvailable = "";
        String induranetNotSupported = "";
        String partNumber = "";
        
        LanguageType info;
        if (rugged) 
        {
            // When no rugged version exists, the notice is shown instead of a coated part number,
            // but the rugged info is still used as the description.
            if (!eModule.getAvailableAsRugged())
            {
                ruggedNotAvailable = PilzResourceManager.instance().getResourceString("FACTSHEET_COATED_VERSION_UNAVAILABLE") + "\n";
            }
            else
                partNumber = "" + eModule.getPartNumberCoated();
            
            info = eModule.getInfoRugged();
        } 
        else 
        {
            info = eModule.getInfo();
            
            partNumber = "" + eModule.getPartNumber();
       }
        
        // The generic image is looked up for every module, but the three remote types below show
        // their fixed images instead.
        moduleImage = ModuleImageController.getInstance().getModuleImage(eModule.getName(),rugged);
        
        if (eModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
        {
            if (_scaledWR_IP67 == null)
                _scaledWR_IP67 = ModuleImageController.getInstance().getModuleImage("PDP67 WR S IDN 8DI 8DO 0.5 IDN_small.PNG", false);
            
            _imageLabel.setImage(_scaledWR_IP67);
        }
        else if (eModule.getType().equals(IPSSUP.WIRELESS_REMOTE))
        {
            if (_scaledWR_IP20 == null)
                _scaledWR_IP20 = ModuleImageController.getInstance().getModuleImage("PSSu WR S.PNG", false); 
            
            _imageLabel.setImage(_scaledWR_IP20);
        }
        else if (eModule.getType().equals(IPSSUP.LINK_REMOTE))
        {
            
            if (_scaledXR == null)
                _scaledXR = ModuleImageController.getInstance().getModuleImage("PSSu XR F.PNG", false); 
            
            _imageLabel.setImage(_scaledXR);
        }
        else
            _imageLabel.setImage(moduleImage);

        // A non-empty notice is followed by a blank line before the description.
        infoString = induranetNotSupported+ruggedNotAvailable;
        if (infoString.length() > 0)
            infoString += "\n";
          
        try 
        {   
            // Index 0 replaces the user language when multi-language mode is off, the CONFIG state
            // is set and the config language is one of the three listed values.
            int language = MainController.getInstance().getLanguage();
            
            if (!MainFrame.MULTI_LANGUAGE & PilzStateManager.getSoleInstance().getState("CONFIG").getState()
               && ((MainController.getInstance().getConfigLanguage() == 12)||
                (MainController.getInstance().getConfigLanguage() == 10)||
                (MainController.getInstance().getConfigLanguage() == 16)))
                language = 0; 
            infoString +=  info.getLanguage(language).getText();
            
            boolean partNumberIncluded = false;
            if (partNumber.trim().length() > 0)
            {
                infoString = partNumber + "\n\n" + infoString;
                partNumberIncluded = true;
            }
            
            infoString = (rugged ? eModule.getRuggedName() : eModule.getName()) + "\n" + (partNumberIncluded ? "" :"\n") + infoString;
               
        } 
        catch (Exception e) 
        {
            // On any failure, "Missing" is appended to what was built so far, and the name and
            // part number header is never added.
            infoString += "Missing";
            System.err.println("ERROR: Factsheet information missing for "
					       + eModule.getName() + " in "
					       + MainController.getInstance().getCurrentLocale().getDisplayLanguage());
            e.printStackTrace();
        }
        
        // Only for device id 0x0303 is each literal "0xd9" in the text replaced by _omega.
        if (eModule.getDeviceId() == 0x0303)
        infoString = infoString.replaceAll("0xd9",_omega);
        _info.setText(infoString);
        // The text and then its container are packed so the scroller's content grows or shrinks
        // with the new text, and the panel is laid out again.
        _info.pack();
        _main.pack();
        this.getMainPanel().layout();
    }

    /**
     * Make this component and its children visible or invisible
     */
    @Override
    public void setVisible(boolean visible)
    {
        // Hiding grows the main shell height by one pixel. Showing shrinks it by one only while
        // the first-display flag is false; each toggle handler in DockedWindowController resets
        // that flag to false.
        super.setVisible(visible);
        
        
        Shell win = MainFrame.getInstance().getShell();      
        
        Point screenSize   = win.getSize();
        int   screenWidth  = screenSize.x;
        int   screenHeight = screenSize.y;
        
        if ( !visible )
            win.setSize(screenWidth, screenHeight+1);
        else if ( DockedWindowController.getInstance().getIsDockedWinFirstDisplay() == false)
            win.setSize(screenWidth, screenHeight-1);
            
        
    }

	/**
	 * @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject)
	 */
	@Override
	public void update(IBooleanSubject booleanSubject)
	{
		// The state value maps directly onto visibility.
		if (booleanSubject.getState() == true)
		{
			setVisible(true);
		}
		else
		{
			setVisible(false);
		}
		
	}

}
