/*
 * Shows a full-width wheel dialog anchored to the bottom of the screen, with three fixed choices,
 * and reports the confirmed choice to a DialogOkClick listener. newInstance stores dialogType in
 * the arguments, onCreateView builds the view and fills the wheel, and onStart sizes and places
 * the window. The wheel's starting entry comes from the value stored in preferences under
 * "zaidu_key". Scrolling updates selectPos, and the OK button passes that index to resetText,
 * sending the first entry as -1.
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
 * A simple {@link DialogFragment} subclass.
 */
public class SelectWorkFragment extends DialogFragment implements View.OnClickListener{
    private int dialogType;
    private LoopView loopView;
    private TextView cancel,ok;
    /**
     * Index of the wheel entry currently chosen. The wheel's listener keeps it up to date, and
     * onClick reads it when OK is tapped.
     */
    private int selectPos = 0;
    private DialogOkClick mListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        View view = inflater.inflate(R.layout.wheel_single,null);
        // getArguments() is null when the fragment was not built through newInstance, so this line
        // would throw a NullPointerException.
        dialogType = getArguments().getInt("dialogType");
        cancel = view.findViewById(R.id.tv_wheel_cancel);
        ok = view.findViewById(R.id.tv_wheel_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The wheel_single layout holds an extra label that this dialog hides.
        view.findViewById(R.id.tv_huoyishang).setVisibility(View.GONE);
        loopView = view.findViewById(R.id.loopview);
        initData();
        dialog.setView(view);
        dialog.create();
        // 去掉原本的圆角背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Requesting no title must happen before the dialog's content is set. DialogFragment sets
        // that content after onCreateView returns, so doing it here is early enough.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    private void initData() {
        ArrayList<String> items = new ArrayList<>();
        items.add("不限");
        items.add("已上班");
        items.add("在校");

        loopView.setItems(items);
        // The listener only records the index; nothing is reported until OK is tapped.
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectPos = index;
            }
        });
        // Runs after setItems, so the initial position refers to the entries just loaded.
        setInitPos();
    }

    private void setInitPos() {
        // A stored 1 or 2 selects that entry, while -1 (nothing stored) and any other value start
        // at entry 0. For example, a stored 2 sets both the wheel and selectPos to 2, while a
        // stored 5 moves the wheel to 0 and leaves selectPos as it was.
        int pos = (int) PrefsUtil.getValue(getActivity().getApplicationContext(), "zaidu_key", -1);
        if(pos==-1){
            //未设置
            loopView.setInitPosition(0);
            selectPos = 0;
        }else{
            //已设置
            switch (pos){
                case 1:
                    loopView.setInitPosition(1);
                    selectPos = 1;
                    break;
                case 2:
                    loopView.setInitPosition(2);
                    selectPos = 2;
                    break;
                default:
                    loopView.setInitPosition(0);
                    break;
            }
        }
    }

    /**
     * Puts dialogType into the argument bundle read by onCreateView. The bundle is restored when
     * the fragment is recreated, unlike constructor parameters.
     */
    public static SelectWorkFragment newInstance(int dialogType){
        SelectWorkFragment selectWorkFragment = new SelectWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialogType",dialogType);
        selectWorkFragment.setArguments(bundle);
        return selectWorkFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Gravity BOTTOM combined with a MATCH_PARENT width makes the dialog a full-width
            // sheet at the bottom of the screen. This is done in onStart because by then the
            // dialog window exists.
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    public void setmListener(DialogOkClick dialogOkClick){
        this.mListener = dialogOkClick;
    }

    /**
     * Callback for the confirmed choice: it receives -1 for the first entry and the index 1 or 2
     * for the others.
     */
    public interface DialogOkClick{
        void resetText(int pos);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_wheel_cancel:
                getDialog().cancel();
                break;
            case R.id.tv_wheel_ok:
                // The dialog is cancelled before the listener runs, and with no listener set the
                // choice is dropped. Index 0 is sent as -1, the same value setInitPos treats as
                // unset, so either value leads the next dialog to open on entry 0.
                getDialog().cancel();
                if(mListener!=null){
                    if(selectPos==0){
                        mListener.resetText(-1);
                    }else{
                        mListener.resetText(selectPos);
                    }
                }
                break;
        }
    }
}
