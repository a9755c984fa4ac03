package com.selbetia.pos.library.webservices.enums;

/**
 * Icon sets of categories, tags and modifier sets. The icon picker lists them in declaration
 * order under their display names.
 */
public enum GlyphType {
    ApparelAccessories(100000, "Apparel & Accessories", "glyphs_apparel_accessories.ttf"),
    ElectronicsAppliancesKitchen(100001, "Electronics, Appliances & Kitchen", "glyphs_electronics_appliances_kitchen.ttf"),
    FurnitureToolsAuto(100002, "Furniture, Tools & Auto", "glyphs_furniture_tools_auto.ttf"),
    HealthPetMisc(100003, "Health, Pet & Misc", "glyphs_health_pet_misc.ttf"),
    Restaurant(100004, "Restaurant", "glyphs_restaurant.ttf"),
    SportsToysBaby(100005, "Sports, Toys & Baby", "glyphs_sports_toys_baby.ttf"),
    SalesReports(100006, "Sales Reports", "glyphs_sales_reports.ttf");

    public final int key;
    public final String displayName;
    /**
     * Font file, under the assets' fonts folder, that draws this type's glyphs.
     */
    public final String fontAsset;

    GlyphType(int key, String displayName, String fontAsset) {
        this.key = key;
        this.displayName = displayName;
        this.fontAsset = fontAsset;
    }

    /**
     * Returns null when no constant has the key.
     */
    public static GlyphType fromKey(int key) {
        for (GlyphType type : GlyphType.values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }

    /**
     * Exact match on the display name; returns null for any other text, null included.
     */
    public static GlyphType fromDisplayName(String displayName) {
        for (GlyphType type : GlyphType.values()) {
            if (type.displayName.equals(displayName)) {
                return type;
            }
        }
        return null;
    }
}
