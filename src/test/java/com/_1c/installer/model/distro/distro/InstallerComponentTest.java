/*
 * Checks that the installer component is a singleton with no dependencies, and that its builder
 * refuses other ids, other inclusion types and any dependencies as soon as the setter is called.
 */
package com._1c.installer.model.distro.distro;

import com._1c.installer.model.distro.component.InclusionType;
import com.google.common.collect.ImmutableSet;
import org.junit.jupiter.api.Test;

import static com._1c.installer.model.distro.Fixtures.key;
import static com._1c.installer.model.distro.Fixtures.installer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InstallerComponentTest {

    @Test
    void buildsSingletonInstallerWithoutDependencies() {
        InstallerComponent installer = installer().build();

        // Singleton even though no inclusion type was set, since the fixture sets none.
        assertTrue(installer.isSingleton());
        assertTrue(installer.getDependencies().isEmpty());
    }

    @Test
    void rejectsOtherIdsInclusionTypesAndDependencies() {
        // The setter throws before build is reached, and the message names both the expected and
        // the given id.
        assertEquals("expected component ID: 1c-enterprise-installer, specified component ID server",
                assertThrows(IllegalArgumentException.class,
                        () -> InstallerComponent.builder().setComponentKey(key("server"))).getMessage());
        // A GENERAL inclusion type is an argument error, while setting dependencies at all, even
        // an empty set, is a state error.
        assertThrows(IllegalArgumentException.class,
                () -> InstallerComponent.builder().setInclusionType(InclusionType.GENERAL));
        assertThrows(IllegalStateException.class,
                () -> InstallerComponent.builder().setDependencies(ImmutableSet.of()));
    }
}
