/*
 * Rejects a product's component map when a required component depends on one that is not required,
 * reporting the product, the required component and the optional dependency.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.DistroModelException;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;

import java.util.Map;

class RequiredComponentsDependOnRequiredValidator implements IComponentsValidator
{
	@Override
	public void validate(Map<ComponentKey, DistroComponentInfo> all, ProductKey productKey)
	{
		all.values().stream()
				.filter(DistroComponentInfo::isRequired)
				.forEach(ci -> ci.getDependencies().stream()
						.map(all::get)
						.filter(dc -> !dc.isRequired())
						.findAny()
						.ifPresent(dc ->
				{
					String msg = IMessagesList.Messages.mandatoryComponentDependsOnOptional(productKey,
							ci.getComponentKey(), dc.getComponentKey());
					throw new DistroModelException(msg);
				}));
	}
}
