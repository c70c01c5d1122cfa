/*
 * Loads images into ImageViews with Glide. There are three ways to load: plain photos are
 * centre-cropped over a placeholder, videos show their first decoded frame, and face pictures go
 * through a crop transformation for one detected face or a person's head. The many aliases lead to
 * loadImage, loadVideo or displayRoundImage.
 */
package com.obralia.metaframelibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.utils.Transfrom.CropFaceHead;
import com.obralia.metaframelibrary.utils.Transfrom.CropFaceRadius;
import com.obralia.metaframelibrary.utils.Transfrom.CropPeopleHead;

import java.util.List;

/**
 * Glide loading of the album's thumbnails, video frames and face crops. Several names load the
 * same way; each caller kept its own.
 */
public class ImageLoader {
    /**
     * HEAD_SIZE is 200 and sets the width and height given to the head transformations;
     * displayRoundImage also passes half of it, 100.
     */
    private static final int HEAD_SIZE = 200;

    public static void loadImage(Context context, String path, ImageView view) {
        // centerCrop fills the view and cuts off the overflow. frame_placeholder shows until the
        // load finishes.
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop().placeholder(R.drawable.frame_placeholder)).into(view);
    }

    public static void displayImage(Context context, String path, ImageView view) {
        loadImage(context, path, view);
    }

    public static void loadCoverImage(Context context, String path, ImageView view) {
        loadImage(context, path, view);
    }

    public static void loadCover(Context context, String path, ImageView view) {
        loadImage(context, path, view);
    }

    /** A video's first frame (Glide decodes video frames itself). */
    public static void loadVideo(Context context, String path, ImageView view) {
        // asBitmap with frame(0) asks Glide for the still at time zero of the video rather than
        // playing it.
        Glide.with(context).asBitmap().load(path).apply(new RequestOptions().frame(0).centerCrop().placeholder(R.drawable.frame_placeholder)).into(view);
    }

    public static void loadVideoImage(Context context, String path, ImageView view) {
        loadVideo(context, path, view);
    }

    public static void loadVideoFrame(Context context, String path, ImageView view) {
        loadVideo(context, path, view);
    }

    public static void loadVideoThumbnail(Context context, String path, ImageView view) {
        loadVideo(context, path, view);
    }

    public static void loadVideoCover(Context context, String path, ImageView view) {
        loadVideo(context, path, view);
    }

    /** One detected face cut out of its photo. */
    public static void loadFace(Context context, String path, ImageView view, Face face) {
        // No centerCrop is applied here; CropFaceHead alone decides the area of the photo that is
        // kept.
        Glide.with(context).asBitmap().load(path).transform(new CropFaceHead(face)).into(view);
    }

    /** A person's round head; selected people keep the round crop too. */
    public static void displayRoundImage(Context context, String path, ImageView view, People people, int position, List<Boolean> states) {
        // CropFaceRadius receives the person and 200, 200 and 100. The position and states
        // parameters do not change the request.
        Glide.with(context).asBitmap().load(path).transform(new CropFaceRadius(people, HEAD_SIZE, HEAD_SIZE, HEAD_SIZE / 2)).into(view);
    }

    public static void displayImageWithState(Context context, String path, ImageView view, People people, int position, List<Boolean> states) {
        displayRoundImage(context, path, view, people, position, states);
    }

    public static void loadPeopleHead(Context context, String path, ImageView view, People people, int position, List<Boolean> states) {
        // Same load as displayRoundImage, but it uses CropPeopleHead with a 200 by 200 size and no
        // third size value.
        Glide.with(context).asBitmap().load(path).transform(new CropPeopleHead(people, HEAD_SIZE, HEAD_SIZE)).into(view);
    }
}
