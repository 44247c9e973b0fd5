package com.dravera.ie.iec.gui.operationresultviews;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Interface to be used for the output window tab that displays linker log contents.
 */
public interface ILinkerCtrl extends ITabView
{

    /**
     * Judging by its name, this should block until linking finishes, unlike link().
     */
    public boolean linkAndWait();

    public void link();

	/**
	 * Forward to the BaseView to remove diagnostic messages.
	 */
	public void removeDiagMessages();

	/**
	 * clear view of all groups of error messages supplied earlier.
	 */
	public void clearLinkMessages();

	/**
	 * clear the link messages while keeping the tab.
	 */
	public void clearLinkMessagesKeepTab();

	/**
	 * write out the contents of this linker control.
	 */
	public void saveContents();

	/**
	 * load any contents from the saved file.
	 */
	public void loadContents();

	/**
	 * @param offlinePath java.lang.String
	 */
	public void setOfflinePath(String offlinePath);

	/**
	 * Forward messages received from the middletier operation to the BaseView
	 * following a diag link operation.
	 */
	public void addDiagMessage(Iterator msgIter, long severity);
	
	/**
	 * Display this message on the Link&Load tab with the given severity.
	 * 
	 * @param msg
	 * @param severity
	 */
	public void addDiagMessage(String msg, long severity);

	/**
	 * Open a baseview on the Link&Load tab.
	 */
	public void openBaseViewForDiagLink();

	/**
	 * Export all messages received from middle tier layer.
	 */
	public void ExportMessages2XML(Element exportTo);
	
}
