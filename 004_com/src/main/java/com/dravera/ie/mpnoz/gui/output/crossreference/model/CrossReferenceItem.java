/*
 * Models one leaf entry of a cross reference, holding its description, block, parent and type, and
 * keeping the equipment ID and page number as strings in a map keyed by column name. Column values
 * are read through getcolumnText, which falls back to the raw description, and getPageNum parses
 * the stored page text back to an int. printCrossReferenceNode writes the entry as one row of
 * cells in a PDF table.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.output.crossreference.CrossReferenceColumn;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model object representing an entry within a cross reference table or tree.
 */
public class CrossReferenceItem implements ICrossReferenceNode {
	private String _desc;
	private int _pageNum;
	private String _loopAndNumber;
	private final TableBlock2 _block;
	/**
	 * parent node of this item.
	 */
	private final ICrossReferenceNode _parent;
	/**
	 * Type of cross reference this item belongs to.
	 */
	private final CrossReferenceType _type;
	
	/**
	 * Keyed by CrossReferenceColumn.toString(); both constructors store EQUIP_ID and PAGE_NUM
	 * entries, so a PAGE_NUM entry is always present.
	 */
	private final Map<String, String> items=new HashMap<String, String>();
	
	private boolean isPITmodeLockInput=false;

	public CrossReferenceItem(CrossReferenceType type, ICrossReferenceNode itemParent, String desc, String userText, int pageNum, TableBlock2 block) {
		super();
		_parent = itemParent;
		_block = block;
		_type = type;
		_desc = desc;
		addItemsToMap(CrossReferenceColumn.EQUIP_ID,userText);
		addItemsToMap(CrossReferenceColumn.PAGE_NUM,Integer.toString(pageNum));
	}

	/**
	 * Same as the other constructor but also records loop-and-number, which the other leaves null.
	 */
	public CrossReferenceItem(CrossReferenceType type, ICrossReferenceNode itemParent, String desc ,String userText,int pageNum,TableBlock2 block,String loopAndNumber) {
		super();
		_parent = itemParent;
		_block = block;
		_type = type;
		_desc = desc;
		_loopAndNumber=loopAndNumber;
		addItemsToMap(CrossReferenceColumn.EQUIP_ID,userText);
		addItemsToMap(CrossReferenceColumn.PAGE_NUM,Integer.toString(pageNum));
	}
	
	private void addItemsToMap(CrossReferenceColumn columnTag,String Value){
		items.put(columnTag.toString(),Value);
	}
	public String getDesc() {
		// Only these two types try the shortened peripheral name; when the helper returns null the
		// full description is used.
		if (_type == CrossReferenceType.TEST_PULSE
				|| _type == CrossReferenceType.HARDWARE_IO){
			String childName = null;
			// get the child name for parent child peripheral IO
			childName = IOConfigurationUtils.getPeripheralIOWithoutParent(_desc);
			if (childName != null) {
				return childName;
			}
		}
		
		return _desc;
	}
	
	public String getUserText(){
		String userText= items.get(CrossReferenceColumn.EQUIP_ID.toString());
		// A null userText passed to the constructor is stored as a null value, so it is turned
		// into an empty string here.
		if(userText == null){
			return "";
		} else{
		    return userText;
		}
	}

	public String getLoopAndNumber(){
		return _loopAndNumber;
	}
	public void setDesc(String desc) {
		_desc = desc;
	}

	public int getPageNum() {
		// Parsing succeeds because the constructors and setPage only ever store Integer.toString
		// output under PAGE_NUM.
		return Integer.parseInt(getcolumnText(CrossReferenceColumn.PAGE_NUM.toString()));
	}

	public TableBlock2 getBlock() {
		return _block;
	}


	@Override
	public List<ICrossReferenceNode> getChildren() {
		// Items are leaves, so the tree has nothing below them.
		return Collections.emptyList();
	}

	@Override
	public ICrossReferenceNode getParent() {
		return _parent;
	}

	public void setPage(int pageNum) {
		_pageNum = pageNum;
		// Updating the map keeps getPageNum and getcolumnText in step with the new page.
		addItemsToMap(CrossReferenceColumn.PAGE_NUM,Integer.toString(pageNum));
	}

	@Override
	public void  printCrossReferenceNode(final PdfPTable table, CrossReferenceType type){
		boolean outerBorder = true;
        PDFReportHelper.addNextCell(table, this.getDesc(), 0,
                outerBorder);
        // Connection point rows skip the user text, giving two cells instead of three, so the
        // table's column count must match the type.
        if(type != CrossReferenceType.CONNECTION_POINT){
        	PDFReportHelper.addNextCell(table, this.getUserText(), 0,outerBorder);
        }
        PDFReportHelper.addNextCell(table,String.valueOf(getPageNum()), PdfPCell.ALIGN_RIGHT,outerBorder);
	}

	/**
	 * Any column without a map entry returns the raw _desc, not the shortened getDesc value.
	 */
	public String getcolumnText(String columnTag){
		if(items.containsKey(columnTag)){
		    return items.get(columnTag);
		}else{
			return _desc;
		}
	}

	/**
	 * @return the isPITmodeLockInput
	 */
	public boolean isPITmodeLockInput() {
		return isPITmodeLockInput;
	}

	/**
	 * @param isPITmodeLockInput the isPITmodeLockInput to set
	 */
	public void setPITmodeLockInput(boolean isPITmodeLockInput) {
		this.isPITmodeLockInput = isPITmodeLockInput;
	}
}
