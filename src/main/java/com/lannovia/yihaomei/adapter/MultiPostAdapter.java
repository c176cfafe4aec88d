/*
 * Lists posts with two layouts. Posts with a null or empty title use a rule layout that is left as
 * inflated; the rest show the author's avatar and nickname, the relative creation time, the title,
 * the content and a chat button. getViewType picks the type, getItemLayoutId maps it to a layout,
 * and convert fills only type 1 rows. The chat button is hidden on the signed-in user's own posts;
 * otherwise it opens a chat with the author, or the login screen when nobody is logged in.
 */
package com.lannovia.yihaomei.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.base.MultiBaseAdapter;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.TimeAgoUtil;
import com.liji.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MultiPostAdapter extends MultiBaseAdapter<Post_pie> {

    /**
     * Each ButterKnife.bind in convert re-points these fields at the current row's views, so they
     * are valid only for the row being filled.
     */
    @BindView(R.id.img_user_icon_pie)
    CircleImageView imgUserIconPie;
    @BindView(R.id.tv_user_nick_pie)
    TextView tvUserNickPie;
    @BindView(R.id.tv_create_time_pie)
    TextView tvCreateTimePie;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_pie_title)
    TextView tvPieTitle;
    @BindView(R.id.tv_pie_content)
    TextView tvPieContent;
    /**
     * Parses createdAt; text that does not fit this pattern falls back to the raw string in
     * convert.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");

    public MultiPostAdapter(Context context, List<Post_pie> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder holder, final Post_pie post, int viewType) {
        // View type 0 is inflated from item_pie_rule, so it is left unbound and unfilled.
        if (viewType != 0) {
            ButterKnife.bind(this, holder.getConvertView());
            tvUserNickPie.setText(post.getAuthor().getUserNick());
            try {
                // A parsed date goes to TimeAgoUtil together with the raw string.
                tvCreateTimePie.setText(TimeAgoUtil.formatTimeAgo(format.parse(post.getCreatedAt()), post.getCreatedAt()));
            } catch (ParseException e) {
                tvCreateTimePie.setText(post.getCreatedAt());
            }
            // When no user is signed in the button stays visible; a match on the author's objectId
            // hides it.
            if (YhmApplication.getInstance().getUserInfo() != null&&post.getAuthor().getObjectId().equals(YhmApplication
                    .getInstance().getUserInfo().getObjectId())) {
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
            }
            ImageLoadUtil.loadImageWithPlaceholder(mContext, post.getAuthor().getUser_icon().getUrl(), imgUserIconPie, R.drawable
                    .avatar, R.drawable.avatar);
            tvPieTitle.setText(post.getTitle());
            tvPieContent.setText(post.getContent());
            // The listener captures the final post, not the shared fields, so each row's button
            // acts on its own post.
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.isLoggedIn()) {
                        String peerId = post.getAuthor().getObjectId();//需要聊天的用户的id
                        String appId = "YOUR_IM_APP_KEY";//appid
                        Intent intent = IMKitManager.getInstance().getIMKit().getChattingActivityIntent(peerId, appId);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even if mContext is not
                        // an Activity.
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

    @Override
    protected int getViewType(int position, Post_pie piePost) {
        // Example: a post whose title is null or empty gives type 0 and item_pie_rule; any other
        // title gives type 1 and item_pie_post.
        if (TextUtils.isEmpty(piePost.getTitle())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_pie_rule;
        } else {
            return R.layout.item_pie_post;
        }
    }
}
