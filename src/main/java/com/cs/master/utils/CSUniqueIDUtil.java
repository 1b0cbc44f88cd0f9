/*
 * Obtains a per-device identifier and keeps it in two places: app preferences under the key
 * CSUNIQUEID, and a hidden file .csunique at the external storage root. The callback form of
 * getUniqueId looks in preferences first, then in the file when write-storage permission is
 * granted, and copies a file hit back into preferences. Only when both are empty does it ask
 * URL_DEVICEID through CSMasterAsyTask, and it stores the returned id in both places. The
 * returning overload does the same local lookup with no copy-back and no network call, and both
 * share the storage helpers below.
 */
package com.cs.master.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唯一ID
 */

public class CSUniqueIDUtil {

    /***
     * 获取唯一ID
     *
     * @param context
     */
    public static void getUniqueId(final Context context, final CSMasterCallBack<String> callBack) {

        // An empty default marks "not stored yet", and each later check uses TextUtils.isEmpty on
        // that.
        String uniqueid = AppPreference.getInstance(context).getString("CSUNIQUEID", "");
        if (TextUtils.isEmpty(uniqueid)) {
            // The file is read only when WRITE_EXTERNAL_STORAGE is already granted; this check
            // never asks the user for it.
            if (verifyStoragePermissions(context)) {
                String path = getSDPath();
                if (!TextUtils.isEmpty(path)) {
                    uniqueid = readFile(path + File.separator + ".csunique");
                    if (!TextUtils.isEmpty(uniqueid)) {
                        // Copying the file value into preferences lets the next call skip external
                        // storage altogether.
                        AppPreference.getInstance(context).putString("CSUNIQUEID", uniqueid);
                    }
                }
            }
        }
        Log.e("libMaster", "uniqueid:" + uniqueid);
        // Reached only when neither preferences nor the file held a value.
        if (TextUtils.isEmpty(uniqueid)) {

            // No parameters are added, so the request carries only the query already in
            // URL_DEVICEID.
            HashMap<String, Object> maps = new HashMap<String, Object>();
            CSMasterAsyTask.newInstance().doGET(CSMasterHttp.URL_DEVICEID, maps, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject obj = new JSONObject(response);
                        // Only status "0" counts as success; a missing "status" or "unique_id" key
                        // makes getString throw JSONException, which is handled by the catch
                        // below.
                        if (obj.getString("status").equals("0")) {
                            Log.e("tag", "response:" + response);
                            // Preferences are written before the file, so the id is cached even
                            // when the file write is skipped for lack of permission or storage.
                            AppPreference.getInstance(context).putString("CSUNIQUEID", obj.getString("unique_id"));

                            String path = getSDPath();
                            if (verifyStoragePermissions(context)) {
                                if (!TextUtils.isEmpty(path)) {
                                    writeFile(path + File.separator + ".csunique", obj.getString("unique_id"));
                                }
                            }

                            callBack.onSuccess(obj.getString("unique_id"));
                        } else {
                            // Any other status, an unreadable reply or a failed request yields
                            // "csgame_" plus the current millisecond time. It is not stored, so the
                            // next call asks the server again.
                            callBack.onSuccess("csgame_" + System.currentTimeMillis());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onSuccess("csgame_" + System.currentTimeMillis());
                    }
                }

                @Override
                public void onCancel() {
                    Log.e("libMaster", "request device id faile");
                    callBack.onSuccess("csgame_" + System.currentTimeMillis());
                }
            });

        } else {
            // A locally found id is handed over synchronously, so the callback runs before this
            // method returns; in the network case it runs later from the request callback.
            callBack.onSuccess(uniqueid);
        }
    }


    /**
     * Returns the stored id or an empty string, and never contacts the server or fills preferences
     * from the file.
     */
    public static String getUniqueId(final Context context) {

        String uniqueid = AppPreference.getInstance(context).getString("CSUNIQUEID", "");
        if (TextUtils.isEmpty(uniqueid)) {
            if (verifyStoragePermissions(context)) {
                String path = getSDPath();
                if (!TextUtils.isEmpty(path)) {
                    uniqueid = readFile(path + File.separator + ".csunique");
                }
            }
        }
        return uniqueid;
    }

    /**
     * 获得SD卡目录
     */
    public static String getSDPath() {
        // Returns an empty string when external storage is not mounted; callers test this with
        // TextUtils.isEmpty before building a path.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        if (sdDir == null)
            return "";
        return sdDir.toString();
    }


    /**
     * Only checks the write permission; both reads and writes of the id file are gated on it.
     */
    public static boolean verifyStoragePermissions(Context context) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            return false;
    }


    /**
     * Creates missing parent directories and the file, then replaces its whole content with the
     * UTF-8 bytes of content. It returns true on every path, and IO errors are only printed.
     */
    public static boolean writeFile(String filePath, String content) {
        File file = new File(filePath);
        File fileparent = new File(file.getParent());
        if (!fileparent.exists()) {
            fileparent.mkdirs();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedOutputStream writer = null;
        try {
            // FileOutputStream opened without append truncates, so an older id in the file is
            // overwritten rather than extended.
            writer = new BufferedOutputStream(new FileOutputStream(file));
            writer.write(content.getBytes("utf-8"));
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Returns an empty string when the path is missing or is not a regular file; otherwise it
     * reads in 1024-byte chunks, decoding each with the platform default charset.
     */
    public static String readFile(String filePath) {

        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            BufferedInputStream reader = null;
            StringBuilder result = new StringBuilder("");
            try {
                reader = new BufferedInputStream(new FileInputStream(file));
                byte[] temp = new byte[1024];
                int len = 0;
                while ((len = reader.read(temp)) > 0) {
                    result.append(new String(temp, 0, len));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If reading fails partway, the text read so far is returned, because the exception is
            // only printed.
            return result.toString();
        } else {
            return "";
        }
    }


}
