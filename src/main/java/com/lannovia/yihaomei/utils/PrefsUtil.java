/*
 * Stores and reads single values in the private SharedPreferences file "yhm_sp", choosing the
 * typed put or get from the runtime class of the value or default. Writes go through EditorCompat,
 * which calls Editor.apply when reflection finds it and otherwise falls back to commit. Values of
 * other types are saved as their toString text, but only String, Integer, Boolean, Float and Long
 * defaults are read back.
 */
package com.lannovia.yihaomei.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于SP操作的工具类。 该类基于 {@link SharedPreferences}，并针对不同的数据类型使用不同的方法。
 * <ul>
 * <li>Key和value之间存在映射关系；
 * <li>使用String保存;
 * <li>如果对象为基本数据类型的封装类，使用他们对应的基本数据类型保存。
 * </ul>
 */
@SuppressWarnings("unchecked")
public class PrefsUtil {

    /**
     * 存放在SP中的信息
     */
    public static void putValue(Context context, String name, Object object) {
        final SharedPreferences perf = context.getSharedPreferences("yhm_sp", Context.MODE_PRIVATE);
        final Editor editor = perf.edit();
        if (object instanceof String) {
            editor.putString(name, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(name, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(name, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(name, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(name, (Long) object);
        } else {
            // A Double 1.5, for example, is stored as the string "1.5"; a null object fails every
            // instanceof test and throws a NullPointerException here.
            editor.putString(name, object.toString());
        }
        EditorCompat.apply(editor);
    }

    public static Object getValue(Context context, String name, Object defaultObject) {
        final SharedPreferences perf = context.getSharedPreferences("yhm_sp", Context.MODE_PRIVATE);
        // The default's type must match how the key was stored: putValue(ctx, "n", 5) followed by
        // getValue(ctx, "n", "") calls getString on an int entry, and SharedPreferences throws
        // ClassCastException.
        if (defaultObject instanceof String) {
            return perf.getString(name, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return perf.getInt(name, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return perf.getBoolean(name, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return perf.getFloat(name, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return perf.getLong(name, (Long) defaultObject);
        }
        // A null default or one of any other type returns "" without reading the file, so a caller
        // that casts the result to another type fails.
        return "";
    }

    private static class EditorCompat {
        /**
         * The reflective lookup runs once, when EditorCompat is first used.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<Editor> cls = Editor.class;
                // Editor.apply only exists from API 9, and looking it up by reflection keeps this
                // code running where it is absent.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void apply(Editor editor) {
            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
            }
            // Reached when apply is missing or its invocation threw; commit writes synchronously
            // on the calling thread.
            editor.commit();
        }
    }

}
