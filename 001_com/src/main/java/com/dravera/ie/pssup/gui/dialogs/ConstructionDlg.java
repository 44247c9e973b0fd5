/*
 * Shows a small dialog with an image, a line of text, a hyperlink and an OK button, with all of
 * its text looked up as resource strings. The constructor creates the shell, gives it a one-column
 * grid, builds the content with createDialogArea, then centers, packs and opens it, and returns
 * without running its own event loop. Pressing OK disposes the shell through SelListener, and that
 * in turn disposes the image through the label's dispose listener. Activating the link hands its
 * label text to the Windows URL handler; on other systems it does nothing.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import images.ImageGetter;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class ConstructionDlg extends GenericDialog {

    private GridLayout _layout;
    
    private Button		_okBtn	;
    
    private SelListener _selectionListener;
    
    /**
     * Must run on the UI thread; the shell goes into the field inherited from the base class,
     * which createDialogArea and both listeners read later.
     */
    public ConstructionDlg(Shell parent) {
        super();
        // 1. Create the dialog shell
        _win = new Shell(parent, 34912);
        _win.setText(PilzResourceManager.instance().getResourceString("CONSTRUCTION_DLG_TITLE"));
      
        // 2. Initialize the internal listeners
        _selectionListener	= new SelListener();
      
        // 3. Create the dialog layout
        _layout	= new GridLayout();
        _win.setLayout(_layout);
    
        _layout.numColumns	= 1;
        
        // 4. Create the UI
        createDialogArea() ;
        
        // 5. Center the dialog
        center();
        _win.pack();
        // 6. Open the dialog
        _win.open();  
    }   
	
	   /**
     * Create the dialog content area.
     */
    public Composite createDialogArea() {
        
    	// All widgets below go into this one-column panel, so they stack top to bottom in creation
    	// order: image, text, link, button.
    	Composite mainPanel = new Composite(_win, SWT.NONE);
    	GridLayout gridLayout = new GridLayout();
    	gridLayout.numColumns = 1;
    	mainPanel.setLayout(gridLayout);
    	
    	// Image
    	Label imageLbl  = new Label( mainPanel, SWT.NONE);
    	GridData  gridData = new GridData( 64 );
    	gridData.horizontalSpan	= 1;
    	gridData.verticalSpan	= 1;
    	imageLbl.setLayoutData( gridData );
    	// The image is loaded relative to the ImageGetter class; the stream is closed once the
    	// image is created, and the Image is disposed together with its label.
    	InputStream inpStream = ImageGetter.class.getResourceAsStream("UnderCon.gif");
    	// Declared final so the anonymous dispose listener can capture it; if the resource is
    	// missing, the stream is null, the Image constructor throws, and the finally block skips
    	// the close.
    	final Image image;
    	try {
    		image = new Image (_win.getDisplay (), inpStream);
    	} finally {
    		if (inpStream != null) {
    			try {
    				inpStream.close();
    			} catch (IOException e) {
    			}
    		}
    	}
    	imageLbl.setImage(image);
    	// Ties the image's native resource to the label, so it is released when the dialog is
    	// disposed rather than leaking on every opening.
    	imageLbl.addDisposeListener(new DisposeListener() {
    		public void widgetDisposed(DisposeEvent e) {
    			image.dispose();
    		}
    	});

    	// Text
    	Label lbl1 = new Label(mainPanel, SWT.NULL);
    	gridData = new GridData( 272 );
    	gridData.horizontalSpan	= 1;		
    	lbl1.setLayoutData( gridData );
    	lbl1.setText(PilzResourceManager.instance().getResourceString("CONSTRUCTION_LINE1"));
    	
    	// Reference Link
    	Hyperlink link = new Hyperlink(mainPanel, SWT.NULL);
    	gridData = new GridData( 272 );
    	gridData.horizontalSpan	= 1;		
    	link.setLayoutData( gridData );
    	link.setText(PilzResourceManager.instance().getResourceString("CONSTRUCTION_LINK"));
    	link.setUnderlined( true );
    	// The listener opens whatever text the link shows, so the CONSTRUCTION_LINK string is both
    	// the visible label and the target.
    	link.addHyperlinkListener (new Hype());
    	link.setForeground (IPSSUP.LINK_COLOR);          
    	
    	// OK Button
    	final PilzButton ok = new PilzButton( _win, mainPanel, SWT.NONE, PilzResourceManager.instance().getResourceString("HELPTAG_ABOUT_OK_BUTTON", false), PilzResourceManager.instance().getResourceString("HELPLOCATION_ABOUT_OK_BUTTON", false));
    	_okBtn = (Button) ok.getControl();
    	_okBtn.setFocus();
    	gridData = new GridData( 64 );
    	gridData.horizontalSpan	= 1;
    	gridData.verticalSpan	= 1;
    	gridData.heightHint		= 23;
    	final int widthHint		= 85;
    	_okBtn.setText(PilzResourceManager.instance().getResourceString("OK"));
    	// At least 85 pixels wide, but growing to the preferred width; for example, a label
    	// measuring 110 pixels gives 110. The text is set first so that computeSize measures it.
    	gridData.widthHint		= Math.max(widthHint, _okBtn.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
    	_okBtn.setLayoutData( gridData );
    	// As the default button, OK also fires its selection listener on Enter.
    	_win.setDefaultButton( _okBtn );

    	// Event Listener
    	_okBtn.addSelectionListener(_selectionListener);
    	

        return mainPanel;
    }
    
    
    private class SelListener implements SelectionListener {
        
        public SelListener() {
            super();
        }
        
        /**
         * Reacts only to the OK button; disposing the shell also fires the image label's dispose
         * listener.
         */
        public void widgetSelected(SelectionEvent evt) {
            if (evt.getSource().equals(_okBtn)) {
                _win.dispose();
            }
        }
        
        public void widgetDefaultSelected(SelectionEvent e )
        {
        }
    }
    
    /**
     * True only when the os.name property starts with "Windows"; a missing property gives false.
     */
    private boolean isWindowsPlatform(){
         String os = null;
         boolean ret = false;
         os = System.getProperty("os.name");
         if(os != null && os.startsWith("Windows")){
            ret = true;
         }
         return ret;
    }
    
    private class Hype implements IHyperlinkListener {

		/**
		 * On Windows the label text is passed to rundll32's FileProtocolHandler to open it; launch
		 * errors are swallowed.
		 */
		public void linkActivated(HyperlinkEvent event) {
			if(isWindowsPlatform()){ //checking for the OS since this method works only with the Windows
					String command_str = "rundll32 url.dll,FileProtocolHandler " + event.getLabel();
				    try {
						Runtime.getRuntime().exec(command_str);
					} catch (IOException e) {
				
					}  
			}	
		}
		
		
		public void linkEntered(HyperlinkEvent event) {
		}

		public void linkExited(HyperlinkEvent event) {
		}
    	
    }
    
    
}
