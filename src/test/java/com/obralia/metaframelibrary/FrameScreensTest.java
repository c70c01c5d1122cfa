/*
 * Opens the album after connecting to a local frame and registering two pictures, then drives the
 * screens the album starts. These are the picture preview, the send preview, and the video
 * trimmer. The preview tests hand each finished screen's result code and intent back to the album,
 * then send through the album's dialog and check which file the frame stored. The trimmer tests
 * use shadowed media metadata and a shadowed player, drag the range bar, and read the crop range
 * saved in DBManager as JSON.
 */
package com.obralia.metaframelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obralia.metaframelibrary.adapter.PictureGridAdapter;
import com.obralia.metaframelibrary.db.CropInfoBean;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.PicturePreviewActivity;
import com.obralia.metaframelibrary.ui.SendPreViewActivity;
import com.obralia.metaframelibrary.video.RangeSeekBar;
import com.obralia.metaframelibrary.video.VideoEditActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import photoframe.PhotoFrameStandIn;
import zeroconf.ZeroconfDiscovery;

/** The screens opened from the album: picture preview, send preview and the video trimmer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PhotoFrameStandIn frame;
    private Application app;
    private PhotoAlbumActivity album;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        app = FrameTestSupport.startSdk();
        frame = new PhotoFrameStandIn(tmp.newFolder("frame"), 1 << 30);
        // Only image and video read permissions are granted here; media location is not.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The local media table holds the selection, so it is emptied to make each test's counts
        // start at zero.
        DBManager.getInstance().deleteAllLocalMedia();
        FakeMediaStore.IMAGES.clear();
        // Two files of 4000 and 5000 zero bytes, dated one minute apart.
        FakeMediaStore.addImage(1, file("beach.jpg", 4000).getPath(), 1_700_000_000_000L, 38.7, -9.1);
        FakeMediaStore.addImage(2, file("garden.jpg", 5000).getPath(), 1_700_000_060_000L, 0, 0);
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        MetaSDKInit.getInstance().setWifiInfo("127.0.0.1", "FrameWifi");
        assertTrue(ZeroconfDiscovery.getInstance(app).connect("127.0.0.1", PhotoFrameStandIn.PORT));
        album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().visible().get();
        grid = album.findViewById(R.id.recycler_view);
        // The grid shows three items for the two pictures, and positions 1 and 2 are the pictures.
        assertTrue(FrameTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3));
    }

    @After
    public void tearDown() throws Exception {
        ZeroconfDiscovery.getInstance(app).stop();
        frame.close();
    }

    private File file(String name, int size) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private static View item(RecyclerView rv, int position) throws Exception {
        rv.scrollToPosition(position);
        assertTrue(FrameTestSupport.await(() -> rv.findViewHolderForAdapterPosition(position) != null));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The album's send dialog, then its send button; the frame ends up holding the given count. */
    private void sendFromDialog(int count) throws Exception {
        // Waits for the send dialog to show its send button, taps it, then waits until the frame
        // holds the expected number of files. Finally it waits for awaitPlayOffer on the album.
        assertTrue(FrameTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_send) != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        assertTrue(FrameTestSupport.await(() -> frame.storedFiles().length == count));
        assertTrue(FrameTestSupport.awaitPlayOffer(album));
    }

    private SendPreViewActivity openSendPreview() throws Exception {
        album.findViewById(R.id.btn_send).performClick();
        assertTrue(FrameTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_preview) != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_preview).performClick();
        // peekNextStartedActivity leaves the preview intent in the queue, so the caller can later
        // take it with getNextStartedActivity for receiveResult.
        return Robolectric.buildActivity(SendPreViewActivity.class, shadowOf(album).peekNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void previewSelectsThePictureAndItsConfirmSendsIt() throws Exception {
        // The picture at grid position 1 is saved before the long click, so its file name can be
        // compared with what the frame stores.
        LocalMedia shown = ((PictureGridAdapter) grid.getAdapter()).getData().get(1).t;
        item(grid, 1).performLongClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, open).setup().visible().get();

        preview.findViewById(R.id.check_layout).performClick();
        assertTrue(preview.findViewById(R.id.check_view).isSelected());
        // Checking the picture in the preview must add exactly one row to the selection table.
        assertEquals(1, DBManager.getInstance().queryAllLocalMediaSize());
        preview.findViewById(R.id.send_text).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(100, shadowOf(preview).getResultCode());

        // The preview's result code and intent go back to the album, and the album's send dialog
        // then sends the selection.
        shadowOf(album).receiveResult(open, 100, shadowOf(preview).getResultIntent());
        sendFromDialog(1);
        assertEquals(new File(shown.getRealPath()).getName(), frame.storedFiles()[0].getName());
    }

    @Test
    public void sendPreviewDropsOnePictureAndSendsTheOther() throws Exception {
        item(grid, 1).findViewById(R.id.srl).performClick();
        item(grid, 2).findViewById(R.id.srl).performClick();
        SendPreViewActivity preview = openSendPreview();
        // This takes the preview intent that openSendPreview only peeked at.
        Intent open = shadowOf(album).getNextStartedActivity();
        // The first selection row is the one expected to be dropped by unselecting thumbnail 0.
        String dropped = DBManager.getInstance().queryAllLocalMedia().get(0).getRealPath();

        item(preview.findViewById(R.id.thumbnail_list), 0).findViewById(R.id.iv_select).performClick();
        assertEquals(1, DBManager.getInstance().queryAllLocalMediaSize());
        // The send button's text must be formatted with the new count, 1.
        assertEquals(preview.getString(R.string.send_number, 1), ((TextView) preview.findViewById(R.id.send_button)).getText().toString());
        preview.findViewById(R.id.send_button).performClick();
        assertEquals(1913, shadowOf(preview).getResultCode());

        shadowOf(album).receiveResult(open, 1913, shadowOf(preview).getResultIntent());
        sendFromDialog(1);
        assertNotEquals(new File(dropped).getName(), frame.storedFiles()[0].getName());
    }

    @Test
    public void trimsAVideoFromTheSendPreview() throws Exception {
        String path = file("clip.mp4", 3000).getPath();
        // Sets a 20000 ms duration and 10 frames every 2222 ms, so the last frame is at 19998 ms.
        // Frame times are given in microseconds, hence the * 1000.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        for (int i = 0; i < 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, i * 2222L * 1000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        LocalMedia video = new LocalMedia();
        video.setId(9);
        video.setPath(path);
        video.setRealPath(path);
        video.setMimeType("video/mp4");
        video.setDuration(20000);
        // The video goes straight into the selection table, so the send preview opens with it
        // selected.
        DBManager.getInstance().insertOrUpdateLocalMedia(video);
        album.setNum();
        SendPreViewActivity preview = openSendPreview();
        // The cut button is shown for the selected video.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.cut_button).getVisibility());
        Intent open = shadowOf(album).getNextStartedActivity();
        preview.findViewById(R.id.cut_button).performClick();
        Intent trim = shadowOf(preview).getNextStartedActivity();
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, trim).setup().visible().get();
        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        assertTrue(FrameTestSupport.await(() -> strip.getAdapter().getItemCount() == 10));

        // The player gets ready (the shadowed VideoView never prepares by itself).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The player prepares with the 20000 ms media info registered just above.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The captured OnPreparedListener is called with that player.
        shadowOf((VideoView) editor.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);

        RangeSeekBar bar = (RangeSeekBar) ((ViewGroup) editor.findViewById(R.id.seek_bar_layout)).getChildAt(0);
        // Drags the left thumb from x = 0 to a quarter of the bar's width: DOWN at 0, then MOVE
        // and UP at that quarter. On a 20000 ms video this should give a start of 5000 ms.
        float quarter = bar.getWidth() / 4f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : quarter, 10, 0));
        }
        editor.findViewById(R.id.confirm_button).performClick();

        assertEquals(1001, shadowOf(editor).getResultCode());
        // The crop range is read back from DBManager as JSON, keyed by the video path. The start
        // must be 5000 within 100 ms, and the end stays at the full 20000.
        CropInfoBean crop = new Gson().fromJson(DBManager.getInstance().queryCropVideo(path), CropInfoBean.class);
        assertEquals(5000, crop.videoStartPosition, 100);
        assertEquals(20000, crop.videoEndPosition);

        // Sent from the send preview, the video carries its trimmed range to the frame.
        shadowOf(preview).receiveResult(trim, 1001, null);
        // The send result goes to the album with the result code 1913 that the send preview
        // returned in the earlier test.
        preview.findViewById(R.id.send_button).performClick();
        shadowOf(album).receiveResult(open, 1913, shadowOf(preview).getResultIntent());
        sendFromDialog(1);
        // The first "file:" command carries JSON after its 5-character prefix. Its cropInfo field
        // holds CropInfoBean JSON, whose start must equal the saved one.
        String header = frame.commands().stream().filter(c -> c.startsWith("file:")).findFirst().get();
        assertEquals(crop.videoStartPosition, new Gson().fromJson(new JSONObject(header.substring(5)).getString("cropInfo"), CropInfoBean.class).videoStartPosition);
    }

    /** The trimmer on a video of the given length, opened as the send preview's cut button opens it. */
    private ActivityController<VideoEditActivity> trimmer(String path, long ms, int thumbs) throws Exception {
        // Frames are spaced ms / (thumbs - 1) ms apart using integer division, so thumbs must be
        // at least 2. For example, 120000 ms and 20 thumbs give 6315 ms steps.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        for (int i = 0; i < thumbs; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, i * (ms / (thumbs - 1)) * 1000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        LocalMedia video = new LocalMedia();
        video.setId(9);
        video.setPath(path);
        video.setRealPath(path);
        video.setMimeType("video/mp4");
        video.setDuration(ms);
        // The LocalMedia object itself goes under the "videoPath" extra, and nothing is written to
        // the selection table.
        ActivityController<VideoEditActivity> trimmer = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(app, VideoEditActivity.class).putExtra("videoPath", video)).setup().visible();
        RecyclerView strip = trimmer.get().findViewById(R.id.recycler_view);
        assertTrue(FrameTestSupport.await(() -> strip.getAdapter().getItemCount() == thumbs));
        return trimmer;
    }

    /** A thumb released before the player is ready keeps the range; scrolled back to the start, the window starts at 0. */
    @Test
    public void trimmerRangeFollowsTheStripBackToTheStart() throws Exception {
        String path = file("long.mp4", 3000).getPath();
        VideoEditActivity editor = trimmer(path, 120000, 20).get();
        RangeSeekBar bar = (RangeSeekBar) ((ViewGroup) editor.findViewById(R.id.seek_bar_layout)).getChildAt(0);
        // This drag happens before the player is prepared; the test checks that the range still
        // holds once the player is ready.
        float quarter = bar.getWidth() / 4f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : quarter, 10, 0));
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(120000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf((VideoView) editor.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);

        RecyclerView strip = editor.findViewById(R.id.recycler_view);
        // Scrolls the strip right by 100 px and back again, so the window must return to the
        // start.
        strip.scrollBy(100, 0);
        strip.scrollBy(-100, 0);
        editor.findViewById(R.id.confirm_button).performClick();
        CropInfoBean crop = new Gson().fromJson(DBManager.getInstance().queryCropVideo(path), CropInfoBean.class);
        // The expected values show the bar spanning the first 60000 ms of the 120000 ms video. A
        // quarter-width drag therefore gives a start of 15000 ms, within 300.
        assertEquals(15000, crop.videoStartPosition, 300);
        assertEquals(60000, crop.videoEndPosition);
    }

    /** The video deleted while the trimmer is in the background: back on it, the trimmer closes. */
    @Test
    public void trimmerClosesWhenItsVideoIsGone() throws Exception {
        File clip = file("gone.mp4", 3000);
        ActivityController<VideoEditActivity> trimmer = trimmer(clip.getPath(), 20000, 10);
        // The trimmer goes to the background, the video file is deleted, and the trimmer comes
        // back; it must then be finishing.
        trimmer.pause().stop();
        assertTrue(clip.delete());
        trimmer.restart().resume();
        assertTrue(trimmer.get().isFinishing());
    }
}
