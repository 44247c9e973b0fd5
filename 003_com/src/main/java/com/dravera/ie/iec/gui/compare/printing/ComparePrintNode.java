package com.dravera.ie.iec.gui.compare.printing;

import com.dravera.ie.iec.gui.common.BlockOrder;
import com.dravera.ie.iec.gui.middletiermodel.ICompareResult;

/**
 * This class is a helper class for the sorting of Compare Result vector 
 * according to the Pilz block ordering
 */

public class ComparePrintNode implements Comparable{
	String _blkName;
	ICompareResult _compResult;
	public ComparePrintNode(String name,ICompareResult compResult)
	{
		_blkName = name;
		_compResult = compResult;
	}
	private String getBlkName()
	{
		return _blkName;
	}
	public ICompareResult getCompareResult()
	{
		return _compResult;
	}
	@Override
	public int compareTo(Object otherNode) {
		 // Any object that is not a ComparePrintNode sorts first, even though this is not
		 // symmetric.
		 if (!(otherNode instanceof ComparePrintNode)) {
			    return -1; 
		    }
		 ComparePrintNode compNode=(ComparePrintNode)otherNode;
		 // Ordering is entirely by block name through BlockOrder; the compare result plays no
		 // part.
		 return BlockOrder.compareTo(_blkName,compNode.getBlkName());
	}

}
