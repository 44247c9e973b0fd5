/*
 * Exports the error stacks read from connected devices to a plain text file that the user picks
 * with an SWT save dialog. exportErrorStack chooses the file and asks before overwriting. In the
 * PROFINET_SAFE state it reads one error stack per project unit over that unit's named connection;
 * otherwise it reads one stack through FirmwareManager. Each stack is turned by
 * getPrintableErrorstack into a list of lines: an optional unit and IP header, then a
 * tab-separated table whose column widths fit the widest cell. The stacks are written one after
 * another with a dashed separator between them, and a final message reports success.
 */
package com.dravera.ie.pssup.firmware.errorstack;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.common.util.TextTableUtils;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IErrorStackList;
import com.dravera.ie.pssup.firmware.IErrorStackRow;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ExportErrorStack
{

	/**
	 * Maps the equipment ID of an error row to a localized location label for the Location column.
	 * Several IDs share one label, so 8 and 168 both show the same text. An ID with no entry gets
	 * an empty cell.
	 */
	public static Hashtable<Integer, String> _locations = new Hashtable<Integer, String>();
	static
	{
		_locations.put(new Integer(3), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_A"));
		_locations.put(new Integer(5), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_B"));
		_locations.put(new Integer(7), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_AB"));
		_locations.put(new Integer(8), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_C"));
		_locations.put(new Integer(16), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_STM"));
		_locations.put(new Integer(17), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_FSM"));
		_locations.put(new Integer(168), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_C"));
		_locations.put(new Integer(176), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_STM"));
		_locations.put(new Integer(177), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_FSM"));
	}

	/**
	 * If parent is null or disposed, a temporary ON_TOP shell is created and kept in ownShell so
	 * that every exit path can dispose it.
	 */
	public static void exportErrorStack(Shell parent)
	{
		Shell ownShell = null;
		if( parent == null )
			parent = ownShell = new Shell( SWT.ON_TOP );
		else
		{
			if( parent.isDisposed() )
				parent = ownShell = new Shell( SWT.ON_TOP );	
		}
		
		// The default file name is "ErrorStack" plus the current date and time from getTimeStamp,
		// so repeated exports get different names unless they fall in the same second.
		FileDialog dialog = new FileDialog( parent, SWT.SAVE );
		dialog.setFileName("ErrorStack"+getTimeStamp());
		dialog.setFilterNames(new String[] {"*.txt"});
		dialog.setFilterExtensions(new String[] {"*.txt"});
		dialog.setText( PilzResourceManager.instance().getResourceString( "SAVE_AS" ) );
		
		String filename;
		File file = null;
		int option;
		// The dialog reopens until the user picks a file that does not exist yet or agrees to
		// overwrite one. YES keeps file, NO clears it so the loop asks again, and CANCEL leaves
		// the method. Closing the dialog itself returns null and also leaves the method.
		do
		{
			filename = dialog.open();
			
			if (filename == null)
			{
				// User canceled saving.
				if( ownShell != null )
					ownShell.dispose();
				return;
			}
			
			file = new File(filename);
			if( file.exists() )
			{
				// ask for overwriting
				MessageBox msgDialog = new MessageBox( parent, SWT.YES | SWT.NO | SWT.CANCEL | SWT.PRIMARY_MODAL | SWT.ICON_WARNING );
				msgDialog.setMessage( PilzResourceManager.instance().getResourceString( "MESSAGE_FILE1_EXISTS_ASSIST" ) );
				msgDialog.setText( MainController.getDialogTitle() );
				option = msgDialog.open();
				if( option == SWT.NO )
				{
					file = null;
				}
				else if( option == SWT.CANCEL )
				{
					if( ownShell != null )
						ownShell.dispose();
					return;
				}
			}
		} while( file == null );

		Vector<Vector<String>> errorstacks = null;
		Cursor cursor = null;
		boolean exported = false;
		// Set new cursor
		try
		{
			// A wait cursor is shown while data is read and written. The outer finally clears it
			// and disposes the Cursor, even on an early return.
			cursor = new Cursor(parent.getDisplay(), SWT.CURSOR_WAIT );
			parent.setCursor( cursor );
			// In the PROFINET_SAFE state each unit is read separately. Otherwise a single stack is
			// read from the connection FirmwareManager opens.
			if( PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE" ).getState() )
			{
				Unit[] units = PSSUPModel.getSingleton().getProject().getUnit();
				Vector<Connection> connections = ConnectionManager.getInstance().getConnections();
				// The locale code is worked out once and passed to every per-unit read, so all
				// units use the same language.
				int locale = getLocale();
				for( int i = 0; i < units.length; i++ )
				{
					Connection connection = null;
					// The connection is found by matching its name to the unit name. Connections
					// with a null or empty name are skipped, and the first match wins. If nothing
					// matches, connection stays null.
					for( int c = 0; c < connections.size(); c++ )
					{
						Connection conn = connections.get( c );
						if( conn.getName() != null && !conn.getName().equals( "" ) )
						{
							if( conn.getName().equals( units[i].getUnitName() ) )
							{
								connection = conn;
								break;
							}
						}
					}
					
					IErrorStackList errorstack = null;
					// Failures are caught per unit, so one unreachable unit still gets an entry.
					// The remaining units are then still read.
					try
					{
						errorstack = EthernetParser.getInstance().getErrorstack( connection, locale );
						if( errorstacks == null )
							errorstacks = new Vector<Vector<String>>();
						errorstacks.add( getPrintableErrorstack( errorstack, units[i], connection.getIpAddress() ) );
					} catch( Exception e )
					{
						e.printStackTrace();
						if( errorstacks == null )
							errorstacks = new Vector<Vector<String>>();
						// The fallback entry repeats the header that getPrintableErrorstack would
						// build (name, IP, comment, blank line). The table is replaced by the
						// exception message with its newlines removed. The IP is left empty when
						// no connection was found.
						Vector<String> entry = new Vector<String>();
						entry.add( PilzResourceManager.instance().getResourceString( "UNIT_PROPERTIES_NAME" ).replaceAll( "&", "" ) + " " + units[i].getUnitName() );
						// Code 12 is the value getLocale returns for French. In that case a space
						// is put before the colon.
						entry.add( PilzResourceManager.instance().getResourceString( "ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_IP_ADDRESS" ) + ( locale == 12 ? " " : "" ) + ": " + ( connection == null ? "" : connection.getIpAddress() ) );
						entry.add( PilzResourceManager.instance().getResourceString( "UNIT_COMMENT_ASSIST" ) + " " + ( units[i].getComment() == null ? "" : units[i].getComment() ) );
						entry.add( "" );
						if( e.getLocalizedMessage() != null )
							entry.add( e.getLocalizedMessage().replaceAll( "\n", "" ) );
						errorstacks.add( entry );
					}
				}
			} else
			{
				FirmwareManager fm = FirmwareManager.getInstance();
				IErrorStackList errStack = null;

				try
				{
					// The connection is closed in the inner finally, so it is released even if
					// reading the stack throws. The null check below runs only after closing.
					fm.openConnection(false,null);
					try
					{
						errStack = fm.getErrorStack(getLocale());
					} finally
					{
						fm.closeConnection();
					}
					
					// A null stack counts as a failed read: the user is warned and nothing is
					// written. The outer finally still resets the cursor and disposes ownShell.
					if (errStack == null)
					{
						MessageBox msgDialog = new MessageBox(parent, SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROFINET_GET_ERRORSTACK_FAILED") + ".");
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						return;
					}

				} catch (Exception e)
				{
					ILogger.Singleton.getInstance().logp( 4, "ExportErrorStack", "handleExportErrorStack", StackTraceUtil.getStackTrace( e ) );		
					MessageBox msgbox = new MessageBox( parent, SWT.ICON_ERROR | SWT.OK | SWT.APPLICATION_MODAL );
					msgbox.setMessage( e.getLocalizedMessage() );
					msgbox.setText( MainController.getDialogTitle() );
					msgbox.open();
					e.printStackTrace();
					return;
				}
				String ipaddress = null;
				// The IP header line is added only when an Ethernet connection is selected.
				// Otherwise ipaddress stays null and getPrintableErrorstack leaves that line out.
				if( PilzStateManager.getSoleInstance().getState( "IS_ETHERNET_CONNECTION_SELECTED" ).getState() )
				{
					ipaddress = ConnectionManager.getInstance().getSelectedConnection().getIpAddress();
				}
				// A null unit means the output has no unit name or comment lines.
				Vector<String> printableErrorstack = getPrintableErrorstack( errStack, null, ipaddress ); 
				errorstacks = new Vector<Vector<String>>();
				errorstacks.add( printableErrorstack );
			}
			// In the PROFINET branch every unit adds an entry, either from the read or from the
			// catch. So errorstacks is null here only when the project has no units. In that case
			// no file is written.
			if( errorstacks == null )
			{
				System.err.println( "No information retrieved for the connected system(s)" );
				return;
			}
			
			FileWriter fstream = null;
			BufferedWriter out = null;
			try
			{
				
				fstream = new FileWriter( file );
				out = new BufferedWriter( fstream );
				// A blank line, a dashed rule and another blank line go between stacks but not
				// after the last one. With three units there are two separators.
				for( int i = 0; i < errorstacks.size(); i++ )
				{
					Vector<String> errorstack = errorstacks.get( i );
					if( errorstack != null )
					{
						for( int j = 0; j < errorstack.size(); j++ )
						{
							out.write( errorstack.get( j ) );
							out.newLine();
						}
					}
					if( i != errorstacks.size() - 1 )
					{
						out.newLine();
						out.write( "---------------------------------------------------------------------------------------------------------" );
						out.newLine();
						out.newLine();
					}
				}
			} catch( Exception e )
			{
				ILogger.Singleton.getInstance().logp( 4, "ExportErrorStack", "handleExportErrorStack( errorStackFileName=" + file.getAbsolutePath(), StackTraceUtil.getStackTrace( e ) );
				if( e instanceof FileNotFoundException )
				{
					MessageBox msgDialog = new MessageBox( parent, SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL );
					msgDialog.setMessage( e.getLocalizedMessage() );
					msgDialog.setText( MainController.getDialogTitle() );
					msgDialog.open();
					return;
					
				}
				else if( e instanceof RuntimeException )
				{
					MessageBox msgDialog = new MessageBox( parent, SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL );
					msgDialog.setMessage( PilzResourceManager.instance().getResourceString( "MESSAGE_READ_ONLY_ASSIST" ) );
					msgDialog.setText( MainController.getDialogTitle() );
					msgDialog.open();
					return;
				}
				else
				{
					MessageBox msgDialog = new MessageBox( parent, SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL );
					msgDialog.setMessage( PilzResourceManager.instance().getResourceString( "MESSAGE_DRIVE_FULL_ASSIST" ) );
					msgDialog.setText( MainController.getDialogTitle() );
					msgDialog.open();
					return;
				}		
				
			} finally
			{
				// Closing the BufferedWriter flushes buffered text to the file. It is closed
				// before the FileWriter it wraps.
				if( out != null )
				{
					out.close();
					out = null;
				} 
				if( fstream != null )
				{
					fstream.close();
					fstream = null;
				}
				System.gc();
			}
			// exported is set only after the file was written and closed. It tells the outer
			// finally to keep ownShell alive for the success message below.
			exported = true;
			
		} catch( Exception e )
		{
			ILogger.Singleton.getInstance().logp( 4, "ExportErrorStack", "handleExportErrorStack( errorStackFileName=" + file.getAbsolutePath(), StackTraceUtil.getStackTrace( e ) );
			e.printStackTrace();
			return;
		} finally {

			// Reset to old cursor
			parent.setCursor( null );
			if( cursor != null )
				cursor.dispose();
			// On every failed or cancelled path the temporary shell is disposed here. On success
			// it is disposed after the message box instead.
			if( !exported && ownShell != null )
				ownShell.dispose();
			// Each inner line list is cleared before the outer list, so the exported text is
			// dropped on every path.
			if( errorstacks != null )
			{
				for( int i = 0; i < errorstacks.size(); i++ )
				{
					errorstacks.get( i ).removeAllElements();
				}
				errorstacks.removeAllElements();
				errorstacks = null;
			}
			
		}
		
		// This point is reached only after a successful write, since every failure path returns
		// inside the try or catch.
		MessageBox msgDialog = new MessageBox( parent, SWT.ICON_INFORMATION );
		msgDialog.setText( MainController.getDialogTitle() );
		msgDialog.setMessage( PCFResourceManager.getArgString( "EXPORT_ERRORSTACK_SUCCESSFULLY_FINISHED", new Object[] { file.getAbsolutePath() } ) );
		msgDialog.open();
		if( ownShell != null )
			ownShell.dispose();

	}
	
	/**
	 * Builds the printable lines for one stack. Each of the six columns is kept in its own list,
	 * and the lists stay parallel because each kept row adds exactly one cell to every list. Index
	 * 0 of each list holds the header text. Column widths start at the header lengths and grow to
	 * the longest cell. Example: with a 4-character timestamp header and a 19-character timestamp,
	 * column 0 becomes 19 wide. Rows with a null or empty error text are skipped entirely.
	 */
	private static Vector<String> getPrintableErrorstack( IErrorStackList errorstack, Unit unit, String ipaddress )
	{

		int columnCount = 6;
		int[] columnWidth = new int[columnCount];
		// initialize column widths with header length
		columnWidth[0] = PilzResourceManager.instance().getResourceString( "ERROR_STACK_TIMESTAMP_STARTUP" ).length();
		columnWidth[1] = PilzResourceManager.instance().getResourceString( "ERROR_STACK_CLASS_STARTUP" ).length();
		columnWidth[2] = PilzResourceManager.instance().getResourceString( "ERROR_STACK_NUMBER_STARTUP" ).length();
		columnWidth[3] = PilzResourceManager.instance().getResourceString( "ERROR_STACK_PRIORITY_STARTUP" ).length();
		columnWidth[4] = PilzResourceManager.instance().getResourceString( "ERROR_STACK_LOCATION_STARTUP" ).length();
		columnWidth[5] = PilzResourceManager.instance().getResourceString( "ERROR_STACK_DESCRIPTION_STARTUP" ).length();

		Vector<String> timeStamp = new Vector<String>();
		Vector<String> errorClass = new Vector<String>();
		Vector<String> errorNumber = new Vector<String>();
		Vector<String> errorPriority = new Vector<String>();
		Vector<String> errorLocation = new Vector<String>();
		Vector<String> errorDescription = new Vector<String>();

		// add header row
		timeStamp.add( PilzResourceManager.instance().getResourceString( "ERROR_STACK_TIMESTAMP_STARTUP" ) );
		errorClass.add( PilzResourceManager.instance().getResourceString( "ERROR_STACK_CLASS_STARTUP" ) );
		errorNumber.add( PilzResourceManager.instance().getResourceString( "ERROR_STACK_NUMBER_STARTUP" ) );
		errorPriority.add( PilzResourceManager.instance().getResourceString( "ERROR_STACK_PRIORITY_STARTUP" ) );
		errorLocation.add( PilzResourceManager.instance().getResourceString( "ERROR_STACK_LOCATION_STARTUP" ) );
		errorDescription.add( PilzResourceManager.instance().getResourceString( "ERROR_STACK_DESCRIPTION_STARTUP" ) );

		List<IErrorStackRow> errors = errorstack.getErrorStackDataList();
		int size = errors.size();
		for( int i = 0; i < size; i++ )
		{
			IErrorStackRow error = errors.get( i );
			if( error.getErrorText() != null && !error.getErrorText().equals( "" ) )
			{
				// An empty or missing timestamp is replaced by the localized "no time" text. The
				// empty-string fallback below is used only if that resource is null.
				String timestampStr = error.getTimeStamp() != null && !error.getTimeStamp().equals( "" )? error.getTimeStamp() : PilzResourceManager.instance().getResourceString( "ERROR_STACK_TABLE_VALUE_NO_TIME" );
				if( timestampStr != null )
				{
					if( columnWidth[0] < timestampStr.length() )
						columnWidth[0] = timestampStr.length();
				}
				else
				{
					timestampStr = "";
				}
				timeStamp.add( timestampStr );
				String errClass = error.getErrorClass();
				if( errClass != null )
				{
					if( columnWidth[1] < errClass.length() )
						columnWidth[1] = errClass.length();
				}
				else
				{
					errClass = "";
				}
				errorClass.add( errClass );
				String errNumber = error.getErrorNumber();
				if( errNumber != null )
				{
					if( columnWidth[2] < errNumber.length() )
						columnWidth[2] = errNumber.length();
				}
				else
				{
					errNumber = "";
				}
				errorNumber.add( errNumber );
				String errPriority = error.getPriority();
				if( errPriority != null )
				{
					if( columnWidth[3] < errPriority.length() )
						columnWidth[3] = errPriority.length();
				}
				else
				{
					errPriority = "";
				}
				errorPriority.add( errPriority );
				// The equipment ID is looked up in _locations. IDs that are not mapped give an
				// empty location cell.
				String errLocation = _locations.get( new Integer( error.getEquipID() ) );
				if( errLocation != null )
				{
					if( columnWidth[4] < errLocation.length() )
						columnWidth[4] = errLocation.length();
				}
				else
				{
					errLocation = "";
				}
				errorLocation.add( errLocation );
				String errDescription = error.getErrorText();
				// When an Ethernet connection is selected, slot numbers in the description are
				// rewritten by ProfiNETUtils for the current UI language before the width is
				// measured.
				if( PilzStateManager.getSoleInstance().getState( "IS_ETHERNET_CONNECTION_SELECTED" ).getState() )
				{
					errDescription= ProfiNETUtils.changeErrorStackSlotNumbersForPROFINET( errDescription, MainController.getInstance().getCurrentLocale().getLanguage() );
				}
				if( errDescription != null )
				{
					if( columnWidth[5] < errDescription.length() )
						columnWidth[5] = errDescription.length();
				}
				else
				{
					errDescription = "";
				}
				errorDescription.add( errDescription );
			}
		}

		// Header lines come first: unit name, IP address, then unit comment. A blank line follows
		// only if at least one of them was written. With a null unit and no IP the table starts on
		// the first line.
		Vector<String> errorstackBuf = new Vector<String>();
		boolean headerAdded = false;
		if( unit != null )
		{
			errorstackBuf.add( PilzResourceManager.instance().getResourceString( "UNIT_PROPERTIES_NAME" ).replaceAll( "&", "" ) + " " + unit.getUnitName() );
			headerAdded = true;
		}
		if( ipaddress != null && ipaddress.trim().length() != 0 )
		{
			errorstackBuf.add( PilzResourceManager.instance().getResourceString( "ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_IP_ADDRESS" ) + ( getLocale() == 12 ? " " : "" ) + ": " + ipaddress );
			headerAdded = true;
		}
		if( unit != null )
		{
			errorstackBuf.add( PilzResourceManager.instance().getResourceString( "UNIT_COMMENT_ASSIST" ) + " " + ( unit.getComment() == null ? "" : unit.getComment() ) );
			headerAdded = true;
		}
		if( headerAdded )
			errorstackBuf.add( "" );
		// add table rows
		for( int i = 0; i < timeStamp.size(); i++ )
		{
			String row = TextTableUtils.getStringWithLength( timeStamp.get( i ), columnWidth[0] ) + "\t" + TextTableUtils.getStringWithLength( errorClass.get( i ), columnWidth[1] ) + "\t" + TextTableUtils.getStringWithLength( errorNumber.get( i ), columnWidth[2] ) + "\t" + TextTableUtils.getStringWithLength( errorPriority.get( i ), columnWidth[3] ) + "\t" + TextTableUtils.getStringWithLength( errorLocation.get( i ), columnWidth[4] ) + "\t"
					+ TextTableUtils.getStringWithLength( errorDescription.get( i ), columnWidth[5] );
			errorstackBuf.add( row );
		}
		timeStamp.removeAllElements();
		timeStamp = null;
		errorClass.removeAllElements();
		errorClass = null;
		errorNumber.removeAllElements();
		errorNumber = null;
		errorPriority.removeAllElements();
		errorPriority = null;
		errorLocation.removeAllElements();
		errorLocation = null;
		errorDescription.removeAllElements();
		errorDescription = null;
		
		return errorstackBuf;
	}
	
	/**
	 * Turns the current UI language into the numeric locale code passed to the error stack
	 * readers. German gives 7, French 12, English 9 and Italian 16. Any other language falls back
	 * to 10. The comparison ignores case and uses only the language part of the locale.
	 */
	private static int getLocale()
	{
		int locale;
		if( MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase( Locale.GERMAN.getLanguage() ) )
		{
			locale = 7;
		}
		else if( MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase( Locale.FRENCH.getLanguage() ) )
		{
			locale = 12;	
		}
		else if( MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase( Locale.ENGLISH.getLanguage() ) )
		{
			locale = 9;
		}
		else if( MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase( Locale.ITALIAN.getLanguage() ) )
		{
			locale = 16;
		}
		else
		{
			locale = 10;
		}
		return locale;
	}

	/**
	 * Builds a date and time string from the local clock, with the date and the time joined by an
	 * underscore. Month, day, hour, minute and second are padded to two digits; the month is
	 * shifted by one because Calendar months start at 0. Example: 9:05:07 gives the time part
	 * "090507".
	 */
	private static String getTimeStamp()
	{
		Calendar calendar = Calendar.getInstance();
		String exportDate = calendar.get(Calendar.YEAR) + ""; //YYYYMMDD
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		
		exportDate += (month < 10 ? "0" : "") + month;
		exportDate += (date < 10 ? "0" : "") + date;
		
		String exportTime = (hour < 10 ? "0" : "") + hour; //hhmmss
		exportTime += (minute < 10 ? "0" : "") + minute;
		exportTime += (second < 10 ? "0" : "") + second;
		
		return exportDate+"_"+exportTime;
	}
	
}
