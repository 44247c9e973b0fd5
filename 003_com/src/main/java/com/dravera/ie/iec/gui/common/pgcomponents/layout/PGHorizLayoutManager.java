/*
 * Lays components out in one row, ordered by an Integer order number passed as each one's
 * constraint. Each component is placed to the right of the previous one with 5 pixels between
 * them, and its Y is kept. getTotalSize reports the row width and the tallest height found by the
 * last doLayout.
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

public class PGHorizLayoutManager implements PGLayoutManager
{

	private List list = new ArrayList();
	private Map table = new HashMap();
	private int totWidth = 0;
	private int totHeight = 0;
	private static final int WIDTH_OFFSET = 5;


	public void addComponent(IPGComponent comp, Object constraints){
		list.add(comp);
		table.put(new Integer(comp.hashCode()), constraints);		
	}	
	public void removeComponent(IPGComponent comp){
		list.remove(comp);
	}
	
	public void doLayout(){
		totHeight = 0;
		totWidth = 0;
		IPGComponent tmpComp;
		Vector vec = new Vector();
		int size = list.size();
		int orderNum;
		
		//create the order of Components
		for (int counter = 0; counter < size; counter++){
			tmpComp = (IPGComponent) list.get (counter);
		    // The constraint must be an Integer, stored under the component's hash code by
		    // addComponent.
		    orderNum = ((Integer)table.get(new Integer(tmpComp.hashCode()))).intValue();
		    if (orderNum >= vec.size())
		    	vec.setSize(orderNum + 1);	
		    // Inserting shifts later entries right and leaves null slots, which are skipped below.
		    vec.add(orderNum, tmpComp);
		}
		
		int offsetX = 0;
		int offsetY = 0;
		size = vec.size();
		
		for (int i = 0; i < size; i++){
			// empty slots are skipped
			 tmpComp = (IPGComponent)vec.get(i);
			if(tmpComp != null){	
				int width = tmpComp.getWidth();
				int height = tmpComp.getHeight();
				tmpComp.setX(offsetX);
				tmpComp.setY(tmpComp.getY());
				// Widths 40 and 60 give x 0 and x 45; the total width is 110 because the gap after
				// the last component is counted too.
				offsetX = offsetX + width + WIDTH_OFFSET ;
				totWidth = Math.max(totWidth, offsetX);
				totHeight = Math.max(totHeight, height);
			}
		}	
	}
	
	public void removeAll(){
		list.clear();
	}
		
    public Dimension getTotalSize()
    {
    	return new Dimension(totWidth, totHeight);
    }
}
