package com.dravera.ie.pascal.library.ui.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;

import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 *
 * これはユーザーが設定したライブラリーリストを管理するためにコモンパースペクティブによって使用されたユティリティークラスを示す<br>
 *
 * この後ろにあるる概念は，
 * ライブラリビューとライブラリオーガナイザービューから設定されたライブラリーリストを保持するとき<br>
 * この概念はライブラリオーガナイザビューとコモンパースペクティブが設定されたライブラリーリストを共有するときに使用される．<br>
 *
 *         This represents the utility class used by common perspective to manage
 *            the user preferred library list.
 *
 *         The concept behind this is while keeping the preferred library list
 *         from library view and library organizer view. This concept is used when
 *         sharing the preferred library list of library organizer view and
 *         common perspective.
 *
 */
public class PreferenceLibraryListUtil {

    /** The list util　リストユーティリティー */
    private static PreferenceLibraryListUtil listUtil;

    /**
     * The default constructor.
     */
    private PreferenceLibraryListUtil() {
        super();
    }

    /**
     * ライブリーリストユティリティーのインスタンス
     * Instance for the library list util.
     *
     * @return　ライブリーリストユティリティーのインスタンス　the instance of the library list util.
     *
     */
    public static PreferenceLibraryListUtil getInstance() {
        // Lazy creation is unsynchronized, so calls are expected from a single thread.
        if (listUtil == null) {
            listUtil = new PreferenceLibraryListUtil();
        }
        return listUtil;
    }

    /**
     * 非表示のユーザー設定から設定されたライブラリーリストを取得する
     *
     * Gets the preferred library list from the user preference of hidden
     *         list.
     *
     * @return　preferred library list.　設定されたライブラリーリスト
     *
     */
    public String[] getUserPreferenceHiddenLibraries() {
        final IPreferenceStore preferenceStore = PilzCommonPlugin.getDefault().getPreferenceStore();
        String[] libraries = null;
        String[] result = null;
        if (preferenceStore != null) {
            // The value is a colon separated list, as written by saveToPreferenceStore.
            final String hiddensettings = preferenceStore.getString("UserPrefHiddenLibraries");
            if (hiddensettings != null && !hiddensettings.isEmpty()) {
                // The trailing colon added when saving produces no empty last entry, because split
                // drops trailing empty strings. For example "A_L_1:B_M_2:" gives two entries.
                libraries = hiddensettings.split(":");
                result = new String[libraries.length];
                for (int cnt = 0; cnt < libraries.length; cnt++) {
                    result[cnt] = libraries[cnt];
                }
                // Returns null when the preference store is missing or the value is empty, never
                // an empty array.
                return result;
            }
        }
        return result;
    }

    /**
     * ユーザー設定から好ましいライブラリ一覧を取得します　Gets the preferred library list from the user preference.
     *
     *
     * @return 設定されたライブラリーリスト　preferred library list.
     *
     */
    public String[] getUserPreferenceSelectedLibraries() {
        final IPreferenceStore preferenceStore = PilzCommonPlugin.getDefault().getPreferenceStore();
        String[] libraries = null;
        String[] result = null;
        if (preferenceStore != null) {
            // Uses the same colon separated format as the hidden list.
            final String selectedLibraries = preferenceStore.getString("UserPrefSelectedLibraries");
            if (selectedLibraries != null && !selectedLibraries.isEmpty()) {
                libraries = selectedLibraries.split(":");
                result = new String[libraries.length];
                for (int cnt = 0; cnt < libraries.length; cnt++) {
                    result[cnt] = libraries[cnt];
                }
                return result;
            }
        }
        return result;
    }

    /**
     * ライブラリ内で詳細を生成します．　Generates a detail within the library.
     *
     * @param libraryInfo the library info　ライブラリー情報
     * @return 作成された詳細情報　the detail info created.
     *
     */
    public String getLibDetails(LibraryInformation libraryInfo) {
        // Builds "manufacturer_name_version", for example "ACME_Lib_1.0". String.valueOf turns a
        // null manufacturer into the text "null", while a null name or version is appended as
        // "null".
        StringBuilder detailBuilder = new StringBuilder(String.valueOf(libraryInfo.getManufacturerName()));
        detailBuilder.append("_");
        detailBuilder.append(libraryInfo.getName());
        detailBuilder.append("_");
        detailBuilder.append(libraryInfo.getLibraryVersion());
        return detailBuilder.toString();
    }

    /**
     * ユーザー設定にライブラリーリストを保つ　Keeps the library list in user preference.
     *
     *
     * @param libraryInfo List the library list　ライブラリーリスト
     * @param isHiddenList the isHiddenList Option to decide if the list is hidden list have hidden list or selected
     *            library list　リストが隠れたリストを持つ時，隠さられたリストか選定されたリストを決定するためのオプション
     *
     */
    public void saveToPreferenceStore(List<LibraryInformation> libraryInfo, boolean isHiddenList) {
        final IPreferenceStore preferenceStore = PilzCommonPlugin.getDefault().getPreferenceStore();

        if (preferenceStore != null) {
            final StringBuilder libraryDetails = new StringBuilder();
            // A null list throws NullPointerException. An empty list stores an empty string, which
            // both getters read back as null.
            for (LibraryInformation libInfo : libraryInfo) {
                libraryDetails.append(getLibDetails(libInfo));
                // Any colon inside a detail string would split that entry apart when the list is
                // read back.
                libraryDetails.append(":");
            }
            if (isHiddenList) {
                preferenceStore.setValue("UserPrefHiddenLibraries", libraryDetails.toString());
            } else {
                preferenceStore.setValue("UserPrefSelectedLibraries", libraryDetails.toString());
            }
        }
    }

    /**
     * 好ましいーライブラリリストに一致しているライブラリー名を探す　Finds an library name that is matching to the preferred
     * library list.
     *
     * @param libraryName ライブラリー名　the library name.
     * @return　与えられた名前のもとでライブラリーが設定リストに存在するなら，true returns true if the library exists on the preferred list under the given name
     *            else false　その他false
     *
     */
    public boolean isUserSelectedLibrary(String libraryName) {
        final String[] userSelectedLibraries = getUserPreferenceSelectedLibraries();

        if (userSelectedLibraries != null && userSelectedLibraries.length > 0) {
            for (String userlib : userSelectedLibraries) {
                // The comparison ignores case, so the libraryName passed in should be in the
                // getLibDetails format. A null libraryName throws only when the list is non-empty.
                if (libraryName.equalsIgnoreCase(userlib)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

}
