/*
 * Builds the rows of a block table for a FileDetailsPanel from project block lists. Subclasses
 * implement createPanel: they gather adapters with setCurrentModeBlockProperties or
 * setForeignProjectBlockProperties, which sort blocks by type and name and store each accepted
 * block under the next row number from 1, then call createDetails to create the table and its row
 * vectors. The selection and observer methods delegate to that table and map selected rows back to
 * adapters. setOnlineProject turns off filtering and reduces the table to the name column.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JPanel;

public abstract class AbstractFileDetailsPanel {

	/**
	 * Created by createDetails and null before then, so every delegating method needs
	 * createDetails to have run first.
	 */
	private FileDetailsPanel _fileDetailsPanel;

	/**
	 * Allowed block-name prefixes, matched case-sensitively; null accepts any name.
	 */
	private String[] _blockType;

	/**
	 * Allowed categories, searched with Arrays.binarySearch, so the array must be sorted
	 * ascending; null accepts any category.
	 */
	private short[] _blockCategory;

	/**
	 * Maps Integer row numbers 1.._rowIndex to BlockPropertiesAdapter; addValidBlocks fills it in
	 * sorted order.
	 */
	private Hashtable _allBlockProperties;

	/**
	 * Highest row number used; clearBlockProperties leaves it alone, and only resetRowIndex sets
	 * it back to 0.
	 */
	private int _rowIndex;

	/**
	 * Once set, blocks skip the type and category filters, the table keeps only its name column,
	 * and in FS mode the NVRAM list is read.
	 */
	private boolean onlineProject = false;

	/**
	 * FS-mode state captured at construction; resetMode restores it and then re-reads it from the
	 * project.
	 */
	private boolean bFSMode;

	public AbstractFileDetailsPanel() {
	
		bFSMode = Application.instance().getAppOperationMode().
		FSmode.getState();
		_allBlockProperties = new Hashtable();
		_blockType = null;
		_blockCategory = null;
	}

	public AbstractFileDetailsPanel(String[] blockType) {
	this();
	_blockType = blockType;		
	}

	public AbstractFileDetailsPanel(short[] blockCategory) {
		this();
		_blockCategory = blockCategory;
		}
	
	public AbstractFileDetailsPanel(String[] blockType, short[] blockCategory) {
		// Chains through the category constructor, so both filters end up set.
		this(blockCategory);
		_blockType = blockType;		
	}
		
	public void setFSRowsSelected() {
		_fileDetailsPanel.setFSRowsSelected();
	}

	public void setSTRowsSelected() {
		_fileDetailsPanel.setSTRowsSelected();
	}
	
	/**
	 * Names come out in the same order as the selected rows.
	 */
	public ArrayList<String> getSelectedBlockNames() {
		ArrayList<String> blockNames = new ArrayList<String>();
		
		ArrayList<BlockPropertiesAdapter>  propList = getSelectedBlocksProperties();
		for(BlockPropertiesAdapter property : propList) {
			blockNames.add(property.getBlockName());
		}
		return blockNames;
	}
	
	public ArrayList<Short> getSelectedBlockIds() {
		ArrayList<Short> blockIds = new ArrayList<Short>();

		ArrayList<BlockPropertiesAdapter>  propList = getSelectedBlocksProperties();
		for(BlockPropertiesAdapter property : propList) {
			blockIds.add(new Short(property.getId()));
		}
		return blockIds;
	}
	
	public ArrayList<BlockPropertiesAdapter> getSelectedBlocksProperties() {
		Integer row;
		ArrayList<BlockPropertiesAdapter> blockProperties = new ArrayList<BlockPropertiesAdapter>();
		// Table indices start at 0, so selected rows {0, 2} fetch the adapters under keys 1 and 3;
		// a row without a key adds null.
		int[] selectedRows = _fileDetailsPanel.getSelectedRows();
		
		// rows in _allBlockProperties are keyed starting at 1
		for(int i=0;i<selectedRows.length;i++) {
			row = new Integer(selectedRows[i]+1);
			blockProperties.add((BlockPropertiesAdapter)_allBlockProperties.get(row));						
		}
		return blockProperties;
	}
		
	public ArrayList getAllBlocksProperties() {
		// Hashtable values come back in no defined order, not in row order.
		return new ArrayList(_allBlockProperties.values());
	}
		
	public void setTableRowsSelected(boolean isENDISMode) {
		_fileDetailsPanel.setTableRowsSelected(isENDISMode);
	}

	public void setTableRowSelected() {
		_fileDetailsPanel.setTableRowSelected();
	}

	public void setSelectionObserver(IFileDetailsSelectionObserver observer) {
		_fileDetailsPanel.setSelectionObserver(observer);
	}

	public void setEnterActionObserver(IEnterActionObserver observer) {
		_fileDetailsPanel.setEnterActionObserver(observer);
	}
	
	public void setEscapeActionObserver(IEscapeActionObserver observer) {
		_fileDetailsPanel.setEscapeActionObserver(observer);
	}

	public abstract JPanel createPanel();

	/**
	 * Each call creates a new table panel, then turns rows 1.._rowIndex into vectors of name,
	 * symbol, CRC, date, time and language cells, with the block id as a trailing Short; a missing
	 * row number fails on its null adapter.
	 */
	protected Vector createDetails() {
		_fileDetailsPanel = new FileDetailsPanel(setupColDefs());
		Vector vecAll = new Vector();
		BlockPropertiesAdapter blockProperty;

		for (int rowNumber = 1; rowNumber <= _rowIndex; rowNumber++) {
			Vector vecRowInfo = new Vector();
			blockProperty = (BlockPropertiesAdapter)_allBlockProperties
					.get(new Integer(rowNumber));

			vecRowInfo.add(_fileDetailsPanel.createNameCell(blockProperty
					.getBlockName(), blockProperty.getIcon(), blockProperty
					.isBlockFS()));
			vecRowInfo.add(_fileDetailsPanel.createDetailsCell(blockProperty
					.getShortSymbol(), 1));
			String crc = blockProperty.getCRCAsString();
			short blockCategory = blockProperty.getBlockCategory();
			// only these block categories show CRC, date and time
			if ((blockCategory == 33)
					|| (blockCategory == 35)
					|| (blockCategory == 32)) {
				vecRowInfo.addElement(_fileDetailsPanel.createDetailsCell(crc,
						2));
				// block timestamp is stored in seconds
				Date d = new Date(blockProperty.getUlDateTime() * 1000L);
				// The date and time cells share this value; for example, 86400 seconds becomes
				// 86,400,000 ms, one day after the epoch.
				vecRowInfo.addElement(_fileDetailsPanel.createDateCell(d,
						3));
				vecRowInfo.addElement(_fileDetailsPanel.createTimeCell(d,
						4));
			} else {
				// Blank cells keep the row the same length as rows for categories that show CRC,
				// date and time.
				vecRowInfo.addElement(_fileDetailsPanel.createDetailsCell("",
						2));
				vecRowInfo.addElement(_fileDetailsPanel.createDetailsCell("",
						3));
				vecRowInfo.addElement(_fileDetailsPanel.createDetailsCell("",
						4));
			}
			// Names shorter than two characters throw here; the DB check is case-sensitive, so a
			// lowercase db name still gets its language.
			if (blockProperty.getBlockName().substring(0, 2).startsWith("DB")) {
				vecRowInfo.addElement(_fileDetailsPanel.createDetailsCell("",
						6));
			} else {
				vecRowInfo
						.addElement(_fileDetailsPanel.createDetailsCell(
								blockProperty.getLanguage(),
								6));
			}
			vecRowInfo.addElement(new Short (blockProperty.getId()));

			vecAll.addElement(vecRowInfo);
		}
		return vecAll;
	}

	protected void resetRowIndex() {
		_rowIndex = 0;
	}

	protected long setSTMode() {
			// Switches the project to ST mode; only a 0 return updates the FS flag, without
			// notifying its listeners, and the code is passed back either way.
			long ret = Application.instance().getProject().SetSTmode();
			if(ret == 0) {
			Application.instance().getAppOperationMode().
			FSmode.setStateNoNotify(false);
			}
			return ret;
	}
	
     protected long setFSMode() {
    	 // Mirror of setSTMode for FS mode.
    	 long ret = Application.instance().getProject().SetFSmode();
    	 if(ret == 0) {
    	Application.instance().getAppOperationMode().
    	FSmode.setStateNoNotify(true);
    	 }
    	 return ret;
     }
      protected void resetMode(){
    	  // Return codes are ignored here; the stored mode is then refreshed from the project, so
    	  // a later reset uses the project's actual state.
    	  if(bFSMode) {
    		  Application.instance().getProject().SetFSmode();
    	  } else {
    		  Application.instance().getProject().SetSTmode();
    	  }
    	Application.instance().getAppOperationMode().
    	FSmode.setStateNoNotify(bFSMode);
    	bFSMode = Application.instance().getProject().IsFS();
      }
     
	protected void clearBlockProperties() {
		_allBlockProperties.clear();
	}

	protected FileDetailsPanel getFileDetailsPanel() {
		return _fileDetailsPanel;
	}

	protected void setCurrentModeBlockProperties() {
		// Reads the current project's block ids, builds their adapters from the block cache in
		// sorted order and adds those that pass the filters.
		Vector vecBlockIds = Application.instance().getProject()
			.GetBlockListIds().getBlockIds();
		ArrayList sortedList = sortIds(vecBlockIds, true);
		int iter;
		BlockPropertiesAdapter blockProperty;
		
		for(iter = 0; iter < sortedList.size(); iter++){
			blockProperty = (BlockPropertiesAdapter)sortedList.get(iter);
			addValidBlocks(blockProperty);
		}
	}

	protected void setForeignProjectBlockProperties(boolean isCompare) {
		Vector vecBlockIds = null;
		
		// The online NVRAM list is used only for an online project in FS mode; otherwise the
		// foreign list is read with the isCompare flag.
		if(bFSMode && onlineProject)
			vecBlockIds = Application.instance().getProject()
						.GetOnlineNvramBlockListIds().getBlockIds();
		else 
			vecBlockIds = Application.instance().getProject()
			.GetForeignBlockListIds(isCompare).getBlockIds();
		
		ArrayList sortedList = sortIds(vecBlockIds, false);

		int iter;
		BlockPropertiesAdapter blockProperty;
		for(iter = 0; iter < sortedList.size(); iter++){
			blockProperty = (BlockPropertiesAdapter)sortedList.get(iter);
			addValidBlocks(blockProperty);
		}
	}

	private void addValidBlocks(BlockPropertiesAdapter blockProperty) {
		String blockName = blockProperty.getBlockName();
		short category = blockProperty.getBlockCategory();
		
		// Online projects bypass both filters; the pre-increment makes the first key 1.
		if (  (isBlockTypeValid(blockName) && isCategoryValid(category)) 
				|| onlineProject )
		_allBlockProperties.put(new Integer(++_rowIndex), blockProperty);
	}

	private String[] getBlockTypes() {
		String[] blockTypes = new String[5];
		blockTypes[0] = "OB";
		blockTypes[1] = "PB";
		blockTypes[2] = "FB";
		blockTypes[3] = "SB";
		blockTypes[4] = "DB";
		return blockTypes;
	}

	private boolean isBlockTypeValid(String blockName) {

		boolean blockValid = false;
		if(_blockType ==null) {
			blockValid = true;
		}
		// Testing blockValid first ends the loop before it touches _blockType when that array is
		// null.
		for (int i = 0; blockValid == false && i < _blockType.length; i++) {
			if ((blockName.startsWith(_blockType[i]))) {
				blockValid = true;
			}
		}
		return blockValid;
	}
	
	protected boolean isCategoryValid(short category) {
		boolean categoryValid = false;
		
		if(_blockCategory == null) {
			categoryValid = true; 
		} else {
			// A non-negative position means the category was found; on an unsorted array the
			// search can miss.
			int iPosition = Arrays.binarySearch(_blockCategory, category);
		      
			if(iPosition >= 0){
				categoryValid = true;
			}
		}
		return categoryValid;
	}

	protected short[] getValidCategories() {
		return _blockCategory;
	}

	private Vector setupColDefs() {
		ColumnDefinition colDef;
		java.util.Vector vec = new java.util.Vector();

		ColumnDefinition colDefName = new ColumnDefinition(
				PilzResourceManager.instance().getResourceString(
						"FILE_DETAILS_HEADER_NAME"),
				10);
		colDefName.setPixelWidth(90);
		vec.add(colDefName);

		// Online projects get only the name column; all other projects also get the five columns
		// below.
		if (!onlineProject) {
			colDef = new ColumnDefinition(PilzResourceManager.instance()
					.getResourceString("FILE_DETAILS_HEADER_SYMBOL"),
					20);
			colDef.setPixelWidth(90);
			vec.add(colDef);

			colDef = new ColumnDefinition(PilzResourceManager.instance()
					.getResourceString("FILE_DETAILS_CRC"),
					15);
			colDef.setPixelWidth(130);
			vec.add(colDef);

			colDef = new ColumnDefinition(PilzResourceManager.instance()
					.getResourceString("FILE_DETAILS_HEADER_DATE"),
					15);
			colDef.setPixelWidth(75);
			vec.add(colDef);

			colDef = new ColumnDefinition(PilzResourceManager.instance()
					.getResourceString("FILE_DETAILS_HEADER_TIME"),
					8);
			colDef.setPixelWidth(65);
			vec.add(colDef);

			colDef = new ColumnDefinition(PilzResourceManager.instance()
					.getResourceString("CMD_BLOCK_LANGUAGE_BORDER"),
					10);
			colDef.setPixelWidth(65);
			vec.add(colDef);
		}
		return vec;
	}

	/**
	 * Builds a name-to-adapter table and a name list, sorts the names, then returns the adapters
	 * in that order. A block whose adapter has no name is stored under the name from its id; a
	 * repeated name keeps the last adapter but is listed once per occurrence.
	 */
	private ArrayList sortIds(Vector vecIds, boolean isCurrentProject) {
		Hashtable tblNames = new Hashtable();
		ArrayList listNames = new ArrayList();
		BlockAdapterCash blockCash = BlockAdapterCash.get();
		BlockPropertiesAdapter blockAdapter;
		IBlockID blockID;
		short projectType;
		for (Iterator idIter = vecIds.iterator(); idIter.hasNext();) {
			blockID = (IBlockID) idIter.next();

			if (onlineProject) {
				
				// in FS mode an online project lists only data blocks
				if (bFSMode && !blockID.get_wcName().toUpperCase().startsWith(
						"DB"))
					continue;

				// Online blocks get fresh adapters typed by mode and named from the id, without
				// consulting the cache.
				listNames.add(blockID.get_wcName());
				projectType = BlockPropertiesAdapter.ONLINE_ST_PROJECT_BLOCK;

				if (bFSMode)
					projectType = BlockPropertiesAdapter.ONLINE_FS_PROJECT_BLOCK;
				BlockPropertiesAdapter adapter = new BlockPropertiesAdapter(
						blockID.get_usBlockId(), projectType);
				adapter.getJNIProperty()
						.set_strBlockName(blockID.get_wcName());
				
				tblNames.put(blockID.get_wcName(), adapter);
				continue;
			}
			// The current project reuses cached adapters; a foreign project gets a new adapter for
			// each id.
			if (isCurrentProject)
				blockAdapter = blockCash.getBlockPropertiesAdapter(
						blockID.get_usBlockId());
			else
				blockAdapter = new BlockPropertiesAdapter(blockID
						.get_usBlockId(),
						BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);

			if (blockAdapter.getBlockName().equalsIgnoreCase("")) {
				listNames.add(blockID.get_wcName());
				blockAdapter.getJNIProperty()
						.set_strBlockName(blockID.get_wcName());
				tblNames.put(blockID.get_wcName(), blockAdapter);

			} else {
				listNames.add(blockAdapter.getBlockName());
				tblNames.put(blockAdapter.getBlockName(), blockAdapter);
			}
		}
		// Names outside the five block types are dropped here, so their blocks are left out of the
		// result.
		listNames = sortBlockNames(listNames);
		
		Object objArray[] = listNames.toArray();
		ArrayList blockAdapterList = new ArrayList();
		for(int i=0; i < objArray.length;i++) {
			Object obj = tblNames.get(objArray[i]);
			if(obj!=null) {
				blockAdapterList.add(obj);
			}
		}
		return blockAdapterList;
	}
	
	// Orders names by block type (OB, PB, FB, SB, DB), alphabetically within each type;
	// names of any other type are dropped
	private ArrayList sortBlockNames(ArrayList listNames){
        String OrderedBlockTypes[] = {"OB","PB","FB","SB","DB"};
        
        ArrayList [] blockSorting = new ArrayList[OrderedBlockTypes.length];
        for(int i=0; i < blockSorting.length; i++){
        	blockSorting[i] = new ArrayList();
        }
        
        // Matched names are removed from the caller's list, so afterward listNames keeps only
        // unmatched names.
        ListIterator iter = listNames.listIterator();
        String currentBlockName;
        while(iter.hasNext()){
			currentBlockName = (String)iter.next();
	        for(int i=0; i < OrderedBlockTypes.length; i++){
	         if((currentBlockName.startsWith(OrderedBlockTypes[i])) || (currentBlockName.startsWith((OrderedBlockTypes[i]).toLowerCase())))
	         {
				blockSorting[i].add(currentBlockName);
				// The prefixes differ, so at most one matches a given name and remove runs once
				// per element.
				iter.remove();
	         }
	        }
        }
        
		ArrayList tmpNames = new ArrayList();
		for (int i = 0; i<blockSorting.length; i++)
		{
			Object objArray[] = blockSorting[i].toArray();
			// Natural String order is lexicographic and case-sensitive: FB10 sorts before FB2, and
			// uppercase names come before lowercase ones.
			Arrays.sort(objArray);
			if (objArray.length > 0)
			{
				tmpNames.addAll(Arrays.asList(objArray));
			}
		}
		return tmpNames;
	}

	/**
	 * This is a one-way switch; it must be set before blocks are gathered and before createDetails
	 * runs, since both read it.
	 */
	public void setOnlineProject(){
		onlineProject = true;
	}
}
