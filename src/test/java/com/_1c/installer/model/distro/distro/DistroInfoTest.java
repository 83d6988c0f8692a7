/*
 * Builds a distro from a key, a dar signature status, the installer component and localizations.
 * It then checks that the key parts, the localized title and the derived signature status read
 * back as expected.
 */
package com._1c.installer.model.distro.distro;

import com._1c.installer.sign.CertificateDescr;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.DistroKey;
import com._1c.packaging.model.shared.OsType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import org.junit.jupiter.api.Test;

import static com._1c.installer.model.distro.Fixtures.VERSION;
import static com._1c.installer.model.distro.Fixtures.installer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DistroInfoTest {

    @Test
    void describesDistroWithTitleAndSignatureStatus() {
        InstallerComponent installer = installer().build();
        CertificateDescr cert = new CertificateDescr("CN=1C");
        // The false flag together with the warning text "untrusted root" drives every signature
        // assertion below.
        FileSignatureStatus dar = new FileSignatureStatus("setup.dar", ImmutableList.of(cert), false, "untrusted root");

        DistroInfo distro = DistroInfo.builder()
                .setDistroKey(new DistroKey("platform", VERSION, OsType.WINDOWS, Architecture.X86))
                .setDarSignatureStatus(dar)
                .setInstaller(installer)
                .setL10n(ImmutableMap.of("en", new DistroLocalization("Platform", "1C platform"),
                        "ru", new DistroLocalization("Платформа", "Платформа 1С")))
                .setLocale("ru")
                .build();

        // Id, version, OS type and architecture all come from the distro key, not from separate
        // setters.
        assertEquals("platform", distro.getId());
        assertEquals(VERSION, distro.getVersion());
        assertEquals(OsType.WINDOWS, distro.getOsType());
        assertEquals(Architecture.X86, distro.getArchitecture());
        // Locale "ru" picks the first argument of the "ru" localization as the title.
        assertEquals("Платформа", distro.getTitle());
        DistroSignatureStatus status = distro.getSignatureStatus();
        // The status counts as signed even though its flag is false, so being signed and carrying
        // a warning are reported separately.
        assertTrue(status.isSigned());
        assertEquals("setup.dar", status.getDistroFileName());
        assertEquals(ImmutableList.of(cert), status.getCerts());
        assertTrue(status.hasDarSignatureWarning());
        // The warning description is an Optional holding the text passed to the status.
        assertEquals("untrusted root", status.getSignatureWarningDescription().get());
        // False here, matching the false flag given to the status.
        assertFalse(status.isCertPathLeadsToTrustedAuthorityCert());
    }
}
