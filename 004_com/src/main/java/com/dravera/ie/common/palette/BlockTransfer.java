/*
 * Lets SWT drag and drop and the clipboard carry a BlockData as a byte array. javaToNative writes
 * it with Java serialization. nativeToJava reads it back through an ObjectInputStream that
 * resolves only the BlockData and String classes. One shared instance is registered under a single
 * type name. Failures are logged, and the caller then gets no data or null instead of an
 * exception.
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

public class BlockTransfer extends ByteArrayTransfer
{
	private static final Logger logger = LoggerFactory.getLogger(BlockTransfer.class);
	// Create a "unique" name for the data type
	private final static String MYTYPENAME = "mpnozBlock";
	/**
	 * registerType maps the type name to a platform format ID once, when the class loads.
	 * getTypeIds reports that same ID.
	 */
	private final static int MYTYPEID = registerType(MYTYPENAME);
	/**
	 * Single shared instance. The constructor is private, so drag sources and drop targets must
	 * use getInstance.
	 */
	private static BlockTransfer _instance = new BlockTransfer();

	private BlockTransfer()
	{
		super();
	}

	public static BlockTransfer getInstance()
	{
		return _instance;
	}

	@Override
	public void javaToNative(Object object, TransferData transferData)
	{
		// Anything that is not a BlockData is ignored and nothing is written to the transfer.
		if( object == null || !(object instanceof BlockData) )
			return;

		if( isSupportedType(transferData) )
		{
			try
			{
				// write data to a byte array
				ByteArrayOutputStream out = new ByteArrayOutputStream(5000);
				ObjectOutputStream writeOut = new ObjectOutputStream(new BufferedOutputStream(out));
				// The first flush pushes the stream header into the buffer. The flush after
				// writeObject is needed before toByteArray, or the BufferedOutputStream would keep
				// back the tail of the object.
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

	@Override
	public Object nativeToJava(TransferData transferData)
	{
		if( isSupportedType(transferData) )
		{
			try
			{
				// A null buffer means no data of this format is present, so nothing is
				// deserialized.
				byte[] buffer = (byte[]) super.nativeToJava(transferData);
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
						// Only BlockData and String, the type of its name field, may resolve. Any
						// other class raises InvalidClassException, an IOException, which is
						// logged below before null is returned.
						String name = desc.getName();
						if( !BlockData.class.getName().equals(name) && !String.class.getName().equals(name) )
						{
							throw new InvalidClassException(name, "Unexpected class in block transfer data");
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
		// Returned for an unsupported format and after any logged failure.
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
