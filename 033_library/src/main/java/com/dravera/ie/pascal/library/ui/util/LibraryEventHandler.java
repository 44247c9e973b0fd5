package com.dravera.ie.pascal.library.ui.util;

import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.ui.listeners.IRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the handler class for the library UI plug-in, the is the core class
 * for the refresh that is implemented in libraryUI plug-in<br>
 *
 * これは、LibraryUIプラグインでの実体である更新の主となるクラスのユーザーインターフェースのライブラリ
 * プラグインの制御クラスである。<br>
 *
 * This implements a simple pattern containing the listeners and notifies them
 * when library is modified、<br>
 *
 * これは、リスナーを含み、ライブラリが変更されたときに、それらに通知するシンプルなパターン<br>
 *
 */
public class LibraryEventHandler {

    /** The event handler　イベントハンドラー */
    private static LibraryEventHandler eventHandler;

    /** The list of refresh library listeners リフレッシュライブラリリスナーのリスト */
    private List<IRefreshListener> refreshListeners;

    /**
     * This is the private constructor for the event handler, it initializes the
     * refresh listener イベントハンドラに関するプライベートのコンストラクター，リフレッシュリスナーを初期化する
     *
     */
    private LibraryEventHandler() {
        refreshListeners = new ArrayList<IRefreshListener>();
    }

    /**
     * Creates a single static instance of the ライブラリーイベントハンドラをつくります　LibraryEventHandler
     *
     * @return ライブラリーイベントハンドラのインスタンス instance of the LibraryEventHandler
     *
     */
    public static LibraryEventHandler getEventHandler() {
        // Lazy creation is unsynchronized, so this must only be called from a single thread, such
        // as the UI thread, or two instances could be created.
        if (eventHandler == null) {
            eventHandler = new LibraryEventHandler();
        }
        return eventHandler;
    }

    /**
     * Subscribes any ui element that is interested in library modification
     * events. This is generally implemented in those classes which displays the
     * library information
     *
     * ライブラリの編集という興味があるどんなUIエレメントも加入する。
     * これは一般的にライブラリ情報を表示するそれらのクラスの中で実装されています
     *
     * @param listener the ライブラリモディフィケーションイベント　UIエレメントをリフレッシュするリスナー
     *            library modification events
     *
     */
    public void subScribeToListeners(IRefreshListener listener) {
        if (listener != null) {
            // There is no duplicate check, so subscribing the same listener twice makes it refresh
            // twice per event.
            refreshListeners.add(listener);
        }
    }

    /**
     * Processes the library modification events and notifies all the
     * subscribing UI elements
     *
     * ライブラリ修正イベントを処理して，サブスクライブしたUIエレメントに通知する．
     *
     * @param libraryEvent ライブラリの編集イベント。　the library modification event
     *
     */
    public void processEvents(LibraryEvent libraryEvent) {
        // Every typed event triggers a refresh, whatever its type, and events with a null type are
        // dropped.
        if (libraryEvent != null && libraryEvent.getType() != null) {
            notifiyListeners();
        }
    }

    /**
     * Sequentially sends an update notification to the subscribed
     * refresh listeners
     *
     * 登録されたリフレッシュリスナーに順次通知する．
     *
     */
    private void notifiyListeners() {
        // A listener that throws stops all later listeners from being notified, and subscribing
        // during a refresh raises ConcurrentModificationException.
        for (IRefreshListener refreshListener : refreshListeners) {
            refreshListener.refresh();
        }
    }
}
