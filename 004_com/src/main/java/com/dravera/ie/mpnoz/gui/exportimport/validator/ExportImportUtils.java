package com.dravera.ie.mpnoz.gui.exportimport.validator;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Text, version and IO-name helpers shared by the assignment list export and import, the CSV
 * files (tab separated, in the encoding Excel writes for Unicode text) and the translation table.
 */
public final class ExportImportUtils
{
    private static final Logger logger = LoggerFactory.getLogger(ExportImportUtils.class);

    public static final String CR = "\r\n";
    public static final String TAB = "\t";
    public static final String SPACE = " ";
    public static final String PARAGRAPH_CHAR = "\n";
    public static final String EXCEL_CSV_ENCODING = "UTF-16";
    /** Position written for a virtual fieldbus module; one character, so no side letter is read. */
    public static final String VIO_POSITION_FLAG = "V";

    private static final String DOUBLE_QUOTE = "\"";
    /** A module version as the hardware configuration writes it, e.g. "v6.7". */
    private static final Pattern VERSION_PATTERN = Pattern.compile("v?[0-9]+\\.[0-9]+");
    private static final String[] TWO_PART_IO_SUFFIXES = { "X1.I10", "X1.I20" };

    private ExportImportUtils()
    {
    }

    /** Quotes the text for a CSV cell; quotes inside it are doubled. */
    public static String prepareTextForCSVEntry(String text)
    {
        return DOUBLE_QUOTE + text.replace(DOUBLE_QUOTE, DOUBLE_QUOTE + DOUBLE_QUOTE) + DOUBLE_QUOTE;
    }

    public static String removeDoubleQuotes(String text)
    {
        return text == null ? null : text.replace(DOUBLE_QUOTE, "");
    }

    public static boolean checkVersionPattern(String version)
    {
        return version != null && VERSION_PATTERN.matcher(version.trim()).matches();
    }

    public static String generateDateAndTimeStamp()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Index of the dot between the module part and the IO part of an IO name ("K1.i10" gives 2,
     * "S1.X1.I10" gives 2), or -1 for a name without one.
     */
    public static int getCorrectIndexOfDotInName(String ioName)
    {
        if (ioName == null)
        {
            return -1;
        }
        for (String suffix : TWO_PART_IO_SUFFIXES)
        {
            if (ioName.endsWith(suffix))
            {
                return ioName.lastIndexOf(suffix) - 1;
            }
        }
        return ioName.lastIndexOf('.');
    }

    /** The IOs of a module as the one IO group its export entry holds. */
    public static Ios[] setIos(List<Io> ioList)
    {
        Ios ios = new Ios();
        for (Io io : ioList)
        {
            ios.addIo(io);
        }
        return new Ios[] { ios };
    }

    /** The configured modules and, after each, its child modules; container nodes are left out. */
    public static List<IConfiguredHardwareTreeNode> processListToExtractPeripherals(
            List<IConfiguredHardwareTreeNode> configuredModules)
    {
        List<IConfiguredHardwareTreeNode> modules = new ArrayList<IConfiguredHardwareTreeNode>();
        for (IConfiguredHardwareTreeNode node : configuredModules)
        {
            if (!node.isContainerNode())
            {
                modules.add(node);
            }
            if (node.hasChildren())
            {
                modules.addAll(processListToExtractPeripherals(node.getChildren()));
            }
        }
        return modules;
    }

    /** Writes the rows, each already ending with its line break, in the Excel CSV encoding. */
    public static void writeTranslationTableCSVFile(String[] fileRows, File file)
    {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), EXCEL_CSV_ENCODING))
        {
            for (String row : fileRows)
            {
                writer.write(row);
            }
        }
        catch (IOException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }
}
