package db.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigDbHelperTest {

    // A sync flips the primary file and a failed sync flips it back; the name follows the flag.
    @Test
    public void switchingThePrimaryFileChangesTheDatabaseNameAndBack() {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(ConfigDbHelper.isDbPrimary(context));
        assertEquals("config.db", ConfigDbHelper.getDatabaseName(context));

        ConfigDbHelper.setDbPrimary(context, false);
        assertFalse(ConfigDbHelper.isDbPrimary(context));
        assertEquals(ConfigDbHelper.SECONDARY_DATABASE_NAME, ConfigDbHelper.getDatabaseName(context));

        ConfigDbHelper.setDbPrimary(context, true);
        assertEquals("config.db", ConfigDbHelper.getDatabaseName(context));
    }
}
