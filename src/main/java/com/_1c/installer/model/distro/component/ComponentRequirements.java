/*
 * Holds what a component needs for installation, here only the installer version, as an immutable
 * value object. Instances come only from the installerRequired factory, which rejects null, so the
 * field is never null. Equality, hashing and the text form all derive from that one version.
 */
package com._1c.installer.model.distro.component;

import com._1c.chassis.gears.versions.SemanticVersion;
import com.google.common.base.Preconditions;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Требования компонента к установке
 */
@Immutable
public final class ComponentRequirements
{
    private final SemanticVersion installerVersion;

    /**
     * Создает новый экземпляр объекта ComponentRequirements
     *
     * @param installerVersion требуемая версия инсталлера, не может быть {@code null}
     * @return новый экземпляр ComponentRequirements
     */
    @Nonnull
    public static ComponentRequirements installerRequired(SemanticVersion installerVersion)
    {
        // The check lives in the factory because the private constructor does not validate its
        // argument.
        Preconditions.checkArgument(installerVersion != null, "installerVersion must not be null");
        return new ComponentRequirements(installerVersion);
    }

    private ComponentRequirements(SemanticVersion installerVersion)
    {
        this.installerVersion = installerVersion;
    }

    /**
     * Возвращает версию инсталлера, которая требуется для установки компонента
     *
     * @return версия инсталлера
     */
    @Nonnull
    public SemanticVersion getInstallerVersion()
    {
        return installerVersion;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // An instanceof test is enough because the class is final, and it also returns false for
        // null.
        if (!(o instanceof ComponentRequirements))
        {
            return false;
        }
        ComponentRequirements that = (ComponentRequirements) o;
        return Objects.equals(installerVersion, that.installerVersion);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(installerVersion);
    }

    @Override
    public String toString()
    {
        // For a version whose toString gives 2.1.0, this yields
        // ComponentRequirements{installerVersion='2.1.0'}.
        return "ComponentRequirements{" + "installerVersion='" + installerVersion + '\'' + '}';
    }
}
