/*
 * Builds a five-column block table (name with icon, short symbol, CRC in hex, date, time) for the
 * current or the foreign project. Every panel method calls createDetails, which replaces the
 * shared FileDetailsPanel with a new one and returns one row per block, then initialises that
 * panel with the rows and returns it. The whole-project view switches the project's FS/ST mode to
 * gather both sets and then switches it back. The table accessors read the panel built last, so a
 * panel method must run before them.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGBlockPropertiesFactory;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;

import images.Images;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PSSFileDetailsPanel 
{
	/**
	 * Mode captured once at construction; it selects which foreign block list is read, even if the
	 * operation mode changes later.
	 */
	private boolean bFSMode;
	private FileDetailsPanel _fileDetailsPanel;
	private LinkedHashMap _allBlockProperties;

	public PSSFileDetailsPanel()
	{
		Application.instance().getAppOperationMode();
		bFSMode = AppOperationMode.FSmode.getState();
 		_allBlockProperties = new LinkedHashMap() ;
	
	}
 
	/**
	 * This method creates <code>JPanel</code> containing  <code>FileDetailsPanel</code>
	 * which has the  list of Current project blocks i.e. those in the Current project..
	 * @return <code>JPanel</code>
	 */
	public JPanel createCurrentProjectBlocksPanel()
	{
		Vector data = createDetails(true);
	
	    _fileDetailsPanel.init(data) ;

		return _fileDetailsPanel;
	}	

	/**
	 * This method creates <code>JPanel</code> containing  <code>FileDetailsPanel</code>
	 * which has the  list of Foreign project blocks i.e. those in the Foreign project.
	 * @return <code>JPanel</code>
	 */
	public JPanel createForeignProjectBlocksPanel()
	{
		Vector data = createDetails(false);
	
	    _fileDetailsPanel.init(data) ;

		return _fileDetailsPanel;
	}	
	
	/**
	 * This method returns JTable of the BOB Dir 
	 * @return <code>JTable</code>
	 */
	public JTable getDirofBlocksTable()
	{
		return _fileDetailsPanel.getTable();
	}

	
	/**
	 * This method returns a panel listing the current project blocks of both modes
	 * @return <code>JPanel</code>
	 */
	public JPanel getWholeCurrentProjectPanel()
	{
		Vector data = createDetails(true);
		// changeMode switches to the other mode and returns 0 on success, and only then are that
		// mode's blocks appended. The second createDetails call replaces _fileDetailsPanel, so the
		// rows from both passes go into the newer panel.
		if( changeMode() == 0L)
		{
			data.addAll(createDetails(true));
		}
		// Switches once more to return the project to the starting mode; this runs whether or not
		// the first switch succeeded.
		changeMode();
		_fileDetailsPanel.init(data) ;

		return _fileDetailsPanel;
	}

	public int[] getSelectedRows()
	{
		return _fileDetailsPanel.getSelectedRows();
	}

	public TableModel getModel()
	{
		return _fileDetailsPanel.getModel();

	}


	private Vector createDetails(boolean isCurrentProject)
	{
 		Vector blocksDetailList = null;

		// A new panel is made on each call, so the previous table and its selection are dropped.
		_fileDetailsPanel = new FileDetailsPanel(setupColDefs());

		blocksDetailList  = new Vector();

		ListIterator blocksIterator=null;

		if(isCurrentProject)
		{
			blocksIterator=Application.instance().getProject().GetBlockListIds().getBlockIds().listIterator();
		}
		else
		{
			// Foreign blocks come from the list for the mode held in bFSMode, not the project's
			// current mode.
			blocksIterator = Application.instance().getProject().GetForeignBlockListIds(bFSMode).getBlockIds().listIterator();
		}
		
		while(blocksIterator.hasNext())
		{
			Vector row= new Vector();
			IBlockProperties blockProperties=new IBlockProperties();

			IBlockID blockID=(IBlockID)blocksIterator.next();
			short blockNumber=blockID.get_usBlockId();

			BlockPropertiesAdapter adapter = new BlockPropertiesAdapter(blockNumber);
			
			// Current-project properties come from the properties factory by block ID; foreign
			// ones come from the project by block number.
			if(isCurrentProject)
			{
				blockProperties = PGBlockPropertiesFactory.getSoleInstance().getBlockProperties(blockID);
			}

			else
			{
				blockProperties=Application.instance().getProject().GetForeignBlockProperties(blockNumber);
			}

			row.add (_fileDetailsPanel.createNameCell((blockProperties.get_strBlockName()), 
				adapter.getIcon(), 
  			    adapter.isBlockFS()));
			
			// The index given with each details cell (1 to 4) matches its column position in
			// setupColDefs.
			row.add (_fileDetailsPanel.createDetailsCell(blockProperties.get_wcShortSymbol(), 1));

            short crcAsShort=blockProperties.get_usCRC();
			String crcAsHex=PGApplicationDefaults.getSoleInstance().getHexRepresentation(crcAsShort);
			
			row.add (_fileDetailsPanel.createDetailsCell(crcAsHex, 2));

			long longDate=blockProperties.get_ulDateTime();

			// The stored value is taken as seconds and Date needs milliseconds: 86400 becomes
			// 86400000, one day after the epoch.
			long longDateInMilliSecods = longDate * 1000;
			Date dateAndTime= new Date(longDateInMilliSecods);
			// Both formats use the default locale and style, so the shown text depends on platform
			// settings.
			DateFormat dateFormat=DateFormat.getDateInstance();
			DateFormat timeFormat=DateFormat.getTimeInstance();

        	short blockType = blockID.getBlockCategory();

			// only blocks of category 33 or 35 show date and time
			if (blockType == 33 ||
				blockType == 35)
			{
				row.addElement (_fileDetailsPanel.createDetailsCell(dateFormat.format(dateAndTime), 3));
				row.addElement (_fileDetailsPanel.createDetailsCell(timeFormat.format(dateAndTime), 4));
			}

			else
			{
				// Other categories still get two empty cells, so every row keeps five columns.
				row.addElement (_fileDetailsPanel.createDetailsCell("", 3));
				row.addElement (_fileDetailsPanel.createDetailsCell("", 4));				
			}

			blocksDetailList.addElement(row);
		}

		return blocksDetailList;
	}

	

	private Vector<ColumnDefinition> setupColDefs()
	{
		Vector colDefs = new Vector();

		// The order of these definitions fixes the column indexes used in createDetails.
		colDefs.addElement(new ColumnDefinition("Block Name", 15, 4, getModeIcon()));
		colDefs.addElement(new ColumnDefinition("Short Symbol", 20));
		colDefs.addElement(new ColumnDefinition("CRC", 10));
		colDefs.addElement(new ColumnDefinition("Date", 14));
		colDefs.addElement(new ColumnDefinition("Time", 10));

		return colDefs;
	}

    /**
     * Reads the operation mode at call time rather than bFSMode, and loads the icon image from the
     * Images class resources.
     */
    private ImageIcon getModeIcon()
    {
		Application.instance().getAppOperationMode();
    	if(AppOperationMode.FSmode.getState() == false)
    	{
			return new ImageIcon(Images.class.getResource("Block.gif"));
    	}
    	else
    	{
			return new ImageIcon(Images.class.getResource("BlockFS.gif"));
    	}      
   
	}
	
	/**
	 * Switches the project between FS and ST and returns the status of the set call; callers treat
	 * 0 as success.
	 */
	private long changeMode()
	{
		long sucess = 0L;
		if(Application.instance().getProject().IsFS())
		{
			sucess = Application.instance().getProject().SetSTmode();
		}
		
		else if(Application.instance().getProject().IsFS() == false)
		{
			sucess = Application.instance().getProject().SetFSmode();
		}
		
		return sucess;
	}
	
}
