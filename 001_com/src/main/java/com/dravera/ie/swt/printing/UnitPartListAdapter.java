/*
 * Builds the printed part list for one unit. buildPages resets the total and writes the header,
 * then adds the unit and its compact module accessories to the inherited _parts table. It then
 * prints each part name in order of its order number, writing a fresh header whenever the current
 * page is full. A grand-total block follows when the total is nonzero, and the last page goes to
 * the shared print book. getPage creates pages lazily and moves a full page into the print book
 * before starting a new one.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * <code>UnitPartListAdapter</code> fills the list of parts information with
 * all the data necessary to generate a Unit part list. During printing,
 * it accesses the information as needed to generate the page 
 * @see GenericPartsListAdapter
 * @see com.dravera.ie.swt.printing.PrintableLine
 * @see com.dravera.ie.swt.printing.PrintableDataString
 */
public class UnitPartListAdapter extends GenericPartsListAdapter {

	private Unit _unit = null;
/**
 * Creates the adapter for the given unit.
 */
public UnitPartListAdapter(Unit unit) {
	_unit = unit;
}

/* (non-Javadoc)
 * @see com.dravera.ie.swt.printing.GenericPartsListAdapter#buildPages()
 */
public void buildPages() {
	
    _total = 0;
    setHeaderInfo();
    
	/**** ADD BASE UNIT INFO ******/	 
	addToPartsList(_unit); 
	/**************************/
	
	/**** ADD COMPACT MODULE ACCESSORY INFO ******/
    addCompactModuleAccessories(_unit);
    /************************/

      	String nameMap = "";
      	// Resetting here means the total checked after the print loop starts from zero, whatever
      	// adding the parts above did to it.
      	_total = 0;        
        
        // map modules to the project list order
        nameMap = _unit.getHeadModule().getModule().getName();
        // Keys are order-number strings, so they sort as text ("10" comes before "9"), and names
        // sharing an order number keep only the last one put.
        TreeMap modNames = new TreeMap();
        if (_parts.containsKey(nameMap))
        {
            PartInfo info = _parts.get(nameMap);
            String linenum = info.getOrderNumber();
            modNames.put(linenum, nameMap);
        }

        Module[] modules = _unit.getModule();
        for (int i=0; i < modules.length; i++)
        {
            nameMap = modules[i].getName();
            if (_parts.containsKey(nameMap))
            {
                PartInfo info = _parts.get(nameMap);
                String linenum = info.getOrderNumber();
                modNames.put(linenum, nameMap);
            }
        }
        // This pass covers every entry, including the head module and modules already added;
        // putting the same order number again just replaces that mapping.
        Enumeration keys = _parts.keys();
        while (keys.hasMoreElements())
        {
            nameMap = (String) keys.nextElement();
            if (_parts.containsKey(nameMap))
            {
                PartInfo info = _parts.get(nameMap);
                String linenum = info.getOrderNumber();
                modNames.put(linenum, nameMap);
            }
        }
        Set keys2 = modNames.keySet();
        Iterator iter = keys2.iterator();
        // The static _position is shared across printing, so it is zeroed before the lines are
        // produced and again after the last page is added.
        PrintableDataString._position = 0;
        while (iter.hasNext())
        {
            if (_page.isEndOfPage())
            	setHeaderInfo();
            nameMap = (String) modNames.get(iter.next());
            processModule(nameMap);
        }
        if (_total != 0L)
        {
        	if (_page.isEndOfPage())
        		setHeaderInfo();
        	addData("","","","","");
        	addHeadingData("", PilzResourceManager.instance().getResourceString("COMPLETE_TOTAL_ASSIST"),"","","",getMoneyValue(_total+ ""), false);            		
        	addData("","","","","");            	
        }

        PrintManager.getInstance().getPrintBook().addPage(_page);
        PrintableDataString._position = 0;
   
}
/* (non-Javadoc)
 * @see com.dravera.ie.swt.printing.GenericPartsListAdapter#getPage()
 */
public PrintablePage getPage() {
	
    // The first page is created but not yet added to the print book; only pages found full here
    // are added, and buildPages adds the last one.
    if (_page == null)
    {
        _page = new UnitPartListPage();
        return _page;
    }
    if (_page.isEndOfPage())
    {
        PrintBook printBook = PrintManager.getInstance().getPrintBook();    
        printBook.addPage(_page);
        _page = new UnitPartListPage();
        PrintableLine line = new PrintableLine();
        return _page;
    }
    else    
 		return _page;

}
/* (non-Javadoc)
 * @see com.dravera.ie.swt.printing.GenericPartsListAdapter#getProjectComment()
 */
public String getProjectComment() {
	// A unit without a comment yields an empty string rather than null.
	String comment = _unit.getUnitComment();
	if (comment == null)
		comment="";
  	
	return comment;	

}
}
