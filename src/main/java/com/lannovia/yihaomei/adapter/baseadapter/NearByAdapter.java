/*
 * Fills each row of a nearby-users list with the user's avatar, nickname and distance from a
 * reference location that is read from preferences once, at construction. Every convert call binds
 * the row's views into shared adapter fields, so those fields point at the most recently converted
 * row and are valid only inside convert. Tapping the avatar opens an image viewer. Tapping the
 * status view opens a chat with that user, or the login screen with an explanation when nobody is
 * logged in.
 */
package com.lannovia.yihaomei.adapter.baseadapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.baseadapter.base.CommonBaseAdapter;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.utils.GeoUtil;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.liji.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NearByAdapter extends CommonBaseAdapter<UserInfo> {


    @BindView(R.id.img_near_usericon)
    CircleImageView imgNearUsericon;
    @BindView(R.id.tv_near_nick)
    TextView tvNearNick;
    @BindView(R.id.tv_near_distance)
    TextView tvNearDistance;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Reference latitude and longitude, parsed from stored strings with fixed fallback strings;
     * they are set only in the constructor, so a location saved later does not reach an existing
     * adapter, and a stored value that is not a number makes the constructor throw.
     */
    private double weidu;
    private double jingdu;
    private Context mContext;

    public NearByAdapter(Context context, List<UserInfo> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
        mContext = context;
        String j = PrefsUtil.getValue(mContext, "jingdu_key", "114.408179").toString();
        jingdu = Double.parseDouble(j);
        String w = PrefsUtil.getValue(mContext, "weidu_key", "30.475695").toString();
        weidu = Double.parseDouble(w);
    }
    /**
     * Treats the distance as meters: up to 1000 it stays in 米, and above that integer division
     * gives whole 公里, dropping the remainder, so 1000 gives 1000米 and 1999 gives 1公里.
     */
    private String getKiloMeterOrMeter(long distance) {
        if (distance <= 1000) {
            return distance + "米";
        } else {
            return distance / 1000 + "公里";
        }
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_near;
    }

    @Override
    protected void convert(ViewHolder holder, final UserInfo userInfo) {
        // Points the annotated fields at this row's views; the listeners below capture userInfo
        // rather than the fields, so each one still acts for its own row.
        ButterKnife.bind(this, holder.getConvertView());
        // Both coordinate pairs are passed latitude first, and the rounded result feeds
        // getKiloMeterOrMeter.
        double distance = GeoUtil.getDistance(userInfo.getLocation().getLatitude(), userInfo.getLocation().getLongitude(), weidu, jingdu );
        tvNearDistance.setText(getKiloMeterOrMeter(Math.round(distance)));
        tvNearNick.setText(userInfo.getUserNick());

        ImageLoadUtil.loadImage(mContext, userInfo.getUser_icon().getUrl(), imgNearUsericon);
        imgNearUsericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(userInfo.getUser_icon().getUrl());
                imageUrls.add("");
                Intent intent = SchemeUtil.buildViewIntent(mContext.getApplicationContext(), R.string.host_view_image);
                intent.putExtra("image_position", 0);
                intent.putStringArrayListExtra("img_url_list", imageUrls);
                // NEW_TASK is added because the activity is started from the stored context, which
                // may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the view is clicked, not when the row is bound.
                if (LoginUtil.isLoggedIn()) {
                    String otherUserId = userInfo.getObjectId();
                    Intent intent = IMKitManager.getInstance().getIMKit().getChattingActivityIntent(otherUserId, "YOUR_IM_APP_KEY");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = SchemeUtil.buildViewIntent(mContext, R.string.host_login);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("login_des", "只有登录用户才能和征友者聊天");
                    mContext.startActivity(intent);
                }

            }
        });
    }

}
