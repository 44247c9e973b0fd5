package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.Ostermiller.util.BadDelimeterException;
import com.Ostermiller.util.CSVParse;
import com.Ostermiller.util.ExcelCSVParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Responsible for parsing the input of the file and the creation
 * of the default streams that are needed for import.
 * <br>
 * See {@link ImportCSVCommand}
 */
class ImportCSVFileHandler
{
  private File         _inFile;

  // The parser is created separately from the reader,
  // see setupParser.
  private CSVParse    _parser;
  private Reader       _reader;
  private long         _numLines;



  /**
   * Constructor. Fill out state.
   */
  public ImportCSVFileHandler(File inFile)
  {
    setInFile(inFile);
  }


  /**
   * Creates the reader that is used during input.
   * 
   * See {@link #countLines}, a new reader is created
   * for each pass over the file.
   * 
   */
  protected Reader createReader() throws FileNotFoundException
  {
    // Each call opens a new reader on the file, so counting lines does not move the import reader.
    return new FileReader(getInFile());
  }

  private void setReader(Reader r)
  {
      _reader = r;
  }


  private Reader getReader()
  {
      return _reader;
  }


  /**
   * Creates the reader and initializes the parser.
   */
  public void setupParser() throws FileNotFoundException
  {        
    // The import reader is kept so that close can release it; calling this again replaces it
    // without closing the old one.
    setReader( createReader() );

    BufferedReader inputStream = new BufferedReader( getReader() );

    setParser( new ExcelCSVParser(inputStream) );
  }

  
  /**
   * Change the delimeter used in the file.
   * 
   * This will be wrapped in another higher level
   * exception.
   * 
   * @param delim the delimeter to use.
   */
  public void changeDelimeter( char delim ) throws BadDelimeterException
  {
    // Must come after setupParser, because the parser is null until then.
    getParser().changeDelimiter(delim);
    
  }
  
  
  private void setParser(CSVParse parser)
  {
    _parser = parser;
  }
  
  
  private CSVParse getParser()
  {
    return _parser;
  }


  private File getInFile()
  {
    return _inFile;
  }

  private void setInFile(File inFile)
  {
    _inFile = inFile;
  }
  
  public long countLines() throws ImportCSVFileException
  {
    // Open up a new reader to count the lines.
    BufferedReader p = null;
    CSVParse parser = null;
    
    long lines = 0;
    
    try
    {
	    p = new BufferedReader( createReader() );
        parser = new ExcelCSVParser(p);
        
	    // Counts parsed records, not physical lines, so a quoted field that spans lines counts
	    // once.
	    while (parser.getLine() != null)
	    {
	      lines++;
	    }

        // clean up the reader.
        p.close();
        
    }
    catch (FileNotFoundException ex)
    {
        throw new ImportCSVFileException(ex);
    }
    catch (IOException ex)
    {
        throw new ImportCSVFileException(ex);
    }
    finally
    {
        if (p != null)
        {
            try { p.close(); } catch (IOException ignored) { }
        }
    }
    
    return lines;
  }
  
  public void close() throws IOException
  {
    // Closes only the import reader opened by setupParser.
    getReader().close();
  }
  
  /**
   * Returns the tokens of the next line, or null
   * when the end of the input is reached.
   *
   * <p>
   * Caller MUST handle the IOExceptions.
   * @throws IOException 
   */
  public String[] processLine() throws IOException
  {
      // Returns null at end of input, which is what processUpdate uses to stop.
      return getParser().getLine();
  }
  
}
