// Stand-in for Architecture of 1C's packaging shared model (com._1c.packaging.model.shared), which no registry serves.
package com._1c.packaging.model.shared;

public enum Architecture
{
    X86,
    X86_64
}
