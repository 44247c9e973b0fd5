/*
 * Builds a program table's byte stream and hands it to a writer chosen from the connection type.
 * The writer also gets the stored session identity, and on failure its message is copied here. One
 * shared instance holds the table, the file name, the last message and the session identity.
 * Callers are expected to set these through the setters and setSessionDetails before calling
 * writeByteStream.
 */
package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.mpnoz.io.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.identity.Identity;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableWriter {

    private static final Logger LOGGER = LoggerFactory.getLogger(TableWriter.class);
    private static TableWriter instance = null;

    private ProgramTableManager _tableToWrite;
    private BaseWriter currWriter;
    private String fileName;
    private String message;
	private Identity _sessionDeviceId;

	/**
	 * The instance is created on the first call only, so the table argument of any later call is
	 * ignored. Use setTable to change the table afterwards.
	 */
	public static TableWriter getInstance(ProgramTableManager table) {
        if (instance == null) {
            instance = new TableWriter(table);
        }
        return instance;
    }

    public void wait(int i) {
    }

    /**
     * Any chip card port name other than exactly "COM" selects the USB card writer bound to that
     * port. For example, "COM" yields CardWriter, while any other name goes to USBCardWriter.
     */
    public BaseWriter determineWriterType() {
		String commPortName = MultiConnectionManager.getChipCardPort();
		if(!commPortName.equals("COM")){
			return USBCardWriter.getInstance().setCard(commPortName);
		}
		else
			return CardWriter.getInstance();


    }


    private TableWriter(ProgramTableManager table) {
         _tableToWrite = table;
    }


    public ProgramTableManager getTable() {
        return _tableToWrite;
    }
    /**
     * Copies the table by serialising its total byte stream and reading it back. If that read
     * yields null, the message is set to "FMEA#13", the previous table is kept and false is
     * returned.
     */
    public boolean setTable(ProgramTableManager table) {
        ProgramTableManager tm = ByteStreamUtils.readProject(table.getTotalByteStream(true));
        if (tm == null) {
            setMessage("FMEA#" + 13);
            return false;
        } else {
            _tableToWrite = tm;
            return true;
        }
    }

    /**
     * The result of the chosen writer is returned; on failure its message is
     * stored in TableWriter.
     *
     * @param ctype ConnectionType2
     *
     * @return the writer's result code, 0 on success
     */
    public double writeByteStream(ConnectionType2 ctype, boolean validate) {
        // The type checks are independent, and currWriter is a field. A type that none of these
        // branches matches keeps the writer chosen on an earlier call.
        if (ctype == ConnectionType2.CARD) {
            currWriter = determineWriterType();
        }

        if (ctype == ConnectionType2.XML) {
            currWriter = new XmlWriter(fileName);
        }

        if (ctype == ConnectionType2.ASCII) {
            currWriter = new AsciiFileWriter(_tableToWrite, fileName);
        }

        if (ctype == ConnectionType2.BINARY) {
            currWriter = new BinaryFileWriter(fileName);
        }
        if (ctype == ConnectionType2.MPNOZ) {
            currWriter = new MPNOZWriter();
        }        
        if (ctype == ConnectionType2.HTTP) {
        	String fName = MiddlewareHolder.getMiddleware().getProject().getProjectNameWithoutPath();
        	currWriter = new UsbProgramWriter(fName);
        }

        byte[] bytesToWrite = buildByteStream(_tableToWrite);


        // The session identity must be set before write, because MPNOZWriter passes it into the
        // ethernet segment job.
        currWriter.setSessionDeviceId(_sessionDeviceId);

        CRCProvider crcManager = _tableToWrite.getCRCManager();
        LOGGER.debug("Writing table with: Total CRC = {}, Safe CRC (inc lvl3) = {}, Overall CRC bytestream = {}",
                new Object[]{
                        String.format("%x", crcManager.getTotalCRC()),
                        String.format("%x", crcManager.getSafeCRCIncludingLevel3()),
                        new HexDumpFormatter(crcManager.getOverallCRC().getCRCByteStream()).asByteFormat()
                });

        // The validate flag is passed straight through, and each writer decides whether to use it.
        int existCode = currWriter.write(bytesToWrite, validate);
        LOGGER.debug("{}.write result => {}", currWriter.getClass().getName(), String.format("%#x", existCode));
        // The message is copied only on a non-zero result, so after a success getMessage still
        // returns whatever was stored before.
        if (existCode != 0) {
            this.setMessage(currWriter.getMessage());
        }
        // The int result is widened to double. For example, 1 becomes 1.0.
        return existCode;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getMessage() {
        return message;
    }


    /**
     * Only tables outside the mB1 base module family get extra data appended. Their program bytes
     * are followed by the random bytes, the array is grown by two, the extra bytestream is
     * inserted, and a CRC is stored. mB1 tables are returned as the plain program stream.
     */
    public static byte[] buildByteStream(ProgramTableManager proj){

    	byte[] byteStrProg = proj.getTotalByteStream(true);
    	if(!proj.is_mB1BaseModuleFamily()){
    		
    		byte[] byteRand = proj.getRANDOMBytes();
    		byte[] byteStr = new byte[byteStrProg.length+byteRand.length];
    		    		
    		for(int i=0;i<byteStrProg.length;i++){
    			byteStr[i]=byteStrProg[i];
    		}
    		
    		for(int i=byteStrProg.length;i<byteStr.length;i++){
    			byteStr[i]=byteRand[i-byteStrProg.length];
    		}
    		
    		// size marks where the program and random data ends. For example, 10 program bytes
    		// plus 4 random bytes give size 14, an array of 16, and CRC bytes at indices 14 and
    		// 15.
    		int size = byteStr.length;
    		byteStr = extendByTwoBytes(byteStr);

    		// The CRC is computed after this call, over the first size bytes of the array it
    		// returns.
    		byteStr = proj.insertExtraBytestreamAndUpdateDirectory(byteStr);

			byte[] safeBytes = ByteStreamUtils.crcBytes(byteStr,size);
    		byteStr[size]=safeBytes[0];
    		byteStr[size+1]=safeBytes[1];

    		return byteStr;
    	}else{
    		return byteStrProg;
    	}
    }

    // extends the byte[] by two bytes, which later take the CRC
    private static byte[] extendByTwoBytes(byte[] array) {
        // The two extra trailing bytes start as zero and are filled with the CRC later.
        byte[] buffer = new byte[array.length+2];
        System.arraycopy(array, 0, buffer, 0, array.length);
        return buffer;
    }

	public void setSessionDetails(Identity sessionDeviceId) {
		this._sessionDeviceId = sessionDeviceId;
	}
}
