package com.dravera.ie.mpnoz;

import com.dravera.ie.mpnoz.common.appdata.MpnozReadInstallDir;

import java.io.File;
import java.nio.file.Files;

/**
 * The user's settings (pnozm.ini, the tool languages) and the preferences, which take only a user
 * dir with a "\\" in it, in a folder of their own, as the configurator's tests need them.
 */
public final class UserSettingsFolder {

    private UserSettingsFolder() {
    }

    public static void make() throws Exception {
        File home = Files.createTempDirectory("mpnoz\\home").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("user.dir", home.getPath());
        new File(MpnozReadInstallDir.getPNOZmultiAppDataDir()).mkdirs();
    }
}
