package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticCellData;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers.DiagnosticTypeCellData;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.io.File;

/**
 * Model for the diagnostic table's data when printed. Returns the correct data
 * for the DiagnosticTableAdapter when it is printing.
 * 
 */
public class DiagnosticPrintingModel {

	/**
	 * DiagnosticTableModel.
	 */
	DiagnosticTableModel _model;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            DiagnosticTableModel
	 */
	public DiagnosticPrintingModel(DiagnosticTableModel model) {
		_model = model;
	}

	/**
	 * Return the correct data to be displayed depending on whether column sort
	 * has been implemented or not.
	 * 
	 * @param row
	 *            the row to get data for
	 * @param column
	 *            the column to get data for
	 * @return data to display for this row and column
	 */
	public IPilzCellData getPrintData(int row, int column) {

		// Print rows follow the on-screen sort order; row becomes the index in the model.
		if (_model.getSorter().isSorted()) {
			row = _model.getSorter().getSortedRowIndexes()[row];
		}

		DiagnosticRow diagTableRow = _model.getDiagTableRow(row);
		// Writes the model index into the row as a side effect of printing.
		diagTableRow.setIndex(row);
		IPilzCellData returnCell = null;

		switch (column) {

		case (0):
			returnCell = getDisplayAddress(diagTableRow);
			break;

		case (1):
			returnCell = _model.getDisplayValueAt(row, column);
			break;

		case (2):
			returnCell = getDisplayType(diagTableRow);
			break;

		// Columns 3 to 5 return immediately; only 0, 1, 2 and 6 fall through to returnCell, and
		// any other column gives null.
		case (3):
			return new PilzStringCellData(diagTableRow
					.getLocationDescription());

		case (4):
			PilzStringCellData cell = new PilzStringCellData(diagTableRow
					.getImageNo1());

			// The error flag is set only for non-empty names, so an empty image cell is never
			// marked as an error.
			if (cell.toString() != null && !cell.toString().equals("")) //$NON-NLS-1$
				cell.setError(!doesFileExist(cell));

			return cell;
		case (5):
			PilzStringCellData cell2 = new PilzStringCellData(diagTableRow
					.getImageNo2());

			if (cell2.toString() != null && !cell2.toString().equals("")) //$NON-NLS-1$
				cell2.setError(!doesFileExist(cell2));

			return cell2;
		case (6):
			returnCell = _model.getDisplayValueAt(row, column);
			break;
		}

		return returnCell;
	}

	/**
	 * Check if a file exists in the project Images folder
	 * 
	 * @param cell
	 *            - the cell containing the file name
	 * @return TRUE if the file exists in the Images directory
	 */
	private boolean doesFileExist(PilzStringCellData cell) {
		String fileName = cell.toString();

		// A blank name counts as present, so it is not flagged.
		if (fileName.trim().length() == 0)
			return true;

		IPssProject project = Application.instance().getProject();

		File file = new File(project.GetPath() + File.separator + "Images" //$NON-NLS-1$
				+ File.separator + cell.toString());

		// The extension is the text after the last dot: "a.b.png" gives "png". A name
		// with no dot or a trailing dot skips this check and only needs to exist.
		if (fileName.lastIndexOf('.') != -1 && fileName.lastIndexOf('.') + 1 < fileName.length()) {
			String extension = fileName.substring(fileName.lastIndexOf('.') + 1)
					.toLowerCase();
			// Just check it is a bitmap file
			if (extension.equals("jpg") || extension.equals("bmp") //$NON-NLS-1$ //$NON-NLS-2$
					|| extension.equals("png")) { //$NON-NLS-1$
			} else {
				// A file with an unsupported extension is reported missing even if it exists.
				return false;
			}
		}

		return file.exists();
	}

	/**
	 * Returns DiagnosticCellData containing the address to display
	 * 
	 * @param row
	 *            the row to get the address for
	 * @return DiagnosticCellData
	 */
	private DiagnosticCellData getDisplayAddress(DiagnosticRow row) {

		String address = row.getAddress();
		DiagnosticCellData cellnew;
		boolean showErrorIndicator = false;
		boolean validAddress = row.isAddressValid();
		boolean rowValid = row.isRowValid();

		// where the type of the row is assigned but the address
		// is not assigned so address = "Not Assigned"
		if (address.length() == 0 && row.getDiagType() != null) {
			address = ResUtils.getResString("NOT_ASSIGNED"); //$NON-NLS-1$
			showErrorIndicator = true;
		}

		cellnew = new DiagnosticCellData(address);

		if (!validAddress || !rowValid || showErrorIndicator) {
			cellnew.setError(true);
		}

		return cellnew;
	}

	/**
	 * Returns DiagnosticCellData containing the type to display
	 * 
	 * @param row
	 *            the row to get the type for
	 * @return DiagnosticCellData
	 */
	private DiagnosticCellData getDisplayType(DiagnosticRow row) {

		PgDiagnosticType type = row.getDiagType();
		DiagnosticCellData cellnew = new DiagnosticTypeCellData(type);
		cellnew.setDiagType(true);

		if (!row.isTypeValid()) {
			cellnew.setError(true);
		}

		// Where there is a valid address for the row but 
		// no type is assigned to that row
		if (row.getAddress().length() > 0 && row.isAddressValid()
				&& type == null) {
			String notAssigned = ResUtils.getResString("NOT_ASSIGNED");
			cellnew = new DiagnosticCellData(notAssigned);
			cellnew.setError(true);
		}

		return cellnew;
	}
}
