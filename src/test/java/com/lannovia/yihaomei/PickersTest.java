/*
 * Each picker dialog fragment is shown on a bare FragmentActivity. Its wheel is turned with a
 * synthetic tap, and its OK button hands the chosen value to a listener that collects it in a
 * list. The preference values stored first decide where each wheel starts, so they must be written
 * before the pickers are shown.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.lannovia.yihaomei.dialogfragment.SelectAgeFragment;
import com.lannovia.yihaomei.dialogfragment.SelectGradeFragment;
import com.lannovia.yihaomei.dialogfragment.SelectMoneyFragment;
import com.lannovia.yihaomei.dialogfragment.SelectTallFragment;
import com.lannovia.yihaomei.dialogfragment.SelectWorkFragment;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.wheel.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 24: nothing in the app opens the pickers, so each is shown as the dialog fragment it is. */
public class PickersTest extends AppTest {
    /**
     * Created on first use and then reused, so all pickers in one test share a single host.
     */
    private FragmentActivity host;

    /**
     * Shows f under the tag picker, idles so its dialog exists, and returns the wheel with wheelId
     * from that dialog.
     */
    private LoopView show(DialogFragment f, int wheelId) {
        if (host == null) host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        f.show(host.getSupportFragmentManager(), "picker");
        idle(100);
        return (LoopView) f.getDialog().findViewById(wheelId);
    }

    /** A tap on the row `rows` away from the centre row, as a finger would. */
    private void tap(LoopView wheel, int rows) {
        // The row height is 18sp in pixels times 2.2, cut to an int. If 18sp were 18 px, that
        // gives (int) 39.6 = 39, so rows = 1 taps 39 px below the centre and rows = -1 taps 39 px
        // above it.
        float itemHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                app.getResources().getDisplayMetrics()) * 2.2f);
        float y = wheel.getHeight() / 2f + rows * itemHeight;
        // A down and an up at the same point, x = 10, with no event between them.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, 10, y, 0);
            wheel.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private void ok(DialogFragment f) {
        // OK hands the current wheel values to the listener, except when the age picker refuses a
        // min over the max.
        f.getDialog().findViewById(R.id.tv_wheel_ok).performClick();
        idle(100);
    }

    @Test
    public void eachPickerStartsAtTheStoredValueAndHandsOnTheChoice() {
        PrefsUtil.putValue(app, "nianling_min_key", 1980);
        PrefsUtil.putValue(app, "nianling_max_key", 1990);
        PrefsUtil.putValue(app, "xueli_key", 3);
        PrefsUtil.putValue(app, "shouru_key", 5000);
        PrefsUtil.putValue(app, "shengao_key", 175);
        PrefsUtil.putValue(app, "zaidu_key", 2);
        List<Integer> got = new ArrayList<>();

        // Age wheels put no limit at index 0 and each year at year minus 1969, so 1980 starts at
        // 11 and 1990 at 21; one row down on the min wheel then gives 1981.
        SelectAgeFragment age = SelectAgeFragment.newInstance(0);
        age.setmListener((min, max) -> got.addAll(Arrays.asList(min, max)));
        LoopView min = show(age, R.id.loopview);
        assertEquals(11, min.getSelectedItem()); // 不限, 1970 ... 1980
        assertEquals(21, ((LoopView) age.getDialog().findViewById(R.id.loopview_max)).getSelectedItem());
        tap(min, 1);
        ok(age);
        assertEquals(Arrays.asList(1981, 1990), got);
        assertTrue(age.getDialog() == null || !age.getDialog().isShowing());

        // got is cleared, so the remaining four pickers' values collect in order.
        got.clear();
        SelectGradeFragment grade = SelectGradeFragment.newInstance(0);
        grade.setmListener(got::add);
        LoopView wheel = show(grade, R.id.loopview);
        // The grade wheel starts at the stored index 3, and one row down gives 4.
        assertEquals(3, wheel.getSelectedItem());
        tap(wheel, 1);
        ok(grade);

        SelectMoneyFragment money = SelectMoneyFragment.newInstance(0);
        money.setmListener(got::add);
        wheel = show(money, R.id.loopview);
        // Income 5000 starts at index 5, and one row down gives 6000.
        assertEquals(5, wheel.getSelectedItem());
        tap(wheel, 1);
        ok(money);

        SelectTallFragment tall = SelectTallFragment.newInstance(0);
        tall.setmListener(got::add);
        wheel = show(tall, R.id.loopview);
        // Height 175 starts at index 26, and one row down gives 176; the work wheel then moves one
        // row up, from 2 to 1.
        assertEquals(26, wheel.getSelectedItem());
        tap(wheel, 1);
        ok(tall);

        SelectWorkFragment work = SelectWorkFragment.newInstance(0);
        work.setmListener(got::add);
        wheel = show(work, R.id.loopview);
        assertEquals(2, wheel.getSelectedItem());
        tap(wheel, -1);
        ok(work);

        assertEquals(Arrays.asList(4, 6000, 176, 1), got);
    }

    @Test
    public void ageRangeRefusesMinOverMax() {
        // The stored min year 1995 is above the max 1985, so OK shows the toast, keeps the dialog
        // open and calls no listener.
        PrefsUtil.putValue(app, "nianling_min_key", 1995);
        PrefsUtil.putValue(app, "nianling_max_key", 1985);
        List<Integer> got = new ArrayList<>();
        SelectAgeFragment age = SelectAgeFragment.newInstance(0);
        age.setmListener((min, max) -> got.addAll(Arrays.asList(min, max)));
        show(age, R.id.loopview);
        ok(age);
        assertEquals("年份下限不能超过年份上限", ShadowToast.getTextOfLatestToast());
        assertTrue(age.getDialog().isShowing());
        assertTrue(got.isEmpty());

        // the upper end set to no limit lets the range through
        tap((LoopView) age.getDialog().findViewById(R.id.loopview_max), -16);
        // The max wheel starts at 1985 − 1969 = 16, so 16 rows up reach index 0, no limit, which
        // the listener receives as −1.
        ok(age);
        assertEquals(Arrays.asList(1995, -1), got);
        assertFalse(age.getDialog() != null && age.getDialog().isShowing());
    }
}
