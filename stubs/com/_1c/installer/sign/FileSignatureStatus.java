// Stand-in for FileSignatureStatus of 1C's installer signature library (com._1c.installer.sign), which no registry
// serves.
package com._1c.installer.sign;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

public final class FileSignatureStatus
{
    private final String file;
    private final List<CertificateDescr> certs;
    private final boolean certPathLeadsToTrustedAuthorityCert;
    private final String signatureWarningDescription;

    public FileSignatureStatus(String file, List<CertificateDescr> certs, boolean certPathLeadsToTrustedAuthorityCert,
            @Nullable String signatureWarningDescription)
    {
        this.file = file;
        this.certs = certs;
        this.certPathLeadsToTrustedAuthorityCert = certPathLeadsToTrustedAuthorityCert;
        this.signatureWarningDescription = signatureWarningDescription;
    }

    public String getFile()
    {
        return file;
    }

    public List<CertificateDescr> getCerts()
    {
        return certs;
    }

    public boolean isSigned()
    {
        return !certs.isEmpty();
    }

    public boolean hasSignatureWarning()
    {
        return signatureWarningDescription != null;
    }

    public Optional<String> getSignatureWarningDescription()
    {
        return Optional.ofNullable(signatureWarningDescription);
    }

    public boolean isCertPathLeadsToTrustedAuthorityCert()
    {
        return certPathLeadsToTrustedAuthorityCert;
    }
}
