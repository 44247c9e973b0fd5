/*
 * Builds the printable text lines for the open project's properties. executePrint resets the
 * instance's vectors and calls getPrjPropertiesVector, which reads the project properties, project
 * path, operation mode and link state into an ordered vector of strings. createStringAdapters then
 * turns each entry, by its position, into a labelled PGSimpleTextAdpater. The returned adapters
 * are laid out in order: the first starts a new page and the rest continue on the current one.
 * Both methods share the index order of _properties, so changing one requires changing the other.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.FsStPrjProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * This class is responsible for printing Project Properties.
 * 
 */
public class PGProjPropertiesNodeCommand extends PGPrintNodeCommand
{
	/**
	 * Ordered property strings: 0 name, 1 short name, 2 version, 3 path, 4 author, 5 description,
	 * 6 FS/ST mode label, and 7 CRC and 8 link date and time when those two are present.
	 */
	private Vector _properties;
	private Vector _adapters = new Vector();
	private Vector _prjPropsVector = new Vector(); 
	
	/**
	 * Each line is the resource label, a space and the value at a fixed index. A vector with fewer
	 * than seven entries makes Vector.get throw. A null value prints as "null" through string
	 * concatenation.
	 */
	public void createStringAdapters()
	{
		Font font = PGPrintManager.DEFAULT_FONT;
		String projectName = PilzResourceManager.instance().getResourceString("CMD_PRINT_Project_Name____1") + " " + (String)_properties.get(0);
		
		// Only this adapter passes true, so it opens a new page. Every later adapter passes false
		// and continues on the current page.
		PGSimpleTextAdpater nameAdapter = new PGSimpleTextAdpater(projectName,
																PGPrintManager.getInstance(),
																true);
		nameAdapter.setFooter(false);
		// deriveFont returns a plain-style copy of the default font at the same size, leaving
		// DEFAULT_FONT itself unchanged.
		nameAdapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		_adapters.add(nameAdapter);
			
		String shortName =PilzResourceManager.instance().getResourceString("CMD_PRINT_Project_Short_Name____2") + " " + (String)_properties.get(1);
		PGSimpleTextAdpater shortNameAdapter = new PGSimpleTextAdpater(shortName,
																PGPrintManager.getInstance(),
																false);
		shortNameAdapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		_adapters.add(shortNameAdapter);
		
		String version = PilzResourceManager.instance().getResourceString("CMD_PRINT_Version____3") + " " + (String)_properties.get(2);
		PGSimpleTextAdpater versionAdapter = new PGSimpleTextAdpater(version,
																PGPrintManager.getInstance(),
																false);
		versionAdapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		_adapters.add(versionAdapter);
		
		String path = PilzResourceManager.instance().getResourceString("CMD_PRINT_Project_Path____4") + " " + (String)_properties.get(3);
		PGSimpleTextAdpater adapter = new PGSimpleTextAdpater(path,
																PGPrintManager.getInstance(),
																false);
		adapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		_adapters.add(adapter);

		String author = PilzResourceManager.instance().getResourceString("CMD_PRINT_Author____5") + " " + (String)_properties.get(4);
		adapter = new PGSimpleTextAdpater(author,
																PGPrintManager.getInstance(),
																false);
		adapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		// setPageName is applied only from the author line onward; the name, short name, version
		// and path adapters leave it unset.
		adapter.setPageName(PilzResourceManager.instance().getResourceString("BROW_NAME_PROPERTIES"));
		_adapters.add(adapter);

		String description = PilzResourceManager.instance().getResourceString("CMD_PRINT_Description____6") + " " + (String)_properties.get(5);
		adapter = new PGSimpleTextAdpater(description,
																PGPrintManager.getInstance(),
																false);
		adapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		adapter.setPageName(PilzResourceManager.instance().getResourceString("BROW_NAME_PROPERTIES"));
		_adapters.add(adapter);

		// Index 6 holds the FS or ST mode label chosen in getPrjPropertiesVector, printed here
		// under the Resource label.
		String resource = PilzResourceManager.instance().getResourceString("CMD_PRINT_Resource____7") + " " + (String)_properties.get(6);
		adapter = new PGSimpleTextAdpater(resource,
																PGPrintManager.getInstance(),
																false);
		adapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
		adapter.setPageName(PilzResourceManager.instance().getResourceString("BROW_NAME_PROPERTIES"));
		_adapters.add(adapter);

		//CRC and link time are only present for linked or online projects
		if (_properties.size() > 8)
		{
			String crc = PilzResourceManager.instance().getResourceString("CMD_PRINT_Program_CRC____8") + " " + (String)_properties.get(7);
			adapter = new PGSimpleTextAdpater(crc,
																	PGPrintManager.getInstance(),
																	false);
			adapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
			adapter.setPageName(PilzResourceManager.instance().getResourceString("BROW_NAME_PROPERTIES"));
			_adapters.add(adapter);

			String dateAndTime = PilzResourceManager.instance().getResourceString("CMD_PRINT_Date_and_Time_of_Linking____9") + " " + (String)_properties.get(8);
			adapter = new PGSimpleTextAdpater(dateAndTime,
																	PGPrintManager.getInstance(),
																	false);
			adapter.setFont(font.deriveFont(Font.PLAIN, font.getSize()));
			adapter.setPageName(PilzResourceManager.instance().getResourceString("BROW_NAME_PROPERTIES"));
			_adapters.add(adapter);
		}
				
	}

    /**
     * Runs each time a print is requested; both vectors are fields and are replaced with fresh
     * ones on each call, so a second call on the same instance starts from empty vectors.
     */
    public Vector executePrint()
	{
		_adapters = new Vector();
		_prjPropsVector = new Vector();
		// createStringAdapters reads _properties, so it must be filled first.
		// getPrjPropertiesVector appends to the _prjPropsVector field, which is why that field is
		// emptied just above.
		_properties = getPrjPropertiesVector();
		
		createStringAdapters();
    	return _adapters;
	}

	/**
	 * Returns the _prjPropsVector field itself. Seven entries are always added, and two more when
	 * the project is linked or, if it is not linked, when the online mode state is set.
	 */
	public Vector getPrjPropertiesVector()
	{
		FsStPrjProperties prjProperties = Application.instance().getProject().GetFsStPrjProperties();
		
		//add following information to the _prjPropsVector:
		//Project Name, Project Short Name, Project Version, Project Path, Project Author, Project Description, FS mode/St mode
		//and if the prj is linked then add the remaining information
		
		String prjName = prjProperties.get_pName();
		String prjShortName = prjProperties.get_pShortName();
		String prjVersion = prjProperties.get_ulVersion();

		String projectPath = Application.instance().getProject().GetPath();
		
		String prjAuthor = prjProperties.get_pAuthor();
		String prjDescription = prjProperties.get_pDescription();
		String fsOrStMode;
		
		Application.instance().getAppOperationMode();
		// The static FSmode state alone selects between the FS and ST label strings.
		if(AppOperationMode.FSmode.getState())
			fsOrStMode = new String(PilzResourceManager.instance().getResourceString("CMD_PRINT_FS_11"));
		else
			fsOrStMode = new String(PilzResourceManager.instance().getResourceString("CMD_PRINT_ST_12"));
			
		short crc = prjProperties.get_usCRC();
		// The CRC and date strings are computed on every call, even when they are not appended
		// below.
		String programCrc = (PGApplicationDefaults.getSoleInstance()).getHexRepresentation(crc);
		
		//If the project is linked add following elements
															    
		long timeInterval = prjProperties.get_ulDateTime();
		// The stored value is treated as seconds and scaled to the milliseconds that Date expects;
		// for example, 60 becomes 60000, one minute after the epoch.
		timeInterval = timeInterval * (long) 1000;
      
     	Date timeDate = new Date(timeInterval) ; 
		// The date uses the default-style, default-locale format and the time uses the SHORT
		// style; they are joined by a single space.
		DateFormat df = DateFormat.getDateInstance();
		DateFormat dftime= DateFormat.getTimeInstance(DateFormat.SHORT);
		String date = df.format(timeDate);
		String time = dftime.format(timeDate);
		String dateAndTime = date + " " + time;
							    
		_prjPropsVector.add(prjName);
		_prjPropsVector.add(prjShortName);
		_prjPropsVector.add(prjVersion);
		_prjPropsVector.add(projectPath);
		_prjPropsVector.add(prjAuthor);
		_prjPropsVector.add(prjDescription);
		_prjPropsVector.add(fsOrStMode);
		
		PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();
								    
		if(!mainFrame.isProjectLinked())
		{
			Application.instance().getAppOperationMode();
			if(AppOperationMode.online.getState())
			{
				_prjPropsVector.add(programCrc);
				_prjPropsVector.add(dateAndTime);	
			}
		}
		else
		{
			_prjPropsVector.add(programCrc);
			_prjPropsVector.add(dateAndTime);	
		}
		return _prjPropsVector;
	}

}
