/*
 * Orders accessories by numeric category first, then by part number string; for example, category
 * 1 part "B2" sorts before category 2 part "A1".
 */
package com.dravera.ie.pssup.partList.accessories;

import com.dravera.ie.pssup.model.project.Accessory;

import java.util.Comparator;

public class AccessoryByCategoryComparator implements Comparator<Accessory> {

	@Override
	public int compare(Accessory o1, Accessory o2) {
		int category_o1 = o1.getCategory();
		int category_o2 = o2.getCategory();
		
		if (category_o1 != category_o2)
		{
			return  new Integer(category_o1).compareTo(new Integer(category_o2));
		}
		
		return o1.getPartNumber().compareTo(o2.getPartNumber());
	}

}
