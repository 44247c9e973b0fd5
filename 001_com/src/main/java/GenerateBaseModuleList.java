/*
 * Gathers every part number from the module catalog and prints them sorted, each with its item
 * name. For each module this covers its own number, its rugged number and the numbers of its clamp
 * and screw base-module variants, together with derived rugged numbers. Every number goes through
 * checkSamePartNumber, which records it in one shared map and throws as soon as a number is
 * already mapped to a different name, so the run stops at the first conflict. Once all modules are
 * processed, the map keys are sorted and printed as a tab-separated table.
 */
import com.dravera.ie.pssup.model.project.BModuleClamp;
import com.dravera.ie.pssup.model.project.BModuleScrew;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public class GenerateBaseModuleList
{

	public static void main(String[] args) throws PSSUException, Exception
	{
		// Only the values of the returned table are used; its keys are ignored.
		Hashtable<String, Module> fsMds = PSSU.getInstance().getModules(true);
		Enumeration<Module> e = fsMds.elements();
		// Maps a part number, held as a string, to its item name; the string keys decide the sort
		// order later.
		HashMap<String, String> part = new HashMap<String, String>();
		
		while(e.hasMoreElements())
		{
			Module mod = e.nextElement();
			
			// Concatenating with "" turns the int part number into the map key.
			checkSamePartNumber(part, mod.getPartNumber() + "", mod.getName());

			// The half-byte version of this module has its own part number
			if (mod.getPartNumber() == 312040)
				checkSamePartNumber(part, "312043", mod.getName() + " (Half-byte version)");

			// A rugged number is registered only for modules available as rugged whose rugged name
			// lacks the two excluded prefixes.
			if (! mod.getRuggedName().startsWith("PSSu XB F") & ! mod.getRuggedName().startsWith("PSSu XR F")
					&& mod.getAvailableAsRugged())
					checkSamePartNumber(part, mod.getPartNumberCoated() + "", mod.getRuggedName());

			// Rugged base modules use the base part number + 2000
			if (mod.getBModuleClamp() != null)
			{
				// Each of the six clamp variants is handled the same way: its own number is
				// registered and, when the module is rugged, the number plus 2000 is registered
				// under the name with " -T" appended. A variant numbered 100 would therefore also
				// give 2100. A variant shared by several modules passes repeatedly because its
				// name is unchanged.
				BModuleClamp clamp = mod.getBModuleClamp();
				
				if (clamp.getWithoutCRail() != null)
				{
					String name = clamp.getWithoutCRail().getName();
					int partNumber = clamp.getWithoutCRail().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (clamp.getWithCRail() != null)
				{
					String name = clamp.getWithCRail().getName();
					int partNumber = clamp.getWithCRail().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (clamp.getWithoutCRail2() != null)
				{
					String name = clamp.getWithoutCRail2().getName();
					int partNumber = clamp.getWithoutCRail2().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (clamp.getWithCRail2() != null)
				{
					String name = clamp.getWithCRail2().getName();
					int partNumber = clamp.getWithCRail2().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (clamp.getWithC1CRail() != null)
				{
					String name = clamp.getWithC1CRail().getName();
					int partNumber = clamp.getWithC1CRail().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				
				if (clamp.getPSBase() != null)
				{
					String name = clamp.getPSBase().getName();
					int partNumber = clamp.getPSBase().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
			}

			if (mod.getBModuleScrew() != null)
			{
				// The screw variants follow the same pattern as the clamp variants above.
				BModuleScrew screw = mod.getBModuleScrew();

				if (screw.getWithoutCRail() != null)
				{
					String name = screw.getWithoutCRail().getName();
					int partNumber = screw.getWithoutCRail().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (screw.getWithCRail() != null)
				{
					String name = screw.getWithCRail().getName();
					int partNumber = screw.getWithCRail().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (screw.getWithoutCRail2() != null)
				{
					String name = screw.getWithoutCRail2().getName();
					int partNumber = screw.getWithoutCRail2().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (screw.getWithCRail2() != null)
				{
					String name = screw.getWithCRail2().getName();
					int partNumber = screw.getWithCRail2().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (screw.getWithC1CRail() != null)
				{
					String name = screw.getWithC1CRail().getName();
					int partNumber = screw.getWithC1CRail().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
				if (screw.getPSBase() != null)
				{
					String name = screw.getPSBase().getName();
					int partNumber = screw.getPSBase().getPartNumber();
					checkSamePartNumber(part, partNumber + "", name);
					if (mod.getAvailableAsRugged())
					{
						checkSamePartNumber(part, (partNumber + 2000) + "", name + " -T");
					}
				}
			}
		}
		
		// Copies the keys into a list so they can be sorted.
		Iterator<String> partNumbers = part.keySet().iterator();
		ArrayList<String> partNumbersAccending = new ArrayList<String>();
		while (partNumbers.hasNext())
		{
			String str = partNumbers.next();
			partNumbersAccending.add(str);
		}
		
		// Sorts as strings, so numbers of equal length come out in numeric order but "100" would
		// precede "99".
		Collections.sort(partNumbersAccending);
		
		
		System.out.println("Part No" + "\t\t" + "Part Item");
		for (int i=0; i < partNumbersAccending.size(); i++)
		{
			String partNumber = partNumbersAccending.get(i);
			String partName = part.get(partNumber);
			System.out.println(partNumber + "\t\t" + partName);			
		}
		System.exit(0);
	}
	
	/**
	 * Registers partNumber under partName. Registering the same number again with the same name is
	 * allowed and just rewrites the entry. A different name throws an exception whose message
	 * shows both names, which ends main.
	 */
	public static void checkSamePartNumber (HashMap<String, String> hashmap, String partNumber, String partName) throws Exception
	{
		if (hashmap.containsKey(partNumber))
		{
			String partName1 = hashmap.get(partNumber);
			if (! partName1.equals(partName))
				throw new Exception("ERROR: Same partnumber for different items: \n" +
				"Part Number: " + partNumber + "\n" + 
				"Part Name: " + partName + "\n" + 
				"Part Name 1: " + partName1
				);
		}
		hashmap.put("" + partNumber, partName);
	}
	
}
