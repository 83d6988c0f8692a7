// Stand-in for DistroKey of 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.versions.SemanticVersion;

public final class DistroKey extends AbstractKey
{
    public DistroKey(String id, SemanticVersion version, OsType osType, Architecture architecture)
    {
        super(id, version, osType, architecture);
    }

    public Architecture getArchitecture()
    {
        return architecture;
    }
}
