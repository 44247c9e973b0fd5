/*
 * Lays components out in one column, ordered by the order number in their PGFlowLayoutConstraints.
 * Each component is placed below the previous one, separated by its own gap, and its X is left as
 * it is. Constraints are looked up by the component's hash code, so addComponent must come before
 * doLayout. getTotalSize reports the extent from the last doLayout.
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

/**
 * Importent: Components will not be removed to their parent-Container
 * or any other container.
 */
public class PGFlowLayoutManager implements PGLayoutManager
{
	private List list = new ArrayList();
	private Map table = new HashMap();
	private int totWidth = 0;
	private int totHeight = 0;
	private static final int WIDTH_OFFSET = 20;
	
	public void addComponent(IPGComponent comp, Object constraints)
	{
		list.add(comp);
		table.put(new Integer(comp.hashCode()), constraints);
	}

	public void removeComponent(IPGComponent comp)
	{
		list.remove(comp);
	}

	public void doLayout()
	{
		totWidth = 0;
		totHeight = 0;
		IPGComponent tmpComp;
		Vector vec = new Vector();
		int size = list.size();
		PGFlowLayoutConstraints constr;

		//create real order of components
		for (int counter = 0; counter < size; counter++)
		{
			tmpComp = (IPGComponent) list.get(counter);
			constr = (PGFlowLayoutConstraints) table.get(new Integer(tmpComp.hashCode()));
			int orderNum = constr.getOrderNum();

			if (orderNum >= vec.size())
				vec.setSize(orderNum + 1);

			// Inserts at the order number, shifting later entries right; slots holding no
			// component stay null and are skipped below.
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
				constr = (PGFlowLayoutConstraints) table.get(new Integer(tmpComp.hashCode()));
				// Each step down is the gap plus the height: heights 30 and 20 with gaps 5 and 10
				// put the components at y 0 and y 35, for a total height of 65.
				int offset = constr.getHorizGap() + height;

				tmpComp.setX(tmpComp.getX());
				tmpComp.setY(offsetY);
				offsetY = offsetY + offset;
				totHeight = Math.max(totHeight, offsetY);
				// The reported width is the widest component plus 20.
				totWidth = Math.max(totWidth, width + WIDTH_OFFSET);
			}
		}
	}

	public void removeAll()
	{
		list.clear();
	}

	public Dimension getTotalSize()
	{
		return new Dimension(totWidth, totHeight);
	}
}
