/*
 * Report parameters as a list of rows, each row a list of items.
 */
package com.dravera.ie.pascal.report.core.logic;

import java.util.List;

public interface IReportParametersListList 
{
	List<List<IReportItem>> getParameters();
}
