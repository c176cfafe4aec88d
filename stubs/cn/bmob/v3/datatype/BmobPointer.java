// Stand-in for the Bmob cloud SDK (not served): a reference to a row by its objectId.
package cn.bmob.v3.datatype;

import cn.bmob.v3.BmobObject;

import java.io.Serializable;

public class BmobPointer implements Serializable {
    private final String objectId;

    public BmobPointer(BmobObject object) {
        this(object.getObjectId());
    }

    public BmobPointer(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }
}
