/*
 * Shows a non-cancellable promotional image that opens a URL when tapped. setParams supplies the
 * URL, bitmap and ROM version before init builds the view. The image tap and the close button both
 * store the version in the prefer_user_visit_action preferences file, then dismiss, and the image
 * tap also opens the URL in a viewer activity. dismiss recycles the supplied bitmap, so the bitmap
 * belongs to the dialog after setParams.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nortetia.controller.R;

public class UserVisitAtionDialog extends BaseDialog {
    private String mActionUrl;

    private Bitmap mBitmap;

    private Context mContext;     //上下文对象.

    private int mRomVersion;

    private SharedPreferences sharedPreferences;
    public final static String prefer_visit_user_action = "prefer_user_visit_action";
    public final static String prefer_visit_user_action_old_version = "prefer_user_visit_old_version";
    public final static int mMaxCount = 2;

    public UserVisitAtionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UserVisitAtionDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
        // Only this constructor prepares the preferences that updateInfo writes to.
        sharedPreferences = context.getSharedPreferences(prefer_visit_user_action, Context.MODE_PRIVATE);
    }

    public void setParams(String url, Bitmap bitmap, int rom_version) {
        this.mActionUrl = url;
        this.mBitmap = bitmap;
        this.mRomVersion = rom_version;
    }

    public void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_visit_ation, null);
        ImageView iv_ad_show = (ImageView) view.findViewById(R.id.iv_user_visit_action_show);
        Button btnClose = (Button) view.findViewById(R.id.btn_user_visit_action_close);
        if (mBitmap != null) {
            iv_ad_show.setImageBitmap(mBitmap);
        }
        iv_ad_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The version is saved before the browser is launched, so a launch failure,
                    // which is logged below with the URL, still leaves the version recorded.
                    updateInfo(mRomVersion);
                    dismiss();
                    openBrowser(mActionUrl);
                } catch (Exception e) {
                    Log.e("UserVisitAtionDialog", "Unable to open action url: " + mActionUrl, e);
                }

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    updateInfo(mRomVersion);
                    dismiss();
                } catch (Exception e) {

                }
            }
        });

        setContentView(view);
        // With the back key disabled, the two handlers are the only user exits, and each one
        // writes the version.
        setCancelable(false);
    }

    void openBrowser(String adUrl) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(adUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    void updateInfo(int rom_version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the version is kept, under the old-version key; the URL and the bitmap are not
        // persisted.
        editor.putInt(prefer_visit_user_action_old_version, rom_version);
        editor.commit();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the field after recycle stops a repeated dismiss from recycling the bitmap
        // again.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
