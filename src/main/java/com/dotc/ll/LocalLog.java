package com.dotc.ll;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Logging over android.util.Log, tagged by the caller's LocalLogTag: the calling method's, else
 * that of its class or an enclosing class, else the simple class name.
 */
public class LocalLog {

    public static void d(String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.d(tag(), String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(tag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(tag(), String.valueOf(msg), tr);
    }

    private static String tag() {
        // [0] getStackTrace, [1] tag, [2] d/w/e, [3] the caller
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        try {
            Class<?> type = Class.forName(caller.getClassName(), false, LocalLog.class.getClassLoader());
            for (Method method : type.getDeclaredMethods()) {
                LocalLogTag tag = method.getAnnotation(LocalLogTag.class);
                // Overloads share a name, so a tagged overload supplies the tag for any call from
                // a method of that name.
                if (tag != null && method.getName().equals(caller.getMethodName())) {
                    return tag.value();
                }
            }
            // Anonymous and inner classes, such as the SDK callbacks, take the tag of a class that
            // encloses them.
            for (Class<?> c = type; c != null; c = c.getEnclosingClass()) {
                LocalLogTag tag = c.getAnnotation(LocalLogTag.class);
                if (tag != null) {
                    return tag.value();
                }
            }
            return type.getSimpleName();
        } catch (ClassNotFoundException e) {
            // If the class cannot be loaded, the full class name from the stack frame is used.
            return caller.getClassName();
        }
    }
}
