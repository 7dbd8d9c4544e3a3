/*
 * Supported languages, each pairing a display title with the code that LevelManager adds to its
 * preference keys.
 */
package my.game.enums

enum class Language(val title: String, val code: String) {
    En("English", "en"),
    Es("Español", "es"),
    Fr("Français", "fr"),
    Ru("Русский", "ru"),
    De("Deutsch", "de"),
    It("Italiano", "it"),
    Pt("Português", "pt"),
    Pl("Polskie", "pl"),
    Uk("Українська", "uk"),
}
