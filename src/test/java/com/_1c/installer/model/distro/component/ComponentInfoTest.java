/*
 * Builds a fully populated component and checks that display name and description come from the
 * localization for its locale, falling back to English and then to the key, and that its other
 * attributes are kept. Also checks that build names the first missing mandatory attribute in its
 * exception message.
 */
package com._1c.installer.model.distro.component;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.distro.link.DistroLinkInfo;
import com._1c.installer.model.distro.link.DistroWebLinkInfo;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import org.junit.jupiter.api.Test;

import static com._1c.installer.model.distro.Fixtures.PRODUCT;
import static com._1c.installer.model.distro.Fixtures.bytes;
import static com._1c.installer.model.distro.Fixtures.component;
import static com._1c.installer.model.distro.Fixtures.key;
import static com._1c.installer.model.distro.Fixtures.keys;
import static com._1c.installer.model.distro.Fixtures.trusted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ComponentInfoTest {

    @Test
    void buildsComponentWithNamesResolvedForLocale() {
        ComponentLocalization en = ComponentLocalization.builder().setName("Server").setDescription("Server part")
                .build();
        ComponentLocalization ru = ComponentLocalization.builder().setName("Сервер").setDescription("Серверная часть")
                .build();
        DistroLinkInfo link = DistroWebLinkInfo.builder().setId("site").setDisplayName("Site").setProductKey(PRODUCT)
                .setUrl("https://1c.ru").build();

        // Locale "ru" selects the "ru" entry of the map; the fixture's second argument turns
        // "core" into the dependency key checked below.
        DistroComponentInfo component = component("server", "core")
                .setL10n(ImmutableMap.of("en", en, "ru", ru))
                .setLocale("ru")
                .setRequired(true)
                .setInstalledByDefault(true)
                .setInclusionType(InclusionType.MULTIVERSION)
                .setRingModules(ImmutableList.of(new ComponentRingModule("license", "ring/license.jar")))
                .setEnvPaths(ImmutableList.of("bin"))
                .setLinks(ImmutableList.of(link))
                .setRequirements(ComponentRequirements.installerRequired(SemanticVersion.parse("2.0.0")))
                .build();

        assertEquals("Сервер", component.getDisplayName());
        assertEquals("Серверная часть", component.getDescription());
        assertEquals(keys("core"), component.getDependencies());
        assertTrue(component.isRequired());
        // MULTIVERSION inclusion makes the component report itself as not singleton.
        assertFalse(component.isSingleton());
        assertTrue(component.hasRingModules());
        assertEquals(SemanticVersion.parse("2.0.0"), component.getRequirements().getInstallerVersion());

        // No "de" entry exists, so the lookup falls back to "en" and yields "Server".
        assertEquals("Server", component("server").setL10n(ImmutableMap.of("en", en, "ru", ru)).setLocale("de")
                .build().getDisplayName());
        // With no localization at all, the display name becomes id and version joined by a colon,
        // and the description is the empty string rather than null.
        DistroComponentInfo unnamed = component("server").build();
        assertEquals("server:8.3.25", unnamed.getDisplayName());
        assertEquals("", unnamed.getDescription());
    }

    @Test
    void rejectsMissingAttributes() {
        // Each case sets every attribute before the one expected to fail, so the messages show the
        // order in which build checks: key, then size, and, after signature status and files, the
        // required flag.
        assertEquals("key is not set", assertThrows(IllegalStateException.class,
                () -> DistroComponentInfo.builder().build()).getMessage());
        assertEquals("size is not set", assertThrows(IllegalStateException.class,
                () -> DistroComponentInfo.builder().setComponentKey(key("a")).build()).getMessage());
        assertEquals("required is not set", assertThrows(IllegalStateException.class,
                () -> DistroComponentInfo.builder().setComponentKey(key("a")).setSize(bytes(1))
                        .setCarSignatureStatus(trusted()).setFiles(component("a").build().getFiles()).build())
                .getMessage());
    }
}
