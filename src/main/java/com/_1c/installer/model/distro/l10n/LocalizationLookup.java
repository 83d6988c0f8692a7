package com._1c.installer.model.distro.l10n;

import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Поиск локализованных данных по ключу {@link Locale}.
 * <p>
 * Локализованные данные в карте ищутся по 2-буквенному коду языка из
 * {@link Locale}.
 * При этом используется <code>en</code> как код языка по умолчанию.
 */
public final class LocalizationLookup {
	private static final String FALLBACK_LANG = "en";

	/**
	 * Находит локализацию по языку {@link Locale} в {@link Map}
	 *
	 * @param l10n   {@link Map} локализаций, не {@code null}
	 * @param locale ключ, может быть {@code null}
	 * @param <T>    тип локализации
	 * @return {@link Optional} с локализацией
	 */
	@Nonnull
	public static <T> Optional<T> get(Map<String, T> l10n, @Nullable Locale locale) {
		// Only the language part of the locale is used. For example, a ru_RU locale looks up the
		// key "ru".
		String lang = locale == null ? null : locale.getLanguage();
		return get(l10n, lang);
	}

	/**
	 * Находит локализацию по ключу {@link String} в {@link Map}, либо локализацию по умолчанию
	 *
	 * @param l10n {@link Map} локализация, не {@code null}
	 * @param lang 2-хбуквенный ключ языка, может быть {@code null}
	 * @param <T>  тип локализации
	 * @return {@link Optional} с локализацией
	 */
	@Nonnull
	public static <T> Optional<T> get(Map<String, T> l10n, @Nullable String lang) {
		Preconditions.checkArgument(l10n != null, "l10n must not be null");
		// A null language goes straight to the "en" entry.
		String key = lang != null ? lang : FALLBACK_LANG;
		// The map lookup is exact and case-sensitive. For example, "EN" does not match an "en"
		// key. Since "EN" equals the fallback ignoring case, the second lookup is skipped and the
		// result is empty.
		T result = l10n.get(key);
		if (result != null) {
			return Optional.of(result);
		}
		if (!FALLBACK_LANG.equalsIgnoreCase(key)) {
			result = l10n.get(FALLBACK_LANG);
		}
		// Returns empty when neither the requested language nor "en" is present.
		return Optional.ofNullable(result);
	}

	private LocalizationLookup() {
	}
}
