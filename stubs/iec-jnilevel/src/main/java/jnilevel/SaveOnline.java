package jnilevel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

/**
 * Stand-in for saveonline, the program that the iec tool's Online info dialog runs to save the
 * connected controller's information (SaveOnlineInfoDialog: saveonline -c=connection -o=file
 * -s=y|n, one argument each, its output shown as progress). Its controller is the jnilevel stand-in's
 * (see {@link Device}): it reads the program that was downloaded to it from the working folder
 * and writes the connection, the time and the blocks of that program as XML to the file named.
 */
public final class SaveOnline
{
    private SaveOnline()
    {
    }

    public static void main(String[] arguments) throws IOException
    {
        String connection = "";
        String output = null;
        String safetyBus = "n";
        for (String argument : arguments)
        {
            // a value given in quotes (as on a command line that no shell reads) is taken without them
            String value = argument.substring(argument.indexOf('=') + 1).replace("\"", "");
            if (argument.startsWith("-c="))
                connection = value;
            else if (argument.startsWith("-o="))
                output = value;
            else if (argument.startsWith("-s="))
                safetyBus = value;
        }
        if (output == null)
        {
            System.out.println("saveonline: no output file (-o=file)");
            System.exit(1);
        }
        System.out.println("Connecting to " + connection + " ...");
        Store.Project program = Store.read(new File("controller-program.ser"));
        try (PrintWriter out = new PrintWriter(new File(output), StandardCharsets.UTF_8))
        {
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<online-info connection=\"" + xml(connection) + "\" date=\"" + LocalDateTime.now().withNano(0)
                + "\" safetybus=\"" + xml(safetyBus) + "\">");
            out.println("  <program present=\"" + (program != null) + "\">");
            for (Store.Block block : program == null ? new Store.Project().blocks.values() : program.blocks.values())
            {
                System.out.println("Reading " + block.name + " ...");
                out.println("    <block name=\"" + xml(block.name) + "\" mode=\"" + (block.fs ? "FS" : "ST")
                    + "\" networks=\"" + block.networks.size() + "\"/>");
            }
            out.println("  </program>");
            out.println("</online-info>");
        }
        System.out.println("Online information saved in " + output);
    }

    private static String xml(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
