/*
 * Hosts a FindGirlFragment tab and a FindBoyFragment tab in a ViewPager driven by a
 * ViewPagerIndicator, and shows the current city above them. Tapping the city opens
 * CityPickerActivity; its result is saved to preferences and used in a Bmob query for the matching
 * City record, after which both tab fragments are cleared, the record's objectId is stored, and
 * both reload. The tab fragment fields are shared between the pager adapter, which creates or
 * recaptures them, and the query callback, which drives their reload.
 */
package com.lannovia.yihaomei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.lannovia.yihaomei.R;
import com.lannovia.yihaomei.utils.PrefsUtil;
import com.lannovia.yihaomei.utils.SchemeUtil;
import com.lannovia.yihaomei.utils.ToastUtil;
import com.lannovia.yihaomei.view.ViewPagerIndicator;
import com.zaaach.citypicker.CityPickerActivity;
import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;

public class PieFragment extends BaseFragment {
    /**
     * Set by the pager adapter, either created in getItem or recovered in instantiateItem; the
     * city query callback calls clearData and loadData on it.
     */
    private FindBoyFragment boyFragment;

    private FindGirlFragment girlFragment;

    @BindView(R.id.tv_pie_city)
    TextView tvPieCity;

    @BindView(R.id.ly_pie_city)
    LinearLayout lyPieCity;

    @BindView(R.id.img_fgt_focus_addMessage)
    ImageView imgFgtFocusAddMessage;

    @BindView(R.id.tabs)
    ViewPagerIndicator tabs;

    @BindView(R.id.pager)
    ViewPager pager;

    private void initTab() {
        List<String> tabTitle = new ArrayList<String>();
        // Title order must match getItem: index 0 is the girl tab and index 1 the boy tab.
        tabTitle.add(baseActivity.getResources().getString(R.string.find_girl));
        tabTitle.add(baseActivity.getResources().getString(R.string.find_boy));
       FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
           @Override
           public Fragment getItem(int position) {
               switch (position) {
                   case 0:
                       if (girlFragment == null) {
                           girlFragment = new FindGirlFragment();
                       }
                       return girlFragment;
                   case 1:
                       if (boyFragment == null) {
                           boyFragment = new FindBoyFragment();
                       }
                       return boyFragment;
                   default:
                       break;
               }
               // getCount is 2, so the pager only asks for positions 0 and 1 and never reaches
               // this null.
               return null;
           }

           @Override
           public Object instantiateItem(ViewGroup container, int position) {
               // A tab restored by the manager comes back here without getItem, so the fields
               // follow whichever fragment the pager shows.
               Object item = super.instantiateItem(container, position);
               if (position == 0) {
                   girlFragment = (FindGirlFragment) item;
               } else {
                   boyFragment = (FindBoyFragment) item;
               }
               return item;
           }

           @Override
           public int getCount() {
               return 2;
           }
       };
        pager.setAdapter(fragmentPagerAdapter);
        tabs.setDatas(tabTitle);
        tabs.setViewPager(pager);
        // With two pages and an offscreen limit of one, the pager keeps the neighbouring page
        // alive, so both tab fragments stay attached once laid out.
        pager.setOffscreenPageLimit(1);
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected void loadData() {
    }


    @Override
    protected void initPresenter() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 213 must match the request code passed to startActivityForResult in onClickView; a
        // cancelled picker or missing data leaves the city unchanged.
        if (requestCode == 213 && resultCode == Activity.RESULT_OK && null != data) {
            City picked_city = data.getParcelableExtra("picked_city");
            tvPieCity.setText(picked_city.getName());
            // Both the picker's numeric id and its name are persisted; the name under city_key is
            // what initView shows next time.
            PrefsUtil.putValue(baseActivity.getApplicationContext(), "city_id_key", picked_city.getId());
            PrefsUtil.putValue(baseActivity.getApplicationContext(), "city_key", picked_city.getName());
            getCityObjectIdById(picked_city.getId());
        }

    }

    private void getCityObjectIdById(int id) {
        BmobQuery<com.lannovia.yihaomei.bean.City> bmobQuery = new BmobQuery<com.lannovia.yihaomei.bean.City>();
        // The picker's int id is compared as a string, so id 42 queries for records whose id
        // column equals "42".
        bmobQuery.addWhereEqualTo("id", String.valueOf(id));
        bmobQuery.findObjects(new FindListener<com.lannovia.yihaomei.bean.City>() {
            @Override
            public void done(List<com.lannovia.yihaomei.bean.City> list, BmobException e) {
                // An error or an empty result only shows a toast; the saved city name and id were
                // already updated before the query ran.
                if (e == null && list.size() != 0) {
                    boyFragment.clearData();
                    girlFragment.clearData();
                    // The objectId is written after both fragments are cleared and before either
                    // loadData call, so it is already in preferences when the reloads start.
                    PrefsUtil.putValue(baseActivity.getApplicationContext(), "city_object_id_key", list.get(0).getObjectId());
                    boyFragment.loadData();
                    girlFragment.loadData();
                } else {
                    ToastUtil.showToastRes(mContext, R.string.operate_error);
                }
            }
        });
    }

    @Override
    protected void initView(View mView) {
        initTab();
        // Falls back to a fixed default city name when nothing has been saved under city_key.
        tvPieCity.setText(PrefsUtil.getValue(baseActivity.getApplicationContext(), "city_key", "武汉").toString());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.ly_pie_city, R.id.img_fgt_focus_addMessage})
    public void onClickView(View v) {
        int i = v.getId();
        if (i == R.id.ly_pie_city) {
            startActivityForResult(new Intent(baseActivity, CityPickerActivity.class), 213);
        } else if (i == R.id.img_fgt_focus_addMessage) {
                startActivity(SchemeUtil.buildViewIntent(baseActivity.getApplicationContext(), R.string.host_add_pie_post));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pie;
    }
}
