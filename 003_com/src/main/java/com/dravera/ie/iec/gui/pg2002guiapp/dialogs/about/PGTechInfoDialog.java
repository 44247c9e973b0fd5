/*
 * Shows a modal table of component names and versions, plus the current exclusivity mode, with OK
 * and help buttons. createInputPane wraps createMiddlePanel, which builds a fresh
 * VersionTableModel, writes the application's current exclusivity into its last row, and shows the
 * model in a read-only table inside a scroll pane. The model fills its rows when it is created, so
 * values read then, such as the Java version, stay fixed for that model instance.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.about;

import com.dravera.ie.common.PCFVersion;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Internal: Technical information dialog
 */
public class PGTechInfoDialog extends BaseDialog {


/**
 * PGTechInfoDialog constructor
 */
protected PGTechInfoDialog(Frame owner, String title)
{
	// The main frame singleton is the owner; the owner argument is not passed on.
	super((PilzMainFrame)PilzMainFrame.instance(), title, (short) 0, true,
		ResUtils.getNonResStr( "HELPTAG_DIA_TECHINFO" ), ResUtils.getHelpLocation());

	setModal(true);


	// Size is set before center() because centring uses getSize(): on a 1920 by 1080 screen this
	// gives (772, 415).
	this.setSize(375, 250);
	this.setResizable(false);
	center();
}

/**
 * PGTechInfoDialog center
 */
protected void center()
{
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	setLocation((dim.width - getSize().width) / 2,
		(dim.height - getSize().height) / 2);
}

/**
 * PGTechInfoDialog getTableModel
 */
public TableModel getTableModel()
{
	// Returns a new model on each call, so any change made through it affects only that instance.
	return new VersionTableModel();
}

/**
 * Returns the resource string for the given key.
 *
 * @param key - Key for which value in the Resource word needs to
 *		be fetched
 * @param isModifiable - denotes whether the key can be modified(TRUE) or not(FALSE)
 * @return Value from the Resource word
 */
public String getNonResStr( String key, boolean isModifiable ){
	return PilzResourceManager.instance().getResourceString( key, isModifiable );

}

/**
 * PGTechInfoDialog button pane
 */
public Component createButtonPane()
{

   	// The empty label at column 0 holds the only weight, which pushes OK (column 1) and help
   	// (column 2) to the right.
   	JRootPane root=this.getRootPane();
	JPanel subpane = new JPanel();
	GridBagLayout gridbag;
	GridBagConstraints c;
	String btnOKLabel;

    gridbag = new GridBagLayout();
    c = new GridBagConstraints();

    btnOKLabel = ResUtils.getResString("OK");

	Pilz_JButton btnOK = new Pilz_JButton(btnOKLabel, "", "");

	btnOK.addActionListener(new PGTechInfoDialog.buttonOKActionListener());

	// Enter triggers OK, which disposes the dialog.
	root.setDefaultButton(btnOK);


	// set gridbag layout
    subpane.setLayout(gridbag);

	c.gridx = 0;
	c.gridy = 0;
	c.weightx=.1;

	JLabel dummyLabel=new JLabel("");
	gridbag.setConstraints(dummyLabel, c);
	subpane.add(dummyLabel);


	c.gridx = 1;
	c.weightx=0;
	c.insets=new Insets(0, 0, 0, 3);
	c.anchor = GridBagConstraints.WEST;
	gridbag.setConstraints(btnOK, c);
	subpane.add(btnOK);

	c.gridx = 2;
	c.insets=new Insets(0, 3, 0, 0);
	// Places btnHelp in column 2; insets carry over from the reused constraints object except
	// where reset here.
	gridbag.setConstraints(btnHelp, c);
	subpane.add(btnHelp);

	return subpane;

}

/**
 * PGTechInfoDialog middle panel
 */
protected Component createMiddlePanel()
{
	JPanel pane = new JPanel(new BorderLayout());

	// The model is kept so that the exclusivity row can be changed before the table is built on
	// it.
	VersionTableModel vModel = (VersionTableModel)getTableModel();
	// get exclusivity modes to display
    String exclusivity;
    // An empty result selects the resource text for none; any other value is upper-cased into a
    // key, so "abc" looks up EXCLUSIVITY_ABC.
    exclusivity = IApp.singleton.getInstance().GetExclusivity("");

    // display exclusivity name only if data applies
    if(exclusivity.equals(""))
    {
		exclusivity = ResUtils.getResString("ABOUT_TECHINFO_DIALOG_EXCLUSIVITY_NONE");
	}
	else
	{
		exclusivity = ResUtils.getNonResStr("EXCLUSIVITY_" + exclusivity.toUpperCase());
	}

	// Finds the row by its name column, which equals EXCLUSIVITY_NAME, and replaces its "None"
	// placeholder.
	vModel.setValueByTitle(exclusivity, vModel.getEXCLUSIVITY_NAME());

	Pilz_JTable table = new Pilz_JTable("","",vModel);

	table.setShowHorizontalLines(true);

	table.setShowVerticalLines(false);

	table.setRowSelectionAllowed(true);

	table.setColumnSelectionAllowed(false);

	table.setDragEnabled(false);


	// Disabling the table blocks user input, so cells change only through setValueAt calls in
	// code.
	table.setEnabled(false);

    String Name = table.getColumnName(0);
    String Version = table.getColumnName(1);

	JScrollPane scrollPane = new JScrollPane(table);
	scrollPane.getViewport().setBackground(Color.WHITE);
	// Both scroll bars are always shown, whatever the content size.
	scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

	int InfoDialogWidth = scrollPane.getPreferredSize().width;
	pane.add(scrollPane, BorderLayout.CENTER);

	return pane;


}

/**
 * PGTechInfoDialog input pane
 */
public Component createInputPane()
{
	JPanel mainPanel = new JPanel(new BorderLayout());

	mainPanel.add(createMiddlePanel(), BorderLayout.CENTER);
    return mainPanel;
}


public void processHelpAction() {
	launchHelp();
}


/**
* PGTechInfoDialog process action - ok button.
*/
public void processOKAction()
{
	super.dispose();
}

/**
* PGTechInfoDialog action for OK button.
*/
class buttonOKActionListener implements ActionListener
{
public void actionPerformed(ActionEvent e){
	processOKAction();
}
}
/**
 * PGTechInfoDialog table model
 */
protected class VersionTableModel extends AbstractTableModel
{


/**
 * Field initializers run in textual order, so these must stay above rowData, which reads them when
 * it is built.
 */
private final String EXML_VERSION="2.2";
private final String TABLELAYOUT_VERSION = "1.0";
private final String GUI_VERSION = ResUtils.getResString("BUILD_NUMBER_GUI");
private final String MT_VERSION = ResUtils.getResString("BUILD_NUMBER_MT");
private final String JDFP_VERSION =
	ResUtils.getResString("ABOUT_TECHINFO_DIALOG_UNKNOWN_VERSION");
private final String EXCLUSIVITY_NAME =
	ResUtils.getResString("ABOUT_TECHINFO_DIALOG_EXCLUSIVITY_NAME");
private final String GUI_NAME = "PSS WIN-PRO GUI";
private final String MT_NAME = "PSS WIN-PRO MT";
private final String JRE_NAME = "Java JRE";

PCFVersion version = new PCFVersion();
String vers = version.constructBuildString();


/**
 * Column headers are read once, when the model is created.
 */
Object columnNames [] = {getNonResStr("ABOUT_TECHINFO_DIALOG_TABLE_NAME", true),
                         getNonResStr("ABOUT_TECHINFO_DIALOG_TABLE_VERSION", true) };

// Not a constant because the Java version is read at runtime
Object rowData [][] = {{JRE_NAME,System.getProperty("java.version") },
					 {GUI_NAME,GUI_VERSION},
					 {MT_NAME,MT_VERSION},
					 {"EXML.jar",EXML_VERSION },
					 {"PCF.jar",vers},
					 {"JDockFloatPro.jar",JDFP_VERSION},
					 {"TableLayout.jar",TABLELAYOUT_VERSION},
					 {EXCLUSIVITY_NAME,"None"}
					};

public String getColumnName (int column)
{
	// Valid columns are 0 (name) and 1 (version); other indexes throw from the array access.
	return columnNames[column].toString();
}

public int getRowCount()
{
	return rowData.length;
}

public int getColumnCount()
{
	return  (columnNames.length);
}

public Object getValueAt (int row, int column)
{
	return rowData[row][column];
}

public boolean isCellEditable(int row, int col)
{
	return true;
}

/**
 * Writes in place and fires a cell update so an attached table repaints that cell.
 */
public void setValueAt(Object value, int row, int col)
{
		rowData[row][col] = value;
        fireTableCellUpdated(row, col);
}



/**
 * Scans every row and updates column 1 of each row whose name equals title; if none match, nothing
 * changes.
 */
public void setValueByTitle(String value, String title)
{
	for(int i=0;i<getRowCount();i++)
	{
		if(getValueAt(i,0).equals(title))
		{
			setValueAt(value,i,1);
		}
	}
}

public String getEXCLUSIVITY_NAME()
{
	return EXCLUSIVITY_NAME;
}


} // end class VersionTableModel


}
