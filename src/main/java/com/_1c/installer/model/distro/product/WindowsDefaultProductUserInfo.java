/*
 * Describes the default Windows user for a product and passes username, password, description and
 * policy to the shared base class. The policy is mandatory: setUserPolicy rejects null, and
 * build() fails if the policy was never set. Only under CREATE_OR_UPDATE does build() also require
 * a non-empty username. Password and description stay optional under every policy.
 */
package com._1c.installer.model.distro.product;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.annotation.Nullable;

public final class WindowsDefaultProductUserInfo extends AbstractDefaultProductUserInfo
{
	public static Builder builder()
	{
		return new Builder();
	}

	private WindowsDefaultProductUserInfo(@Nullable String username, @Nullable String password,
			@Nullable String description, DefaultUserPolicy policy)
	{
		super(username, password, description, policy);
	}

	@SuppressWarnings("PMD.BeanMembersShouldSerialize")
	public static final class Builder
	{
		private String username;
		private String password;
		private String description;
		private DefaultUserPolicy policy;

		private Builder()
		{
		}

		public Builder setUsername(@Nullable String username)
		{
			this.username = username;
			return this;
		}

		public Builder setPassword(@Nullable String password)
		{
			this.password = password;
			return this;
		}

		public Builder setDescription(@Nullable String description)
		{
			this.description = description;
			return this;
		}

		public Builder setUserPolicy(DefaultUserPolicy policy)
		{
			Preconditions.checkArgument(policy != null, "policy must be not null");
			this.policy = policy;
			return this;
		}

		public WindowsDefaultProductUserInfo build()
		{
			Preconditions.checkState(policy != null, "policy must be set");
			// For example, CREATE_OR_UPDATE with a null or empty username throws
			// IllegalStateException, while any other policy builds with a null username.
			if (policy == DefaultUserPolicy.CREATE_OR_UPDATE)
			{
				Preconditions.checkState(!Strings.isNullOrEmpty(username), "username must be set");
			}
			return new WindowsDefaultProductUserInfo(username, password, description, policy);
		}
	}
}
