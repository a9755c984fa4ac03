/*
 * Builds a Tag entity from an order-entry tag response, copying most fields and converting the
 * color and the glyph along the way.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagResponseDto;
import com.selbetia.posmobile.data.entities.Tag;

import java.math.BigDecimal;
import java.util.Date;

import com.selbetia.pos.library.utils.BitmapUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public final class TagMapperKt {
    public static final Tag toTagEntity(OrderEntryTagResponseDto _this) {
        Intrinsics.checkNotNullParameter(_this, "$this$toTagEntity");
        int id = _this.getId();
        Date revisionDateTime = _this.getRevisionDateTime();
        String name = _this.getName();
        // name and glyph must be non-null; start time, end time, glyph type and price are passed
        // on without checks and may be null.
        Intrinsics.checkNotNullExpressionValue(name, "name");
        int ordinal = _this.getOrdinal();
        int opaqueColor = BitmapUtils.toOpaqueColor(_this.getColor());
        String startTime = _this.getStartTime();
        String endTime = _this.getEndTime();
        String glyph = _this.getGlyph();
        Intrinsics.checkNotNullExpressionValue(glyph, "glyph");
        // The glyph arrives as a hex code point and is stored as the character itself
        String glyphText = String.valueOf((char) Integer.parseInt(glyph, CharsKt.checkRadix(16)));
        GlyphType glyphType = _this.getGlyphType();
        BigDecimal price = _this.getPrice();
        // The last constructor argument is always false here, whatever the response holds.
        return new Tag(id, revisionDateTime, name, ordinal, opaqueColor, startTime, endTime, glyphText, glyphType, price, false);
    }
}
