// Stand-in for the Bmob cloud SDK (not served): the outcome of one object of a BmobBatch.
package cn.bmob.v3.datatype;

import cn.bmob.v3.exception.BmobException;

public class BatchResult {
    private final BmobException error;

    public BatchResult(BmobException error) {
        this.error = error;
    }

    public BmobException getError() {
        return error;
    }
}
