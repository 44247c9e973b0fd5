package com.dravera.ie.pssup.ethernet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravera.ie.pssup.unit.PSSU;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ethernet connections are saved to the connections file as ConnectionManager writes it in the
 * PROFINET configurator, and read back when the tool starts again.
 */
public class EthConnectionsFileHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedConnectionsAndAutoSelectionAreReadBack() throws Exception {
        // the tool reads its catalogue (the PROFINET heads a connection is checked against) from
        // the folder modules of its run folder
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        try {
            PSSU.getInstance().getModulesReset(true);
            String filename = new File(folder.getRoot(), "connections.xml").getPath();
            EthConnectionsFileHandler writer = new EthConnectionsFileHandler(filename);
            writer.createEthernetConnectionsXMLFile();
            writer.createEthernetConnectionsXMLDoc();
            writer.addConnectionToDoc(new Connection("Pr\u00e9sse 1", 312040, 12, "192.168.0.10", 9000), true);
            writer.addAutoConnectionsToDoc(false);
            writer.addXMLDocToFile();

            EthConnectionsFileHandler reader = new EthConnectionsFileHandler(filename);
            Vector<Connection> connections = reader.readConnectionsFromFile();

            assertEquals(1, connections.size());
            assertEquals("Pr\u00e9sse 1", connections.get(0).getName());
            assertFalse(reader.isAutoSelectConnectionsSet());
        } finally {
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
    }
}
