/*
 * Internal frame that keeps a help tag and location from construction and opens that help topic on
 * request, without checking for empty values or passing the request to a parent.
 */
package com.dravera.ie.swing.gui;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzHelp;

import javax.swing.JInternalFrame;

public class BaseInternalFrame
   extends JInternalFrame implements IPilzHelpHandler 
{

 	protected String _helpTag      = "";
 	protected String _helpLocation = "";
    

	public BaseInternalFrame(String title,boolean resizable,boolean closable,
								       boolean maximizable,boolean iconifiable,
								       String helpTag,String helpLocation)
	{
		super(title,resizable,closable,maximizable,iconifiable);
		setHelpTag(helpTag);
		setHelpLocation(helpLocation);

	}
    
    public String getHelpTag()
    {
    	return _helpTag;
    }
    
    public void setHelpTag(String tag)
    {
    	_helpTag = tag;
    }
    
    public String getHelpLocation()
    {
        return _helpLocation;
    }
    
    public void setHelpLocation(String location)
    {
    	_helpLocation = location;
    }

	public void launchHelp()
	{
	    // Each call builds a new PilzHelp from the current location and then shows the current
	    // tag.
	    PilzHelp help = new PilzHelp(getHelpLocation());
		help.showHelpTopic(getHelpTag());
	}    
}
