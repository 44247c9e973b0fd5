package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * This class provides the tab showing the messages generated through
 * linker operations. The messages can be exported as an xml section.
 *
 */
class OutputView implements IOutputView, IBooleanObserver {
    private static OutputView _soleInstance = null;
    private String _title;
    private BaseView _baseView;
    
    //listeners notified on each message added
    private Vector _messageListeners = new Vector();

    /**
     * Constructor.
     */
    private OutputView () {
        super ();
        // The view passes itself to its BaseView, so the BaseView exists before any state
        // notification can call clear().
        _baseView = new BaseView(this);
        _title = PilzResourceManager.instance().getResourceString(
            "PG_OW_DEFAULT_ERRORS_TAB");

        // Registers for both PROJECT and ONLINE notifications, but update() clears messages only
        // on PROJECT; ONLINE changes leave them in place.
        PilzStateManager.getSoleInstance().getState("PROJECT").
            attach(this);
        PilzStateManager.getSoleInstance().getState("ONLINE").
            attach(this);
    }

    /**
     * adds a line of message into the storage lines component.
     * @param errInBlock CodeBlockError
     * @param level long
     */
    public void addMessage(CodeBlockError errInBlock, long level) {
        _baseView.addMessage(errInBlock, level);
    }

    public void executeAction(String action) {
    	_baseView.executeAction(action);
    }

    /**
     * Lazily creates the single instance on first call; there is no synchronization, so two
     * threads calling this at once could each create one.
     */
    public static OutputView get() {
        if (_soleInstance == null) {
            _soleInstance = new OutputView();
        }
        return _soleInstance;
    }

    /**
     * adds a line of message into the storage lines component,
     * notifies the message listeners and selects this tab.
     *
     * @param line - message
     * @param level- message level
     */
    public void addMessage(String line, long level) {
    	// Listeners are told after the line is stored, and the tab is selected last, so a listener
    	// reading getLines() already sees the new line.
    	_baseView.addMessage(line,level);
        // The size is read once, so a listener added during the notification is not called for
        // this message.
        int count = _messageListeners.size();
        for (int i = 0; i < count; i++)
            ((IOutputMessageListener)_messageListeners.get(i)).
                messageAdded(line, level);
        this.select();
    }

    public Enumeration getLines() {
        return _baseView.getLines();
    }

    public void select() {
        PGMainFrame.getOutputWindow().selectTab(this, _title);
    }

    public void clear() {
    	if (_baseView!=null)
    		_baseView.clear();
    }

    public javax.swing.JComponent getDisplayedComponent() {
        return _baseView.getListComponent();
    }

    /**
     * Returning false keeps this tab from being removed, unlike the rewire and upload views.
     */
    public boolean removeTab() {
        return false;
    }

    public Vector getPrintAdapters() {
        return _baseView.getPrintAdapters(_title);
    }

    /**
     * In case the project state changes, old messages are removed.
     * @param subject
     */
    public void update(IBooleanSubject subject) {
        // Any PROJECT notification clears the view, whichever way the state changed.
        if(subject.getStateType().equals("PROJECT")) {
            clear();
        }
    }

    /**
     * adds a listener to the list of listeners notified on each message added.
     * @param listener
     */
    public boolean addMessageListener(IOutputMessageListener listener) {
        return _messageListeners.add(listener);
    }

    /**
     * removes a listener from the list of listeners notified on each message
     * added.
     * @param listener
     */
    public boolean removeMessageListener(IOutputMessageListener listener) {
        return _messageListeners.remove(listener);
    }

    /**
     *
     * @param parent DomElement
     */
    public void Export2XML(Element parent) {
        _baseView.Export2XML(parent);
    }

}
