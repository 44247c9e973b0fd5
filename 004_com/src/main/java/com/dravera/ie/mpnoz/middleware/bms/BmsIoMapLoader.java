/*
 * Builds a nested lookup of IO type to burner config name to 32 integer values, and serializes it
 * to disk. main calls loadIoTable once for each of six IO types, which reads a tab-separated text
 * file whose n-th line belongs to the n-th config name, then hands the whole map to saveIoMap.
 * Load errors are only logged, so a type may end up partly filled or empty. Save errors are
 * rethrown.
 */
package com.dravera.ie.mpnoz.middleware.bms;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * 
 * Loads all bms IOs to a Map,that contains all of those IOs,
 * and saves that Map to the file "bms.map"
 * 
 */
public class BmsIoMapLoader {

    private final static Logger logger = LoggerFactory.getLogger(BmsIoMapLoader.class);
    
    private static final String EXTENSION = ".txt";
    /**
     * Relative path, resolved against the working directory, e.g. "BMS IO STEP FILES\mdi.txt".
     */
    private static final String STEP_FILES_DIR = "BMS IO STEP FILES\\";
    private static final String TAB_SEPARATOR = "\t";

    public static void main(String[] args) {
        Map<String, Map<String, int[]>> bms_map =new HashMap<>();
        
        List<String> config_names = new ArrayList<>();
        
        // Row n of every IO file is paired with element n of this list, so the files and the list
        // must share one order.
        config_names = com.dravera.ie.mpnoz.middleware.burner.BurnerConfigs.getConfigNames();
        
        // one table of config names and their IO values per IO type: mdi, msf, mcf, ssf, scf, sdi
        bms_map.put("mdi", loadIoTable("mdi", config_names));
        bms_map.put("msf", loadIoTable("msf", config_names));
        bms_map.put("mcf", loadIoTable("mcf", config_names));
        bms_map.put("ssf", loadIoTable("ssf", config_names));
        bms_map.put("scf", loadIoTable("scf", config_names));
        bms_map.put("sdi", loadIoTable("sdi", config_names));
        
        saveIoMap(bms_map);
        System.out.println("Done, validate using TestBurnerLogic.test_bmsMapsContainAllIOs");
    }

    public static Map<String, int[]> loadIoTable(String iotype, List<String> burnerConfigs) {
        Map<String, int[]> bms_map = new HashMap<>();
        
        StringBuffer ioFilename = new StringBuffer(40);
        ioFilename
        .append(STEP_FILES_DIR)
        .append(iotype)
        .append(EXTENSION);
        
        try (BufferedReader br = new BufferedReader(new FileReader(new File(ioFilename.toString())))) { 
            String line; 
            int rowNo = 0; 
            while ((line = br.readLine()) != null) { 
               
                String[] values = line.split(TAB_SEPARATOR); 
                // Each line needs at least 32 integer fields; fields past the 32nd are ignored.
                int[] rowValues = new int[32];
        
                for (int i = 0; i < 32; i++) {
                    // A short line, a blank line or a non-numeric field throws here. The catch
                    // below then stops the read, keeping only the rows before it.
                    rowValues[i] = Integer.parseInt(values[i]);
                }
               
                // More lines than config names makes get throw, which also ends the read early.
                bms_map.put(burnerConfigs.get(rowNo++), rowValues);
                
            } 
        }
        catch (FileNotFoundException e) {
            // A missing file yields an empty map for this type, and main still saves it.
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
        }
        catch (Exception e) { 
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
        }
        return bms_map;
        
    }

    public static void saveIoMap(Map<String, Map<String, int[]>> bms_map) {
        // Overwrites any existing bms.map in the working directory.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File("bms.map")))) { 
 
            oos.writeObject(bms_map); 
        }
        catch (FileNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
            // A failed save is rethrown, so main stops before printing its completion message.
            throw new IllegalStateException("Could not write bms.map", e);
        }
        catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
            throw new IllegalStateException("Could not write bms.map", e);
        }

    }
}
