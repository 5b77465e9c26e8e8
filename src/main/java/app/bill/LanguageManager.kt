/*
 * Keeps one process-wide list of three languages and picks the current one from a stored
 * "language" preference. The first getInstance call builds the instance under a lock. Its init
 * fills the list in a fixed order, opens the private preferences file, runs AppInitializer and
 * then resolves currentLanguage, which isRtl reads.
 */
package app.bill

import android.content.Context
import android.content.SharedPreferences
import app.ui.ext.AppInitializer
import ir.mimelin.android.Base

/**
 * Singleton holding the supported languages and the current one
 */
class LanguageManager {
    
    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that pass the
         * unlocked first check.
         */
        @Volatile
        private var instance: LanguageManager? = null
        
        fun getInstance(): LanguageManager {
            if (instance == null) {
                synchronized(LanguageManager::class.java) {
                    if (instance == null) {
                        instance = LanguageManager()
                    }
                }
            }
            return instance!!
        }
        
        @JvmStatic
        fun isRtl(): Boolean {
            return getInstance().currentLanguage.rtl
        }
    }
    
    private val languages = arrayListOf<Language>()
    private val prefs: SharedPreferences
    var selectedMode = 1
        private set
    var currentLanguage: Language
        private set
    
    init {
        // Add supported languages
        languages.add(Language().apply { 
            setNativeName("English")
            code = "en"
            setTag(code)
        })
        
        languages.add(Language().apply { 
            setNativeName("العربية")
            setEnglishName("Arabic")
            code = "ar"
            setTag(code)
            rtl = true
        })
        languages.add(Language().apply { 
            setNativeName("فارسی")
            setEnglishName("Persian")
            code = "fa"
            setTag(code)
            rtl = true
        })

        val activity: Context = Base.get().applicationContext;
        prefs = activity.getSharedPreferences("PREF_SETTING_NAME", Context.MODE_PRIVATE)
        AppInitializer.initialize(activity)
        // This must run last, because loadCurrentLanguage reads prefs and indexes into languages,
        // and both are set just above.
        currentLanguage = loadCurrentLanguage()
    }
    
    /**
     * Load current language from preferences
     */
    fun loadCurrentLanguage(): Language {
        // A missing key falls back to "fa". Any code other than "en" or "ar", for example "de",
        // also lands on index 2, the Persian entry.
        val languageCode = prefs.getString("language", "fa") ?: "fa"
        return when (languageCode) {
            "en" -> languages[0]
            "ar" -> languages[1]
            else -> languages[2]
        }
    }
    
    /**
     * Supported language entry
     */
    class Language {
        var rtl: Boolean = false
        var code: String = ""
        
        fun setNativeName(name: String) {}
        fun setEnglishName(name: String) {}
        fun setTag(tag: String) {}
    }
}
