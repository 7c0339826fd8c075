package jp.galsarel.logging;

import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 皇帝のロガーを表します。.
 */
public class GalsarelLogger extends Logger {

    protected GalsarelLogger(String name, String resourceBundleName) {
        super(name, resourceBundleName);
    }

    /**
     * 皇帝のロガーのスマートなインスタンス化です。.
     *
     * 対象クラスから自動的にロガーを決定します。
     *
     * @param caller このメソッドを呼び出すインスタンス。
     * @return メソッドを呼び出したクラス向けのロガー。
     */
    public static Logger log(Object caller) {
        // A null caller throws NullPointerException here.
        return getLogger(caller.getClass().getName());
    }

    /**
     * 皇帝のロガーのスマートなインスタンス化です。.
     *
     * 対象クラスから自動的にロガーを決定します。
     *
     * @param caller ロガーを取得したいクラス。
     * @return Loggerクラスのインスタンス。
     */
    public static Logger log(Class<?> caller) {
        return getLogger(caller.getName());
    }

    /**
     * 皇帝のロガーのスマートなインスタンス化です。.
     *
     * 対象クラスから自動的にロガーを決定します。
     *
     * @param caller このメソッドを呼び出すインスタンス。
     * @return メソッドを呼び出したクラス向けのロガー。
     */
    public static Logger logger(Object caller) {
        return getLogger(caller.getClass().getName());
    }

    /**
     * 皇帝のロガーのスマートなインスタンス化です。.
     *
     * 対象クラスから自動的にロガーを決定します。
     *
     * @param caller ロガーを取得したいクラス。
     * @return Loggerクラスのインスタンス。
     */
    public static Logger logger(Class<?> caller) {
        return getLogger(caller.getName());
    }

    @Override
    public void log(LogRecord record) {
        // Finds the caller here, while this frame still precedes the Logger frames; found later,
        // the caller would be this method.
        record.getSourceClassName();
        super.log(record);
    }

    /**
     * 皇帝のロガーのスマートなインスタンス化です。.
     *
     * この操作は既存のロガーを取得するか、新規でロガーを作成します。
     *
     * @param loggerName ロガーの名前。
     * @return Loggerのインスタンス。
     */
    public static Logger getLogger(String loggerName) {
        LogManager manager = LogManager.getLogManager();
        // まずロックせずに既存のロガーを探します
        Logger existing = manager.getLogger(loggerName);
        if (existing == null) {
            // なければ新規作成します。
            // Check again under the manager lock, because another thread may have registered
            // this name after the unlocked lookup; a second addLogger for the same name would
            // not replace the first.
            synchronized (manager) {
                existing = manager.getLogger(loggerName);
                if (existing != null) {
                    // 他のスレッドに作成されてたら、それを返します。
                    return existing;
                }
                // 名前でロガーを作成（この時点ではマネージャーに入ってません）
                existing = new GalsarelLogger(loggerName, null);
                // Registering makes later lookups by this name return this same instance.
                manager.addLogger(existing);
            }
            return existing;
        }
        // An already registered logger is returned as is, so it may be a plain Logger rather
        // than an GalsarelLogger.
        return existing;
    }
}
