/*
 * Shows a bottom-anchored dialog with one wheel for picking a monthly income. The wheel offers a
 * no-limit entry and then amounts in steps of 1000. onCreateView builds the wheel and preselects
 * it from the stored income, and the wheel listener keeps selectIncome current. Pressing OK closes
 * the dialog and passes that value to the DialogOkClick listener, with -1 for no limit. onStart
 * stretches the window across the bottom of the screen.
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
import com.lannovia.yihaomei.wheel.LoopView;
import com.lannovia.yihaomei.wheel.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 描述:个人月数入选择界面
 */

public class SelectMoneyFragment extends DialogFragment implements View.OnClickListener {

    private int dialogType;
    private TextView cancel;
    private TextView ok;
    private DialogOkClick mListener;
    private LoopView loopView;

    /**
     * -1 marks no limit; this value goes to the listener unchanged.
     */
    private int selectIncome=-1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View customizeView = inflater.inflate(R.layout.wheel_single, null);

        // Set by newInstance; the bundle is read without a null check.
        dialogType = getArguments().getInt("dialogType");

        cancel = (TextView) customizeView.findViewById(R.id.tv_wheel_cancel);
        ok = (TextView) customizeView.findViewById(R.id.tv_wheel_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        loopView = (LoopView) customizeView.findViewById(R.id.loopview);

        initData();

        builder.setView(customizeView);
        builder.create();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        return customizeView;
    }

    /**
     * Fills the wheel with the no-limit entry and then 49 amounts from 1000 up to 49000, so index
     * i above zero holds i * 1000; for example, index 3 is "3000".
     */
    private void initData() {
        //滚动数据
        final ArrayList<String> items = new ArrayList<String>();

        items.add("不限");
        for (int i = 1; i < 50; i++) {
            items.add(String.valueOf(i * startMoney));
        }
        loopView.setItems(items);

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 maps back to -1. Other indices parse the amount shown, so the value is
                // the amount itself rather than its position.
                if(index==0){
                    selectIncome=-1;
                }else{
                    selectIncome = Integer.valueOf(items.get(index));
                }

            }
        });
        setInitPos(items);
    }


    /**
     * 给月收入设置初始位置
     */
    private void setInitPos(ArrayList<String> list) {

        // A stored -1, or no stored value, selects the no-limit entry. A stored amount such as
        // 5000 selects its position, 5, and seeds selectIncome, so pressing OK without scrolling
        // returns 5000.
        int shouru = (int) PrefsUtil.getValue(getActivity().getApplicationContext(), "shouru_key", -1);
        if (shouru == -1) {
            loopView.setInitPosition(0);
        } else {
            int id = list.indexOf(String.valueOf(shouru));
            loopView.setInitPosition(id);
            selectIncome=shouru;
        }
    }

    /**
     * Both the step between amounts and the first amount; initData multiplies it by 1 through 49.
     */
    private static final int startMoney = 1000;//每次增幅

    /**
     * Stores dialogType in the arguments bundle, which is retained across fragment recreation.
     */
    public static SelectMoneyFragment newInstance(int dialogType) {
        SelectMoneyFragment fragment = new SelectMoneyFragment();
        Bundle args = new Bundle();
        args.putInt("dialogType", dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Skipped when no dialog exists; otherwise the window sits at the bottom at full width and
        // content height.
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
     * While no listener is set, OK only closes the dialog.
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
                // The dialog closes before the listener is called with the current income.
                getDialog().cancel();
                if (mListener != null) {
                    mListener.resetText(selectIncome);
                }
                break;
        }
    }

    /**
     * Callback that receives the chosen amount, or -1 for no limit.
     */
    public interface DialogOkClick {
        void resetText(int income);
    }

}
