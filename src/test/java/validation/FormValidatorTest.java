package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selbetia.toolkit.ui.form.iM3FormEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sign-in and the other forms check their fields through FormValidator before they are sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormValidatorTest {
    private final iM3FormEditText user = new iM3FormEditText(RuntimeEnvironment.getApplication());
    private final iM3FormEditText password = new iM3FormEditText(RuntimeEnvironment.getApplication());
    private final FormValidator form = new FormValidator()
            .addItem(user, new NotEmptyValidator("Enter your user name"))
            .addItem(password, new NotEmptyValidator("Enter your password"));

    @Test
    public void everyEmptyFieldShowsItsMessage() {
        assertFalse(form.validate());
        assertEquals("Enter your user name", user.getError().toString());
        assertEquals("Enter your password", password.getError().toString());

        user.setValue(" ");
        password.setValue("secret");
        assertTrue(form.validate());
    }

    @Test
    public void stoppingAtTheFirstInvalidFieldLeavesTheRestUnchecked() {
        assertFalse(form.validateWithMode(false));
        assertEquals("Enter your user name", user.getError().toString());
        assertNull(password.getError());
        assertFalse(form.validateItems(true, false));
    }
}
