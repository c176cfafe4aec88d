/*
 * Edits an existing post. It loads the post from the launching Intent, fills in its title,
 * content, city, type and picture grid, then sends the changed post through the presenter. The
 * pics list mixes three kinds of entry: remote URLs kept from the post, local paths picked in the
 * image selector, and one trailing empty string that the grid shows as the add cell. Each time
 * pics changes, resizePic compresses every local file into mFilePaths. On submit, uploadPics waits
 * for those compressions, batch-uploads the files, stores one Pic_info row per upload, and joins
 * the new URLs and the kept "http:" URLs into sb_urls for addPostPieToServer. A changed city is
 * resolved to a server objectId through getCitySuc or getCityFailed, and addPieSuc hands the
 * edited post back to the caller.
 */
package com.lannovia.yihaomei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobBatch;
import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;
import cn.bmob.v3.listener.UploadBatchListener;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.base.MultiBaseAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnMultiItemClickListeners;
import com.lannovia.yihaomei.bean.Pic_info;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.presenter.ModifyPostPiePresenter;
import com.lannovia.yihaomei.mvpview.AddPiePostView;
import com.lannovia.yihaomei.popupwindow.PopupWindowSelectPieType;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zaaach.citypicker.CityPickerActivity;
import com.zaaach.citypicker.model.City;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ModifyPostPieActivity extends BaseActivity<ModifyPostPiePresenter> implements AddPiePostView {
    public static final String POST_KEY = "post_pie";
    @BindView(R.id.tv_add_pie_city)
    TextView mCity;
    @BindView(R.id.tv_add_pie_type)
    TextView mPie_type;
    @BindView(R.id.ed_add_pie_title)
    EditText mTitle;
    @BindView(R.id.ed_add_pie_content)
    EditText mContent;
    @BindView(R.id.recyclerview_add_pie_pic)
    RecyclerView mRecyclerView;
    private MultiRefreshAdapter adapter;
    /**
     * Paths to upload: compressed copies, or the originals when compression failed. resizePic
     * replaces this list on every call, and the order follows compression completion, not the
     * order of pics.
     */
    private ArrayList<String> mFilePaths = new ArrayList<>();
    /**
     * Number of local pictures the last resizePic compresses; mFilePaths is complete at this size.
     */
    private int localPicCount;
    /**
     * Grid data. The last entry is always the empty add placeholder, so the real picture count is
     * size() - 1.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private int pieType = 1;
    /**
     * Comma-joined URLs that addPostPieToServer writes into the post. uploadPics and the
     * no-picture path both reset it before use.
     */
    private StringBuffer sb_urls = new StringBuffer();
    private PopupWindowSelectPieType popupWindowSelectPieType;
    private Post_pie post_pie;
    /**
     * Server objectId of the chosen city. It starts as the post's own city and is replaced only
     * when getCitySuc answers a new pick.
     */
    private String city_objectId;
    @Inject
    ModifyPostPiePresenter modifyPiePresenter;

    @Override
    public void initInjector() {
        // The presenter must be injected before it is assigned and attached, otherwise presenter
        // would be null when the view is attached.
        mActivityComponent.inject(this);
        presenter = modifyPiePresenter;
        presenter.attachView(this);
    }

    @Override
    protected void initIntent() {
        post_pie = (Post_pie) getIntent().getSerializableExtra(POST_KEY);
        // Stored pictures are one comma-separated string. For example, "a,b" becomes pics ["a",
        // "b"], and the placeholder is added after the loop.
        if (!TextUtils.isEmpty(post_pie.getPics())) {
            String[] strings = post_pie.getPics().split(",");
            int length = strings.length;
            for (int i = 0; i < length; i++) {
                pics.add(strings[i]);
            }
        }
        pics.add("");
        pieType = post_pie.getType();
        city_objectId = post_pie.getCity().getObjectId();
    }

    /**
     * Image loader that the image selector uses to draw thumbnails with Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pie;
    }

    @Override
    protected String getUiTitle() {
        return "修改帖子";
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    protected int getRightBtnRes() {
        return R.string.add_post;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onRightBtnClick() {
        if (TextUtils.isEmpty(mTitle.getText().toString())) {
            ToastUtil.showToastRes(context, R.string.input_title);
            mTitle.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            ToastUtil.showToastRes(context, R.string.input_content);
            mContent.requestFocus();
            return;
        }
        // A size of 1 means only the placeholder is left, so the user is first offered to add
        // pictures. Otherwise a loading dialog is shown and the upload starts.
        if (pics.size() <= 1) {
            showDialog();
        } else {
            createLoadingDialog();
            uploadPics();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        mCity.setText(post_pie.getCity().getName());
        mContent.setText(post_pie.getContent());
        mTitle.setText(post_pie.getTitle());
        setPieTypeText();
        adapter = new MultiRefreshAdapter(this, pics, true);
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<String>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, String data, int position, int viewType) {
                // The last cell is the add placeholder, but it only opens the selector while there
                // are fewer than 3 real pictures (size < 4 including the placeholder).
                if (position == pics.size() - 1 && pics.size() < 4) {
                    //「添加」状态
                    multiselect();
                } else {
                    // Other cells open the image viewer at that index, with the whole pics list
                    // passed along, placeholder included.
                    if (position < AddPiePostActivity.MAX_PIC_NUMBER) {
                        Intent intent = SchemeUtil.buildViewIntent(getApplicationContext(), R.string.host_view_image);
                        intent.putExtra("image_position", position);
                        intent.putStringArrayListExtra("img_url_list", pics);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), String.format(getResources().getString(R.string.most_select_pic), String.valueOf(AddPiePostActivity.MAX_PIC_NUMBER)));
                    }
                }

            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * 上传图片
     */
    private void uploadPics() {
        // Waits until every local picture is compressed; the last compression calls back here.
        if (mFilePaths.size() < localPicCount) return;
        // Cleared because this method may run more than once, and stale URLs would otherwise be
        // joined again.
        sb_urls.setLength(0);
        int length = mFilePaths.size();
        // With no local files, only entries starting with "http:" are kept. For example,
        // ["http:x", "http:y", ""] gives "http:x,http:y" after the trailing comma is dropped.
        if (length == 0) {
            int size = pics.size();
            for (int i = 0; i < size; i++)
                if (pics.get(i).startsWith("http:"))
                    sb_urls.append(pics.get(i) + ",");
            if (sb_urls.length() > 0)
                sb_urls.deleteCharAt(sb_urls.lastIndexOf(","));
            addPostPieToServer();
        } else {
            final String[] filePaths = new String[length];
            for (int i = 0; i < length; i++)
                filePaths[i] = mFilePaths.get(i);
            // Only the file paths are uploaded. Kept remote URLs are appended later, after the
            // Pic_info rows are saved.
            BmobFile.uploadBatch(filePaths, new UploadBatchListener() {

                @Override
                public void onSuccess(List<BmobFile> files, List<String> urls) {
                    int size = urls.size();
                    // Per the existing note, onSuccess fires as files finish, and only the call
                    // whose URL count matches mFilePaths continues. For 2 files, the call with 1
                    // URL is ignored.
                    if (size == mFilePaths.size()) {//如果数量相等，则代表文件全部上传完成
                        final List ps = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            Pic_info pic = new Pic_info();
                            pic.setUrl(urls.get(i));
                            pic.setType(1);
                            ps.add(pic);
                        }
                        // Each uploaded URL gets its own Pic_info row with type 1, all saved in
                        // one batch request.
                        new BmobBatch().insertBatch(ps).doBatch(new QueryListListener<BatchResult>() {

                            @Override
                            public void done(List<BatchResult> results, BmobException e) {
                                if (e == null) {

                                    // Results line up with ps by index. A URL whose row failed to
                                    // save is left out of sb_urls, and the post is still
                                    // submitted.
                                    for (int i = 0; i < results.size(); i++) {
                                        BmobException ex = results.get(i).getError();
                                        if (ex == null) {
                                            sb_urls.append(((Pic_info) ps.get(i)).getUrl() + ",");
                                        }
                                    }
                                    // Kept remote pictures follow the new uploads, so the stored
                                    // order is: new files, then old URLs.
                                    int size = pics.size();
                                    for (int i = 0; i < size; i++)
                                        if (pics.get(i).startsWith("http:"))
                                            sb_urls.append(pics.get(i) + ",");
                                    if (sb_urls.length() > 0)
                                        sb_urls.deleteCharAt(sb_urls.lastIndexOf(","));
                                    addPostPieToServer();
                                } else {
                                    LogUtil.debug("失败：" + e.getMessage() + "," + e.getErrorCode());
                                    loadFailure(e);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int statuscode, String errormsg) {
                    // A failed upload closes the progress dialog and shows the server message;
                    // nothing is submitted.
                    closeProgress();
                    ToastUtil.showToast(getApplicationContext(), "错误描述：" + errormsg);
                }

                @Override
                public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {

                }
            });
        }

    }

    private void resizePic() {
        // Rebuilds mFilePaths and localPicCount from the current pics. It is called after every
        // pick and every delete, so uploadPics always matches the grid.
        int size = pics.size();
        // Each call fills its own list, so results of an earlier call never land in the new one.
        final ArrayList<String> filePaths = mFilePaths = new ArrayList<>();
        localPicCount = 0;
        // Stops before the last index to skip the placeholder. Only entries that exist as local
        // files count, so for [local1, "http:a", ""] localPicCount is 1.
        for (int j = 0; j < size - 1; j++) {
            final File file = new File(pics.get(j));
            if (file.exists()) {
                localPicCount++;
                // Compression runs in the background with gear 3, and each file reports back
                // through its own listener.
                Luban.get(ModifyPostPieActivity.this).load(file).putGear(3).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The upload is triggered only if this list is still the current one and
                        // the progress dialog is open, meaning the user submitted while
                        // compression was still running.
                        filePaths.add(file.getAbsolutePath());
                        // The post was sent before the compression ended: upload now.
                        if (filePaths == mFilePaths && mProgress != null) uploadPics();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The picture is uploaded as it is, not dropped.
                        filePaths.add(file.getAbsolutePath());
                        if (filePaths == mFilePaths && mProgress != null) uploadPics();
                    }
                }).launch();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 215 is the city picker. The picked city id is sent to the presenter, which
        // answers through getCitySuc or getCityFailed.
        if (requestCode == 215 && resultCode == RESULT_OK && null != data) {
            City city = data.getParcelableExtra("picked_city");
            mCity.setText(city.getName());
            presenter.getCity(city.getId() + "");
        }
        // 160 is the request code given to the image selector in multiselect.
        if (requestCode == 160 && resultCode == RESULT_OK && null != data) {
            // Clears the selector library's shared static selection list before the results are
            // read.
            com.yuyh.library.imgsel.common.Constant.imageList = null;
            List<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                LogUtil.debug(path + "\n");
                // Each path is inserted at index 0, so new picks come first, in reverse order, and
                // the placeholder stays last.
                pics.add(0, path);
            }
            adapter.notifyDataSetChanged();
            // Recompresses everything, because resizePic always starts a new list that includes
            // the newly added files.
            resizePic();
        }

    }

    @OnClick({R.id.tv_add_pie_city, R.id.tv_add_pie_type})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_add_pie_city:
                startActivityForResult(new Intent(getApplicationContext(), CityPickerActivity.class), 215);
                break;
            case R.id.tv_add_pie_type:
                // A new popup is created on each click and anchored to the city label. The chosen
                // type is stored and shown at once.
                popupWindowSelectPieType = new PopupWindowSelectPieType(this);
                popupWindowSelectPieType.show(mCity);
                popupWindowSelectPieType.setSelectTypeListener(new PopupWindowSelectPieType.SelectTypeListener() {
                    @Override
                    public void setType(int type) {
                        pieType = type;
                        setPieTypeText();
                    }
                });
                break;
        }
    }

    /**
     * 是否添加图片
     */
    private void showDialog() {
        DialogUtil.showConfirmDialog(this, "上传照片将极大提高征友成功率，要上传几张吗？", "上传照片", "直接发布", new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                multiselect();
            }

            @Override
            public void onCancelClick() {
                // Without pictures: no URLs from an earlier upload go with the post.
                sb_urls.setLength(0);
                addPostPieToServer();
            }
        });
    }

    /**
     * 设置pie征友的类型
     */
    private void setPieTypeText() {
        // Type 2 shows find_girl. Type 1 and any other value show find_boy.
        switch (pieType) {
            case 1:
                mPie_type.setText(getResources().getString(R.string.find_boy));
                break;
            case 2:
                mPie_type.setText(getResources().getString(R.string.find_girl));
                break;
            default:
                mPie_type.setText(getResources().getString(R.string.find_boy));
        }
    }

    /**
     * 打开相册，选中照片数量最多3张
     */
    public void multiselect() {
        // The maximum pick count is 4 - pics.size(), and pics includes the placeholder. With no
        // pictures 3 can be picked, and with 2 pictures only 1.
        ImgSelActivity.startActivity(this,
                new ImgSelConfig.Builder(this, loader)
                        // 多选
                        .multiSelect(true)
                        // 最多选择照片数量
                        .maxNum(4 - pics.size())
                        // 不记住上次选中记录
                        .rememberSelected(false)
                        // 状态栏颜色
                        .statusBarColor(Color.parseColor("#3F51B5"))
                        .build(),
                160);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * 增加pie贴
     */
    private void addPostPieToServer() {

        // Type and title are written before the length check, so they stay on post_pie even when
        // submission stops.
        post_pie.setType(pieType);
        post_pie.setTitle(mTitle.getText().toString());
        String content = mContent.getText().toString();
        // Spaces are removed before counting. For example, 150 characters plus 60 spaces still
        // gives 150 < 200, so the dialog is shown and nothing is sent.
        if (content.replaceAll(" ", "").length() < 200) {
            closeProgress();
            DialogUtil.showConfirmDialog(ModifyPostPieActivity.this, "pie文内容少于200字，请认真完善内容，既是对自己和应pie者的尊重，也能增加征友的成功率", "确定", "", new DialogUtil.DialogConfirmClickListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
            return;
        }
        post_pie.setContent(content);
        // Each edit sets the review message and status 1 again, so the modified post goes back to
        // review.
        post_pie.setRefuseReason(getResources().getString(R.string.post_for_check));
        // With no pictures sb_urls is empty and the post's pictures are cleared.
        if (null != sb_urls) {
            post_pie.setPics(sb_urls.toString());
        }
        // Only the objectId is set on the new City, which replaces the full city object loaded
        // from the Intent.
        com.lannovia.yihaomei.bean.City city = new com.lannovia.yihaomei.bean.City();
        city.setObjectId(city_objectId);
        post_pie.setCity(city);
        post_pie.setStatus(1);
        presenter.modifyPiePost(post_pie);

    }

    @Override
    public void onSuc(Object object) {

    }

    @Override
    public void onException(Object object) {

    }

    @Override
    public void addPieSuc() {
        closeProgress();
        ToastUtil.showToast(context, "帖子修改成功,请等待审核");
        // The edited post is put back under POST_KEY so the caller can refresh its copy.
        setResult(RESULT_OK,getIntent().putExtra(POST_KEY,post_pie));
        finish();
    }

    @Override
    public void getCitySuc(String objectId) {
        // Used by the next addPostPieToServer. Until this answer arrives, the previous objectId
        // stays in place.
        city_objectId = objectId;
    }

    @Override
    public void getCityFailed() {
        ToastUtil.showToast(context, "请重新选择城市");
        // Reopens the city picker, so the user must pick a city that resolves on the server.
        startActivityForResult(new Intent(getApplicationContext(), CityPickerActivity.class), 215);
    }

    @Override
    public void loadFailure(Throwable throwable) {
        closeProgress();
        ToastUtil.showToast(context, "服务器开了小差，请重试");
    }

    public class MultiRefreshAdapter extends MultiBaseAdapter<String> {

        public MultiRefreshAdapter(Context context, List<String> list, boolean openLoadAnimation) {
            super(context, list, openLoadAnimation);
        }

        @Override
        protected int getViewType(int position, String item) {
            // The empty placeholder gets view type 0, which uses the add-picture layout. Every
            // real path or URL gets type 1.
            if (TextUtils.isEmpty(item)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            if (viewType == 0) {
                return R.layout.item_add_pic;
            } else {
                return R.layout.item_pic_add_pie;
            }
        }

        @Override
        protected void convert(ViewHolder holder, final String item, int position) {
            View view = holder.getConvertView();
            if (position == 0) {

                if (pics.size() >= 4) {
                    view.findViewById(R.id.img_add_pic).setEnabled(false);
                } else {
                    view.findViewById(R.id.img_add_pic).setEnabled(true);
                }
            } else {
                ImageView img = (ImageView) view.findViewById(R.id.img_pic_add_pie);
                Glide.with(getApplicationContext()).load(item).into(img);
                view.findViewById(R.id.img_del_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the first matching string, refreshes the grid, and recompresses,
                        // so mFilePaths no longer holds the deleted file.
                        pics.remove(item);
                        adapter.setNewData(pics);
                        resizePic();
                    }
                });
            }
        }
    }
}
