package com._1c.installer.model.distro.component;

import com._1c.chassis.gears.bytesize.ByteSize;
import com._1c.installer.model.distro.file.FileInfo;
import com._1c.installer.model.distro.l10n.LocalizationLookup;
import com._1c.installer.model.distro.shortcut.ShortcutInfo;
import com._1c.installer.model.distro.shortcut.ShortcutsSupportRule;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.ComponentKey;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Содержит информацию о компоненте поставки, в том числе - список файлов, которые необходимо включить в дистрибутив.
 */
public abstract class ComponentInfo
{
    protected final ComponentKey componentKey;
    protected final InclusionType inclusionType;
    protected final ImmutableSet<ComponentKey> dependencies;
    protected final ImmutableList<FileInfo> files;
    protected final ByteSize size;
    protected final ImmutableList<ComponentRingModule> ringModules;
    protected final ImmutableList<String> envPaths;
    protected final List<ShortcutInfo> shortcuts;
    protected final ImmutableMap<String, ComponentLocalization> l10n;
    protected final FileSignatureStatus carSignatureStatus;
    protected final String displayName;
    protected final String description;

    /**
     * Does no validation of its own. An unset files list makes ImmutableList.copyOf throw
     * NullPointerException. A null key fails when displayName is derived.
     */
    protected ComponentInfo(ComponentBuilder<?> b)
    {
        componentKey = b.key;
        // Copies the caller's set, so later changes to it are not seen here. A null element makes
        // copyOf throw.
        dependencies = b.dependencies == null ? ImmutableSet.of() : ImmutableSet.copyOf(b.dependencies);
        size = b.size;
        inclusionType = b.inclusionType;
        // Has no null guard, unlike the optional collections: files is required, and setFiles and
        // checkAttributes both demand a non-empty list.
        files = ImmutableList.copyOf(b.files);
        // Unset optional collections become empty, so the getters never return null.
        ringModules = b.ringModules == null ? ImmutableList.of() : ImmutableList.copyOf(b.ringModules);
        envPaths = b.envPaths == null ? ImmutableList.of() : ImmutableList.copyOf(b.envPaths);
        l10n = b.l10n == null ? ImmutableMap.of() : ImmutableMap.copyOf(b.l10n);
        carSignatureStatus = b.carSignatureStatus;
        shortcuts = b.shortcuts == null ? ImmutableList.of() : ImmutableList.copyOf(b.shortcuts);

        // Fixed once, for the builder's locale. Later lookups through findLocalization do not
        // change it. orElse evaluates componentKey.toString() eagerly, so a null key throws even
        // when a localization exists.
        displayName = LocalizationLookup.get(l10n, b.locale).map(ComponentLocalization::getName).orElse(
            componentKey.toString());

        // Looks the locale up again rather than reusing the result from the line above. With no
        // matching localization the description is the empty string.
        description =
            LocalizationLookup.get(l10n, b.locale).map(ComponentLocalization::getDescription).orElse("");
    }

    /**
     * Возвращает идентификатор компонента.
     *
     * @return идентификатор компонента, не может быть {@code null}
     */
    @Nonnull
    public ComponentKey getComponentKey()
    {
        return componentKey;
    }

    /**
     * Возвращает набор компонентов от которых нужно зависить текущий компонент.
     *
     * @return набор компонентов, от которых нужно зависить текущий компонент, не может {@code null} или содержать
     * {@code null}
     */
    @Nonnull
    public Set<ComponentKey> getDependencies()
    {
        return dependencies;
    }

    /**
     * Возвращает отображаемое имя компонента для текущего языка системы.
     *
     * @return отображаемое имя компонента, не может быть {@code null}
     */
    @Nonnull
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Возвращает описание компонента для текущего языка системы.
     *
     * @return описание компонента, не может быть {@code null}
     */
    @Nonnull
    public String getDescription()
    {
        return description;
    }

    /**
     * Возвращает размер компонента
     *
     * @return размер компонента, не может быть {@code null}
     */
    @Nonnull
    public ByteSize getSize()
    {
        return size;
    }

    /**
     * Возвращает статус проверки подписи СAR файла компонента
     *
     * @return статус проверки подписи СAR файла компонента, не может быть {@code null}
     */
    @Nonnull
    public FileSignatureStatus getCarSignatureStatus()
    {
        return carSignatureStatus;
    }

    /**
     * Возвращает список файлов, необходимых для дистрибутива компонента.
     *
     * @return список файлов, не содержит {@code null} элементов и не может быть пустым
     */
    @Nonnull
    public List<FileInfo> getFiles()
    {
        return files;
    }

    /**
     * Возвращает тип включения в поставку.
     *
     * @return тип включения в поставку, не может быть {@code null}
     */
    @Nonnull
    public InclusionType getInclusionType()
    {
        return inclusionType;
    }

    /**
     * Возвращет признак является ли компонент синглтоном, т.е. может присутствовать только в одной версии,
     * поддерживаемой конкретным дистрибутивом.
     *
     * @return признак является ли компонент синглтоном
     */
    public boolean isSingleton()
    {
        return inclusionType == InclusionType.SINGLETON;
    }

    /**
     * Возвращает коллекцию расширений, необходимых для работы компонента.
     *
     * @return коллекцию расширений, необходимых для работы компонента, не может быть {@code null}, но может быть пустой
     */
    @Nonnull
    public List<ComponentRingModule> getRingModules()
    {
        return ringModules;
    }

    /**
     * Возвращает признак использования расширений компонентом.
     *
     * @return признак использования расширений
     */
    public boolean hasRingModules()
    {
        return !ringModules.isEmpty();
    }

    /**
     * Возвращает список путей, которые должны участвовать в PATH.
     *
     * @return список путей, которые должны участвовать в PATH, не может быть {@code null}, но может быть пустым
     */
    @Nonnull
    public List<String> getEnvPaths()
    {
        return envPaths;
    }

    /**
     * Возвращает локализацию компонента для указанного языка
     *
     * @param lang локаль
     * @return локализация компонента, если она найдена
     */
    @Nonnull
    public Optional<ComponentLocalization> findLocalization(String lang)
    {
        // Unlike displayName, this is resolved on each call for the given language.
        return LocalizationLookup.get(l10n, lang);
    }

    /**
     * Возвращает список языков компонента
     *
     * @return список языков компонента
     */
    @Nonnull
    public Set<String> getLanguages()
    {
        // A key set of an immutable map, so callers cannot alter it.
        return l10n.keySet();
    }

    /**
     * Возвращает список ярлыков.
     *
     * @return список ярлыков, не может быть {@code null}, но может быть пустым
     */
    @Nonnull
    public List<ShortcutInfo> getShortcuts()
    {
        return shortcuts;
    }

    /**
     * Identity is the component key alone. Two infos with different files, size or inclusion type
     * are equal if their keys match. getClass keeps instances of different subclasses apart.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        ComponentInfo that = (ComponentInfo) o;
        return Objects.equals(componentKey, that.componentKey);
    }

    /**
     * Uses the same single field as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(componentKey);
    }

    /**
     * Базовый класс для билдеров ComponentInfo.
     * <p/>
     * <p/>
     * Данный класс предоставлен с целью создания наследников, в которых переохрделеные методы возвращают правильный
     * subtype builder.
     * <p/>
     * <p/>
     * Методы {@link #checkAttributes()} и {@link #setLocale(String)} являются внутренним административным API для
     * использования только внутри пакетов {@literal com._1c.installer.model.distro}
     *
     * @param <T> тип билдера, к которому будут возвращаться результаты вызова методов билдера
     */
    public static abstract class ComponentBuilder<T extends ComponentBuilder<T>>
    {
        private ComponentKey key;
        /**
         * GENERAL is the default, so setInclusionType is optional.
         */
        protected InclusionType inclusionType = InclusionType.GENERAL;
        /**
         * Starts empty, so components without dependencies need no setter call.
         */
        private Set<ComponentKey> dependencies = ImmutableSet.of();
        private ByteSize size;
        private FileSignatureStatus carSignatureStatus;
        private List<FileInfo> files;
        private List<ComponentRingModule> ringModules;
        private List<String> envPaths;
        private Map<String, ComponentLocalization> l10n;
        private String locale;
        private List<ShortcutInfo> shortcuts;

        protected ComponentBuilder()
        {
        }

        /**
         * @param key идентификатор компонента, не может быть null
         * @return текущий билдер
         */
        @Nonnull
        public T setComponentKey(ComponentKey key)
        {
            Preconditions.checkArgument(key != null, "key must not be null");
            this.key = key;
            // Unchecked cast. It is correct only while each subclass passes itself as T.
            return (T) this;
        }

        /**
         * @param dependencies зависимости, необходимые для включения компонента в поставку, не может быть {@code null},
         * содержать {@code null}, но может быть пустой
         * @return текущий билдер
         */
        @Nonnull
        public T setDependencies(Set<ComponentKey> dependencies)
        {
            Preconditions.checkArgument(dependencies != null, "dependencies must not be null");
            // Stores the reference. The defensive copy is made in the constructor, so changes made
            // before build are picked up.
            this.dependencies = dependencies;
            return (T) this;
        }

        /**
         * @param size размер компонента, не может быть {@code null}
         * @return текущий билдер
         */
        @Nonnull
        public T setSize(ByteSize size)
        {
            Preconditions.checkArgument(size != null, "size must not be null");
            this.size = size;
            return (T) this;
        }

        /**
         * @param carSignatureStatus статус проверки подписи СAR файла компонента, не может быть {@code null}
         * @return текущий билдер
         */
        @Nonnull
        public T setCarSignatureStatus(FileSignatureStatus carSignatureStatus)
        {
            Preconditions.checkArgument(carSignatureStatus != null, "carSignatureStatus must not be null");
            this.carSignatureStatus = carSignatureStatus;
            return (T) this;
        }

        /**
         * @param inclusionType тип включения в поставку
         * @return текущий билдер
         */
        @Nonnull
        public T setInclusionType(InclusionType inclusionType)
        {
            Preconditions.checkArgument(inclusionType != null, "inclusionType must not be null");
            this.inclusionType = inclusionType;
            return (T) this;
        }

        /**
         * @param files список файлов, необходимых для дистрибутива компонента, не может быть {@code null} или пустым
         * @return текущий билдер
         */
        @Nonnull
        public T setFiles(List<FileInfo> files)
        {
            // Rejects an empty list as well as null, matching the non-empty promise of getFiles.
            Preconditions.checkArgument(files != null && !files.isEmpty(), "files must not be null or empty");
            this.files = files;
            return (T) this;
        }

        /**
         * @param ringModules Расширения, необходимые для компонента, не может быть {@code null}, может быть пустым
         * @return текущий билдер
         */
        @Nonnull
        public T setRingModules(List<ComponentRingModule> ringModules)
        {
            Preconditions.checkArgument(ringModules != null, "ringModules must not be null");
            this.ringModules = ringModules;
            return (T) this;
        }

        /**
         * @param envPaths список путей, которые должны участвовать в PATH, не может быть {@code null}, но может быть
         * пустым
         * @return текущий билдер
         */
        @Nonnull
        public T setEnvPaths(List<String> envPaths)
        {
            Preconditions.checkArgument(envPaths != null, "envPaths must not be null");
            this.envPaths = envPaths;
            return (T) this;
        }

        /**
         * @param l10n мапа с локализациями в виде "код локали" - "локализация"
         * @return текущий билдер
         */
        @Nonnull
        public T setL10n(Map<String, ComponentLocalization> l10n)
        {
            Preconditions.checkArgument(l10n != null, "l10n must not be null");
            this.l10n = l10n;
            return (T) this;
        }

        /**
         * Установка локали.
         * <p/>
         * <p/>
         * Данный метод является внутренним административным API для использования только внутри пакетов {@literal
         * com._1c.installer.model.distro} и не подлежит публикации
         *
         * @param locale локаль
         * @return текущий билдер
         */
        @Nonnull
        public T setLocale(String locale)
        {
            // Accepts any value, including null, and is not checked by checkAttributes.
            this.locale = locale;
            return (T) this;
        }

        @Nonnull
        public T setShortcuts(List<ShortcutInfo> shortcuts)
        {
            Preconditions.checkArgument(shortcuts != null, "shortcuts must not be null");
            this.shortcuts = shortcuts;
            return (T) this;
        }

        /**
         * Call this before the constructor. Here key, size, signature status and files become
         * mandatory. Dependencies, ring modules, env paths, l10n and shortcuts stay optional.
         */
        protected void checkAttributes()
        {
            Preconditions.checkState(key != null, "key is not set");
            Preconditions.checkState(size != null, "size is not set");
            Preconditions.checkState(carSignatureStatus != null, "carSignatureStatus must not be null");
            Preconditions.checkState(files != null && !files.isEmpty(), "files must be set");

            // Needs key's OS type, so it must run after the key check above.
            ShortcutsSupportRule.checkShortcutsSupported(key.getOsType(), shortcuts);
        }
    }
}
