/*
 * Describes one component of a distribution. It adds to the shared ComponentInfo data whether the
 * component is required, whether it is installed by default, its links and its requirements. The
 * Builder extends the shared ComponentBuilder. Its build runs the inherited checkAttributes, then
 * requires that the required flag, the default-install flag and the requirements were set. Links
 * may be omitted.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.component.ComponentInfo;
import com._1c.installer.model.distro.component.ComponentRequirements;
import com._1c.installer.model.distro.link.DistroLinkInfo;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Информация по компоненту дистрибутива.
 */
public final class DistroComponentInfo extends ComponentInfo {
  private final List<DistroLinkInfo> links;
  /**
   * ComponentDependenciesCalculator reads this to add required components missing from a
   * selection.
   */
  private final boolean required;
  /**
   * ComponentDependenciesCalculator reads this, through the package-private getter, to seed its
   * install-by-default set.
   */
  private final boolean installedByDefault;
  private final ComponentRequirements requirements;

  @Nonnull
  public static Builder builder() {
    return new Builder();
  }

  private DistroComponentInfo(Builder b) {
    // The superclass constructor reads the shared component fields from the same builder.
    super(b);
    // Unboxes the builder's Boolean; build has already checked that it is not null.
    this.required = b.required;
    this.installedByDefault = b.installedByDefault;
    // Omitted links become an empty immutable list. Given links are copied, so later changes to
    // the caller's list do not reach the component.
    this.links = (b.links == null) ? ImmutableList.of() : ImmutableList.copyOf(b.links);
    this.requirements = b.requirements;
  }

  /**
   * Обязательный ли компонент.
   */
  public boolean isRequired() {
    return required;
  }

  /**
   * Устанавливается ли компонент по умолчанию.
   */
  boolean isInstalledByDefault() {
    return installedByDefault;
  }

  @Nonnull
  public List<DistroLinkInfo> getLinks() {
    return links;
  }

  @Nonnull
  public ComponentRequirements getRequirements() {
    return requirements;
  }

  public static final class Builder extends ComponentBuilder<Builder> {
    /**
     * Boxed Boolean rather than boolean so that null means "never set", which build rejects.
     */
    private Boolean required;
    private Boolean installedByDefault;
    private List<DistroLinkInfo> links;
    private ComponentRequirements requirements;

    private Builder() {
      // empty
    }

    /**
     * Задаем обязательность компонента.
     *
     * @param required обязательность установки компонента.
     */
    @Nonnull
    public Builder setRequired(boolean required) {
      // Autoboxed into the Boolean field, which marks the flag as set.
      this.required = required;
      return this;
    }

    /**
     * Задаем, устанавливается ли компонент по умолчанию.
     *
     * @param installedByDefault признак того, что компонент устанавливается по умолчанию.
     */
    @Nonnull
    public Builder setInstalledByDefault(boolean installedByDefault) {
      this.installedByDefault = installedByDefault;
      return this;
    }

    @Nonnull
    public Builder setLinks(List<DistroLinkInfo> links) {
      Preconditions.checkArgument(links != null, "links must not be null");
      this.links = links;
      return this;
    }

    @Nonnull
    public Builder setRequirements(ComponentRequirements requirements) {
      Preconditions.checkArgument(requirements != null, "requirements must not be null");
      this.requirements = requirements;
      return this;
    }

    /**
     * Создает информацию по компоненту дистрибутива.
     */
    public DistroComponentInfo build() {
      // The inherited checks run before the checks specific to this class.
      checkAttributes();
      Preconditions.checkState(this.required != null, "required is not set");
      Preconditions.checkState(this.installedByDefault != null, "installedByDefault is not set");
      Preconditions.checkState(this.requirements != null, "requirements must be not null");
      return new DistroComponentInfo(this);
    }
  }
}
