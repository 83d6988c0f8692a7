/**
 * Makes method parameters in this package non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.installer.model.distro.distro;

import javax.annotation.ParametersAreNonnullByDefault;
