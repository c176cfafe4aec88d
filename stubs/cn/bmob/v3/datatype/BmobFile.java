// Stand-in for the Bmob cloud SDK (not served): uploads keep the file and serve it on loopback (OpenPlatformServer).
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.UploadBatchListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import openplatform.OpenPlatformServer;

public class BmobFile implements Serializable {
    private final String url;

    private BmobFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** onSuccess follows each file with the files and URLs so far; the last call holds all. */
    public static void uploadBatch(String[] paths, final UploadBatchListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        final List<BmobFile> files = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            final String path = paths[i];
            final int index = i + 1, total = paths.length;
            try {
                String name = new File(path).getName();
                int dot = name.lastIndexOf('.');
                String stored = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
                String url = OpenPlatformServer.putFile(stored, new File(path));
                files.add(new BmobFile(url));
                urls.add(url);
            } catch (IOException e) {
                main.post(new Runnable() {
                    public void run() {
                        listener.onError(9016, "cannot read " + path);
                    }
                });
                return;
            }
            final List<BmobFile> filesNow = new ArrayList<>(files);
            final List<String> urlsNow = new ArrayList<>(urls);
            main.post(new Runnable() {
                public void run() {
                    // Each file is reported once, already at 100 percent, with none of the
                    // intermediate progress the SDK reports during an upload.
                    listener.onProgress(index, 100, total, index * 100 / total);
                    listener.onSuccess(filesNow, urlsNow);
                }
            });
        }
    }
}
