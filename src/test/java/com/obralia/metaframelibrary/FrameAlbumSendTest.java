/*
 * Starts the SDK, connects discovery to a local frame server on loopback, and registers two
 * pictures in the test MediaStore before any screen opens. One test goes from the photo wall to
 * the album, selects both pictures, and sends them through the send dialog. It then checks the
 * frame's stored file names and its command log. The other test stores a place for one picture,
 * sees it on the Find tab, and finds it again by searching for part of its name. Teardown stops
 * the discovery singleton and closes the frame.
 */
package com.obralia.metaframelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obralia.metaframelibrary.adapter.SearchDataAdapter;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.Places;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.PhotoWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import photoframe.PhotoFrameStandIn;
import zeroconf.ZeroconfDiscovery;

/**
 * The album lists the phone's pictures, two are selected and sent, and the frame stores both;
 * the find tab lists its place and a search finds it by that place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameAlbumSendTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PhotoFrameStandIn frame;
    private Application app;
    private String beach;

    @Before
    public void setUp() throws Exception {
        app = FrameTestSupport.startSdk();
        // The frame stores received files under the temp folder "frame". Its capacity, 1 << 30 =
        // 1073741824, is far above the few kilobytes these tests send.
        frame = new PhotoFrameStandIn(tmp.newFolder("frame"), 1 << 30);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        // IMAGES is static, so it is emptied before this test's two rows are added.
        FakeMediaStore.IMAGES.clear();
        // The second picture is dated 60_000 ms, one minute, after the first.
        long day = 1_700_000_000_000L;
        beach = picture("beach.jpg", 40);
        FakeMediaStore.addImage(1, beach, day, 38.7, -9.1);
        FakeMediaStore.addImage(2, picture("garden.jpg", 50), day + 60_000, 0, 0);
        // The provider is created after the rows are added, under the "media" authority that
        // MediaStore URIs use.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        MetaSDKInit.getInstance().setWifiInfo("127.0.0.1", "FrameWifi");
        // Connecting must succeed here; both tests rely on the link being up before any activity
        // starts.
        assertTrue(ZeroconfDiscovery.getInstance(app).connect("127.0.0.1", PhotoFrameStandIn.PORT));
    }

    private String picture(String name, int size) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Fills size * 100 bytes with the byte value size. The pictures therefore differ:
            // beach is 4000 bytes of 40, and garden is 5000 bytes of 50.
            byte[] b = new byte[size * 100];
            Arrays.fill(b, (byte) size);
            out.write(b);
        }
        return f.getAbsolutePath();
    }

    @After
    public void tearDown() throws Exception {
        ZeroconfDiscovery.getInstance(app).stop();
        frame.close();
    }

    private static void tapItem(RecyclerView rv, int position) throws Exception {
        // The item is scrolled into view first, and then await waits for its view holder to be
        // bound before it is clicked.
        rv.scrollToPosition(position);
        assertTrue(FrameTestSupport.await(() -> rv.findViewHolderForAdapterPosition(position) != null));
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.srl).performClick();
    }

    @Test
    public void selectsTwoPicturesAndSendsThemToTheFrame() throws Exception {
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class).setup().get();
        wall.findViewById(R.id.btn_album).performClick();
        Intent open = shadowOf(wall).getNextStartedActivity();
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, open).setup().visible().get();

        RecyclerView grid = album.findViewById(R.id.recycler_view);
        // Two pictures give three adapter items, and positions 1 and 2 are tapped as the two
        // pictures.
        assertTrue(FrameTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3));
        tapItem(grid, 1);
        tapItem(grid, 2);
        // The selection is kept in DBManager's local media table, so two taps must give two rows
        // there.
        assertEquals(2, DBManager.getInstance().queryAllLocalMediaSize());

        album.findViewById(R.id.btn_send).performClick();
        // The dialog is recognised by its preview view, and the test waits until it is showing
        // before tapping send.
        assertTrue(FrameTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_preview) != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.tv_send).performClick();

        assertTrue(FrameTestSupport.await(() -> frame.storedFiles().length == 2));
        assertTrue(FrameTestSupport.awaitPlayOffer(album));
        String[] names = {frame.storedFiles()[0].getName(), frame.storedFiles()[1].getName()};
        // The frame's file order is not assumed, so the names are sorted before they are compared.
        Arrays.sort(names);
        assertEquals("[beach.jpg, garden.jpg]", Arrays.toString(names));
        assertTrue(frame.commands().contains("send_photo_total:2"));
    }

    @Test
    public void searchFindsAPictureByItsPlace() throws Exception {
        // The place row for the beach picture is written before the album opens, so the Find tab
        // loads it.
        DBManager.getInstance().addPlaces(new Places(null, beach, "Lisbon", 1_700_000_000_000L, 38.7, -9.1, "Lisbon"), 1_700_000_000_000L);
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().visible().get();
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        assertTrue(FrameTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3));

        album.binding.rgTab.check(R.id.rb_find);
        assertTrue(FrameTestSupport.await(() -> album.findViewById(R.id.rv_places) != null));
        RecyclerView places = album.findViewById(R.id.rv_places);
        assertEquals(1, places.getAdapter().getItemCount());

        album.binding.rgTab.check(R.id.rb_search);
        // This wait's result is not asserted; a missing field fails at the next line instead.
        FrameTestSupport.await(() -> album.findViewById(R.id.et_search) != null);
        EditText query = album.findViewById(R.id.et_search);
        query.setText("Lisb");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The result list is found through the search field's parent view, because the album holds
        // other lists with the same id.
        RecyclerView results = (RecyclerView) ((View) query.getParent()).findViewById(R.id.recycler_view);
        SearchDataAdapter adapter = (SearchDataAdapter) results.getAdapter();
        // "Lisb" gives two rows: the place row named "Lisbon" first, then the row whose media is
        // the beach picture.
        assertEquals(2, adapter.getData().size());
        assertEquals("Lisbon", adapter.getData().get(0).name);
        assertEquals(beach, adapter.getData().get(1).localMedia.getRealPath());
    }
}
