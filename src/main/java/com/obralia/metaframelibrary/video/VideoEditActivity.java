/*
 * An Android screen for trimming a video clip: a VideoView plays the file, a horizontal
 * RecyclerView of extracted frames scrolls to pick which part of a long video is in view, and a
 * RangeSeekBar over it picks the start and end inside that view. The absolute selection is kept as
 * leftProgress and rightProgress, which equal scrollPos (the time at the view's left edge) plus
 * the bar's selected values. Playback loops between those two times while a position icon is
 * animated across the selection. Confirming stores the selection and scroll state as a
 * CropInfoBean, and initTimeline reads it back on a later visit. mediaPlayer stays null until the
 * VideoView is prepared, so the handlers that seek check it first.
 */
package com.obralia.metaframelibrary.video;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obralia.metaframelibrary.AppConfig;
import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.databinding.ActivityVideoEditSBinding;
import com.obralia.metaframelibrary.db.CropInfoBean;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.utils.LifecycleHelper;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import loader.ThumbnailLoader;
import videotools.DisplayUtils;
import videotools.FrameExtractThread;
import videotools.ThumbnailFileUtils;
import videotools.VideoMetadata;

public class VideoEditActivity extends BaseActivity2 {

    private static final String TAG = VideoEditActivity.class.getSimpleName();
    private LocalMedia localMedia;
    /**
     * Read once in initData for the duration and released in onDestroy; a null value after
     * construction makes the screen finish.
     */
    private VideoMetadata mediaInfo;

    /**
     * Pixel width of the visible timeline, the screen width minus 14dp on each side; initTimeline
     * keeps it as the width of exactly ten thumbnails.
     */
    private int rangeWidth;

    /**
     * Background frame extractor; it reports thumbnails through handler and is stopped in
     * onDestroy.
     */
    private FrameExtractThread thumbnailTask;
    private float averageMsPx;//每像素所占毫秒数

    /**
     * Taken from the "code" extra and handed back unchanged through setResult when the user
     * confirms.
     */
    private int resultCode;

    //原视频路径
    private String videoPath;
    /**
     * Directory the extracted thumbnails are written to; onDestroy deletes it when it is
     * non-empty.
     */
    private String thumbnailDir;
    private long duration;
    /**
     * All three are in milliseconds of the source video: scrollPos is the time under the visible
     * timeline's left edge, and leftProgress and rightProgress are the absolute start and end of
     * the selection.
     */
    private long scrollPos = 0, leftProgress, rightProgress;

    /**
     * Scroll offset at the last onScrolled call that moved at least touchSlop; smaller moves are
     * measured against it until one crosses the threshold.
     */
    private int lastScrollX;
    /**
     * True while a drag of the timeline or of the range bar is in progress; the seek-complete
     * listener only restarts playback when it is false.
     */
    private boolean isSeeking;
    /**
     * Starts true so the global layout listener can scroll the list to its initial position; it is
     * cleared once that position is reached, when the user drags, or when the range bar is
     * touched.
     */
    private boolean isAutoScrolling = true;
    private int firstVisiblePos;
    private long lastSeekTime = 0;
    private CropInfoBean cropInfo;
    /**
     * Devices whose Build.MANUFACTURER equals this string take a timer-based looping path:
     * updateProgress measures elapsed wall time since lastSeekTime instead of polling the player
     * position, and seek completion does not restart playback.
     */
    private String specialManufacturer = "OnePlus";

    /**
     * Guards the one automatic playVideo call made by the layout listeners, which otherwise run on
     * every layout pass.
     */
    private boolean shouldAutoStart = true;
    /**
     * Both start at -1 so the first scroll state change records the visible range before anything
     * is compared.
     */
    private int prevFirstVisible = -1;
    private int prevLastVisible = -1;

    /**
     * Set only in onPrepared, so it stays null until the video is ready; onDestroy releases it and
     * sets it back to null.
     */
    private MediaPlayer mediaPlayer = null;

    private ActivityVideoEditSBinding binding;
    private ThumbnailAdapter thumbnailAdapter;
    private RangeSeekBar rangeSeekBar;
    private int touchSlop;
    private ThumbnailLoader thumbnailLoader;
    /**
     * Drives the position icon from the selection's left edge to its right edge; it is cancelled
     * before each restart and on pause.
     */
    private ValueAnimator clipAnimator;


    /**
     * Last state passed to onScrollStateChanged.
     */
    private int scrollState;
    /**
     * Set by onScrolled when the last move reached touchSlop; onScrollStateChanged only pauses
     * playback in that case.
     */
    private boolean isScrolledFar;
    private float averagePxMs;//每毫秒所占长度

    /**
     * Derives the horizontal scroll offset from the first visible item, assuming every thumbnail
     * has that item's width: with 100 px items, item 3 visible and its left edge at -40, the
     * offset is 3*100 + 40 = 340. Also records firstVisiblePos, which the confirm button stores as
     * the saved list position.
     */
    private int computeScrollX() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePos);
        int firstVisibleWidth = firstVisibleView.getWidth();
        int firstVisibleLeft = firstVisibleView.getLeft();
        return firstVisiblePos * firstVisibleWidth - firstVisibleLeft;


    }

    /**
     * 滚动回调
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Dragging hands control to the user. When the list settles in a new place, playback
        // restarts from wherever onScrolled last seeked; while it is moving, isSeeking is held
        // true and playback pauses if the last move went past touchSlop.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtils.debug(TAG, "-------newState:>>>>>" + newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isAutoScrolling = false;
            }
            // Runs once, on the first state change, so the idle branch has a baseline to compare
            // with.
            if (prevFirstVisible == -1 && prevLastVisible == -1) {
                // 初始化，获取第一次可见位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                prevFirstVisible = layoutManager.findFirstVisibleItemPosition();
                prevLastVisible = layoutManager.findLastVisibleItemPosition();
            }

            // A fling that settles on the same visible items changes nothing and does not restart
            // playback.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentFirstVisible = layoutManager.findFirstVisibleItemPosition();
                int currentLastVisible = layoutManager.findLastVisibleItemPosition();
                // 比较位置是否变化
                if (currentFirstVisible != prevFirstVisible || currentLastVisible != prevLastVisible) {
                    isSeeking = false;
                    playVideo();
                }
                // 更新前次记录
                prevFirstVisible = currentFirstVisible;
                prevLastVisible = currentLastVisible;
            } else {
                isSeeking = true;
                if (isScrolledFar) {
                    if (binding.videoView != null) {
                        if (binding.videoView.isPlaying()) {
                            pauseVideo();
                        }
                    }
                }
            }
            scrollState = newState;
        }

        // Turns each move of the thumbnail list into a new scrollPos and shifts the selection by
        // the same amount, so the bar's values stay relative while the absolute times follow the
        // scroll.
        @SuppressLint("NewApi")
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A user-driven scroll does not leave isSeeking set from the state callback.
            if (!isAutoScrolling) {
                isSeeking = false;
            }
            // Moves under touchSlop are ignored and leave lastScrollX unchanged, so slow drags add
            // up until they cross the threshold.
            int scrollX = computeScrollX();
            // 检查是否滚动超过阈值

            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                isScrolledFar = false;
                return;
            } else {
                isScrolledFar = true;
            }
            LogUtils.debug(TAG, "-------scrollX:>>>>>" + scrollX);
            // At position 0, with the first item's left edge at 14dp, computeScrollX returns
            // exactly -14dp, so a programmatic scroll there is the start of the timeline. A user's
            // scroll back to the start takes the branch below, whose window then starts at 0.
            if (scrollX == -DisplayUtils.dp2px(VideoEditActivity.this, 14) && isAutoScrolling) {
                scrollPos = 0;
            } else {
                // Any other programmatic scroll, such as the layout listener moving to a saved
                // position, only pauses, leaving scrollPos and the selection as they are.
                if (isAutoScrolling) {
                    pauseVideo();
                    return;
                } else {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            pauseVideo();
                        }
                    }
                    isSeeking = true;
                    // Adds back the 14dp leading gap so the first item's left edge maps to 0 ms.
                    // Example: 120000 ms video, 1000 px range, 20 thumbnails over 2000 px, so
                    // averageMsPx is 60; if 14dp plus scrollX is 500 px, scrollPos is 30000 ms.
                    scrollPos = (long) (averageMsPx * (DisplayUtils.dp2px(VideoEditActivity.this, 14) + scrollX));
                    LogUtils.debug(TAG, "-------scrollPos:>>>>>" + scrollPos);
                    // The bar values are offsets inside the visible window, so adding scrollPos
                    // gives the absolute times; with the bar at 5000 to 20000 and scrollPos 30000,
                    // the selection is 35000 to 50000.
                    leftProgress = rangeSeekBar.getSelectedMinValue() + scrollPos;
                    rightProgress = rangeSeekBar.getSelectedMaxValue() + scrollPos;
                    LogUtils.debug(TAG, "-------leftProgress:>>>>>" + leftProgress);
                    if (mediaPlayer == null) {
                        // not prepared yet: there is nothing to seek
                    } else if (!Build.MANUFACTURER.equals(specialManufacturer)) {
                        // SEEK_CLOSEST exists from API 26 and seeks to the exact frame; older
                        // releases use the plain seekTo. The other device path below does the same
                        // but also resets lastSeekTime, which starts its loop timer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) leftProgress);
                        }
                    } else {
                        lastSeekTime = System.currentTimeMillis();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) leftProgress);
                        }
                    }
                }
            }
            // Only reached when the move was large enough and not skipped by the auto-scroll
            // branch.
            lastScrollX = scrollX;
        }
    };

    /**
     * 裁剪区域动画
     */
    private Runnable clipAnimRunnable = new Runnable() {
        // Places the position icon at the selection's left edge and animates its left margin
        // toward the right edge over exactly the selection length in ms, so the icon keeps pace
        // with playback. Posted through restartClipAnimation.
        @Override
        public void run() {

            if (binding.positionIcon.getVisibility() == View.GONE) {
                binding.positionIcon.setVisibility(View.VISIBLE);
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.positionIcon.getLayoutParams();
            // Converts a time to a pixel margin: 14dp gap plus the time relative to scrollPos
            // times averagePxMs. With a 60000 ms window over 1000 px, averagePxMs is about 0.0167,
            // so 10000 ms past scrollPos lands about 167 px past the gap.
            int cl = (int) (DisplayUtils.dp2px(VideoEditActivity.this, 14) + ((leftProgress - scrollPos) * averagePxMs));
            int cr = (int) (DisplayUtils.dp2px(VideoEditActivity.this, 14) + ((rightProgress - scrollPos) * averagePxMs) + DisplayUtils.dp2px(VideoEditActivity.this, 10));
            // Selections longer than 8000 ms end at the right edge's pixel; shorter ones end 10dp
            // further, at cr.
            int cx = (int) (rightProgress - leftProgress > 8000 ? DisplayUtils.dp2px(VideoEditActivity.this, 14) + ((rightProgress - scrollPos) * averagePxMs) : cr);
            // The duration reduces to rightProgress minus leftProgress, e.g. 15000 ms for 10000 to
            // 25000.
            clipAnimator = ValueAnimator.ofInt(cl, cx)
                    .setDuration(rightProgress - scrollPos - (leftProgress - scrollPos));
            clipAnimator.setInterpolator(new LinearInterpolator());
            clipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int updatedValue = (int) animation.getAnimatedValue();
                    params.leftMargin = updatedValue;
                    binding.positionIcon.setLayoutParams(params);
                }
            });
            clipAnimator.start();
        }
    };

    /**
     * 处理涉及activity的引用带来的内存泄露问题
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    /**
     * Ticks once a second while playing so updateProgress can loop the selection; pauseVideo
     * removes it and playVideo reposts it.
     */
    private Handler progressHandler = new Handler();
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Gives the timer path a starting time when no seek has set one yet.
            if (lastSeekTime == 0) {
                lastSeekTime = System.currentTimeMillis();
            }
            updateProgress();
            progressHandler.postDelayed(progressRunnable, 1000);
        }
    };


    /**
     * Relative bar values become absolute times the same way as in onScrolled. Touch down pauses
     * and takes control from auto-scrolling, moves only update the length label, and release seeks
     * to the new start.
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin,
                                                RangeSeekBar.Thumb pressedThumb) {
            LogUtils.debug(TAG, "-----minValue----->>>>>>" + minValue);
            LogUtils.debug(TAG, "-----maxValue----->>>>>>" + maxValue);
            //左右移动指示左右裁剪区域位置改变时返回的毫秒值
            leftProgress = scrollPos + minValue;
            rightProgress = scrollPos + maxValue;
            LogUtils.debug(TAG, "-----leftProgress----->>>>>>" + leftProgress);
            LogUtils.debug(TAG, "-----rightProgress----->>>>>>" + rightProgress);
            switch (action) {
                // Clearing isAutoScrolling here lets the seek-complete listener restart playback
                // after the release seek.
                case MotionEvent.ACTION_DOWN:
                    LogUtils.debug(TAG, "-----ACTION_DOWN---->>>>>>");
                    isSeeking = false;
                    isAutoScrolling = false;
                    pauseVideo();
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils.debug(TAG, "-----ACTION_MOVE---->>>>>>");
                    isSeeking = true;
                    binding.tvSelectedTime.setText(DisplayUtils.formatTime(rightProgress - leftProgress));
                    break;
                // On most devices the seek-complete listener starts playback once the seek lands,
                // since isSeeking and isAutoScrolling are now false.
                case MotionEvent.ACTION_UP:
                    LogUtils.debug(TAG, "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress);
                    isSeeking = false;
                    // Before the player is prepared there is nothing to seek; the range is kept.
                    if (mediaPlayer == null) {
                        break;
                    }

                    if (!Build.MANUFACTURER.equals(specialManufacturer)) {
                        int sdk = Build.VERSION.SDK_INT;
                        lastSeekTime = System.currentTimeMillis();
                        if (sdk >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) leftProgress);
                        }
                    } else {
                        // The special-device path gets no restart from seek completion, so it
                        // starts playback directly and resets lastSeekTime so its loop timer
                        // measures from this seek.
                        lastSeekTime = System.currentTimeMillis();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) leftProgress);
                        }
                        if (!mediaPlayer.isPlaying()) {
                            playVideo();
                        }
                    }


                    break;
            }
        }
    };

    /**
     * 暂停播放
     */
    private void pauseVideo() {
        // Clearing isSeeking here lets a later seek completion restart playback.
        isSeeking = false;
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Progress polling is only stopped when the player was actually playing.
                    progressHandler.removeCallbacks(progressRunnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug(TAG, "----videoPause----->>>>>>>");
        // The icon is hidden and its animator cancelled so a paused screen shows no moving marker;
        // clipAnimRunnable makes it visible again.
        if (binding.positionIcon.getVisibility() == View.VISIBLE) {
            binding.positionIcon.setVisibility(View.GONE);
        }
        binding.positionIcon.clearAnimation();
        if (clipAnimator != null) {
            if (clipAnimator.isRunning()) {
                clipAnimator.cancel();
            }
        }
    }

    /**
     * Called each second by progressRunnable and loops playback back to leftProgress once the
     * selection's end is passed. The check runs once per tick, so the jump back happens on the
     * first tick at or after the end.
     */
    @SuppressLint("NewApi")
    private void updateProgress() {
        String manufacturer = Build.MANUFACTURER;
        LogUtils.info("=========vvv", "Build.MANUFACTURER:" + manufacturer);
        // Most devices compare the player's current position with rightProgress; a failed position
        // read leaves cp at 0, which does not trigger a loop.
        if (!manufacturer.equals(specialManufacturer)) {
            long cp = 0;
            try {
                cp = binding.videoView.getCurrentPosition();
            } catch (Exception e) {
                LogUtils.info("wocaonimeide_855855", "这是取currentPosition报错");
                e.printStackTrace();
            }
            long bp = rightProgress;
            int sdkInt = Build.VERSION.SDK_INT;
            LogUtils.debug(TAG, "----onProgressUpdate-cp---->>>>>>>" + cp + "=====" + bp + "========true");
            // Seeking back restarts the icon animation from the left edge so marker and playback
            // stay in step.
            if (cp >= rightProgress) {
                if (sdkInt >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo((int) leftProgress);
                }
                binding.positionIcon.clearAnimation();
                if (clipAnimator != null) {
                    if (clipAnimator.isRunning()) {
                        clipAnimator.cancel();
                    }
                }
                restartClipAnimation();
            }
        } else {

            // The special-device path does not read the position; it compares wall time since
            // lastSeekTime with the selection length. With a 15000 ms selection, the loop fires on
            // the first tick 15000 ms or more after the last seek, and lastSeekTime is reset to
            // start the next round.
            long differenceTime = System.currentTimeMillis() - lastSeekTime;
            LogUtils.info("===vvv===differenceTime", "differenceTime:" + differenceTime + "======" + System.currentTimeMillis() + "====" + lastSeekTime);
            if (differenceTime >= (rightProgress - leftProgress)) {
                LogUtils.info("=====vvv___11111",
                        "手机型号:"+Build.MODEL+",differenceTime:" + differenceTime + ",rightProgress:" + (rightProgress - leftProgress));
                lastSeekTime = System.currentTimeMillis();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                } else {
                    // Below API 26 this path starts the player before the plain seek.
                    mediaPlayer.start();
                    mediaPlayer.seekTo((int) leftProgress);
                }
                binding.positionIcon.clearAnimation();
                if (clipAnimator != null) {
                    if (clipAnimator.isRunning()) {
                        clipAnimator.cancel();
                    }
                }
                restartClipAnimation();

            }
        }
    }

    /**
     * Needs a prepared mediaPlayer. Starts playback, restarts the icon animation and schedules
     * progress polling.
     */
    private void playVideo() {
        LogUtils.info(TAG, "----videoStart----->>>>>>>");
        mediaPlayer.start();
        binding.positionIcon.clearAnimation();
        if (clipAnimator != null) {
            if (clipAnimator.isRunning()) {
                clipAnimator.cancel();
            }
        }
        restartClipAnimation();
        //定时获取播放进度
        progressHandler.removeCallbacks(progressRunnable);
        // Removing first keeps a single one-second polling chain however many times playVideo is
        // called.
        progressHandler.post(progressRunnable);
    }


    /**
     * Opens the editor for a LocalMedia, passed under the "videoPath" extra with the result code
     * under "code"; the request code is 1001.
     */
    public static void start2(Activity context, LocalMedia localMedia, int resultCode) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("videoPath", localMedia);
        intent.putExtra("code", resultCode);
        if (context instanceof Activity) {
            context.startActivityForResult(intent, 1001);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivityForResult(intent, 1001);
        }
    }

    /**
     * Drops any pending run of clipAnimRunnable before posting a new one 300 ms later, so repeated
     * calls end with one animation.
     */
    private void restartClipAnimation() {
        LogUtils.debug(TAG, "--anim--onProgressUpdate---->>>>>>>" + binding.videoView.getCurrentPosition());
        ThreadUtils.getMainHandler().removeCallbacks(clipAnimRunnable);
        ThreadUtils.runOnUiThreadDelayed(clipAnimRunnable, 300L);
    }

    /**
     * Lays out the timeline: ten thumbnails span the visible width per 60 s of video, and the
     * range bar covers at most 60 s. Then it starts frame extraction, sets the default selection
     * and adds a layout listener that restores the saved scroll position or moves to the start.
     */
    private void initTimeline() {

        int thumbnailsCount;
        int rangeWidth;
        boolean isOver60s = false;

        // Up to 60 s the whole video fits the visible width in ten thumbnails; longer videos get
        // ten per minute. A 150000 ms video gives 25 thumbnails over rangeWidth/10*25 px, which
        // scrolls.
        if (duration <= 60 * 1000) {
            thumbnailsCount = 10;
            rangeWidth = this.rangeWidth;
        } else {
            thumbnailsCount = (int) (duration * 1.0f / (60 * 1000f) * 10f);
            rangeWidth = this.rangeWidth / 10 * thumbnailsCount;
            isOver60s = true;
        }
        // The decoration gets the 14dp gap that computeScrollX and clipAnimRunnable also count
        // from.
        binding.recyclerView.addItemDecoration(new ThumbnailSpacingDecoration(DisplayUtils.dp2px(this, 14), thumbnailsCount));

        if (isOver60s) {
            // For long videos the bar always spans 0 to 60000 ms of the visible window; scrolling
            // moves that window along the video.
            rangeSeekBar = new RangeSeekBar(this, 0L, 60 * 1000L);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(60 * 1000L);
        } else {
            rangeSeekBar = new RangeSeekBar(this, 0L, duration);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(duration);
        }
        // The bar will not let the two thumbs come closer than 2000 ms.
        rangeSeekBar.setMin_cut_time(2000);//设置最小裁剪时间为2秒
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        binding.seekBarLayout.addView(rangeSeekBar);

        LogUtils.debug(TAG, "-------thumbnailsCount--->>>>" + thumbnailsCount);
        // Ms per pixel over the full timeline width, used by onScrolled; with 150000 ms over 2500
        // px that is 60.
        averageMsPx = duration * 1.0f / rangeWidth * 1.0f;
        LogUtils.debug(TAG, "-------rangeWidth--->>>>" + rangeWidth);
        LogUtils.debug(TAG, "-------localMedia.getDuration()--->>>>" + duration);
        LogUtils.debug(TAG, "-------averageMsPx--->>>>" + averageMsPx);
        thumbnailDir = ThumbnailFileUtils.getThumbnailDir(this);

        // Same width as the adapter's items, so ten thumbnails fill rangeWidth exactly.
        int thumbnailWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 28)) / 10;
        int thumbnailHeight = DisplayUtils.dp2px(this, 55);
        thumbnailTask = new FrameExtractThread(thumbnailWidth, thumbnailHeight, handler, videoPath,
                thumbnailDir, 0, duration, thumbnailsCount);
        thumbnailTask.start();

        // Default selection is the whole visible window: 0 to the duration, or 0 to 60000 ms for
        // longer videos.
        leftProgress = 0;
        if (isOver60s) {
            rightProgress = (60 * 1000);
        } else {
            rightProgress = (duration);
        }


        // The averagePxMs computed next spreads the default window over the visible width, so both
        // window sizes map 1 window onto rangeWidth px; it is computed before any saved selection
        // replaces leftProgress and rightProgress.
        binding.tvSelectedTime.setText(DisplayUtils.formatTime(rightProgress));

        //每毫秒所占长度
        averagePxMs = (this.rangeWidth * 1.0f / (rightProgress - leftProgress));
        LogUtils.debug(TAG, "------averagePxMs----:>>>>>" + averagePxMs);

        // An empty result means nothing was saved for this media and the default layout is kept.
        String json = DBManager.getInstance().quertLocalMedia(localMedia);
        cropInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, CropInfoBean.class);
        // Restores the absolute selection, the bar's scale and scrollPos as saved by the confirm
        // button.
        if (cropInfo != null) {
            leftProgress = cropInfo.videoStartPosition;
            rightProgress = cropInfo.videoEndPosition;
            setDurationText(rightProgress - leftProgress);
            rangeSeekBar.setNormalizedMinValueTime(cropInfo.seekBarMinTime);
            rangeSeekBar.setNormalizedMaxValueTime(cropInfo.seekBarMaxTime);
            // The saved thumb values are shifted before being applied: by 4500 ms for videos over
            // 60 s (with 1500 ms added at the end when the start is positive) and by 2000 ms for
            // shorter ones. A start at or below 0 is kept as is.
            if (isOver60s) {
                if (cropInfo.seekBarStart <= 0) {
                    rangeSeekBar.setSelectedMinValue(cropInfo.seekBarStart);
                    rangeSeekBar.setSelectedMaxValue(cropInfo.seekBarEnd + 60 * 1000 / 2 / 20 * 3);
                } else {
                    rangeSeekBar.setSelectedMinValue(cropInfo.seekBarStart - 60 * 1000 / 2 / 20 * 3);
                    rangeSeekBar.setSelectedMaxValue(cropInfo.seekBarEnd + 60 * 1000 / 2 / 20);
                }
            } else {
                if (cropInfo.seekBarStart <= 0) {
                    rangeSeekBar.setSelectedMinValue(cropInfo.seekBarStart);
                    rangeSeekBar.setSelectedMaxValue(cropInfo.seekBarEnd + 4000 / 2);
                } else {
                    rangeSeekBar.setSelectedMinValue(cropInfo.seekBarStart - 4000 / 2);
                    rangeSeekBar.setSelectedMaxValue(cropInfo.seekBarEnd + 4000 / 2);
                }
            }
            scrollPos = cropInfo.scrollPos;
            LogUtils.print("获取 minValue:" + rangeSeekBar.getSelectedMinValue());
            LogUtils.print("获取 maxValue:" + rangeSeekBar.getSelectedMaxValue());
            LogUtils.print("获取 leftProgress:" + leftProgress);
            LogUtils.print("获取 rightProgress:" + rightProgress);
            LogUtils.print("获取 scrollPos:" + scrollPos);
            // This listener is never removed and runs on every layout. Until the first visible
            // item equals the saved position it keeps scrolling there with isAutoScrolling still
            // true; after that it seeks to the saved start and starts playback once, guarded by
            // shouldAutoStart.
            binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onGlobalLayout() {
                    LinearLayoutManager ln = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    if (ln.findFirstVisibleItemPosition() == cropInfo.position) {
                        if (isAutoScrolling) {
                            isAutoScrolling = false;
                        }
                    }
                    if (!isAutoScrolling) {
                        try {
                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                if (!Build.MANUFACTURER.equals(specialManufacturer)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                                    } else {
                                        mediaPlayer.seekTo((int) leftProgress);
                                    }
                                    // The special-device branch differs only in resetting
                                    // lastSeekTime, because its loop timer counts from the last
                                    // seek.
                                    if (shouldAutoStart) {
                                        if (!mediaPlayer.isPlaying()) {
                                            shouldAutoStart = false;
                                            playVideo();
                                        }
                                    }
                                } else {
                                    lastSeekTime = System.currentTimeMillis();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                                    } else {
                                        mediaPlayer.seekTo((int) leftProgress);
                                    }
                                    if (shouldAutoStart) {
                                        if (!mediaPlayer.isPlaying()) {
                                            shouldAutoStart = false;
                                            playVideo();
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Still auto-scrolling: moves to the saved item, and onScrolled treats the
                        // resulting scroll as programmatic.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(cropInfo.position, 0);  // 滚动到保存的位置，无偏移
                    }
                }
            });
        } else {
            // Without saved data the list is brought to item 0, and once there playback starts
            // once if the player is ready and no seek is in progress.
            binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LinearLayoutManager ln = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    if (ln.findFirstVisibleItemPosition() == 0) {
                        if (isAutoScrolling) {
                            isAutoScrolling = false;
                        }
                    }
                    if (!isAutoScrolling) {
                        try {
                            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                                if (!isSeeking) {
                                    if (shouldAutoStart) {
                                        shouldAutoStart = false;
                                        playVideo();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(0, 0);  // 滚动到第一项，无偏移
                    }
                }
            });
        }

    }

    /**
     * Starts loading the video. When it is prepared, the player is kept, the view is resized to
     * the video's aspect ratio, and listeners are added that resume after seeks and loop back on
     * completion.
     */
    private void initVideoPlayer() {
        binding.videoView.setVideoPath(videoPath);
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    // From here on the other handlers can use mediaPlayer.
                    mediaPlayer = mp;
                }

                // 获取视频原始尺寸
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();

                // 获取 VideoView 的宽度和高度
                int viewWidth = binding.videoView.getWidth();
                int viewHeight = binding.videoView.getHeight();

                // 按视频宽高比缩放，使视频完整显示在 VideoView 内
                float videoRatio = (float) videoWidth / videoHeight;
                float viewWidthF = viewWidth;
                float viewHeightF = viewHeight;
                // Fits the video inside the current view size: a 1920x1080 video (ratio about
                // 1.78) in a 1080x1200 view (ratio 0.9) keeps the width and becomes 1080/1.78,
                // about 607 px high.
                if (videoRatio > viewWidthF / viewHeightF) {
                    viewHeight = (int) (viewWidthF / videoRatio);
                } else {
                    viewWidth = (int) (viewHeightF * videoRatio);
                }

                // 设置 VideoView 的新尺寸
                ViewGroup.LayoutParams params = binding.videoView.getLayoutParams();
                params.width = viewWidth;
                params.height = viewHeight;
                binding.videoView.setLayoutParams(params);

                // Every completed seek restarts playback unless a drag is in progress or the list
                // is still auto-scrolling; on the special device playback is started by the caller
                // instead.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        LogUtils.debug(TAG, "------ok----real---start-----");
                        LogUtils.debug(TAG, "------isSeeking-----" + isSeeking);
                        if (!isSeeking && !isAutoScrolling) {
                            if (!Build.MANUFACTURER.equals(specialManufacturer)) {
                                playVideo();
                                LogUtils.info("vvvv=======", "oldTime:" + lastSeekTime);
                            }
                        }
                    }
                });
                // If playback ends before rightProgress once the first auto-start has happened, it
                // seeks back to leftProgress and restarts the icon; on most devices the
                // seek-complete listener can then resume playback.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (mp.getCurrentPosition() < rightProgress && !shouldAutoStart) {
                            if (sdkInt >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo((int) leftProgress);
                            }
                            binding.positionIcon.clearAnimation();
                            if (clipAnimator != null) {
                                if (clipAnimator.isRunning()) {
                                    clipAnimator.cancel();
                                }
                            }
                            restartClipAnimation();
                        }
                    }
                });

            }
        });


    }


    /**
     * Reads the media from the intent, leaves if the file is missing or its metadata cannot be
     * read, then builds the timeline and the player in that order. It uses binding, which initView
     * creates.
     */
    @Override
    public void initData() {
        LifecycleHelper.getInstance().attach();
        resultCode = getIntent().getIntExtra("code", 1001);
        localMedia = getIntent().getParcelableExtra("videoPath");
        DBManager.getInstance().quertLocalMedia(localMedia);
        videoPath = localMedia.getRealPath();


        // The same existence check runs again in onResume, in case the file goes away while the
        // screen is in the background.
        if (!new File(videoPath).exists()) {
            Toast.makeText(this, getString(R.string.fileError), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        try {
            mediaInfo = new VideoMetadata(videoPath);
            duration = Long.valueOf(mediaInfo.getDuration());
            // Durations of 60995 ms or more show a fixed one-minute total, the longest span the
            // bar can select.
            if (duration >= 60995L) {
                binding.tvTotalTime.setText(" | " + "01:00");
            } else {
                binding.tvTotalTime.setText(" | " + DisplayUtils.formatTime(duration));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaInfo == null) {
                Toast.makeText(this, getString(R.string.fileError), Toast.LENGTH_LONG).show();
                finish();
            }
        }
        // 28dp is the 14dp gap on each side, matching the decoration and the thumbnail width.
        rangeWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 28);

        // System touch slop in pixels; onScrolled ignores moves smaller than this.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        initTimeline();
        initVideoPlayer();

    }

    /**
     * Inflates the layout and wires the title bar, the horizontal thumbnail list with its scroll
     * listener, and the thumbnail loader.
     */
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_edit_s);
        binding.titleBar.confirmButton.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // AUDIOFOCUS_NONE stops the VideoView from requesting audio focus when playback
            // starts.
            binding.videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        binding.titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleBar.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot save twice while the screen is closing.
                binding.titleBar.confirmButton.setEnabled(false);
                pauseVideo();
                // Stores the absolute selection along with the bar's values and scale, the first
                // visible list item and scrollPos, the exact fields initTimeline reads back on the
                // next visit.
                CropInfoBean cropInfoBean = new CropInfoBean(leftProgress, rightProgress
                        , localMedia.getRealPath(), localMedia.getDuration());
                cropInfoBean.seekBarStart = rangeSeekBar.getSelectedMinValue();
                cropInfoBean.seekBarEnd = rangeSeekBar.getSelectedMaxValue();
                cropInfoBean.seekBarMinTime = rangeSeekBar.getNormalizedMinValueTime();
                cropInfoBean.seekBarMaxTime = rangeSeekBar.getNormalizedMaxValueTime();
                cropInfoBean.position = firstVisiblePos;
                cropInfoBean.scrollPos = scrollPos;
                // Kept both as JSON on the LocalMedia and in the database.
                localMedia.setCropInfoData(new Gson().toJson(cropInfoBean));
                DBManager.getInstance().insertOrUpDateCropVideo(cropInfoBean);
                DBManager.getInstance().insertOrUpdateLocalMedia(localMedia);
                // The caller sees the code it passed in through start2 as the result.
                setResult(resultCode);
                finish();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Item width equals the thumbnail width used for extraction, one tenth of rangeWidth.
        thumbnailAdapter = new ThumbnailAdapter(this, (DisplayUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 28)) / 10);
        binding.recyclerView.setAdapter(thumbnailAdapter);
        binding.recyclerView.addOnScrollListener(scrollListener);

        thumbnailLoader = new ThumbnailLoader(this);
        thumbnailLoader.setCallback(new ThumbnailLoader.Callback() {
            @Override
            public void onEvent() {
            }
        });

    }

    /**
     * Only records in AppConfig that a configuration change happened.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppConfig.getInstance().setConfigChanged(true);
    }


    /**
     * Stops the animator and player, the extractor and both handlers' pending work, then deletes
     * the thumbnail directory, so no late message or callback touches the closing screen.
     */
    @Override
    protected void onDestroy() {
        LifecycleHelper.getInstance().detach();
        if (clipAnimator != null) {
            clipAnimator.cancel();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();  // 停止播放
                mediaPlayer.release();  // 释放 MediaPlayer 资源
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaInfo != null) {
            mediaInfo.release();
        }
        if (binding.recyclerView != null) {
            binding.recyclerView.removeOnScrollListener(scrollListener);
        }
        if (thumbnailTask != null) {
            thumbnailTask.stopExtract();
        }
        // Dropping queued messages keeps thumbnails that arrive after teardown from being added to
        // the adapter.
        handler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);

        if (!TextUtils.isEmpty(thumbnailDir)) {
            ThumbnailFileUtils.deleteFile(new File(thumbnailDir));
        }
        if (thumbnailLoader != null) {
            thumbnailLoader.release();
        }
        super.onDestroy();

    }


    /**
     * Leaving the screen pauses playback, which also stops progress polling and hides the icon.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                pauseVideo();
            }
        }
    }

    /**
     * Closes the screen if the file has been removed. Otherwise, when the player exists, it seeks
     * back to leftProgress after 200 ms; on most devices the seek-complete listener may then
     * restart playback.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (!new File(videoPath).exists()) {
            finish();
            return;
        }
        LifecycleHelper.getInstance().attach();
        DisplayUtils.applyFullScreen(this);
        if (mediaPlayer != null) {
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        if (!Build.MANUFACTURER.equals(specialManufacturer)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo((int) leftProgress);
                            }
                        } else {
                            lastSeekTime = System.currentTimeMillis();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo((int) leftProgress, MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo((int) leftProgress);
                            }
                        }
                    }
                }
            }, 200L);
        }
    }

    /**
     * 设置持续时间显示
     */
    private void setDurationText(long duration) {
        // Uses DateUtils, while the other length labels use DisplayUtils.formatTime.
        binding.tvSelectedTime.setText(DateUtils.formatDuration(duration));
    }


    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a closed
     * activity in memory. It is handed to FrameExtractThread.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<VideoEditActivity> activityRef;

        ActivityHandler(VideoEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoEditActivity activity = activityRef.get();

            if (null != activity) {
                // Messages with what 0 carry a VideoEditInfo that is appended to the thumbnail
                // list; other messages, or any message after the activity is collected, are
                // ignored.
                if (msg.what == 0) {
                    if (activity.thumbnailAdapter != null) {
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        activity.thumbnailAdapter.addItem(info);
                    }
                }
            }
        }
    }
}
