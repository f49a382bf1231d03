/*
 * Keeps the languages offered by resource packs and the selected one, and installs translations
 * for them on reload. reload rebuilds the code-to-language map from pack metadata and resolves the
 * selected code against it, with en_us as the fallback. It then hands a LoadedLanguage built from
 * en_us plus the selection to both Translations and Language2. setSelected only records the
 * choice; translations follow on the next reload.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LanguageManager implements ResourceReloadListener {
	private static final Logger LOGGER = LogManager.getLogger();
	/**
	 * Holds only the built-in en_us entry until the first reload.
	 */
	private Map<String, LanguageInfo> languages = ImmutableMap.of("en_us", DEFAULT);
	private String selectedCode;
	private LanguageInfo selected = DEFAULT;
	private static final LanguageInfo DEFAULT = new LanguageInfo("en_us", "US", "English", false);

	@Override
	public void reload(Lookup lookup) {
		this.languages = loadLanguages(lookup.streamEntries());
		LanguageInfo languageinfo = this.languages.getOrDefault("en_us", DEFAULT);
		// A code that no pack declares falls back to the en_us entry.
		this.selected = this.languages.getOrDefault(this.selectedCode, languageinfo);
		List<LanguageInfo> list = Lists.newArrayList(languageinfo);
		// en_us is always loaded first: selecting de_de loads [en_us, de_de], while selecting
		// en_us loads just one entry.
		if (this.selected != languageinfo) {
			list.add(this.selected);
		}

		LoadedLanguage registermanager = LoadedLanguage.load(lookup, list);
		Translations.setProvider(registermanager);
		Language2.setInstance(registermanager);
	}

	public void setSelected(LanguageInfo language) {
		this.selectedCode = language.getCode();
		this.selected = language;
	}

	public LanguageInfo getLanguage(String code) {
		return this.languages.get(code);
	}

	public LanguageManager(String selectedCode) {
		this.selectedCode = selectedCode;
	}

	public SortedSet<LanguageInfo> getAllLanguages() {
		return Sets.newTreeSet(this.languages.values());
	}

	public LanguageInfo getSelected() {
		return this.selected;
	}

	private static Map<String, LanguageInfo> loadLanguages(Stream<ResourcePack2> packs) {
		HashMap<String, LanguageInfo> map = Maps.newHashMap();
		packs.forEach((pack) -> {
			try {
				LanguageMetadataSection languagemetadatasection = pack.readMetadata(LanguageMetadataSection.SERIALIZER);
				if (languagemetadatasection != null) {
					for(LanguageInfo languageinfo : languagemetadatasection.getLanguages()) {
						// putIfAbsent keeps the first pack, in stream order, that declares a given
						// code.
						map.putIfAbsent(languageinfo.getCode(), languageinfo);
					}
				}
			} catch (IOException | RuntimeException ioexception) {
				LOGGER.warn("Unable to parse language metadata section of resourcepack: {}", pack.getName(), ioexception);
			}

		});
		return ImmutableMap.copyOf(map);
	}
}
