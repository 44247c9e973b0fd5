package pcf;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the Windows file and folder dialogs of the PCF library (see src/main/c/pcf.c): Swing
 * dialogs with the title, folder, filter and approve text that the tool hands to the native
 * dialog. Called from the native code on a worker thread; the dialog itself runs on the event
 * thread.
 */
public final class NativeDialogs
{
    private static final int SAVE_DIALOG = 1;

    private NativeDialogs()
    {
    }

    /**
     * @param filter Windows filter pairs "description\0patterns\0…", patterns as "*.a;*.b"
     * @param mode 0 open, 1 save, 2 custom (the approve text names the button)
     * @return the chosen path, several joined by '*', or null when cancelled
     */
    static String chooseFile(String title, String directory, String filter, String extension, int mode,
        String approveText, boolean multiple)
    {
        JFileChooser chooser = new JFileChooser(directory);
        chooser.setDialogTitle(title);
        chooser.setMultiSelectionEnabled(multiple);
        List<FileFilter> filters = filters(filter);
        for (FileFilter each : filters)
            chooser.addChoosableFileFilter(each);
        if (!filters.isEmpty())
            chooser.setFileFilter(filters.get(0));
        int[] answer = new int[1];
        run(() -> {
            if (mode == SAVE_DIALOG)
                answer[0] = chooser.showSaveDialog(null);
            else if (approveText != null && !approveText.isEmpty())
                answer[0] = chooser.showDialog(null, approveText);
            else
                answer[0] = chooser.showOpenDialog(null);
        });
        if (answer[0] != JFileChooser.APPROVE_OPTION)
            return null;
        if (multiple)
        {
            StringJoiner paths = new StringJoiner("*");
            for (File file : chooser.getSelectedFiles())
                paths.add(file.getPath());
            return paths.toString();
        }
        String path = chooser.getSelectedFile().getPath();
        if (mode == SAVE_DIALOG && extension != null && !extension.isEmpty() && !path.contains("."))
            path = path + "." + extension;
        return path;
    }

    /** @return the chosen folder, or null when cancelled */
    static String chooseFolder(String title)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int[] answer = new int[1];
        run(() -> answer[0] = chooser.showOpenDialog(null));
        return answer[0] == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : null;
    }

    private static List<FileFilter> filters(String filter)
    {
        List<FileFilter> filters = new ArrayList<>();
        if (filter == null)
            return filters;
        String[] parts = filter.split("\0");
        for (int i = 0; i + 1 < parts.length; i += 2)
        {
            String description = parts[i];
            String[] patterns = parts[i + 1].split(";");
            filters.add(new FileFilter()
            {
                @Override
                public boolean accept(File file)
                {
                    if (file.isDirectory())
                        return true;
                    String name = file.getName().toLowerCase();
                    for (String pattern : patterns)
                    {
                        String suffix = pattern.trim().toLowerCase().replace("*", "");
                        if (suffix.isEmpty() || suffix.equals(".") || name.endsWith(suffix))
                            return true;
                    }
                    return false;
                }

                @Override
                public String getDescription()
                {
                    return description;
                }
            });
        }
        return filters;
    }

    private static void run(Runnable dialog)
    {
        try
        {
            if (EventQueue.isDispatchThread())
                dialog.run();
            else
                EventQueue.invokeAndWait(dialog);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
