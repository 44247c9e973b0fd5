/*
 * Singleton that reads a project byte stream from a chip card, an XML or ASCII file, a binary
 * file, an HTTP or USB downloader, or an MPNOZ device. readByteStream picks a BaseReader for the
 * source, sizes a buffer, lets the reader fill it, then parses it with ByteStreamUtils.readProject
 * into the shared Table and checks the overall CRC. Success returns the raw bytes. Every failure
 * returns null and leaves a localized text for getMessage. File-based sources need setFileName to
 * have been called first, because fileName is read when the reader is built.
 */
package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.io.ConnectionType2;
import com.dravera.ie.mpnoz.io.buffer.BufferSizes;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.FieldbusFlags;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Central Reader controller class.
 */

public class ProjectTableReader
{
	private static final Logger logger = LoggerFactory.getLogger(ProjectTableReader.class);	
	
	/**
	 * get the singleton.
	 */
	public static ProjectTableReader getInstance(ProgramTableManager table)
	{
		// The table argument is used only when the singleton is first created; later calls ignore
		// it, so use setTable to replace the table.
		if(instance == null)
		{
			instance = new ProjectTableReader(table);
		}
			return instance;
		}
	/**
	 * Does nothing.
	 */
		public void wait(int param)
		{
		}

		/**
		 * get the table field.
		 */
		public ProgramTableManager getTable()
		{
			return Table;
		}

		/**
		 * set the table field.
		 */
		public void setTable(ProgramTableManager table)
		{
			Table = table;
		}

		/**
		 * Have the controller set up the appropriate reader and return it.
		 */
		public BaseReader determineReaderType()
		{
			// Any port name other than exactly "COM" selects the USB card reader, set to that
			// port; _USB records the choice so that readByteStream can cast currReader to the
			// matching concrete type.
			String inPort = MultiConnectionManager.getChipCardPort();
				if (! inPort.equals("COM") ) //if the port is not COM
				{
					_USB = true;
					return USBCardReader.getInstance().setCard(inPort);
				}
				else
				{
					_USB = false;
				return CardReader.getInstance();
			}

		}

		/**
		 * Written by determineReaderType and read only right after it, to choose which card reader
		 * type getTheCardSize is called on.
		 */
		private boolean _USB;

		/**
		 * Read the project byte stream from the given source
		 * 
		 * @param table the source to read from
		 * @param useDownloader whether a binary source is read through the downloader
		 * @param readParameter passed on to the reader
		 * @return byte array of the read bytes, or null on error
		 */
		public byte[] readByteStream(ConnectionType2 table, boolean useDownloader, String readParameter)
		{
			    // Clearing the message first means a success never reports the text left by an
			    // earlier failed read.
			    setMessage("");
			    DiagnosticRegistryAccess.resetAllFactories();
				double result = Double.MIN_VALUE;
				FileInputStream stream = null;
				// Each source branch below replaces this array: card size for the chip card,
				// 1,000,000 bytes for HTTP, the downloader and MPNOZ, and stream.available() for a
				// binary file; XML and ASCII keep the empty array.
				byte[] temp = new byte[0];//default byte array

				if( table==ConnectionType2.CARD) //Read from the chip card
				{
					currReader = determineReaderType();
					int theCardSize = _USB? (int) ((USBCardReader)currReader).getTheCardSize():(int) ((CardReader)currReader).getTheCardSize();
					// Zero or negative sizes are error codes. Zero and unrecognized negatives fall
					// to the generic cannot-upload message.
					if (theCardSize <= 0)
					{
						if (theCardSize == -4.294967295E09 //chip card driver not installed
							 || theCardSize == -2.147483648E09
							)
						{
							setMessage(MPNOZResourceManager.instance().getResourceString("CHIP_CARD_DRIVER_NOT_INSTALLED_UPLOAD_1") + "\n"
									  + MPNOZResourceManager.instance().getResourceString("CHIP_CARD_DRIVER_NOT_INSTALLED_UPLOAD_2"));
						}

						else if (theCardSize == -4105) //locked by another application
						{
							setMessage(MPNOZResourceManager.instance().getResourceString("Terminal_locked_by_another_application_Please_close_it_and_try_again"));
						}

						else
						{
							setMessage(MPNOZResourceManager.instance().getResourceString("CANNOT_UPLOAD_FROM_CHIPCARD_1") + "\n"
										+ MPNOZResourceManager.instance().getResourceString("CANNOT_UPLOAD_FROM_CHIPCARD_2"));
						}
						return null;
					}
					else
					{
						temp = new byte[theCardSize];
						// The card size is also published through BufferSizes before the read, so
						// later buffer handling uses the same length.
						BufferSizes.setInputBufferSize(theCardSize);
					}
				}
				if(table == ConnectionType2.XML)
				{
					currReader = new XmlReader(fileName);
				}
				if(table == ConnectionType2.ASCII)
				{
					currReader = new AsciiFileReader(fileName);
				}
				
				// HTTP always goes through the downloader; BINARY does so only when useDownloader
				// is true. Both get a fixed buffer.
				if(table == ConnectionType2.HTTP || (table == ConnectionType2.BINARY && useDownloader) )
				{
					temp = new byte[1000000];
					currReader = new UsbProjectDownloader();
				}
				 // A plain if is enough because no earlier test matches BINARY with useDownloader
				 // false.
				 if(table == ConnectionType2.BINARY && !useDownloader)
				{
					// Checked before opening so the user gets an access-rights message naming the
					// file rather than a generic read failure.
					if(PNOZProjectFileUtils.isReadAccessDenied( new File(fileName) ) ) // No access rights
					{
						setMessage(MPNOZResourceManager.instance().getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_1") + "\n\n"
								  + MPNOZResourceManager.instance().getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_2") + "\n"
								  + fileName);
						return null;
					}
					currReader = new BinaryFileReader(fileName);
						try
						{
							// This stream serves only to size the buffer with available(); it is
							// closed after the read below.
							stream = new FileInputStream( new File(fileName).getAbsolutePath() );
							temp = new byte [ stream.available() ];
						}
						catch (FileNotFoundException e)
						{
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							setMessage("Couldn't read from file: " + fileName);
							return null;
						}
						catch (IOException e)
						{
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							setMessage("Couldn't read from file: " + fileName);
							return null;
						}
				}
				if (table == ConnectionType2.MPNOZ) // download from the MPNOZ
				{
					// MpnozReader copies the device data into this buffer with two bytes after
					// each 32-byte segment removed, so the buffer must hold the stripped data.
					temp = new byte[1000000];

					currReader = new MpnozReader();
				}
				
				
				// All sources meet here; the int result is widened to double. Only negative
				// results, and positive results from HTTP, count as failures below; every other
				// value goes on to parsing.
				result = currReader.read(temp, readParameter);
				// stream is non-null only on the binary file path. A failed close returns null
				// even when the read itself succeeded.
				if (stream != null)
				{
					try
					{
						stream.close();
					}
					catch (IOException e)
					{
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
						setMessage("Couldn't close file: " + fileName);
						return null;
			}
		}
				//read failed
				if(result < 0)
				{
					if (result == -4105) //locked by another application
					{
						setMessage(MPNOZResourceManager.instance().getResourceString("Terminal_locked_by_another_application_Please_close_it_and_try_again"));
					}
					else
					{
						setMessage(MPNOZResourceManager.instance().getResourceString("ERROR_MSG_CANNOT_READ_PROJECT_CHECK_CHIPCARD_STATUS_1") + "\n"
									+ MPNOZResourceManager.instance().getResourceString("ERROR_MSG_CANNOT_READ_PROJECT_CHECK_CHIPCARD_STATUS_2"));
					}
					return null;
				}
		
				else if ( result > 0 && table == ConnectionType2.HTTP)// forward the downloader's message
				{
					// The downloader's message may be a resource key: it is looked up and replaced
					// by the localized text, or kept as is when the lookup gives null. An empty
					// message leaves ours empty, but null is still returned.
					String downloaderFeedback = currReader.getMessage();
					if( !downloaderFeedback.isEmpty() )
					{
						String str = MPNOZResourceManager.instance().getResourceString(downloaderFeedback);
						if(str!=null)
						{
							setMessage( str );
						}
						else setMessage( downloaderFeedback );
					}
					return null;
				}

				else //no error
				{

					try
					{
						// Every catch below sets Table to null, so the null test after them
						// decides the outcome; the previous table is lost even when parsing fails.
						Table = ByteStreamUtils.readProject(temp);
					}
					
					catch(ArrayIndexOutOfBoundsException e)
					{
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							Table = null;
					}
					catch(IllegalArgumentException e)
					{
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							Table = null;
					}
					catch( ByteStreamOffsetException e )
					{
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							Table = null;
					}
					catch( RuntimeException e )
					{
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							Table = null;
					}
					catch( AssertionError e )
					{
							// AssertionError is an Error, not an Exception, so it needs its own
							// clause to end as a null table instead of propagating.
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							Table = null;
					}
					catch( Exception e )
					{
							logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
							Table = null;
					}

						if (Table != null )
					{
							// The static flag is turned on only while the byte stream is rebuilt
							// and measured, then turned off again. A length mismatch is only
							// logged.
							FieldbusFlags.flagsEnabled = true;
							byte[] theTotalByteStream = Table.getTotalByteStream(true);
							int tableLength = Table.getLength(theTotalByteStream);
							if (tableLength != theTotalByteStream.length)
							{
								logger.error(String.format("tableLength(%d) != theTotalByteStream.length(%d)", tableLength, theTotalByteStream.length));
							}
							FieldbusFlags.flagsEnabled = false;
							// The CRC is checked over the raw buffer using the length from the
							// rebuilt stream; on failure the table's first message is shown.
							if(Table.validateOverallCRCCalculation(temp, tableLength) == false)
							{
								setMessage(Table.getMessages()[0]);
								return null;
							}
							// For fixed-size sources the returned array is the whole
							// 1,000,000-byte buffer, including any unused tail.
							return temp;		
	
						}
						else
						{
							System.out.println("Table is NULL...setting message to FMEA#14");
							// Each path below replaces this text before returning: the
							// later-version message when a saved version is found, otherwise
							// DATA_CORRUPTION.
							setMessage("FMEA#14");
							// the data was saved by a newer version
							if (ByteStreamUtils.isNewerThanOpenProject(temp))
							{
								String version = ByteStreamUtils.getSavedBuildVersion(temp);
								if (version != null)
								{
									String strGzpFile = "";
									// The file line is added only when a file name is set, with
									// the file's base name as argument 0 and the saved version as
									// argument 1.
									if ( fileName != null && !fileName.isEmpty() )
									{
										String strMsg = MPNOZResourceManager.instance().getResourceString("GRP_CONFIG-TABLE-ERRORS_PROJECT_CREATED_IN_LATER_VERSION_1");
										String[] args = new String [] {new File(fileName).getName(), version};
										MessageFormat message = new MessageFormat(strMsg);
										strGzpFile = message.format(args);
										strGzpFile += "\n";
									}
									String strMessage;
									// Final text: the inconsistent-data line, a newline, the
									// optional file line, then the later-version line.
									strMessage = MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_2");
									strMessage = strMessage.concat("\n");
									strMessage = strMessage.concat(strGzpFile);
									strMessage = strMessage.concat(MPNOZResourceManager.instance().getResourceString("GRP_CONFIG-TABLE-ERRORS_PROJECT_CREATED_IN_LATER_VERSION_2")); 
									 setMessage(strMessage);
									return null;
								}
							}
							setMessage(MPNOZResourceManager.instance().getResourceString("DATA_CORRUPTION"));
							return null;
						}
				}
		}


		/**
		 * set the filename field.
		 */
		public void setFileName(String fileName)
		{
			this.fileName = fileName;
		}

		/**
		 * Returns the fileName.
	 * @return String
	 */
	public String getFileName()
	{
		return fileName;
	}


		   private static ProjectTableReader instance = null;

		   private ProjectTableReader(ProgramTableManager t) 
		   {
			   Table = t;
		   }

		   /**
		    * Replaced on every parse attempt in readByteStream and null after a failed one.
		    */
		   private ProgramTableManager Table;
		   /**
		    * Reader used by the last readByteStream call; it is kept between calls.
		    */
		   private BaseReader currReader;
		   /**
		    * Used by the XML, ASCII and binary branches and by the later-version message.
		    */
		   private String fileName;
		   /**
		    * Stays null until the first readByteStream call, so getMessage returns null before
		    * then.
		    */
		   private String _message;
		   protected void setMessage(String m)
		   {
			_message = m;
		   }

		   public String getMessage()
		   {
			return _message;
		   }

}
