/*
 * Rejects a product's component map when any component lists a dependency key that is not a key of
 * that map, throwing DistroModelException with a localized message naming the product, the
 * component and the missing key.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.DistroModelException;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;

import java.util.Map;

class NoDanglingDependenciesValidator implements IComponentsValidator
{
	@Override
	public void validate(Map<ComponentKey, DistroComponentInfo> all, ProductKey productKey)
	{
		// Stops at the first missing key found, so which component and key are reported depends on
		// the map's iteration order.
		all.values().forEach(ci ->
				ci.getDependencies().stream()
				.filter(dk -> !all.containsKey(dk))
				.findAny().ifPresent(dk ->
				{
					String msg = IMessagesList.Messages.danglingDependency(productKey, ci.getComponentKey(), dk);
					throw new DistroModelException(msg);
				}));
	}
}
