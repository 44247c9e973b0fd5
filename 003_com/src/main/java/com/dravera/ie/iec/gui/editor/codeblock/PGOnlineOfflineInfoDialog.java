/*
 * Modal dialog that lays out a message and a four-row table (name, CRC, date and block CRC)
 * comparing the offline and online project, with an Offline column at index 1 and an Online column
 * at index 2. The constructor builds the message and table first, then the buttons. After that,
 * callers fill cells through the setPrj and setBlk setters, whose online flag picks the column.
 * When the blocks match, Yes and No hide the dialog and record a choice that isConfirmedToStartPF
 * returns afterwards. Otherwise a single OK button disposes it.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import layout.TableLayout;

/**
 * This class is used to show the offline and online project version
 * information of the program block.
 */
public class PGOnlineOfflineInfoDialog extends BaseDialog {

	Pilz_JTable table;
	/**
	 * Picks both the message text and the button set: true gives Yes/No with a confirmation, false
	 * gives OK only.
	 */
	private boolean _blkMatches = false;
	private boolean _confirmStartPF = false;
	private Pilz_JPanel _buttonPane;
	private Pilz_JPanel _mainPane;
	/**
	 * Passed in as character counts and overwritten by createTable with pixel widths. For example,
	 * 20 characters at a glyph width of 10 becomes 200.
	 */
	int _offlineColMaxLength = 0;
	int _onlineColMaxLength = 0;
	
	public PGOnlineOfflineInfoDialog(Frame parent, boolean blkMatch, int offlineColLen, int onlineColLen) {
		super(parent, ResUtils.getResString("APPLICATION_NAME"), (short) 4, true, "",
				ResUtils.getHelpLocation());
		this._blkMatches = blkMatch;
		_offlineColMaxLength = offlineColLen;
		_onlineColMaxLength = onlineColLen;
		// Order matters: setupInputPane creates the table that every setter writes into, and both
		// setup methods fill panes that must already exist.
		setupInputPane();
		setupButtonpane();
		setModal(true);
		setResizable(false);
	}

	/**
	 * Sets up the button pane.
	 */
	public void setupButtonpane() {
		if (_blkMatches) {
			createYesNoButtonPanel();
		} else {
			createOKButtonPanel();
		}
		// Packing again after the buttons are added sizes the dialog to fit both panes.
		this.pack();
	}

	/**
	 * Create the Input Pane.
	 */
	@Override
	public Component createInputPane() {
		_mainPane = new Pilz_JPanel();
		return _mainPane;
	}

	/**
	 * Sets up the Input Pane.
	 */
	public void setupInputPane() {

		// Requires the desktop's selected internal frame to be a PGFrame; its title fills the
		// message argument.
		String projectName = ((PGFrame) PGMainFrame.getDesktop().getSelectedFrame()).getTitle();
		JPanel blkMatch = null;
		
		if (_blkMatches) {
			blkMatch = DlgUtil.getLayedOutArgumentMessagePane("START_PF_PRG_DIFF_BLK_SAME",
						new Object[]{projectName});
		} else {
			blkMatch = DlgUtil.getLayedOutArgumentMessagePane("PRG_BLK_DONT_MATCH_TO_START_PF",
					new Object[]{projectName});
		}
		JPanel htmlTable = createTable();
		int topRow = blkMatch.getPreferredSize().height;
		int innerRow = htmlTable.getPreferredSize().height;
		// TableLayout columns give a 3-pixel left margin and one filling column. The rows are a
		// zero top edge, the message height, a 12-pixel gap, the table height and a zero bottom
		// edge.
		double size[][] = { { 3, TableLayout.FILL, 0 }, { 0, topRow, 12, innerRow, 0 } };

		_mainPane.setLayout(new TableLayout(size));
		// Constraint strings are column,row, so the message sits in row 1 and the table in row 3,
		// below the gap.
		_mainPane.add(blkMatch, "1,1");
		_mainPane.add(htmlTable, "1,3");

		this.pack();
	}

	public void setPrjName(String prjName, boolean online) {
		String dispStr = null;
		// An empty name shows the unavailable text. A null name falls through and is stored as an
		// empty string by the model.
		if("".equals(prjName)){
			dispStr = ResUtils.getResString("DLG_PRG_ONLINEOFFLINE_PROG_INFO_DATA_UNAVAILABLE");
		}
		else {
			dispStr = prjName;
		}
		if (online) {
			table.setValueAt(dispStr, 0, 2);
		} else {
			table.setValueAt(dispStr, 0, 1);
		}
	}

	public void setPrjCRC(short crc, boolean online) {
		PGApplicationDefaults defaults = PGApplicationDefaults.getSoleInstance();
		String displayString = null;
		// a zero offline CRC of an unlinked project is shown as unavailable
		if ((crc == 0) && !PGMainFrame.isProjectLinked() && !online) {
			displayString = ResUtils.getResString("DLG_PRG_ONLINEOFFLINE_PROG_INFO_DATA_UNAVAILABLE");
		} else if ((crc == 0 && online)) {
			displayString = ResUtils.getResString("DLG_PRG_ONLINEOFFLINE_PROG_INFO_DATA_UNAVAILABLE");
		} else {
			displayString = defaults.getHexRepresentation(crc);
		}
		if (online) {
			table.setValueAt(displayString, 1, 2);
		} else {
			table.setValueAt(displayString, 1, 1);
		}
	}

	public void setPrjDate(long date, boolean online) {
		String displayString = "";
		displayString = getDate(date);
		if(displayString == ""){
			displayString = ResUtils.getResString("DLG_PRG_ONLINEOFFLINE_PROG_INFO_DATA_UNAVAILABLE");
		}
		if (online) {
			table.setValueAt(displayString, 2, 2);
		} else {
			table.setValueAt(displayString, 2, 1);

		}
	}

	public void setBlkCRC(short crc, boolean online) {
		PGApplicationDefaults defaults = PGApplicationDefaults.getSoleInstance();
		System.out.println("crc :"+crc);
		String displayString = null;
		// Unlike setPrjCRC, a zero block CRC reads as unavailable in both columns, whatever the
		// link state.
		if (crc == 0) {
			displayString = ResUtils.getResString("DLG_PRG_ONLINEOFFLINE_PROG_INFO_DATA_UNAVAILABLE");
		} else {
			displayString = defaults.getHexRepresentation(crc);
		}
		System.out.println("formatted crc :"+displayString);
		if (online) {
			table.setValueAt(displayString, 3, 2);
		} else {
			table.setValueAt(displayString, 3, 1);
		}
	}

	/**
	 * Formats the date and time using the patterns from the resources.
	 * If date is zero, the "data unavailable" text is returned instead.
	 * @param date seconds since epoch. 
	 * @return the formatted date and time
	 */
	private String getDate(long date) {
		Date dtObj = null;
		SimpleDateFormat simpDtFormat = null;
		String dateStr = "";
		String timeStr = "";
		
		if(date != 0){
			// The input is in seconds, while Date takes milliseconds. For example, 86400 becomes
			// 86400000, one day after the epoch.
			dtObj = new Date(date*1000L);
				DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
				if (format instanceof SimpleDateFormat) {
					simpDtFormat = (SimpleDateFormat)format;
					String medDateFormat = ResUtils.getResString("DATEFORMAT_MEDIUM");
					// The same formatter is reused with two resource patterns, the date pattern
					// first and then the time pattern, so each part is formatted separately.
					simpDtFormat.applyPattern(medDateFormat);
					dateStr = simpDtFormat.format(dtObj);
					String simpTimeFormat = ResUtils.getResString("TIMEFORMAT_SIMPLE");
					simpDtFormat.applyPattern(simpTimeFormat);
					timeStr = simpDtFormat.format(dtObj);
				} else {
					// Fallback
					dateStr = DateFormat.getDateInstance(DateFormat.SHORT).format(dtObj);
					timeStr = DateFormat.getTimeInstance(DateFormat.SHORT).format(dtObj);
				}
		}
		else{
			// For a zero date, timeStr stays empty, so the result is the unavailable text followed
			// by one space.
			dateStr = ResUtils.getResString("DLG_PRG_ONLINEOFFLINE_PROG_INFO_DATA_UNAVAILABLE");
		}
		return dateStr + " " + timeStr;
	}

	/**
	 * Create the JTable which is used to show the project information for
	 * Offline ONline.
	 * 
	 */
	public JPanel createTable() {

		JPanel jPanel = new JPanel(new BorderLayout());
		TableModel vtm = getTableModel();
		table = new Pilz_JTable("", "", vtm);
		int tableheight = table.getPreferredSize().height;
		int headHeight = table.getTableHeader().getPreferredSize().height;
		// Adding the header height to the rows' height lets the viewport show the header and all
		// four rows without scrolling.
		tableheight += headHeight;
		setTableProperties(table);

		JScrollPane scrollPanetable = new JScrollPane(table);

		String colOneName = table.getColumnName(0);
		String colTwoName = table.getColumnName(1);
		String colThreeName = table.getColumnName(2);

		// Set the Default Width for col 2 and 3
		Font font = table.getFont();
		Graphics2D gc = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		FontRenderContext frc = gc.getFontRenderContext();
		// The width of one "w" in the table font is the unit for every column width below.
		Rectangle2D sb = font.getStringBounds("w", frc);
		int max_col_2_default_width = 17;
		int max_col_3_default_width = 17;
		double max_col_2_width_in_pixels = max_col_2_default_width * sb.getWidth();
		// Each data column gets the larger of the caller's length and 17 units. With a 10-pixel
		// "w", a length of 5 gives max(50, 170) = 170 and a length of 20 gives 200.
		_offlineColMaxLength = (int) Math.max(_offlineColMaxLength * sb.getWidth(),
				max_col_2_width_in_pixels);
		double max_col_3_width_in_pixels = max_col_3_default_width * sb.getWidth();
		_onlineColMaxLength = (int) Math.max(_onlineColMaxLength * sb.getWidth(),
				max_col_3_width_in_pixels);
		int max_col_1_width_in_pixels = (int) getMaxColWidth(0, sb.getWidth());
		int tableWidth = 0;
		
		table.getColumn(colOneName).setPreferredWidth(max_col_1_width_in_pixels);
		table.getColumn(colTwoName).setPreferredWidth(_offlineColMaxLength);
		table.getColumn(colThreeName).setPreferredWidth(_onlineColMaxLength);
		// The sum of the three preferred widths caps the scroll pane and sets the viewport, so the
		// table fits exactly.
		tableWidth = max_col_1_width_in_pixels + _offlineColMaxLength + _onlineColMaxLength;
		
		scrollPanetable.setMaximumSize(new Dimension(tableWidth, tableheight));
		table.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableheight));
		jPanel.add(scrollPanetable, BorderLayout.CENTER);
		return jPanel;
	}
	
	/**
	 * Returns the length of the longest row label in the first column times the unit width;
	 * colNumber does not affect the result. For example, labels of 4, 3, 4 and 9 characters with a
	 * 10-pixel unit give 90.
	 */
	private double getMaxColWidth(int colNumber, double sb) {

		// The cast depends on the model turning nulls into strings; a null cell would fail here.
		int maxColLength = ((String) table.getValueAt(0, 0)).length();
		int max = maxColLength;
		for(int cnt = 1; cnt < table.getRowCount(); cnt++){
			
			if(max < ((String) table.getValueAt(cnt, 0)).length()){
				maxColLength = ((String) table.getValueAt(cnt, 0)).length();
				max = maxColLength;
				}
		}
		return maxColLength * sb;
	}

	/**
	 * Set the table properties
	 * 
	 * @param table
	 */
	private void setTableProperties(JTable table) {
		// Disabling the table blocks editing and selection, even though the model reports every
		// cell as editable.
		table.setEnabled(false);
		table.setAutoscrolls(true);
		table.setFocusable(false);
		table.addMouseListener(null);
		table.getTableHeader().setFocusable(false);
		// Fixed column order keeps the view indices 1 and 2 used by the setters pointing at the
		// Offline and Online model columns.
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		table.setBackground(getBackground());
		table.setBorder(null);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);

	}

	/**
	 * Get the Table Model.
	 * 
	 * @return
	 */

	public TableModel getTableModel() {
		return new VersionTableModel();
	}

	/**
	 * Create the Button Pane.
	 * 
	 * @return
	 */
	@Override
	public Component createButtonPane() {
		_buttonPane = new Pilz_JPanel();
		return (_buttonPane);
	}

	/**
	 * Crates OK button panel of the dialog.
	 */
	private void createOKButtonPanel() {
		JRootPane rootPane = getRootPane();

		// create ok button.
		String text = ResUtils.getResString("OK");
		Pilz_JButton okButton = new Pilz_JButton(text, "", "");
		rootPane.setDefaultButton(okButton);
		okButton.addActionListener(new buttonOKActionListener());

		// setting up layout for ok button.
		_buttonPane.setLayout(new GridBagLayout());
		GridBagConstraints bcon = new GridBagConstraints();
		bcon.gridx = 0;
		bcon.gridy = 0;
		bcon.weightx = 0.1;
		// An empty label weighted 0.1 takes the spare width, pushing the buttons to the right
		// edge.
		_buttonPane.add(new JLabel(""), bcon);
		bcon.gridx = 1;
		bcon.weightx = 0.0;
		bcon.insets = new Insets(0, 0, 0, 3);
		bcon.anchor = GridBagConstraints.WEST;
		_buttonPane.add(okButton, bcon);
	}

	/**
	 * Crates Yes and No button panel of the dialog.
	 */
	private void createYesNoButtonPanel() {
		JRootPane rootPane = getRootPane();

		// create yes button.
		String text = ResUtils.getResString("YES");
		Pilz_JButton yesButton = new Pilz_JButton(text, "", "");
		rootPane.setDefaultButton(yesButton);
		yesButton.addActionListener(new buttonYesActionListener());

		// create no button.
		String no = ResUtils.getResString("NO");
		Pilz_JButton noButton = new Pilz_JButton(no, "", "");
		// The No button is set as default after Yes, so No ends up as the root pane's default
		// button.
		rootPane.setDefaultButton(noButton);
		noButton.addActionListener(new buttonNOActionListener());

		// setting up layout for yes and no button.
		_buttonPane.setLayout(new GridBagLayout());
		GridBagConstraints bcon = new GridBagConstraints();
		bcon.gridx = 0;
		bcon.gridy = 0;
		bcon.weightx = 0.1;
		_buttonPane.add(new JLabel(""), bcon);
		bcon.gridx = 1;
		bcon.weightx = 0.0;
		bcon.insets = new Insets(0, 0, 0, 3);
		bcon.anchor = GridBagConstraints.WEST;
		_buttonPane.add(yesButton, bcon);
		bcon.gridx = 2;
		bcon.weightx = 0.0;
		// The 3-pixel left inset spaces No from Yes, and the right inset keeps the same edge gap
		// as the OK layout.
		bcon.insets = new Insets(0, 3, 0, 3);
		bcon.anchor = GridBagConstraints.WEST;
		_buttonPane.add(noButton, bcon);
	}

	/**
	 * Check whether 'Start project file' confirmed.
	 * 
	 * @return
	 */
	public boolean isConfirmedToStartPF() {
		// Stays false until Yes is pressed, so closing through No or any other path reads as not
		// confirmed.
		return _confirmStartPF;
	}

	/**
	 * Store whether 'Start project file' confirmed.
	 * 
	 * @param confirm
	 */
	public void confirmToStartPF(boolean confirm) {
		_confirmStartPF = confirm;
	}

	@Override
	public void processNoAction() {
		// Hiding releases the modal wait, and the flag is set just after, before the caller can
		// read it.
		this.hide();
		confirmToStartPF(false);
	}

	@Override
	public void processYesAction() {
		this.hide();
		confirmToStartPF(true);
	}

	@Override
	public void processHelpAction() {
		launchHelp();
	}

	@Override
	public void processOKAction() {
		// Disposing releases the dialog; the confirmation flag is left unchanged.
		super.dispose();
	}

	/**
	 * Each listener forwards its button press to the matching process method, so overriding those
	 * methods changes button behaviour.
	 */
	class buttonOKActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			processOKAction();
		}

	}

	class buttonNOActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			processNoAction();
		}

	}

	class buttonYesActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			processYesAction();
		}

	}

	/**
	 * Implements Table Model.
	 *
	 */
	protected class VersionTableModel extends AbstractTableModel {
		Object[] columnNames = new Object[3];
		/**
		 * The array's runtime type is String[][], so storing anything other than a String or null
		 * throws ArrayStoreException.
		 */
		Object[][] rowData = new String[4][3];

		public VersionTableModel() {
			super();
			columnNames[0] = " ";
			columnNames[1] = ResUtils.getResString("OFFLINE");
			columnNames[2] = ResUtils.getResString("ONLINE");

			populateValues();
		}

		public void populateValues() {

			String projectName = ResUtils.getResString("NAME_ROW_TITLE");
			String projectCrc = ResUtils.getResString("CRC_ROW_TITLE");
			String projectDate = ResUtils.getResString("DATE_ROW_TITLE");
			String blkCRC = ResUtils.getResString("BLK_CRC_ROW_TITLE");

			// Column 0 holds the row titles in a fixed order: name, CRC, date and block CRC. This
			// order matches the row indices used by the setters.
			setValueAt(projectName, 0, 0);
			setValueAt(projectCrc, 1, 0);
			setValueAt(projectDate, 2, 0);
			setValueAt(blkCRC, 3, 0);

			// Going through setValueAt turns these nulls into empty strings, so no cell is ever
			// null.
			setValueAt(null, 0, 1);
			setValueAt(null, 1, 1);
			setValueAt(null, 2, 1);
			setValueAt(null, 3, 1);

			setValueAt(null, 0, 2);
			setValueAt(null, 1, 2);
			setValueAt(null, 2, 2);
			setValueAt(null, 3, 2);
		}

		@Override
		public String getColumnName(int col) {
			return columnNames[col].toString();
		}

		@Override
		public int getRowCount() {
			return rowData.length;
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public Object getValueAt(int row, int col) {
			return rowData[row][col];
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return true;
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			if (value == null) {
				value = "";
			}
			rowData[row][col] = value;
			// Notifying listeners after each write makes the table repaint the changed cell when a
			// setter fills it.
			fireTableCellUpdated(row, col);
		}
	}
}
