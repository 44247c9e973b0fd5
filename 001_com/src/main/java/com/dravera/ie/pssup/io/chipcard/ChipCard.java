package com.dravera.ie.pssup.io.chipcard;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.CRC;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.io.carderror.CardException;
import com.dravera.ie.pssup.io.readers.USBCardReader;
import com.dravera.ie.pssup.io.writers.USBCardWriter;
import com.dravera.ie.pssup.model.project.CustomCountry;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.WirelessConfiguration;
import com.dravera.ie.pssup.standardConfiguration.StandardFileConstants;

import java.nio.ByteBuffer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * This class allows reading and creation (writing) of wireless data
 * on a USB chip card.
 * <p>
 * This class is implemented as a singleton class ensuring that only one
 * instance of this class can be used.
 * 
 */
public class ChipCard
{
	/**
	 * Static reference to restrict access to this class to a singular
	 * instance
	 */
	private static ChipCard _instance = null;

	/**
	 * Shared error code. This class sets -12 and -13 itself, and readChipCard checks the signature
	 * only while the code is 0.
	 */
	public static double _errNum;

	/**
	 * Private Variables
	 */
	private final int CRC_DATA_SIZE = 32764;
	/**
	 * Full card image. The CRC covers bytes 0 to 32763, and the last four bytes hold the two CRC
	 * bytes followed by 0x55 and 0xAA.
	 */
	private final int DATA_SIZE = 32768;
	/**
	 * Holds the last image read, and stays null until readChipCard runs.
	 */
	private byte[] buffer = null;

	private ChipCard() {
		/**
		 * we need to statically call a method of the <code>LoadDLLs</code>
		 * class to load the appropriate dlls required to read and write to
		 * the cards
		 */
		LoadDlls.loadWriteDll();
		LoadDlls.loadReadDll();
	}

	/**
	 * @return returns the one and only instance of this class
	 */
	public static ChipCard getInstance() {
		// The first call runs the constructor, which loads the write and read DLLs.
		if(_instance == null) {
			_instance = new ChipCard();
		}
		return _instance;
	}

    /**
     * Reads the whole image and decodes it into the current unit's wireless configuration.
     * Decoding and storing on the unit run only when the reader returns 0.
     */
    public Unit readChipCard(Shell parentShell) throws CardException {      
        Unit unit = TableTreeController.getCurrentUnit();
        USBCardReader cardReader = USBCardReader.instance();
        buffer = new byte[DATA_SIZE];
        int token = cardReader.read(buffer);
        
        // Bytes 32736 to 32747 (12 bytes, 24 hex digits) must match this fixed signature, compared
        // without regard to case.
        if ((_errNum == 0) && !StandardFileConstants.byteToHex(buffer, 32736, 32748).toString().equalsIgnoreCase("496E647572614E4554207020")) {
            _errNum = -12;
            throw new CardException(_errNum);
        }
        System.out.println("This is an induranet chipcard!!");
        if (token != 0) {
            throw new CardException(token);
        }
        WirelessConfiguration config = unit.getWirelessConfiguration();
        // When the unit has no configuration, a new one is filled from the card.
        if (config == null) config = new WirelessConfiguration();
        StringBuffer countryCode = new StringBuffer();
        // Bytes 0 and 1 are the two country code characters, each taken as unsigned.
        countryCode.append((char)(buffer[0] & 0xff));
        countryCode.append((char)(buffer[1] & 0xff));
        config.setCountryCode(countryCode.toString());
        config.setSystemIDH((short)(buffer[2] & 0xff));
        config.setSystemIDL((short)(buffer[3] & 0xff));
        // The location ID is bits 5 to 7 of this word; createChipCard stores it at bit 5 and up of
        // byte 4. For example, a word of 0x0343 gives 0x0343 >> 5 = 0x1A, and 0x1A & 7 = 2.
        int LocRemotIDWord = StandardFileConstants.readWord(buffer[5],buffer[4]); 
        short loc = (short)(LocRemotIDWord >> 5);
        config.setLocationID(loc & 0x07);
        // Bytes 0x10 and 0x11 are where createChipCard puts the freeze time.
        int freezeTime = StandardFileConstants.readWord(buffer[16],buffer[17]);
        System.out.println("freezeTime: " + freezeTime);
        // Bytes 0x301 to 0x304 hold the remote optional flags. Only a value of exactly 1 counts as
        // true.
        config.setRemote1Optional(buffer[769] == 1);
        config.setRemote2Optional(buffer[770] == 1);
        config.setRemote3Optional(buffer[771] == 1);
        config.setRemote4Optional(buffer[772] == 1);
        
        // createChipCard writes 65535 for an infinite timeout; that case is stored here as
        // infinite with a freeze time of 0.
        if (freezeTime == -1) {
            config.setInfiniteTimeout(true);
            config.setFreezeTime(0);
        } else {
            config.setFreezeTime(freezeTime);
        }
        
        // Read the Available Frequencies available in the card
        int frequencyAddress = Integer.parseInt("0100",16);
        // The frequency table at 0x100 is a count byte followed by that many bytes.
        int frequencyCount = buffer[frequencyAddress++];
        String frequencyTable = null;
        // With a count of 0 the table stays null, and the custom country check below is skipped.
        for (int i = 0; i < frequencyCount; i++){
            if (frequencyTable == null) {
                frequencyTable = "";
            }
            String frequency = Integer.toHexString(buffer[frequencyAddress++] & 0xff);
            if (frequency.length() < 2)
                frequency = "0" + frequency;
            frequencyTable += frequency;
        }
        
        if (frequencyTable != null) {
            String frequencyCountStr = Integer.toHexString(frequencyCount);
            if (frequencyCountStr.length() < 2) {
                frequencyCountStr = "0" + frequencyCountStr;
            }
            // A two-digit count is put in front. For example, count 2 with bytes 0x05 and 0x0A
            // gives "02050a". This is the layout compared against the default CardData at address
            // "0100".
            frequencyTable = frequencyCountStr + frequencyTable;
            String defaultFrequencyTable = null;
            ChipCardData data = ChipCardData.getInstance();
            Object[] _countries = data.getDefaultCountries();
            // Finds the default table for the card's country: the data of its CardData entry at
            // address "0100".
            for (int i = 0; i < _countries.length; i++) {
                String countryCodeID = ((Country)_countries[i]).getCountryCodeID();
                if (countryCodeID.equalsIgnoreCase(config.getCountryCode())) {
                    Object[] cData = ((Country)_countries[i]).getCardData();
                    for (int j = 0; j < cData.length; j++) {
                        if (((CardData)cData[j]).getAddress().equals("0100")) {
                            defaultFrequencyTable = ((CardData)cData[j]).getData();
                            break;
                        }
                    }
                    if (defaultFrequencyTable != null) break;
                }
            }
            
            // A custom country is added only when a default table exists and differs from the
            // card. An unknown country or a matching table leaves the configuration unchanged.
            if (defaultFrequencyTable != null && !defaultFrequencyTable.equals(frequencyTable)) {
                CustomCountry country = new CustomCountry();
                country.setCountryCode(config.getCountryCode());
                country.setFrequencyTable(frequencyTable);
                
                //Now read the Pilot Channel values.
                int pilotChannelsAddress = Integer.parseInt("0200",16);
                // Pilot channels at 0x200 use the same count-then-bytes layout and get the same
                // two-digit count prefix.
                int pilotChannelsCount = buffer[pilotChannelsAddress++];
                String pilotChannels = null;
                for (int i = 0; i < pilotChannelsCount; i++){
                    if (pilotChannels == null) {
                        pilotChannels = "";
                    }
                    String pilotChannel = Integer.toHexString(buffer[pilotChannelsAddress++] & 0xff);
                    if (pilotChannel.length() < 2)
                        pilotChannel = "0" + pilotChannel;
                    pilotChannels += pilotChannel;
                }
                String pilotChannelsCountStr = Integer.toHexString(pilotChannelsCount);
                if (pilotChannelsCountStr.length() < 2) {
                    pilotChannelsCountStr = "0" + pilotChannelsCountStr;
                }
                pilotChannels = pilotChannelsCountStr + pilotChannels;
                country.setPilotChannels(pilotChannels);                
                
                config.addCustomCountry(country);
                config.setIsCustomCountry(true);
            }
        }
        
        if (token == 0) {          
            unit.setWirelessConfiguration(config);
            return unit;
        } else {
            /**
             *  throw an exception that we were unable to read the configuration.
             */        
            throw new CardException(token);
        }
    }
    
    /**
     * Returns null before the first read.
     */
    public byte[] getBytesRead()
    {
        return buffer;
    }
    
	/**
	 * Builds a full DATA_SIZE image from the current unit's configuration, the given remote ID and
	 * the country data, then writes it. Without a wireless configuration it shows an error box and
	 * returns without throwing.
	 */
	public void createChipCard(int remoteID,Country _country) throws CardException {
	    Unit unit = TableTreeController.getCurrentUnit();
	    int addressIndex = 0;
	    /**
	     * Check whether the wireless configuration exists
	     */
	    WirelessConfiguration wirelessConfig = unit.getWirelessConfiguration();
        if(wirelessConfig != null) {
        	USBCardWriter cardWriter = USBCardWriter.instance(); 
    		/**
    		 * call the getTheCardSize method to check the size of the card 
    		 * if the size of the return value is equal to 0 it means that
    		 * there is an issue with writing to the card and even reading
    		 * the card. Hence raise the appropriate exception
    		 * Else if the size of the card is less than DATA_SIZE then 
    		 * raise an exception saying that we cannot write the project
    		 * on this card since its size is less than the required 
    		 * size
    		 */
    		double cardSize = cardWriter.getTheCardSize();
    		// A size of -1 throws with the code from write(null). A size of 0 throws with _errNum.
    		// A card smaller than DATA_SIZE is rejected before any image is built.
    		if(cardSize == -1) {
    			throw new CardException(cardWriter.write(null));
    		}
    		if(cardSize == 0) {
    			cardWriter.write(null);
    			throw new CardException(_errNum);
    		}
    		if(cardSize < DATA_SIZE) {
        		throw new CardException(PilzResourceManager.instance().getResourceString("USB_CHIP_CARD_UNSUPPORTED_CAPACITY"));
    		}
    		
            /**
             * Write the data to the chip card here.
             */
            String cCode = wirelessConfig.getCountryCode();
            // The country code needs at least two characters, or charAt throws.
            int contCode0 = cCode.charAt(0);
            int contCode1 = cCode.charAt(1);
            short idhValue = wirelessConfig.getSystemIDH();
            short idlValue = wirelessConfig.getSystemIDL();
            int locationValue = wirelessConfig.getLocationID();
            int freezeTimeValue = wirelessConfig.getFreezeTime();
            boolean infiniteTimeout = wirelessConfig.getInfiniteTimeout();
            /**
             * Get the number of remote stations from the device tree. The remote
             * stations are designated by the device IDs 6 and 0xB.
             */
            int countRemoteStations = 0;
            Module[] modules = unit.getModule();
            int modCount = unit.getModuleCount();
            int firstRemotePos = 0;
            short firstRemoteStationDeviceID = 0;
            // Device ID 5 sets firstRemotePos to its position plus 2, and the last such module
            // wins. The first 6 or 0xB found becomes firstRemoteStationDeviceID, and every 6 or
            // 0xB is counted.
            for (int i = 0; i < modCount; i++)
            {
                short deviceID = modules[i].getDeviceId();
                if (deviceID == 5) {
                    firstRemotePos = modules[i].getPosition() + 2;                
                }
                if (deviceID == 6 | deviceID == 0xB) {
                    if (firstRemoteStationDeviceID == 0) {
                        firstRemoteStationDeviceID = deviceID;
                    }
                    countRemoteStations++;                    
                }
            }
            
            // The buffer starts all zero, so unwritten addresses stay 0. The relative puts fill
            // bytes 0 to 5: the country code characters, system ID high, system ID low, the
            // location/remote byte and the remote count.
            ByteBuffer writebytes = ByteBuffer.allocate(DATA_SIZE);
            
            writebytes.put(new Integer(contCode0).byteValue());
            writebytes.put(new Integer(contCode1).byteValue());
            writebytes.put(new Integer(idhValue).byteValue());
            writebytes.put(new Integer(idlValue).byteValue());
        
            // The location goes at bit 5 and up, with remoteID added below it. For example,
            // location 2 and remote 3 give 0x43. Only the low 8 bits are stored.
            int locRemByte = (new Integer(locationValue)).intValue() << 5;
            locRemByte += (new Integer(remoteID)).intValue();
            writebytes.put(new Integer(locRemByte).byteValue());
        
            writebytes.put(new Integer(countRemoteStations).byteValue());

            
            // 65535 becomes the short -1 (0xFFFF). putShort writes it big-endian at 0x10 and 0x11,
            // since the ByteBuffer default order is big-endian.
            short freezeTime = 0;
            if (infiniteTimeout) {
                freezeTime = (new Integer(65535)).shortValue();
            } 
            else {
                freezeTime = (new Integer(freezeTimeValue)).shortValue();
            }
            writebytes.putShort(0x010, freezeTime); 
            // readChipCard reads these flags back from bytes 769 to 772.
            writebytes.put(0x0301, wirelessConfig.getRemote1Optional() ? (byte)1 : (byte)0);
            writebytes.put(0x0302, wirelessConfig.getRemote2Optional() ? (byte)1 : (byte)0);
            writebytes.put(0x0303, wirelessConfig.getRemote3Optional() ? (byte)1 : (byte)0);
            writebytes.put(0x0304, wirelessConfig.getRemote4Optional() ? (byte)1 : (byte)0);
        
            /**
             * Loop through the selected country and get the Cell data to be written
             * at the particular address, and write it to the card
             */
            try {
                // Each entry writes len bytes from its hex data, starting at its hex address. For
                // example, address "0100", len 2 and data "0205" put 0x02 at 0x100 and 0x05 at
                // 0x101. Any parse, substring or index failure is reported as -13, and later
                // entries overwrite earlier bytes.
                Object[] dataList = _country.getCardData();
                int dataListCount = dataList.length;
                for(int i=0; i<dataListCount; i++) {
                    CardData cdata = ((CardData)dataList[i]);
                    String cbytes = cdata.getData();
                    int length = cdata.getLen();
                    int index = 0;
                    int address = Integer.parseInt(cdata.getAddress(), 16);
                    for(int j=0; j<length; j++) {
                        writebytes.put(address , new Integer(Integer.parseInt(cbytes.substring(index, index+2), 16)).byteValue());
                        address++;
                        index=index+2;
                    }
                }
            } catch(Exception exe) {
                exe.printStackTrace();
                _errNum = -13;
                throw new CardException(_errNum);
            }

            // Each remote station starts a new 0x200 byte block from this base address
            int startAddress = 0x1000;
            // The first two bytes at 0x1000 hold the first remote station's device ID, high byte
            // first, or 0 when there is none.
            addressIndex = startAddress;
            
            // Write the device ID of the first remote station.
            writebytes.put(addressIndex++, new Integer(firstRemoteStationDeviceID >> 8).byteValue());               
            writebytes.put(addressIndex++, new Integer(firstRemoteStationDeviceID & 0xFF).byteValue());
                               
            // Write the device IDs of the installed modules to the chip card in the right address.
            for (int i = firstRemotePos; i < modCount; i++)
            {               
                int moduleId = modules[i].getDeviceId();
                if (moduleId != 0 && moduleId !=  0x62 && moduleId != 0x63 && moduleId!= 0x7 && moduleId != 0x8 && moduleId != 0x9 && moduleId != 0x3) {
                    if (moduleId == 0x6) {          
                        startAddress += 0x200;
                        addressIndex = startAddress;
                    }
                    else if (moduleId == 0xB) {
                        startAddress += 0x200;
                        addressIndex = startAddress;
                    }                 
                    writebytes.put(addressIndex++, new Integer(moduleId >> 8).byteValue());
                    writebytes.put(addressIndex++, new Integer(moduleId & 0xFF).byteValue());
                }                                                                             
            }
            System.out.println();
            /**
             * Enter the IDN parameters to be written to the chip card.
             */
            Object[] cardData = ChipCardData.getInstance().getIDNParams();
            int dataListCount = cardData.length;
            for(int i=0; i<dataListCount; i++) {
                CardData cdata = ((CardData)cardData[i]);
                String cbytes = cdata.getData();
                int index = 0;
                int address = Integer.parseInt(cdata.getAddress(), 16);
                for(int j=0; j<cdata.getLen(); j++) {
                    writebytes.put(address ,new Integer(Integer.parseInt(cbytes.substring(index, index+2), 16)).byteValue());
                    address++;
                    index=index+2;
                }
            } 
                       
            /**
             * Now calculate the CRC of the 32764 bytes of data and this will go at the tail end CRC_DATA_SIZE
             */ 
            byte[] b = writebytes.array();
        
            // Write the CRC
            addressIndex = CRC_DATA_SIZE;
            // The CRC must be computed after all data is placed and before the trailing four bytes
            // are written, since it covers the first CRC_DATA_SIZE bytes.
            CRC THE_CRC = new CRC(0x1208);
            short tableCRC = (short)THE_CRC.B_uwfuCalculateCRC(b, CRC_DATA_SIZE);
            // High byte first, then the low byte; byteValue keeps the low 8 bits. For example, a
            // CRC of 0x1234 is written as 0x12 at 32764 and 0x34 at 32765.
            short s = (short)(tableCRC & 0xFF00);
            s = (short)(s >> 8);
            writebytes.put(addressIndex++, new Integer(s).byteValue());
            writebytes.put(addressIndex++, new Integer(tableCRC & 0xFFFF).byteValue());

            writebytes.put(addressIndex++, (byte)0x55);
            writebytes.put(addressIndex++, (byte)0xAA);              
        
            /**
             * Call the write function on the native side
             */
            int returnValue = cardWriter.write(writebytes.array());
            // Any result other than 0 becomes the exception code.
            if(returnValue != 0) {
                /**
                 * Return an error message
                 */
                throw new CardException(returnValue);
            }
        } else {
            MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_ERROR | SWT.OK);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_WIRELESS_CONFIGURATION"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
	}
	
    /**
     * Writes the given image as it is after the same card size checks. No CRC is added and the
     * array length is not checked.
     */
    public void createChipCard(byte[] chipCardData) throws CardException{

        USBCardWriter cardWriter = USBCardWriter.instance(); 
        double cardSize = cardWriter.getTheCardSize();
        if(cardSize == -1) {
            throw new CardException(cardWriter.write(null));
        }
        if(cardSize == 0) {
            cardWriter.write(null);
            throw new CardException(_errNum);
        }
        if(cardSize < DATA_SIZE) {
            throw new CardException(PilzResourceManager.instance().getResourceString("USB_CHIP_CARD_UNSUPPORTED_CAPACITY"));
        }
        /**
         * Just call the write method since the bytes are already sorted.
         */
        
        int returnValue = cardWriter.write(chipCardData);
        if(returnValue != 0) {
            /**
             * Return an error message
             */
            throw new CardException(returnValue);
        }       
    }	
    
    /**
     * Clears the card by writing DATA_SIZE zero bytes after the same size checks.
     */
    public void clearChipcard() throws CardException
    {
        USBCardWriter cardWriter = USBCardWriter.instance(); 
        double cardSize = cardWriter.getTheCardSize();
        if(cardSize == -1) {
            throw new CardException(cardWriter.write(null));
        }
        if(cardSize == 0) {
            cardWriter.write(null);
            throw new CardException(_errNum);
        }
        if(cardSize < DATA_SIZE) {
            throw new CardException(PilzResourceManager.instance().getResourceString("USB_CHIP_CARD_UNSUPPORTED_CAPACITY"));
        }
        /**
         * Write an all-zero buffer to clear the card.
         */
        ByteBuffer writebytes = ByteBuffer.allocate(DATA_SIZE);
        int returnValue = cardWriter.write(writebytes.array());
        if(returnValue != 0) {
            /**
             * Return an error message
             */
            throw new CardException(returnValue);
        }       
    }
    
}
