/*
 * Writes small solid-colour JPEGs into the app's external DCIM files folder and registers a
 * provider under the media store authority that answers every query with those files' paths. The
 * returned list is the one the provider reads, so the two stay in step.
 */
package com.obrevio.hmapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Test helper: JPEG files put on the device, listed by the media store that the photo picker reads. */
public final class DevicePhotos {
    private DevicePhotos() {
    }

    /** Writes count photos of different colours and lists them in the media store, newest first; returns their paths. */
    public static List<String> put(int count) throws Exception {
        final List<String> paths = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            // Hues are spaced evenly by index, so with count 4 they are 0, 0.25, 0.5 and 0.75 and
            // each photo differs.
            g.setColor(Color.getHSBColor(i / (float) count, 0.7f, 0.9f));
            g.fillRect(0, 0, 64, 48);
            File file = new File(dir, "photo" + i + ".jpg");
            ImageIO.write(image, "jpg", file);
            paths.add(file.getAbsolutePath());
        }
        // Registers the provider with Robolectric's content resolver under the media store
        // authority.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Ignores the uri, projection, selection and sort order: every query gets one DATA
                // column with the paths in the order written, and count 0 gives an empty cursor.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String path : paths) cursor.addRow(new Object[]{path});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            // Writes are not supported: insert gives null, and delete and update report zero rows.
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return paths;
    }
}
