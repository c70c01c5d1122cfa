/*
 * Base for the app's fragments. In onCreate it sets a log tag, creates transactions and handler,
 * and registers on the event bus. onCreateView inflates and binds the subclass layout, and error
 * events whose transaction this fragment owns are forwarded to baseErrorVo. Registration lasts
 * until onDestroy, so events can still arrive between onDestroyView and onDestroy.
 */
package com.nortetia.controller.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.vo.ErrorVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements Handler.Callback{

    protected String TAG;

    protected Transactions transactions;
    protected WeakHandler handler;

    protected abstract int getLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        MLog.i(TAG, "onCreate");
        transactions = new Transactions();
        handler = new WeakHandler(this);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.i(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.i(TAG, "onDestroyView");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.i(TAG,"onDestroy");
        EventBus.getDefault().unregister(this);
        // Drops pending messages and runnables so that none run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        // Null events and events without a transaction id also pass. A matched id is removed, so a
        // repeat event carrying it is ignored.
        if (!transactions.isMyTransaction(vo)) {
            return;
        }
        baseErrorVo(vo);
    }

    protected void baseErrorVo(ErrorVo vo) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
