/*
 * Stacks components top to bottom in the order given by each one's Integer constraint, leaving a 5
 * px gap after each. The total height is the sum of heights and gaps, and the total width is the
 * widest component.
 */
package com.dravera.ie.iec.gui.common.pgcomponents.layout;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLayoutManager;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PGVerticalLayoutManager implements PGLayoutManager
{
	private List _list = new ArrayList();
	private Map  _table = new HashMap();
	private int  _totWidth  = 0;
	private int  _totHeight = 0;
	private static final int HEIGHT_OFFSET = 5;

	@Override
	public void addComponent(IPGComponent comp, Object constraints)
	{
		_list.add(comp);
		// Constraints are cast to Integer in doLayout, keyed by the component's hash code.
		_table.put(new Integer(comp.hashCode()), constraints);
	}

	@Override
	public void removeComponent(IPGComponent comp)
	{
		_list.remove(comp);
	}

	@Override
	public void doLayout()
	{
		// Totals are recomputed from zero on each layout.
		_totHeight = 0;
		_totWidth  = 0;
		IPGComponent tmpComp;
		Vector vec = new Vector();
		int size = _list.size();
		int orderNum;

		// create the order of Components
		for (int counter = 0; counter < size; counter++)
		{
			tmpComp = (IPGComponent) _list.get(counter);
			orderNum = ((Integer) _table.get(new Integer(tmpComp.hashCode()))).intValue();
			if (orderNum >= vec.size())
				vec.setSize(orderNum + 1);
			// Vector.add inserts at orderNum and shifts later entries, leaving a null slot that
			// the second loop skips.
			vec.add(orderNum, tmpComp);
		}

		int offsetX = 0;
		int offsetY = 0;
		size = vec.size();

		for (int i = 0; i < size; i++)
		{
			// empty slots are skipped
			tmpComp = (IPGComponent) vec.get(i);
			if (tmpComp != null)
			{
				int width = tmpComp.getWidth();
				int height = tmpComp.getHeight();

				// x is left as it was; only y is assigned here.
				tmpComp.setX(tmpComp.getX());
				tmpComp.setY(offsetY);
				// Example: heights 30 and 20 give y 0 and 35, and a total height of 60.
				offsetY = offsetY + HEIGHT_OFFSET + height;
				_totHeight = Math.max(_totHeight, offsetY);
				// Total width is the widest component, e.g. 40 and 60 give 60.
				offsetX = Math.max(offsetX, width);
				_totWidth = Math.max(_totWidth, offsetX);
			}
		}
	}

	@Override
	public void removeAll()
	{
		_list.clear();
	}

	@Override
	public Dimension getTotalSize()
	{
		return new Dimension(_totWidth, _totHeight);
	}
}
