package com.dravera.ie.pssup.ethernet;

import com.dravera.ie.pssup.profinet.PROFINET_HEAD_TYPE;
import com.dravera.ie.pssup.profinet.ProfinetConstants;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Scanner;

/**
 * A PROFIsafe device connection; natural order is by name ignoring case, then by numeric IP
 * address.
 */
public class Connection implements Comparable<Connection> {

    /** constant: state is valid. */
    public static final int CONNECTION_VALID = 0;

    /** constant: state, order number missing. */
    public static final int ORDER_NUMBER_MISSING = 1;

    /** constant: state, PROFIsafe address is missing. */
    public static final int PROFISAFE_ADDRESS_MISSING = 2;

    /** constant: state, IP address missing. */
    public static final int IP_ADDRESS_MISSING = 3;

    /** constant: state, port number missing. */
    public static final int PORT_NUMBER_MISSING = 4;

	private String _name = "";

	private int _orderNumber = 0;

	private int _profiSafeAddress = 0;

	private String _ipAddress = "";

	/**
	 * Default port; the constructor and setPort accept any value, and isValidConnection rejects
	 * only 0.
	 */
	private int _port = 18080;

	/** variable: needed to identify connection with connection from Step7. */
	private boolean _fromStep7 = false;
	/**
	 * variable: the Step7 device reference number. Only set if the connection
	 * has been loaded from the temporary parameters file. This is required so
	 * that the connection can be located on the STEP 7 network when updating.
	 */
	private String _step7DeviceReference = "";

	/**
	 * Prints the integer with no grouping, so 312040 stays "312040".
	 */
	private static DecimalFormat FORMAT = new DecimalFormat("##0");

	/**
	 * Default constructor.
	 * 
	 */
	public Connection() {
	}

	public Connection(String name, int orderNumber, int profiSafeAddr,
			String ipAddress, int port) {
		_name = name;

		this._orderNumber = orderNumber;

		// Check whether the address is in the valid range
		if ((profiSafeAddr >= 0) && (profiSafeAddr <= 511)) {
			// Valid PROFIsafe address
			_profiSafeAddress = profiSafeAddr;
		} else {
			// Invalid PROFIsafe address - set to 0 (PROFISAFE_ADDRESS_MISSING)
			_profiSafeAddress = 0;
		}
		_ipAddress = ipAddress;

		_port = port;
	}

	/**
	 * Marks whether the connection was loaded from Step7.
	 * 
	 * @param isFromStep7
	 *            true if loaded from Step7
	 */
	public void setFromStep7(boolean isFromStep7) {
		_fromStep7 = isFromStep7;
	}

	/**
	 * Is connection valid. Check the following fields: ordernumber !=0,
	 * profisafe address !=0 (except for ST devices), ipaddress length>0,
	 * port !=0
	 * 
	 * @return result as one of the state constants
	 */
	public int isValidConnection() {
		// Checks run in this order and the first failure is returned, so a connection missing both
		// order number and IP reports ORDER_NUMBER_MISSING.
		if (_orderNumber == 0)
            // Order number is missing
            return ORDER_NUMBER_MISSING;
        else if (!isSTPROFISafeDevice() && _profiSafeAddress == 0)
            // PROFIsafe address is missing
            return PROFISAFE_ADDRESS_MISSING;
        else if (_ipAddress.length() == 0)
            // IP address is missing
            return IP_ADDRESS_MISSING;
        else if (_port == 0)
            // Port number is missing
            return PORT_NUMBER_MISSING;
        else
            // Connection is OK
            return CONNECTION_VALID;
	}

	/**
	 * Columns are name, order number, PROFIsafe address (empty for ST devices), IP address, port.
	 */
	public String[] getInformationAsStringArray() {
		return new String[] {
				_name,
				String.valueOf(FORMAT.format(_orderNumber)),
                isSTPROFISafeDevice() ? "" : String.valueOf(FORMAT.format(_profiSafeAddress)), _ipAddress,
				String.valueOf(_port) };
	}

	/**
	 * Getter.
	 * 
	 * @return String
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Setter.
	 * 
	 * @param name
	 *            set value
	 */
	public void setName(final String name) {
		this._name = name;
	}

	/**
	 * Getter.
	 * 
	 * @return int
	 */
	public int getOrderNumber() {
		return _orderNumber;
	}

	/**
	 * Setter.
	 * 
	 * @param orderNumber
	 *            set value
	 */
	public void setOrderNumber(final int orderNumber) {
		this._orderNumber = orderNumber;
	}

	/**
	 * Getter.
	 * 
	 * @return int
	 */
	public int getPROFISafeAddress() {
		// ST devices report 65534 whatever address is stored.
		return isSTPROFISafeDevice() ? 65534 : _profiSafeAddress;
	}

	/**
	 * Whether the order number belongs to the ST head module (plain or coated).
	 * 
	 * @return true for an ST device
	 */
	public boolean isSTPROFISafeDevice() {
		return  getOrderNumber() == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_ST_HEAD_ARRAY_ID).getPartNumber()
				|| getOrderNumber() == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_ST_HEAD_ARRAY_ID).getPartNumberCoated();
	}

	/**
	 * Setter.
	 * 
	 * @param profiSafeAddr
	 *            set value
	 */
	public void setPROFISafeAddress(final int profiSafeAddr) {
		// Check whether the address is in the valid range
		if ((profiSafeAddr >= 0) && (profiSafeAddr <= 511)) {
			// Valid PROFIsafe address
			_profiSafeAddress = profiSafeAddr;
		} else {
			// Invalid PROFIsafe address - set to 0 (PROFISAFE_ADDRESS_MISSING)
			_profiSafeAddress = 0;
		}
	}

	/**
	 * Getter.
	 * 
	 * @return String
	 */
	public String getIpAddress() {
		return _ipAddress;
	}

	/**
	 * Setter.
	 * 
	 * @param ipAddress
	 *            set value
	 */
	public void setIpAddress(final String ipAddress) {
		this._ipAddress = ipAddress;
	}

	/**
	 * Getter.
	 * 
	 * @return int
	 */
	public int getPort() {
		return _port;
	}

	/**
	 * Setter.
	 * 
	 * @param port
	 *            set value
	 */
	public void setPort(final int port) {
		this._port = port;
	}

	@Override
	public String toString() {
		String string = _name + ": " + _ipAddress + " (";
		boolean nameFound = true;
		// Only the ST head omits the order number in brackets; FS heads append it, and unknown
		// numbers print the bare number.
		if (_orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_ST_HEAD_ARRAY_ID).getPartNumber()) {
			string += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_ST_HEAD_ARRAY_ID).getName();
		}
		else if (_orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_HB_ARRAY_ID).getPartNumber()) {
			string += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_HB_ARRAY_ID).getName() + " ("
					+ _orderNumber + ")";
		} 
		else if (_orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_ARRAY_ID).getPartNumber()) {
			string += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_ARRAY_ID).getName() + " ("
					+ _orderNumber + ")";
		} 
		else if (_orderNumber == ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_o_HEAD_ARRAY_ID).getPartNumber()) {
			string += ProfinetConstants.PROFINET_HEAD_MODULES.get(PROFINET_HEAD_TYPE.PROFINET_FS_o_HEAD_ARRAY_ID).getName() + " ("
					+ _orderNumber + ")";
		} else {
			nameFound = false;
		}
		if (!nameFound) {
			string += _orderNumber;
		}
		string += ")";

		return string;

	}

	/**
	 * variable: Retrieve whether the connection was loaded from the temporary
	 * parameter file.
	 * 
	 * @return true if loaded from TPF file
	 */
	public boolean isStep7Connection() {
		return _fromStep7;
	}

	/**
	 * variable: loaded from the temporary parameters file. This is required so
	 * that the connection can be located on the STEP 7 network when updating.
	 * 
	 * @param step7DeviceReference
	 *            The Step7 device reference number
	 */
	public void setStep7DeviceReference(String step7DeviceReference) {
		if (step7DeviceReference == null) {
			step7DeviceReference = "";
		}
		_step7DeviceReference = step7DeviceReference;
	}

	/**
	 * variable: Return the TPF device reference number stored in the STEP 7
	 * temporary parameters file. The returned string can be an empty string.
	 * 
	 * @return The string
	 */
	public String getStep7DeviceReferenceNumber() {
		return _step7DeviceReference;
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections ignore it; step7 reference and
	 * the Step7 flag are not compared.
	 */
	public boolean equals(Connection connection) {
		// compare "name"
		if ((connection._name == null) & (_name != null)) {
			return false;
		} else if ((connection._name != null) & (_name == null)) {
			return false;
		} else if ((_name != null) && !(connection._name.equals(_name))) {
			return false;
		}
		// compare "orderNumber"
		if (connection._orderNumber != _orderNumber) {
			return false;
		}
		// compare "profiSafeAddress"
		if (connection._profiSafeAddress != _profiSafeAddress) {
			return false;
		}
		// compare "ipAddress"
		if ((connection._ipAddress == null) & (_ipAddress != null)) {
			return false;
		} else if ((connection._ipAddress != null) & (_ipAddress == null)) {
			return false;
		} else if ((_ipAddress != null) && !(connection._ipAddress.equals(_ipAddress))) {
			return false;
		}
		// compare "port"
		if (connection._port != _port) {
			return false;
		}
		return true;

	}

	/**
	 * Each comparator also compares against a string key of the same field, for looking up a
	 * connection by that value.
	 */
	public enum Compare implements Comparator<Connection> {
		ByName {
			@Override
			public int compare(final Connection lhs, final Connection rhs) {
				return lhs._name.compareTo(rhs._name);
			}

			@Override
			public int compare(final Connection item, final String aString) {
				return item._name.compareTo(aString);
			}
		},
		ByIPAddress {
			@Override
			public int compare(final Connection lhs, final Connection rhs) {
				return IPtoNumeric(lhs._ipAddress).compareTo(
						IPtoNumeric(rhs._ipAddress));
			}

			@Override
			public int compare(final Connection item, final String aString) {
				return IPtoNumeric(item._ipAddress).compareTo(
						IPtoNumeric(aString));
			}
		},
		ByDeviceReference {
			@Override
			public int compare(final Connection lhs, final Connection rhs) {
				return lhs._step7DeviceReference.compareTo(rhs._step7DeviceReference);
			}

			@Override
			public int compare(final Connection item, final String aString) {
				return item._step7DeviceReference.compareTo(aString);
			}
		}, ByPartNumber {
			@Override
			public int compare(Connection lhs, Connection rhs) {
				// Subtraction is safe only while order numbers keep the difference within int
				// range.
				return lhs._orderNumber - rhs._orderNumber;
			}

			@Override
			public int compare(Connection item, final String aString) {
				// Throws NumberFormatException when the key is not an integer.
				return item._orderNumber - Integer.parseInt(aString);
			}
		}, ByIPAddressAsString {
			@Override
			public int compare(Connection lhs, Connection rhs) {
				return lhs._ipAddress.compareTo(rhs._ipAddress);
			}
			
			@Override
			public int compare(Connection item, String aString) {
				return item._ipAddress.compareTo(aString);
			}
		};
		
		public abstract int compare(final Connection item,
				final String aString);

		@Override
		public abstract int compare(final Connection lhs, final Connection rhs);
	}

	private static Long IPtoNumeric(final String ip) {
		Scanner sc = new Scanner(ip).useDelimiter("\\.");

		return (sc.nextLong() << 24) + (sc.nextLong() << 16)
				+ (sc.nextLong() << 8) + (sc.nextLong());
	}

	@Override
	public int compareTo(final Connection o) {
		int nameResult = this._name.compareToIgnoreCase(o._name);
		if (nameResult != 0) {
			return nameResult;
		}
		return Compare.ByIPAddress.compare(this, o);
	}
}
