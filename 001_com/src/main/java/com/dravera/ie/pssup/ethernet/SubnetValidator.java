package com.dravera.ie.pssup.ethernet;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.net.util.SubnetUtils;

import org.apache.log4j.Logger;


/**
 * 
 * Find all local network interfaces and their InetAddress data
 * Use IP Address to validate the Network Interfaces local subnet in conjunction
 * with its network address ranges
 *
 */
public class SubnetValidator {
    private static final Logger logger = Logger.getLogger(SubnetValidator.class.getName());
    
    /*
     * To determine if using local Subnets is supported by the Firmware.
     * If not, the local subnet mask 255.255.255.0 is used.
     */
    private boolean _firmwareSupportsSubnets;
    /**
     * Fallback mask used when the firmware has no subnet support and for non-IPv4 interface
     * addresses.
     */
    private final String localSubnet = "255.255.255.0";
    private InetAddress _localHost;  // see:  getLocalHost()
    /**
     * Holds only interfaces with at least one non-loopback IPv4 address; as a set, an interface
     * with several such addresses is stored once.
     */
    private  Set<NetworkInterface> _nwInterfaces = new HashSet<>(1);
    
    /**
     * 
     * @param firmwareSupportsSubnets determines if requests to verify the Subnet 
     * of the connection should be considered or not
     * @throws UnknownHostException if the localHost cannot be determined
     * @throws SocketException is thrown for errors on Network NetworkInterface
     */

    public SubnetValidator(boolean firmwareSupportsSubnets ) throws UnknownHostException, SocketException 
    {
        logger.trace(">>> SubnetValidator(firmwareSupportsSubnets=" + firmwareSupportsSubnets+")");
        _firmwareSupportsSubnets = firmwareSupportsSubnets;

        /*  localHost will be an IPv6 address if
            1.  The hostname isn't resolvable via a DNS lookup... 
            2.  IPv6 is preferred over IPv4.   
        */
     _localHost = InetAddress.getLocalHost();
        
        // The interface list is taken once here, so adapters added or changed afterwards are not
        // seen until a new validator is built.
        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
        while(en.hasMoreElements()){
             NetworkInterface intf = en.nextElement();
             Enumeration <InetAddress> inetEnum = intf.getInetAddresses();
             while(inetEnum.hasMoreElements()){
                 InetAddress inetAddress = inetEnum.nextElement();
                 if(inetAddress instanceof Inet4Address){
                     if(!inetAddress.isLoopbackAddress()){
                         // a non-loopback IPv4 address was found
                         _nwInterfaces.add(intf);
                     }
                 }
             }
       }
 
        logger.trace(toString());
        logger.trace("<<< SubnetValidator(firmwareSupportsSubnets=" + firmwareSupportsSubnets+")");
    }
    
    /**
     * For the address to be considered in the same range as the local subnet, it 
     * needs to be in the range of one of the interface local subnets.
     * @param IPAddress
     * @return true if the address is in the range (using Subnet Masks)
     */
    public boolean addressInRange(String IPAddress) {
        boolean inRange = false;
        logger.debug(">>> SubnetValidator::addressInRange(firmwareSupportsSubnets="+_firmwareSupportsSubnets+","+IPAddress+")");
        
        if(IPAddress ==null) {
            logger.error("Invalid Arg: IPAddress is null");
            return false;
        }
        
        String subnetMask = localSubnet; 
        
        try {
            
            // A host name is resolved here as well, so this may do a DNS lookup; a failure is
            // logged and the result is false.
            InetAddress testAddress = InetAddress.getByName(IPAddress );
            if (!(testAddress instanceof Inet4Address)) {
                logger.debug("<<< SubnetValidator::addressInRange(firmwareSupportsSubnets="+_firmwareSupportsSubnets+","+IPAddress+") ==> false (not IPv4)");
                return false;
            }
            for (NetworkInterface nwInterface : _nwInterfaces) {
                for( InterfaceAddress ifAddress : nwInterface.getInterfaceAddresses() ) {
                    // Only addresses that have a broadcast address are tested, which in practice
                    // means IPv4 ones, since IPv6 addresses have none.
                    if( ifAddress.getBroadcast() == null ) {
                        continue;  // loop back addresses don't have a Broadcast
                    }
                    logger.trace("Testing InterfaceAddress = " + ifAddress);
                    if (_firmwareSupportsSubnets){
                        subnetMask = getAdapterSubnetMask(nwInterface, ifAddress);
                        logger.debug(nwInterface+ " InterfaceAddress:" + ifAddress + " Adapter subnetMask=" + subnetMask);
                    }else {
                     subnetMask = localSubnet;
                     logger.debug(nwInterface+ " Local Subnetmask=" + subnetMask);
                    }
                    SubnetUtils util = new SubnetUtils(ifAddress.getAddress().getHostAddress(), subnetMask);
                    if (util.getInfo().isInRange(testAddress.getHostAddress())) {
                        logger.debug(testAddress.getHostAddress()+ " in range with " + nwInterface + " ==> " + ifAddress.getAddress() + "[" + subnetMask + "]"+ " low="+util.getInfo().getLowAddress()+", high="+util.getInfo().getHighAddress());
                        System.out.println(testAddress.getHostAddress()+ " in range with " + nwInterface + " ==> " + ifAddress.getAddress() + "[" + subnetMask + "]");
                        inRange = true;
                        break;
                    }
                }
                if(inRange) {
                    break;
                }
            }    
        } catch (UnknownHostException e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
        
        logger.debug("<<< SubnetValidator::addressInRange(firmwareSupportsSubnets="+_firmwareSupportsSubnets+","+IPAddress+") ==> " + inRange);
        return inRange;
    }
    
    /**
     * Determines the subnet mask of the adapter from the network prefix length
     * of the given interface address.
     * <p>
     * Format of InterfaceAddress is:
     * 
     * fe80::7ed1:c3ff:fedc:5322/64 null
     * eth0      fe80::7ed1:c3ff:fedc:5322/64 [/fe80:0:0:0:7ed1:c3ff:fedc:5322%2]/64 [ff02::1%2]/0
     * 
     * In other words, the address is followed by the Broadcast address for that
     * interface and a subnet mask is represented by the number after the '/'. 
     * The Broadcast address and the subnet mask are separated by a white space.
     * </p>
     * 
     * @param networkInterface
     * @param ifAddress is needed to easily extract the hostAddress and subnet bits
     * @return subnet mask, 255.255.255.0 for non-IPv4 addresses
     * @throws UnknownHostException 
     */
    private String getAdapterSubnetMask(NetworkInterface networkInterface, InterfaceAddress ifAddress) throws UnknownHostException {
        String subnetMask = localSubnet;
        
        if (ifAddress.getAddress() instanceof Inet4Address) { // filter for IPv4 addresses  
                    SubnetUtils subnetCalculator = new SubnetUtils(ifAddress.getAddress().getHostAddress()+"/"+ifAddress.getNetworkPrefixLength());
                    subnetMask = subnetCalculator.getInfo().getNetmask();
            }
        return subnetMask;
    }
    
    
    
    public String toString() {
        String output = new String("_firmwareSupportsSubnets:"+_firmwareSupportsSubnets+", localHost:"+_localHost+", nwInterfaces:"+_nwInterfaces);
        return output;
    }

}
