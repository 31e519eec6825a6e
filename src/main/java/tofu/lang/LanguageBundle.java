/*
 * Loads the texts of one language from a properties asset named by the locale's language code, and
 * answers lookups by key.
 */
package tofu.lang;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

import com.badlogic.gdx.Gdx;

/** The game's texts in one language: the asset baseName_language.properties (UTF-8 key=value). */
public class LanguageBundle {

    private final Properties texts = new Properties();

    public LanguageBundle(String baseName, Locale locale) {
	try (Reader reader = new InputStreamReader(Gdx.files.internal(
		baseName + "_" + locale.getLanguage() + ".properties").read(), "UTF-8")) {
	    texts.load(reader);
	} catch (IOException e) {
	    throw new RuntimeException(e);
	}
    }

    public String get(String key) {
	// A key with no text comes back as itself, never null.
	return texts.getProperty(key, key);
    }
}
