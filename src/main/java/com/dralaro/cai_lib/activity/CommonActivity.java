/*
 * Base activity whose onCreate runs a fixed sequence: inflate the subclass's layout, bind its
 * views and listeners, then run its startup code. It is also the click listener that subclasses
 * can register.
 */
package com.dralaro.cai_lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 普通的Activity，里面有setContentView、findViewById、setOnClickListener就可以继承了减少代码量
 */

public abstract class CommonActivity extends Activity implements
        View.OnClickListener {

    /** 主涵数，带setContentView的视图布局 */
    public abstract int layoutResID();

    /** findViewById（）或者setOnClickListener() */
    public abstract void findView();

    /** 相当于原来onCreate里面的代码 */
    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID());
        // Runs after setContentView so findViewById can see the layout's views, and before init so
        // init finds them bound.
        findView();
        init();
    }
}
