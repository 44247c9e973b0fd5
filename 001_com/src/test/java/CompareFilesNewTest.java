import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The language files compared as the tool finds them (.\src\ joined to the working folder): a key
 * left untranslated is printed with its value in every language.
 */
public class CompareFilesNewTest {

    @Test
    public void anUntranslatedKeyIsPrintedWithTheValueOfEachLanguage() throws Exception {
        String[] values = { "OK", "OK", "D'accord", "Vale", "Va bene" };
        File[] files = new File[values.length];
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < values.length; i++) {
                files[i] = new File(CompareFilesNew.RESOURCES_DIR
                        + CompareFilesNew.RESOURCE_FILENAME.replace("<LANG>", CompareFilesNew.LANGS[i]));
                Files.write(files[i].toPath(), ("BUTTON_OK=" + values[i] + "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            CompareFilesNew.main(new String[0]);
        } finally {
            System.setOut(out);
            for (File file : files) {
                if (file != null) {
                    file.delete();
                }
            }
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.contains("KEY: BUTTON_OK"));
        assertTrue(text, text.contains("\t- Va bene"));
    }
}
