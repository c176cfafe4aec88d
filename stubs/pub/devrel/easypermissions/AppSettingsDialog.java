// Stand-in for EasyPermissions' AppSettingsDialog: an AlertDialog whose positive button opens the app's settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final Activity activity;
    private final String rationale;
    private final String positive;
    private final String negative;

    private AppSettingsDialog(Builder builder) {
        activity = builder.activity;
        rationale = builder.rationale;
        positive = builder.positive;
        negative = builder.negative;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // Started without a request code, so unlike EasyPermissions, which reports
                        // back under AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, no
                        // onActivityResult follows the return from settings.
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private String rationale;
        private String positive;
        private String negative;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positive = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            negative = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
