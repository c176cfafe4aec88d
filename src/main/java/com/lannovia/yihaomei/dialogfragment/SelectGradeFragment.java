/*
 * Shows a bottom-anchored dialog with one wheel for picking an education level from a no-limit
 * entry and five levels. The wheel position itself serves as the level code. onCreateView fills
 * the wheel and preselects it from the stored code, and the wheel listener tracks the position in
 * selectPos. Pressing OK closes the dialog and passes the position to the DialogOkClick listener,
 * turning position 0 into -1.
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
 * 描述:学历选择界面
 */

public class SelectGradeFragment extends DialogFragment implements View.OnClickListener {

    private int dialogType;
    private TextView cancel;
    private TextView ok;
    private DialogOkClick mListener;
    private LoopView loopView;

    /**
     * Holds the wheel position: 0 for no limit, and 1 to 5 for the levels in list order. It is
     * also the code returned to the listener.
     */
    private int selectPos=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View customizeView = inflater.inflate(R.layout.wheel_single, null);

        // Read from the arguments set by newInstance; the bundle is used without a null check.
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
     * The order of the six entries matters, because position n equals the stored level code n, and
     * both setInitPos and onClick rely on that.
     */
    private void initData() {
        //滚动数据
        final ArrayList<String> items = new ArrayList<String>();

        items.add("不限");
        items.add("高中");
        items.add("专科");
        items.add("本科");
        items.add("硕士");
        items.add("博士");
        loopView.setItems(items);

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only records the position; onClick maps it to the returned code.
                selectPos=index;
            }
        });
        setInitPos();
    }


    /**
     * 给学历设置初始位置
     */
    private void setInitPos() {

        // A stored -1, or no stored value, puts the wheel on the no-limit entry. Codes 1 to 5
        // select the position with the same number, so code 3 shows the third level and sets
        // selectPos to 3.
        int xueli = (int) PrefsUtil.getValue(getActivity().getApplicationContext(), "xueli_key", -1);
        if (xueli != -1) {
            switch (xueli) {
                case 1://高中以上
                    loopView.setInitPosition(1);
                    selectPos=1;
                    break;
                case 2://专科以上
                    loopView.setInitPosition(2);
                    selectPos=2;
                    break;
                case 3://本科以上
                    loopView.setInitPosition(3);
                    selectPos=3;
                    break;
                case 4://硕士以上
                    loopView.setInitPosition(4);
                    selectPos=4;
                    break;
                case 5://博士以上
                    loopView.setInitPosition(5);
                    selectPos=5;
                    break;
                // Any other stored code shows the no-limit entry but leaves selectPos at its
                // current value.
                default://不限
                    loopView.setInitPosition(0);
                    break;
            }

        } else {
            loopView.setInitPosition(0);
            selectPos=0;
        }
    }

    /**
     * Stores dialogType in the fragment's arguments, which survive recreation, for onCreateView to
     * read.
     */
    public static SelectGradeFragment newInstance(int dialogType) {
        SelectGradeFragment fragment = new SelectGradeFragment();
        Bundle args = new Bundle();
        args.putInt("dialogType", dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // When a dialog exists, its window is anchored to the bottom at full width and content
        // height.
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

                    // Position 0 is reported as -1, the same no-limit value that setInitPos reads
                    // back; positions 1 to 5 pass through unchanged.
                    if(selectPos==0){
                        mListener.resetText(-1);

                    }else{
                        mListener.resetText(selectPos);

                    }
                }
                break;
        }
    }

    /**
     * Callback that receives the chosen level code, 1 to 5, or -1 for no limit.
     */
    public interface DialogOkClick {
        void resetText(int grade);
    }

}
