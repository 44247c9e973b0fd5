/*
 * A node of a cross reference result tree. CrossReferenceList is the parentless root, and
 * CrossReferenceGroup prints its description row before the rows of its children.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

public interface ICrossReferenceNode
{
	public List<ICrossReferenceNode> getChildren();

	public ICrossReferenceNode getParent();

	public void printCrossReferenceNode(PdfPTable table, CrossReferenceType type);
}
