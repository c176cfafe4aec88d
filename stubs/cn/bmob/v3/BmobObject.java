// Stand-in for the Bmob cloud SDK (not served): a row of the in-memory table named after the subclass.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import java.io.Serializable;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Saves happen at call time (the returned Observable replays the outcome); an update, as in the
 * SDK, runs only when its Observable is subscribed.
 */
public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    void setTimes(String created, String updated) {
        if (created != null) createdAt = created;
        if (updated != null) updatedAt = updated;
    }

    public Observable<String> saveObservable() {
        try {
            return Observable.just(Bmob.insert(this));
        } catch (BmobException e) {
            return Observable.error(e);
        }
    }

    public Observable<Void> updateObservable(final String objectId) {
        return Observable.fromCallable(new Callable<Void>() {
            public Void call() throws BmobException {
                Bmob.update(BmobObject.this, objectId);
                return null;
            }
        });
    }

    public void update(String objectId, UpdateListener listener) {
        BmobException error = null;
        try {
            Bmob.update(this, objectId);
        } catch (BmobException e) {
            error = e;
        }
        deliver(listener, error);
    }

    public void delete(UpdateListener listener) {
        BmobException error = null;
        try {
            Bmob.delete(this);
        } catch (BmobException e) {
            error = e;
        }
        deliver(listener, error);
    }

    private static void deliver(final UpdateListener listener, final BmobException error) {
        Bmob.post(new Runnable() {
            public void run() {
                listener.done(error);
            }
        });
    }
}
