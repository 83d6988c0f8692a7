/*
 * Checks that the distro model's builders reject shortcuts when the key names macOS, for both
 * components and products, with one fixed message. It also checks that the same shortcuts are kept
 * when the OS is not macOS. Components and products come from the shared Fixtures helpers.
 */
package com._1c.installer.model.distro.shortcut;

import com._1c.installer.model.distro.DistroModelException;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.OsType;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.collect.ImmutableList;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com._1c.installer.model.distro.Fixtures.VERSION;
import static com._1c.installer.model.distro.Fixtures.component;
import static com._1c.installer.model.distro.Fixtures.product;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ShortcutsSupportRuleTest {
    /**
     * Every build reuses this one-shortcut list, so the last assertion can compare the returned
     * shortcuts with it by equality.
     */
    private static final List<ShortcutInfo> SHORTCUTS = ImmutableList.of(ShortcutInfo.builder().setId("run")
            .setKnownFolder(KnownFolder.USER_DESKTOP).setPath("1C").setTarget("/bin/1cv8").build());

    @Test
    void rejectsShortcutsOnMacOsOnly() {
        // The lambda wraps the whole builder chain, from setting the macOS key through build(), so
        // a DistroModelException from any step in it satisfies assertThrows.
        DistroModelException onComponent = assertThrows(DistroModelException.class,
                () -> component("a").setComponentKey(new ComponentKey("a", VERSION, OsType.MAC_OS))
                        .setShortcuts(SHORTCUTS).build());
        assertEquals("Shortcuts are not supported on macOS.", onComponent.getMessage());

        // A product key carries an architecture as well as the OS. The product's component "a"
        // keeps the fixture's key, so only the product's macOS key triggers the rejection here.
        DistroModelException onProduct = assertThrows(DistroModelException.class,
                () -> product(component("a")).setProductKey(new ProductKey("p", VERSION, OsType.MAC_OS,
                        Architecture.X86_64)).setShortcuts(SHORTCUTS).build());
        assertEquals("Shortcuts are not supported on macOS.", onProduct.getMessage());

        // Without an explicit key, the fixture component builds successfully, so its OS is not
        // macOS, and the shortcuts must come back unchanged.
        assertEquals(SHORTCUTS, component("a").setShortcuts(SHORTCUTS).build().getShortcuts());
    }
}
