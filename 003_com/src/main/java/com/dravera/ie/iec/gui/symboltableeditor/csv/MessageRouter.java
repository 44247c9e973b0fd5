/*
 * Routes messages to the result output view, which it gets once from ResultViewFactory and keeps.
 * Each interface method forwards to that view: clearView clears it, selectTab selects it, and the
 * two addMessage forms add text to it.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv;

import com.dravera.ie.iec.gui.operationresultviews.IOutputView;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;

public class MessageRouter implements IMessageRouter{

    private IOutputView _output = null;

    /**
     * Created by the first instance() call and returned unchanged afterwards.
     */
    private static IMessageRouter _instance = null;
    
    private MessageRouter(){
        // The view is captured once here, so later calls always reach this same view object.
        _output = ResultViewFactory.getSoleInstance().getOutputView();
        }
    
    public static IMessageRouter instance(){
        if (_instance == null) {
            _instance = new  MessageRouter();
        }
        return _instance;
    }
    
    protected IOutputView getOutputView() {
     return _output;   
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter#addMessage(java.lang.String, long)
     */
   public void addMessage( String msg,  long command){
       getOutputView().addMessage(msg, command);
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter#addMessage(java.lang.String)
     */
    public void addMessage( String msg){
        // Messages given without a command are sent with a fixed command value.
        addMessage( msg, 536870912L);
    }

    
    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter#clearView()
     */
    public void clearView() {
        getOutputView().clear();
    }


    /* (non-Javadoc)
     * @see com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter#selectTab()
     */
    public void selectTab() {
        getOutputView().select();
    }
}
