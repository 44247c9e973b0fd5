/*
 * Comparator for HeadModule objects whose compare reports every pair as equal.
 */
package com.dravera.ie.pssup.module;

import com.dravera.ie.pssup.model.project.HeadModule;

import java.util.Comparator;

public class HeadModuleComparator implements Comparator<HeadModule>
{

	public int compare(HeadModule o1, HeadModule o2)
	{
		return 0;
	}

}
