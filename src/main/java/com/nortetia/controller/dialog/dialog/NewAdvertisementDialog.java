/*
 * Shows a non-cancellable image advertisement and records which one was dismissed. Callers pass
 * the version, target URL, picture URL and bitmap through setParams, then call init, which
 * inflates the layout and wires both click handlers to those fields. The image tap and the close
 * button both save the three values to the prefer_ad preferences file through update_ad_info, then
 * dismiss. Only the image tap goes on to open the URL.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nortetia.controller.R;
import com.nortetia.controller.upgrade.CheckUpdateResponse;

public class NewAdvertisementDialog extends BaseDialog {

    private int mUpdateVersion;

    private String mUpdateAdUrl;

    private String mUpdatePicUrl;

    private CheckUpdateResponse mUpdateInfo;

    private Context mContext;     //上下文对象

    private Bitmap mBitmap;

    SharedPreferences sharedPreferences;
    public final static String prefer_ad="prefer_ad";
    String prefer_rom_version = "rom_version";
    String prefer_pic_url = "pic_url";
    String prefer_ad_url = "ad_url";

    public NewAdvertisementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NewAdvertisementDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
        // Only this constructor opens the preferences file that update_ad_info writes to.
        sharedPreferences=context.getSharedPreferences(prefer_ad, Context.MODE_PRIVATE);
    }


    /**
     * Must run before init, which reads mBitmap once while building the view; the other three
     * values are read later, at click time.
     */
    public void setParams(int version,String url,String pic_url,Bitmap bitmap) {
        mUpdateVersion=version;
        mUpdateAdUrl=url;
        mUpdatePicUrl=pic_url;
        mBitmap=bitmap;
    }

    public void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_layout, null);
        ImageView iv_ad_show=(ImageView) view.findViewById(R.id.iv_ad_show);
        Button btnClose=(Button) view.findViewById(R.id.btn_ad_close);
        if(mBitmap!=null){
            iv_ad_show.setImageBitmap(mBitmap);
        }
        iv_ad_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Saving comes first, so the record is kept even if the URL cannot be opened;
                    // an exception from startActivity lands in the catch after the write.
                    update_ad_info(mUpdateVersion,mUpdateAdUrl,mUpdatePicUrl);
                    dismiss();
                    openBrowser(mUpdateAdUrl);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    update_ad_info(mUpdateVersion,mUpdateAdUrl,mUpdatePicUrl);
                    dismiss();
                }catch (Exception e){

                }
            }
        });

        setContentView(view);
        // The back key cannot close it, so the user leaves through one of the two handlers, and
        // both of them save.
        setCancelable(false);
    }

    void openBrowser(String adUrl) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(adUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    void update_ad_info(int rom_version,String ad_url,String pic_url){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt(prefer_rom_version,rom_version);
        editor.putString(prefer_ad_url,ad_url);
        editor.putString(prefer_pic_url,pic_url);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field after recycle keeps a second dismiss from recycling twice; the bitmap
        // passed to setParams must not be reused by the caller.
        if(mBitmap!=null){
            mBitmap.recycle();
            mBitmap=null;
        }
    }
}
