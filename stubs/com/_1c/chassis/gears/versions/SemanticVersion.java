// Stand-in for SemanticVersion of 1C's chassis gears library (com._1c.chassis.gears), which no registry serves.
// Parsing and precedence are handed to java-semver.
package com._1c.chassis.gears.versions;

import com.github.zafarkhaja.semver.Version;

public final class SemanticVersion implements Comparable<SemanticVersion>
{
    private final Version version;

    private SemanticVersion(Version version)
    {
        this.version = version;
    }

    public static SemanticVersion parse(String version)
    {
        return new SemanticVersion(Version.parse(version));
    }

    @Override
    public int compareTo(SemanticVersion other)
    {
        return version.compareTo(other.version);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof SemanticVersion && version.equals(((SemanticVersion) o).version);
    }

    @Override
    public int hashCode()
    {
        return version.hashCode();
    }

    @Override
    public String toString()
    {
        return version.toString();
    }
}
