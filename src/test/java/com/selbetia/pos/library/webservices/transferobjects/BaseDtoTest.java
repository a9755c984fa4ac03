package com.selbetia.pos.library.webservices.transferobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.TipMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Sign-in and sync read the server's answers through these parsing rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDtoTest {

    @Test
    public void signInAnswerFillsTokenAndLocationSettingsFromKeys() {
        AuthTokenResponseDto token = new AuthTokenResponseDto().fromJson(
                "{\"Id\":\"abc\",\"ExpirationDateTime\":\"2030-01-01T00:00:00\",\"UserId\":7,"
                        + "\"AccountLocation\":{\"Id\":3,\"AVS\":100000,\"TipMethodId\":100001,\"TimeZoneId\":100001,"
                        + "\"PaymentCardTypes\":[100000,100002,555]}}",
                AuthTokenResponseDto.class);
        assertEquals("abc", token.getId());
        assertEquals(7, token.getUserId());
        AccountLocationResponseDto location = token.getAccountLocation();
        assertEquals(AvsType.None, location.getAvsType());
        assertEquals(TipMethod.Retail, location.getTipMethod());
        assertEquals("America/Los_Angeles", location.getTimeZone().tzId);
        assertEquals(Arrays.asList(PaymentCardType.Visa, PaymentCardType.AmericanExpress, null), location.getPaymentCardTypes());
    }

    @Test
    public void errorAnswerCarriesItsExceptionCode() {
        BaseDto error = new BaseDto().fromJson("{\"Message\":\"no\",\"ExceptionCode\":100000,\"IsInternalError\":false}", BaseDto.class);
        assertEquals(ExceptionCode.AuthenticationTokenFailed, error.getExceptionCode());
        assertEquals("no", error.getMessage());
    }

    @Test
    public void conflictAnswerIsReadFromItsResponseMember() {
        String body = "{\"StatusCode\":200,\"Response\":{\"Id\":\"xyz\",\"UserId\":9}}";
        AuthTokenResponseDto first = new AuthTokenResponseDto().fromJson(body, AuthTokenResponseDto.class, false);
        assertEquals(HttpStatusCode.OK, first.getConflictHttpStatusCode());
        assertNull(first.getId());
        AuthTokenResponseDto unwrapped = first.fromJson(body, AuthTokenResponseDto.class, true);
        assertEquals("xyz", unwrapped.getId());
        assertEquals(9, unwrapped.getUserId());
    }

    @Test
    public void listAnswerMayBeABareArrayAndBrokenTextLeavesTheDto() {
        CategoryListResponseDto list = new CategoryListResponseDto();
        assertSame(list, list.fromJson("[{\"Id\":1,\"CategoryTypeId\":100001},{\"Id\":2,\"GlyphTypeId\":100000}]"));
        assertEquals(CategoryType.SubCategory, list.getCategories().get(0).getCategoryType());
        assertEquals(GlyphType.Restaurant, list.getCategories().get(0).getGlyphType());
        assertEquals(GlyphType.ApparelAccessories, list.getCategories().get(1).getGlyphType());

        BaseDto dto = new BaseDto();
        assertSame(dto, dto.fromJson("{\"Message\":"));
    }
}
