/*
 * Declares the localized message templates for product component errors. LocalizableFactory builds
 * the shared Messages instance from this interface, and each method fills its numbered
 * placeholders in argument order.
 */
package com._1c.installer.model.distro.product;

import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;
import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

/**
 * Интерфейс всех сообщений пакета {@link com._1c.installer.model.distro.product}
 */
@Localizable
public interface IMessagesList {

    /**
     * Экземпляр с файлами локализации.
     */
    IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    /**
     * The cycle arrives as a ready-made string, so the caller decides how the cycle path is
     * written out.
     */
    @DefaultString("Product {0} has component dependencies cycle: {1}.")
    String cyclicDependencies(ProductKey productKey, String cycle);

    @DefaultString("Product {0} has component {1} which is required but is not installed by default.")
    String mandatoryComponentMustBeDefault(ProductKey productKey, ComponentKey componentKey);

    /**
     * Placeholder {1} is the required component and {2} is the optional component it depends on.
     */
    @DefaultString("Product {0} has component {1} which is required but it depends on {2} which is optional.")
    String mandatoryComponentDependsOnOptional(ProductKey productKey, ComponentKey componentKey,
                                               ComponentKey optionalKey);

    /**
     * Placeholder {2} is a dependency key that is not among the product's components.
     */
    @DefaultString("Product {0} has component {1} which depends on absent component {2}.")
    String danglingDependency(ProductKey productKey, ComponentKey componentKey, ComponentKey absentKey);
}
