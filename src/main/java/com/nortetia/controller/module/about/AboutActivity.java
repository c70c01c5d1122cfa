/*
 * Shows the app version and offers three actions: opening the terms screen, checking for an
 * update, and opening a debug-options dialog through a hidden tap sequence on two text views. Each
 * click arrives through an RxView subscription set up in initEvent. The update check goes to
 * UpgradeManager with a transaction from this activity's Transactions object. The result returns
 * asynchronously over EventBus to onUpgradeCheck or onError, which drop events that carry another
 * transaction. isChecking and the progress bar are set when a check starts and cleared by
 * whichever handler answers.
 */
package com.nortetia.controller.module.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.ui.Transactions;
import com.nortetia.controller.base.vo.ErrorVo;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.module.legal.TermsActivity;
import com.nortetia.controller.upgrade.AboutUpgradeUI;
import com.nortetia.controller.upgrade.CheckUpdateResponse;
import com.nortetia.controller.upgrade.CheckUpdateVo;
import com.nortetia.controller.upgrade.UpgradeManager;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AboutActivity extends BaseActivity<AboutContract.Presenter> implements AboutContract.View {

    private final static String TAG = AboutActivity.class.getSimpleName();
    @BindView(R.id.iv_about_app_log)
    ImageView mIvAboutAppLog;
    @BindView(R.id.tv_test_1)
    TextView mTvTest1;
    @BindView(R.id.tv_test_2)
    TextView mTvTest2;
    @BindView(R.id.tv_about_terms)
    TextView mTvAboutTerms;

    @BindView(R.id.tv_about_version_name)
    TextView mTvAppCurrentVersion;
    @BindView(R.id.ct_about_toolbar)
    CustomToolbar mCtToolbar;
    @BindView(R.id.btn_about_checkBtn)
    Button mBtnCheckAppUpgradeInfo;
    @BindView(R.id.pb_progress)
    ProgressBar mPbProgress;
    private UpgradeManager upgradeManager;
    private boolean isChecking = false;
    protected Transactions transactions;
    private AboutUpgradeUI upgradeUI;
    /**
     * Tap counters for the hidden sequence; they advance only while taps alternate between
     * mTvTest1 and mTvTest2.
     */
    int clickTest1Count;
    int clickTest2Count;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected AboutContract.Presenter initPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads mTvAppCurrentVersion, so the view fields must already be bound by ButterKnife.bind
        // before this runs.
        mTvAppCurrentVersion.setText(getResources().getString(R.string.current_version) + " " + Util.getVersionName(this));
        upgradeManager = UpgradeManager.getInstance(this);
        transactions = new Transactions();
        upgradeUI = AboutUpgradeUI.getInstance(this);
        // Registration lets the two @Subscribe handlers below receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        mCtToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // throttleFirst handles the first tap and ignores any others within the next 1000 ms, so a
        // quick double tap opens only one terms screen.
        RxView.clicks(mTvAboutTerms)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(AboutActivity.this, TermsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        RxView.clicks(mTvTest1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Counts this tap only when test1 is not ahead of test2 by any amount and the two
                // are not more than one apart. A second consecutive tap here, e.g. counts 1 and 0,
                // resets both to 0 instead of counting.
                if (!(clickTest1Count > clickTest2Count || Math.abs(clickTest1Count - clickTest2Count) > 1)) {
                    clickTest1Count++;
                } else {
                    clickTest1Count = 0;
                    clickTest2Count = 0;
                }
                // Both counts equal 5 only after ten alternating taps, e.g. test1, test2 repeated
                // five times. The counters reset before the dialog opens, so the next sequence
                // starts from zero.
                if (clickTest1Count == clickTest2Count && 5 == clickTest1Count) {
                    clickTest1Count = 0;
                    clickTest2Count = 0;
                    CustomDialogHelper.showDebugOptionDialogFragment(AboutActivity.this);
                }


            }
        });
        RxView.clicks(mTvTest2).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Mirror of the test1 rule, so the sequence may start on either view; two taps in
                // a row on test2 reset both counters.
                if (!(clickTest2Count > clickTest1Count || Math.abs(clickTest1Count - clickTest2Count) > 1)) {
                    clickTest2Count++;
                } else {
                    clickTest1Count = 0;
                    clickTest2Count = 0;
                }
                if (clickTest1Count == clickTest2Count && 5 == clickTest2Count) {
                    clickTest1Count = 0;
                    clickTest2Count = 0;
                    CustomDialogHelper.showDebugOptionDialogFragment(AboutActivity.this);
                }
            }
        });
        RxView.clicks(mBtnCheckAppUpgradeInfo)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // isChecking blocks a second check until onUpgradeCheck or onError clears
                        // it, because the 1000 ms throttle only stops rapid taps.
                        if (!isChecking) {
                            isChecking = true;
                            // The transaction created here tags the request, so the same
                            // Transactions object can later recognise the reply in
                            // isMyTransaction.
                            upgradeManager.checkNewVersion(transactions.createTransaction(), new CheckUpdateVo());
                            mPbProgress.setVisibility(View.VISIBLE);
                        } else {
                            MLog.d(TAG, "isChecking  is true");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorVo vo) {
        // EventBus delivers each posted ErrorVo to every registered subscriber, so errors
        // belonging to other transactions return here without touching isChecking or the progress
        // bar.
        if (!transactions.isMyTransaction(vo)) {
            MLog.e(TAG, "onUpgradeCheck  vo is not belong to AboutActivity return;");
            return;
        }
        MLog.e(TAG, "版本检查失败");
        Toast.makeText(this, getResources().getString(R.string.check_fail), Toast.LENGTH_SHORT).show();
        isChecking = false;
        mPbProgress.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeCheck(CheckUpdateVo vo) {
        if (!transactions.isMyTransaction(vo)) {
            MLog.e(TAG, "onUpgradeCheck  vo is not belong to AboutActivity return;");
            return;
        }
        isChecking = false;
        mPbProgress.setVisibility(View.INVISIBLE);
        // The cast expects vo.response to hold a CheckUpdateResponse; any other type throws
        // ClassCastException.
        CheckUpdateResponse response = (CheckUpdateResponse) vo.response;

        // The server's version_code is compared against the fixed value 342. For example, 343
        // shows the upgrade dialog, while 342 or a null response shows the no-new-version toast.
        if (response != null && response.version_code > 342) {
            upgradeUI.setVersionInfo(response.patch_package);
            // is_forced is passed through unchanged to decide how the dialog is shown.
            upgradeUI.showUpgradeDialog(response.is_forced);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_new_version_tip), Toast.LENGTH_SHORT).show();
            MLog.e(TAG, "没有新的版本");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any upgrade dialog that upgradeUI has open so it does not outlive this activity.
        // Unregistering then stops EventBus from calling the handlers on a destroyed activity.
        if (upgradeUI != null) {
            upgradeUI.closeUpgradeDialog();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_new;
    }

}
