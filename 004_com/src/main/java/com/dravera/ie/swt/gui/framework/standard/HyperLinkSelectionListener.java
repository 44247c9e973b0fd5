package com.dravera.ie.swt.gui.framework.standard;

import java.io.IOException;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * Mouse listener class to open the label text in the default browser
 */
class HyperLinkSelectionListener implements MouseListener {
    /**
     * The label text is appended to this command, so Windows opens it with the handler registered
     * for its protocol or file type.
     */
    private final static String IEXPLORER_CMD = "rundll32 url.dll,FileProtocolHandler ";
    
    private final HyperLinkLabel owner;

    HyperLinkSelectionListener(HyperLinkLabel owner) {
		super();
		this.owner = owner;
	}

	public void mouseDoubleClick( MouseEvent event)
	{
	}

	//If the label is a web url, it opens an internet browser 
	//and displays the corresponding web page.
	public void mouseDown( MouseEvent event) {
        
        // The link opens on mouse press; double click and release do nothing. Runtime.exec(String)
        // splits the command on whitespace.
        try
		{
			//If a native program registered itself to handle the specified protocol or file type, then the program is automatically invoked. 
        	Runtime.getRuntime().exec( IEXPLORER_CMD + owner._label.getText());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void mouseUp( MouseEvent event)
    {
    }
}
