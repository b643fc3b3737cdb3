/*
 * Checks that ConfigUtil writes its values through to the userInfo shared-preferences file, not
 * only to memory. A new SharedPreferencesImpl read from that file, as after a restart, must return
 * the boolean, string and long just stored. ConfigUtil must also read back its own string and give
 * true for config_get_status when asked with a default of true.
 */
package com.espressif.iot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest
{
    @Test
    public void keepsItsValuesAcrossARestart()
        throws Exception
    {
        // One value of each type: boolean, string and long.
        ConfigUtil.putBoolean("login_flag", true);
        ConfigUtil.putString("name", "ann");
        ConfigUtil.putLong("user_id", 42);
        
        // after a restart the preferences are read anew from their file
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/userInfo.xml");
        // The hidden SharedPreferencesImpl class is built by reflection from the file and mode 0;
        // being new, it loads from disk, so it sees only values ConfigUtil has already written to
        // the file.
        Constructor<?> constructor =
            Class.forName("android.app.SharedPreferencesImpl").getDeclaredConstructor(File.class, int.class);
        constructor.setAccessible(true);
        SharedPreferences restarted = (SharedPreferences)constructor.newInstance(file, 0);
        assertTrue(restarted.getBoolean("login_flag", false));
        assertEquals("ann", restarted.getString("name", null));
        assertEquals(42, restarted.getLong("user_id", 0));
        
        // ConfigUtil itself must return the stored name, not the empty default.
        assertEquals("ann", ConfigUtil.getString("name", ""));
        assertTrue(ConfigUtil.getBoolean("config_get_status", true));
    }
}
