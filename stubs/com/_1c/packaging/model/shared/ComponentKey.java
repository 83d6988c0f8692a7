// Stand-in for ComponentKey of 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.versions.SemanticVersion;

import java.util.Objects;

public final class ComponentKey
{
    private final String id;
    private final SemanticVersion version;
    private final OsType osType;

    public ComponentKey(String id, SemanticVersion version, OsType osType)
    {
        this.id = id;
        this.version = version;
        this.osType = osType;
    }

    public String getId()
    {
        return id;
    }

    public SemanticVersion getVersion()
    {
        return version;
    }

    public OsType getOsType()
    {
        return osType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ComponentKey))
        {
            return false;
        }
        ComponentKey that = (ComponentKey) o;
        return id.equals(that.id) && version.equals(that.version) && osType == that.osType;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, version, osType);
    }

    @Override
    public String toString()
    {
        return id + ":" + version;
    }
}
