/*
 * Shows a dialog anchored to the bottom of the screen with two scroll wheels, one for a lower and
 * one for an upper year bound. Each wheel starts with a no-limit entry. onCreateView inflates the
 * layout, fills both wheels and preselects them from stored preferences. The wheel listeners keep
 * selectMinYear and selectMaxYear current as the user scrolls. Pressing OK checks that the lower
 * bound is not above the upper one, closes the dialog and passes both years to the DialogOkClick
 * listener, with -1 meaning no limit.
 */
package com.lannovia.yihaomei.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.lannovia.yihaomei.wheel.LoopView;
import com.lannovia.yihaomei.wheel.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 描述:年龄滚动选择界面
 */

public class SelectAgeFragment extends DialogFragment implements View.OnClickListener {

    private int dialogType;
    private TextView cancel;
    private TextView ok;
    private DialogOkClick mListener;
    private LoopView loopView, loopView_max;

    /**
     * Both start at -1, the no-limit marker, and are overwritten first by the stored preferences
     * and then by each wheel scroll; onClick reads them as they stand.
     */
    private int selectMinYear = -1,selectMaxYear=-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View customizeView = inflater.inflate(R.layout.wheel_two, null);

        // Reads the value stored by newInstance; the arguments bundle is used without a null
        // check, so the fragment must be created through newInstance.
        dialogType = getArguments().getInt("dialogType");

        cancel = (TextView) customizeView.findViewById(R.id.tv_wheel_cancel);
        ok = (TextView) customizeView.findViewById(R.id.tv_wheel_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        //最小年龄
        loopView = (LoopView) customizeView.findViewById(R.id.loopview);
        //最大年龄
        loopView_max = (LoopView) customizeView.findViewById(R.id.loopview_max);

        // Both wheels must be looked up before these calls, since each call fills and preselects
        // its own LoopView field.
        initData();
        initMaxData();

        builder.setView(customizeView);
        builder.create();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs before the fragment's view is set as the dialog's content, which a window feature
        // request requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        return customizeView;
    }

    /**
     * Fills the lower-bound wheel with the no-limit entry followed by the years 1970 to 1999, so
     * index i above zero holds 1969 + i; for example, index 21 is "1990".
     */
    private void initData() {
        //滚动数据
        final ArrayList<String> items = new ArrayList<String>();


        items.add("不限");
        for (int i = startAge; i < endAge; i++) {
            items.add(String.valueOf(i));
        }
        loopView.setItems(items);

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // Index 0 is the no-limit entry and maps back to -1; any other index is parsed
                // from the year text at that position.
                if(index==0){
                    selectMinYear=-1;
                }else{
                    selectMinYear = Integer.valueOf(items.get(index));
                }

            }
        });
        // Runs after setItems, so the preselected position refers to the list just installed.
        setInitPos(items);
    }

    /**
     * Builds the upper-bound wheel the same way as initData; the two lists are separate objects
     * with equal contents.
     */
    private void initMaxData() {
        //滚动数据
        final ArrayList<String> items = new ArrayList<String>();

        items.add("不限");
        for (int i = startAge; i < endAge; i++) {
            items.add(String.valueOf(i));
        }
        loopView_max.setItems(items);

        loopView_max.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                if(index==0){
                    selectMaxYear=-1;
                }else{
                    selectMaxYear = Integer.valueOf(items.get(index));
                }

            }
        });
        setInitMaxPos(items);
    }

    /**
     * 给最大年龄设置初始位置
     */
    private void setInitMaxPos(ArrayList<String> list) {

        // A stored -1, which is also the default when nothing is stored, selects the no-limit
        // entry. A stored year such as 1985 selects its position, 16, and seeds selectMaxYear, so
        // pressing OK without scrolling returns 1985.
        int nianLing = (int) PrefsUtil.getValue(getActivity().getApplicationContext(), "nianling_max_key", -1);
        if (nianLing == -1) {
            loopView_max.setInitPosition(0);
        } else {
            int id = list.indexOf(String.valueOf(nianLing));
            loopView_max.setInitPosition(id);
            selectMaxYear=nianLing;
        }
    }


    /**
     * 给最小年龄设置初始位置
     */
    private void setInitPos(ArrayList<String> list) {

        // Mirrors setInitMaxPos for the lower bound, reading the lower-year key and seeding
        // selectMinYear.
        int nianLing = (int) PrefsUtil.getValue(getActivity().getApplicationContext(), "nianling_min_key", -1);
        if (nianLing == -1) {
            loopView.setInitPosition(0);
        } else {
            int id = list.indexOf(String.valueOf(nianLing));
            loopView.setInitPosition(id);
            selectMinYear=nianLing;
        }
    }

    /**
     * The loop's upper bound is exclusive, so 2000 itself is never offered.
     */
    private static final int startAge = 1970;
    private static final int endAge = 2000;

    /**
     * Keeps dialogType in the arguments bundle, which the fragment framework retains across
     * recreation, for onCreateView to read.
     */
    public static SelectAgeFragment newInstance(int dialogType) {
        SelectAgeFragment fragment = new SelectAgeFragment();
        Bundle args = new Bundle();
        args.putInt("dialogType", dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Apply the width
        }
    }

    /**
     * The caller sets this before OK is pressed; without a listener, OK only closes the dialog.
     */
    public void setmListener(DialogOkClick mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wheel_cancel:
                getDialog().cancel();
                break;
            case R.id.tv_wheel_ok:

                // The order check applies only when both bounds are set. A lower year of 1990 with
                // an upper year of 1985 shows a toast and returns, leaving the dialog open; a
                // no-limit side skips the check.
                if (selectMinYear != -1 && selectMaxYear != -1) {
                    if (selectMinYear > selectMaxYear) {
                        ToastUtil.showToast(getActivity().getApplicationContext(), "年份下限不能超过年份上限");
                        return;
                    }
                }

                // Closes the dialog before notifying the listener.
                getDialog().cancel();

                if (mListener != null) {
                    mListener.resetText(selectMinYear,selectMaxYear);
                }
                break;
        }
    }

    /**
     * Callback that receives the chosen lower and upper years, with -1 for either side left
     * unrestricted.
     */
    public interface DialogOkClick {
        void resetText(int minYear, int maxYear);
    }

}
