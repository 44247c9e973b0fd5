/*
 * Builds the parts-list print pages. setHeaderInfo writes a title and a row of column headings,
 * with four columns when the part list manager has no prices and six when it has. processModule
 * then turns one entry of _parts into a data row and adds its line cost to _total. Rows go through
 * addHeadingData or addData into the page from getPage, which hands a full page to the print book
 * and starts a new one. Each add*ToPartsList method re-reads the manager's parts map after
 * changing it, so processModule sees the latest entries.
 */
package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.partList.PartListManager;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;

public class GenericPartsListAdapter extends GenericAdapter {

	/**
	 * Part numbers that processModule skips even when they are in _parts.
	 */
	private final String _endtag = "312902";
	private final String _mountTag = "1";
	protected Hashtable<String, PartInfo> _parts = new Hashtable<String, PartInfo>();
	protected PrintablePage _page;
	/**
	 * Read once in the constructor and appended to the title only when prices exist.
	 */
	protected String _currencySymbol;
	/**
	 * Running sum of the rounded line totals written by processModule; nothing here resets it.
	 */
	protected double _total;
	PartListManager _partListManager = new PartListManager("GenericPartsListAdapter");
	
	public GenericPartsListAdapter()
	{
		super();
		_currencySymbol = _partListManager.getCurrencySymbol();
	}

	protected void setHeaderInfo()
	{
		String currency = "";
		if(!_partListManager.getPrices().isEmpty())
			currency = " - " +  _currencySymbol;
		this.addHeadingData("", PilzResourceManager.instance().getResourceString("PARTS_TITLE_ASSIST") + currency, "", "", "", "", true);
		this.addData("","","","","");
		
		// The heading row must match the columns drawn for the page: without prices the price and
		// total headings are left empty.
		if(_partListManager.getPrices().isEmpty())
		{
			this.addHeadingData(PilzResourceManager.instance().getResourceString("PART_POS_ASSIST"), PilzResourceManager.instance().getResourceString("PART_NAME_ASSIST"), PilzResourceManager.instance().getResourceString("ORDER_NUMBER_ASSIST"), PilzResourceManager.instance().getResourceString("PART_QUANTITY_ASSIST"), "", "", false);
			this.addData("","","","","");
		}
		else 
		{
			this.addHeadingData(PilzResourceManager.instance().getResourceString("PART_POS_ASSIST"), PilzResourceManager.instance().getResourceString("PART_NAME_ASSIST"), PilzResourceManager.instance().getResourceString("ORDER_NUMBER_ASSIST"), PilzResourceManager.instance().getResourceString("PART_QUANTITY_ASSIST"), PilzResourceManager.instance().getResourceString("PART_PRICE_ASSIST"), PilzResourceManager.instance().getResourceString("PART_TOTAL_PRICE_ASSIST"), false);
			this.addData("","","","","");
		}
		
	}

	/**
	 * Creates the page lazily. Once Content has flagged the current page as full, the page goes to
	 * the print book and is replaced. The page in use is never added to the book here.
	 */
	public PrintablePage getPage()
	{
		if(_page == null)
		{
			_page = new PrintablePage();
			return _page;
		}
		else if(_page.isEndOfPage())
		{
			PrintBook printBook = PrintManager.getInstance().getPrintBook();
			printBook.addPage(_page);
			_page = new PrintablePage();
			// The new page starts with its end-of-page flag explicitly cleared.
			_page._endOfPage = false;
			return _page;
		}
		return _page;
	}

	public void addHeadingData(String pos, String name,String order, String quantity, String price, String total, boolean center)
	{
		String fTotal = "";
		// For these language names the total keeps '.' as its decimal mark. For any other language
		// every '.' becomes ','.
		if(PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("English")
				||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Englisch")
				||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Ingl\u00e9s")
				||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Anglais")
				||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Inglese"))
		{
			fTotal = total;
		}	
		else
		{
			fTotal = total.replace('.', ',');
		}
		// The constructor takes the values in a different order from this method's parameters:
		// position, order number, quantity, then name.
		PrintableLabelString printableLabel = new PrintableLabelString(pos, order, quantity, name, price, fTotal, center);
		PrintableLine line = new PrintableLine();
		line.addPrintableObject(printableLabel);
		this.getPage().getContent().addPrintableObject(line);
	}

	public void addData(String name, String order, String quantity, String price, String total)
	{
		String fPrice = null;
		String fTotal = null;
		// A row whose name equals the mounting-rail resource string is dropped entirely, with no
		// line added to the page.
		if(!name.equals(PilzResourceManager.instance().getResourceString("MOUNTING_RAIL_ASSIST")))
		{
			// This list also accepts "EN", so rows may format differently from headings for that
			// value.
			if(PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("English")
					||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("EN")
					||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Englisch")
					||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Ingl\u00e9s")
					||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Anglais")
					||PSSUPPreferences.getInstance().getPreferences().getLanguage().equalsIgnoreCase("Inglese"))
			{
				fPrice = price;
				fTotal = total;
			}	
			else
			{
				fPrice = price.replace('.', ',');
				fTotal = total.replace('.', ',');
			}
			PrintableDataString printableName = new PrintableDataString(name,order, quantity, fPrice, fTotal);
			PrintManager.getInstance().getOrientation();
			PrintableLine line = new PrintableLine();
			line.addPrintableObject(printableName);
			this.getPage().getContent().addPrintableObject(line);
		}
	}
	
	/**
	 * After delegating to the manager, _parts is replaced with the manager's current map.
	 */
	protected void addToPartsList(Unit unit)
	{
		_partListManager.addToPartsList(unit);
		_parts = _partListManager.getParts();
	}
	
	protected void addAccessoriesToPartsList(Accessory[] accessories)
	{
		_partListManager.addAccessoriesToPartList(accessories);
		_parts = _partListManager.getParts();
	}
	
	protected void addCompactModuleAccessories(Unit unit)
	{
		_partListManager.addCompactModuleAccessories(unit);
		_parts = _partListManager.getParts();
	}

	protected void addCompactModuleAccessories(Unit[] units)
	{
		_partListManager.addCompactModuleAccessories(units);
		_parts = _partListManager.getParts();
	}
	
	public String getProjectComment()
	{
		return "";
	}	

	/**
	 * Formatting is left to the part list manager.
	 */
	protected String getMoneyValue(String unFormatted)
	{
		return _partListManager.getMoneyValue(unFormatted);
	}
	
	/**
	 * Adds the parts list entry for the given part number and adds its
	 * cost to the total.
	 */
	protected void processModule(String partNumber)
	{	
		 // "#.##" gives at most two decimals and no trailing zeros. It follows the default locale,
		 // so it may emit ',' as the decimal mark.
		 NumberFormat formatter = new DecimalFormat("#.##");
		 if(_parts.containsKey(partNumber))
		 {
			 if(!(partNumber.equalsIgnoreCase(_endtag) || partNumber.equalsIgnoreCase(_mountTag)))
			 {
				 // Removing the entry means a second call with the same part number writes
				 // nothing.
				 PartInfo info = _parts.remove(partNumber);
				 int quantity = info.getQuantity();
				 double price = info.getPrice();
				 
				 // A price of -1 gives a row with empty price and total, and nothing is added to
				 // _total.
				 if(price == -1)
					 addData(info.getName(),partNumber, ""+quantity, "", "");
				 else
				 {
					 // For example, price 2.5 and quantity 3 give 7.5, formatted "7.5", or "7,5"
					 // in a comma locale. The replace makes it "7.5" so Double.parseDouble can
					 // read it.
					 String hold = formatter.format(price*quantity);
					 hold = hold.replace(',', '.');
					 // Both amounts pass through getMoneyValue, and addData may then turn '.' into
					 // ',' for non-English languages.
					 addData(info.getName(),partNumber, ""+quantity,getMoneyValue(price + ""),getMoneyValue(hold));
					 _total = _total + Double.parseDouble(hold);
				 }
			 }
		 } 
	}
}
