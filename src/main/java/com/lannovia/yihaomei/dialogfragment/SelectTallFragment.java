/*
 * Shows a bottom-anchored dialog with one wheel for picking a height from a no-limit entry and the
 * values 150 to 199. onCreateView fills the wheel and preselects it from the stored height. The
 * wheel listener keeps selectHeight current, using 0 internally for no limit. Pressing OK closes
 * the dialog and passes the height to the DialogOkClick listener, converting 0 to -1. onStart
 * places the window at the bottom of the screen at full width.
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
 * 描述:身高选择界面
 */

public class SelectTallFragment extends DialogFragment implements View.OnClickListener {

    private int dialogType;
    private TextView cancel;
    private TextView ok;
    private DialogOkClick mListener;
    private LoopView loopView;

    /**
     * Starts at 0, the internal no-limit marker, which differs from the -1 used in preferences and
     * by the listener.
     */
    private int selectHeight=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View customizeView = inflater.inflate(R.layout.wheel_single, null);

        // Read from the arguments set by newInstance, without a null check.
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
     * Index i above zero holds 149 + i, because the upper bound of 200 is exclusive; for example,
     * index 26 is "175".
     */
    private void initData() {
        //滚动数据
        final ArrayList<String> items = new ArrayList<String>();

        items.add("不限");
        for (int i = startTall; i < endTall; i++) {
            items.add(String.valueOf(i));
        }
        loopView.setItems(items);

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 maps to 0 here rather than -1; onClick converts it.
                if(index==0){
                    selectHeight=0;//0代表不限
                }else{
                    selectHeight = Integer.valueOf(items.get(index));
                }

            }
        });
        setInitPos(items);
    }

    private static final int startTall = 150;
    private static final int endTall = 200;

    /**
     * 给身高设置初始位置
     */
    private void setInitPos(ArrayList<String> list) {

        // A stored -1, or nothing stored, selects the no-limit entry and leaves selectHeight at 0.
        // A stored 175 selects position 26 and seeds selectHeight with 175.
        int shengao = (int) PrefsUtil.getValue(getActivity().getApplicationContext(), "shengao_key", -1);
        if (shengao == -1) {
            loopView.setInitPosition(0);
        } else {
            int id = list.indexOf(String.valueOf(shengao));
            loopView.setInitPosition(id);
            selectHeight=shengao;
        }
    }

    /**
     * Keeps dialogType in the arguments bundle so it survives fragment recreation.
     */
    public static SelectTallFragment newInstance(int dialogType) {
        SelectTallFragment fragment = new SelectTallFragment();
        Bundle args = new Bundle();
        args.putInt("dialogType", dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Only when a dialog exists is its window moved to the bottom and sized to full width and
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
     * Without a listener, OK only closes the dialog.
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
                getDialog().cancel();
                if (mListener != null) {

                    // Converts the internal 0 to -1, so the listener sees the same no-limit value
                    // that setInitPos reads back; real heights pass through unchanged.
                    if(selectHeight==0){
                        mListener.resetText(-1);

                    }else{
                        mListener.resetText(selectHeight);

                    }

                }
                break;
        }
    }

    /**
     * Callback that receives a height from 150 to 199, or -1 for no limit.
     */
    public interface DialogOkClick {
        void resetText(int height);
    }

}
