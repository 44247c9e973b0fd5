/*
 * Builds and decodes the byte image of per-module ST parameters exchanged with the unit through
 * FirmwareManager. sendParameters first calls getOverallParamLength, whose helper getIoSize walks
 * the unit's modules, sets each one's slot over wireless and collects in _analogModules only the
 * modules whose settings differ from defaults, counting the bytes each will need. The buffer is
 * then sized to that total and filled with a six-byte header followed by one block per collected
 * module. readAnalogParameters goes the other way: it asks the firmware for each slot's bytes and
 * writes the decoded bits back into the module model. The bit-packing helpers and the decoding
 * branches mirror each other, so a layout change must be made on both sides.
 */
package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.IoType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.unit.PSSUException;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

/**
 * This class parses information for the USBParser class.<BR> The 
 * USBParser class is a parse tool for the USB interface board. The USBParser class 
 * parses the project options and IO options of the PCF and builds a byte buffer with the
 * information   so it can be sent over a USB cable to the USB interface board and into the hardware 
 */
public class USBParser {
	/**
	 * Shared instance created lazily by getInstance; every caller works on the same buffer and
	 * module list.
	 */
	private static USBParser _instance = null;
	/**
	 * Modules whose ST parameters will be sent, filled by getIoSize in slot order; sendParameters
	 * writes one block per entry in that order.
	 */
	private Vector< Module > _analogModules;
	/**
	 * Number of collected modules whose block starts with a fixed 5 bytes (slot word, device id
	 * word, one mode or activation byte); getOverallParamLength multiplies it by 5.
	 */
	private int _analogModuleCount;
	/**
	 * Buffer of the last built or reset datagram, written big-endian and replaced on each
	 * sendParameters or resetParameters call.
	 */
	private ByteBuffer _usbData;
	/**
	 * Maps an operating mode type number, as a decimal string, to the mode byte sent for a module.
	 */
	private Hashtable<String, Integer> _opModes;
	/**
	 * Maps a filter constant to a string of four binary digits that getInputChannelOperationMode
	 * copies into bits 7 to 4 of the filter/limit byte.
	 */
	private Hashtable <String, String> _filter;
	/**
	 * Reverse of _filter for reading: maps the four-digit bit string rebuilt from bits 7 to 4 back
	 * to the filter constant stored in the model.
	 */
	private Hashtable <String, String> _readFilter;
	/**
	 * Template modules keyed by module name; isDefault compares a module's ST parameters against
	 * them.
	 */
	private Hashtable<String, Module > _defaultModules;
	/**
	 * Switch-on source names: bit 3 of an output channel mode byte is set for USER, and on reading
	 * a set bit gives USER and a clear bit gives MANU.
	 */
	private static final String USER = "User"; //$NON-NLS-1$
	private static final String MANU = "Manufacturer"; //$NON-NLS-1$
	/**
	 * Bytes needed by 0xE00 modules, 6 each (slot word, device id word, open-circuit word); these
	 * modules are not included in _analogModuleCount.
	 */
	private int _dioxLen = 0;
	/**
	 * Number of collected 0x720/0x721 modules; each takes 8 bytes (4 leading bytes, 2 mode bytes,
	 * 2-byte receive buffer threshold).
	 */
	private int _serialModuleCount;

    static Logger logger = Logger.getLogger(USBParser.class);
	
	
	/**
	 * This is the default constructor for USBParser.
	 * Initializes operational modes hashtable, filter hashtables and the default modules hashtable.
	 */
    private USBParser() throws PSSUException
	{
	    // Loads the lookup tables from USBParserConstants; the constructor declares PSSUException,
	    // which getInstance passes on to its caller.
	    if(_opModes == null)
			{
				_opModes = USBParserConstants.setUpOpModeHashtable();
			}
			if(_filter == null)
			{
				_filter = USBParserConstants.setUpFilterConstantHashtable();
			}
			if(_readFilter == null)
			{
				_readFilter = USBParserConstants.setUpReadFilterConstantHashtable();
			}
			if(_defaultModules == null)
				_defaultModules = USBParserConstants.setUpDefaultModules();
		
	}
	
	/**
	 * Gets the instance of the USBParser object.
	 * @throws PSSUException
	 * @return The USBParser object.
	 */
	public static USBParser getInstance() throws PSSUException
	{	    
	    // The first call builds the instance and its tables; later calls return the same object.
	    if (_instance == null) {
            _instance = new USBParser();
        }
        return _instance;
	}
	
	
	/**
	 * Method sendParameters.
	 * @param stDataVec If not null, the built ST Parameter data is added to it
	 * @param downloadParams If true, the ST Parameters should be downloaded into the KC Unit, otherwise they are just returned in stDataVec.
	 * @param fwVersion
	 * @return boolean If return true, downloading operation was succesfully; false otherwise.
	 * @throws FirmwareException
	 */
	public boolean sendParameters( Unit unit, Vector<byte[]> stDataVec, boolean downloadParams,int fwVersion ) throws FirmwareException, InvalidEthernetConnectionException
	{
		// Set only when the unit is not PROFINET and its firmware is below 18, so the user is
		// warned after sending that the suppression flag could not be included.
		boolean displaySuppressDiagnosticsNotSupported = false;
		_analogModules = new Vector<Module>();
		// Sizes the buffer from the same module selection the loop below walks, and fills
		// _analogModules, so it must run before the loop. If a block written below is longer than
		// the size counted in getIoSize, a put throws BufferOverflowException.
		int byteSize = getOverallParamLength( unit, fwVersion );
		_usbData = ByteBuffer.allocate( byteSize );
		HeadModule head = unit.getHeadModule();	
		// Big-endian, so each putShort writes its high byte first; readAnalogParameters relies on
		// this when it reads the low byte of a word at the following offset.
		_usbData = _usbData.order(ByteOrder.BIG_ENDIAN);
		// Six-byte header: a zero word, the device id of module 0, a format/configuration byte at
		// offset 4 and an output sequence byte at offset 5, matching the initial 6 in
		// getOverallParamLength.
		_usbData.putShort((short)0x0000);	
		_usbData.putShort(unit.getModule(0).getDeviceId());		
		byte outputFormat = (byte)0;
		
		if ( head.getOutputFormat() != null )
		{
				outputFormat = (byte)head.getOutputFormat().getType();
		}
		
		// Add the Suppress low voltage diagnostics if Base firmware is at least RC18
		if(Unit.isPROFINETUnit(unit) || fwVersion < 18) {
    		String reason = "";
    		if(Unit.isPROFINETUnit(unit)) {
    		    reason = " head module is: " + unit.getHeadModule().getModule().getName();
    		} else {
    		    displaySuppressDiagnosticsNotSupported = true;
    		    reason = " firmware is too low: " + unit.getFwVersion();
    		}
		    System.out.println("devuser - USBParser: cannot send the low voltage diagnostics suppression - firmware too low: " + reason);
	        // Only the plain format value is sent here, without the suppression bit.
	        _usbData.put( outputFormat );
		} else {
            // Builds a binary string whose last digit is the format value and whose first digit is
            // the suppression flag of module 0. For example, format 1 with suppression on gives
            // "11", which is sent as 3, and format 0 without suppression gives "00". The string
            // only parses when the format value is 0 or 1, because Integer.parseInt with radix 2
            // rejects other digits.
            String combinedConfigurationBin = "";
            combinedConfigurationBin = combinedConfigurationBin + outputFormat;
            if( unit.getModule(0).getSuppressLowVoltageDiagnostics() ) {
                combinedConfigurationBin = "1" + combinedConfigurationBin;
            } else {
                combinedConfigurationBin = "0" + combinedConfigurationBin;                
            }
    	    _usbData.put( (byte)Integer.parseInt(combinedConfigurationBin, 2) );
		}
		
		// Output sequence type number, or 0 when none is set.
		_usbData.put( head.getOutputSequence() != null ? (byte)head.getOutputSequence().getType() : 0 );
		
		int analogSize = _analogModules.size();

		//If no parameters to send, just send the default datagram
        if( analogSize == 0 )
        	System.out.println("Not sending any parameters");
        
		// Each collected module gets a four-byte lead (slot over wireless, device id) followed by
		// a payload chosen by its device id.
		for( int i = 0; i < analogSize; i++ )
		{
		    
			Module module = _analogModules.get( i );
			short deviceID = module.getDeviceId();
			Io io = module.getModuleChoice().getIo();

			// The slot over wireless was set by getIoSize during sizing, so it already counts the
			// wireless modules ahead of this one.
			_usbData.putShort((short)module.getSlotOverWireless());
			_usbData.putShort(module.getDeviceId());
			
			//calculate and put the correct operational mode of the module into the ByteBuffer (_usbData)
			if(deviceID == 0xE00)
			{
				// One word, 1 or 0, for the open-circuit flag; readAnalogParameters reads back its
				// low byte at offset 5.
				short stConfig = (module.getModuleChoice().getIo().getModuleSTConfig().getOpenCircuit()) ? (short)0x1:(short)0x0;
				_usbData.putShort(stConfig);
			}
			// Low voltage diagnostics suppression
			else if( deviceID == 0x801 | deviceID == 0x800 | deviceID == 0x802 ) {
    	        System.out.println("devuser - USBParser: sending the \"Low Voltage Diagnsotics Suppression\" ST param");
    	        String byte0 = "";
    	        if( module.getSuppressLowVoltageDiagnostics() ) {
    	            byte0 = "1" + byte0;
    	        } else {
    	            byte0 = "0" + byte0;                
    	        }
    	        // One byte whose bit 0 holds this module's suppression flag; readAnalogParameters
    	        // reads it back from offset 4.
    	        _usbData.put( (byte) Integer.parseInt(byte0, 2) );
    	    }
			else if(deviceID == 0x720 || deviceID == 0x721 )
			{			    
				// A missing Input, and a missing first InputSTParams, are created in the model
				// itself so that defaults get sent; they stay attached to the module afterwards.
				Input input = module.getModuleChoice().getIo().getInput();
				
				if (input == null)
				{
					input = new Input();
					module.getModuleChoice().getIo().setInput(input);
				}
				if ( module.getModuleChoice().getIo().getInput().getInputSTParamsCount() == 0 )
				{
					InputSTParams param = new InputSTParams();
					module.getModuleChoice().getIo().getInput().addInputSTParams( 0,  param);
				}
				// getChannelOperatingModeSer returns the control byte first and the mode byte
				// second, so offset 4 gets the flow control bits and offset 5 gets the rate, frame
				// and stop bits, which is where the read side looks for them.
				byte[] data = getChannelOperatingModeSer(deviceID, module.getModuleChoice().getIo().getInput().getInputSTParams( 0 ));
				_usbData.put(data[0]);
				_usbData.put(data[1]);
				// Receive buffer threshold as one big-endian word, completing the 8 bytes counted
				// per serial module.
				short bufferThreshold = (short) module.getModuleChoice().getIo().getInput().getInputSTParams( 0 ).getRxBufferThreshold();
				_usbData.putShort(bufferThreshold);
			}
			else if ( deviceID == 0x410 || deviceID == 0x411  || deviceID == 0x00A)
			{	
				// A missing ModuleSTConfig is created in the model, and the activation byte is
				// then built from the new object's flags.
				ModuleSTConfig config = module.getModuleChoice().getIo().getModuleSTConfig();
				if( config == null)
				{
					config = new ModuleSTConfig();
					module.getModuleChoice().getIo().setModuleSTConfig(config);
				}
				// A single activation byte, matching the 5 bytes counted for these modules.
				byte diagnosticsActivationByte = getSTDiagnosticActivationByte(deviceID, config);
				_usbData.put(diagnosticsActivationByte);
			}
			else
			{
				// Get the operational mode of the module if set, else set general mode to 00
				byte mode = 0;
				// The mode byte comes from _opModes keyed by the type number as text, and 0 is
				// sent when no mode is set. A type number missing from the table gives null, and
				// byteValue then throws NullPointerException.
				if( module.getSTModuleOperatingMode() != null )
					mode = _opModes.get ( new Integer( module.getSTModuleOperatingMode().getType() ).toString() ).byteValue();
				_usbData.put ( mode );
				Input in = io.getInput();
				
				if ( in != null )
				{
					int inputCount = in.getNumInputs();					
					// The filter nibble is left out for device 0x301, so bits 7 to 3 of its
					// filter/limit byte stay zero.
					boolean filter = true;
					if ( module.getDeviceId() == 0x301 )
					{
						filter = false;
					}
					// When the model holds no channel parameters, one default InputSTParams per
					// input is added to it before encoding.
					if ( in.getInputSTParamsCount() == 0 )
					{
						for( int k = 0; k < inputCount; k++ )
						{
							in.addInputSTParams(k, new InputSTParams());
						}
					}
					// Encoder modules (0x320, 0x321, 0x322) send only the two mode bytes of their
					// first channel, which are the 2 bytes counted for them in getIoSize.
					if ( module.getDeviceId() == 0x320 )
					{
						InputSTParams inpa = in.getInputSTParams( 0 );					
						byte[] ChannelOpMode = getAbsChannelOperationMode (inpa);						
						_usbData.put (ChannelOpMode[0]);
						_usbData.put (ChannelOpMode[1]);
					}
					else if(module.getDeviceId() == 0x321 | module.getDeviceId() == 0x322)
					{
						InputSTParams inpa = in.getInputSTParams( 0 );
						byte[] ChannelOpMode = getIncChannelOperationMode(inpa);
						_usbData.put (ChannelOpMode[0]);
						_usbData.put (ChannelOpMode[1]);
						inpa.getStatusImport();
					}
					else if (module.getDeviceId() == 0x303)
					{
						for( int k = 0; k < inputCount; k++ )
						{
							InputSTParams inpa = in.getInputSTParams( k );
							byte[] ChannelOpMode = getRTDChannelOperationMode(inpa);
							// The RTD and thermocouple helpers return the configuration byte
							// first, so the two bytes are written swapped and the diagnostic byte
							// goes out first; each channel then adds five words, 12 bytes in all.
							_usbData.put (ChannelOpMode[1]);
							_usbData.put (ChannelOpMode[0]);
							_usbData.putShort ( (short) inpa.getManufacturerScalingOffset());
							_usbData.putShort ( (short) inpa.getManufacturerScalingGainRTD());
							_usbData.putShort ( (short) inpa.getUserScalingOffset());
							_usbData.putShort ( (short) inpa.getUserScalingGain());
							_usbData.putShort ( (short) inpa.getOffsetRegister2Wire());
						}
					}
					else if (module.getDeviceId() == 0x304)
					{
						for( int k = 0; k < inputCount; k++ )
						{
							InputSTParams inpa = in.getInputSTParams( k );
							byte[] ChannelOpMode = getTCChannelOperationMode(inpa);
							_usbData.put (ChannelOpMode[1]);
							_usbData.put (ChannelOpMode[0]);
							_usbData.putShort ( (short) inpa.getManufacturerScalingOffset());
							_usbData.putShort ( (short) inpa.getManufacturerScalingGainRTD());
							_usbData.putShort ( (short) inpa.getUserScalingOffset());
							_usbData.putShort ( (short) inpa.getUserScalingGain());
							// The last word of a thermocouple channel is the constant 256, not a
							// value taken from the parameters.
							_usbData.putShort ( (short) 256);
						}
					}
					else
					{
						// Other analog inputs send two mode bytes and then nine words per channel,
						// 20 bytes each, which matches in.getNumInputs() * 20 in getIoSize.
						for( int j = 0; j < inputCount; j++ )
						{
							InputSTParams inpa = in.getInputSTParams( j );
							byte[] ChannelOpMode = getInputChannelOperationMode(inpa, filter);
							_usbData.put (ChannelOpMode[0]);
							_usbData.put (ChannelOpMode[1]);
							_usbData.putShort((short) inpa.getManufacturerScalingOffset() );
							_usbData.putShort((short)  inpa.getManufacturerScalingGain());
							_usbData.putShort((short)  inpa.getOverrangeLimit());
							_usbData.putShort((short)  inpa.getUnderrangeLimit());
							_usbData.putShort((short)  inpa.getADCHardwarePreset());
							_usbData.putShort((short)  inpa.getUserScalingOffset());
							_usbData.putShort((short)  inpa.getUserScalingGain());
							_usbData.putShort((short)  inpa.getLimitValue1());
							_usbData.putShort((short)  inpa.getLimitValue2());
						}
					}
				}
				else
				{
					// Modules without an Input are treated as output modules, and their channel
					// parameters are defaulted in the model when absent.
					Output out = io.getOutput();
					int outCount = out.getNumOutputs(); 
					if ( out.getOutputSTParamsCount() == 0 )
					{
						for( int k = 0; k < outCount; k++ )
						{
							out.addOutputSTParams(k, new OutputSTParams());
						}
					}
					for( int j = 0; j < outCount; j++ ) // loop for all channels
					{				
						OutputSTParams outpa = out.getOutputSTParams( j );
						byte ChannelOpMode = getOutputChannelOperationMode (outpa);
						// Each output channel is sent as a zero byte, then the mode byte, then six
						// words, 14 bytes per output.
						byte coMode[] = { ChannelOpMode, (byte) 00 };
						
						_usbData.put (coMode[1]);
						_usbData.put (coMode[0]);
			
						
						_usbData.putShort((short)  outpa.getManufacturerScalingOffset());
						_usbData.putShort((short)  outpa.getManufacturerScalingGain());
						_usbData.putShort((short)  outpa.getUserScalingOffset());	
						_usbData.putShort((short)  outpa.getUserScalingGain());
						_usbData.putShort((short)  outpa.getManufacturerSwitchOnValue());
						_usbData.putShort((short)  outpa.getUserSwitchOnValue());				
					}
				}
			}						
		}
		
		// The vector keeps a reference to the buffer's backing array. Later calls allocate a new
		// buffer, so the stored bytes are not overwritten.
		if( stDataVec != null )
			stDataVec.add( _usbData.array() );
		//If new parameters are enabled either directly transmit parameters to device
		if(downloadParams) {
		    // A FirmwareException or InvalidEthernetConnectionException thrown while sending
		    // leaves the method before the warning box is shown.
		    FirmwareManager.getInstance().sendAnalogParameters(_usbData.array());
		}
		
		// The MessageBox is created directly on the main shell, which SWT only allows on the
		// user-interface thread.
		if( displaySuppressDiagnosticsNotSupported ) {
	        MessageBox box = new MessageBox( MainFrame.getInstance().getShell(), SWT.ICON_WARNING );
	        box.setMessage( PilzResourceManager.instance().getResourceString( "MESSAGE_FIRMWARE_INVALID_FOR_LOW_VOLTAGE_DIAGNOSTIC_SUPPRESSION" ) );
	        box.setText( MainController.getDialogTitle() );
	        box.open();
		}
		
		// Returns true whenever no exception was thrown, including when no module block was
		// written.
		return true;
	}
	
	/**
	 * readAnalogParameters
	 * @param unit The KC unit
	 * @return Unit The updated KC unit
	 * @throws FirmwareException
	 */
	public  Unit readAnalogParameters( Unit unit ) throws FirmwareException
	{
		// Decodes each slot's reply back into the unit's model objects; any failure inside the try
		// block surfaces as a FirmwareException.
		try
		{
			// Maps the sum of a default operating mode type number and the received mode byte to
			// the name of an operating mode.
			Hashtable<Integer, String>  opModeByInt = USBParserConstants.setUpParamValuesHashtable();
			int slot;
			boolean displaySuppressDiagnosticsNotSupported = false;
			
			// Walks every module by index, and that index is also the slot requested from the
			// firmware.
			for( int i = 0; i < unit.getModuleCount(); i++ )
			{
				// Offset 4 is the first payload byte; the four bytes before it match the count of
				// the slot and device id words that sendParameters writes ahead of each block.
				int index = 4;				
				Module m = unit.getModule( i );
				
				if ( m.getIsEmbeddedModule() )
				{
					logger.trace( "Checking embedded " + m.getName() + " for st parameters" );
				}			
				
				slot =  i ;
				
				if ( i == 0)
				{
                    // Module 0 carries the head settings: 6 bytes are requested, and offset 4
                    // holds the format/configuration byte, the same position it has in the send
                    // header.
                    byte[] paramArray = FirmwareManager.getInstance().readAnalogParameters(i, 6);
					byte format = paramArray[index++];
					// On PROFINET units or firmware below 18 the byte is a plain format value: 0
					// means INTEL and any other value means MOTOROLA.
					if(Unit.isPROFINETUnit(unit) | unit.getFwVersion() < 18) {
	                    unit.getHeadModule().setOutputFormat( (format == 0x00) ? OutputFormatType.INTEL : OutputFormatType.MOTOROLA);
	                    
	                    String reason = "";
	                    if(Unit.isPROFINETUnit(unit)) {
	                        reason = " head module is: " + unit.getHeadModule().getModule().getName();
	                    } else {
	                        displaySuppressDiagnosticsNotSupported = true;
	                        reason = " firmware is too low: " + unit.getFwVersion();
	                    }
	                    System.out.println("devuser - USBParser: cannot read the low voltage diagnostics suppression: " + reason);
					} else {
	                    // Otherwise bit 1 is the suppression flag and bit 0 is the format, the
	                    // reverse of the combined string built in sendParameters; a byte of 3
	                    // gives suppression on and MOTOROLA. Building the BigInteger from the
	                    // signed byte's text still gives correct low-bit tests for negative bytes,
	                    // because testBit uses two's complement.
	                    BigInteger diagnosticByte = new BigInteger( (new Byte( format ) ).toString() );
	                    m.setSuppressLowVoltageDiagnostics( diagnosticByte.testBit( 1 ) );
    					unit.getHeadModule().setOutputFormat( !diagnosticByte.testBit( 0 )  ? OutputFormatType.INTEL : OutputFormatType.MOTOROLA);
					}
					
				}
				else if (m.getDeviceId() != 0x005 && m.getDeviceId() != 0x006 && m.getDeviceId() != 0x00B )					
				{
	                // Read the low voltage diagnostics for supported modules
	                if( ( m.getDeviceId() == 0x801 | m.getDeviceId() == 0x800 | m.getDeviceId() == 0x802 ) ) {
					    // Suppression is read only for non-PROFINET units at firmware 18 or later,
					    // from bit 0 of offset 4 in a 5-byte reply.
					    if( !Unit.isPROFINETUnit(unit) & unit.getFwVersion() >= 18 ) {
        					byte[] paramArray = FirmwareManager.getInstance().readAnalogParameters(slot, 5);
        					BigInteger diagnosticByte = new BigInteger( (new Byte( paramArray[index] ) ).toString() );
        					m.setSuppressLowVoltageDiagnostics( diagnosticByte.testBit( 0 ) );
					    } else {
				            String reason = "";
				            if(Unit.isPROFINETUnit(unit)) {
				                reason = " head module is: " + unit.getHeadModule().getModule().getName();
				            } else {
				                displaySuppressDiagnosticsNotSupported = true;
				                reason = " firmware is too low: " + unit.getFwVersion();
				            }
			                System.out.println("devuser - USBParser: cannot read the low voltage diagnostics suppression: " + reason);					        
					    }
	                }	    
				    else if (m.getDeviceId() == 0xE00)
					{
                        // Offset 5 is the low byte of the open-circuit word, so 0x01 means
                        // enabled.
                        byte[] paramArray = FirmwareManager.getInstance().readAnalogParameters(slot, 6);
						index++;
						int stConfig = ((int)paramArray[index++]);
						m.getModuleChoice().getIo().getModuleSTConfig().setOpenCircuit((stConfig == 0x01));
					}
					// Modules with a diagnostic activation byte only
					else if (m.getDeviceId() == 0x410 || m.getDeviceId() == 0x411 
							|| m.getDeviceId() == 0x00A)
					{
                        // Activation byte at offset 4: bit 4 is temperature monitoring, bits 0 and
                        // 1 are outputs 0 and 1, and bits 2 and 3 are outputs 2 and 3 except on
                        // 0x410. A missing ModuleSTConfig is created before the flags are set.
                        byte[] paramArray = FirmwareManager.getInstance().readAnalogParameters(slot, getIoSizePerModule(m));
						BigInteger diagnosticByte = new BigInteger( (new Byte( paramArray[index++] ) ).toString() );
						if( m.getModuleChoice().getIo().getModuleSTConfig() == null )
							m.getModuleChoice().getIo().setModuleSTConfig(new ModuleSTConfig());
						m.getModuleChoice().getIo().getModuleSTConfig().setTemperatureMonitoring(diagnosticByte.testBit(4));
						m.getModuleChoice().getIo().getModuleSTConfig().setEnabledDiagnosticsOutput0(diagnosticByte.testBit(0));
						m.getModuleChoice().getIo().getModuleSTConfig().setEnabledDiagnosticsOutput1(diagnosticByte.testBit(1));
						if (m.getDeviceId() != 0x410) 
						{
							m.getModuleChoice().getIo().getModuleSTConfig().setEnabledDiagnosticsOutput2(diagnosticByte.testBit(2));
							m.getModuleChoice().getIo().getModuleSTConfig().setEnabledDiagnosticsOutput3(diagnosticByte.testBit(3));
						} 
					}
					// Serial modules: only serial parameters
					else if (m.getDeviceId() == 0x720 || m.getDeviceId() == 0x721 )
					{
                        byte[] paramArray = FirmwareManager.getInstance().readAnalogParameters(slot, 8);
						// Unsigned values keep the BigIntegers non-negative, so clearing the high
						// bits below leaves only the wanted field; a signed byte with bit 7 set
						// would stay negative after clearBit.
						short[] unsignedArray = convertToUnsigned(paramArray);
						Io io = m.getModuleChoice().getIo();
						Input in = io.getInput();
						InputSTParams p = new InputSTParams();
						// Offset 5 is the mode byte: bit 7 is continuous sending, bit 6 stop bits,
						// bits 5 to 3 data frame and bits 2 to 0 transmission rate. For 0x55 the
						// rate is 5, the frame 2 and the stop bits 1.
						BigInteger channelOperatingModeSerByte0 = new BigInteger((new Short( unsignedArray[5] ) ).toString() ); 
						p.setContinuousSending(channelOperatingModeSerByte0.testBit(7));
						p.setStopBits( (channelOperatingModeSerByte0.testBit(6)) ? 1:0);			
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(7);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(6);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(5);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(4);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(3);
						p.setTransmissionRate(channelOperatingModeSerByte0.intValue());				
						// Re-read from the original value, because the rate step cleared bits 5 to
						// 3; clearing bits 7, 6 and 2 to 0 and shifting right by 3 leaves the data
						// frame.
						channelOperatingModeSerByte0 = new BigInteger((new Short( unsignedArray[5] ) ).toString() );
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(7);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(6);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(2);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(1);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.clearBit(0);
						channelOperatingModeSerByte0 = channelOperatingModeSerByte0.shiftRight(3);
						p.setDataFrame(channelOperatingModeSerByte0.intValue());				
						// Offset 4 holds the flow control bits: bit 0 transmit XON/XOFF, bit 1
						// receive XON/XOFF, bit 2 RTS/CTS on 0x720 and bit 3 duplex on 0x721.
						BigInteger channelOperatingModeSerByte1 = new BigInteger((new Short( unsignedArray[4] ) ).toString() );
						p.setTxXonXoff(channelOperatingModeSerByte1.testBit(0));
						p.setRxXonXoff(channelOperatingModeSerByte1.testBit(1));
						if(m.getDeviceId() == 0x720)
							p.setRTSCTSenabled(channelOperatingModeSerByte1.testBit(2));
						if(m.getDeviceId() == 0x721)
							p.setDuplex( (channelOperatingModeSerByte1.testBit(3)) ? 1:0 );
						// The threshold comes from offsets 6 and 7 read as one word.
						p.setRxBufferThreshold( StandardFileConstants.readWord( paramArray[6] , paramArray[7] ) );					
						// The new parameter object is added when the list is empty and otherwise
						// replaces entry 0.
						if ( in.getInputSTParamsCount() == 0 )
						{
							in.addInputSTParams(0, p);
						}
						else
						{
							in.setInputSTParams(0, p);
						}
					}		
					else
					{
						// Only modules with an Io whose type number is 0 are decoded; other
						// modules are not requested.
						if ( m.getModuleChoice().getIo() != null && m.getModuleChoice().getIo().getType().getType() == 0 )
						{
                            // The reply length comes from getIoSizePerModule, which counts the
                            // same per-channel sizes as getIoSize plus the 5 leading bytes.
                            byte[] paramArray = FirmwareManager.getInstance().readAnalogParameters(slot, getIoSizePerModule(m));
							Io io = m.getModuleChoice().getIo();
							if( io.getInput() != null )
							{															
								Input in = io.getInput();
								// Offset 4 is the mode byte and is skipped; offset 5 holds the
								// data length and offset 6 holds the baud and flag bits.
								if (m.getDeviceId() == 0x320)
								{
									index++;
									BigInteger b2 = new BigInteger ((new Byte (paramArray[index++])).toString());
									BigInteger b1 = new BigInteger ((new Byte (paramArray[index++])).toString());				
									InputSTParams p = new InputSTParams();
									p.setGrayBinaryNumbers( b1.testBit(4) );
									p.setDataFrameFaultDetection( b1.testBit(7));
									b1 = b1.clearBit(7);
									b1 = b1.clearBit(6);
									b1 = b1.clearBit(5);				
									b1 = b1.clearBit(4);
									// Bits 7 to 4 are cleared to leave the baud code, which is 2
									// above the stored value unless it is 0. A code of 3 therefore
									// reads back as 1, undoing getAbsChannelOperationMode.
									int baudRate = ( b1.byteValue() == 0x00 ) ? (int) b1.byteValue() : b1.byteValue() - 2;
									p.setBaudRateInt( baudRate );
									p.setDataLength( b2.byteValue() );
									if ( in.getInputSTParamsCount() == 0 )
									{
										in.addInputSTParams(0, p);
									}
									else
									{
										in.setInputSTParams(0, p);
									}
								} 
								else if (m.getDeviceId() == 0x321 | m.getDeviceId() == 0x322)
								{
									// After the mode byte is skipped, offset 5 is read twice:
									// status import comes from bits 2 and 3 and quadruple
									// evaluation from bits 0 and 1. Offset 6 holds counter mode
									// (bit 0), block low (bit 2) and period measuring (bit 3).
									index++;
									// The same byte holds the quadruple evaluation and the status import
									BigInteger b2Quadruple = new BigInteger ((new Byte (paramArray[index])).toString());
									BigInteger b2Status = new BigInteger ((new Byte (paramArray[index++])).toString());
									BigInteger b1 = new BigInteger ((new Byte (paramArray[index++])).toString());
									String value = Integer.toBinaryString( b2Quadruple.intValue() );
									System.out.print( value + " " );
									value = Integer.toBinaryString( b2Status.intValue() );
									System.out.print( value  + " " );
									value = Integer.toBinaryString( b1.intValue() );
									System.out.println( value  + " " );
									InputSTParams p = new InputSTParams();
									p.setCounterMode( b1.testBit(0) );
									p.setCounterBlockLow( b1.testBit(2) );
									p.setPeriodMeasuring( (b1.testBit(3)) ? 1:0 );
									b2Quadruple = b2Quadruple.clearBit(2);
									b2Quadruple = b2Quadruple.clearBit(3);			
									p.setQuadrupleEvaluation( b2Quadruple.byteValue() );			
									b2Status = b2Status.clearBit(0);
									b2Status = b2Status.clearBit(1);
									// For example, 0x08 stays 0x08 after clearing and shifts to a
									// status import of 2, the value getIncChannelOperationMode
									// encodes as bit 3.
									b2Status = b2Status.shiftRight(2);
									p.setStatusImport( b2Status.byteValue() );
									if ( in.getInputSTParamsCount() == 0 )
									{
										in.addInputSTParams(0, p);
									}
									else
									{
										in.setInputSTParams(0, p);
									}
								} 
								else if (m.getDeviceId() == 0x303)
								{
									// Each RTD channel is 12 bytes: diagnostic byte, configuration
									// byte, then five words.
									index++;
									int numIns = in.getNumInputs();						
									for( int j = 0; j < numIns ; j++ )
									{
										BigInteger b2 = new BigInteger( ( new Byte (paramArray[index++]) ).toString() );
										BigInteger b1 = new BigInteger(  ( new Byte (paramArray[index++]) ).toString() );				
										InputSTParams p = new InputSTParams();
										StringBuffer meteringRange = new StringBuffer();
										// Bits 7 to 4 of the configuration byte give the metering
										// range, most significant first, so 0101 yields 5.
										meteringRange.append( b1.testBit( 7 ) ? "1" : "0" );
										meteringRange.append( b1.testBit( 6 ) ? "1" : "0" );
										meteringRange.append( b1.testBit( 5 ) ? "1" : "0" );
										meteringRange.append( b1.testBit( 4 ) ? "1" : "0" );
										p.setMeteringRange( new BigInteger( meteringRange.toString(), 2 ).intValue() );
										p.setRangeMonitoring( b1.testBit( 3 ) );
										p.setSignPresentation( b1.testBit(2) );
										p.setUserScaling( b1.testBit( 1 ) );
										p.setManufacturerScaling( b1.testBit( 0 ) );
										p.setFilter( b2.testBit(7)  );
										StringBuffer filterValue = new StringBuffer();
										filterValue.append( b2.testBit( 6 ) ? "1" : "0" );
										filterValue.append( b2.testBit( 5 ) ? "1" : "0" );
										filterValue.append( b2.testBit( 4 ) ? "1" : "0" );
										p.setFilterConstantInt( new BigInteger( filterValue.toString(), 2 ).intValue() );
										StringBuffer adcRawValue = new StringBuffer();
										adcRawValue.append( b2.testBit( 3 ) ? "1" : "0" );
										adcRawValue.append( b2.testBit( 2 ) ? "1" : "0" );
										p.setADCRawValue( new BigInteger( adcRawValue.toString(), 2 ).intValue() );
										StringBuffer connType = new StringBuffer();
										connType.append( b2.testBit( 1 ) ? "1" : "0" );
										connType.append( b2.testBit( 0 ) ? "1" : "0" );
										p.setConnectionType( new BigInteger( connType.toString(), 2 ).intValue() );									
										// Java evaluates arguments left to right, so each readWord
										// call takes two consecutive bytes in order and index
										// advances by 2.
										p.setManufacturerScalingOffset(  StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setManufacturerScalingGainRTD( StandardFileConstants.readWord(  paramArray[index++], paramArray[index++] ) );
										p.setUserScalingOffset( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setUserScalingGain( StandardFileConstants.readWord( paramArray[index++],  paramArray[index++]  ) );
										p.setOffsetRegister2Wire( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										// Parameters are appended while the list holds fewer
										// entries than there are inputs, and replaced once it is
										// full.
										if ( in.getInputSTParamsCount() != numIns )
										{
											in.addInputSTParams(j, p);
										}
										else
										{
											in.setInputSTParams(j, p);
										}
									}
								}
								else if (m.getDeviceId() == 0x304)
								{
									// Thermocouple channels share the RTD layout, except that the
									// low bits of the diagnostic byte are underrange allowed (bit
									// 2), reference temperature (bit 1) and wire break (bit 0),
									// and the fifth word is stored as the reference temperature
									// value.
									index++;
									int numIns = in.getNumInputs();						
									for( int j = 0; j < numIns ; j++ )
									{
										BigInteger b2 = new BigInteger( ( new Byte (paramArray[index++]) ).toString() );
										BigInteger b1 = new BigInteger ((new Byte (paramArray[index++])).toString() );				
										InputSTParams p = new InputSTParams();
										StringBuffer meteringRange = new StringBuffer();
										meteringRange.append( b1.testBit( 7 ) ? "1" : "0" );
										meteringRange.append( b1.testBit( 6 ) ? "1" : "0" );
										meteringRange.append( b1.testBit( 5 ) ? "1" : "0" );
										meteringRange.append( b1.testBit( 4 ) ? "1" : "0" );
										p.setMeteringRangeTC ( new BigInteger( meteringRange.toString(), 2 ).intValue() );
										p.setRangeMonitoring( b1.testBit( 3 ) );
										p.setSignPresentation( b1.testBit( 2 ) );
										p.setUserScaling( b1.testBit( 1 ) );
										p.setManufacturerScaling( b1.testBit( 0 ) );
										p.setFilter( b2.testBit( 7 ) );
										StringBuffer filterValue = new StringBuffer();										
										filterValue.append( b2.testBit( 6 ) ? "1" : "0" );
										filterValue.append( b2.testBit( 5 ) ? "1" : "0" );
										filterValue.append( b2.testBit( 4 ) ? "1" : "0" );
										p.setFilterConstantInt( new BigInteger( filterValue.toString(), 2 ).intValue() );
										p.setUnderrangeAllowed( b2.testBit( 2 ) );
										p.setReferenceTempMeasuring( b2.testBit( 1 ) );
										p.setWireBreakDetection( b2.testBit( 0 ) );
										p.setManufacturerScalingOffset(  StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setManufacturerScalingGainRTD( StandardFileConstants.readWord(  paramArray[index++], paramArray[index++] ) );
										p.setUserScalingOffset( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setUserScalingGain( StandardFileConstants.readWord( paramArray[index++],  paramArray[index++]  ) );
										p.setReferenceTemperatureValue( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										if ( in.getInputSTParamsCount() != numIns )
										{
											in.addInputSTParams(j, p);
										}
										else
										{
											in.setInputSTParams(j, p);
										}
									}
								}
								else 
								{
	                                // The mode byte is an offset from the type number of the
	                                // module's default operating mode; a sum with no match in the
	                                // table aborts with a FirmwareException.
	                                OperatingModeType defaultValue = OperatingModeType.valueOf(m.getDefaultSTModuleOperatingMode());
									int opValue = defaultValue.getType() + paramArray[index++];
	
									String opMode =  opModeByInt.get(new Integer(opValue));
	
									if ( opMode  != null)
									{
										m.setSTModuleOperatingMode(OperatingModeType.valueOf(opMode));
									}
									else
									{
										throw new FirmwareException( PCFResourceManager.getArgString( "MESSAGE_FIRMWARE_ERROR_ON_MODULEBUS", new Object[] {MainController.getDialogTitle()} ) );
									}
									
									int numIns = in.getNumInputs();						
									for( int j = 0; j < numIns ; j++ )
									{
										// Each channel is 20 bytes: filter/limit byte,
										// configuration byte, then nine words.
										BigInteger b2 = new BigInteger( ( new Byte (paramArray[index++]) ).toString() );
										BigInteger b1 = new BigInteger(  ( new Byte (paramArray[index++]) ).toString() );
										InputSTParams p = new InputSTParams();
										p.setManufacturerScaling( b1.testBit( 0 ) );
										p.setUserScaling(  b1.testBit( 1 ) );
										p.setSign(  b1.testBit( 2 ) );
										p.setSiemensFormat( b1.testBit( 3 ) );
										p.setOverrangeProtection(  b1.testBit( 4 ) );
										p.setADCRawValueOnly( b1.testBit( 5 ) );
										p.setLimitValue1Enabled( b2.testBit( 0 ) );
										p.setLimitValue2Enabled( b2.testBit( 1 ) );
										p.setLimitDiagnostic( b2.testBit( 2 ) );
										p.setFilter( b2.testBit( 3 ) );									
										// Bits 7 to 4 become a four-digit string, which is looked
										// up in _readFilter to get the filter constant.
										StringBuffer filterValue = new StringBuffer();
										filterValue.append( b2.testBit( 7 ) ? "1" : "0" );
										filterValue.append( b2.testBit( 6 ) ? "1" : "0" );
										filterValue.append( b2.testBit( 5 ) ? "1" : "0" );
										filterValue.append( b2.testBit( 4 ) ? "1" : "0" );
										p.setFilterConstant( _readFilter.get( filterValue.toString() ) );
										p.setManufacturerScalingOffset(  StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setManufacturerScalingGain( StandardFileConstants.readWord(  paramArray[index++], paramArray[index++] ) );
										p.setOverrangeLimit( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setUnderrangeLimit( StandardFileConstants.readWord( paramArray[index++],  paramArray[index++]  ) );
										p.setADCHardwarePreset( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setUserScalingOffset( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setUserScalingGain( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setLimitValue1( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										p.setLimitValue2( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
										if ( in.getInputSTParamsCount() != numIns )
										{
											in.addInputSTParams(j, p);
										}
										else
										{
											in.setInputSTParams(j, p);
										}
									}
								}
							}
							else
							{
								// Output modules start with the same mode offset as input modules,
								// followed by 14 bytes per channel.
								OperatingModeType defaultValue = OperatingModeType.valueOf(m.getDefaultSTModuleOperatingMode());
								int opValue = defaultValue.getType() + paramArray[index++];
								String opMode =  opModeByInt.get(new Integer(opValue));

								if ( opMode  != null)
								{
									m.setSTModuleOperatingMode(OperatingModeType.valueOf(opMode));
								}
								else
								{
									throw new FirmwareException( PCFResourceManager.getArgString( "MESSAGE_FIRMWARE_ERROR_ON_MODULEBUS", new Object[] {MainController.getDialogTitle()} ) );
								}

								Output out = io.getOutput();
								int numOuts = out.getNumOutputs();							
								for( int j = 0; j < numOuts ; j++ )
								{
									OutputSTParams p = new OutputSTParams();
									// The first byte of each channel is the zero byte that
									// sendParameters writes before the mode byte, so it is
									// skipped.
									index++;
									BigInteger b1 = new BigInteger( ( new Byte (paramArray[index++]) ).toString() );
									p.setManufacturerScaling( b1.testBit( 0 ) );
									p.setUserScaling( b1.testBit( 1 ) );
									p.setSign( b1.testBit( 2 ) );
									// Bit 3 selects the switch-on source: set means USER, clear
									// means MANU.
									p.setSwitchOn( ( b1.testBit( 3 ) ) ? USER : MANU );
									p.setAbsoluteValue( b1.testBit( 4 ) );
									p.setDACRawValueOnly( b1.testBit( 5 ) );
									p.setManufacturerScalingOffset(  StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
									p.setManufacturerScalingGain( StandardFileConstants.readWord(  paramArray[index++], paramArray[index++] ) );
									p.setUserScalingOffset( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
									p.setUserScalingGain( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
									p.setManufacturerSwitchOnValue( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
									p.setUserSwitchOnValue( StandardFileConstants.readWord( paramArray[index++], paramArray[index++]  ) );
									if ( out.getOutputSTParamsCount() != numOuts )
										out.addOutputSTParams(j, p);
									else
										out.setOutputSTParams(j,p);						
								}
							}
						}						
					}
				}
				else
				{
					// Reached for wireless modules 0x005, 0x006 and 0x00B, which have no
					// parameters to read.
					logger.trace( "No analog parameters for " + m.getName() + " : Skipping..." );
				}
									
			}
			
			// Tell the user that this KC unit doesn't support low voltage diagnostics suppression
			if( !PilzStateManager.getSoleInstance().getState( "SETUP" ).getState() && displaySuppressDiagnosticsNotSupported  ) {		
		        // The warning appears only outside the SETUP state, and only when a non-PROFINET
		        // unit has firmware below 18. syncExec runs the dialog on the SWT display thread
		        // and waits until it closes.
		        MainFrame.getInstance().getShell().getDisplay().syncExec( new Runnable() {
	                @Override
	                public void run() {
	                    MessageBox box = new MessageBox( MainFrame.getInstance().getShell(), SWT.ICON_WARNING );
	                    box.setMessage( PilzResourceManager.instance().getResourceString( "MESSAGE_FIRMWARE_INVALID_FOR_LOW_VOLTAGE_DIAGNOSTIC_SUPPRESSION" ) );
	                    box.setText( MainController.getDialogTitle() );
	                    box.open();	                        
	                }
		        });
			}

		
		}
		catch(Exception e)
		{
		    // Any failure in the loop, including index errors from a short reply and the
		    // FirmwareExceptions thrown above, is printed and replaced by a new FirmwareException
		    // carrying the module bus message.
		    System.out.println( "==============================================================================="  );
			e.printStackTrace();
		    System.out.println( "==============================================================================="  );
			throw new FirmwareException( PCFResourceManager.getArgString( "MESSAGE_FIRMWARE_ERROR_ON_MODULEBUS", new Object[] {MainController.getDialogTitle()} ) );
		}

		// The same Unit that was passed in is returned, now updated in place.
		return unit;
	}

	/**
	 * @param signedArray the byte array to be converted to an unsigned array
	 * @return the unsigned array.  The value of each entry is the signed value anded with the bit mask 0xFF
	 */	
	public static short[] convertToUnsigned(byte[] signedArray ) 
	{
	   // A null input yields an empty array. Each byte is masked with 0xFF, so -1 becomes 255 and
	   // 0x7F stays 127.
	   if (signedArray == null) 
	   {
		   return new short[0];
	   }
	   short[] unsignedArray = new short[signedArray.length];
	   for (int i = 0; i < signedArray.length; i++) 
	   {
		   unsignedArray[i] = (short) (signedArray[i] & 0xFF);
	   }
	   
	   return unsignedArray;
	}
	
	/**
	 * Method getIOSize.
	 * @param unit The KC Unit that the modules belong
	 * @param moduleCount
	 * @return int
	 */
	private int getIoSize( Unit unit, int moduleCount,int fwVersion )
	{
	
		// Selects the modules to send and returns their channel bytes. The counters are reset here
		// because getOverallParamLength adds to them, but _analogModules is not cleared, so
		// callers must reset it first.
		int ioByteSize = 0;
		_dioxLen = 0;
		_analogModuleCount = 0;
		_serialModuleCount = 0;
        
		// Counts the wireless modules seen so far. Each module's slot over wireless is its slot
		// plus this count, so with a 0x005 module at slot 1 the module at slot 2 gets 3.
		int wirelessInc=0;
		for( int i = 0; i < moduleCount; i++ )
		{
			Module module = unit.getModule( i );

			Io io = module.getModuleChoice().getIo();
			
			module.setSlotOverWireless(module.getSlot() + wirelessInc);
			
			if (module.getDeviceId() == 0x005 || module.getDeviceId() == 0x006 
					|| module.getDeviceId() == 0x00B)
			{
				wirelessInc++;
			}
			// DIX[3/3] Modules may be handled separately
			else if (module.getDeviceId() == 0xE00 &&
						(io.getModuleSTConfig().getOpenCircuit()) )
			{
				// A 0xE00 module is sent only when open-circuit detection is on, and it adds 6
				// bytes to _dioxLen instead of the analog count; with detection off it falls
				// through to the remaining tests.
				_analogModules.add( module );
				_dioxLen += 6;
			}
			else if (module.getDeviceId() == 0x410)
			{
				if ( io.getModuleSTConfig() == null )
					io.setModuleSTConfig(new ModuleSTConfig());
				// For 0x410, having outputs 0 and 1 and temperature monitoring all enabled is the
				// default and nothing is sent; any one of them disabled adds a 5-byte block.
				if ((!io.getModuleSTConfig().getEnabledDiagnosticsOutput0() ||
			     		!io.getModuleSTConfig().getEnabledDiagnosticsOutput1() ||
			     		!io.getModuleSTConfig().getTemperatureMonitoring()) )
				{
					_analogModules.add( module );
					_analogModuleCount++;
				} 
			}
			// Modules with a diagnostic activation byte only
			else if (module.getDeviceId() == 0x411 ||
					 module.getDeviceId() == 0x00A )
			{
				if ( io.getModuleSTConfig() == null )
					io.setModuleSTConfig(new ModuleSTConfig());
				// The same rule with four outputs for 0x411 and 0x00A.
				if ((!io.getModuleSTConfig().getEnabledDiagnosticsOutput0() ||
			     		!io.getModuleSTConfig().getEnabledDiagnosticsOutput1() ||
			     		!io.getModuleSTConfig().getEnabledDiagnosticsOutput2() ||
			     		!io.getModuleSTConfig().getEnabledDiagnosticsOutput3() ||
			     		!io.getModuleSTConfig().getTemperatureMonitoring()) )
				{
					_analogModules.add( module );
					_analogModuleCount++;
				} 
			}
			// Standard values for systems component only serial parameters
			else if (module.getDeviceId() == 0x721 || module.getDeviceId() == 0x720)
			{		
				if(io.getInput().getInputSTParamsCount() > 0 ) {		
					InputSTParams param = io.getInput().getInputSTParams(0);
					// The defaults are rate 5, frame 2, stop bits 0, no continuous sending, no
					// XON/XOFF and threshold 512, plus no RTS/CTS on 0x720 and duplex 0 on 0x721.
					// Any difference schedules an 8-byte block, and a module without parameters is
					// not sent.
					boolean isDefault = ( param.getTransmissionRate() == 5 & param.getDataFrame() == 2 & param.getStopBits() == 0 & !param.getContinuousSending() & !param.getTxXonXoff() & !param.getRxXonXoff() & (param.getRxBufferThreshold() == 512) );
					if( module.getDeviceId() == 0x720 )
						isDefault &= !param.getRTSCTSenabled();
					if( module.getDeviceId() == 0x721 )
						isDefault &= ( param.getDuplex() == 0 );			
		
					if ( !isDefault )
					{
						_analogModules.add(module);
						_serialModuleCount++;
					}
				}
			} 
            // Modules supporting low voltage diagnostics suppression
            else if( ( module.getDeviceId() == 0x801 | module.getDeviceId() == 0x800 | module.getDeviceId() == 0x802 ) ) {
                // Slot 0 is handled through the head module settings
                if(i != 0) {
                    // Added only for PROFINET with firmware 6 or later together with a half-byte
                    // process image or a head device id of 0x228 or 0x206, or for non-PROFINET
                    // units with firmware 18 or later.
                    if(Unit.isPROFINETUnit(unit) && fwVersion >= 6) {
                        short deviceID = unit.getHeadModule().getModule().getDeviceId();
                        if( unit.getIsHalfByteProcessImage() || deviceID == 0x228 || deviceID == 0x206 ) {
                            logger.warn("*** Adding Module:" + module + " to _analogModules for Low Voltage Diagnostic Suppression");
                            _analogModules.add( module );
                            _analogModuleCount++;
                        }
                    } else if(fwVersion >= 18) {
                        _analogModules.add( module );
                        _analogModuleCount++;
                    }
                }
            } else if( io != null && io.getType().getType() == IoType.ANALOG.getType() && !isDefault( module ) ) {
					_analogModuleCount++;
					_analogModules.add(module);
					Input in = io.getInput();
					if( in != null )
					{
						if ( module.getDeviceId() == 0x321 | module.getDeviceId() == 0x322)
						{
							ioByteSize += 2;
						}
						else if (module.getDeviceId() == 0x320)
						{
							ioByteSize += 2;
						}
						else if (module.getDeviceId() == 0x303)
						{
							// RTD and thermocouple modules are counted at a fixed 24 bytes while
							// sendParameters writes 12 per input, so the two agree for two-input
							// modules.
							ioByteSize += 24;
						}
						else if (module.getDeviceId() == 0x304)
						{
							ioByteSize += 24;
						}
						else 
						{
							// 20 bytes per input and 14 per output, matching the channel blocks
							// written in sendParameters.
							ioByteSize += in.getNumInputs() * 20;
						}
					}
					else
					{
						ioByteSize += io.getOutput().getNumOutputs() * 14;
					}
			}
			
		}
		
		return ioByteSize;
	}
	
	/**
	 * Gives the reply length that readAnalogParameters requests: 5 bytes (four leading bytes plus
	 * the mode or activation byte) plus the channel bytes. For example, a four-input generic
	 * analog module needs 5 + 80 = 85.
	 */
	private int getIoSizePerModule(Module module )
	{
	
		int ioByteSize = 5;
		
		// Standard values for modules extracted from st device ids 
		if ( module.getDeviceId() == 0x410 || module.getDeviceId() == 0x411 
				|| module.getDeviceId() == 0x00A )
			ioByteSize = 5;		
		else
		{
			Io io = module.getModuleChoice().getIo();
			
			if ( io != null && io.getType().getType() == IoType.ANALOG.getType() )
			{
				Input in = io.getInput();
				if( in != null )
				{
					if ( module.getDeviceId() == 0x321 | module.getDeviceId() == 0x322)
					{
						ioByteSize += 2;
					}
					else if (module.getDeviceId() == 0x320)
					{
						ioByteSize += 2;
					}
					else if (module.getDeviceId() == 0x303)
					{
						ioByteSize += 24;
					}
					else if (module.getDeviceId() == 0x304)
					{
						ioByteSize += 24;
					}
					else if (module.getDeviceId() == 0x721 || module.getDeviceId() == 0x720)
					{
						ioByteSize += 4;
					}
					else 
					{
						ioByteSize += in.getNumInputs() * 20;
					}
				}
				else
				{
					ioByteSize += io.getOutput().getNumOutputs() * 14;
				}
			}
		}
		return ioByteSize;
	}
	/**
	 * Method getOverallParamLength.
	 * @param unit The KC unit that the modules belong to. 
	 * @return int
	 */
	public int getOverallParamLength( Unit unit,int fwVersion)
	{
		// Total buffer size: 6 header bytes, the channel bytes from getIoSize, 5 per counted
		// module, 6 per 0xE00 module with open-circuit detection and 8 per serial module. One
		// non-default four-input analog module gives 6 + 80 + 5 = 91.
		int byteLen = 6; //Set intial capacity to 6 for 
						 // - Output format
						 // - Output Formating and
						 // - Output Mode
						 // - KC Unit device id
		
		//Obtain the capacity of Dlen (ST data length)
		//Get collected sizes
		_analogModules = new Vector<Module>();
		// getIoSize appends to the list cleared just above and resets the three counters read
		// next, so it must run before them.
		byteLen += getIoSize( unit, unit.getModuleCount(), fwVersion);
		int analogSize =  _analogModuleCount;
		byteLen += analogSize * 5;  
		byteLen += _dioxLen;
		byteLen += _serialModuleCount * 8;
		
		return byteLen;
	}
	
	/**
	 * Packs the output flags into bits 5 to 0: raw DAC, absolute value, USER switch-on, sign, user
	 * scaling, manufacturer scaling. User and manufacturer scaling alone give 0x03.
	 */
	private byte getOutputChannelOperationMode (OutputSTParams param)
	{
		BigInteger ChannelOpMode = new BigInteger ("00");
		if (param.getDACRawValueOnly()) ChannelOpMode = ChannelOpMode.setBit (5);
		if (param.getAbsoluteValue()) ChannelOpMode = ChannelOpMode.setBit (4);
		if (param.getSwitchOn ().equals (USER)) ChannelOpMode = ChannelOpMode.setBit (3);
		if (param.getSign()) ChannelOpMode = ChannelOpMode.setBit (2);
		if (param.getUserScaling()) ChannelOpMode = ChannelOpMode.setBit (1);
		if (param.getManufacturerScaling()) ChannelOpMode = ChannelOpMode.setBit (0);
		return ChannelOpMode.byteValue();
	}
	
	/**
	 * Bit 4 is temperature monitoring, bits 1 and 0 are outputs 1 and 0, and bits 3 and 2 are
	 * outputs 3 and 2 except on 0x410; a 0x411 with everything enabled gives 0x1F.
	 */
	private static byte getSTDiagnosticActivationByte(short deviceID, ModuleSTConfig config)
	{
		BigInteger activationByte = new BigInteger("00");
		if(config.getTemperatureMonitoring())
			activationByte = activationByte.setBit(4);
		if((deviceID != 0x410) && config.getEnabledDiagnosticsOutput3())
			activationByte = activationByte.setBit(3);
		if((deviceID != 0x410) && config.getEnabledDiagnosticsOutput2())
			activationByte = activationByte.setBit(2);
		if(config.getEnabledDiagnosticsOutput1())
			activationByte = activationByte.setBit(1);
		if(config.getEnabledDiagnosticsOutput0())
			activationByte = activationByte.setBit(0);
		
		return activationByte.byteValue();
	}
	
	/**
	 * Returns {control byte, mode byte}. The mode byte holds continuous sending in bit 7, stop
	 * bits in bit 6, data frame in bits 5 to 3 and rate in bits 2 to 0, so frame 2, stop bits 1
	 * and rate 5 give 0x55.
	 */
	public static byte[] getChannelOperatingModeSer(int deviceID, InputSTParams param)
	{
		BigInteger byte0 = new BigInteger ("00");
		if (param.getContinuousSending()) byte0 = byte0.setBit (7);			
		int stopBits = param.getStopBits();
		// Stop bits are forced to 0 for any data frame other than 2.
		if( param.getDataFrame() != 2 )
			stopBits = 0;
		if ( stopBits == 1 )
			byte0 = byte0.setBit( 6);
		// Padding to three digits lines the first digit up with bit 5; a value of 0 sets nothing.
		String dataFrame = Integer.toBinaryString(param.getDataFrame());
		while( dataFrame.length() < 3 )
			dataFrame = "0" + dataFrame; 
	
		if (param.getDataFrame() != 0)
		{
			if( dataFrame.charAt(0) == '1'  )
			 byte0 = byte0.setBit( 5);
			if( dataFrame.charAt(1) == '1'  )
				 byte0 = byte0.setBit( 4);
			if( dataFrame.charAt(2) == '1'  )			
				 byte0 = byte0.setBit( 3);			
		}

		String transmissionRate = Integer.toBinaryString( param.getTransmissionRate() );
		
		while( transmissionRate.length() < 3 )
			transmissionRate = "0" + transmissionRate; 
	
		if (param.getTransmissionRate() != 0)
		{
			if( transmissionRate.charAt(0) == '1'  )
			 byte0 = byte0.setBit( 2);
			if( transmissionRate.charAt(1) == '1'  )
				 byte0 = byte0.setBit( 1);
			if( transmissionRate.charAt(2) == '1'  )			
				 byte0 = byte0.setBit( 0);			
		}
		// Control byte: duplex 1 on 0x721 sets bit 3, RTS/CTS on 0x720 sets bit 2, receive
		// XON/XOFF sets bit 1 and transmit XON/XOFF sets bit 0.
		BigInteger byte1 = new BigInteger ("00");
		if( deviceID == 0x721 && param.getDuplex() == 1 )
			byte1 = byte1.setBit( 3);
		if( deviceID == 0x720 && param.getRTSCTSenabled() ) 
			byte1 = byte1.setBit( 2);
		if( param.getRxXonXoff() )			
			byte1 = byte1.setBit( 1);				
		if( param.getTxXonXoff() ) 
			byte1 = byte1.setBit( 0);
		
		
		byte[] word = {byte1.byteValue(),byte0.byteValue()};		
		return word;
	}
	
	/**
	 * Returns {filter/limit byte, configuration byte}. The configuration byte holds flags in bits
	 * 5 to 0; the other byte holds the filter nibble (bits 7 to 4), the filter flag (bit 3) and
	 * the limit bits (2 to 0).
	 */
	private byte[] getInputChannelOperationMode(InputSTParams param, boolean filter) 
	{
		BigInteger byte1 = new BigInteger ("00");
		BigInteger byte2 = new BigInteger ("00");
		if (param.getADCRawValueOnly()) byte1 = byte1.setBit (5);
		if (param.getOverrangeProtection()) byte1 = byte1.setBit (4);
		if (param.getSiemensFormat()) byte1 = byte1.setBit (3);
		if (param.getSign()) byte1 = byte1.setBit (2);
		if (param.getUserScaling()) byte1 = byte1.setBit (1);
		if (param.getManufacturerScaling()) byte1 = byte1.setBit (0);
		if(filter)
		{
			// The _filter string must have at least four characters; a constant missing from the
			// table gives null and a NullPointerException.
			String bits =   _filter.get( param.getFilterConstant() ) ;			
			if (bits.charAt (0) == '1' ) byte2 = byte2.setBit (7);
			if (bits.charAt (1) == '1' ) byte2 = byte2.setBit (6);
			if (bits.charAt (2) == '1' ) byte2 = byte2.setBit (5);
			if (bits.charAt (3) == '1' ) byte2 = byte2.setBit (4);
			if (param.getFilter()) byte2 = byte2.setBit (3);
		}
		if (param.getLimitDiagnostic ()) byte2 = byte2.setBit (2);
		if (param.getLimitValue2Enabled()) byte2 = byte2.setBit (1);
		if (param.getLimitValue1Enabled()) byte2 = byte2.setBit (0);
		
		byte[] word = {byte2.byteValue(),byte1.byteValue()};
		return word;
	}
	
	/**
	 * Returns {status/quadruple byte, counter byte}. Status import 1 or 2 sets bit 2 or 3,
	 * quadruple evaluation 1 or 2 sets bit 0 or 1, and other values set nothing.
	 */
	private byte[] getIncChannelOperationMode( InputSTParams param ) 
	{
		BigInteger byte1 = new BigInteger ("00");
		BigInteger byte2 = new BigInteger ("00");
	

		if( param.getPeriodMeasuring() == 1 )
			byte1 = byte1.setBit(3);
		
		if (param.getCounterBlockLow()) byte1 = byte1.setBit (2);
		if (param.getCounterMode()) byte1 = byte1.setBit (0);
		
		
		System.out.println( "param.getStatusImport(): " + param.getStatusImport() );
		String si = Integer.toBinaryString(param.getStatusImport());
		
		if( si.equals("1") )
			byte2 = byte2.setBit(2);
		else if ( si.equals("10") )
			byte2 = byte2.setBit(3);
		
		String qe = Integer.toBinaryString( param.getQuadrupleEvaluation() );
		
		if( qe.equals("1") )
			byte2 = byte2.setBit(0);
		else if ( qe.equals("10") )
			byte2 = byte2.setBit(1);
		
			
		
		byte[] word = {byte2.byteValue(),byte1.byteValue()};
		
		System.out.println( Integer.toBinaryString( byte2.intValue()) + " " + Integer.toBinaryString( byte1.intValue()) );
		
		return word;
	}
	
	/**
	 * Returns {configuration byte, diagnostic byte}, which sendParameters writes in reverse order.
	 * Each multi-bit field is written from its binary string, starting at a bit chosen so that the
	 * last digit lands on the field's lowest bit.
	 */
	public  byte[] getRTDChannelOperationMode( InputSTParams param ) 
	{
		BigInteger byte2 = new BigInteger ("00");
		BigInteger byte1 = new BigInteger ("00");
		int index = 0;
		
		String meterRange = Integer.toBinaryString( ( param.getMeteringRange() ) );		
		if( !meterRange.equals("0") )
		{
			// The range goes in bits 7 to 4: for 5 ("101") the start is 7 - (4 - 3) = 6, which
			// sets bits 6 and 4.
			index = 7 - ( 4 - meterRange.length() );
			for( int i = 0; i<meterRange.length(); i++ ) 
			{
				if( meterRange.charAt(i) == '1' )
				{
					byte1 = byte1.setBit( index );
				}
				index--;
			}
		}
		
		if( param.getRangeMonitoring() )
			byte1 = byte1.setBit( 3 );
		if( param.getSignPresentation() )
			byte1 = byte1.setBit( 2 );	
		if( param.getUserScaling() )			
			byte1 = byte1.setBit( 1 );				
		if( param.getManufacturerScaling() ) 
			byte1 = byte1.setBit( 0 );
		
		param.setFilter(false);
		if( param.getFilter() ) 
			byte2 = byte2.setBit( 7 );
		
		// The filter constant goes in bits 6 to 4, the ADC raw value in bits 3 and 2 and the
		// connection type in bits 1 and 0, each placed by the same start-bit rule.
		String filterConst = Integer.toBinaryString(param.getFilterConstantInt());
		
		if( !filterConst.equals("0") )
		{
			index = 6 - ( 3 - filterConst.length() );
			for( int i = 0; i<filterConst.length(); i++ ) 
			{
				if( filterConst.charAt(i) == '1' )
				{
					byte2 = byte2.setBit( index );
				}
				index--;
			}
		}	
			
		String rawValue = Integer.toBinaryString( param.getADCRawValue() );
		if( !rawValue.equals("0") )
		{
			index = 3 - ( 2 - rawValue.length() );
			for( int i = 0; i<rawValue.length(); i++ ) 
			{
				if( rawValue.charAt(i) == '1' )
				{
					byte2 = byte2.setBit( index );
				}
				index--;
			}
		}	
		
		String connectionType = Integer.toBinaryString(param.getConnectionType());
		
		if( !connectionType.equals("0") ) 
		{
			index = 1 - ( 2 - connectionType.length() );
			for( int i = 0; i<connectionType.length(); i++ ) 
			{
				if( connectionType.charAt(i) == '1' )
				{
					byte2 = byte2.setBit( index );
				}
				index--;
			}
		}
		
		byte[] word = {byte1.byteValue(),byte2.byteValue()};
		return word;
	}
	

	/**
	 * Builds the same configuration byte as the RTD helper but with the thermocouple metering
	 * range. The diagnostic byte keeps the filter constant in bits 6 to 4, leaves bit 2 clear, and
	 * holds reference temperature measuring in bit 1 and wire break detection in bit 0.
	 */
	public  byte[] getTCChannelOperationMode( InputSTParams param ) 
	{
		BigInteger byte2 = new BigInteger ("00");
		BigInteger byte1 = new BigInteger ("00");
		int index = 0;
		
		String meterRange = Integer.toBinaryString( ( param.getMeteringRangeTC() ) );
		
		
		if( !meterRange.equals("0") )
		{
			index = 7 - ( 4 - meterRange.length() );
			for( int i = 0; i<meterRange.length(); i++ ) 
			{
				if( meterRange.charAt(i) == '1' )
				{
					byte1 = byte1.setBit( index );
				}
				index--;
			}
		}
		
		if( param.getRangeMonitoring() ) byte1 = byte1.setBit( 3 );
		if( param.getSignPresentation() ) byte1 = byte1.setBit( 2 );	
		if( param.getUserScaling() ) byte1 = byte1.setBit( 1 );
		if( param.getManufacturerScaling() ) byte1 = byte1.setBit( 0 );
		param.setFilter(false);
		if( param.getFilter() ) byte2 = byte2.setBit( 7 );
		
		String filterConst = Integer.toBinaryString(param.getFilterConstantInt());
		
		if( !filterConst.equals("0") )
		{
			index = 6 - ( 3 - filterConst.length() );
			for( int i = 0; i<filterConst.length(); i++ ) 
			{
				if( filterConst.charAt(i) == '1' )
				{
					byte2 = byte2.setBit( index );
				}
				index--;
			}
		}	
		
		byte2 = byte2.clearBit(2);
		
		if(param.getReferenceTempMeasuring()) byte2 = byte2.setBit(1); 
		if(param.getWireBreakDetection()) byte2 = byte2.setBit(0);
		
		byte[] word = {byte1.byteValue(),byte2.byteValue()}; // 1st Byte Config 2nd Byte Diagnostic
		
		return word;
	}	
	
	
	/**
	 * Returns {data length byte, flag/baud byte}: fault detection in bit 7, Gray code in bit 4 and
	 * the baud code in the low bits. A stored baud of 1 becomes code 3 and sets bits 1 and 0,
	 * while 0 stays 0.
	 */
	private byte[] getAbsChannelOperationMode (InputSTParams param)
	{
		BigInteger byte1 = new BigInteger ("00");
		BigInteger byte2 = new BigInteger ("00");

		if( param.getDataFrameFaultDetection() )
			byte1 = byte1.setBit(7);				
		if( param.getGrayBinaryNumbers() ) 
			byte1 = byte1.setBit( 4 );
		
		
		int baudRate = ( param.getBaudRateInt() == 0 ) ? param.getBaudRateInt() : param.getBaudRateInt() + 2;
		String baud = Integer.toBinaryString(baudRate);
		int startBit = baud.length() - 1;
		for( int i = 0; i<baud.length(); i++ ) 
		{
			if( baud.charAt(i) == '1' )
			{
				byte1 = byte1.setBit( startBit - i );
			}
		}
		
		// The data length is placed from bit 0 upward in the first byte.
		String dl = Integer.toBinaryString(param.getDataLength());
		startBit = dl.length() - 1;
		for( int i = 0; i<dl.length(); i++ ) 
		{
			if( dl.charAt(i) == '1' )
			{
				byte2 = byte2.setBit( startBit - i );
			}
		}
		
		byte[] word = {byte2.byteValue(),byte1.byteValue()};
	
		return word;
	}	
	
	/**
	 * Backing array of the last datagram built or reset; _usbData is null until one of those calls
	 * has run.
	 */
	public byte[] getBytes()
	{
		return _usbData.array();
	}

	/**
	 * Sends a two-byte datagram 0xFF 0xFF directly and replaces _usbData with it.
	 */
	public void resetParameters() throws FirmwareException, InvalidEthernetConnectionException 
	{
        _usbData = ByteBuffer.allocate( 2 );
        _usbData.putShort((short)0xFFFF);	
        FirmwareManager.getInstance().sendAnalogParameters(_usbData.array());
	}
	
	/**
	 * True when nothing in the module differs from its defaults, so no block needs to be sent.
	 */
	private boolean isDefault( Module module )
	{
		boolean isDefault = true;		
		// Thermocouple channels are checked against fixed values: manufacturer scaling on with
		// offset 0 and gain 0x00A0, user scaling off with offset 0 and gain 0x100, sign
		// presentation off, range monitoring, reference temperature and wire break on, filter
		// constant 4 and metering range 6. Any mismatch returns false.
		if( module.getDeviceId() == 0x304 )
		{
			Io io = module.getModuleChoice().getIo();		
			if( io.getInput() != null )
			{															
				Input in = io.getInput();
				if( in.getInputSTParamsCount() != 0  )
				{
					for( int i = 0; i<in.getInputSTParamsCount(); i++ )
					{
						InputSTParams isp = in.getInputSTParams(i);
						if( !isp.getManufacturerScaling() ) return false;
						if( isp.getManufacturerScalingOffset() != 0 ) return false;
						if( isp.getManufacturerScalingGainRTD() != 0x00A0 ) return false;
						if( isp.getUserScaling() ) return false;
						if( isp.getUserScalingOffset() != 0x0 ) return false;
						if( isp.getUserScalingGain() != 0x100 ) return false;
						if( isp.getSignPresentation() ) return false;
						if( !isp.getRangeMonitoring() ) return false;
						if( !isp.getReferenceTempMeasuring() ) return false;
						if( isp.getFilterConstantInt() != 4 ) return false;
						if( isp.getMeteringRangeTC() != 6 ) return false;
						if( !isp.getWireBreakDetection() ) return false;						
					}
				}
			}
		}
		else
		{
			// A module without an operating mode counts as default, and a mode other than the
			// default name makes it non-default. With the default mode, each channel is compared
			// with the same index in the _defaultModules template for the module's name.
			if ( module.getSTModuleOperatingMode() != null ) 
			{			
				if( module.getSTModuleOperatingMode().toString().equals(module.getDefaultSTModuleOperatingMode())) 
				{
					Io io = module.getModuleChoice().getIo();		
					if( io.getInput() != null )
					{															
						Input defaultModule = _defaultModules.get( module.getName() ).getModuleChoice().getIo().getInput();
						Input in = io.getInput();
						if( in.getInputSTParamsCount() != 0  )
						{
							for( int i = 0; i<in.getInputSTParamsCount(); i++ )
							{
								InputSTParams isp = in.getInputSTParams(i);
								isDefault = InputSTParams.areEquals(defaultModule.getInputSTParams(i), isp);
								if( !isDefault ) return isDefault;
							}
						}
					}
					else
					{
						Output defaultModule = _defaultModules.get( module.getName() ).getModuleChoice().getIo().getOutput();
						Output out = io.getOutput();
						if( out.getOutputSTParamsCount() != 0 )
						{
							for( int i = 0; i<out.getOutputSTParamsCount(); i++ )
							{
								OutputSTParams osp = out.getOutputSTParams(i);
								isDefault = OutputSTParams.areEquals(defaultModule.getOutputSTParams(i), osp);
								if( !isDefault ) return isDefault;
							}
						}
					}
				}
				else
					isDefault = false;
			}
		}
		// Also true when the module has no channel parameters in its model.
		return isDefault;
	}
}
