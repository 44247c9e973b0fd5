/*
 * Checks per-language properties files for consistency and prints the results to standard output.
 * main first runs hasMissingResources, which treats each language's file in turn as the base and
 * reports the keys that the base defines but another file lacks. Only if no gaps are found does it
 * run checkForNotTranslatedStrings, which flags keys whose values are identical in adjacent
 * languages. Both methods build each path by putting a code from LANGS into RESOURCE_FILENAME
 * under RESOURCES_DIR. hasMissingResources uses the static BASE_FILE_INDEX as its loop counter, so
 * after the call that field equals LANGS.length.
 */
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class CompareFilesNew
{
	static final String RESOURCES_DIR = ".\\src\\";
	// BASE_FILE_INDEX has to be less than the size of LANGS
	static int BASE_FILE_INDEX = 0;
	static final String [] LANGS = new String [] {"en", "de", "fr", "es", "it"};
	static final String RESOURCE_FILENAME = "PilzI18NResources_<LANG>.properties";
	
	public static void main(String[] args) throws Exception
	{
		if (! hasMissingResources ())
			checkForNotTranslatedStrings();
		
	}
	
	/**
	 * Returns true if it founds any missing resources
	 */
	public static boolean hasMissingResources ()
	{
		boolean hasMissingResources = false;
		// Every ordered pair of distinct languages is compared, so five languages give 20
		// comparisons, and a key missing from both files of a pair is reported in both directions.
		for (BASE_FILE_INDEX = 0; BASE_FILE_INDEX < LANGS.length; BASE_FILE_INDEX++)
		{
			System.out.println("---------------------------------------------------------------------------------------");
			System.out.println("---------------------------------------------------------------------------------------");

			String baseFile = "";
			if ( BASE_FILE_INDEX < LANGS.length) 
				baseFile =  RESOURCES_DIR + RESOURCE_FILENAME.replace("<LANG>", LANGS[BASE_FILE_INDEX]);
			else
				throw new ArrayIndexOutOfBoundsException("Please check that the BASE_FILE_INDEX is less than the length of LANGS");

			for (int lang=0; lang < LANGS.length; lang++)
			{
				if (BASE_FILE_INDEX != lang)
				{
					String file_lang = RESOURCES_DIR + RESOURCE_FILENAME.replace("<LANG>", LANGS[lang]);

					// Collect the keys of the base file that are missing in the other file
					Vector<String> notFound = new Vector<String>(); 
					// A load failure only prints a stack trace, and the pair is then reported with
					// whatever keys were collected before the failure.
					try
					{
						Properties propBase = new Properties(); 
						Properties propFR = new Properties(); 
						FileInputStream file;
						file = new FileInputStream(baseFile);
						propBase.load(file);

						file = new FileInputStream(file_lang);
						propFR.load(file);

						Enumeration<?> keys = propBase.propertyNames();
						while (keys.hasMoreElements())
						{
							String key = (String) keys.nextElement();
							// get looks only at entries stored in the other file itself, so a key
							// with an empty value counts as present.
							if (propFR.get(key) == null)
								notFound.add(key);
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}

					// Print the result
					if (notFound.size() > 0)
					{
						System.out.println();
						System.out.println(notFound.size() + " resources missing (" +  baseFile.substring(baseFile.lastIndexOf("\\") + 1) + " - " + file_lang.substring(file_lang.lastIndexOf("\\") + 1) + "):" );
						hasMissingResources = true;
					}
					else if (notFound.size() == 0)
						System.out.println("No missing resources (" +  baseFile.substring(baseFile.lastIndexOf("\\") + 1) + " - " + file_lang.substring(file_lang.lastIndexOf("\\") + 1) + ")");

					for(Enumeration<String> enumeration = notFound.elements();enumeration.hasMoreElements();) 
					{
						String next = enumeration.nextElement();
						System.out.println(next);
					}

					System.out.println("---------------------------------------------------------------------------------------");
				}
			}
		}
		
		return hasMissingResources;
	}
	
	public static void checkForNotTranslatedStrings()
	{
		Properties [] resourceFiles = new Properties[LANGS.length];
		
		for (int lang=0; lang < LANGS.length; lang++)
		{
			try
			{
				resourceFiles[lang] = new Properties(); 
				FileInputStream file = new FileInputStream(RESOURCES_DIR + RESOURCE_FILENAME.replace("<LANG>", LANGS[lang]));
				resourceFiles[lang].load(file);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		// Keys are taken from the first language's file only, so keys found only in the other
		// files are never examined.
		Enumeration<?> keys = resourceFiles[0].propertyNames();
		String [] translations;
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			
			if (key.indexOf("_ACCELERATOR_") >= 0)
				continue;
			
			translations = new String[resourceFiles.length];
			for (int i=0; i < resourceFiles.length; i++)
				translations[i] = (String) resourceFiles[i].get(key);

			boolean notTranslated = false;
			// Only neighbours in LANGS order are compared: equal en and de values flag a key, but
			// equal en and fr values with a different de value do not.
			for (int i=0; i < translations.length - 1; i++)
				if (translations[i].equals(translations[i+1]))
				{
					// NOT TRANSLATED KEY found
					notTranslated = true;
					break;
				}

			if (notTranslated)
			{
				// The key is printed, followed by its value in each language in LANGS order, one
				// tab-indented line each.
				System.out.println("KEY: " + key);
				for (int i=0; i < translations.length; i++)
					System.out.println("\t- " + translations[i]);
				System.out.println();;
			}
		}
		
	}
}
