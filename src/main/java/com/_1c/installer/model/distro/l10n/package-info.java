/**
 * Parameters in this package are non-null by default unless marked nullable.
 */
@ParametersAreNonnullByDefault
package com._1c.installer.model.distro.l10n;

import javax.annotation.ParametersAreNonnullByDefault;
