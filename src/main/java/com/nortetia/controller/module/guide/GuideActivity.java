/*
 * Shows the first-run guide as swipeable full-screen pictures. The presenter's getGuidePage
 * supplies the image views for the pager adapter, and the size of that list decides which page is
 * last. The start button appears only on the last page. Pressing it records that first use is over
 * and finishes the activity, while the back key does nothing here.
 */
package com.nortetia.controller.module.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.nortetia.controller.R;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.module.guide.adapter.GuideAdapter;
import com.nortetia.controller.utils.SpUtils;

import java.util.List;

/**
 * 功能描述: 引导界面。
 * 
 * 逻辑分析:
 * 第一次启动，从Home进入，弹出四个启动页面
 */
public class GuideActivity extends BaseActivity<GuideContract.Presenter>
        implements GuideContract.View{

    private ViewPager mViewPager;

    private Button mBtnStart;

    private List<ImageView> mPicImages;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,GuideActivity.class));
    }

    private static final String TAG = "GuideActivity";

    @Override
    protected GuideContract.Presenter initPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.transparent),0);
        // getGuidePage needs the presenter's onStart to have run first, because that is where the
        // presenter creates its model.
        mViewPager.setAdapter(new GuideAdapter(mPresenter.getGuidePage()));
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_guide_pager);
        mBtnStart = (Button) findViewById(R.id.btn_guide_start);
    }

    int mSpace;

    @Override
    protected void initEvent() {
        //最后一页时显示开始按钮
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last index is the size minus one. With four pictures, selecting position 3
                // shows the button, and positions 0 to 2 hide it.
                mBtnStart.setVisibility(position==mPresenter.getGuidePage().size()-1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-use flag is cleared and committed before finishing, so the cleared
                // value is saved when the guide closes.
                SpUtils.getInstance().setFirstUse(false).commitEditor();
                GuideActivity.this.finish();
            }
        });
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){

            // Returning true consumes the back key, so the guide cannot be dismissed with it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
