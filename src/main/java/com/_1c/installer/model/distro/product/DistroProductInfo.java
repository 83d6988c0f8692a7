package com._1c.installer.model.distro.product;

import com._1c.chassis.gears.bytesize.ByteSize;
import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.distro.DistroModelException;
import com._1c.installer.model.distro.component.ComponentInfo;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.l10n.LocalizationLookup;
import com._1c.installer.model.distro.link.DistroApplicationLinkInfo;
import com._1c.installer.model.distro.link.DistroLinkInfo;
import com._1c.installer.model.distro.shortcut.ShortcutInfo;
import com._1c.installer.model.distro.shortcut.ShortcutsSupportRule;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.CopyrightPeriod;
import com._1c.packaging.model.shared.OsType;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Описание продукта.
 */
@Immutable
public final class DistroProductInfo {

    private final ProductKey productKey;
    private final CopyrightPeriod copyrightPeriod;
    @Nullable
    private final String logoImagePath;
    /**
     * Полный размер установки. Складывается из собственного размера продукта и размеров всех его компонентов.
     */
    private final ByteSize totalSize;
    /**
     * Размер самого продукта, исключая размеры компонентов.
     */
    private final ByteSize ownSize;
    /**
     * Список файлов без размеров компонентов.
     */
    private final List<FileInfo> files;
    private final MinimalHardwareRequirements hardwareRequirements;
    @Nullable
    private final IDefaultProductUserInfo defaultUser;
    private final List<DistroLinkInfo> links;
    private final List<ShortcutInfo> shortcuts;

    private final String displayName;
    private final String description;
    private final String vendor;
    private final ImmutableMap<String, ProductLocalization> l10n;
    private final FileSignatureStatus parSignatureStatus;
    private final FileSignatureStatus darSignatureStatus;
    private final FileSignatureStatus installerSignatureStatus;
    private final boolean installByDefault;
    private final Set<DistroComponentInfo> ungroupedComponents;
    private final Set<DistroComponentGroup> componentGroups;
    private final ComponentDependenciesCalculator dependenciesCalculator;
    private final SemanticVersion installerVersion;

    /**
     * Конструктор строителя.
     *
     * @return строитель.
     */
    @Nonnull
    public static Builder builder() {
        return new Builder();
    }

    private DistroProductInfo(Builder b) {
        this.productKey = b.key;
        this.logoImagePath = b.logoImagePath;
        this.copyrightPeriod = b.copyrightPeriod;
        this.parSignatureStatus = b.parSignatureStatus;
        this.installByDefault = b.installByDefault;
        this.totalSize = b.totalSize;
        this.files = b.files;
        this.hardwareRequirements = b.hardwareRequirements;
        this.links = b.links;
        this.shortcuts = b.shortcuts;
        this.defaultUser = b.defaultUser;
        this.installerSignatureStatus = b.installerSignatureStatus;
        this.darSignatureStatus = b.darSignatureStatus;
        // Ungrouped components are sorted by display name. LinkedHashSet keeps that order and
        // ImmutableSet.copyOf preserves it, so getUngroupedComponents iterates alphabetically.
        // Equal names keep the builder's insertion order, because the sort is stable.
        LinkedHashSet<DistroComponentInfo> ungroupedSorted = b.ungroupedComponents.stream()
                .sorted(Comparator.comparing(ComponentInfo::getDisplayName))
                .collect(Collectors.toCollection(LinkedHashSet::new));
        this.ungroupedComponents = ImmutableSet.copyOf(ungroupedSorted);
        this.componentGroups = ImmutableSet.copyOf(b.componentGroups);
        this.dependenciesCalculator = new ComponentDependenciesCalculator(ungroupedComponents, componentGroups);
        // Builder.build has already thrown DistroModelException from calcInstallerVersion for a
        // product with no components. This is a second guard on the calculator's own view.
        Preconditions.checkState(!dependenciesCalculator.getAllComponents().isEmpty(),
                "Product must contain at least one component");
        // Must stay after productKey, totalSize and dependenciesCalculator are assigned, because
        // calculateOwnSize reads all three.
        this.ownSize = calculateOwnSize();
        this.l10n = ImmutableMap.copyOf(b.l10n);

        // When no localization matches the locale, the name falls back to the product key's text
        // form, and description and vendor fall back to an empty string. A localization whose
        // getter returns null also gives the fallback, since Optional.map turns null into empty.
        this.displayName = LocalizationLookup.get(this.l10n, b.locale)
                .map(ProductLocalization::getName)
                .orElse(productKey.toString());

        this.description = LocalizationLookup.get(this.l10n, b.locale)
                .map(ProductLocalization::getDescription)
                .orElse("");
        this.vendor = LocalizationLookup.get(this.l10n, b.locale)
                .map(ProductLocalization::getVendor)
                .orElse("");

        this.installerVersion = b.installerVersion;
    }

    /**
     * Идентификатор продукта.
     *
     * @return идентификатор продукта.
     */
    @Nonnull
    public String getId() {
        return productKey.getId();
    }

    /**
     * Отображаемое имя продукта, определяется в зависимости от текущей локали.
     * Если невозможно определить название с учетом локали, будет возвращено название продукта в формате KEY.
     *
     * @return название продукта для текущей локали.
     */
    @Nonnull
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Путь к логотипу продукта.
     *
     * @return путь к логотипу продукта.
     */
    @Nullable
    public String getLogoImagePath() {
        return logoImagePath;
    }

    /**
     * Получить информацию о периоде авторских прав продукта.
     *
     * @return период авторских прав.
     */
    @Nonnull
    public CopyrightPeriod getCopyrightPeriod() {
        return copyrightPeriod;
    }

    /**
     * Получить название вендора.
     *
     * @return название вендора.
     */
    @Nullable
    public String getVendor() {
        return vendor;
    }

    /**
     * Получить версию продукта.
     *
     * @return версия продукта.
     */
    @Nonnull
    public SemanticVersion getVersion() {
        return productKey.getVersion();
    }

    /**
     * Получить тип ОС.
     *
     * @return тип ОС.
     */
    @Nonnull
    public OsType getOsType() {
        return productKey.getOsType();
    }

    /**
     * Получить архитектуру.
     *
     * @return архитектура.
     */
    @Nonnull
    public Architecture getArchitecture() {
        return productKey.getArchitecture();
    }

    /**
     * Ключ продукта.
     *
     * @return ключ продукта.
     */
    @Nonnull
    public ProductKey getProductKey() {
        return productKey;
    }

    /**
     * Получение статуса подписи файла дистрибутива.
     *
     * @return статус подписи файла дистрибутива
     */
    @Nonnull
    public FileSignatureStatus getParSignatureStatus() {
        return parSignatureStatus;
    }

    /**
     * Получение статуса наличия предупреждения, связанного с цифровой подписью.
     *
     * @return true если есть предупреждение, связанное с цифровой подписью.
     */
    public boolean hasSignatureWarning() {
        // Only the par status is asked through hasSignatureWarning. Components, dar and installer
        // count as warnings whenever their certificate path does not lead to a trusted authority
        // certificate.
        return parSignatureStatus.hasSignatureWarning()
                || hasComponentsSignatureWarning()
                || hasDarSignatureWarning()
                || hasInstallerSignatureWarning();
    }

    /**
     * True when the running installer is at least the highest installer version required by any
     * component. For example, components needing 2.0.1 and 2.1.0 require 2.1.0, so 2.0.5 gives
     * false and 2.1.0 gives true.
     */
    public boolean canBeInstalled(final SemanticVersion currentInstallerVersion) {
        return currentInstallerVersion.compareTo(installerVersion) >= 0;
    }

    /**
     * Вернуть полный размер установки.
     *
     * @return размер установки.
     */
    @Nonnull
    public ByteSize getTotalSize() {
        return totalSize;
    }

    /**
     * Вернуть собственной размер продукта, исключая размеры компонентов.
     *
     * @return собственной размер продукта.
     */
    @Nonnull
    public ByteSize getOwnSize() {
        return ownSize;
    }

    /**
     * Получить требуемое для установки свободное место на диске.
     *
     * @param selectedComponents выбранные для установки компоненты.
     * @return требуемое для установки свободное место на диске.
     */
    @Nonnull
    public ByteSize getRequiredDiskSpace(Set<ComponentKey> selectedComponents) {
        // Required space is the own size plus the sizes of the selected components only. Keys not
        // in this product are ignored, and dependencies of selected components are not added here.
        // For example, own size 20 MiB with selected components of 30 and 50 MiB gives 100 MiB; an
        // empty set gives just the own size.
        Preconditions.checkArgument(selectedComponents != null, "selectedComponents must not be null");
        BigInteger totalSelectedComponentsBytes = dependenciesCalculator
                .getAllComponents().stream()
                .filter(c -> selectedComponents.contains(c.getComponentKey()))
                .map(c -> c.getSize().toBytes())
                .reduce(BigInteger::add)
                .orElse(BigInteger.ZERO);
        return ByteSize.fromBytes(ownSize.toBytes().add(totalSelectedComponentsBytes));
    }

    /**
     * Получить файлы необходимые для установки продукта.
     *
     * @return список файлов.
     */
    @Nonnull
    public List<FileInfo> getFiles() {
        return files;
    }

    /**
     * Имеются ли какие-либо файлы, помимо компонент продукта.
     *
     * @return есть файлы - true, нет файлов - false.
     */
    public boolean hasFiles() {
        return !files.isEmpty();
    }

    /**
     * Получить минимальную версию инсталлера, требуемую для установки данного продукта.
     *
     * @return версия инсталлера.
     */
    @Nonnull
    public SemanticVersion getInstallerVersion() {
        return installerVersion;
    }

    /**
     * Требования к оборудованию для продукта.
     *
     * @return требования к оборудованию для продукта.
     */
    @Nonnull
    public MinimalHardwareRequirements getHardwareRequirements() {
        return hardwareRequirements;
    }

    /**
     * Связи продукта.
     *
     * @return связи продукта.
     */
    @Nonnull
    public List<DistroLinkInfo> getLinks() {
        return links;
    }

    /**
     * Ярлыки для запуска продукта.
     *
     * @return ярлыки для запуска продукта.
     */
    @Nonnull
    public List<ShortcutInfo> getShortcuts() {
        return shortcuts;
    }

    /**
     * Можно ли вообще выбирать какие-то компоненты в этом продукте.
     *
     * @return {@code true} - если продукт имеет хотя бы один необязательный компонент.
     */
    public boolean isSelectableComponents() {
        // Selectable means the required count differs from the total, so at least one component is
        // optional. For example, 3 required of 4 gives true and 4 of 4 gives false.
        long mandatoryComponentsCount = dependenciesCalculator.getAllComponents().stream()
                .filter(DistroComponentInfo::isRequired).count();
        return mandatoryComponentsCount != dependenciesCalculator.getAllComponents().size();
    }

    /**
     * Получить описание продукта.
     *
     * @return описание продукта.
     */
    @Nonnull
    public String getDescription() {
        return description;
    }

    /**
     * Нужно ли управлять пользователем продукта.
     *
     * @return {@code true} - если пользователь задан и его политика отлична от {@code SKIP}.
     */
    public boolean canManageUser() {
        // A user with policy SKIP still exists and getDefaultUser returns it; only a missing user
        // makes getDefaultUser throw.
        return defaultUser != null && defaultUser.getPolicy() != DefaultUserPolicy.SKIP;
    }

    /**
     * Получить пользователя по умолчанию продукта.
     *
     * @return пользователь по умолчанию.
     */
    @Nonnull
    public IDefaultProductUserInfo getDefaultUser() {
        // Throws IllegalStateException when the builder was given no default user.
        Preconditions.checkState(defaultUser != null, "Product does not require user.");
        return defaultUser;
    }

    /**
     * Признак загрузки и установки данного продукта по умолчанию.
     *
     * @return {@code true} - если продукт можно устанавливать и загружать без подтверждения пользователя.
     */
    public boolean isInstallByDefault() {
        return installByDefault;
    }

    /**
     * Получить список компонентов продукта, не имеющих группы.
     *
     * @return список компонентов.
     */
    @Nonnull
    public Set<DistroComponentInfo> getUngroupedComponents() {
        return ungroupedComponents;
    }

    /**
     * Получить список групп компонентов продукта.
     *
     * @return список групп компонентов.
     */
    @Nonnull
    public Set<DistroComponentGroup> getComponentGroups() {
        return componentGroups;
    }

    @Nonnull
    public DistroComponentGroup getComponentGroup(final String id) {
        // Throws IllegalArgumentException when no group has this id; getGroup offers an Optional
        // lookup by component key instead.
        return componentGroups.stream()
                .filter(cg -> cg.getId().equals(id))
                .findAny()
                .orElseThrow(() ->
                        new IllegalArgumentException("Cannot find group id=" + id + " in " + "DistroProductInfo "
                                + productKey));
    }

    /**
     * Получить ключи компонентов, выбранных для загрузки и установки по умолчанию.
     *
     * @return ключи выбранных компонентов.
     */
    @Nonnull
    public Set<ComponentKey> getInstalledByDefaultComponentKeys() {
        return dependenciesCalculator.getInstallByDefaultComponents();
    }

    /**
     * Получить ключи всех компонентов.
     *
     * @return ключи компонентов.
     */
    @Nonnull
    public Set<ComponentKey> getAllComponentKeys() {
        // A new set is collected on every call.
        return dependenciesCalculator.getAllComponents().stream()
                .map(ComponentInfo::getComponentKey)
                .collect(Collectors.toSet());
    }

    /**
     * Получить все компоненты.
     *
     * @return все компоненты.
     */
    @Nonnull
    public Set<DistroComponentInfo> getAllComponents() {
        return dependenciesCalculator.getAllComponents();
    }

    /**
     * Найти все родительские зависимости компонента.
     *
     * @param key ключ компонента.
     * @return ключи родительских компонентов, пустой список если ничего не найдено.
     */
    @Nonnull
    public Set<ComponentKey> findAllParents(ComponentKey key) {
        Preconditions.checkArgument(key != null, "key must not be null");
        // A key unknown to the calculator gives an empty set rather than null, and the returned
        // view is read-only.
        Set<ComponentKey> found = dependenciesCalculator.getFullParentDependencies().get(key);
        return found == null ? Collections.emptySet() : Collections.unmodifiableSet(found);
    }

    /**
     * Найти все зависимости компонента.
     *
     * @param key ключ компонента.
     * @return ключи всех зависимостей, пустой список если ничего не найдено.
     */
    @Nonnull
    public Set<ComponentKey> findAllDependencies(ComponentKey key) {
        Preconditions.checkArgument(key != null, "key must not be null");
        // Same contract as findAllParents: an unknown key gives an empty set, and the result is
        // read-only.
        Set<ComponentKey> found = dependenciesCalculator.getFullDependencies().get(key);
        return found == null ? Collections.emptySet() : Collections.unmodifiableSet(found);
    }

    /**
     * Переданный список компонентов дополняется всеми зависимостями всех обязательных компонентов.
     *
     * @param keys начальный список компонентов.
     * @return расширенный список компонентов.
     */
    @Nonnull
    public Set<ComponentKey> getMandatoryComponentsWithDependenciesIfAbsent(Set<ComponentKey> keys) {
        return dependenciesCalculator.getMandatoryComponentsWithDependenciesIfAbsent(keys);
    }

    /**
     * Получить компонент по ключу.
     *
     * @param componentKey ключ компонента.
     * @return информация о компоненте.
     */
    @Nonnull
    public DistroComponentInfo getComponent(ComponentKey componentKey) {
        Preconditions.checkArgument(componentKey != null, "componentKey must not be null");
        // Exactly one component must match; no match throws IllegalStateException rather than
        // returning null.
        List<DistroComponentInfo> cInfos = this.dependenciesCalculator.getAllComponents().stream()
                .filter(info -> info.getComponentKey().equals(componentKey))
                .collect(Collectors.toList());
        Preconditions.checkState(cInfos.size() == 1, "Not found component with key %s", componentKey);
        return cInfos.get(0);
    }

    /**
     * Найти среди переданных компонентов такие, которые отсутствуют в продукте.
     *
     * @param toFind компоненты для поиска.
     * @return отсутствующие компоненты.
     */
    @Nonnull
    public Set<ComponentKey> findAbsentComponents(Set<ComponentKey> toFind) {
        // Returns an immutable snapshot of the keys in toFind that no component of this product
        // has. An empty input gives an empty result.
        Set<ComponentKey> keys = dependenciesCalculator.getAllComponents().stream()
                .map(ComponentInfo::getComponentKey)
                .collect(Collectors.toSet());
        return Sets.difference(toFind, keys).immutableCopy();
    }

    /**
     * Найти локализованную информацию об продукте по идентификатору языка или локали.
     *
     * @param lang язык или локаль.
     * @return локализованная информация об продукте.
     */
    @Nonnull
    public Optional<ProductLocalization> findLocalization(String lang) {
        // Exact key lookup in the localization map; a language without an entry gives an empty
        // Optional.
        return Optional.ofNullable(this.l10n.get(lang));
    }

    /**
     * Найти группу компонентов по ключу компонента.
     *
     * @param componentKey ключ компонента.
     * @return информация о группе.
     */
    @Nonnull
    public Optional<DistroComponentGroup> getGroup(ComponentKey componentKey) {
        // Returns the first group containing the component, in the order the builder received the
        // groups. Ungrouped or unknown keys give an empty Optional.
        for (DistroComponentGroup group : componentGroups) {
            Set<DistroComponentInfo> components = group.getComponents();
            for (DistroComponentInfo componentInfo : components) {
                if (componentInfo.getComponentKey().equals(componentKey)) {
                    return Optional.of(group);
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Получить список языков продукта.
     *
     * @return список языков.
     */
    @Nonnull
    public Set<String> getLanguages() {
        // Keys of the immutable localization map, so callers cannot modify the returned set.
        return l10n.keySet();
    }

    /**
     * Identity is the product key alone, so two infos with the same key but different components,
     * sizes or localizations are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DistroProductInfo that = (DistroProductInfo) o;
        return Objects.equals(productKey, that.productKey);
    }

    /**
     * Uses only the product key, to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productKey);
    }

    @Override
    public String toString() {
        return "DistroProductInfo{"
                + "key=" + productKey
                + ", displayName='" + displayName + '\''
                + ", installByDefault=" + installByDefault
                + '}';
    }

    /**
     * Проверка наличия предупреждений в подписи компонентов продукта
     *
     * @return true если есть предупреждение о подписи в одном из компонентов
     */
    private boolean hasComponentsSignatureWarning() {
        for (DistroComponentInfo componentInfo : dependenciesCalculator.getAllComponents()) {
            if (!componentInfo.getCarSignatureStatus().isCertPathLeadsToTrustedAuthorityCert()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверка наличия предупреждения в подписи дара продукта
     *
     * @return true если есть предупреждение о подписи
     */
    private boolean hasDarSignatureWarning() {
        return !darSignatureStatus.isCertPathLeadsToTrustedAuthorityCert();
    }

    /**
     * Проверка наличия предупреждения в подписи инсталлера продукта
     *
     * @return true если есть предупреждение о подписи
     */
    private boolean hasInstallerSignatureWarning() {
        return !installerSignatureStatus.isCertPathLeadsToTrustedAuthorityCert();
    }

    /**
     * Own size is what is left of the declared total after subtracting every component size. For
     * example, a total of 100 MiB with components of 30 and 50 MiB gives 20 MiB. A total smaller
     * than the components' sum fails with IllegalStateException.
     */
    private ByteSize calculateOwnSize() {
        BigInteger totalComponentsSize = dependenciesCalculator.getAllComponents().stream()
                .map(c -> c.getSize().toBytes())
                .reduce(BigInteger::add)
                .orElse(BigInteger.ZERO);
        BigInteger ownSizeBytes = totalSize.toBytes().subtract(totalComponentsSize);
        Preconditions.checkState(ownSizeBytes.compareTo(BigInteger.ZERO) >= 0,
                "ownSize for product %s is negative: %s", productKey, ownSizeBytes);
        return ByteSize.fromBytes(ownSizeBytes);
    }

    /**
     * Строитель {@link DistroProductInfo}.
     */
    public static final class Builder {

        private ProductKey key;
        private String logoImagePath;
        private CopyrightPeriod copyrightPeriod;
        private FileSignatureStatus parSignatureStatus;
        private FileSignatureStatus darSignatureStatus;
        private FileSignatureStatus installerSignatureStatus;
        private IDefaultProductUserInfo defaultUser;
        private boolean installByDefault;
        /**
         * Total size defaults to zero, and own size must not be negative. So any product whose
         * components have a non-zero size must set it, or build fails.
         */
        private ByteSize totalSize = ByteSize.fromBytes(BigInteger.ZERO);
        private List<FileInfo> files = ImmutableList.of();
        private MinimalHardwareRequirements hardwareRequirements = MinimalHardwareRequirements.none();
        private List<DistroLinkInfo> links = ImmutableList.of();
        private List<ShortcutInfo> shortcuts = Collections.emptyList();
        private Set<DistroComponentInfo> ungroupedComponents = ImmutableSet.of();
        private Set<DistroComponentGroup> componentGroups = ImmutableSet.of();
        private Map<String, ProductLocalization> l10n = ImmutableMap.of();
        /**
         * May stay null; it is only passed to LocalizationLookup when the product is constructed.
         */
        private String locale;
        private SemanticVersion installerVersion;

        private Builder() {
            // nothing
        }

        /**
         * Задать путь к логотипу продукта.
         *
         * @param logoImagePath путь к логотипу продукта.
         * @return строитель.
         */
        public Builder setLogoImagePath(@Nullable String logoImagePath) {
            this.logoImagePath = logoImagePath;
            return this;
        }

        /**
         * Задать период авторских прав продукта.
         *
         * @param copyrightPeriod период авторских прав.
         * @return строитель.
         */
        public Builder setCopyrightPeriod(CopyrightPeriod copyrightPeriod) {
            Preconditions.checkArgument(copyrightPeriod != null, "copyrightPeriod must not be null.");
            this.copyrightPeriod = copyrightPeriod;
            return this;
        }

        /**
         * Задать ключ продукта.
         *
         * @param key ключ продукта.
         * @return строитель.
         */
        public Builder setProductKey(ProductKey key) {
            Preconditions.checkArgument(key != null, "key must not be null");
            this.key = key;
            return this;
        }

        /**
         * Задать статус подписи файла дистрибутива.
         *
         * @param parSignatureStatus статус подписи файла дистрибутива.
         * @return строитель.
         */
        public Builder setParSignatureStatus(FileSignatureStatus parSignatureStatus) {
            Preconditions.checkArgument(parSignatureStatus != null, "parSignatureStatus must not be null");
            this.parSignatureStatus = parSignatureStatus;
            return this;
        }

        /**
         * Задать статус подписи дара продукта.
         *
         * @param darSignatureStatus статус подписи дара продукта.
         * @return строитель.
         */
        public Builder setDarSignatureStatus(FileSignatureStatus darSignatureStatus) {
            Preconditions.checkArgument(darSignatureStatus != null, "darSignatureStatus must not be null");
            this.darSignatureStatus = darSignatureStatus;
            return this;
        }

        /**
         * Задать статус подписи инсталлера продукта.
         *
         * @param installerSignatureStatus статус подписи инсталлера продукта.
         * @return строитель.
         */
        public Builder setInstallerSignatureStatus(FileSignatureStatus installerSignatureStatus) {
            Preconditions.checkArgument(installerSignatureStatus != null, "installerSignatureStatus must not be null");
            this.installerSignatureStatus = installerSignatureStatus;
            return this;
        }

        /**
         * Задать пользователя, который должен быть заведен для продукта.
         *
         * @param defaultUser пользователь
         * @return строитель.
         */
        @Nonnull
        public Builder setDefaultUser(@Nullable IDefaultProductUserInfo defaultUser) {
            this.defaultUser = defaultUser;
            return this;
        }

        /**
         * Задать признак установки продукта по умолчанию.
         *
         * @param installByDefault {@code true} - продукт подлежит установке по умолчанию.
         * @return строитель.
         */
        public Builder setInstallByDefault(boolean installByDefault) {
            this.installByDefault = installByDefault;
            return this;
        }

        /**
         * Связи продукта.
         *
         * @param links связи продукта.
         * @return строитель.
         */
        public Builder setLinks(List<DistroLinkInfo> links) {
            // A null list fails; an empty list is allowed and replaces the empty default.
            Preconditions.checkArgument(links != null, "links must not be null");
            // не должно быть прямых ссылок на приложения
            for (DistroLinkInfo link : links) {
                Preconditions.checkArgument(!(link instanceof DistroApplicationLinkInfo),
                        "Product must not contain links to applications: %s", link);
            }
            this.links = links;
            return this;
        }

        /**
         * Ярлыки для запуска продукта.
         *
         * @param shortcuts Ярлыки для запуска продукта.
         * @return строитель.
         */
        public Builder setShortcuts(List<ShortcutInfo> shortcuts) {
            Preconditions.checkArgument(shortcuts != null, "shortcuts must not be null");
            this.shortcuts = shortcuts;
            return this;
        }

        /**
         * Файлы продукта.
         *
         * @param files файлы.
         * @return строитель.
         */
        @Nonnull
        public Builder setFiles(List<FileInfo> files) {
            Preconditions.checkArgument(files != null, "files must not be null");
            this.files = files;
            return this;
        }

        /**
         * Полный размер продукта вместе с компонентами.
         *
         * @param totalSize размер продукта.
         * @return строитель.
         */
        @Nonnull
        public Builder setTotalSize(ByteSize totalSize) {
            Preconditions.checkArgument(totalSize != null, "totalSize must not be null");
            this.totalSize = totalSize;
            return this;
        }

        /**
         * Требования к оборудованию.
         *
         * @param hardwareRequirements требования к оборудованию.
         * @return строитель.
         */
        @Nonnull
        public Builder setHardwareRequirements(MinimalHardwareRequirements hardwareRequirements) {
            Preconditions.checkArgument(hardwareRequirements != null, "hardwareRequirements must not be null");
            this.hardwareRequirements = hardwareRequirements;
            return this;
        }

        /**
         * Компоненты продукта, не имеющие групп.
         *
         * @param ungroupedComponents компоненты.
         * @return строитель.
         */
        @Nonnull
        public Builder setUngroupedComponents(Set<DistroComponentInfo> ungroupedComponents) {
            Preconditions.checkArgument(ungroupedComponents != null, "ungroupedComponents must not be null");
            // Copied into a LinkedHashSet, so later changes to the caller's set do not reach the
            // builder and insertion order is kept. The product then replaces this order with
            // sorting by name.
            this.ungroupedComponents = new LinkedHashSet<>(ungroupedComponents);
            return this;
        }

        /**
         * Группы компонентов продукта.
         *
         * @param componentGroups группы.
         * @return строитель.
         */
        @Nonnull
        public Builder setComponentGroups(Set<DistroComponentGroup> componentGroups) {
            Preconditions.checkArgument(componentGroups != null, "componentGroups must not be null");
            // Copied with the caller's order kept; that order becomes the group iteration order in
            // the product.
            this.componentGroups = new LinkedHashSet<>(componentGroups);
            return this;
        }

        /**
         * Локализованная информация.
         *
         * @param l10n локализованная информация.
         * @return строитель.
         */
        @Nonnull
        public Builder setL10n(Map<String, ProductLocalization> l10n) {
            Preconditions.checkArgument(l10n != null, "l10n must not be null");
            this.l10n = l10n;
            return this;
        }

        /**
         * Целевая локаль, укажет конкретную локализацию.
         *
         * @param locale локаль.
         * @return строитель.
         */
        @Nonnull
        public Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Построить продукт.
         *
         * @return продукт.
         */
        public DistroProductInfo build() {
            // The key is checked first because validateShortcuts and the validators read it.
            // Components are validated before the installer version is computed, and that
            // computation throws DistroModelException when there is no component at all.
            Preconditions.checkState(key != null, "productKey was not set");
            Preconditions.checkState(copyrightPeriod != null, "copyrightPeriod must not be null.");
            Preconditions.checkState(parSignatureStatus != null, "parSignatureStatus must not be null.");
            validateShortcuts();
            validateComponents();
            calcInstallerVersion();
            return new DistroProductInfo(this);
        }

        private void validateShortcuts() {
            // Shortcuts are checked against the OS type taken from the product key, so the key
            // must already be set.
            ShortcutsSupportRule.checkShortcutsSupported(key.getOsType(), shortcuts);
        }

        // минимальная версия инсталлера - наибольшая из версий, требуемых компонентами
        private void calcInstallerVersion() {
            // A component listed both ungrouped and in a group cannot change the maximum, so the
            // union only has to cover every component.
            Set<DistroComponentInfo> components = new HashSet<>(ungroupedComponents);
            Set<DistroComponentInfo> groupedComponents = componentGroups.stream()
                    .flatMap(group -> group.getComponents().stream())
                    .collect(Collectors.toSet());
            components.addAll(groupedComponents);

            // Maximum by SemanticVersion's natural order: for example, 1.2.0, 2.0.0 and 1.10.0
            // give 2.0.0. No components throws DistroModelException.
            this.installerVersion = components.stream()
                    .map(info -> info.getRequirements().getInstallerVersion())
                    .max(Comparator.comparing(version -> version))
                    .orElseThrow(() -> new DistroModelException("No components for product " + key));
        }

        private void validateComponents() {
            Map<ComponentKey, DistroComponentInfo> allComponents = this.collectAllComponents();
            // Validators run in the listed order over the merged component map together with the
            // product key; the first one that throws aborts build.
            this.validate(
                    allComponents,
                    new NoDanglingDependenciesValidator(),
                    new RequiredComponentsDependOnRequiredValidator(),
                    new CycleDependenciesValidator(),
                    new RequiredComponentsAreInstalledByDefaultValidator()
            );
        }

        private void validate(Map<ComponentKey, DistroComponentInfo> allComponents,
                IComponentsValidator... validators) {
            Arrays.stream(validators).forEach(validator -> validator.validate(allComponents, key));
        }

        @Nonnull
        private Map<ComponentKey, DistroComponentInfo> collectAllComponents() {
            Map<ComponentKey, DistroComponentInfo> all = new HashMap<>();
            this.ungroupedComponents.forEach(c -> {
                // метод put возвращает null, если такого ключа нету, и там будет предыдущий объект
                all.put(c.getComponentKey(), c);
            });

            // Grouped components are added after ungrouped ones, so on a shared key the grouped
            // entry replaces the ungrouped one. Collectors.toMap throws IllegalStateException if
            // two groups contain components with the same key.
            all.putAll(this.componentGroups.stream()
                    .flatMap(cg -> cg.getComponents().stream())
                    .collect(Collectors.toMap(ComponentInfo::getComponentKey, c -> c))
            );

            // Validators receive a read-only map.
            return Collections.unmodifiableMap(all);
        }

    }
}
