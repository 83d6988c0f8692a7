/*
 * Builds a component group and checks that its components come back ordered by display name. Its
 * own display name comes from the localization for its locale, or otherwise from its id, and a
 * direct localization query does no fallback.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.component.ComponentLocalization;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com._1c.installer.model.distro.Fixtures.component;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class DistroComponentGroupTest {

    @Test
    void ordersComponentsByDisplayNameAndLocalizesName() {
        ComponentGroupLocalization ru = new ComponentGroupLocalization("Клиенты", "Клиентские приложения");
        DistroComponentGroup group = DistroComponentGroup.builder()
                .setId("clients")
                .setComponents(ImmutableSet.of(named("a", "Web client"), named("b", "Thin client")))
                .setL10n(ImmutableMap.of("ru", ru))
                .setLocale("ru")
                .build();

        List<String> order = new ArrayList<>();
        group.getComponents().forEach(c -> order.add(c.getDisplayName()));
        // Ids a and b would give the opposite order, so this shows that sorting uses display
        // names: "Thin client" comes before "Web client".
        assertEquals(ImmutableList.of("Thin client", "Web client"), order);
        assertEquals("Клиенты", group.getDisplayName());
        assertEquals(ru, group.getLocalization("ru").get());
        // Asking for "en" directly gives empty, since only "ru" was set and this query does not
        // fall back.
        assertFalse(group.getLocalization("en").isPresent());

        DistroComponentGroup unnamed = DistroComponentGroup.builder().setId("clients")
                .setComponents(ImmutableSet.of(named("a", "Web client"))).build();
        // Without any localization the group's display name is its id.
        assertEquals("clients", unnamed.getDisplayName());
    }

    /**
     * Each component has only an "en" localization, which its display name resolves to because the
     * lookup falls back to "en".
     */
    private static DistroComponentInfo named(String id, String name) {
        return component(id).setL10n(ImmutableMap.of("en",
                ComponentLocalization.builder().setName(name).setDescription(name).build())).build();
    }
}
