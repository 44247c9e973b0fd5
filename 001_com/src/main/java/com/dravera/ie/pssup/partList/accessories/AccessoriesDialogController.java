package com.dravera.ie.pssup.partList.accessories;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.failsafeConfiguration.CRC16;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.unit.XMLFileFilter;
import com.dravera.ie.pssup.xml.XMLManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * 
 * <B>Description:</B><BR>
 * A Controller class that is reponsible to load the 
 * <code>Accessory</code> objects from the xml file on disk.
 */
public class AccessoriesDialogController {
	/**
	 * Catalog of all accessories indexed by part number, shared by every controller and loaded
	 * only once; null means loading failed or has not run yet.
	 */
	private static Hashtable<String, Accessory> _accessoriesList = null;
	private AccessoriesDialog _dialog = null;		
	
	public static final AccessoryByPartNumberComparator ACCESSORY_COMPARATOR = new AccessoryByPartNumberComparator();
	
	private static List<Accessory> _installationAccessories = null;
	private static List<Accessory> _markersLabellingAccessories = null;
	private static List<Accessory> _codingElementsAccessories = null;
	private static List<Accessory> _otherAccessories = null;
	/**
	 * Last constructed controller, returned by instance(); each new controller replaces it.
	 */
	private static AccessoriesDialogController _instance = null;
	
	private Project _project = null;
	
	// The selected accessories with their quantities, indexed by part number
	private Hashtable<String, Accessory> _shoppingBasket;
	
	/**
	 * CRC of the basket as it was read from the project, so updateProjectAccessories can skip
	 * writing back when nothing changed.
	 */
	private long existingCRC = 0;
	

	/** loads the accessories catalog */
	public AccessoriesDialogController(Shell parent, Project unit)
	{
		// Set before loading, so instance() returns this controller even if the catalog fails to
		// load.
		_instance = this;
		_project = unit;
		if (_accessoriesList == null)
		{
			loadAccessoriesList();
		}
		
		// If the catalog could not be loaded, the dialog is never created and _shoppingBasket
		// stays null.
		if (_accessoriesList == null)
		{
			MessageBox msgDialog = new MessageBox(parent, SWT.OK|SWT.ICON_ERROR|SWT.PRIMARY_MODAL);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.setMessage("There was an error accessing the accessories list");
			msgDialog.open();
			return;
		}					

		// get a list of the accessories currently in the Unit	
		 Accessory[] accessory = _project.getAccessory();
		
		// This Hashtable is the shopping basket that is going to be used. 
		// It keeps a list of Part Numbers,
		// and the amount of each part number.
		_shoppingBasket = new Hashtable<String, Accessory>();
		
		// A project accessory missing from the catalog keeps only the fields stored in the
		// project.
		if (accessory != null)
		{
			
			// Populate _shoppingBasket Hashtable and the quantities
			// for each item.
			for (int a = 0; a < accessory.length; a++) 
			{
				// Get the current Accessory Object
				Accessory accessoryObj = _accessoriesList.get(accessory[a].getPartNumber());
				
				// Setting the accessories attributes not included in the unit.xml file
				if (accessoryObj != null)
				{
					accessory[a].setCategory(accessoryObj.getCategory());
					// The project file stores only part number and quantity, so the display fields
					// are copied from the catalog entry.
					accessory[a].setName(accessoryObj.getName());
					accessory[a].setDescription(accessoryObj.getDescription());
					accessory[a].setDisplayName(accessoryObj.getDisplayName());
				}

				// Track the accessory with its quantity
				_shoppingBasket.put(accessory[a].getPartNumber(), accessory[a]);
			}
			
			// An empty project array leaves existingCRC at 0, the same value getCRC returns for an
			// empty basket.
			existingCRC = getCRC(_shoppingBasket);
		}
		
//		 setup the dialog
		this._dialog = new AccessoriesDialog(parent, _shoppingBasket);
	}
	
	
	/**
	 * Calculates a CRC over the sorted part numbers and quantities of the basket.
	 * 
	 * @param shoppingBasket the accessories indexed by part number
	 * @return the CRC, or 0 for an empty basket
	 */
	public static long getCRC(Hashtable<String, Accessory> shoppingBasket)
	{
		// Entries are built as part number followed by quantity, e.g. "PN1" with quantity 2 gives
		// "PN12", then sorted so the Hashtable's iteration order does not change the result.
		List<String> shopping = new ArrayList<String>();
		
		Enumeration<String> key = shoppingBasket.keys();
		
		while (key.hasMoreElements())
		{
			String keyInt = key.nextElement();
			shopping.add(shoppingBasket.get(keyInt).getPartNumber() + "" + shoppingBasket.get(keyInt).getQuantity());
		}
		
		if (shopping.size() == 0)
		{
			// An empty basket always yields 0, which also matches the initial existingCRC.
			return 0;
		}
		
		Collections.sort(shopping);
		
		String crcString = "";
		for (int i = 0; i < shopping.size(); i++) 
		{
			crcString += shopping.get(i);
		}
		
		return CRC16.calculateCRC(crcString.getBytes());
	}

	/**
	 * Sets the quantity for a part number, copying the catalog entry into the basket on first use
	 * so the shared catalog object is never changed.
	 */
	public void updateAccessory(String partNumber, int quantity)
	{
		if (_shoppingBasket == null)
		{
			_shoppingBasket = new Hashtable<String, Accessory>();
		}
		
		// If the part number is already in the _shoppingBasket table, update the quantity
		if (_shoppingBasket.containsKey(partNumber))
		{

			_shoppingBasket.get(partNumber).setQuantity(quantity);
		}
		// If the part number is not in the table, retrieve it from _accessoriesList
		// and set the quantity the one provided
		else
		{
			try 
			{
				// A part number missing from the catalog gives a null clone, and setQuantity then
				// throws.
				Accessory accessory = (Accessory) cloneObject(_accessoriesList.get(partNumber));
				accessory.setQuantity(quantity);
				_shoppingBasket.put(partNumber, accessory);
			} catch (PSSUException e) 
			{
				MessageBox msgDialog = new MessageBox(_dialog.getParent(), SWT.OK|SWT.ICON_ERROR|SWT.PRIMARY_MODAL);
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.setMessage("Error when trying to clone the Accessory object");
				msgDialog.open();
				e.printStackTrace();
				return;

			}
		}
	}
	
	public void removeAccessory(String partNumber)
	{
		if (_shoppingBasket == null)
		{
			return;
		}
		
		// Remove returns null when the part number was not in the basket.
		if (_shoppingBasket.remove(partNumber) == null)
		{
			System.out.println("Accessory with partNumber=" + partNumber + " was not removed from _unitAccessories");
		}
		else
		{
			System.out.println("Accessory with partNumber=" + partNumber + " was removed from _unitAccessories");
		}
	}
	
	public Hashtable<String, Accessory> getShoppingBasket()
	{
		return this._shoppingBasket;
	}
	
	public static AccessoriesDialogController instance()
	{
		return _instance;
	}
	
	public void sort(List<Accessory> list)
	{
		if (list != null)
		{
			Collections.sort(list, ACCESSORY_COMPARATOR);			
		}
	}
	
	public void displayList(List<Accessory> list)
	{
		if (list != null)
		{
			for (int i=0;i<list.size();i++)
			{
				Accessory a = list.get(i);	
				String description = null;
				try
				{
					description = a.getDescription().getLanguage(MainController.getInstance().getLanguage()).getText();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					description = "Missing";
				}
	
				System.out.println(a.getCategory() + " " + a.getPartNumber() + " " + a.getName() + " " + description);
			}
		}
	}
	
	/**
	 * Writes the basket back to the project only when its CRC differs from the one taken at
	 * construction.
	 */
	public void updateProjectAccessories()
	{
		long newCRC = getCRC(_shoppingBasket);
		
		System.out.println("New CRC: " + newCRC);
		
		// Equal CRCs are taken as an unchanged basket; a different basket with the same CRC16
		// value is not written.
		if (existingCRC == newCRC)
		{
			return;
		}
		
		// This throws if the constructor returned early because the catalog failed, or if a
		// previous call already nulled the basket.
		int size = _shoppingBasket.size();
		if (size == 0)
		{
			// no accessories left in the basket
			
			_project.setAccessory(new Accessory[0]);
		}
		else
		{
			// There are accessories
			Enumeration<String> key = _shoppingBasket.keys();
			// The array order follows the Hashtable's enumeration, not part number order.
			Accessory[] accessories = new Accessory[size];
			
			int i = 0;
			while (key.hasMoreElements())
			{
				Accessory accessory = _shoppingBasket.get(key.nextElement());
				accessories[i++] = accessory;
			}
				
			_project.setAccessory(accessories);
	

			// destroy _shoppingBasket
			_shoppingBasket.clear();
			// After a non-empty write the basket is gone, so a second call on this controller
			// fails; an empty write keeps it.
			_shoppingBasket = null;
		}
		
		
		// Notify the program that information has changed	
		com.dravera.ie.pssup.app.MainFrame.setSavedStatic(false);
	}
	
	/** loads the accessories catalog */
	private void loadAccessoriesList()
	{
		System.out.println("======================================================================");
		System.out.println("LOADING ACCESSORIES CATALOG");
		long t1 = System.currentTimeMillis();
		System.out.println("Loading Cata Start time: " + new Date(t1));
		
		String cfgFilename = "modules/accessories";
		
		// The cache path uses a backslash separator.
		cfgFilename += "\\accessoriesList.cfg";
		
		// Sum the modification times of the accessory files
		File accessoriesDir = new File("modules/accessories");
		File[] children = accessoriesDir.listFiles(new XMLFileFilter());
		
		long currentCRC = 0;
		long savedCRC = 0;
		
		if (children != null)
		{
			for(int i=0;i<children.length;i++)
			{
				// This "CRC" is only the sum of lastModified values, e.g. 1000 + 2000 = 3000, so a
				// changed, added or removed file usually changes it.
				currentCRC += children[i].lastModified();
			}
		}
		
		accessoriesDir = null;
		children = null;
		System.out.println("Current CRC: " + currentCRC);
		
		File cfgFile = new File(cfgFilename);
		if (cfgFile.exists())
		{
			System.out.println("Found CFG file");
			ObjectInputStream dis = null;
			
			try
			{
				System.out.println("--------------------------------------------------------");
				dis = new ObjectInputStream(new FileInputStream(cfgFile));
				long t3 = System.currentTimeMillis();
				System.out.println("\tReading Object from cfg file Start: " + new Date(t3));
				Object accessories = dis.readObject();
				long t2 = System.currentTimeMillis();
				System.out.println("\tFinished reading object:: " + new Date(t2));
				long t12 = t2 - t3;
				System.out.println("\tReading time: " + t12);
				System.out.println("--------------------------------------------------------");
				// Ok, now we need to cast
				if ( accessories instanceof Hashtable) 
				{
					// A cache holding a bare Hashtable is ignored and the XML files are read
					// again.
					_accessoriesList = null;
				} 
				else if (accessories instanceof AccessoriesListCFGFile)
				{
					Hashtable<String, Accessory> hashTable = ((AccessoriesListCFGFile)accessories).getAccessoriesList();
					savedCRC = ((AccessoriesListCFGFile)accessories).getCRC();
					
					// Do a check to see if the CRC values are the same
					if (savedCRC == currentCRC)
					{
						_accessoriesList = hashTable;
					}
					else
					{
						System.out.println("Saved CRC: " + savedCRC);
						System.out.println("CRC values are different.");
					}
				}
				// dis is only closed here on success; the catch closes it on failure.
				dis.close();
			} 
			catch (Exception e) 
			{
				ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "loadAccessoriesList()", StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
				_accessoriesList = null;
				
				try 
				{
					if (dis != null)
					{
						dis.close();
					}
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
					ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "loadAccessoriesList()", StackTraceUtil.getStackTrace(e1));
					_accessoriesList = null;
				}
			}
		}

		if (_accessoriesList != null)
		{
			int elementCount = _accessoriesList.size();
			
			// CHECK to see if the object being returned contains Accessories...
			// it may have been the wrong object forced to be an Hashtable
			// by good old java
			if (!containsAccessories(_accessoriesList))
			{
				_accessoriesList = null;
				System.out.println("The object read in contains no Accessory objects");
			}
			else
			{
				// Check to determine how many accessory files there are in the 
				// accessories dir. If this is the same number as the elementCount
				// then everything is cool.
				accessoriesDir = new File("modules/accessories");
				children = accessoriesDir.listFiles(new XMLFileFilter());
				// listFiles may return null here if the directory vanished since the first scan.
				int accessoryFileCount = children.length;

				// A count mismatch, e.g. a file added and another removed, forces a full reload
				// from XML.
				if (accessoryFileCount != elementCount)
				{
					System.out.println("The object read contains a different number of Accessories");
					System.out.println("than the number of Accessory files in the accessories dir.");
					
					System.out.println("moduleFileCount: " + accessoryFileCount);
					System.out.println("elementCount: " + elementCount);
					_accessoriesList = null;
				}
			}
		}
		
		if (_accessoriesList == null)
		{
			System.out.println("Reading in the accessories indiviually from the Accessory XML files");
			_accessoriesList = new Hashtable<String, Accessory>(); 
			 
			accessoriesDir = new File("modules/accessories");
			children = accessoriesDir.listFiles(new XMLFileFilter());
					
			int i = 0;
			// A missing or unreadable directory counts as zero files, which leaves the catalog
			// null.
			int len = children == null ? 0 : children.length;
					
			try 
			{			
				if (len > 0)
				{
					// create an Accessory object from each accessory xml file
					// found in the accessories directory
					
					FileReader reader	= null;
					Accessory accessory	= null;
		
					// retrieve all the accessory xml's to a list
					for(i=0;i<len;i++)
					{
						// The reader is closed even if unmarshalling throws.
						reader	= new FileReader(children[i].getAbsolutePath());
						try
						{
						// load all the accessories 
						accessory	= (Accessory)Unmarshaller.unmarshal(Accessory.class, reader);				
						}
						finally
						{
						try 
						{
							reader.close();
						} 
						catch (IOException e) 
						{
							ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "loadAccessoriesList()", StackTraceUtil.getStackTrace(e));
							e.printStackTrace();
						}
						}
			
						// all accessory indexed by part numbers
						_accessoriesList.put(accessory.getPartNumber(), accessory);
					}
					
					try 
					{
						// Create an new CFG File 
						ObjectOutputStream fos = new ObjectOutputStream(new FileOutputStream(cfgFile));
						// The cache stores the modification-time sum taken before the XML files
						// were read.
						fos.writeObject(new AccessoriesListCFGFile(_accessoriesList, currentCRC));
						fos.flush();
						fos.close();
					} 
					catch (Exception e1) 
					{
						ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "loadAccessoriesList()", StackTraceUtil.getStackTrace(e1));
						e1.printStackTrace();
					}
				}
				else 
				{
					_accessoriesList = null;
				}
			} 
			catch (FileNotFoundException fnfe) 
			{
				ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "loadAccessoriesList()", StackTraceUtil.getStackTrace(fnfe));
				fnfe.printStackTrace();				
				_accessoriesList = null;
			} 
			catch (MarshalException me) 
			{
				ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "loadAccessoriesList()", StackTraceUtil.getStackTrace(me));
				me.printStackTrace();
				_accessoriesList = null;
			} 
			catch (ValidationException e) 
			{
				ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "loadAccessoriesList()", StackTraceUtil.getStackTrace(e));
				// A validation failure discards the partly filled catalog.
				e.printStackTrace();
				_accessoriesList = null;
			}
		}
		long t2 = System.currentTimeMillis();
		System.out.println("Loading Cata Finish time: " + new Date(t2));
		long t12 = t2 - t1;
		System.out.println("Loading Cata Difference time: " + t12);
		System.out.println("======================================================================");
		
		// nothing could be loaded; the caller reports the error
		if (_accessoriesList == null)
		{
			return;
		}
		
		Enumeration<Accessory> e = _accessoriesList.elements();
		// Part numbers are the Hashtable keys, so a duplicate here can only come from an entry
		// whose key differs from its part number.
		Set<String> partNumber = new TreeSet<>(); 
		while (e.hasMoreElements())
		{
			Accessory a = e.nextElement();
			
			// Report duplicate part numbers
			if (partNumber.contains(a.getPartNumber()))
			{
				System.err.println(partNumber + " already used!!");
			}
			else
			{
				partNumber.add(a.getPartNumber());
			}
			
			// Category 1 is installation, 2 markers and labelling, 3 coding elements; any other
			// value goes to the other list.
			if (a.getCategory() == 1)
			{
				// The category lists are static and only created on demand, so an empty category
				// stays null, and loading again appends to existing lists.
				if (_installationAccessories == null)
				{
					_installationAccessories = new ArrayList<Accessory>();
				}  	
				_installationAccessories.add(a);
			}
			else if (a.getCategory() == 2)
			{
				if (_markersLabellingAccessories == null)
				{
					_markersLabellingAccessories = new ArrayList<Accessory>();
				} 
				_markersLabellingAccessories.add(a);
			}
			else if (a.getCategory() == 3)
			{
				if (_codingElementsAccessories == null)
				{
					_codingElementsAccessories = new ArrayList<Accessory>();
				} 
				_codingElementsAccessories.add(a);
			}
			else
			{
				if (_otherAccessories == null)
				{
					_otherAccessories = new ArrayList<Accessory>();
				} 
				_otherAccessories.add(a);
			}
		}
		
		sort(_installationAccessories);
		sort(_markersLabellingAccessories);
		sort(_codingElementsAccessories);
		sort(_otherAccessories);
	}	
	
	/**
	 * Returns false for an empty table or one holding any value that is not an Accessory.
	 */
	public boolean containsAccessories(Hashtable table)
	{
		if (table.size() == 0)
		{
			return false;
		}
		
		Enumeration<?> elements = table.elements();
		
		while (elements.hasMoreElements()) 
		{
			Object element = elements.nextElement();
			
			if (!(element instanceof Accessory))
			{
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Returns null when the part number is unknown and "Missing" when the text lookup throws.
	 */
	public String getDescriptionForAccessory(String partNumber)
	{
		String description = null;
		if (_accessoriesList.containsKey(partNumber))
		{
			try
			{
				description = _accessoriesList.get(partNumber).getDescription().getLanguage(MainController.getInstance().getLanguage()).getText();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				description = "Missing";
			}
		}
		return description;
	}
	
	public Hashtable<String, Accessory> getAccessoriesList()
	{
		if (_accessoriesList == null)
		{
			loadAccessoriesList();
		}
		return _accessoriesList;
	}
	
	public List<Accessory> getInstallationAccessoriesList()
	{
		return _installationAccessories;
	}
	
	public List<Accessory> getMarkersLabellingAccessoriesList()
	{
		return _markersLabellingAccessories;
	}
	
	public List<Accessory> getCodingElementsAccessoriesList()
	{
		return _codingElementsAccessories;
	}
	
	public List<Accessory> getOtherAccessoriesList()
	{
		return _otherAccessories;
	}
	
	
	/**
	 * Deep copy by serializing and deserializing; obj and everything it references must be
	 * Serializable.
	 */
	public static Object cloneObject(Object obj) throws PSSUException
	{
		Object clonedObj = null;
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try
		{        
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			oos.flush();
			bais = new ByteArrayInputStream(baos.toByteArray());
			ois = new ObjectInputStream(bais);
			clonedObj = ois.readObject();
			return clonedObj;
		}
		catch (IOException ex)
		{
			throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
		}
		catch (ClassNotFoundException ex)
		{
			throw new PSSUException(XMLManager.getMessage("CLONE_FAIL"));
		}
	}
	
}
