/**
 * Treats parameters in this package as non-null unless they are annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.installer.model.distro.product;

import javax.annotation.ParametersAreNonnullByDefault;
