// Stand-in for the Bmob cloud SDK (not served): in-memory tables seeded from stubs/cn/bmob/v3/seed.json.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import openplatform.OpenPlatformServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables by bean simple name; a row maps column (field name) to value. Pointers are kept as
 * BmobPointer, geo points as BmobGeoPoint, createdAt/updatedAt as millis (Long).
 */
public class Bmob {
    static final Object LOCK = new Object();
    private static final Map<String, LinkedHashMap<String, Map<String, Object>>> TABLES = new HashMap<>();
    private static long clock;

    public static void initialize(Context context, String appId) {
        OpenPlatformServer.start();
        // The appId and context are ignored, and every call clears the tables and reloads the
        // seed, whereas the Bmob SDK connects to the cloud application that the ID names, whose
        // data persists between launches.
        synchronized (LOCK) {
            TABLES.clear();
            clock = 0;
            try {
                loadSeed();
            } catch (Exception e) {
                throw new RuntimeException("bad Bmob seed data", e);
            }
        }
    }

    private static void loadSeed() throws Exception {
        InputStream in = Bmob.class.getResourceAsStream("/cn/bmob/v3/seed.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        in.close();
        String text = bytes.toString("UTF-8").replace("${server}", OpenPlatformServer.baseUrl());
        JSONObject seed = new JSONObject(text);
        for (Iterator<String> t = seed.keys(); t.hasNext(); ) {
            String tableName = t.next();
            JSONArray rows = seed.getJSONArray(tableName);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject json = rows.getJSONObject(i);
                Map<String, Object> row = new LinkedHashMap<>();
                for (Iterator<String> k = json.keys(); k.hasNext(); ) {
                    String key = k.next();
                    Object v = json.get(key);
                    if (v instanceof JSONObject) {
                        JSONObject o = (JSONObject) v;
                        v = o.has("ptr") ? new BmobPointer(o.getString("ptr"))
                                : new BmobGeoPoint(o.getDouble("lng"), o.getDouble("lat"));
                    } else if ("createdAt".equals(key) || "updatedAt".equals(key)) {
                        v = parseTime((String) v);
                        clock = Math.max(clock, (Long) v);
                    }
                    if (v != JSONObject.NULL) row.put(key, v);
                }
                if (!row.containsKey("createdAt")) row.put("createdAt", now());
                if (!row.containsKey("updatedAt")) row.put("updatedAt", row.get("createdAt"));
                table(tableName).put((String) row.get("objectId"), row);
            }
        }
    }

    static LinkedHashMap<String, Map<String, Object>> table(String name) {
        LinkedHashMap<String, Map<String, Object>> t = TABLES.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            TABLES.put(name, t);
        }
        return t;
    }

    /** Monotonic wall clock (java.util.Date, so a test host's fake clock does not apply). */
    private static long now() {
        // Timestamps come from this device's clock rather than from the server as in the SDK,
        // raised by one millisecond where needed so that each new value is larger than the last.
        clock = Math.max(new Date().getTime(), clock + 1);
        return clock;
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    static String formatTime(Object millis) {
        return millis == null ? null : format().format(new Date((Long) millis));
    }

    private static long parseTime(String s) throws ParseException {
        return format().parse(s).getTime();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- writes ----

    /** Columns with a unique index, as the app's Bmob console sets them. */
    private static final Map<String, String[]> UNIQUE = Collections.singletonMap("UserInfo", new String[]{"phone", "userNick"});

    static String insert(BmobObject o) throws BmobException {
        synchronized (LOCK) {
            Map<String, Object> row = toRow(o);
            String[] unique = UNIQUE.get(o.getClass().getSimpleName());
            for (int i = 0; unique != null && i < unique.length; i++) {
                Object value = row.get(unique[i]);
                for (Map<String, Object> other : table(o.getClass().getSimpleName()).values()) {
                    if (value != null && value.equals(other.get(unique[i]))) {
                        throw new BmobException(401, "unique index cannot has duplicate value: " + value);
                    }
                }
            }
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            long t = now();
            row.put("objectId", id);
            row.put("createdAt", t);
            row.put("updatedAt", t);
            table(o.getClass().getSimpleName()).put(id, row);
            o.setObjectId(id);
            o.setTimes(formatTime(t), formatTime(t));
            return id;
        }
    }

    static void update(BmobObject o, String objectId) throws BmobException {
        synchronized (LOCK) {
            Map<String, Object> row = objectId == null ? null : table(o.getClass().getSimpleName()).get(objectId);
            if (row == null) throw new BmobException(101, "object not found for " + objectId);
            row.putAll(toRow(o));
            long t = now();
            row.put("updatedAt", t);
            o.setTimes(null, formatTime(t));
        }
    }

    static void delete(BmobObject o) throws BmobException {
        synchronized (LOCK) {
            String id = o.getObjectId();
            if (id == null || table(o.getClass().getSimpleName()).remove(id) == null) {
                throw new BmobException(101, "object not found for " + id);
            }
        }
    }

    // ---- bean <-> row ----

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    static List<Field> fields(Class<?> c) {
        List<Field> list = FIELDS.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != BmobObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(c, list);
        }
        return list;
    }

    /** The set (non-null) fields of a bean; BmobObject values become pointers. */
    private static Map<String, Object> toRow(BmobObject o) {
        Map<String, Object> row = new LinkedHashMap<>();
        try {
            for (Field f : fields(o.getClass())) {
                Object v = f.get(o);
                if (v instanceof BmobObject) {
                    String id = ((BmobObject) v).getObjectId();
                    v = id == null ? null : new BmobPointer(id);
                } else if (v instanceof BmobGeoPoint) {
                    BmobGeoPoint p = (BmobGeoPoint) v;
                    v = new BmobGeoPoint(p.getLongitude(), p.getLatitude());
                }
                if (v != null) row.put(f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return row;
    }

    /** A bean from a row; pointer fields named in the include tree are filled from their tables. */
    @SuppressWarnings("unchecked")
    static <T> T fromRow(Class<T> c, Map<String, Object> row, Map<String, Map> include) {
        try {
            T o = c.newInstance();
            BmobObject b = (BmobObject) o;
            b.setObjectId((String) row.get("objectId"));
            b.setTimes(formatTime(row.get("createdAt")), formatTime(row.get("updatedAt")));
            for (Field f : fields(c)) {
                Object v = row.get(f.getName());
                Class<?> t = f.getType();
                if (v == null) continue;
                if (BmobObject.class.isAssignableFrom(t)) {
                    String id = v instanceof BmobPointer ? ((BmobPointer) v).getObjectId() : String.valueOf(v);
                    Map<String, Object> target = table(t.getSimpleName()).get(id);
                    Map<String, Map> sub = include == null ? null : include.get(f.getName());
                    if (sub != null && target != null) {
                        v = fromRow(t, target, sub);
                    } else {
                        v = t.newInstance();
                        ((BmobObject) v).setObjectId(id);
                    }
                } else if (v instanceof BmobGeoPoint) {
                    BmobGeoPoint p = (BmobGeoPoint) v;
                    v = new BmobGeoPoint(p.getLongitude(), p.getLatitude());
                } else if (v instanceof Number) {
                    Number n = (Number) v;
                    if (t == Integer.class || t == int.class) v = n.intValue();
                    else if (t == Long.class || t == long.class) v = n.longValue();
                    else if (t == Double.class || t == double.class) v = n.doubleValue();
                    else if (t == Float.class || t == float.class) v = n.floatValue();
                    else if (t == String.class) v = n.toString();
                }
                if (t.isPrimitive() || t.isInstance(v)) f.set(o, v);
            }
            return o;
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + c.getSimpleName(), e);
        }
    }

    /** "author.user_icon[url],city.name" -> {author:{user_icon:{}}, city:{name:{}}}. */
    @SuppressWarnings("unchecked")
    static Map<String, Map> includeTree(String include) {
        Map<String, Map> root = new HashMap<>();
        if (include == null) return root;
        // Bracketed field lists are dropped, so an included object is filled with all of its
        // columns rather than only the listed ones the SDK would return.
        for (String path : include.replaceAll("\\[[^\\]]*\\]", "").split(",")) {
            Map<String, Map> node = root;
            for (String name : path.trim().split("\\.")) {
                if (name.isEmpty()) continue;
                Map<String, Map> next = node.get(name);
                if (next == null) {
                    next = new HashMap<>();
                    node.put(name, next);
                }
                node = next;
            }
        }
        return root;
    }
}
