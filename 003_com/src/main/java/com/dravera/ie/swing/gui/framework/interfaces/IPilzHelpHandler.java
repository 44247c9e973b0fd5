package com.dravera.ie.swing.gui.framework.interfaces;

/**
 * To be implemented by anything that wants to participate in a 
 * context sensitive help scheme.
 *
 */
public interface IPilzHelpHandler
{
	/**
	 * The tag identifies the help topic for this component.
	 */
	public String getHelpTag();
	
	public void setHelpTag(String helpTag);
	
	/**
	 * Where the help content for the tag is found.
	 */
	public String getHelpLocation();
	
	public void setHelpLocation(String helpLocation);
	
	/**
	 * Called to show help for this component; PilzMainFrame leaves such components to handle help
	 * themselves.
	 */
	public void launchHelp();
}
