/*
 * Manages the output tab for rewire messages. Each added message, plain text or a CodeBlockError,
 * is stored in a BaseView, and the tab is then brought forward in the main frame's output window.
 * removeTab asks that window to drop the tab and returns its boolean result.
 */
package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

public class RewireView implements IRewireView {
    /**
     * Static but assigned in the constructor, so constructing another RewireView replaces the
     * BaseView that every instance uses.
     */
    private static BaseView _view=null;
    private static RewireView _soleInstance = null;
    private String _title = null;

    /**
     * Manages the Rewire-Tab
     */
    public RewireView() {
        this._title = PilzResourceManager.instance().getResourceString("PG_REWIRE_TAB_NAME");
        _view = new BaseView(this);
    }
    
	public void select() {
        if(_view!= null) {
        	PGMainFrame.getOutputWindow().selectTab(this, this._title);
        }
	}

	public void executeAction(String e) {
    	_view.executeAction(e);
	}

	public Enumeration getLines() {
		return _view.getLines();
	}

	public static IRewireView get() {
		if (_soleInstance == null){
			_soleInstance = new RewireView();
    	}
    	return _soleInstance;
	}

	public void addMessage(CodeBlockError errInBlock, long level) {
		_view.addMessage(errInBlock,level);
		// Both addMessage overloads select the tab after storing, so each new message brings the
		// rewire tab into view.
		this.select();
	}

	public void addMessage(String line, long level) {
		_view.addMessage(line,level);
		this.select();		
	}

	public void clear() {
		if (_view != null)
			_view.clear();
	}

	public JComponent getDisplayedComponent() {
		return _view.getListComponent();
	}

	public Vector getPrintAdapters() {
		return _view.getPrintAdapters(_title);
	}

	public boolean removeTab() {
        return PGMainFrame.getOutputWindow().removeTab(this);
	}
}
