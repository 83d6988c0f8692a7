// Stand-in for CopyrightPeriod of 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves.
package com._1c.packaging.model.shared;

public final class CopyrightPeriod
{
    private final int from;
    private final int to;

    public CopyrightPeriod(int from, int to)
    {
        this.from = from;
        this.to = to;
    }
}
