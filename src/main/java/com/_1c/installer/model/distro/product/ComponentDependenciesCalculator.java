/*
 * Precomputes dependency relations for all components of a distribution, both ungrouped and inside
 * groups, so later queries are map and set lookups. The constructor builds, in order, the flat
 * component set, the transitive dependency map, the transitive reverse map and the
 * install-by-default set. The last step reads the first two, so that order must hold.
 * getMandatoryComponentsWithDependenciesIfAbsent then uses the flat set and the dependency map to
 * find which required components and which dependencies a given selection lacks.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.component.ComponentInfo;
import com._1c.packaging.model.shared.ComponentKey;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

/**
 * Информация для проверки взаимоотношений компонентов во множестве компонентов поставки.
 */
final class ComponentDependenciesCalculator {
  private final Set<DistroComponentInfo> allComponents;
  /**
   * Maps a component to every component that depends on it, directly or through others. Only
   * components that something depends on have an entry.
   */
  private final Map<ComponentKey, Set<ComponentKey>> fullParentDependencies;
  /**
   * Maps a component to all of its direct and indirect dependencies. Components with no
   * dependencies have no entry.
   */
  private final Map<ComponentKey, Set<ComponentKey>> fullDependencies;
  /**
   * Seeded from components flagged installed by default, plus each one's transitive dependencies.
   */
  private final Set<ComponentKey> installByDefaultComponents;

  ComponentDependenciesCalculator(Set<DistroComponentInfo> ungroupedComponents,
                                  Set<DistroComponentGroup> componentGroups) {
    Preconditions.checkArgument(ungroupedComponents != null, "ungroupedComponents must not be null");
    Preconditions.checkArgument(componentGroups != null, "componentGroups must not be null");
    this.allComponents = calculateAllComponents(ungroupedComponents, componentGroups);
    this.fullDependencies = calculateDependencies(ungroupedComponents, componentGroups);
    this.fullParentDependencies = calculateParentDependencies(ungroupedComponents, componentGroups);
    this.installByDefaultComponents = calculateInstallByDefaultComponents();
  }

  @Nonnull
  Set<DistroComponentInfo> getAllComponents() {
    return allComponents;
  }

  @Nonnull
  Map<ComponentKey, Set<ComponentKey>> getFullParentDependencies() {
    return fullParentDependencies;
  }

  @Nonnull
  Map<ComponentKey, Set<ComponentKey>> getFullDependencies() {
    return fullDependencies;
  }

  /**
   * Компоненты (идентификаторы) которые должны быть установлены по умолчанию в поставке.
   * Включает в себя компоненты, устанавливаемые по умолчанию, и их зависимости.
   *
   * @return Компоненты со всеми зависимостями.
   */
  @Nonnull
  public Set<ComponentKey> getInstallByDefaultComponents() {
    return installByDefaultComponents;
  }

  @Nonnull
  Set<ComponentKey> getMandatoryComponentsWithDependenciesIfAbsent(Set<ComponentKey> keys) {
    Preconditions.checkArgument(keys != null, "keys must be not null");
    // Required components that the caller's selection does not contain yet.
    Set<ComponentKey> missingComponents = allComponents.stream()
        .filter(DistroComponentInfo::isRequired)
        .map(ComponentInfo::getComponentKey)
        .filter(comp -> !keys.contains(comp))
        .collect(Collectors.toSet());
    // The union view lets dependencies of both the selection and the newly added required
    // components be checked. For example, with keys {A}, required B, and B depending on C: missing
    // starts as {B}, C is found absent, and the result is {B, C}.
    Set<ComponentKey> missingDependencies = findAbsentDependencies(Sets.union(keys, missingComponents));
    if (!missingDependencies.isEmpty()) {
      missingComponents.addAll(missingDependencies);
    }
    return missingComponents;
  }

  @Nonnull
  private Set<ComponentKey> calculateInstallByDefaultComponents() {
    // For example, if A is installed by default and A depends on B, which depends on C, then A, B
    // and C all end up in the set. Duplicates collapse in the resulting set.
    return allComponents.stream()
        .filter(DistroComponentInfo::isInstalledByDefault)
        .map(ComponentInfo::getComponentKey)
        .flatMap(k -> Stream.concat(
            Stream.of(k),
            fullDependencies.getOrDefault(k, Collections.emptySet()).stream()
        ))
        .collect(Collectors.toSet());
  }

  @Nonnull
  private Set<DistroComponentInfo> calculateAllComponents(Set<DistroComponentInfo> ungroupedComponents,
                                                          Set<DistroComponentGroup> componentGroups) {
    Stream<DistroComponentInfo> all = Stream.concat(
        ungroupedComponents.stream(),
        componentGroups.stream().flatMap(g -> g.getComponents().stream())
    );

    // Collecting into a set merges components that are equal, so one that appears both ungrouped
    // and in a group is counted once.
    return all.collect(Collectors.toSet());
  }

  @Nonnull
  private Map<ComponentKey, Set<ComponentKey>> calculateParentDependencies(
      Set<DistroComponentInfo> ungroupedComponents,
      Set<DistroComponentGroup> componentGroups) {
    // key -> [parents]
    Map<ComponentKey, Set<ComponentKey>> reverse = new HashMap<>();
    // First builds the direct reverse map (dependency to its direct dependents) from both sources.
    // The closure is expanded afterwards.
    for (DistroComponentInfo comp : ungroupedComponents) {
      for (ComponentKey dependency : comp.getDependencies()) {
        reverse
            .computeIfAbsent(dependency, k -> new HashSet<>())
            .add(comp.getComponentKey());
      }
    }

    for (DistroComponentGroup group : componentGroups) {
      for (DistroComponentInfo comp : group.getComponents()) {
        for (ComponentKey dependency : comp.getDependencies()) {
          reverse
              .computeIfAbsent(dependency, k -> new HashSet<>())
              .add(comp.getComponentKey());
        }
      }
    }

    // рекурсивная обработка всех зависимостей
    Map<ComponentKey, Set<ComponentKey>> accum = new HashMap<>();
    // Expands each key's direct dependents into all indirect ones. Keys with no dependents never
    // become keys in accum.
    reverse.keySet().forEach(key -> findUp(reverse, key, key, accum));

    return accum;
  }

  @Nonnull
  private Map<ComponentKey, Set<ComponentKey>> calculateDependencies(
      Set<DistroComponentInfo> ungroupedComponents,
      Set<DistroComponentGroup> componentGroups) {
    // component -> [dependencies]
    Map<ComponentKey, Set<ComponentKey>> all = new HashMap<>();
    for (DistroComponentInfo comp : ungroupedComponents) {
      for (ComponentKey dependency : comp.getDependencies()) {
        all
            .computeIfAbsent(comp.getComponentKey(), k -> new HashSet<>())
            .add(dependency);
      }
    }

    for (DistroComponentGroup group : componentGroups) {
      for (DistroComponentInfo comp : group.getComponents()) {
        for (ComponentKey dependency : comp.getDependencies()) {
          all
              .computeIfAbsent(comp.getComponentKey(), k -> new HashSet<>())
              .add(dependency);
        }
      }
    }

    // рекурсивная обработка всех зависимостей
    Map<ComponentKey, Set<ComponentKey>> accum = new HashMap<>();
    // For example, with direct A to {B} and B to {C}, the result holds A to {B, C} and B to {C}.
    all.keySet().forEach(key -> findDown(key, all, key, accum));
    return accum;
  }

  // build full parent dependencies map
  private void findUp(Map<ComponentKey, Set<ComponentKey>> source, ComponentKey leaf, ComponentKey key,
                      Map<ComponentKey, Set<ComponentKey>> accum) {
    // Adds each parent of key to leaf's set, then recurses from that parent. With no visited set,
    // this relies on the graph being acyclic; ancestors reached along several paths are simply
    // re-added.
    for (ComponentKey parent : source.getOrDefault(key, Collections.emptySet())) {
      accum.computeIfAbsent(leaf, k -> new HashSet<>()).add(parent);
      findUp(source, leaf, parent, accum);
    }
  }

  private void findDown(ComponentKey key, Map<ComponentKey, Set<ComponentKey>> source, ComponentKey node,
                        Map<ComponentKey, Set<ComponentKey>> accum) {
    // Same walk as findUp, in the other direction: each dependency of node is credited to the root
    // key, then explored in turn. This also relies on an acyclic graph.
    for (ComponentKey dependency : source.getOrDefault(node, Collections.emptySet())) {
      accum.computeIfAbsent(key, k -> new HashSet<>()).add(dependency);
      findDown(key, source, dependency, accum);
    }
  }

  // возвращает зависимости заданных ключей, которых нет в этом множестве
  private Set<ComponentKey> findAbsentDependencies(Set<ComponentKey> keys) {
    Set<ComponentKey> missingDependencies = new HashSet<>();
    for (ComponentKey componentKey : keys) {
      // Null means the component has no dependencies, so there is nothing to add.
      Set<ComponentKey> found = fullDependencies.get(componentKey);
      if (found == null) {
        continue;
      }
      for (ComponentKey foundKey : found) {
        // Only dependencies outside the given set are reported, so one already selected is never
        // returned.
        if (!keys.contains(foundKey)) {
          missingDependencies.add(foundKey);
        }
      }
    }
    return missingDependencies;
  }
}
