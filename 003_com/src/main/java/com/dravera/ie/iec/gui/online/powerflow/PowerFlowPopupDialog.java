package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.TableUtility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.middletiermodel.IPflowData;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseFloatWindow;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import dsx.JDockFloatPro.DockFloatFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * <p>The PowerFlowPopupDialog displays the result of a Powerflow for the selected 
 * command.
 * </p>
 * <p>The PowerFlowPopupDialog uses a DefaultTableModel for displaying the PowerFlowData.
 * It expects an array of IPflowData[] to be inserted on the fly, one row per entry,
 * to display the powerflow result.
 * </p>
 */
public final class PowerFlowPopupDialog extends BaseFloatWindow implements IPowerFlowPopupDisplay, IBooleanObserver
{
	
	/*
	 * TODO: make a more flexible datastructure, containing CellRenderer and names
	 */
	public static final int ID_NAME=0;
	public static final int ID_ADDRESS = 1;
	public static final int ID_RLO = 2;
	public static final int ID_OPERAND=3;
	public static final int ID_ACCU=4;
	public static final int ID_ACCU_AUX=5;
	public static final int NUM_COLS=6;
	private static PowerFlowPopupDialog _instance;
  
	private JTable _table;
	private DefaultTableModel _tableModel;
	/**Contains the column names as Strings.*/ 
	private Vector _colNames = new Vector(NUM_COLS);  
  
	/**
	 * Contains the initial vector of row vectors passed to the table model.
	 */
	private Vector _data = new Vector();  
  
	private short _displayType=1;
	private TableCellRenderer _cellRenderer[] = new TableCellRenderer[NUM_COLS];
	
	/**
	 * Constructs a new PowerFlowPopupDialog and initializes its belonging 
	 * components and their data structures.  
	 */
	private PowerFlowPopupDialog()
	{
		super(
			(DockFloatFrame) PGMainFrame.instance(),
			PilzResourceManager.instance().getResourceString("CMD_NAME_INTELPOWERFLOW_VIEW"),
			3,
			new Dimension(100, 50)
			);
		
		/*
		 * setup the TableModell of this dialog
		 */
		setupDialog();
		/*
		 * activates the observer of this dialog
		 */
		PilzStateManager.getSoleInstance().getState("INTELPOWERFLOW_VIEW").attach(this);

		// The dialog registers itself as a display of the shared popup model once, when the
		// singleton is created.
		PowerFlowPopupModel.instance().addDisplay(this);
	}
  
	/**
	 * @return Returns the single instace of PowerFlowPopupDialog.
	 */
	public static PowerFlowPopupDialog instance()
	{
		// Lazy creation is not synchronized, so instance() is expected to be called on one thread,
		// such as the Swing event thread.
		if(_instance == null)
		{
			_instance = new PowerFlowPopupDialog();
		}
		return _instance;
	}
  
	/**
	 * Initializes the dialog.
	 */
	private void setupDialog()
	{
		Vector oneVector = new Vector(NUM_COLS);
		String[] colnames = new String[NUM_COLS];
		colnames[ID_NAME]=PilzResourceManager.instance().getResourceString("PowerFlowPopupDialog_Name_2");
		colnames[ID_ADDRESS]=PilzResourceManager.instance().getResourceString("PG_PF_IND_ADDR");
		colnames[ID_RLO] = PilzResourceManager.instance().getResourceString("PG_PF_RLO");
		colnames[ID_OPERAND]=PilzResourceManager.instance().getResourceString("PG_PF_OPERAND");
		colnames[ID_ACCU] = PilzResourceManager.instance().getResourceString("PG_PF_ACC");
		colnames[ID_ACCU_AUX] = PilzResourceManager.instance().getResourceString("PG_PF_AUX_ACC");  

		//adds the column names and a basic vector with empty strings.
		for(int i = 0; i < NUM_COLS; i++)
		{
			_colNames.add(colnames[i]);
			oneVector.add(new PilzStringCellData(""));  
  		}
		// The model starts with one empty row, so the table shows a blank line until the first
		// update or clear.
		_data.add(oneVector);
		
		// create a new DefaultTableModel passing the _data and the _colNames
		_tableModel = new DefaultTableModel(_data, _colNames)
		{
			// All cells are read-only; the table only displays results.
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};

		_table = new JTable(_tableModel);
		_table.setForeground(Color.BLACK);
		_table.setFocusable(false);
		_table.setBackground(Color.WHITE);
		setFocusable(false);


		/*
		 * Setting up the name column
		 */
		ColumnDefinition columnNames = new ColumnDefinition(colnames[ID_NAME],255,0);  
		columnNames.setPixelWidth(25); //pixels as width
		
		TableUtility util = new TableUtility(_table);
		util.setupStringEditor(columnNames,null,null,true, ID_NAME);

		/*
		 * The remaining columns start after the name column.
		 * index i denotes the index in the containg model -> JTable
		 */
		for (int i = ID_ADDRESS; i < NUM_COLS; i++)
		{
			columnNames = new ColumnDefinition(colnames[i],
											   255,
											   0);
			columnNames.setPixelWidth(25); //pixels.
				
			if (i == ID_RLO)
			{
				// Only columns from ID_OPERAND onward get a PowerFlowCellRenderer. Only those
				// columns follow the display type set in setPowerFlowDisplayType.
				_cellRenderer[i] = new RloCellRenderer( PowerFlowPopupModel.instance() );
			}
			else if ( i == ID_ADDRESS )
			{
				_cellRenderer[i] = new IndirectCellRenderer( PowerFlowPopupModel.instance() );
			}
			else
			{
				_cellRenderer[i] = new PowerFlowCellRenderer( PowerFlowPopupModel.instance() );
			}
			
			util.setupStringEditor(columnNames,
								   _cellRenderer[i],
								   null,
								   true,
								   i
				);
		}
	
		//set the preferred column widthof the model
		TableColumnModel theColumnModel = _table.getColumnModel();
		
		int columnNumber;
		columnNumber = ID_NAME;
		theColumnModel.getColumn(columnNumber).setPreferredWidth(40);
		columnNumber = ID_ADDRESS;
		theColumnModel.getColumn(columnNumber).setPreferredWidth(100);
		columnNumber = ID_RLO;
		theColumnModel.getColumn(columnNumber).setPreferredWidth(100);
		columnNumber = ID_OPERAND;
		theColumnModel.getColumn(columnNumber).setPreferredWidth(100);
		columnNumber = ID_ACCU;
		theColumnModel.getColumn(columnNumber).setPreferredWidth(100);
		columnNumber = ID_ACCU_AUX;
		theColumnModel.getColumn(columnNumber).setPreferredWidth(100);
		
	    
		JScrollPane scrollPane = new JScrollPane(_table,
												 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
												 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getHorizontalScrollBar().setFocusable(false);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane.getViewport().setBackground(Color.WHITE);
		add(scrollPane,BorderLayout.CENTER);
	}
  
	/**
   * Used to update the PowerFlowTable. If more rows correspond via a call 
   * to this data, the PowerFlowPopup updates all rows in a normal sequential
   * way, and afterwards clears all the remaining rows that are bigger then the 
   * ones inserted by IPflowData[].
   * If the IPflowData[] is null, clearPowerFlowData() is called and the function 
   * is exited
   */
	public synchronized void updatePowerFlow(IPflowData[] pflowData, String[] labels)
	{
		if(pflowData == null)
		{
			clearPowerFlowData();
			return; 
		}
		// A single entry that is null or has no relevant field counts as "nothing to show", and
		// the whole table is cleared instead of showing one blank row.
		if((pflowData.length == 1)
			&&
			(
				pflowData[0]==null ||
				(
					!pflowData[0].isAddress_relevant() 
					&& 
					!pflowData[0].isAKKU_relevant() 
					&& 
					!pflowData[0].isAKKU_Two_relevant() 
					&& 
					!pflowData[0].isOperand_relevant() 
					&& 
					!pflowData[0].isRLO_relevant()
	 			)
	 		)
		 )
		{
			clearPowerFlowData();
			return;
		}
		// Clears the table when every entry is null. Without this check a longer all-null array
		// would leave blank rows, since the loop below only blanks rows for nulls.
		boolean emptyRow = true;
		for (int i = 0; i < pflowData.length; i++)
		{
			if (pflowData[i] != null)
			{
				emptyRow = false;
				break;
			}
		}
		if (emptyRow)
		{
			clearPowerFlowData();
			return;
		}
		
		/*
		 * If the flag of using the default color is set to false,
		 * we reset it now.
		 */
		if ( ! PowerFlowPopupModel.instance().isDefaultColor() )
		{
			// Any gray state is reset to the default colour before new values are written, so
			// fresh data is never drawn grayed.
			PowerFlowPopupModel.instance().setDefaultColor();
		}
		
		int curNumRows = _tableModel.getRowCount();
		for(int i=0; i < pflowData.length; i++)
		{
			// null entries blank an existing row and are otherwise skipped
			if(null == pflowData[i])
			{
				if(i < curNumRows)
				{
					Vector staleRow = _tableModel.getDataVector().get(i);
					for(int k=0; k < NUM_COLS; k++)
					{
						staleRow.set(k, new PilzStringCellData(""));
					}
				}
				continue;
			}

			int j=0;
			// The row variable contains the data for each row that is written into the _tablemodel
			PilzCellData[] row= new PilzCellData[NUM_COLS];

			// first goes the label
			if ( labels != null && i < labels.length )
			{
				row[j++] = new PilzStringCellData(labels[i]);
			}
			else
			{
				row[j++] = new PilzStringCellData("");
			}
			// second goes the address
			/*
			 * If the data is address_relevant, then the String for diplay is made up
			 */
			boolean bOutputRow = isOutputRow(labels, i);
			String address="";
			if(pflowData[i].isAddress_relevant())
			{
				if ( pflowData[i].hasLowPart() )
				{
					String addressi = "" + pflowData[i].getIndirectHighPart();
					// The high part is left-padded with zeros to at least 3 digits, and the low
					// part is right-padded to at least 2. For example, high 7 and low 5 display as
					// "007.50".
					while(addressi.length()<3)
					{
						addressi = "0" + addressi;
					}
					String addresse = "" + pflowData[i].getIndirectLowPart();
					while(addresse.length()<2)
					{
						addresse = addresse + "0";
					}
					address=addressi+ "."+addresse;
				}
				else
				{
					address= "" + pflowData[i].getIndirectHighPart();
				}
			}

			// fourth goes the Operand, suppressed for output rows
			String operand = pflowData[i].isOperand_relevant() ? "" + pflowData[i].getOperand() : "";
			// Output rows never show an operand, even when the data marks it as relevant.
			if ( bOutputRow )
			{
				System.out.println("Supressing Operand");
				operand = "";
			}
			// fifth goes accu
			String accu = "";
			if(pflowData[i].isAKKU_relevant())
			{
				accu = "" + pflowData[i].getAKKU();
			}
			// sixth goes the Aux Accu
			String accuAux = "";
			if(pflowData[i].isAKKU_Two_relevant())
			{
				accuAux = "" + pflowData[i].getAKKU_Two();
			}
			// third goes the RLO
			/*
			 * If the rlo-data is init with true, then a "1" is displayed
			 * in the RLO-field, else if the RLO-data is init with false,
			 * there is a "0" displayed
			 */
			String rlo = "";
			if(pflowData[i].isRLO_relevant())
			{
				rlo = pflowData[i].isRLO_on() ? "1" : "0";
			}
			/*
			 * Sets up the next row-data
			 */
			row[j++] = new PilzStringCellData(address);
			row[j++] = new PilzStringCellData(rlo);
			row[j++] = new PilzStringCellData(operand);
			row[j++] = new PilzStringCellData(accu);
			row[j++] = new PilzStringCellData(accuAux);

			/*
			 * sets up the data row within the DataTableModel or within the Data-Vector.
			 */
			if(i < curNumRows)
			{
				// Row i of the table is overwritten in place rather than replaced. A null entry
				// blanks that row's previous contents instead.
				Vector oneRow = _tableModel.getDataVector().get(i);
				for(j=0; j< row.length; j++)
				{
					oneRow.set(j,row[j]);
				}
			}
			else
			{
				Vector aNewRow = new Vector(NUM_COLS);
				for(j=0; j< row.length; j++)
				{
					aNewRow.add(row[j]);
				}
				// addRow appends at the end of the table. If an earlier index was skipped as null
				// while it was past the current row count, later entries land one row higher than
				// their index, and the removal pass below uses indices based on the array length.
				_tableModel.addRow(aNewRow);
			}
		}// end of for loop, that treat all valid data.
		/* If the number of data is not bigger then the current number of rows,
		 * then the non-used rows must be cleared!
		 */
		int dataLength=pflowData.length;
		if(curNumRows > dataLength)
		{
			// Rows are removed from the highest index down, so removing one never shifts the
			// indices of rows still to be removed. Removal is driven by the length of pflowData,
			// null entries included, so a trailing null entry keeps a blank row from an earlier
			// call.
			for(int i=curNumRows -1; i >= dataLength; i--)
			{
				_tableModel.removeRow(i);
			}
		}
		_table.repaint(0,0,_table.getWidth(),_table.getHeight());
	}

	/**
	 * Shows or hides the dialog according to the state of the observed subject.
	 */
	public void update(IBooleanSubject subject)
	{
		// setVisible is called only when the state differs from the current visibility, which
		// avoids redundant show/hide calls.
		if (subject.getStateType().equals("INTELPOWERFLOW_VIEW") && isVisible() != subject.getState())
		{
			setVisible(subject.getState());
		}
	}
  
  /**
   * Starts the IntelPowerFlowView-Popup-Dialog
   */
  public void startPowerFlowView()
  {
  }
  
  /**
   * Stops the IntelPowerFlowView-PopUpDialog.
   * This clears all rows of the table.
   */
  public void stopPowerFlowView()
  {
	clearPowerFlowData(); 
  }
  
  /**
   * Clears the Data within the Powerflow view by removing all
   * rows of the table model.
   */
  public void clearPowerFlowData()
  {
    int numRows = _tableModel.getRowCount();
    for (int i = numRows-1; i >= 0; i--)
    {
      _tableModel.removeRow(i);
    }
  }
  
  /**
   * enables/disables the table of the view.
   */
  public void setViewEnabled(boolean enabled)
  {
    _table.setEnabled(enabled);
  }

	/**
	 * Clears the data and sets the view state to hidden.
	 */
	public void handleHiddenAction()
	{
		clearPowerFlowData();
		// Hiding is routed through the shared state, so observers, including this dialog through
		// update, stay in step.
		PilzStateManager.getSoleInstance().getState("INTELPOWERFLOW_VIEW").setState(false);

	}

	/**
	 * Sets the view state to shown.
	 */
	public void handleShownAction()
	{
		PilzStateManager.getSoleInstance().getState("INTELPOWERFLOW_VIEW").setState(true);
	}

	/**
	 * Refreshes the table in gray color
	 */
	public void setGrayColor()
	{
		PowerFlowPopupModel.instance().setGrayColor();
	}

	/**
	 * Refreshes the table in default color
	 */
	public void setDefaultColor()
	{
		PowerFlowPopupModel.instance().setDefaultColor();
	}

	/**
	 * Always returns false to show that the Dialog cannot be used for updating powerflow
	 */
	public boolean updatePowerFlow()
	{
		return false;
	}

	/**
	 * Sets the display type on all PowerFlowCellRenderers of the table.
	 */
	public void setPowerFlowDisplayType(short arg0)
	{
		// for each active renderer set the display type
		_displayType= arg0;
		// Starts at ID_ADDRESS because the name column has no renderer in _cellRenderer.
		for(int i=ID_ADDRESS; i < NUM_COLS; i++) 
		{
			if ( _cellRenderer[i] instanceof PowerFlowCellRenderer )
			{
				((PowerFlowCellRenderer)_cellRenderer[i]).setDisplayType(arg0);
			}
		}
	}

	/**
	 * Is not used for PowerFlowPopup.
	 */
	public void setGrayed(boolean arg0)
	{
	}

	protected boolean isOutputRow ( String[] labels, int iRow )
	{
		// The marker is the POWERFLOW_POPUP_OUTPUT resource text with an empty argument. A label
		// counts as an output row when it starts with that text. It is computed before the null
		// checks, so a missing labels array still loads the resource.
		String sInd = 
			ResUtils.getArgString( 
				"POWERFLOW_POPUP_OUTPUT", 
				new Object[]{ "" }
				);
		if ( labels == null )
		{
			return false;
		}
		if ( iRow >= labels.length )
		{
			return false;
		}
		// A null element inside a non-null labels array throws here.
		if  ( labels[iRow].startsWith(sInd) )
		{
			return true;
		}
		return false;
	}

	
}
