/*
 * Blocking HTTP helpers built on HttpURLConnection. postDownloadJson posts a JSON string and
 * returns the response body decoded as UTF-8. downloadPicture performs a GET and returns the raw
 * bytes. hasPermissions checks the external-storage write permission. Both network helpers use 60
 * second timeouts, must run off the main thread, and return a marker value instead of throwing:
 * the string "null" or a null array.
 */
package com.nortetia.controller.ad;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {
    public static String postDownloadJson(String url, String json)
    {
        Log.d("EngineerMode", "postDownloadJson");
        HttpURLConnection connection = null;
        BufferedInputStream bin = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try
        {
            String DownloadJson = "";

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setDoInput(true);

            // The PrintWriter uses the platform default charset, which is UTF-8 on Android. The
            // flush sends the body before getInputStream completes the exchange.
            PrintWriter outputStream = new PrintWriter(connection.getOutputStream());
            outputStream.write(json);
            outputStream.flush();

            // getInputStream throws for HTTP statuses of 400 and above, so error responses end in
            // the catch and return "null".
            bin = new BufferedInputStream(connection.getInputStream());

            byteArrayOutputStream = new ByteArrayOutputStream();

            byte b[] = new byte[1024];
            int len = 0;

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while((len = bin.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, len);
                byteArrayOutputStream.flush();
            }

            DownloadJson = byteArrayOutputStream.toString("utf-8");

            return DownloadJson;
        }
        catch(Exception error)
        {
            error.printStackTrace();
            // Callers test for this literal with equals, so a server body of exactly null looks
            // the same as a failure.
            return "null";
        }
        finally
        {
            // The finally block runs after the return value is computed, disconnecting and closing
            // on both success and failure.
            if(connection != null) connection.disconnect();
            try
            {
                if(bin != null) bin.close();
                if(byteArrayOutputStream != null) byteArrayOutputStream.close();
            }
            catch(IOException error)
            {
                error.printStackTrace();
            }
        }
    }
    public static byte[] downloadPicture(String url)
    {
        Log.d("EngineerMode", "postDownloadJson");
        HttpURLConnection connection = null;
        BufferedInputStream bin = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try
        {
            // A malformed URL makes the URL constructor throw, which is caught and turned into a
            // null result.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoInput(true);

            bin = new BufferedInputStream(connection.getInputStream());
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte b[] = new byte[1024];
            int len = 0;

            while((len = bin.read(b)) != -1)
            {
                byteArrayOutputStream.write(b, 0, len);
                byteArrayOutputStream.flush();
            }

            // The whole image is held in memory as one array.
            byte[] byteFile = byteArrayOutputStream.toByteArray();
            return byteFile;
        }
        catch(Exception error)
        {
            error.printStackTrace();
            return null;
        }
        finally
        {
            if(connection != null) connection.disconnect();
            try
            {
                if(bin != null) bin.close();
                if(byteArrayOutputStream != null) byteArrayOutputStream.close();
            }
            catch(IOException error)
            {
                error.printStackTrace();
            }
        }
    }

    static boolean hasPermissions(Activity activity) {
        // Before API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Pre-Marshmallow
            return true;
        }
        final String[] PERMISSIONS_REQUEST = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the single entry of the array is checked.
        int permission = ActivityCompat.checkSelfPermission(activity, PERMISSIONS_REQUEST[0]);

        return permission == PackageManager.PERMISSION_GRANTED;
    }
}
