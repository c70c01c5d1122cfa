/*
 * Hosts the help center. A web view loads a product help page chosen from the devices the app has
 * seen, and three rows below it open live chat, the call-us list or a prefilled feedback email.
 * Page events and JavaScript callbacks from ZXWebView are passed to the HelpContract presenter.
 * The presenter answers through the View methods to retitle or hide the toolbar, step back in
 * history or load another URL. The live chat row switches to an external wa.me link when the
 * device country is in MEA; this is decided once in onCreate and kept in mIsInMEA.
 */
package com.nortetia.controller.module.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnolor.webview.ZXWebView;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.module.chat.ChatActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.utils.SystemUtils;
import com.nortetia.controller.widget.toolbar.CustomToolbar;
import com.nortetia.statistics.StatisticsManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class HelpActivity extends BaseActivity<HelpContract.Presenter> implements HelpContract.View {
    private static final String TAG = "HelpActivity";
    /**
     * Maximum number of device part numbers placed in the pns query parameter.
     */
    private static final int LIMIT_DEVECIES = 6;

    /**
     * Two-letter country codes, compared case-sensitively with SystemUtils.getCountry in onCreate.
     * A match swaps the live chat row's icon and text and routes it to the external link.
     */
    private static final String[] MEA = {"DZ", "AO", "BH", "BD", "BJ", "BW", "BF", "BI",
            "CV", "KH", "CM", "CF", "TD", "KM", "CG", "CD", "CI", "DJ", "EG",
            "GQ", "ER", "SZ", "ET", "GA", "GM", "GH", "GN", "IR", "IQ",
            "JO", "KE", "KW", "LB", "LS", "LY", "MG", "MW",
            "ML", "MR", "MU", "MA", "MZ", "NA", "NP", "NE",
            "NG", "OM", "PK", "PS", "QA", "RE", "RW", "ST",
            "SA", "SN", "SC", "SL", "SO", "ZA", "SS", "LK",
            "SD", "SY", "TZ", "TG", "TN", "UG", "AE",
            "EH", "YE", "ZM", "ZW"};

    @BindView(R.id.ct_chat_toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.web_view)
    ZXWebView mWebView;

    @BindView(R.id.tv_liveChat)
    TextView mTvLiveChat;
    @BindView(R.id.iv_liveChat)
    ImageView mIcWhatsApp;
    @BindView(R.id.tv_callUs)
    TextView mTvCallUs;
    @BindView(R.id.tv_feedBack)
    TextView mTvFeedback;


    /**
     * Set only in onCreate. toLiveChat reads it to choose between the external link and
     * ChatActivity.
     */
    private boolean mIsInMEA;

    /**
     * Registers both listeners before the first loadUrl so callbacks from that load reach the
     * presenter. It then builds the start URL from the device history.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        mWebView.setPrintLog(true);
        mWebView.addHeaders(new HashMap<>());

        mWebView.setOnJsInterfaceListener(new ZXWebView.JsInterfaceListener() {
            @Override
            public String getNativeInfo() {
                Log.d(TAG, "getNativeInfo");
                return mPresenter.getNativeInfo();
            }

            @Override
            public void navBarStatusChange(String status) {
                Log.d(TAG, "navBarStatusChange(() " + status);
                mPresenter.handleToolBarStatusChange(status);
            }

            @Override
            public void reportFaq(String eventName, ArrayMap<String, Object> params) {
                Log.d(TAG, "reportFaq() eventName = " + eventName + " , params : " + params.toString());
            }

            @Override
            public void reportFaqGoChat() {
                Log.d(TAG, "reportFaqGoChat");
            }

            @Override
            public void uploadTrackings(JSONArray jsonArray) {
                Log.d(TAG, "uploadTrackings() " + jsonArray.toString());
            }
        });
        mWebView.setOnWebViewClientListener(new ZXWebView.PageEventListener() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted() url : " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading() url:" + url);
                mPresenter.intercepUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished() url : " + url);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError() errorCode : " + errorCode + " , description : " + description + " failingUrl : " + failingUrl);
            }
        });

        // The list is dereferenced without a null check. An empty list falls through to the
        // general products page.
        List<SmartDeviceInfo> deviceInfos = ControllerApplication.getInstance().getHistoryDeviceInfo();
        String url;
        int size = deviceInfos.size();
        if (size > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://help-center.example/products?pns=");
            // Appends at most LIMIT_DEVECIES part numbers separated by commas. With three devices
            // A, B and C the URL ends in pns=A,B,C; with eight devices only the first six are
            // sent.
            for (int i = 0; i < size && i < LIMIT_DEVECIES; i++) {
                SmartDeviceInfo info = deviceInfos.get(i);
                Log.d(TAG, "initWebView() deviceInfo : " + info.getDeviceTypeInfo());
                // This part number is shared by two models. Only an exact, case-sensitive
                // display-name match sends D2350 instead; every other model with it sends D2341.
                if ("D2341".equalsIgnoreCase(info.getDeviceTypeInfo().getPN())) {
                    if ("Cosmos Laser 4K".equals(info.getDeviceTypeInfo().getDisplayName())) {
                        sb.append("D2350");
                    } else {
                        sb.append("D2341");
                    }
                } else {
                    sb.append(info.getDeviceTypeInfo().getPN());
                }
                // Both breaks exit before the separator is appended, which keeps a trailing comma
                // off the list. The loop condition alone would leave one after the last entry.
                if (i == LIMIT_DEVECIES - 1) {
                    break;
                }
                if (i >= size - 1) {
                    break;
                }
                sb.append(",");
            }
            url = sb.toString();
        } else {
            url = "https://help-center.example/products";
        }
        Log.d(TAG, "url is : " + url);
        mWebView.loadUrl(url);
    }

    /**
     * Opens the fixed wa.me link with ACTION_VIEW. If no app can handle it, the exception is
     * printed and the screen stays as it is.
     */
    private void openWhatsApp() {
        Log.d(TAG, "openWhatsApp()");
        try {
            Uri uri = Uri.parse("https://wa.me/971500000100");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a click event before launching, so every entry through this helper is counted.
     */
    public static void startActivity(Context context) {
        StatisticsManager.getInstance().logEvent("remote", "help_click", 1, StatisticsManager.Priority.LEVEL_1);
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected HelpContract.Presenter initPresenter() {
        return new HelpPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initWebView();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        if (mToolbar != null) {
            mToolbar.setBackAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contains uses equals, so a null or lower-case country code never matches and the default
        // chat row stays.
        if (Arrays.asList(MEA).contains(SystemUtils.getCountry(getApplicationContext()))) {
            mIcWhatsApp.setImageResource(R.drawable.ic_whatsapp);
            mTvLiveChat.setText(R.string.whatsapp);
            mIsInMEA = true;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setToolBarTitle(String title) {
        // A null or empty title is ignored and the current toolbar text stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (mToolbar != null) {
            mToolbar.setCenterText(title);
        }
    }

    @Override
    public void setToolBarVisibility(boolean visible) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void toolBarBackOperation(int count) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void loadNewUrl(String url) {
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.rl_liveChat)
    public void toLiveChat() {
        if (mIsInMEA) {
            openWhatsApp();
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_callUs)
    public void toCallUs() {
        CallusActivity.start(this);
    }

    @OnClick(R.id.rl_feedBack)
    public void toFeedback() {
        String titel = getResources().getString(R.string.email_template_row1);
        String info = getResources().getString(R.string.email_template_row2);
        String problem = getResources().getString(R.string.email_template_row3);
        String advice = getResources().getString(R.string.email_template_row4);

        String subject = getResources().getString(R.string.email_template_subject) + "-" + SystemUtils.getSystemModel() + "," +
                SystemUtils.getSystemVersion() + ",3.6.3," + SystemUtils.getSystemLanguage();

        String content = titel + "\n\n\n\n" +
                info + "\n\n\n\n" +
                problem + "\n\n" +
                advice;

        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient
        // goes in EXTRA_EMAIL, and the chooser lets the user pick an app each time.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@help-desk.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);

        startActivity(Intent.createChooser(intent, "Send email"));
    }
}
