/*
 * Checks that the ad SDK's file provider maps a file in external storage to its content path and
 * refuses files outside its configured paths.
 */
package com.fenvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.fenvabex.ads.vivo.VIVOFileProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class FileProviderTest extends GameTestBase {
    private static final String AUTHORITY = "com.fenvabex.libraryvivounit.fileprovider";

    @Test
    public void sharesFilesUnderItsPathAndRefusesOthers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric does not create the manifest's providers, so this one is registered here.
        Robolectric.setupContentProvider(VIVOFileProvider.class);
        File apk = new File(Environment.getExternalStorageDirectory(), "ad.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(7);
        }
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, apk);
        // A file at the root of external storage maps under the provider's download segment.
        assertEquals("content://" + AUTHORITY + "/vivo_download/ad.apk", uri.toString());
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            // One byte was written, so the size column reads 1.
            assertEquals(1, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        try {
            // The app's files directory lies outside the provider's paths, so FileProvider throws
            // IllegalArgumentException.
            FileProvider.getUriForFile(app, AUTHORITY, new File(app.getFilesDir(), "x.apk"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
