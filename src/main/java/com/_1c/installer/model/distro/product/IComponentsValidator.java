package com._1c.installer.model.distro.product;

import com._1c.packaging.model.shared.ComponentKey;
import com._1c.packaging.model.shared.ProductKey;

import java.util.Map;

/**
 * Интерфейс валидатора компонентов.
 */
interface IComponentsValidator {
    /**
     * Проверка набора компонентов.
     *
     * @param allComponents все компоненты продукта.
     * @param key ключ продукта.
     */
    void validate(Map<ComponentKey, DistroComponentInfo> allComponents, ProductKey key);
}
