/*
 * Shows a reason text in a 200dp-wide popup in the middle of the screen and dims the activity
 * window while it is open. The popup is inflated and bound through ButterKnife on the first show
 * call and reused afterwards, so the reason given to the constructor is the only text it ever
 * displays. Showing halves the window alpha and adds the dim-behind flag, and the dismiss listener
 * undoes both, so any way of closing the popup restores the window.
 */
package com.lannovia.yihaomei.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.utils.DensityUtils;

public class PopupWindowRefuseDes extends PopupWindow {
    private Activity mActivity;
    private PopupWindow popup;
    private View root;
    private LayoutInflater layoutInflater;
    private String reason;
    /**
     * Assigned by the generated binding when createPopupWindow binds the inflated root, and null
     * before that.
     */
    @BindView(R.id.tv_popupwindow_reason)TextView tv_popupwindow_reason;

    public PopupWindowRefuseDes(Activity activity, String reason) {
        this.mActivity = activity;
        this.reason = reason;
        layoutInflater = LayoutInflater.from(mActivity);
    }

    // target是传进来的按钮
    public void show(View target){
        // The first call builds the popup; later calls show the same instance again with the same
        // reason.
        if (popup == null){
            createPopupWindow();
        }

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // target only supplies the window token, and Gravity.CENTER with zero offsets puts the
        // popup in the middle of the screen.
        popup.showAtLocation(target, Gravity.CENTER,0,0);
        setActivityBgDarkOrLight(1);
    }

    private void createPopupWindow(){
        root = layoutInflater.inflate(R.layout.popupwindow_refuse,null);
        // Binding has to come before setText, because tv_popupwindow_reason stays null until the
        // generated binding assigns it.
        ButterKnife.bind(this,root);
        tv_popupwindow_reason.setText(reason);
        // Width is 200dp converted to pixels for the activity's density, and the height wraps the
        // layout.
        popup = new PopupWindow(root, DensityUtils.dip2px(mActivity,200), LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A non-null background, together with the focusable and outside-touchable settings, lets
        // an outside tap or Back dismiss the popup, and that dismissal runs the listener below.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityBgDarkOrLight(2);
            }
        });
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * Type 1 halves the activity window's alpha and adds the dim-behind flag. Type 2 restores full
     * alpha, sets dimAmount to zero and clears the flag. Any other value changes nothing, but the
     * attributes are still written back.
     */
    private void setActivityBgDarkOrLight(int type){
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        switch (type){
            case 1:
                lp.alpha = 0.5f;
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                break;
            case 2:
                lp.alpha = 1f;
                lp.dimAmount = 0f;
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                break;
        }
        mActivity.getWindow().setAttributes(lp);
    }


}
