package com._1c.installer.model.distro.component;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;

/**
 * Тип включения компонента в поставку
 */
public enum InclusionType
{
    /**
     * Стандартное включение, компонент будет включен в поставку и установлен на компьютере пользователя.
     */
    GENERAL("general"),

    /**
     * Компонент с версией, поддержка которой задекларирована дистрибутивом, будет включен в поставку и установлен
     * на компьютере пользователя. При обнаружении версии компонента в инстяляции, но отсутствующей в дистрибутиве,
     * компонент будет удален из инсталяции.
     */
    SINGLETON("singleton"),

    /**
     * Компонент с любой версией будет включен в поставку и установлен на компьютере пользователя.
     */
    MULTIVERSION("multiversion");

    /**
     * The code used in distro descriptions. fromValue parses it back into a constant.
     */
    private final String value;

    InclusionType(String v)
    {
        value = v;
    }

    /**
     * Возвращает строковый код типа включения в поставку
     *
     * @return строковый код компонента поставки
     */
    @Nonnull
    public String value()
    {
        return value;
    }

    /**
     * Возвращает константу enum-а, связанную с переданным кодом
     *
     * @param v строкове преставление кода, не может быть {@code null} или пустым
     * @return константа, которая соответствует указанному коду
     * @throws IllegalArgumentException если для переданного кода не существует связанной константы
     */
    @Nonnull
    public static InclusionType fromValue(String v)
    {
        // Null or empty input fails here, before the search, with its own message.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(v), "v must not be null or empty");

        for (InclusionType c : InclusionType.values())
        {
            // Exact, case-sensitive match: "singleton" parses, "Singleton" does not.
            if (c.value.equals(v))
            {
                return c;
            }
        }
        // The message is only the unmatched code itself.
        throw new IllegalArgumentException(v);
    }
}
