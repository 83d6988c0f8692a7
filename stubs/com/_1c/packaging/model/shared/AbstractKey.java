// Stand-in for 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves:
// the fields, equality and text that ComponentKey, ProductKey and DistroKey share.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.versions.SemanticVersion;

import java.util.Objects;

abstract class AbstractKey
{
    private final String id;
    private final SemanticVersion version;
    private final OsType osType;
    protected final Architecture architecture;

    AbstractKey(String id, SemanticVersion version, OsType osType, Architecture architecture)
    {
        this.id = id;
        this.version = version;
        this.osType = osType;
        this.architecture = architecture;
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
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        AbstractKey that = (AbstractKey) o;
        return id.equals(that.id) && version.equals(that.version) && osType == that.osType
                && architecture == that.architecture;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, version, osType, architecture);
    }

    @Override
    public String toString()
    {
        return id + ":" + version;
    }
}
