/*
 * Shows a post followed by its paged comments in one RecyclerView, and lets a logged-in user post
 * replies that can quote an earlier comment. commentList is seeded with an empty Comment_pie
 * placeholder; CommentAdapter draws position 0 from the post_pie field and each later row from its
 * own Comment_pie. loadData asks CommentPresenter for page curPage, and the presenter answers
 * through loadCommentSuc, loadFailure, sendReplySuc or sendReplyFailed, each of which calls
 * closeProgress. The yinyong field is shared: the click handlers that pick a reply target write
 * it, and addReply attaches it to the outgoing comment.
 */
package com.lannovia.yihaomei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.YhmApplication;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.ViewInflater;
import com.lannovia.yihaomei.adapter.baseadapter.base.MultiBaseAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnLoadMoreListener;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnMultiItemClickListeners;
import com.lannovia.yihaomei.bean.Comment_pie;
import com.lannovia.yihaomei.bean.PayInfo;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.mvpview.CommentView;
import com.lannovia.yihaomei.presenter.CommentPresenter;
import com.lannovia.yihaomei.utils.ImageLoadUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.TimeAgoUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.DensityUtils;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.lannovia.yihaomei.utils.AppUtil;
import com.lannovia.yihaomei.view.DividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * \u67e5\u770b\u5e16\u5b50\u8bc4\u8bba\u8be6\u60c5
 *
 */

public class ViewCommentActivity extends BaseActivity<CommentPresenter> implements CommentView {

    /*\u6bcf\u9875\u663e\u793a20\u6761*/
    public static final int limit = 20;
    public static final int SEND_ROSE_CODE = 1972;

    @BindView(R.id.recyclerview_view_comment)
    RecyclerView mRecyclerView;

    @BindView(R.id.edt_input_reply)
    EditText mEditText_reply;

    @BindView(R.id.tv_comment_send)
    TextView mTv_sendReply;

    @BindView(R.id.ly_input_bar)
    LinearLayout lyInputBar;

    @BindView(R.id.img_custom_head_back)
    ImageView imgCustomHeadBack;

    @BindView(R.id.tv_custom_head_back)
    TextView tvCustomHeadBack;

    /**
     * Adapter over commentList; it needs the placeholder at index 0, because getViewType maps an
     * empty-content item to the post layout.
     */
    private CommentAdapter adapter;

    /*\u8bc4\u8bba\u5217\u8868*/
    private ArrayList<Comment_pie> commentList;

    /**
     * The post whose comments are shown, read from the intent extra "post_pie"; the header row,
     * the reply and the rose screens all read it, and onPaySuc updates it.
     */
    private Post_pie post_pie;

    /**
     * Zero-based page index passed to the presenter; loadCommentSuc advances it only after a full
     * page, and a retry after a failure resets it to 0.
     */
    private int curPage = 0;
    /**
     * Set only by loadCommentSuc; the load-more listener requests another page only while it is
     * true.
     */
    private boolean isHasNextPage = false;

    //\u9632\u6b62\u91cd\u590d\u589e\u52a0\u5206\u5272\u7ebf
    private boolean isHasDivider = false;
    /**
     * Quote text sent with the next reply; an empty string means the reply is addressed to the
     * post itself.
     */
    private String yinyong = "";

    /**
     * Sets a translucent status bar on the window after the base class has run its setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initIntent() {
        // Cast to Post_pie, so the caller must put a serializable Post_pie under the key
        // "post_pie".
        post_pie = (Post_pie) getIntent().getSerializableExtra("post_pie");
    }

    @Override
    protected void initPresenter() {
        // The activity is passed as the CommentView, so the presenter's results come back to the
        // callbacks below.
        presenter = new CommentPresenter(this, getApplicationContext());
    }

    @Override
    protected void initView() {
        // Only logged-in users see the reply input bar; guests can read the post and its comments
        // but not reply.
        if (!LoginUtil.isLoggedIn()) {
            lyInputBar.setVisibility(View.GONE);
        } else {
            lyInputBar.setVisibility(View.VISIBLE);
        }

        commentList = new ArrayList<>();
        // The placeholder has no content, so getViewType returns 0 for it and the row inflates the
        // post layout instead of a comment layout.
        Comment_pie headerPie = new Comment_pie();

        commentList.add(headerPie);
        // The true flag turns on item clicks in MultiBaseAdapter, which the listener below depends
        // on.
        adapter = new CommentAdapter(getApplicationContext(), commentList, true);

        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners() {
            @Override
            public void onItemClick(ViewHolder holder, Object data, int position, int clickType) {

                handleItemClick(holder, (Comment_pie) data, position, clickType);
            }

            // A clickType other than 0 starts a reply to the tapped comment: it focuses the input,
            // opens the keyboard, puts the author's nickname in the hint and stores the nickname
            // plus the comment text as the quote.
            public void handleItemClick(ViewHolder holder, Comment_pie comment_pie, int position, int clickType) {
                if (clickType != 0) {
                    mEditText_reply.requestFocus();
                    AppUtil.toggleKeyboard(getApplicationContext(), true);
                    mEditText_reply.setHint("\u56de\u590d" + comment_pie.getAuthor().getUserNick());
                    yinyong = comment_pie.getAuthor().getUserNick() + "\u5728\u524d\u6587\u4e2d\u63d0\u5230\uff1a\n\n" + comment_pie.getContent();
                }
            }
        });

        // The adapter calls this when the list reaches its end; loadData runs only when the last
        // page came back full, so a short page stops further requests.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isEmpty) {
                if (isHasNextPage) {
                    //\u52a0\u8f7d\u66f4\u591a
                    loadData();
                }
            }
        });

        /*\u5e03\u5c40\u7ba1\u7406*/
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(OrientationHelper.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Lets the base activity scroll this list back to the top.
        setGoToTopEnable(mRecyclerView);
    }

    /**
     * Adds the row divider at most once. The first call decides whether the drawable is visible,
     * and later calls return early. For example, after an empty first load sets the blank divider,
     * the setDivider(true) in sendReplySuc makes no change.
     */
    private void setDivider(boolean isVisible) {
        if (isHasDivider) {
            return;
        }
        // The third argument, 40, is passed to DividerItemDecoration as given.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL, 40);

        if (isVisible) {
            itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_low));
        } else {
            itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_none));
        }

        mRecyclerView.addItemDecoration(itemDecoration);
        isHasDivider = true;
    }

    /**
     * Returns true to opt this screen into the payment-status callbacks, such as onPaySuc below.
     */
    @Override
    protected boolean watchPayStatus() {
        return true;
    }

    /**
     * Stores the new payment info on the post and redraws, so the header row's latest-gift line
     * shows it.
     */
    @Override
    public void onPaySuc(PayInfo payInfo) {
        LogUtil.debug("onPaySuc!!!!!!!!!!!!!!!!!!!!!!!");
        post_pie.setPayInfo(payInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * The loading dialog appears only for the first page; later pages rely on the adapter's footer
     * view.
     */
    @Override
    protected void loadData() {
        if (curPage == 0) {
            createLoadingDialog();
        }

        // \u83b7\u53d6\u8bc4\u8bba
        presenter.loadComments(post_pie, curPage);

    }

    /**
     * Sets layout params for one header image: wrap-content size, 10dp margins on the left, right
     * and bottom, centered horizontally, scaled with FIT_CENTER.
     */
    private void setImgLayoutParams(ImageView img) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        params.leftMargin = DensityUtils.dp2px(getApplicationContext(), 10f);
        params.rightMargin = DensityUtils.dp2px(getApplicationContext(), 10f);
        params.bottomMargin = DensityUtils.dp2px(getApplicationContext(), 10f);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        img.setLayoutParams(params);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onSuc(Object o) {

    }

    @Override
    public void initInjector() {

    }

    @Override
    public void onException(Object msg) {

    }

    @Override
    public void loadFailure(Throwable e) {
        closeProgress();
        // The error view takes the footer slot. Tapping it resets the list to the placeholder
        // header alone and requests the first page again.
        View failedView = ViewInflater.inflate(getApplicationContext(),
                R.layout.error_layout);
        adapter.setLoadFailedView(failedView, true);

        failedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt with only the placeholder so the post header stays at index
                // 0 before page 0 is requested again.
                commentList.clear();
                Comment_pie headerPie = new Comment_pie();
                commentList.add(headerPie);
                adapter.notifyDataSetChanged();
                // Setting curPage back to 0 makes loadData show the loading dialog again and fetch
                // the first page.
                curPage = 0;
                loadData();
            }
        });
    }

    /**
     * Appends the new comment locally instead of reloading, then clears the input box.
     */
    @Override
    public void sendReplySuc(Comment_pie comment_pie) {
        closeProgress();
        // A size of 1 means only the placeholder is present, so the footer (such as the empty
        // view) is removed before the first real comment is shown.
        if (commentList.size() == 1) {
            adapter.removeFooterView();
        }
        commentList.add(comment_pie);
        adapter.notifyDataSetChanged();
        setDivider(true);
        mEditText_reply.setText("");
    }

    @Override
    public void sendReplyFailed() {
        closeProgress();
        ToastUtil.showToast(context, "\u8bc4\u8bba\u53d1\u8868\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
    }

    /**
     * Expects up to limit + 1 items per request, with the extra item marking that a next page
     * exists. With 21 items, the last is dropped, 20 are appended, a loading footer is set and
     * curPage goes from 0 to 1. With 15, all are appended and paging stops. With 0, an empty view
     * is shown.
     */
    @Override
    public void loadCommentSuc(List<Comment_pie> data) {
        closeProgress();
        int hasNum = data.size();
        if (hasNum == 0) {
            View emptyView = ViewInflater.inflate(getApplicationContext(),
                    R.layout.empty_layout);
            TextView tvEmpty = (TextView) emptyView
                    .findViewById(R.id.tv_empty_text);
            tvEmpty.setText(getResources().getString(R.string.none_comment));
            adapter.setCustomEmptyView(emptyView);
            isHasNextPage = false;
            // The divider is set up invisibly, which also fixes it for the rest of the activity's
            // life.
            setDivider(false);
        } else if (hasNum == limit + 1) {
            setDivider(true);
            // Drops the extra item; only limit items are shown per page.
            data.remove(hasNum - 1);
            adapter.setLoadMoreData(data);
            View loadingMoreView = ViewInflater.inflate(getApplicationContext(),
                    R.layout.load_end_layout);
            TextView tvLoadMore = (TextView) loadingMoreView
                    .findViewById(R.id.tv_loading_text);
            tvLoadMore.setText(getResources().getString(R.string.loading_text));
            adapter.setLoadingView(loadingMoreView);
            curPage++;
            isHasNextPage = true;
        } else {
            setDivider(true);
            adapter.setLoadMoreData(data);
            isHasNextPage = false;
            adapter.removeFooterView();
        }
    }

    /**
     * One handler for the send button and both back views, bound through the generated
     * ViewCommentActivity_ViewBinding.
     */
    @OnClick({R.id.tv_comment_send, R.id.img_custom_head_back, R.id.tv_custom_head_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_custom_head_back:
            case R.id.img_custom_head_back:
                finish();
                break;
            case R.id.tv_comment_send:
                //\u53d1\u5e03\u8bc4\u8bba
                String content = mEditText_reply.getText().toString();
                // Empty input shows a toast and sends nothing, so each reply that is sent has
                // non-empty content and gets the comment layout.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToastRes(context, R.string.reply_not_null);
                } else {
                    addReply(content);
                }
                break;
        }
    }

    /**
     * Opens the loading dialog, then builds the reply from the current user, the text, the post
     * and the current quote. sendReplySuc or sendReplyFailed closes the dialog.
     */
    private void addReply(String replyContent) {
        createLoadingDialog();
        Comment_pie comment_pie_new = new Comment_pie();
        comment_pie_new.setAuthor(YhmApplication.getInstance().getUserInfo());
        comment_pie_new.setContent(replyContent);
        comment_pie_new.setPost(post_pie);
        // The quote kept from the last reply-target click; tapping the post content resets it to
        // empty.
        comment_pie_new.setYinyong(yinyong);
        presenter.sendReply(comment_pie_new);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_comment;
    }

    /**
     * Two row types: position 0 shows the post from the activity's post_pie, and every other row
     * shows a Comment_pie with its floor number and any quote.
     */
    public class CommentAdapter extends MultiBaseAdapter<Comment_pie> {
        /**
         * Parses comment timestamps; a single m or s still parses two-digit minutes and seconds,
         * because SimpleDateFormat ignores the letter count for numbers when parsing.
         */
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");

        public CommentAdapter(Context context, List<Comment_pie> datas, boolean openItemClick) {
            super(context, datas, openItemClick);
        }

        @Override
        protected void convert(ViewHolder holder, Comment_pie comment_pie, int position) {

            View view = holder.getConvertView();
            // Branches on position while getViewType branches on empty content; the placeholder
            // meets both at index 0.
            if (position == 0) {
                ((TextView) view.findViewById(R.id.tv_user_nick_pie)).setText(post_pie.getAuthor().getUserNick());
                ((TextView) view.findViewById(R.id.tv_create_time_pie)).setText(post_pie.getCreatedAt());

                ImageView img_user_icon = (ImageView) view.findViewById(R.id.img_user_icon_pie);

                // The avatar comes from the post author, not from the placeholder Comment_pie
                // bound to this row.
                ImageLoadUtil.loadImage(mContext, post_pie.getAuthor().getUser_icon().getUrl(), img_user_icon);

                img_user_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer on a list of the avatar URL plus an empty entry, at
                        // position 0, so a single image is shown.
                        ArrayList<String> pics = new ArrayList<>();
                        pics.add(post_pie.getAuthor().getUser_icon().getUrl());
                        pics.add("");
                        Intent intentImg = SchemeUtil.buildViewIntent(mContext.getApplicationContext(), R.string.host_view_image);
                        intentImg.putExtra("image_position", 0);
                        intentImg.putStringArrayListExtra("img_url_list", pics);
                        startActivity(intentImg);
                    }
                });

                //\u663e\u793a\u914d\u56fe
                String imgs = post_pie.getPics();
                // pics is a comma-separated URL string; with no pics the image area is left
                // untouched.
                if (!TextUtils.isEmpty(imgs)) {
                    LinearLayout imgLayout = (LinearLayout) view.findViewById(R.id.ly_pic);
                    // Clears images added by an earlier bind so rebinding the header does not
                    // stack duplicates.
                    imgLayout.removeAllViews();
                    // For example, "a,b" gives two ImageViews, and the list sent to the viewer is
                    // [a, b, ""].
                    final String[] pics = imgs.split(",");
                    int size = pics.length;

                    // trailing empty entry: the image viewer drops the last item of the list
                    final ArrayList<String> img_url_list = new ArrayList<String>();
                    for (int i = 0; i < size; i++) {
                        img_url_list.add(pics[i]);
                    }
                    img_url_list.add("");

                    // One ImageView per URL, each opening the viewer at its own index in the
                    // shared list.
                    for (int i = 0; i < size; i++) {
                        ImageView img = new ImageView(getApplicationContext());
                        setImgLayoutParams(img);
                        // Copied into a final local so each click listener keeps its own index.
                        final int imgPosition = i;
                        img.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intentImg = SchemeUtil.buildViewIntent(getApplicationContext(), R.string.host_view_image);
                                intentImg.putExtra("image_position", imgPosition);
                                intentImg.putStringArrayListExtra("img_url_list", img_url_list);
                                startActivity(intentImg);
                            }
                        });

                        ImageLoadUtil.loadImage(getApplicationContext(), pics[i], img);
                        imgLayout.addView(img);
                    }
                }

                ((TextView) view.findViewById(R.id.tv_pie_title)).setText(post_pie.getTitle());
                ((TextView) view.findViewById(R.id.tv_pie_content)).setText(post_pie.getContent());
                // Tapping the post body addresses the reply to the post author: the hint changes
                // and the quote is cleared.
                view.findViewById(R.id.tv_pie_content).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditText_reply.requestFocus();
                        AppUtil.toggleKeyboard(getApplicationContext(), true);
                        // The hint is a fixed string here, unlike the nickname-based hint used for
                        // replies to comments.
                        mEditText_reply.setHint("\u56de\u590d\u697c\u4e3b");
                        yinyong = "";
                    }
                });
                TextView tv_shang = (TextView) view.findViewById(R.id.tv_shang_pie);

                // Post type 1 picks one label and one icon; every other type picks the other pair.
                if (post_pie.getType() == 1) {
                    tv_shang.setText("\u9001\u82b1");
                } else {
                    tv_shang.setText("\u793a\u7231");
                }

                // Opens the gift list screen with the post under the extra "post_pie".
                view.findViewById(R.id.ly_shang_comment).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentShang = SchemeUtil.buildViewIntent(getApplicationContext(), R.string.host_rose_list);
                        intentShang.putExtra("post_pie", post_pie);
                        startActivity(intentShang);
                    }
                });

                //\u9001\u82b1\u4fe1\u606f
                PayInfo payInfo = post_pie.getPayInfo();
                // The latest-gift line is filled only when there is payment info with a paying
                // user; otherwise the layout's contents stay as they are.
                if (payInfo != null && payInfo.getPayUser() != null) {
                    TextView tv_users = (TextView) view.findViewById(R.id.tv_comment_shang_users);
                    tv_users.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    String userName = payInfo.getPayUser().getUserNick();
                    int rose_num = payInfo.getSendNumber();
                    // An operate status of 1 shows the payer's nickname and the count; any other
                    // value shows a fixed text without the name.
                    if (payInfo.getOperateStatus() == 1) {
                        tv_users.setText("\u6700\u65b0\uff1a" + userName + "\u9001\u51fa\u4e86" + rose_num + " X");
                    } else {
                        tv_users.setText("\u6700\u65b0\uff1a\u8be5\u7528\u6237\u9001\u51fa\u4e4b\u540e\u9009\u62e9\u9690\u85cf");
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.rose_or_love);
                    int rose_type = post_pie.getType();
                    // Same type rule as the label above: type 1 uses the rose drawable, any other
                    // type uses the love drawable.
                    imageView.setBackgroundResource(rose_type == 1 ? R.drawable.rose : R.drawable.love);
                }

                // Opens the send screen with the post under the extra "post", a different key from
                // the gift list screen.
                tv_shang.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = SchemeUtil.buildViewIntent(getApplicationContext(), R.string.host_send_rose);
                        intent.putExtra("post", post_pie);
                        startActivity(intent);
                    }
                });

            } else {
                ((TextView) view.findViewById(R.id.tv_user_nick_pie)).setText(comment_pie.getAuthor().getUserNick());

                // Converts createdAt into relative time; if parsing fails, the raw createdAt
                // string is shown instead.
                try {
                    Date d = format.parse(comment_pie.getCreatedAt());
                    String t = TimeAgoUtil.formatTimeAgo(d, comment_pie.getCreatedAt());
                    ((TextView) view.findViewById(R.id.tv_create_time_pie)).setText(t);
                } catch (ParseException e) {
                    ((TextView) view.findViewById(R.id.tv_create_time_pie)).setText(comment_pie.getCreatedAt());
                }

                // The floor label below is the comment's index in commentList, so the first real
                // comment, after the placeholder, shows 1.
                ImageView img_user_icon = (ImageView) view.findViewById(R.id.img_user_icon_pie);
                ImageLoadUtil.loadImage(mContext, comment_pie.getAuthor().getUser_icon().getUrl(), img_user_icon);
                ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment_pie.getContent());
                ((TextView) view.findViewById(R.id.tv_comment_floor)).setText(commentList.indexOf(comment_pie) + "\u697c");

                // The quote is hidden when empty; both branches set visibility, because recycled
                // rows can still carry a previous quote.
                String yinyongV = comment_pie.getYinyong();

                if (!TextUtils.isEmpty(yinyongV)) {
                    view.findViewById(R.id.tv_comment_yinyong).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_comment_yinyong)).setText(yinyongV);
                } else {
                    view.findViewById(R.id.tv_comment_yinyong).setVisibility(View.GONE);
                }
            }

        }

        /**
         * Type 0 marks an item with empty content, which is the placeholder; any comment with text
         * is type 1.
         */
        @Override
        protected int getViewType(int position, Comment_pie comment_pie) {
            String content = comment_pie.getContent();
            if (TextUtils.isEmpty(content)) {
                //Empty object
                return 0;
            }
            return 1;
        }

        /**
         * Maps type 0 to the post layout and every other type to the comment layout.
         */
        @Override
        protected int getItemLayoutId(int viewType) {
            if (viewType == 0) {
                return R.layout.item_view_comment_post;
            }
            return R.layout.item_view_comment;

        }
    }
}
