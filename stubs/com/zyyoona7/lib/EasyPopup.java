// Stand-in for EasyPopup: builds a PopupWindow from a layout id, shows it beside an anchor view and dims the activity behind it.
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * Collects popup settings through chained setters, then inflates the layout into a PopupWindow in
 * createPopup, which showAtAnchorView calls itself if needed. Showing measures the content and
 * turns the gravity codes into offsets from the anchor's bottom-left corner. With dimming on and
 * an Activity context, a black overlay is added to the window root and removed on dismiss.
 */
public class EasyPopup {
    private final Context context;
    private int layoutId;
    private boolean dimEnable;
    private float dimValue = 0.5f;
    private int animationStyle = -1;
    private boolean focusAndOutside;
    private View contentView;
    private PopupWindow popup;
    private ColorDrawable dim;
    private ViewGroupOverlay dimOverlay;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        dimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public EasyPopup setAnimationStyle(int style) {
        animationStyle = style;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutside = enable;
        return this;
    }

    public EasyPopup createPopup() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutside);
        popup.setOutsideTouchable(focusAndOutside);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) popup.setAnimationStyle(animationStyle);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
            }
        });
        return this;
    }

    public View getView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * vertGravity: 0 centred on the anchor, 1 above it, 2 below it;
     * horizGravity: 0 centred on the anchor, 1 left of it, 2 right of it; x, y shift it further.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (popup == null) createPopup();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int pw = contentView.getMeasuredWidth(), ph = contentView.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        // showAsDropDown 以锚点左下角为原点
        int yOff = vertGravity == 0 ? -(ah + ph) / 2 : vertGravity == 1 ? -(ah + ph) : 0;
        int xOff = horizGravity == 0 ? (aw - pw) / 2 : horizGravity == 1 ? -pw : horizGravity == 2 ? aw : 0;
        popup.showAsDropDown(anchor, xOff + x, yOff + y);
        applyDim();
    }

    public void dismiss() {
        if (popup != null) popup.dismiss();
    }

    private void applyDim() {
        if (!dimEnable || dim != null || !(context instanceof Activity)) return;
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        dimOverlay = root.getOverlay();
        dimOverlay.add(dim);
    }

    private void clearDim() {
        if (dim != null) dimOverlay.remove(dim);
        dim = null;
        dimOverlay = null;
    }
}
