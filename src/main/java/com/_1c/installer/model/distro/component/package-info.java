/**
 * Makes method parameters in this package non-null by default unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.installer.model.distro.component;

import javax.annotation.ParametersAreNonnullByDefault;
