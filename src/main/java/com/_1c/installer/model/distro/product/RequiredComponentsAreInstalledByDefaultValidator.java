/*
 * Rejects a product's component map when any component is required but not installed by default,
 * throwing DistroModelException that names the product and one such component; otherwise it
 * returns normally.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.DistroModelException;
import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;

import java.util.Map;

class RequiredComponentsAreInstalledByDefaultValidator implements IComponentsValidator
{
	@Override
	public void validate(Map<ComponentKey, DistroComponentInfo> all, ProductKey productKey)
	{
		all.values().stream()
				.filter(c -> c.isRequired() && !c.isInstalledByDefault())
				.findAny()
				.ifPresent(c ->
		{
			String msg = IMessagesList.Messages.mandatoryComponentMustBeDefault(productKey, c.getComponentKey());
			throw new DistroModelException(msg);
		});
	}
}
