/*
 * Detects dependency cycles among a product's components with a depth-first walk from every
 * component. The walk keeps the current path on a stack and throws
 * CyclicComponentsDependencyException, whose message shows the cycle as an arrow chain.
 */
package com._1c.installer.model.distro.product;

import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;
import com.google.common.collect.Lists;

import java.util.LinkedList;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

class CycleDependenciesValidator implements IComponentsValidator {
  @Override
  public void validate(Map<ComponentKey, DistroComponentInfo> all, ProductKey productKey) {
    // Each start gets a fresh stack, so a path from one start cannot leak into the next.
    all.keySet().forEach(c -> validate(c, all, new LinkedList<>(), productKey));
  }

  private void validate(ComponentKey c, Map<ComponentKey, DistroComponentInfo> all,
                        LinkedList<ComponentKey> stack, ProductKey productKey) {
    stack.push(c);

    // Every dependency must be a key in all; otherwise get returns null and the call fails.
    all.get(c).getDependencies().forEach(d -> {
      // For example, with A depending on B and B depending on A, the stack holds B, A when d is A.
      // Pushing A gives a message of the form "A:v -> B:v -> A:v".
      if (stack.contains(d)) {
        stack.push(d);

        String msg = IMessagesList.Messages.cyclicDependencies(productKey, describe(stack));
        throw new CyclicComponentsDependencyException(msg);
      }

      validate(d, all, stack, productKey);
      // Pops d after its subtree is walked, restoring the stack to the current path.
      stack.pop();
    });
  }

  @Nonnull
  private String describe(LinkedList<ComponentKey> cycle) {
    // push adds at the head, so reversing lists the path from the starting component to the
    // repeated one.
    return Lists.reverse(cycle).stream().map(this::describe).collect(Collectors.joining(" -> "));
  }

  @Nonnull
  private String describe(ComponentKey c) {
    return c.getId() + ":" + c.getVersion();
  }
}
