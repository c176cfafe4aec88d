// Stand-in for the Bmob cloud SDK (not served): queries over the in-memory tables of Bmob.
package cn.bmob.v3;

import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class BmobQuery<T> {
    private final List<Object[]> wheres = new ArrayList<>();
    private String nearKey;
    private BmobGeoPoint nearPoint;
    private String order;
    private String include;
    /**
     * -1 means no limit, so a query without setLimit returns every matching row, whereas the SDK
     * returns 10 rows when no limit is set.
     */
    private int limit = -1;
    private int skip;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        wheres.add(new Object[]{key, value, true});
        return this;
    }

    public BmobQuery<T> addWhereNotEqualTo(String key, Object value) {
        wheres.add(new Object[]{key, value, false});
        return this;
    }

    public BmobQuery<T> addWhereNear(String key, BmobGeoPoint point) {
        nearKey = key;
        nearPoint = point;
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> include(String include) {
        this.include = include;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public Observable<List<T>> findObjectsObservable(final Class<T> clazz) {
        return Observable.fromCallable(new Callable<List<T>>() {
            public List<T> call() {
                return find(clazz);
            }
        });
    }

    /** The bean class is read from the listener's type argument, e.g. new FindListener<City>(){}. */
    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        List<T> list = null;
        BmobException error = null;
        try {
            ParameterizedType type = (ParameterizedType) listener.getClass().getGenericSuperclass();
            // The query runs right here on the calling thread, under the table lock, and only the
            // callback is posted to the main looper, whereas the SDK makes its network request off
            // the caller's thread.
            list = find((Class<T>) type.getActualTypeArguments()[0]);
        } catch (RuntimeException e) {
            error = new BmobException(9015, String.valueOf(e));
        }
        final List<T> result = list;
        final BmobException ex = error;
        Bmob.post(new Runnable() {
            public void run() {
                listener.done(result, ex);
            }
        });
    }

    private List<T> find(Class<T> clazz) {
        synchronized (Bmob.LOCK) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : Bmob.table(clazz.getSimpleName()).values()) {
                if (matches(row)) rows.add(row);
            }
            if (nearPoint != null) {
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (!(rows.get(i).get(nearKey) instanceof BmobGeoPoint)) rows.remove(i);
                }
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Double.compare(distance(a), distance(b));
                    }
                });
            } else if (order != null) {
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        for (String key : order.split(",")) {
                            key = key.trim();
                            boolean desc = key.startsWith("-");
                            if (desc) key = key.substring(1);
                            int c = compareValues(a.get(key), b.get(key));
                            if (c != 0) return desc ? -c : c;
                        }
                        return 0;
                    }
                });
            }
            Map<String, Map> tree = Bmob.includeTree(include);
            List<T> out = new ArrayList<>();
            for (int i = skip; i < rows.size() && (limit < 0 || out.size() < limit); i++) {
                out.add(Bmob.fromRow(clazz, rows.get(i), tree));
            }
            return out;
        }
    }

    private boolean matches(Map<String, Object> row) {
        for (Object[] w : wheres) {
            if (same(row.get((String) w[0]), w[1]) != (Boolean) w[2]) return false;
        }
        return true;
    }

    private static Object idOf(Object v) {
        if (v instanceof BmobObject) return ((BmobObject) v).getObjectId();
        if (v instanceof BmobPointer) return ((BmobPointer) v).getObjectId();
        return v;
    }

    private static boolean same(Object stored, Object value) {
        stored = idOf(stored);
        value = idOf(value);
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        return String.valueOf(idOf(a)).compareTo(String.valueOf(idOf(b)));
    }

    private double distance(Map<String, Object> row) {
        return ((BmobGeoPoint) row.get(nearKey)).distanceInKilometersTo(nearPoint);
    }
}
