/*
 * Serializes the project's Ethernet connection settings into a length-prefixed subtable and
 * rebuilds a connection from such bytes. generateOverallSubTableBS wraps the field bytes from
 * getEthernetConfigBS between a four-byte length and a zero trailer. parseOverallSubTableBS strips
 * those and hands the fields to parseEthernetBytestream. Both directions work on the project
 * Ethernet connection held by the MultiConnectionManager singleton, so the field order written in
 * getEthernetConfigBS must match the order read back in parseEthernetBytestream.
 */
package com.dravera.ie.mpnoz.j.a.n.d.settings;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class EthernetConfigSubTable extends SubTable
{
    private static final long serialVersionUID = -1924925383807027896L;

    private static final Logger LOG = LoggerFactory.getLogger(EthernetConfigSubTable.class);

    /**
     * Count of zero bytes appended after the fields on write and cut from the end on parse.
     */
    private static final int TRAILER_LENGTH = 9;

    // CONSTRUCTOR
    public EthernetConfigSubTable(ProgramTableManager tableMgr)
    {
        super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS()
    {
        final short eoi_standard = (short) 0;
        final byte[] ethContent = getEthernetConfigBS(eoi_standard);
        // An empty content means multi-lite is active, no project connection is set, it is
        // serial, or one of its addresses cannot be resolved. In all these cases the subtable is
        // omitted entirely, not written with a zero length.
        if (ethContent.length == 0)
        {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Placeholder for the length prefix, overwritten below once the total size is known.
        baos.write(FOUR_ZERO_BYTES, 0, FOUR_ZERO_BYTES.length);
        baos.write(ethContent, 0, ethContent.length);
        final byte trailer[] = new byte[TRAILER_LENGTH];
        baos.write(trailer, 0, trailer.length);
        final byte result[] = baos.toByteArray();

        // The stored length counts content plus trailer but not the prefix itself; with four-byte
        // addresses, two-byte shorts and a four-byte timeout the content is 23 bytes, the result
        // 36 and the stored length 32.
        final byte lenBS[] = ByteStreamUtils.intToBytesBigEndian(result.length - FOUR_ZERO_BYTES.length);
        result[0] = lenBS[0];
        result[1] = lenBS[1];
        result[2] = lenBS[2];
        result[3] = lenBS[3];

        return result;
    }

    /**
     * Builds the field bytes in the order standard, IP, subnet, gateway, timeout, port, scanner
     * port, DHCP flag; every early return yields an empty array.
     */
    public byte[] getEthernetConfigBS(final short eoi_standard)
    {
        Connection2 connection = null;
        if (!ProgramTableManager.isMultiLiteActive())
        {
            connection = MultiConnectionManager.getInstance().getProjectEthernetConnection();
        }

        if ((connection == null) || (connection.getConnectionType() == ConnectionType2.SERIAL))
        {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        final EthernetConnection econ = (EthernetConnection) connection;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        final byte[] eoi_standard_bytes = ByteStreamUtils.shortToBytes(eoi_standard);
        baos.write(eoi_standard_bytes, 0, eoi_standard_bytes.length);

        InetAddress address = null;
        try
        {
            address = InetAddress.getByName(econ.getIPAddress());
        }
        catch (final UnknownHostException e1)
        {
            // A resolution failure logs the stack trace under the FATAL marker and abandons the
            // whole block rather than returning partial fields.
            LOG.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e1));
            return ByteStreamUtils.EMPTY_BYTES;
        }
        final byte[] ipBS = address.getAddress();
        baos.write(ipBS, 0, ipBS.length);

        try
        {
            address = InetAddress.getByName(econ.getSubnet());
        }
        catch (final UnknownHostException e1)
        {
            LOG.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e1));
            return ByteStreamUtils.EMPTY_BYTES;
        }
        final byte[] subnetBS = address.getAddress();
        baos.write(subnetBS, 0, subnetBS.length);

        try
        {
            address = InetAddress.getByName(econ.getGateway());
        }
        catch (final UnknownHostException e1)
        {
            LOG.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e1));
            return ByteStreamUtils.EMPTY_BYTES;
        }
        final byte[] gatewayBS = address.getAddress();
        baos.write(gatewayBS, 0, gatewayBS.length);

        // Timeout goes out as four big-endian bytes, which the parser consumes with offset += 4.
        final byte[] timeoutBS = ByteStreamUtils.intToBytesBigEndian(econ.getTimeout());
        baos.write(timeoutBS, 0, timeoutBS.length);

        final byte[] portBS = ByteStreamUtils.shortToBytes(econ.getPort());
        baos.write(portBS, 0, portBS.length);

        final byte[] scannerPortBS = ByteStreamUtils.shortToBytes(econ.getScannerPort());
        baos.write(scannerPortBS, 0, scannerPortBS.length);

        // Single flag byte, 1 for DHCP and 0 otherwise.
        baos.write((byte) (econ.getDHCPConfig() ? 1 : 0));

        return baos.toByteArray();
    }

    @Override
    public void parseOverallSubTableBS(final byte[] data)
    {
        // skip the four length bytes and the two standard bytes, drop the trailer
        final byte[] localBS = ByteStreamUtils.subByteStream(data, 6, data.length - TRAILER_LENGTH);
        final EthernetConnection tempEthernet = parseEthernetBytestream(localBS);
        // Replaces the shared project Ethernet connection, so a later generateOverallSubTableBS
        // writes these parsed values.
        MultiConnectionManager.getInstance().setProjectEthernetConnection(tempEthernet);
    }

    /**
     * Expects the fields after the standard bytes: three four-byte addresses, a four-byte timeout,
     * two two-byte ports and one DHCP byte, 21 bytes in all; a shorter array makes the reads run
     * past its end.
     */
    public EthernetConnection parseEthernetBytestream(final byte[] localBS)
    {
        // parse Ethernet
        int offset = 0;

        // Masking with 0xFF keeps octets above 127 positive, so byte 0xC0 becomes 192 rather than
        // -64.
        int ip1 = localBS[offset++] & 0xFF;
        int ip2 = localBS[offset++] & 0xFF;
        int ip3 = localBS[offset++] & 0xFF;
        int ip4 = localBS[offset++] & 0xFF;
        final String tempIPAddress = ip1 + "." + ip2 + "." + ip3 + "." + ip4;

        // Subnet
        ip1 = localBS[offset++] & 0xFF;
        ip2 = localBS[offset++] & 0xFF;
        ip3 = localBS[offset++] & 0xFF;
        ip4 = localBS[offset++] & 0xFF;
        final String tempSubnet = ip1 + "." + ip2 + "." + ip3 + "." + ip4;

        // Gateway
        ip1 = localBS[offset++] & 0xFF;
        ip2 = localBS[offset++] & 0xFF;
        ip3 = localBS[offset++] & 0xFF;
        ip4 = localBS[offset++] & 0xFF;
        final String tempGateway = ip1 + "." + ip2 + "." + ip3 + "." + ip4;

        // Timeout
        final int tempTimeout = ByteStreamUtils.readIntAt(localBS, offset);
        offset += 4;

        // Port number
        int tempPortNumber = ByteStreamUtils.bytesToUnsignedShort(localBS[offset++], localBS[offset++]);

        // Scanner Port number
        int tempScannerPort = ByteStreamUtils.bytesToUnsignedShort(localBS[offset++], localBS[offset++]);

        // DHCP Config
        boolean tempDHCPConfig = (localBS[offset++] == (byte) 0x01) ? true : false;

        // create temporary Ethernet connection
        final EthernetConnection tempEthernet = new EthernetConnection(tempIPAddress, tempPortNumber, tempScannerPort,
                tempTimeout, tempSubnet, tempGateway, tempDHCPConfig, -1, -1);

        tempEthernet.setIPAddress(tempIPAddress);
        tempEthernet.setSubnet(tempSubnet);
        tempEthernet.setGateway(tempGateway);
        tempEthernet.setTimeout(tempTimeout);
        tempEthernet.setPort(tempPortNumber);
        tempEthernet.setScannerPort(tempScannerPort);
        tempEthernet.setDHCPConfig(tempDHCPConfig);
        return tempEthernet;
    }
}
