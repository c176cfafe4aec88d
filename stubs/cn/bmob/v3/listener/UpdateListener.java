// Stand-in for the Bmob cloud SDK (not served): receives the outcome of an update or delete on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
