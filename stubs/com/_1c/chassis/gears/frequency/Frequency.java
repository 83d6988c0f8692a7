// Stand-in for Frequency of 1C's chassis gears library (com._1c.chassis.gears), which no registry serves.
package com._1c.chassis.gears.frequency;

public final class Frequency
{
    private final long hertz;

    private Frequency(long hertz)
    {
        this.hertz = hertz;
    }

    public static Frequency fromHertz(long hertz)
    {
        return new Frequency(hertz);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Frequency && hertz == ((Frequency) o).hertz;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(hertz);
    }

    @Override
    public String toString()
    {
        return hertz + " Hz";
    }
}
