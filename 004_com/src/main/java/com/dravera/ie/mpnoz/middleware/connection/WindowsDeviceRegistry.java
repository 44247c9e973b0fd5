package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.io.PortMonitoring.DeviceClassGuid;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.windowsRegistryUtility.WinRegistry;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class is responsible for all the registry key retrieved from
 * windows registry. It provides human friendly name and connection details
 * according to windows os.
 */
public class WindowsDeviceRegistry
{

	private final Logger logger = LoggerFactory.getLogger( WindowsDeviceRegistry.class );

	// vendor id of the device manufacturer
	private static final String VENDOR_ID = "13EB";
	// FTDI product id
	private static final String FTDI_PRODUCT_ID = "00A0";
	// USB product id
	private static final String USB_PRODUCT_ID = "00A1";
	private static final String FRIENDLY_NAME_VALUE = "FriendlyName";
	private static final String DEVICE_DESC_VALUE = "DeviceDesc";
	private static final String CLASS_VALUE = "Class";
	private static final String SERVICES_PATH = "SYSTEM\\CurrentControlSet\\services\\";
	private static final String ENUM_PATH = "SYSTEM\\CurrentControlSet\\Enum\\";
	/**
	 * The FTDI enum key uses upper-case "VID_", a "+" separator and a trailing "+", unlike the USB
	 * key below, which uses "&" and lower-case ids.
	 */
	private static final String FTDI_BUS_PATH = ENUM_PATH + "FTDIBUS\\VID_" + VENDOR_ID + "+PID_" + FTDI_PRODUCT_ID + "+\\";
	private static final String USB_DEVICE_PATH = ENUM_PATH + "USB\\Vid_" + VENDOR_ID.toLowerCase() + "&Pid_" + USB_PRODUCT_ID.toLowerCase() + "\\";
	private static final String CLASS_GUID_VALUE = "ClassGUID";
	private static final String SERVICE_VALUE = "Service";
	private static final String MFG_VALUE = "Mfg";;

	/**
	 * Provides detailed connection for the base module including port to which base
	 * module is attached and type of connection.
	 * 
	 * @param portName
	 * @return DeviceConnection
	 */
	DeviceConnection getDetailsOfPilzBaseModule( String portName )
	{
		// The closing parenthesis stops a port from matching a longer one: "COM1)" is not
		// contained in "Device (COM10)", while a bare "COM1" would be.
		final String searchString = portName + ")";
		final List<String> usbSubKeys = readSubKeys(USB_DEVICE_PATH);
		final List<String> ftdiSubKeys = readSubKeys(FTDI_BUS_PATH);
		// USB instances are searched before FTDI ones, so when both lists hold a matching friendly
		// name, the USB entry wins.
		DeviceConnection deviceConnection = getDetailsFromSubKey(searchString, usbSubKeys, USB_DEVICE_PATH, USB_PRODUCT_ID);
		if( deviceConnection != null )
			return deviceConnection;
		deviceConnection = getDetailsFromSubKey(searchString, ftdiSubKeys, FTDI_BUS_PATH,FTDI_PRODUCT_ID);
		if( deviceConnection != null )
			return deviceConnection;
		// With no registry match, the parenthesis is stripped again, giving back exactly portName,
		// and a connection carrying only the port is returned.
		final String commPort = searchString.substring(0, searchString.indexOf(")"));
		return new DeviceConnection(commPort);
	}

	/**
	 * Extracts Connection details from the registry for all registry keys passed from input.
	 * 
	 * @param searchText
	 * @param subKeys
	 * @param path
	 * @param productID
	 * @return DeviceConnection
	 */
	private DeviceConnection getDetailsFromSubKey(final String searchText,final List<String> subKeys, final String path, final String productID) {
		if (subKeys != null) {
			for (final String subKey : subKeys) {
				if (subKey == null) continue;
				final String name = WinRegistry.readValueData(path + subKey, FRIENDLY_NAME_VALUE);
				if (name != null && name.contains(searchText)) {
					// Cuts searchText at its parenthesis, which recovers the original port name,
					// e.g. "COM3)" becomes "COM3".
					final String commPort = searchText.substring(0, searchText.indexOf(")"));
					final DeviceConnection connection = new DeviceConnection(subKey,productID,VENDOR_ID,
							DeviceClassGuid.GUID_COMPORT.guidString(),ConnectionType2.SERIAL,name);
					connection.setCommPort(commPort);
					return connection;
				}
			}
		}
		return null;
	}

	/**
	 * Extracts Human friendly name from the registry.
	 * 
	 * @param vid
	 * @param pid
	 * @param subKeyName
	 * @return name
	 */
	String getHumanFriendlyName(final String vid, final String pid, final String subKeyName) {
		String name = "";
		// The vid and pid go into both paths exactly as passed; unlike the constants above, no
		// case change is applied.
		final String usbPath = "SYSTEM\\CurrentControlSet\\Enum\\USB\\Vid_" + vid + "&Pid_" + pid + "\\";
		final String ftdiPath = "SYSTEM\\CurrentControlSet\\Enum\\FTDIBUS\\VID_" + vid + "+PID_" + pid + "+\\";
		final List<String> usbSubKeys = readSubKeys(usbPath);
		final List<String> ftdiSubKeys = readSubKeys(ftdiPath);

		final String usbKeyName = getNameFromSubkey(subKeyName, usbPath, usbSubKeys);
		if(!usbKeyName.equals("")){
			name = usbKeyName;
		}

		// The FTDI lookup runs after the USB one, so a non-empty FTDI name replaces a USB name.
		// The result is empty only when neither matches.
		final String ftdiKeyName= getNameFromSubkey(subKeyName, ftdiPath, ftdiSubKeys);
		if(!ftdiKeyName.equals("")){
			name = ftdiKeyName;
		}
		return name;
	}

	/**
	 * Provides the instance id of the given device from the enum key of its service.
	 * 
	 * @param REG_KEY_NAME
	 * @return instance id, or an empty string if none is found
	 */
	public String getInstanceID(final String REG_KEY_NAME )
	{
		final String deviceRegistryPath = ENUM_PATH + REG_KEY_NAME;

		final String serviceName = WinRegistry.readValueData(deviceRegistryPath, "Service" );

		try
		{
			// Under a service's Enum key, each value's data is an instance path. The returned key
			// is the value's name whose data equals REG_KEY_NAME, ignoring case.
			final Map<String, ?> values = WinRegistry.readValues(SERVICES_PATH + serviceName  + "\\Enum");

			for( final String key : values.keySet() ){

				final String value = WinRegistry.readValueData(SERVICES_PATH + serviceName  + "\\Enum", key);
				if (value != null && value.equalsIgnoreCase(REG_KEY_NAME)) {
					return key;
				}
			}
		}
		catch (final IllegalArgumentException e1)
		{
			logger.error( "Error getting huma friendly name for " + REG_KEY_NAME, e1 );
		}
		catch (final IllegalAccessException e1)
		{
			logger.error( "Error getting huma friendly name for " + REG_KEY_NAME, e1 );
		}
		catch (final InvocationTargetException e1)
		{
			logger.error( "Error getting huma friendly name for " + REG_KEY_NAME, e1 );
		}

		return "";
	}

	/**
	 * Extracts Vendor name from the registry.
	 * 
	 * @param REG_KEY_NAME
	 * @return Vendor Name
	 */
	public String getVendorName(final String REG_KEY_NAME)
	{
		final String mfg = WinRegistry.readValueData("SYSTEM\\CurrentControlSet\\Enum\\" + REG_KEY_NAME, MFG_VALUE);
		if(null == mfg) return "";
		// Keeps the text after the last ';'. With no ';', lastIndexOf gives -1, so +1 gives 0 and
		// the whole value is returned.
		return mfg.substring(mfg.lastIndexOf(";")+1);
	}

	/**
	 * Extracts human friendly name from the registry.
	 * 
	 * @param REG_KEY_NAME
	 * @return Human friendly name
	 */
	public String getHumanFriendlyName(final String REG_KEY_NAME )
	{
		// Fallback order is FriendlyName, then the tail of DeviceDesc, then Class. A missing
		// DeviceDesc returns "Unknown Device" without trying Class.
		final String friendlyName = WinRegistry.readValueData(ENUM_PATH + REG_KEY_NAME, FRIENDLY_NAME_VALUE);
		if(null != friendlyName)
			return friendlyName;

		final String desc = WinRegistry.readValueData(ENUM_PATH + REG_KEY_NAME, DEVICE_DESC_VALUE);
		if(null == desc)
			return "Unknown Device";

		// A DeviceDesc ending in ';' leaves an empty tail, which falls through to the Class value.
		final String name = desc.substring(desc.lastIndexOf(";")+1);
		if(!name.isEmpty())
			return name;

		final String classVal = WinRegistry.readValueData(ENUM_PATH + REG_KEY_NAME, CLASS_VALUE);
		if(null != classVal)
			return classVal;

		return "Unknown Device";
	}

	/**
	 * Extracts sub keys for the given key from the registry.
	 * 
	 * @param key
	 * @return sub keys
	 */
	private List<String> readSubKeys(final String key)
	{
		try
		{
			return WinRegistry.readSubKeys(key);
		}
		catch (final IllegalArgumentException e)
		{
			logger.warn( MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e );
		}
		catch (final IllegalAccessException e)
		{
			logger.warn( MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e );
		}
		catch (final InvocationTargetException e)
		{
			logger.warn( MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e );
		}

		// Read failures are logged and turned into an empty list, so callers see "no devices"
		// rather than an exception.
		return new ArrayList<String>();
	}

	/**
	 * Extract sub name from the registry key.
	 * @param searchKeyName
	 * @param keyVal
	 * @param list
	 * @return name
	 */
	private String getNameFromSubkey(final String searchKeyName,final String keyVal,final List<String> list) {
		String name="";
		if (list != null) {
			for (final String key : list) {
				if (key == null) continue;
				final String value = WinRegistry.readValueData(keyVal + key, FRIENDLY_NAME_VALUE);
				// The friendly name is preferred. Otherwise the second ';'-separated part of
				// DeviceDesc is used: "a;b;c" gives "b", not the last part.
				if (value != null && key.equals(searchKeyName)) {
					return value;
				} else if(key.equals(searchKeyName)) {
					final String devicedesc = WinRegistry.readValueData(keyVal + key, DEVICE_DESC_VALUE);
					if(devicedesc == null || !devicedesc.contains(";"))
						return "Unknown Device";
					return devicedesc.split(";", -1)[1];
				}
			}
		}
		// An empty string means no sub key matched searchKeyName.
		return name;
	}

	/**
	 * Extracts communication port from the registry.
	 * @param vid
	 * @param pid
	 * @param searchKeyName
	 * @return port
	 */
	String getCommPort(final String vid, final String pid, final String searchKeyName) {
		final String usbPath = "SYSTEM\\CurrentControlSet\\Enum\\USB\\Vid_" + vid + "&Pid_" + pid + "\\";
		final String ftdiPath = "SYSTEM\\CurrentControlSet\\Enum\\FTDIBUS\\VID_" + vid + "+PID_" + pid + "+\\";
		final List<String> usbSubKeys = readSubKeys(usbPath);
		final List<String> ftdiSubKeys = readSubKeys(ftdiPath);
		// USB instances are checked before FTDI ones. The port comes from the instance's "Device
		// Parameters" subkey, and null is returned when no instance matches.
		if (usbSubKeys != null) {
			for (final String key : usbSubKeys) {
				if (key == null) continue;
				if (key.equals(searchKeyName)) {
					return WinRegistry.readValueData(usbPath + key + "\\Device Parameters", "PortName");
				}
			}
		}
		if (ftdiSubKeys != null) {
			for (final String key : ftdiSubKeys) {
				if (key == null) continue;
				if (key.equals(searchKeyName)) {
					return WinRegistry.readValueData(ftdiPath + key + "\\Device Parameters", "PortName");
				}
			}
		}
		return null;
	}

	/**
	 * Retrieve Class guid from registry for the give key
	 * @param REG_KEY_NAME
	 * @return device class guid
	 */
	public DeviceClassGuid getClassGuid( final String REG_KEY_NAME )
	{
		final String classGuid = WinRegistry.readValueData(ENUM_PATH + REG_KEY_NAME, CLASS_GUID_VALUE);
		return DeviceClassGuid.get(classGuid);
	}

	/**
	 * Extracts port name from registry for the given key.
	 * @param REG_KEY_NAME
	 * @return port name
	 */
	public String getPortName( final String REG_KEY_NAME )
	{
		final String key = ENUM_PATH + REG_KEY_NAME + "\\Device Parameters";
		final String portName = WinRegistry.readValueData(key, "PortName");

		// An empty or missing port name is only logged; it is still returned to the caller,
		// possibly as null.
		if (portName==null || portName.isEmpty())
			logger.warn( "Port Name for registry key=" + REG_KEY_NAME + " is empty");

		return portName;
	}
}
