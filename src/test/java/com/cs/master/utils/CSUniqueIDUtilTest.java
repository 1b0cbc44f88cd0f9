/*
 * Checks the device id lookup against a local SdkServer. The asynchronous getUniqueId asks the
 * server and stores the answer both in preferences under "CSUNIQUEID" and in the .csunique file on
 * external storage. The one-argument getUniqueId reads preferences first, then the file. Each test
 * gets a fresh server, points CSMasterHttp.URL_DEVICEID at it, and runs with storage mounted and
 * write permission granted.
 */
package com.cs.master.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.cs.master.http.CSMasterHttp;
import com.cs.master.stub.SdkServer;
import com.lib.csmaster.sdk.Answer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSUniqueIDUtilTest {
    /**
     * A server id is the requested prefix followed by 32 lowercase hex digits.
     */
    private static final String SERVER_ID = "csgame_[0-9a-f]{32}";
    private SdkServer server;
    private Application context;
    private String path;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        // URL_DEVICEID is static, so every test sets it again; prefix=csgame_ is what the server
        // puts in front of the id.
        CSMasterHttp.URL_DEVICEID = server.url() + "get_unique_id.php?prefix=csgame_";
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        path = new File(Environment.getExternalStorageDirectory(), ".csunique").getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks through Answer.await until the callback has received the id.
     */
    private Answer<String> ask() throws InterruptedException {
        Answer<String> answer = new Answer<String>();
        CSUniqueIDUtil.getUniqueId(context, answer);
        return answer.await();
    }

    @Test
    public void deviceIdComesFromTheServerThenPreferencesThenTheFile() throws Exception {
        String id = ask().value;
        assertTrue(id.matches(SERVER_ID));
        assertEquals(id, AppPreference.getInstance(context).getString("CSUNIQUEID", ""));
        assertEquals(id, CSUniqueIDUtil.readFile(path));
        server.stop();
        AppPreference.getInstance(context).putString("CSUNIQUEID", "");
        // The server is stopped and preferences are emptied, so this id can only come from the
        // file.
        assertEquals(id, ask().value);
        new File(path).delete();
        // With the file gone as well, this passes only if the previous ask wrote the file's id
        // back into preferences.
        assertEquals(id, ask().value);
    }

    @Test
    public void deviceIdAtOnceReadsPreferencesThenTheFile() {
        // Nothing stored yet gives the empty string; once both hold an id, preferences win over
        // the file.
        assertEquals("", CSUniqueIDUtil.getUniqueId(context));
        CSUniqueIDUtil.writeFile(path, "csgame_file");
        assertEquals("csgame_file", CSUniqueIDUtil.getUniqueId(context));
        AppPreference.getInstance(context).putString("CSUNIQUEID", "csgame_pref");
        assertEquals("csgame_pref", CSUniqueIDUtil.getUniqueId(context));
    }

    @Test
    public void anotherStatusABodyWithoutAnIdOrAFailedRequestGivesAnUnstoredFallback() throws Exception {
        CSMasterHttp.URL_DEVICEID = server.url() + "get_unique_id.php?";
        long before = System.currentTimeMillis();
        String id = ask().value;
        // The fallback is csgame_ followed by the current time in milliseconds. "csgame_" is 7
        // characters, so substring(7) is the timestamp, which must be no earlier than the time
        // taken just before the call.
        assertTrue(id.matches("csgame_\\d+") && Long.parseLong(id.substring(7)) >= before);
        // The fallback is not stored, so preferences stay empty.
        assertEquals("", CSUniqueIDUtil.getUniqueId(context));
        // This request covers the case of a body without an id.
        CSMasterHttp.URL_DEVICEID = server.url() + "login.php?login_account=a&session_id=b";
        assertTrue(ask().value.matches("csgame_\\d+"));
        // The last case is a failed request, with the server down.
        server.stop();
        assertTrue(ask().value.matches("csgame_\\d+"));
    }

    @Test
    public void withoutStoragePermissionTheFileIsNeitherReadNorWritten() throws Exception {
        // With permission denied, getUniqueId ignores the file and does not write the server's id
        // over it. writeFile and readFile themselves still work.
        shadowOf(context).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CSUniqueIDUtil.writeFile(path, "csgame_file");
        assertEquals("", CSUniqueIDUtil.getUniqueId(context));
        assertTrue(ask().value.matches(SERVER_ID));
        assertEquals("csgame_file", CSUniqueIDUtil.readFile(path));
    }

    @Test
    public void writeFileCreatesParentsAndOverwrites() {
        String nested = context.getCacheDir() + "/a/b/id";
        // The parent directories a and b are created. The second, shorter write must replace the
        // whole content, not just its start.
        CSUniqueIDUtil.writeFile(nested, "a longer id");
        CSUniqueIDUtil.writeFile(nested, "short");
        assertEquals("short", CSUniqueIDUtil.readFile(nested));
        // A missing file reads as the empty string.
        assertEquals("", CSUniqueIDUtil.readFile(context.getCacheDir() + "/missing"));
    }
}
