/*
 * Checks DeviceInfo against the app that Robolectric installs. The package record is edited in
 * place so that it carries a fixed signature and a granted phone-state permission. DeviceInfo is a
 * shared singleton, so setup and the tests call setInit(false) before every init call. That way
 * each test runs init again on the edited package.
 */
package cn.jiguang.share.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import com.pritenia.BuildConfig;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    // Its MD5 digest starts with a byte below 16.
    private static final String SIGNATURE = "3082abcd";

    private DeviceInfo info;

    @Before
    public void initOnAnInstalledApp() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the package manager's own mutable record, so the edits below are what a later
        // read of the package sees.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = new Signature[]{new Signature(SIGNATURE)};
        // requestedPermissions and requestedPermissionsFlags are parallel arrays: index 0 marks
        // READ_PHONE_STATE as granted in the record, and grantPermissions also grants it at
        // runtime.
        installed.requestedPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        installed.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        info = DeviceInfo.getInstance();
        info.setInit(false);
        info.init(app);
    }

    @Test
    public void initCollectsTheAppAndKeepsItsIdsAcrossStarts() throws Exception {
        assertEquals(BuildConfig.APPLICATION_ID, info.getPkgname());
        assertEquals(BuildConfig.VERSION_NAME, info.getVersionName());
        assertEquals(BuildConfig.VERSION_CODE, info.getVersionCode());
        // Builds the expected value: an MD5 over the signature's hex char string, read as
        // ISO-8859-1 bytes.
        byte[] digest = MessageDigest.getInstance("MD5").digest(new Signature(SIGNATURE).toCharsString().getBytes("ISO-8859-1"));
        assertTrue(digest[0] >= 0 && digest[0] < 16);
        // %032x pads to 32 hex digits. The first digest byte is below 16, so the expected string
        // starts with 0, which an unpadded BigInteger toString(16) would drop. The assertion
        // therefore needs getSignature to keep that leading zero.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), info.getSignature());
        String uuid = info.getUuid();
        String firstStart = info.getFirstStartTime();

        // A second init acts as a later start, so the uuid and the first start time must come back
        // unchanged.
        info.setInit(false);
        info.init(RuntimeEnvironment.getApplication());

        assertEquals(uuid, info.getUuid());
        assertEquals(firstStart, info.getFirstStartTime());
        JSONObject json = info.toJson();
        assertEquals(uuid, json.getString("uuid"));
        assertEquals(BuildConfig.APPLICATION_ID, json.getString("pkgName"));
        assertEquals(info.getSignature(), json.getString("signature"));
        assertEquals("" + BuildConfig.VERSION_CODE, json.getString("versionCode"));
        assertTrue(info.toString().startsWith("DeviceInfo{appName="));
    }

    @Test
    public void initCompletesWhenTheSystemRefusesTheDeviceId() {
        // Android 10+ refuses getDeviceId to ordinary apps even with READ_PHONE_STATE granted.
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state read is refused even though setup granted the permission; init must
        // still finish and leave the IMEI empty.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        info.setInit(false);
        info.init(app);
        assertEquals("", info.getImei());
        assertEquals(BuildConfig.APPLICATION_ID, info.getPkgname());
    }

    @Test
    public void checkPermissionTellsGrantedFromNotGranted() {
        assertTrue(info.checkPermission(Manifest.permission.READ_PHONE_STATE));
        // CAMERA was never requested or granted.
        assertFalse(info.checkPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void filterSpecialCharacterKeepsLettersAndDigits() {
        // Full-width parentheses are removed as well, not only ASCII symbols.
        assertEquals("abc123", DeviceInfo.filterSpecialCharacter("a!b@c#1（2）3"));
        assertEquals("", DeviceInfo.filterSpecialCharacter(""));
    }
}
