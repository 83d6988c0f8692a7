// Stand-in for OsType of 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves.
package com._1c.packaging.model.shared;

public enum OsType
{
    WINDOWS,
    LINUX,
    MAC_OS
}
