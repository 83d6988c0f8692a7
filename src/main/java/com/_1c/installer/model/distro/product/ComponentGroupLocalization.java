/*
 * Immutable pair of a localized name and description for a component group. Both must be non-empty
 * at construction, so the getters never return null or empty.
 */
package com._1c.installer.model.distro.product;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;

public final class ComponentGroupLocalization {
  private final String name;
  private final String description;

  public ComponentGroupLocalization(String name, String description) {
    // Throws IllegalArgumentException before any field is assigned.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(name),
        "name must not be null or empty");
    Preconditions.checkArgument(!Strings.isNullOrEmpty(description),
        "description must not be null or empty");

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
