/**
 * Treats every parameter in this package as non-null unless it is annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.installer.model.distro.link;

import javax.annotation.ParametersAreNonnullByDefault;
