/*
 * Holds the localized name, description, vendor and link texts of a product, built through a
 * Builder. Each setter rejects null or empty input at once. build() fails with
 * IllegalStateException if name, description or vendor was never set, while links default to an
 * empty list. The constructor copies the links into an ImmutableList, so later changes to a
 * mutable list passed to setLinks do not reach a built instance.
 */
package com._1c.installer.model.distro.product;

import com._1c.installer.model.distro.link.LinkLocalization;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

public final class ProductLocalization
{
	@Nonnull
	public static Builder builder()
	{
		return new Builder();
	}

	private final String name;
	private final String description;
	private final String vendor;
	private final ImmutableList<LinkLocalization> links;

	private ProductLocalization(Builder b)
	{
		this.name = b.name;
		this.description = b.description;
		this.vendor = b.vendor;
		this.links = ImmutableList.copyOf(b.links);
	}

	@Nonnull
	public String getName()
	{
		return name;
	}

	@Nonnull
	public String getDescription()
	{
		return description;
	}

	@Nonnull
	public String getVendor()
	{
		return vendor;
	}

	@Nonnull
	public List<LinkLocalization> getLinks()
	{
		return links;
	}

	@SuppressWarnings("PMD.BeanMembersShouldSerialize")
	public static final class Builder
	{
		private String name;
		private String description;
		private String vendor;
		private List<LinkLocalization> links;

		private Builder()
		{
			// Starts with an empty list so that build() succeeds even if setLinks is never called.
			links = ImmutableList.of();
		}

		@Nonnull
		public Builder setName(String name)
		{
			Preconditions.checkArgument(!Strings.isNullOrEmpty(name), "name must not be null or empty");
			this.name = name;
			return this;
		}

		@Nonnull
		public Builder setDescription(String description)
		{
			Preconditions.checkArgument(!Strings.isNullOrEmpty(description),
					"description must not be null or empty");
			this.description = description;
			return this;
		}

		@Nonnull
		public Builder setVendor(String vendor)
		{
			Preconditions.checkArgument(!Strings.isNullOrEmpty(vendor), "vendor must not be null or empty");
			this.vendor = vendor;
			return this;
		}

		@Nonnull
		public Builder setLinks(List<LinkLocalization> links)
		{
			Preconditions.checkArgument(links != null, "links must not be null");
			this.links = links;
			return this;
		}

		@Nonnull
		public ProductLocalization build()
		{
			// Setters validate only when called, so a skipped setter leaves its field null; these
			// checks catch that case at build time.
			Preconditions.checkState(!Strings.isNullOrEmpty(name), "name was not set");
			Preconditions.checkState(!Strings.isNullOrEmpty(description), "description was not set");
			Preconditions.checkState(!Strings.isNullOrEmpty(vendor), "vendor was not set");
			return new ProductLocalization(this);
		}
	}

}
