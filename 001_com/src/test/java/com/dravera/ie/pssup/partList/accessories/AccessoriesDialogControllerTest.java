package com.dravera.ie.pssup.partList.accessories;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Accessory;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * File > Part lists > Accessories part list: the dialog of the project's accessories.
 */
public class AccessoriesDialogControllerTest {

    /** An accessory of the project that the catalogue no longer holds stays in the basket. */
    @Test
    public void anAccessoryMissingFromTheCatalogueStaysInTheBasket() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the preferences of the tool's folder, as its start reads them (its language)
        PSSUPPreferences.getInstance().loadPreferences(new File("src/main/pssup").getAbsolutePath());
        Accessory gone = new Accessory();
        gone.setPartNumber("999999");
        gone.setName("PSSu A Gone");
        gone.setQuantity(2);
        Project project = new Project();
        project.addAccessory(gone);
        final Display display = Display.getDefault();
        final Shell parent = new Shell(display);
        // the catalogue of the tool's run folder; the dialog is closed as soon as it is shown
        Files.createSymbolicLink(Paths.get("modules"), Paths.get("src/main/pssup/modules").toAbsolutePath());
        display.asyncExec(new Runnable() {
            public void run() {
                for (Shell shell : display.getShells())
                    if (shell != parent)
                        shell.dispose();
            }
        });
        try {
            AccessoriesDialogController controller = new AccessoriesDialogController(parent, project);
            assertEquals(2, controller.getShoppingBasket().get("999999").getQuantity());
        } finally {
            parent.dispose();
            new File("modules/accessories\\accessoriesList.cfg").delete();
            Files.deleteIfExists(Paths.get("modules"));
        }
    }
}
