/*
 * Lists posts in one layout with the author's avatar, nickname, relative time, title and content,
 * plus a status label whose text and click action follow the post's numeric status (1 to 4).
 * Clicks open reusable popups. These either launch the modify screen for a result through the host
 * activity or, after a confirm dialog, call setPostStatus to move a post from 2 to 4 or from 4 to
 * 2. setPostStatus sends the update, then writes the new status into the shared list and refreshes
 * every row.
 */
package com.lannovia.yihaomei.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.base.CommonBaseAdapter;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.fragment.MyPostFragment;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.TimeAgoUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.liji.circleimageview.CircleImageView;
import com.zyyoona7.lib.EasyPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class PostAdapter extends CommonBaseAdapter<Post_pie> {

    @BindView(R.id.img_user_icon_pie)
    CircleImageView imgUserIconPie;
    @BindView(R.id.tv_user_nick_pie)
    TextView tvUserNickPie;
    @BindView(R.id.tv_create_time_pie)
    TextView tvCreateTimePie;
    @BindView(R.id.tv_pie_title)
    TextView tvPieTitle;
    @BindView(R.id.tv_pie_content)
    TextView tvPieContent;
    /**
     * Shown only for status 3, as a clickable prefix that reveals the refusal reason.
     */
    @BindView(R.id.tv_status_pre)
    TextView tvStatusPre;
    /**
     * createdAt text that does not match this pattern is shown raw by the catch in convert.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
    /**
     * Each popup is built on first use, then kept and shared by all rows. Its button listeners are
     * set again on each show, so they act on the post that was clicked last.
     */
    private EasyPopup refusePopup, operatePopup, checkPopup;
    /**
     * Keeps the caller's list reference. setPostStatus updates statuses in it before
     * notifyDataSetChanged.
     */
    private List<Post_pie> list = new ArrayList<>();
    /**
     * Held as an Activity because the popups are built with it and the modify screen is started
     * with startActivityForResult, so the result returns to this activity.
     */
    private Activity mActivity;

    public PostAdapter(Activity context, List<Post_pie> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
        mActivity = context;
        this.list = list;
    }

    @Override
    protected void convert(ViewHolder holder, final Post_pie post) {
        // Binding re-points the shared fields at this row's views; they stay valid only until the
        // next row is filled.
        ButterKnife.bind(this, holder.getConvertView());
        // Looked up locally and kept final so the click listeners anchor their popups on this
        // row's label, not on whatever row the shared fields point to later.
        final TextView tvStatus = holder.getConvertView().findViewById(R.id.tv_status);
        tvUserNickPie.setText(post.getAuthor().getUserNick());
        try {
            tvCreateTimePie.setText(TimeAgoUtil.formatTimeAgo(format.parse(post.getCreatedAt()), post.getCreatedAt()));
        } catch (ParseException e) {
            tvCreateTimePie.setText(post.getCreatedAt());
        }
        ImageLoadUtil.loadImageWithPlaceholder(mContext, post.getAuthor().getUser_icon().getUrl(), imgUserIconPie, R.drawable
                .avatar, R.drawable.avatar);
        tvPieTitle.setText(post.getTitle());
        tvPieContent.setText(post.getContent());
        // Example: status 3 shows the prefix and the modify label, while 1, 2 and 4 hide the
        // prefix. Any other value leaves both views unchanged.
        switch (post.getStatus()) {
            case 1:
                tvStatusPre.setVisibility(View.GONE);
                tvStatus.setText("待审核");
                break;
            case 2:
                tvStatusPre.setVisibility(View.GONE);
                tvStatus.setText("发布中");
                break;
            case 3:
                tvStatusPre.setVisibility(View.VISIBLE);
                tvStatusPre.setText("审核不通过?");
                tvStatus.setText("修改");
                break;
            case 4:
                tvStatusPre.setVisibility(View.GONE);
                tvStatus.setText("已结贴");
                break;
        }
        // The prefix reacts only for status 3, showing that post's refusal reason in a popup
        // anchored on the label.
        tvStatusPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post.getStatus() == 3) {
                    if (refusePopup == null) {
                        refusePopup = new EasyPopup(mActivity)
                                .setContentView(R.layout.popupwindow_refuse)
                                .setBackgroundDimEnable(true)
                                .setDimValue(0.4f)
                                .setAnimationStyle(R.style.mypopwindow_anim_style)
                                .setFocusAndOutsideEnable(true)
                                .createPopup();
                    }
                    refusePopup.showAtAnchorView(tvStatus, 0, 1, -20, 0);
                    TextView tvPopupReal = (TextView) refusePopup.getView(R.id.tv_popupwindow_reason);
                    tvPopupReal.setText(post.getRefuseReason());
                }
            }
        });
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read at click time, so after setPostStatus changes it the next click
                // follows the new state.
                switch (post.getStatus()) {
                    // Status 1 reuses the refusal popup and fills it with this post's refuse
                    // reason.
                    case 1:
                        if (refusePopup == null) {
                            refusePopup = new EasyPopup(mActivity)
                                    .setContentView(R.layout.popupwindow_refuse)
                                    .setBackgroundDimEnable(true)
                                    .setDimValue(0.4f)
                                    .setAnimationStyle(R.style.mypopwindow_anim_style)
                                    .setFocusAndOutsideEnable(true)
                                    .createPopup();
                        }
                        refusePopup.showAtAnchorView(tvStatus, 0, 1, 0, 0);
                        TextView tvPopupReal = (TextView) refusePopup.getView(R.id.tv_popupwindow_reason);
                        tvPopupReal.setText(post.getRefuseReason());
                        break;
                    case 2:
                        // The left button is made visible, and both labels and listeners are set
                        // anew on each show, because this popup instance is shared across rows.
                        if (operatePopup == null) {
                            operatePopup = new EasyPopup(mActivity)
                                    .setContentView(R.layout.popupwindow_post_operate)
                                    .setBackgroundDimEnable(true)
                                    .setDimValue(0.4f)
                                    .setAnimationStyle(R.style.mypopwindow_anim_style)
                                    .setFocusAndOutsideEnable(true)
                                    .createPopup();
                        }
                        operatePopup.showAtAnchorView(tvStatus, 0, 1, -20, 0);
                        operatePopup.getView(R.id.tv_left).setVisibility(View.VISIBLE);
                        ((TextView) operatePopup.getView(R.id.tv_left)).setText("修改");
                        ((TextView) operatePopup.getView(R.id.tv_right)).setText("结帖");
                        // Modify passes this post under "post_pie" and starts the screen with
                        // MODIFY_POST_CODE, so the host receives the result.
                        operatePopup.getView(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = SchemeUtil.buildViewIntent(mContext, R.string.host_modify_post);
                                intent.putExtra("post_pie", post);
                                mActivity.startActivityForResult(intent, MyPostFragment.MODIFY_POST_CODE);
                                operatePopup.dismiss();
                            }
                        });
                        operatePopup.getView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is dismissed before the dialog opens. Only a confirm
                                // moves the post to status 4; cancel does nothing.
                                operatePopup.dismiss();
                                DialogUtil.showConfirmDialog(mContext, "一旦结贴，帖子将不会出现在鹊桥上，" +
                                        "但你可通过恢复功能重新将该帖子发布到鹊桥上，" +
                                        "确定现在结贴吗？", "确定", "取消", new DialogUtil.DialogConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        setPostStatus(post, 4);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                            }
                        });
                        break;
                    // Status 3 opens the modify screen directly, with no popup, using the same
                    // extra and request code as the popup route.
                    case 3:
                        Intent intent = SchemeUtil.buildViewIntent(mContext, R.string.host_modify_post);
                        intent.putExtra("post_pie", post);
                        mActivity.startActivityForResult(intent, MyPostFragment.MODIFY_POST_CODE);
                        break;
                    case 4:
                        if (checkPopup == null) {
                            checkPopup = new EasyPopup(mActivity)
                                    .setContentView(R.layout.popupwindow_post_check)
                                    .setBackgroundDimEnable(true)
                                    .setDimValue(0.4f)
                                    .setAnimationStyle(R.style.mypopwindow_anim_style)
                                    .setFocusAndOutsideEnable(true)
                                    .createPopup();
                        }
                        // Only the right button is wired here; its confirm moves the post back to
                        // status 2.
                        checkPopup.showAtAnchorView(tvStatus, 0, 1, -20, 0);
                        checkPopup.getView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPopup.dismiss();
                                DialogUtil.showConfirmDialog(mContext, "一旦恢复，帖子将重新出现在鹊桥上，" +
                                        "但你可通过结贴功能重新将该帖子从鹊桥上删除掉，确定现在恢复吗？", "确定", "取消", new DialogUtil.DialogConfirmClickListener
                                        () {
                                    @Override
                                    public void onConfirmClick() {
                                        setPostStatus(post, 2);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                            }
                        });
                        break;

                }
            }
        });
    }

    /**
     * Builds a fresh Post_pie holding only the new status and updates the record with the post's
     * objectId through an Rx observable. The bound post itself is left alone until onNext.
     * Example: confirming close on a status-2 post calls this with 4; on success the toast uses
     * jietie_suc and the matching list entry becomes 4.
     */
    private void setPostStatus(final Post_pie post, final int status) {
        Post_pie tmp = new Post_pie();
        tmp.setStatus(status);
        tmp.updateObservable(post.getObjectId())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // onNext hands off to onPostStatusSet, and onCompleted does nothing, so
                        // the list changes only when a value arrives.
                        onPostStatusSet(aVoid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows the jietie_fail text for either target status and leaves
                        // the list and views unchanged.
                        ToastUtil.showToast(mContext, mContext.getString(R.string.jietie_fail));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onPostStatusSet(Void aVoid) {
                        ToastUtil.showToast(mContext, status == 4 ? mContext.getString(R.string.jietie_suc) : "已经恢复");
                        // The first list entry with the same objectId gets the new status. If none
                        // matches, nothing is changed, but the refresh still runs.
                        for (Post_pie p : list) {
                            if (p.getObjectId().equals(post.getObjectId())) {
                                p.setStatus(status);
                                break;
                            }
                        }
                        // Rebinding all rows redraws each label and prefix from the updated
                        // statuses.
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Every row uses this one layout, so the status and prefix views exist in each row.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pie_post;
    }
}
