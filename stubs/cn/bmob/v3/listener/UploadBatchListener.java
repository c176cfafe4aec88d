// Stand-in for the Bmob cloud SDK (not served): receives BmobFile.uploadBatch progress on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.datatype.BmobFile;

import java.util.List;

public interface UploadBatchListener {
    void onSuccess(List<BmobFile> files, List<String> urls);

    void onProgress(int curIndex, int curPercent, int total, int totalPercent);

    void onError(int statusCode, String errorMsg);
}
