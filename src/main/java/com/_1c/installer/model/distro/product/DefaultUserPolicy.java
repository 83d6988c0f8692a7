/*
 * Ways a product's default user is handled, each with the string form used to look it up.
 */
package com._1c.installer.model.distro.product;

import javax.annotation.Nonnull;

public enum DefaultUserPolicy {
  SKIP("skip"),
  CREATE_OR_UPDATE("create-or-update");
  private final String value;

  DefaultUserPolicy(String v) {
    value = v;
  }

  @Nonnull
  public String value() {
    return value;
  }

  public static DefaultUserPolicy fromValue(String v) {
    for (DefaultUserPolicy c : DefaultUserPolicy.values()) {
      // The match is exact and case-sensitive. Unknown values and null fall through to
      // IllegalArgumentException.
      if (c.value.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

}
