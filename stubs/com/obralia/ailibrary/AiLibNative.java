// Stand-in for the native library libai-lib.so (face detection + features, image labels,
// face clustering), which can't be had. AiPredictorJni calls it when System.loadLibrary("ai-lib")
// fails. Everything is worked out from the picture's pixels: skin-coloured blobs are the faces,
// their colour layout is the feature vector, and colour statistics give the labels.
package com.obralia.ailibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obralia.ailibrary.config.Config;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.model.ClusterFeature;
import com.obralia.ailibrary.model.ClusterResult;
import com.obralia.ailibrary.model.HumanSegResult;
import com.obralia.ailibrary.model.Label;
import com.obralia.ailibrary.model.ThingsLabel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

final class AiLibNative {
    /** Pictures are scaled to this grid of cells before analysis. */
    private static final int GRID = 32;
    /** Two faces belong to one person at or above this similarity (1 - mean colour distance). */
    static final float SAME_PERSON = 0.9f;

    private static final List<List<Config>> handles = new ArrayList<>();

    private AiLibNative() {
    }

    static synchronized long aiInit(Context context, List<Config> configList) {
        if (configList == null || configList.isEmpty()) return 0;
        handles.add(configList);
        return handles.size();
    }

    /**
     * Analyses the picture at the first config's image path; labels come from the config that
     * holds the label list.
     */
    static synchronized boolean aiProcess(long handle, String customer, List<Label> labels,
                                          List<FaceEntity> faces, HumanSegResult seg) {
        if (handle <= 0 || handle > handles.size()) return false;
        List<Config> configs = handles.get((int) handle - 1);
        Config image = configs.get(0);
        List<ThingsLabel> labelList = null;
        for (Config c : configs) {
            if (c.thingsLabelList != null) labelList = c.thingsLabelList;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.imagePath);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return false;
        int[][] cells = cells(bitmap);
        if (labels != null && labelList != null) label(cells, labelList, labels);
        if (faces != null) detectFaces(cells, image.imagePath, faces);
        if (seg != null) segment(cells, seg);
        return true;
    }

    /**
     * Groups features whose similarity to a group's first member reaches SAME_PERSON. A
     * feature that has a peopleId joins the group of an earlier feature with the same peopleId.
     * Output: group index -> members (clsPeopleIdx = index in the list, similarity to the first).
     */
    static synchronized boolean aiFeatureListSimilarity(List<ClusterFeature> features,
                                                        HashMap<Integer, ArrayList<ClusterResult>> out) {
        if (features == null || out == null) return false;
        List<float[]> seeds = new ArrayList<>();
        List<Long> seedPeople = new ArrayList<>();
        for (int i = 0; i < features.size(); i++) {
            ClusterFeature f = features.get(i);
            if (f.feature == null || f.feature.length == 0) continue;
            int best = -1;
            float bestSim = 0;
            for (int k = 0; k < seeds.size(); k++) {
                float sim = similarity(seeds.get(k), f.feature);
                boolean samePeople = f.peopleId > -1 && f.peopleId == seedPeople.get(k);
                if (samePeople || (sim >= SAME_PERSON && sim > bestSim)) {
                    best = k;
                    bestSim = sim;
                    if (samePeople) break;
                }
            }
            if (best < 0) {
                best = seeds.size();
                seeds.add(f.feature);
                seedPeople.add(f.peopleId);
                bestSim = 1f;
                out.put(best, new ArrayList<>());
            }
            ClusterResult r = new ClusterResult();
            r.clsPeopleIdx = i;
            r.similarity = bestSim;
            out.get(best).add(r);
        }
        return true;
    }

    /** Mean colour of each cell of a GRID x GRID raster. */
    private static int[][] cells(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long[][] sum = new long[GRID * GRID][4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                long[] s = sum[(y * GRID / h) * GRID + x * GRID / w];
                s[0] += (c >> 16) & 0xff;
                s[1] += (c >> 8) & 0xff;
                s[2] += c & 0xff;
                s[3]++;
            }
        }
        int[][] cells = new int[GRID * GRID][3];
        for (int i = 0; i < cells.length; i++) {
            long n = Math.max(1, sum[i][3]);
            cells[i] = new int[]{(int) (sum[i][0] / n), (int) (sum[i][1] / n), (int) (sum[i][2] / n)};
        }
        return cells;
    }

    private static boolean skin(int[] c) {
        int r = c[0], g = c[1], b = c[2];
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && r - g > 15;
    }

    /** Connected skin-coloured areas of at least 12 cells and roughly face-shaped are faces. */
    private static void detectFaces(int[][] cells, String path, List<FaceEntity> faces) {
        boolean[] seen = new boolean[cells.length];
        int n = 0;
        for (int start = 0; start < cells.length; start++) {
            if (seen[start] || !skin(cells[start])) continue;
            List<Integer> blob = new ArrayList<>();
            List<Integer> stack = new ArrayList<>();
            stack.add(start);
            seen[start] = true;
            int minX = GRID, minY = GRID, maxX = 0, maxY = 0;
            while (!stack.isEmpty()) {
                int i = stack.remove(stack.size() - 1);
                blob.add(i);
                int x = i % GRID, y = i / GRID;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? i - 1 : -1, x < GRID - 1 ? i + 1 : -1, y > 0 ? i - GRID : -1, y < GRID - 1 ? i + GRID : -1};
                for (int j : next) {
                    if (j >= 0 && !seen[j] && skin(cells[j])) {
                        seen[j] = true;
                        stack.add(j);
                    }
                }
            }
            int bw = maxX - minX + 1, bh = maxY - minY + 1;
            float aspect = bw / (float) bh;
            if (blob.size() < 12 || aspect < 0.5f || aspect > 2f) continue;
            float fill = blob.size() / (float) (bw * bh);
            float[] feature = feature(cells, minX, minY, bw, bh);
            FaceEntity face = new FaceEntity();
            face.setFaceId(UUID.nameUUIDFromBytes((path + "#" + n).getBytes(StandardCharsets.UTF_8)).toString());
            face.setImageId(UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)).toString());
            face.setConfidence(0.5f + fill / 2);
            face.setBoundingBox(minX / (float) GRID + "," + minY / (float) GRID + ","
                    + (maxX + 1) / (float) GRID + "," + (maxY + 1) / (float) GRID);
            face.setFaceFeatureArray(feature);
            face.setQuality_score(fill * Math.min(1f, blob.size() / 64f));
            face.setBlur(1f - contrast(cells, minX, minY, bw, bh));
            face.setYaw((minX + maxX + 1) / (float) GRID - 1f);
            face.setAge(feature[0] * 100f);
            face.setGender(feature[1]);
            face.setEmotion(feature[2]);
            faces.add(face);
            n++;
        }
    }

    /** Colour layout of the box: mean r, g, b of each of its 3 x 3 parts, scaled to 0..1. */
    private static float[] feature(int[][] cells, int x0, int y0, int bw, int bh) {
        float[] f = new float[27];
        int[] count = new int[9];
        for (int y = y0; y < y0 + bh; y++) {
            for (int x = x0; x < x0 + bw; x++) {
                int part = ((y - y0) * 3 / bh) * 3 + (x - x0) * 3 / bw;
                int[] c = cells[y * GRID + x];
                for (int k = 0; k < 3; k++) f[part * 3 + k] += c[k] / 255f;
                count[part]++;
            }
        }
        for (int p = 0; p < 9; p++) {
            for (int k = 0; k < 3; k++) f[p * 3 + k] /= Math.max(1, count[p]);
        }
        return f;
    }

    private static float contrast(int[][] cells, int x0, int y0, int bw, int bh) {
        int min = 255, max = 0;
        for (int y = y0; y < y0 + bh; y++) {
            for (int x = x0; x < x0 + bw; x++) {
                int[] c = cells[y * GRID + x];
                int l = (c[0] * 3 + c[1] * 6 + c[2]) / 10;
                min = Math.min(min, l);
                max = Math.max(max, l);
            }
        }
        return (max - min) / 255f;
    }

    /**
     * Share of the picture's cells that show each label's colour pattern; labels whose share
     * reaches a third are reported, with the share as confidence.
     */
    private static void label(int[][] cells, List<ThingsLabel> labelList, List<Label> out) {
        for (ThingsLabel thingsLabel : labelList) {
            int hits = 0, total = 0;
            for (int i = 0; i < cells.length; i++) {
                int[] c = cells[i];
                int r = c[0], g = c[1], b = c[2];
                int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
                float light = max / 255f, sat = max == 0 ? 0 : (max - min) / (float) max;
                boolean top = i < cells.length / 2;
                boolean hit;
                switch (thingsLabel.code) {
                    case "sky":
                        if (!top) continue;
                        hit = b == max && b > g + 20 && light > 0.4f;
                        break;
                    case "plant":
                        hit = g == max && g > r + 20 && g > b + 20;
                        break;
                    case "sunset":
                        hit = r == max && r > 150 && r > b + 60 && sat > 0.5f && !skin(c);
                        break;
                    case "night":
                        hit = light < 0.2f;
                        break;
                    case "document":
                        hit = light > 0.8f && sat < 0.15f;
                        break;
                    default:
                        continue;
                }
                total++;
                if (hit) hits++;
            }
            float share = total == 0 ? 0 : hits / (float) total;
            if (share >= 1 / 3f) {
                Label label = new Label();
                label.category = thingsLabel.label1;
                label.subCategory = thingsLabel.label2;
                label.name = thingsLabel.labels;
                label.confidence = share;
                out.add(label);
            }
        }
    }

    /** Person mask: 1 for skin-coloured cells, 0 elsewhere. */
    private static void segment(int[][] cells, HumanSegResult seg) {
        seg.outputW = GRID;
        seg.outputH = GRID;
        seg.outputData = new float[cells.length];
        for (int i = 0; i < cells.length; i++) seg.outputData[i] = skin(cells[i]) ? 1f : 0f;
    }

    /** 1 minus the root mean square difference of two features in 0..1. */
    private static float similarity(float[] a, float[] b) {
        int n = Math.min(a.length, b.length);
        if (n == 0) return 0;
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (a[i] - b[i]) * (a[i] - b[i]);
        }
        return (float) (1 - Math.sqrt(sum / n));
    }
}
