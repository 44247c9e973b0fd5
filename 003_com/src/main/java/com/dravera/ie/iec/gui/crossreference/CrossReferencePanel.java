/*
 * Shows the cross-reference table as a tab in the main frame's output window, with one shared
 * instance reached through get(). refresh builds a fresh CrossReferenceModel and
 * CrossReferenceTable from the manager's current data and sets column widths for the query mode.
 * showCrossRefPanel refreshes and removes any earlier tab. It then selects the tab, attaches to
 * the "INTELOUTPUT_WINDOW" state and sets "CRTABLE_FOCUSSED" to true. hideCrossRefPanel reverses
 * these steps, and _displayed records which of the two ran last.
 */
package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.common.printing.CrossReferenceTableAdadpter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.operationresultviews.ITabView;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

/**
 * Panel that shows the cross references of a PG 2002 Project
 */
public class CrossReferencePanel extends JPanel implements ITabView, java.util.Observer,IBooleanObserver
{
	private PGOutputWin _outWin;
	/**
	 * Created on the first call to get() and reused after that.
	 */
	private static CrossReferencePanel _instance = null;

	private CrossReferenceTable _crossRefTable;
	private CrossReferenceModel _crossRefModel;
	
	private static final String TITLE = PilzResourceManager.instance().getResourceString("CR_TITLE");
	/**
	 * Set by showCrossRefPanel and cleared by hideCrossRefPanel.
	 */
	private boolean _displayed = false;

	public CrossReferencePanel()
	{
		PGMainFrame pgMainFrame = ((PGMainFrame)PGMainFrame.instance());
		_outWin = pgMainFrame.getOutputWindow();
		refresh();
	}
	
	/**
	 * Reads the mode from the current model, so it must run after refresh has built both the model
	 * and the table. SSNR mode gives the first column width 80.
	 */
	private void setTableAttributes(){
		TableColumnModel colAttributes = _crossRefTable.getColumnModel();
		if(_crossRefModel.isSSNRQuery()){
			colAttributes.getColumn(0).setPreferredWidth(80);
			colAttributes.getColumn(1).setPreferredWidth(120);
			colAttributes.getColumn(2).setPreferredWidth(120);
			colAttributes.getColumn(3).setPreferredWidth(120);
			colAttributes.getColumn(4).setPreferredWidth(120);
			colAttributes.getColumn(5).setPreferredWidth(120);
			colAttributes.getColumn(6).setPreferredWidth(120);
		}
		else{
			colAttributes.getColumn(0).setPreferredWidth(120);
			colAttributes.getColumn(1).setPreferredWidth(120);
			colAttributes.getColumn(2).setPreferredWidth(120);
			colAttributes.getColumn(3).setPreferredWidth(120);
			colAttributes.getColumn(4).setPreferredWidth(100);
			colAttributes.getColumn(5).setPreferredWidth(100);
			colAttributes.getColumn(6).setPreferredWidth(100);
		}
	}

    /**
     * Delivers the singleton instance of the cross reference panel and creates
     * it if it's not already available.
     * @return The cross reference panel instance.
     */
	 
	public static CrossReferencePanel get() {
		 if(_instance == null) {
				_instance = new CrossReferencePanel();
		}
		return _instance;
	}
	  
	/**
	 * Function to hide the cross reference panel if it exists.
	 *
	 */
	public static void closeCrossRefPanel(){
		// Does nothing when the panel has never been created.
		if(_instance != null){
			_instance.hideCrossRefPanel();
		}
	}
	public void createTable() {
		
	}

	/*
	 * Overridden method from ITabView interface
	 */
	 
	public void addMessage(CodeBlockError error, long id) {
		//do nothing
	}

	/*
	 * Overridden method from ITabView interface
	 */
	 
	public void addMessage(String text, long id) {
		//do nothing
	}

	public void clear() {
		// no need to do something here
	}

	public void executeAction(String cmd) {
		// do nothing
	}

	/**
	 * Returns the table built by the most recent refresh.
	 */
	public JComponent getDisplayedComponent() {
		return _crossRefTable;
	}
	
	public Enumeration<?>  getLines() {
		return null;
	}

   /**
    * Calls super's method.
    * @param setVisible True or False
    */
    
   public void setVisible(boolean setVisible)
   {
       super.setVisible(setVisible);
   }    	
	
	/**
	 * Removes this panel's tab from the output window
	 * @return result of the removal
	 */
	
  public boolean removeTab(){
    PGMainFrame pgMainFrame = (PGMainFrame)PGMainFrame.instance();
    PGOutputWin outputWin = pgMainFrame.getOutputWindow();
    return outputWin.removeTab(this);
  }
  
  /**
 	 * Implementation for the PrintOutput
 	 */
	  public Vector<CrossReferenceTableAdadpter> getPrintAdapters()
	  {
	  	// Names the current table after the title resource and wraps it in a single print adapter.
	  	Vector<CrossReferenceTableAdadpter> printablelist = new Vector<CrossReferenceTableAdadpter>();
	  	CrossReferenceTableAdadpter p2iPrinterAdaptor = null;
	  	
	  	String name = PilzResourceManager.instance().getResourceString("CR_TITLE");
	  	_crossRefTable.setName(name);
	  	p2iPrinterAdaptor = new CrossReferenceTableAdadpter(_crossRefTable, PGPrintManager.getInstance());
	  	p2iPrinterAdaptor.setPageName(name);
	  	printablelist.add(p2iPrinterAdaptor);
	  	return printablelist;  	
	  }
	  /**
	 	 * method required for refrence in printing
	 	 * @return reference for table.
	 	 */
	 	public CrossReferenceTable getCrossRefTable()
	 	{
	 		return _crossRefTable;
	 	}
	
	/**
	 * refresh replaces the model and the table on every call, so the component returned by
	 * getCrossRefTable changes after each show.
	 */
	public void showCrossRefPanel()	{
		refresh();
		
		// Removes the old tab and detaches the observer before they are added again below.
		if(_displayed)
			hideCrossRefPanel();	
		_crossRefModel.update();

		_outWin.selectTab(this,TITLE);
		_outWin.setVisible(true);
		this.setVisible(true);
		Application.instance().getStateManager().getState("INTELOUTPUT_WINDOW").attach(this);
		
		_displayed = true;
		PilzStateManager.getSoleInstance().getState("CRTABLE_FOCUSSED").setState(true);	
	}
	
	public void hideCrossRefPanel()	{
		removeTab();
		this.setVisible(false);
		Application.instance().getStateManager().getState("INTELOUTPUT_WINDOW").detach(this);
	
		_displayed = false;
		PilzStateManager.getSoleInstance().getState("CRTABLE_FOCUSSED").setState(false);
	}
	
	public void update(IBooleanSubject subject) {
	}


	/**
	 * Also runs from the constructor, so a table exists before the panel is first shown.
	 */
	public void refresh(){
		_crossRefModel = new CrossReferenceModel();
		_crossRefTable = new CrossReferenceTable(_crossRefModel);
		_crossRefTable.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
		_crossRefTable.setForeground(PGApplicationDefaults.getSoleInstance().getFontColor());
		setTableAttributes();
	}
	
	public void update(Observable o, Object arg) {
	}

	public boolean isDisplayed(){
		return _displayed;
	}
}
