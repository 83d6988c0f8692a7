/*
 * Describes a web link given by a URL string. WebBuilder adds the URL to the shared link
 * attributes and checks everything in build.
 */
package com._1c.installer.model.distro.link;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Web link.
 */
@Immutable
public final class DistroWebLinkInfo extends DistroLinkInfo {
  private final String url;

  /**
   * Creates builder instance.
   */
  @Nonnull
  public static WebBuilder builder() {
    return new WebBuilder();
  }

  private DistroWebLinkInfo(WebBuilder b) {
    super(b.id, b.displayName, b.productKey, b.componentKey);
    this.url = b.url;
  }

  /**
   * Returns web url.
   */
  @Nonnull
  public String getUrl() {
    return url;
  }

  public static final class WebBuilder extends Builder<WebBuilder> {
    private String url;

    /**
     * Задаем URL.
     *
     * @param url url ссылки.
     */
    @Nonnull
    public WebBuilder setUrl(String url) {
      // Only null is rejected here. Empty or malformed URLs are stored as given.
      Preconditions.checkArgument(url != null, "url must not be null");
      this.url = url;
      return this;
    }

    @Override
    @Nonnull
    public DistroWebLinkInfo build() {
      checkCommonAttributes();
      // Catches builds where setUrl was never called.
      Preconditions.checkState(url != null, "url must be set");
      return new DistroWebLinkInfo(this);
    }
  }
}
