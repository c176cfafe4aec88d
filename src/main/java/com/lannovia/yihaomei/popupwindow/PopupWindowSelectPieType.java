/*
 * Bottom sheet with two choices and a cancel button; a choice reports its type to a listener, and
 * every button closes the sheet. The popup is inflated on the first show and reused after that.
 * Nothing is persisted, so each pick is reported on its own. While the sheet is open the activity
 * window is drawn at half alpha, and the dismiss listener restores it.
 */
package com.lannovia.yihaomei.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.utils.DensityUtils;

public class PopupWindowSelectPieType extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private PopupWindow popup;
    private LayoutInflater layoutInflater;
    private int type;
    private SelectTypeListener mSelectTypeListener ;

    public PopupWindowSelectPieType(Activity activity){
        this.mActivity = activity;
        layoutInflater = LayoutInflater.from(mActivity);
    }

    public void show(View target){
        if (popup == null){
            createPopupWindow();
        }
        popup.showAtLocation(target, Gravity.BOTTOM,0,0);
        setActivityBgDarkOrLight(1);
    }


    private void createPopupWindow(){
        View root = layoutInflater.inflate(R.layout.popupwindow_select_pie_type,null);
        // The two choice views carry the tv_popupwindow_find_boy and tv_popupwindow_find_girl ids,
        // which onClick maps to types 1 and 2.
        root.findViewById(R.id.tv_popupwindow_find_boy).setOnClickListener(this);
        root.findViewById(R.id.tv_popupwindow_find_girl).setOnClickListener(this);
        root.findViewById(R.id.tv_popupwindow_select_pie_type_cancel).setOnClickListener(this);

        // The sheet is full screen width and content height, and show places it at the bottom of
        // target's window.
        popup = new PopupWindow(root, DensityUtils.getScreenWidth(mActivity), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局的参数
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A non-null background lets outside taps dismiss the sheet, which runs the dismiss
        // listener.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityBgDarkOrLight(2);
            }
        });
        // 设置动画
        popup.setAnimationStyle(R.style.AnimBottom);
        //设置键盘弹出后不遮挡popUpWindow
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置键盘弹出后将editText顶上去
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Only two values have an effect: 1 halves the window alpha when the sheet opens, and 2
     * restores alpha 1 with zero dimAmount on dismiss. The attributes are written back in either
     * case.
     */
    private void setActivityBgDarkOrLight(int type){
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        switch (type){
            case 1:
                lp.alpha = 0.5f;
                break;
            case 2:
                lp.alpha = 1f;
                lp.dimAmount = 0f;
                break;
        }
        mActivity.getWindow().setAttributes(lp);
    }

    public interface SelectTypeListener{
        void setType(int type);
    }

    public void setSelectTypeListener(SelectTypeListener selectTypeListener){
        this.mSelectTypeListener = selectTypeListener;
    }

    @Override
    public void onClick(View view) {
        // find_boy reports 1, find_girl reports 2, and cancel reports nothing. Every branch
        // dismisses, so the window is restored each time. The listener must be set beforehand,
        // because the choice branches call it without a check.
        switch (view.getId()){
            case R.id.tv_popupwindow_find_boy:
                mSelectTypeListener.setType(1);
                popup.dismiss();
                break;
            case R.id.tv_popupwindow_find_girl:
                mSelectTypeListener.setType(2);
                popup.dismiss();
                break;
            case R.id.tv_popupwindow_select_pie_type_cancel:
                popup.dismiss();
                break;
        }
    }
}
