package com._1c.installer.model.distro.shortcut;

import com._1c.installer.model.distro.DistroModelException;
import com._1c.packaging.model.shared.OsType;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Rules to control the support for specifying product shortcuts.
 */
public final class ShortcutsSupportRule
{
	/***
	 * @param osType  argument must be not null
	 * @param shortcuts  shortcuts is optional
	 *
	 * @throws DistroModelException if shortcuts is not empty for macOS.
	 */
	public static void checkShortcutsSupported(OsType osType, @Nullable List<ShortcutInfo> shortcuts)
			throws DistroModelException
	{
		// On macOS, null and empty lists both pass. Any other OS accepts any list.
		if (osType == OsType.MAC_OS && shortcuts != null && !shortcuts.isEmpty())
		{
			throw new DistroModelException(IMessagesList.Messages.macosWithoutShortcuts());
		}
	}

	/**
	 * Holds only static rules and is never instantiated.
	 */
	private ShortcutsSupportRule()
	{
	}
}
