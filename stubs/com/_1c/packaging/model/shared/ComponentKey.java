// Stand-in for ComponentKey of 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves.
package com._1c.packaging.model.shared;

import com._1c.chassis.gears.versions.SemanticVersion;

public final class ComponentKey extends AbstractKey
{
    public ComponentKey(String id, SemanticVersion version, OsType osType)
    {
        super(id, version, osType, null);
    }
}
