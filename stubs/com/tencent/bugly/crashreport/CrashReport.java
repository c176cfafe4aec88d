// Stand-in for Bugly's crash report settings: the strategy only keeps what the app sets.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static class UserStrategy {
        private final Context context;
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }
    }
}
