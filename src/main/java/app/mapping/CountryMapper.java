/*
 * Turns a country DTO into a Country entity, keeping the id and replacing a null abbreviation or
 * name with an empty string, so neither reaches the entity as null.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.invoice.CountryDto;
import com.selbetia.posmobile.data.entities.Country;

public final class CountryMapper {
    public static final Country toCountry(CountryDto $this$toCountry) {
        String abbreviation = $this$toCountry.getAbbreviation();
        String name = $this$toCountry.getName();
        return new Country(
                $this$toCountry.getCountryId(),
                abbreviation == null ? "" : abbreviation,
                name != null ? name : ""
        );
    }
}
