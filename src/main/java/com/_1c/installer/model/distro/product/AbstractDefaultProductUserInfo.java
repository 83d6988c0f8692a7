/*
 * Holds a product's default user: name, password, description and the policy for handling that
 * user. All four are set once in the constructor and returned unchanged by the
 * IDefaultProductUserInfo getters.
 */
package com._1c.installer.model.distro.product;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

abstract class AbstractDefaultProductUserInfo implements IDefaultProductUserInfo {

  private final String username;
  private final String password;
  private final String description;
  private final DefaultUserPolicy policy;

  AbstractDefaultProductUserInfo(@Nullable String username, @Nullable String password,
                                 @Nullable String description,
                                 DefaultUserPolicy policy) {
    // Only the policy is required. The name, password and description may all be null.
    Preconditions.checkArgument(policy != null, "policy must not be null");
    this.username = username;
    this.password = password;
    this.description = description;
    this.policy = policy;
  }

  @Override
  @Nullable
  public String getUsername() {
    return username;
  }

  @Override
  @Nullable
  public String getPassword() {
    return password;
  }

  @Override
  @Nullable
  public String getDescription() {
    return description;
  }

  @Nonnull
  @Override
  public DefaultUserPolicy getPolicy() {
    return policy;
  }
}
