/*
 * Home screen with a three-tab title bar over a ViewPager of category pages. At creation the views
 * are looked up and wired, then one page entry is built per category, and the first three category
 * titles label the tabs. Tab clicks and page swipes both go through viewPagerTitle, which recolors
 * the newly and previously selected tabs and keeps oldItem in step with the visible page. The
 * title-bar icons open search and settings, and Back must be pressed twice within a second to
 * quit.
 */
package com.dralaro.publicitydepartment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralaro.publicitydepartment.adapters.ViewPageAdapter;
import com.dralaro.publicitydepartment.values.Category;
import com.dralaro.publicitydepartment.values.CategoryInfo;
import com.dralaro.publicitydepartment.values.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private Context context;

    private ViewPager vPager_news;

    private TextView tv_title;
    private TextView t1, t2, t3;// 自定义标题栏
    private ImageView iv_setting;// 点击设置

    private int offset = 0;

    private ViewPageAdapter adapter;

    private int currIndex = 0;

    private List<ViewPageInfo> views;

    private int bmpW;

    /**
     * Index of the highlighted tab; only viewPagerTitle updates it.
     */
    private int oldItem = 0;

    private RelativeLayout rl_sousuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        // findView must run before init, because initFenleiInfo writes tab titles into t1..t3 and
        // InitViewPager needs vPager_news.
        findView();
        init();
    }

    private void init() {
        initFenleiInfo();
        InitViewPager();
    }

    /**
     * 标题栏Text
     */
    private void initFenleiInfo() {
        // A reused list is cleared so that a repeated call does not duplicate pages.
        if (views != null) {
            views.clear();
        } else {
            views = new ArrayList<ViewPageInfo>();
        }

        List<Category> categories = CategoryInfo.getCategoryInfo().getCategories();
        // Needs at least three categories, or these get calls throw; categories past the third
        // still get pages but no tab label.
        t1.setText(categories.get(0).getTitle());
        t2.setText(categories.get(1).getTitle());
        t3.setText(categories.get(2).getTitle());

        for (int i = 0; i < categories.size(); i++) {
            // Each page entry carries the category title and id; the third argument is always 0
            // here.
            views.add(new ViewPageInfo(categories.get(i).getTitle(),
                    categories.get(i).getId(), 0));
        }
    }

    /**
     * 初始化
     */
    private void InitViewPager() {
        adapter = new ViewPageAdapter(getSupportFragmentManager(), context, views);
        vPager_news.setAdapter(adapter);
        vPager_news.setCurrentItem(0);
        // Swipes report through this listener so the tab colors follow the page.
        vPager_news.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 点击标题头切换面页
     */
    private void viewPagerTitle(int currentItem, int oldItem) {
        // Both tab clicks and swipes land here; an unchanged selection is ignored.
        if (currentItem == oldItem) {
            return;
        }

        // Highlight the new tab and show its page; an index outside 0 to 2 neither recolors nor
        // moves the pager.
        switch (currentItem) {
            case 0:
                t1.setTextColor(getResources().getColor(R.color.titleBg));
                vPager_news.setCurrentItem(0);
                break;
            case 1:
                t2.setTextColor(getResources().getColor(R.color.titleBg));
                vPager_news.setCurrentItem(1);
                break;
            case 2:
                t3.setTextColor(getResources().getColor(R.color.titleBg));
                vPager_news.setCurrentItem(2);
                break;
            default:
                break;
        }

        // Return the previous tab to the default color. For example, moving from 0 to 2 colors t3
        // with titleBg and t1 with heise, and oldItem becomes 2.
        switch (oldItem) {
            case 0:
                t1.setTextColor(getResources().getColor(R.color.heise));
                break;
            case 1:
                t2.setTextColor(getResources().getColor(R.color.heise));
                break;
            case 2:
                t3.setTextColor(getResources().getColor(R.color.heise));
                break;

            default:
                break;
        }
        this.oldItem = currentItem;
    }


    private void findView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.app_name);
        iv_setting = (ImageView) findViewById(R.id.iv_right);
        iv_setting.setVisibility(View.VISIBLE);
        iv_setting.setImageResource(R.drawable.setting);
        iv_setting.setOnClickListener(this);

        vPager_news = (ViewPager) findViewById(R.id.vPager_news);
        // Keeps up to three pages on each side alive, so with three categories no page fragment is
        // dropped while swiping.
        vPager_news.setOffscreenPageLimit(3);
        rl_sousuo = (RelativeLayout) findViewById(R.id.rl_sousuo);
        rl_sousuo.setOnClickListener(this);

        t1 = (TextView) findViewById(R.id.text1);
        t2 = (TextView) findViewById(R.id.text2);
        t3 = (TextView) findViewById(R.id.text3);
        // Each tab listener holds its fixed page index: 0, 1 or 2.
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
        t3.setOnClickListener(new MyOnClickListener(2));

    }

    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            viewPagerTitle(index, oldItem);

        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            viewPagerTitle(position, oldItem);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sousuo:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.iv_right:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    /**
     * 2次退出
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back presses feed the double-press exit; onKeyDown returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }

        return false;
    }

    /**
     * 2次退出
     */
    private void exitBy2Click() {
        Timer tExit = null;
        // First press: arm the flag, show a hint and schedule a timer that disarms it after 1000
        // ms. A second press within that window finishes the activity and ends the process with
        // System.exit(0). The flag is static, so every instance of this activity shares it.
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, R.string.str_exit, Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 1000); // 1秒后重置退出标志
        } else {
            finish();
            System.exit(0);
        }
    }

}
