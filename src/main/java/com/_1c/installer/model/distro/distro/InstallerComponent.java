/*
 * Specialises ComponentInfo for the installer component of a distribution, with a builder that
 * narrows the inherited one: the component id must equal INSTALLER_ID, the inclusion type is fixed
 * to SINGLETON and dependencies cannot be set. build runs the inherited attribute checks before
 * constructing the instance.
 */
package com._1c.installer.model.distro.distro;

import com._1c.installer.model.distro.component.ComponentInfo;
import com._1c.installer.model.distro.component.InclusionType;
import com._1c.packaging.model.shared.ComponentKey;
import com.google.common.base.Preconditions;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Инсталляционный компонент - частный случай компонента,
 * данные о котором извлекаются из файла дистрибутива.
 * <p>
 * Для начала установки дистрибутива нужно выбрать какой-нибудь инсталлятор.
 */
public final class InstallerComponent extends ComponentInfo {
	public static final String INSTALLER_ID = "1c-enterprise-installer";

	@Nonnull
	public static Builder builder() {
		return new Builder();
	}

	private InstallerComponent(Builder builder) {
		super(builder);
	}

	public static final class Builder extends ComponentBuilder<Builder> {

		private Builder() {
			// Preset so that a caller who never calls setInclusionType still gets the only allowed
			// value.
			inclusionType = InclusionType.SINGLETON;
		}

		@Override
		@Nonnull
		public Builder setComponentKey(ComponentKey key) {
			// A key with any other id, for example foo, fails here with both ids in the message
			// before the inherited setter stores it.
			Preconditions.checkArgument(key.getId().equals(INSTALLER_ID),
					"expected component ID: %s, specified component ID %s", INSTALLER_ID, key.getId());
			return super.setComponentKey(key);
		}

		@Override
		@Nonnull
		public Builder setDependencies(Set<ComponentKey> dependencies) {
			throw new IllegalStateException("Installer component must not have dependencies");
		}

		@Override
		@Nonnull
		public Builder setInclusionType(InclusionType inclusionType) {
			Preconditions.checkArgument(inclusionType == InclusionType.SINGLETON,
					"Installer component must be singleton");
			return super.setInclusionType(inclusionType);
		}

		@Nonnull
		public InstallerComponent build() {
			checkAttributes();
			return new InstallerComponent(this);
		}
	}
}
