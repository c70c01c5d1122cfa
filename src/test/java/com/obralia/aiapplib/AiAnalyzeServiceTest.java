/*
 * Runs the photo analysis service end to end over four generated images and checks what it stores
 * and broadcasts. A content provider registered under the media authority serves an in-memory
 * files table, so the service's gallery query returns the rows the test inserts. The test enables
 * analysis and captures the intent that the service's start helper sends. It then runs the service
 * with that intent and waits for the first-refresh flag. After that it reads faces, people and
 * things from the AI database and checks the last progress broadcast for the total and processed
 * counts.
 */
package com.obralia.aiapplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;


import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.Things;

import config.AiAnalyzeConfig;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AiAnalyzeServiceTest {

    /** MediaStore's files table, as the service queries it. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Created in onCreate and kept for as long as this provider instance lives.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite keep the database in memory only.
            db = SQLiteDatabase.create(null);
            // A query whose projection names a column missing from this table fails with an SQL
            // error, so every column the service asks for has to exist here.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width INTEGER,"
                    + " height INTEGER, duration INTEGER, _size INTEGER, bucket_display_name TEXT, _display_name TEXT,"
                    + " bucket_id INTEGER, date_modified INTEGER, datetaken INTEGER, media_type INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored: every query goes to the single files table, with the caller's
            // projection, selection, arguments and order passed through.
            return db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the new row id appended to the caller's URI, so each inserted photo gets its
            // own item URI.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppDaoProvider.init(app);
        // Resets shared singletons so that state from another test does not carry over.
        AiTestSupport.resetSingletons();
        // Registers the provider under the media authority, which MediaStore content URIs use, so
        // resolver calls for them reach this table.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    private String addPhoto(File file) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("mime_type", "image/png");
        values.put("width", 64);
        values.put("height", 64);
        values.put("_size", file.length());
        values.put("_display_name", file.getName());
        // The value grows with the name's length: ann1.png has eight characters and gets
        // 1700000008, while bob.png and sky.png both get 1700000007.
        values.put("date_modified", 1700000000L + file.getName().length());
        values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // The external-volume files URI has the media authority, so this insert lands in the fake
        // table.
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return file.getPath();
    }

    @Test
    public void analysisStoresFacesAndThingsGroupsPeopleAndBroadcastsProgress() throws Exception {
        File dir = new File(app.getFilesDir(), "DCIM");
        // Four photos are added: two that the assertions expect to be one person, one for another
        // person, and one with no face.
        String ann1 = addPhoto(AiTestSupport.photo(dir, "ann1.png", 0x808080, 0xE6B496, 10, 20));
        String ann2 = addPhoto(AiTestSupport.photo(dir, "ann2.png", 0x28A03C, 0xE6B496, 36, 30));
        String bob = addPhoto(AiTestSupport.photo(dir, "bob.png", 0x808080, 0xBE785A, 20, 10));
        String sky = addPhoto(AiTestSupport.photo(dir, "sky.png", 0x6496E6, 0, 0, 0));

        // As PhotoAlbumActivity's AI switch does: enable, then start the service.
        AiAnalyzeConfig.setEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only sends a start request. Its intent is taken from the shadow application
        // and the service is created and started by hand with it.
        AIAnlayzeService.commandIsAnlayze(activity, -1);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AIAnlayzeService.class, started).create().startCommand(0, 1);
        // The test waits until the first-refresh flag is set before it reads the database.
        AiTestSupport.waitFor(AiAnalyzeConfig::isFirstRefreshDone);

        assertTrue(AiAnalyzeConfig.isFirstRefreshDone());
        DBAIManager db = DBAIManager.getInstance();
        Face faceAnn1 = db.getFace(ann1), faceAnn2 = db.getFace(ann2), faceBob = db.getFace(bob);
        assertEquals(1, db.getFaceList(ann1).size());
        // A photo with no face gives null rather than an empty list.
        assertNull(db.getFaceList(sky));
        // The same face in two photos is one person; another face is another person.
        assertEquals(faceAnn1.getPeopleID(), faceAnn2.getPeopleID());
        assertNotEquals(faceAnn1.getPeopleID(), faceBob.getPeopleID());
        assertEquals(2, db.getPeopleIDFaceList(faceAnn1.getPeopleID()).size());
        assertEquals(faceAnn1.getPeopleID(), db.getPeople(faceAnn1.getPeopleID()).getId());
        List<Things> skyThings = db.getThingsCategory(sky);
        assertEquals("sky", skyThings.get(0).getCategory());
        // The keyword is looked up by the label "Sky", while the category is stored as "sky".
        assertTrue(db.existKeyWork("Sky"));

        Intent progress = null;
        // Keeps the last progress broadcast, which should report four photos in total and four
        // processed.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.metaframe.app.ANALY".equals(intent.getAction())) progress = intent;
        }
        assertEquals(4, progress.getIntExtra("size", 0));
        assertEquals(4, progress.getIntExtra("number", 0));
    }
}
