package jnilevel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for jnilevel, the native library of the iec programming tool (the controller's project
 * model, compiler, linker and online level behind com.dravera.ie.iec.gui.middletiermodel). That
 * level is a whole engine and is not rebuilt: this is the Java half of a plain stand-in that lets
 * the tool's code run. The native half (src/main/c/jnilevel.c) binds each native method of a proxy
 * to {@link #callPrimitive} or {@link #callObject}.
 *
 * Answers: what the tool puts into the project level is kept by {@link Store} (blocks, networks,
 * data words, symbol table rows) and answered from it. Create(file) makes a project file (and its
 * folder, with a folder per mode, FS and ST), Open(file) finds one and reads the store it holds
 * (with the project properties, named after the file until the tool names them). Otherwise a Set… call keeps its first argument on the object it was made on and returns
 * 0 (done), and the matching Get… or Is… call gives it back; any other call returns 0, false, an empty text or array, a new empty object
 * of a data class, a new proxy of the tool's for an interface, or no object. The answer of a call that
 * makes an object (a data object, or none) is also handed over through the object holder that the
 * tool registers (SetJNIObjectHolder), as the tool's models read it there; other calls leave the
 * holder as it is.
 */
public final class JniLevel
{
    private static final List<Method> METHODS = new ArrayList<>();

    /** values kept by Set… calls, by object (or class for static calls) and property name */
    private static final Map<Object, Map<String, Object>> VALUES = new WeakHashMap<>();

    private JniLevel()
    {
    }

    private static native void bind(Class<?> target, String name, String signature, String kinds, int index);

    /** Binds every native method of the proxy class; called from the class's native init(). */
    static synchronized void attach(Class<?> proxy)
    {
        for (Method method : proxy.getDeclaredMethods())
        {
            if (Modifier.isNative(method.getModifiers()))
            {
                int index = METHODS.size();
                METHODS.add(method);
                bind(proxy, method.getName(), descriptor(method), kinds(method), index);
            }
        }
    }

    static long callPrimitive(int index, Object self, long[] primitives, Object[] references)
    {
        Object result = answer(METHODS.get(index), self, primitives, references);
        if (result instanceof Boolean)
            return ((Boolean) result) ? 1 : 0;
        if (result instanceof Character)
            return (Character) result;
        return result instanceof Number ? ((Number) result).longValue() : 0;
    }

    static Object callObject(int index, Object self, long[] primitives, Object[] references)
    {
        return answer(METHODS.get(index), self, primitives, references);
    }

    /** the tool's object holder, through which a call hands over the object it makes */
    private static Object holder;

    /** the tool's message object, through which the level sends its messages */
    static Object messages;

    private static synchronized Object answer(Method method, Object self, long[] primitives, Object[] references)
    {
        Object result = value(method, self, primitives, references);
        Class<?> type = method.getReturnType();
        if (holder != null && !type.isPrimitive() && type != String.class && !type.isArray())
            hand(result);
        return result;
    }

    private static void hand(Object value)
    {
        try
        {
            Method place = holder.getClass().getDeclaredMethod("place", Object.class);
            place.setAccessible(true);
            place.invoke(holder, value);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Object value(Method method, Object self, long[] primitives, Object[] references)
    {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        Class<?>[] parameters = method.getParameterTypes();
        Object stored = Store.answer(method, self, primitives, references);
        if (stored != Store.NONE)
            return stored;
        if (name.startsWith("Set") && parameters.length > 0)
        {
            Object value = parameters[0].isPrimitive() ? box(parameters[0], primitives[0]) : references[0];
            VALUES.computeIfAbsent(self, key -> new HashMap<>()).put(name.substring(3), value);
            if (name.equals("SetJNIObjectHolder"))
                holder = value;
            if (name.equals("SetMessageObj"))
                messages = value;
            return 0L;
        }
        if ((name.equals("Create") || name.equals("Open")) && parameters.length == 1 && parameters[0] == String.class
            && type == long.class)
            return project(name.equals("Create"), (String) references[0]);
        String property = name.startsWith("Get") ? name.substring(3) : name.startsWith("Is") ? name.substring(2) : null;
        Map<String, Object> values = VALUES.get(self);
        if (property != null && values != null)
        {
            Object value = values.get(property);
            if (value != null && (type.isPrimitive() ? box(type, 0).getClass() == value.getClass() : type.isInstance(value)))
                return value;
        }
        if (type == String.class)
            return "";
        if (type.isArray())
            return Array.newInstance(type.getComponentType(), 0);
        if (type.isPrimitive())
            return type != void.class ? box(type, 0) : null;
        return type.isInterface() ? proxy(type) : dataObject(type);
    }

    /** a new proxy of the tool's that implements the interface (I…Proxy beside I…), else none */
    private static Object proxy(Class<?> type)
    {
        try
        {
            Class<?> proxy = Class.forName(type.getName() + "Proxy", true, type.getClassLoader());
            return type.isAssignableFrom(proxy) ? dataObject(proxy) : null;
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    /** @return 0 when the project file is made or found, else 1 */
    private static long project(boolean create, String fileName)
    {
        File file = new File(fileName);
        if (create)
        {
            // the project's folder with a folder per mode (FS, ST), in which the tool makes its own
            // folders, such as the variable tables' Variables
            new File(file.getAbsoluteFile().getParentFile(), "FS").mkdirs();
            new File(file.getAbsoluteFile().getParentFile(), "ST").mkdirs();
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                return 1L;
            }
        }
        return file.isFile() && Store.open(file, create) ? 0L : 1L;
    }

    /** a new empty object of a data class (one with a constructor without parameters), else none */
    private static Object dataObject(Class<?> type)
    {
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || type.getName().startsWith("java."))
            return null;
        try
        {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
        catch (ReflectiveOperationException | RuntimeException | LinkageError e)
        {
            return null;
        }
    }

    private static Object box(Class<?> type, long value)
    {
        if (type == boolean.class)
            return value != 0;
        if (type == byte.class)
            return (byte) value;
        if (type == char.class)
            return (char) value;
        if (type == short.class)
            return (short) value;
        if (type == int.class)
            return (int) value;
        return value;
    }

    /** result kind, then one kind per parameter: Z B C S I J, L for a reference, V for no result */
    private static String kinds(Method method)
    {
        StringBuilder kinds = new StringBuilder(kind(method.getReturnType()));
        for (Class<?> parameter : method.getParameterTypes())
            kinds.append(kind(parameter));
        return kinds.toString();
    }

    private static String kind(Class<?> type)
    {
        if (!type.isPrimitive())
            return "L";
        String descriptor = descriptor(type);
        if (descriptor.equals("F") || descriptor.equals("D"))
            throw new IllegalStateException("no float or double through the jnilevel stand-in");
        return descriptor;
    }

    private static String descriptor(Method method)
    {
        StringBuilder descriptor = new StringBuilder("(");
        for (Class<?> parameter : method.getParameterTypes())
            descriptor.append(descriptor(parameter));
        return descriptor.append(')').append(descriptor(method.getReturnType())).toString();
    }

    private static String descriptor(Class<?> type)
    {
        if (type.isArray())
            return type.getName().replace('.', '/');
        if (!type.isPrimitive())
            return "L" + type.getName().replace('.', '/') + ";";
        if (type == void.class)
            return "V";
        return Array.newInstance(type, 0).getClass().getName().substring(1);
    }
}
