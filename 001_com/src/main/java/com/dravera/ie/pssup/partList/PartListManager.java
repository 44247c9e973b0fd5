/*
 * Builds an order parts list for configured units by counting how many of each part number the
 * units, their modules and their accessories need. addToPartsList handles one unit. It records the
 * head module, then for each non-embedded module it picks the base module that fits the clamp or
 * screw style, the C-rail choice and the module type, and records the module itself. It finishes
 * each unit with one mounting part and one end part. A parallel path does the same for coated
 * units, where base part numbers are raised by 2000 and most names get a " -T" suffix. All counts
 * live in one table keyed by part number, and each new entry takes its price from a static table
 * read from a price file.
 */
package com.dravera.ie.pssup.partList;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.model.project.KompaktModuleConnector;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.NarrowConnector;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.WideConnector;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.swt.printing.PartInfo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class PartListManager {
	/**
	 * Keys are part numbers as strings. A repeated number raises the stored quantity instead of
	 * adding a second entry, which is why every method here checks containsKey before put.
	 */
	private Hashtable<String, PartInfo> _parts;

	/**
	 * addToPartsList always adds or raises the end part and the mounting part together, one of
	 * each per unit.
	 */
	private final String _endtag = "312902" ; 
	private final String _mountTag = "1" ;
	/**
	 * Added once for each module with device id 98 in either module walk, under the name read from
	 * the resources on the next line.
	 */
	private final String _linkCable = "314094" ;
	private final String _linkCableName = PilzResourceManager.instance().getResourceString("LINK_MODULES_CABLE_NAME");

	/**
	 * Static, so every instance shares one price table. Once this flag is true, getPrices returns
	 * the cached table without reading the file again.
	 */
	private static boolean _checkPricelist = false; 
	/**
	 * Maps a part number to a Double price. The optional key "currency" maps to its text instead.
	 */
	private static Hashtable<String, Object> _prices;

	/**
	 * Name and part number of the label-clip package that addCompactModuleAccessories adds, one
	 * package per five clips.
	 */
	private static String COMPACT_LABEL_CLIP_NAME = "PSSu A LC0.1";
	private static String COMPACT_LABEL_CLIP_PART_NUMBER = "312966";

	/**
	 * Running count of non-embedded compact modules (device ids 560, 1072 and 1584) seen by either
	 * module walk. Nothing here resets it, so it sums over all units passed to this instance.
	 */
	private int _compactModuleCount = 0;
	
	private static final Logger logger = Logger.getLogger(PartListManager.class);

	
	/**
	 * Both constructors start with an empty parts table. Prices are not loaded until the first
	 * getPrice or getCurrencySymbol call.
	 */
	public PartListManager(String caller){
		_parts = new Hashtable<String, PartInfo>() ;
	}
	
	public PartListManager(){
		_parts = new Hashtable<String, PartInfo>() ;
	}

	/**
	 * A null array is ignored. Each accessory adds its own quantity, not one: if part 100 is
	 * listed with quantity 2 and an accessory of that number brings 3, the entry ends at 5.
	 */
	public void addAccessoriesToPartList(Accessory[] accessories){
		if (accessories == null){
			return ;
		}
		for(int i = 0 ; i < accessories.length ; i++){
			// Turning the number into a string makes the key match the ones written by the module
			// walks for the same part.
			String partNumber = "" + accessories[i].getPartNumber();
			//check if part already exists in List
			if (_parts.containsKey(partNumber)){
				PartInfo info = _parts.get(partNumber);
				int quantity = info.getQuantity();
				quantity += accessories[i].getQuantity() ;
				info.setQuantiy(quantity);
				_parts.put(partNumber, info);
			} 
			//create new dataSet for part
			else{
				String name = accessories[i].getName() ;
				// The display name in the current application language wins over the plain name,
				// but only for the first accessory with this part number. Later ones just add to
				// the quantity.
				if (accessories[i].getDisplayName() != null){
					name = accessories[i].getDisplayName().getLanguage(MainController.getInstance().getLanguage()).getText();
				}
				PartInfo info = new PartInfo(name, partNumber, accessories[i].getQuantity(), this.getPrice("" + accessories[i].getPartNumber())) ;
				_parts.put(partNumber, info);
			}
		}
	}

	/**
	 * Adds one unit: its head module, then every module with its base module through the standard
	 * or coated walk, then one mounting part and one end part. Calling it once per unit gives
	 * totals across units.
	 */
	public void addToPartsList (Unit unit){
		String orderNumber = "" ;
		int count = 0 ;
		Module headModule = unit.getHeadModule().getModule();

		//check if the head module is the rugged (coated) variant
		boolean rugged = headModule.getRugged();

		// Set order number
		orderNumber = rugged ? headModule.getPartNumberCoated() + "" : headModule.getPartNumber() + "" ;
		// Check if is half byte
		if(headModule.getDeviceId() == 550 && unit.getIsHalfByteProcessImage()){
			// A half-byte process image on device id 550 replaces the head module's order number
			// with a fixed one. The entry name created below still comes from the head module.
			orderNumber = "312043";
		}

		// The first unit with this head part creates the entry at quantity 1, and each further
		// unit raises it by one.
		if (_parts.containsKey(orderNumber)){
			PartInfo info = _parts.get(orderNumber);
			count = info.getQuantity();
			count++ ;
			info.setQuantiy(count);
			_parts.put(orderNumber, info);
		}
		//no part of current head-module in list yet
		else{
			String name = rugged ? headModule.getRuggedName() : headModule.getName();
			PartInfo info = new PartInfo(name,orderNumber, 1, getPrice(orderNumber));
			_parts.put(orderNumber, info);
		}
		//get all parts from the module
		count = rugged ? this.getRuggedPartsList(unit, count) : this.getPartsList(unit, count);
		//	add mounting article to parts list
		if (_parts.containsKey(_mountTag)){
			// The count returned by the module walk is overwritten here; only the table quantities
			// carry forward.
			PartInfo info = _parts.get(_mountTag);
			count = info.getQuantity();
			count++ ;
			info.setQuantiy(count);
			_parts.put(_mountTag, info);

			// The end entry is expected to exist whenever the mounting entry does, since this
			// method inserts the two together in the else branch below.
			info = _parts.get(_endtag);
			int cnt = info.getQuantity();
			cnt++ ;
			info.setQuantiy(cnt);
			_parts.put(_endtag, info);
		}
		else{
			// The mounting part and the end part are both stored with their part number as their
			// name.
			PartInfo info = new PartInfo(_mountTag, _mountTag,1, getPrice(_mountTag));
			_parts.put(_mountTag, info);
			PartInfo end = new PartInfo(_endtag, _endtag,1, getPrice(_endtag));
			_parts.put(_endtag, end);
		}
	}


	/**
	 * Standard module walk. Every branch of the if-chain sets both baseName and orderNumber, so no
	 * value from the previous module carries over, and a null orderNumber means the module gets no
	 * base module. It returns the quantity of the last entry it raised, or the given count when
	 * every entry it touched was new.
	 */
	private int getPartsList(Unit unit, int count){
		//temp parts / module
		String baseName = "";
		String orderNumber = "";

		//create all modules
		nextModule:
			for(int i = 0 ; i < unit.getModuleCount(); i++){
				Module mod = unit.getModule(i);

				if(mod.getIsEmbeddedModule()) {
					// Embedded modules add nothing: no base module, no module entry and no link
					// cable.
					continue nextModule;
				}

				// A coupling module at the first position takes its base module from the power module definition.
				if((mod.getDeviceId() == 2049 || mod.getDeviceId() == 2048) && i == 0){
					// Only a module at index 0 with device id 2048 or 2049 takes this path. Its
					// base comes from the power definition with the same device id, as the clamp
					// or screw variant for the unit's base module type.
					String[] information = getPSType_BS_BaseModuleInfo(mod, unit.getBaseModuleType(), false);
					baseName = information[0];
					orderNumber = information[1];
				}
				//remote base modules get their own base module
				else if(mod.getType().equals(IPSSUP.WIRELESS_BASE) || mod.getType().equals(IPSSUP.LINK_BASE)){
					// Base module type 0 selects the clamp set and any other value selects the
					// screw set; this rule holds throughout this class.
					if(unit.getBaseModuleType() == 0){
						if(mod.getCRail()){
							baseName = mod.getBModuleClamp().getWithCRail().getName();
							orderNumber = mod.getBModuleClamp().getWithCRail().getPartNumber() + "";
						}else{
							baseName = mod.getBModuleClamp().getWithoutCRail().getName();
							orderNumber = mod.getBModuleClamp().getWithoutCRail().getPartNumber() + "";
						}
					}else{
						if(mod.getCRail()){
							baseName = mod.getBModuleScrew().getWithCRail().getName();
							orderNumber = mod.getBModuleScrew().getWithCRail().getPartNumber() + "";
						}else{
							baseName = mod.getBModuleScrew().getWithoutCRail().getName();
							orderNumber = mod.getBModuleScrew().getWithoutCRail().getPartNumber() + "";
						}
					}
				}
				else if(mod.getType().equals(IPSSUP.WIRELESS_REMOTE) | mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)){
					// Wireless remote modules, and the link remote modules below, get no base
					// module, but the module itself is still counted.
					baseName = null ;
					orderNumber = null ;
				}
				else if(mod.getType().equals(IPSSUP.LINK_REMOTE)){
					baseName = null ;
					orderNumber = null ;
				}
				else if((mod.getDeviceId() == 560 | mod.getDeviceId() == 1072 | mod.getDeviceId() == 1584)){
					// Compact modules need no base module. When the unit asks for connector sets,
					// the connector's part takes the base module's place in the table instead.
					_compactModuleCount++;
					baseName = null ;
					orderNumber = null ;
					if(unit.getAddConnectorSetsToPartsList()){
						KompaktModuleConnector connector = mod.getKompaktModuleConnector();
						// A module without a connector gets a new one in the unit's default style,
						// where type 0 means narrow. The new connector is only a local variable,
						// so the name and number come from a default NarrowConnector or
						// WideConnector.
						if(connector == null){
							boolean isNarrowConnectorSelected = (unit.getCompactConnectorType() == 0);
							connector = new KompaktModuleConnector();
							connector.setIsNarrowConnectorSelected(isNarrowConnectorSelected);
							if(isNarrowConnectorSelected){
								connector.setNarrowConnector(new NarrowConnector());
							}else{
								connector.setWideConnector(new WideConnector());
							}
						}
						if(connector.getIsNarrowConnectorSelected()){
							baseName = connector.getNarrowConnector().getName();
							orderNumber = connector.getNarrowConnector().getPartNumber() + "";
						}else{
							baseName = connector.getWideConnector().getName();
							orderNumber = connector.getWideConnector().getPartNumber() + "";
						}
					}
				}				
				// Check if PS or BS Module
				else if(mod.getType().equals("PS") || mod.getDeviceId() == 3074){
					// Power modules, and device id 3074, use the power base module of the chosen
					// clamp or screw set, with no C-rail choice.
					if(unit.getBaseModuleType() == 0){
						baseName = mod.getBModuleClamp().getPSBase().getName();
						orderNumber = mod.getBModuleClamp().getPSBase().getPartNumber() + "";
					}else{
						baseName = mod.getBModuleScrew().getPSBase().getName();
						orderNumber = mod.getBModuleScrew().getPSBase().getPartNumber() + "";
					}
				}				
				//modules without a second C-rail variant
				else if( mod.getBModuleClamp().getWithCRail2() == null && (mod.getName().equals("PSSu E PD1") ||
						mod.getDeviceId() == 3075 ||
						mod.getDeviceId() == 801 || mod.getDeviceId() == 802)){
					// The null check on getWithCRail2 keeps modules that have a second C-rail
					// variant out of this branch. Here only the C-rail flag and the base module
					// type choose among four variants.
					if(unit.getBaseModuleType() == 0 && mod.getCRail()){	// CRail								
						baseName = mod.getBModuleClamp().getWithCRail().getName();
						orderNumber = mod.getBModuleClamp().getWithCRail().getPartNumber() + "";
					}
					//no crail added											
					else if(unit.getBaseModuleType() == 0 && !mod.getCRail()){																
						baseName = mod.getBModuleClamp().getWithoutCRail().getName();
						orderNumber = mod.getBModuleClamp().getWithoutCRail().getPartNumber() + "";
					}
					//BS with screws and Crail 
					else if(mod.getCRail()){
						baseName = mod.getBModuleScrew().getWithCRail().getName();
						orderNumber = mod.getBModuleScrew().getWithCRail().getPartNumber() + "";
					}
					//BS without Crail
					else{
						baseName = mod.getBModuleScrew().getWithoutCRail().getName();
						orderNumber = mod.getBModuleScrew().getWithoutCRail().getPartNumber() + "";
					}
				}
				else{
					/* Looking at modules other than power or compact modules.
					 */
					boolean isClampBase = false;
					// Fallback for all remaining modules. With a C-rail, a module using the second
					// base module takes the C1 variant when C1 is selected, and otherwise the
					// second C-rail variant. Without a C-rail it takes the second variant without
					// C-rail. Modules not using the second base take the plain variants.
					if(unit.getBaseModuleType() == 0){
						isClampBase = true;
					}
					//Crail
					if(mod.getCRail()){														
						if(mod.getBaseModule2()){
							if(mod.getC1Selected()){
								baseName = isClampBase ? mod.getBModuleClamp().getWithC1CRail().getName() : mod.getBModuleScrew().getWithC1CRail().getName();		
								orderNumber = isClampBase ? mod.getBModuleClamp().getWithC1CRail().getPartNumber() + "" : mod.getBModuleScrew().getWithC1CRail().getPartNumber() + "";					
							} else {							
								baseName = isClampBase ? mod.getBModuleClamp().getWithCRail2().getName() : mod.getBModuleScrew().getWithCRail2().getName();		
								orderNumber = isClampBase ? mod.getBModuleClamp().getWithCRail2().getPartNumber() + "" : mod.getBModuleScrew().getWithCRail2().getPartNumber() + "";
							}
						}
						//BS with Crail 
						else {
							baseName = isClampBase ? mod.getBModuleClamp().getWithCRail().getName() : mod.getBModuleScrew().getWithCRail().getName();		
							orderNumber = isClampBase ? mod.getBModuleClamp().getWithCRail().getPartNumber() + "" : mod.getBModuleScrew().getWithCRail().getPartNumber() + "";
						}																	
					}
					//no crail added
					else{
						if(mod.getBaseModule2()){
							baseName = isClampBase ? mod.getBModuleClamp().getWithoutCRail2().getName() : mod.getBModuleScrew().getWithoutCRail2().getName();
							orderNumber = isClampBase ? mod.getBModuleClamp().getWithoutCRail2().getPartNumber() + "" : mod.getBModuleScrew().getWithoutCRail2().getPartNumber() + "";
						}
						//BS without Crail
						else{
							baseName = isClampBase ? mod.getBModuleClamp().getWithoutCRail().getName() : mod.getBModuleScrew().getWithoutCRail().getName();
							orderNumber = isClampBase ? mod.getBModuleClamp().getWithoutCRail().getPartNumber() + "" : mod.getBModuleScrew().getWithoutCRail().getPartNumber() + "";
						}
					}
				}
				
				// Add BaseModule info.
				if(orderNumber != null){
					// The base part count rises by one for each module that needs it, so three
					// modules sharing one base part give quantity 3.
					if (_parts.containsKey(orderNumber)){
						PartInfo info = _parts.get(orderNumber);
						count = info.getQuantity();
						count++;
						info.setQuantiy(count);
						_parts.put(orderNumber, info);
					}
					else{
						PartInfo info = new PartInfo(baseName,orderNumber, 1, getPrice(orderNumber));
						_parts.put(orderNumber, info);
					}
				}

				// The module itself is keyed by its standard part number.
				if (_parts.containsKey(mod.getPartNumber() + "")){
					PartInfo info = _parts.get(mod.getPartNumber() + "");
					count = info.getQuantity();
					count++;
					info.setQuantiy(count);
					_parts.put(mod.getPartNumber() + "", info);
				}
				else{					
					PartInfo info = new PartInfo(mod.getName(), mod.getPartNumber() + "",1, getPrice(mod.getPartNumber() + ""));
					_parts.put(mod.getPartNumber() + "", info);
				}				
				
				// Add link-cable to parts list if module is a link remote module.
				if(mod.getDeviceId() == 98){
					if (_parts.containsKey(_linkCable)){
						PartInfo info = _parts.get(_linkCable);
						count = info.getQuantity();
						count++;
						info.setQuantiy(count);
						_parts.put(_linkCable, info);
					}
					else{
						PartInfo info = new PartInfo(_linkCableName, _linkCable,1, getPrice(_linkCable));
						_parts.put(_linkCable, info);
					}
				}
			}
		return count;
	}

	/**
	 * Coated counterpart of getPartsList, with the same branch order plus a branch for device id
	 * 772. Most base part numbers are the standard ones plus 2000 and most base names gain " -T",
	 * so a standard base 100 becomes "2100". Modules are keyed by their coated part number, except
	 * compact modules, which keep their standard number and name.
	 */
	private int getRuggedPartsList(Unit unit, int count){
		//temp parts / module
		String baseName = "";
		String orderNumber = "";
		//create all modules
		for(int i = 0 ; i < unit.getModuleCount(); i++){
			Module mod = unit.getModule(i);

			if(mod.getIsEmbeddedModule()) {
				continue;
			}

			// A coupling module at the first position takes its base module from the power module definition.
			if((mod.getDeviceId() == 2049 || mod.getDeviceId() == 2048) && i == 0){
				// Passing true makes the power definition's base carry the 2000 offset and the "
				// -T" suffix as well.
				String[] information = getPSType_BS_BaseModuleInfo(mod, unit.getBaseModuleType(), true);
				baseName = information[0];
				orderNumber = information[1];
			}
			//remote base modules get their own base module
			else if(mod.getType().equals(IPSSUP.WIRELESS_BASE) || mod.getType().equals(IPSSUP.LINK_BASE)){
				if(unit.getBaseModuleType() == 0){
					if(mod.getCRail()){
						baseName = mod.getBModuleClamp().getWithCRail().getName() + " -T";
						// The parentheses make the addition numeric before the string is built;
						// without them 2000 would be joined on as text.
						orderNumber = (mod.getBModuleClamp().getWithCRail().getPartNumber() + 2000) + "";
					}else{
						baseName = mod.getBModuleClamp().getWithoutCRail().getName() + " -T";
						orderNumber = (mod.getBModuleClamp().getWithoutCRail().getPartNumber() + 2000) + "";
					}
				}else{
					if(mod.getCRail()){
						baseName = mod.getBModuleScrew().getWithCRail().getName() + " -T";
						orderNumber = (mod.getBModuleScrew().getWithCRail().getPartNumber() + 2000) + "";
					}else{
						baseName = mod.getBModuleScrew().getWithoutCRail().getName() + " -T";
						orderNumber = (mod.getBModuleScrew().getWithoutCRail().getPartNumber() + 2000) + "";
					}
				}
			}
			else if(mod.getType().equals(IPSSUP.WIRELESS_REMOTE) | mod.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)){
				baseName = null ;
				orderNumber = null ;
			}
			else if(mod.getType().equals(IPSSUP.LINK_REMOTE)){
				baseName = null ;
				orderNumber = null ;
			}
			// Compact modules
			else if((mod.getDeviceId() == 560 | mod.getDeviceId() == 1072 | mod.getDeviceId() == 1584)){
				_compactModuleCount++;
				baseName = null ;
				orderNumber = null ;
				if(unit.getAddConnectorSetsToPartsList()){

					KompaktModuleConnector connector = mod.getKompaktModuleConnector();
					if(connector == null){
						boolean isNarrowConnectorSelected = (unit.getCompactConnectorType() == 0);
						connector = new KompaktModuleConnector();
						connector.setIsNarrowConnectorSelected(isNarrowConnectorSelected);
						if(isNarrowConnectorSelected){
							connector.setNarrowConnector(new NarrowConnector());
						}else{
							connector.setWideConnector(new WideConnector());
						}
					}

					if(connector.getIsNarrowConnectorSelected()){
						baseName = connector.getNarrowConnector().getName();
						orderNumber = connector.getNarrowConnector().getPartNumber() + "";
					}else{
						baseName = connector.getWideConnector().getName();
						orderNumber = connector.getWideConnector().getPartNumber() + "";
					}
				}
			}
			// Device 772: coated base module named with "-TJ"
			else if(mod.getDeviceId() == 772){
				if(unit.getBaseModuleType() == 0){
					//Crail
					if(mod.getCRail()){
						baseName = mod.getBModuleClamp().getWithCRail().getName();		
						// This still adds numerically without parentheses, because Java evaluates
						// left to right and the int sum comes before the concatenation with "".
						orderNumber = mod.getBModuleClamp().getWithCRail().getPartNumber()+ 2000 + "";
					}
					//no crail added
					else{
						baseName = mod.getBModuleClamp().getWithoutCRail().getName();		
						orderNumber = mod.getBModuleClamp().getWithoutCRail().getPartNumber()+ 2000 + "";
					}
				}else{
					//Crail
					if(mod.getCRail()){
						baseName = mod.getBModuleScrew().getWithCRail().getName();		
						orderNumber = mod.getBModuleScrew().getWithCRail().getPartNumber()+ 2000 +  "";
					}
					//no crail added
					else{
						baseName = mod.getBModuleScrew().getWithoutCRail().getName();		
						orderNumber = mod.getBModuleScrew().getWithoutCRail().getPartNumber()+ 2000 + "";
					}
				}
				// Device 772 base names get no " -T" suffix. Instead every "-J" in the name
				// becomes "-TJ", and a name without "-J" stays unchanged.
				baseName = baseName.replace("-J", "-TJ");
			}
			// Check if PS or BS Module
			else if(mod.getType().equals("PS") || mod.getDeviceId() == 3074){
				if(unit.getBaseModuleType() == 0){
					baseName = mod.getBModuleClamp().getPSBase().getName();
					orderNumber = (mod.getBModuleClamp().getPSBase().getPartNumber() + 2000) + "";
				}else{
					baseName = mod.getBModuleScrew().getPSBase().getName();
					orderNumber = (mod.getBModuleScrew().getPSBase().getPartNumber() + 2000) + "";

				}
			 	//base name for base module
			 	baseName += " -T";      							
			}				
			//modules without a second C-rail variant
			else if( mod.getBModuleClamp().getWithCRail2() == null && (mod.getName().equals("PSSu E PD1") ||
					mod.getDeviceId() == 3075 ||
					mod.getDeviceId() == 801 || mod.getDeviceId() == 802)){
				// Same four-way choice as in getPartsList, with the coated offset and suffix
				// added.
				if(unit.getBaseModuleType() == 0 && mod.getCRail()){	// CRail								
					baseName = mod.getBModuleClamp().getWithCRail().getName() + " -T";
					orderNumber = (mod.getBModuleClamp().getWithCRail().getPartNumber()+ 2000) + "";
				}
				else if(unit.getBaseModuleType() == 0 && !mod.getCRail()){														
					baseName = mod.getBModuleClamp().getWithoutCRail().getName() + " -T";
					orderNumber = (mod.getBModuleClamp().getWithoutCRail().getPartNumber()+ 2000) + "";
				}
				else if(mod.getCRail()){
					baseName = mod.getBModuleScrew().getWithCRail().getName() + " -T";
					orderNumber = (mod.getBModuleScrew().getWithCRail().getPartNumber()+ 2000) + "";
				}
				else {
					baseName = mod.getBModuleScrew().getWithoutCRail().getName() + " -T";
					orderNumber = (mod.getBModuleScrew().getWithoutCRail().getPartNumber()+ 2000) + "";
				}
			}else{
				/* Looking at modules other than power or compact modules.
				 */
				boolean isClampBase = false;
				if(unit.getBaseModuleType() == 0){
					isClampBase = true;
				}
				//Crail
				if(mod.getCRail()){														

					if(mod.getBaseModule2()){
						if(mod.getC1Selected()){
							baseName = isClampBase ? mod.getBModuleClamp().getWithC1CRail().getName() + " -T" : mod.getBModuleScrew().getWithC1CRail().getName() + " -T";	
							orderNumber = isClampBase ? (mod.getBModuleClamp().getWithC1CRail().getPartNumber()+ 2000) + "" : (mod.getBModuleScrew().getWithC1CRail().getPartNumber()+ 2000) + "";
						} else {							
							baseName = isClampBase ? mod.getBModuleClamp().getWithCRail2().getName() + " -T" : mod.getBModuleScrew().getWithCRail2().getName() + " -T";	
							orderNumber = isClampBase ? (mod.getBModuleClamp().getWithCRail2().getPartNumber()+ 2000) + "" : (mod.getBModuleScrew().getWithCRail2().getPartNumber()+ 2000) + "";
						}
					}
					//BS with Crail 
					else {
						baseName = isClampBase ? mod.getBModuleClamp().getWithCRail().getName() + " -T" : mod.getBModuleScrew().getWithCRail().getName() + " -T";		
						orderNumber = isClampBase ? (mod.getBModuleClamp().getWithCRail().getPartNumber()+ 2000) + "" : (mod.getBModuleScrew().getWithCRail().getPartNumber()+ 2000) + "";
					}																	
				}
				//no crail added
				else{
					if(mod.getBaseModule2()){
						baseName = isClampBase ? mod.getBModuleClamp().getWithoutCRail2().getName() + " -T" : mod.getBModuleScrew().getWithoutCRail2().getName() + " -T";
						orderNumber = isClampBase ? (mod.getBModuleClamp().getWithoutCRail2().getPartNumber()+ 2000) + "" : (mod.getBModuleScrew().getWithoutCRail2().getPartNumber()+ 2000) + "";
					}
					//BS without Crail
					else{
						baseName = isClampBase ? mod.getBModuleClamp().getWithoutCRail().getName() + " -T" : mod.getBModuleScrew().getWithoutCRail().getName() + " -T";
						orderNumber = isClampBase ? (mod.getBModuleClamp().getWithoutCRail().getPartNumber()+ 2000) + "" : (mod.getBModuleScrew().getWithoutCRail().getPartNumber()+ 2000) + "";
					}
				}
			}

			// Add BaseModule info.
			if(orderNumber != null){
				// Coated base modules are counted under the offset number, so they never merge
				// with a standard base of the same kind.
				if (_parts.containsKey(orderNumber)){
					PartInfo info = _parts.get(orderNumber);
					count = info.getQuantity();
					count++;
					info.setQuantiy(count);
					_parts.put(orderNumber, info); 
				}
				else{
					PartInfo info = new PartInfo(baseName,orderNumber, 1, getPrice(orderNumber));
					_parts.put(orderNumber, info);
				}
			}

			// Rugged modules are looked up by the coated part number; compact modules are
			// stored and looked up under the standard number.
			String moduleKey = (mod.getDeviceId() == 560 | mod.getDeviceId() == 1072 | mod.getDeviceId() == 1584) ? mod.getPartNumber() + "" : mod.getPartNumberCoated() + "";
			if (_parts.containsKey(moduleKey)){
				PartInfo info = _parts.get(moduleKey);
				count = info.getQuantity();
				count++;
				info.setQuantiy(count);
				_parts.put(moduleKey, info);
			}
			else{

				// The new entry's key, orderNumber, equals moduleKey in both the compact and the
				// coated case, so the next module of this kind finds and raises it.
				orderNumber = mod.getPartNumberCoated() + "" ;
				String moduleName = mod.getRuggedName();
				
				// Compact modules use part number and name of the non coated module
				if((mod.getDeviceId() == 560 | mod.getDeviceId() == 1072 | mod.getDeviceId() == 1584)){
					orderNumber = mod.getPartNumber() + "" ;
					moduleName = mod.getName();
				}
				
				PartInfo info = new PartInfo(moduleName, orderNumber,1, getPrice(orderNumber));	
				_parts.put(orderNumber, info);				
			}	
			
			// Add link-cable to parts list if module is a link remote module.
			if(mod.getDeviceId() == 98){
				if (_parts.containsKey(_linkCable)){
					PartInfo info = _parts.get(_linkCable);
					count = info.getQuantity();
					count++;
					info.setQuantiy(count);
					_parts.put(_linkCable, info);
				}
				else{
					PartInfo info = new PartInfo(_linkCableName, _linkCable,1, getPrice(_linkCable));
					_parts.put(_linkCable, info);
				}
			}
		}
		return count;
	}

	/**
	 * On the first call, reads "priceList.txt" from the working directory and caches the result in
	 * the static table; later calls return that table without reading the file. Each line with
	 * exactly two "=" tokens is stored, and a comma decimal is accepted, so "100=12,50" stores
	 * 12.5 under "100".
	 */
	public Hashtable<String, Object> getPrices(){
		BufferedReader input = null ;
		if (!_checkPricelist){
			_prices = new Hashtable<String, Object>() ;

			try {
				input =  new BufferedReader( new FileReader("priceList.txt"));
				String line = null; //not declared within while loop
				/*
				 * readLine is a bit quirky :
				 * it returns the content of a line MINUS the newline.
				 * it returns null only for the END of the stream.
				 * it returns an empty String if two newlines appear in a row.
				 */
				while (( line = input.readLine()) != null){
					// StringTokenizer drops empty tokens, so "100==5" still yields the two tokens
					// "100" and "5", while "100=5=6" has three tokens and is skipped.
					StringTokenizer st = new StringTokenizer(line,"=",false);
					if (st.countTokens() == 2){
						String partNumber = st.nextToken();
						String priceString = st.nextToken();
						try{
							String formatted = priceString.replaceAll(",", ".");
							Double price = new Double (formatted);
							_prices.put(partNumber, price);
						}
						catch(NumberFormatException nfex){
							// A value that is not a number is kept only for the key "currency",
							// where it is stored as text; any other unparsable line is dropped.
							if(partNumber.equals("currency")){
								_prices.put(partNumber, priceString);
							}
						}
					}
				}
			}
			catch (FileNotFoundException ex) {
				// Read errors are printed and not rethrown. The table then holds whatever lines
				// were read before the failure.
				ex.printStackTrace();
			}
			catch (IOException ex){
				ex.printStackTrace();
			}
			finally {
				try {
					if (input!= null) {
						input.close();
					}
				}
				catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			// The flag is set even after a failure, so a missing or unreadable file is not retried
			// and leaves an empty table.
			_checkPricelist = true;
		}
		return _prices;
	}

	/**
	 * Spaces are stripped from the part number before the lookup, so "1 00" finds the entry "100".
	 * A part with no price gives -1.0. The first call loads the price file when no table exists
	 * yet.
	 */
	public double getPrice(String partNumber){
		double price = -1.0;
		String s = partNumber.replaceAll(" ", "");

		if (_prices == null){
			getPrices() ;
		}
		if (_prices.containsKey(s)){
			price = (Double) _prices.get(s);
		}
		return price;
	}

	/**
	 * Returns the text stored under "currency" in the price file, or an empty string when the file
	 * has none.
	 */
	public String getCurrencySymbol(){
		String currency = "" ;

		if(_prices == null){
			getPrices();
		}

		if (_prices.containsKey("currency")){
			currency = _prices.get("currency").toString();
		}
		return currency ;
	}

	/**
	 * Pads or truncates the decimal part to two digits, without rounding: "12" gives "12.00",
	 * "12.5" gives "12.50" and "12.349" gives "12.34". Input with more than one dot, or an empty
	 * string, gives null.
	 */
	public String getMoneyValue(String unFormatted){
		String formatted = null ;

		StringTokenizer decimalCheck = new StringTokenizer(unFormatted,".",false);

		if (decimalCheck.countTokens() == 1){
			formatted = unFormatted + ".00";
		}

		else if(decimalCheck.countTokens() == 2){
			formatted = decimalCheck.nextToken() ;
			String floatSection = decimalCheck.nextToken() ;

			if (floatSection.length() >= 2){
				floatSection = floatSection.substring(0,2);
			} else if(floatSection.length() == 1){
				floatSection += "0";
			}
			else{
				floatSection = "00";
			}
			formatted += "." + floatSection;
		}

		return formatted;
	}

	/**
	 * Returns the live table rather than a copy, so changes made by callers show up in this
	 * manager.
	 */
	public Hashtable<String, PartInfo> getParts(){
		return _parts ;
	}

	/**
	 * Counts one label clip per non-embedded compact module, but only when the unit asks for label
	 * clips; the connector-set flag alone runs the loop without counting anything. The clips are
	 * then rounded up to whole packages of five and added to any packages already listed.
	 */
	public void addCompactModuleAccessories(Unit unit){
		int labelclipsNeeded = 0;
		if(unit.getAddConnectorSetsToPartsList() || unit.getAddLabelClipsToPartsList()){
			for(int i = 0 ; i < unit.getModuleCount(); i++){
				Module mod = unit.getModule(i);						
				// Compact modules
				if((mod.getDeviceId() == 560 | mod.getDeviceId() == 1072 | mod.getDeviceId() == 1584)){
					// Skip over embedded compact modules.					
					if(mod.getIsEmbeddedModule()){
						continue;
					}
					if(unit.getAddLabelClipsToPartsList()){
						labelclipsNeeded++;
					}
				}
			}
		}

		// Check if the number of needed label clips is > 0
		if(labelclipsNeeded > 0){

			// Label clips are delivered in packages of five so the number of packages have to be calculated.
			int numberOfPackets = labelclipsNeeded / 5;	
			// Rounds up: 7 clips give 7 / 5 = 1 with remainder 2, so 2 packages, while 10 clips
			// give exactly 2.
			if(labelclipsNeeded % 5 != 0){
				numberOfPackets++;
			}
			// Store in partslist
			if (_parts.containsKey(COMPACT_LABEL_CLIP_PART_NUMBER)){
				PartInfo info = _parts.get(COMPACT_LABEL_CLIP_PART_NUMBER);
				info.setQuantiy(numberOfPackets + info.getQuantity());
				_parts.put(COMPACT_LABEL_CLIP_PART_NUMBER, info);
			}
			else{
				PartInfo info = new PartInfo(COMPACT_LABEL_CLIP_NAME, COMPACT_LABEL_CLIP_PART_NUMBER,numberOfPackets, getPrice(COMPACT_LABEL_CLIP_PART_NUMBER));		
				_parts.put(COMPACT_LABEL_CLIP_PART_NUMBER, info);
			}
		}
	}

	/**
	 * Same as the single-unit version, except that clips from all units are pooled before
	 * rounding. Two units with 2 clips each need one package here, but two packages from separate
	 * single-unit calls.
	 */
	public void addCompactModuleAccessories(Unit units[]){
		int labelclipsNeeded = 0;
		for(int u = 0 ; u < units.length; u++){
			if(units[u].getAddConnectorSetsToPartsList() || units[u].getAddLabelClipsToPartsList()){
				for(int i = 0 ; i < units[u].getModuleCount(); i++){
					Module mod = units[u].getModule(i);						
					// Compact modules
					if((mod.getDeviceId() == 560 | mod.getDeviceId() == 1072 | mod.getDeviceId() == 1584)){
						// Skip over embedded compact modules.						
						if(mod.getIsEmbeddedModule()){
							continue;
						}
						if(units[u].getAddLabelClipsToPartsList()){
							labelclipsNeeded++;
						}
					}
				}
			}
		}

		// Check if the number of needed label clips is > 0
		if(labelclipsNeeded > 0){
			// Label clips are delivered in packages of five so the number of packages have to be calculated.
			int numberOfPackets = labelclipsNeeded / 5;	
			if(labelclipsNeeded % 5 != 0){
				numberOfPackets++;
			}
			// Store in partslist
			if (_parts.containsKey(COMPACT_LABEL_CLIP_PART_NUMBER)){
				PartInfo info = _parts.get(COMPACT_LABEL_CLIP_PART_NUMBER);
				info.setQuantiy(numberOfPackets + info.getQuantity());
				_parts.put(COMPACT_LABEL_CLIP_PART_NUMBER, info);
			}
			else{
				PartInfo info = new PartInfo(COMPACT_LABEL_CLIP_NAME, COMPACT_LABEL_CLIP_PART_NUMBER,numberOfPackets, getPrice(COMPACT_LABEL_CLIP_PART_NUMBER));		
				_parts.put(COMPACT_LABEL_CLIP_PART_NUMBER, info);
			}
		}
	}

	/**
	 * Finds the power module definition with the same device id as the given module and returns
	 * its head base module as {name, part number}: the clamp variant for base module type 0, the
	 * screw variant otherwise. Returns null when the module's type is not "PS" (case ignored) or
	 * no definition is found; a failed lookup is logged and printed. For coated units the name
	 * gains " -T" and the number 2000, so a base 100 gives "2100".
	 */
	public static String[] getPSType_BS_BaseModuleInfo(Module module, int baseModuleType, boolean isRugged){
		String[] info = null;
		Module powerMod = null;
		if(!module.getType().equalsIgnoreCase("PS")){
			return info;
		}
		try {
			powerMod = PSSU.getInstance().getModulesById().get(module.getDeviceId());
		} catch (PSSUException e) {
			ILogger.Singleton.getInstance().logp(4, PartListManager.class.getName(), "getPSTypeBaseModuleInfo", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		if(powerMod == null){
			return info;
		}
		info = new String[2];
		String ruggedExtension = "";
		int ruggedPartNumberDiff = 0;
		if(isRugged){
			ruggedExtension = " -T";
			ruggedPartNumberDiff = 2000;
		}
		// Check BaseModuleType
		if(baseModuleType == 0){
			// Add BS-info
			info[0] = powerMod.getModuleChoice().getPower().getBModuleHeadClamp().getName() + ruggedExtension;
			info[1] = powerMod.getModuleChoice().getPower().getBModuleHeadClamp().getPartNumber() + ruggedPartNumberDiff + "";
		}else{
			// Add BS-info
			info[0] = powerMod.getModuleChoice().getPower().getBModuleHeadScrew().getName() + ruggedExtension;
			info[1] = powerMod.getModuleChoice().getPower().getBModuleHeadScrew().getPartNumber() + ruggedPartNumberDiff + "";
		}	
		logger.trace("getPSType_BS_BaseModuleInfo("+module.getName()+","+baseModuleType+","+ isRugged +") ==> [" + info[0] + "," + info[1] + "]");					
		return info;
	}
}
