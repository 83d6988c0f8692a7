package com._1c.installer.model.distro.product;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Пользователь по умолчанию продукта без привязки к платформе.
 */
public interface IDefaultProductUserInfo {

    /**
     * Имя пользователя. Может отсутствовать.
     *
     * @return имя пользователя.
     */
    @Nullable
    String getUsername();

    /**
     * Пароль для указанного пользователя. Может отсутствовать.
     *
     * @return пароль пользователя.
     */
    @Nullable
    String getPassword();

    /**
     * Описание пользователя, которое пользователь видит в интерфейсе.
     *
     * @return Описание пользователя, которое пользователь видит в интерфейсе.
     */
    @Nullable
    String getDescription();

    /**
     * Политика заведения пользователя.
     *
     * @return Политика заведения пользователя.
     */
    @Nonnull
    DefaultUserPolicy getPolicy();
}
