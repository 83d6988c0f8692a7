/*
 * Builds products from the fixtures and checks what build derives and validates. That covers the
 * installer version as the highest component requirement, own size as total minus component sizes,
 * and the ordering of ungrouped components. It also covers rejection of invalid dependency graphs,
 * with messages naming the product and its components. Further tests query the component graph
 * across groups, the mandatory additions to a selection, disk space, installability, localization,
 * the default user and signature warnings.
 */
package com._1c.installer.model.distro.product;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.distro.DistroModelException;
import com._1c.installer.model.distro.component.ComponentRequirements;
import com._1c.installer.model.distro.link.DistroApplicationLinkInfo;
import com._1c.installer.sign.FileSignatureStatus;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com._1c.installer.model.distro.Fixtures.PRODUCT;
import static com._1c.installer.model.distro.Fixtures.bytes;
import static com._1c.installer.model.distro.Fixtures.component;
import static com._1c.installer.model.distro.Fixtures.key;
import static com._1c.installer.model.distro.Fixtures.keys;
import static com._1c.installer.model.distro.Fixtures.product;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DistroProductInfoTest {

    @Test
    void buildsProductWithInstallerVersionOwnSizeAndOrderedComponents() {
        DistroComponentInfo grouped = component("c")
                .setRequirements(ComponentRequirements.installerRequired(SemanticVersion.parse("2.1.0"))).build();
        DistroComponentGroup group = DistroComponentGroup.builder().setId("g")
                .setComponents(ImmutableSet.of(grouped)).build();

        DistroProductInfo product = product(component("b"), component("a")
                .setRequirements(ComponentRequirements.installerRequired(SemanticVersion.parse("1.10.0"))))
                .setComponentGroups(ImmutableSet.of(group))
                .build();

        // The highest requirement over all components, grouped ones included: 2.1.0 from the
        // grouped c beats 1.10.0 and the default 1.0.0.
        assertEquals(SemanticVersion.parse("2.1.0"), product.getInstallerVersion());
        // Three 100-byte components, one of them grouped, leave 1000 - 300 = 700 bytes.
        assertEquals(bytes(700), product.getOwnSize());
        List<String> order = new ArrayList<>();
        product.getUngroupedComponents().forEach(c -> order.add(c.getComponentKey().getId()));
        // Ungrouped components iterate by id, a before b, even though b was passed first.
        assertEquals(ImmutableList.of("a", "b"), order);
    }

    @Test
    void rejectsInvalidComponentGraphsNamingProductAndComponents() {
        // Required, but the fixture leaves installed-by-default false.
        DistroModelException notByDefault = assertThrows(DistroModelException.class,
                () -> product(component("a").setRequired(true)).build());
        assertEquals("Product platform:8.3.25 has component a:8.3.25 which is required but is not installed by "
                + "default.", notByDefault.getMessage());

        // a is required and installed by default but depends on b, which is optional by fixture
        // default.
        DistroModelException dependsOnOptional = assertThrows(DistroModelException.class,
                () -> product(component("a", "b").setRequired(true).setInstalledByDefault(true), component("b"))
                        .build());
        assertEquals("Product platform:8.3.25 has component a:8.3.25 which is required but it depends on b:8.3.25 "
                + "which is optional.", dependsOnOptional.getMessage());

        // a required component gets the same message as an optional one, not a NullPointerException
        DistroModelException dangling = assertThrows(DistroModelException.class,
                () -> product(component("a", "zz").setRequired(true).setInstalledByDefault(true)).build());
        // The message names the owning component and the missing key, each with its version.
        assertEquals("Product platform:8.3.25 has component a:8.3.25 which depends on absent component zz:8.3.25.",
                dangling.getMessage());

        // a -> b -> c -> a forms a cycle, which gets its own exception type.
        CyclicComponentsDependencyException cycle = assertThrows(CyclicComponentsDependencyException.class,
                () -> product(component("a", "b"), component("b", "c"), component("c", "a")).build());
        // the path is printed in the order it was walked, whichever component the walk starts from
        String prefix = "Product platform:8.3.25 has component dependencies cycle: ";
        assertTrue(ImmutableSet.of(
                prefix + "a:8.3.25 -> b:8.3.25 -> c:8.3.25 -> a:8.3.25.",
                prefix + "b:8.3.25 -> c:8.3.25 -> a:8.3.25 -> b:8.3.25.",
                prefix + "c:8.3.25 -> a:8.3.25 -> b:8.3.25 -> c:8.3.25.").contains(cycle.getMessage()),
                cycle.getMessage());
    }

    @Test
    void rejectsNegativeOwnSizeAndApplicationLinks() {
        // A 1200-byte component against a total of 1000 leaves 1000 - 1200 = -200, which is
        // rejected at build.
        IllegalStateException negative = assertThrows(IllegalStateException.class,
                () -> product(component("a").setSize(bytes(1200))).build());
        assertEquals("ownSize for product platform:8.3.25 is negative: -200", negative.getMessage());

        DistroApplicationLinkInfo app = DistroApplicationLinkInfo.builder().setId("run").setDisplayName("Run")
                .setProductKey(PRODUCT).setPath("/bin/app").build();
        // Application links are refused by the product's link setter itself.
        assertThrows(IllegalArgumentException.class, () -> product().setLinks(ImmutableList.of(app)));
    }

    @Test
    void answersQueriesOnComponentGraph() {
        DistroComponentGroup group = DistroComponentGroup.builder().setId("tools")
                .setComponents(ImmutableSet.of(component("d", "c").build())).build();
        // Graph: a -> b -> c, e on its own, and d -> c inside the tools group; only a is installed
        // by default.
        DistroProductInfo product = product(component("a", "b").setInstalledByDefault(true), component("b", "c"),
                component("c"), component("e"))
                .setComponentGroups(ImmutableSet.of(group))
                .build();

        // a plus its transitive dependencies b and c.
        assertEquals(keys("a", "b", "c"), product.getInstalledByDefaultComponentKeys());
        // The transitive dependencies of a, excluding a itself.
        assertEquals(keys("b", "c"), product.findAllDependencies(key("a")));
        // Every component that reaches c, directly or through b, including d from a group.
        assertEquals(keys("a", "b", "d"), product.findAllParents(key("c")));
        assertEquals(keys(), product.findAllParents(key("a")));
        // For the selection b, the missing dependency c is added; nothing is required in this
        // product, so nothing else is.
        assertEquals(keys("c"), product.getMandatoryComponentsWithDependenciesIfAbsent(keys("b")));
        // Returns only the keys the product does not contain.
        assertEquals(keys("zz"), product.findAbsentComponents(keys("a", "zz")));
        // The lookup covers grouped components as well as ungrouped ones.
        assertEquals(key("d"), product.getComponent(key("d")).getComponentKey());
        assertEquals(group, product.getGroup(key("d")).get());
        assertFalse(product.getGroup(key("a")).isPresent());
        assertEquals(group, product.getComponentGroup("tools"));
        // The union of ungrouped and grouped keys.
        assertEquals(keys("a", "b", "c", "d", "e"), product.getAllComponentKeys());
        // True here because some components are optional; a product whose only component is
        // required gives false below.
        assertTrue(product.isSelectableComponents());
    }

    @Test
    void addsMissingMandatoryComponentsAndFailsOnUnknownOnes() {
        DistroProductInfo product = product(component("r", "s").setRequired(true).setInstalledByDefault(true),
                component("s").setRequired(true).setInstalledByDefault(true), component("a", "b"), component("b"))
                .build();

        // For the selection a, the required r and s are added along with b, the dependency of a
        // that is missing from the selection.
        assertEquals(keys("r", "s", "b"), product.getMandatoryComponentsWithDependenciesIfAbsent(keys("a")));
        // Selecting every required component together with its dependencies leaves nothing to add.
        assertEquals(keys(), product.getMandatoryComponentsWithDependenciesIfAbsent(keys("r", "s")));
        // An unknown key is a state error here, whereas an unknown group id is an argument error.
        assertThrows(IllegalStateException.class, () -> product.getComponent(key("zz")));
        assertThrows(IllegalArgumentException.class, () -> product.getComponentGroup("zz"));
        assertFalse(product(component("r").setRequired(true).setInstalledByDefault(true)).build()
                .isSelectableComponents());
    }

    @Test
    void checksInstallationOfProduct() {
        ProductLocalization en = ProductLocalization.builder().setName("Platform").setDescription("Platform")
                .setVendor("1C").build();
        ProductLocalization ru = ProductLocalization.builder().setName("Платформа").setDescription("Описание")
                .setVendor("1С").build();
        IDefaultProductUserInfo user = LinuxDefaultProductUserInfo.builder().setUsername("usr1cv8")
                .setUserPolicy(DefaultUserPolicy.CREATE_OR_UPDATE).build();
        // a is 300 and b 200 bytes against a total of 1000, so own size is 500; b raises the
        // installer version to 2.0.0.
        DistroProductInfo product = product(component("a").setSize(bytes(300)), component("b").setSize(bytes(200))
                .setRequirements(ComponentRequirements.installerRequired(SemanticVersion.parse("2.0.0"))))
                .setL10n(ImmutableMap.of("en", en, "ru", ru))
                .setLocale("ru")
                .setDefaultUser(user)
                .build();

        // Own size 500 plus a's 300 gives 800; the unknown zz adds nothing.
        assertEquals(bytes(800), product.getRequiredDiskSpace(keys("a", "zz")));
        // 2.0.1 is at least the required 2.0.0, while 1.9.0 is below it.
        assertTrue(product.canBeInstalled(SemanticVersion.parse("2.0.1")));
        assertFalse(product.canBeInstalled(SemanticVersion.parse("1.9.0")));
        assertFalse(product.hasSignatureWarning());
        // A default user is set, so the product reports that it can manage users.
        assertTrue(product.canManageUser());
        assertEquals(user, product.getDefaultUser());
        assertEquals("Платформа", product.getDisplayName());
        assertEquals("Описание", product.getDescription());
        assertEquals("1С", product.getVendor());
        assertEquals(en, product.findLocalization("en").get());

        // Without a default user, canManageUser is false and getDefaultUser throws; locale "de"
        // has no entry, so names fall back to "en".
        DistroProductInfo noUser = product(component("a")).setLocale("de").setL10n(ImmutableMap.of("en", en)).build();
        assertFalse(noUser.canManageUser());
        assertThrows(IllegalStateException.class, noUser::getDefaultUser);
        assertEquals("Platform", noUser.getDisplayName());
    }

    @Test
    void reportsSignatureWarningOfAnyPart() {
        // One status has a false flag and no warning text, the other a true flag with warning
        // text; either one on a single part is enough.
        FileSignatureStatus untrusted = new FileSignatureStatus("x", ImmutableList.of(), false, null);
        FileSignatureStatus warned = new FileSignatureStatus("x", ImmutableList.of(), true, "expired");

        // Each case changes only one status (par, dar, installer or a component's car), and each
        // one alone yields a warning.
        assertTrue(product(component("a")).setParSignatureStatus(warned).build().hasSignatureWarning());
        assertTrue(product(component("a")).setDarSignatureStatus(untrusted).build().hasSignatureWarning());
        assertTrue(product(component("a")).setInstallerSignatureStatus(untrusted).build().hasSignatureWarning());
        assertTrue(product(component("a").setCarSignatureStatus(untrusted)).build().hasSignatureWarning());
    }
}
