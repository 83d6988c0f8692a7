/*
 * Checks the localization lookup, which takes a language string or a Locale. It uses the exact
 * language when present, falls back to "en" otherwise, and returns an empty Optional when neither
 * exists. Also checks that the localization value types reject empty names, descriptions, vendors
 * and display names.
 */
package com._1c.installer.model.distro.l10n;

import com._1c.installer.model.distro.component.ComponentLocalization;
import com._1c.installer.model.distro.distro.DistroLocalization;
import com._1c.installer.model.distro.link.LinkLocalization;
import com._1c.installer.model.distro.product.ComponentGroupLocalization;
import com._1c.installer.model.distro.product.ProductLocalization;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import org.junit.jupiter.api.Test;

import java.util.Locale;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LocalizationLookupTest {
    /**
     * English and Russian entries, so every fallback case below can land on "en".
     */
    private static final ImmutableMap<String, String> L10N = ImmutableMap.of("en", "Platform", "ru", "Платформа");

    @Test
    void findsLocalizationByLanguageOrLocale() {
        assertEquals(Optional.of("Платформа"), LocalizationLookup.get(L10N, "ru"));
        // A country-specific Locale still finds the plain "ru" entry, so only its language part is
        // used.
        assertEquals(Optional.of("Платформа"), LocalizationLookup.get(L10N, new Locale("ru", "RU")));

        ProductLocalization product = ProductLocalization.builder().setName("Platform").setDescription("1C")
                .setVendor("1C").setLinks(ImmutableList.of(new LinkLocalization("site", "Web site"))).build();
        // Product localization keeps its link localizations in the given order.
        assertEquals("Web site", product.getLinks().get(0).getDisplayName());
    }

    @Test
    void fallsBackToEnglish() {
        // "de" has no entry, so "en" is returned.
        assertEquals(Optional.of("Platform"), LocalizationLookup.get(L10N, "de"));
        // A null Locale is treated like a missing language and also gets "en".
        assertEquals(Optional.of("Platform"), LocalizationLookup.get(L10N, (Locale) null));
        // With neither German nor English present the result is empty; no other entry such as "ru"
        // is used.
        assertEquals(Optional.empty(), LocalizationLookup.get(ImmutableMap.of("ru", "Платформа"), Locale.GERMAN));
    }

    @Test
    void rejectsEmptyNamesAndDescriptions() {
        // An empty name is refused by the setter itself, while a missing description only shows up
        // at build as IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> ComponentLocalization.builder().setName(""));
        assertEquals("description was not set", assertThrows(IllegalStateException.class,
                () -> ComponentLocalization.builder().setName("Server").build()).getMessage());
        // Product localization additionally needs a vendor.
        assertEquals("vendor was not set", assertThrows(IllegalStateException.class,
                () -> ProductLocalization.builder().setName("Platform").setDescription("1C").build()).getMessage());
        // These constructors reject an empty first or second argument at once with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ComponentGroupLocalization("Clients", ""));
        assertThrows(IllegalArgumentException.class, () -> new DistroLocalization("", "1C platform"));
        assertThrows(IllegalArgumentException.class, () -> new LinkLocalization("site", ""));
    }
}
