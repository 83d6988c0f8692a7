/*
 * Assembles a small Linux product from four components, one group and two ungrouped entries, then
 * prints values the model classes compute from it, such as display names, default-install keys,
 * installer version and sizes. Helper methods build keys, localizations and components with shared
 * fixed values, and main wires them together. A last product whose component depends on a key no
 * component has is built, and any DistroModelException is caught and printed.
 */
import com._1c.chassis.gears.bytesize.ByteSize;
import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.distro.DistroModelException;
import com._1c.installer.model.distro.component.ComponentLocalization;
import com._1c.installer.model.distro.component.ComponentRequirements;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.product.ComponentGroupLocalization;
import com._1c.installer.model.distro.product.DistroComponentGroup;
import com._1c.installer.model.distro.product.DistroComponentInfo;
import com._1c.installer.model.distro.product.DistroProductInfo;
import com._1c.installer.model.distro.product.ProductLocalization;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.*;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

/** Builds a small product through the builders and prints what the library computes. */
public class DistroExample {
    /**
     * One status instance is shared by every component and product signature field, so all of them
     * report the same status.
     */
    static final FileSignatureStatus SIGNED = new FileSignatureStatus("file", Collections.emptyList(), true, null);

    /**
     * Every key uses version 8.3.25 and LINUX, so ids are the only thing that tells components
     * apart.
     */
    static ComponentKey key(String id) {
        return new ComponentKey(id, SemanticVersion.parse("8.3.25"), OsType.LINUX);
    }

    /**
     * The size is taken in bytes, and the installer string is parsed as the minimum installer
     * version. The dependencies go into an ImmutableSet, so passing none gives an empty set and
     * repeated keys collapse to one. Each component gets a single file, "/" plus its id, and both
     * "en" and "ru" localizations.
     */
    static DistroComponentInfo component(String id, String en, String ru, String installer, long size,
                                         boolean byDefault, ComponentKey... deps) {
        return DistroComponentInfo.builder().setComponentKey(key(id)).setSize(ByteSize.fromBytes(BigInteger.valueOf(size)))
            .setCarSignatureStatus(SIGNED).setDependencies(ImmutableSet.copyOf(deps)).setLocale("ru")
            .setFiles(Collections.singletonList(FileInfo.builder().setPath("/" + id).setSha1("00").build()))
            .setL10n(ImmutableMap.of("en", l10n(en), "ru", l10n(ru)))
            .setRequired(false).setInstalledByDefault(byDefault)
            .setRequirements(ComponentRequirements.installerRequired(SemanticVersion.parse(installer))).build();
    }

    static ComponentLocalization l10n(String name) {
        return ComponentLocalization.builder().setName(name).setDescription(name).build();
    }

    /**
     * Returns the builder instead of a product so the caller decides when build runs and can catch
     * its failure; a null group becomes an empty group set.
     */
    static DistroProductInfo.Builder product(Set<DistroComponentInfo> ungrouped, DistroComponentGroup group) {
        return DistroProductInfo.builder()
            .setProductKey(new ProductKey("platform", SemanticVersion.parse("8.3.25"), OsType.LINUX, Architecture.X86_64))
            .setCopyrightPeriod(new CopyrightPeriod(1996, 2026)).setParSignatureStatus(SIGNED)
            .setDarSignatureStatus(SIGNED).setInstallerSignatureStatus(SIGNED).setLocale("ru")
            .setL10n(ImmutableMap.of("en", ProductLocalization.builder().setName("Platform").setDescription("Platform")
                .setVendor("1C").build()))
            .setTotalSize(ByteSize.fromBytes(BigInteger.valueOf(1000)))
            .setUngroupedComponents(ungrouped).setComponentGroups(group == null ? ImmutableSet.of() : ImmutableSet.of(group));
    }

    public static void main(String[] args) {
        // Server and client both depend on core, and only server is marked to install by default;
        // the component sizes add up to 300+200+150+50 = 700 bytes, against the fixed total of
        // 1000 set by the product helper.
        DistroComponentInfo core = component("core", "Core", "Ядро", "1.2.0", 300, false);
        DistroComponentInfo server = component("server", "Server", "Сервер", "1.4.0", 200, true, key("core"));
        DistroComponentInfo client = component("client", "Client", "Клиент", "1.3.0", 150, false, key("core"));
        DistroComponentInfo docs = component("docs", "Docs", "Документация", "1.0.0", 50, false);
        // The group holds server and client, while docs and core are passed to the product as
        // ungrouped components.
        DistroComponentGroup apps = DistroComponentGroup.builder().setId("apps").setLocale("ru")
            .setL10n(ImmutableMap.of("ru", new ComponentGroupLocalization("Приложения", "Приложения")))
            .setComponents(ImmutableSet.of(server, client)).build();
        DistroProductInfo product = product(ImmutableSet.of(docs, core), apps).build();

        System.out.println("product:            " + product.getDisplayName() + " (" + product.getVendor() + ")");
        System.out.println("group:              " + apps.getDisplayName());
        product.getUngroupedComponents().forEach(c -> System.out.println("ungrouped:          " + c.getDisplayName()));
        System.out.println("install by default: " + product.getInstalledByDefaultComponentKeys());
        System.out.println("installer version:  " + product.getInstallerVersion());
        System.out.println("own size:           " + product.getOwnSize());
        // Core is listed along with client, so the request covers 150 + 300 = 450 bytes of
        // component size.
        System.out.println("disk for client:    " + product.getRequiredDiskSpace(ImmutableSet.of(key("client"), key("core"))));

        try {
            // "fonts" matches no component in this product, and it is the only dependency here.
            product(ImmutableSet.of(component("viewer", "Viewer", "Просмотр", "1.0.0", 10, false, key("fonts"))), null).build();
        } catch (DistroModelException e) {
            System.out.println("rejected:           " + e.getMessage());
        }
    }
}
