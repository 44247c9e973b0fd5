/*
 * Draws grid tables onto a PDF page with PDFBox. drawTable sizes the grid from the title and data
 * lists and sets an 8-point font from the report context. It then draws horizontal lines with grey
 * row-header boxes and cell text, and after that the vertical lines with grey column-header boxes.
 * Rows stack upward from indentFromBottom at 23 points each, so lists are read in reverse to put
 * their first entry at the top.
 */
package com.dravera.ie.s30.report.service.util;

import com.dravera.ie.s30.report.service.business.S30ReportContext;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30ReportTableBuilder implements IS30ReportTableBuilder, IS30ReportConstants {

	@Autowired
	S30ReportPDFUtil pdfUtil;

	@Autowired
	private S30ReportContext reportContext;

	@Override
	public PDPageContentStream drawTable(PDPage page, PDPageContentStream contentStream, int indentFromSide,
			int indentFromBottom, List<String> rowTitles, List<String> columnTitles, List<List<String>> data)
			throws IOException {
		// Uses a fixed 70-point column width; the same stream is returned.
		drawTable(page, contentStream, indentFromSide, indentFromBottom, rowTitles, columnTitles, data, 70.0F);
		return contentStream;

	}

	@Override
	public PDPageContentStream drawTable(PDPage page, PDPageContentStream contentStream, int indentFromSide,
			int indentFromBottom, List<String> rowTitles, List<String> columnTitles, List<List<String>> data, float customColumnWidth)
			throws IOException {
		// Row count comes from rowTitles if given, else from data; column count comes only from
		// columnTitles, so without them it stays 0.
		int noOfRows = 0, noOfColumns = 0;
		if (rowTitles != null) {
			noOfRows = rowTitles.size();
		} else if(data != null) {
			noOfRows = data.size();
		}
		
		if (columnTitles != null) {
			 noOfColumns = columnTitles.size();
		}
		
		// Without row titles the grid starts one width further right, keeping the same right edge.
		// Example: side 50, width 70, 2 columns: with row titles lines span x 50 to 260, without
		// them 120 to 260.
		float startRowLineFromX = indentFromSide;
		if (rowTitles == null) {
			startRowLineFromX += customColumnWidth;
		}
		float endRowLineAtX = indentFromSide + (customColumnWidth * noOfColumns);
		float tableHeight = 23.0F * noOfRows;
		// This size 8 must match the 8 used to measure widths in writeTextAndWrapIfNecessary.
		contentStream.setFont(reportContext.getFonts(), 8);

		drawTableRows(contentStream, columnTitles, rowTitles, noOfRows, startRowLineFromX, endRowLineAtX, data, indentFromBottom, customColumnWidth);
		drawTableColumns(contentStream,  columnTitles , rowTitles, noOfColumns, startRowLineFromX, tableHeight, indentFromBottom, customColumnWidth);
		return contentStream;
	}

	private void drawTableColumns(PDPageContentStream contentStream, List<String> columnTitles, List<String> rowTitles, int noOfColumns,
			float startRowLineFromX,  float tableHeight, int indentFromBottom, float customColumnWidth) throws IOException {
		// Draws noOfColumns+1 vertical lines, plus one more for the row-header column; with 2
		// columns and row titles they fall at x 50, 120, 190, 260.
		for (int i=0;i < (rowTitles != null ? noOfColumns + 2 : noOfColumns + 1); i++) { //Drawing Columns
			// Header boxes are drawn only if columnTitles has exactly noOfColumns entries; each
			// sits 1 point above the body, is 21 high and is shifted past any row-header column.
			if(i < (noOfColumns) && columnTitles != null && columnTitles.size() == noOfColumns) { //Drawing Column Header Boxes
				float startRowXOffset = rowTitles != null ?  customColumnWidth : 0;
				contentStream.addRect(startRowLineFromX + startRowXOffset + (i* customColumnWidth) , indentFromBottom + tableHeight + 1, customColumnWidth, 21.0F);
				contentStream.setNonStrokingColor(PILZ_GREY);
				contentStream.fill();	
				// Resetting the fill to black keeps the following text from being drawn grey.
				contentStream.setNonStrokingColor(Color.BLACK);
				contentStream.beginText();
				contentStream.newLineAtOffset(startRowLineFromX + startRowXOffset + (i* customColumnWidth) + 2 , indentFromBottom
						+ tableHeight + 23.0F);
				writeTextAndWrapIfNecessary(contentStream, columnTitles.get(i), customColumnWidth);
				contentStream.endText();
			}
			// The extra 23 points let the lines enclose the column-header row.
			float columnLineExtension = columnTitles != null ? 23.0F : 0;
			//Drawing Column AxeS
			contentStream.moveTo(startRowLineFromX + (i * customColumnWidth), indentFromBottom);
			contentStream.lineTo(startRowLineFromX + (i* customColumnWidth),
					indentFromBottom + tableHeight + columnLineExtension);
			contentStream.stroke();
		
		}
	}

	/**
	 * Greedy wrap: the width from start to each wrap point is the font width divided by 1000,
	 * times size 8. Once that exceeds the column width, text up to the previous point is written
	 * and start moves there. A segment wider than the column still prints whole. Callers must open
	 * a text object first.
	 */
	private void writeTextAndWrapIfNecessary(PDPageContentStream contentStream, String text, float customColumnWidth) throws IOException {
		// Line spacing is the font bounding-box height divided by 100, minus 4, truncated; a
		// height of 1100 gives 7 points.
		int linesize = (int) (reportContext.getFonts().getFontDescriptor().getFontBoundingBox().getHeight() / 100) - 4;
		int start = 0;
		int end = 0;
		int[] possibleWrapPoints = pdfUtil.possibleWrapPoints(text);
		for (int i : possibleWrapPoints) {
			float width = reportContext.getFonts().getStringWidth(text.substring(start, i)) / 1000.0f * 8;
			if ((start < end) && (width > customColumnWidth)) {
				contentStream.newLineAtOffset(0, -linesize);
				contentStream.showText(text.substring(start, end));
				start = end;
			}
			end = i;
		}
		// Prints the rest, or the whole text if nothing was broken.
		contentStream.newLineAtOffset(0, -linesize);
		contentStream.showText(text.substring(start));
	}

	private void drawTableRows(PDPageContentStream contentStream, List<String> columnTitles,  List<String> rowTitles,
			int noOfRows,
			float startRowLineFromX, float endRowLineAtX, List<List<String>> data, int indentFromBottom, float customColumnWidth) throws IOException {
		// Draws noOfRows+1 horizontal lines, plus one to close the column-header row.
		for(int i = 0;i<(columnTitles != null ? noOfRows + 2 : noOfRows + 1);i++) { //Drawing Rows

			if(i <(noOfRows) && rowTitles != null && rowTitles.size() == noOfRows) { //Drawing row header boxes
				contentStream.addRect(startRowLineFromX ,
						indentFromBottom + (i* 23.0F), customColumnWidth, 23.0F);
				contentStream.setNonStrokingColor(PILZ_GREY);
				contentStream.fill();
				contentStream.setNonStrokingColor(Color.BLACK);
				contentStream.beginText();
				contentStream.newLineAtOffset(startRowLineFromX +2, indentFromBottom
						+ (i* 23.0F) + 23.0F);
				// i counts from the bottom, so i=0 prints the last title.
				writeTextAndWrapIfNecessary(contentStream, rowTitles.get(noOfRows - i -1), customColumnWidth); //Print from up location
				contentStream.endText();
			}
			contentStream.moveTo(startRowLineFromX, indentFromBottom +(i * 23.0F) );
			contentStream.lineTo(
					endRowLineAtX + customColumnWidth, indentFromBottom +
					(i* 23.0F) );
			contentStream.stroke();

			//Write values in cell
			if(data != null && i < data.size()) {
				float startRowContentFromX = rowTitles != null ? (startRowLineFromX + customColumnWidth): startRowLineFromX;
				
				for(int j = 0; j<data.get(noOfRows - i -1).size(); j++) {
					contentStream.beginText();
					contentStream.newLineAtOffset(startRowContentFromX +2 +(j* customColumnWidth), indentFromBottom
							+ (i* 23.0F) + 23.0F - 2  + 1); //TODO: Calculate offset in runtime
					writeTextAndWrapIfNecessary(contentStream, data.get(noOfRows - i -1).get(j), customColumnWidth); //Print from up location
					contentStream.endText();
				}
			}


		}
	}


}
