package com._1c.installer.model.distro.component;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Value object for one ring module. Equality and hash use both name and file.
 */
@Immutable
public final class ComponentRingModule
{
    private final String name;
    private final String file;

    /**
     * Создает новый экземпляр ComponentRingModule.
     * @param name наименование расширения, не может быть {@code null} или пустым
     * @param file путь к файлу расширения, не может быть {@code null} или пустым
     */
    public ComponentRingModule(String name, String file)
    {
        // Empty strings are rejected as well as null, for both arguments.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "name must not be null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(file), "file must not be null or empty");

        this.name = name;
        this.file = file;
    }

    /**
     * Возвращает наименование расширения.
     *
     * @return наименование расширения, не может быть {@code null}
     */
    @Nonnull
    public String getName()
    {
        return name;
    }

    /**
     * Возвращает путь к файлу расширения.
     *
     * @return путь к файлу расширения, не может быть {@code null}
     */
    @Nonnull
    public String getFile()
    {
        return file;
    }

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
        ComponentRingModule that = (ComponentRingModule) o;
        // Same name with a different file counts as a different module.
        return Objects.equals(name, that.name) && Objects.equals(file, that.file);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, file);
    }

    @Override
    public String toString()
    {
        return "ComponentRingModule{" + "name='" + name + '\'' + ", file='" + file + '\'' + '}';
    }
}
