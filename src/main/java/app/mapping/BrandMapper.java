/*
 * Converts a brand response DTO into a Brand entity by copying nine values across in constructor
 * order, from id and name through the support, legal and help URLs to the organization id.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.transferobjects.BrandResponseDto;
import com.selbetia.posmobile.data.entities.Brand;

public final class BrandMapper {
    public static final Brand toBrandEntity(BrandResponseDto $this$toBrandEntity) {
        return new Brand($this$toBrandEntity.getId(), $this$toBrandEntity.getName(), $this$toBrandEntity.getHostName(), $this$toBrandEntity.getPortalUrl(), $this$toBrandEntity.getBrandSupportType(), $this$toBrandEntity.getSupportUrl(), $this$toBrandEntity.getLegalUrl(), $this$toBrandEntity.getHelpUrl(), $this$toBrandEntity.getOrganizationId());
    }
}
