package com.obralia.metaframelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.FaceDao;
import com.obralia.aiapplib.db.People;
import com.obralia.ailibrary.db.FaceEntityManager;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.entity.LocalMediaFolder;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J25: two people found by the analysis are merged into one person under a new name; a photo moves to another person. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameEditPeopleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private long person(String name, int photos) throws Exception {
        DBAIManager db = DBAIManager.getInstance();
        long id = db.insertPeople(new People(null, name, name + "-face0", null, "{}"));
        for (int i = 0; i < photos; i++) {
            File img = tmp.newFile(name + i + ".jpg");
            Files.write(img.toPath(), new byte[]{1, 2, 3});
            db.mDaoSession.getFaceDao().insert(new Face(null, id, name + "-face" + i, name + i, img.getPath(), "{}",
                    0.9 - i / 100.0, null, 0L, 0f, 0f, 0f, 0f, 0f, 0f));
        }
        People p = db.mDaoSession.getPeopleDao().load(id);
        p.setImgPath(tmp.getRoot() + "/" + name + "0.jpg");
        db.mDaoSession.getPeopleDao().update(p);
        return id;
    }

    @Before
    public void clearPeople() {
        FrameTestSupport.startSdk();
        DBAIManager.getInstance().mDaoSession.getPeopleDao().deleteAll();
        DBAIManager.getInstance().mDaoSession.getFaceDao().deleteAll();
    }

    private static void tap(RecyclerView rv, int position) throws Exception {
        assertTrue(FrameTestSupport.await(() -> rv.findViewHolderForAdapterPosition(position) != null));
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_head_img).performClick();
    }

    @Test
    public void mergesTwoPeopleUnderANewName() throws Exception {
        Application app = FrameTestSupport.startSdk();
        long anna = person("Anna", 6);
        long ben = person("Ben", 5);

        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(app, EditPhotoActivity.class).putExtra("type", "ALBUM_MERGE_SORT")).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(FrameTestSupport.await(() -> list.getAdapter().getItemCount() == 2));
        tap(list, 0);
        tap(list, 1);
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

    private static long faces(long people) {
        return DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(people)).count();
    }

    @Test
    public void movesOnePhotoToAnotherPerson() throws Exception {
        Application app = FrameTestSupport.startSdk();
        long anna = person("Anna", 6);
        long ben = person("Ben", 5);
        List<LocalMedia> album = new ArrayList<>();
        for (Face face : DBAIManager.getInstance().mDaoSession.getFaceDao().loadAll()) {
            LocalMedia m = new LocalMedia();
            m.setId(album.size() + 1);
            m.setPath(face.getImgPath());
            m.setRealPath(face.getImgPath());
            m.setMimeType("image/jpeg");
            m.setAddTime(1_700_000_000_000L);
            album.add(m);
            FaceEntityManager.getInstance().insert(new FaceEntity(null, face.getFaceID(), face.getFaceID(), face.getImgPath(), 0.9f,
                    new float[]{0.5f}, "{}", "", 0L, face.getPeopleID(), 0f, 0f, 0f, 0f, 0f, 0f, "", new float[]{0.5f}));
        }
        ImagesObservable.getInstance().saveMediaData(Collections.singletonList(new LocalMediaFolder("", "2023 11 14", album)));

        // As the person's page opens it: FindTertiaryFragment's edit button.
        EditItemPhotoActivity edit = Robolectric.buildActivity(EditItemPhotoActivity.class, new Intent(app, EditItemPhotoActivity.class)
                .putExtra("o", DBAIManager.getInstance().mDaoSession.getPeopleDao().load(anna)).putExtra("position", 0)).setup().visible().get();
        RecyclerView grid = edit.findViewById(R.id.recycler_view);
        assertTrue(FrameTestSupport.await(() -> grid.getAdapter().getItemCount() == 9));
        grid.scrollToPosition(2);
        assertTrue(FrameTestSupport.await(() -> grid.findViewHolderForAdapterPosition(2) != null));
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.srl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the clock past the double-tap guard
        edit.findViewById(R.id.move_button).performClick();

        Intent moveTo = shadowOf(edit).getNextStartedActivity();
        EditPhotoActivity target = Robolectric.buildActivity(EditPhotoActivity.class, moveTo).setup().visible().get();
        RecyclerView people = target.findViewById(R.id.recycler_view);
        assertEquals(1, people.getAdapter().getItemCount());
        tap(people, 0);
        target.findViewById(R.id.btn_move_to).performClick();
        assertTrue(FrameTestSupport.await(target::isFinishing));
        shadowOf(edit).receiveResult(moveTo, shadowOf(target).getResultCode(), null);

        assertTrue(edit.isFinishing());
        assertEquals(202, shadowOf(edit).getResultCode());
        assertEquals(5, faces(anna));
        assertEquals(6, faces(ben));
    }
}
