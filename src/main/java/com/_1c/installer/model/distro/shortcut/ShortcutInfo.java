/*
 * Holds an immutable description of one shortcut: an id, a known folder and a path within it, a
 * target, and an optional description, icon, arguments, working directory and run-as-administrator
 * flag. A mutable Builder collects the values. Its setters check nothing, so build() is the only
 * place that validates. It requires a non-empty id, path and target and a non-null known folder,
 * and throws IllegalArgumentException otherwise. The private constructor copies the builder fields
 * one for one, so reusing or changing a builder after build() leaves earlier instances unchanged.
 */
package com._1c.installer.model.distro.shortcut;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Describes shortcut.
 */
public final class ShortcutInfo
{
	private final String id;
	private final KnownFolder knownFolder;
	private final String path;
	private final String target;
	private final String description;
	private final String icon;
	private final String args;
	private final String workingDirectory;
	/**
	 * False unless setRunAsAdmin(true) was called, because the builder field starts as false.
	 */
	private final boolean runAsAdmin;

	@Nonnull
	public static Builder builder()
	{
		return new Builder();
	}

	/**
	 * Relies on build() having checked the required fields, because build() is the only caller
	 * within this class.
	 */
	private ShortcutInfo(Builder b)
	{
		this.id = b.id;
		this.knownFolder = b.knownFolder;
		this.path = b.path;
		this.target = b.target;

		// nullable
		this.description = b.description;
		this.icon = b.icon;
		this.args = b.args;
		this.workingDirectory = b.workingDirectory;
		this.runAsAdmin = b.runAsAdmin;
	}

	@Nonnull
	public String getId()
	{
		return id;
	}

	@Nonnull
	public KnownFolder getKnownFolder()
	{
		return knownFolder;
	}

	@Nonnull
	public String getPath()
	{
		return path;
	}

	@Nonnull
	public String getTarget()
	{
		return target;
	}

	@Nullable
	public String getDescription()
	{
		return description;
	}

	@Nullable
	public String getIcon()
	{
		return icon;
	}

	@Nullable
	public String getArgs()
	{
		return args;
	}

	@Nullable
	public String getWorkingDirectory()
	{
		return workingDirectory;
	}

	public boolean isRunAsAdmin()
	{
		return runAsAdmin;
	}

	@Override
	public String toString()
	{
		// Wraps each value in brackets so that empty values stay visible, and prints null for an
		// unset optional field.
		final StringBuilder sb = new StringBuilder("ShortcutInfo [");

		sb.append("id=[").append(this.id).append(']');
		sb.append(", knownFolder=[").append(this.knownFolder).append(']');
		sb.append(", path=[").append(this.path).append(']');
		sb.append(", target=[").append(this.target).append(']');
		sb.append(", description=[").append(this.description).append(']');
		sb.append(", icon=[").append(this.icon).append(']');
		sb.append(", args=[").append(this.args).append(']');
		sb.append(", workingDirectory=[").append(this.workingDirectory).append(']');
		sb.append(", runAsAdmin=[").append(this.runAsAdmin).append(']');

		sb.append(']');
		return sb.toString();
	}

	@SuppressWarnings("PMD.BeanMembersShouldSerialize")
	public static class Builder
	{
		private String id;
		private KnownFolder knownFolder;
		private String path;
		private String target;
		private String description;
		private String icon;
		private String args;
		private String workingDirectory;
		/**
		 * Every field starts as null or false, so a field that is never set keeps that value until
		 * build().
		 */
		private boolean runAsAdmin;

		public Builder setId(String id)
		{
			this.id = id;
			return this;
		}

		/**
		 * Accepts null here, but build() rejects a null known folder, so the builder may hold gaps
		 * only until build time.
		 */
		public Builder setKnownFolder(@Nullable KnownFolder knownFolder)
		{
			this.knownFolder = knownFolder;
			return this;
		}

		public Builder setPath(@Nullable String path)
		{
			this.path = path;
			return this;
		}

		public Builder setTarget(@Nullable String target)
		{
			this.target = target;
			return this;
		}

		public Builder setDescription(@Nullable String description)
		{
			this.description = description;
			return this;
		}

		public Builder setIcon(@Nullable String icon)
		{
			this.icon = icon;
			return this;
		}

		public Builder setArgs(@Nullable String args)
		{
			this.args = args;
			return this;
		}

		public Builder setWorkingDirectory(@Nullable String workingDirectory)
		{
			this.workingDirectory = workingDirectory;
			return this;
		}

		public Builder setRunAsAdmin(boolean runAsAdmin)
		{
			this.runAsAdmin = runAsAdmin;
			return this;
		}

		public ShortcutInfo build()
		{
			// An empty id fails as well as a null one, because Strings.isNullOrEmpty treats ""
			// like null. Description, icon, args and workingDirectory are not checked at all.
			Preconditions.checkArgument(!Strings.isNullOrEmpty(id), "id must not be null");
			Preconditions.checkArgument(knownFolder != null, "knownFolder must not be null");
			Preconditions.checkArgument(!Strings.isNullOrEmpty(path), "path must not be null or empty");
			Preconditions.checkArgument(!Strings.isNullOrEmpty(target), "target must not be null or empty");

			return new ShortcutInfo(this);
		}
	}
}
