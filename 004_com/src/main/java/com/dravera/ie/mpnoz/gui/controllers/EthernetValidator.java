/*
 * Checks Ethernet settings such as IP addresses, subnet masks, gateways, ports, timeouts, filter
 * ranges and scan replies, and holds the current Ethernet defaults read from PNOZOptions. The
 * validate methods that return ValidationError return null when the input passes. On failure they
 * return an error whose text comes from MPNOZResourceManager, in some cases with the numeric
 * limits filled in through MessageFormat and LocalisationManager. validateConnection and
 * validateScanResult chain several of these checks and reduce them to a boolean, stopping at the
 * first failure. All methods are static; the only shared mutable state is the set of public static
 * DEFAULT_ fields, filled when the class is initialised and again on each refreshEthernetDefaults
 * call.
 */
package com.dravera.ie.mpnoz.gui.controllers;

import com.google.common.base.Joiner;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.scan.ScanResult;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.text.MessageFormat;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Validates all Ethernet configurations.
 */
public class EthernetValidator
{

    /** The Constant logger. */
    private static final Logger logger = LoggerFactory.getLogger( EthernetValidator.class );

    
    /** The Constant IP_SEPERATOR. Used to separate octets in the IP address. */
    private static final String IP_SEPERATOR = ".";  

    /** The Constant MAX_FILTER_RANGE. Determines the maximum range allowed to activate the filter in the scan window.
     */
    private static final int MAX_FILTER_RANGE = 255;

    /** The Constant MIN_FILTER_RANGE. Determines the minimum range allowed to activate the filter in the scan window.
     */
    private static final int MIN_FILTER_RANGE = 2;

    /** Maximum value for a scan port number. */
    public static final int MAX_SCAN_PORT_VALUE = 65535;   

    /** Minimum value for a scan port number. */
    public static final int MIN_SCAN_PORT_VALUE = 0;

    /**
     * END_OF_RESERVED_SCAN_PORT_NUMBERS. 
     * Represents the last number part of the reserved port numbers.
     * All numbers up to and including this one are reserved.
     */
    private static final int END_OF_RESERVED_SCAN_PORT_NUMBERS = 1023;


    /**
     *  The default scan timeout. This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("ethScanTimeout");}
     */
    public static int DEFAULT_SCAN_TIMEOUT;
    
    /**
     *  The default scan port. This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("ethScanPort");}
     */
    public static int DEFAULT_SCAN_PORT;
    
    /**
     *  The default port. This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("ethPort");}
     */
    public static int DEFAULT_PG_PORT;
    
    /**
     *  The default ip address. This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("ethDefaultIP");}
     */
    public static String DEFAULT_IP_ADDRESS;
    
    /**
     *  The default subnet mask. This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("ethSubnet");}
     */
    public static String DEFAULT_SUBNET_MASK;
    
    /**
     *  The default gateway address. This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("ethGateway");}
     */
    public static String DEFAULT_GATEWAY_ADDRESS;
    
    /**
     *  The default online timeout. This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("ethTimeout");}
     */
    public static int DEFAULT_ONLINE_TIMEOUT;
    
    
    /**
     *  The default subnet mask for a device connected in PIT mode. 
     *  This can be changed in application properties 
     *  via {@code PNOZOptions.getInstance().getPreferenceValue("PITModeDefaultSubnetMask");}
     */
    public static String DEFAULT_PIT_MODE_CONNECTED_DEVICE_SUBNET_MASK;
  
    /**
     *  The minimum scan timeout allowed.
     */
    public static final int MIN_SCAN_TIMEOUT_RANGE = 10000;
    
    /**
     *  The maximum scan timeout allowed.
     */
    public static final int MAX_SCAN_TIMEOUT_RANGE = 60000;
     

    /**
     *  The minimum online timeout allowed.
     */
    public static final int MIN_ONLINE_TIMEOUT_RANGE = 700;
    
    
    /**
     *  The maximum online timeout allowed.
     */
    public static final int MAX_ONLINE_TIMEOUT_RANGE = 10000;
    
    /**
     *  The ip address  0.0.0.0. Used in gateway address.
     */
    public static final String IP_ADDRESS_0_0_0_0 = "0.0.0.0";
    
    
    /**
     * Setting of the DHCP flag when DHCP is on.
     */
    public static final boolean DHCP_ON = true;

    
    /**
     * Default setting of the device configuration flag.
     */
    public static final boolean DEFAULT_DEVICE_CONFIG = false;

    

    // Static initializer
    static
    {
        // Runs when the class is first initialised, so the DEFAULT_ fields are filled before other
        // code can read them; an exception thrown from refreshEthernetDefaults here surfaces as an
        // ExceptionInInitializerError and leaves the class unusable.
        refreshEthernetDefaults();
    }


    /** Refreshes all Ethernet defaults. */
    public static void refreshEthernetDefaults()
    {
        // Each numeric preference goes through Integer.parseInt, so a value that is not a plain
        // decimal integer throws NumberFormatException out of this method; fields assigned before
        // that point keep their new values and the later ones keep their old ones.
        DEFAULT_SCAN_TIMEOUT = Integer.parseInt( PNOZOptions.getInstance().getPreferenceValue( "ethScanTimeout" ) );
        DEFAULT_SCAN_PORT = Integer.parseInt( PNOZOptions.getInstance().getPreferenceValue( "ethScanPort" ) );
        DEFAULT_PG_PORT = Integer.parseInt( PNOZOptions.getInstance().getPreferenceValue( "ethPort" ) );
        // String defaults are stored as read; they are not passed through validateIPAddress or
        // validateSubnetMask here.
        DEFAULT_IP_ADDRESS = PNOZOptions.getInstance().getPreferenceValue( "ethDefaultIP" );
        DEFAULT_SUBNET_MASK = PNOZOptions.getInstance().getPreferenceValue( "ethSubnet" );
        DEFAULT_GATEWAY_ADDRESS = PNOZOptions.getInstance().getPreferenceValue( "ethGateway" );
        DEFAULT_ONLINE_TIMEOUT =  Integer.parseInt( PNOZOptions.getInstance().getPreferenceValue( "ethTimeout" ) );
        DEFAULT_PIT_MODE_CONNECTED_DEVICE_SUBNET_MASK = PNOZOptions.getInstance().getPreferenceValue( "PITModeDefaultSubnetMask" );
    }
    
    /**
     * Validate connection.
     * 
     * @param ethernetConnection
     *            the ethernet connection
     * @return true, if successful
     */
    public static boolean validateConnection( EthernetConnection ethernetConnection )
    {
        // The checks below run in a fixed order and return false at the first failure, so only the
        // first problem is logged; a connection with both a bad IP address and a bad timeout
        // produces only the IP warning.
        ValidationError ipAddressValidationError;
        ValidationError portValidationError;
        ValidationError subnetMaskValidationError;
        ValidationError gatewayAddressValidationError;
        ValidationError scannerPortValidationError;
        ValidationError onlineTimeoutValidationError;
                
        if( ( ipAddressValidationError = validateIPAddress( ethernetConnection.getIPAddress() ) ) != null )
        {
            // The reason is only logged at warn level; the caller receives false without the
            // ValidationError.
            logger.warn(  ipAddressValidationError.getErrorMsg() );
            return false;
        }
        
        // The int port is turned back into text so the String-based range check can be reused; on
        // this path its null and empty branches cannot be reached and only the 0..65535 bounds
        // matter. Example: port 70000 logs the port message and returns false.
        if( ( portValidationError = validateIpPortWithinRange( Integer.toString( ethernetConnection.getPort() ) ) ) != null )
        {
            logger.warn(  portValidationError.getErrorMsg() );
            return false;
        }
        
        // The subnet must pass both the octet ranges and the contiguous-bit test in
        // validateSubnetMask.
        if( ( subnetMaskValidationError = validateSubnetMask( ethernetConnection.getSubnet() ) ) != null )
        {
            logger.warn(  subnetMaskValidationError.getErrorMsg() );
            return false;
        }
        
        // Only the gateway's own format is checked here; whether it fits the IP address and mask
        // (validateGatewayAgainstIpAndSubnet) is not part of this method.
        if( ( gatewayAddressValidationError = validateGatewayAddress( ethernetConnection.getGateway() ) ) != null )
        {
            logger.warn(  gatewayAddressValidationError.getErrorMsg() );
            return false;
        }

        // Scanner port is checked only against 0..65535; the reserved-port rule of
        // validateScannerPortIsNotReserved is not applied here.
        if( ( scannerPortValidationError = validateScannerPortWithinRange(  Integer.toString( ethernetConnection.getScannerPort() ) ) ) != null )
        {
            logger.warn(  scannerPortValidationError.getErrorMsg() );
            return false;
        }
        
        // The timeout must lie within 700..10000 inclusive, so a stored value of 500 fails here
        // after all earlier checks passed.
        if( ( onlineTimeoutValidationError = validateOnlineTimeoutValue( Integer.toString( ethernetConnection.getTimeout() ) ) ) != null )
        {
            logger.warn( onlineTimeoutValidationError.getErrorMsg() );
            return false;
        }
      
        // Reached only when all six checks returned null.
        return true;
    }


    /**
     * Validate IP address.
     * 
     * @param ipAddress
     *            the IP address
     * @return the validation error
     */
    public static ValidationError validateIPAddress( String ipAddress )
    {
        
        // These local limits also feed the message arguments below, so the text shown matches what
        // is enforced.
        final int MAX_NUMBER_OF_OCTETS = 4;
        final int MIN_OCTET_VALUE = 0;
        final int MAX_OCTET_VALUE = 255;
        
        // The message is built before any check, even when the address turns out valid; its three
        // arguments are 4, 0 and 255 as localised number strings.
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "SCAN_NETWORK_INVALID_IP_ADDRESS" ) );
        Object[] errorOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_NUMBER_OF_OCTETS, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_OCTET_VALUE, 0, 0),
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_OCTET_VALUE, 0, 0)};
        String FORMAT_ERROR = msgFormat.format( errorOptions );

        // Null is reported as the format error rather than thrown.
        if( ipAddress == null )
        {
            return new ValidationError( FORMAT_ERROR );
        }

        String[] octets = ipAddress.split( "\\" + IP_SEPERATOR );
        // Check for 4 octets
        if( octets.length != MAX_NUMBER_OF_OCTETS )
        {
            return new ValidationError( FORMAT_ERROR );
        }

        // Validation of the octets.
        for( String octet : octets )
        {
            // Consecutive dots, as in "10..0.1", still give four parts but one of them is empty,
            // which is rejected here before parsing.
            if( octet.equals( "" ) )
            {
                return new ValidationError( FORMAT_ERROR );   
            }
            
            try
            {
                // Octets are parsed as decimal, so "010" counts as 10; values such as 300 or -1
                // parse but fail the 0..255 range.
                int ipNumber = Integer.parseInt( octet );
                if( ipNumber < MIN_OCTET_VALUE || ipNumber > MAX_OCTET_VALUE )
                {
                    return new ValidationError( FORMAT_ERROR );
                }
                
                
            }catch( NumberFormatException exception ){
                // Non-numeric text such as "1a" is logged with its stack trace under the
                // EXCEPTION_STACKTRACE marker and becomes the same format error, so callers never
                // see the exception.
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( FORMAT_ERROR ); 
            }
        }

        // Null means valid; callers test for null rather than a success flag.
        return null; // No error
    }
    
    /**
     * Validate IP address for unicast (last octet from 1 to 254).
     * 
     * @param ipAddress
     *            the IP address
     * @return the validation error
     */
    public static ValidationError validateIPForUnicast( String ipAddress )
    {
        
        // Same structure as validateIPAddress, but the fourth octet is limited to 1..254, so a
        // host address cannot end in 0 or 255.
        final int MAX_NUMBER_OF_OCTETS = 4;
        final int MIN_OCTET_VALUE = 0;
        final int MAX_OCTET_VALUE = 255;
        final int MIN_LAST_OCTET_VALUE = 1;
        final int MAX_LAST_OCTET_VALUE = 254;
        
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "SCAN_NETWORK_INVALID_IP_ADDRESS_254" ) );
        // Eight arguments: the 0..255 pair repeated for the first three octets, then 1..254 for
        // the last, in the order the message placeholders use them.
        Object[] errorOptions = {  LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_OCTET_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_OCTET_VALUE, 0, 0),
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_OCTET_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_OCTET_VALUE, 0, 0),
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_OCTET_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_OCTET_VALUE, 0, 0),     
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_LAST_OCTET_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_LAST_OCTET_VALUE, 0, 0),};
        String FORMAT_ERROR = msgFormat.format( errorOptions );

        if( ipAddress == null )
        {
            return new ValidationError( FORMAT_ERROR );
        }

        String[] octets = ipAddress.split( "\\" + IP_SEPERATOR );
        // Check for 4 octets
        if( octets.length != MAX_NUMBER_OF_OCTETS )
        {
            return new ValidationError( FORMAT_ERROR );
        }

        // Validation of the octets.
        for( int i = 0; i < octets.length; i++  )
        {
            String octet = octets[i];

            int ipNumber;
           
            if( i == 3 )
            {
                if( octet.equals( "" ) )
                {
                    return new ValidationError( FORMAT_ERROR );   
                }
                try
                {
                     ipNumber = Integer.parseInt( octet );
                     if( ipNumber < MIN_LAST_OCTET_VALUE || ipNumber > MAX_LAST_OCTET_VALUE )
                     {
                         return new ValidationError( FORMAT_ERROR );
                     }
                  
                }catch( NumberFormatException exception ){
                    logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                    return new ValidationError( FORMAT_ERROR ); 
                } 
            }
            
            else
            {
                // The first three octets get the ordinary 0..255 rule, the same as in
                // validateIPAddress.
                if( octet.equals( "" ) )
                {
                    return new ValidationError( FORMAT_ERROR );
                }
                
                try
                {

                     ipNumber = Integer.parseInt( octet );

                     if( ipNumber < MIN_OCTET_VALUE || ipNumber > MAX_OCTET_VALUE )
                     {
                         return new ValidationError( FORMAT_ERROR );
                     }
                }catch( NumberFormatException exception ){
                    logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                    return new ValidationError( FORMAT_ERROR ); 
                }
            }
                
        }

        

        return null; // No error
    }
    

    /**
     * Validate subnet mask.
     * 
     * @param subnetMask
     *            the subnet mask
     * @return the validation error
     */
    public static ValidationError validateSubnetMask( String subnetMask )
    {

        // Matches first three octets of the subnet pattern xxx.xxx.xxx (where xxx can be anything from 000 to 255).
        final int MAX_NUMBER_OF_OCTETS = 4;
        final int MIN_OCTET_VALUE = 0;
        final int MAX_OCTET_VALUE = 255;
        final int MAX_ALLOWED_LAST_OCTET_VALUE = 252;

         
        // Every failure in this method returns the same ETHERNET_INVALID_SUBNET_MASK text, except
        // a non-contiguous mask, which gets its own message.
        if( subnetMask == null )
        {
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
        }

        String[] octets = subnetMask.split( "\\" + IP_SEPERATOR );

        if( octets.length != MAX_NUMBER_OF_OCTETS )
        {
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
        }

        // Only indexes 0..2 are range-checked in this loop; index 3 gets the tighter 0..252 rule
        // below, and the length check above guarantees octets[3] exists.
        for( int i = 0; i < 3; i++ )
        {
            String octet = octets[i];

            if( octet.equals( "" ) )
            {
                return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );  
            }
            
            try
            {
                int ipNumber = Integer.parseInt( octet );
                if( ipNumber < MIN_OCTET_VALUE || ipNumber > MAX_OCTET_VALUE )
                {
                    return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
                }
                
            }catch( NumberFormatException exception ){
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
            }
        }

        // Check last octet is within 0 to 252.
        String octet = octets[3];
        if( octet.equals( "" ) )
        {
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
        }
        try
        {
            int ipNumber = Integer.parseInt( octet );
            if( ipNumber < MIN_OCTET_VALUE || ipNumber > MAX_ALLOWED_LAST_OCTET_VALUE)
            {
                return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
            }
        }catch( NumberFormatException exception ){
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
        } 
        
        // Start validation of subnet mask bits.
        byte oct1 = (byte) Integer.parseInt( octets[0] );
        // All four strings already parsed without error above, so these repeated parseInt calls
        // cannot throw; casting to byte keeps the low eight bits, so 255 becomes -1 but the bit
        // pattern tested below is unchanged.
        byte oct2 = (byte) Integer.parseInt( octets[1] );
        byte oct3 = (byte) Integer.parseInt( octets[2] );
        byte oct4 = (byte) Integer.parseInt( octets[3] );
        
        // First bit of the most significant octet must be set.
        if( !ByteStreamUtils.isBitSet( oct1, (byte) 7 ) )
        {
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SUBNET_MASK" ) );
        }
        
        // Subnet mask must be a contiguous set of bits (starting from the most significant bit working towards least significant bit of all 4 octets).
        boolean disAllowBitSet = false;

        // The flag turns true at the first clear bit and is never reset, and it carries over into
        // the three loops that follow; from then on any set bit, in this octet or a later one, is
        // a gap in the mask.
        for( int i = 7; i >= 0; i-- )
        {
            if( !ByteStreamUtils.isBitSet( oct1, (byte) i ) )
            {
                disAllowBitSet = true;
            }

            if( disAllowBitSet == true )
            {
                if( ByteStreamUtils.isBitSet( oct1, (byte) i ) )
                {
                    // Example: a first octet of 208 (binary 11010000) clears bit 5 and then has
                    // bit 4 set, so it fails here even though 208 is within range.
                    return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_ERROR_SUBNET_MASK_MUST_BE_CONTIGUOUS" ) );
                }
            }
        }
        
        // The second octet continues from the flag state left by the first; after a first octet of
        // 255 the flag is still false.
        for( int i = 7; i >= 0; i-- )
        {
            if( !ByteStreamUtils.isBitSet( oct2, (byte) i ) )
            {
                disAllowBitSet = true;
            }

            if( disAllowBitSet == true )
            {
                if( ByteStreamUtils.isBitSet( oct2, (byte) i ) )
                {
                    return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_ERROR_SUBNET_MASK_MUST_BE_CONTIGUOUS" ) );
                }
            }
        }
        
        for( int i = 7; i >= 0; i-- )
        {
            if( !ByteStreamUtils.isBitSet( oct3, (byte) i ) )
            {
                disAllowBitSet = true;
            }

            if( disAllowBitSet == true )
            {
                if( ByteStreamUtils.isBitSet( oct3, (byte) i ) )
                {
                    return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_ERROR_SUBNET_MASK_MUST_BE_CONTIGUOUS" ) );
                }
            }
        }

        for( int i = 7; i >= 0; i-- )
        {
            if( !ByteStreamUtils.isBitSet( oct4, (byte) i ) )
            {
                disAllowBitSet = true;
            }

            if( disAllowBitSet == true )
            {
                if( ByteStreamUtils.isBitSet( oct4, (byte) i ) )
                {
                    return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_ERROR_SUBNET_MASK_MUST_BE_CONTIGUOUS" ) );
                }
            }
        }


        // Reached only for masks made of leading ones then zeros, whose first octet is at least
        // 128 and whose last octet is at most 252.
        return null; // No error
    }

    /**
     * Validate scanner port is within range.
     * 
     * @param scanPort
     *            the scan port
     * @return the validation error
     */
    public static ValidationError validateScannerPortWithinRange( String scanPort )
    {
        // The message arguments are the port bounds 0 and 65535; the same text is used for every
        // failure of this method.
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "SCAN_NETWORK_INVALID_SCAN_PORT_NUMBER" ) );
        Object[] errorOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_SCAN_PORT_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_SCAN_PORT_VALUE, 0, 0)};
        
        String FORMAT_ERROR = msgFormat.format( errorOptions );
        
        // Null and empty input are reported as errors here, unlike
        // validateScannerPortIsNotReserved, which needs a non-null string.
        if( scanPort != null && ! scanPort.equals( "" ) )
        {
            try
            {
                int spNumber = Integer.parseInt( scanPort );
              
                // Bounds are inclusive: 0 and 65535 pass, -1 and 65536 fail. Text that overflows
                // int, such as "99999999999", throws NumberFormatException and is reported the
                // same way.
                if( spNumber < MIN_SCAN_PORT_VALUE ||   spNumber > MAX_SCAN_PORT_VALUE )
                {
                    return new ValidationError( FORMAT_ERROR );
                }
            }catch( NumberFormatException exception ){
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( FORMAT_ERROR );  
            }
        }
        else
        {
            return new ValidationError( FORMAT_ERROR );  
        }

        return null; // No error
    }
    
    /**
     * Validate ip port is within range.
     * 
     * @param ipPort
     *            the IP port
     * @return the validation error
     */
    public static ValidationError validateIpPortWithinRange( String ipPort )
    {
        // Same logic as validateScannerPortWithinRange, reusing the scan port bounds 0..65535, but
        // with the ETHERNET_INVALID_IP_PORT_NUMBER message.
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_IP_PORT_NUMBER" ) );
        Object[] errorOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_SCAN_PORT_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_SCAN_PORT_VALUE, 0, 0)};
        
        String FORMAT_ERROR = msgFormat.format( errorOptions );
        
        if( ipPort != null && ! ipPort.equals( "" ) )
        {
            try
            {
                int ipPortNumber = Integer.parseInt( ipPort );
              
                if( ipPortNumber < MIN_SCAN_PORT_VALUE ||   ipPortNumber > MAX_SCAN_PORT_VALUE )
                {
                    return new ValidationError( FORMAT_ERROR );
                }
            }catch( NumberFormatException exception ){
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( FORMAT_ERROR );  
            }
        }
        else
        {
            return new ValidationError( FORMAT_ERROR );  
        }

        return null; // No error
    }
    

    /**
     * Validate given scanner port is not reserved.
     * 
     * @param scanPort
     *            the scan port
     * @return the validation error
     */
    public static ValidationError validateScannerPortIsNotReserved( String scanPort )
    {
        // The format message covers empty or non-numeric input; the reserved-port case below
        // builds a separate warning text instead.
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "SCAN_NETWORK_INVALID_SCAN_PORT_NUMBER" ) );
        Object[] errorOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_SCAN_PORT_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_SCAN_PORT_VALUE, 0, 0)};
        
        String FORMAT_ERROR = msgFormat.format( errorOptions );
        
        // scanPort must not be null: equals is called on it directly, so null throws
        // NullPointerException rather than returning an error.
        if( scanPort.equals( "" ) )
        {
            return new ValidationError( FORMAT_ERROR );
        }

        try
        {
            int scanPortNumber = Integer.parseInt( scanPort );

                // Only 0..1023 counts as reserved. Any other parsed value returns null here,
                // including negative numbers and values above 65535, so the range check is a
                // separate call.
                if(  scanPortNumber <= END_OF_RESERVED_SCAN_PORT_NUMBERS && scanPortNumber >= MIN_SCAN_PORT_VALUE )
                {
                
                    msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "SCAN_NETWORK_WARNING_SCAN_PORT_NUMBER_RESERVED" ) );
                    // The warning's single argument is 1024, the first port past the reserved
                    // band.
                    Object[] warningOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(END_OF_RESERVED_SCAN_PORT_NUMBERS + 1, 0, 0)};
                    String RESERVED_ERROR = msgFormat.format( warningOptions );
                    return new ValidationError( RESERVED_ERROR );
                }
        }catch( NumberFormatException exception ){
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
            return  new ValidationError( FORMAT_ERROR );
                        
        }
          
        return null; // No error
    }
    
    /**
     * Validate given ip port is not reserved.
     * 
     * @param ipPort
     *            the IP port
     * @return the validation error
     */
    public static ValidationError validateIpPortIsNotReserved( String ipPort )
    {
        // Mirrors validateScannerPortIsNotReserved for the IP port: same 0..1023 reserved band,
        // same non-null requirement and warning argument 1024, but with ETHERNET_ message keys.
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_IP_PORT_NUMBER" ) );
        Object[] errorOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_SCAN_PORT_VALUE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_SCAN_PORT_VALUE, 0, 0)};
        
        String FORMAT_ERROR = msgFormat.format( errorOptions );
        
        if( ipPort.equals( "" ) )
        {
            return new ValidationError( FORMAT_ERROR );
        }

        try
        {
            int ipPortNumber = Integer.parseInt( ipPort );

                if(  ipPortNumber <= END_OF_RESERVED_SCAN_PORT_NUMBERS && ipPortNumber >= MIN_SCAN_PORT_VALUE )
                {
                
                    msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "ETHERNET_WARNING_IP_PORT_NUMBER_RESERVED" ) );
                    Object[] warningOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(END_OF_RESERVED_SCAN_PORT_NUMBERS + 1, 0, 0)};
                    String RESERVED_ERROR = msgFormat.format( warningOptions );
                    return new ValidationError( RESERVED_ERROR );
                }
        }catch( NumberFormatException exception ){
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
            return  new ValidationError( FORMAT_ERROR );
                        
        }
          
        return null; // No error
    }

    /**
     * Validate filter range.
     * 
     * @param filterRange
     *            the filter range
     * @return the validation error
     */
    public static ValidationError validateFilterRange( String filterRange )
    {
        // The filter range accepts 2..255 inclusive; null, empty, non-numeric or out-of-range text
        // all yield the same message.
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "SCAN_NETWORK_INVALID_FILTER_RANGE" ) );
        Object[] errorOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(MIN_FILTER_RANGE, 0, 0), 
                                    LocalisationManager.getInstance().formatValueWithDecimalPlaces(MAX_FILTER_RANGE, 0, 0)};
        
        String FORMAT_ERROR = msgFormat.format( errorOptions );
        if( filterRange != null && !filterRange.equals( "" ) )
        {
            try{
                int lastOctetRange = Integer.parseInt( filterRange );
                // Example: "1" fails the lower bound of 2, "255" passes and "256" fails.
                if( lastOctetRange < MIN_FILTER_RANGE || lastOctetRange > MAX_FILTER_RANGE )
                {
                    return new ValidationError( FORMAT_ERROR );
                }
            }catch( NumberFormatException exception ){
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( FORMAT_ERROR );
            }
            
        }else{
            return new ValidationError( FORMAT_ERROR );
        }

        return null; // No error
    }

    /**
     * Format an IP address by its octets.
     * 
     * @param ipAddress
     *            the IP address to format
     * @return String the formatted IPAddress
     */
    public static String formatIpAddress( String[] ipAddress )
    {
        // Guava's Joiner with skipNulls drops null elements instead of writing "null", so {"192",
        // null, "0", "1"} becomes "192.0.1", which then fails the four-octet check in
        // validateIPAddress.
        return Joiner.on( IP_SEPERATOR ).skipNulls().join( Arrays.asList( ipAddress ) );
    }
    

    /**
     * Validate the given IP address
     * 
     * @param ipAddress
     *            the IP address
     * @return the validation error
     */
    public static ValidationError validateIPAddress( String[] ipAddress )
    {
        // Validation runs on the joined text, so the rules are exactly those of the String
        // overload; an element that itself contains dots is split again by that check.
        return validateIPAddress( formatIpAddress( ipAddress ) );
    }

    /**
     * Validate online timeout value.
     * 
     * @param onlineTimeout
     *            the online timeout
     * @return the validation error
     */
    public static ValidationError validateOnlineTimeoutValue( String onlineTimeout )
    {
        // The message arguments are 700 and 10000, the same bounds enforced below.
        MessageFormat msgFormat = new MessageFormat( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_ONLINE_TIMEOUT_VALUE" ) );
        Object[] errorOptions = { LocalisationManager.getInstance().formatValueWithDecimalPlaces( MIN_ONLINE_TIMEOUT_RANGE, 0, 0 ), 
        		                  LocalisationManager.getInstance().formatValueWithDecimalPlaces( MAX_ONLINE_TIMEOUT_RANGE, 0, 0 )};
        
        String FORMAT_ERROR = msgFormat.format( errorOptions );
        
        if( onlineTimeout != null && !onlineTimeout.equals( "" ) )
        {
            try
            {
                int onlineTimeoutNumber = Integer.parseInt( onlineTimeout );
              
                // Example: "700" and "10000" pass, while "699" and "10001" fail.
                if( onlineTimeoutNumber <  MIN_ONLINE_TIMEOUT_RANGE ||   onlineTimeoutNumber > MAX_ONLINE_TIMEOUT_RANGE )
                {
                    return new ValidationError( FORMAT_ERROR );
                }
            }catch( NumberFormatException exception ){
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( FORMAT_ERROR );
            }
        }else{
            return new ValidationError( FORMAT_ERROR );
        }
        return null; // No error
    }
    
    
  
     
    /**
     * Validate the scan result configuration to ensure it contains a valid Pilz Ethernet configuration.
     * @param scanResult - the scan result configuration from the Ethernet scan.
     * @return true - the sender is a PNOZMULTI Pilz device with a valid IP address and IP port.
     *         False - otherwise.
     */
    public static boolean validateScanResult(ScanResult scanResult )
    {
        // scanResult itself must be non-null; only its sender group and sub-group are
        // null-checked, and each nested branch returns false at the first mismatch.
        if( scanResult.getSenderGroup() == null ) 
        {
                return false;
        }
        else
        {
            // Group and sub-group are compared with equalsIgnoreCase against fixed strings, so
            // letter case in the reply does not matter.
            if (!scanResult.getSenderGroup().equalsIgnoreCase("PILZDEVICE"))
            {  
            	return false;
            }
            else
            {     
                if (scanResult.getSenderSubGroup() == null) 
                	return false;
                else
                {
                    if (!scanResult.getSenderSubGroup().equalsIgnoreCase("PNOZMULTI"))
                    	return false;
                    else
                    {
                        // The reply's address must pass validateIPAddress (four octets of 0..255),
                        // not the stricter unicast rule.
                        if(validateIPAddress( scanResult.getIpAddress() ) != null )  
                        {      
                            return false;
                        }
                        else
                        {
                        	// The port must be within 0..65535; the reserved-port rule is not
                        	// applied to scan replies.
                        	if( validateIpPortWithinRange( Integer.toString(scanResult.getIpPort() ) ) != null )
                        	{
                        		return false;
                        	}
                       	}                      	
                    } 
                }
            }
        }
        // Reached only when group, sub-group, IP address and port all passed.
        return true;                   
    }

    /**
     * Validate gateway address.
     * 
     * @param gatewayAddress
     *            the gateway address
     * @return the validation error
     */
    public static ValidationError validateGatewayAddress( String gatewayAddress )
    {
        final int MAX_NUMBER_OF_OCTETS = 4;
        final int MIN_OCTET_VALUE = 0;
        final int MAX_OCTET_VALUE = 255;

        if( gatewayAddress == null )
        {
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_GATEWAY_ADDRESS" ) );
        }

        // A gateway of all zeros is accepted.
        if( gatewayAddress.equals( IP_ADDRESS_0_0_0_0 ) )
        {
            return null;
        }

        // After the shortcut the rules match validateIPAddress, but every failure returns the
        // fixed ETHERNET_INVALID_GATEWAY_ADDRESS text without arguments.
        String[] octets = gatewayAddress.split( "\\" + IP_SEPERATOR );
        // Check for 4 octets
        if( octets.length != MAX_NUMBER_OF_OCTETS )
        {
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_GATEWAY_ADDRESS" ) );
        }

        // Validation of the octets.
        for( String octet : octets )
        {
            if( octet.equals( "" ) )
            {
                return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_GATEWAY_ADDRESS" ) );  
            }
            try
            {
                int ipNumber = Integer.parseInt( octet );
                if( ipNumber < MIN_OCTET_VALUE || ipNumber > MAX_OCTET_VALUE )
                {
                    return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_GATEWAY_ADDRESS" ) );
                }
                
                
            }catch( NumberFormatException exception ){
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_GATEWAY_ADDRESS" ) ); 
            }
        }

        return null; // No error
    }
    
    /**
     * Validate gateway against ip and subnet.
     * 
     * @param ipAddress
     *            the IP address
     * @param gatewayAddress
     *            the gateway address
     * @param subnetMask
     *            the subnet mask
     * @return the validation error
     */
    public static ValidationError validateGatewayAgainstIpAndSubnet( String ipAddress, String gatewayAddress, String subnetMask  )
    {
        if( subnetMask.equals( IP_ADDRESS_0_0_0_0 ) )
        {
            return null;
        }
        
      
        // The error object is created up front and returned at whichever octet mismatches first.
        ValidationError invalidCombinationIpGatewayAndSubnetError = new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_COMBINATION_OF_IP_GATEWAY_SUBNET" ) );
        // split  IP Address, gateway and subnet mask
        String[] ipAddressOctets = ipAddress.split( "\\.");
        // No format checks happen in this method: all three strings must already be valid dotted
        // quads, otherwise parseInt throws NumberFormatException or indexing throws
        // ArrayIndexOutOfBoundsException, so the single-field validators need to have passed
        // first.
        byte ipAddressOct1 = (byte) Integer.parseInt( ipAddressOctets[0] );
        byte ipAddressOct2 = (byte) Integer.parseInt( ipAddressOctets[1] );
        byte ipAddressOct3 = (byte) Integer.parseInt( ipAddressOctets[2] );
        byte ipAddressOct4 = (byte) Integer.parseInt( ipAddressOctets[3] );
        
        String[] gatewayOctets = gatewayAddress.split( "\\.");
        byte gatewayAddressOct1 = (byte) Integer.parseInt( gatewayOctets[0] );
        byte gatewayAddressOct2 = (byte) Integer.parseInt( gatewayOctets[1] );
        byte gatewayAddressOct3 = (byte) Integer.parseInt( gatewayOctets[2] );
        byte gatewayAddressOct4 = (byte) Integer.parseInt( gatewayOctets[3] );
        
        String[] subnetMaskOctets = subnetMask.split( "\\.");
        byte subnetMaskOct1 = (byte) Integer.parseInt( subnetMaskOctets[0] );
        byte subnetMaskOct2 = (byte) Integer.parseInt( subnetMaskOctets[1] );
        byte subnetMaskOct3 = (byte) Integer.parseInt( subnetMaskOctets[2] );
        byte subnetMaskOct4 = (byte) Integer.parseInt( subnetMaskOctets[3] );
        
        // Both addresses masked by the second argument must give the same network ID
        
        byte subnetNWKIDOct1 = (byte)(ipAddressOct1 & gatewayAddressOct1);
        // The first group holds IP AND gateway and the second holds mask AND gateway; Java
        // promotes the bytes to int for the AND, and the cast back keeps the low eight bits, so
        // the signed bytes compare correctly.
        byte subnetNWKIDOct2 = (byte)(ipAddressOct2 & gatewayAddressOct2);
        byte subnetNWKIDOct3 = (byte)(ipAddressOct3 & gatewayAddressOct3);
        byte subnetNWKIDOct4 = (byte)(ipAddressOct4 & gatewayAddressOct4);
        
        byte IPNWKIDOct1 = (byte)(subnetMaskOct1 & gatewayAddressOct1);
        byte IPNWKIDOct2 = (byte)(subnetMaskOct2 & gatewayAddressOct2);
        byte IPNWKIDOct3 = (byte)(subnetMaskOct3 & gatewayAddressOct3);
        byte IPNWKIDOct4 = (byte)(subnetMaskOct4 & gatewayAddressOct4);
        
        
        if( subnetNWKIDOct1 != IPNWKIDOct1 )
        {
            return invalidCombinationIpGatewayAndSubnetError;
        }
        if( subnetNWKIDOct2 != IPNWKIDOct2 )
        {
            return invalidCombinationIpGatewayAndSubnetError;
        }
        if( subnetNWKIDOct3 != IPNWKIDOct3 )
        {
            return invalidCombinationIpGatewayAndSubnetError;
        }
        if( subnetNWKIDOct4 != IPNWKIDOct4 )
        {
            return invalidCombinationIpGatewayAndSubnetError;
        }
        
        return null;
    }
    
    /**
     * Validate scan timeout value.
     * 
     * @param scanTimeout
     *            the scan timeout
     * @return  ValidationError -   null if no ValidationError.
     */
    public static ValidationError validateScanTimeoutValue( String scanTimeout )
    {
        // The scan timeout accepts 10000..60000 inclusive; unlike the other range checks, its
        // message is a plain resource string without the bounds filled in.
        if( scanTimeout != null && !scanTimeout.equals( "" ) )
        {
            try
            {
                int scanTimeoutNumber = Integer.parseInt( scanTimeout );
              
                // Example: "9999" and "60001" fail, while "30000" passes.
                if( scanTimeoutNumber <  MIN_SCAN_TIMEOUT_RANGE ||   scanTimeoutNumber > MAX_SCAN_TIMEOUT_RANGE )
                {
                    return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SCAN_TIMEOUT_VALUE" ) );
                }
            }catch( NumberFormatException exception ){
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
                return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SCAN_TIMEOUT_VALUE" ) );
            }
        }else{
            return new ValidationError( MPNOZResourceManager.instance().getResourceString( "ETHERNET_INVALID_SCAN_TIMEOUT_VALUE" ) );
        }
        return null; // No error
    }

}
