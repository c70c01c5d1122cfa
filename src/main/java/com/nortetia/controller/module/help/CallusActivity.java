/*
 * Shows a list of regional support phone numbers and places a call to the one the user taps. The
 * list is built from string resources plus literal numbers and handed to ItemPhoneAdapter. A tap
 * asks for the CALL_PHONE permission through RxPermissions, and once it is granted dialPhone sends
 * a direct call intent. initView must run before initData and initEvent, because it creates the
 * adapter that addData and setListener both use.
 */
package com.nortetia.controller.module.help;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CallusActivity extends BaseActivity {
    /**
     * Log tag for every MLog call in this class.
     */
    private static final String TAG = "Call Us";

    @BindView(R.id.ct_chat_toolbar)
    CustomToolbar ctChatToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created in initView and null until then, so addData and setListener both depend on initView
     * having run first.
     */
    private ItemPhoneAdapter mItemPhoneAdapter;

    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void start(Context c) {
        Intent i = new Intent(c, CallusActivity.class);
        c.startActivity(i);
    }

    /**
     * Replaces the adapter's contents with the rows from getItemData.
     */
    private void addData() {
        List<FeedbackContactModel> data = getItemData();
        mItemPhoneAdapter.setList(data);
    }

    /**
     * Builds one row per region in display order. Region names and hours come from string
     * resources, so they follow the device locale, while the numbers are literals. Rows built with
     * a fourth argument carry an extra description in otherDesc; the rest leave it null.
     */
    private List<FeedbackContactModel> getItemData() {
        List<FeedbackContactModel> list = new ArrayList<>();
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_states), "+1 (800)555 0100", getString(R.string.drawer_united_states_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_kingdom), "+44(0)1632 960100", getString(R.string.drawer_united_kingdom_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_germany), "+49 69 5550 0100", getString(R.string.drawer_germany_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_africa), "+971 500000100", getString(R.string.drawer_united_uae_work_time), getString(R.string.drawer_other_desc)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_china), "+86 400 5550 100", getString(R.string.drawer_china_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_uae), "+971 8000000100", getString(R.string.drawer_united_uae_work_time), getString(R.string.drawer_work_time_desc_uae)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_saudi), "+966 8000000100", getString(R.string.drawer_united_saudi_work_time), getString(R.string.drawer_work_time_desc_uae)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_kuwait), "+965 55500100", getString(R.string.drawer_united_saudi_work_time), getString(R.string.drawer_work_time_desc_uae)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_egypt), "+20 8000000100", getString(R.string.drawer_united_egypt_work_time), getString(R.string.drawer_work_time_desc_uae)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_united_japan), "03 5550 0100", getString(R.string.drawer_united_japan_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_australia), "+61 3 5550 0100", getString(R.string.drawer_australia_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_turkey), "+90 (850) 555 01 00", getString(R.string.drawer_turkey_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_russia), "+8(800)555-01-00", getString(R.string.drawer_russia_work_time)));
        list.add(new FeedbackContactModel(getString(R.string.drawer_korea), "+82 02-5550-0100", getString(R.string.drawer_korea_work_time)));
        return list;
    }

    private void setListener() {
        // The permission is requested again on every tap. When it was already granted,
        // RxPermissions emits true straight away and no dialog appears.
        mItemPhoneAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MLog.d(TAG, "mItemPhoneAdapter click");
                RxPermissions rxPermissions = new RxPermissions(CallusActivity.this);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        MLog.d(TAG, "accept() " + granted);
                        // On denial nothing happens apart from the log line above.
                        if (granted) {
                            // The row is looked up in the adapter by the tapped position only once
                            // permission arrives, so it reflects the adapter's contents at that
                            // moment.
                            dialPhone(((FeedbackContactModel) mItemPhoneAdapter.getItem(position)).phone);
                        }
                    }
                });
            }
        });

        // The toolbar's back arrow goes through the base class's onBack.
        ctChatToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    private boolean isCallValid() {
        return true;
    }

    /**
     * Uses ACTION_CALL, which starts the call without the dialer asking for confirmation and
     * requires CALL_PHONE; that is why the click path requests the permission first. Any failure,
     * such as a SecurityException or no handling app, is only logged.
     */
    void dialPhone(String phone) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("tel:" + phone));
            intent.setAction("android.intent.action.CALL");
            intent.addCategory("android.intent.category.DEFAULT");
            startActivity(intent);
        } catch (Exception e) {
            MLog.d(TAG, "dialPhone failed -> " + e.toString());
        }
    }

    void onBackClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_callus_layout;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        addData();
    }

    /**
     * Views are bound before anything touches them. The adapter is then created and attached with
     * a vertical linear layout.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mItemPhoneAdapter = new ItemPhoneAdapter(this, isCallValid());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mItemPhoneAdapter);
    }

    @Override
    protected void initEvent() {
        setListener();
    }
}
