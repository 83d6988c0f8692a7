// Stand-in for CertificateDescr of 1C's installer signature library (com._1c.installer.sign), which no registry
// serves.
package com._1c.installer.sign;

public final class CertificateDescr
{
    private final String subjectName;

    public CertificateDescr(String subjectName)
    {
        this.subjectName = subjectName;
    }

    public String getSubjectName()
    {
        return subjectName;
    }
}
