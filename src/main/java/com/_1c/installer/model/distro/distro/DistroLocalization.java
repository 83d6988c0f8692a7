package com._1c.installer.model.distro.distro;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Пара локализованных значений имени и описания дистрибутива.
 *
 * @see DistroInfo
 */
@Immutable
public final class DistroLocalization {
	private final String name;
	private final String description;

	/**
	 * Создает локализованное описание дистрибутива.
	 *
	 * @param name        непустое локализованное название дистрибутива
	 * @param description непустое локализованное описание дистрибутива
	 */
	public DistroLocalization(String name, String description) {
		// Both name and description must be non-empty. A null or empty value throws
		// IllegalArgumentException.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "name must not be null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(description), "description must not be null or empty");
		this.name = name;
		this.description = description;
	}

	@Nonnull
	public String getName() {
		return name;
	}

	@Nonnull
	public String getDescription() {
		return description;
	}
}
