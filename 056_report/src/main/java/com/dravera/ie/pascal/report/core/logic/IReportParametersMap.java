/*
 * Report parameters as key/value pairs of report items, such as label and value.
 */
package com.dravera.ie.pascal.report.core.logic;

import java.util.Map;

public interface IReportParametersMap 
{
	Map<IReportItem, IReportItem> getParameters();
}
