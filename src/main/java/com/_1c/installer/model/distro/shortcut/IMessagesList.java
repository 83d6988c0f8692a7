/*
 * Declares localizable shortcut messages, reached through a Messages instance that
 * LocalizableFactory creates for this interface.
 */
package com._1c.installer.model.distro.shortcut;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList
{
	IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

	@DefaultString("Shortcuts are not supported on macOS.")
	String macosWithoutShortcuts();
}
