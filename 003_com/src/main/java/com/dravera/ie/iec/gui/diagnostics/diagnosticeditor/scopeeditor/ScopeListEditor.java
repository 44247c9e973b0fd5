package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.IListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticPredefinedItemBaseTable;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticPredefinedItemBaseTableModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticUserDefinedItemBaseTable;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table.DiagnosticUserDefinedItemBaseTableModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableHeaderUI;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableRowHeader;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableUpperLeftComponent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * This class allows the editing of the predefined and user-defined diagnostic scopes.<BR>
 */

public class ScopeListEditor extends JPanel implements IListEditor 
{		
    private static final long serialVersionUID = 5575496385335061398L;
    private DiagnosticPredefinedItemBaseTable _predefinedScopeTable;
    private DiagnosticPredefinedItemBaseTableModel _predefinedScopeModel;
    private DiagnosticUserDefinedItemBaseTable _userDefinedScopeTable;
	private DiagnosticUserDefinedItemBaseTableModel _userDefinedScopeModel;
	private JScrollPane _userTableScroll;	
	private JScrollPane _pilzTableScroll;
	/**
	 * This flag is a static shared by every instance, and getTable chooses between the two tables
	 * by its value alone. It is not set anywhere in this class.
	 */
	public static boolean PREDEFINED_TABLE_FOCUSED = false;
	private Collection _predefinedScopes;
	private Collection _userScopes;	
	private final Component _parentContainer;
	private Box _mainBox;
	private DiagnosticEditorModel _model;
	
	//variables for controlling the list editor specifics
	public static int ALLOWABLE_PREDEFINED_RANGES = 15;
	/**
	 * These bounds are public and mutable, and they are read while init runs. Changing them
	 * afterwards does not re-split scopes that have already been loaded.
	 */
	public static int FIRST_USERDEFINED_INDEX = 4;
	public static int LAST_USERDEFINED_INDEX = 18;
	
		
	/**
	 * The ctor
	 * @param parentContainer The parent component passed on to the predefined table model.
	 */
	public ScopeListEditor( Component parentContainer )
	{	
		//call super
		super();
		
		//save off dialog
		_parentContainer = parentContainer;
		
		//set the border
        CompoundBorder cb = new CompoundBorder( new EmptyBorder(12, 12, 12, 12), BorderFactory.createTitledBorder("") );
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBorder(cb);
		
		_predefinedScopes = new ArrayList();
		_userScopes = new ArrayList();
		init();
	}	


	/**
	 * Initialize the dialog components.
	 */
	public void init()
	{
		//box to provide a layout with nice vertical alignment
		_mainBox = new Box(BoxLayout.Y_AXIS);
		_mainBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		
		//get the information from the controller first
		Collection entireRangeList = DiagnosticManager.instance().getPvisAdapter().getEntireRangeList();
		Iterator entireRangeListI = entireRangeList.iterator();
		while( entireRangeListI.hasNext() )
		{
			//get the next scope
			PgRange nextScope = (PgRange) entireRangeListI.next();
			
			// Codes 4 through 18 inclusive (15 codes) go to the user-defined table; every other
			// code, including 0 to 3 and anything above 18, is treated as predefined.
			if( (nextScope.getCode() >= FIRST_USERDEFINED_INDEX ) && 
				(nextScope.getCode() <= LAST_USERDEFINED_INDEX) )
			{
				//add as userdefined
				_userScopes.add(nextScope);
			}
			else 
			{
				//add a predefined
				_predefinedScopes.add(nextScope);
			}
		}
		
		//if there is not enough room for all the predefined scopes
		if( _predefinedScopes.size() < ALLOWABLE_PREDEFINED_RANGES )
		{
			//add temporarely empty predefined scopes to the row of predefined scopes to fill the gap
			for( int i=_predefinedScopes.size(); i < ALLOWABLE_PREDEFINED_RANGES; i++ ) 
			{
				//add temporarely non existent scopes
				_predefinedScopes.add(new PgRange());
			}
		}		
			
		//create the explanatory text panel at the upper part of the dialog
		JPanel tp = createExplanationTextPanel();
		_mainBox.add(tp);
		JPanel lowerCommandButtonsPanel = new JPanel(new BorderLayout());
		JPanel middlePanel = createPilzScopeTablePanel();
		lowerCommandButtonsPanel.add(middlePanel, BorderLayout.WEST);
		JPanel userPanel = createUserScopeTablePanel();
		// The two tables are linked to each other only after both panels have been built, because
		// each create method assigns its table field. Calling these before
		// createPilzScopeTablePanel or createUserScopeTablePanel would dereference null.
		_predefinedScopeTable.setUserDefinedTable(_userDefinedScopeTable);
		_userDefinedScopeTable.setPreDefinedTable(_predefinedScopeTable);
		lowerCommandButtonsPanel.add(userPanel, BorderLayout.EAST);
		_mainBox.add(lowerCommandButtonsPanel);
				
		add(_mainBox);
	}
	
	/**
	 * Returns the table model for the predefined diagnostic scopes.
	 * @return The model.
	 */
	public DiagnosticPredefinedItemBaseTableModel getPredefinedTableModel()
	{
		return _predefinedScopeModel;
	}	
	
	/**
	 * Returns the table model for the userdefined diagnostic scopes.
	 * @return The model.
	 */
	public DiagnosticUserDefinedItemBaseTableModel getUserdefinedTableModel()
	{
		return _userDefinedScopeModel;
	}		
	
	/**
	 * Splits the given resource text at line breaks
	 * and returns a vector containing each token.
	 * 
	 * @param resourceID The resource text to split.
	 * @return The lines of the text.
	 */
	private static Vector getTokenizedResource( String resourceID )
	{
		// Each line of the resource text becomes one entry in the vector. For "a\nb" the vector
		// holds ["a", "b"].
		String[] lines = StringUtil.tokenize( resourceID, "\n" );
		Vector texts = new Vector( lines.length );
		for( int i = 0; i < lines.length; i++ )
		{
			texts.add( lines[ i ] );
		}
		return texts;
	}

	/**
	 * Method that sets the model in the specific tables
	 * @param model The model for the tables
	 */
	public void setMiddleLayerModel(DiagnosticEditorModel model)
	{
		_predefinedScopeModel.setDiagnosticEditorModel(model);
		_userDefinedScopeModel.setDiagnosticEditorModel(model);		
	}
	
   /**
	* Creates a JPanel containing the explanation text.
	*
	* @return JPanel
	*/
	private JPanel createExplanationTextPanel()
	{
	   return DlgUtil.getLayedOutMessagePane( getTokenizedResource( ResUtils.getResString("SCOPE_EDITOR_DESCRIPTION") ) );
	}

	/**
	 * Creates a panel containing the table to edit the predefined scope descriptions.
	 * 
	 * @return The panel containing the table.
	 */
	private JPanel createPilzScopeTablePanel()
	{
		//create containing panel
		JPanel tablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		// _model is never assigned in this class, so both table models start with a null editor
		// model until setMiddleLayerModel is called.
		_predefinedScopeModel = new DiagnosticPredefinedItemBaseTableModel( _predefinedScopes, _parentContainer, true);  
		_predefinedScopeModel.setDiagnosticEditorModel( _model);		
		_predefinedScopeTable = new DiagnosticPredefinedItemBaseTable(_predefinedScopeModel);
		_pilzTableScroll = new JScrollPane(_predefinedScopeTable);
		_pilzTableScroll.setPreferredSize(new Dimension(359, 386));
									
		// setupTable runs after the table is wrapped in its scroll pane. The row header and corner
		// below are built from the configured table.
		_predefinedScopeTable.setupTable();			
		
		JViewport jv = new JViewport();
		jv.setView(new ItemTableRowHeader(_predefinedScopeTable));
		
		//let the scroll pane know about the row header
		_pilzTableScroll.setRowHeaderView(jv);

		//create and add the upper left component to show the correcsp. row type
		ItemTableUpperLeftComponent ul = new ItemTableUpperLeftComponent(_predefinedScopeTable);
		_pilzTableScroll.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, ul);	
		_predefinedScopeTable.getTableHeader().setUI(new ItemTableHeaderUI());

		//add the table scroll pane to the containing panel
		tablePanel.add(_pilzTableScroll);

		//return to caller
		return tablePanel;
	}
	
	private JPanel createUserScopeTablePanel()
	{
		//create containing panel
		JPanel tablePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));	
		
		_userDefinedScopeModel = new DiagnosticUserDefinedItemBaseTableModel(_userScopes, true);  
        _userDefinedScopeModel.setDiagnosticEditorModel(_model);		
		_userDefinedScopeTable = new DiagnosticUserDefinedItemBaseTable(_userDefinedScopeModel);
		_userTableScroll = new JScrollPane(_userDefinedScopeTable);	
		_userTableScroll.setPreferredSize(new Dimension(359, 386));
		
		_userDefinedScopeTable.setupTable();			
		
		JViewport jv = new JViewport();
		jv.setView(new ItemTableRowHeader(_userDefinedScopeTable));
		
		//let the scroll pane know about the row header
		_userTableScroll.setRowHeaderView(jv);		
		
		
		//create and add the upper left component to show the correcsp. row type
		ItemTableUpperLeftComponent ul = new ItemTableUpperLeftComponent(_userDefinedScopeTable);
		_userTableScroll.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, ul);	
		_userDefinedScopeTable.getTableHeader().setUI(new ItemTableHeaderUI());		

		//add the user table scroll to the containing panel
		tablePanel.add(_userTableScroll);

		//return to caller
		return tablePanel;		
	}

	/**
	 * Save the changes
	 */
	public void save()
	{
		//make sure the editabled cells are saved
		//where commmon collection object that stores the scopes is in effect
		_predefinedScopeTable.editingStopped(null);
		// Pending cell edits are committed before the models save, so any value still in an open
		// editor is included in the save.
		_userDefinedScopeTable.editingStopped(null);
		
		//invoke the table models save method
		_predefinedScopeModel.save();
		_userDefinedScopeModel.save();
	}

	/* (non Javadoc)
	 * @see com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.IListEditor#getTable()
	 */
	public PilzGenericTable getTable()
	{
		// Returns the predefined table only when the shared static flag is set; otherwise the
		// user-defined table is returned.
		if( PREDEFINED_TABLE_FOCUSED )
		{
			return _predefinedScopeTable;
		}
		else 
		{
			return _userDefinedScopeTable;
		}
	}	
		

}
