/*
 * Lets a logged-in user write a post with a title, a body, up to MAX_PIC_NUMBER photos, a city and
 * a type, then hands it to the presenter. Picked photos are kept in pics with an empty string as
 * the last entry, which the grid draws as the add tile. Every change to the selection restarts
 * compression of all photos into mFilePaths. Publishing checks the title and body, then either
 * asks about photos or waits for compression. It then uploads the files in one batch, stores each
 * URL as a Pic_info row and joins the stored URLs into sb_urls before building the Post_pie.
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
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListListener;
import cn.bmob.v3.listener.UploadBatchListener;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.base.MultiBaseAdapter;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnMultiItemClickListeners;
import com.lannovia.yihaomei.bean.City;
import com.lannovia.yihaomei.bean.Pic_info;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.mvpview.AddPiePostView;
import com.lannovia.yihaomei.popupwindow.PopupWindowSelectPieType;
import com.lannovia.yihaomei.presenter.AddPiePostPresenter;
import com.lannovia.yihaomei.utils.DialogUtil;
import com.lannovia.yihaomei.utils.LoginUtil;
import com.lannovia.yihaomei.utils.LogUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zaaach.citypicker.CityPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加pie子的贴子
 */
public class AddPiePostActivity extends BaseActivity<AddPiePostPresenter> implements AddPiePostView {

    /**
     * Built anew on each tap of the type label; its callback writes pieType.
     */
    private PopupWindowSelectPieType popupWindowSelectPieType;
    /**
     * 限制图片最多的数量
     */
    public static final int MAX_PIC_NUMBER = 3;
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
     * Post type sent with the post. It starts at 1 until the popup reports another value, and
     * setPieTypeText turns it into the label text.
     */
    private int pieType = 1;
    /**
     * Photo paths shown in the grid, newest first, kept ending with the empty placeholder for the
     * add tile, so the photo count is pics.size() - 1.
     */
    private ArrayList<String> pics;
    /**
     * Server object id of the chosen city, read from preferences at creation and replaced by
     * getCitySuc after a pick from the city list.
     */
    private String city_objectId;

    /**
     * Comma-separated URLs of the stored photos, or null when the post goes out without photos.
     */
    private StringBuffer sb_urls;
    @Override
    protected void initPresenter() {
        presenter = new AddPiePostPresenter(this,getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty string when no city id has been stored yet.
        city_objectId = PrefsUtil.getValue(getApplicationContext(),"city_object_id_key","").toString();
        // A user who is not logged in is sent to the login screen, and this screen closes at once.
        if (!LoginUtil.isLoggedIn()){
            startActivityForLogin(R.string.host_add_pie_post,"您还没有登录，请先登录");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRightBtnClick() {
        // Publish button: the title and body must be non-empty before anything is sent; the
        // 200-character rule for the body is checked later in addPostPieToServer.
        if (TextUtils.isEmpty(mTitle.getText().toString())){
            ToastUtil.showToastRes(context,R.string.input_title);
            mTitle.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mContent.getText().toString())){
            ToastUtil.showToastRes(context,R.string.input_content);
            mContent.requestFocus();
            return;
        }
        // A size of 1 means pics holds only the placeholder, so no photo was picked; the dialog
        // offers to pick some or to post without them.
        if (pics.size()<=1){
            showDialog();
        }else{
            // The loading dialog comes first. Compression callbacks that end afterwards call
            // uploadPics only while mProgress is non-null, and uploadPics returns early until all
            // photos are compressed.
            createLoadingDialog();
            uploadPics();
        }
    }

    @Override
    public void onLogin(UserInfo userInfo) {
        super.onLogin(userInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mCity.setText(PrefsUtil.getValue(this, "city_key","武汉").toString());
        setPieTypeText();
        pics = new ArrayList<>();
        // The adapter starts without data; the list is handed over below once the placeholder is
        // in it.
        adapter = new MultiRefreshAdapter(this,null,true);
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<String>() {
            @Override
            public void onItemClick(ViewHolder holder, String data, int position, int viewType) {
                // Example with MAX_PIC_NUMBER 3: with two photos, pics has size 3, so a tap on
                // position 2, the add tile, opens the picker. With three photos the add tile sits
                // at position 3, fails the size check and, not being below 3, shows the limit
                // toast. Taps on photos open the image viewer at that index.
                if (position==pics.size()-1 && pics.size()<MAX_PIC_NUMBER+1){
                    multiselect();
                }else{
                    if (position<MAX_PIC_NUMBER){
                        Intent intent = SchemeUtil.buildViewIntent(getApplicationContext(), R.string.host_view_image);
                        intent.putExtra("image_position",position);// 显示图片的位置
                        intent.putStringArrayListExtra("img_url_list",pics);
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(getApplicationContext(), String.format(getResources().getString(R.string.most_select_pic), String.valueOf(MAX_PIC_NUMBER)));
                    }
                }
            }


        });
        // Five columns leave room for the three photos and the add tile in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The placeholder goes in last so that new photos, inserted at index 0, always come before
        // it.
        pics.add("");
        adapter.setNewData(pics);
    }

    @OnClick({R.id.tv_add_pie_city,R.id.tv_add_pie_type})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_add_pie_city:
                //开启城市列表页面
                startActivityForResult(new Intent(getApplicationContext(),CityPickerActivity.class),215);
                break;
            case R.id.tv_add_pie_type:
                // The popup is anchored at the city label; its callback stores the chosen type and
                // refreshes the type label.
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

    private void showDialog(){
        DialogUtil.showConfirmDialog(this, "上传照片将极大提高征友成功率，要上传几张吗？", "上传照片", "直接发布", new DialogUtil.DialogConfirmClickListener() {
            /**
             * 上传照片
             */
            @Override
            public void onConfirmClick() {
                multiselect();
            }

            /**
             * 直接发布
             */
            @Override
            public void onCancelClick() {
                // Without photos: no URLs from an earlier upload go with the post.
                sb_urls = null;
                addPostPieToServer();
            }
        });

    }

    private ArrayList<String> mFilePaths;
    //进行图片压缩
    private void resizePic(){
        // The last entry of pics is the placeholder, so the loop compresses only picSize - 1
        // paths.
        int picSize = pics.size();
        // Each call fills its own list, so results of an earlier call never land in the new one.
        final ArrayList<String> filePaths = mFilePaths = new ArrayList<>();
        for (int i=0;i<picSize-1;i++){
            String path = pics.get(i);
            File file = new File(path);
            // Each photo is compressed in the background at gear 3, and each callback adds exactly
            // one path, so filePaths fills up as the compressions finish.
            Luban.get(context).load(file)
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The identity check keeps a callback that belongs to an outdated list
                            // from starting an upload.
                            filePaths.add(file.getAbsolutePath());
                            // The post was sent before the compression ended: upload now.
                            if (filePaths == mFilePaths && mProgress != null) uploadPics();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The picture is uploaded as it is, not dropped.
                            filePaths.add(path);
                            if (filePaths == mFilePaths && mProgress != null) uploadPics();
                        }
                    }).launch();
        }
    }

    /**
     * 批量上传图片并将图片链接插入bmob的特定表，同时把图片链接用逗号拼接后提交帖子
     */
    private void uploadPics(){
        // Waits until every photo is compressed; the last compression calls back here.
        if (mFilePaths.size() < pics.size()-1) return;
        int length = mFilePaths.size();
        // The batch upload takes the paths as an array.
        String [] str = new String[length];
        for (int i = 0;i<length;i++){
            str[i] = mFilePaths.get(i);
        }

        BmobFile.uploadBatch(str, new UploadBatchListener() {

            @Override
            public void onSuccess(List<BmobFile> files, List<String> urls) {
                // Calls that report fewer URLs than files do nothing; work goes on only once the
                // counts match.
                int url_size = urls.size();
                if (url_size == mFilePaths.size()){//如果数量相等，则代表文件全部上传完成
                    // One Pic_info row with type 1 per URL, in the order of urls; the result loop
                    // below matches results to these rows by index.
                    final List<BmobObject> pic_list = new ArrayList<BmobObject>();
                    for (int i=0;i<url_size;i++){
                        Pic_info pic_info = new Pic_info();
                        pic_info.setUrl(urls.get(i));
                        pic_info.setType(1);
                        pic_list.add(pic_info);
                    }
                    //批量插入数据
                    new BmobBatch().insertBatch(pic_list).doBatch(new QueryListListener<BatchResult>() {

                        @Override
                        public void done(List<BatchResult> results, BmobException ex) {
                            if (ex == null) {
                                // Only rows that the batch stored without error add their URL. For
                                // two stored URLs a and b, the buffer goes from "a,b," to "a,b"
                                // once the trailing comma is removed.
                                sb_urls = new StringBuffer();
                                for (int i=0;i<results.size();i++) {
                                    BatchResult result = results.get(i);
                                    BmobException error = result.getError();
                                    if (error == null) {
                                        sb_urls.append(((Pic_info) pic_list.get(i)).getUrl()+",");
                                    } 
                                }
                                // When no row was stored, the buffer stays empty and
                                // addPostPieToServer sends the post without pics.
                                if (sb_urls.length()>0){
                                    sb_urls.deleteCharAt(sb_urls.lastIndexOf(","));
                                }
                                // The post is only sent after the batch insert; when it fails
                                // nothing is posted and the user is told.
                                addPostPieToServer();
                            } else {
                                LogUtil.debug("失败：" + ex.getMessage() + "," + ex.getErrorCode());
                                loadFailure(ex);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int statuscode, String errormsg) {
                // A failed upload closes the loading dialog and shows the library's message; no
                // post is sent.
                closeProgress();
                ToastUtil.showToast(getApplicationContext(),"错误描述："+errormsg);
            }

            @Override
            public void onProgress(int curIndex, int curPercent, int total,int totalPercent) {

            }
        });
    }

    /**
     * 提交信息到服务器
     */
    private void addPostPieToServer() {
        String title = mTitle.getText().toString();
        String content = mContent.getText().toString();
        // Only ASCII spaces are stripped before counting, so the body needs 200 other characters.
        // A shorter body closes the loading dialog and shows an info dialog whose buttons do
        // nothing, which leaves the user on the form.
        if (content.replaceAll(" ", "").length()<200){
            closeProgress();
            DialogUtil.showConfirmDialog(this, "pie文内容少于200字，请认真完善内容，既是对自己和应pie者的尊重，也能增加征友的成功率", "确定", "", new DialogUtil.DialogConfirmClickListener() {
                @Override
                public void onConfirmClick() {

                }

                @Override
                public void onCancelClick() {

                }
            });
            return;
        }
        final Post_pie post_pie=new Post_pie();
        // A new post carries the post_for_check text as its refusal reason and status 1, and it
        // refers to the author and the city only by object id.
        post_pie.setRefuseReason(getResources().getString(R.string.post_for_check));
        post_pie.setTitle(title);
        post_pie.setContent(content);
        if (sb_urls!=null){
            if (sb_urls.toString().length()>0){
                post_pie.setPics(sb_urls.toString());
            }
        }
        UserInfo userInfo = new UserInfo();
        // The author is a new UserInfo holding only the id stored under user_id_key; an empty
        // string is used when none is stored.
        userInfo.setObjectId(PrefsUtil.getValue(getApplicationContext(), "user_id_key","").toString());
        post_pie.setAuthor(userInfo);
        City city = new City();
        city.setObjectId(city_objectId);
        post_pie.setCity(city);
        post_pie.setStatus(1);//待审核状态
        post_pie.setType(pieType);

        presenter.addPiePost(post_pie);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pie;
    }

    @Override
    protected boolean watchLoginStatus() {
        return true;
    }

    @Override
    protected int getRightBtnRes() {
        return R.string.add_post;
    }

    @Override
    protected String getUiTitle() {
        return "发帖";
    }

    @Override
    protected boolean showCommentHeader() {
        return true;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSuc(Object obj) {

    }

    @Override
    public void onException(Object msg) {

    }

    private void setPieTypeText(){
        // Any value other than 2 shows the find_boy label, the same as the default pieType of 1.
        switch (pieType){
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
     * Given to the image picker so it draws thumbnails through Glide.
     */
    private ImageLoader loader =  new ImageLoader() {
        /**
         * 此处可用自己的图片加载框架
         * @param context
         * @param path
         * @param imageView
         */
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /********************** 自定义RecyclerAdapter *****************************/
    public  class MultiRefreshAdapter extends MultiBaseAdapter<String> {

        public MultiRefreshAdapter(Context context, List<String> data, boolean openLoadAnimation) {
            super(context, data, openLoadAnimation);
        }

        @Override
        protected int getViewType(int position, String data) {
            if (TextUtils.isEmpty(data)){
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            if (viewType==0){
                return R.layout.item_add_pic;
            }else{
                return R.layout.item_pic_add_pie;
            }
        }

        @Override
        protected void convert(ViewHolder holder, final String data, int position) {
            View convertView = holder.getConvertView();
            if (position==0){
                if (pics.size()>=MAX_PIC_NUMBER+1){
                    convertView.findViewById(R.id.img_add_pic).setEnabled(false);
                }else {
                    convertView.findViewById(R.id.img_add_pic).setEnabled(true);
                }
            }else{
                // Photo items load their path with Glide. The delete button removes the first
                // entry equal to data, refreshes the grid and compresses the remaining photos
                // again so that mFilePaths follows pics.
                ImageView imgPic = (ImageView) convertView.findViewById(R.id.img_pic_add_pie);
                Glide.with(getApplicationContext()).load(data).into(imgPic);

                View imgDel = convertView.findViewById(R.id.img_del_pic);
                imgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pics.remove(data);
                        adapter.setNewData(pics);
                        resizePic();
                    }
                });
            }

        }
    }

    /**
     * maxNum is the number of free slots. pics includes the placeholder, so with one photo picked
     * pics.size() is 2 and up to 3 + 1 - 2 = 2 more can be chosen. Request code 160 is read back
     * in onActivityResult.
     */
    public void multiselect(){
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                .multiSelect(true)
                .maxNum(MAX_PIC_NUMBER+1-pics.size())
                .rememberSelected(false)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .build();
        ImgSelActivity.startActivity(this, config, 160);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // City pick: the label shows the new name at once, but city_objectId changes only when the
        // presenter's lookup of the city id reports back through getCitySuc.
        if (requestCode == 215 && resultCode == RESULT_OK) {
            if (data != null) {
                com.zaaach.citypicker.model.City city = data.getParcelableExtra("picked_city");
                mCity.setText(city.getName());
                presenter.getCity(city.getId()+"");
            }
        }
        if (requestCode==160 && resultCode==RESULT_OK){
            if (data != null) {
                // Resets the picker library's static imageList before the result is read.
                com.yuyh.library.imgsel.common.Constant.imageList = null;
                List<String> pathList = data.getStringArrayListExtra("result");
                for (String path : pathList) {
                    LogUtil.debug(path + "\n");
                    // Each path is inserted at index 0, ahead of earlier photos, so the
                    // placeholder stays last and the returned paths appear in reverse order.
                    pics.add(0,path);
                }
                adapter.setNewData(pics);
                // Every change to the selection restarts compression of all photos and replaces
                // mFilePaths.
                resizePic();
            }
        }
    }

    @Override
    public void addPieSuc() {
        closeProgress();
        ToastUtil.showToastRes(context,R.string.add_post_success);
        finish();
    }

    @Override
    public void getCitySuc(String objectId) {
        city_objectId = objectId;
    }

    @Override
    public void getCityFailed() {
        ToastUtil.showToast(context,"请重新选择城市");
        // A failed lookup reopens the city picker with the same request code, so the user has to
        // choose again.
        startActivityForResult(new Intent(getApplicationContext(), CityPickerActivity.class), 215);
    }

    @Override
    public void loadFailure(Throwable e) {
        // Also called directly when the photo rows cannot be inserted; it closes the loading
        // dialog and reports that the post failed.
        closeProgress();
        ToastUtil.showToastRes(context,R.string.add_post_fail);
    }
}
