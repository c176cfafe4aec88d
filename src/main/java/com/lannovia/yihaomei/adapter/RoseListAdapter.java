/*
 * Fills each row of a ranked list of rose or heart gifts from PayInfo records: when the gift was
 * made, the other user's avatar and nickname, the gift count, its rank and its message. The int
 * type given at construction decides whose profile a row shows and whether the chat, hide and
 * message views appear. For each row, convert attaches click handlers that open a chat, enlarge
 * the avatar, or ask for confirmation and then call hideRose. hideRose updates the record on the
 * Bmob backend and, on success, removes it from the shared list and redraws.
 */
package com.lannovia.yihaomei.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.base.CommonBaseAdapter;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.im.IMKitManager;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ServiceHolder;
import com.lannovia.yihaomei.utils.TimeAgoUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.lannovia.yihaomei.view.ExpandableTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RoseListAdapter extends CommonBaseAdapter<PayInfo> {

    /**
     * Shared by all rows and handed to ExpandableTextView together with the row position, so each
     * position keeps its own expanded or collapsed state.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * The same ArrayList passed to the constructor; convert derives row ranks from it and hideRose
     * removes entries from it.
     */
    private ArrayList<PayInfo> list;
    /**
     * 1 shows the payer and hides the hide button, the chat button and the message; 2 shows the
     * receiving user; any other value shows the payer with all controls visible.
     */
    private int mType;

    /**
     * Parses the createdAt string for the relative-time label; when parsing throws, convert shows
     * the raw string instead.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");

    public RoseListAdapter(Context context, ArrayList<PayInfo> list, boolean isOpenLoadMore, int type) {
        super(context, list, isOpenLoadMore);
        this.list = new ArrayList<PayInfo>();
        this.list = list;
        mCollapsedStatus = new SparseBooleanArray();
        this.mType = type;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_love_list;
    }

    @Override
    protected void convert(ViewHolder holder, final PayInfo payInfo) {
        View convertView = holder.getConvertView();
        // The rank comes from an equality search, so it is the first matching index; an item
        // missing from list gives -1, which shows as rank 0 in red.
        int position = list.indexOf(payInfo);
        try {
            ((TextView) convertView.findViewById(R.id.tv_create_time_love)).setText(TimeAgoUtil.formatTimeAgo(format.parse(payInfo.getCreatedAt()), payInfo.getCreatedAt()));
        } catch (ParseException e) {
            ((TextView) convertView.findViewById(R.id.tv_create_time_love)).setText(payInfo.getCreatedAt());
        }
        ImageView imgUsericon = (ImageView) convertView.findViewById(R.id.img_user_icon_love);
        String imageUrl;
        // Type 2 shows the receiver and every other type shows the payer; the chat handler below
        // makes the same choice, so a chat opens with the user whose profile is shown.
        if (mType == 2) {
            imageUrl = payInfo.getReceiveUser().getUser_icon().getUrl();
            ImageLoadUtil.loadImageWithPlaceholder(mContext, imageUrl, imgUsericon,R.drawable.avatar,R.drawable.avatar);
            ((TextView) convertView.findViewById(R.id.tv_user_nick_love)).setText(payInfo.getReceiveUser().getUserNick());
        } else {
            imageUrl = payInfo.getPayUser().getUser_icon().getUrl();
            ImageLoadUtil.loadImageWithPlaceholder(mContext, imageUrl, imgUsericon,R.drawable.avatar,R.drawable.avatar);
            ((TextView) convertView.findViewById(R.id.tv_user_nick_love)).setText(payInfo.getPayUser().getUserNick());
        }
        if (mType == 1) {
            convertView.findViewById(R.id.tv_hide_mine).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_chat_mine).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.tv_hide_mine).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_chat_mine).setVisibility(View.VISIBLE);
            // The handler reads mType at click time, but the shown code sets mType only in the
            // constructor.
            convertView.findViewById(R.id.tv_chat_mine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String otherUserId = "";
                    if (mType == 2) {
                        otherUserId = payInfo.getReceiveUser().getObjectId();
                    } else {
                        otherUserId = payInfo.getPayUser().getObjectId();
                    }
                    Intent intent = IMKitManager.getInstance().getIMKit().getChattingActivityIntent(otherUserId, "YOUR_IM_APP_KEY");
                    // NEW_TASK is set because the intent is started from the adapter's context,
                    // which may not be an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });
            convertView.findViewById(R.id.tv_hide_mine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding runs only after the user confirms; cancelling does nothing.
                    DialogUtil.showConfirmDialog(mContext, "隐藏表白后，该表白将从所有地方隐藏掉，确定隐藏吗？", "确定", "取消", new DialogUtil.DialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            hideRose(payInfo.getObjectId());
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

                }
            });
        }
        // Copied into a final local so the anonymous listener can capture the URL chosen above.
        final String finalImageUrl = imageUrl;
        imgUsericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets a two-entry list with the avatar at index 0, the index it is
                // told to open.
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(finalImageUrl);
                imageUrls.add("");
                Intent intent = SchemeUtil.buildViewIntent(mContext.getApplicationContext(), R.string.host_view_image);
                intent.putExtra("image_position", 0);
                intent.putStringArrayListExtra("img_url_list", imageUrls);
                mContext.startActivity(intent);
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_love_num)).setText(payInfo.getSendNumber() + (payInfo.getType() == 1 ? "朵" : "个"));
        // Type 1 is a rose, counted with 朵; any other type is a heart, counted with 个, matching
        // the unit used in the count label.
        ImageView imgRose = (ImageView) convertView.findViewById(R.id.img_love_rose);
        if (payInfo.getType() == 1) {
            imgRose.setImageResource(R.drawable.rose);
        } else {
            imgRose.setImageResource(R.drawable.love);
        }
        ((TextView) convertView.findViewById(R.id.tv_love_pos)).setText(String.valueOf(position + 1));
        // Indices 0 to 2, shown as ranks 1 to 3, are drawn in red; index 3, for example, shows
        // rank 4 in the normal colour.
        if (position <= 2) {
            ((TextView) convertView.findViewById(R.id.tv_love_pos)).setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            ((TextView) convertView.findViewById(R.id.tv_love_pos)).setTextColor(mContext.getResources().getColor(R.color.textview_normal));
        }
        // Type 1 hides the message; for other types the message text and this row's collapse state
        // are passed to ExpandableTextView.
        if (mType == 1) {
            ((ExpandableTextView) convertView.findViewById(R.id.expand_text_view)).setVisibility(View.GONE);
        } else {
            ((ExpandableTextView) convertView.findViewById(R.id.expand_text_view)).setText(payInfo.getPayText(), mCollapsedStatus, position);
        }


    }

    /**
     * Marks the record as hidden on the backend by sending a new PayInfo whose only set field is
     * operateStatus 2 as an update to objectId, then applies the same change locally.
     */
    private void hideRose(final String objectId) {
        PayInfo info = new PayInfo();
        info.setOperateStatus(2);
        info.update(objectId, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.operate_suc));
                    // Only the first entry with a matching objectId is updated, posted through
                    // payInfoObservable and removed; the break ends the for-each right after the
                    // removal, so its iterator is not advanced over the changed list.
                    for (PayInfo info : list) {
                        if (info.getObjectId().equals(objectId)) {
                            info.setOperateStatus(2);
                            ServiceHolder.payInfoObservable.postPayInfo(info);
                            list.remove(info);
                            break;
                        }
                    }
                    // Redraws even when no local entry matched the objectId.
                    notifyDataSetChanged();
                } else {
                    // On failure no local state changes; only a failure toast appears.
                    ToastUtil.showToast(mContext, mContext.getString(R.string.jietie_fail));
                }
            }
        });
    }

}
