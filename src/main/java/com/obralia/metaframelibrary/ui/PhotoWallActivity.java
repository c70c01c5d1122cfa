/*
 * initData uses the binding that initView creates, so it must run after initView or the binding is
 * still null. The frame label shows the IP address held by the MetaSDKInit singleton.
 */
package com.obralia.metaframelibrary.ui;

import androidx.databinding.DataBindingUtil;

import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.databinding.ActivityPhotoWallBinding;

/**
 * Landing screen of the photo wall, opened after pairing: names the frame and opens the album.
 */
public class PhotoWallActivity extends BaseActivity2 {
    private ActivityPhotoWallBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_wall);
    }

    @Override
    public void initData() {
        // Reads ipAddress once, when the view is wired; a later change to it is not shown here.
        binding.tvFrameIp.setText(MetaSDKInit.getInstance().ipAddress);
        binding.backButton.setOnClickListener(v -> finish());
        binding.btnAlbum.setOnClickListener(v -> PhotoAlbumActivity.startPhotoAlbumActivity(this));
    }
}
