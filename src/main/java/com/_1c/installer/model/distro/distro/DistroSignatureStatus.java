/*
 * Exposes the result of checking the distribution file's signature as a read-only view over a
 * FileSignatureStatus, with every query delegating to the wrapped status. Instances come only from
 * the builder, whose build refuses to proceed until a non-null status was set.
 */
package com._1c.installer.model.distro.distro;

import com._1c.installer.sign.CertificateDescr;
import com._1c.installer.sign.FileSignatureStatus;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Статус проверки подписи файла дистрибутива.
 */
@Immutable
public final class DistroSignatureStatus {
	/**
	 * Never null once built, so the delegating getters need no null checks.
	 */
	private final FileSignatureStatus darStatus;

	public static Builder builder() {
		return new Builder();
	}

	private DistroSignatureStatus(Builder builder) {
		darStatus = builder.status;
	}

	public boolean isSigned() {
		return darStatus.isSigned();
	}

	@Nonnull
	public String getDistroFileName() {
		return darStatus.getFile();
	}

	@Nonnull
	public List<CertificateDescr> getCerts() {
		return darStatus.getCerts();
	}

	public boolean hasDarSignatureWarning() {
		return darStatus.hasSignatureWarning();
	}

	@Nonnull
	public Optional<String> getSignatureWarningDescription() {
		return darStatus.getSignatureWarningDescription();
	}

	public boolean isCertPathLeadsToTrustedAuthorityCert() {
		return darStatus.isCertPathLeadsToTrustedAuthorityCert();
	}

	public static final class Builder {
		private FileSignatureStatus status;

		private Builder() {
		}

		/**
		 * Rejects null at once, so the later check in build only catches a builder on which this
		 * setter was never called.
		 */
		public Builder setDarSignatureStatus(FileSignatureStatus status) {
			Preconditions.checkArgument(status != null, "status must not be null");
			this.status = status;
			return this;
		}

		public DistroSignatureStatus build() {
			Preconditions.checkState(status != null, "status must not be null");
			return new DistroSignatureStatus(this);
		}
	}
}
