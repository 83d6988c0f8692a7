/*
 * Describes a link that starts an application shipped in the distribution. It holds a path
 * relative to the distribution root, an argument list and an optional working directory. Instances
 * come only from ApplicationBuilder: its build checks the shared link attributes, then the path,
 * and then hands itself to the private constructor, which copies the values.
 */
package com._1c.installer.model.distro.link;

import com._1c.packaging.model.shared.ComponentKey;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Application link.
 */
@Immutable
public final class DistroApplicationLinkInfo extends DistroLinkInfo {
  /**
   * Relative to the distribution root; the builder has already dropped the leading character.
   */
  private final Path path;
  private final List<String> args;
  private final Path workingDirectory;

  /**
   * Creates builder instance.
   */
  @Nonnull
  public static ApplicationBuilder builder() {
    return new ApplicationBuilder();
  }

  private DistroApplicationLinkInfo(ApplicationBuilder b) {
    super(b.id, b.displayName, b.productKey, b.componentKey);
    this.path = b.path;
    // A null argument list becomes an empty immutable list, so getArgs never returns null. A
    // non-null list is copied, so later changes to the builder's list do not reach this instance.
    this.args = (b.args == null) ? ImmutableList.of() : ImmutableList.copyOf(b.args);
    this.workingDirectory = b.workingDirectory;
  }

  /**
   * Returns partial path to application, relative to distribution root directory.
   */
  @Nonnull
  public Path getPath() {
    return path;
  }

  @Nonnull
  public List<String> getArgs() {
    return args;
  }

  @Nonnull
  @Override
  public ComponentKey getComponentKey() {
    return componentKey;
  }

  @Nullable
  public Path getWorkingDirectory() {
    return workingDirectory;
  }

  public static final class ApplicationBuilder extends Builder<ApplicationBuilder> {
    private Path path;
    private List<String> args;
    private Path workingDirectory;

    @Nonnull
    public ApplicationBuilder setPath(String path) {
      // Always drops the first character, whatever it is, so "/bin/app" becomes "bin/app". An
      // empty string throws StringIndexOutOfBoundsException, and a null one throws
      // NullPointerException.
      this.path = Paths.get(path.substring(1)); // удаляем "/" в начале
      return this;
    }

    @Nonnull
    public ApplicationBuilder setWorkingDirectory(@Nullable String path) {
      // A null argument leaves any directory set earlier unchanged; it does not clear it.
      if (path != null) {
        this.workingDirectory = Paths.get(path.substring(1)); // удаляем "/" в начале
      }
      return this;
    }

    @Nonnull
    public ApplicationBuilder setArgs(@Nullable List<String> args) {
      this.args = args;
      return this;
    }

    @Override
    @Nonnull
    public DistroApplicationLinkInfo build() {
      checkCommonAttributes();
      // Checked after checkCommonAttributes, so a missing id or name is reported before a missing
      // path.
      Preconditions.checkState(path != null, "path must be set");
      return new DistroApplicationLinkInfo(this);
    }
  }
}
