/*
 * Moves macro names through SWT drag and drop or the clipboard as a serialized byte array.
 * javaToNative accepts only a String or a String array and writes it with Java serialization.
 * nativeToJava reads it back, resolving only the String and String[] classes. A single shared
 * instance is registered under its own type name, which keeps macro data apart from block data.
 * I/O failures are logged, and the caller then gets no data or null.
 */
package com.dravera.ie.common.palette;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class MacroTransfer extends ByteArrayTransfer
{
	private static final Logger logger = LoggerFactory.getLogger(MacroTransfer.class);
	// Create a "unique" name for the data type
	private final static String MYTYPENAME = "mpnozMacroName";
	private final static int MYTYPEID = registerType(MYTYPENAME);
	private static MacroTransfer _instance = new MacroTransfer();

	private MacroTransfer()
	{
		super();
	}

	public static MacroTransfer getInstance()
	{
		return _instance;
	}

	@Override
	public void javaToNative(Object object, TransferData transferData)
	{
		// Uses the two-argument check, so null and any object that is not a String or String[] is
		// dropped before the format is tested.
		if( isSupportedType(transferData, object) )
		{
			try
			{
				// write data to a byte array
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ObjectOutputStream writeOut = new ObjectOutputStream(new BufferedOutputStream(out));
				// The first flush writes the stream header. The second is needed before
				// toByteArray so that the buffered stream hands over the whole object.
				writeOut.flush();
				writeOut.writeObject(object);
				writeOut.flush();
				byte[] buffer = out.toByteArray();
				super.javaToNative(buffer, transferData);
			}
			catch( IOException e )
			{
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			}
		}
	}

	/**
	 * Public overload, not an override, that tests both the object and the format. nativeToJava
	 * uses SWT's one-argument form, which looks only at the format.
	 */
	public boolean isSupportedType(TransferData transferData, Object object)
	{
		if( object == null ||
			!(object instanceof String || (object instanceof String[])))
		{
			return false;
		}

		return super.isSupportedType(transferData);
	}

	@Override
	public Object nativeToJava(TransferData transferData)
	{
		if( isSupportedType(transferData) )
		{
			try
			{
				byte[] buffer = (byte[]) super.nativeToJava(transferData);
				// A null buffer means nothing of this format is present.
				if( buffer == null )
				{
					return null;
				}

				ByteArrayInputStream in = new ByteArrayInputStream(buffer);
				ObjectInputStream readIn = new ObjectInputStream(new BufferedInputStream(in))
				{
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
					{
						// Only String and String[] resolve. A stream naming any other class fails
						// with InvalidClassException, which is logged below, and null is returned.
						String name = desc.getName();
						if( !String.class.getName().equals(name) && !String[].class.getName().equals(name) )
						{
							throw new InvalidClassException(name, "Unexpected class in macro transfer data");
						}
						return super.resolveClass(desc);
					}
				};
				Object object = readIn.readObject();
				readIn.close();
				return object;
			}
			catch( IOException e )
			{
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			}
			catch( ClassNotFoundException e )
			{
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			}
		}
		// Also returned when the transfer format is not this one.
		return null;
	}

	@Override
	protected String[] getTypeNames()
	{
		return new String[] { MYTYPENAME };
	}

	@Override
	protected int[] getTypeIds()
	{
		return new int[] { MYTYPEID };
	}

}
