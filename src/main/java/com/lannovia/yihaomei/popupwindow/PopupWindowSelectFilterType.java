/*
 * Bottom sheet that lets the user pick one of two filter options, each marked by a check image,
 * then saves the pick under the "filter_near_key" preference and passes it to a listener. The
 * popup is built on the first show, and at that point the saved value (default -1) sets the
 * initial marker. Later picks update the marker directly, so the reused popup stays consistent
 * with what was saved. The activity window is half-transparent while the sheet is open, and the
 * dismiss listener restores it.
 */
package com.lannovia.yihaomei.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.utils.DensityUtils;
import com.lannovia.yihaomei.utils.PrefsUtil;

public class PopupWindowSelectFilterType extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private PopupWindow popup;
    private LayoutInflater layoutInflater;
    private RelativeLayout boy, girl;
    private ImageView img_boy_select,img_girl_select;
    private SelectTypeListener mSelectTypeListener ;

    public PopupWindowSelectFilterType(Activity activity){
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


    /**
     * 0 shows only the girl tile's marker and 1 only the boy tile's. Any other value leaves both
     * markers as they were.
     */
    private void setDrawable(int sex){
        switch (sex){
            case 0:
                img_girl_select.setVisibility(View.VISIBLE);
                img_boy_select.setVisibility(View.GONE);
                break;
            case 1:
                img_girl_select.setVisibility(View.GONE);
                img_boy_select.setVisibility(View.VISIBLE);
                break;
        }
    }
    private void createPopupWindow(){
        View root = layoutInflater.inflate(R.layout.popupwindow_filter_near,null);
        boy = (RelativeLayout) root.findViewById(R.id.tv_popupwindow_find_boy);
        boy.setOnClickListener(this);
        girl = (RelativeLayout)root.findViewById(R.id.tv_popupwindow_find_girl);
        girl.setOnClickListener(this);
        img_boy_select = (ImageView)root.findViewById(R.id.img_popupwindow_modify_sex_male_select);
        img_girl_select = (ImageView)root.findViewById(R.id.img_popupwindow_modify_sex_female_select);

        root.findViewById(R.id.tv_popupwindow_select_pie_type_cancel).setOnClickListener(this);

        // This is the value saved by an earlier pick, or -1 when nothing is saved. For -1 neither
        // branch runs, and the markers keep their layout state.
        int type = (Integer) PrefsUtil.getValue(mActivity, "filter_near_key",-1);
        if (type == 0){
            setDrawable(0);
        }else if (type == 1){
            setDrawable(1);
        }

        // The sheet is full screen width and content height, and show places it at the bottom with
        // the AnimBottom style.
        popup = new PopupWindow(root, DensityUtils.getScreenWidth(mActivity), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置布局的参数
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A non-null background lets outside taps dismiss the sheet, which runs the dismiss
        // listener and restores the window.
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
     * Type 1 sets the window alpha to 0.5. Type 2 restores alpha 1 and sets dimAmount to zero.
     * Unlike the refuse-reason popup, this one never touches the dim-behind flag.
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
        // Each pick runs in this order: notify the listener, save the value so a popup built later
        // starts with it, update the marker, then dismiss, which restores the window alpha. The
        // boy tile yields 1 and the girl tile 0. Cancel only dismisses and leaves the saved value
        // unchanged.
        switch (view.getId()){
            case R.id.tv_popupwindow_find_boy://男
                // mSelectTypeListener must already be set through setSelectTypeListener, because
                // it is called here without a null check.
                mSelectTypeListener.setType(1);
                PrefsUtil.putValue(mActivity, "filter_near_key",1);
                setDrawable(1);
                popup.dismiss();
                break;
            case R.id.tv_popupwindow_find_girl://女
                mSelectTypeListener.setType(0);
                PrefsUtil.putValue(mActivity, "filter_near_key",0);
                setDrawable(0);
                popup.dismiss();
                break;
            case R.id.tv_popupwindow_select_pie_type_cancel:
                popup.dismiss();
                break;
        }
    }
}
