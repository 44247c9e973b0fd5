/*
 * Builds parts of an Eclipse BIRT report design: spacer and heading grids, image grids,
 * single-column and name/value grids, a table bound to a data set, and static tables filled from
 * lists of IReportItem. Each builder gets a grid or table from the ElementFactory and puts labels,
 * text items or data items into its cells. It then calls one of the applyReportItemStyle
 * overloads, which copy font, colour, footnote and column span from the item onto the cell, and
 * copy the item's width onto the column. A SemanticException is only printed, so a builder returns
 * whatever it had built when the error came, or null if nothing had been created yet.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.report.core.logic.IReportImageInfo;
import com.dravera.ie.pascal.report.core.logic.IReportItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.birt.report.model.api.CellHandle;
import org.eclipse.birt.report.model.api.DataItemHandle;
import org.eclipse.birt.report.model.api.DataSetHandle;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ElementFactory;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.GridHandle;
import org.eclipse.birt.report.model.api.ImageHandle;
import org.eclipse.birt.report.model.api.LabelHandle;
import org.eclipse.birt.report.model.api.PropertyHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.RowHandle;
import org.eclipse.birt.report.model.api.SlotHandle;
import org.eclipse.birt.report.model.api.StructureFactory;
import org.eclipse.birt.report.model.api.StyleHandle;
import org.eclipse.birt.report.model.api.TableHandle;
import org.eclipse.birt.report.model.api.TextItemHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.eclipse.birt.report.model.api.command.ContentException;
import org.eclipse.birt.report.model.api.command.NameException;
import org.eclipse.birt.report.model.api.command.StyleException;
import org.eclipse.birt.report.model.api.elements.structures.ComputedColumn;
import org.eclipse.birt.report.model.api.elements.structures.ResultSetColumn;

public class BIRTReportDesignerUtil {

	/**
	 * BIRT property names passed to setProperty on elements and private styles.
	 */
	public static final String HEIGHT_PROPERTY = "height";
	public static final String FONT_SIZE_PROPERTY = "fontSize";
	public static final String FONT_WEIGHT_PROPERTY = "fontWeight";
	public static final String WIDTH_PROPERTY = "width";
	public static final String COLOR_PROPERTY = "color";
	public static final String BG_COLOR_PROPERTY = "backgroundColor";
	public static final String MASTER_PAGE_PROPERTY = "masterPage";

	/**
	 * Named styles applied through setStyleName; DETAIL_ROW_1 and DETAIL_ROW_2 are used only by
	 * applyDetailRowStyle.
	 */
	public static final String SECTION_HEADING = "sectionHeadingGen";
	public static final String SECTION_HEADING2 = "sectionHeading2Gen";
	public static final String HEADING_STYLE = "gridHeadingRowGen";
	public static final String DETAIL_ROW_1 = "gridDetailRowOddGen";
	public static final String DETAIL_ROW_2 = "gridDetailRowEvenGen";
	public static final String GENERAL_GRID_STYLE = "gridStyleGen";
	public static final String BORDER_STYLE = "gridItemWithBorderGen";

	private static final String PAGEBREAK = "pageBreak";
	public static final String NEWLINE_HTML = "<br/>";
	public static final String UNDERLINE_HTML = "<u>";
	public static final String UNDERLINE_HTML_CLOSING = "</u>";
	public static final String DIVIDOR = "/";

	/**
	 * Sets a 0.2 inch spacer height, built as the text from
	 * InternationalFormat.formatTwoDecimalPlaces followed by the unit "in"; on failure the row
	 * keeps its height.
	 */
	public static void applyBlankRowStyle(RowHandle row) {

		try {
			row.setProperty(HEIGHT_PROPERTY,
					InternationalFormat.formatTwoDecimalPlaces(0.2) + "in");
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	public static void applyBoldStyle(CellHandle cell) {
		try {
			cell.setProperty(FONT_WEIGHT_PROPERTY, "bold");
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	public static void applyPageBreakStyle(DesignElementHandle element) {
		try {
			element.setStyleName(PAGEBREAK);
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A cell is swapped for its container, the row, so the heading style covers the whole row
	 * rather than one cell.
	 */
	public static void applySectionHeading2Style(DesignElementHandle handle) {

		if (handle instanceof CellHandle) {
			handle = handle.getContainer();
		}

		try {
			handle.setStyleName(SECTION_HEADING2);
		} catch (StyleException e) {
			e.printStackTrace();
		}
	}

	public static void applySectionHeadingStyle(DesignElementHandle handle) {
		if (handle instanceof CellHandle) {
			handle = handle.getContainer();
		}
		try {
			handle.setStyleName(SECTION_HEADING);
		} catch (StyleException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as applyBlankRowStyle but with a 0.1 inch height, used for the spacer row above value
	 * grids and tables.
	 */
	public static void applySmallBlankRowStyle(RowHandle row) {

		try {
			row.setProperty(HEIGHT_PROPERTY,
					InternationalFormat.formatTwoDecimalPlaces(0.1) + "in");
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a one-column, two-row grid: row 1 is a 0.2 inch spacer and row 2 holds the title
	 * label, whose row gets SECTION_HEADING2. Unlike createHeading1Grid, no grid style is set.
	 */
	public static GridHandle createHeading2Grid(ElementFactory factory,
			String title) {

		GridHandle grid = null;

		try {
			grid = factory.newGridItem(null, 1, 2);

			RowHandle blankRow = (RowHandle) grid.getRows().get(0);
			applyBlankRowStyle(blankRow);

			// getCell takes a 1-based row and column, so (2, 1) is the second row, while
			// getRows().get(0) above is a 0-based slot index.
			CellHandle cell = grid.getCell(2, 1);

			LabelHandle label = factory.newLabel(null);
			label.setText(title);

			cell.addElement(label, 0);
			applySectionHeading2Style(cell);
		} catch (SemanticException e) {
			e.printStackTrace();
		}

		return grid;
	}

	/**
	 * Builds the same spacer-plus-title grid as createHeading2Grid, but with the general grid
	 * style and SECTION_HEADING on the title row.
	 */
	public static GridHandle createHeading1Grid(ElementFactory factory,
			String title) {

		GridHandle grid = null;

		try {
			grid = factory.newGridItem(null, 1, 2);

			grid.setStyleName(GENERAL_GRID_STYLE);

			RowHandle blankRow = (RowHandle) grid.getRows().get(0);
			applyBlankRowStyle(blankRow);

			CellHandle cell = grid.getCell(2, 1);

			LabelHandle label = factory.newLabel(null);
			label.setText(title);

			cell.addElement(label, 0);
			applySectionHeadingStyle(cell);

		} catch (SemanticException e) {
			e.printStackTrace();
		}

		return grid;
	}

	/**
	 * Lays images out one per row in a single column, and returns null for a null or empty list.
	 * count is the 0-based slot index of the row for the current image.
	 */
	public static GridHandle createImageGrid(ElementFactory factory,
			List<IReportImageInfo> imageFiles) {

		if ((imageFiles == null) || (imageFiles.isEmpty())) {
			return null;
		}

		GridHandle grid = null;

		try {
			grid = factory.newGridItem(null, 1, imageFiles.size());
			grid.setStyleName(GENERAL_GRID_STYLE);

			int count = 0;

			for (IReportImageInfo imageInfo : imageFiles) {
				ImageHandle image = factory.newImage(null);
				RowHandle row = (RowHandle) grid.getRows().get(count);
				CellHandle cell = (CellHandle) row.getCells().get(0);
				cell.getContent().add(image);

				image.setFile(imageInfo.getImagePath());

				// Width and height are cut to 90% and truncated to whole pixels, e.g. an image 250
				// wide gives "225px" and one 101 high gives "90px" (90.9 truncated).
				image.setProperty(WIDTH_PROPERTY, (int) (imageInfo
						.getImageWidth() * 0.9) + "px");
				image.setProperty(HEIGHT_PROPERTY, (int) (imageInfo
						.getImageHeight() * 0.9) + "px");

				image.setSize("scale-to-item");

				count++;
			}
		} catch (SemanticException e) {
			e.printStackTrace();
		}

		return grid;
	}

	/**
	 * Lists items one per row in a single column, under a small spacer row, so the grid has
	 * parameters.size() + 1 rows. It returns null for a null or empty list. smallText only decides
	 * whether the general grid style is set.
	 */
	public static GridHandle createValueSingleColumnGrid(
			ElementFactory factory, List<IReportItem> parameters,
			boolean smallText) {

		if ((parameters == null) || (parameters.isEmpty())) {
			return null;
		}

		GridHandle grid = null;

		int colSize = 1;

		int rowSize = parameters.size() + 1;
		int rowIndex = 1;

		try {
			grid = factory.newGridItem(null, 1, rowSize);

			if (smallText) {
				grid.setStyleName(GENERAL_GRID_STYLE);
			}

			RowHandle row = (RowHandle) grid.getRows().get(0);
			applySmallBlankRowStyle(row);
			// rowIndex goes from 1 to 2, so the first item lands in 1-based grid row 2, below the
			// spacer.
			rowIndex++;

			for (IReportItem value : parameters) {

				CellHandle valueCell = grid.getCell(rowIndex, 1);

				// A null entry leaves its row empty but still takes up a row.
				if (value != null) {

					TextItemHandle valueTextItem = factory.newTextItem(null);

					valueTextItem.setContent(value.getText());

					valueCell.addElement(valueTextItem, 0);
					applyReportItemStyle(factory, valueCell, value);
				}

				row = (RowHandle) grid.getRows().get(rowIndex - 1);

				rowIndex++;
			}

		} catch (SemanticException e) {
			e.printStackTrace();
		}
		return grid;
	}

	/**
	 * Puts each map entry in its own row, with the key as a label in column 1 and the value as a
	 * text item in column 2, below a small spacer row. Rows follow the iteration order of the
	 * map's key set. It returns null for a null or empty map. Item widths go to column index 0 for
	 * keys and 1 for values.
	 */
	public static GridHandle createNameValueGrid(ElementFactory factory,
			Map<IReportItem, IReportItem> parameters, boolean smallText) {

		if ((parameters == null) || (parameters.isEmpty())) {
			return null;
		}

		GridHandle grid = null;

		Set<IReportItem> keys = parameters.keySet();
		Iterator<IReportItem> keyIterator = keys.iterator();

		int colSize = 2;

		int rowSize = keys.size() + 1;
		int rowIndex = 1;

		try {
			grid = factory.newGridItem(null, 2, rowSize);

			if (smallText) {
				grid.setStyleName(GENERAL_GRID_STYLE);
			}

			RowHandle row = (RowHandle) grid.getRows().get(0);
			applySmallBlankRowStyle(row);
			rowIndex++;

			while (keyIterator.hasNext()) {

				IReportItem key = keyIterator.next();
				IReportItem value = parameters.get(key);

				CellHandle keyCell = grid.getCell(rowIndex, 1);
				CellHandle valueCell = grid.getCell(rowIndex, 2);

				LabelHandle keyLabel = factory.newLabel(null);

				keyLabel.setText(key.getText());

				keyCell.addElement(keyLabel, 0);
				applyReportItemStyle(factory, grid, keyCell, key, 0);

				// A null value leaves the value cell empty, while the key is still shown.
				if (value != null) {

					TextItemHandle valueTextItem = factory.newTextItem(null);

					valueTextItem.setContent(value.getText());

					valueCell.addElement(valueTextItem, 0);
					applyReportItemStyle(factory, grid, valueCell, value, 1);
				}

				// Converts the 1-based rowIndex to the 0-based slot index of the row just filled,
				// e.g. rowIndex 2 gives slot 1.
				row = (RowHandle) grid.getRows().get(rowIndex - 1);

				// A key flagged as header gives the whole row the heading style.
				if (key.isHeader()) {
					applyGridOrTableHeadingStyle(row);
				}

				rowIndex++;
			}

		} catch (SemanticException e) {
			e.printStackTrace();
		}
		return grid;
	}

	/**
	 * Builds a table bound to dataSet. Only parameters.get(0) is read; its items give the column
	 * count, the header texts and the result-set column that each detail cell shows. Every
	 * result-set column of the data set becomes a binding of the same name with the expression
	 * dataSetRow["name"], e.g. "Amount" is bound to dataSetRow["Amount"]. A heading text therefore
	 * has to match one of those names for its detail cell to show data. Returns null on
	 * SemanticException.
	 */
	public static DesignElementHandle createTable(ElementFactory factory,
			ReportDesignHandle handle, List<List<IReportItem>> parameters,
			DataSetHandle dataSet) {

		List<IReportItem> headings = parameters.get(0);

		int colSize = headings.size();

		try {
			TableHandle table = factory.newTableItem(null, colSize);

			table.setWidth("100%");

			table.setRepeatHeader(true);
			table.setStyleName(GENERAL_GRID_STYLE);
			table.setProperty("textAlign", "center");

			// The table is tied to the data set by name, and the bindings below refer to that data
			// set's rows.
			table.setProperty("dataSet", dataSet.getName());

			List<ResultSetColumn> resultSetCols = dataSet.getListProperty(
					DataSetHandle.RESULT_SET_PROP);
			PropertyHandle boundCols = table.getColumnBindings();

			for (ResultSetColumn rsHandle : resultSetCols) {
				ComputedColumn col = StructureFactory.createComputedColumn();

				col.setName(rsHandle.getColumnName());
				col.setExpression("dataSetRow[\"" + rsHandle
						.getColumnName() + "\"]");

				boundCols.addItem(col);
			}

			// Add header
			RowHandle header = (RowHandle) table.getHeader().get(0);

			for (int i = 0; i < headings.size(); i++) {
				CellHandle tcell = (CellHandle) header.getCells().get(i);
				LabelHandle label = factory.newLabel(null);
				label.setText(headings.get(i).getText());
				tcell.getContent().add(label);
				tcell.setStyleName(BORDER_STYLE);
				applyReportItemStyle(factory, table, tcell, headings.get(i), i);
			}
			// The heading style goes on the header row, after each of its cells has been given
			// BORDER_STYLE.
			applyGridOrTableHeadingStyle(header);

			// Add detail
			RowHandle detail = (RowHandle) table.getDetail().get(0);

			// The detail row is repeated for each data-set row when the report runs, so one data
			// item per column is enough.
			for (int i = 0; i < headings.size(); i++) {

				DataItemHandle data = factory.newDataItem(null);

				CellHandle tcell = (CellHandle) detail.getCells().get(i);

				data.setResultSetColumn(headings.get(i).getText());

				tcell.getContent().add(data);
				tcell.setStyleName(BORDER_STYLE);
			}

			return table;
		} catch (SemanticException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds a full-width grid whose first list of items becomes headings drawn as RotatedLabel
	 * extended items turned by -60 degrees, with one spacer row above them. Each later list fills
	 * one row of bordered labels. The column count comes from the first list. Returns null when
	 * parameters or its first list is null.
	 */
	public static GridHandle createTableGridWithRotatedHeadings(
			ElementFactory factory, List<List<IReportItem>> parameters) {

		if ((parameters == null) || (parameters.get(0) == null)) {
			return null;
		}

		GridHandle grid = null;
		int rowIndex = 1;
		int colIndex = 1;
		int rowSize = parameters.size() + 1; // 1 added for the blank spacer row
		int colSize = parameters.get(0).size();

		try {
			grid = factory.newGridItem(null, colSize, rowSize);
			grid.setStyleName(GENERAL_GRID_STYLE);
			grid.setProperty(WIDTH_PROPERTY, "100%");

			// Reads slot 0, the spacer row, and leaves rowIndex at 2, which is the 1-based row of
			// the headings.
			RowHandle blankRow = (RowHandle) grid.getRows()
					.get((rowIndex++) - 1);
			applySmallBlankRowStyle(blankRow);

			// add headings and values
			Iterator<List<IReportItem>> rowIterator = parameters.iterator();

			while (rowIterator.hasNext()) {

				List<IReportItem> row = rowIterator.next();
				Iterator<IReportItem> colIterator = row.iterator();

				while (colIterator.hasNext()) {

					IReportItem item = colIterator.next();

					// Only grid row 2, the first list, gets rotated labels; rotated headings get
					// no item styling and no column width.
					if (rowIndex == 2) {
						CellHandle cell = grid.getCell(rowIndex, colIndex);
						ExtendedItemHandle rotatedLabel = factory
								.newExtendedItem(null, "RotatedLabel");
						rotatedLabel.setProperty("displayText", item.getText());
						rotatedLabel.setProperty("rotationAngle", -60);
						cell.addElement(rotatedLabel, 0);
					} else {

						LabelHandle label = factory.newLabel(null);
						label.setText(item.getText());

						CellHandle cell = grid.getCell(rowIndex, colIndex);

						cell.addElement(label, 0);

						cell.setStyleName(BORDER_STYLE);

						// colIndex - 1 turns the 1-based grid column into the 0-based column index
						// that the width overload needs.
						applyReportItemStyle(factory, grid, cell, item,
								colIndex - 1);
					}

					colIndex++;
				}

				// Column numbering starts again at 1 for each list.
				colIndex = 1;
				rowIndex++;
			}

		} catch (SemanticException e) {
			e.printStackTrace();
		}
		return grid;
	}

	/**
	 * Builds a table whose width depends on orientation and report type, with one column per item
	 * of the first list. Each column's width comes from that item. If the first item of the first
	 * list is a header, that list fills the table header and the later lists fill detail rows;
	 * otherwise every list is a detail row. Returns null when parameters or its first list is
	 * null.
	 */
	public static TableHandle createTableGrid(ElementFactory factory,
			List<List<IReportItem>> parameters, boolean isLandscape,
			String reportType, Locale reportLanguage) {

		if ((parameters == null) || (parameters.get(0) == null)) {
			return null;
		}

		TableHandle table = null;

		int rowSize = parameters.size() + 1;
		int colSize = parameters.get(0).size();

		try {

			table = factory.newTableItem(null, colSize, 1, rowSize, -1);
			table.setStyleName(GENERAL_GRID_STYLE);
			table.setRepeatHeader(true);

			String width = getWidth(isLandscape, reportType, reportLanguage);
			table.setWidth(width);
			table.setProperty("width", width);

			// set column widths
			List<IReportItem> headingInfo = parameters.get(0);

			SlotHandle columns = table.getColumns();

			for (int c = 0; c < colSize; c++) {
				columns.get(c).setProperty(WIDTH_PROPERTY,
						headingInfo.get(c).getWidth());
			}

			// add headings if any.
			boolean headingIncluded = false;

			// Only the first item's isHeader flag decides whether the whole first list is treated
			// as headings.
			if (headingInfo.get(0).isHeader()) {
				headingIncluded = true;
			}

			if (headingIncluded) {
				RowHandle tableheader = (RowHandle) table.getHeader().get(0);
				applyGridOrTableHeadingStyle(tableheader);

				for (int i = 0; i < colSize; i++) {

					LabelHandle label1 = factory.newLabel(null);
					label1.setText(headingInfo.get(i).getText());

					CellHandle cell = (CellHandle) tableheader.getCells()
							.get(i);

					cell.setStyleName(BORDER_STYLE);

					cell.getContent().add(label1);
				}
			}

			// add values
			int rowStart = 0;

			if (headingIncluded) {
				rowStart++;
			}

			for (int p = rowStart; p < parameters.size(); p++) {

				// starts with 1 because the first row of table is headings.
				int index = p;

				if (headingIncluded) {
					index--;
				}

				// With headings, parameters index 1 maps to detail row 0, and without headings,
				// index 0 maps to detail row 0.
				RowHandle rowItem = (RowHandle) table.getDetail().get(index);

				List<IReportItem> rowInfo = parameters.get(p);
				int dropped = 0;

				for (int i = 0; i < colSize; i++) {

					LabelHandle label1 = factory.newLabel(null);
					label1.setText(rowInfo.get(i).getText());

					// i is the item index and i - dropped is the index of the cell that now holds
					// it, since earlier spans have removed cells from this row.
					CellHandle cell = (CellHandle) rowItem.getCells().get(i - dropped);
					cell.getContent().add(label1);

					cell.setStyleName(BORDER_STYLE);

					applyReportItemStyle(factory, cell, rowInfo.get(i));

					// A span of n keeps one cell, drops the next n - 1 cells from the right end
					// backwards so the lower indexes stay valid, and skips the n - 1 items those
					// cells held. For example, with four columns and colSpan 3 at i = 1, x starts
					// at 3, cells 3 and 2 are dropped, dropped becomes 2, i becomes 3, and the
					// loop ends.
					if (rowInfo.get(i).isColSpanSet()) {
						int x = i - dropped + rowInfo.get(i).getColSpan() - 1;
						while (x > i - dropped) {
							rowItem.getCells().drop(x);
							x--;
						}

						dropped += rowInfo.get(i).getColSpan() - 1;
						i += rowInfo.get(i).getColSpan() - 1;
					}
				}
			}

		} catch (SemanticException e) {
			e.printStackTrace();
		}

		return table;
	}

	/**
	 * Returns the table width in centimetres as text. DOC reports use 18.0 (portrait) or 26.7
	 * (landscape), all other types use 18.3 or 27.0. The "#0.#" pattern keeps at most one decimal
	 * and uses the separator of the default locale, which is the locale the report design parses
	 * dimensions with, so 26.7 gives "26,7cm" under a German default locale and "26.7cm" under an
	 * English one, whatever the report language. reportType must not be null.
	 */
	private static String getWidth(boolean isLandscape, String reportType,
			Locale reportLangauge) {
		float width = 18.0f;

		if (reportType.equals("DOC")) {
			if (!isLandscape) {
				width = (float) 18.0;
			} else {
				width = (float) 26.7;
			}
		} else {
			if (!isLandscape) {
				width = (float) 18.3;
			} else {
				width = (float) 27.0;
			}
		}
		NumberFormat weightFormatter = DecimalFormat
				.getNumberInstance(Locale.getDefault());
		DecimalFormat weightDecFormatter = ((DecimalFormat) weightFormatter);
		weightDecFormatter.applyPattern("#0.#");

		String widthStr = weightDecFormatter.format(width) + "cm";

		return widthStr;

	}

	/**
	 * Appends a one-cell row after the grid's existing rows; errors are printed and the grid is
	 * left as it was.
	 */
	public static void insertRow(ElementFactory factory, GridHandle grid) {

		SlotHandle slot = grid.getRows();

		RowHandle row = factory.newTableRow(1);

		try {
			slot.add(row);

		} catch (ContentException e) {
			e.printStackTrace();
		} catch (NameException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a detail style by parity: an even rowIndex (e.g. 2) gives DETAIL_ROW_1 and an odd one
	 * (e.g. 3) gives DETAIL_ROW_2. The name is set on the element's private style.
	 */
	private static void applyDetailRowStyle(DesignElementHandle handle,
			int rowIndex) {

		StyleHandle style = handle.getPrivateStyle();

		try {

			if ((rowIndex % 2) == 0) {
				style.setStyleName(DETAIL_ROW_1);
			} else {
				style.setStyleName(DETAIL_ROW_2);
			}

		} catch (StyleException e) {
			e.printStackTrace();
		}
	}

	private static void applyGridOrTableHeadingStyle(
			DesignElementHandle handle) {

		try {
			handle.setStyleName(HEADING_STYLE);

		} catch (StyleException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches the element to another master page by name; applyPortrait differs only in the page
	 * name.
	 */
	public static void applyLandscape(DesignElementHandle handle) {

		try {

			handle.setProperty(MASTER_PAGE_PROPERTY, "NewSimpleMasterPage");
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	public static void applyPortrait(DesignElementHandle handle) {

		try {
			handle.setProperty(MASTER_PAGE_PROPERTY, "MasterPagePortrait");
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies only the attributes that are set (not null) onto the element's private style, so
	 * unset ones leave the existing style as it was. Footnotes and column spans take effect only
	 * when the handle is a cell.
	 */
	public static void applyReportItemStyle(ElementFactory factory,
			DesignElementHandle handle, IReportItem item) {
		StyleHandle style = handle.getPrivateStyle();

		try {

			if (item.getFontSize() != null) {
				style.setProperty(FONT_SIZE_PROPERTY, item.getFontSize());
			}

			if (item.getFontWeight() != null) {
				style.setFontWeight(item.getFontWeight());
			}

			if (item.getColor() != null) {
				style.setProperty(COLOR_PROPERTY, item.getColor());
			}

			if (item.getBgColor() != null) {
				style.setProperty(BG_COLOR_PROPERTY, item.getBgColor());
			}

			// The cell must already hold its main content, because content 0 is made inline so
			// that the small top-aligned footnote label added after it sits on the same line.
			if (item.hasFootNote()) {
				if (handle instanceof CellHandle) {

					CellHandle cell = (CellHandle) handle;

					cell.getContent().get(0).setProperty("display", "inline");
					LabelHandle label = factory.newLabel(null);
					label.setProperty(FONT_SIZE_PROPERTY, "x-small");
					label.setProperty("display", "inline");
					label.setText(item.getFootNote());
					label.setProperty("verticalAlign", "top");
					cell.getContent().add(label);

					style.setTextAlign(item.getTextAlignment());
					cell.setStyle(style.getStyle());
				}

			}

			// apply colSpan; (!) Will only working for Cell handle.
			if (item.isColSpanSet() && handle instanceof CellHandle) {
				CellHandle cell = (CellHandle) handle;
				cell.setColumnSpan(item.getColSpan());
			}

		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Styles the cell, then writes the item's width onto column colIndex (0-based) of the grid or
	 * table rather than onto the cell. If the width is null or empty, or the handle is neither a
	 * grid nor a table, no width is set. A later item with a width in the same column overwrites
	 * the earlier one, e.g. in createTableGridWithRotatedHeadings the last row that has a width
	 * decides that column's width.
	 */
	private static void applyReportItemStyle(ElementFactory factory,
			DesignElementHandle handle, CellHandle cell, IReportItem item,
			int colIndex) {

		applyReportItemStyle(factory, cell, item);

		if (StringUtil.isStringNullOrEmpty(item.getWidth())) {
			return;
		}

		// Applying width at column not to cell
		if (!(handle instanceof GridHandle || handle instanceof TableHandle)) {
			return;
		}

		SlotHandle columns = null;

		if (handle instanceof GridHandle) {
			GridHandle grid = (GridHandle) handle;
			columns = grid.getColumns();
		} else if (handle instanceof TableHandle) {
			TableHandle table = (TableHandle) handle;
			columns = table.getColumns();
		}

		try {
			columns.get(colIndex).setProperty(WIDTH_PROPERTY, item.getWidth());

		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}
}
