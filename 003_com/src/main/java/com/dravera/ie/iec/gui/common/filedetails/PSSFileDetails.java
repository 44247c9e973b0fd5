package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.util.WaitCursor;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * This class is the facade class  for the package "com.dravera.ie.iec.gui.common.filedetails" which 
 * represents list of blocks  as a JTable.This class  acts 
 * as the client to the "concrete " classes in this package.
 */

public class PSSFileDetails
{
	
	/**
	 * Replaced on each createPanel call; all the getters and setters below act on the latest panel
	 * and throw NullPointerException if no panel was created yet.
	 */
	private AbstractFileDetailsPanel _blockDetails;
	/**
	 * Never reset to false, so once set it applies to every panel created afterwards.
	 */
	private boolean isProjectOnline =  false;

	/**
	 * This method creates <code>JPanel</code> containing the list of blocks  
	 * selected by the panel mode as a JTable
	 * @param int panelMode
	 * @return <code>JPanel</code>
	 */
	public JPanel createPanel(int panelMode)
	{
		// The wait cursor is started before the panel is built and stopped only after createPanel
		// returns, so an exception leaves the timer running.
		startWait();

		// Modes 1 to 8 each pick a panel; any other value keeps the previous panel, or throws
		// NullPointerException at first use if none exists.
		if(panelMode == 1)
		{
			_blockDetails = new CurrentProjectFSPanel();
		}

		if(panelMode == 2)
		{
			_blockDetails = new CurrentProjectSTPanel();

		}

		if(panelMode == 4)
		{	
			_blockDetails = new ForeignProjectFSPanel();
		}

		if(panelMode == 5)
		{
			_blockDetails = new ForeignProjectSTPanel();
		}

		if(panelMode == 3)
		{
			_blockDetails = new WholeCurrentProjectPanel();
		}
					
		if(panelMode == 6)
		{
			_blockDetails = new WholeForeignProjectPanel();
		}

		if(panelMode == 7)
		{
			_blockDetails = new PGImportFSPanel();
		}
		
		if(panelMode == 8)
		{
			_blockDetails = new PGImportSTPanel();
		}
		

		// Must run before createPanel so the panel builds its data in online form.
		if (isProjectOnline)
		{
			_blockDetails.setOnlineProject();
		}

		JPanel dataPanel = _blockDetails.createPanel();

		stopWait();

		return dataPanel;
	}

	
		
	public JPanel createPanel(int panelMode, String[] ignoredNames)

	{
	  startWait();
	  // Only modes 1 to 6 exist here; modes 7 and 8 keep the previous panel.
	  if(panelMode == 1)
	    {
	      _blockDetails = new CurrentProjectFSPanel(ignoredNames);
	    }

	  if(panelMode == 2)
	    {
	      _blockDetails = new CurrentProjectSTPanel(ignoredNames);
		    
	    }
	  
	  if(panelMode == 4)
	    {	
	      _blockDetails = new ForeignProjectFSPanel(ignoredNames);
	    }

	  if(panelMode == 5)
	    {
	      _blockDetails = new ForeignProjectSTPanel(ignoredNames);
	    }

	   if(panelMode == 3)
	    {
	      _blockDetails = new WholeCurrentProjectPanel(ignoredNames);
	    }

	  if(panelMode == 6)
	    {
	      _blockDetails = new WholeForeignProjectPanel(ignoredNames);
	    }

	  if (isProjectOnline)
	  {
		  _blockDetails.setOnlineProject();
	  }


	  JPanel dataPanel = _blockDetails.createPanel();	  

	  stopWait();

	  return dataPanel;
	}

	/**
	 * Unlike the other overloads, this one does not start or stop the wait cursor.
	 */
	public JPanel createPanel(int panelMode, short[] ids)	
	{
	  // Only modes 1 to 6 exist here; modes 7 and 8 keep the previous panel.
	  if(panelMode == 1)
	    {
	      _blockDetails = new CurrentProjectFSPanel(ids);
	    }
	  
	  if(panelMode == 2)
	    {
	      _blockDetails = new CurrentProjectSTPanel(ids);
	      
	    }
	  	 if(panelMode == 4)
	       {
		     _blockDetails = new ForeignProjectFSPanel(ids);
	       }

		if(panelMode == 5)
	       {
		     _blockDetails = new ForeignProjectSTPanel(ids);
	       }

		 if(panelMode == 3)
		  {
			  _blockDetails = new WholeCurrentProjectPanel(ids);
		  }

		 if(panelMode == 6)
		  {
		      _blockDetails = new WholeForeignProjectPanel(ids);
		  }	  

	if (isProjectOnline)
	{
	  _blockDetails.setOnlineProject();
	}
	  return _blockDetails.createPanel();	  
	}

	public JPanel createPanel(int panelMode, String[] ignoredNames, short[] ids)	
	{
	  startWait();
	  // Only modes 1 to 6 exist here; modes 7 and 8 keep the previous panel.
	  if(panelMode == 1)
	    {
	      _blockDetails = new CurrentProjectFSPanel(ignoredNames, ids);
	    }

	  if(panelMode == 2)
	    {
	      _blockDetails = new CurrentProjectSTPanel(ignoredNames, ids);
		    
	    }
	  
	  if(panelMode == 4)
	    {	
	      _blockDetails = new ForeignProjectFSPanel(ignoredNames, ids);
	    }

	  if(panelMode == 5)
	    {
	      _blockDetails = new ForeignProjectSTPanel(ignoredNames, ids);
	    }

	   if(panelMode == 3)
	    {
	      _blockDetails = new WholeCurrentProjectPanel(ignoredNames, ids);
	    }

	  if(panelMode == 6)
	    {
	      _blockDetails = new WholeForeignProjectPanel(ignoredNames, ids);
	    }

	  if (isProjectOnline)
	  {
		  _blockDetails.setOnlineProject();
	  }
	  
	  JPanel dataPanel = _blockDetails.createPanel();	  
	  stopWait();

	  return dataPanel;
	}
	/**
	 * This method returns an <code>ArrayList</code> of the names of blocks which
	 * are selected by user
	 * @return <code>ArrayList</code>
	 */
     public ArrayList getSelectedBlockNames()
     {
		return _blockDetails.getSelectedBlockNames();
     }
	/**
	 * This method returns an <code>ArrayList</code> of type <code>BlockProperties</code>
	 * which contains  blocks selected by user
	 * @return <code>ArrayList</code>
	 */
	public ArrayList getSelectedBlocksProperties()
	{
		return _blockDetails.getSelectedBlocksProperties();
	}

	/**
	 * This method returns an <code>ArrayList</code> of type <code>Short</code>
	 * which contains  block ids of blocks selected by user
	 * @return <code>ArrayList</code>
	 */
	public ArrayList getSelectedBlocksIds()
	{
		return _blockDetails.getSelectedBlockIds();
	}

	/**
	 * This method returns an <code>ArrayList</code> of type <code>BlockProperties</code>
	 * which can be assumed to contain all block properties visible to the user.
	 * @return <code>ArrayList</code>
	 */
	public ArrayList getAllBlocksProperties()
	{
		return _blockDetails.getAllBlocksProperties();
	}

	/**
	 * This methods sets the selection state of the table rows
	 * @param boolean selected
	 */
	public void setTableRowsSelected (boolean selected )
	{
		_blockDetails.setTableRowsSelected(selected);
	}

	/**
	 * This methods registers an observer that is notified about the blocks selected by user 
	 * @param IFileDetailsSelectionObserver 
	 */
	public void setSelectionObserver(IFileDetailsSelectionObserver selectionObserver)
	{
		_blockDetails.setSelectionObserver(selectionObserver);
	}
	
	public void setEnterActionObserver(IEnterActionObserver selectionObserver)
	{
		_blockDetails.setEnterActionObserver(selectionObserver);
	}
	
	public void setEscapeActionObserver(IEscapeActionObserver selectionObserver)
	{
		_blockDetails.setEscapeActionObserver(selectionObserver);
	}
	

	public void setTableRowSelected()
	{
		_blockDetails.setTableRowSelected();
	}

	public void setFSRowsSelected()
	{
		_blockDetails.setFSRowsSelected();
	}

	public void setSTRowsSelected()
	{
		_blockDetails.setSTRowsSelected();
	}

	public JTable getTable()
	{
		// Valid only after createPanel, because the table belongs to the panel it built.
		return _blockDetails.getFileDetailsPanel().getTable();
	}

	protected void startWait()
	{
		// The cursor timer is tied to the main frame.
		WaitCursor.get().startTimer(PGMainFrame.instance());
	}
	
	protected void stopWait()
	{
		WaitCursor.get().stopTimer();
	}

	/**
	 * Marks the project as online for panels created afterwards.
	 */
	public void setOnlineProject()
	{
        	isProjectOnline = true;
	}

}
