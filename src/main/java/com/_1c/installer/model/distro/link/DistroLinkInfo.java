/*
 * Base for immutable link descriptions, shared by the application, document and web variants. Each
 * link has an identifier, a display name, an owning product key and an optional owning component
 * key. Each subclass builder extends the self-typed Builder, so the common setters return the
 * concrete builder and calls can be chained. Each subclass's build runs checkCommonAttributes,
 * then its own checks, then its constructor.
 */
package com._1c.installer.model.distro.link;

import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Link information.
 */
@Immutable
public abstract class DistroLinkInfo {
  private final String id;
  private final String displayName;
  private final ProductKey productKey;
  /**
   * Protected so that subclasses can read it directly, as DistroApplicationLinkInfo does in its
   * getComponentKey override.
   */
  protected final ComponentKey componentKey;

  protected DistroLinkInfo(@Nonnull String id, @Nullable String displayName,
                           ProductKey productKey, @Nullable ComponentKey componentKey) {
    this.id = id;
    this.displayName = displayName;
    this.productKey = productKey;
    this.componentKey = componentKey;
  }

  @Nonnull
  public String getId() {
    return id;
  }

  @Nonnull
  public String getDisplayName() {
    // Falls back to the id when no name was given. For instances made by the builders shown here
    // this fallback is never reached, because checkCommonAttributes rejects a null or empty name.
    return (displayName == null) ? getId() : displayName;
  }

  public ProductKey getProductKey() {
    return productKey;
  }

  @Nullable
  public ComponentKey getComponentKey() {
    return componentKey;
  }

  /**
   * B is the concrete builder type. The self-bound lets each setter return B, so subclass-specific
   * setters can follow common ones in one chain.
   */
  public abstract static class Builder<B extends Builder<B>> {
    protected String id;
    protected String displayName;
    protected ProductKey productKey;
    protected ComponentKey componentKey;

    /**
     * Package-private, so only builders in this package can extend Builder.
     */
    Builder() {
      // empty
    }

    /**
     * Задаем идентификатор ссылки.
     *
     * @param id идентификатор ссылки.
     */
    @Nonnull
    public B setId(@Nonnull String id) {
      this.id = id;
      // The unchecked cast holds because each subclass in this package declares itself as B.
      return (B) this;
    }

    /**
     * Задаем наименование ссылки.
     *
     * @param displayName наименование ссылки.
     */
    @Nonnull
    public B setDisplayName(@Nullable String displayName) {
      this.displayName = displayName;
      return (B) this;
    }

    @Nonnull
    public B setProductKey(ProductKey productKey) {
      this.productKey = productKey;
      return (B) this;
    }

    /**
     * Задаем компонент, владелец ссылки.
     *
     * @param componentKey компонента, владелец ссылки.
     */
    @Nonnull
    public B setComponentKey(@Nullable ComponentKey componentKey) {
      this.componentKey = componentKey;
      return (B) this;
    }

    @Nonnull
    public abstract DistroLinkInfo build();

    /**
     * Called first by each subclass build. It throws IllegalStateException naming the first
     * missing value, checking id, then displayName, then productKey. componentKey is not checked,
     * so it may stay null.
     */
    void checkCommonAttributes() {
      Preconditions.checkState(!Strings.isNullOrEmpty(id), "id must be set");
      Preconditions.checkState(!Strings.isNullOrEmpty(displayName), "displayName must be set");
      Preconditions.checkState(productKey != null, "productKey must be set");
    }
  }
}
