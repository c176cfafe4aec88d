// Stand-in for the Bmob cloud SDK (not served): batch inserts into the in-memory tables.
package cn.bmob.v3;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;

import java.util.ArrayList;
import java.util.List;

public class BmobBatch {
    private final List<BmobObject> inserts = new ArrayList<>();

    public BmobBatch insertBatch(List<BmobObject> objects) {
        inserts.addAll(objects);
        return this;
    }

    /** One result per object, in order; each insert sets the object's objectId. */
    public void doBatch(final QueryListListener<BatchResult> listener) {
        final List<BatchResult> results = new ArrayList<>();
        for (BmobObject o : inserts) {
            try {
                Bmob.insert(o);
                results.add(new BatchResult(null));
            } catch (BmobException e) {
                results.add(new BatchResult(e));
            }
        }
        Bmob.post(new Runnable() {
            public void run() {
                listener.done(results, null);
            }
        });
    }
}
