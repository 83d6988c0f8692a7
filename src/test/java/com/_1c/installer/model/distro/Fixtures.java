/*
 * Supplies the shared defaults the tests build on: one version and product key, a fixed signature
 * status, byte sizes, and component keys that all share that version and Linux, so an id alone
 * tells keys apart. Component, installer and product come back as builders rather than built
 * objects, so a test overrides just the attribute it varies and then calls build. product() builds
 * the component builders it receives into the ungrouped set. keys() yields the same keys that
 * component() gives its dependencies, so tests can compare key sets directly.
 */
package com._1c.installer.model.distro;

import com._1c.chassis.gears.bytesize.ByteSize;
import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.distro.component.ComponentRequirements;
import com._1c.installer.model.distro.distro.InstallerComponent;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com._1c.installer.model.distro.product.DistroProductInfo;
import com._1c.installer.sign.CertificateDescr;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.CopyrightPeriod;
import com._1c.packaging.model.shared.OsType;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Shared builders for the tests: objects a caller would build, with defaults for what a test does not vary.
 */
public final class Fixtures {
    /**
     * Every key made here carries this version, which is why expected messages show components as
     * "a:8.3.25" and an unnamed component's display name as "server:8.3.25".
     */
    public static final SemanticVersion VERSION = SemanticVersion.parse("8.3.25");
    public static final ProductKey PRODUCT = new ProductKey("platform", VERSION, OsType.LINUX, Architecture.X86_64);

    private Fixtures() {
    }

    /**
     * Status with its flag set to true and no warning text; product tests expect
     * hasSignatureWarning to be false when every part uses this, while a false flag or any warning
     * text makes it true.
     */
    public static FileSignatureStatus trusted() {
        return new FileSignatureStatus("signed.car", ImmutableList.of(new CertificateDescr("CN=1C")), true, null);
    }

    /**
     * ByteSize.fromBytes takes a BigInteger, so the long is widened first.
     */
    public static ByteSize bytes(long size) {
        return ByteSize.fromBytes(BigInteger.valueOf(size));
    }

    /**
     * Tests look components up with key(id), which rebuilds exactly the key that component(id) was
     * given.
     */
    public static ComponentKey key(String id) {
        return new ComponentKey(id, VERSION, OsType.LINUX);
    }

    /** Optional, not installed by default, 100 bytes, installer 1.0.0. */
    public static DistroComponentInfo.Builder component(String id, String... dependencies) {
        // Required and installed-by-default are set explicitly because build fails with "required
        // is not set" otherwise. The file path "/" + id differs per component, and the installer
        // requirement of 1.0.0 stays below what tests set, so a product's installer version comes
        // from whichever component raises it.
        return DistroComponentInfo.builder()
                .setComponentKey(key(id))
                .setSize(bytes(100))
                .setCarSignatureStatus(trusted())
                .setFiles(ImmutableList.of(FileInfo.builder().setPath("/" + id).setSha1("da39a3ee").build()))
                .setDependencies(keys(dependencies))
                .setRequired(false)
                .setInstalledByDefault(false)
                .setRequirements(ComponentRequirements.installerRequired(SemanticVersion.parse("1.0.0")));
    }

    /**
     * Sets no inclusion type and no dependencies, since the installer builder rejects a GENERAL
     * inclusion type and any dependencies; the key must use the installer id or setComponentKey
     * throws.
     */
    public static InstallerComponent.Builder installer() {
        return InstallerComponent.builder()
                .setComponentKey(key(InstallerComponent.INSTALLER_ID))
                .setSize(bytes(10))
                .setCarSignatureStatus(trusted())
                .setFiles(ImmutableList.of(FileInfo.builder().setPath("/installer").setSha1("00").build()));
    }

    /** Product with all signatures trusted and a total size of 1000 bytes. */
    public static DistroProductInfo.Builder product(DistroComponentInfo.Builder... ungrouped) {
        // Each component builder is built here, so changes a test makes to those builders
        // afterwards do not reach the product.
        ImmutableSet.Builder<DistroComponentInfo> components = ImmutableSet.builder();
        for (DistroComponentInfo.Builder c : ungrouped) {
            components.add(c.build());
        }
        // Own size is taken from this total of 1000 bytes: with three default 100-byte components
        // the own size is 1000 - 300 = 700, and a 1200-byte component drives it to -200, which
        // build rejects.
        return DistroProductInfo.builder()
                .setProductKey(PRODUCT)
                .setCopyrightPeriod(new CopyrightPeriod(1996, 2026))
                .setParSignatureStatus(trusted())
                .setDarSignatureStatus(trusted())
                .setInstallerSignatureStatus(trusted())
                .setTotalSize(bytes(1000))
                .setUngroupedComponents(components.build());
    }

    /**
     * No ids give an empty set, which tests use as the expected empty result; repeated ids
     * collapse to one key.
     */
    public static Set<ComponentKey> keys(String... ids) {
        return Arrays.stream(ids).map(Fixtures::key).collect(Collectors.toSet());
    }
}
