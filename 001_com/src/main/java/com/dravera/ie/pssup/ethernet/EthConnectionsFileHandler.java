/*
 * Writes Ethernet connection records to an XML file and reads them back into Connection objects.
 * On the write path, createEthernetConnectionsXMLDoc makes an empty document and a detached root
 * element, and createEthernetConnectionsXMLFile recreates the empty target file.
 * addConnectionToDoc and addAutoConnectionsToDoc then hang children off the root, and
 * addXMLDocToFile attaches the root and serializes everything. On the read path, the file is
 * parsed with a separate builder, each connection element is mapped to a Connection, and the
 * auto-select flag is kept in a field that isAutoSelectConnectionsSet reports.
 */
package com.dravera.ie.pssup.ethernet;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.IPAddressStringUtil;
import com.dravera.ie.common.util.StackTraceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Instance fields carry state from one call to the next, so the write-path methods only work in
 * the order given above.
 */
public class EthConnectionsFileHandler {
    private String _filename = null;
    private Document _ethernetConnectionsDoc = null;
    private File _connectionsFile = null;
    /**
     * Used only on the write path; reading builds its own local builder.
     */
    private DocumentBuilder docBuilder = null;
    /**
     * Stays detached from the document until addXMLDocToFile appends it, so every child must be
     * added before that call.
     */
    private Element rootNode;
    /**
     * Holds only the most recently built connection element and is replaced on every
     * addConnectionToDoc call.
     */
    private Element rootBlockNode;

    /**
     * Writer and reader share these names, so renaming one changes the file format in both
     * directions; IS_SELECTED is an attribute of connection, not an element.
     */
    public static String ROOT_NODE = "connections";
    public static String CONNECTION_NODE = "connection";
    public static String NAME_NODE = "name";
    public static String ORDER_NUM_NODE = "orderNumber";
    public static String PROFIsafe_ADDRESS_NODE = "profiSafeAddress";
    public static String IP_ADDRESS_NODE = "ipAddress";
    public static String PORT_NUM_NODE = "port";
    public static String STEP7_DEVICE_REF_NODE = "step7DeviceRef";
    public static String IS_SELECTED = "isSelected";
    public static String IS_AUTO_SELECT_CONNECTIONS_SET = "autoSelectConnections";
    /**
     * Stays true when no file has been read, when the read fails or when the file has no flag
     * element.
     */
    private boolean _isAutoSelectConnectionsSet = true;


    public EthConnectionsFileHandler(String filename) {
        this._filename = filename;
    }
    


    public String toString() {
        return "EthConnectionsFileHandler: " + _filename;
    }

    /**
     * On ParserConfigurationException it only logs, which leaves the document null, so later add
     * calls fail with NullPointerException.
     */
    public void createEthernetConnectionsXMLDoc() {
        try {
            docBuilder = new DocumentBuilderFactoryImpl().newDocumentBuilder();
            createNewDocument();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "createEthernetConnectionsXMLDoc", StackTraceUtil.getStackTrace(e));
        }
    }

    /**
     * Any existing file is deleted and recreated empty; this also sets _connectionsFile, which
     * addXMLDocToFile locks on and writes to, so this must run before writing.
     */
    public boolean createEthernetConnectionsXMLFile() {
        try {
            _connectionsFile = new File(this._filename);
            if (!_connectionsFile.exists()) {
                _connectionsFile.createNewFile();
            } else {
                _connectionsFile.delete();
                _connectionsFile.createNewFile();
            }
            return true;
        } catch (FileNotFoundException e) {
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "createEthernetConnectionsXMLFile", StackTraceUtil.getStackTrace(e), "FILENAME: " + _filename);
            System.out.println("FILENAME: " + _filename);
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("FILENAME: " + _filename);
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "createEthernetConnectionsXMLFile", StackTraceUtil.getStackTrace(e), "FILENAME: " + _filename);
            return false;
        }
    }


    public boolean addXMLDocToFile() {
        // The root is attached only here, so connections and the flag added after this call are
        // not serialized.
        _ethernetConnectionsDoc.appendChild(rootNode);
        // Locks on this handler's File object, so concurrent writes through the same handler run
        // one after another.
        synchronized (_connectionsFile) {
            Writer fileWriter = null;
            try {
                OutputFormat format = new OutputFormat(_ethernetConnectionsDoc);
                // CRLF line ends; a line width of 0 turns off wrapping.
                format.setLineSeparator("\r\n");            
                format.setLineWidth(0);            
                // The encoding declared in the output must match the writer's charset below, or
                // the reader would decode the bytes wrongly.
                format.setEncoding("ISO-8859-1");            
                format.setPreserveSpace(true);
                
                // FileOutputStream truncates the file, so the whole document is rewritten on every call.
                fileWriter = new OutputStreamWriter(new FileOutputStream(_connectionsFile), "ISO-8859-1");
                XMLSerializer serializer = new XMLSerializer(fileWriter, format);            
                serializer.asDOMSerializer();            
                serializer.serialize(_ethernetConnectionsDoc);
                
                fileWriter.flush();
                fileWriter.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (Exception ex) {
                        ILogger.Singleton.getInstance().logp(4, getClass().toString(), "addXMLDocToFile nexted try/catch statement", StackTraceUtil.getStackTrace(ex));
                    }
                }
                ILogger.Singleton.getInstance().logp(4, getClass().toString(), "addXMLDocToFile", StackTraceUtil.getStackTrace(e));
                return false;
            }
        }
    }
    
    
    /**
     * Appends the flag as a sibling of the connection elements under the root; the reader picks it
     * up at root level as well as among connection children.
     */
    public void addAutoConnectionsToDoc(boolean isAutoConnectionsSet){
        Element autoConnectionEl = _ethernetConnectionsDoc.createElement(IS_AUTO_SELECT_CONNECTIONS_SET);
        autoConnectionEl.appendChild(_ethernetConnectionsDoc.createTextNode(String.valueOf(isAutoConnectionsSet)));
        rootNode.appendChild(autoConnectionEl);
    }

    /**
     * Builds one connection element, for example isSelected="true" with name PLC1, orderNumber 3,
     * profiSafeAddress, ipAddress and port children, then appends it to the root. The order of
     * calls sets the order in the file.
     */
    public void addConnectionToDoc(Connection connection, boolean isSelected) {
        rootBlockNode = _ethernetConnectionsDoc.createElement(CONNECTION_NODE);
        
        Attr isSelectedAttr = _ethernetConnectionsDoc.createAttribute(IS_SELECTED);
        isSelectedAttr.setNodeValue(String.valueOf(isSelected));
        rootBlockNode.getAttributes().setNamedItem(isSelectedAttr);

        Element nameEl = _ethernetConnectionsDoc.createElement(NAME_NODE);
        // CDATA keeps names containing markup characters such as '<' or '&' from being escaped.
        nameEl.appendChild(_ethernetConnectionsDoc.createCDATASection(connection.getName()));
        rootBlockNode.appendChild(nameEl);

        Element orderNumberEl = _ethernetConnectionsDoc.createElement(ORDER_NUM_NODE);
        orderNumberEl.appendChild(_ethernetConnectionsDoc.createTextNode(String.valueOf(connection.getOrderNumber())));
        rootBlockNode.appendChild(orderNumberEl);

        Element profiSafeAddressEl = _ethernetConnectionsDoc.createElement(PROFIsafe_ADDRESS_NODE);
        profiSafeAddressEl.appendChild(_ethernetConnectionsDoc.createTextNode(String.valueOf(connection.getPROFISafeAddress())));
        rootBlockNode.appendChild(profiSafeAddressEl);

        Element ipAddressEl = _ethernetConnectionsDoc.createElement(IP_ADDRESS_NODE);
        ipAddressEl.appendChild(_ethernetConnectionsDoc.createTextNode(connection.getIpAddress()));
        rootBlockNode.appendChild(ipAddressEl);
        
        Element portEl = _ethernetConnectionsDoc.createElement(PORT_NUM_NODE);
        portEl.appendChild(_ethernetConnectionsDoc.createTextNode(String.valueOf(connection.getPort())));
        rootBlockNode.appendChild(portEl);

        // Only Step7 connections with a non-null reference get this element. An empty reference is
        // replaced by the name, so reading the file back gives the name as the reference and marks
        // the connection as from Step7.
        if(connection.isStep7Connection() && connection.getStep7DeviceReferenceNumber() != null){
            Element step7Reference = _ethernetConnectionsDoc.createElement(STEP7_DEVICE_REF_NODE);
            String deviceReferenceNumber = null;
            if(connection.getStep7DeviceReferenceNumber().length() != 0){
                deviceReferenceNumber = connection.getStep7DeviceReferenceNumber();
            } else {
                deviceReferenceNumber = connection.getName();
            }
            step7Reference.appendChild(_ethernetConnectionsDoc.createCDATASection(deviceReferenceNumber));
            rootBlockNode.appendChild(step7Reference);
        }
        
        rootNode.appendChild(rootBlockNode);
    }




    /**
     * The root is created but not attached; addXMLDocToFile attaches it.
     */
    private void createNewDocument() {
        _ethernetConnectionsDoc = docBuilder.newDocument();
        rootNode = _ethernetConnectionsDoc.createElement(ROOT_NODE);

    }

    /**
     * Does nothing unless createEthernetConnectionsXMLFile has set the file; reading alone never
     * sets it.
     */
    public void deleteExportFile() {
        if (_connectionsFile != null)
            _connectionsFile.delete();

    }

    /**
     * Maps every connection element to a new Connection by matching child names; unknown children,
     * including whitespace text, are ignored. An empty numeric value keeps the Connection default.
     * An unparsable one is logged and skipped, so <port>abc</port> leaves the port unset while the
     * rest of the record is still read and the connection still added.
     */
    public Vector<Connection> readConnectionsFromFile(Document doc) {
        Vector<Connection> vecConnections = new Vector<Connection>();
        // Searches the whole tree, so connection elements nested at any depth are included.
        NodeList connections = doc.getElementsByTagName(CONNECTION_NODE);
        for (int i = 0; i < connections.getLength(); i++) {
            Connection conn = new Connection();
            Node connection = connections.item(i);
            NodeList connectionEls = connection.getChildNodes();
            for (int j = 0; j < connectionEls.getLength(); j++) {
                Node element = connectionEls.item(j);
                if (element.getNodeName().equals(NAME_NODE))
                    conn.setName(getTextContent(element));
                else if (element.getNodeName().equals(ORDER_NUM_NODE)) {
                    try {
                        String text = getTextContent(element);
                        if (text != null && text.length() != 0)
                            conn.setOrderNumber(Integer.parseInt(text));
                    } catch (Exception e) {
                        ILogger.Singleton.getInstance().logp(4, getClass().toString(), "readConnectionsFromFile", StackTraceUtil.getStackTrace(e));
                    }
                } else if (element.getNodeName().equals(PROFIsafe_ADDRESS_NODE)) {
                    try {
                        String text = getTextContent(element);
                        if (text != null && text.length() != 0)
                            conn.setPROFISafeAddress(Integer.parseInt(text));
                    } catch (Exception e) {
                        ILogger.Singleton.getInstance().logp(4, getClass().toString(), "readConnectionsFromFile", StackTraceUtil.getStackTrace(e));
                    }
                } else if (element.getNodeName().equals(IP_ADDRESS_NODE))
                    conn.setIpAddress(IPAddressStringUtil.fomaliseIPAddress(getTextContent(element)));
                else if (element.getNodeName().equals(PORT_NUM_NODE))
                    try {
                        String text = getTextContent(element);
                        if (text != null && text.length() != 0)
                            conn.setPort(Integer.parseInt(text));
                    } catch (Exception e) {
                        ILogger.Singleton.getInstance().logp(4, getClass().toString(), "readConnectionsFromFile", StackTraceUtil.getStackTrace(e));
                    }
                else if(element.getNodeName().equals(STEP7_DEVICE_REF_NODE)){
                    conn.setStep7DeviceReference(getTextContent(element));
                    // The element being present is what marks the connection as coming from Step7.
                    conn.setFromStep7(true); // the step7DevReference exists so this is from step7/TIA
                } else if(element.getNodeName().equals(IS_AUTO_SELECT_CONNECTIONS_SET)){
                    // A flag found inside a connection is overwritten by the document-wide lookup
                    // below whenever any flag element exists.
                    _isAutoSelectConnectionsSet = Boolean.valueOf(getTextContent(element));
                }
            }
            vecConnections.add(conn);
        }
        // The last flag element in document order wins. Boolean.valueOf gives true only for "true"
        // in any case, so "TRUE" gives true, while "yes" or an empty element (null text) gives
        // false.
        NodeList autoSelectEls = doc.getElementsByTagName(IS_AUTO_SELECT_CONNECTIONS_SET);
        if (autoSelectEls.getLength() > 0)
            _isAutoSelectConnectionsSet = Boolean.valueOf(getTextContent(autoSelectEls.item(autoSelectEls.getLength() - 1)));

        return vecConnections;
    }


    /**
     * Parses the file named in the constructor. On any exception, such as a missing file or
     * malformed XML, it logs and returns the empty vector.
     */
    public Vector<Connection> readConnectionsFromFile() {
        Vector<Connection> vecConnections = new Vector<Connection>();
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setValidating(false);
            // Coalescing turns CDATA into text and merges adjacent text nodes, so getTextContent
            // sees each value whole.
            docBuilderFactory.setCoalescing(true);
            // do not resolve external entities from the imported file
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

            Document doc = docBuilder.parse(new File(_filename));

            vecConnections = readConnectionsFromFile(doc);
        } catch (Exception e) {
            e.printStackTrace();
            ILogger.Singleton.getInstance().logp(4, getClass().toString(), "readConnectionsFromFile", StackTraceUtil.getStackTrace(e));
        }
        return vecConnections;
    }

    /**
     * Returns the value of the first text or CDATA child, or null if there is none. Without
     * coalescing, split content is cut short: for A<!--c-->B it returns only "A".
     */
    public String getTextContent(Node element) {
        String content = null;
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node instanceof Text) {
                if (node.getNodeType() == Node.CDATA_SECTION_NODE) {
                    content = node.getNodeValue();
                    return content;
                } else if (node.getNodeType() == Node.TEXT_NODE) {
                    content = node.getNodeValue();
                    return content;
                }
            }
        }
        return content;
    }
    
    /**
     * Reports the flag from the last read, or true if nothing has been read.
     */
    public boolean isAutoSelectConnectionsSet(){
        return this._isAutoSelectConnectionsSet;
    }

}
