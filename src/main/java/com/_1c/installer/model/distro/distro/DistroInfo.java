/*
 * Holds parsed data about one installation distribution, created only through Builder, which
 * requires a key, a file signature status and an installer component. The constructor wraps the
 * signature status in a DistroSignatureStatus, copies the localization map and resolves the
 * display title once from the builder's locale through LocalizationLookup. Equality and hashing
 * use only the DistroKey, so instances with the same key are equal whatever their title or
 * localizations.
 */
package com._1c.installer.model.distro.distro;

import com._1c.chassis.gears.versions.SemanticVersion;
import com._1c.installer.model.distro.l10n.LocalizationLookup;
import com._1c.installer.sign.FileSignatureStatus;
import com._1c.packaging.model.shared.Architecture;
import com._1c.packaging.model.shared.DistroKey;
import com._1c.packaging.model.shared.OsType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Разобранные данные об установочном дистрибутиве.
 */
@Immutable
@SuppressWarnings("ImmutableEnsurer")
public final class DistroInfo {
	private final DistroKey key;
	private final String title;
	private final DistroSignatureStatus darSignatureStatus;
	private final InstallerComponent installerComponent;
	/**
	 * Localizations keyed by language code, copied in the constructor so later changes to the map
	 * given to the builder do not reach this instance.
	 */
	private final ImmutableMap<String, DistroLocalization> l10n;

	public static Builder builder() {
		return new Builder();
	}

	private DistroInfo(Builder builder) {
		key = builder.key;
		darSignatureStatus = DistroSignatureStatus.builder()
				.setDarSignatureStatus(builder.darSignatureStatus)
				.build();
		installerComponent = builder.installerComponent;
		l10n = ImmutableMap.copyOf(builder.l10n);
		// A null locale or a missing entry falls back to the en localization, and without that the
		// key's toString becomes the title; for example locale de with only en and ru entries
		// gives the en name, and an empty map gives the key text.
		title = LocalizationLookup.get(l10n, builder.locale)
				.map(DistroLocalization::getName)
				.orElse(key.toString());
	}

	@Nonnull
	public String getId() {
		return key.getId();
	}

	@Nonnull
	public SemanticVersion getVersion() {
		return key.getVersion();
	}

	@Nonnull
	public OsType getOsType() {
		return key.getOsType();
	}

	@Nonnull
	public Architecture getArchitecture() {
		return key.getArchitecture();
	}

	@Nonnull
	public DistroKey getDistroKey() {
		return key;
	}

	@Nonnull
	public String getTitle() {
		return title;
	}

	@Nonnull
	public DistroSignatureStatus getSignatureStatus() {
		return darSignatureStatus;
	}

	@Nonnull
	public InstallerComponent getInstaller() {
		return installerComponent;
	}

	/**
	 * Uses the same fallback as the title, so an absent language still returns the en entry when
	 * one exists.
	 */
	@Nonnull
	public Optional<DistroLocalization> findLocalization(String lang) {
		return LocalizationLookup.get(l10n, lang);
	}

	@Nonnull
	public Set<String> getLanguages() {
		return l10n.keySet();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DistroInfo that = (DistroInfo) o;
		return Objects.equals(key, that.key);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key);
	}

	public static final class Builder {
		private DistroKey key;
		private InstallerComponent installerComponent;
		private FileSignatureStatus darSignatureStatus;
		/**
		 * Defaults to an empty map, so localizations are optional and the title then comes from
		 * the key.
		 */
		private Map<String, DistroLocalization> l10n = ImmutableMap.of();
		/**
		 * Unlike the other setters this one accepts null, which makes the title lookup use en.
		 */
		private String locale;

		private Builder() {
		}

		@Nonnull
		public Builder setDistroKey(DistroKey key) {
			Preconditions.checkArgument(key != null, "key must not be null");
			this.key = key;
			return this;
		}

		@Nonnull
		public Builder setDarSignatureStatus(FileSignatureStatus darSignatureStatus) {
			Preconditions.checkArgument(darSignatureStatus != null, "darSignatureStatus must not be null");
			this.darSignatureStatus = darSignatureStatus;
			return this;
		}

		@Nonnull
		public Builder setInstaller(InstallerComponent installerComponent) {
			Preconditions.checkArgument(installerComponent != null, "installerComponent must not be null");
			this.installerComponent = installerComponent;
			return this;
		}

		@Nonnull
		public Builder setL10n(Map<String, DistroLocalization> l10n) {
			Preconditions.checkArgument(l10n != null, "l10n must not be null");
			this.l10n = l10n;
			return this;
		}

		@Nonnull
		public Builder setLocale(String locale) {
			this.locale = locale;
			return this;
		}

		@Nonnull
		public DistroInfo build() {
			// l10n and locale are not checked here because both have usable defaults.
			Preconditions.checkState(key != null, "productKey was not set");
			Preconditions.checkState(darSignatureStatus != null, "darSignatureStatus must not be null.");
			Preconditions.checkState(installerComponent != null, "installerComponent was not set");
			return new DistroInfo(this);
		}
	}
}
