/*
 * Builds a two-button confirmation dialog from dialog_layout, shows it, and routes button taps to
 * an optional listener. The message view scrolls when its text is long. A null confirm label keeps
 * the layout's own text, while a null or empty cancel label hides the cancel button. Each button
 * dismisses the dialog before calling its listener method.
 */
package com.lannovia.yihaomei.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannovia.yihaomei.R;

public class DialogUtil {

    public static void showConfirmDialog(Context context, String message, String confirmBtn, String cancelBtn, final DialogConfirmClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        final Dialog dialog = new Dialog(context, R.style.ShowDialog);
        dialog.setContentView(view);

        ((TextView) view.findViewById(R.id.message_vice_tv)).setText(message);
        ((TextView) view.findViewById(R.id.message_vice_tv)).setMovementMethod(ScrollingMovementMethod.getInstance());

        if(confirmBtn != null) {
            ((TextView) view.findViewById(R.id.confirm_btn)).setText(confirmBtn);
        }
        // TextUtils.isEmpty treats null and "" alike, unlike the null-only check on the confirm
        // label above.
        if(!TextUtils.isEmpty(cancelBtn)) {
            ((TextView) view.findViewById(R.id.cancel_btn)).setText(cancelBtn);
        } else {
            view.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        }

        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the listener runs with this dialog already closed, so it
                // can safely open another one.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (listener != null) listener.onConfirmClick();
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (listener != null) listener.onCancelClick();
            }
        });
        dialog.show();
    }

    /**
     * Dismissing with the back key or an outside tap calls neither method, since no cancel
     * listener is set on the dialog.
     */
    public interface DialogConfirmClickListener {

        void onConfirmClick();
        void onCancelClick();
    }

}
