package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.common.printing.CrossReferenceTableAdadpter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

/**
 * Frame that displays the table of crossreferenced blocks. The last created
 * frame is kept and can be fetched through {@link #getInstance()}.
 */
public class CrossReferenceFrame extends PGFrame
{

	private static final long serialVersionUID = 2545347555122421568L;

	/** The cross reference frame instance */
	private static PGFrame _crossRefFrame = null;

	/** The cross reference table */
	private CrossReferenceTable _crossRefTable;

	/** The model for the table */
	private CrossReferenceModel _crossRefModel;

	/** The icon to be shown */
	private Icon _crossRefIcon = new ImageIcon(ClassLoader.getSystemResource("images/cross_ref_list.gif"));

	/**
	 * Constructor. Creates the read-only frame and marks the cross reference
	 * table as focussed.
	 * 
	 * @param closable
	 * @param resizable
	 * @param iconifiable
	 * @param maximizable
	 */
	private CrossReferenceFrame(boolean closable, boolean resizable, boolean iconifiable, boolean maximizable)
	{
		super(PilzResourceManager.instance().getResourceString("CR_TITLE"), closable, resizable, iconifiable,
				maximizable);
		super.setFrameIcon(_crossRefIcon);
		setReadOnly(true);
		setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_CR_TABLE"));
		// Raises the CRTABLE_FOCUSSED state as soon as the frame is built. After that,
		// handleFrameActivated and handleFrameDeactivated keep it in step with activation.
		PilzStateManager.getSoleInstance().getState("CRTABLE_FOCUSSED").setState(true);
	}

	/**
	 * Creates a new instance of this class and remembers it as the current
	 * one.
	 * 
	 * @param closable
	 * @param resizable
	 * @param iconifiable
	 * @param maximizable
	 * @return the new frame
	 */
	public static PGFrame getInstance(boolean closable, boolean resizable, boolean iconifiable, boolean maximizable)
	{
		// Every call creates a new frame and replaces the remembered one, so the no-argument
		// getInstance only ever returns the most recent frame.
		_crossRefFrame = new CrossReferenceFrame(closable, resizable, iconifiable, maximizable);

		return _crossRefFrame;
	}

	/**
	 * Method to get the last created instance of this class.
	 * 
	 * @return the frame, or null if none was created yet
	 */
	public static PGFrame getInstance()
	{
		return _crossRefFrame;
	}

	/**
	 * Creates the table and displays it. The table is set in a scrollpane and
	 * this scrollpane is returned.
	 * 
	 * @return JComponent
	 */
	public JComponent CreateTable()
	{
		_crossRefModel = new CrossReferenceModel();
		_crossRefTable = new CrossReferenceTable(_crossRefModel);
		// Must run after both the model and the table exist, because it reads the column model and
		// asks the model whether this is an SSNR query.
		this.setTableAttributes();

		JScrollPane scp_crossRefTable = new JScrollPane(_crossRefTable);

		scp_crossRefTable.getViewport().setBackground(Color.WHITE);
		scp_crossRefTable.getVerticalScrollBar().setFocusable(false);
		scp_crossRefTable.setVisible(true);
		return scp_crossRefTable;
	}

	public JComponent createEditorPane()
	{
		return CreateTable();
	}

	/**
	 * Sets the preferred column widths, depending on whether an SSNR query is
	 * shown.
	 */
	private void setTableAttributes()
	{
		TableColumnModel colModel = _crossRefTable.getColumnModel();
		// Both branches set widths for columns 0 to 6, so the model must supply at least seven
		// columns. An SSNR query narrows column 0 to 80 and keeps the others at 120. Otherwise
		// columns 4 to 6 are narrowed to 100.
		if (_crossRefModel.isSSNRQuery()) {
			colModel.getColumn(0).setPreferredWidth(80);
			colModel.getColumn(1).setPreferredWidth(120);
			colModel.getColumn(2).setPreferredWidth(120);
			colModel.getColumn(3).setPreferredWidth(120);
			colModel.getColumn(4).setPreferredWidth(120);
			colModel.getColumn(5).setPreferredWidth(120);
			colModel.getColumn(6).setPreferredWidth(120);
		} else {
			colModel.getColumn(0).setPreferredWidth(120);
			colModel.getColumn(1).setPreferredWidth(120);
			colModel.getColumn(2).setPreferredWidth(120);
			colModel.getColumn(3).setPreferredWidth(120);
			colModel.getColumn(4).setPreferredWidth(100);
			colModel.getColumn(5).setPreferredWidth(100);
			colModel.getColumn(6).setPreferredWidth(100);
		}
	}

	public void show()
	{
		// Selects the first cell before the frame is shown, so the table opens with a current row.
		// This assumes CreateTable has already run; before that, _crossRefTable is null.
		_crossRefTable.changeSelection(0, 0, false, false);
		try {
			// The frame is shown maximized where possible. A vetoed maximize is ignored, and the
			// frame is still shown at its normal size.
			super.setMaximum(true);
		} catch (PropertyVetoException propertyVetoException) {
			// a vetoed maximize is ignored
		}
		super.show();
		// Focus is requested after super.show(), because a component that is not yet displayable
		// cannot take focus.
		_crossRefTable.requestFocusInWindow();
	}

	/**
	 * Closes the frame.
	 */
	public void close()
	{
		dispose();
	}

	/**
	 * Generates printable components
	 * 
	 * @return vector
	 */
	public Vector getPrintAdapters()
	{
		Vector vetTableAdapter = new Vector();
		String strPageName = PilzResourceManager.instance().getResourceString("CR_TITLE");
		// The table's name is set to the page title, so the print adapter and page name carry the
		// same CR_TITLE text.
		_crossRefTable.setName(strPageName);
		CrossReferenceTableAdadpter printTableAdapter = new CrossReferenceTableAdadpter(_crossRefTable, PGPrintManager
				.getInstance());
		printTableAdapter.setPageName(strPageName);
		vetTableAdapter.add(printTableAdapter);
		return vetTableAdapter;
	}

	/**
	 * Method which prints the table without displaying print preview
	 */
	public void print()
	{
		PGPrintManager.getInstance().printBigObjects(getPrintAdapters(),
				PilzResourceManager.instance().getResourceString("CR_TITLE"));
	}

	/**
	 * Method which prints the table with a print preview
	 */
	public void printPreview()
	{
		PGPrintManager.getInstance().previewBigObjects(getPrintAdapters(),
				PilzResourceManager.instance().getResourceString("CR_TITLE"));
	}

	public boolean save()
	{
		return true;
	}

	public void showFinder()
	{

	}

	public void executeAction(String sActionName)
	{
	}

	public boolean isModified()
	{
		return false;
	}

	public short getBlockID()
	{
		return 0;
	}

	public void highlight(IHighlightParam param)
	{
	}

	/**
	 * This method is used to get the instance of the Cross reference table.
	 * 
	 * @return CrossReferenceTable
	 */
	public CrossReferenceTable getCrossReferenceTable()
	{
		return _crossRefTable;
	}

	/**
	 * Callback if the frame is activated.
	 */
	protected void handleFrameActivated()
	{
		super.handleFrameActivated();
		PilzStateManager.getSoleInstance().getState("CRTABLE_FOCUSSED").setState(true);
	}

	/**
	 * Callback if the frame is deactivated.
	 */
	protected void handleFrameDeactivated()
	{
		super.handleFrameDeactivated();
		PilzStateManager.getSoleInstance().getState("CRTABLE_FOCUSSED").setState(false);
	}

	public PilzGenericTable getTable()
	{
		// Always returns null, so selectAll below never selects anything in this frame.
		return null;
	}

	public void selectAll()
	{
		PilzGenericTable table = getTable();
		if (table != null) {
			table.selectAll();
		}
	}
}
