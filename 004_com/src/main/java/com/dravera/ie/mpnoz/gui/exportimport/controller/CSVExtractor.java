package com.dravera.ie.mpnoz.gui.exportimport.controller;

import au.com.bytecode.opencsv.CSVReader;

import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.io.EncodingDetectingReader;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class will extract the rows of CSV data from a passed in input stream.
 */
public class CSVExtractor
{
   /** Logger instance. */
   private static final Logger logger = LoggerFactory.getLogger(CSVExtractor.class);

   /** The file stream input of the selected file. */
   private final InputStream csvFileInputStream;

   /**
    * Constructor to instantiate the CSVExtractor with an input stream.
    *
    * @param pCsvFileInputStream
    *           The CSV file input stream that should be read in
    */
   public CSVExtractor(final InputStream pCsvFileInputStream)
   {
      csvFileInputStream = pCsvFileInputStream;
   }

   /**
    * Reads in the CSV from the data input stream that was passed in initially.
    *
    * @return A List of String[] that is the CSV data based on the input stream and what it read in.
    */
   public List<String[]> getCSVData()
   {
      // Stays null when the file is missing or both read attempts fail, so callers must handle
      // null.
      List<String[]> myCSVData = null;
      EncodingDetectingReader encodingAwareBufferedReader = null;
      CSVReader reader = null;
      byte[] csvBytes = null;
      try
      {
         csvBytes = csvFileInputStream.readAllBytes();
         // check encoding
         encodingAwareBufferedReader = new EncodingDetectingReader(new ByteArrayInputStream(csvBytes), ExportImportUtils.EXCEL_CSV_ENCODING);
         // First attempt reads tab-separated data through EncodingDetectingReader with the Excel
         // CSV encoding constant.
         reader = new CSVReader(encodingAwareBufferedReader.getBufferedReaderWithFileEncoding(), '\t'); // tab separated data in the Excel CSV encoding
         myCSVData = reader.readAll();
      }
      catch (final FileNotFoundException ex)
      {
         // A missing file gets no fallback, so the result stays null.
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      }
      catch (final IOException ex)
      {
         logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
         // fall back to comma separated data in the default encoding
         try
         {
            // Second attempt after an IOException reads comma-separated data; no charset is given,
            // so the platform default charset decodes it.
            reader = new CSVReader(new BufferedReader(new InputStreamReader(csvBytes != null ? new ByteArrayInputStream(csvBytes) : csvFileInputStream)), ','); // this is for normal csv
            myCSVData = reader.readAll();
         }
         catch (final IOException ex1)
         {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex1.getMessage(), ex1);
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(ex1));
         }
      }
      finally
      {
         try
         {
            // Failures while closing are only logged and do not change the returned data.
            if (encodingAwareBufferedReader != null)
            encodingAwareBufferedReader.close();
            if (reader != null)
            reader.close();
            if (csvFileInputStream != null)
            csvFileInputStream.close();
         }
         catch (final IOException ex)
         {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(ex));
         }

      }
      return myCSVData;
   }

}
