/*
 * Writes a CSV listing of the modules returned by PSSU.getInstance().getModules(true), split into
 * head modules and all other modules. Each module becomes a line holding its name, its device ID
 * in decimal and in hex, its part number, and its coated part number or a placeholder text. Lines
 * containing "PSSu H" go to the head list. Both lists are sorted as strings and written under
 * their own headers, each line prefixed with a 1-based index.
 */
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.unit.PSSU;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class GenerateModuleList
{
	
	public static void main(String[] args) throws Exception 
	{
		Hashtable<String, Module> fsMds = PSSU.getInstance().getModules(true);
		Enumeration<Module> e = fsMds.elements();
		List<String> headModule = new ArrayList<String>();
		List<String> eModule = new ArrayList<String>();
		while(e.hasMoreElements())
		{
			Module m = e.nextElement();
			// The hex column puts "0x0" before the uppercase hex digits; for example, device ID
			// 300 gives "0x012C".
			String line = m.getName() + ", " + m.getDeviceId() + ", 0x0" + Integer.toHexString(m.getDeviceId()).toUpperCase() + ", " + m.getPartNumber() + ", ";
			if (m.getAvailableAsRugged())
				line += m.getPartNumberCoated();
			else
				line += "No rugged version";
			
			// The test runs on the whole assembled line, not just the name.
			if (line.contains("PSSu H"))
			{
				headModule.add(line);
				if (m.getPartNumber() == 312040 )
				{
					// Also list the variant with device ID 553 and part number 312043
					line = m.getName() + ", " + 553 + ", 0x0" + Integer.toHexString(553).toUpperCase() + ", " + 312043 + ", ";
					line += m.getAvailableAsRugged() ? m.getPartNumberCoated() : "No rugged version";
					headModule.add(line);
				}
			}
			else
				eModule.add(line);
		}
		// Sorting is lexicographic on the full line, so the order follows the name first, and the
		// index numbers are assigned after sorting.
		Collections.sort(headModule);
		Collections.sort(eModule);
		FileOutputStream fos = new FileOutputStream(new File("C:\\modulelist.csv"));
		PrintStream stream = new PrintStream(fos);
		stream.println("PSSuniversal Head Module & E-Module List (" + new Date(System.currentTimeMillis()).toString() + ")");		
		stream.println("Head Modules");
		stream.println(", Name, Device ID (Dec), Device ID (Hex), Part Number, Rugged Part Number");
		for (int i = 0; i < headModule.size(); i++)
		{
			stream.println((i+1) + ", " + headModule.get(i));
		}
		stream.println("---------------");
		stream.println("E-Modules");
		stream.println(", Name, Device ID (Dec), Device ID (Hex), Part Number, Rugged Part Number");
		for (int i = 0; i < eModule.size(); i++)
		{
			stream.println((i+1) + ", " + eModule.get(i));
		}
		stream.println("---------------");
		// The PrintStream is flushed and closed before the underlying file stream is.
		stream.flush();
		stream.close();
		fos.flush();
		fos.close();
	}

}
