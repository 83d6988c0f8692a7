package com._1c.installer.model.distro.link;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Localized display name of a link.
 *
 * @see DistroLinkInfo
 */
@Immutable
public final class LinkLocalization {
  private final String id;
  private final String displayName;

  /**
   * Creates localized display name of a link.
   *
   * @param id          non-empty link id
   * @param displayName non-empty localized display name
   */
  public LinkLocalization(String id, String displayName) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(id), "id must not be null or empty");
    Preconditions.checkArgument(!Strings.isNullOrEmpty(displayName), "displayName must not be null or empty");
    this.id = id;
    this.displayName = displayName;
  }

  @Nonnull
  public String getId() {
    return id;
  }

  @Nonnull
  public String getDisplayName() {
    return displayName;
  }
}
