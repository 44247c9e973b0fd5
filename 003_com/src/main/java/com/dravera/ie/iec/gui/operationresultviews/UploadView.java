/*
 * Shows upload output in its own tab of the main frame's output window and stores the lines in a
 * BaseView. The singleton observes three AppOperationMode observables (project loaded, online and
 * file-system mode). When a notification carries one of those modes, it takes its tab out of the
 * tab control. CodeBlockError messages are dropped. Plain-text messages are stored but do not
 * bring the tab forward.
 */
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
 * Tab that shows the output from an upload operation
 */

public class UploadView implements IUploadView, Observer {
	
    private BaseView _baseView;
    private static IUploadView _instance;
    private String _winTitle;
	
	private UploadView(){
		// Registering here ties the tab to mode changes, so update() runs on every later
		// notification from these three observables.
		AppOperationMode.projectLoaded.addObserver(this);
		AppOperationMode.online.addObserver(this);
		AppOperationMode.FSmode.addObserver(this);
		setWinTitle(PilzResourceManager.instance().getResourceString("PG_UPL_UPLOAD"));
		setBaseView(new BaseView(this));
	}
	
	public void addMessage(CodeBlockError errInBlock, long level) {
	}
	
    public void executeAction(String e) {
    	_baseView.executeAction(e);
    }
    
    public static IUploadView get() {
        if(_instance == null) {
        	_instance = new UploadView ();
        }
    	return _instance;
    }

    private void setBaseView(BaseView _baseView) {
    	this._baseView = _baseView;
    }

    private BaseView getBaseView() {
    	return _baseView;
    }
    
    private void setWinTitle(String _winTitle) {
    	this._winTitle = _winTitle;
    }
    
    private String getWinTitle() {
    	return _winTitle;
    }
    
	public void select(){
		if(getBaseView() != null) {
        	PGMainFrame.getOutputWindow().selectTab(this, getWinTitle());
        }
    }

	public void update(Observable aObservable, Object arg) {
		
        // Precondition: notifiers pass the mode as an Integer, or this cast throws
        // ClassCastException.
        Integer mode = (Integer) arg;
        
		if(getBaseView() == null) {
			return;
		}
		
		// Each of the three modes leads to the same removal; any other value leaves the tab in
		// place.
		if(mode == AppOperationMode.ONLINE) {
			remove();
		} else if(mode == AppOperationMode.PROJECT_LOADED) {
			remove();
		} else if(mode == AppOperationMode.FS_MODE) {
			remove();
		}
    }
	/**
	 * remove() detaches the tab through BaseView, whereas removeTab() asks the output window
	 * directly and returns the window's boolean result.
	 */
	public void remove() {
		if(getBaseView() != null){
			getBaseView().removeFromTabCtrl();
		}
	}
	public void addMessage(String line, long level) {
		if(getBaseView() != null){
			getBaseView().addMessage(line,level);
		}	
	}
	
	public Enumeration getLines() {
		if(getBaseView() != null)
			return getBaseView().getLines();
		else 
			return null;
    }
    
	public void clear() {
    	if(getBaseView() != null){
    		getBaseView().clear();
    	}
    }

	public JComponent getDisplayedComponent() {
		if(getBaseView() != null){
			return getBaseView().getListComponent();
    	} else {
    		return null;
    	}
    }
	
    public boolean removeTab() {
        return PGMainFrame.getOutputWindow().removeTab(this);
    }

    public Vector getPrintAdapters() {
		if(getBaseView() != null){
			return getBaseView().getPrintAdapters(getWinTitle());
		} else {
    		return null;
		}
    }
	
}
