// Stand-in for the Bmob cloud SDK (not served): a relation column value (the app only declares it).
package cn.bmob.v3.datatype;

import java.io.Serializable;

public class BmobRelation implements Serializable {
}
