/*
 * Interactive console tool: it takes a local directory for catalog files from the command line,
 * fills that directory through HwSheetExporter, prepares a fixed output directory, then keeps
 * asking for a locale and looks up the matching catalog file. All prompts read from one shared
 * System.in reader through getInput. The constructor runs the whole session, and _stop is what
 * ends it: the main loop in the constructor checks it and parseCatalogFile sets it when input
 * ends. The level menus call each other recursively to move between levels.
 */
package com.dravera.ie.datasheet.sap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class CatalogQueryTool {

    /**
     * Absolute output path ending in File.separator, so file names can be appended to it directly.
     */
    private static final String OUTPUT_DIRECTORY = "C:\\" + File.separator + "DataSheetQueryToolOutput" + File.separator;
    private final String _sapDownloadDirectory;
    File _catalogDownloadLocation = null;
    /**
     * Set only from the prompt handlers; the constructor's main loop runs until it becomes true.
     */
    boolean _stop = false; 
    private String _locale;
    /**
     * A single buffered reader so input it has already buffered is not lost between prompts.
     */
    private final BufferedReader _in = new BufferedReader(new InputStreamReader(System.in));
    
    public static void main(String[] args) {
        // Arguments are joined with no separator, so args "C:\My" and "Files" give "C:\MyFiles"; a
        // path containing spaces therefore loses them.
        StringBuilder builder = new StringBuilder();
        for(String s:args){
            builder.append(s);
        }
       new CatalogQueryTool(builder.toString());
    }

    public CatalogQueryTool(final String localSAPFilesDirectory) {
        _sapDownloadDirectory = localSAPFilesDirectory;
        // The catalog directory is filled before the output directory is prepared and before any
        // locale is asked for, because the lookup lists this directory.
        downloadSAPData();
        clearOutputDirectory(OUTPUT_DIRECTORY);
        while (!_stop) {
            parseCatalogFile();
        }
    }

    private void downloadSAPData() {
        File directory = new File(_sapDownloadDirectory);
        // A missing directory is created; an existing one is handed to prepareDirectory only after
        // the user confirms.
        if (!directory.exists()) {
            directory.mkdirs();
        } else {
            if (directory.listFiles().length > 0) {
                // Only "Y" or "y" continues; any other answer prints a message and ends the JVM
                // with status 0.
                String answer = getInput("The directory: " + directory.getName() + " contains files, are you sure you want to remove ?" + " Y" + " or any other key to quit.");
                if (!answer.equalsIgnoreCase("Y")) {
                    System.out.println("Bye.");
                    System.exit(0);
                }
            }
            HwSheetExporter.prepareDirectory(_sapDownloadDirectory);
        }
        HwSheetExporter.findSapCatalogFiles(null, _sapDownloadDirectory);
        System.out.println("SAP catalog files downloaded.");
    }

    private void clearOutputDirectory(final String downloadLocationDirectory) {
        System.out.println("Clearing out the contents of: " + downloadLocationDirectory);

        HwSheetExporter.prepareDirectory(downloadLocationDirectory);

    }

    private void parseCatalogFile() {

        String locale = getInput("Enter locale of the file you want to parse: ");
        // getInput returns null at end of input, which ends the constructor's loop.
        if (locale == null) {
            _stop = true;
            return;
        }

        final File[] files = new File(_sapDownloadDirectory).listFiles();

        File file = null;
        for (final File f : files) {
            // Names are compared whole and ignoring case, so locale "en" matches a file named
            // "Pilz_CRP_Catalog_DE01_EN" with no extension; the first match wins.
            if (f.getName().equalsIgnoreCase("Pilz_CRP_Catalog_DE01_" + locale)) {
                file = f;
                break;
            }
        }

        // When no file matches, the method only prints a message and returns, so the main loop
        // asks for a locale again.
        if (file == null) {
            System.out.println("Cannot find a catalof file with the locale: " + locale);
            return;
        }

        
    }

    private void levelOne() {
        int choice = 0;
        boolean valid = false;

        // Input that is not an integer prints a message and asks again until a number is parsed.
        while (!valid) {
            try {
                choice = Integer.valueOf(getInput("Level 1: Options: 1-Load Resources 2-Load Files 3-Load Jobs 4-Quit"));
                valid = true;
            } catch (NumberFormatException ex) {
                System.out.println("Invalid value.");
            }
        }

        // Numbers outside 1 to 4 reach default and show the menu again through a recursive call.
        switch (choice) {
            case 1:
                loadResources();
                break;
            case 2:
                System.out.println("Load Files selected");
                break;
            case 3:
                System.out.println("Load Jobs selected..");
                break;
            case 4:
                System.out.println("Bye.");
                _stop = true;
            default:
                levelOne();
                break;
        }
    }

    private void loadResources() {
        System.out.println("--------- Loading resources -------------------");
        int choice = 0;
        boolean valid = false;

        // Same retry loop as in levelOne, for the resource submenu.
        while (!valid) {
            try {
                choice = Integer.valueOf(getInput("1-Read Resource, 2-Delete Resource, 3-Return"));
                valid = true;
            } catch (NumberFormatException ex) {
                System.out.println("Invalid value.");
            }
        }

        // Choice 3 goes back to the top menu; any number other than 1 to 3 shows this submenu
        // again.
        switch (choice) {
            case 1:
                System.out.println("Reading input..");
                break;
            case 2:
                System.out.println("Deleting resource..");
                break;
            case 3:
                levelOne();
                // falls through
            default:
                loadResources();
                break;
        }
    }

    /**
     * One shared reader is wrapped around System.in for all calls. At end of input readLine returns
     * null. The empty return after System.exit only satisfies the compiler.
     */
    private String getInput(final String question) {
        System.out.print(question + ":>");
        BufferedReader br = _in;
        try {
            return br.readLine();
        } catch (IOException ex) {
            System.out.println("Error: " + ex.getMessage());
            System.exit(-1);
            return "";
        }
    }

    private void prepareDownloadDirectory() {
        // The location is set before the prompt, so it is assigned even if reading the locale
        // fails.
        _catalogDownloadLocation = new File(OUTPUT_DIRECTORY);

        System.out.println("Enter the locale (EN, DE, JA, ZH, IT, ES, FR): ");

        BufferedReader br = _in;

        try {
            // Left null when input has ended; a read failure ends the JVM with status 1.
            _locale = br.readLine();
        } catch (IOException ioe) {
            System.out.println("IO error trying to read your name!");
            System.exit(1);
        }
        System.out.println("Locale is:, " + _locale);
    }
}
