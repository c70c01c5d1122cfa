/*
 * Gives the AI tests three helpers. resetSingletons clears static singleton fields through
 * reflection so the next getInstance calls open new database objects, and it must run after
 * AppDaoProvider.init. photo draws a small PNG, with an optional face-like patch, into a
 * directory. waitFor polls a condition while draining the Robolectric main looper, so work posted
 * to the main thread can run between checks.
 */
package com.obralia.aiapplib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.ailibrary.AiPredictorJni;
import com.obralia.ailibrary.db.DaoManager;
import com.obralia.ailibrary.db.DaoUtilsStore;
import com.obralia.ailibrary.db.FaceEntityManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Shared by the AI tests: fresh singletons per test, generated photos, waiting for the threads. */
final class AiTestSupport {

    /**
     * The database singletons hold connections Robolectric closes after each test. Call after
     * AppDaoProvider.init.
     */
    static void resetSingletons() throws Exception {
        set(DBAIManager.class, null, "instance", null);
        set(FaceEntityManager.class, null, "instance", null);
        set(AnalyzeManager.class, null, "instance", null);
        set(AiPredictorJni.class, null, "instance", null);
        set(DaoManager.class, DaoManager.getInstance(), "mDaoMaster", null);
        set(DaoManager.class, DaoManager.getInstance(), "mDaoSession", null);
        // DaoUtilsStore's instance is replaced with a new object rather than nulled; its
        // constructor is reached by reflection and made accessible first.
        Constructor<DaoUtilsStore> store = DaoUtilsStore.class.getDeclaredConstructor();
        store.setAccessible(true);
        set(DaoUtilsStore.class, null, "instance", store.newInstance());
        // Set back to true on every reset, so a value left by an earlier test does not carry into
        // the next one.
        AppDaoProvider.checkFileValid = true;
    }

    /**
     * Writes a field that may be private, found by its exact name on that class only; target is
     * null for a static field. A missing name throws NoSuchFieldException.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A 64 x 64 PNG: background colour, and a face-like skin patch with dark eyes at (x, y). */
    static File photo(File dir, String name, int background, int skin, int x, int y) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int py = 0; py < 64; py++) {
            for (int px = 0; px < 64; px++) {
                int c = background;
                // A skin value of 0 means no patch at all, only background. Otherwise the patch
                // covers 16 columns by 20 rows from (x, y). For example, x = 10 and y = 20 cover
                // px 10..25 and py 20..39. Any part beyond 64 is clipped, because the loops stop
                // at 64.
                if (skin != 0 && px >= x && px < x + 16 && py >= y && py < y + 20) {
                    // Two dark 2 x 2 eyes sit on patch rows 6 and 7, at patch columns 4 and 5 and
                    // columns 10 and 11.
                    boolean eye = py >= y + 6 && py < y + 8 && (px == x + 4 || px == x + 5 || px == x + 10 || px == x + 11);
                    c = eye ? 0x202020 : skin;
                }
                image.setRGB(px, py, c);
            }
        }
        // The directory is created if it is missing, so ImageIO.write has a place for the file.
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 800 times with 25 ms pauses, which is about 20 seconds. On timeout it
        // returns quietly, so callers must check the condition again if they need it.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs any main-thread work queued by the change that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
