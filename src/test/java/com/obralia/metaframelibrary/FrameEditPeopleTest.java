/*
 * Writes AI rows for people straight into the database, then drives the editing screens. Each
 * person gets face rows, face entities and date keywords, and each face is backed by a small file
 * registered in the test MediaStore. The tests merge two people, remove and move photos from the
 * album's Find tab, rename a person, and search by name, thing and date. Each test checks the Face
 * rows per person and, in places, the counts shown on screen. Screens started for a result are
 * built from the recorded intent, and back() hands their result code to the caller by hand.
 */
package com.obralia.metaframelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.FaceDao;
import com.obralia.aiapplib.db.KeyWords;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.ailibrary.db.FaceEntityManager;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.peopleEdit.EditItemPhotoActivity;
import com.obralia.metaframelibrary.ui.peopleEdit.EditPhotoActivity;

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
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import config.AiAnalyzeConfig;

/**
 * Two people found by the analysis are merged into one person under a new name; from the album's Find tab a person
 * loses a photo, gives one to another person and is renamed. The Search tab finds a person, a thing and a date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameEditPeopleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    private static final long APRIL_5 = 1_712_318_400_000L; // 2024-04-05 12:00 UTC

    /** What the analysis stores for a person found on the phone's photos, all taken on 2024-04-05. */
    private long person(String name, int photos) throws Exception {
        DBAIManager db = DBAIManager.getInstance();
        long id = db.insertPeople(new People(null, name, name + "-face0", null, "{}"));
        for (int i = 0; i < photos; i++) {
            File img = tmp.newFile(name + i + ".jpg");
            Files.write(img.toPath(), new byte[]{1, 2, 3});
            db.mDaoSession.getFaceDao().insert(new Face(null, id, name + "-face" + i, name + i, img.getPath(), "{}",
                    0.9 - i / 100.0, null, 0L, 0f, 0f, 0f, 0f, 0f, 0f));
            FaceEntityManager.getInstance().insert(new FaceEntity(null, name + "-face" + i, name + "-face" + i, img.getPath(), 0.9f,
                    new float[]{0.5f}, "{}", "", 0L, id, 0f, 0f, 0f, 0f, 0f, 0f, "", new float[]{0.5f}));
            db.insertSearchData(new KeyWords(null, "2024-04-05", 5, img.getPath()));
            // Ids continue from the list size, so they stay unique across people. For example,
            // Anna with 6 photos gets ids 1..6, and Ben then gets 7..11.
            FakeMediaStore.addImage(FakeMediaStore.IMAGES.size() + 1, img.getPath(), APRIL_5, 0, 0);
        }
        People p = db.mDaoSession.getPeopleDao().load(id);
        // The cover image is set after the loop to photo 0's file, built the same way tmp.newFile
        // named it. With photos = 0, that file does not exist.
        p.setImgPath(tmp.getRoot() + "/" + name + "0.jpg");
        db.mDaoSession.getPeopleDao().update(p);
        return id;
    }

    @Before
    public void clearPeople() {
        // The three AI tables and the static image list are emptied, so each test's counts come
        // only from its own person() calls.
        app = FrameTestSupport.startSdk();
        DBAIManager.getInstance().mDaoSession.getPeopleDao().deleteAll();
        DBAIManager.getInstance().mDaoSession.getFaceDao().deleteAll();
        DBAIManager.getInstance().mDaoSession.getKeyWordsDao().deleteAll();
        FakeMediaStore.IMAGES.clear();
    }

    private static void tap(RecyclerView rv, int position, int view) throws Exception {
        // Unlike the album test's helper, this does not scroll first, so the position must already
        // be laid out on screen.
        assertTrue(FrameTestSupport.await(() -> rv.findViewHolderForAdapterPosition(position) != null));
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    /** The album's Find tab, the analysis on, with the phone's photos loaded. */
    private PhotoAlbumActivity findTab() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        // Analysis is switched on before the album is built, so the Find tab shows people.
        AiAnalyzeConfig.setEnabled(true);
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().visible().get();
        // Waits until the album has loaded exactly as many images as the test MediaStore holds, so
        // later counts are not taken from a partial load.
        assertTrue(FrameTestSupport.await(() -> ImagesObservable.getInstance().getAllPicMediaData().size() == FakeMediaStore.IMAGES.size()));
        album.binding.rgTab.check(R.id.rb_find);
        assertTrue(FrameTestSupport.await(() -> album.findViewById(R.id.rv_people) != null));
        return album;
    }

    /** Taps the list's first person, its page's edit button, and one photo on the edit page. */
    private static EditItemPhotoActivity editFirstPerson(PhotoAlbumActivity album, RecyclerView people) throws Exception {
        // Opens the first person's page by its head image, then its edit screen from the recorded
        // intent. The edit grid must hold more than 3 items, and position 2 is the photo that gets
        // selected.
        tap(people, 0, R.id.iv_head_img);
        assertTrue(FrameTestSupport.await(() -> album.findViewById(R.id.tv_edit) != null));
        album.findViewById(R.id.tv_edit).performClick();
        EditItemPhotoActivity edit = Robolectric.buildActivity(EditItemPhotoActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().visible().get();
        RecyclerView grid = edit.findViewById(R.id.recycler_view);
        assertTrue(FrameTestSupport.await(() -> grid.getAdapter().getItemCount() > 3));
        grid.scrollToPosition(2);
        tap(grid, 2, R.id.srl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the clock past the double-tap guard
        return edit;
    }

    /** The finished screen's result reaches the screen that started it. */
    private static void back(Activity from, Activity to) throws Exception {
        // Waits for the screen to finish, then delivers its result code to the caller with no data
        // intent.
        assertTrue(FrameTestSupport.await(from::isFinishing));
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), null);
    }

    /** Renames the Find tab's first person, Anna, through the people list its name opens. */
    private static void rename(PhotoAlbumActivity album, String name) throws Exception {
        // The first person's name opens a people list in child_frame, and tapping that list's
        // first name opens the naming dialog. The dialog must be prefilled with "Anna", so Anna
        // has to be first.
        tap(album.findViewById(R.id.rv_people), 0, R.id.tv_name);
        assertTrue(FrameTestSupport.await(() -> album.findViewById(R.id.child_frame) != null));
        tap(((View) album.findViewById(R.id.child_frame).getParent()).findViewById(R.id.recycler_view), 0, R.id.tv_name);
        Dialog naming = ShadowDialog.getLatestDialog();
        assertEquals("Anna", ((EditText) naming.findViewById(R.id.et_name)).getText().toString());
        ((EditText) naming.findViewById(R.id.et_name)).setText(name);
        naming.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void mergesTwoPeopleUnderANewName() throws Exception {
        // Anna has 6 faces and Ben has 5; the merge must leave one person that keeps Anna's id and
        // holds all 6 + 5 = 11 faces.
        long anna = person("Anna", 6);
        long ben = person("Ben", 5);

        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(app, EditPhotoActivity.class).putExtra("type", "ALBUM_MERGE_SORT")).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The merge list must show exactly the two people written above before both are selected.
        assertTrue(FrameTestSupport.await(() -> list.getAdapter().getItemCount() == 2));
        tap(list, 0, R.id.iv_head_img);
        tap(list, 1, R.id.iv_head_img);
        activity.findViewById(R.id.btn_merge).performClick();

        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_name)).setText("Grandma");
        naming.findViewById(R.id.tv_ok).performClick();

        assertTrue(FrameTestSupport.await(activity::isFinishing));
        List<People> people = DBAIManager.getInstance().mDaoSession.getPeopleDao().loadAll();
        assertEquals(1, people.size());
        assertEquals("Grandma", people.get(0).getUserName());
        assertEquals(anna, (long) people.get(0).getId());
        assertEquals(11, DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder()
                .where(FaceDao.Properties.PeopleID.eq(anna)).count());
    }

    /**
     * Counts Face rows only, not FaceEntity rows, for the given person id.
     */
    private static long faces(long people) {
        return DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(people)).count();
    }

    @Test
    public void editsAPersonFromTheFindTab() throws Exception {
        // Anna starts with 9 faces. Removing one leaves 8. Moving one to Ben leaves Anna 7 and
        // gives Ben 5 + 1 = 6, so position 0 of the move target list must be Ben.
        long anna = person("Anna", 9);
        long ben = person("Ben", 5);
        PhotoAlbumActivity album = findTab();

        EditItemPhotoActivity edit = editFirstPerson(album, album.findViewById(R.id.rv_people));
        edit.findViewById(R.id.remove_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        back(edit, album);
        assertEquals(8, faces(anna));

        edit = editFirstPerson(album, album.findViewById(R.id.rv_people));
        edit.findViewById(R.id.move_button).performClick();
        EditPhotoActivity target = Robolectric.buildActivity(EditPhotoActivity.class, shadowOf(edit).getNextStartedActivity()).setup().visible().get();
        tap(target.findViewById(R.id.recycler_view), 0, R.id.iv_head_img);
        target.findViewById(R.id.btn_move_to).performClick();
        // Results are returned in order: the target list to the edit screen first, then the edit
        // screen to the album.
        back(target, edit);
        back(edit, album);
        assertEquals(7, faces(anna));
        assertEquals(6, faces(ben));

        rename(album, "Grandma");
        assertEquals("Grandma", DBAIManager.getInstance().getPeople(anna).getUserName());

        // Edited from the people list that the rename opened, the person's count there follows.
        RecyclerView people = ((View) album.findViewById(R.id.child_frame).getParent()).findViewById(R.id.recycler_view);
        // The third edit goes through the people list that rename left open, taking Anna from 7
        // faces to 6. Its first row's count text must then read "6".
        edit = editFirstPerson(album, people);
        edit.findViewById(R.id.remove_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        back(edit, album);
        assertEquals(6, faces(anna));
        // getText returns a CharSequence, so contentEquals compares it with "6".
        assertTrue(FrameTestSupport.await(() -> people.findViewHolderForAdapterPosition(0) != null && "6".contentEquals(
                ((TextView) people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count)).getText())));
    }

    /** Searches the text on the Search tab: the first result row's name and count, and the photos listed. */
    private static String search(PhotoAlbumActivity album, String text) throws Exception {
        // Fires the IME search action on the text, then reads the first result row. Returns that
        // row's name and count, followed by the item count minus that first row. For example,
        // "Grandma 5 5" means the row says Grandma and 5, and five more items follow it.
        EditText query = album.findViewById(R.id.et_search);
        query.setText(text);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = ((View) query.getParent()).findViewById(R.id.recycler_view);
        assertTrue(FrameTestSupport.await(() -> results.findViewHolderForAdapterPosition(0) != null));
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(R.id.tv_one_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_one_count)).getText()
                + " " + (results.getAdapter().getItemCount() - 1);
    }

    @Test
    public void searchFindsAPersonAThingAndADate() throws Exception {
        // Anna has 5 photos, all sharing the date keyword written by person(); the sky thing
        // points at the last of them, Anna4.jpg.
        person("Anna", 5);
        // The analysis found the sky on one photo: the thing, and its keyword with the category in the path field.
        DBAIManager.getInstance().inserThings(new Things(null, "sky", "", "sky", 0.9f, tmp.getRoot() + "/Anna4.jpg", APRIL_5));
        DBAIManager.getInstance().insertSearchData(new KeyWords(null, "Sky", 2, "sky"));
        PhotoAlbumActivity album = findTab();
        // The rename happens before searching, so the name search must use the new name, not
        // "Anna".
        rename(album, "Grandma");

        album.binding.rgTab.check(R.id.rb_search);
        assertTrue(FrameTestSupport.await(() -> album.findViewById(R.id.et_search) != null));
        // A prefix of the new name finds the person with all 5 photos; "Sky" finds one photo; the
        // date finds all 5.
        assertEquals("Grandma 5 5", search(album, "Grand"));
        assertEquals("Sky 1 1", search(album, "Sky"));
        assertEquals("2024-04-05 5 5", search(album, "2024-04-05"));
    }
}
