package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.ICrossReferenceNode;

import java.util.Comparator;

/**
 * Orders items by page number, then by operand ID within a page. Nodes that are not both
 * CrossReferenceItem compare equal. Items on the same page must hold DiagnosticPointBlockImpl blocks,
 * or the cast fails.
 */
class DiagnosticPointComparator implements Comparator<ICrossReferenceNode>
{

	@Override
	public int compare(ICrossReferenceNode node1, ICrossReferenceNode node2)
	{
		if (node1 instanceof CrossReferenceItem && node2 instanceof CrossReferenceItem)
		{
			CrossReferenceItem item1 = (CrossReferenceItem) node1;
			CrossReferenceItem item2 = (CrossReferenceItem) node2;
			if (item1.getPageNum() == item2.getPageNum())
			{
				DiagnosticPointBlockImpl dp1 = (DiagnosticPointBlockImpl) item1.getBlock();
				DiagnosticPointBlockImpl dp2 = (DiagnosticPointBlockImpl) item2.getBlock();
				return (dp1.getOperandId() - dp2.getOperandId());
			}
			else
			{
				return (item1.getPageNum() - item2.getPageNum());
			}
		}
		return 0;
	}

}
