/*
 * Checks small value types: the string mapping of inclusion types, how file, ring-module and
 * shortcut construction reject missing or empty fields, and value equality of minimal hardware
 * requirements.
 */
package com._1c.installer.model.distro.component;

import com._1c.chassis.gears.bytesize.ByteSize;
import com._1c.chassis.gears.frequency.Frequency;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.product.MinimalHardwareRequirements;
import com._1c.installer.model.distro.shortcut.KnownFolder;
import com._1c.installer.model.distro.shortcut.ShortcutInfo;
import org.junit.jupiter.api.Test;

import java.math.BigInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ValuesTest {

    @Test
    void mapsInclusionTypesAndRejectsMissingFieldsOfValues() {
        assertEquals(InclusionType.SINGLETON, InclusionType.fromValue("singleton"));
        assertEquals("multiversion", InclusionType.MULTIVERSION.value());
        // The lookup is case-sensitive: "singleton" maps, but the upper-case form throws.
        assertThrows(IllegalArgumentException.class, () -> InclusionType.fromValue("SINGLETON"));

        // A missing sha1 is caught at build time as IllegalStateException, whereas the ring module
        // constructor and the shortcut build reject an empty or missing value with
        // IllegalArgumentException.
        assertEquals("sha1 must be set", assertThrows(IllegalStateException.class,
                () -> FileInfo.builder().setPath("/bin/1cv8").build()).getMessage());
        assertThrows(IllegalArgumentException.class, () -> new ComponentRingModule("license", ""));
        assertEquals("target must not be null or empty", assertThrows(IllegalArgumentException.class,
                () -> new ShortcutInfo.Builder().setId("run").setKnownFolder(KnownFolder.USER_DESKTOP)
                        .setPath("1C.lnk").build()).getMessage());

        ByteSize memory = ByteSize.fromBytes(BigInteger.valueOf(4096));
        // Two separately constructed instances with the same memory, frequency and count compare
        // equal.
        assertEquals(new MinimalHardwareRequirements(memory, Frequency.fromHertz(2_000_000_000L), 2),
                new MinimalHardwareRequirements(memory, Frequency.fromHertz(2_000_000_000L), 2));
        // none() is not equal to an instance that sets only memory, so null frequency and count
        // alone do not make it equal to none().
        assertNotEquals(MinimalHardwareRequirements.none(), new MinimalHardwareRequirements(memory, null, null));
    }
}
