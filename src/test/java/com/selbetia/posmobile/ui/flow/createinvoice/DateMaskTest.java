package com.selbetia.posmobile.ui.flow.createinvoice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The custom due date field of the create invoice flow: the mask adds the separators as the
 * user types and lets them be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateMaskTest {

    private EditText field;

    @Before
    public void setUp() {
        field = new EditText(ApplicationProvider.getApplicationContext());
        field.addTextChangedListener(new DateMask("mm/dd/yyyy"));
    }

    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    @Test
    public void typedDigitsGetTheSeparators() {
        type("12");
        assertEquals("12/", field.getText().toString());
        type("312026");
        assertEquals("12/31/2026", field.getText().toString());
    }

    @Test
    public void aMissingSeparatorGoesBeforeTheLastDigit() {
        field.setText("123");
        assertEquals("12/3", field.getText().toString());
    }

    @Test
    public void deletingKeepsTheSeparatorOff() {
        type("12");
        field.getText().delete(2, 3);
        assertEquals("12", field.getText().toString());
    }
}
