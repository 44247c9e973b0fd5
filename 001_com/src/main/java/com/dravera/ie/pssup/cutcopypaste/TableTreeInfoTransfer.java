/*
 * Serializes a TableTreeInfo into a byte record for SWT clipboard and drag-and-drop transfers, and
 * rebuilds it on the way back. javaToNative writes an int type code, then, for codes 3, 4 and 44,
 * an int length and the payload from the matching TableTreeInfo converter. nativeToJava reads
 * type, length and payload back and passes them to the TableTreeInfo constructor. One shared
 * instance serves all callers, and the format id is registered once when the class loads.
 */
package com.dravera.ie.pssup.cutcopypaste;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class TableTreeInfoTransfer extends ByteArrayTransfer  {

    // Unique ID to identify data type.
    private static final String TABLETREEINFONAME = "job_name";
    /**
     * registerType returns the platform format id for this name; getTypeIds and getTypeNames pair
     * this id and name at index 0.
     */
    private static final int TABLETREEINFOID = registerType(TABLETREEINFONAME);

    private static TableTreeInfoTransfer _instance = null;

    /**
     * Private Constructor.
     */
    private TableTreeInfoTransfer() {
        // do nothing
    }

    /**
     * get a Singleton instance.
     * 
     * @return TableTreeInfoTransfer
     */
    public static TableTreeInfoTransfer getInstance() {
        // Created on the first call and returned on every later call.
        if (_instance == null) {
            _instance = new TableTreeInfoTransfer();
        }
        return _instance;
    }

    @Override
    public int[] getTypeIds() {
        return new int[] { TABLETREEINFOID };
    }

    @Override
    public String[] getTypeNames() {
        return new String[] { TABLETREEINFONAME };
    }

    @Override
    public void javaToNative(Object object, TransferData transferData) {

        // Anything other than a non-null TableTreeInfo is ignored, so nothing is placed in the
        // transfer.
        if (object == null || !( object instanceof TableTreeInfo )) {
            return;
        }
        if (isSupportedType(transferData)) {
            TableTreeInfo tti = (TableTreeInfo) object;
            byte[] buffer;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                DataOutputStream writeOut = new DataOutputStream(out);
                byte[] bytes;
				writeOut.writeInt(tti.getType());
	            // For any other type code only the four-byte type is written, with no length or
	            // payload.
	            if(tti.getType() == 3) {
	                bytes = TableTreeInfo.convertUnitToByteArray(tti.getUnit());
	            	writeOut.writeInt(bytes.length);
	            	writeOut.write(bytes);
	            } else if (tti.getType() == 4) {
	            	bytes = TableTreeInfo.convertModuleToByteArray(tti.getModule());
	            	writeOut.writeInt(bytes.length);
	            	writeOut.write(bytes);
	            } else if (tti.getType() == 44) {
	            	bytes = TableTreeInfo.convertModulesToByteArray(tti.getModules());
	            	writeOut.writeInt(bytes.length);
	            	writeOut.write(bytes);
				}
            	buffer = out.toByteArray();
                writeOut.close();
                // The superclass copies the byte array into the native transfer format.
                super.javaToNative(buffer, transferData);
            } catch (IOException e) {
                ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),
                        "javaToNative", StackTraceUtil.getStackTrace(e));
            }
        }
    }

    @Override
    public Object nativeToJava(TransferData transferData) {
        if (isSupportedType(transferData)) {
            byte[] buffer = (byte[]) super.nativeToJava(transferData);
            // Null when the platform held no data for this type.
            if (buffer == null) {
                return null; 
            }
            TableTreeInfo info = null;            
            try {
                ByteArrayInputStream in = new ByteArrayInputStream(buffer);
                DataInputStream readIn = new DataInputStream(in);
                // Each pass reads one record of type, size and payload. For example, 8 header
                // bytes plus a 100-byte payload leave 0 bytes, which ends the loop. Buffers of 20
                // bytes or fewer yield null, and with several records only the last one is
                // returned.
                while (readIn.available() > 20) {
    	            int type = readIn.readInt();
    	            int size = readIn.readInt();
                	byte[] ttiBuffer = new byte[size];
                	readIn.read(ttiBuffer);
                	info = new TableTreeInfo(ttiBuffer, type);
                }
                readIn.close();
                return info;
            } catch (IOException ex) {
            	ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),
                        "nativeToJava", StackTraceUtil.getStackTrace(ex));
                return null;
            }
        }
        return null;
    }
    
    @Override
    public TransferData[] getSupportedTypes() {
    	return super.getSupportedTypes();
    }
    
    @Override
    public boolean isSupportedType(TransferData transferData) {
    	return super.isSupportedType(transferData);
    }

}
