/*
 * Named group of distribution components with a per-locale name and description. The builder takes
 * an id, a non-empty component set, a localization map and a locale. Construction sorts the
 * components by display name into an immutable ordered set and picks the display name from the
 * localization for that locale, falling back to the id. Equality and hashing use the id, the
 * resolved display name and the components, but not the localization map.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.component.ComponentInfo;
import com._1c.installer.model.distro.l10n.LocalizationLookup;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

/**
 * Набор компонентов поставки
 */
public final class DistroComponentGroup {
  private final String id;
  private final String displayName;
  private final Set<DistroComponentInfo> components;
  /**
   * Keyed by locale string.
   */
  private final ImmutableMap<String, ComponentGroupLocalization> l10n;

  @Nonnull
  public static Builder builder() {
    return new Builder();
  }

  private DistroComponentGroup(Builder b) {
    this.id = b.id;

    // LinkedHashSet keeps the sorted order, and ImmutableSet.copyOf preserves that iteration
    // order, so getComponents lists components alphabetically by display name.
    LinkedHashSet<DistroComponentInfo> sortedComponents = b.components.stream()
        .sorted(Comparator.comparing(ComponentInfo::getDisplayName))
        .collect(Collectors.toCollection(LinkedHashSet::new));
    this.components = ImmutableSet.copyOf(sortedComponents);

    this.l10n = ImmutableMap.copyOf(b.l10n);
    // Takes the name from the localization that LocalizationLookup returns for the builder's
    // locale. If it returns none, the id is used.
    this.displayName = LocalizationLookup.get(l10n, b.locale)
        .map(ComponentGroupLocalization::getName)
        .orElse(this.id);
  }

  @Nonnull
  public String getId() {
    return id;
  }

  @Nonnull
  public String getDisplayName() {
    return displayName;
  }

  @Nonnull
  public Set<DistroComponentInfo> getComponents() {
    return components;
  }

  @Nonnull
  public Optional<ComponentGroupLocalization> getLocalization(String locale) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(locale), "locale must not be null or empty");
    // A direct key lookup in the map. An unknown locale gives an empty Optional.
    return Optional.ofNullable(l10n.get(locale));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DistroComponentGroup group = (DistroComponentGroup) o;
    // Localizations are left out, so two groups with the same id, resolved name and components are
    // equal even if their other translations differ.
    return Objects.equals(id, group.id)
        && Objects.equals(displayName, group.displayName)
        && Objects.equals(components, group.components);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, displayName, components);
  }

  public static final class Builder {
    private String id;
    private Set<DistroComponentInfo> components;
    /**
     * Defaults to an empty map, so setL10n is optional; without it the display name falls back to
     * the id.
     */
    private Map<String, ComponentGroupLocalization> l10n = ImmutableMap.of();
    /**
     * May stay null, because neither the setter nor build checks it.
     */
    private String locale;

    private Builder() {
      // empty
    }

    @Nonnull
    public Builder setId(String id) {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(id),
          "id must not be null or empty");
      this.id = id;
      return this;
    }

    @Nonnull
    public Builder setComponents(Set<DistroComponentInfo> components) {
      Preconditions.checkArgument(components != null && !components.isEmpty(),
          "components must not be null or empty");
      // Stored as given. The constructor sorts and copies it, so changes made to the set after
      // build do not reach the group.
      this.components = components;
      return this;
    }

    @Nonnull
    public Builder setL10n(Map<String, ComponentGroupLocalization> l10n) {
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
    public DistroComponentGroup build() {
      // Rechecked here because setId or setComponents may never have been called.
      Preconditions.checkState(!Strings.isNullOrEmpty(this.id), "id is not set");
      Preconditions.checkState(this.components != null && !this.components.isEmpty(), "components is not set");
      return new DistroComponentGroup(this);
    }
  }
}
