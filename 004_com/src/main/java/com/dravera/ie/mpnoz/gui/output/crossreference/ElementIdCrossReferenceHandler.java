package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Cross-reference handler for the element IDs (diagnostic words) of the current program: the
 * blocks with status whose diagnostic module ID is set. Items are identified by that ID.
 */
public class ElementIdCrossReferenceHandler extends ACrossReferenceHandler
{

	public static final String HELP_TAG = "DIA_cross_ref_diag_words";

	public ElementIdCrossReferenceHandler()
	{
		super(MPNOZResourceManager.instance().getResourceString("CrossReferenceDialog_select_element_ids"));
	}

	@Override
	public List<ICrossReferenceElement> getChoicesList()
	{
		List<ICrossReferenceElement> list = new ArrayList<ICrossReferenceElement>();
		list.add(new CrossReferenceElement(Integer.valueOf(-1),
		        getResMgr().getResourceString("CrossReferenceDialog_Show_All_Element_IDs")));
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (TableBlock2 block : getModulesWithStatus())
		{
			ids.add(Integer.valueOf(block.getDiagnosticModuleID()));
		}
		for (Integer id : ids)
		{
			list.add(new CrossReferenceElement(id, getDescription(id.intValue())));
		}
		return list;
	}

	@Override
	public void setupCrossReferenceData(CrossReferenceList crossRefData)
	{
		setupItemList(Integer.valueOf(-1), crossRefData);
	}

	@Override
	public void setupItemList(Object itemID, CrossReferenceList crossRefData)
	{
		crossRefData.clear();
		int id = ((Number) itemID).intValue();
		for (TableBlock2 block : getModulesWithStatus())
		{
			if (id == -1 || block.getDiagnosticModuleID() == id)
			{
				crossRefData.addElement(new CrossReferenceItem(getType(), crossRefData,
				        getDescription(block.getDiagnosticModuleID()), block.getEquipmentId(),
				        block.getPageNumber(), block));
			}
		}
	}

	@Override
	public String getTreeHeaderText()
	{
		return getResMgr().getResourceString("All_Element_IDs_Lbl");
	}

	@Override
	public String getTableHeaderText(Object itemID)
	{
		return ("");
	}

	@Override
	protected void defineTableColumns()
	{
		columns[0] = CrossReferenceColumn.ELEMENT_ID;
	}

	private List<TableBlock2> getModulesWithStatus()
	{
		return getCurrentProgram().getBlockInterface().getModulesWithStatusActivated();
	}

	private String getDescription(int id)
	{
		return new MessageFormat(getResMgr().getResourceString("CrossReference_Diag_Word_Element"))
		        .format(new Object[] { Integer.toString(id) });
	}

	@Override
	public ICrossReferenceController.CrossReferenceType getType()
	{
		return ICrossReferenceController.CrossReferenceType.ELEMENT_ID;
	}

	@Override
	public String getHelpTag()
	{
		return HELP_TAG;
	}

	@Override
	public String getCrossReferenceActionText()
	{
		return getResMgr().getResourceString("CMD_SHORT_DESCRIPTION_CROSS_REFERENCE_DIAG_WORDS");
	}

	@Override
	public boolean isEnabled()
	{
		return PNOZActionManager.instance().getAction("CROSS_REFERENCE_DIAG_WORDS").isEnabled();
	}

}
