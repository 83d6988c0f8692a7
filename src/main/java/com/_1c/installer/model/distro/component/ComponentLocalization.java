package com._1c.installer.model.distro.component;

import com._1c.installer.model.distro.link.LinkLocalization;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Immutable name, description and documentation links of a component for one language.
 */
public final class ComponentLocalization
{

    private final String name;
    private final String description;
    private final List<LinkLocalization> links;

    /**
     * Создает новый инстанс {@link Builder ComponentLocalization.Builder} .
     *
     * @return новый инстанс {@link Builder ComponentLocalization.Builder}, не может быть {@code null}
     */
    @Nonnull
    public static Builder builder()
    {
        return new Builder();
    }

    private ComponentLocalization(Builder b)
    {
        name = b.name;
        description = b.description;
        // Links are never null here: the builder starts with an empty list and setLinks rejects
        // null. copyOf also detaches the result from the caller's list.
        links = ImmutableList.copyOf(b.links);
    }

    /**
     * Возвращает наименование компонента на конкретном языке.
     *
     * @return наименование компонента на конкретном языке, не может быть {@code null}
     */
    @Nonnull
    public String getName()
    {
        return name;
    }

    /**
     * Возвращает описание компонента на конкретном языке.
     *
     * @return описание компонента на конкретном языке, не может быть {@code null}
     */
    @Nonnull
    public String getDescription()
    {
        return description;
    }

    /**
     * Возвращает список ссылок на документацию конкретного языка.
     *
     * @return список ссылок на документацию конкретного языка, не может быть {@code null}, но может быть пустым
     */
    @Nonnull
    public List<LinkLocalization> getLinks()
    {
        return links == null ? ImmutableList.of() : links;
    }

    /**
     * Класс-строитель для {@link ComponentLocalization}
     * <p/>
     * Класс не является потокобезопасным и не предназначен для хранения экземпляров {@link ComponentLocalization} после
     * создания.
     *
     * @see ComponentLocalization#builder()
     */
    public final static class Builder
    {
        private String name;
        private String description;
        private List<LinkLocalization> links;

        /**
         * An empty default makes setLinks optional, unlike name and description.
         */
        private Builder()
        {
            links = ImmutableList.of();
        }

        /**
         * @param name имя компонента, не может быть {@code null} или пустым
         * @return текущий билдер
         */
        @Nonnull
        public Builder setName(String name)
        {
            // Empty strings are rejected as well as null.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "name must not be null or empty");
            this.name = name;
            return this;
        }

        /**
         * @param description описание компонента, не может быть {@code null} или пустым
         * @return текущий билдер
         */
        @Nonnull
        public Builder setDescription(String description)
        {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(description), "description must not be null or empty");
            this.description = description;
            return this;
        }

        /**
         * @param links список ссылок, не может быть {@code null}, может быть пустым
         * @return текущий билдер
         */
        @Nonnull
        public Builder setLinks(List<LinkLocalization> links)
        {
            Preconditions.checkArgument(links != null, "links must not be null");
            this.links = links;
            return this;
        }

        /**
         * Создает и возвращает новый инстанс {@link ComponentLocalization}, инициализированный данными текущего билдера.
         *
         * @return новый инстанс {@link ComponentLocalization}
         * @throws IllegalStateException в случае, когда не установлен name или description - состояние текущего билдера
         * не позволит создать валидный инстанс {@link ComponentLocalization}
         */
        @Nonnull
        public ComponentLocalization build()
        {
            // Repeats the setter checks because setName and setDescription may never have been
            // called.
            Preconditions.checkState(!Strings.isNullOrEmpty(name), "name was not set");
            Preconditions.checkState(!Strings.isNullOrEmpty(description), "description was not set");
            return new ComponentLocalization(this);
        }
    }
}
