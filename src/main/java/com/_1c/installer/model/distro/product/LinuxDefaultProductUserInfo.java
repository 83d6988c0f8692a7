package com._1c.installer.model.distro.product;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nullable;

/**
 * Пользователь по умолчанию продукта для Linux.
 */
public final class LinuxDefaultProductUserInfo extends AbstractDefaultProductUserInfo {

    /**
     * Null when no primary group was given; nothing in this class requires it.
     */
    private final String primaryGroup;

    /**
     * Конструктор билдера.
     *
     * @return билдер.
     */
    public static Builder builder() {
        return new Builder();
    }

    private LinuxDefaultProductUserInfo(@Nullable String username, @Nullable String password,
            @Nullable String description, @Nullable String primaryGroup, DefaultUserPolicy policy) {
        super(username, password, description, policy);
        this.primaryGroup = primaryGroup;
    }

    /**
     * Первичная группа пользователя.
     *
     * @return первичная группа пользователя.
     */
    @Nullable
    public String getPrimaryGroup() {
        return primaryGroup;
    }

    /**
     * Билдер.
     */
    public static final class Builder {

        private String username;
        private String password;
        private String description;
        private String primaryGroup;
        private DefaultUserPolicy policy;

        private Builder() {
            // nothing
        }

        /**
         * Имя пользователя.
         *
         * @param username имя пользователя.
         * @return билдер.
         */
        public Builder setUsername(@Nullable final String username) {
            this.username = username;
            return this;
        }

        /**
         * Пароль пользователя.
         *
         * @param password пароль пользователя.
         * @return билдер.
         */
        public Builder setPassword(@Nullable final String password) {
            this.password = password;
            return this;
        }

        /**
         * Описание пользователя - видимое в интерфейсе.
         *
         * @param description описание пользователя.
         * @return билдер.
         */
        public Builder setDescription(@Nullable final String description) {
            this.description = description;
            return this;
        }

        /**
         * Первичная группа пользователя.
         *
         * @param primaryGroup первичная группа пользователя.
         * @return билдер.
         */
        public Builder setPrimaryGroup(@Nullable final String primaryGroup) {
            this.primaryGroup = primaryGroup;
            return this;
        }

        /**
         * Политика заведения пользователя.
         *
         * @param policy политика.
         * @return билдер.
         */
        public Builder setUserPolicy(final DefaultUserPolicy policy) {
            // Null is rejected here at once; leaving the policy unset is caught only in build.
            Preconditions.checkArgument(policy != null, "policy must be not null");
            this.policy = policy;
            return this;
        }

        /**
         * Построить объект.
         *
         * @return информация о пользователе по умолчанию.
         */
        public LinuxDefaultProductUserInfo build() {
            // Policy has no default, so build fails with IllegalStateException until setUserPolicy
            // is called. Only CREATE_OR_UPDATE demands a non-empty username; with other policies
            // the username may be null or empty. Password, description and primary group are never
            // checked.
            Preconditions.checkState(policy != null, "policy must be set");
            if (policy == DefaultUserPolicy.CREATE_OR_UPDATE) {
                Preconditions.checkState(!Strings.isNullOrEmpty(username), "username must be set");
            }
            return new LinuxDefaultProductUserInfo(username, password, description, primaryGroup, policy);
        }
    }
}
