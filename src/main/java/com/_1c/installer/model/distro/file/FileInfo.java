package com._1c.installer.model.distro.file;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Описание файла в дистрибутиве.
 */
@Immutable
@SuppressWarnings("ReplaceInheritDocByDocComment")
public final class FileInfo {
	private final String path;
	private final boolean isExecutable;
	private final boolean isModifiable;
	/**
	 * Stored as given. Its format is not checked, and equals compares it as an exact,
	 * case-sensitive string.
	 */
	private final String sha1;

	/**
	 * @return {@link FileInfo} builder
	 */
	@Nonnull
	public static Builder builder() {
		return new Builder();
	}

	private FileInfo(Builder builder) {
		path = builder.path;
		isExecutable = builder.isExecutable;
		isModifiable = builder.isModifiable;
		sha1 = builder.sha1;
	}

	/**
	 * Путь к файлу в дистрибутиве в POSIX формате (независимо от OS).
	 *
	 * @return path
	 */
	@Nonnull
	public String getPath() {
		return path;
	}

	/**
	 * Признак того, что файл является исполняемым.
	 *
	 * @return true, если исполняемый
	 */
	public boolean isExecutable() {
		return isExecutable;
	}

	/**
	 * Признак того, что файл подлежит изменению в процессе модификации
	 * соответствующей инсталляции.
	 * <p>Файл, не подлежащий изменению в процессе модификации, может быть затерт
	 * при
	 * удалении и добавлении необходимого компонента.</p>
	 *
	 * @return признак
	 */
	public boolean isModifiable() {
		return isModifiable;
	}

	/**
	 * Контрольная сумма файла. Алгоритм считается по содержимому файла.
	 * <p> Формат должен быть согласован с провайдером контрольных сумм для
	 * модификации!</p>
	 *
	 * @return строка, содержащая контрольную сумму
	 */
	@Nonnull
	public String getSha1() {
		return sha1;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		FileInfo fileInfo = (FileInfo) o;
		// All four fields take part. The same path with a different checksum or different flags
		// counts as a different file.
		return isExecutable == fileInfo.isExecutable &&
				isModifiable == fileInfo.isModifiable &&
				Objects.equals(path, fileInfo.path) &&
				Objects.equals(sha1, fileInfo.sha1);
	}

	@Override
	public int hashCode() {
		return Objects.hash(path, isExecutable, isModifiable, sha1);
	}

	@Override
	public String toString() {
		return "FileInfo{" +
				"value='" + path + '\'' +
				", isExecutable=" + isExecutable +
				", isModifiable=" + isModifiable +
				", sha1='" + sha1 + '\'' +
				'}';
	}

	/**
	 * Builder for {@link FileInfo}.
	 */
	@SuppressWarnings({"unused", "ClassHasNoToStringMethod"})
	public static final class Builder {
		private String path;
		// Both flags default to false when their setters are not called; build() does not require
		// them.
		private boolean isExecutable;
		private boolean isModifiable;
		private String sha1;

		/**
		 * Непустой путь к файлу в дистрибутиве в POSIX формате (независимо от OS).
		 *
		 * @param path непустой путь к файлу
		 * @return this builder
		 */
		@Nonnull
		public Builder setPath(String path) {
			// Only emptiness is checked here; the POSIX form of the path is not verified.
			Preconditions.checkArgument(!Strings.isNullOrEmpty(path), "path must not be null or empty");
			this.path = path;
			return this;
		}

		/**
		 * Признак того, что файл является исполняемым.
		 *
		 * @param executable true, если исполняемый
		 * @return this builder
		 */
		@Nonnull
		public Builder setIsExecutable(boolean executable) {
			isExecutable = executable;
			return this;
		}

		/**
		 * Признак того, что файл подлежит изменению в процессе модификации
		 * инсталляции.
		 * <p>Файл, не подлежащий изменению в процессе модификации, может быть затерт
		 * при
		 * удалении и добавлении необходимого компонента.</p>
		 *
		 * @param modifiable признак
		 * @return this builder
		 */
		@Nonnull
		public Builder setIsModifiable(boolean modifiable) {
			isModifiable = modifiable;
			return this;
		}

		/**
		 * Контрольная сумма файла (строка). Алгоритм считается по содержимому файла.
		 * <p>Формат должен быть согласован с провайдером контрольных сумм для
		 * модификации!
		 * </p>
		 *
		 * @param sha1 непустая строка, содержащая контрольную сумму
		 * @return this builder
		 */
		@Nonnull
		public Builder setSha1(String sha1) {
			// Any non-empty string is accepted; its length and characters are not validated.
			Preconditions.checkArgument(!Strings.isNullOrEmpty(sha1), "sha1 must not be null or empty");
			this.sha1 = sha1;
			return this;
		}

		/**
		 * Создает экземпляр {@link FileInfo} со всеми предустановленными данными.
		 *
		 * @return новый экземпляр {@link FileInfo}
		 * @throws IllegalStateException если хотябы одно обязательное поле не
		 *                               определено
		 */
		@Nonnull
		public FileInfo build() {
			// The setters already reject empty values, so these checks fire only when path or sha1
			// was never set.
			Preconditions.checkState(!Strings.isNullOrEmpty(path), "path must be set");
			Preconditions.checkState(!Strings.isNullOrEmpty(sha1), "sha1 must be set");

			return new FileInfo(this);
		}
	}
}
