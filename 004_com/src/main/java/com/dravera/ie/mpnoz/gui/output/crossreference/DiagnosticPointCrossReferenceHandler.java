/*
 * Supplies cross-reference data for the diagnostic point blocks of the current program, which are
 * read already sorted by operand ID. The operand ID is the key throughout: dialog choices carry it
 * as an Integer, and setupItemList expects that Integer as itemID. setupCrossReferenceData and
 * setupItemList both clear the shared CrossReferenceList before refilling it. getDescription
 * builds the text shown both in the choices and in the result items.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiagnosticPointCrossReferenceHandler extends ACrossReferenceHandler
{

	/**
	 * Returned by getHelpTag.
	 */
	public static final String HELP_TAG = "DIA_cross_ref_diag_points";

	public DiagnosticPointCrossReferenceHandler()
	{
		super(MPNOZResourceManager.instance().getResourceString(
		        "CrossReferenceDialog_select_diag_points"));
	}

	@Override
	public List<ICrossReferenceElement> getChoicesList()
	{
		// Each choice pairs an Integer operand ID with the same description that getDescription
		// gives the result items.
		List<ICrossReferenceElement> list = new ArrayList<ICrossReferenceElement>();
		List<DiagnosticPointBlockImpl> diagnosticPoints = getDiagnosticPoints();
		DiagnosticPointBlockImpl dpb2 = null;
		String specificDPNum = null;
		if (diagnosticPoints != null)
		{
			for (DiagnosticPointBlockImpl diagnosticPointBlock2 : diagnosticPoints)
			{
				String operandString = getDescription(diagnosticPointBlock2);
				list.add(new CrossReferenceElement(Integer.valueOf(diagnosticPointBlock2.getOperandId()),
				        operandString));
			}
		}
		// The show-all entry, with id -1, is inserted after sorting so it always stays first.
		Collections.sort(list, new DiagnosticPointChoicesComparator());
		list.add(0, new CrossReferenceElement(new Integer(-1),
		        getResMgr().getResourceString("CrossReferenceDialog_Show_All_Diag_Points")));
		return list;
	}

	@Override
	public void setupCrossReferenceData(CrossReferenceList crossRefData)
	{
		crossRefData.clear();
		List<DiagnosticPointBlockImpl> diagnosticPoints = getDiagnosticPoints();
		int diagLimit = diagnosticPoints.size();
		DiagnosticPointBlockImpl dpb2 = null;
		String description = null;
		String diagPointConnectionPoint = null;
		int diagPointPageNum = 0;
		for (int i = 0; i < diagLimit; i++)
		{
			dpb2 = diagnosticPoints.get(i);
			diagPointPageNum = dpb2.getPageNumber();
			description = getDescription(dpb2);
			crossRefData
			        .addElement(new CrossReferenceItem(getType(), crossRefData, description, dpb2
			                .getEquipmentId(), diagPointPageNum, dpb2));
		}
		// The filled list is ordered by page number, then by operand ID within a page.
		Collections.sort(crossRefData.getChildren(), new DiagnosticPointComparator());
	}

	// We use the operand ID to identify which diagnostic point we want
	@Override
	public void setupItemList(Object itemID, CrossReferenceList crossRefData)
	{
		crossRefData.clear();
		String description = null;
		DiagnosticPointBlockImpl diagnosticPoint = null;
		// itemID must be an Integer operand ID; the first point with a matching ID is used, and if
		// none matches the list stays empty.
		int operandNum = ((Integer) itemID).intValue();
		List<DiagnosticPointBlockImpl> diagnosticPoints = getDiagnosticPoints();
		for (DiagnosticPointBlockImpl diagnosticPointBlock2 : diagnosticPoints)
		{
			if (diagnosticPointBlock2.getOperandId() == operandNum)
			{
				diagnosticPoint = diagnosticPointBlock2;
				break;
			}
		}
		if (diagnosticPoint != null)
		{
			description = getDescription(diagnosticPoint);
			int diagPointPageNum = diagnosticPoint.getPageNumber();
			crossRefData.addElement(new CrossReferenceItem(getType(), crossRefData, description,
			        diagnosticPoint.getEquipmentId(), diagPointPageNum, diagnosticPoint));
		}
	}

	@Override
	public String getTreeHeaderText()
	{
		return getResMgr().getResourceString("All_Diag_Points_Lbl");
	}

	@Override
	public String getTableHeaderText(Object itemID)
	{
		// Single-item tables get no header text.
		return ("");
	}

	@Override
	protected void defineTableColumns()
	{
		// Diagnostic-point results use one column.
		columns[0] = CrossReferenceColumn.DIAGTREE_CONNECTION_POINT;
	}

	private List<DiagnosticPointBlockImpl> getDiagnosticPoints()
	{
		return getCurrentProgram().getBlockInterface().getDiagnosticPointBlocksSortedByOperandID();
	}

	@Override
	public ICrossReferenceController.CrossReferenceType getType()
	{
		return ICrossReferenceController.CrossReferenceType.DIAGNOSTIC_POINT;
	}

	private String getDescription(DiagnosticPointBlockImpl block)
	{
		if (block == null)
		{
			return "";
		}
		MessageFormat msgFmt = null;
		Object[] args = null;
		// The trimmed equipment ID chooses the pattern: blank gives the ID-only pattern with one
		// argument. For example, operand 5 with equipment ID " X1 " formats the two-argument
		// pattern with {"5", "X1"}.
		String baseResName = block.getEquipmentId().trim();
		if (baseResName.length() == 0)
		{
			msgFmt = new MessageFormat(
			        getResMgr().getResourceString("CrossReference_Diag_Point_ID"));
			args = new Object[1];
			args[0] = Integer.toString(block.getOperandId());
		}
		else
		{
			msgFmt = new MessageFormat(getResMgr().getResourceString("CrossReference_Diag_Point"));
			args = new Object[2];
			args[0] = Integer.toString(block.getOperandId());
			args[1] = baseResName;
		}
		return (msgFmt.format(args));
	}

	@Override
	public String getHelpTag()
	{
		return HELP_TAG;
	}

	@Override
	public String getCrossReferenceActionText()
	{
		return getResMgr().getResourceString(
		        "CMD_SHORT_DESCRIPTION_CROSS_REFERENCE_DIAG_POINTS");
	}

	@Override
	public boolean isEnabled()
	{
		// Enabled exactly when the diagnostic-point cross-reference action is enabled.
		return PNOZActionManager.instance().getAction("CROSS_REFERENCE_DIAG_POINTS").isEnabled();
	}

}
