/*
 * Describes a link to an HTML document inside the distribution, holding its path relative to the
 * distribution root. DocumentBuilder gathers the shared link attributes and the path, and build
 * checks them all before the private constructor copies them.
 */
package com._1c.installer.model.distro.link;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Document information (html).
 */
@Immutable
public final class DistroDocumentLinkInfo extends DistroLinkInfo {

  private final Path path;

  @Nonnull
  public static DocumentBuilder builder() {
    return new DocumentBuilder();
  }

  private DistroDocumentLinkInfo(DocumentBuilder b) {
    super(b.id, b.displayName, b.productKey, b.componentKey);
    this.path = b.path;
  }

  /**
   * Returns partial path to html-document, relative to distribution root directory.
   */
  @Nonnull
  public Path getPath() {
    return path;
  }

  public static final class DocumentBuilder extends Builder<DocumentBuilder> {
    private Path path;

    @Nonnull
    public DocumentBuilder setPath(@Nonnull String path) {
      // This guard keeps the substring call below from failing on an empty string. A lone "/"
      // still passes and leaves an empty path.
      Preconditions.checkArgument(!Strings.isNullOrEmpty(path), "path must not be null or empty");
      this.path = Paths.get(path.substring(1)); // удаляем "/" в начале
      return this;
    }

    @Override
    @Nonnull
    public DistroDocumentLinkInfo build() {
      checkCommonAttributes();
      // Catches builds where setPath was never called.
      Preconditions.checkState(path != null, "path must be set");
      return new DistroDocumentLinkInfo(this);
    }
  }
}
