package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.lowagie.text.pdf.PdfPTable;

public interface ICrossReferenceNode
{
	public void printCrossReferenceNode(PdfPTable table, CrossReferenceType type);
}
