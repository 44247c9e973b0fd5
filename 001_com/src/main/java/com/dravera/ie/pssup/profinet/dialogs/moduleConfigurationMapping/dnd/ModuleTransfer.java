package com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping.dnd;

import com.dravera.ie.pssup.model.project.Module;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * local ModuleTransfer Data Type for Drag&Drop operation between module configuration table in module configuration dialog
 *
 */
public class ModuleTransfer extends ByteArrayTransfer
{
	private static final String TYPE_NAME = "com.dravera.ie.pssup.model.project.Module_type";
	/**
	 * registerType runs once at class load, so every use of this transfer shares one type ID for
	 * TYPE_NAME.
	 */
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static ModuleTransfer _instance;

	/** bytes of the module most recently handed over by this transfer */
	private byte[] _lastBuffer = null;
	
    static {
    	// The instance is created eagerly, so the null check in getInstance never builds a second
    	// one.
    	_instance = new ModuleTransfer();
    }
	
    /**
     * Returns the singleton instance of this class.
     *
     * @return the singleton instance.
     */
    public static ModuleTransfer getInstance() {
        if (_instance == null) {
        	_instance = new ModuleTransfer();
        }
        return _instance;
    }

	public void javaToNative(Object object, TransferData transferData) 
	{
		// Objects that are not a Module are ignored, and nothing is placed in transferData.
		if (!checkType(object)) 
		{
			return;
		}

		Module module = (Module) object;

		try {
			// write data to a byte array and then ask super to convert it

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream writeOut = new ObjectOutputStream(out);
			writeOut.writeObject(module);
			byte[] buffer = out.toByteArray();
			writeOut.close();
			// A copy of the bytes is kept so that nativeToJava accepts only data equal to what the
			// latest javaToNative call wrote.
			_lastBuffer = buffer.clone();
			super.javaToNative(buffer, transferData);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	public Object nativeToJava(TransferData transferData) 
	{
		if (isSupportedType(transferData)) {

			byte[] buffer = (byte[]) super.nativeToJava(transferData);
			if (buffer == null) {
				return null;
			}
			// only read back module data that was written by this transfer
			if (_lastBuffer == null || !Arrays.equals(buffer, _lastBuffer)) {
				return null;
			}

			Module module = null;
			try 
			{
				ByteArrayInputStream in = new ByteArrayInputStream(buffer);
				ObjectInputStream readIn = new ObjectInputStream(in);
				Object obj = readIn.readObject();
				// A deserialized object that is not a Module gives null.
				if (obj instanceof Module) 
				{
					module = (Module) obj;
				}
				readIn.close();
				return module;
			} catch (IOException e) 
			{
				e.printStackTrace();
				return null;
			} catch (ClassNotFoundException e) 
			{
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the IDs of the data types supported by this transfer.
	 *
	 * @return the IDs of the data types supported by this transfer
	 */
	protected int[] getTypeIds() 
	{
		return new int[]{TYPE_ID};
	}

	/**
	 * Returns the names of the data types supported by this transfer.
	 *
	 * @return the names of the data types supported by this transfer
	 */
	protected String[] getTypeNames() 
	{
		return new String[]{TYPE_NAME};
	}

	/**
	 * Test whether the given object is a Module
	 * 
	 * @param object the data to test
	 */

	boolean checkType(Object object) 
	{
		if (object == null || !(object instanceof Module)) 
		{
			return false;
		}
		
		return true;
	}

	/**
	 * Gather some type validation.
	 * 
	 * @param object the data to check
	 * @return truth if checkType() matches
	 */

	protected boolean validate(Object object) 
	{
		// This accepts exactly what javaToNative writes: a non-null Module.
		return checkType(object);
	}	
	
}
