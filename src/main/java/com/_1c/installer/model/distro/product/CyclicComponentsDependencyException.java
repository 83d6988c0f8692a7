/*
 * Signals that a product's components depend on each other in a cycle. CycleDependenciesValidator
 * throws it with a message describing the chain.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.DistroModelException;

public class CyclicComponentsDependencyException extends DistroModelException {
  public CyclicComponentsDependencyException(String message) {
    super(message);
  }

  public CyclicComponentsDependencyException(String message, Throwable cause) {
    super(message, cause);
  }
}
