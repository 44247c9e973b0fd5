/*
 * Builds the connection-point cross-reference for the current program: a choice list of label IDs
 * headed by a show-all entry, a grouped tree of every label with its associated label blocks, and
 * a flat table for one selected ID. For each label, its blocks are fetched through the program's
 * block interface and tagged as source when they are an InputLabelBlock, otherwise as destination,
 * with their equipment ID and page number. The program comes from the inherited getCurrentProgram,
 * which falls back to the project's current program when none was chosen. The superclass
 * constructor calls defineTableColumns, which fills the first column.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceGroup;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <PRE>
 * processes connection point crossreference search
 *  
 * </PRE>
 * 
 */
public class ConnectionPointCrossReferenceHandler extends
		ACrossReferenceHandler {

	public static final String HELP_TAG = "DIA_cross_ref_conn_points"; //$NON-NLS-1$

	public ConnectionPointCrossReferenceHandler() {
		super(
				MPNOZResourceManager
						.instance()
						.getResourceString(
								"CrossReferenceDialog_Please_select_the_Connection_to_Cross_Reference"));
	}

	@Override
	@SuppressWarnings("boxing")
	public List<ICrossReferenceElement> getChoicesList() {
		List<ICrossReferenceElement> elementList = new ArrayList<ICrossReferenceElement>();
		// The -1 ID marks the show-all entry, which isCrossReferenceAllElement recognises when the
		// ID is an Integer or Byte equal to -1.
		elementList.add(new CrossReferenceElement(
				-1, getResMgr()
						.getResourceString(
								"CrossReferenceDialog_Show_All_Connection_Points")));
		List<LabelInfo> connPtsList = getConnectionPoints();
		Object position = null;
		Object usertext = null;
		// Each label then adds one element carrying its ID and its ID-plus-short-user-text name,
		// after the show-all entry.
		if (connPtsList != null) {
			for (int i = 0, size = connPtsList.size(); i < size; i++) {

				LabelInfo labelInfo = connPtsList.get(i);
				elementList.add(new CrossReferenceElement(labelInfo
						.getLabelID(), labelInfo.getLabelIDAndShortUserText()));
			}
		}
		return elementList;
	}

	/**
	 * @return list gets all the connection points
	 */
	public List<LabelInfo> getConnectionPoints() {
		return getCurrentProgram().getBlockInterface()
				.getAllLabelIDsWithUserText();
	}

	@Override
	public void setupCrossReferenceData(CrossReferenceList model) {
		model.clear();
		Object labelIDStr = null;
		int labelID = -1;
		Number pageNum = null;
		String equipID = null;
		String crossRefType = null;
		int size = 0;
		
		List<LabelInfo> allLabelIDsStrings  = getCurrentProgram().getBlockInterface().getAllLabelIDsWithUserText();
		// With no labels, the model is left cleared and no root group is added.
		if(allLabelIDsStrings.size() == 0) {
			//table is empty, nothing to do
			return;
		}
		
		LabelInfo info;
		String shortText;
		size = allLabelIDsStrings.size();
		
		// The getCurrentProgram call above must come first: getProgramName reads the
		// currentProgram field directly, and that call fills it when it is null. The root group is
		// named after the device program, or the user program name for the main program.
		CrossReferenceGroup labelIdGroup = new CrossReferenceGroup(model, getProgramName());
		
		AbstractLabelBlock referenceBlock;
		for(int i=0; i<size; i++) {
			info = allLabelIDsStrings.get(i);
			
			// One subgroup per label, filled with its blocks and only then attached to the root.
			CrossReferenceGroup labelIDGroup = new CrossReferenceGroup(labelIdGroup, info.getLabelIDAndShortUserText());
			labelID = info.getLabelID();
			for(Iterator<AbstractLabelBlock> labelBlockIt = getCurrentProgram().getBlockInterface().getLabelIDObjectForId(labelID).getAllAssociatedLabelsWithUniqueIdFromList().iterator(); labelBlockIt.hasNext();) {
				referenceBlock = labelBlockIt.next();
				 
				// Only InputLabelBlock counts as a source; any other label block is shown as a
				// destination.
				if(referenceBlock instanceof InputLabelBlock) {
					shortText = getResMgr().getResourceString("ConnectionTable_Source");
				} else {
					shortText = getResMgr().getResourceString("ConnectionTable_Destination");
				}	
				pageNum = referenceBlock.getPageNumber();
				labelIDGroup.addItem(new CrossReferenceItem(getType(), labelIDGroup, shortText, referenceBlock.getEquipmentId(), pageNum.intValue(), referenceBlock));
			}
			
			labelIdGroup.addItem(labelIDGroup);
		}
		
		// The root is added to the model once, after all label subgroups are attached, so the
		// model holds a single tree.
		model.addElement(labelIdGroup);
	}
		

	@Override
	@SuppressWarnings("boxing")
	public void setupItemList(Object data, CrossReferenceList model) {
		model.clear();
		Object labelIDStr = null;
		int labelID = -1;
		Number pageNum = null;
		String equipID = null;
		String crossRefType = null;
		
		int id_to_display = -1;

		int size = 0;
		if (data instanceof Number) {
			id_to_display = (Integer) data;
			//convert negative value to byte value
			if(id_to_display < 0) {
				id_to_display += 256;
			}
		}
		
		List<LabelInfo> allLabelIDsStrings  = getCurrentProgram().getBlockInterface().getAllLabelIDsWithUserText();
		if(allLabelIDsStrings.size() == 0) {
			//table is empty, nothing to do
			return;
		}
		
		LabelInfo info;
		String shortText;
		size = allLabelIDsStrings.size();		
		AbstractLabelBlock referenceBlock;
		for(int i=0; i<size; i++) {
			info = allLabelIDsStrings.get(i);
			labelID = info.getLabelID();
			
			//convert value to unsigned byte value
			if(labelID < 0) {
				labelID += 256;
			}
			
			if(labelID == id_to_display) {
				// The lookup receives the normalised ID, e.g. 255 rather than -1.
				for(Iterator<AbstractLabelBlock> labelBlockIt = getCurrentProgram().getBlockInterface().getLabelIDObjectForId(labelID).getAllAssociatedLabelsWithUniqueIdFromList().iterator(); labelBlockIt.hasNext();) {
					referenceBlock = labelBlockIt.next();
					
					if(referenceBlock instanceof InputLabelBlock) {
						shortText = getResMgr().getResourceString("ConnectionTable_Source");
					} else {
						shortText = getResMgr().getResourceString("ConnectionTable_Destination");
					}
					
					// Unlike setupCrossReferenceData, items go straight into the flat model, with
					// no grouping.
					model.addElement(new CrossReferenceItem(getType(), model, shortText, referenceBlock.getEquipmentId(),
							referenceBlock.getPageNumber(), referenceBlock));
				}
			}
		}

	}

	@Override
	public String getTreeHeaderText() {
		return getResMgr().getResourceString("ConnectionPointTree_All_Connection_Points");
	}

	/**
	 * @return the table header text
	 * @param data
	 *            the selected connection point of the tree
	 */
	@Override
	public String getTableHeaderText(@SuppressWarnings("boxing") final Object data) {

		int id_to_display = -1;
		String retval = "";
		if (data instanceof Number) {
			id_to_display = (Integer) data;
		}
		List<LabelInfo> labelInfoList = getCurrentProgram().getBlockInterface()
				.getAllLabelIDsWithUserText();
		LabelInfo labelInfo;
		// IDs are compared as they are, without the +256 conversion used in setupItemList. An
		// empty string is returned when no label matches or data is not a Number.
		for (int i = 0, size2 = labelInfoList.size(); i < size2; i++) {
			labelInfo = labelInfoList.get(i);
			// TODO Der Wert an dieser Stelle kann -1 werden, wenn
			// die 255er LabelID verwendet wird.
			if (labelInfo.getLabelID() == id_to_display) {
				retval = new CrossReferenceElement(labelInfo.getLabelID(),
						labelInfo.getLabelIDAndShortUserText()).getName();
				break;
			}
		}
		return retval;
	}

	@Override
	protected void defineTableColumns() {
		// Only the first column is set here; the equipment ID and page number columns keep the
		// superclass defaults.
		columns[0] = CrossReferenceColumn.CONNECTION_POINT;
	}

	@Override
	public String getHelpTag() {
		return "DIA_cross_ref_conn_points"; //$NON-NLS-1$
	}

	@Override
	public ICrossReferenceController.CrossReferenceType getType() {
		return ICrossReferenceController.CrossReferenceType.CONNECTION_POINT;
	}

	@Override
	public String getCrossReferenceActionText() {
		return getResMgr().getResourceString("PALETTE_CONNECTION_POINTS"); //$NON-NLS-1$
	}

	@Override
	public boolean isEnabled() {
		// The enabled state mirrors the action registered under this key in the action manager.
		return PNOZActionManager.instance().getAction(
				"CROSS_REFERENCE_CONN_POINTS").isEnabled(); //$NON-NLS-1$
	}

}
