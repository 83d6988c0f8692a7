// Stand-in for ProductKey of 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.versions.SemanticVersion;

import java.util.Objects;

public final class ProductKey
{
    private final String id;
    private final SemanticVersion version;
    private final OsType osType;
    private final Architecture architecture;

    public ProductKey(String id, SemanticVersion version, OsType osType, Architecture architecture)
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

    public Architecture getArchitecture()
    {
        return architecture;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ProductKey))
        {
            return false;
        }
        ProductKey that = (ProductKey) o;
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
