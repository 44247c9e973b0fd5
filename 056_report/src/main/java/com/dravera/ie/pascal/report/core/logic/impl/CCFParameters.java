/*
 * Turns an SRF's CCF checklist into report rows grouped by section. Items are read in order. A
 * header item starts a new section, and every other item becomes a reference/answer row whose
 * score is added to the section's running points. When the next header arrives, or the list ends,
 * the section's header row with "points: score/total" is written, followed by its buffered item
 * rows. The CCF comment is added last, when it is present and the report options ask for CCF
 * comments.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.util.CCFManager;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CCFParameters implements IReportParametersMap 
{
	private final SRFType _srf;
	private final Map<IReportItem, IReportItem> _parameters;
	
	public CCFParameters(SRFType srf)
	{
		_srf = srf;
		_parameters = new LinkedHashMap<IReportItem, IReportItem>();
		init();
	}

	private void init() 
	{
		CCFType ccf = _srf.getCCF();
		
		// An empty checklist gives no rows at all, not even the comment row.
		if (ccf.getItem().isEmpty())
			return;
		
		final GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
		final boolean printComment = options.isIncludeCCFComments();
		
		// Items and comments are read from the object CCFManager returns, not from the SRF's CCF
		// directly.
		ccf = CCFManager.getSingleton().copyCorrectItemTextTo(ccf);
		
		Iterator<ItemType> items = ccf.getItem().iterator();
	
		int score = 0;
		int total = 0;
		String previousHeader = ""; //$NON-NLS-1$
		
		// Holds one section's item rows. A header row's points are known only when its section
		// ends, and buffering lets that header row still be written ahead of the items.
		Map<IReportItem, IReportItem> sectionParameters = new LinkedHashMap<IReportItem, IReportItem>(); 
		
		while (items.hasNext())
		{
			ItemType item = items.next();
			
			if (item.isIsHeader())
			{
				// Nothing is flushed at the first header, since no section came before it.
				if (!previousHeader.isEmpty())
				{
					_parameters.put(new ReportItem(StringUtil.removeMnemonic(previousHeader),true), new ReportItem(CommonMessages.GenerateReportAction_points + ":"  //$NON-NLS-1$
									+ score + "/" + total)); //$NON-NLS-1$
					
					for (IReportItem reportItem : sectionParameters.keySet())
					{
						_parameters.put(reportItem, sectionParameters.get(reportItem));
					}
					sectionParameters = new LinkedHashMap<IReportItem, IReportItem>(); 
				}
				previousHeader = item.getText();
				score = 0;
				total = 0;
			}
			else
			{
				// Example: a selected item scoring 2 shows "Yes (2)" and adds 2 to both score and
				// total. An unselected item scoring 3 shows "No (0)" and adds 3 to total only.
				// Together they give the section points 2/5.
				String value = item.isIsSelected() ? CommonMessages.GenerateReportAction_Yes + " " + "(" + item.getScore() + ")" : CommonMessages.GenerateReportAction_No + " " + "(" + 0 + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				sectionParameters.put(new ReportItem(item.getReference()), new ReportItem(value));
				score += item.isIsSelected() ? item.getScore() : 0;
				total += item.getScore();
			}
		}
		
		// Flushes the last section; a header at the very end with no items after it writes no row.
		if (!sectionParameters.isEmpty())
		{
			_parameters.put(new ReportItem(StringUtil.removeMnemonic(previousHeader), true), new ReportItem(CommonMessages.GenerateReportAction_points + ":"  //$NON-NLS-1$
					+ score + "/" + total)); //$NON-NLS-1$
			
			for (IReportItem reportItem : sectionParameters.keySet())
			{
				_parameters.put(reportItem, sectionParameters.get(reportItem));
			}
		}
		
		if (!StringUtil.isStringNullOrEmpty(ccf.getComments()) && printComment)
		{
			_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Comment), new ReportItem(ccf.getComments()));
		}
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.report.core.logic.IReportParametersMap#getParameters()
	 */
	@Override
	public Map<IReportItem, IReportItem> getParameters() 
	{
		return _parameters;
	}

}
