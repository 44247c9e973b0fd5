package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Special tab control meant for displaying output from a 
 * download operation.
 */
class DownloadView implements IDownloadView, Observer
{

	/**
	 * The view is static and made once by the private constructor. Every DownloadView call shares
	 * this one BaseView.
	 */
	private static BaseView _view = null;
	private static DownloadView _soleInstance = null;
	private String _title;

	private DownloadView()
	{
		AppOperationMode.projectLoaded.addObserver(this);
		AppOperationMode.online.addObserver(this);
		AppOperationMode.FSmode.addObserver(this);
		_title = PilzResourceManager.instance().getResourceString("PG_DLP_DOWNLOAD");
		_view = new BaseView(this);
	}

	/** 
	 * Send a message to the view...only this view knows how to display 
	 * CodeBlockErrors...
	 */
	public void addMessage(CodeBlockError cbe, long severity)
	{
		_view.addMessage(cbe, severity);
	}

	/**
	 * The baseview supports certain actions, this method is one of the few manner for views
	 * to communicate with basecontrols.  Following actions are supported:
	 * COPY  - copy the selected jlist items to the system clipboard.
	 */
	public void executeAction(String action)
	{
		_view.executeAction(action);
	}
	
	/**
	 * Just passes back a list of outputwindow entry lines stored within this
	 * list control.
	 */
	public Enumeration getLines()
	{
		return _view.getLines();
	}

	/**
	 * Lazy singleton with no synchronization, so it should be called from one thread only.
	 */
	public static IDownloadView get()
	{
		if (_soleInstance == null)
		{
			_soleInstance = new DownloadView();
		}
		
		return _soleInstance;
	}

	public void select()
	{
		if (_view != null)
		{
			PGMainFrame.getOutputWindow().selectTab(this, _title);
		}	
	}

	public void addMessage(String str, long severity)
	{
		_view.addMessage(str, severity);
		select();
	}

	/* (non-Javadoc)
	 * @see java.util.Observer#update(Observable, Object)
	 */
	public void update(Observable o, Object arg)
	{
		// AppOperationMode observables are expected to pass an Integer. The == checks compare
		// references, so they match only the constants' own Integer instances.
		Integer newState = (Integer)arg;
		if (newState == AppOperationMode.ONLINE && _view != null)
		{
			// remove tab out of application when entering online mode
			remove();
		}
		else if (newState == AppOperationMode.PROJECT_LOADED && _view != null)
		{
			// remove tab out of application when entering offline mode of
			// a new project.
			remove();
		}
		else if (newState == AppOperationMode.FS_MODE && _view != null)
		{
			remove();
		}


	}
	public void clear()
	{
		if (_view != null)
		{
			_view.clear();
		}
	}

	/**
	 * remove this tab from the output window control.
	 */
	public void remove()
	{
		// Lines are cleared right away, but the tab is removed later on the event dispatch thread.
		clear();
		// remove all errors from baseview.
		_view.removeFromTabCtrl();
	}

	/**
	 * Get the actual view to display.
	 *
	 * @return JComponent
	 */
	public JComponent getDisplayedComponent()
	{
		return _view.getListComponent();
	}

	/**
	 * Remove this tab from tabctrl.
	 *
	 * @return boolean, true if it could find the tab and removed it.
	 * otherwise false
	 */
	public boolean removeTab()
	{
		return PGMainFrame.getOutputWindow().removeTab(this);
	}
    /**
     * 
     * @return Vector
     */
    public Vector getPrintAdapters()
    {
        return _view.getPrintAdapters(_title);
    }

}
