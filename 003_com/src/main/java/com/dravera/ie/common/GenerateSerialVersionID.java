package com.dravera.ie.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/***********************************************************************************************/
//...          1                                     Class header                              //
/***********************************************************************************************/
/**
 * This class is used to check and inject the serial version id into the class. The mapping
 * between the class the serial id is read from a properties file. To check the right position
 * to inject the serial id for this class, the pre-condition was set as implements
 * java.io.Serializable clause. In case of the matching between class and serial id was found,
 * the serial id will be copied to the class, unless it already declares one. The new line for
 * the serial id is added after the first line from the serializable clause on that contains an
 * opening brace.
 */
public class GenerateSerialVersionID 
{

	/*******************************************************************************************/
	//...             2                    Class variables and fields                        //
	/*******************************************************************************************/
  /**
   * Stores the source file directory path.
   */
	private String _sourceDir;
  
	/**
    * Mapping between class and serial id.
    */
	private java.util.Map _mappedSerialVersion;
	
	/**
	 * This constant define the delimiter for the mapping between class and serial id.
	 */
 	private final static String DELI = "=";
  
 	/**
 	 * Specifies the path to the properties file which holds the mapping between class 
 	 * and serial id.
 	 */
	private final static String MAPPING_FILE = "serial_mapping.properties";
  
	/**
	 * Pointer to the current runtime directory of GenerateSerialVersionID.
	 */
  private final static String INSTALL_DIR =System.getProperty("user.dir");
  
  /**
   * String that holds the serialVersionUID.
   */
  private final static String SERIAL_VERSION_FIELD = "private static final long serialVersionUID";
  
  /**
	 * Define the pre-condition for checking if the line can be used as the position
   * to inject serial id, the class implements the Serialization interface.
	 */
	private final static String PRE_CONDITION = "implements java.io.Serializable";
	
	
	/**
	 * This method loads serial version id of each class which is configured in the 
	 * properties file.
	 *
	 * @param packagePath
	 *         the package for sub package under src will loaded.
	 * @return the map between class and serial version
	 */
	public java.util.Map loadSerialVersion(String packagePath)
	{
	  // The source directory is relative to the working directory, so the tool must be run from
	  // the project root that contains src.
	  _sourceDir = "src/" + packagePath;
	  FileReader fReader = null;
	  BufferedReader bReader = null;
		try 
		{
		  File file = new File(_sourceDir, MAPPING_FILE);
			// A fresh Hashtable is made on every call, so mappings from an earlier package never
			// carry over; if the mapping file is missing, the map stays empty and nothing is
			// injected.
			_mappedSerialVersion = new Hashtable();
			fReader = new FileReader(file);
			bReader = new BufferedReader(fReader);
			String line = null;
			while((line = bReader.readLine()) != null)
			{
				// Only the first "=" splits the line, so a value may itself contain "="; lines
				// without "=" are skipped, and nothing is trimmed, so spaces around the key become
				// part of the file name.
				int deliIndex = line.indexOf(DELI);
				if(deliIndex != -1)
				{
					String key = line.substring(0, deliIndex);
					String value = line.substring(deliIndex + 1, line.length());
					// A key repeated later in the file overwrites the earlier one, and a Hashtable
					// rejects neither duplicates nor order, so the last entry wins.
					_mappedSerialVersion.put(key, value);
				}
			}//while
		}  
		catch (FileNotFoundException fne) 
		{
			fne.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(bReader != null)
				{
					bReader.close();
				}
				else if(fReader != null)
				{
					fReader.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// Whether the file is missing or unreadable, the map is returned, possibly partly filled
		// from the lines read before the failure.
		return _mappedSerialVersion;
	}//loadSerialVersion
	
	/**
	 * This method copies Serial Version Id to the class file. The class will be read
   * line by line until the first line from the serializable clause on containing an opening
   * brace is reached. After that,
   * the serial id will copied into the class and the rest of class is copied in.
   * 
   * @param src
   *        the package for sub package under src which will copied into.
   * @param target
   *        the directory for the temporary file, or null to use the source directory.
	 */
	public void copySerialVersionId(String src, String target)
	{
		// This must name the same package as the preceding loadSerialVersion call, because the
		// keys of the loaded map are resolved against this directory.
		_sourceDir = "src/" + src;
		File tempFile = null;
		if(target ==  null)
		{
		  tempFile = new File(_sourceDir, "temp");
		}
		else
		{
		  tempFile = new File(target, "temp");
		}
		  
		try
		{
			// This relies on loadSerialVersion having run first; otherwise the map is null and the
			// catch below only prints the exception.
			Iterator files = _mappedSerialVersion.keySet().iterator();
			while(files.hasNext())
			{
			  String fileName = (String)files.next();
			  File file = new File(_sourceDir, fileName);
			  FileReader fReader = new FileReader(file);
			  BufferedReader bReader = null;
			  BufferedWriter bWriter = null;
	      
	      
			  // only classes implementing java.io.Serializable get the serial id
        if(checkPreCondition(new BufferedReader(new FileReader(file)))
          && !containsSerialVersionField(file))
        {
          bReader = new BufferedReader(fReader);
          bWriter = new BufferedWriter(new FileWriter(tempFile));
          String line = null;
          boolean replaced = false; //replace is done or not
          boolean classFound = false; //serializable clause is reached or not
          while((line = bReader.readLine()) != null)
          {
            if(!replaced)
            {
              // The first "{" at or after the serializable clause gets the field, so braces in
              // comments or annotations before the class declaration are skipped.
              int clauseIndex = line.indexOf(PRE_CONDITION);
              if(clauseIndex != -1)
              {
                classFound = true;
              }
              int deliIndex = classFound ? line.indexOf("{", Math.max(clauseIndex, 0)) : -1;
              if(deliIndex != -1)
              {
                bWriter.write(line);
                bWriter.newLine();
                // For a mapping entry "Foo.java=1L" this writes "private static final long
                // serialVersionUID=1L;" on the line after the brace.
                bWriter.write(
                  SERIAL_VERSION_FIELD + "=" + (String)_mappedSerialVersion.get(fileName) + ";");
                bWriter.newLine();				
                replaced = true;
              }//if
              else
              {
                bWriter.write(line);
                bWriter.newLine();
              }//else
            }//if
            else
            {
              bWriter.write(line);
              bWriter.newLine();
            }//else
          }//while
          // Closing the writer flushes the buffer; renaming before this would move a file with
          // lost output.
          bWriter.close();
          fReader.close();
          // The original is deleted before the rename, because on some platforms renameTo cannot
          // replace an existing file.
          file.delete();
          // All files share one temp file name, which works only because each copy is closed and
          // renamed before the next file starts.
          tempFile.renameTo(file);
          tempFile.delete();
        }//if( pre-requisite is fulfilled ) 
        else
        {
          fReader.close();
        }
			}//while(files)
		}//try	
		catch(Exception ie)
		{
			ie.printStackTrace();
		}	
	}//copySerialVersionId
	/**
	 * This method checks the pre-condition to inject the serial id to the class. In this
   * program, the pre-condition is set as the "implements java.io.Serializable" clause. If
   * the clause exists, the class can have the serial id.
	 * @return the check pre-condition result
	 */
	public boolean checkPreCondition(BufferedReader bReader)
	{
	  boolean classImplementSerial = false;
		String line = null;
		try
		{
			// The search is a plain substring match on each line, so any line containing the exact
			// clause counts, and an import with a short "Serializable" name does not.
			while((line = bReader.readLine()) != null)
			{
				int deliIndex = line.indexOf(PRE_CONDITION);
				if(deliIndex != -1)
				{
				  classImplementSerial = true;
					break;
				}
			}
      // The reader is closed here on success, so callers must not reuse it.
      bReader.close();
		}
		catch (IOException ie) 
		{
			ie.printStackTrace();
		}
		return classImplementSerial;
	}

	/**
	 * Checks whether the class already declares a serial version id.
	 */
	private boolean containsSerialVersionField(File file) throws IOException
	{
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try
		{
			String line = null;
			while((line = reader.readLine()) != null)
			{
				if(line.indexOf("serialVersionUID") != -1)
				{
					return true;
				}
			}
			return false;
		}
		finally
		{
			reader.close();
		}
	}
	
	/*******************************************************************************************/
	//...             6                       Main method                                     //
	/*******************************************************************************************/
	/**
	 * This is the main method of this class. Each parameter is a sub package of the source
	 * directory like com, or com/dravera for sub package of com.
	 * @param args
	 * 		  the arguments hold the sub packages of the source directory
	 */
	public static void main(String args[]) 
	{
		if(args != null)
		{
			GenerateSerialVersionID clazz = new GenerateSerialVersionID();
			for(int i=0;i<args.length;i++)
			{
			  // Each argument is loaded and then injected before the next one, because both calls
			  // overwrite the shared source directory.
			  clazz.loadSerialVersion(args[i]);
			  clazz.copySerialVersionId(args[i], null);
			}
		}
	}//main
  
	
  public String getSourcePath(){
    String path = null;
    if(_sourceDir != null){
      path = _sourceDir;
    }//if
    return path;
  }//getSourcePath

}//GenerateSerialVersionID class
