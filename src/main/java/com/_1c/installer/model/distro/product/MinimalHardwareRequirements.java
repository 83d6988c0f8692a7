/*
 * Holds optional hardware minimums for a product: memory size, CPU frequency and core count, each
 * of which may be null. none() returns one shared instance with all three null. equals and
 * hashCode compare all three fields by value, so a newly constructed instance with three nulls
 * equals none() and hashes the same. toString prints each field, and prints null for an unset
 * field.
 */
package com._1c.installer.model.distro.product;

import com._1c.chassis.gears.bytesize.ByteSize;
import com._1c.chassis.gears.frequency.Frequency;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class MinimalHardwareRequirements
{
	private static final MinimalHardwareRequirements NONE = new MinimalHardwareRequirements(null, null, null);

	@Nonnull
	public static MinimalHardwareRequirements none()
	{
		return NONE;
	}

	private final ByteSize memorySize;
	private final Frequency frequency;
	private final Integer cores;

	public MinimalHardwareRequirements(@Nullable ByteSize memorySize, @Nullable Frequency frequency,
			@Nullable Integer cores)
	{
		this.memorySize = memorySize;
		this.frequency = frequency;
		this.cores = cores;
	}

	@Nullable
	public ByteSize memorySize()
	{
		return memorySize;
	}

	@Nullable
	public Frequency frequency()
	{
		return frequency;
	}

	@Nullable
	public Integer cores()
	{
		return cores;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || this.getClass() != o.getClass())
		{
			return false;
		}
		MinimalHardwareRequirements that = (MinimalHardwareRequirements)o;
		return Objects.equals(memorySize, that.memorySize) && Objects.equals(frequency, that.frequency)
				&& Objects.equals(cores, that.cores);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(memorySize, frequency, cores);
	}

	@Override
	public String toString()
	{
		return "MinimalHardwareRequirements{" + "memorySize=" + memorySize + ", frequency=" + frequency + ", cores="
				+ cores + '}';
	}
}
