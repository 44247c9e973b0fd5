/*
 * Checks the runtime classes of the elements in a JFace selection: either that every element
 * matches one of the given types, or how many elements match one type. Both cast the selection to
 * StructuredSelection and use isAssignableFrom, so subclasses also match.
 */
package com.dravera.ie.pascal.common.util;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class StructuredSelectionUtils
{

	/**
	 * An empty selection returns true; each element must match at least one type.
	 */
	public static boolean containsOnlyTheseTypes(IStructuredSelection selection, Class<?>[] types)
	{

		List<?> selectionList = ((StructuredSelection) selection).toList();

		for (Object element : selectionList)
		{
			boolean assignableFrom = false;

			for (Class<?> type : types)
			{
				assignableFrom = type.isAssignableFrom(element.getClass());

				if (assignableFrom)
				{
					break;
				}
			}

			if (!assignableFrom) return false;
		}

		return true;
	}

	public static int countInstancesOfType(IStructuredSelection selection, Class<?> type)
	{

		int count = 0;

		List<?> selectionList = ((StructuredSelection) selection).toList();

		for (Object element : selectionList)
		{
			if (type.isAssignableFrom(element.getClass()))
			{
				count += 1;
			}
		}

		return count;
	}
}
