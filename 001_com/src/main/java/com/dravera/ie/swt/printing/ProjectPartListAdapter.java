/*
 * Builds the printed parts list for a whole project. buildPages gathers the project's units and
 * accessories into the inherited _parts table, orders them by order number, hands each module name
 * to processModule and ends with a grand total. getPage creates a ProjectPartListPage lazily and
 * moves each full page into the shared PrintBook before starting a new one, while buildPages adds
 * the last page itself. Header info is written again whenever the current page reports its end.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Parts list adapter for all units and accessories of a project.
 */
public class ProjectPartListAdapter extends GenericPartsListAdapter {
    private Project  _project;

    /**
     * Creates a new ProjectPartListAdapter object.
     * 
     * @param project the project whose parts are listed
     */
    public ProjectPartListAdapter(Project project) {
        this._project = project;
    }

    /**
     * @see com.dravera.ie.swt.printing.GenericPartsListAdapter#buildPages()
     */
    public void buildPages() {
        // The grand total printed at the end starts from zero on every call, so a second build
        // does not add to the first.
        this._total = 0;
        setHeaderInfo();

        for (int i = 0; i < this._project.getUnitCount(); i++) {
            addToPartsList(this._project.getUnit(i));
        }

        addAccessoriesToPartsList(this._project.getAccessory());
		
        addCompactModuleAccessories(this._project.getUnit());
        
        Enumeration<String> availableModuleKeys = null;
        
        try {
			// If the module lookup throws, the trace is printed and an empty enumeration stands
			// in, so the build carries on.
			availableModuleKeys = PSSU.getInstance().getModules(false).keys();
		} catch (PSSUException e) {
			e.printStackTrace();
			availableModuleKeys = new Vector<String>().elements();
		}
      
        // sorted by order number
        TreeMap<String, String> map = new TreeMap<String, String>();

        // When the module lookup fails, availableModuleKeys is empty, so only the second pass
        // below fills the map from the parts themselves.
        if (availableModuleKeys != null) {
            // The map is keyed by order number, so parts sharing an order number collapse to one
            // entry, and the name put last wins.
            while (!this._parts.isEmpty() && availableModuleKeys.hasMoreElements()) {
            	String modName = availableModuleKeys.nextElement().toString();
            	if (this._parts.containsKey(modName))
            		map.put(this._parts.get(modName).getOrderNumber(), modName);
            	
            }
        
            // This pass puts every part key in _parts, so parts missing from the module list still
            // appear after the first pass.
            Enumeration<String> baseMods = this._parts.keys();
            
            while(baseMods.hasMoreElements())
            {
            	String modName = baseMods.nextElement();
            	if (this._parts.containsKey(modName))
            		map.put(this._parts.get(modName).getOrderNumber(), modName);
            }
        }

        Set<String> s = map.keySet();
        Iterator<String> i = s.iterator();
        // The shared static position is reset before and after the listing so each listing starts
        // counting from zero.
        PrintableDataString._position = 0;

        while (i.hasNext()) {
            if (this._page.isEndOfPage()) {
                setHeaderInfo();
            }

            String partNumber = map.get(i.next());

            processModule(partNumber);
        }

        PrintableDataString._position = 0;

        // The total block is skipped when nothing was summed. Each of its three lines is preceded
        // by an end-of-page check so that no line falls past a full page.
        if (this._total != 0) {
            if (this._page.isEndOfPage()) {
                setHeaderInfo();
            }

            addData("", "", "", "", "");

            if (this._page.isEndOfPage()) {
                setHeaderInfo();
            }

            addHeadingData("",
                    PilzResourceManager.instance().getResourceString("COMPLETE_TOTAL_ASSIST"),
                    "", "", "", getMoneyValue(this._total + ""), false);

            if (this._page.isEndOfPage()) {
                setHeaderInfo();
            }

            addData("", "", "", "", "");
        }

        // The last, possibly partial page never passes through getPage's end-of-page branch, so it
        // is added here.
        PrintBook printBook = PrintManager.getInstance().getPrintBook();
        printBook.addPage(this._page);
    }

    public PrintablePage getPage() {
        if (this._page == null) {
            this._page = new ProjectPartListPage();

            return this._page;
        } else if (this._page.isEndOfPage()) {
            PrintBook printBook = PrintManager.getInstance().getPrintBook();
            printBook.addPage(this._page);
            this._page = new ProjectPartListPage();
            new PrintableLine();

            return this._page;
        } else {
            return this._page;
        }
    }

    /**
     * @see com.dravera.ie.swt.printing.GenericPartsListAdapter#getProjectName()
     */
    public String getProjectName() {
        return this._project.getName();
    }

    public String getProjectComment() {
        String comment = this._project.getComment();

        // A missing comment becomes an empty string so callers can print it without a null check.
        if (comment == null) {
            comment = "";
        }

        return comment;
    }
}
