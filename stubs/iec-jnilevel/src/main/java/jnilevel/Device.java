package jnilevel;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The controller of the jnilevel stand-in (see {@link JniLevel}): not a device, but what the tool
 * puts into one, kept and answered. It is present (status connected) on this machine (the
 * connection the tool is given, unless it sets its own, is localhost, 127.0.0.1), goes online
 * and offline, keeps the program downloaded to it (the project's store, in the file
 * controller-program.ser of the working folder) and hands it back on upload, starts and stops the program, keeps its clock as an offset from this machine's, holds an
 * empty error stack, and keeps the values of its operands: the forced values, and 0 for any
 * other watched operand. It has diagnostics: it keeps the diagnostics downloaded to it (their
 * addresses, in controller-diagnostics.ser), writes them to a backup file and takes them back from
 * one, and keeps whether each kind (system, safety device, operand) is switched on.
 */
final class Device
{
    private static final java.io.File PROGRAM = new java.io.File("controller-program.ser");
    private static boolean online;
    private static boolean running;
    private static boolean forcing;
    private static long clockOffset;
    /** the program downloaded to the controller, kept in the working folder across starts */
    static Store.Project program = Store.read(PROGRAM);
    private static final Map<String, Long> VALUES = new HashMap<>();
    private static String[] watched = new String[0];
    private static List<Object> forced = new ArrayList<>();
    /** the status listener the tool gave on connect, told of each change of state */
    private static Object listener;
    /** the connection the tool set, else one to this machine */
    private static Object connection;
    private static final java.io.File DIAGNOSTICS = new java.io.File("controller-diagnostics.ser");
    /** the addresses of the diagnostics downloaded to the controller, none until a download */
    private static ArrayList<String> diagnostics = Store.read(DIAGNOSTICS);
    /** the diagnostics switched on: system, safety device (MBS), operand (user) */
    private static boolean[] diagnosticsOn = new boolean[3];

    private Device()
    {
    }

    /** the application's connection to the controller (IAppProxy) */
    static Object connection(String name, Object[] references, Class<?> type)
    {
        switch (name)
        {
            case "SetConnection":
                connection = references[0];
                return 0L;
            case "GetConnectionInfo":
                return connection(type);
            case "GetConnectionList":
            {
                Object list = Store.create(type);
                invoke(list, "addPSSConnection", connection(connectionType()));
                return list;
            }
            default:
                return Store.NONE;
        }
    }

    private static Class<?> connectionType()
    {
        try
        {
            return Class.forName("com.dravera.ie.iec.gui.middletiermodel.IPSSConnection");
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Object connection(Class<?> type)
    {
        if (connection == null)
        {
            connection = Store.create(type);
            invoke(connection, "setName", "localhost");
            invoke(connection, "setIPAddress", "127.0.0.1");
            invoke(connection, "setSerialNumber", "");
            invoke(connection, "setPartNumber", "");
        }
        return connection;
    }

    static Object answer(String name, long[] primitives, Object[] references, Class<?> type)
    {
        switch (name)
        {
            case "Connect":
            case "GoOnline":
            case "OpenPSSProgram":
                online = true;
                listener = references[0];
                notify(listener);
                return 0L;
            case "Disconnect":
            case "GoOffline":
            case "ClosePssProgram":
                online = false;
                return 0L;
            case "IsOnline":
                return online;
            case "FetchStatus":
                return 0L;
            case "GetStatus":
                return status(type);
            case "StartPSS":
                running = program != null;
                notify(listener);
                return running ? 0L : 1L;
            case "StopPSS":
                running = false;
                notify(listener);
                return 0L;
            case "DeleteProgramFS":
            case "DeleteProgramST":
                program = null;
                running = false;
                PROGRAM.delete();
                return 0L;
            case "ResetNvramData":
                VALUES.clear();
                return 0L;
            case "GetPSSTime":
                return System.currentTimeMillis() + clockOffset;
            case "SetPSSTime":
                clockOffset = primitives[0] - System.currentTimeMillis();
                return 0L;
            case "GetPSSTimeObj":
                return time(type);
            case "SetPSSTimeObj":
                clockOffset = millis(references[0]) - System.currentTimeMillis();
                return 0L;
            case "CanSetPSSClock":
                return true;
            case "GetErrorStack":
                return Store.create(type);
            case "GetFreeMemoryInPercent":
                return (byte) (program == null ? 100 : Math.max(0, 100 - program.blocks.size()));
            case "SetWatchAddresses":
            {
                watched = ((String[]) references[0]).clone();
                return new long[watched.length];
            }
            case "GetWatchAddresses":
                return watched.clone();
            case "GetWatchData":
            {
                long[] data = new long[watched.length];
                for (int i = 0; i < watched.length; i++)
                    data[i] = VALUES.getOrDefault(key(watched[i]), 0L);
                return data;
            }
            case "StartVarWatch":
            case "StopVarWatch":
                return 0L;
            case "SetForceTableEntries":
            {
                forced = entries(references[0]);
                if (forcing)
                    apply();
                return Store.create(type);
            }
            case "GetForceTableEntries":
            {
                Object list = Store.create(type);
                for (Object entry : forced)
                    invoke(list, "addForceEntry", entry);
                return list;
            }
            case "StartForce":
                forcing = true;
                apply();
                return 0L;
            case "StopForce":
                forcing = false;
                return 0L;
            case "supportsDiagnostics":
                return true;
            case "isDiagnosticsDownloaded":
                return diagnostics != null;
            case "ApplyDiagnosticStartStop":
                // (system, safety device, operand), as the diagnostics run dialog and the diagnostics
                // download pass them, and read them back
                diagnosticsOn = new boolean[] {primitives[0] != 0, primitives[1] != 0, primitives[2] != 0};
                return 0L;
            case "isSystemDiagnosticsOn":
                return diagnosticsOn[0];
            case "isMBSDiagnosticsOn":
                return diagnosticsOn[1];
            case "isUserDiagnosticsOn":
                return diagnosticsOn[2];
            default:
                return Store.NONE;
        }
    }

    /** download: the controller keeps the project's store (its blocks) as its program */
    static long download()
    {
        return keep(Store.copy(Store.project));
    }

    /** a download: the controller keeps the program (stopped) */
    static long keep(Store.Project downloaded)
    {
        program = downloaded;
        running = false;
        return Store.write(program, PROGRAM);
    }

    /** DownloadDiagnostics (the address list) keeps the diagnostics; BackupDiagnostics writes them to
     *  the file, RestoreDiagnostics keeps those that the file holds; 0 when done */
    @SuppressWarnings("unchecked")
    static long diagnostics(String name, Object argument)
    {
        if (name.equals("BackupDiagnostics"))
            return diagnostics == null ? 1L : Store.write(diagnostics, new java.io.File((String) argument));
        Object kept = name.equals("DownloadDiagnostics")
            ? new ArrayList<>((List<String>) invoke(argument, "getDiagnosticAddressList"))
            : Store.read(new java.io.File((String) argument));
        if (!(kept instanceof ArrayList))
            return 1L;
        diagnostics = (ArrayList<String>) kept;
        return Store.write(diagnostics, DIAGNOSTICS);
    }

    private static void apply()
    {
        for (Object entry : forced)
            VALUES.put(key((String) invoke(entry, "getForceAddress")), (Long) invoke(entry, "getForceValue"));
    }

    private static List<Object> entries(Object list)
    {
        List<?> entries = (List<?>) invoke(list, "getForceEntryList");
        return entries == null ? new ArrayList<>() : new ArrayList<>(entries);
    }

    private static String key(String address)
    {
        return address == null ? "" : address.replace(" ", "").toUpperCase();
    }

    /** the state the status listener is told, as GetStatus answers it */
    private static void notify(Object listener)
    {
        if (listener == null)
            return;
        try
        {
            Class<?> state = Class.forName("com.dravera.ie.iec.gui.middletiermodel.IPssState");
            Method handle = listener.getClass().getMethod("HandleOnlineStateChange", state);
            handle.setAccessible(true);
            handle.invoke(listener, status(state));
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Object status(Class<?> type)
    {
        Object state = Store.create(type);
        Store.set(state, "_boConnected", true);
        Store.set(state, "_boBattery", true);
        Store.set(state, "_boSTRun", running);
        Store.set(state, "_boSTForceOn", forcing);
        Store.set(state, "_wszDisplay", running ? "RUN" : "STOP");
        return state;
    }

    private static Object time(Class<?> type)
    {
        LocalDateTime now = LocalDateTime.now().plusNanos(clockOffset * 1_000_000L);
        Object time = Store.create(type);
        // the calendar's year and month, as SetPSSTimeObj is given them
        invoke(time, "setYear", (short) now.getYear());
        invoke(time, "setMonth", (byte) now.getMonthValue());
        invoke(time, "setDay", (byte) now.getDayOfMonth());
        invoke(time, "setHour", (byte) now.getHour());
        invoke(time, "setMinute", (byte) now.getMinute());
        invoke(time, "setSecond", (byte) now.getSecond());
        return time;
    }

    private static long millis(Object time)
    {
        LocalDateTime at = LocalDateTime.of((Short) invoke(time, "getYear"), (Byte) invoke(time, "getMonth"),
            (Byte) invoke(time, "getDay"), (Byte) invoke(time, "getHour"), (Byte) invoke(time, "getMinute"),
            (Byte) invoke(time, "getSecond"));
        return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Object invoke(Object target, String name, Object... arguments)
    {
        for (Method method : target.getClass().getMethods())
        {
            if (method.getName().equals(name) && method.getParameterCount() == arguments.length)
            {
                try
                {
                    method.setAccessible(true);
                    return method.invoke(target, arguments);
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no " + name + " on " + target.getClass());
    }
}
