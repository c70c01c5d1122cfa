/*
 * Checks the AI database rules behind the people and things lists, the schema upgrade, and how
 * newly analysed faces are grouped into people. Each test starts from reset singletons and writes
 * small files into a photos folder, because the list queries leave out entries whose image file
 * does not exist. file and person seed rows directly through the DAOs, so the list rules are
 * tested without running analysis. The last test runs the real analyzer on generated photos and
 * reads back which person group each photo's face joined.
 */
package com.obralia.aiapplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.DaoMaster;
import com.obralia.aiapplib.db.DaoSQLUpdateHelper;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.ailibrary.db.FaceEntityManager;
import com.obralia.ailibrary.db.entity.FaceEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AiDbRulesTest {
    private Application app;
    private File dir;
    private DBAIManager db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppDaoProvider.init(app);
        AiTestSupport.resetSingletons();
        dir = new File(app.getFilesDir(), "photos");
        dir.mkdirs();
        db = DBAIManager.getInstance();
    }

    /**
     * Writes three bytes: for the list rules below only the file's existence matters.
     */
    private String file(String name) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getPath();
    }

    /**
     * Inserts a People row, then one Face per image, with IDs prefix0, prefix1 and so on and
     * confidence dropping by 0.01 from 0.9. The first image becomes the person's cover path. With
     * lastFileMissing, the last face points at gone.png, which is never written: five images give
     * bob0 to bob3 on disk and bob4 missing.
     */
    private long person(String name, String prefix, int images, boolean lastFileMissing) throws Exception {
        People people = new People(null, name, prefix + 0, null, "{}");
        long id = db.insertPeople(people);
        for (int i = 0; i < images; i++) {
            String path = lastFileMissing && i == images - 1 ? dir + "/gone.png" : file(prefix + i + ".png");
            if (i == 0) {
                people.setImgPath(path);
                // The cover path is set once the first path is known, by updating the row inserted
                // above.
                db.mDaoSession.getPeopleDao().update(people);
            }
            db.mDaoSession.getFaceDao().insert(new Face(null, id, prefix + i, "img-" + prefix + i, path, "{}",
                    0.9 - i / 100.0, null, 0L, null, null, null, null, null, null));
        }
        return id;
    }

    @Test
    public void peopleListNeedsFiveImagesWithFilesAndReadsThePeopleRow() throws Exception {
        // Five faces, but one file is missing, so this person must not be listed.
        person("", "bob", 5, true);
        long ann = person("Ann", "ann", 5, false);

        // Only Ann appears, with five faces whose files all exist; her name, face ID and count
        // come from the stored rows.
        List<People> list = db.getPeopleList(false);

        assertEquals(1, list.size());
        assertEquals(ann, (long) list.get(0).getId());
        assertEquals("Ann", list.get(0).getUserName());
        assertEquals("ann0", list.get(0).getFaceID());
        assertEquals(5, list.get(0).getCount());
    }

    @Test
    public void thingsListShowsCategoriesWithThreeImagesByBestConfidence() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Confidences 0.8, 0.9 and 1.0 for sky0 to sky2.
            db.inserThings(new Things(null, "sky", "scenery", "Sky", 0.8f + i / 10f, file("sky" + i), 0L));
        }
        // A second row for sky0 with 0.99. The asserted count of three shows that this image is
        // counted once, and the reported confidence is the best, 1.0 from sky2.
        db.inserThings(new Things(null, "sky", "scenery", "Sky", 0.99f, file("sky0"), 0L));
        // A row whose image is gone is deleted alone: the "_" in its path matches no other image.
        db.inserThings(new Things(null, "sky", "scenery", "Sky", 0.5f, dir + "/sk_0", 0L));
        // Plant has only two images, below the three that a listed category needs, so it is left
        // out.
        db.inserThings(new Things(null, "plant", "nature", "Plant", 0.9f, file("plant0"), 0L));
        db.inserThings(new Things(null, "plant", "nature", "Plant", 0.9f, file("plant1"), 0L));

        List<Things> list = db.getThingsList();

        assertEquals(1, list.size());
        assertEquals("sky", list.get(0).getCategory());
        assertEquals(3, list.get(0).getCount());
        assertEquals(1.0f, list.get(0).getConfidence(), 0.001f);
    }

    @Test
    public void upgradeKeepsRowsAndAddsNewColumns() {
        // A separate database file, so the upgrade is tried on a copy and not on the one the other
        // tests use.
        DaoSQLUpdateHelper helper = new DaoSQLUpdateHelper(app, "upgrade.db");
        Database database = helper.getWritableDb();
        // Replaces FACE with a three-column layout and one row, so the upgrade has to add every
        // other column.
        database.execSQL("DROP TABLE FACE");
        database.execSQL("CREATE TABLE FACE (_id INTEGER PRIMARY KEY, FACEID TEXT, IMGPATH TEXT)");
        database.execSQL("INSERT INTO FACE (FACEID, IMGPATH) VALUES ('f1', '/a.png')");

        // The upgrade from version 1 to 2 has to keep the row and add the missing columns.
        helper.onUpgrade(database, 1, 2);

        Face face = new DaoMaster(database).newSession().getFaceDao().loadAll().get(0);
        assertEquals("f1", face.getFaceID());
        assertEquals("/a.png", face.getImgPath());
        // Yaw is one of the added columns, so it reads as null for the old row.
        assertNull(face.getYaw());
    }

    @Test
    public void newPhotoOfAKnownFaceJoinsThatPersonOthersGetANewOne() throws Exception {
        File ann1 = AiTestSupport.photo(dir, "ann1.png", 0x808080, 0xE6B496, 10, 20);
        File ann2 = AiTestSupport.photo(dir, "ann2.png", 0x6496E6, 0xE6B496, 30, 8);
        File bob = AiTestSupport.photo(dir, "bob.png", 0x808080, 0xBE785A, 20, 10);
        AnalyzeManager manager = AnalyzeManager.getInstance(app);
        FaceEntityManager faces = FaceEntityManager.getInstance();

        long[] people = new long[3];
        File[] photos = {ann1, ann2, bob};
        for (int i = 0; i < 3; i++) {
            // A new latch for each photo. The grouping callback is registered before analyze
            // starts, so its count-down cannot be missed, and the wait lasts up to ten seconds.
            CountDownLatch grouped = new CountDownLatch(1);
            manager.refreshPeople(complete -> grouped.countDown());
            // The analysis callback does nothing; only the grouping result is read.
            manager.analyze(photos[i].getPath(), "1700000000000", false, true, 0, (code, path, index, date, start, json) -> { });
            grouped.await(10, TimeUnit.SECONDS);
            // Groups are keyed by person id; the group that holds this photo's face gives its
            // person.
            for (Map.Entry<Integer, List<FaceEntity>> group : faces.getEmptyFeatureClsFaceEntity().entrySet()) {
                for (FaceEntity face : group.getValue()) {
                    if (face.getImagePath().equals(photos[i].getPath())) people[i] = group.getKey();
                }
            }
        }

        assertEquals(people[0], people[1]);
        assertNotEquals(people[0], people[2]);
        // people starts as zeros, so a photo whose face is not found keeps 0; this check also
        // rules out -1 as bob's group key.
        assertNotEquals(-1L, people[2]);
    }
}
