/*
 * Template fragment that builds its root view once and reuses it each time the view is recreated.
 * On the first onCreateView it inflates the layout, creates the presenter and runs initView,
 * initData and initEvent in that order. Later calls only detach the cached root from its old
 * parent and return it. onAttach stores the context that getContext returns, and onDestroy hands
 * teardown to the presenter before the fragment itself is destroyed. The remaining lifecycle
 * callbacks only log through MLog.
 */
package com.nortetia.controller.base.news;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

/**
 * fragment基类
 */

public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements IBaseView {
    private static final String TAG = "BaseFragment";

    protected P mPresenter;
    /**
     * The cached root view is never cleared in this class, so it survives onDestroyView and is
     * returned again by the next onCreateView.
     */
    protected View mRootView;
    /**
     * Set in onAttach and not cleared in onDetach; getContext returns this value.
     */
    protected Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MLog.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MLog.d(TAG, "onCreateView");

        // The init steps run only on the first call. When the view is rebuilt, for example on
        // return from the back stack, initView, initData and initEvent are not repeated, and any
        // savedInstanceState passed to later calls goes unused.
        if (mRootView == null) {
            mRootView = initRootView(getLayoutId(), inflater, container);
            mPresenter = initPresenter();
            initView(mRootView);
            initData(savedInstanceState);
            initEvent();
        } else {
            // A view can have only one parent, and Android throws if a view that still has a
            // parent is added again, so the cached root is detached from its old container first.
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        }
        //处理隐藏或显示fragment的缓存
        return mRootView;
    }

    private View initRootView(int layoutId, LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot set to false, the container only supplies layout params, and the
        // framework attaches the returned view itself.
        return inflater.inflate(layoutId, viewGroup, false);
    }

    /**
     * 获取布局文件id
     *
     * @return id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化P层
     *
     * @return P层实例
     */
    protected abstract P initPresenter();

    /**
     * 初始化View
     *
     * @param view rootView
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     *
     * @param savedInstanceState IntanceState
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 绑定事件
     */
    protected abstract void initEvent();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MLog.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        MLog.d(TAG, "onAttach");
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroy() {
        MLog.d(TAG, "onDestroy");
        // Presenter teardown runs before super.onDestroy. The null check covers initPresenter
        // returning null and onCreateView never having run.
        if (mPresenter!=null){
            mPresenter.onDestroy();
        }
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.d(TAG, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MLog.d(TAG, "onDetach");
    }

    /**
     * This is not a framework callback. It returns false, meaning the key is not handled, unless a
     * subclass overrides it.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToDefaultLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycleDestroy() {
        // The stream ends at DESTROY rather than at the event that pairs with the binding point,
        // so it keeps running past onDestroyView.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public LifecycleProvider getProvider() {
        return this;
    }


    @Override
    public Context getContext() {
        // Returns the context saved in onAttach, which is null before the first onAttach.
        return mContext;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
